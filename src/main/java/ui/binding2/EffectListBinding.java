/*
 * Holds an effect list screen: a LinearLayout root, an AppCompatEditText for input and a
 * RecyclerView of effects. The holder keeps references and nothing else, so the caller attaches
 * input listeners and fills the list through these fields.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.fragment_effect_list; getRoot returns the LinearLayout. */
public final class EffectListBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText chatInput;

    @NonNull
    public final RecyclerView effectList;

    public EffectListBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText chatInput,
        @NonNull RecyclerView effectList) {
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
