package imageload

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Glide options for the sound detail pictures.
 */
class ImageLoadOptions {
    /** Centre-cropped to the view, with the downloaded picture cached on disk. */
    fun withDefaults(): RequestOptions = RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
}
