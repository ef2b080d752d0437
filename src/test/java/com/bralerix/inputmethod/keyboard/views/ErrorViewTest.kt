package com.bralerix.inputmethod.keyboard.views

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ErrorViewTest {
    @Test
    fun aTapOnTheErrorRetriesThroughItsListener() {
        val errorView = ErrorView(RuntimeEnvironment.getApplication())
        var retried: ErrorView? = null
        errorView.showError(object : ErrorView.OnRetryListener {
            override fun onRetry(view: ErrorView) {
                retried = view
            }
        })
        errorView.performClick()
        assertSame(errorView, retried)
    }
}
