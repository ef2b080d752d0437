/*
 * Builds Retrofit service proxies on demand and keeps one per interface class name in a map,
 * reached through a lazily created singleton. Both factory and cache start null and must be
 * assigned first.
 */
package app.network.locator

import retrofit2.Retrofit

class ServiceLocator {

    var factory: Retrofit? = null

    var cache: HashMap<String?, Any?>? = null

    companion object {
        val instance: ServiceLocator by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ServiceLocator()
        }
    }

    fun <T> getService(clazz: Class<T>): T? {
        val key = clazz.name
        var service = cache?.get(key) as T?
        if (service != null) {
            return service // 返回单例对象
        }
        // A null factory or any exception from create yields null; with a null cache, every call
        // builds a new proxy.
        try {
            service = factory?.create(clazz)
            if(service==null) return null
        }catch (exception: Exception){
            exception.printStackTrace()
            return null
        }

        try {
            cache?.put(key, service)
        }catch (exception: Exception){
            exception.printStackTrace()
        }
        return service
    }
}
