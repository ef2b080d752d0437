/*
 * Handles three theme detail callbacks chosen by kind. A feed item click opens another detail
 * screen for that item, kind 1 applies the theme with the popup source, and any other kind shows
 * download progress and forwards it to the recommend view model.
 */
package app.theme.detail

import android.content.Intent
import com.bralerix.data.model.ThemePageItem
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity
import databinding.ThemeStyle2Binding

class FeedClickHandler(private val activity: ThemeDetailStyle2Activity, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> p1.let {
      val pageItem: ThemePageItem =
              it as ThemePageItem
      val item = pageItem.pageItem.toItem()
      val intent = Intent(
              activity,
              ThemeDetailStyle2Activity::class.java
      )
      intent.putExtra("key_source", "theme_detail_feed")
      intent.putExtra("key_item", item)
      activity.startActivity(intent)
    }
            1 -> {
      activity.applyTheme("popup")
    }
            else -> p1.let {
      val progress = it as Int
      // Values outside 0 to 100 are ignored; for 42 the bar is set to 42 and the text to "42%".
      if (progress in 0..100) {
        val progressBarBinding = activity.binding as ThemeStyle2Binding
        progressBarBinding.pbDownloadPercent.setProgress(progress)
        val progressDesc = "$progress%"
        val progressTextBinding = activity.binding as ThemeStyle2Binding
        progressTextBinding.tvDownloadPercent.text = progressDesc
        activity.recommendViewModel.progressData.value = progress
      }
      // A value of 100 first passes the block above, so the progress is published before
      // finishedData fires.
      if (progress == 100) {
        activity.recommendViewModel.finishedData.value = Unit
      }
    }
        }
        return Unit
    }
}
