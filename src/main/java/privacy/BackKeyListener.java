/*
 * Key listener for the privacy dialog that, while the user has not agreed, makes the back key take
 * the same steps as a disagree tap, except that AgentCore.includeModel is not changed.
 */
package privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.main.MainActivity;

import app.util.ReportDispatcher;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final boolean agreed;
    public final MainActivity activity;

    public BackKeyListener(boolean agreed, MainActivity activity) {
        this.agreed = agreed;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false for other keys, or once agreed, lets the dialog handle the key as usual;
        // returning true below consumes the back key.
        if (keyCode != KeyEvent.KEYCODE_BACK || agreed) {
            return false;
        }
        Context context = activity;
        Dialog privacyDialog = PrivacyHelper.privacyDialog;
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("isAgree", true)
                .apply();
        ReportDispatcher.applied = true;
        ReportDispatcher.reportApplyResult();
        Toast.makeText(context, context.getString(R.string.privacy_no_toast), Toast.LENGTH_SHORT).show();
        return true;
    }
}
