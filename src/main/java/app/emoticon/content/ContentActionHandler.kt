/*
 * Acts as a one-argument callback whose behaviour depends on kind. Kind 0 loads an icon URL into
 * the activity's icon view. Any other kind treats the argument as an apply flag: it logs an apply
 * event, opens the keyboard tryout screen and finishes the activity.
 */
package app.emoticon.content

import android.content.Context
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.utils.app.DensityUtils
import com.bumptech.glide.request.RequestOptions
import tracking2.KeyboardTracker
import ui.binding2.EmoticonBinding
import ui.helpers.CornerTransform

/** EmoticonContentActivity 的图标加载与应用回调。 */
class ContentActionHandler(
    val kind: Int,
    val activity: EmoticonContentActivity,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A null or blank URL leaves the icon view unchanged.
                val it = p1 as String?
                if (!it.isNullOrBlank()) {
                    val context: Context = activity
                    // The placeholder shows while the image loads and if it fails. The image is
                    // centre-cropped, then rounded with a 2 dp radius converted to pixels for the
                    // screen density.
                    Glide.with(activity)
                        .load(it)
                        .placeholder(R.drawable.placeholder_icon)
                        .error(R.drawable.placeholder_icon)
                        .apply(
                            RequestOptions()
                                .centerCrop()
                                .transform(CornerTransform(DensityUtils.dp2px(context, 2f)))
                        )
                        .into((activity.binding as EmoticonBinding).ivIcon)
                }
            }
            else -> {
                // The cast is non-null, so a null argument throws; false does nothing.
                val it = p1 as Boolean
                if (it) {
                    val viewModel = activity.getViewModel()
                    // 仅在有启动 Intent 时上报应用事件
                    activity.intent?.let { startIntent ->
                        val trackerSpec = viewModel.buildTrackSpec(startIntent)
                        KeyboardTracker.logEvent("rs_detail_page", "apply", trackerSpec)
                    }
                    val context: Context = activity
                    val intent = TryoutKeyboardActivity.createIntentForKeyboard(context, "", null, null)
                    intent.putExtra("key_tryout_type", 13)
                    activity.startActivity(intent)
                    activity.needFinishAction = false
                    activity.finish()
                }
            }
        }
        // Every branch returns Unit as the callback result.
        return Unit
    }
}
