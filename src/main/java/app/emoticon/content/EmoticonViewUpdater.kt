/*
 * Updates the emoticon screen from callback values: kind 0 applies a loaded title, and any other
 * kind switches the page by EmoticonState. Each state shows its own layout and hides the others,
 * so states can arrive in any order without earlier ones being cleared first.
 */
package app.emoticon.content

import android.view.View
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import emoticon.viewmodel.EmoticonState
import ui.binding2.EmoticonBinding

/** EmoticonContentActivity 的标题与界面状态回调。 */
class EmoticonViewUpdater(
    val kind: Int,
    val activity: EmoticonContentActivity,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it = p1 as String?
                val b = activity.binding as EmoticonBinding
                // The loading indicator is hidden even when the title is null or blank; in that
                // case the existing title text stays.
                b.titleLoading.setVisibility(View.GONE)
                if (!it.isNullOrBlank()) {
                    (activity.binding as EmoticonBinding).tvTitle.text = it
                }
            }
            else -> {
                // A null state falls to the empty branch and leaves every layout as it was.
                val state = p1 as EmoticonState?
                when (state) {
                    // NONE, ERROR_VIEW and LOADING each pass false to setShowContent; only VIEW
                    // passes true.
                    EmoticonState.NONE -> {
                        val b = activity.binding as EmoticonBinding
                        b.layoutNone.setVisibility(View.VISIBLE)
                        (activity.binding as EmoticonBinding).layoutLoading.setVisibility(View.GONE)
                        (activity.binding as EmoticonBinding).layoutError.setVisibility(View.GONE)
                        (activity.binding as EmoticonBinding).setShowContent(false)
                    }
                    EmoticonState.ERROR_VIEW -> {
                        val b = activity.binding as EmoticonBinding
                        b.layoutError.setVisibility(View.VISIBLE)
                        (activity.binding as EmoticonBinding).layoutLoading.setVisibility(View.GONE)
                        (activity.binding as EmoticonBinding).layoutNone.setVisibility(View.GONE)
                        (activity.binding as EmoticonBinding).setShowContent(false)
                    }
                    EmoticonState.LOADING -> {
                        val b = activity.binding as EmoticonBinding
                        b.layoutLoading.setVisibility(View.VISIBLE)
                        (activity.binding as EmoticonBinding).layoutNone.setVisibility(View.GONE)
                        (activity.binding as EmoticonBinding).layoutError.setVisibility(View.GONE)
                        (activity.binding as EmoticonBinding).setShowContent(false)
                    }
                    // The content state also hides the bottom bar, gives the content a bordered
                    // rounded background, and makes the icon and title INVISIBLE, which hides them
                    // but keeps their space in the layout. No other state restores these, so they
                    // stay changed after leaving VIEW.
                    EmoticonState.VIEW -> {
                        val b = activity.binding as EmoticonBinding
                        b.setShowContent(true)
                        (activity.binding as EmoticonBinding).layoutLoading.setVisibility(View.GONE)
                        (activity.binding as EmoticonBinding).layoutError.setVisibility(View.GONE)
                        (activity.binding as EmoticonBinding).layoutNone.setVisibility(View.GONE)
                        (activity.binding as EmoticonBinding).layoutBottom.setVisibility(View.GONE)
                        (activity.binding as EmoticonBinding).layoutContent.setBackgroundResource(R.drawable.bg_gray_border_corners_12dp)
                        (activity.binding as EmoticonBinding).ivIcon.setVisibility(View.INVISIBLE)
                        (activity.binding as EmoticonBinding).tvTitle.setVisibility(View.INVISIBLE)
                    }
                    else -> {}
                }
            }
        }
        // Unit is returned whatever the kind or state.
        return Unit
    }
}
