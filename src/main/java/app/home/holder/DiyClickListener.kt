package app.home.holder

import android.view.View
import app.theme.action.DiyTrackReporter
import com.quaberia.diy.theme.create.CreateThemeActivity

/**
 * The home row's DIY entry: opens the DIY theme maker. [useDiyAi] tells which entry was shown
 * (the DIY AI card or the plain DIY icon), and goes into the page name the maker reports.
 */
class DiyClickListener(
    val holder: BannerController,
    val useDiyAi: Boolean,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val context = holder.itemView.context
        val spec = DiyTrackReporter.createDefaultSpec(if (useDiyAi) "keyboard_diy_ai" else "keyboard_diy")
        context.startActivity(CreateThemeActivity.Starter.createIntent(context, spec))
    }
}
