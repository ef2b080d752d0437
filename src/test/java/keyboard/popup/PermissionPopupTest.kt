/*
 * Follows a locked camera theme from the home screen's hot list to the keyboard's permission
 * prompt. The test opens the theme's detail page through the list's item listener, downloads the
 * theme in place and waits for the apply state. It then starts the keyboard on a field and applies
 * the theme; the keyboard's window is given a token and shown so that the popup manager can put up
 * its permission popup. Allow starts the permission request screen, whose dialog is checked and
 * then dismissed. Screenshots of the prompt and of the dialog are written along the way.
 */
package keyboard.popup

import android.app.Activity
import android.os.Binder
import android.os.IBinder
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.analytics2.ThemeManager
import app.config2.RemoteConfigCache
import app.dialog2.DialogBuilder
import com.ikeyboard.theme.silver.pink.minny.R
import app.theme.list.HotThemeListFragment
import app.theme.list.KeyboardHomeFragment
import com.bralerix.data.model.ThemePageItem
import com.bralerix.ui.PermissionRequestActivity
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import editor.ApplyState
import editor.ThemeDetailView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Host

@RunWith(RobolectricTestRunner::class)
class PermissionPopupTest {

    /** A camera theme (Red Keys, locked) applied from its page: the keyboard asks for its permission, and Allow opens the request. */
    @Test
    fun cameraThemeAsksForItsPermissionOnTheKeyboard() {
        Host.keyboardSetUp()
        val main = Host.startMain() as FragmentActivity
        val home = main.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        // The home fragment creates its child list fragment and loads the items later; settling
        // gives them time before the hot list is read.
        Host.settle(1500)
        val hot = home.childFragmentManager.fragments.filterIsInstance<HotThemeListFragment>().single()
        // Calls the adapter's item listener directly with the theme_red page item, as a tap would.
        // This records the start of the detail activity, which is then built from that intent.
        hot.adapter!!.itemListener!!.onValue(hot.adapter!!.items.first { it is ThemePageItem && it.pageItem.key == "theme_red" })
        val detail = Robolectric.buildActivity(ThemeDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Host.settle(1500)
        val page = (detail.binding as ThemeDetailView.ThemeDetailViewImpl).viewBinding
        // The page downloads in place unless the remote download_page_type (the server's: 1) sends it to the download page.
        RemoteConfigCache.cache["download_page_type"] = "0"
        // The finally block removes the override even if the click throws, so the remote cache no
        // longer holds the test's value.
        try {
            page.tvDownload.performClick()
        } finally {
            RemoteConfigCache.cache.remove("download_page_type")
        }
        // Waits until the download has brought the apply state to APPLY before the action button
        // is pressed.
        Host.settleUntil { detail.themeViewModel.applyStateObservable.value == ApplyState.APPLY }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        val ime = Host.startKeyboard(field)
        page.tvAction.performClick()
        // Runs the input view start again on the field's editor info after the apply, as happens
        // when the keyboard comes up.
        ime.onStartInputView(ime.currentInputEditorInfo, false)
        // The system gives the keyboard's window its token and shows it.
        ime.window.javaClass.getDeclaredMethod("setToken", IBinder::class.java).apply { isAccessible = true }.invoke(ime.window, Binder())
        ime.showWindow(true)
        Host.settle(500)

        assertTrue(ThemeManager.instance.currentTheme!!.isLocked)
        val popup = PopupManager.getInstance().currentPopup as PermissionPopup
        Host.writePng(ime.viewController.rootView!!, "theme_permission_prompt")
        assertEquals(ime.getString(R.string.request_camera_permission_title), popup.titleView.text)
        popup.positiveButton.performClick()
        val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertArrayEquals(arrayOf(""), request.getStringArrayExtra("permissions"))
        // The unnamed permission (as the first commit asks) cannot be granted: the screen offers the app's settings.
        val screen = Robolectric.buildActivity(PermissionRequestActivity::class.java, request).setup().get()
        // The permission screen puts up its dialog as it starts, so the latest dialog is that
        // screen's DialogBuilder.
        val refused = ShadowDialog.getLatestDialog() as DialogBuilder
        Host.writePng(refused.window!!.decorView, "theme_permission_refused")
        assertEquals(screen.getString(R.string.base_go_settings), refused.positiveButton.text)
        // The negative button finishes the whole request screen, not only the dialog.
        refused.negativeButton.performClick()
        assertTrue(screen.isFinishing)
    }
}
