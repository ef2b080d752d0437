package billing

/** The outcome of a purchase flow, as the billing data source reports it. */
enum class PurchaseStatus {
    SKU_BUY_FAIL,
    SKU_BUY_CANCEL,
    SKU_BUY_ALREADY_OWNED,
    SKU_BUY_COMPLETE,
}
