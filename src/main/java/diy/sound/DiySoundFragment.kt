/*
 * Hosts the sound adapter in a four-column grid and wires the view model's live data to it.
 * loading and saved drive the status page, with saved set true when the fetched list is empty.
 * sounds replaces the whole list, and result selects a sound once its download succeeds.
 * lastSelectItemName carries the chosen sound across list reloads and saved instance state, and it
 * is reapplied after each new list arrives. soundAdapter is lateinit, so initViews must run before
 * any observer here fires.
 */
package diy.sound

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import diy.res.DiyResFragment
import kotlinx.coroutines.launch

class DiySoundFragment : DiyResFragment() {

    lateinit var soundAdapter: DiySoundAdapter
    val viewModel: DiySoundViewModel by viewModels(factoryProducer = {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    })
    /**
     * An empty value means no remembered selection, so nothing is reselected.
     */
    var lastSelectItemName: String = ""

    override fun initData() {
        super.initData()
        viewModel.run {
            loading.observe(viewLifecycleOwner) { binding!!.statusPage.setLoadingVisible(it) }
            saved.observe(viewLifecycleOwner) { binding!!.statusPage.setErrorVisible(it) }
            sounds.observe(viewLifecycleOwner) { list ->
                soundAdapter.items.clear()
                soundAdapter.items.addAll(list)
                soundAdapter.notifyDataSetChanged()
                if (lastSelectItemName.isNotEmpty()) {
                    soundAdapter.selectSound(lastSelectItemName)
                }
            }
            // Only a successful download selects the item, and the theme takes it, as on the effect
            // page. A failed result changes nothing here.
            result.observe(viewLifecycleOwner) { (name, success) ->
                if (success) {
                    lastSelectItemName = name
                    soundAdapter.selectSound(name)
                    listener?.onSoundSelected(soundAdapter.items.firstOrNull { it is DiySoundItem && it.sound.name == name } as DiySoundItem?)
                }
            }
        }
        // Retry runs the same fetch again in the view model's scope.
        setRetryAction { viewModel.viewModelScope.launch { fetchSounds(viewModel) } }
    }

    override fun initViews() {
        soundAdapter = DiySoundAdapter(requireActivity()).apply {
            itemClickListener = SoundActionHandler(this@DiySoundFragment)
        }
        setupRecycler(ViewStateHandler(this))
    }

    override fun configureLayoutManager(layoutManager: GridLayoutManager) {
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Category and loading rows span all four columns; each sound tile takes one, giving
            // four per row.
            override fun getSpanSize(position: Int): Int = when (soundAdapter.getItemViewType(position)) {
                1, 2 -> spanCount
                else -> 1
            }
        }
    }

    override val spanCount = 4

    override fun onSaveState(outState: Bundle) {
        // Saves an empty string when no sound is selected, which onInitView reads back as no
        // selection.
        val selectedName = soundAdapter.getSelectedSoundItem()?.sound?.name ?: ""
        outState.putString("last_select_item_name", selectedName)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        lastSelectItemName = savedInstanceState?.getString("last_select_item_name", "") ?: ""
    }
}
