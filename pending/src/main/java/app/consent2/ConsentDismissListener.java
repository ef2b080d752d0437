package app.consent2;

import com.bralerix.ui.settings.AppSettingsActivity;

import consent.ConsentDialog;
import consent.ConsentError;

public final class ConsentDismissListener implements ConsentDialog.DismissListener {
  // Called when the form is dismissed.
  @Override
  public final void onConsentFormDismissed(ConsentError loadAndShowConsentFormError) {
    int defaultCode = AppSettingsActivity.defaultCode;
  }
}
