/*
 * Handles two events from the theme completion screen, picked by kind. Kind 0 stores the view
 * model's current custom theme and raises its completion flag. Any other kind closes the unlock
 * dialog, reports the click, and, when a theme is selected, opens the keyboard tryout screen,
 * broadcasts a finish action and closes this activity.
 */
package app.diy.unlock;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics2.ThemeManager;

import app.theme.action.DiyTrackReporter;
import app.theme.action.ReportEvent;
import app.ui.util.ConsumableEvent;
import app.util.AppUtils;

import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity;
import com.bralerix.plugin.track.TrackSpec;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;

import kotlin.Unit;
import customtheme.CustomThemeInfo;

public final class ThemeCompleteListener implements Function1 {
    public final int kind;
    public final DiyThemeCompleteActivity activity;

    public ThemeCompleteListener(DiyThemeCompleteActivity diyThemeCompleteActivity, int i) {
        this.kind = i;
        this.activity = diyThemeCompleteActivity;
    }

    public final Object invoke(Object obj) {
        int intContent;
        CustomThemeInfo value;
        DiyThemeCompleteActivity diyThemeCompleteActivity = this.activity;
        // Zero is the save path; every other value is the unlock path.
        switch (this.kind) {
            case 0:
                ConsumableEvent consumableEvent = (ConsumableEvent) obj;
                // The content is unboxed to int, so a null content throws NullPointerException
                // before anything is saved.
                intContent = (Integer) consumableEvent.getContent();
                DiyThemeViewModel mainViewModel = diyThemeCompleteActivity.getMainViewModel();
                value = mainViewModel.customThemeInfo.getValue();
                // Without a theme nothing is stored and the completion flag keeps its old value.
                if (value != null) {
                    ThemeManager.BelteTra.store.saveTheme(value);
                    mainViewModel.completeFlag.setValue(Boolean.TRUE);
                }
                
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                Boolean bool = (Boolean) obj;
                // The dialog is dismissed and the click reported even when no theme is selected
                // later on.
                DiyUnlockDialog safeBottomSheetDialog = diyThemeCompleteActivity.getDownloadDialog();
                if (safeBottomSheetDialog != null) {
                    safeBottomSheetDialog.dismiss();
                }
                HashMap<String, ReportEvent> hashMap = DiyTrackReporter.INSTANCE.getReportEvents();
                DiyTrackReporter.INSTANCE.reportUnlockClick(diyThemeCompleteActivity.getSaveViewModel().getAdType());
                TrackSpec createSpec = DiyTrackReporter.INSTANCE.createSpec();
                createSpec.setTitle("diy_keyboard");
                value = (CustomThemeInfo) diyThemeCompleteActivity.getMainViewModel().selectedThemeInfo.getValue();
                // Only with a selected theme does the screen start the tryout, send the finish
                // broadcast on the local manager and finish; otherwise the activity stays open.
                if (value != null) {
                    AppUtils.startActivitySafely(diyThemeCompleteActivity, TryoutKeyboardActivity.TryoutIntents.createIntentForKeyboard(diyThemeCompleteActivity, "", value, createSpec));
                    Intent intent = new Intent("action_finish_diy_event");
                    LocalBroadcastManager.getInstance(diyThemeCompleteActivity.getApplicationContext()).sendBroadcast(intent);
                    diyThemeCompleteActivity.finish();
                }
                return Unit.INSTANCE;
            }
    }
}
