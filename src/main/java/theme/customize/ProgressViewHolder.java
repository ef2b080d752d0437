/*
 * Holds the views of a preview item that can show download progress or a retry state. The
 * constructor looks nothing up, so every field stays null until code outside the holder assigns
 * it.
 */
package theme.customize;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.BaseViewHolder;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.bralerix.widget.RatioImageView;

public final class ProgressViewHolder extends BaseViewHolder {

    public RatioImageView previewImage;
    public CircularProgressBar progressBar;

    public View retryLayout;

    public View progressLayout;

    public AppCompatImageView image;
    public View selectedView;

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }
}
