package app.progress;

import com.kika.modulesystem.workman.WorkMan;

/**
 * The end step of a WorkMan chain; kind picks its job. 29 (app.misc.WorkSubmitter) asks the VM to
 * collect garbage, after a bitmap decode ran out of memory, a popup closed or a list stopped
 * scrolling.
 */
public final class InsStoryViewHolder implements WorkMan.WorkSubmitCallback<Object> {
    private final int kind;

    public InsStoryViewHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public void done(Object result) {
        if (kind == 29) {
            System.gc();
        }
    }
}
