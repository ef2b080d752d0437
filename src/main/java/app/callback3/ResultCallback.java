/*
 * Callback contract that delivers an integer result code together with a text message.
 */
package app.callback3;

public interface ResultCallback {
    void onResult(int resultCode, String message);
}
