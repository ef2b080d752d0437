package ui.binding2

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainBindingTest {
    @Test
    fun bindsTheFragmentFrameAndTheTabsWhoseSelectionReachesTheirLabels() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val binding = MainBinding.inflate(LayoutInflater.from(context))
        assertTrue(binding.root.indexOfChild(binding.fragmentContent) >= 0)
        binding.themeIV.isSelected = true
        assertTrue(binding.themeIV.getChildAt(0).isSelected)
        assertFalse(binding.myAppIV.getChildAt(0).isSelected)
    }
}
