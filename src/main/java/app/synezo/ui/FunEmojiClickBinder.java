package app.synezo.ui;

import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;

/** Routes taps and long presses on a bound emoji item to its {@link #callback}. */
public class FunEmojiClickBinder extends BaseDataBinder {

    public FunClickCallback callback;

    @Override
    public void bindItem(SyneZoModel item) {
        if (itemView != null && callback != null) {
            itemView.setOnClickListener(callback);
            itemView.setOnLongClickListener(callback);
        }
    }
}
