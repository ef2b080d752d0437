/*
 * Abstract plugin contract: subclasses build their view inside a given RelativeLayout and report
 * whether they are available. The lifecycle and intent hooks default to doing nothing, the view
 * type defaults to 1, and dismissable defaults to false.
 */
package plugin;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class PluginBase {
    public View view;

    public abstract View createView(RelativeLayout parent);

    public abstract boolean isAvailable();

    public void onClose() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy() {
    }

    public int getViewType() {
        return 1;
    }

    public boolean isDismissable() {
        return false;
    }

    public void onIntentReceived(Intent intent) {
    }
}
