/*
 * Holds the theme content page's views and turns page state into what they show. bind finds twenty
 * child views by id, and setters such as setButtonState, setProgress and setClickListener map each
 * value onto visibility, text, images or enabled state. Whether the apply button shows depends on
 * two separate calls, so the binding keeps their last values in applied and self. Given null, most
 * setters hide, disable or clear their view rather than fail.
 */
package databinding

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.ActionDispatcher
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import editor.ApplyState

/**
 * Views of layout activity_theme_content, the theme content page, and the variables that
 * ThemeContentActivity and ThemeVisibilityHandler set; each setter shows its value on the views.
 */
class ActivityThemeContentBinding(
    private val rootView: FrameLayout,
    @JvmField val closeImage: AppCompatImageView,
    @JvmField val shareImage: AppCompatImageView,
    @JvmField val backgroundContainer: FrameLayout,
    @JvmField val previewImage: AppCompatImageView,
    @JvmField val vipImage: AppCompatImageView,
    @JvmField val loadingBar: ProgressBar,
    @JvmField val optionalLayout: LinearLayout,
    @JvmField val designerAvatar: AppCompatImageView,
    @JvmField val designerName: AppCompatTextView,
    @JvmField val downloadSizeText: AppCompatTextView,
    @JvmField val loadedLayout: FrameLayout,
    @JvmField val downloadText: AppCompatTextView,
    @JvmField val applyText: AppCompatTextView,
    @JvmField val unlockLayout: FrameLayout,
    @JvmField val unlockText: AppCompatTextView,
    @JvmField val downloadingLayout: FrameLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val progressText: AppCompatTextView,
    @JvmField val designerPlaceholder: View,
    @JvmField val downloadDoneView: View,
) : ViewBinding {
    /**
     * These hold the last values from setIsApplied and setIsSelf. Each of those setters recomputes
     * applyText from both flags, so the order of the two calls does not matter.
     */
    private var applied = false
    private var self = false

    override fun getRoot(): FrameLayout = rootView

    /** Loaded by the page's own preview handler (ActionDispatcher 27), which reads [previewImage]. */
    fun setPreview(preview: String?) {
        // A new dispatcher is made on each call with the root's context, and the preview string is
        // passed through as is, even when null.
        ActionDispatcher(rootView.context, 27).invoke(preview)
    }

    fun setDesignerIcon(designerIcon: String?) {
        // Glide.with(view) ties the request to that view's lifetime, and circleCrop draws the
        // avatar as a circle.
        Glide.with(designerAvatar).load(designerIcon).circleCrop().into(designerAvatar)
    }

    fun setDesignerName(name: String?) {
        designerName.text = name
    }

    fun setZipSize(zipSize: Long?) {
        // The size is divided by 1,048,576 before formatting, so 3,145,728 gives 3.0. A null, zero
        // or negative size clears the text.
        downloadSizeText.text = if (zipSize == null || zipSize <= 0) "" else
            rootView.context.getString(R.string.theme_download_size, zipSize / (1024f * 1024f))
    }

    /** One action shows at a time: download, unlock, the download progress, or apply. */
    fun setButtonState(buttonState: ApplyState?) {
        // Each state shows at most one of the three layouts; null or APPLY hides all three.
        // APPLIED shows the apply button but disabled, while APPLY shows it enabled. A null state
        // shows the apply button only when setIsSelf was true.
        loadedLayout.visibility = visibleIf(buttonState == ApplyState.DOWNLOAD)
        unlockLayout.visibility = visibleIf(buttonState == ApplyState.REWARD_UNLOCK || buttonState == ApplyState.FREE
                || buttonState == ApplyState.LOCKED)
        downloadingLayout.visibility = visibleIf(buttonState == ApplyState.DOWNLOADING)
        setIsApplied(buttonState == ApplyState.APPLY || buttonState == ApplyState.APPLIED
                || buttonState == ApplyState.DOWNLOADED || buttonState == ApplyState.UNLOCKED)
        applyText.isEnabled = buttonState != ApplyState.APPLIED
    }

    /** The apply button shows for an applicable theme and for the user's own theme. */
    fun setIsApplied(isApplied: Boolean) {
        applied = isApplied
        applyText.visibility = visibleIf(applied || self)
    }

    fun setIsSelf(isSelf: Boolean) {
        self = isSelf
        applyText.visibility = visibleIf(applied || self)
    }

    /**
     * This only hides the VIP badge; false leaves it as it is, and a later setVipFlag(true) can
     * show it again.
     */
    fun setIsSubscribed(isSubscribed: Boolean) {
        if (isSubscribed) {
            vipImage.visibility = View.GONE
        }
    }

    /**
     * A Drawable is set directly and an Int is read as a resource id; null or any other type
     * leaves the image unchanged.
     */
    fun setPlaceholder(placeholder: Any?) {
        when (placeholder) {
            is Drawable -> previewImage.setImageDrawable(placeholder)
            is Int -> previewImage.setImageResource(placeholder)
        }
    }

    fun setProgress(progress: Int?) {
        // Null and values outside 0..100 are dropped, keeping the last shown progress. For
        // example, 42 sets the bar to 42 and the text to "42%".
        if (progress != null && progress in 0..100) {
            progressBar.progress = progress
            setProgressText("$progress%")
        }
    }

    fun setProgressText(text: String?) {
        progressText.text = text
    }

    fun setVipFlag(vipFlag: Boolean?) {
        // Null counts as false here and hides the badge; setReady and setLoading treat null the
        // same way.
        vipImage.visibility = visibleIf(vipFlag == true)
    }

    fun setReady(ready: Boolean?) {
        unlockText.isEnabled = ready == true
    }

    fun setDesigner(designer: Designer?) {
        optionalLayout.visibility = visibleIf(designer != null)
    }

    fun setLoading(loading: Boolean?) {
        loadingBar.visibility = visibleIf(loading == true)
    }

    /** The trigger is read by the view model's own observers; the page shows nothing for it. */
    @Suppress("UNUSED_PARAMETER")
    fun setActionTrigger(actionTrigger: Boolean?) {
    }

    fun setClickListener(clickListener: View.OnClickListener?) {
        // One listener serves all eight views and receives the clicked view as its argument to
        // tell them apart. Passing null removes the listener from all eight.
        listOf(closeImage, shareImage, previewImage, designerAvatar, designerName, downloadText, applyText, unlockText)
            .forEach { it.setOnClickListener(clickListener) }
    }

    /**
     * GONE rather than INVISIBLE, so hidden views give up their space in the layout.
     */
    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityThemeContentBinding =
            bind(inflater.inflate(R.layout.activity_theme_content, null, false))

        /** Throws NullPointerException naming the first view that [view] lacks. */
        @JvmStatic
        fun bind(view: View): ActivityThemeContentBinding {
            // T is inferred from the constructor parameter each call fills, so a view of another
            // class throws ClassCastException at that argument.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Lookups run in argument order, so the first absent id in this list is the one
            // reported; each id fills the parameter in its position, for example view_ad_unlock
            // fills unlockText.
            return ActivityThemeContentBinding(view as FrameLayout, find(R.id.iv_theme_content_close),
                find(R.id.iv_theme_share), find(R.id.fl_theme_background), find(R.id.image_preview),
                find(R.id.iv_theme_vip), find(R.id.pb_theme_loading), find(R.id.ll_theme_author),
                find(R.id.iv_author_avatar), find(R.id.tv_author_name), find(R.id.tv_theme_size),
                find(R.id.fl_theme_loaded), find(R.id.tv_theme_download), find(R.id.tv_theme_apply),
                find(R.id.fl_theme_unlock), find(R.id.view_ad_unlock), find(R.id.fl_theme_progress),
                find(R.id.pb_theme_download), find(R.id.tv_theme_progress),
                find(R.id.view_designer_placeholder), find(R.id.tv_theme_download_done))
        }
    }
}
