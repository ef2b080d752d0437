/*
 * Handles taps on the camera entry of the background grid by acting on the adapter's fragment. If
 * the camera permission was requested before and is not granted, it either shows the activity's
 * rationale with a way to open app settings, or asks again with request code 2. BackgroundFragment
 * answers code 2 by opening the camera. In every other case it opens the camera picker at once.
 */
package app.tortaren.background

import android.Manifest
import android.app.Application
import android.view.View
import app.misc.PermissionUtils
import app.ui.util.openAppSettings
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.modulesystem.R as ModuleR
import com.bralerix.ui.BaseActivity

class CameraClickListener(val adapterHolder: ThemeAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        adapterHolder.fragment.apply {
            val activity = requireActivity()
            val application = v.context.applicationContext as Application
            when {
                // A permission that was never requested falls through to the else branch and opens
                // the camera directly.
                PermissionUtils.hasRequestedPermission(activity, Manifest.permission.CAMERA) &&
                        PermissionUtils.isPermissionGranted(activity, Manifest.permission.CAMERA).not() -> {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        (activity as? BaseActivity)?.V(
                            getString(
                                R.string.permission_rationale_camera_content, getString(
                                    ModuleR.string.app_name
                                )
                            )
                        ) {
                            activity.openAppSettings()
                        }
                    } else {
                        requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            2
                        )
                    }
                }
                else -> openImagePicker(0)
            }
        }
    }
}
