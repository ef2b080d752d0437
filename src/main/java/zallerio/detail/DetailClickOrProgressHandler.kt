/*
 * Type 0 treats the argument as a download percentage and reveals the progress panel if it is
 * hidden. Any other type republishes the fragment's resource type as a one-shot event and logs a
 * tryout click.
 */
package zallerio.detail

import android.view.View
import app.ui.util.ConsumableEvent
import app.util.show

/**
 * 点击事件处理
 * */
class DetailClickOrProgressHandler(private val type:Int,private val fragment:ZalleRioDetailFragment) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type){
            0 -> {
                // The cast throws if p1 is not an Int.
                val progress = p1 as Int
                if (fragment.binding.innerBinding.root.visibility != View.VISIBLE) {
                    fragment.binding.innerBinding.root.show()
                }
                fragment.binding.innerBinding.progressBar.progress = progress
            }
            else -> {
                fragment.themeViewModel.resType.value = ConsumableEvent(fragment.resType)
                fragment.zalleRioViewModel.launchTryout(fragment.activity?.intent,false,"")
            }
        }
    }
}
