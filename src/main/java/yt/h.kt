@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package yt

import kotlin.jvm.internal.Lambda
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

class h(
    @JvmField val e: CertificatePinner,
    @JvmField val f: Handshake,
    @JvmField val g: Address,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Throws NullPointerException when e.certificateChainCleaner is null, before f.peerCertificates runs.
        val b = e.certificateChainCleaner!!
        return b.clean(f.peerCertificates, g.url.host)
    }
}
