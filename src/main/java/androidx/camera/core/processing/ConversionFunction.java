package androidx.camera.core.processing;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;
import androidx.camera.video.internal.encoder.VideoEncoderConfig;
import androidx.camera.video.internal.encoder.VideoEncoderInfoImpl;

/**
 * Function whose conversion is chosen by the mode.
 */
public final class ConversionFunction implements Function {
    public final int mode;

    public ConversionFunction(int i) {
        this.mode = i;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // 0 builds a processor for the dynamic range, 1 reads encoder info from a config, anything
        // else maps a stored time to itself, or to 0 when none is stored.
        int i = this.mode;
        if (i == 0) {
            return new DefaultSurfaceProcessor((DynamicRange) obj);
        }
        if (i != 1) {
            Long value = (Long) obj;
            return value != null ? value : 0L;
        }
        return VideoEncoderInfoImpl.FINDER.find(((VideoEncoderConfig) obj).getMimeType());
    }
}
