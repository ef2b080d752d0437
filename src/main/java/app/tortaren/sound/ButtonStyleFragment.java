/*
 * Shows the theme creator's button style choices in a five-column grid and starts downloads of
 * remote styles. The list holds two built-in styles followed by styles from remote config, padded
 * with placeholders when no remote style is parsed. onActivityCreated builds it after
 * onViewCreated has created the ButtonItemAdapter. The style to preselect comes from a ButtonInfo
 * in the arguments or saved state. A granted permission resumes the action of the last bound
 * holder.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.quaberia.diy.theme.res.button.model.ButtonInfo;
import com.bralerix.tortaren.model.ButtonItem;
import com.bralerix.ui.BaseActivity;
import com.bralerix.utils.app.AppConstants;

import tortaren.adapters.ButtonItemAdapter;
import tortaren.adapters.ThemePagerAdapter;
import app.ContextHolder;
import app.config2.RemoteConfigCache;
import app.tortaren.bind.ButtonManager;
import app.sticker3.ItemSpacingDecoration;
import download.DownloadManager;
import download.DownloadTask;
import theme.customize.ButtonViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ButtonStyleFragment extends Priority {
    public RecyclerView recyclerView;
    public ButtonItemAdapter adapter;
    public ThemePagerAdapter listener;
    /**
     * The full list handed to the adapter, with the built-in entries first.
     */
    public ArrayList buttonItems;

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int screenWidth = AppConstants.getScreenWidth(this.getContext());
        int itemSize = this.getResources().getDimensionPixelSize(R.dimen.custom_theme_btn_item_size);
        // five columns with six equal gaps
        int itemOffset = (screenWidth - itemSize * 5) / 6;
        // E.g. a 1080 px screen and 180 px items leave (1080 - 900) / 6 = 30 px per gap.
        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(itemOffset);
        this.recyclerView.addItemDecoration(spacingDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 5);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.addOnScrollListener(
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Vertical scrolls notify the inherited updatable when one is set.
                    if (dy != 0 && updatable != null) {
                        updatable.update();
                    }
                }
            }
        );
        this.adapter = new ButtonItemAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onDestroyView() {
        // Drops the adapter when the view goes away, since the fragment may outlive its view.
        this.recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_theme_list, container, false);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        ViewStub viewStub = rootView.findViewById(R.id.view_stub_resource_download_size);
        View stubView = viewStub.inflate();
        TextView tvResourceDownloadSize = stubView.findViewById(R.id.tv_resource_download_size);
        // Uses the same layout as the effect list with the under-100 size tip, and the bar holding
        // that tip starts hidden.
        tvResourceDownloadSize.setText(R.string.resource_download_size_tips_under_100);
        ViewGroup viewGroup = rootView.findViewById(R.id.ll_resource_download_size);
        viewGroup.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read, and a denial shows the activity's permission
        // dialog.
        if (permissions.length != 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ((BaseActivity) this.getActivity()).showPermissionDeniedDialog(null, null, null);
            } else {
                // On a grant for request code 4, the status of the last bound holder's item
                // decides what happens. Status 1 does nothing, status 2 applies the style through
                // the holder's task, and any other status queues a download.
                if (requestCode == 4
                    && this.adapter != null
                    && this.adapter.boundHolder != null) {
                    ButtonViewHolder boundHolder = this.adapter.boundHolder;
                    if (boundHolder.actionButton != null && boundHolder.item != null) {
                        int status = boundHolder.item.getStatus();
                        if (status != 1) {
                            if (status != 2) {
                                // queue the style archive download and report progress to the adapter
                                ButtonManager manager = ButtonManager.getInstance();
                                ButtonItem item = boundHolder.item;
                                ButtonItemAdapter target = boundHolder.statusTarget;
                                // The archive is saved as the item id plus .zip in the style
                                // directory. ButtonManager listens to the task, and the item
                                // travels along as the task's user object.
                                File file = new File(ButtonManager.getStyleDir(), item.getId() + ".zip");
                                DownloadManager downloadManager = DownloadManager.getInstance();
                                DownloadTask task = downloadManager.createTask(item.getDownloadUrl(), file.getAbsolutePath());
                                task.addListener(manager);
                                task.threadPriority = 10;
                                task.taskInfo.userObject = item;
                                downloadManager.enqueue(task);
                                // The adapter is registered for this id in the manager's task map
                                // and then told of status 0, both while holding the lock on that
                                // map.
                                synchronized (manager.tasks) {
                                    manager.tasks.put(item.getId(), target);
                                    target.onStatusChanged(0, item);
                                }
                            } else {
                                boundHolder.downloadTask.applyButton(boundHolder.item);
                            }
                        }
                        ContextHolder.getInstance().getContext();
                        if (!boundHolder.item.isFlat()) {
                            boundHolder.item.isNormal();
                        }
                    }
                }

            }
        }
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButtonInfo btnInfo = null;
        if (savedInstanceState != null) {
            savedInstanceState.getInt("key_border_style", 0);
            btnInfo = savedInstanceState.getParcelable("button_info");
        }

        // Arguments are read after saved state and override it. When arguments exist, their
        // button_info replaces the saved one even if it is null, and a null result falls back to
        // ButtonInfo.getDefault().
        if (this.getArguments() != null) {
            this.getArguments().getInt("key_border_style", 0);
            btnInfo = this.getArguments().getParcelable("button_info");
        }

        if (btnInfo == null) {
            btnInfo = ButtonInfo.getDefault();
        }
        ButtonManager.getInstance();
        // built-in flat and normal styles come first
        ArrayList items = new ArrayList<>();
        // Ids "0" and "1" are the built-in entries that a selected ButtonInfo id can match.
        ButtonItem flatItem = new ButtonItem("0", "", "#1E1E1E", "");
        flatItem.setButtonInfo(ButtonInfo.getFlat());
        ButtonItem normalItem = new ButtonItem("1", "", "#1E1E1E", "");
        normalItem.setButtonInfo(ButtonInfo.getNormal());
        items.add(flatItem);
        items.add(normalItem);
        ArrayList remoteItems = new ArrayList<>();
        try {
            String json = RemoteConfigCache.getString("theme_creator_button_styles");
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ButtonItem item = new ButtonItem(jsonObject);
                // A style whose folder cannot be read stays in the list, but with no ButtonInfo.
                try {
                    item.setButtonInfo(new ButtonInfo(new File(ButtonManager.getStyleDir(), item.getId())));
                } catch (Exception e) {
                    item.setButtonInfo(null);
                }
                remoteItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A malformed config stops parsing, but the items parsed before the error are kept,
        // because remoteItems is added only after the try block.
        items.addAll(remoteItems);
        this.buttonItems = items;
        // A size of 2 means no remote style was parsed. Eight placeholder cells are then added,
        // giving ten cells in all.
        if (this.buttonItems.size() == 2) {
            for (int i = 0; i < 8; ++i) {
                ButtonItem item = new ButtonItem("placeholder_id", "", "#FFF0F3F6", "");
                this.buttonItems.add(item);
            }
        }
        ButtonItemAdapter adapter = this.adapter;
        // The items are replaced under the adapter's lock, without a refresh at this point.
        synchronized (adapter.lock) {
            adapter.items.clear();
            adapter.items.addAll(this.buttonItems);
        }
        Iterator iterator = this.buttonItems.iterator();
        // The first item whose id equals the ButtonInfo id becomes both selected and pending, and
        // only then is the adapter refreshed.
        while(iterator.hasNext()) {
            ButtonItem item = (ButtonItem)iterator.next();
            if (btnInfo.getId().equals(item.getId())) {
                this.adapter.selectedItem = item;
                this.adapter.pendingItem = item;
                this.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
