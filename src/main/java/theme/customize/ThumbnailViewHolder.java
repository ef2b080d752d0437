/*
 * Holds a thumbnail image and an overlay image. The constructor assigns neither, so both stay null
 * until set from outside.
 */
package theme.customize;

import android.view.View;
import android.widget.ImageView;

import app.common.BaseViewHolder;

public final class ThumbnailViewHolder extends BaseViewHolder {

    public ImageView thumbnail;
    public ImageView overlay;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
    }
}
