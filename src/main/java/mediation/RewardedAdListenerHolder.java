package mediation;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

/** Holds the mediation callback that a rewarded ad's reward and video-complete events go to (see ui.listener.AdCallbackAdapter). */
public class RewardedAdListenerHolder {
    public MediationRewardedAdCallback callback;
}
