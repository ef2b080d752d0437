package app.diy.button

/**
 * The lock of the button page's keyboard preview: while it is held, taps on locked buttons are
 * ignored and a tapped button is drawn on the live preview instead of its screenshot.
 */
object PreViewUtils {
    @Volatile
    var isLock = false
}
