package app.ui.actions;

public final class RunnableTask implements Runnable {
    public final int label;
    public final SplashFragment fragment;

    public RunnableTask(SplashFragment fragment, int label) {
        this.label = label;
        this.fragment = fragment;
    }

    /**
     * Label 0 advances progress; any other label opens the next screen when that was deferred,
     * and only while the fragment is still added.
     */
    public final void run() {
        switch (this.label) {
            case 0:
                this.fragment.updateProgress();
                return;
            default:
                SplashFragment fragment = this.fragment;
                if (fragment.isAdded() && fragment.getPendingNavigation()) {
                    fragment.openNext(false);
                }
                return;
        }
    }
}
