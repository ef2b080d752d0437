/*
 * Manages a screen listing BritenixProfile entries in a RecyclerView. onViewCreated builds the
 * adapter and click handlers, onStart empties the list and reloads it in the background, and
 * onVisibilityChanged switches the delete buttons on or off. A TabSelectionListener supplied
 * through onContentChanged is told about resume and pause, and an ad container is hidden while an
 * ad cover is shown. onCreateView must run before onViewCreated fills the recycler view, and
 * onViewCreated before onStart uses the adapter, an order the fragment lifecycle provides.
 */
package app.talletor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ScreenResultCallback;
import androidx.camera.core.impl.OwnerListener;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.ui.BaseTrackedFragment;
import com.bralerix.ui.britenix.data.BritenixProfile;

import ad.manager.AdCoverManager;
import app.ui.ClickDispatcher;
import app.ui.ContentCallback;
import app.ui.TabSelectionListener;
import sticker.online.OnlineStickerCallback;
import tracking.event.ApplyEnterEvent;

import java.util.ArrayList;

public class TalleTorManagementFragment extends BaseTrackedFragment implements ContentCallback {

    public TalleTorAdapter adapter;
    public ViewGroup adContainer;
    public View emptyView;
    public View findMoreView;
    public TabSelectionListener listener = null;
    public RecyclerView recyclerView;

    @Override
    public final void onContentChanged(@NonNull TabSelectionListener listener) {
        // Until this is called the listener is null, and onPause and onResume skip their
        // callbacks.
        this.listener = listener;
    }

    @Override
    public final String getTrackName() {
        return null;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityResultContracts.StartActivityForResult contract =
                new ActivityResultContracts.StartActivityForResult();

        // registerForActivityResult must be called before the fragment reaches STARTED, which is
        // why it happens in onCreate.
        registerForActivityResult(contract, new OnlineStickerCallback());
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup root, Bundle bundle) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        View view =
                layoutInflater.inflate(R.layout.layout_talletor_management, root, false);

        this.recyclerView =
                (RecyclerView) view.findViewById(R.id.recycler_view);
        this.emptyView =
                view.findViewById(R.id.llEmpty);
        this.findMoreView =
                view.findViewById(R.id.llFindMore);
        this.adContainer = (ViewGroup) view.findViewById(R.id.adContainer);

        return view;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Does nothing before onViewCreated has built the adapter; otherwise every visible row is
        // rebound so its delete button picks up the new setting.
        TalleTorAdapter adapter = this.adapter;

        if (adapter != null) {
            adapter.showDelete = visible;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        TabSelectionListener listener = this.listener;

        if (listener != null) {
            // Pause reports onTabReselected and resume reports onTabSelected, each passing this
            // fragment.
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

        // requireActivity throws when the fragment is detached, but a resumed fragment is
        // attached.
        FragmentActivity activity = requireActivity();
        ApplyEnterEvent.TaApplyEnterEvent.INSTANCE.load(activity, null);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The adapter is not null here because onViewCreated runs before onStart. Clearing first
        // makes the list show empty until the background read finishes, and each start replaces
        // stale rows with a fresh load.
        TalleTorAdapter adapter = this.adapter;
        adapter.items.clear();
        adapter.notifyDataSetChanged();

        // Reloads the list in the background and hands the result to the adapter on the UI thread.
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(),
                        new com.google.gson.internal.StoredListReadStep(7))
                .submit(WorkMode.UI(),
                        new OwnerListener(
                                adapter,
                                10));

    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        Context context = this.getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        FragmentActivity activity = this.getActivity();
        ScreenResultCallback clickListener = new ScreenResultCallback(this, 14);

        TalleTorAdapter adapter = new TalleTorAdapter();
        // The adapter starts with an empty list so getItemCount works before the first load.
        adapter.items = new ArrayList<BritenixProfile>();
        adapter.clickListener = clickListener;
        adapter.context = activity;
        this.adapter = adapter;

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
        this.findMoreView.setOnClickListener(new ClickDispatcher(this, 9));

        // The view's lifecycle owner is passed, not the fragment itself, since the callbacks touch
        // adContainer from this view.
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        // Callbacks change the container only while this fragment is not hidden.
        // The ads hide while a cover shows and come back when it hides.
        AdCoverManager.CoverAdapter coverAdapter = new AdCoverManager.CoverAdapter() {
            @Override
            public final void onShow() {
                if (adContainer != null && !isHidden()) {
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onHide() {
                if (adContainer != null && !isHidden()) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        };

        AdCoverManager.addCover(lifecycleOwner, coverAdapter);
    }
}
