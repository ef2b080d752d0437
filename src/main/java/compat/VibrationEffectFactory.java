package compat;

import android.os.VibrationEffect;

import androidx.annotation.RequiresApi;

/** Builds vibration effects (API 26+). */
@RequiresApi(26)
public final class VibrationEffectFactory {
    private VibrationEffectFactory() {
    }

    /** A single vibration of {@code milliseconds} at the device's default strength. */
    public static VibrationEffect createOneShot(long milliseconds) {
        return VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
