/*
 * Builds a DualSurfaceProcessor from three untyped arguments: the first is cast to DynamicRange
 * and the other two to CompositionSettings, so a wrong type throws ClassCastException.
 */
package androidx.camera.core.processing.concurrent;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.CompositionSettings;

import kotlin.jvm.functions.Function3;

public final class DualSurfaceProcessorFactory implements Function3 {
    @Override
    public final Object invoke(Object dynamicRange, Object primaryLayout, Object secondaryLayout) {
        return new DualSurfaceProcessor((DynamicRange) dynamicRange, (CompositionSettings) primaryLayout, (CompositionSettings) secondaryLayout);
    }
}
