/*
 * Starts an activity from the panel's context. Type 0 opens the entry screen's theme_more page.
 * Any other type opens the theme creator with a default tracking spec for the keyboard source.
 */
package keyboard.menu;

import android.content.Context;
import android.content.Intent;

import app.theme.action.DiyTrackReporter;
import com.quaberia.diy.theme.create.CreateThemeActivity;
import com.bralerix.plugin.track.TrackSpec;
import com.bralerix.ui.entry.EntryActivity;

public class OpenThemeRunnable implements Runnable {

    public final ThemePanelHolder owner;
    public final int type;

    public OpenThemeRunnable(ThemePanelHolder owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                Context context = owner.context;
                Intent intent = EntryActivity.newIntent(context, "theme_more");
                intent.setClass(context, EntryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 1:
            default:
                // The spec comes from DiyTrackReporter with the keyboard source and travels inside
                // the creator intent.
                TrackSpec spec = DiyTrackReporter.INSTANCE.createDefaultSpec("keyboard");
                int index = CreateThemeActivity.PAGE_INDEX;
                Context ctx = owner.context;
                Intent intent2 = CreateThemeActivity.Starter.createIntent(ctx, spec);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The flags go on the inner creator intent. startActivity receives the wrapper
                // from EntryActivity.newForwardIntent, which is built on the application context.
                ctx.startActivity(EntryActivity.newForwardIntent(ctx.getApplicationContext(), intent2));
                break;
        }
    }
}
