/*
 * Hosts the font grid: it builds the adapter with the font tap handler, wires the view model's
 * live data to the adapter and screen state, and saves the selected row's index. fontAdapter must
 * be assigned in initViews before any observer, click, save or span lookup reads it, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package app.diy.font

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.callback.SwitchCallback
import app.items.ItemsCallback
import app.ui.base.viewModelFactory
import app.util2.DispatchLambda
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import diy.res.DiyResFragment

class FontPickerFragment : DiyResFragment() {


    val viewModel by viewModels<DiyFontViewModel> { viewModelFactory() }

    var lastSelectPosition: Int = -1

    lateinit var fontAdapter: FontAdapter

    override fun onInitView(savedInstanceState: Bundle?) {
        // Restores the index stored by onSaveState, using -1 when there is no saved state or no
        // row was selected.
        lastSelectPosition = savedInstanceState?.getInt("last_select_font_position", -1) ?: -1
    }

    override fun initData() {
        super.initData()
        viewModel.loadingLive.observe(viewLifecycleOwner, DispatchLambda(this, 2)::invoke)
        viewModel.emptyStateLive.observe(viewLifecycleOwner, SwitchCallback(this, 3)::invoke)
        viewModel.fontItemsLive.observe(viewLifecycleOwner, ItemsCallback(this, 2))
        viewModel.fontResultLive.observe(viewLifecycleOwner, FontListLambda(this))
        setRetryAction { LoadAction(this, 1).invoke() }
    }

    override fun onSaveState(outState: Bundle) {
        // indexOfFirst gives -1 when no font row is selected, matching the default used on
        // restore.
        val lastSelectPosition = fontAdapter.items.indexOfFirst { it is DiyFontInfoItem && it.isSelect }
        outState.putInt("last_select_font_position", lastSelectPosition)
    }

    override fun initViews() {
        fontAdapter = FontAdapter(requireActivity()).apply {
            clickListener = DiyFontLambda(this@FontPickerFragment)
        }
        setupRecycler { adapter = fontAdapter }
    }

    override fun configureLayoutManager(layoutManager: GridLayoutManager) {
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // Example: with spanCount 3, a category header or loading row spans 3 columns and
                // each font row spans 1.
                override fun getSpanSize(position: Int): Int {
                    val viewType = fontAdapter.getItemViewType(position)
                    // Category headers and the loading row take the full width
                    return if (viewType == 1 || viewType == 2) spanCount else 1
                }
            }
    }


}
