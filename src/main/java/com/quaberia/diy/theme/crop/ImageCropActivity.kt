/*
 * Screen that crops an image given as the launching Intent's data Uri and returns the saved crop
 * to the caller. setupListeners reads the Uri and viewport ratio. setupViews wires the view model
 * observers, then starts decoding imageUri. The decoded bitmap goes into the crop view. Apply
 * crops it and asks the view model to save it. When the saved Uri arrives, the same handler sends
 * it back with RESULT_OK and closes the screen.
 */
package com.quaberia.diy.theme.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import base.BindingActivity
import ui.binding2.BackgroundBinding
import com.ikeyboard.theme.silver.pink.minny.R
import com.lyft.android.scissors.CropBorderView
import crop.ImageCropViewModel
import app.misc.StatusBarHelper
import app.ui.base.setDebouncedClickListener

class ImageCropActivity : BindingActivity<BackgroundBinding>() {

    private var imageUri: Uri = Uri.EMPTY
    val viewModel: ImageCropViewModel by viewModels()

    override fun getPageName(): String = "ImageCrop"

    override fun createBinding(): BackgroundBinding {
        // Required views are looked up by hand. missingId holds the id currently being sought, so
        // the exception names the first view that is absent. For example, if the layout has
        // btn_apply but no crop_view, the message names crop_view.
        val view = layoutInflater.inflate(R.layout.activity_image_crop, null, false)
        var missingId = R.id.btn_apply
        val btnApply = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_apply)
        if (btnApply != null) {
            missingId = R.id.crop_view
            val cropView = ViewBindings.findChildViewById<CropBorderView>(view, R.id.crop_view)
            if (cropView != null) {
                return BackgroundBinding(view as FrameLayout, btnApply, cropView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupStatusBar() {
        StatusBarHelper.applyStatusBarColor(this, ContextCompat.getColor(this, R.color.diy_image_crop_bg_color))
    }

    override fun setupListeners() {
        // finish() does not stop this method, so the viewport ratio below is still set.
        if (intent?.data == null) {
            finish()
        } else {
            imageUri = intent.data ?: Uri.EMPTY
        }

        binding.cropView.apply {
            // Callers may pass their own viewport ratio; 1.36 is used otherwise.
            val viewportRatio = if (intent.hasExtra("ViewportRatio")) {
                intent.getFloatExtra(
                    "ViewportRatio",
                    1.36f
                )
            } else {
                1.36f
            }
            setViewportRatio(viewportRatio)
        }
    }

    override fun setupViews() {
        // All observers are registered before the decode is started.
        viewModel.bitmapDataAlias.observe(this) { configureKeyboardThemes(it) }
        viewModel.completedDataAlias.observe(this) { handleCropFinish(it) }
        viewModel.selectedUriDataAlias.observe(this) { handleSelectUri() }
        binding.btnApply.setDebouncedClickListener { handleSelectUri() }
        viewModel.decodeUriForBitmap(applicationContext, imageUri)
    }

    /** Set while a cropped picture is being saved; a null answer then means the save failed. */
    private var saving = false

    private fun configureKeyboardThemes(bitmap: Bitmap) {
        binding.cropView.setImageBitmap(bitmap)
    }

    /** The picture could not be decoded: the screen closes with nothing picked. */
    private fun handleCropFinish(unit: Unit) {
        finish()
    }

    /** Apply crops and saves the picture; once saved, its Uri goes back to the caller. */
    private fun handleSelectUri() {
        // There are two paths. A first tap with no saved Uri crops the picture, sets saving and
        // starts the save. The saved-Uri observer then calls back in: a non-null Uri is returned
        // with RESULT_OK, while a null value during a save closes the screen without a result. A
        // tap while saving is pending also closes the screen with no result.
        val uri = viewModel.selectedUriDataAlias.value
        if (saving || uri != null) {
            saving = false
            if (uri != null) {
                setResult(Activity.RESULT_OK, Intent().setData(uri))
            }
            finish()
            return
        }
        // A null crop leaves saving false, so nothing happens and Apply can be tapped again.
        val bitmap = binding.cropView.crop() ?: return
        saving = true
        viewModel.apply(applicationContext, bitmap)
    }
}
