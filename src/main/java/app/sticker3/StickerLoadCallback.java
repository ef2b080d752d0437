/*
 * Receives the outcome of a sticker request made for a StickerGroupView and moves that panel into
 * the matching state. Every error, network, server and failure path ends in panel.showError, which
 * shows the retry view. An empty or missing sticker list ends in showEmpty. A filled one becomes
 * the panel's sticker group, starts a StickerLoadTask for that group, passes its stickers to the
 * adapter and then calls onContentReady.
 */
package app.sticker3;

import retrofit2.Call;
import retrofit2.Response;
import android.content.Context;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.request.RequestManager.RequestCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class StickerLoadCallback extends RequestCallback<ResultData<Sticker2.Stickers>> {
    public final StickerGroupView panel;

    public StickerLoadCallback(StickerGroupView panel) {
        super();
        this.panel = panel;
    }

    /** A fetch that a later group's fetch replaced (and cancelled) leaves the panel to that one. */
    @Override
    public final void onFailure(Call<ResultData<Sticker2.Stickers>> call, Throwable t) {
        if (!call.isCanceled() || call == panel.getGroupCall()) {
            super.onFailure(call, t);
        }
    }

    @Override
    public final void onError(RequestManager.Error error, String msg) {
        panel.showError();
    }

    @Override
    public final void onNetworkError(IOException error) {
        panel.showError();
    }

    @Override
    public final void onSuccess(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> data) {
        ResultData<Sticker2.Stickers> rst = data;

        StickerGroupView panel = this.panel;
        panel.hideProgress();
        if (rst.data == null
                || rst.data.stickers == null
                || rst.data.stickers.size() == 0) {
            panel.showEmpty();
            return;
        }
        // Only the group at index 0 of the response is shown.
        panel.setStickerGroup(rst.data.getTargetStickerGroup(0));

        // The task gets the application context, held through a WeakReference, so it keeps neither
        // the panel's view context nor the application context alive.
        Context context = panel.getContext().getApplicationContext();
        Sticker2.StickerGroup stickerGroup = panel.getStickerGroup();
        StickerGroupView.StickerLoadTask task = new StickerGroupView.StickerLoadTask();
        task.setGroup(stickerGroup);
        task.setContext(new WeakReference<>(context));
        task.execute();

        panel.hideProgress();
        // The adapter reads the stickers from the panel's stored group, the same group the task
        // was given.
        StickerAdapter adapter = panel.getAdapter();
        adapter.setStickers(panel.getStickerGroup().stickers);
        panel.onContentReady();
    }

    @Override
    public final void onFailure(Throwable error) {
        panel.showError();
    }

    @Override
    public final void onFailed() {
        panel.showError();
    }

    @Override
    public final void onServerError(Response response) {
        panel.showError();
    }
}
