/*
 * Stand-in for an ad SDK's viewability measurement internals (obfuscated names, which no served
 * package holds), written from MultiTypeWrapper.buildViewState: a view state as JSON, the device
 * category, and the UI mode manager it is read from.
 */
package sa;

public final class c_2 {
    /** The category of a television. */
    public static final ma.h a = ma.h.CTV;
}
