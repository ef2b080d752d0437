/*
 * Handles a tap on the privacy dialog's disagree button by clearing AgentCore.includeModel,
 * dismissing the shared dialog, storing isAgree, sending the apply report and showing the decline
 * toast.
 */
package privacy;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.main.MainActivity;

import app.agent.AgentCore;
import app.util.ReportDispatcher;

public final class DisagreeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DisagreeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mirrors the agree listener, but with includeModel false and a different toast shown after
        // the report.
        AgentCore.includeModel = false;
        Context context = this.activity;
        Dialog dialog = PrivacyHelper.privacyDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The isAgree key is written as true on this path too, the same value the agree and
        // back-key paths store.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("isAgree", true)
                .apply();
        ReportDispatcher.applied = true;
        ReportDispatcher.reportApplyResult();
        Toast.makeText(context, context.getString(R.string.privacy_no_toast), Toast.LENGTH_SHORT).show();
    }
}
