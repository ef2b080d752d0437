/*
 * Holds mutable per-send state, with every field starting false or zero.
 */
package app.agent2;

public class SendParams {
    public boolean pending = false;
    public int retryCount = 0;
    public boolean flag = false;
    public int encodeType = 0;
}
