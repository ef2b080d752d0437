package com.bralerix.utils.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.Locale;

/**
 * Facts about the device and the app's setting values that many places read: screen size,
 * country, network, emoji support, and the advertising id once fetched.
 */
public final class AppConstants {

    public static final String TAG = "AppConstants";

    /** The advertising id, once read (GaIdManager fills it). */
    public static String gaId;
    /** The advertising id as last stored. */
    public static String gaIdSnapshot;

    /** Measures whether the system font has a glyph. */
    public static final Paint glyphPaint = new Paint();

    private AppConstants() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Dialogs take 85% of the screen width. */
    public static int getDialogWidth(Activity activity) {
        return (int) (getScreenWidth(activity) * 0.85f);
    }

    /** Dialogs are as tall as their content. */
    public static int getDialogHeight(Activity activity) {
        return -2;
    }

    /** The device's country, lower case (e.g. "gb"). */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
    }

    /** The region the keyboard's languages are suggested for: the device's country. */
    public static String getRegionConfig() {
        return getCountryCode();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Whether more sticker pages can be loaded (they come over the network). */
    public static boolean isSupported(Context context) {
        return isNetworkAvailable(context);
    }

    /** Whether key sounds can play (the device has audio). */
    public static boolean isSoundSupported(Context context) {
        return context != null && context.getSystemService(Context.AUDIO_SERVICE) instanceof AudioManager;
    }

    /** Whether the app may show notifications. */
    public static boolean isPushAllowed(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The system draws Emoji 5.0 (Android 8.0 and later). */
    public static boolean supportsEmojiEight() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** The system emoji are good enough to be the default (Android 7.0 and later). */
    public static boolean prefersSystemEmoji() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Only the system emoji can be drawn (Android 10 and later). */
    public static boolean forcesSystemEmoji() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device and system build, for the about page's device info. */
    public static String getBuildInfo() {
        return "Device = " + Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid = " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
