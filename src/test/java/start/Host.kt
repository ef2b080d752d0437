package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.inputmethodservice.InputMethodService
import android.os.Looper
import android.provider.Settings
import android.text.InputType
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.startup.InitializationProvider
import app.analytics2.ThemeManager
import app.keyboard.ui.KeyboardUtils
import com.android.inputmethod.latin.LatinIME
import com.bralerix.manager.ClipHistoryManager
import com.bralerix.manager.ThemeDownloadManager
import com.bralerix.manager.UpdateFlags
import androidx.core.content.FileProvider
import keyboard.popup.PopupManager
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import java.io.File
import java.time.Duration

/** Starts the program as Android does: the App from the manifest, the launcher activity, the keyboard. */
object Host {
    /**
     * Runs the main looper and lets the app's worker threads and the content server answer; the looper's clock
     * moves with the time waited, as a device's does, so that delayed work comes due.
     */
    fun settle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + millis
        looper.idle()
        do {
            Thread.sleep(50)
            looper.idleFor(Duration.ofMillis(50))
        } while (System.currentTimeMillis() < end)
    }

    /** Settles in half-second steps until [done] holds, for up to thirty seconds (worker threads, the server, a busy machine). */
    fun settleUntil(done: () -> Boolean) {
        repeat(60) { if (!done()) settle(500) }
    }

    /**
     * Android creates the manifest's providers as the process starts; Robolectric creates none. androidx.startup's
     * provider sets the process lifecycle going (ProcessLifecycleInitializer), whose start the App observes to set
     * the ads going. What it starts lasts for the process (the test sandbox), as on a device.
     */
    fun startProviders() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    /**
     * The tryout and cool-font detail pages mark an update pending from their start to their stop (UpdateFlags),
     * which turns the toolbar search off and sends stickers as text; an earlier test's page was never stopped,
     * and it is not shown in this one. Nor are the files of earlier tests (each had its own files dir).
     */
    fun noPageOfEarlierTests() {
        UpdateFlags.pending = false
        UpdateFlags.dirty = false
        // FileProvider keeps each authority's roots for the process; an earlier test's files dir is gone.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Starts the content server, then the activity that the launcher intent of the manifest names. */
    fun startMain(): Activity {
        ContentServer.ensureRunning()
        noPageOfEarlierTests()
        startProviders()
        // The theme manager and the pack download queue are one per JVM here, but each test is a
        // new process: the packs and downloads of earlier tests are not this one's.
        val themes = ThemeManager.getInstance()
        if (themes.currentTheme in themes.packThemes) themes.resetTheme(null)
        themes.packThemes.clear()
        ThemeDownloadManager.InstanceHolder.instance.tasks.clear()
        ThemeDownloadManager.InstanceHolder.instance.listeners.clear()
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        launch.setClassName(app, info.name)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        settle(3000)
        return activity
    }

    /** Creates the keyboard service. */
    fun createKeyboard(): LatinIME {
        // The event bus outlives a test: the keyboard a test started before stops hearing it, as
        // Android runs one keyboard service.
        LatinIME.instance?.let { EventBus.getDefault().unregister(it.eventReceiver) }
        // A popup it left open goes with it.
        PopupManager.getInstance().dismissCurrent()
        // The clip history is the process's: an earlier test's copy offers no bar on this keyboard.
        ClipHistoryManager.instance = null
        noPageOfEarlierTests()
        return Robolectric.buildService(LatinIME::class.java).create().get()
    }

    /** Brings the keyboard up on the field as the system does: create, input view, start input. */
    fun startKeyboard(field: EditText): LatinIME {
        val ime = createKeyboard()
        val view = ime.onCreateInputView()
        ime.setInputView(view)
        val info = EditorInfo()
        info.inputType = InputType.TYPE_CLASS_TEXT
        info.packageName = field.context.packageName
        val connection = field.onCreateInputConnection(info)
        InputMethodService::class.java
            .getDeclaredMethod("doStartInput", InputConnection::class.java, EditorInfo::class.java, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .invoke(ime, connection, info, false)
        ime.onStartInputView(info, false)
        settle(500)
        layout(view, 1080)
        return ime
    }

    /** The user has enabled the app's keyboard and chosen it, as its setup screen asks. */
    fun keyboardSetUp() {
        val app = RuntimeEnvironment.getApplication()
        val info = InputMethodInfo(app.packageName, LatinIME::class.java.name, "Keyboard", null)
        shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(info))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, info.id)
    }

    /** Touches the middle of the shown keyboard's key for [code] with [action], in a gesture begun at [down]. */
    fun touchKey(code: Int, action: Int, down: Long) {
        val view = KeyboardUtils.getKeyboardView()
        val key = view.keyboard.findKey(code)
        val x = (key.x + key.width / 2).toFloat()
        val y = (key.y + key.height / 2).toFloat()
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    /** Taps the shown keyboard's key for [code] (down, then up) and lets the keyboard answer. */
    fun tapKey(code: Int, settleMillis: Long = 100) {
        val down = SystemClock.uptimeMillis()
        touchKey(code, MotionEvent.ACTION_DOWN, down)
        touchKey(code, MotionEvent.ACTION_UP, down)
        settle(settleMillis)
    }

    /** Lays the view out at the width; at the height too when one is given, else as high as it wants. */
    fun layout(view: View, width: Int, height: Int = 0) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            if (height > 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            else View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /** Draws the view into target/start/<name>.png and returns the file. */
    fun writePng(view: View, name: String): File {
        preDraw(view)
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absoluteFile
    }

    /** What the system does before it draws a frame: the views' pre-draw listeners run (a centred one-line text scrolls its text into view). */
    private fun preDraw(view: View) {
        view.viewTreeObserver.dispatchOnPreDraw()
        if (view is ViewGroup && !view.isAttachedToWindow) (0 until view.childCount).forEach { preDraw(view.getChildAt(it)) }
    }
}
