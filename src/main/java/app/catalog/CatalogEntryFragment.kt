package app.catalog

import ad.manager.AdQueueViewModel
import androidx.fragment.app.Fragment

/**
 * A catalogue page whose [viewModel] queues the list's ad slots; the slot at the head of the queue
 * is shown through app.ui.ActionDispatcher kind 15.
 */
abstract class CatalogEntryFragment : Fragment() {
    abstract val viewModel: AdQueueViewModel
}
