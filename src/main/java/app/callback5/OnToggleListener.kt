/*
 * Callback interface that reports a toggle's new checked state through onChanged.
 */
package app.callback5

interface OnToggleListener {
    fun onChanged(isChecked: Boolean)
}
