package app.theme

/**
 * State of the DIY theme save button: PURCHASE while the theme still has to be unlocked, APPLY
 * once it can be applied.
 */
enum class PurchaseState {
    PURCHASE,
    APPLY,
}
