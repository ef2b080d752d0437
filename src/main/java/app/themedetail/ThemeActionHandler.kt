/*
 * Acts as a single-argument callback for the theme detail screen, with kind choosing what to do
 * with the value. Kind 0 opens the keyboard try screen for a theme name and then closes this
 * screen. Kind 1 opens the designer screen, and any other kind loads the designer avatar into the
 * screen's binding.
 */
package app.themedetail

import android.content.Intent
import android.os.Parcelable
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.bralerix.ui.DesignerActivity
import com.bralerix.ui.KeyboardTryActivity
import com.bralerix.ui.theme.detail.ThemeContentActivity
import com.bumptech.glide.request.RequestOptions
import transform.AvatarTransformation

class ThemeActionHandler(
    val activity: ThemeContentActivity,
    val kind: Int,
) : Function1<Any?, Unit> {
    fun invokeForApply(it: String?) {
        if (!it.isNullOrBlank()) {
            // This is true only when the category extra equals the localized for-you title; a
            // missing extra gives false. The result is sent as key_locked.
            val isFromRecommend = activity.intent.getStringExtra("key_category_name") ==
                    activity.getString(R.string.title_category_foryou)
            Intent(activity, KeyboardTryActivity::class.java)
                .apply {
                    putExtra("type", "theme")
                    putExtra("name", it)
                    putExtra("key_locked", isFromRecommend)
                    putExtra("index", -1)
                }.also(activity::startActivity)
            // The detail screen is finished after the try screen starts, so pressing back does not
            // return to it.
            activity.finish()
        }
    }

    fun invokeForDesigner(it: Designer?) {
        it?.let {
            Intent(activity, DesignerActivity::class.java)
                .apply {
                    // The cast throws at runtime unless the Designer is Parcelable.
                    putExtra("key_designer", it as Parcelable)
                }.also(activity::startActivity)
        }
    }

    fun invokeForDesignerIcon(it: String?) {
        if (!it.isNullOrBlank()) {
            // The same placeholder drawable is shown while loading and on error; binding!! throws
            // if the binding is not set.
            Glide.with(activity).asBitmap().load(it)
                .apply(
                    RequestOptions().placeholder(R.drawable.placeholder_avatar).centerCrop()
                        .error(R.drawable.placeholder_avatar)
                        .transform(AvatarTransformation(activity))
                )
                .into(activity.binding!!.designerAvatar)
        }
    }

    /**
     * p1 must match the type its kind expects, or the cast throws; every kind other than 0 and 1,
     * such as 2, goes to the avatar load.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> invokeForApply(p1 as String?)
            1 -> invokeForDesigner(p1 as Designer?)
            else -> invokeForDesignerIcon(p1 as String?)
        }
    }
}
