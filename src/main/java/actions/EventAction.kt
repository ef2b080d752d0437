package actions

import com.quaberia.diy.theme.create.CreateThemeActivity

/**
 * A one-shot event handler; kind picks the screen. Kind 22: the theme maker's background changed,
 * so its background tab is marked done.
 */
class EventAction(private val target: Any, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        (target as CreateThemeActivity).markBackgroundReady()
    }
}
