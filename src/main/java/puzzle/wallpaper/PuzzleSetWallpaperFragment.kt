/*
 * Shows a bottom sheet for applying the wallpaper whose Uri comes from the arguments to the home
 * screen, the lock screen, or both. initViews fills clickViews and initData makes this fragment
 * their click listener, so initViews must run first. Each click passes the Uri and a
 * WallpaperManager flag to the ViewModel. Its loading state drives the progress bar, and its
 * result events dismiss the sheet. showAdCovered2 in initData is paired with hideAdCovered2 in
 * onDestroyView.
 */
package puzzle.wallpaper

import android.app.WallpaperManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import ad.manager.AdCoverManager
import app.ui.base.getBundleParcelable
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.PuzzleSetWallpaperBinding
import app.dialog.BaseBindingBottomSheetFragment
import wallpaper.event.WallpaperUnlockEvent
import app.ui.util.EventObserver

internal class PuzzleSetWallpaperFragment :
    BaseBindingBottomSheetFragment<PuzzleSetWallpaperBinding>(),
    View.OnClickListener {

    private val viewModel: PuzzleSetWallpaperViewModel by
    viewModels()

    val clickViews: ArrayList<View> = ArrayList()
    private var wallpaperUri: Uri? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout request is posted to run after the current pass, and isAdded is checked
        // because the sheet may be detached by the time the runnable executes.
        view.post {
            if (!isAdded) return@post
            view.requestLayout()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PuzzleSetWallpaperBinding =
        PuzzleSetWallpaperBinding.inflate(inflater, container, false)

    override fun initData() {
        // This is null when the key is absent, and a null Uri makes the ViewModel emit applyResult
        // at once, closing the sheet without applying anything.
        wallpaperUri = arguments?.getBundleParcelable("key_wallpaper_uri", Uri::class.java)
        clickViews.forEach {
            it.setOnClickListener(this)
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            (binding as? PuzzleSetWallpaperBinding)?.progressBar?.visibility =
                if (loading) View.VISIBLE else View.GONE
        }
        // The Int payload (the applied flag, or 0) is ignored, and success only closes the sheet;
        // state loss is allowed because the event may arrive after onSaveInstanceState.
        viewModel.solidResult.observe(viewLifecycleOwner, EventObserver<Int?> {
            if (!isAdded) return@EventObserver
            dismissAllowingStateLoss()
        })
        viewModel.applyResult.observe(viewLifecycleOwner, EventObserver<Unit> {
            if (!isAdded) return@EventObserver
            dismissAllowingStateLoss()
        })

        AdCoverManager.showAdCovered2()
    }

    override fun initViews() {
        clickViews.add((binding!! as PuzzleSetWallpaperBinding).setAsWallpaperTV)
        clickViews.add((binding!! as PuzzleSetWallpaperBinding).setAsLockscreenTV)
        clickViews.add((binding!! as PuzzleSetWallpaperBinding).setAsBothTV)
        clickViews.forEach {
            it.visibility = View.VISIBLE
        }
        WallpaperUnlockEvent.setNa.showIn((binding!! as PuzzleSetWallpaperBinding).adContainer, requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AdCoverManager.hideAdCovered2()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.setAsWallpaperTV -> {
                val context = requireContext().applicationContext
                viewModel.apply(context, wallpaperUri, WallpaperManager.FLAG_SYSTEM)
            }
            R.id.setAsLockscreenTV -> {
                val context = requireContext().applicationContext
                viewModel.apply(context, wallpaperUri, WallpaperManager.FLAG_LOCK)
            }
            R.id.setAsBothTV -> {
                val context = requireContext().applicationContext
                // No flag is passed here; the ViewModel forwards null unchanged to applyWallpaper.
                viewModel.apply(context, wallpaperUri, null)
            }
        }
    }
}
