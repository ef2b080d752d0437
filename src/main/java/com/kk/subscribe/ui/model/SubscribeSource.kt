/*
 * Marks Int values as subscribe sources, kept only in source code: DEFAULT is 0, COOL_FONT_PLUS is
 * 1.
 */
package com.kk.subscribe.ui.model

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE)
annotation class SubscribeSource {
    companion object {
        const val DEFAULT = 0
        const val COOL_FONT_PLUS = 1
    }
}
