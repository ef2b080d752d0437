/*
 * Holds an unlock panel screen: a FrameLayout root, a nested UnlockActionBinding, a loading bar, a
 * status text, a download button and a Panel wrapper. The constructor takes the panel's
 * LinearLayout and wraps it in a new Panel itself. Callers therefore pass a raw view and read it
 * back through unlockPanel.panelRoot.
 */
package ui.binding2;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.fragment_unlock_panel; getRoot returns the FrameLayout. */
public final class UnlockPanelBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * A binding object rather than a View; its progress bar and action text are reached through
     * its own fields, and its root through its getRoot.
     */
    @NonNull
    public final UnlockActionBinding unlockLayout;

    /** The panel that holds the unlock action. */
    @NonNull
    public final Panel unlockPanel;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final AppCompatTextView statusView;

    /** The button shown in place of the panel when the host's work fails. */
    @NonNull
    public final AppCompatTextView downloadButton;

    public UnlockPanelBinding(@NonNull FrameLayout rootView,
        @NonNull UnlockActionBinding unlockLayout, @NonNull LinearLayout panelRoot,
        @NonNull ProgressBar loadingView, @NonNull AppCompatTextView statusView,
        @NonNull AppCompatTextView downloadButton) {
        this.rootView = rootView;
        this.unlockLayout = unlockLayout;
        // Panel's constructor is package-private, so the wrapper is created here from panelRoot
        // and cannot be created by callers outside this package.
        this.unlockPanel = new Panel(panelRoot);
        this.loadingView = loadingView;
        this.statusView = statusView;
        this.downloadButton = downloadButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** The unlock panel's own views. */
    public static final class Panel {
        @NonNull
        public final LinearLayout panelRoot;

        Panel(@NonNull LinearLayout panelRoot) {
            this.panelRoot = panelRoot;
        }
    }
}
