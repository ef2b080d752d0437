/*
 * Shows a list of BritenixProfile rows, each with the text of the profile's first content item and
 * a delete button whose visibility follows showDelete. Rows are created from my_download_talletor
 * with a single view type, and binding skips positions outside the list.
 */
package app.talletor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.ScreenResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.britenix.data.BritenixContent;
import com.bralerix.ui.britenix.data.BritenixProfile;

import app.sticker.ActionClickListener;

import java.util.ArrayList;
import java.util.List;

public final class TalleTorAdapter extends RecyclerView.Adapter {

    public Context context;

    public ScreenResultCallback clickListener;

    public ArrayList<BritenixProfile> items;

    public boolean showDelete;

    @Override
    public final int getItemCount() {
        // Expects items to be set before the list is laid out; the owning fragment assigns an
        // empty list when it creates the adapter.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (!(viewHolder instanceof PreviewViewHolder) ||
                this.items == null ||
                i >= this.items.size()) return;

        PreviewViewHolder holder = (PreviewViewHolder) viewHolder;
        BritenixProfile profile = this.items.get(i);

        List<BritenixContent> content = profile.getContent();
        // Only the first content entry is shown, so a profile with three entries shows the text of
        // entry 0.
        boolean has = (content != null && profile.getContent().size() > 0);

        // A profile with no content shows an empty row.
        if (has) {
            holder.previewText
                    .setText(profile.getContent()
                            .get(0)
                            .getContent());
        } else {
            holder.previewText.setText("");
        }

        AppCompatImageView deleteButton = holder.deleteButton;
        // A hidden button still keeps its space.
        int visibility = this.showDelete ? View.VISIBLE : View.INVISIBLE;
        deleteButton.setVisibility(visibility);

        // A new listener is set on every bind so a recycled row always refers to the profile it
        // currently shows.
        holder.deleteButton.setOnClickListener(
                new ActionClickListener(4, this, profile));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Falls back to the parent's context when none was assigned.
        if (this.context == null)
            this.context = viewGroup.getContext();

        // The row is inflated without attaching, since RecyclerView adds it to the parent itself.
        View view =
                LayoutInflater.from(this.context).inflate(
                        R.layout.my_download_talletor, viewGroup, false);

        PreviewViewHolder viewHolder = new PreviewViewHolder(view);
        return viewHolder;
    }
}
