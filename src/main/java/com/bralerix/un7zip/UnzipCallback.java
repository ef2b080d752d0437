package com.bralerix.un7zip;

/**
 * Told how a 7z extraction ended; {@link Z7Extractor#extractFile}'s return code says the same.
 */
public abstract class UnzipCallback {

    public abstract void onSucceed();

    public abstract void onError(int code, String message);
}
