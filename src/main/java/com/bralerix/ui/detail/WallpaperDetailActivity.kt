package com.bralerix.ui.detail

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ActivityAction
import app.detail.WallpaperDetailCallback
import app.detail.WallpaperDetailViewModel
import app.detail.WallpaperStateViewModel
import app.galvedex.GalveDexRewardManager
import app.util.AppUtils
import app.util2.DispatchLambda
import app.wallpaper2.ActionRunnable
import base.BindingActivity
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingItem
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem
import com.ikeyboard.theme.silver.pink.minny.databinding.ActivityWallpaperDetailBinding
import kotlinx.coroutines.Job
import wallpaper.detail.WallpaperMainAdapter

/**
 * A wallpaper's detail ("extra_wallpaper", from [Launcher]): its preview row, then pages of more
 * wallpapers, loaded as the list nears its end. A wallpaper in the list opens its own detail.
 */
class WallpaperDetailActivity : BindingActivity<ActivityWallpaperDetailBinding>() {

    val viewModel: WallpaperDetailViewModel by viewModels()

    /** The rewarded unlock's state (whether it waits for its ad) and the loading it shows. */
    val wallpaperViewModel: WallpaperStateViewModel by viewModels()
    val loadingHelper: WallpaperStateViewModel by viewModels()

    val wallpaperAdapter = WallpaperMainAdapter()
    var timeoutJob: Job? = null

    /** The GalveDex page opened when the reward ad times out; loading ends when it comes back. */
    val galveDexSource: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            loadingHelper.setLoading(false)
        }

    override fun createBinding(): ActivityWallpaperDetailBinding = ActivityWallpaperDetailBinding.inflate(layoutInflater)

    override fun setupListeners() {
        val wallpaper = intent.getParcelableExtra<Wallpaper>("extra_wallpaper")
        viewModel.wallpaper = wallpaper
        // Both loads of the view model need the list seeded first.
        viewModel.items.value = mutableListOf<Item>(WallpaperPreviewItem(wallpaper), LoadingItem)
        viewModel.initialLoading = true
        viewModel.loadInitial()
    }

    override fun setupViews() {
        wallpaperAdapter.authorSource = DispatchLambda(this, 21)
        wallpaperAdapter.actionSource = ActivityAction(this, 11)
        val layoutManager = GridLayoutManager(this, SPAN_COUNT)
        // A wallpaper takes one cell; the preview, titles, ads and the loading row a whole line.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (wallpaperAdapter.items.getOrNull(position) is WallpaperItem) 1 else SPAN_COUNT
        }
        binding.previewView.layoutManager = layoutManager
        binding.previewView.adapter = wallpaperAdapter
        binding.previewView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) ActionRunnable(this@WallpaperDetailActivity, 5).invoke()
            }
        })
        viewModel.itemsLiveData.observe(this, Observer(WallpaperDetailCallback(this, 0)))
        loadingHelper.loadingStateLive.observe(this) {
            binding.loadingView.visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }

    object Launcher {
        fun open(context: Context, wallpaper: Wallpaper, source: String) {
            AppUtils.startActivitySafely(
                context,
                Intent(context, WallpaperDetailActivity::class.java)
                    .putExtra("extra_wallpaper", wallpaper)
                    .putExtra("source", source)
            )
        }
    }

    private companion object {
        const val SPAN_COUNT = 3
    }
}
