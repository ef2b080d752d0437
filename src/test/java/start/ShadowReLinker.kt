package start

import android.content.Context
import com.getkeepsafe.relinker.ReLinkerInstance
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host has no native libraries (the typing engine's .so is not part of the project): ReLinker
 * answers as the JVM's System.loadLibrary does, with UnsatisfiedLinkError, instead of searching an
 * APK the host does not have.
 */
@Implements(ReLinkerInstance::class)
class ShadowReLinker {
    @Implementation
    fun loadLibrary(context: Context, library: String) {
        throw UnsatisfiedLinkError("no $library in the test host")
    }
}
