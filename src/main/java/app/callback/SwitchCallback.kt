/*
 * Runs one of many small UI and tracking actions, chosen by the integer kind given at
 * construction, each time the object is invoked as a one-argument function. Every branch casts
 * target to the component it serves and arg to the payload it expects, then updates that
 * component's views, adapter or view model, starts an activity, or records tracking. Only kind and
 * target are kept between calls, so the same instance can be invoked repeatedly with fresh
 * payloads. Kind 28 returns a Boolean, every other branch returns Unit, and any kind outside 0 to
 * 28 falls to the wallpaper-dialog branch.
 */
package app.callback

import theme.ai.dialog.AiUnlockAgainDialogFragment
import config.BuildConfig
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.galvedex.GalveDexRewardManager
import app.selledor.time.SelleDorSettingsDialog
import app.consent2.SettingsItem
import app.home.holder.BannerController
import app.diy.font.FontPickerFragment
import app.diy.unlock.DiyUnlockDialog
import app.sound.tryui.SoundKind
import app.soundlist.SoundListFragment
import app.sticker2.StickerListFragment
import app.theme.list.HotThemeListFragment
import app.theme.list.KeyboardHomeFragment
import app.theme.list.ThemeListFragment
import app.theme.list.ThemePagesFragment
import app.ui.ActionClickListener2
import app.ui.base.getIntentSource
import app.util.AppUtils
import app.util3.launchSafely
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.bralerix.zallerio.ZalleRioLetterActivity
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.partner.GalveDexEntry
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.manager.PermissionChecker
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.sound.ui.KeyboardSoundTryActivity
import com.bralerix.sound.ui.SoundDetailActivity
import com.bralerix.ui.Sticker2ContentActivity
import com.bralerix.ui.detail.StickerDetailActivity
import com.bralerix.ui.dialog.pelvezo.AppContent
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import com.bralerix.ui.britenix.list.BritenixViewItem
import com.bralerix.ui.result.WallpaperResultActivity
import com.bralerix.ui.settings.AppSettingsActivity
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailViewModel
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.tallatro.gwp.GravityWallpaperService
import britenix.BritenixContentViewItem
import peltelix.BritenixListFragment
import theme.list.BritenixPreviewDialogFragment
import kotlinx.coroutines.launch
import setup.SetupAnalytics
import sticker.preview.StickerPreviewFragment
import subscribe.Subscribe2
import app.util5.CommonUtils
import tracking2.applyUnlockInfo
import tracking2.lockTypeLabel
import tracking2.putTrackSpec
import viewholder.list.HomeTabType
import wallpaper.event.WallpaperUnlockReward
import wallpaper.manager.WallpaperManagementFragment
import wallpaper.manager.WallpaperManagerAdapter
import ui.wallpaperlist.WallpaperHomeFragment
import wallpaper.setdialog.WallpaperSetDialog
import ui.binding2.ListPanelBinding
import ui.binding2.LoadingBinding
import com.bralerix.data.model.Item
import ui.binding2.TabbedPagerBinding
import ui.binding2.ThemeHomeBinding

// Shared callback: kind selects the handler, target is the component that owns it.
class SwitchCallback(
  @JvmField val target: Any?,
  @JvmField val kind: Int
) : Function1<Any?, Any?> {

  /**
   * The casts are unchecked contracts: if target or arg is not the type the selected branch
   * expects, invoke throws ClassCastException rather than returning.
   */
  override fun invoke(arg: Any?): Any? {
    when (kind) {
      0 -> { // WallpaperResultActivity: refresh changed positions
        // Each element is an adapter position, so a list like [2, 5] refreshes exactly rows 2 and
        // 5 and nothing else.
        val items = arg as List<*>
        for (i in items) {
            (target as WallpaperResultActivity).wallpaperAdapter.notifyItemChanged((i as Int))
        }
        return Unit
      }
      1 -> { // AppSettingsActivity: replace settings list
        // A null list leaves the adapter untouched; an empty list clears it and triggers a full
        // refresh.
        val dataList = arg as List<SettingsItem>?
        val adapter = (target as AppSettingsActivity).adapter
        dataList?.let {
            adapter.items.clear()
            adapter.items.addAll(dataList)
            adapter.notifyDataSetChanged()
        }
        return Unit
      }
      2 -> { // Sticker2ContentActivity: show source text
        val source = arg as String?
        val activity = target as Sticker2ContentActivity
        // The loading view is hidden even when the text is null or blank; in that case the
        // previous title text stays as it was.
        activity.binding.loadingView.visibility = View.GONE
        if (!source.isNullOrBlank()) {
            activity.binding.titleText.text = source
        }
        return Unit
      }
      3 -> { // FontPickerFragment: error state
        val visible = arg as Boolean
        (target as FontPickerFragment).binding.statusPage.setErrorVisible(visible)
        return Unit
      }
      4 -> { // BritenixDetailActivity: view state
        val state = arg as Int?
        val activity = target as BritenixDetailActivity
        // All four panels are hidden first so that exactly one, or none, is visible afterwards; a
        // null state or a value outside 1 to 4 leaves all four hidden.
        activity.binding.emptyView.visibility = View.GONE
        activity.binding.loadingView.visibility = View.GONE
        activity.binding.contentView.visibility = View.GONE
        activity.binding.progressLayout.root.visibility = View.GONE
        when (state) {
            1 -> activity.binding.loadingView.visibility = View.VISIBLE
            3 -> activity.binding.emptyView.visibility = View.VISIBLE
            2 -> {
                activity.binding.progressLayout.root.visibility = View.VISIBLE
                // State 2 both shows the progress layout and asks the presenter listener, if its
                // weak reference is still alive, to retry.
                activity.presenterListener.reference?.get()?.onRetry()
            }
            4 -> activity.binding.contentView.visibility = View.VISIBLE
        }
        return Unit
      }
      5 -> { // BritenixListFragment: refresh list
        (target as BritenixListFragment).adapter.notifyDataSetChanged()
        return Unit
      }
      6 -> { // BritenixPreviewDialogFragment: preview item
        val item = arg as BritenixViewItem?
        val fragment = target as BritenixPreviewDialogFragment
        // INVISIBLE rather than GONE keeps the card's layout space while no item is selected.
        fragment.binding.cvContent.visibility = if (item != null) View.VISIBLE else View.INVISIBLE
        fragment.binding.titleText.text = item?.title
        // A null item submits a null list to the adapter, which clears the content rows.
        fragment.adapter?.submitList(
            item?.content
                ?.map { BritenixContentViewItem(it) }
        )
        return Unit
      }
      7 -> { // StickerListFragment: loading state
        val visible = arg as Boolean
        (target as StickerListFragment).binding.statusView.setLoadingVisible(visible)
        return Unit
      }
      8 -> { // RalveTraKeyboardDetailFragment: apply or try out the theme pack
        // The cast happens before the context check, so a wrong payload type throws even when the
        // fragment is detached.
        val packName = (arg as RalveTraKeyboardDetailViewModel.ThemeApplyPreviewState).packName
        with(target as RalveTraKeyboardDetailFragment) {
            // A detached fragment has no context, and the branch returns without starting the
            // tryout or tracking anything.
            val currentContext = context ?: return Unit
            if (!detailViewModel.isUnlocked()) {
                val packItem = detailViewModel.ralveTra
                // When the pack item is missing, a blank TrackSpec is used, and it still gets the
                // page name below.
                val trackSpec: TrackSpec
                if (packItem != null) {
                    trackSpec = TrackSpec()
                    trackSpec.putExtra("open_type", BuildConfig.OPEN_TYPE)
                    trackSpec.type = "supertheme"
                    trackSpec.putExtra("subtype", packType.value)
                    trackSpec.title = packItem.title ?: ""
                    trackSpec.key = packItem.key ?: ""
                    trackSpec.unlockList = lockTypeLabel(packItem.lock)
                } else {
                    trackSpec = TrackSpec()
                }
                // Page name and key_source are both read from the host activity's intent source
                // and become empty strings when there is no activity.
                trackSpec.pageName = activity?.intent?.let { it.getIntentSource() } ?: ""
                val source = activity?.intent?.let { intent -> intent.getIntentSource() } ?: ""

                val tryoutIntent = Intent(currentContext, TryoutKeyboardActivity::class.java)
                // The locked path does not apply the pack; it opens the tryout screen with the
                // package name and the super flag, carrying the track spec in the intent.
                tryoutIntent.putExtra("key_tryout_type", 20)
                tryoutIntent.putExtra("key_package_name", packName)
                tryoutIntent.putExtra("wallpaper_pack", null as Parcelable?)
                tryoutIntent.putExtra("is_super", true)
                tryoutIntent.putExtra("key_source", source)
                putTrackSpec(tryoutIntent, trackSpec)
                AppUtils.startActivitySafely(currentContext, tryoutIntent)
            } else {
                // Only an unlocked pack is marked as applied directly.
                detailViewModel.markApplied(packType)
            }

            // Track
            val previewModel = previewViewModel
            val hostIntent = activity?.intent
            val item = previewModel.packItem
            if (item != null && hostIntent != null) {
                val spec = CommonUtils.buildRalveTraSpec(previewModel.packType, item)
                // A pack without a lock value is tracked as Lock.VIDEO.
                spec.applyUnlockInfo(item.lock ?: Lock.VIDEO)
                CommonUtils.trackDetailPageApplyClick(hostIntent, spec)
                // In the reward flow the spec gets extra fields and is reported as a quickset
                // popup apply; otherwise it is reported as a detail page apply.
                if (previewModel.isRewardFlow) {
                    previewModel.addTrackExtras(spec)
                    CommonUtils.trackQuicksetPopupApply(hostIntent, spec)
                } else {
                    CommonUtils.trackDetailPageApply(hostIntent, spec)
                }
            }
        }
        return Unit
      }
      9 -> { // KeyboardSoundTryActivity: playback progress
        // arg is a fraction of the sound's length; for example, 0.25 with a bar max of 200 gives
        // progress 50, and the toInt conversion truncates toward zero.
        val length = arg as Float
        val activity = target as KeyboardSoundTryActivity
        activity.binding.progressBar.progress = (length * activity.binding.progressBar.max).toInt()
        return Unit
      }
      10 -> { // SoundDetailActivity: content state
        val soundKind = arg as SoundKind?
        val activity = target as SoundDetailActivity
        // A null kind, or any kind not listed here, falls to the empty else and leaves every view
        // as it was.
        when (soundKind) {
            // Loading and Empty are handled the same way, showing the loading view and hiding the
            // content.
            SoundKind.Loading, SoundKind.Empty -> {
                activity.binding.loadingView.visibility = View.VISIBLE
                activity.binding.errorView.visibility = View.GONE
                activity.setContentVisible(false)
            }
            SoundKind.Error -> {
                activity.binding.errorView.visibility = View.VISIBLE
                activity.binding.loadingView.visibility = View.GONE
                activity.setContentVisible(false)
            }
            SoundKind.Success -> {
                activity.setContentVisible(true)
                activity.binding.loadingView.visibility = View.GONE
                activity.binding.errorView.visibility = View.GONE
            }
            // The button row: Download, then its progress, then Apply (Applied once the sound is chosen).
            SoundKind.DOWNLOAD, SoundKind.DOWNLOADING, SoundKind.APPLY, SoundKind.APPLIED -> {
                // Exactly one of the three controls is visible for each button-row state.
                activity.binding.textTwo.visibility = if (soundKind == SoundKind.DOWNLOAD) View.VISIBLE else View.GONE
                activity.binding.frameTwo.visibility = if (soundKind == SoundKind.DOWNLOADING) View.VISIBLE else View.GONE
                val apply = activity.binding.textOne
                apply.visibility = if (soundKind == SoundKind.APPLY || soundKind == SoundKind.APPLIED) View.VISIBLE else View.GONE
                // Applied still shows the apply button with the applied text, but disabled, so it
                // cannot be pressed again.
                apply.isEnabled = soundKind == SoundKind.APPLY
                apply.setText(if (soundKind == SoundKind.APPLIED) R.string.action_applied_title else R.string.action_apply_title)
            }
            else -> { }
        }
        return Unit
      }
      11 -> { // BannerController: keyboard banner click
        // Without a provider the click does nothing.
        val provider = (target as BannerController).provider ?: return Unit
        with(provider.owner) {
            val activity = requireActivity()
            // When the keyboard still needs setup, the setup screen is launched instead of the
            // theme detail page.
            if (PermissionChecker.needsSetup(activity)) {
                val bundle = SetupAnalytics.buildKeyboardBundle("keyboard", "keyboard")
                // The setup launcher comes from a cast of the owner to HotThemeListFragment, so
                // this path requires the owner to be that fragment.
                val intent = SetupKeyboardActivity.newIntent(activity, bundle)
                (this as HotThemeListFragment).setupLauncher.launchSafely(intent)
            } else {
                // getActivity may be null here even though requireActivity succeeded above; in
                // that case no detail page is opened.
                getActivity()?.let {
                    val intent = ThemeDetailActivity.IntentFactory.createIntent(it, "keyboard")
                    // Type 1 is passed as theme_details_type next to the "keyboard" source.
                    intent.putExtra("theme_details_type", 1)
                    AppUtils.startFragmentActivitySafely(this, intent)
                }
            }
        }
        return Unit
      }
      12 -> { // SelleDorSettingsDialog: toggle double tap
        val v = arg as View
        val dialog = target as SelleDorSettingsDialog
        // While a popup is showing, the tap is ignored and neither the view nor the setting
        // changes.
        if (!dialog.isPopupShowing()) {
          // The view's selected state is the source of truth: it is flipped, then copied into the
          // settings, and the apply button's alpha is updated to match.
          val newStatus = !v.isSelected
          v.isSelected = newStatus
          dialog.settings.doubleTapEnable = newStatus
          dialog.updateApplyAlpha()
        }
        return Unit
      }
      13 -> { // KeyboardHomeFragment: ad entry
        val fragment = target as KeyboardHomeFragment
        val data = arg as GalveDexEntry
        // Without a creative image source the entry view is left exactly as it was, including its
        // visibility and click listener.
        data.creative?.src?.let {
            Glide.with(fragment)
                .load(it)
                .into(fragment.binding.ivPartnerEntry)
            // The image is loaded first, but the entry is hidden when Subscribe2.loaded is true.
            fragment.binding.ivPartnerEntry.visibility =
                if (Subscribe2.loaded) View.GONE else View.VISIBLE

            // Set click listener
            fragment.binding.ivPartnerEntry.setOnClickListener(ActionClickListener2(fragment, 15))
        }
        return Unit
      }
      14 -> { // ThemePagesFragment: error state
        val visible = arg as Boolean
        ((target as ThemePagesFragment).binding as ThemeHomeBinding).statusPage.setErrorVisible(visible)
        return Unit
      }
      15 -> { // HotThemeListFragment: list items
        val items  = arg as List<Item>
        (target as HotThemeListFragment).adapter?.setItems(items)
        return Unit
      }
      16 -> { // ThemeListFragment: append a page
        val newItems = arg as List<Item>?
        (target as ThemeListFragment).adapter?.apply {
            // A null page throws here, but only once the adapter exists, because the apply block
            // is skipped when the adapter is null.
            val items = newItems!!
            // The trailing loading row is removed first; the notified position is the new size,
            // which is where that row sat when it was last. For example, 11 items with the row
            // last leave 10, and removal is notified at position 10.
            if (this@apply.items.removeAll { it is LoadingViewItem }) {
                notifyItemRangeRemoved(this@apply.items.size, 1)
            }
            // With 10 items and a page of 5, positions 10 to 15 are inserted: the five new items
            // plus a fresh loading row, for a count of 6.
            val oldSize: Int = this@apply.items.size
            // An empty page adds nothing, not even the loading row, so the list ends without a
            // trailing loading item.
            if (items.isNotEmpty()) {
                this@apply.items.addAll(items)
                this@apply.items.add(LoadingViewItem(false))
                notifyItemRangeInserted(oldSize, items.size + 1)
            }
        }
        return Unit
      }
      17 -> { // AiUnlockAgainDialogFragment: render selected item
        val fragment = target as AiUnlockAgainDialogFragment
        // Nothing is rendered while no style is selected.
        fragment.viewModel.selectedStyleLiveData.value?.let {
            fragment.renderItem(it)
        }
        return Unit
      }
      18 -> { // SoundListFragment: loading state
        val visible = arg as Boolean
        ((target as SoundListFragment).binding as LoadingBinding).statusPage.setLoadingVisible(visible)
        return Unit
      }
      19 -> { // StickerDetailActivity: unlock tracking
        val source = arg as String
        val activity = target as StickerDetailActivity
        // The tracking call receives the activity's own intent together with the source string
        // passed in.
        activity.detailViewModel.trackUnlockPopup(activity.intent, source)
        return Unit
      }
      20 -> { // WallpaperManagerAdapter: delete wallpaper
        val wallpaper = arg as Wallpaper
        (target as WallpaperManagerAdapter).onDeleteClick(wallpaper)
        return Unit
      }
      21 -> { // WallpaperManagementFragment: refresh after unlock
        (target as WallpaperManagementFragment).viewModel.fetchWallpapers()
        return Unit
      }
      22 -> { // DiyUnlockDialog: save failed
        val dialog = target as DiyUnlockDialog
      // The error is shown twice, once as a toast and once in the toolbar progress text, and then
      // the progress view is updated.
      Toast.makeText(
          dialog.requireContext(),
          R.string.error_custom_theme_save,
          Toast.LENGTH_SHORT
      ).show()
      (dialog.binding as ListPanelBinding?)?.apply {
          // A null binding skips the view updates but not the toast.
          app.util.ViewHelpers.hide(toolbarBinding.root)
          toolbarBinding.progressText.text = dialog.getString(R.string.error_custom_theme_save)
          dialog.updateProgressView()
      }
        return Unit
      }
      23 -> { // StickerPreviewFragment: unlock tracking
        val source = arg as String
        val fragment = target as StickerPreviewFragment
        // The intent passed to tracking is the one held by the sticker view model.
        fragment.stickerViewModel.trackUnlockPopup(fragment.stickerViewModel.intent, source)
        return Unit
      }
      24 -> { // WallpaperHomeFragment: loading and error state
        val it = arg as HomeTabType?
        val fragment = target as WallpaperHomeFragment

        // Both states are cleared first. LOADING then shows loading, ERROR shows error, and any
        // other value shows neither.
        val statusPage = (fragment.binding as TabbedPagerBinding).statusPage
        // Clearing both states first means they are never visible together.
        statusPage.setErrorVisible(false)
        statusPage.setLoadingVisible(false)

        when (it) {
            HomeTabType.LOADING -> statusPage.setLoadingVisible(true)
            HomeTabType.ERROR -> statusPage.setErrorVisible(true)
            else -> { }
        }
        return Unit
      }
      25 -> { // CreateThemeActivity: back pressed
        (target as CreateThemeActivity).tryExit(true)
        return Unit
      }
      26 -> { // ZalleRioLetterActivity: generation progress
        val progress = arg as Int?
        val value = progress as Int
        val activity = target as ZalleRioLetterActivity
        // Progress is forwarded only within 0 to 100, and completion fires at 100 or above. For
        // example, 100 triggers both onProgress and onComplete, 150 only onComplete, and -1
        // neither.
        if (value in 0..100) {
          activity.progressDialog?.onProgress(value)
        }
        if (value >= 100) {
          activity.progressDialog?.onComplete()
        }
        return Unit
      }
      27 -> { // WallpaperDetailNewActivity: unlock with reward ad
        val activity = target as WallpaperDetailNewActivity
        val mUnlockReward = WallpaperUnlockReward.unlockRw
        // An ad already available is shown at once and loading is cleared; otherwise a load starts
        // and the loading state is shown while the ad arrives.
        if (mUnlockReward.isAvailable()) {
            // The rewarded flag is set on the listener before show is called, so the listener
            // starts in that state.
            activity.rewardAdListener.rewarded = false
            mUnlockReward.show(activity)
            activity.rewardViewModel.setLoading(false)
        } else {
            activity.rewardAdListener.rewarded = true
            // The load is started with a null second argument.
            mUnlockReward.load(activity, null)
            activity.rewardViewModel.setLoading(true)
            // Start the timeout job unless one is already running
            if (GalveDexRewardManager.isTimeoutEnabled()) {
                // takeIf returns null when the job exists but is finished, so a finished or
                // missing job is replaced, while an active job is kept and no second timeout is
                // started.
                activity.timeoutJob?.takeIf { it.isActive }
                    ?: run {
                        // The job runs in the activity's lifecycleScope, so it is cancelled when
                        // that lifecycle is destroyed.
                        activity.timeoutJob = activity.lifecycleScope.launch { activity.awaitRewardTimeout() }
                    }
            }
        }
        return Unit
      }
      28 -> { // AppContent: whether the app is installed
        val context = target as Context
        val content = arg as AppContent
        val packageName = content.packageName
        var installed = false
        // A null or empty package name skips the lookup and returns false.
        if (!TextUtils.isEmpty(packageName)) {
          try {
            // Flag 0 asks for no extra package details; a successful lookup is the only path that
            // sets installed to true.
            context.packageManager.getPackageInfo(packageName!!, 0)
            installed = true
          } catch (e: Exception) {
          }
        }
        // This is the only branch whose result is a Boolean; callers of other kinds get Unit.
        return installed
      }
      else -> { // WallpaperSetDialog: gravity live wallpaper
        (target as WallpaperSetDialog).launchLiveWallpaper(GravityWallpaperService::class)
        return Unit
      }

    }
  }
}
