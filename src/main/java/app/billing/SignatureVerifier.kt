/*
 * Checks signed strings against an RSA public key. decodePublicKey turns a Base64 X.509 key string
 * into a PublicKey, and verifySignature uses that key to check a Base64 signature over the data
 * with SHA1withRSA. A missing algorithm is rethrown as an unchecked exception, and a bad key spec
 * becomes an IOException. In verifySignature, bad Base64, an unusable key or a failed check
 * returns false instead of throwing.
 */
package app.billing

import android.util.Base64
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

object SignatureVerifier {
    @JvmStatic
    @Throws(IOException::class)
    fun decodePublicKey(encodedKey: String): PublicKey {
        return try {
            // Flag 0 is Base64.DEFAULT.
            val keyBytes = Base64.decode(encodedKey, 0)
            KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            throw IOException("Invalid key specification: $e")
        }
    }

    @JvmStatic
    fun verifySignature(key: PublicKey, signedData: String, signature: String): Boolean {
        val signatureBytes = try {
            Base64.decode(signature, 0)
        } catch (e: IllegalArgumentException) {
            // A signature that is not valid Base64 is reported as not verified.
            return false
        }
        return try {
            Signature.getInstance("SHA1withRSA").apply {
                initVerify(key)
                // Kotlin's toByteArray encodes as UTF-8, so the signature must have been made over
                // the UTF-8 bytes of the data.
                update(signedData.toByteArray())
                if (!verify(signatureBytes)) {
                    return false
                }
            }
            true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            false
        } catch (e: SignatureException) {
            false
        }
    }
}
