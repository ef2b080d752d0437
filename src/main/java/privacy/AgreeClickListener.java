/*
 * Handles a tap on the privacy dialog's agree button. It sets AgentCore.includeModel to true,
 * shows the agree toast, dismisses the shared dialog, stores isAgree as true in the default shared
 * preferences, and marks the apply report as done before sending it.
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

public final class AgreeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AgreeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Agreeing sets includeModel to true, and disagreeing sets it to false.
        AgentCore.includeModel = true;
        Context context = this.activity;
        Toast.makeText(context, context.getString(R.string.privacy_agree_toast), Toast.LENGTH_SHORT).show();
        Dialog dialog = PrivacyHelper.privacyDialog;
        // privacyDialog is a shared static, so it may be null when no dialog is showing.
        if (dialog != null) {
            dialog.dismiss();
        }
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("isAgree", true)
                .apply();
        ReportDispatcher.applied = true;
        ReportDispatcher.reportApplyResult();
    }
}
