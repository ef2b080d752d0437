/*
 * Lists sticker groups for a store screen. Each row has a title, a rounded thumbnail loaded
 * through Glide, and an action icon: a check when the group's key is in lockedKeys, a plus
 * otherwise. The owning BaseStickerFragment fills the list and the lock set through the mutator
 * methods, and each change rebinds the whole list. Each holder receives the fragment on bind and
 * forwards clicks to it. A row click opens the group; an action click saves the group, first
 * clearing and persisting the group's own locked flag when it is set.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ContextHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.model.Sticker2;
import com.bralerix.utils.app.BitmapUtils;
import com.bralerix.utils.app.DensityUtils;
import com.bralerix.widget.AutoMoreRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class StickerStoreAdapter extends AutoMoreRecyclerView.LoadMoreAdapter<RecyclerView.ViewHolder> {
    /**
     * Receives row and action clicks; handed to every holder on bind.
     */
    public final BaseStickerFragment listener;
    /**
     * Rows in display order; the bind position indexes straight into this list.
     */
    public final ArrayList<Sticker2.StickerGroup> groups = new ArrayList<>();
    /**
     * Keys of groups shown with the check icon. Keys are compared with equals, so duplicate keys
     * collapse into one entry.
     */
    public final HashSet<Object> lockedKeys;
    /**
     * Monitor taken by every method that changes groups or lockedKeys.
     */
    public final Object lock = new Object();
    /**
     * Holds one row's views plus the group, locked state and listener set on bind. The holder
     * itself is the click listener for both the row and the action icon, so it acts on whatever
     * its latest bind stored.
     */
    public static final class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final AppCompatImageView actionIcon;
        public Sticker2.StickerGroup group;
        public boolean locked;
        public BaseStickerFragment listener;
        public final AppCompatTextView titleView;
        public final AppCompatImageView thumbnail;

        public StickerViewHolder(View view) {
            super(view);
            // The title and thumbnail ids come from the androidx.media R class, so
            // item_view_sticker2_store must use those ids.
            this.titleView = (AppCompatTextView) view.findViewById(androidx.media.R.id.title);
            this.thumbnail = (AppCompatImageView) view.findViewById(androidx.media.R.id.icon);
            this.actionIcon = (AppCompatImageView) view.findViewById(R.id.icon1);
        }

        @Override
        public final void onClick(View view) {
            BaseStickerFragment baseStickerFragment;
            // A row click passes the locked state along. The action icon reacts only when the row
            // is not locked, so tapping a check icon does nothing.
            if (view == this.itemView) {
                baseStickerFragment = this.listener;
                if (baseStickerFragment != null) {
                    baseStickerFragment.openContentActivity(this.group, this.locked);
                }
            } else if (view == this.actionIcon && !this.locked) {
                baseStickerFragment = this.listener;
                if (baseStickerFragment != null) {
                    Sticker2.StickerGroup stickerGroup = this.group;
                    // group.locked is the group's own flag, separate from the holder's locked
                    // state, which comes from lockedKeys.
                    if (stickerGroup.locked) {
                        // When the fragment's context is not a FragmentActivity, a flagged group
                        // is neither unlocked nor saved.
                        if (baseStickerFragment.getContext() instanceof FragmentActivity) {
                            stickerGroup.locked = false;
                            Context context = ContextHolder.getInstance().getContext();
                            if (context != null) {
                                // Persists the unlock as false under the key's string form in a
                                // private preferences file (mode 0); apply writes asynchronously.
                                // With a null app context the write is skipped, but the in-memory
                                // flag is already cleared.
                                SharedPreferences.Editor edit = context.getSharedPreferences("sticker2_store_base_shared_pref", 0).edit();
                                edit.putBoolean(String.valueOf(stickerGroup.key), false);
                                edit.apply();
                            }
                            // Rebinds the fragment's whole list so the cleared flag shows before
                            // the group is saved.
                            if (baseStickerFragment.ultimateRecyclerView.getAdapter() != null) {
                                baseStickerFragment.ultimateRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                            baseStickerFragment.saveStickerGroup(stickerGroup);
                            return;
                        }
                        return;
                    }
                    // A group without the flag is saved directly.
                    baseStickerFragment.saveStickerGroup(stickerGroup);
                }
            }
        }
    }

    public StickerStoreAdapter(@NonNull Context context, @NonNull BaseStickerFragment baseStickerFragment) {
        this.listener = baseStickerFragment;
        this.lockedKeys = new HashSet<>();
        BitmapUtils.getTintedDrawable(context, R.drawable.keyboard_sticker_default, ContextCompat.getColor(context, R.color.text_color_secondary));
    }

    @Override
    public final int getDataItemCount() {
        return this.groups.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateDataViewHolder(int i, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new StickerViewHolder(layoutInflater.inflate(R.layout.item_view_sticker2_store, viewGroup, false));
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof StickerViewHolder) {
            Sticker2.StickerGroup stickerGroup = this.groups.get(i);
            // The locked state is read from lockedKeys on each bind, so a change to the set shows
            // on the next rebind.
            boolean contains = this.lockedKeys.contains(stickerGroup.key);
            StickerViewHolder stickerViewHolder = (StickerViewHolder) viewHolder;
            stickerViewHolder.listener = this.listener;
            stickerViewHolder.group = stickerGroup;
            stickerViewHolder.locked = contains;
            String str = stickerGroup.name;
            stickerViewHolder.titleView.setText(str);
            AppCompatImageView appCompatImageView = stickerViewHolder.actionIcon;
            Drawable wrap;
            // Each branch loads the icon resource, wraps it for DrawableCompat tinting and sets
            // the wrapper back. Locked rows use the disabled text color; the others use the accent
            // color.
            if (contains) {
                appCompatImageView.setImageResource(R.drawable.ic_generic_check);
                wrap = DrawableCompat.wrap(appCompatImageView.getDrawable());
                DrawableCompat.setTint(wrap, ContextCompat.getColor(stickerViewHolder.itemView.getContext(), R.color.text_color_disabled));
                appCompatImageView.setImageDrawable(wrap);
            } else {
                appCompatImageView.setImageResource(R.drawable.ic_generic_plus_circle_dark);
                wrap = DrawableCompat.wrap(appCompatImageView.getDrawable());
                DrawableCompat.setTint(wrap, appCompatImageView.getContext().getResources().getColor(R.color.accent_color));
                appCompatImageView.setImageDrawable(wrap);
            }
            appCompatImageView.setOnClickListener(stickerViewHolder);
            AppCompatImageView appCompatImageView2 = stickerViewHolder.thumbnail;
            // Thumbnail: a background color while loading and on failure, then centre-crop with
            // corners rounded by a 4 dp radius, cross-faded in.
            RequestBuilder<Drawable> request = Glide.with(appCompatImageView2.getContext()).load(stickerGroup.icon);
            RequestOptions options = new RequestOptions().placeholder(R.color.item_default_background).error(R.color.item_default_background).fitCenter();
            CenterCrop transformation = new CenterCrop();
            stickerViewHolder.itemView.getContext();
            int radius = DensityUtils.dp2px(appCompatImageView2.getContext(), 4.0f);
            RequestBuilder<Drawable> transformedRequest = request.apply(options.transform(transformation, new RoundedCorners(radius)));
            DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder().build());
            transformedRequest.transition(transitionOptions).into(appCompatImageView2);
            stickerViewHolder.itemView.setOnClickListener(stickerViewHolder);
        }
    }

    /**
     * Appends and notifies while holding the lock; a null collection makes addAll throw.
     */
    public final void addGroups(Collection<Sticker2.StickerGroup> collection) {
        synchronized (this.lock) {
            this.groups.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public final void clearGroups() {
        synchronized (this.lock) {
            this.groups.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * lockGroup and unlock add or remove one key. Adding a key already present or removing an
     * absent one leaves the set unchanged but still rebinds every row.
     */
    public void lockGroup(Sticker2.StickerGroup stickerGroup) {
        synchronized (this.lock) {
            this.lockedKeys.add(stickerGroup.key);
        }
        notifyDataSetChanged();
    }

    public final void unlock(Sticker2.StickerGroup stickerGroup) {
        synchronized (this.lock) {
            this.lockedKeys.remove(stickerGroup.key);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole lock set; an empty list unlocks every row.
     */
    public final void setLockedGroups(List<Sticker2.StickerGroup> list) {
        synchronized (this.lock) {
            this.lockedKeys.clear();
            for (Sticker2.StickerGroup stickerGroup : list) {
                this.lockedKeys.add(stickerGroup.key);
            }
        }
        notifyDataSetChanged();
    }
}
