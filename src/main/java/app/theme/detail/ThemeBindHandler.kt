/*
 * Binds theme detail data by kind. Kind 0 starts loading KbNaEvent.DETAIL_NA for the activity,
 * kind 1 fills the preview image and name from a Theme, and any other kind reports a download
 * failure.
 */
package app.theme.detail

import app.analytics.event.KbNaEvent
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity
import databinding.ThemeStyle2Binding

class ThemeBindHandler(private val activity: ThemeDetailStyle2Activity, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> p1.let {
      val ham = it as Boolean
      KbNaEvent.DETAIL_NA.load(activity, null)
    }
            1 -> p1.let {
      val item = it as Theme
      val previewRequest = Glide.with(activity).load(item.preview)
              .placeholder(R.drawable.promotion_theme_placeholder)
      val previewBinding = activity.binding as ThemeStyle2Binding
      previewRequest.into(previewBinding.ivPreview)
      val nameBinding = activity.binding as ThemeStyle2Binding
      nameBinding.tvName.text = item.name
    }
            else -> p1.let {
      val ham = it as Boolean
      // Only true has an effect: it shows the toast and sets downloadError, while false leaves
      // downloadError as it was.
      if (ham) {
        activity.showToast(R.string.download_failed)
        activity.recommendViewModel.downloadError.value = true
      }
    }
        }
        return Unit
    }
}
