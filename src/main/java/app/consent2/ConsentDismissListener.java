/*
 * Receives the dismissal of a consent form from the Google User Messaging Platform; the handler
 * ignores the FormError it is given and acts on nothing from it.
 */
package app.consent2;

import com.bralerix.ui.settings.AppSettingsActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
  // Called when the form is dismissed.
  @Override
  public final void onConsentFormDismissed(FormError loadAndShowConsentFormError) {
    int defaultCode = AppSettingsActivity.defaultCode;
  }
}
