// Stand-in for Play Billing's proxy activity (the billing library is not served here). It holds the
// receivers that are told how the alternative-billing dialog (c) and the external-offer dialog (d)
// ended; the billing stand-in opens neither dialog, so nothing sets them here.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    /** Told the result of the alternative-billing-only dialog. */
    public ResultReceiver c;
    /** Told the result of the external-offer dialog. */
    public ResultReceiver d;
}
