/*
 * Handles results of activities launched from DiyThemeSaveActivity, with requestCode choosing the
 * branch. Code 0 handles a reward flow: on RESULT_OK with a true galvedex_reward_result extra, it
 * applies the view model, records a reward show unless the request extra is 2, and logs a
 * galvedex_reward click event. Any other code, on RESULT_OK and a false PermissionChecker.check,
 * adds the view model's pending applyResult theme to ThemeManager and sets purchaseEvent to true.
 */
package app.tortaren.bind;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bralerix.manager.PermissionChecker;
import com.bralerix.plugin.track.TrackSpec;
import com.bralerix.tortaren.DiyThemeSaveActivity;

import java.util.Map;

import app.galvedex.GalveDexRewardManager;
import params.TrackBundles;
import config.BuildConfig;
import customtheme.CustomThemeInfo;
import app.analytics2.ThemeManager;
import app.theme.CustomThemeViewModel;
import tracking2.EventTrackKt;
import tracking2.TrackSpecUtilsKt;
import diy.event.DiyUnlockRewardEvent;

public final class ThemeSaveResultCallback implements ActivityResultCallback {
    public final int requestCode;
    public final DiyThemeSaveActivity activity;

    public ThemeSaveResultCallback(DiyThemeSaveActivity activity, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (requestCode) {
            case 0: {
                int resultCode = DiyThemeSaveActivity.INITIAL_VALUE;
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    Intent data = ((ActivityResult) result).getData();
                    if (data != null) {
                        boolean success = data.getBooleanExtra("galvedex_reward_result", false);
                        // A missing request extra reads as 0. It still records a reward show, and
                        // is tracked as reward_video_timeout because only 1 maps to reward_video.
                        int request = data.getIntExtra("request", 0);
                        if (BuildConfig.debug) {
                            Log.d("DiyThemeSaveActivity", "request code = " + request + ", isSuccess = " + success);
                        }
                        if (success) {
                            activity.getViewModel().apply();
                            if (request != 2) {
                                GalveDexRewardManager.INSTANCE.recordRewardShow();
                            }

                            // For example, request 1 gives reward_video with a recorded show,
                            // while request 2 gives reward_video_timeout with no show recorded.
                            String type = request == 1 ? "reward_video" : "reward_video_timeout";
                            TrackSpec spec = new TrackSpec();
                            spec.putExtra("page_name", "diy_finish_page");
                            spec.putExtra("enter_type", type);
                            spec.putExtra("oid", (String) DiyUnlockRewardEvent.UNLOCK_REWARD_ALT.data);
                            // The extras from spec are copied into the bundle from
                            // createInstallBundle, so the logged event carries both.
                            TrackBundles.ParamsBuilder builder = TrackSpecUtilsKt.createInstallBundle(activity);
                            for (Map.Entry<String, String> entry : spec.getExtras().entrySet()) {
                                builder.put(entry.getKey(), entry.getValue());
                            }

                            EventTrackKt.logEvent("galvedex_reward", "click", builder);
                        }
                    }

                }

                break;
            }
            default: {
                int resultCode = DiyThemeSaveActivity.INITIAL_VALUE;
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK && !PermissionChecker.check(activity)) {
                    CustomThemeViewModel viewModel = activity.getViewModel();
                    CustomThemeInfo themeInfo = viewModel.applyResult;
                    // With no applyResult pending, nothing is added and purchaseEvent is left
                    // unchanged.
                    if (themeInfo != null) {
                        ThemeManager.Holder.instance.addTheme(themeInfo);
                        viewModel.purchaseEvent.setValue(Boolean.TRUE);
                    }
                }
                break;
            }
        }

    }
}
