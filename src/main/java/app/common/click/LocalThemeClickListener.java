/*
 * Handles a tap on a local theme row and does nothing while the adapter is busy. The creator entry
 * (type 6) opens the theme creator with the "Mine" spec. Any other theme is applied only once
 * PermissionChecker reports no pending keyboard setup. Until then, the tap starts the setup
 * activity through the fragment's result launcher, with an analytics bundle naming the theme.
 * After applying, the whole list is refreshed and the host fragment opens the tryout keyboard with
 * the theme.
 */
package app.common.click;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.quaberia.diy.theme.create.CreateThemeActivity;
import com.bralerix.manager.PermissionChecker;
import com.bralerix.plugin.track.TrackSpec;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.widget.LocalThemeView;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.theme.action.DiyTrackReporter;
import app.ui.DiyLocalFragment;
import app.ui.WrapperHolder;
import app.util3.CompatUtilsKt;
import setup.SetupAnalytics;
import ui.theme.ThemeViewHolder;

public final class LocalThemeClickListener implements ThemeViewHolder.ItemClickListener {

    public final LocalThemeAdapter adapter;

    public LocalThemeClickListener(LocalThemeAdapter adapter, int position) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(LocalThemeView localThemeView, ThemeBase themeBase) {
        if (adapter.isBusy) {
            return;
        }
        int type = themeBase.type;
        if (6 == type) {
            TrackSpec diyCreateSpec = DiyTrackReporter.INSTANCE.createDefaultSpec("Mine");
            Intent intentCreateIntent = CreateThemeActivity.Starter.createIntent(localThemeView.getContext(), diyCreateSpec);
            localThemeView.getContext().startActivity(intentCreateIntent);
        } else if (PermissionChecker.needsSetup(localThemeView.getContext())) {
            DiyLocalFragment diyLocalFragment = adapter.fragment;
            // With no fragment set on the adapter, the setup step is skipped and the tap does
            // nothing.
            if (diyLocalFragment != null) {
                int setupDefault = SetupKeyboardActivity.DEFAULT_INT;
                diyLocalFragment.getClass();
                Bundle bundleBuildSetupBundle = SetupAnalytics.buildSetupBundle("my", themeBase != null ? themeBase.mPackageName : "", themeBase != null ? themeBase.mName : "", "diy", "other");
                Intent setupIntent = SetupKeyboardActivity.SetupIntents.createIntent(diyLocalFragment.requireActivity(), bundleBuildSetupBundle);
                ActivityResultLauncher<Intent> activityResultLauncher = diyLocalFragment.resultLauncher;
                // launchSafely runs only when the fragment has a result launcher; without one the
                // tap is dropped.
                if (activityResultLauncher != null) {
                    CompatUtilsKt.launchSafely(activityResultLauncher, setupIntent);
                }
            }
        } else {
            ThemeManager.BelteTra.INSTANCE.applyTheme(themeBase);
            // Redraws every row so each can reflect the newly applied theme.
            adapter.notifyDataSetChanged();
            WrapperHolder wrapperHolder = adapter.host;
            if (wrapperHolder != null) {
                String title = adapter.titles[0];
                // The host's wrapper must be a DiyLocalFragment, or this cast throws
                // ClassCastException.
                DiyLocalFragment hostFragment = (DiyLocalFragment) wrapperHolder.wrapper;
                Context context = hostFragment.getContext();
                // A null context means the fragment is not attached, and the tryout screen is not
                // opened.
                if (context != null) {
                    int tryoutDefault = TryoutKeyboardActivity.DEFAULT_INT;
                    hostFragment.startActivity(TryoutKeyboardActivity.TryoutIntents.createIntentForKeyboard(context, "my", themeBase, null));
                }
            }
        }
    }
}
