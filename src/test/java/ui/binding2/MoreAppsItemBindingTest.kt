package ui.binding2

import android.view.LayoutInflater
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MoreAppsItemBindingTest {
    @Test
    fun previewHeightFollowsItsWidthAtTheRatio() {
        val context = RuntimeEnvironment.getApplication()
        val binding = MoreAppsItemBinding.inflate(LayoutInflater.from(context), null)
        binding.previewImage.ratio = 0.5f
        binding.previewImage.measure(
            MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        assertEquals(150, binding.previewImage.measuredHeight)
    }
}
