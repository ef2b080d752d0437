/*
 * Bundles an item, its position and an animation flag with a weak reference to its view, so the
 * binding does not keep that view alive and get may return null.
 */
package app.emoji;

import android.view.View;

import java.lang.ref.WeakReference;

public final class SyneZoBinding {
    public final boolean isAnimated;
    public final FunSettingItem item;
    public final int position;
    public final WeakReference<View> viewRef;

    public SyneZoBinding(FunSettingItem item, int position, View view, boolean animated) {
        this.item = item;
        this.position = position;
        viewRef = new WeakReference<>(view);
        this.isAnimated = animated;
    }
}
