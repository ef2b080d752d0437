/*
 * Holds a late-set key string. Any two PublicKeyStub instances compare equal and share one
 * constant hash code, and toString returns the key itself.
 */
package app.billing

class PublicKeyStub {
    private lateinit var publicKey: String

    override fun equals(other: Any?): Boolean {

    if (this === other) return true

    if (other !is PublicKeyStub) return false

    return true
    }

    override fun hashCode(): Int {
    return false.hashCode()
    }

    override fun toString(): String {
    return publicKey
    }
}
