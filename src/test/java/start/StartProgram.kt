package start

import android.widget.EditText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start in its host (README, "Start"): the content server, the App from the
 * manifest, MainActivity from its launcher intent, then the keyboard on a text field. Each screen
 * is written as a PNG under target/start/ and its path printed. Run by name only:
 * mvn -B -o test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi") // a 1080 x 2400 phone, the size the screens are laid out at
class StartProgram {
    @Test
    fun start() {
        val activity = Host.startMain()
        val root = activity.window.decorView
        Host.layout(root, 1080, 2340)
        println("MainActivity: " + Host.writePng(root, "main"))
        val field = EditText(activity)
        val ime = Host.startKeyboard(field)
        println("keyboard: " + Host.writePng(ime.a, "keyboard"))
    }
}
