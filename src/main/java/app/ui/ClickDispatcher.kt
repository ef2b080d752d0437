/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor pairs a target
 * object with an integer kind, and onClick casts target to the class that kind expects, then runs
 * that screen's click logic. Kinds 0 to 27 have their own branches, and every other value falls to
 * the final branch, which expects a SetupStep2Fragment. A target that does not match its kind
 * throws ClassCastException only when clicked, so each caller must keep the pair consistent, as
 * GalveDexExitDialog does with kind 0. Several branches choose a sub-action from the clicked
 * view's id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.AppUtils
import app.tracking.KeyboardPrefs as SettingService
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.complete.DiyPartSaveActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.kk.subscribe.ui.SubscribeActivity
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.zallerio.ZalleRioLetterActivity
import com.bralerix.zallerio.model.lock
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.sound.ui.SoundDetailActivity
import com.bralerix.ui.LanguageChooserActivity
import com.bralerix.ui.PartnerWebPageActivity
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.result.WallpaperResultActivity
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity
import com.bralerix.utils.app.ResourceApplyChecker
import app.ui.base.DelayedTask
import app.services.ServiceManager
import app.services.ServiceType
import peltelix.UnlockLambda
import app.talletor.TalleTorManagementFragment
import theme.list.BritenixPreviewAdapter
import app.subtype.AudioHapticManager
import sound.player.SoundManager
import app.theme.action.DiyTrackReporter
import app.sound.ThemeSoundManager
import app.sound.transition.TfDetailExitEvent
import app.diy.DiyAiViewModel
import app.keyboard.ui.KeyboardUtils
import app.analytics2.ThemeManager
import app.sound.foryou.ForyouFragment
import kotlinx.coroutines.launch
import app.board.BoardType
import theme.ai.dialog.AiUnlockAgainDialogFragment
import theme.ai.dialog.AiUnlockDialogFragment
import wallpaper.event.WallpaperDetailExitImpression
import ui.binding2.ImageCropBinding
import ui.binding2.UnlockPanelBinding
import app.detail.UnlockConfirmDialogFragment
import unlock.UnlockSheetFragment
import clipboard.ClipboardPanel
import app.ads4.WallpaperDetailPreviewFragment
import pelvezo.PelveZoDialogFragment
import app.share.ShareUtils
import setup.SetupBottomSheetDialog
import setup.SetupStep1Fragment
import setup.SetupStep2Fragment
import tracking2.EventReporter
import tracking2.EventTracker
import tracking2.ListEntryType
import tracking2.TrackSpecs
import tracking2.UnlockType

/**
 * Click listener shared by many screens: [kind] selects the handler and
 * [target] is the object that handler acts on.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // There is no fallback for unknown kinds. A value such as 99 reaches the else branch and
        // fails on the SetupStep2Fragment cast unless the target really is one.
        when (kind) {
            0 -> {
                val target = target as GalveDexExitDialog
                // dismissAllowingStateLoss commits the removal without running it at once, so
                // requireActivity on the next line still finds the host.
                target.dismissAllowingStateLoss()
                val activity = target.requireActivity()
                // Only a PartnerWebPageActivity host sets its caller's result and finishes. With
                // any other host, the click just closes the dialog.
                if ((activity is PartnerWebPageActivity)) {
                    activity.setResultForCaller()
                    activity.finish()
                }
            }

            1 -> {
                val activity = (target as HomeListFragment).requireActivity()
                // The subscription page is opened with a spec naming customize_page as the page
                // and icon as the source.
                val spec = TrackSpec()
                spec.pageName = "customize_page"
                spec.putExtra("source", "icon")
                AppUtils.startActivitySafely(activity, SubscribeActivity.IntentFactory.createIntent(activity, spec))
            }

            2 -> {
                val target = target as WallpaperResultActivity
                target.finish()
            }

            3 -> com.applovin.impl.a.a.b.a.c_2.a(
                target as com.applovin.impl.a.a.b.a.c_2, view
            )

            4 -> com.applovin.impl.mediation.debugger.ui.testmode.a_2.c(
                target as com.applovin.impl.mediation.debugger.ui.testmode.a_2, view
            )

            5 -> {
                val controls = target as com.google.android.exoplayer2.ui.o_2
                controls.g()
                // This branch needs a non-null view. An id other than the two overflow ids still
                // runs the first call but starts neither q nor r.
                if (view!!.id == R.id.exo_overflow_show) {
                    controls.q.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    controls.r.start()
                }
            }

            6 -> {
                val delegate = target as com.google.android.material.textfield.PasswordToggleEndIconDelegate
                val editText = delegate.editText
                // Without an attached EditText, the click does nothing, including the icon
                // refresh.
                if (editText != null) {
                    // Keep the cursor where it was while toggling password visibility.
                    val selectionEnd = editText.selectionEnd
                    // A PasswordTransformationMethod means the text is hidden, so it is removed to
                    // show plain text. Otherwise the password mask is set again.
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // The saved end, for example 5, is restored after the swap. A negative value,
                    // meaning no selection, is not restored.
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    // The icon is refreshed after the transformation changes, so it reflects the
                    // new visibility.
                    delegate.refreshIconState()
                }
            }

            // Kinds 7 and 8 send the click through onBackPressed, so the activity's own back
            // handling decides what happens.
            7 -> {
                (target as LanguageChooserActivity).onBackPressed()
            }

            8 -> {
                (target as SettingsActivity).onBackPressed()
            }

            9 -> {
                val fragment = target as TalleTorManagementFragment
                val adapter = fragment.adapter
                // Navigation happens only outside editing mode (delete buttons shown), and a null
                // adapter counts as not editing. A detached fragment has no activity, so the click
                // is dropped.
                if (adapter == null || !adapter.showDelete) {
                    val activity = fragment.activity
                    if (activity != null) {
                        // The two numeric arguments pass to MainActivity's builder unchanged. The
                        // extra tells the home list to open with the JUMP_MINE entry type.
                        val intent = MainActivity.IntentBuilder.createIntent(activity, 2, 2)
                        intent.putExtra("extra_home_list_entry_type", ListEntryType.JUMP_MINE)
                        activity.startActivity(intent)
                    }
                }
            }

            // Runs the action the holder already stores, so the adapter decides what a click
            // means.
            10 -> (target as BritenixPreviewAdapter.BritenixViewHolder).clickAction.invoke()

            11 -> {
                val activity = target as RalveTraDetailActivity
                // Each click undoes one level. A visible preview fragment is animated away first,
                // and only when it is not visible does the activity hide the preview.
                if (activity.previewFragment.isVisible) {
                    activity.previewFragment.hideAnimation()
                } else {
                    activity.hidePreview()
                }
            }

            12 -> {
                val activity = target as AutoWallpaperDetailActivity
                // The exit impression check runs before finish, while the activity is still alive.
                WallpaperDetailExitImpression.detailExitI.canShow(activity)
                activity.finish()
            }

            13 -> {
                val activity = target as SoundDetailActivity
                // With a null view, no id matches and the click is dropped.
                when (view?.id) {
                    R.id.ivClose -> {
                        TfDetailExitEvent.DETAIL_EXIT.canShow(activity)
                        activity.finish()
                    }

                    R.id.tvDownload -> {
                        val viewModel = activity.viewModel
                        // The download runs in viewModelScope, so it outlives this click and is
                        // cancelled only when the view model is cleared.
                        viewModel.viewModelScope.launch { viewModel.downloadSound() }
                    }

                    R.id.tvApply -> {
                        val viewModel = activity.viewModel
                        val intent = activity.intent
                        if (intent != null) {
                            // The apply click is reported only when the activity has an intent,
                            // since the track spec is built from it.
                            EventReporter.report("rs_detail_page", "apply_click", viewModel.buildTrackSpec(intent))
                        }
                        // A missing sound is checked with an empty name and package name. The apply block
                        // below still skips when the sound is null.
                        val name = activity.viewModel.sound?.name ?: ""
                        val key = activity.viewModel.sound?.pkgName ?: ""
                        // canApply gates the whole apply step. When it returns false, nothing
                        // below runs and the UI state is left unchanged.
                        if (ResourceApplyChecker.canApply(activity, "sound", name, key)) {
                            val applyViewModel = activity.viewModel
                            val sound = applyViewModel.sound
                            if (sound != null) {
                                // For a type 4 sound, a current theme with sound switched on has
                                // that sound turned off before the new player is set up.
                                if (sound.type == 4) {
                                    val currentTheme = ThemeManager.Holder.INSTANCE.currentTheme
                                    if (currentTheme != null && currentTheme.isSoundEnabled()) {
                                        currentTheme.turnOffSound()
                                    }
                                }
                                // The theme sound player is stopped before the new player is
                                // created and handed to AudioHapticManager below.
                                ThemeSoundManager.getInstance().stop()
                                val profile = SoundManager.createPlayer(sound)
                                // Only the built-in "Sound Off" entry switches key sounds off.
                                val enabled = sound.type != 1 || !sound.pkgName.endsWith("Sound Off")
                                // Example: type 1 with pkgName ending in "Sound Off" gives false,
                                // type 1 with any other pkgName gives true, and any other type
                                // gives true.
                                ServiceManager.get<SettingService>(ServiceType.SERVICE_SETTING)
                                    .setSoundOn(enabled)
                                // A type 5 sound is stored by name, and only once it is
                                // downloaded; every other type is stored by pkgName.
                                // soundKey below follows the same rule.
                                if (sound.type == 5) {
                                    if (SoundManager.getInstance().isSoundDownloaded(sound)) {
                                        SettingService.setKeySoundName(sound.name)
                                    }
                                } else {
                                    SettingService.setKeySoundName(sound.pkgName)
                                }
                                // The player is installed before preloadSounds, so preloading
                                // works on the new player, not the old one.
                                AudioHapticManager.getInstance().setSoundPlayer(profile)
                                AudioHapticManager.getInstance().preloadSounds()
                                applyViewModel.soundKey = if (sound.type == 5) sound.name else sound.pkgName
                                // soundKey is set first, then refreshState runs, then enabledLive
                                // turns true for observers.
                                applyViewModel.refreshState()
                                applyViewModel.enabledLive.value = true
                            }
                        }
                    }

                    R.id.ivSoundPlay -> {
                        val sound = activity.viewModel.sound
                        if (sound != null) {
                            // The preview only loads the sound into ThemeSoundManager and plays
                            // it. It changes no stored setting.
                            ThemeSoundManager.getInstance().applySound(sound)
                            ThemeSoundManager.getInstance().play(0)
                        }
                    }

                    R.id.ivShare -> {
                        ShareUtils.shareText(activity, activity.getString(R.string.sound_share_content))
                    }
                }
            }

            14 -> (target as ForyouFragment).reload()

            15 -> (target as AiUnlockAgainDialogFragment).dismissAllowingStateLoss()

            16 -> {
                val dialog = target as AiUnlockDialogFragment
                // The flag and the retry event are set before the dismissal, and the view model is
                // read first so the report after dismissal can still use it.
                dialog.shouldResetItem = false
                val viewModel = dialog.viewModel
                DiyAiViewModel.retryUnlockEvent.value = true
                dialog.dismissAllowingStateLoss()
                DiyTrackReporter.reportAiRetryClick(viewModel.selectedStyleLiveData.value)
            }

            17 -> {
                // Kind 17 ignores its target entirely and only switches the keyboard to the
                // clipboard board.
                KeyboardUtils.dispatch(BoardType.BOARD_CLIPBOARD)
            }

            18 -> {
                val fragment = target as UnlockSheetFragment
                val controller = fragment.unlockController
                // A missing controller or ad drops the click with no report. With an ad,
                // unlock_click is reported whether it was shown or a load was started.
                if (controller != null) {
                    val unlockAd = controller.unlockAd
                    if (unlockAd != null) {
                        // A loaded ad is shown at once. Otherwise the button shows the loading
                        // text and a progress bar, isLoadingAd becomes true, and a load starts.
                        if (unlockAd.isLoaded()) {
                            unlockAd.show(fragment.requireActivity())
                        } else {
                            (fragment.binding as UnlockPanelBinding).unlockLayout.tvAction.text =
                                fragment.getString(R.string.loading)
                            app.util.ViewHelpers.show((fragment.binding as UnlockPanelBinding).unlockLayout.progressBar)
                            fragment.isLoadingAd = true
                            unlockAd.load(fragment.requireActivity(), null)
                        }
                        fragment.unlockController?.reportEvent("unlock_click")
                    }
                }
            }

            19 -> {
                val activity = target as DiyPartSaveActivity
                val unlockedSet = activity.unlockedSet
                // Every report from this branch uses the AD unlock type together with the
                // activity's unlocked set.
                val unlockType = UnlockType.AD
                when (view!!.id) {
                    R.id.btnAction -> {
                        val viewModel = activity.viewModel
                        val theme = viewModel.selectedThemeInfo.value
                        if (theme != null) {
                            // The theme is applied and themeState set only when one is selected,
                            // but the apply click is reported either way.
                            ThemeManager.Holder.INSTANCE.applyTheme(theme)
                            viewModel.themeState.value = true
                        }
                        DiyTrackReporter.reportApplyClick(unlockType, unlockedSet)
                    }

                    R.id.btnBack -> {
                        // The activity finishes first, then a spec is built with unlock_list set
                        // to ad and cnt set to the current count as text.
                        activity.finish()
                        val spec = DiyTrackReporter.createSpec()
                        spec.putExtra("unlock_list", "ad").putExtra("cnt", DiyTrackReporter.count.toString())
                        DiyTrackReporter.fillSelectedExtras(spec, unlockedSet) { UnlockLambda(1)(it) }
                    }

                    R.id.btnSaveNow -> {
                        // The actions and save button are hidden and the loading layout is shown
                        // before the save is posted. Posting to previewFrame runs the save on
                        // a later loop pass, after this change is applied.
                        app.util.ViewHelpers.hide(activity.binding!!.applyButton)
                        app.util.ViewHelpers.hide(activity.binding!!.titleText)
                        app.util.ViewHelpers.show(activity.binding!!.toolbar.root)
                        val saveBinding = activity.binding
                        if (saveBinding != null) {
                            // DelayedTask receives the activity and the value 12 and is posted to
                            // run after the view changes above.
                            saveBinding.previewFrame.post(DelayedTask(activity, 12))
                        }
                        DiyTrackReporter.reportSaveNowClick(unlockType, unlockedSet)
                    }

                    R.id.ivBack -> {
                        // Other DIY screens are told through an in-process broadcast only when a
                        // theme was selected. The activity finishes either way.
                        if (activity.viewModel.selectedThemeInfo.value != null) {
                            val intent = Intent("action_finish_diy_event")
                            LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(intent)
                        }
                        activity.finish()
                    }

                    else -> {}
                }
            }

            // Does nothing when there is no switch view.
            20 -> (target as ClipboardPanel).switchView?.isChecked = true

            21 -> {
                val target = target as CreateThemeActivity
                // Kind 21 asks the activity to go to its complete screen with false as the flag.
                target.goToCompleteScreen(false)
            }

            22 -> {
                val activity = target as ZalleRioLetterActivity
                // The share sheet opens first, and tracking follows.
                ShareUtils.shareText(activity, activity.getString(R.string.cool_font_share_content))
                val pageName = activity.pageName
                val resource = activity.viewModel.resource
                val spec = TrackSpec()
                spec.pageName = pageName
                spec.type = "cool_font"
                // Title, key, unlock list, target and isTp are filled only for a loaded resource.
                // Page name and type are always set.
                if (resource != null) {
                    spec.title = resource.getPreview()
                    spec.key = resource.getID()
                    spec.unlockList = TrackSpecs.zalleRioUnlockList(resource)
                    spec.target = "0"
                    spec.isTp = "0"
                }
                // lock() is called on a resource that may be null, so this extension accepts a
                // null receiver.
                TrackSpecs.applyLock(spec, resource.lock())
                EventTracker.track(1, "letter_detail_page", "share_click", TrackSpecs.toParams(spec))
            }

            23 -> {
                val fragment = target as WallpaperDetailPreviewFragment
                // With no wallpaper, nothing is shown or tracked.
                if (fragment.previewViewModel.wallpaper != null) {
                    val wallpaper = fragment.previewViewModel.wallpaper
                    val bundle = Bundle()
                    bundle.putParcelable("extra_wallpaper", wallpaper)
                    bundle.putBoolean("extra_hide_nav_bar", false)
                    val dialog = UnlockConfirmDialogFragment()
                    dialog.arguments = bundle
                    // The confirm dialog receives the wallpaper and hide_nav_bar set to false, and
                    // opens on the parent fragment manager under the tag "unlock". The click and
                    // the popup show are then tracked with the fragment's arguments.
                    dialog.showSafely(fragment.parentFragmentManager, "unlock")
                    fragment.previewViewModel.trackDetailPage(fragment.arguments, "unlock_click")
                    fragment.previewViewModel.trackUnlockPopup(fragment.arguments, "show")
                }
            }

            24 -> {
                val activity = target as ImageCropActivity
                val bitmap = (activity.binding as ImageCropBinding).cropView.getCroppedBitmap()
                val viewModel = activity.viewModel
                val applicationContext = activity.applicationContext
                // A failed crop does nothing. Otherwise the view model saves it in its own scope
                // with the application context, so the save holds no reference to the activity.
                if (bitmap != null) {
                    viewModel.apply(applicationContext, bitmap)
                }
            }

            25 -> {
                val fragment = target as PelveZoDialogFragment
                // The click is reported before checking for an activity, so it counts even when
                // nothing can open.
                EventReporter.report("app_exchange", "get_click", fragment.buildTrackingParams())
                val activity = fragment.activity
                if (activity != null) {
                    val url = fragment.content?.gpUrl ?: ""
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(url)
                    // setPackage limits the VIEW intent to the Play Store app. When that app is
                    // missing, startActivity throws the exception caught below.
                    intent.setPackage("com.android.vending")
                    try {
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No Play Store app to open the link; ignore the click.
                    }
                }
            }

            26 -> {
                val fragment = target as SetupStep1Fragment
                // Only the step 1 fragment acts. resultCode is set before dismiss, so code run by
                // the dismissal can read it.
                if (fragment.step == 1) {
                    fragment.resultCode = "result_step1"
                    fragment.dismiss()
                }
            }

            // Kind 27 closes the whole setup sheet without setting a result code.
            27 -> (target as SetupBottomSheetDialog).dismiss()

            else -> {
                val fragment = target as SetupStep2Fragment
                // This mirrors kind 26 for step 2, setting result_step2 before the dismissal.
                if (fragment.step == 2) {
                    fragment.resultCode = "result_step2"
                    fragment.dismiss()
                }
            }
        }
    }
}
