package com.bralerix.widget

import android.view.View
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmptyLayoutTest {
    @Test
    fun emptyStateShowsTheStateViewInPlaceOfTheContent() {
        val context = RuntimeEnvironment.getApplication()
        val layout = EmptyLayout(context)
        val content = View(context)
        layout.addView(content)
        var stateView: View? = null
        layout.setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
            override fun onCreateView(container: View) {
                stateView = container
            }
        })
        layout.init()
        layout.showContent(false)
        layout.setEmptyVisible(true)

        assertEquals(View.GONE, content.visibility)
        assertEquals(View.VISIBLE, stateView!!.visibility)
        assertNotNull(stateView!!.findViewById<View>(R.id.empty_btn))
    }
}
