/*
 * Shows a grid of keyboard button styles and applies the one the user picks to the theme being
 * edited. Rows come from the items list, and onBindViewHolder draws each one from its status, id
 * and colours. onCreateViewHolder points each holder's task and status fields at this adapter.
 * Status reports go to onStatusChanged: it records the pending item, copies a finished item's
 * button info into the list, and calls applyButton when that item is the pending one. applyButton
 * pushes the chosen style, border opacity and divider colour to the activity, then marks the item
 * selected and redraws the whole list.
 */
package tortaren.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ContextHolder;
import app.tortaren.bind.ButtonManager;
import app.tortaren.sound.ButtonStyleFragment;
import theme.customize.ButtonViewHolder;
import theme.customize.ImageLoadListener;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.quaberia.diy.theme.res.button.model.ButtonInfo;
import com.bralerix.model.CustomTheme2;
import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.tortaren.model.ButtonItem;

import java.util.ArrayList;

public final class ButtonItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ButtonViewHolder.ItemCallback {

    public final Object lock = new Object();
    public final ArrayList<ButtonItem> items;
    public final ButtonStyleFragment host;
    /**
     * Item whose row gets the selected-circle view in onBindViewHolder, matched by id; only
     * applyButton sets it.
     */
    public ButtonItem selectedItem;
    /**
     * Item whose status 1 report triggers applyButton; status 0 reports and applyButton set it,
     * and it is compared by id, not by reference.
     */
    public ButtonItem pendingItem;
    public ButtonViewHolder boundHolder;

    @Override
    public void onStatusChanged(int status, ButtonItem item) {
        // Status values other than 0, 1 and 2 have no effect. Each handled case refreshes only the
        // row at item.getPosition(), so that value must match the item's index in items.
        switch (status) {
            case 0: {
                // Remembering the item lets the later status 1 report for the same id apply it
                // automatically. A newer status 0 for another item replaces it, so only the most
                // recent request gets applied.
                pendingItem = item;
                item.setDownloadFail(false);
                notifyItemChanged(item.getPosition());
                break;
            }
            case 1: {
                // Matches by id rather than by reference, since the reported item may be a
                // different object from the one in the list; only the first match is updated.
                for (ButtonItem i : items) {
                    if (i.getId().equals(item.getId())) {
                        i.setButtonInfo(item.getButtonInfo());
                        break;
                    }
                }
                notifyItemChanged(item.getPosition());
                // Example: status 0 for A, then status 1 for A, applies A. If status 0 for B
                // arrived in between, A's status 1 only refreshes A's row.
                if (pendingItem != null && item.getId().equals(pendingItem.getId())) {
                    applyButton(item);
                }
                break;
            }
            case 2: {
                // Status 0 clears this flag again, so a retry starts from a clean state.
                item.setDownloadFail(true);
                Toast.makeText(ContextHolder.getInstance().getContext(), "Poor network conditions", Toast.LENGTH_SHORT).show();
                notifyItemChanged(item.getPosition());
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = android.support.v4.media.a_2.j(parent, R.layout.view_custom_theme_button_item, parent, false);
        ButtonStyleFragment fragment = host;
        ButtonViewHolder holder = new ButtonViewHolder(itemView);
        // Every holder gets this same adapter in all three slots, so calls from any holder land on
        // shared adapter state such as pendingItem rather than on per-row state.
        holder.installTask = this;
        holder.downloadTask = this;
        holder.container = itemView.findViewById(R.id.view_custom_theme_button_item_button_layout);
        holder.actionButton = itemView.findViewById(R.id.view_custom_theme_button_item_button);
        holder.actionButton.setOnClickListener(holder);
        holder.progressContainer = itemView.findViewById(R.id.view_custom_theme_button_item_selected_circle);
        holder.progressContainer.setOnClickListener(holder);
        // The field named thumbnail holds the progress-layout view; bind shows it only for status
        // 1.
        holder.thumbnail = itemView.findViewById(R.id.view_custom_theme_button_item_progress_layout);
        holder.retryLayout = itemView.findViewById(R.id.view_custom_theme_button_item_retry_layout);
        holder.retryLayout.setOnClickListener(holder);
        holder.fragment = fragment;
        holder.statusTarget = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ButtonViewHolder) {
            ButtonItem item = items.get(position);
            // Selection is matched by id, so a rebuilt list made of new objects keeps its
            // selection.
            final boolean selected = selectedItem != null && item.getId().equals(selectedItem.getId());
            ButtonViewHolder btnHolder = (ButtonViewHolder) holder;
            btnHolder.item = item;
            // Status is refreshed before the visibility decisions below, which all read
            // getStatus().
            item.updateStatus();
            // Hidden by default. Only the flat and normal branches show it again; the
            // image-loading branch leaves it hidden here.
            btnHolder.container.setVisibility(View.INVISIBLE);
            // Placeholder rows hide every child and return before colour parsing and the task
            // takeover, so they need no icon or background colour.
            if ("placeholder_id".equals(item.getId())) {
                btnHolder.progressContainer.setVisibility(View.GONE);
                btnHolder.thumbnail.setVisibility(View.GONE);
                btnHolder.retryLayout.setVisibility(View.GONE);
                btnHolder.actionButton.setVisibility(View.GONE);
                return;
            }
            btnHolder.actionButton.setVisibility(View.VISIBLE);
            final Context context = btnHolder.actionButton.getContext();
            // Flat and normal styles use bundled drawables with the old-icon padding; every other
            // style loads its icon from a URI with the other padding.
            if (item.isFlat()) {
                final int padding = context.getResources().getDimensionPixelOffset(R.dimen.custom_theme_background_button_old_icon_padding);
                btnHolder.actionButton.setImageResource(R.drawable.ic_diy_key_border_flat_normal);
                btnHolder.container.setVisibility(View.VISIBLE);
                btnHolder.actionButton.setPadding(padding, padding, padding, padding);
            } else if (item.isNormal()) {
                final int padding = context.getResources().getDimensionPixelOffset(R.dimen.custom_theme_background_button_old_icon_padding);
                btnHolder.actionButton.setImageResource(R.drawable.ic_generic_key_border_normal_normal);
                btnHolder.container.setVisibility(View.VISIBLE);
                btnHolder.actionButton.setPadding(padding, padding, padding, padding);
            } else {
                final int padding = context.getResources().getDimensionPixelOffset(R.dimen.custom_theme_background_button_icon_padding);
                btnHolder.actionButton.setPadding(padding, padding, padding, padding);
                // Clears any tint left on a recycled view before the loaded icon is shown.
                btnHolder.actionButton.setColorFilter(null);
                Glide.with(context)
                        .load(Uri.parse(item.getIcon()))
                        .placeholder(R.color.neon_placeholder_color)
                        .error(R.color.neon_placeholder_color)
                        .listener(new ImageLoadListener(btnHolder))
                        .into(btnHolder.actionButton);
            }
            // Update selected status
            if (selected && item.getStatus() == 2) {
                // The selected-circle view appears only when this row is the selected item and its
                // status is 2; a selected item with status 1 shows the progress view instead.
                btnHolder.progressContainer.setVisibility(View.VISIBLE);
            } else {
                btnHolder.progressContainer.setVisibility(View.GONE);
            }
            Drawable background = btnHolder.actionButton.getBackground();
            // Color.parseColor throws IllegalArgumentException for a malformed string, so every
            // non-placeholder item needs a valid colour such as #RRGGBB.
            final int color = Color.parseColor(item.getIconBackgroundColor());
            // Only these three drawable kinds get tinted; any other background keeps its own
            // colour.
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(color);
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(color);
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(color);
            }
            if (item.getStatus() == 1) {
                btnHolder.thumbnail.setVisibility(View.VISIBLE);
            } else {
                btnHolder.thumbnail.setVisibility(View.GONE);
            }
            // Status 3 shows the retry view, whose clicks go to the holder.
            if (item.getStatus() == 3) {
                btnHolder.retryLayout.setVisibility(View.VISIBLE);
            } else {
                btnHolder.retryLayout.setVisibility(View.GONE);
            }
            // Take over a pending download callback registered by another listener
            ButtonManager buttonManager = ButtonManager.getInstance();
            // The map stays locked while it is read and written, so the swap cannot interleave
            // with other code that locks it. Ids with no registered callback stay unregistered.
            synchronized (buttonManager.tasks) {
                ButtonViewHolder.ItemCallback callback = buttonManager.tasks.get(item.getId());
                // Replaces only when a different callback exists, for example one another adapter
                // registered for the same id, so later reports for that id come here.
                if (callback != null && callback != this) {
                    buttonManager.tasks.put(item.getId(), this);
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Item may be null here, in which case ButtonInfo.getDefault() is applied. The analytics event
     * is logged before any theme change whenever the host fragment is set.
     */
    public void applyButton(ButtonItem item) {
        ButtonStyleFragment fragment = this.host;
        if (fragment != null) {
            Context context = ContextHolder.getInstance().getContext();
            item.getId();
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = com.mbridge.msdk.dycreator.baseview.a_2.createBundle("layout", "customized", "item", "apply_button_info");
            bundle.putString("operate_type", "event");
            analytics.logEvent("apply_button_info", bundle);
            ThemePagerAdapter listener = fragment.listener;
            if (listener != null) {
                CustomTheme2 theme = listener.customTheme;
                // Marks the edited theme as having unsaved changes.
                theme.isSaved = false;
                ButtonInfo buttonInfo;
                if (item != null && item.getButtonInfo() != null) {
                    buttonInfo = item.getButtonInfo();
                } else {
                    buttonInfo = ButtonInfo.getDefault();
                }
                // Style code is 0 when the info id equals the flat preset's id, 1 for the normal
                // preset's id, and 2 for any other.
                int style;
                if (ButtonInfo.getFlat().getId().equals(buttonInfo.getId())) {
                    style = 0;
                } else if (ButtonInfo.getNormal().getId().equals(buttonInfo.getId())) {
                    style = 1;
                } else {
                    style = 2;
                }
                // Opacity changes only when switching between old and new style. Applying old
                // style to a new-style theme gives 48, new style to an old-style theme gives 255,
                // and otherwise the theme's keyBorderOpacity is kept; for example, an old-style
                // theme given a new-style button gets 255.
                int opacity;
                if (buttonInfo.isOldStyle() && !theme.getButtonInfo().isOldStyle()) {
                    opacity = 48;
                } else if (!buttonInfo.isOldStyle() && theme.getButtonInfo().isOldStyle()) {
                    opacity = 255;
                } else {
                    opacity = theme.keyBorderOpacity;
                }
                int dividerColor = theme.dividerColor;
                TortaRenActivity activity = listener.activity;
                activity.applyButtonStyle(style, buttonInfo, opacity, dividerColor);
                activity.customPanel.showPanel();
            }
        }
        // These run even without a host or listener, so the selection mark still moves.
        // notifyDataSetChanged redraws every row because the previously selected row changes too.
        selectedItem = item;
        pendingItem = item;
        notifyDataSetChanged();
    }

    /**
     * Starts with an empty list; rows appear once items is filled and the adapter is notified.
     */
    public ButtonItemAdapter(ButtonStyleFragment host) {
        this.host = host;
        items = new ArrayList<>();
    }
}
