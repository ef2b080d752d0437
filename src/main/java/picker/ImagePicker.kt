/*
 * Holds five activity-result launchers for a BackgroundFragment, all registered in init, so the
 * picker must be built no later than the host's onCreate. openCamera aims the capture intent at a
 * fixed file and sends it through intentLauncher; the permission launcher's result goes to
 * MultiCallbackAdapter, which shows a permission dialog or launches galleryLauncher.
 */
package picker

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.camera.core.ScreenResultCallback
import androidx.core.content.FileProvider
import app.theme.detail.ActivityResultHandler
import app.callback.dispatch.CallbackDispatcher
import app.util3.launchSafely
import app.diy.background.BackgroundFragment
import com.bralerix.utils.app.FileUtils
import java.io.File
import app.sticker3.ResultCallbacks

class ImagePicker(val host: BackgroundFragment) {
    val cameraResultLauncher: ActivityResultLauncher<Intent>
    val settingsPermissionLauncher: ActivityResultLauncher<Array<String>>
    val permissionLauncher: ActivityResultLauncher<Array<String>>
    val galleryLauncher: ActivityResultLauncher<String>
    val intentLauncher: ActivityResultLauncher<Intent>
    var cameraImageUri: Uri? = null
    var pendingCallback: BackgroundFragment.Pending? = null
    var ready: Boolean = true

    /**
     * Formats a string from the host's resources; MultiCallbackAdapter builds its dialog text with
     * it.
     */
    fun getStringRes(@StringRes resId: Int, vararg formatArgs: Any) =
        host.getString(resId, *formatArgs)

    fun openCamera() {
        val activity = host.requireActivity()
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The path is the same for every capture, so each photo overwrites the last.
        val outputFile = File(FileUtils.getStorageDir(activity, "camera"), "camera.jpg")

        val uri = try {
            FileProvider.getUriForFile(
                activity,
                "com.ikeyboard.theme.silver.pink.minny.provider.files",
                outputFile
            )
        } catch (e: Exception) {
            Uri.fromFile(outputFile)
        }

        // Kept on the picker because the camera writes the picture to this URI instead of
        // returning it in the result.
        cameraImageUri = uri
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intentLauncher.launchSafely(cameraIntent)
    }

    init {
        permissionLauncher = host.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            MultiCallbackAdapter(this)
        )
        // One StartActivityForResult contract instance serves both cameraResultLauncher and
        // intentLauncher.
        val startForResult = ActivityResultContracts.StartActivityForResult()
        cameraResultLauncher = host.registerForActivityResult(
            startForResult,
            ScreenResultCallback(this, 27)::onActivityResult
        )
        galleryLauncher = host.registerForActivityResult(
            ActivityResultContracts.GetContent(),
            ResultCallbacks(this)::onActivityResult
        )
        intentLauncher = host.registerForActivityResult(
            startForResult,
            ActivityResultHandler(this, 2)
        )
        settingsPermissionLauncher = host.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            CallbackDispatcher(this, 29)::onActivityResult
        )
    }
}
