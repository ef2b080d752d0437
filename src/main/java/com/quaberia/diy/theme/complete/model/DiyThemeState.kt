/*
 * Source-only annotation that marks an Int as one of three theme states: unlock, save or apply.
 */
package com.quaberia.diy.theme.complete.model

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE,
)
annotation class DiyThemeState(val type: Int) {
    companion object {
        const val STATE_UNLOCK = 0
        const val STATE_SAVE = 1
        const val STATE_APPLY = 2
    }
}
