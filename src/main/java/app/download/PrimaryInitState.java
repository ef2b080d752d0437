package app.download;

/**
 * Whether the primary one-time set-up that AppEventHandler(Context) runs has been done in this process;
 * {@link #instance} is made at first use.
 */
public final class PrimaryInitState {
    public static PrimaryInitState instance;

    public boolean initialized;
}
