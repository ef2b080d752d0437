/*
 * Shows a bottom panel that lists a pack's unlockable resources in a three-column grid and
 * switches between a locked group and an unlocked group of controls. Four activity-scoped view
 * models feed it. State changes from the keyboard, wallpaper and zalleRio models call updateList,
 * which either refreshes the adapter's existing items in place or builds them once from
 * packViewModel.unlockStates. Changes to packViewModel.unlocked call refreshUnlockState. The panel
 * slides up when its state is refreshed with animation and slides down on any dismiss tap, after
 * which the host activity is notified if it is an UnlockAnimationCallback.
 */
package ralvetra.unlock

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog.BaseBindingFragment
import app.ralvetra.RalveTraDetailViewModel
import app.ralvetra.UnlockAnimationCallback
import app.ui.util.EventObserver
import app.ui.base.setDebouncedClickListener
import app.util.hide
import app.util.show
import app.util3.dpToPx
import app.wallpaper2.RalveTraWallpaperDetailViewModel
import zallerio.detail.ZalleRioDetailViewModel
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.pack.RalveTraUnlockZalleRio
import com.bralerix.data.model.pack.RalveTraUnlockItem
import com.bralerix.data.model.pack.RalveTraUnlockKeyboard
import com.bralerix.data.model.pack.RalveTraUnlockWallpaper
import com.bralerix.data.model.pack.toZalleRioResource
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailViewModel
import ui.binding2.FragmentRalvetraUnlockBinding

class RalveTraUnlockFragment : BaseBindingFragment<FragmentRalvetraUnlockBinding>() {

    // 扩展属性代理，获取 ActivityViewModels
    val packViewModel by activityViewModels<RalveTraDetailViewModel>()
    val wallpaperViewModel by activityViewModels<RalveTraWallpaperDetailViewModel>()
    val keyboardViewModel by activityViewModels<RalveTraKeyboardDetailViewModel>()
    val zalleRioViewModel by activityViewModels<ZalleRioDetailViewModel>()

    /**
     * Each set is built on first use and then reused; onDestroyView sets both to null, so a
     * recreated view gets new animators that target its own rootLayout.
     */
    private var showAnimator: AnimatorSet? = null
    private var hideAnimator: AnimatorSet? = null

    /**
     * This is 255 dp converted to pixels once. Both slides move rootLayout between 0 and this
     * offset, so the panel's hidden position is this far below where it rests.
     */
    private val translationDistance: Float = dpToPx(255).toFloat()
    private val animDuration = 300L

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRalvetraUnlockBinding {
        return FragmentRalvetraUnlockBinding.inflate(inflater, container, false)
    }

    /**
     * The adapter is created with the fragment, not the view, so its items survive view
     * recreation. A new view then takes the in-place refresh path of updateList instead of
     * rebuilding the list.
     */
    private val adapter = RalveTraUnlockAdapter()

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. A
     * LiveData that already holds a value delivers it on registration, which triggers an immediate
     * refresh.
     */
    override fun initData() {
        keyboardViewModel.buttonStateLive.observe(viewLifecycleOwner) {
            updateList()
        }
        wallpaperViewModel.statusData.observe(viewLifecycleOwner) {
            updateList()
        }
        zalleRioViewModel.progressData.observe(viewLifecycleOwner) {
            updateList()
        }
        // When the pack becomes unlocked, the visible group is chosen again and the slide-in is
        // replayed.
        packViewModel.unlocked.observe(viewLifecycleOwner) {
            refreshUnlockState(true)
        }
        packViewModel.progress.observe(viewLifecycleOwner) { progress ->
            binding.applyProgressBar.progressDownload.progress = progress
        }
        // Each resource is applied as a tap on its item would.
        packViewModel.applyRequest.observe(viewLifecycleOwner, EventObserver {
            val handler = RalveTraUnlockHandler(this)
            // toList iterates over a copy, so the handler can change adapter.items without
            // disturbing this loop.
            adapter.items.toList().forEach(handler)
        })
    }

    override fun initViews() {
        binding.run {
            // The grid has 3 columns and scrolls vertically, so items fill rows of three.
            rvPack.layoutManager = GridLayoutManager(rvPack.context, 3, GridLayoutManager.VERTICAL, false)
            rvPack.adapter = adapter.apply {
                // Taps on single items go through the same handler type that applyRequest uses for
                // every item at once.
                listener = RalveTraUnlockHandler(this@RalveTraUnlockFragment)
            }
            // 关闭
            viewDismiss.setDebouncedClickListener { hideAnimation() }
            viewDismissFinish.setDebouncedClickListener { hideAnimation() }
            // 未解锁
            flUnlock.setDebouncedClickListener { packViewModel.unlock() }
            tvFindMore.setDebouncedClickListener(RalveTraClickHandler(this@RalveTraUnlockFragment))
            // 应用
            tvApply.setDebouncedClickListener { packViewModel.applyPack() }
            ivArrowDown.setDebouncedClickListener { hideAnimation() }
            ivArrowDownFinish.setDebouncedClickListener { hideAnimation() }
        }
        refreshUnlockState(true)
    }

    /** The panel's action, as its two buttons: unlock while a type is still locked, else apply. */
    fun onActionClick() {
        // A null result means no type is still locked, so the action applies the pack.
        if (packViewModel.resolveUnlockType() != null) {
            packViewModel.unlock()
        } else {
            packViewModel.applyPack()
        }
    }

    /**
     * When animate is false, only the groups are toggled. The list is refreshed only in the locked
     * case, where the items are visible.
     */
    fun refreshUnlockState(animate: Boolean) {
        val unlockType = packViewModel.resolveUnlockType()
        if (unlockType != null) {
            binding.unlockGroup.hide()
            binding.lockGroup.show()
            updateList()
        } else {
            binding.lockGroup.hide()
            binding.unlockGroup.show()
        }
        if (!animate) {
            return
        }
        // A slide-in that is already running is left to finish; restarting it would make the panel
        // jump back to the offset.
        if (showAnimator?.isRunning == true) {
            return
        }
        // This stops any slide in progress so that the new slide starts from a known state.
        showAnimator?.cancel()
        hideAnimator?.cancel()
        binding.rootLayout.clearAnimation()
        // This animates from translationDistance to 0, so the panel starts hidden below and rises
        // into place.
        if (showAnimator == null) {
            showAnimator = AnimatorSet()
            val animator = ObjectAnimator.ofFloat(
                binding.rootLayout, "translationY",
                translationDistance,
                0f
            ).apply {
                duration = animDuration
            }
            showAnimator?.play(animator)
        }
        showAnimator?.start()
    }

    fun hideAnimation() {
        // A dismiss tap is ignored while either slide runs or after the view is gone; it is
        // dropped, not queued.
        if (hideAnimator?.isRunning == true) {
            return
        }
        if (showAnimator?.isRunning == true) {
            return
        }
        if (realBinding == null) {
            return
        }
        showAnimator?.cancel()
        binding.rootLayout.clearAnimation()
        // The listener is attached only when the set is created, so reusing the set never
        // registers it twice.
        if (hideAnimator == null) {
            hideAnimator = AnimatorSet()
            val animator = ObjectAnimator.ofFloat(
                binding.rootLayout, "translationY",
                0f,
                translationDistance
            ).apply {
                duration = animDuration
            }
            hideAnimator?.play(animator)
            hideAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // This runs after the panel has slid out of view. A host activity that does not
                // implement UnlockAnimationCallback is not notified.
                override fun onAnimationEnd(animation: Animator) {
                    val callback = activity as? UnlockAnimationCallback
                    callback?.onAnimationFinished()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        hideAnimator?.start()
    }

    /**
     * The method has two paths. Existing items are updated in place from the current view model
     * values; if there are none yet, the items are built from unlockStates. In both cases it then
     * toggles between the unlock button and the progress bar.
     */
    fun updateList() {
        if (realBinding == null) {
            return
        }
        if (activity == null) {
            return
        }
        val unlockType = packViewModel.unlockType
        if (adapter.items.isNotEmpty()) {
            adapter.items.forEach {
                if (it is RalveTraUnlockKeyboard) {
                    // A null state from the view model falls back to 1. For example, if the value
                    // is null and the item holds 2, they differ and the item becomes 1.
                    if (it.unlockState != keyboardViewModel.buttonStateLive.value) {
                        it.unlockState = keyboardViewModel.buttonStateLive.value ?: 1
                    }
                    // isSelect is true only for the item whose type equals
                    // packViewModel.unlockType.
                    it.isSelect = unlockType == it.type
                    it.theme = keyboardViewModel.detailStateLive.value?.date
                } else if (it is RalveTraUnlockWallpaper) {
                    if (it.unlockState != wallpaperViewModel.statusData.value) {
                        it.unlockState = wallpaperViewModel.statusData.value ?: 1
                    }
                    it.isSelect = unlockType == it.type
                    it.list = wallpaperViewModel.wallpapersData.value
                } else if (it is RalveTraUnlockZalleRio) {
                    if (it.unlockState != zalleRioViewModel.progressData.value) {
                        it.unlockState = zalleRioViewModel.progressData.value ?: 1
                    }
                    it.isSelect = unlockType == it.type
                    // If the view model has no resource, the pack's own fontContent is converted
                    // and used instead.
                    it.zalleRioResource = zalleRioViewModel.zalleRio
                        ?: packViewModel.ralveTra?.fontContent?.toZalleRioResource()
                }
            }
            adapter.notifyDataSetChanged()
        } else {
            val list = ArrayList<RalveTraUnlockItem>()
            // One item is built per unlockStates entry with a known type, in the same order.
            // Entries with any other type are skipped.
            packViewModel.unlockStates.forEach {
                when (it.type) {
                    "keyboard" -> {
                        list.add(
                            RalveTraUnlockKeyboard(
                                keyboardViewModel.buttonStateLive.value,
                                keyboardViewModel.detailStateLive.value?.date
                            ).apply {
                                isSelect = unlockType == type
                            }
                        )
                    }

                    "wallpaper" -> {
                        list.add(
                            RalveTraUnlockWallpaper(
                                wallpaperViewModel.status.value,
                                wallpaperViewModel.wallpapersData.value
                            ).apply {
                                isSelect = unlockType == type
                            }
                        )
                    }

                    "cool_font" -> {
                        list.add(
                            RalveTraUnlockZalleRio(
                                zalleRioViewModel.progressLiveData.value,
                                zalleRioViewModel.zalleRio
                            ).apply {
                                isSelect = unlockType == type
                                if (zalleRioResource == null) {
                                    zalleRioResource = packViewModel.ralveTra?.fontContent?.toZalleRioResource()
                                }
                            }
                        )
                    }
                }
            }
            // The list is replaced as a whole and notifyDataSetChanged redraws every cell.
            adapter.items.run {
                clear()
                addAll(list)
            }
            adapter.notifyDataSetChanged()
        }
        // 显示下载进度
        val download = keyboardViewModel.buttonStateLive.value == 2
            || wallpaperViewModel.status.value == 2
            || zalleRioViewModel.progressLiveData.value == 2
        if (!download) {
            binding.btnUnlock.show()
            binding.progressBar.root.hide()
        } else {
            binding.btnUnlock.hide()
            binding.progressBar.progressText.text = getString(R.string.loading)
            binding.progressBar.root.show()
        }
    }

    /**
     * The animators are cancelled and cleared before super tears down the view, so no animator
     * keeps moving a rootLayout that is no longer shown.
     */
    override fun onDestroyView() {
        showAnimator?.cancel()
        hideAnimator?.cancel()
        showAnimator = null
        hideAnimator = null
        realBinding?.rootLayout?.clearAnimation()
        super.onDestroyView()
    }
}
