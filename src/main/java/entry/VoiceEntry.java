/*
 * Voice toolbar entry that is visible only while VoiceInputChecker reports voice input available.
 * bind attaches the voice listener, applies the first visibility and subscribes to the EventBus.
 * Each type 7 event then checks availability again, until onUnbind removes the subscription.
 */
package entry;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.EventMessage;
import keyboard.voice.VoiceInputChecker;

public class VoiceEntry extends EntryBinder {

    public final VoiceClickListener clickListener = new VoiceClickListener();

    @Override
    public final void onUnbind() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void bind(EntryModel model) {
        holder.setClickListener(clickListener);
        if (VoiceInputChecker.isVoiceInputAvailable()) {
            holder.setVisibility(View.VISIBLE);

        } else {
            holder.setVisibility(View.GONE);
        }
        // Registration follows the first visibility check. A second bind without onUnbind between
        // would register twice, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        switch (event.type) {
            case 7:
                if (VoiceInputChecker.isVoiceInputAvailable()){
                    holder.setVisibility(View.VISIBLE);
                } else {
                    holder.setVisibility(View.GONE);
                }
                break;
        }
    }
}
