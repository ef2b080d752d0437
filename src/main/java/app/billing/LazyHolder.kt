package app.billing

import app.settings.ServiceProvider
import com.kk.subscribe.sdk.BillingDataSource
import subscribe.Subscribe2
import ad.manager.SharedProvider
import kotlin.LazyThreadSafetyMode

object LazyHolder {
       private val firstLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceProvider(8))
       private val repositoryLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SharedProvider(7))

       /**
        * The billing data source for the subscription SKUs. No public key ships with the app, so
        * no purchase passes its signature check.
        */
       @JvmField
       val dataSourceLazy: Lazy<BillingDataSource> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
           BillingDataSource(Subscribe2.defaultSkus, emptyList(), "")
       }


        /**
         * This always resolves to the SharedProvider observer, which is created once, on first
         * access, under a lock.
         */
        val instance: BillingLifecycleObserver
           get() = repositoryLazy as BillingLifecycleObserver
}
