/*
 * Single adapter that serves three callback roles depending on what target holds. As a rewarded-ad
 * listener it casts the target to a listener holder and reports the default reward, then video
 * completion; as an install-referrer listener it casts it to a referral tracker and reads the
 * referrer on success; as a value provider it returns the target. The Context constructor stores
 * the input method manager as the target.
 */
package ui.listener;

import android.content.Context;
import android.os.RemoteException;
import android.view.inputmethod.InputMethodManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import mediation.RewardedAdListenerHolder;
import referral.ReferralTracker;
import provider.ValueProvider;

public final class AdCallbackAdapter implements InneractiveFullScreenAdRewardedListener, InstallReferrerStateListener, ValueProvider {
    public final Object target;

    public AdCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onAdRewarded(InneractiveAdSpot adSpot) {
        // Target must be a RewardedAdListenerHolder here, or the cast throws ClassCastException;
        // the reward is reported before completion.
        RewardedAdListenerHolder holder = (RewardedAdListenerHolder) target;
        holder.callback.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
        holder.callback.onVideoComplete();
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        ReferralTracker tracker = (ReferralTracker) target;
        // Only an OK response reads and tracks the referrer.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                String referrer = tracker.client.getInstallReferrer().getInstallReferrer();
                ReferralTracker.trackReferral(tracker, tracker.app, referrer);
                // The connection is ended after tracking, and also when reading the referrer
                // throws RemoteException.
                tracker.client.endConnection();
            } catch (RemoteException e) {
                e.printStackTrace();
                tracker.client.endConnection();
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

    @Override
    public Object get() {
        return target;
    }

    public AdCallbackAdapter(Context context) {
        target = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
