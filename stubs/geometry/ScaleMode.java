package geometry;

/** Stand-in for the ScalableVideoView library's scale types (not served): how a video fills its view. */
public enum ScaleMode {
    /** Stretches the video to the view's width and height. */
    FIT_XY
}
