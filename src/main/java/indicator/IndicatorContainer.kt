package indicator

import android.view.View
import app.ui.border.BorderStyle

/** A banner's page indicator: follows the banner's pages and gives the view the banner shows. */
interface IndicatorContainer {
    fun onPageScrollStateChanged(state: Int)

    fun onPageScrolled(positionOffset: Float)

    fun onPageSelected(position: Int)

    fun setIndicatorSize(count: Int, currentPosition: Int)

    fun getIndicatorConfig(): BorderStyle

    fun getIndicatorView(): View
}
