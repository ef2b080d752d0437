/*
 * Base for fun panel bottom items: bind passes its data to onBind as a FunModel, and the default
 * onBind makes the item the click listener of its fun_bottom_image.
 */
package ui;

import android.view.View;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

import item.BaseItem;

public abstract class SyneZo extends BaseItem implements View.OnClickListener {
    public void onBind(FunModel funModel) {
        this.holder.findView(R.id.fun_bottom_image).setClickListener(this);
    }

    @Override
    public void unbind() {
    }

    @Override
    public final void bind(Object data) {
        onBind((FunModel) data);
    }
}
