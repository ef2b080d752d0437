package navigation

import com.quaberia.diy.theme.create.CreateThemeActivity

/** The DIY creator's primary action: on to the completed theme, reported as an unlock step. */
object ThemeNavigator {
    fun navigate(activity: CreateThemeActivity) {
        activity.goToCompleteScreen(false)
    }
}
