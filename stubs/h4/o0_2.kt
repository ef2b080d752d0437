/*
 * Stand-in for h4.o0_2, the media item under its short name: its builder a_2 takes the uri (b) and
 * builds (a) an ExoPlayer 2.19.1 MediaItem. Written from its callers.
 */
package h4

import android.net.Uri
import com.google.android.exoplayer2.MediaItem

class o0_2 {
    class a_2 {
        @JvmField
        var b: Uri? = null

        fun a(): MediaItem = MediaItem.Builder().setUri(b).build()
    }
}
