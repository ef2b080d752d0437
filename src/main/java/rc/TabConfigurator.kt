/*
 * Builds the custom view for each tab of a TabLayoutMediator and later switches a tab between its
 * normal and finished icon. onConfigureTab inflates one layout per tab and checks that its three
 * required children exist. It then picks the icon pair by position: 0 background, 1 button, 2
 * sound, 3 font, 4 effect, with any other position falling back to the background set. Only
 * position 0 and the fallback show the indicator and start with the icon selected. setTabIconState
 * works on the custom view set here and finds the same two image views by id.
 */
package rc

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.create.CreateThemeActivity
import app.util.ViewHelpers

class TabConfigurator(activity: CreateThemeActivity, val tabLayout: TabLayout) :
    TabLayoutMediator.TabConfigurationStrategy {

    private val inflater = LayoutInflater.from(activity)

    /**
     * Inflated with tabLayout as the parent for layout params but not attached to it. The mediator
     * calls this for each tab position.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, pos: Int) {
        // Inflate tab custom view
        val rootView = inflater.inflate(R.layout.item_diy_tab_layout, tabLayout, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.indicator
        // missingId moves ahead before each lookup, so the exception names the first absent child.
        // For example, if indicator is found but ivCompat is missing, ivCompat is reported.
        val indicator = ViewBindings.findChildViewById<View>(rootView, R.id.indicator)
        if (indicator != null) {
            missingId = R.id.ivCompat
            val ivCompat = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivCompat)
            if (ivCompat != null) {
                missingId = R.id.ivFinish
                val ivFinish = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivFinish)
                if (ivFinish != null) {
                    // Set image
                    val root = rootView as FrameLayout
                    when (pos) {
                        0 -> {
                            ivCompat.setImageResource(R.drawable.bg_diy_tab_image_selector)
                            ivFinish.setImageResource(R.drawable.ic_diy_tab_background_finish)
                            ViewHelpers.show(indicator)
                            ivCompat.isSelected = true
                        }
                        1 -> {
                            ivCompat.setImageResource(R.drawable.bg_diy_tab_button_selector)
                            ivFinish.setImageResource(R.drawable.ic_diy_tab_button_finish)
                            ViewHelpers.hide(indicator)
                            ivCompat.isSelected = false
                        }
                        2 -> {
                            ivCompat.setImageResource(R.drawable.bg_diy_tab_sound_selector)
                            ivFinish.setImageResource(R.drawable.ic_diy_tab_sound_finish)
                            ViewHelpers.hide(indicator)
                            ivCompat.isSelected = false
                        }
                        3 -> {
                            ivCompat.setImageResource(R.drawable.bg_diy_tab_font_selector)
                            ivFinish.setImageResource(R.drawable.ic_diy_tab_font_finish)
                            ViewHelpers.hide(indicator)
                            ivCompat.isSelected = false
                        }
                        4 -> {
                            ivCompat.setImageResource(R.drawable.bg_diy_tab_effect_selector)
                            ivFinish.setImageResource(R.drawable.ic_diy_tab_effect_finish)
                            ViewHelpers.hide(indicator)
                            ivCompat.isSelected = false
                        }
                        else -> {
                            ivCompat.setImageResource(R.drawable.bg_diy_tab_image_selector)
                            ivFinish.setImageResource(R.drawable.ic_diy_tab_background_finish)
                            ViewHelpers.show(indicator)
                            ivCompat.isSelected = true
                        }
                    }
                    tab.setCustomView(root)
                    // Success returns here; reaching the code below means one of the lookups
                    // returned null.
                    return
                }
            }
        }
        // getResourceName gives the id's full package:type/name for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        @JvmStatic
        fun setTabIconState(position: Int, tabLayout: TabLayout, isFinished: Boolean) {
            val tab = tabLayout.getTabAt(position)
            val root = tab?.customView
                ?: return
            val ivCompat = root.findViewById<AppCompatImageView>(R.id.ivCompat)
            val ivFinish = root.findViewById<AppCompatImageView>(R.id.ivFinish)
            if (isFinished) {
                // These !! throw if the custom view lacks either image view, as with a view not
                // built by onConfigureTab.
                ViewHelpers.show(ivFinish!!)
                ViewHelpers.hide(ivCompat!!)
            } else {
                ViewHelpers.hide(ivFinish!!)
                ViewHelpers.show(ivCompat!!)
            }
        }
    }
}
