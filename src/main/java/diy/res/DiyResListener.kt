/*
 * Callbacks a DIY resource page sends to its host activity: item selection for each resource kind,
 * refresh, load-more and the primary action. Only background selection requires a non-null item;
 * the other selection callbacks accept null.
 */
package diy.res

import com.quaberia.diy.theme.res.bg.model.DiyBgSelectItem
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem

interface DiyResListener {
    fun onButtonSelected(item: DiyButtonItem?)
    fun onBgSelected(item: DiyBgSelectItem)
    fun onFontSelected(item: DiyFontInfoItem?)
    fun onSoundSelected(item: DiySoundItem?)
    fun onEffectSelected(item: ButtonEffectItem?)
    fun onRefresh()
    fun onLoadMore()

    /** The screen's primary action, from a resource page's action button. */
    fun onPrimaryAction()
}
