package app.billing

/** The states of a purchase that the subscription page reacts to. */
enum class BillingState {
    PROGRESSING,
    FAIL_REPEAT,
    SERVICE_TIME_OUT,
    CONSUMED_SUCCESS,
}
