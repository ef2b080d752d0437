/*
 * Supplies the editor pages to a ViewPager2 and sets the activity as each fragment's listener. The
 * pages are background, button, sound, font and effect. Only the background page gets an argument,
 * the current theme under key current_theme; the others get empty bundles.
 */
package rc

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.dispatch.EffectFragment
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.quaberia.diy.theme.res.bg.model.BackgroundCurrentThemeItem
import app.diy.font.FontPickerFragment
import diy.sound.DiySoundFragment
import app.diy.background.BackgroundFragment
import app.diy.button.DiyButtonFragment

class ThemePagerAdapter(
    fragmentActivity: CreateThemeActivity,
    val activity: CreateThemeActivity
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Read when the background page is created, so it must be set before that createFragment call;
     * a null value is stored as is.
     */
    var currentTheme: BackgroundCurrentThemeItem? = null
    val hasSoundTab = true

    /**
     * hasSoundTab is fixed at true, so the count is always 5, matching TabConfigurator's five icon
     * positions.
     */
    override fun getItemCount() = if (hasSoundTab) 5 else 4

    override fun createFragment(pos: Int): Fragment {
        with(
            when (pos) {
                1 -> DiyButtonFragment().apply {
                    arguments = Bundle()
                }
                2 -> DiySoundFragment().apply {
                    arguments = Bundle()
                }
                3 -> FontPickerFragment().apply {
                    arguments = Bundle()
                }
                4 -> EffectFragment().apply {
                    arguments = Bundle()
                }
                else -> BackgroundFragment().apply {
                    arguments = Bundle().also { bundle ->
                        bundle.putParcelable("current_theme", currentTheme)
                    }
                }
            }
        ) {
            // Assigns listener on whichever fragment was built, then returns that fragment.
            listener = this@ThemePagerAdapter.activity
            return this
        }
    }
}
