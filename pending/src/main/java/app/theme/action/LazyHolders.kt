package app.theme.action

import app.ralvetra.DetailSupplier
import britenix.db.ProviderFunction
import kotlin.LazyThreadSafetyMode.PUBLICATION

/**
 * With PUBLICATION, racing first reads may each run the factory, but only one result is kept.
 */
internal object LazyHolders {
    val readExternalStorage = lazy(PUBLICATION, ConfigFactory(0))
    val configCollectExecutor = lazy(PUBLICATION, DetailSupplier(1))
    val remoteConfig = lazy(PUBLICATION, ProviderFunction(2))
}
