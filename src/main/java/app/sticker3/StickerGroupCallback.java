/*
 * Receives the result of StickerPanel's group fetch and updates the panel. A non-empty response
 * picks target group 0, starts a StickerGroupLoadTask that passes that group to
 * StickerManager.updateGroup in the background, and fills the adapter. An empty response shows the
 * empty state, and each failure callback shows the error state.
 */
package app.sticker3;

import retrofit2.Response;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class StickerGroupCallback extends RequestManager.RequestCallback {
    public final StickerPanel panel;

    public StickerGroupCallback(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSuccess(Response response, Object data) {
        ResultData<Sticker2.Stickers> result = (ResultData<Sticker2.Stickers>) data;
        panel.hideProgress();
        // Empty means no data, no sticker list, or a list of size 0.
        if (result.data == null || result.data.stickers == null || result.data.stickers.size() == 0) {
            panel.showEmpty();
        } else {
            panel.stickerGroup = result.data.getTargetStickerGroup(0);
            StickerPanel.StickerGroupLoadTask loader = new StickerPanel.StickerGroupLoadTask();
            loader.group = panel.stickerGroup;
            // Holds the application context weakly instead of the panel's own context.
            loader.contextRef = new WeakReference<>(panel.getContext().getApplicationContext());
            loader.execute();
            panel.hideProgress();
            // The adapter is filled right away; the background update runs in parallel.
            panel.getAdapter().setStickers(panel.stickerGroup.stickers);
            panel.onContentReady();
        }
    }

    @Override
    public final void onError(RequestManager.Error error, String message) { panel.showError(); }

    @Override
    public final void onServerError(Response response) { panel.showError(); }

    @Override
    public final void onFailure(Throwable ex) { panel.showError(); }

    @Override
    public final void onNetworkError(IOException exception) { panel.showError(); }

    @Override
    public final void onFailed() { panel.showError(); }
}
