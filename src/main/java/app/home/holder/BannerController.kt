package app.home.holder

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemThemeTopBinding
import app.theme.list.HomeFragment
import banner.HomeBannerAdapter
import com.bralerix.ui.main.home2.data.HomeBannerItem
import com.bralerix.plugin.track.TrackSpec
import track.TrackReporter
import tracking2.TrackSpecHelper

/**
 * The home feed's top row: the keyboard preview, the DIY entry, two hot themes and the banner.
 * [listener] is the host's theme callback; a host that is also a [Provider] hands its fragment to
 * the row's clicks and to the banner's lifecycle.
 */
class BannerController(
    val binding: ItemThemeTopBinding,
    val listener: HomeFragment.ThemeTopCallback?,
) : RecyclerView.ViewHolder(binding.root) {

    /** The host fragment behind [listener]. */
    interface Provider : HomeFragment.ThemeTopCallback {
        val owner: Fragment

        fun getLifecycleOwner(): LifecycleOwner = owner.viewLifecycleOwner
    }

    @JvmField
    val provider: Provider? = listener as? Provider

    val bannerAdapter = HomeBannerAdapter()

    /** Set once the row has been shown; a show is reported only after that. */
    var started = false

    fun selectBanner(index: Int) {
        binding.bannerView.setCurrentItem(index, false)
    }

    fun setAutoPlay(play: Boolean) {
        val banner = binding.bannerView
        if (play && banner.canStart) banner.startAutoScroll() else banner.stopAutoScroll()
    }

    fun reportShow(item: HomeBannerItem) {
        val spec = TrackSpec()
        spec.type = item.type.ifEmpty { "0" }
        spec.title = item.title
        val bundle = TrackSpecHelper.createInstallBundle(itemView.context)
        TrackSpecHelper.fillOpenParams(bundle, spec)
        TrackReporter.report("interval_banner", "show", bundle)
    }
}
