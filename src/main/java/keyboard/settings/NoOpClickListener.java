/*
 * Click listener whose onClick does nothing, for places that need a listener.
 */
package keyboard.settings;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
