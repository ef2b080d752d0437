/*
 * Narrows onBind to FunCategoryModel data, passing it to the subclass's bindView and silently
 * ignoring null or any other type.
 */
package category;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

import item.BaseItem;

public abstract class FunCategoryBinder extends BaseItem {

    @Override
    public final void onBind(Object data) {
        if (data instanceof FunCategoryModel) {
            bindView((FunCategoryModel) data);
        }
    }

    public abstract void bindView(FunCategoryModel data);
}
