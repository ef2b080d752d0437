/*
 * Exposes one native layout's views for binding. Icon and media may be null; getRoot is what the
 * adapter attaches to the parent.
 */
package ads4

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

interface NativeAdViewHolder {
    fun getNativeAdView(): NativeAdView
    fun getBodyView(): AppCompatTextView
    fun getIconView(): AppCompatImageView?
    fun getHeadlineView(): AppCompatTextView
    fun getCallToActionView(): AppCompatTextView
    fun getMediaView(): MediaView?
    fun getRoot(): NativeAdView
}
