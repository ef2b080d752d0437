/*
 * A click callback whose behaviour is fixed by the type given at construction. Type 0 either marks
 * the resource applied or opens the tryout keyboard screen, then logs an apply event. Any other
 * type clears the unlocked flag, applies the resource and logs a preview click. Both branches read
 * state from the two view models held by the fragment.
 */
package zallerio.detail

import app.util.AppUtils
import app.util5.CommonUtils
import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.tryout.TryoutKeyboardActivity.TryoutIntents
import config.BuildConfig
import extras.getIntentSource
import tracking2.applyUnlockInfo
import tracking2.lockTypeLabel

/**
 * 点击事件处理
 * */
class DetailActionHandler(private val type:Int,private val fragment: ZalleRioDetailFragment) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type){
            0 -> {
                fragment.apply {
                    context?.let {
                        if (themeViewModel.isUnlocked()) { // 需要选择解锁行为
                            themeViewModel.markApplied(resType)
                        } else { // 直接尝试
                            // Without ralveTra an empty TrackSpec is passed, so the tryout screen
                            // still opens but carries no pack details. A missing title or key
                            // becomes an empty string.
                            val spec = themeViewModel.ralveTra?.let { pack ->
                                val packSpec = TrackSpec()
                                packSpec.putExtra("open_type", BuildConfig.OPEN_TYPE)
                                packSpec.type = "supertheme"
                                packSpec.putExtra("subtype", resType.value)
                                packSpec.title = pack.title ?: ""
                                packSpec.key = pack.key ?: ""
                                packSpec.unlockList = lockTypeLabel(pack.lock)
                                packSpec
                            } ?: TrackSpec()

                            AppUtils.startFragmentActivitySafely(
                                this,
                                TryoutIntents.createIntent(
                                    it, 10,
                                    activity?.intent?.getIntentSource() ?: "",
                                    spec
                                ).apply { putExtra("is_super",true) }
                            )
                        }

                        // Tracking runs after either branch above, but only when both the pack and
                        // the activity intent exist. rewardFlag, left by an earlier launch call,
                        // picks the quickset popup event with click_type and show_type extras over
                        // the detail subpage event.
                        val viewModel = zalleRioViewModel
                        val intent = activity?.intent
                        val ralveTra = viewModel.ralveTra
                        if (ralveTra != null && intent != null) {
                            val spec = CommonUtils.buildRalveTraSpec(viewModel.resType, ralveTra)
                            spec.applyUnlockInfo(ralveTra.lock ?: Lock.VIDEO)
                            CommonUtils.trackDetailPageApply(intent, spec)
                            if (viewModel.rewardFlag) {
                                with(viewModel) { spec.putTypeExtras() }
                                CommonUtils.trackQuicksetPopupApply(intent, spec)
                            } else {
                                CommonUtils.trackDetailSubpageApply(intent, spec)
                            }
                        }
                    }
                }
            }
            else -> {
                // Nothing happens once unlocked. Otherwise the flag is reset to false before the
                // resource is applied.
                if (fragment.themeViewModel.isUnlocked()) {
                    return
                }
                fragment.themeViewModel.unlocked.value = false
                fragment.zalleRioViewModel.applyZalleRio()
                // Passing rewardFlag false logs the detail subpage apply click and leaves the view
                // model's rewardFlag false.
                fragment.zalleRioViewModel.launchPreview(fragment.activity?.intent,false,"")
            }
        }
    }
}
