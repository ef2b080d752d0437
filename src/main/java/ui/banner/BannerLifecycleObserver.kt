/*
 * Links a BannerView's automatic scrolling to a lifecycle: scrolling starts on ON_START and stops
 * on ON_STOP. Any running scroll animation is cancelled first. ON_DESTROY also unregisters the
 * banner's page change callback from its ViewPager, so the destroyed banner does not keep
 * receiving page events.
 */
package ui.banner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bralerix.ui.banner.BannerView

class BannerLifecycleObserver(val lifecycleOwner: LifecycleOwner, val bannerView: BannerView) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                bannerView.startAutoScroll()
            }

            Lifecycle.Event.ON_STOP -> {
                // The animation is cancelled only if it is running, and a null animator is
                // skipped.
                bannerView.scrollAnimator?.takeIf { it.isRunning }?.cancel()
                bannerView.stopAutoScroll()
            }

            Lifecycle.Event.ON_DESTROY -> {
                bannerView.scrollAnimator?.takeIf { it.isRunning }?.cancel()
                bannerView.viewPager.unregisterOnPageChangeCallback(bannerView.pageChangeCallback)
                bannerView.stopAutoScroll()
            }
            else -> {}
        }
    }
}
