/*
 * Stand-in for an ad SDK's viewability measurement internals (obfuscated names, which no served
 * package holds), written from MultiTypeWrapper.buildViewState: a view state as JSON, the device
 * category, and the UI mode manager it is read from.
 */
package ha;

public final class b {
    /** The category of a television. */
    public static final ba.i_2 a = ba.i_2.CTV;
}
