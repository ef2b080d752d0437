package app.progress;

import com.bralerix.manager.StickerManager;
import com.kika.modulesystem.workman.WorkMan;

/**
 * A step of a WorkMan chain run off the main thread; kind picks its job. 26 loads the recent
 * stickers for the recent sticker panel.
 */
public final class BackgroundTask implements WorkMan.WorkNextCallback<Object> {
    private final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public Object work(Object input) {
        if (kind == 26) {
            return StickerManager.loadRecentStickers();
        }
        return null;
    }
}
