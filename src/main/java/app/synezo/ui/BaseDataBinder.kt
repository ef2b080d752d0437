package app.synezo.ui

import base.BaseItem
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.SyneZoModel

/** A part of a fun-panel item view that shows the item it is bound to. */
abstract class BaseDataBinder : BaseItem() {
    override fun onBind(data: Any?) {
        if (data is SyneZoModel) bindItem(data)
    }

    abstract fun bindItem(item: SyneZoModel)
}
