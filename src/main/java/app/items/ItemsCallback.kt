package app.items

import androidx.lifecycle.Observer
import app.diy.font.FontPickerFragment
import com.bralerix.data.model.Item

/** Shows a loaded item list; kind 2 (the only kind used) is the DIY font picker's list. */
class ItemsCallback(private val target: Any, private val kind: Int) : Observer<List<Item>> {
    override fun onChanged(value: List<Item>) {
        val adapter = (target as FontPickerFragment).fontAdapter
        adapter.items.clear()
        adapter.items.addAll(value)
        adapter.notifyDataSetChanged()
    }
}
