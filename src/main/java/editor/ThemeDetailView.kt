/*
 * Defines the detail-screen view contract and its single implementation over ThemeDetailBinding.
 * The implementation inflates the layout, looks up every required child and fails at once naming
 * the first absent one. It then wraps the children in the binding. Each state method shows or
 * hides some of the same few views through ViewHelpers, so the last call wins for any view they
 * share. The callbacks drive it: ThemeDetailStateCallback chooses the layout,
 * ThemeDetailProgressCallback writes progress, and setClickListeners sends taps to
 * ThemeDetailButtonCallback.
 */
package editor

import ad.manager.AdCoverManager
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import databinding.ThemeDetailBinding
import app.analytics.event.KbNabEvent
import app.util.ViewHelpers
import subscribe.Subscribe2
import app.ui.base.setDebouncedClickListener

/**
 * Extends ViewBinding, so each subclass must supply getRoot; the implementation returns the
 * binding's root.
 */
abstract class ThemeDetailView : ViewBinding {

    abstract val closeButton: AppCompatImageView

    abstract fun bindDefaultContent()
    abstract fun bindTheme(theme: Theme)
    abstract fun loadAd()
    abstract fun setLoadingVisible(isLoading: Boolean)
    abstract fun showInitialLoading()
    abstract fun showActionButton()
    abstract fun showDownloadButton()
    abstract fun showLoading()
    abstract fun showDownloadedState()
    abstract fun setDownloadProgress(progress: Int)
    abstract fun resetProgress()
    open fun onResume() {}
    open fun onPause() {}
    /**
     * The implementation only shows a network-error toast and does not call onRetry.
     */
    abstract fun showNetworkError(onRetry: ThemeDetailButtonCallback)
    abstract fun setClickListeners(onActionClick: ThemeDetailButtonCallback)
    abstract fun showDownloadFailed()

    /** Concrete implementation that wraps [ThemeDetailBinding]. */
    class ThemeDetailViewImpl(val activity: ThemeDetailActivity) : ThemeDetailView() {
        val viewBinding: ThemeDetailBinding

        override val closeButton: AppCompatImageView

        init {
            // The layout is inflated with no parent and not attached; the activity is expected to
            // set the returned root as its content.
            val view = activity.layoutInflater.inflate(R.layout.theme_detail_activity, null, false)

            // Fails with the resource name of the first required child view that is absent.
            fun missing(id: Int): Nothing {
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
                ?: missing(R.id.adContainer)
            val closeIV = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.closeIV)
                ?: missing(R.id.closeIV)
            // contentLayout is looked up only to require its presence; it is not stored or passed
            // on.
            ViewBindings.findChildViewById<CardView>(view, R.id.contentLayout)
                ?: missing(R.id.contentLayout)
            val descTV = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.descTV)
                ?: missing(R.id.descTV)
            val iconIV = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iconIV)
                ?: missing(R.id.iconIV)
            val ivDownloadComplete = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivDownloadComplete)
                ?: missing(R.id.ivDownloadComplete)
            val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingBar)
                ?: missing(R.id.loadingBar)
            val nameTV = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.nameTV)
                ?: missing(R.id.nameTV)
            val pbDownloadPercent = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbDownloadPercent)
                ?: missing(R.id.pbDownloadPercent)
            val promotionIV = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.promotionIV)
                ?: missing(R.id.promotionIV)
            val tvAction = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAction)
                ?: missing(R.id.tvAction)
            val tvDownload = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.tvDownload)
                ?: missing(R.id.tvDownload)
            val tvDownloadPercent = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvDownloadPercent)
                ?: missing(R.id.tvDownloadPercent)
            val tvSubscribeDownload = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSubscribeDownload)
                ?: missing(R.id.tvSubscribeDownload)

            // The arguments must follow the ThemeDetailBinding constructor order. The root cast
            // throws if the layout's root is not a ConstraintLayout.
            viewBinding = ThemeDetailBinding(
                view as ConstraintLayout, adContainer, closeIV, descTV, iconIV, ivDownloadComplete,
                loadingBar, nameTV, pbDownloadPercent, promotionIV, tvAction, tvDownload,
                tvDownloadPercent, tvSubscribeDownload
            )
            // closeButton is the same view instance as viewBinding.closeIV.
            closeButton = closeIV
        }

        override fun getRoot(): View = viewBinding.root

        // Fills the views with placeholder icon, preview and app name from local resources. It
        // ends with hideProgress then showLoading, which leaves the download-complete image
        // visible and the loading bar hidden.
        override fun bindDefaultContent() {
            val ctx = root.context ?: return
            viewBinding.iconIV.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_notif))
            viewBinding.promotionIV.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.keyboard_preview))
            viewBinding.nameTV.text = ctx.getString(com.kika.modulesystem.R.string.app_name)
            ViewHelpers.hide(viewBinding.descTV)
            ViewHelpers.hide(viewBinding.tvDownload)
            ViewHelpers.hide(viewBinding.tvSubscribeDownload)
            ViewHelpers.show(viewBinding.tvAction)
            hideProgress()
            showLoading()
        }

        override fun bindTheme(theme: Theme) {
            // The icon URL falls back in this order: a non-empty pushIcon; otherwise icon when
            // pushIcon is empty; otherwise previewCompress when pushIcon is null. For example,
            // pushIcon "" with icon "a" loads "a".
            val iconUrl = theme.pushIcon?.ifEmpty { theme.icon } ?: theme.previewCompress
            Glide.with(viewBinding.iconIV).load(iconUrl).into(viewBinding.iconIV)
            // Only the preview image gets a placeholder; the icon view stays as it was until its
            // load finishes.
            Glide.with(viewBinding.promotionIV)
                .load(theme.preview)
                .placeholder(R.drawable.promotion_theme_placeholder)
                .into(viewBinding.promotionIV)
            viewBinding.nameTV.text = theme.name
            ViewHelpers.show(viewBinding.descTV)
        }

        override fun loadAd() {
            KbNabEvent.DETAIL_NAB.showIn(viewBinding.adContainer, activity)
        }

        override fun setLoadingVisible(isLoading: Boolean) {
            // GONE, rather than INVISIBLE, also gives up the bar's layout space.
            viewBinding.loadingBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // Hides every action control and shows the loading bar and the progress pair. The bar
        // keeps whatever value was last set, because nothing here resets it.
        override fun showInitialLoading() {
            ViewHelpers.hide(viewBinding.descTV)
            ViewHelpers.hide(viewBinding.ivDownloadComplete)
            ViewHelpers.hide(viewBinding.tvAction)
            ViewHelpers.hide(viewBinding.tvDownload)
            ViewHelpers.hide(viewBinding.tvSubscribeDownload)
            ViewHelpers.show(viewBinding.loadingBar)
            ViewHelpers.show(viewBinding.pbDownloadPercent)
            ViewHelpers.show(viewBinding.tvDownloadPercent)
        }

        override fun showActionButton() {
            showDownloadButton()
        }

        override fun showDownloadButton() {
            ViewHelpers.hide(viewBinding.tvAction)
            // Which download control is passed to ViewHelpers.show depends on Subscribe2.loaded at the time
            // of the call.
            if (Subscribe2.loaded) ViewHelpers.show(viewBinding.tvSubscribeDownload)
            else ViewHelpers.show(viewBinding.tvDownload)
            hideProgress()
        }

        // Shows the download-complete image and hides the loading bar.
        override fun showLoading() {
            ViewHelpers.show(viewBinding.ivDownloadComplete)
            ViewHelpers.hide(viewBinding.loadingBar)
        }

        // Unlike showDownloadButton, this leaves tvDownload and tvSubscribeDownload as they were.
        override fun showDownloadedState() {
            ViewHelpers.hide(viewBinding.descTV)
            ViewHelpers.show(viewBinding.tvAction)
            ViewHelpers.show(viewBinding.ivDownloadComplete)
            hideProgress()
        }

        override fun setDownloadProgress(progress: Int) {
            viewBinding.pbDownloadPercent.progress = progress
            // The label mirrors the bar, for example 42 gives "42%".
            viewBinding.tvDownloadPercent.text = "$progress%"
        }

        override fun resetProgress() {
            // Sets both the bar and the label to zero, but only the label is passed to ViewHelpers.hide.
            viewBinding.pbDownloadPercent.progress = 0
            viewBinding.tvDownloadPercent.text = "0%"
            ViewHelpers.hide(viewBinding.tvDownloadPercent)
        }

        override fun showNetworkError(onRetry: ThemeDetailButtonCallback) {
            Toast.makeText(root.context, R.string.connection_error_network, Toast.LENGTH_SHORT).show()
        }

        override fun setClickListeners(onActionClick: ThemeDetailButtonCallback) {
            // All three action controls share one callback, so a tap on whichever is visible
            // starts the same action path.
            viewBinding.tvAction.setDebouncedClickListener { onActionClick() }
            viewBinding.tvDownload.setDebouncedClickListener { onActionClick() }
            viewBinding.tvSubscribeDownload.setDebouncedClickListener { onActionClick() }
        }

        override fun showDownloadFailed() {
            // The snackbar is anchored to the root view of this binding.
            Snackbar.make(root, R.string.download_failed, Snackbar.LENGTH_SHORT).show()
        }

        override fun onResume() {
            AdCoverManager.showAdCovered2()
        }

        override fun onPause() {
            AdCoverManager.hideAdCovered2()
        }

        // Hides the bar and label together without resetting their values; showDownloadButton,
        // showDownloadedState and bindDefaultContent all call it.
        fun hideProgress() {
            ViewHelpers.hide(viewBinding.pbDownloadPercent)
            ViewHelpers.hide(viewBinding.tvDownloadPercent)
        }
    }

}
