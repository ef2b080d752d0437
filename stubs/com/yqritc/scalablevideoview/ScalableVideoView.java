package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import geometry.ScaleMode;

/**
 * Stand-in for the ScalableVideoView library, which no registry serves: a TextureView that plays
 * its MediaPlayer {@link #a} on its surface and scales the picture to the view.
 */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    public MediaPlayer a;
    private ScaleMode scaleMode = ScaleMode.FIT_XY;

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSurfaceTextureListener(this);
    }

    /** Makes the player ready for a new data source: a new one, or the old one reset. */
    public void a() {
        if (a == null) {
            a = new MediaPlayer();
            if (isAvailable()) {
                a.setSurface(new Surface(getSurfaceTexture()));
            }
        } else {
            a.reset();
        }
    }

    public void setScalableType(ScaleMode mode) {
        scaleMode = mode;
        applyScale();
    }

    private void applyScale() {
        // FIT_XY: a TextureView already stretches its content to the view's bounds.
        setTransform(new Matrix());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (a != null) {
            a.setSurface(new Surface(surface));
        }
        applyScale();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        applyScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (a != null) {
            a.release();
            a = null;
        }
    }
}
