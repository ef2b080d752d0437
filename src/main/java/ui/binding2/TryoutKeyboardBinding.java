/*
 * Holds a chat input field and an effect list under a LinearLayout root for a keyboard effect
 * trial screen. Everything arrives through the constructor; no lookup or check happens here, and
 * getRoot returns the given root.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.activity_tryout_keyboard_effect; getRoot returns the LinearLayout. */
public final class TryoutKeyboardBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText chatInput;

    /**
     * A RecyclerView shows nothing until a layout manager and an adapter are set on it.
     */
    @NonNull
    public final RecyclerView effectList;

    public TryoutKeyboardBinding(@NonNull LinearLayout rootView,
        @NonNull AppCompatEditText chatInput, @NonNull RecyclerView effectList) {
        this.rootView = rootView;
        this.chatInput = chatInput;
        this.effectList = effectList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
