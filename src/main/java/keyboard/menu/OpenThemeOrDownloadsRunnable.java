/*
 * Starts an activity from the panel's context. Type 0 opens the entry screen's theme_more page
 * with the from_third extra set to true. Any other type opens the downloads screen for diy.
 */
package keyboard.menu;

import android.content.Context;
import android.content.Intent;

import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.entry.EntryActivity;

public class OpenThemeOrDownloadsRunnable implements Runnable {

    public final ThemePanelHolder owner;
    public final int type;

    public OpenThemeOrDownloadsRunnable(ThemePanelHolder owner, int type) {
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
                // Starting an activity from a context that is not an activity requires
                // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP reuses a running instance of the target by
                // clearing the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_third", true);
                context.startActivity(intent);
                break;
            case 1:
            default:
                Context ctx = owner.context;
                Intent i = MyDownloadsActivity.createIntent(ctx, "diy");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ctx.startActivity(i);
                break;
        }
    }
}
