/*
 * Declares a callback that receives two string results in one call.
 */
package app.startup;

public interface StringPairCallback {
    void onResult(String first, String second);
}
