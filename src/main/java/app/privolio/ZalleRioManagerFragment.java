/*
 * Shows a manageable list of resources in a recycler view, with an empty-state view, a "find more"
 * entry and an ad container. Each time the fragment starts, it rebuilds the adapter's list from
 * ZalleRioFormatter. It then shows either the empty view or an ad, depending on how many items
 * came back. It tells an optional TabSelectionListener when it resumes or pauses. It also hides
 * its ad container while an AdCoverManager cover is showing.
 */
package app.privolio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.ui.BaseTrackedFragment;

import java.util.ArrayList;
import java.util.List;

import ad.manager.AdCoverManager;
import app.anim.CfApplyBaEvent;
import app.anim.MineCfNaEvent;
import app.lanberen.ZalleRioAdapter2;
import app.sticker.ViewClickHandler;
import app.ui.ContentCallback;
import app.ui.TabSelectionListener;
import zallerio.ui.handlers.ZalleRioFormatter;
import sticker.online.OnlineStickerCallback;

public class ZalleRioManagerFragment extends BaseTrackedFragment implements ContentCallback {
    public ZalleRioAdapter2 adapter;
    public RecyclerView recyclerView;
    public View emptyView;
    public View findMoreView;
    public ViewGroup adContainer;

    public ActivityResultLauncher<Intent> launcher;

    public TabSelectionListener listener = null;

    @Override
    public final void onContentChanged(@NonNull TabSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate because an activity-result launcher has to be registered before
        // the fragment reaches the started state.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OnlineStickerCallback());
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_cool_font_management, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.llEmpty);
        findMoreView = view.findViewById(R.id.llFindMore);
        adContainer = view.findViewById(R.id.adContainer);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Copied into a local so the null check and the call use the same reference.
        TabSelectionListener listener = this.listener;
        if (listener != null) {
            listener.onTabReselected(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TabSelectionListener listener = this.listener;
        if (listener != null) {
            listener.onTabSelected(this);
        }
        // requireActivity throws if the fragment is not attached, which cannot happen between
        // onResume and onPause.
        FragmentActivity activity = this.requireActivity();
        CfApplyBaEvent.cfApplyBa.load(activity, null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ZalleRioAdapter2 adapter = this.adapter;
        // The adapter's own list is rebuilt in place, so this relies on onViewCreated having
        // created the adapter, which the lifecycle runs before onStart.
        ArrayList mData = adapter.resources;
        // i doubles as a visibility value: 0 is View.VISIBLE and 8 is View.GONE.
        int i = 0;
        mData.clear();
        List<ZalleRioResouce> list = ZalleRioFormatter.getInstance().getResourceList();
        // When the resource for the empty key exists, it is put first, ahead of the full list.
        ZalleRioResouce resouce = ZalleRioFormatter.getInstance().getResource("");
        if (resouce != null) {
            mData.add(i, resouce);
        }
        mData.addAll(list);
        // One item or none counts as empty. For example, that single leading resource with an
        // empty list gives size 1, so the list is cleared, i stays 0 and the empty view is shown.
        // Two or more items set i to 8, which hides the empty view.
        if (mData.size() <= 1){
            mData.clear();
        } else {
            i = 8;
        }

        ScoreFunction callback = adapter.callback;
        if (callback != null)
        {
            // The callback's target is this fragment, passed to ScoreFunction in onViewCreated, so
            // the views used here are this fragment's own views.
            ZalleRioManagerFragment vm = (ZalleRioManagerFragment) callback.target;
            View emptyView = vm.emptyView;
            if (emptyView != null) {
                emptyView.setVisibility(i);
            }
            // With nothing to show, any ad views left from an earlier start are removed. Otherwise
            // an ad is shown in the container.
            if (i == 0) {
                ViewGroup adContainer = vm.adContainer;
                if (adContainer != null) {
                    try {
                        if (adContainer.getChildCount() != 0) {
                            adContainer.removeAllViews();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ViewGroup adContainer = vm.adContainer;
                MineCfNaEvent mine = MineCfNaEvent.mineCfNa;
                FragmentActivity activity = vm.requireActivity();
                mine.show(adContainer, activity);
            }
        }
        // Called on every start so the recycler redraws from the list that was just rebuilt.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new ZalleRioAdapter2(getActivity(), new ScoreFunction(this));
        adapter.fragment = this;

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The 20 is passed through to ViewClickHandler unchanged.
        findMoreView.setOnClickListener(new ViewClickHandler(this, 20));

        ArrayList covers = AdCoverManager.covers;
        // While a cover is on screen, the ad container is hidden, and it comes back when the cover
        // goes away. Both steps are skipped while the fragment itself is hidden.
        AdCoverManager.addCover(this, new AdCoverManager.CoverAdapter() {
            @Override
            public final void onShow() {
                ZalleRioManagerFragment fragment = ZalleRioManagerFragment.this;
                if (fragment.adContainer != null) {
                    if (!fragment.isHidden()) {
                        fragment.adContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public final void onHide() {
                ZalleRioManagerFragment fragment = ZalleRioManagerFragment.this;
                if (fragment.adContainer != null && !fragment.isHidden()) {
                    fragment.adContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public final String getTrackName() {
        return null;
    }

    /**
     * The visibility flag is used directly as the adapter's delete mode, and every row is redrawn
     * so the change takes effect.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (adapter != null) {
            adapter.deleteMode = visible;
            adapter.notifyDataSetChanged();
        }
    }
}
