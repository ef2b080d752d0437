package subscribe

import adapter.ItemAdapter

/** The product list adapter of the subscription page, known here as ProductAdapter. */
typealias ProductAdapter = ItemAdapter
