/*
 * A keyboard menu entry that inflates its own row and, when tapped, opens the entry screen with
 * fixed target and tab extras. Title and icon may be set before or after createView: each setter
 * stores the value and touches the layout only once a view exists, and createView replays the
 * stored values onto the newly inflated row. The click listener is built in createView, so
 * getListener returns null until then.
 */
package app.keyboard.menu2

import android.content.Intent
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import app.ContextHolder
import app.analytics.Analytics
import app.analytics2.ThemeManager
import app.keyboard.menu.KeyboardMenuBuilder.SoundAction
import app.util.AppUtils
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.entry.EntryActivity

class SoundMenuItem : MenuItemBase() {

    var menuHost: SoundAction? = null

    private var titleText: String? = null

    override fun getTitle(): String? = titleText

    /**
     * Tints the label with the theme's colorSuggested color each time the text is set; before
     * createView the value is only stored.
     */
    fun setTitle(value: String?) {
        titleText = value
        view?.findViewById<AppCompatTextView>(R.id.text)?.apply {
            setTextColor(ThemeManager.BelteTra.instance.theme.getThemeColor(0, "colorSuggested"))
            text = value
        }
    }


    @setparam:DrawableRes
    var iconRes: Int = 0
        set(res) {
            // Caches the found ImageView in iconView and tints the icon by multiplying it with
            // colorSuggested; with no view yet, only the resource id is kept.
            field = res
            view?.findViewById<ImageView?>(R.id.image)?.apply {
                iconView = this
                setImageResource(res)
                iconView?.setColorFilter(
                    ThemeManager.BelteTra.instance.theme.getThemeColor(0, "colorSuggested"),
                    PorterDuff.Mode.MULTIPLY,
                )
            }
        }

    var redPointRes: Int = 0
    var redPointView: ImageView? = null
    var iconView: ImageView? = null

    var redPointVisible = false

    private var itemListener: WallpaperAdapter? = null

    override fun getListener(): WallpaperAdapter? = itemListener

    override fun reset() {

    }

    override fun createView(inflater: LayoutInflater): View {
        view = inflater.inflate(R.layout.layout_menu_item_sound_new, null)

        setTitle(titleText)
        if (iconRes > 0) {
            // Assigning the property to itself reruns its setter, which applies the stored icon to
            // the new layout.
            iconRes = this.iconRes
        } else {
            view?.findViewById<ImageView?>(R.id.image)?.apply {
                iconView = this
                setImageDrawable(null)
            }
        }

        view?.findViewById<ImageView>(R.id.menu_red_point).apply {
            redPointView = this
        }
        if (redPointRes > 0) {
            redPointRes = this.redPointRes
            if (view != null) {
                redPointView?.setImageResource(redPointRes)
                redPointView?.visibility = View.VISIBLE
            }
        }

        // This check runs last, so redPointVisible decides the dot's visibility even when a red
        // point resource was set above.
        if (redPointVisible) {
            redPointView?.visibility = View.VISIBLE
        } else {
            redPointView?.visibility = View.GONE
        }

        itemListener = object : WallpaperAdapter {
            override fun onClick() {
                // Nothing happens on click unless menuHost and its builder are both set.
                menuHost?.builder?.let {
                    Analytics.traceId = "keyboard_menu_sound"
                    ContextHolder.instance.context.let {
                        val intent = Intent(it, EntryActivity::class.java).apply {
                            putExtra("launcher_type", "0")
                            putExtra("key_target", 2)
                            putExtra("key_child_tab", 4)
                            putExtra("key_source", "keyboard_sound")
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            putExtra("from_third_sound", true)
                        }
                        AppUtils.startActivitySafely(it, intent)
                    }
                }
            }
        }

        return view!!
    }


}
