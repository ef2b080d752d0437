/*
 * Binds a RecyclerView of font entries, each showing its preview text, an apply button and a
 * delete icon. Every bind compares the row with the formatter's applied resource to pick the
 * button's background and label, and reads deleteMode to swap the button for the delete icon.
 * Fresh click listeners are attached on each bind and handed the adapter itself. They read its
 * context and fragment, edit resources directly and then call notifyDataSetChanged.
 */
package app.lanberen;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.privolio.ZalleRioManagerFragment;
import app.privolio.ScoreFunction;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.utils.app.DensityUtils;

import zallerio.ui.handlers.ZalleRioFormatter;
import emoticon.viewholder.ZalleRioViewHolder;

import java.util.ArrayList;

public final class ZalleRioAdapter2 extends RecyclerView.Adapter {

    /**
     * Backing list for getItemCount and binding; the remove listener mutates it in place before
     * notifying the adapter.
     */
    public final ArrayList<ZalleRioResouce> resources = new ArrayList();

    public final String applyTitle;
    public final String appliedTitle;
    /**
     * One width shared by every action button, wide enough for the longer of the two titles so the
     * button keeps its size between apply and applied.
     */
    public final int buttonWidth;

    public final ScoreFunction callback;
    public boolean deleteMode;
    public ZalleRioManagerFragment fragment;
    /**
     * Starts as the constructor's activity; onCreateViewHolder falls back to the parent's context
     * only when it is null.
     */
    public Context context;

    public ZalleRioAdapter2(FragmentActivity activity, ScoreFunction scoreFunction) {

        this.callback = scoreFunction;
        context = activity;
        this.applyTitle = activity.getResources().getString(R.string.action_apply_title);
        this.appliedTitle = activity.getResources().getString(R.string.action_applied_title);

        Paint paint = new Paint();

        // Text size is 14 sp rounded to whole pixels: a scaledDensity of 2.0 gives 28.5, truncated
        // to 28.
        float fontSize = (int) (activity.getResources().getDisplayMetrics().scaledDensity *
                14.0F + 0.5F);

        paint.setTextSize(fontSize);
        int applyWidth = (int) paint.measureText(this.applyTitle);
        int max = Math.max((int) paint.measureText(this.appliedTitle), applyWidth);
        // Example: titles measuring 90 and 120 px give 120 plus whatever pixel value DensityUtils
        // returns for 25 dp.
        this.buttonWidth = DensityUtils.dpToPx(activity, 25.0F) + max;

    }

    @Override
    public final int getItemCount() {
        return this.resources.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ZalleRioViewHolder) {
            ArrayList<ZalleRioResouce> items = this.resources;

            if (items == null || position > items.size()) {
                return;
            } else {
                ZalleRioViewHolder viewHolder = (ZalleRioViewHolder) holder;

                ZalleRioResouce resouce = items.get(position);
                viewHolder.preview.setText(resouce.getPreview());

                ZalleRioResouce appliedResource = ZalleRioFormatter.getInstance().getAppliedResource();

                AppCompatTextView button = viewHolder.actionButton;

                // Uses the applied resource as read at bind time; rows restyle only after the next
                // notifyDataSetChanged.
                if (appliedResource != null && appliedResource.equals(resouce)) {

                    button.setBackgroundDrawable(this.context.getResources()
                            .getDrawable(R.drawable.sticker2_store_added_btn_bg));
                    button.setText(this.appliedTitle);
                } else {
                    button.setBackgroundDrawable(this.context.getResources()
                            .getDrawable(R.drawable.sticker2_store_add_btn_bg));
                    button.setText(this.applyTitle);
                }

                button.setWidth(this.buttonWidth);

                boolean isDefault = "Default".equals(resouce.getPreview());
                AppCompatImageView deleteIcon = viewHolder.deleteIcon;

                // The row whose preview is the literal Default never shows its delete icon;
                // INVISIBLE keeps its layout space.
                if (isDefault) {
                    if (deleteMode) {
                        button.setVisibility(View.GONE);
                    } else {
                        button.setVisibility(View.VISIBLE);
                    }
                    deleteIcon.setVisibility(View.INVISIBLE);
                } else {
                    if (deleteMode) {
                        button.setVisibility(View.GONE);
                        deleteIcon.setVisibility(View.VISIBLE);
                        deleteIcon.setImageResource(R.drawable.menu_mine_delete);
                    } else {
                        button.setVisibility(View.VISIBLE);
                        deleteIcon.setVisibility(View.INVISIBLE);
                    }
                }

                // Listeners are rebuilt on each bind so they capture the current row and the
                // applied resource read just above.
                button.setOnClickListener(new FontActionClickListener(this, resouce));
                deleteIcon.setOnClickListener(new RemoveFontClickListener(this, appliedResource, resouce));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        Context context = this.context;

        if (context == null) {
            this.context = group.getContext();
        }

        View view = LayoutInflater.from(this.context).inflate(R.layout.sticker_download_zallerio, group, false);
        return new ZalleRioViewHolder(view);
    }
}
