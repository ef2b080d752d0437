/*
 * Answers two separate permission questions; each logs any exception under logTag and answers
 * false.
 */
package app.misc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bralerix.utils.app.LogUtils;

public class PermissionUtils {

    public static final String logTag = LogUtils.getTag("Permission");

    /** The action type a permission result is handled under. */
    public static final String REQUEST_TYPE = "request_type";

    /**
     * Checks whether the app's own package lists permissionName among its requested permissions,
     * not whether it is granted; a null list, no match or any failure gives false.
     */
    public static boolean hasRequestedPermission(@NonNull FragmentActivity activity, String permissionName) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    // Exact, case-sensitive match on the full permission name.
                    if (permission.equals(permissionName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(logTag, e);
        }
        return false;
    }

    /**
     * Checks the runtime grant state through ContextCompat; returns true only for
     * PERMISSION_GRANTED, and false for a denial or any exception.
     */
    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String Permission) {
        try {
            int status = ContextCompat.checkSelfPermission(context, Permission);
            return status == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            LogUtils.logException(logTag, e);
        }
        return false;
    }

}
