package com.bralerix.tortaren.crop

import android.net.Uri
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import base.BindingActivity
import databinding.ActivityImageScissorBinding
import app.crop.ImageCropViewModel
import android.graphics.Bitmap
import app.ui.callback.ViewActionCallback
import diy.res.ClickHandler
import kotlinx.coroutines.launch

class ImageCropActivity : BindingActivity<ActivityImageScissorBinding>() {

    companion object {
        const val defaultCode = 0
    }

    private var imageUri = Uri.EMPTY

    val viewModel by viewModels<ImageCropViewModel>()

    override fun getPageName(): String = "ImageCrop"

    override fun createBinding(): ActivityImageScissorBinding = ActivityImageScissorBinding.inflate(layoutInflater)

    override fun setupViews() {
        viewModel.apply {
            bitmapSource.observe(this@ImageCropActivity, Observer {
                updateUi(it)
            })
            completeSource.observe(this@ImageCropActivity, Observer {
                finishAsset(it)
            })
            uriSource.observe(this@ImageCropActivity, Observer {
                binding.cropView.setImageBitmap(it)
            })

            binding.btnApply.setOnClickListener {
                this.complete()
            }
            // Decode the picked image in the view model's scope
            val context = applicationContext
            // The coroutine captures only these locals, not the activity.
            val uri = imageUri
            // Runs in viewModelScope, so decoding outlives configuration changes and stops when
            // the view model is cleared.
            viewModelScope.launch {
                decodeUri(context, uri)
            }
        }
    }

    /** Apply was pressed with [bitmap] shown: the crop view's selection is cut out and saved. */
    private fun updateUi(bitmap: Bitmap) {
        ClickHandler(this, 1).onClick(binding.btnApply)
    }

    /** Hands the saved crop back to the caller and finishes; a null uri leaves the screen open. */
    private fun finishAsset(uri: Uri?) {
        ViewActionCallback(this, 8).invoke(uri)
    }

    override fun setupListeners() {
        intent?.data?.also {
            imageUri = it
        } ?: finish()
        binding.cropView.viewportRatio =
            intent.getFloatExtra("ViewportRatio", 9 / 6.6f)
    }
}
