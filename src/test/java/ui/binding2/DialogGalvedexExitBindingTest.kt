package ui.binding2

import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DialogGalvedexExitBindingTest {
    @Test
    fun inflateBindsTheButtonsOfItsLayoutAndAttachesWhenAsked() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val binding = DialogGalvedexExitBinding.inflate(LayoutInflater.from(context), parent, true)
        assertSame(binding.root, binding.tvPositive.parent)
        assertSame(binding.root, binding.tvNegative.parent)
        assertSame(parent, binding.root.parent)
    }
}
