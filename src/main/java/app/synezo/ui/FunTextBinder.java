package app.synezo.ui;

import android.widget.TextView;

import app.keyboard.ui.FunViewFactory;

import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;

/** Shows a fun-panel text item (text or text art) in its text view, in the theme's emoji text colour. */
public class FunTextBinder extends BaseDataBinder {

    @Override
    public void bindItem(SyneZoModel item) {
        SyneZoModel.DataItem dataItem = item.getDataItem();
        if (dataItem != null && itemView instanceof TextView) {
            ((TextView) itemView).setText(dataItem.getString());
            ((TextView) itemView).setTextColor(FunViewFactory.getBottomIconColor());
        }
    }
}
