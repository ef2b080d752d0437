/*
 * Lists unlock methods with their tracking values; NONE matches the 0 that applyUnlockInfo writes.
 */
package tracking2

enum class UnlockType(val value: String) {
    VIP("vip"),
    AD("ad"),
    COIN("coin"),
    NONE("0")
}
