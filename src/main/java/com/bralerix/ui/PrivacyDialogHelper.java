/*
 * Shows a one-time privacy consent dialog and records the answer in preferences. showPrivacyDialog
 * builds the dialog only while the "privacy_has_show" flag is unset, and returns whether it did.
 * Both buttons share one listener that sets that flag and dismisses the dialog; the yes button
 * also stores authorization and turns on the agent model flag. A static check matches the device's
 * country code against a fixed list.
 */
package com.bralerix.ui;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.inputmethod.latin.setup.DialogBuilder;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.utils.app.PreferenceUtils;

import app.agent.AgentCore;
import keyboard.settings.NavigationDismissListener;

public class PrivacyDialogHelper {
    public DialogBuilder dialog;
    public NavigationDismissListener dismissListener;

    /**
     * Static, so every instance sees the last value passed to showPrivacyDialog.
     */
    public static Boolean noButtonHidden = Boolean.FALSE;

    public static final String[] EU_COUNTRY_CODES = {"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "GB"};

    /**
     * The match ignores case. A null code matches nothing, because equalsIgnoreCase returns false
     * for null.
     */
    public static boolean isEuRegion() {
        String locationCountry = AppConstants.getCountryCode();
        for (String countryCode : EU_COUNTRY_CODES) {
            if (countryCode.equalsIgnoreCase(locationCountry))
                return true;
        }
        return false;
    }

    public final boolean showPrivacyDialog(BaseActivity baseActivity, boolean hideNoButton) {
        PrivacyDialogHelper.noButtonHidden = hideNoButton;
        // Once the flag is set, returns false without building anything. After the first tap on
        // either button, later calls show nothing.
        boolean hasShown = PreferenceUtils.getBoolean("privacy_has_show", false);
        if (!hasShown) {
            DialogBuilder.Builder builder = new DialogBuilder.Builder(baseActivity);
            builder.cancelable = true;
            builder.setLayout(R.layout.privacy_dialog);
            builder.style = R.style.Dialog;
            builder.width = AppConstants.getDialogWidth(baseActivity);
            builder.height = AppConstants.getDialogHeight(baseActivity);
            builder.addClickListener(R.id.yes, this.buttonClickListener);
            builder.addClickListener(R.id.no, this.buttonClickListener);
            dialog = builder.create();
            dialog.setOnKeyListener(new PrivacyKeyListener(this, hideNoButton));
            dialog.setOnDismissListener(dismissListener);
            TextView textView = dialog.rootView.findViewById(R.id.text1);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(baseActivity.getResources().getString(R.string.you_can_read));
            spannableStringBuilder.append(" ");
            // The start and end offsets bracket only the policy text, so the link and the color
            // cover it and not the lead-in sentence.
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append(baseActivity.getResources().getString(R.string.privacy_policy));
            int length2 = spannableStringBuilder.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(baseActivity.getResources().getColor(R.color.neon_primary_color));
            PrivacyPolicySpan clickableSpan = new PrivacyPolicySpan(this, baseActivity);
            spannableStringBuilder.setSpan(clickableSpan, length, length2, 33);
            spannableStringBuilder.setSpan(foregroundColorSpan, length, length2, 33);
            textView.setText(spannableStringBuilder);
            // Without the link movement method, the clickable span would not receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            TextView textView1 = dialog.rootView.findViewById(com.applovin.sdk.R.id.content);
            textView1.setText(String.format(baseActivity.getResources().getString(R.string.privacy_content_dialog),
                    baseActivity.getResources().getString(com.kika.modulesystem.R.string.app_name)));
            textView1.setMovementMethod(LinkMovementMethod.getInstance());

            // Hiding the no button leaves yes as the only button that sets the flag.
            if (!hideNoButton) {
                dialog.rootView.findViewById(R.id.no).setVisibility(View.VISIBLE);
            } else {
                dialog.rootView.findViewById(R.id.no).setVisibility(View.GONE);
            }

            dialog.show();
        }
        return !hasShown;
    }

    /**
     * Shared by both buttons. Any click sets privacy_has_show, so declining also stops the dialog
     * from showing again, while only yes stores authorization_status.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            int id = v.getId();
            if (id == R.id.yes) {
                AgentCore.includeModel = true;
                PreferenceUtils.putBoolean("authorization_status", true);
            }

            PreferenceUtils.putBoolean("privacy_has_show", true);

            // Uses the dialog field assigned in showPrivacyDialog, so that method must have built
            // the dialog first.
            dialog.dismiss();
        }
    };
}
