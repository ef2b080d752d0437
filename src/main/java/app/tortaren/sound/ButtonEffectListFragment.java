/*
 * Shows the theme creator's button effect choices as a five-column grid. onCreateView inflates the
 * list and hides the download-size bar. onViewCreated sets up the grid and an EffectAdapter with
 * the preselected id, and onActivityCreated, which runs after it, fills the adapter from remote
 * config. The current choice lives in adapter.selectedEffect and is saved with the instance state,
 * so a recreated fragment restores it instead of reading its arguments.
 */
package app.tortaren.sound;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.quaberia.diy.theme.res.effect.ButtonEffectItem;
import com.bralerix.ui.BaseActivity;
import com.bralerix.utils.app.AppConstants;

import tortaren.adapters.EffectAdapter;
import tortaren.adapters.ThemePagerAdapter;
import app.config2.RemoteConfigCache;
import app.tortaren.bind.ButtonEffectManager;
import app.sticker3.ItemSpacingDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ButtonEffectListFragment extends Priority {
    public RecyclerView recyclerView;
    public EffectAdapter adapter;
    public ThemePagerAdapter listener;

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int screenWidth = AppConstants.getScreenWidth(this.getContext());
        int itemSize = this.getResources().getDimensionPixelSize(R.dimen.custom_theme_effect_item_size);
        // five columns with six equal gaps
        int itemOffset = (screenWidth - itemSize * 5) / 6;
        // For a 1080 px screen and 180 px items, (1080 - 900) / 6 = 30 px for each of the six
        // gaps.
        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(itemOffset);
        this.recyclerView.addItemDecoration(spacingDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 5);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setItemAnimator(null);

        this.recyclerView.addOnScrollListener(
             new RecyclerView.OnScrollListener() {
                 @Override
                 public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                     // Any vertical scroll notifies the inherited updatable, if one is set.
                     // Horizontal-only scrolls are ignored.
                     if (dy != 0 && updatable != null) {
                         updatable.update();
                     }
                 }
             }
        );

        ButtonEffectItem effectItem = null;
        // Saved state wins over arguments. When a saved bundle exists without the key, the
        // arguments are not consulted and nothing is preselected.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_button_effect_item")) {
                effectItem = savedInstanceState.getParcelable("key_button_effect_item");
            }
        } else if (this.getArguments() != null && this.getArguments().containsKey("key_button_effect_item")) {
            effectItem = this.getArguments().getParcelable("key_button_effect_item");
        }

        // With no known item, -1 is passed as the selected id.
        this.adapter = new EffectAdapter(this, effectItem == null ? -1 : effectItem.itemId);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Only a selected effect is saved. With none, the bundle gets no key and onViewCreated
            // preselects nothing.
            ButtonEffectItem item = this.adapter.selectedEffect;
            if (item != null)
                outState.putParcelable("key_button_effect_item", item);
        }
    }

    @Override
    public final void onDestroyView() {
        // Detaching the adapter here releases the RecyclerView's hold on it when the view is torn
        // down while the fragment lives on.
        this.recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        ButtonEffectManager.instance = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_theme_list, container, false);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        ViewStub viewStub = rootView.findViewById(R.id.view_stub_resource_download_size);
        View stubView = viewStub.inflate();
        TextView tvResourceDownloadSize = stubView.findViewById(R.id.tv_resource_download_size);
        tvResourceDownloadSize.setText(R.string.resource_download_size_tips_under_50);
        ViewGroup viewGroup = rootView.findViewById(R.id.ll_resource_download_size);
        viewGroup.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read. A denial shows the activity's permission dialog. A grant
        // for request code 148 repeats a click on the adapter's selected holder, if there is one,
        // so its click handling runs again now that the permission is held.
        if (permissions.length != 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    ((BaseActivity) activity).showPermissionDeniedDialog(null, null, null);
                }
            } else {
                if (requestCode == 148
                    && this.adapter != null
                    && this.adapter.selectedHolder != null) {
                    this.adapter.selectedHolder.itemView.performClick();
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EffectAdapter adapter = this.adapter;
        ButtonEffectManager manager = ButtonEffectManager.getInstance();
        List effects;
        try {
            // The list is parsed from the cached remote config string, and each parsed item loads
            // its effect paths from the cache file named by its id.
            effects = LoganSquare.parseList(RemoteConfigCache.getString("theme_creator_button_effect"), ButtonEffectItem.class);
            if (effects != null && !effects.isEmpty()) {
                for (ButtonEffectItem item : (List<ButtonEffectItem>) effects) {
                    String id = String.valueOf(item.itemId);
                    item.loadEffectPaths(ButtonEffectManager.getCacheFile(id));
                }
            } else {
                // nothing configured: show placeholder cells
                ArrayList placeholders = new ArrayList<>();
                effects = placeholders;
                // Nine placeholder cells of item type 100 fill the grid when the config yields no
                // items.
                for (int i = 0; i < 9; i++) {
                    ButtonEffectItem item = new ButtonEffectItem();
                    item.itemType = 100;
                    placeholders.add(item);
                }
            }
            // The manager's own effect item is put first, ahead of the remote items or
            // placeholders.
            effects.add(0, manager.effectItem);
        } catch (IOException e) {
            e.printStackTrace();
            // A parse failure leaves the adapter empty, because its items are cleared and nothing
            // is added.
            effects = null;
        }
        // The swap happens under the adapter's lock. When several items share the selected id, the
        // last one becomes selectedEffect.
        synchronized (adapter.lock) {
            adapter.items.clear();
            if (effects != null) {
                adapter.items.addAll(effects);
                for (ButtonEffectItem item : (List<ButtonEffectItem>) effects) {
                    if (item != null && item.itemId == adapter.selectedId) {
                        adapter.selectedEffect = item;
                    }
                }
            }
        }
        // A full refresh is needed because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }
}
