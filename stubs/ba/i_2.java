/*
 * Stand-in for an ad SDK's viewability measurement internals (obfuscated names, which no served
 * package holds), written from MultiTypeWrapper.buildViewState: a view state as JSON, the device
 * category, and the UI mode manager it is read from.
 */
package ba;

/** The kind of device the app runs on. */
public enum i_2 {
    CTV,
    MOBILE,
    OTHER,
    UNKNOWN
}
