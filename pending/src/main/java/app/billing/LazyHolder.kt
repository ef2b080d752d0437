package app.billing

import app.settings.ServiceProvider
import ad.manager.SharedProvider
import kotlin.LazyThreadSafetyMode

object LazyHolder {
       private val firstLazy: BillingLifecycleObserver by lazy(
           LazyThreadSafetyMode.SYNCHRONIZED, ServiceProvider::provideBillingLifecycleObserver
       )
       private val repositoryLazy: BillingLifecycleObserver by lazy(
           LazyThreadSafetyMode.SYNCHRONIZED, SharedProvider::provideBillingLifecycleObserver
       )


        /**
         * This always resolves to the SharedProvider observer, which is created once, on first
         * access, under a lock.
         */
        val instance: BillingLifecycleObserver
           get() = repositoryLazy
}
