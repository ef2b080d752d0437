// Stand-in for the Fyber (Inneractive) SDK's rewarded listener (the ad service is not rebuilt here):
// told when the user of a full-screen ad has earned its reward.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot adSpot);
}
