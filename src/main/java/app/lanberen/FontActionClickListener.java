/*
 * Handles a tap on a font row's action button. The path it takes depends on
 * PermissionChecker.needsSetup. When that returns true, it builds a setup analytics bundle from
 * the current theme and launches the keyboard setup screen through the hosting fragment's result
 * launcher. Otherwise it applies the row's font through ZalleRioFormatter and, if that succeeds,
 * opens the keyboard tryout screen and refreshes the adapter so the applied state redraws.
 */
package app.lanberen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.privolio.ZalleRioManagerFragment;
import app.util3.CompatUtilsKt;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.manager.PermissionChecker;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import zallerio.ui.handlers.ZalleRioFormatter;

import setup.SetupAnalytics;

public final class FontActionClickListener implements View.OnClickListener {

    /**
     * Supplies the context, the hosting fragment and the list refresh; resource is the row this
     * listener was created for at bind time.
     */
    public final ZalleRioAdapter2 adapter;
    public final ZalleRioResouce resource;

    public FontActionClickListener(ZalleRioAdapter2 adapter, ZalleRioResouce resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public final void onClick(View view) {
        // Stays empty when no theme is current, so the bundle then carries empty package and theme
        // names.
        String packageName = "";
        boolean granted = PermissionChecker.needsSetup(view.getContext());
        ZalleRioAdapter2 adapter = this.adapter;
        if (granted) {
            ZalleRioManagerFragment fragment = adapter.fragment;
            // With no fragment attached the setup branch does nothing at all, not even the font
            // apply in the other branch.
            if (fragment != null) {
                fragment.getClass();
                ThemeBase currentTheme = ThemeManager.BelteTra.INSTANCE.currentTheme;
                String themeName;
                if (currentTheme != null) {
                    packageName = currentTheme.getPackageName();
                    themeName = currentTheme.getName();
                } else {
                    themeName = "";
                }
                Bundle bundle = SetupAnalytics.buildSetupBundle("my", packageName, themeName, "cool_font", "other");
                FragmentActivity activity = fragment.requireActivity();

                int requestCode = SetupKeyboardActivity.REQUEST_CODE;
                Intent intent = SetupKeyboardActivity.SetupIntents.createIntent(activity, bundle);

                ActivityResultLauncher<Intent> launcher = fragment.launcher;
                // If the fragment's launcher is not set, the setup intent is dropped without any
                // feedback.
                if (launcher != null) {
                    CompatUtilsKt.launchSafely(launcher, intent);
                }
                return;
            }
        } else {
            ZalleRioFormatter formatter = ZalleRioFormatter.getInstance();
            Context context = adapter.context;
            ZalleRioResouce resource = this.resource;
            formatter.getClass();

            // Nothing is started or redrawn when applyFont returns false.
            if (ZalleRioFormatter.applyFont(context, resource)) {
                Context activityContext = adapter.context;
                int defaultInt = TryoutKeyboardActivity.DEFAULT_INT;
                Intent intent = TryoutKeyboardActivity.TryoutIntents.createIntentForKeyboard(activityContext, "", null, null);
                adapter.context.startActivity(intent);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
