/*
 * Screen that shows a finished puzzle wallpaper, given by a Uri in the intent, with close and
 * apply buttons and an ad slot. createBinding inflates the layout and checks that the required
 * views exist. setupViews wires clicks, back handling, a fragment result key and the ad-cover
 * visibility. setupListeners reads the intent, loads the image and reports a show event, and
 * onResume fills the ad slot. Each of these reads binding with !!, so the binding from
 * createBinding must be set before they run.
 */
package com.bralerix.ui.puzzle.result

import android.net.Uri
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.sticker.ViewClickHandler
import app.sticker3.ResultCallbacks
import app.ui.base.getIntentParcelable
import app.ui.callback.ViewActionCallback
import ad.manager.AdCoverManager
import base.BindingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.maker.PhotoMakerViewContainer
import com.bralerix.ui.weiget.FakeStatusBarView
import diy.res.ClickHandler
import app.util.ViewHelpers
import app.misc.StatusBarHelper
import tracking2.copySpec
import tracking2.getTrackSpecFromIntent
import tracking2.reportEvent
import tracking2.toBundle
import ui.binding2.PuzzleWallpaperResultBinding
import wallpaper.event.WallpaperUnlockEvent
import ui.helpers.RoundedCornersTransform

class PuzzleWallpaperResultActivity : BindingActivity<PuzzleWallpaperResultBinding>() {
    /**
     * Filled from the intent in setupListeners and sent as a bundle with the show event.
     */
    val trackSpec = TrackSpec()
    var resultUri: Uri? = null

    companion object {
        const val resultCode = 0
    }

    /**
     * Each required child is looked up in a fixed order, and id is updated before each lookup. If
     * flTitle is missing, for example, id is still R.id.flTitle when the checks stop, so the
     * exception names that view. ivTitle, makerContainer and statusView are only checked for
     * presence and are not passed to the binding.
     */
    override fun createBinding(): PuzzleWallpaperResultBinding {
        val view = layoutInflater.inflate(R.layout.activity_puzzle_wallpaper_result, null, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<CardView>(view, R.id.adContainer)
        if (adContainer != null) {
            id = R.id.bgPreview
            val bgPreview = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.bgPreview)
            if (bgPreview != null) {
                id = R.id.flContent
                val flContent = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flContent)
                if (flContent != null) {
                    id = R.id.flTitle
                    val flTitle = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flTitle)
                    if (flTitle != null) {
                        id = R.id.ivClose
                        val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose)
                        if (ivClose != null) {
                            id = R.id.ivResult
                            val ivResult = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivResult)
                            if (ivResult != null) {
                                id = R.id.ivTitle
                                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivTitle) != null) {
                                    id = R.id.makerContainer
                                    if (ViewBindings.findChildViewById<PhotoMakerViewContainer>(view, R.id.makerContainer) != null) {
                                        id = R.id.statusView
                                        if (ViewBindings.findChildViewById<FakeStatusBarView>(view, R.id.statusView) != null) {
                                            id = R.id.tvApply
                                            val tvApply = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvApply)
                                            if (tvApply != null) {
                                                return PuzzleWallpaperResultBinding(
                                                    view as ConstraintLayout, adContainer, bgPreview, flContent,
                                                    flTitle, ivClose, ivResult, tvApply
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the view whose lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        (binding!! as PuzzleWallpaperResultBinding).ivClose.setOnClickListener(
            ClickHandler(this, 3)
        )

        (binding!! as PuzzleWallpaperResultBinding).tvApply.setOnClickListener(ViewClickHandler(this, 21))

        // Results posted under the key puzzle_wallpaper_set are handed to ResultCallbacks, bound
        // to this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener(
            "puzzle_wallpaper_set",
            this,
            ResultCallbacks(this)
        )

        // Back presses go to ViewActionCallback with code 13 instead of the default handling.
        onBackPressedDispatcher.addCallback(onBackPressed = ViewActionCallback(this, 13))

        // While a cover ad is shown, adContainer is made invisible, and it is shown again on hide.
        // binding is read null-safely here because these callbacks can arrive when no binding is
        // set.
        AdCoverManager.addCover(this, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                (binding as PuzzleWallpaperResultBinding?)?.let { ViewHelpers.makeInvisible(it.adContainer) }
            }

            override fun onHide() {
                (binding as PuzzleWallpaperResultBinding?)?.let { ViewHelpers.show(it.adContainer) }
            }
        } )
    }

    override fun setupListeners() {
        StatusBarHelper.applyTransparentStatusBar(this, true)
        intent?.let {
            // If the extra is absent, resultUri stays null.
            resultUri = it.getIntentParcelable("key_make_result_uri", Uri::class.java)
            trackSpec.copySpec(getTrackSpecFromIntent(it))
        }
        // Both loads skip the memory and disk caches, so the image is read fresh from resultUri
        // each time. Only bgPreview gets RoundedCornersTransform(20); ivResult shows the image
        // without that transform.
        Glide.with(this).load(resultUri).skipMemoryCache(true).diskCacheStrategy(
            DiskCacheStrategy.NONE
        ).transform(RoundedCornersTransform(20)).into((binding!! as PuzzleWallpaperResultBinding).bgPreview)

        Glide.with(this).load(resultUri).skipMemoryCache(true).diskCacheStrategy(
            DiskCacheStrategy.NONE
        ).into((binding!! as PuzzleWallpaperResultBinding).ivResult)

        // Runs after trackSpec has copied the intent's spec, so the event bundle carries it.
        reportEvent(1, "puzzle_unlock_page", "show",  trackSpec.toBundle())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the ad is placed into adContainer again each time the screen
        // returns to the foreground.
        WallpaperUnlockEvent.unlockSuccessNab.showIn((binding!! as PuzzleWallpaperResultBinding).adContainer,this)
    }
}
