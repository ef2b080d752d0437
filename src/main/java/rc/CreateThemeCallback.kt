/*
 * Lets a listener hear that the theme selection was cancelled or finished.
 */
package rc

/**
 * 选择回调
 */
interface CreateThemeCallback {
    fun onCancel()
    fun onDone()
}
