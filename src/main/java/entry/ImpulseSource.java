/*
 * Toolbar sticker entry. A tap dismisses the suggestion strip entry and opens the emoji board with
 * the entry's red-dot state and a toolbar_sticker source. When sticker_icon_time is "1", the tap
 * also saves the current icon URL as ignored and removes the overlay image. While bound, the entry
 * listens on the EventBus, and event type 21 queues a StickerIconLoader, which keeps its state in
 * lastIconUrl and requestOptions here.
 */
package entry;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import java.util.concurrent.ExecutorService;

import app.ContextHolder;
import app.board.BoardType;
import app.feature.FeatureConfigManager;
import app.keyboard.ui.KeyboardUtils;
import app.misc.SettingsPreferences;
import suggestion2.SuggestionGenerator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.EventMessage;

public class ImpulseSource extends EntryBinder {

    public RequestOptions requestOptions;
    /**
     * Set in bind; read by the click listener and by StickerIconLoader.
     */
    public EntryModel entryModel;
    /**
     * URL of the icon that was last shown or skipped; null until StickerIconLoader records one.
     */
    public String lastIconUrl = null;
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            SuggestionGenerator.getInstance().stripEntry.dismiss();
            final Intent intent = new Intent();
            intent.putExtra("red_dot", entryModel.isRedDot());
            intent.putExtra("source", "toolbar_sticker");
            KeyboardUtils.dispatchIntent(BoardType.BOARD_EMOJI, intent);
            com.mbridge.msdk.video.bt.a.d.postEvent(3, null, EventBus.getDefault());
            // touches the config class so that it is initialized first
            ExecutorService executor = FeatureConfigManager.executor;
            if (FeatureConfigManager.InstanceHolder.INSTANCE.getString("sticker_icon_time", "2").equals("1")) {
                SettingsPreferences.setString(ContextHolder.getInstance().getContext().getApplicationContext(), "ignore_sticker_icon_theme_url", lastIconUrl);
                ImageView iv = (ImageView) holder.findView(R.id.entry_image_mask).view;
                if (iv != null && holder.view instanceof ViewGroup) {
                    ((ViewGroup) holder.view).removeView(iv);
                }
            }
        }
    };

    @Override
    public final void bind(EntryModel model) {
        entryModel = model;
        holder.setClickListener(clickListener);
        // EventBus rejects registering the same subscriber twice, so calls to bind and onUnbind
        // must alternate.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onUnbind() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {

        switch (event.type) {
            case 21:
                // Loading runs from the view's message queue rather than inside the event
                // dispatch.
                itemView.post(new StickerIconLoader(this));
                break;
        }
    }
}
