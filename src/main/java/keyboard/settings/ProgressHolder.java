/*
 * Plain holder pairing a ProgressBar, a progress value and a MainActivity with the inherited
 * scale.
 */
package keyboard.settings;

import android.widget.ProgressBar;

import com.bralerix.ui.main.MainActivity;

public final class ProgressHolder extends BaseScale {
    public ProgressBar progressBar;
    public int progress;
    public MainActivity activity;
}
