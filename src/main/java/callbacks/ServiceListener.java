/*
 * Callback that receives a telephony ServiceState when it changes; the argument may be null.
 */
package callbacks;

import android.telephony.ServiceState;

import androidx.annotation.Nullable;

public interface ServiceListener {
    void onServiceChanged(@Nullable ServiceState serviceState);
}
