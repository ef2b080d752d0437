/*
 * RecyclerView holder for a category item: it looks up the content frame, cover image, text and
 * container views once at construction so binding code can reuse them.
 */
package ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.utils.app.DensityUtils;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_NONE = 0;
    /**
     * Field initializers run right after super(itemView), so itemView is already set here; 4 dp
     * converted to pixels for this device.
     */
    public final int spacing = DensityUtils.dp2px(itemView.getContext(), 4.0F);
    public final FrameLayout categoryContent;
    public final ImageView cover;
    public final TextView contentText;
    public final View container;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        DensityUtils.dp2px(itemView.getContext(), 12.0F);
        DensityUtils.dp2px(itemView.getContext(), 8.0F);
        ContextCompat.getColor(itemView.getContext(), R.color.white);
        categoryContent = itemView.findViewById(R.id.fl_category_content);
        cover = itemView.findViewById(R.id.cover);
        // The text view id comes from the AppLovin SDK's resource class rather than the app's own.
        contentText = itemView.findViewById(com.applovin.sdk.R.id.content);
        container = itemView.findViewById(R.id.container);
    }

}
