/*
 * Adapts BaseItem's untyped onBind for entries: the argument is cast to EntryModel and handed to
 * the subclass's bind, while unbinding does nothing.
 */
package entry;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import item.BaseItem;

public abstract class EntryBinder extends BaseItem {

    public abstract void bind(EntryModel model);

    @Override
    public final void onBind(Object t) {
        EntryModel model = (EntryModel) t;
        bind(model);
    }

    @Override
    public void onUnbind() {

    }
}
