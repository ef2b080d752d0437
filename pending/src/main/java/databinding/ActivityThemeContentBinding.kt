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
 * Views of layout activity_theme_content, the theme content page, with the variables that
 * ThemeContentActivity sets; each setter shows its value on the views.
 */
class ActivityThemeContentBinding(
    private val rootView: FrameLayout,
    @JvmField val ivThemeContentClose: AppCompatImageView,
    @JvmField val ivThemeShare: AppCompatImageView,
    @JvmField val previewImage: AppCompatImageView,
    @JvmField val ivThemeVip: AppCompatImageView,
    @JvmField val pbThemeLoading: ProgressBar,
    @JvmField val llThemeAuthor: LinearLayout,
    @JvmField val ivAuthorAvatar: AppCompatImageView,
    @JvmField val tvAuthorName: AppCompatTextView,
    @JvmField val tvThemeSize: AppCompatTextView,
    @JvmField val tvThemeDownload: AppCompatTextView,
    @JvmField val tvThemeApply: AppCompatTextView,
    @JvmField val viewAdUnlock: AppCompatTextView,
    @JvmField val flThemeProgress: FrameLayout,
    @JvmField val pbThemeDownload: ProgressBar,
    @JvmField val tvThemeProgress: AppCompatTextView,
): ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    /** Loaded by the page's own preview handler (ActionDispatcher 27), which reads [previewImage]. */
    fun setPreview(preview: String?) {
        ActionDispatcher(rootView.context, 27).invoke(preview)
    }

    fun setDesignerIcon(designerIcon: String?) {
        Glide.with(ivAuthorAvatar).load(designerIcon).circleCrop().into(ivAuthorAvatar)
    }

    fun setDesignerName(designerName: String?) {
        tvAuthorName.text = designerName
    }

    fun setZipSize(zipSize: Long?) {
        tvThemeSize.text = if (zipSize == null || zipSize <= 0) "" else
            rootView.context.getString(R.string.theme_download_size, zipSize / (1024f * 1024f))
    }

    /** One action shows at a time: apply, download, unlock, or the download progress. */
    fun setButtonState(buttonState: ApplyState?) {
        tvThemeApply.visibility = visibleIf(buttonState == ApplyState.APPLY || buttonState == ApplyState.APPLIED
                || buttonState == ApplyState.DOWNLOADED || buttonState == ApplyState.UNLOCKED)
        tvThemeApply.isEnabled = buttonState != ApplyState.APPLIED
        tvThemeDownload.visibility = visibleIf(buttonState == ApplyState.DOWNLOAD)
        viewAdUnlock.visibility = visibleIf(buttonState == ApplyState.REWARD_UNLOCK || buttonState == ApplyState.FREE
                || buttonState == ApplyState.LOCKED)
        flThemeProgress.visibility = visibleIf(buttonState == ApplyState.DOWNLOADING)
    }

    fun setPlaceholder(placeholder: Any?) {
        when (placeholder) {
            is Drawable -> previewImage.setImageDrawable(placeholder)
            is Int -> previewImage.setImageResource(placeholder)
        }
    }

    fun setProgress(progress: Int?) {
        if (progress != null && progress in 0..100) {
            pbThemeDownload.progress = progress
            setProgressText("$progress%")
        }
    }

    fun setProgressText(progressText: String?) {
        tvThemeProgress.text = progressText
    }

    fun setVipFlag(vipFlag: Boolean?) {
        ivThemeVip.visibility = visibleIf(vipFlag == true)
    }

    fun setReady(ready: Boolean?) {
        viewAdUnlock.isEnabled = ready == true
    }

    fun setDesigner(designer: Designer?) {
        llThemeAuthor.visibility = visibleIf(designer != null)
    }

    fun setLoading(loading: Boolean?) {
        pbThemeLoading.visibility = visibleIf(loading == true)
    }

    /** The trigger is read by the view model's own observers; the page shows nothing for it. */
    @Suppress("UNUSED_PARAMETER")
    fun setActionTrigger(actionTrigger: Boolean?) {
    }

    fun setClickListener(clickListener: View.OnClickListener?) {
        listOf(ivThemeContentClose, ivThemeShare, previewImage, ivAuthorAvatar, tvAuthorName, tvThemeDownload,
            tvThemeApply, viewAdUnlock).forEach { it.setOnClickListener(clickListener) }
    }

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityThemeContentBinding =
            bind(inflater.inflate(R.layout.activity_theme_content, null, false))

        /** Throws NullPointerException naming the first view that [view] lacks. */
        @JvmStatic
        fun bind(view: View): ActivityThemeContentBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityThemeContentBinding(view as FrameLayout, find(R.id.iv_theme_content_close),
                find(R.id.iv_theme_share), find(R.id.image_preview), find(R.id.iv_theme_vip),
                find(R.id.pb_theme_loading), find(R.id.ll_theme_author), find(R.id.iv_author_avatar),
                find(R.id.tv_author_name), find(R.id.tv_theme_size), find(R.id.tv_theme_download),
                find(R.id.tv_theme_apply), find(R.id.view_ad_unlock), find(R.id.fl_theme_progress),
                find(R.id.pb_theme_download), find(R.id.tv_theme_progress))
        }
    }
}
