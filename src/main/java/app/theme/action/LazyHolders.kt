/*
 * Holds shared lazy values created with PUBLICATION mode. Several threads reading at once may each
 * run an initializer, but only the first stored result is kept and returned.
 */
package app.theme.action

import app.ralvetra.DetailSupplier
import britenix.db.ProviderFunction
import kotlin.LazyThreadSafetyMode.PUBLICATION

internal object LazyHolders {
    /**
     * The cast is valid because ConfigFactory kind 0 returns an Array<String>.
     */
    @Suppress("UNCHECKED_CAST")
    val readExternalStorage = lazy(PUBLICATION, ConfigFactory(0)) as Lazy<Array<String>>
    val configCollectExecutor = lazy(PUBLICATION, DetailSupplier(1))
    val remoteConfig = lazy(PUBLICATION, ProviderFunction(2))

    /** The permissions the DIY camera needs before it opens. */
    private val cameraPermissions = lazy(PUBLICATION) { arrayOf("android.permission.CAMERA") }

    /**
     * Returns the camera-permission holder.
     */
    fun getRemoteConfigLazy(): Lazy<Array<String>> = cameraPermissions
}
