/*
 * Type 0 renders the status code from the view model. It hides every status widget first and then
 * shows the one matching the code, so each code leaves exactly one widget visible. Any other type
 * starts the simulated download and logs the tryout and locked-flow events.
 */
package zallerio.detail

import app.util.hide
import app.util.show
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * 点击事件处理
 * */
class DetailStatusOrClickHandler(private val type:Int,private val fragment: ZalleRioDetailFragment) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type){
            0 -> {
                // Null and the codes 6, 7 and 9 from zalleRioStatus and downloadZalleRio all reach
                // the else branch. That branch shows buttonOne and applies the resource when it is
                // already unlocked.
                val progress = p1 as Int?
                fragment.binding.centerText.hide()
                fragment.binding.innerBinding.root.hide()
                fragment.binding.buttonTwo.hide()
                fragment.binding.buttonOne.hide()
                when (progress){
                    1 -> {
                        fragment.binding.centerText.show()
                    }
                    2 -> {
                        fragment.binding.innerBinding.root.show()
                        fragment.binding.innerBinding.progressText.text = fragment.getString(R.string.loading)
                    }
                    3 -> {
                        fragment.binding.buttonTwo.show()
                        if (fragment.themeViewModel.isUnlocked()) {
                            fragment.themeViewModel.unlocked.value = false
                        }
                    }
                    4 -> {
                        fragment.binding.innerBinding.progressText.text = fragment.getString(R.string.keyboards_downloading)
                        fragment.binding.innerBinding.root.show()
                    }
                    else -> {
                        fragment.binding.buttonOne.show()
                        if (fragment.themeViewModel.isUnlocked()) {
                            fragment.zalleRioViewModel.applyZalleRio()
                        }
                    }
                }

                // This reads progressLiveData's current value rather than p1. Any value other than
                // null, 1 or 2, for example 3 or 7, marks the resource type unlocked.
                when (fragment.zalleRioViewModel.progressLiveData.value){
                    null,
                    1,
                    2 -> {

                    }
                    else -> {
                        fragment.themeViewModel.markTypeUnlocked(fragment.resType.value)
                    }
                }
                return
            }
            else -> {
                // This is ignored once unlocked. Otherwise the download runs first, posting 4 at
                // once and 7 after about 1.2 seconds. The tryout click is logged next, and the
                // locked-flow log follows, which fires only when the lock type is 0.
                if (fragment.themeViewModel.isUnlocked()) {
                    return
                }
                fragment.zalleRioViewModel.downloadZalleRio()
                fragment.zalleRioViewModel.launchTryout(fragment.activity?.intent,false,"")
                fragment.zalleRioViewModel.launchLockedFlow(fragment.activity?.intent,false,"")
            }
        }
    }
}
