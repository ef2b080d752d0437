/*
 * Clickable span that opens the privacy policy page through a view intent started from the given
 * activity.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final PrivacyDialogHelper owner;
    public final BaseActivity activity;

    public PrivacyPolicySpan(PrivacyDialogHelper privacyDialogHelper, BaseActivity baseActivity) {
        this.owner = privacyDialogHelper;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View widget) {
        Context context = this.activity;
        // Any failure to start the activity, such as no app handling the intent, is caught and
        // only printed, so the tap then does nothing.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://privacy.example/privacy-policy-en.html"));
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
