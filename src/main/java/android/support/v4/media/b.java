/*
 * Bundles several unrelated callback implementations into one class, and the integer given to the
 * constructor picks the branch taken in d, fromBundle_2 and getInterpolation. The other callbacks
 * (the scale animation, accept, the component factory, the vibration trigger and the
 * SDK-initialized handler) behave the same for every instance. The static helpers need no
 * instance: most append values to a caller's StringBuilder or fill a caller's map, then return,
 * log or store the result.
 */
package android.support.v4.media;

import components.ComponentContainer;
import components.ComponentFactory;
import app.impulse.ImpulseSource;

import ad.manager.AdManager;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.d.g;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.h;
import com.applovin.exoplayer2.x_2;
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.internal.ads.zzgot;
import com.google.android.material.internal.j_2;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.gson.internal.i_2;
import com.mbridge.msdk.foundation.tools.z_2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class b
        implements Interpolator, ComponentFactory, AppLovinSdk.SdkInitializationListener, g_2.a_2, h, com.facebook.internal.d.a_2, j_2.a_2,
        i_2 {
    /**
     * Fixed at construction, so an instance always takes the same branch; a value that no case
     * matches falls to that method's default.
     */
    public final int a;

    public b(int index) {
        this.a = index;
    }

    /**
     * Copies the animator's current value to both axes so the view scales evenly; the cast
     * requires a Float-valued animator, and an int-valued one throws ClassCastException.
     */
    @Override
    public final void a(ValueAnimator animator, View view) {
        Object valObj = animator.getAnimatedValue();
        Float valFloat = (Float) valObj;
        view.setScaleX(valFloat.floatValue());
        view.setScaleY(valFloat.floatValue());
    }

    /**
     * The cast throws ClassCastException when o is not a g.a_2.
     */
    @Override
    public final void accept(Object o) {
        ((g.a_2) o).hG();
    }

    @Override
    public final Object createComponent(ComponentContainer container) {
        return ExecutorsRegistrar.c.get();
    }

    /**
     * Only 26 yields a ConcurrentHashMap; any other value yields an insertion-ordered
     * LinkedHashSet. Each call creates a new object, so callers never share one.
     */
    @Override
    public final Object d() {
        switch (this.a) {
            case 26:
                return new ConcurrentHashMap();
            default:
                return new LinkedHashSet();
        }

    }

    @Override
    public final void f(boolean keyboardVibration) {
        // False does nothing; true sets the pending flag before fire() is called.
        if (keyboardVibration) {
            ImpulseSource.pending.set(true);

            ImpulseSource.fire();
        }
    }

    /**
     * Values 14 and 15 pass the Bundle to their own static method; any other value passes it to
     * x_2.b.
     */
    @Override
    public final g_2 fromBundle_2(Bundle bundle) {
        switch (this.a) {
            case 14:
                return an_2.a_2.a(bundle);
            case 15:
                return ba_2.a_2.a(bundle);
            default:
                return x_2.b(bundle);
        }
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.a) {
            // 6 uses Transition's spline curve (standard easing). Every other value uses its ease-in
            // curve (its type 1).
            case 6:
                return Transition.getInterpolator(-1, "standard").getInterpolation(f);
            default:
                return Transition.getInterpolator(1, null).getInterpolation(f);
        }
    }

    /**
     * The initialized flag is set before notifySdkInitialized, so it is already true when the
     * notification is sent; logging happens only in debug mode.
     */
    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        if (AdManager.INSTANCE.getDebugEnabled())
            Log.d("AdPack:", " AdManager:  initApplovinSdk: Initialized , configuration: " + configuration);
        AdManager.INSTANCE.getApplovinInitialized().set(true);
        AdManager.INSTANCE.notifySdkInitialized();
    }

    /**
     * Math.sin takes the first argument in radians, e.g. b(π/2, 3, 1) = 1·3 + 1 = 4.
     */
    public static double b(double amplitude, double value, double base) {
        return Math.sin(amplitude) * value + base;
    }

    /**
     * Integer arithmetic from left to right: the product comes before the division, so e(3, 5, 2,
     * 1) = 15/2 + 1 = 7 + 1 = 8. A zero divisor throws ArithmeticException.
     */
    public static int e(int offset, int multiplier, int divisor, int base) {
        return offset * multiplier / divisor + base;
    }

    /**
     * The number follows the prefix: g(7, "id") gives "id7".
     */
    public static String g(int val, String prefix) {
        return new StringBuilder(prefix).append(val).toString();
    }

    public static String h(RecyclerView view, StringBuilder builder) {
        // The caller's builder is changed in place, and its full text is returned.
        // exceptionLabel is package-private in RecyclerView, so it is reached by reflection.
        try {
            Method exceptionLabel = RecyclerView.class.getDeclaredMethod("exceptionLabel");
            exceptionLabel.setAccessible(true);
            builder.append((String) exceptionLabel.invoke(view));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /**
     * Like j and k, this changes the caller's builder and returns all of its text, not only the
     * appended part: a builder holding "x=" with 4 and ';' returns "x=4;".
     */
    public static String i(StringBuilder builder, int value, char symbol) {
        builder.append(value);
        builder.append(symbol);
        return builder.toString();
    }

    public static String j(StringBuilder builder, String str, char symbol) {
        builder.append(str);
        builder.append(symbol);
        return builder.toString();
    }

    /**
     * The boolean is written as "true" or "false", before str.
     */
    public static String k(StringBuilder builder, boolean flag, String str) {
        builder.append(flag);
        builder.append(str);
        return builder.toString();
    }

    /**
     * Appends in the order text, text2, newline, number, return_, e.g. l(3, "a", "b", "\n", ")")
     * holds "ab\n3)"; the builder is returned so more can be appended.
     */
    public static StringBuilder l(int outputNumber, String text, String text2, String newline, String return_) {
        return new StringBuilder(text).append(text2).append(newline).append(outputNumber).append(return_);
    }

    /**
     * Color.rgb packs the three components into one opaque ARGB int, which replaces any earlier
     * entry under name.
     */
    public static void m(int rgb_1, int rgb_2, int rgb_3, HashMap colors, String name) {
        colors.put(name, Color.rgb(rgb_1, rgb_2, rgb_3));
    }

    /**
     * Covers the range from begin up to, but not including, end; the last argument is passed as
     * the span flags.
     */
    public static void n(int style, SpannableStringBuilder builder, int begin, int end, int InputServiceDepths) {
        builder.setSpan(new StyleSpan(style), begin, end, InputServiceDepths);
    }

    /**
     * key_1 is written first, so when both keys are equal the map keeps value_2.
     */
    public static void o(int value_1, HashMap map, String key_1, int value_2, String key_2) {
        map.put(key_1, value_1);
        map.put(key_2, value_2);
    }

    /**
     * The tag goes first and the message is text followed by fileName.
     */
    public static void p(String text, String fileName, String tag) {
        z_2.a(tag, new StringBuilder(text).append(fileName).toString());
    }

    /**
     * Here fileName is the first argument to z_2.d, and the message is text followed by th's
     * string form.
     */
    public static void q(String text, String fileName, Throwable th) {
        z_2.d(fileName, new StringBuilder(text).append(th).toString());
    }

    /**
     * The text is appended before logging, so the adapter logs the builder's full contents and the
     * caller's builder keeps the added text.
     */
    public static void r(StringBuilder builder, String text, GoogleAdManagerMediationAdapter adapter) {
        builder.append(text);
        adapter.log(builder.toString());
    }

    /**
     * Same pattern as r, but the result goes to Log.w under tag.
     */
    public static void s(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Log.w(tag, builder.toString());
    }

    /**
     * The other three arguments are added to zzgot.zzA(trailer) with plain int addition.
     */
    public static int t(int trailer, int recordCount, int id, int version) {
        return zzgot.zzA(trailer) + recordCount + id + version;
    }
}
