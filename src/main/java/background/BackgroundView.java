/*
 * Keyboard background layer that owns a theme image view and can add a camera preview, a video
 * player or a parallax view above it. It serves as its own LifecycleOwner, moved to CREATED by
 * onCreate and to DESTROYED by onDestroy, so that CameraX can bind to it. onCreate reloads the
 * theme's video URI and background drawable, removes any extra views and sets the image.
 * refreshBackground reuses a cached blurred copy or hands a BlurTask to the shared executor. That
 * task then posts the result back to the view thread.
 */
package background;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.tracking.KeyboardPrefs;

import app.sticker2.SwitchRunnable;

import app.keyboard.ui.KeyboardUtils;

import app.analytics2.ThemeManager;

import parallax.render.ParallaxView;

import app.misc.AsyncTaskExecutor;

import geometry.ScaleMode;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.kk.parallax3d.gl.view.ParallaxSurfaceView;
import com.bralerix.widget.VideoPlayer;
import com.yqritc.scalablevideoview.ScalableVideoView;

import base.BaseItem;

import java.util.concurrent.ThreadPoolExecutor;

public class BackgroundView extends BaseItem implements LifecycleOwner {

    /**
     * Shared pool that runs BlurTask off the main thread.
     */
    public final ThreadPoolExecutor executor = AsyncTaskExecutor.executor;

    public Drawable backgroundDrawable;

    /**
     * Cache of the blurred background; resetBackgroundHeight clears it so that the next refresh
     * blurs again at the new size.
     */
    public BitmapDrawable blurredDrawable;

    public Uri videoUri;

    public VideoPlayer videoPlayer;

    public PreviewView previewView;

    public CameraSelector cameraSelector;

    public Preview cameraPreview;

    public ParallaxSurfaceView parallaxView;

    public ParallaxView cameraBinding;

    /**
     * One listener serves every video start; it makes playback loop and starts it once the player
     * is prepared.
     */
    public final LoopPreparedListener loopListener = new LoopPreparedListener();

    /**
     * Driven only by onCreate and onDestroy here, and showCamera binds the camera only while it
     * reports CREATED.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public final void onCreate(Object param) {
        // The lifecycle is marked CREATED first, so a later showCamera call is able to bind the
        // camera.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        //prepare data
        videoUri = ThemeManager.Holder.INSTANCE.currentTheme.getPreviewUri();
        backgroundDrawable = ThemeManager.Holder.INSTANCE.getDrawable("keyboardBackground");

        //clean anything
        if (videoPlayer != null) {
            ((ViewGroup) itemView).removeView(videoPlayer);
            videoPlayer = null;
        }
        if (previewView != null) {
            ((ViewGroup) itemView).removeView(previewView);
            previewView = null;
        }
        if (parallaxView != null) {
            ((ViewGroup) itemView).removeView(parallaxView);
            parallaxView = null;
        }

        // The theme drawable is set as the image view's background, not as its image, so
        // CENTER_CROP does not apply to it.
        this.getBackgroundView().setBackground(backgroundDrawable);
    }

    @Override
    public final void onDestroy() {
        // Moving to DESTROYED lets CameraX release any use case bound to this owner.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);

        cameraSelector = null;
        cameraPreview = null;
        // The parallax binding is released before the reference is dropped.
        if (cameraBinding != null) {
            cameraBinding.release();
            cameraBinding = null;
        }

        if (parallaxView != null) {

            ((ViewGroup) itemView).removeView(parallaxView);
            parallaxView = null;
        }

    }

    /**
     * Looks up the image view by id under holder.view and creates it on first use. Its height is
     * keyboard height plus suggestion strip height plus extraOffset, e.g. 700 + 120 + 0 = 820 px.
     * It is aligned to the parent's bottom.
     */
    public final ImageView getBackgroundView() {
        View contentView = holder.view;
        ImageView imageView = contentView.findViewById(R.id.keyboard_bg_imageview);
        if (imageView == null) {
            Resources resources = itemView.getContext().getResources();
            int stripHeight = resources.getDimensionPixelSize(R.dimen.suggestions_strip_height);
            int backgroundHeight = KeyboardPrefs.getKeyboardHeight(KeyboardUtils.getContext()) + stripHeight + KeyboardUtils.extraOffset;

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, backgroundHeight);
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageView = new ImageView(itemView.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(imageParams);
            imageView.setId(R.id.keyboard_bg_imageview);

            // Index 0 puts the image behind every other child. If the content view is not a
            // ViewGroup, nothing is attached and every call builds a new view.
            if (contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).addView(imageView, 0);
            }
        }

        return imageView;
    }

    public final void showCamera() {

        // The camera replaces the video and parallax layers, so only one extra layer is shown at a
        // time.
        if (videoPlayer != null) {
            ((ViewGroup) itemView).removeView(videoPlayer);
            videoPlayer = null;
        }

        if (parallaxView != null) {
            ((ViewGroup) itemView).removeView(parallaxView);
            parallaxView = null;
        }


        if (previewView == null) {
            previewView = new PreviewView(itemView.getContext());
            // FILL_START fills the view and anchors the preview to the top-left, cropping the
            // overflow.
            previewView.setScaleType(PreviewView.ScaleType.FILL_START);

            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ViewGroup parent = (ViewGroup) itemView;
            // If the background view is not a direct child of itemView, indexOfChild gives -1 and
            // the preview is inserted at index 0.
            int index = parent.indexOfChild(getBackgroundView());
            // index + 1 stacks the preview directly above the background image.
            parent.addView(previewView, index + 1, params);

            // A SwitchRunnable with this view and 10 is posted to the preview's queue, so it runs
            // after the preview is attached.
            previewView.post(new SwitchRunnable(this, 10));
        } else {
            // On later calls, if a selector and a preview use case were created earlier, they are
            // bound again when not already bound.
            if (cameraSelector != null && cameraPreview != null) {
                if (lifecycleRegistry.getCurrentState() == Lifecycle.State.CREATED) {
                    try {
                        // get() blocks until the provider future completes; any failure here is
                        // caught and printed.
                        ProcessCameraProvider cameraProvider = ProcessCameraProvider.getInstance(itemView.getContext()).get();
                        if (!cameraProvider.isBound(cameraPreview)) {
                            cameraProvider.bindToLifecycle(this, cameraSelector, cameraPreview);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

    /**
     * Loads videoUri into the player and prepares it asynchronously; playback starts from
     * loopListener once preparation finishes. Any exception is caught and ignored.
     */
    public final void startVideo() {
        try {
            ScalableVideoView player = videoPlayer;
            player.a();
            player.a.setDataSource(itemView.getContext(), videoUri);

            // FIT_XY stretches the video to the view's width and height without keeping its aspect
            // ratio.
            videoPlayer.setScalableType(ScaleMode.FIT_XY);
            player.a.setOnPreparedListener(loopListener);
            player.a.prepareAsync();


        } catch (Exception e) {
        }
    }

    /**
     * Recomputes the image height with the same formula as getBackgroundView. The cast holds for
     * an image created there, which is given RelativeLayout params.
     */
    public final void resetBackgroundHeight() {

        ImageView bgView = getBackgroundView();

        Resources resources = itemView.getContext().getResources();
        int stripHeight = resources.getDimensionPixelSize(R.dimen.suggestions_strip_height);
        int backgroundHeight = KeyboardPrefs.getKeyboardHeight(KeyboardUtils.getContext()) + stripHeight + KeyboardUtils.extraOffset;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
        params.height = backgroundHeight;
        bgView.setLayoutParams(params);

        //reset cached
        blurredDrawable = null;

    }

    /**
     * The height is fixed first, so any new blur is made for the current size.
     */
    public final void refreshBackground() {

        ImageView bgView = getBackgroundView();
        if (bgView.getHeight() != itemView.getHeight()) {
            resetBackgroundHeight();
        }

        // A cached blur is applied at once; otherwise BlurTask builds one on the executor and
        // posts it when done.
        if (this.blurredDrawable != null) {
            bgView.setBackground(this.blurredDrawable);
        } else {
            executor.execute(new BlurTask(this));
        }

    }


    @NonNull
    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
