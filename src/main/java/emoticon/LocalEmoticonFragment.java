/*
 * Shows locally stored emoticon categories. onViewCreated builds a LocalEmoticonAdapter from two
 * key lists read from EmoticonStore. Each stored key can add a category header that matches a
 * built-in name, then its stored entity; appendEmoticons follows. If both lists are empty, the
 * five default categories are used instead. It then wires the recycler view, requests an ad into
 * adContainer and ties a cover listener to the view lifecycle. A TabSelectionListener is given in
 * through onContentChanged and told about resume and pause. Visibility changes flip the adapter's
 * contentVisible flag.
 */
package emoticon;

import ad.manager.AdCoverManager;
import ads.HttpVpn;
import app.ContextHolder;
import emoticonadapter.LocalEmoticonAdapter;
import app.emoticon.EmoticonStore;
import app.ui.ContentCallback;
import app.ui.TabSelectionListener;
import com.bralerix.ui.BaseTrackedFragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;

import java.util.ArrayList;

public class LocalEmoticonFragment extends BaseTrackedFragment implements ContentCallback {
    public LocalEmoticonAdapter adapter;
    public ViewGroup adContainer;
    public RecyclerView recyclerView;
    @Nullable
    public TabSelectionListener listener = null;

    /**
     * Does nothing before onViewCreated has built the adapter; notifyDataSetChanged rebinds every
     * row so the new flag takes effect.
     */
    public void setContentVisible(boolean visible) {
        LocalEmoticonAdapter localAdapter = this.adapter;
        if (localAdapter != null) {
            localAdapter.contentVisible = visible;
            localAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        setContentVisible(visible);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_local_recycler_view, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.adContainer = (ViewGroup) view.findViewById(R.id.adContainer);
        return view;
    }

    @Override
    public String getTrackName() {
        // No tracking name is given for this fragment.
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause reports to the listener through onTabReselected with this fragment; nothing
        // happens until onContentChanged has supplied a listener.
        TabSelectionListener tabSelectionListener = this.listener;
        if (tabSelectionListener != null) {
            tabSelectionListener.onTabReselected(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TabSelectionListener tabSelectionListener = this.listener;
        if (tabSelectionListener != null) {
            tabSelectionListener.onTabSelected(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        FragmentActivity activity = getActivity();
        LocalEmoticonAdapter localAdapter = new LocalEmoticonAdapter();
        // statusArray is the adapter's own list, so everything added below appears in the adapter.
        ArrayList<EmoticonEntity> statusArray = new ArrayList<>();
        localAdapter.emoticons = statusArray;
        // contentState starts at 0 and is set again once the list is built.
        localAdapter.contentState = 0;
        localAdapter.activity = activity;
        statusArray.clear();
        Resources resources = ContextHolder.getInstance().getContext().getResources();
        // loadKeys(false) gives keys and loadKeys(true) gives textFaceKeys; either may be null.
        ArrayList<String> keys = EmoticonStore.loadKeys(false);
        ArrayList<String> textFaceKeys = EmoticonStore.loadKeys(true);
        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                // Keys also present in textFaceKeys get no header, but their stored entity is
                // still added below.
                if (textFaceKeys == null || !textFaceKeys.contains(key)) {
                    String categoryName = null;
                    int resId = 0;
                    boolean isTagged = false;
                    // A key matches when it equals the upper-cased category name; for a name "Sad"
                    // the key must be "SAD".
                    if (key.equals(resources.getString(R.string.gif_face).toUpperCase())) {
                        categoryName = resources.getString(R.string.gif_face);
                        resId = R.drawable.emoticon_face;
                        isTagged = true;
                    }
                    if (key.equals(resources.getString(R.string.gif_angry).toUpperCase())) {
                        categoryName = resources.getString(R.string.gif_angry);
                        resId = R.drawable.emoticon_angry;
                        isTagged = true;
                    }
                    if (key.equals(resources.getString(R.string.gif_sad).toUpperCase())) {
                        categoryName = resources.getString(R.string.gif_sad);
                        resId = R.drawable.emoticon_sad;
                        isTagged = true;
                    }
                    if (key.equals(resources.getString(R.string.gif_animal).toUpperCase())) {
                        categoryName = resources.getString(R.string.gif_animal);
                        resId = R.drawable.emoticon_animal;
                        isTagged = true;
                    }
                    if (key.equals(resources.getString(R.string.gif_kissing).toUpperCase())) {
                        categoryName = resources.getString(R.string.gif_kissing);
                        resId = R.drawable.emoticon_kiss;
                        isTagged = true;
                    }
                    // Only keys that match one of the five built-in names get a header entity
                    // (name, 1, drawable) placed before their stored entry.
                    if (isTagged) {
                        statusArray.add(new EmoticonEntity(categoryName, 1, resId));
                    }
                }
                // A key with no stored emoticon adds nothing more.
                EmoticonEntity entity = EmoticonStore.loadEmoticon(key);
                if (entity != null) {
                    statusArray.add(entity);
                }
            }
        }
        // The branches are checked in order. A non-empty textFaceKeys goes to appendEmoticons with
        // keys as the second list. Otherwise non-empty keys go with null. Only when both are empty
        // are the five defaults added.
        if (textFaceKeys != null && !textFaceKeys.isEmpty()) {
            localAdapter.appendEmoticons(resources, textFaceKeys, keys);
        } else if (keys != null && !keys.isEmpty()) {
            localAdapter.appendEmoticons(resources, keys, null);
        } else {
            String emotFaceName = resources.getString(R.string.gif_face);
            statusArray.add(new EmoticonEntity(emotFaceName, 1, R.drawable.emoticon_face));
            String emotAngryName = resources.getString(R.string.gif_angry);
            statusArray.add(new EmoticonEntity(emotAngryName, 1, R.drawable.emoticon_angry));
            String emotSadName = resources.getString(R.string.gif_sad);
            statusArray.add(new EmoticonEntity(emotSadName, 1, R.drawable.emoticon_sad));
            String emotAnimalName = resources.getString(R.string.gif_animal);
            statusArray.add(new EmoticonEntity(emotAnimalName, 1, R.drawable.emoticon_animal));
            String emotKissName = resources.getString(R.string.gif_kissing);
            statusArray.add(new EmoticonEntity(emotKissName, 1, R.drawable.emoticon_kiss));
        }
        // 1 marks a non-empty list and 0 an empty one; the default branch always gives 1.
        if (!statusArray.isEmpty()) {
            localAdapter.contentState = 1;
        } else {
            localAdapter.contentState = 0;
        }
        // The adapter is stored only after it is fully built, so setContentVisible does nothing
        // for earlier visibility changes.
        this.adapter = localAdapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The ad request uses adContainer, so onCreateView must have found it before this runs.
        HttpVpn.INSTANCE.RequestTest(this.adContainer, requireActivity());
        // hide the ad container while it is covered
        AdCoverManager.addCover(getViewLifecycleOwner(), new AdCoverManager.CoverAdapter() {
            @Override
            public void onShow() {
                // While the fragment is hidden, cover changes leave the container alone.
                if (LocalEmoticonFragment.this.adContainer != null && !LocalEmoticonFragment.this.isHidden()) {
                    LocalEmoticonFragment.this.adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHide() {
                // The same hidden-fragment rule applies.
                if (LocalEmoticonFragment.this.adContainer != null && !LocalEmoticonFragment.this.isHidden()) {
                    LocalEmoticonFragment.this.adContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onContentChanged(@NonNull TabSelectionListener listener) {
        // The listener stored here is the one onResume and onPause notify.
        this.listener = listener;
    }
}
