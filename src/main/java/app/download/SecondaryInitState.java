package app.download;

/**
 * Whether the secondary one-time set-up that AppEventHandler(Context) runs has been done in this process;
 * {@link #instance} is made at first use.
 */
public final class SecondaryInitState {
    public static SecondaryInitState instance;

    public boolean initialized;
}
