/*
 * Cleans a handshake's peer certificate chain when invoked. It runs the pinner's chain cleaner on
 * the certificates for the address's host and returns the result. The file-level suppression lets
 * it reach internal members such as certificateChainCleaner and Lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package yt

import kotlin.jvm.internal.Lambda
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

class CleanedPeerCertificates(
    @JvmField val certificatePinner: CertificatePinner,
    @JvmField val unverifiedHandshake: Handshake,
    @JvmField val address: Address,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Nothing is computed until invoke runs, so the cleaner works on the handshake as it stands at
     * that call.
     */
    override fun invoke(): Any? {
        // Throws NullPointerException when certificatePinner.certificateChainCleaner is null, before unverifiedHandshake.peerCertificates runs.
        val certificateChainCleaner = certificatePinner.certificateChainCleaner!!
        return certificateChainCleaner.clean(unverifiedHandshake.peerCertificates, address.url.host)
    }
}
