package setup

import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.android.inputmethod.latin.LatinIME
import com.android.inputmethod.latin.setup.SetupWizardDialogActivity
import com.bralerix.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Host
import ui.binding2.MainBinding

/** The setup wizard's dialog (the bottom sheet, the default variant) while the keyboard is not enabled yet. */
@RunWith(RobolectricTestRunner::class)
class SetupWizardTest {
    /** The home screen's activate bar, shown while the keyboard is not set up, opens the wizard. */
    @Test
    fun theHomeScreensActivateBarOpensTheWizard() {
        val main = Host.startMain() as MainActivity
        (main.binding as MainBinding).flActivate2.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SetupWizardDialogActivity::class.java.name, next.component!!.className)
    }

    /** Step 1 opens the keyboard settings; back with the keyboard enabled, the sheet shows again on step 2, whose picker ends the wizard. */
    @Test
    fun theSheetLeadsThroughBothStepsAndTheWizardEndsOnceTheKeyboardIsChosen() {
        val wizard = Robolectric.buildActivity(SetupWizardDialogActivity::class.java).setup()
        val activity = wizard.get()
        Host.settle(300)
        assertFalse(activity.isFinishing)
        sheet(activity).binding.llStep1.performClick()
        Host.settle(300)
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        val app = RuntimeEnvironment.getApplication()
        val info = InputMethodInfo(app.packageName, LatinIME::class.java.name, "Keyboard", null)
        shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(info))
        wizard.pause().stop().restart().start().resume()
        Host.settle(300)
        val step2 = sheet(activity).binding.llStep2
        assertTrue(step2.isClickable)
        step2.performClick()
        Host.settle(300)
        assertFalse(activity.isFinishing)

        Host.keyboardSetUp()
        wizard.windowFocusChanged(true)
        assertTrue(activity.isFinishing)
    }

    /** Before step 1 the sheet offers step 1 to tap, and step 2, to come, switches to the keyboard. */
    @Test
    fun theStepsReadWhatEachDoes() {
        val activity = Robolectric.buildActivity(SetupWizardDialogActivity::class.java).setup().get()
        Host.settle(300)
        val binding = sheet(activity).binding
        assertEquals("Step 1: Tap to set up the keyboard", binding.step1.text.toString())
        assertEquals("Step 2: Switch to the keyboard", binding.step2.text.toString())
    }

    private fun sheet(activity: SetupWizardDialogActivity) =
        activity.supportFragmentManager.findFragmentByTag("BottomSetUpDialog") as SetupBottomSheetDialog
}
