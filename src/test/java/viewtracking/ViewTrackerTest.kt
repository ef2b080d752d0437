package viewtracking

import android.widget.Button
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewTrackerTest {
    @Test
    fun attachRecordsEachClickableViewTextOnceUnderItsScreen() {
        val context = RuntimeEnvironment.getApplication()
        val root = LinearLayout(context)
        val button = Button(context).apply { text = "Apply" }
        root.addView(button)

        val views = ViewTreeUtils.collectViews(root)
        views.forEach { ViewTracker.tracker.attach(it, root, "TestScreen") }
        ViewTracker.tracker.attach(button, root, "TestScreen")

        assertEquals(listOf(button), views)
        assertEquals(listOf("Apply"), ViewTracker.pendingTexts["TestScreen"])
    }
}
