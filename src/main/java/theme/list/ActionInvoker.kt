/*
 * Wraps one deferred action as a no-argument function: the kind fixed at construction picks which
 * type target is cast to and what is done with it. Kinds 1, 2 and 4 return a view model factory,
 * and kind 8 returns target itself. The other kinds run a side effect and return Unit.
 */
package theme.list

import app.ads4.WallpaperDetailPreviewFragment
import app.privolio.ZalleRioListFragment
import app.themedetail.ThemeDetailViewModelFactory
import app.ui.base.viewModelFactory
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.bralerix.ui.theme.detail.ThemeContentActivity
import parallax.render.ParallaxView

internal class ActionInvoker(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * A target that doesn't match its kind throws ClassCastException when the function is invoked,
     * not when it is constructed. Every kind outside 0 to 8 takes the list-fragment branch, which
     * resets paging before reloading.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as BritenixPreviewDialogFragment).run {
            this.viewModel.fetchDetail(resType, resKey)
            Unit
        }
        1 -> (target as DiyThemeCompleteActivity).run {
            viewModelFactory()
        }
        2 -> (target as CreateThemeActivity).run {
            viewModelFactory()
        }
        3 -> (target as WallpaperDetailPreviewFragment).run {
            loadWallpaperFromArguments()
            Unit
        }
        4 -> (target as ThemeContentActivity).run {
            ThemeDetailViewModelFactory(intent)
        }
        5 -> {
            (target as ParallaxView).onTouchListener()
            Unit
        }
        6 -> (target as ParallaxView).renderer.run {
            this.texturesDirty = true
            Unit
        }
        7 -> {
            (target as () -> Any?).invoke()
            Unit
        }
        8 -> target
        else -> (target as ZalleRioListFragment).run {
            viewModel.run {
                page = 0
                endReached.value = false
                loadInitial()
            }
            Unit
        }
    }
}
