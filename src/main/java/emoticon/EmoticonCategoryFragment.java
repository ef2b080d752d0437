/*
 * Lists emoticon categories in a recycler view. onViewCreated builds the adapter, shows the
 * loading view and queues a server request whose EmoticonRequestCallback ends in
 * populateEmoticons. That method appends five built-in categories to whatever list the fragment
 * holds, then copies the list into the adapter. The loaded flag makes the first resume or unhide
 * only mark the fragment as loaded; later ones ask the adapter to refresh its emoticon types.
 */
package emoticon;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.sound.transition.TfEnterExitEvent;
import app.ContextHolder;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseTrackedFragment;
import com.bralerix.widget.UltimateRecyclerView;
import emoticon.store.EmoticonStoreAdapter;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.Arrays;

public class EmoticonCategoryFragment extends BaseTrackedFragment {
    public EmoticonStoreAdapter adapter;
    public boolean loaded = false;
    public ArrayList<EmoticonEntity> emoticons;
    public UltimateRecyclerView recyclerView;

    // appends the built-in categories and hands the whole list to the adapter
    public static void populateEmoticons(EmoticonCategoryFragment fragment) {
        // The list is still null before any callback, or when a successful response carried a null
        // list, so an empty one is created here.
        if (fragment.emoticons == null) {
            fragment.emoticons = new ArrayList<>();
        }
        // Built-in categories go after any entries from the server, so three server entries give
        // eight in total.
        ArrayList<EmoticonEntity> emoticons = fragment.emoticons;
        Resources resources = ContextHolder.getInstance().getContext().getResources();
        EmoticonEntity face = new EmoticonEntity(resources.getString(R.string.gif_face), 1, R.drawable.emoticon_face);
        // attachStringArray fills the entity's arr only when the string array has entries.
        attachStringArray(R.array.emoticon_face, face);
        emoticons.add(face);
        EmoticonEntity angry = new EmoticonEntity(resources.getString(R.string.gif_angry), 1,
                R.drawable.emoticon_angry);
        attachStringArray(R.array.emoticon_angry, angry);
        emoticons.add(angry);
        EmoticonEntity sad = new EmoticonEntity(resources.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad);
        attachStringArray(R.array.emoticon_sad, sad);
        emoticons.add(sad);
        EmoticonEntity animal = new EmoticonEntity(resources.getString(R.string.gif_animal), 1,
                R.drawable.emoticon_animal);
        attachStringArray(R.array.emoticon_animal, animal);
        emoticons.add(animal);
        EmoticonEntity kissing = new EmoticonEntity(resources.getString(R.string.gif_kissing), 1,
                R.drawable.emoticon_kiss);
        attachStringArray(R.array.emoticon_kissing, kissing);
        emoticons.add(kissing);
        // The adapter must already exist, which holds because onViewCreated creates it before the
        // request is queued.
        EmoticonStoreAdapter emoticonStoreAdapter = fragment.adapter;
        ArrayList<EmoticonEntity> allEmoticons = fragment.emoticons;
        ArrayList<EmoticonEntity> adapterEmoticons = emoticonStoreAdapter.emoticons;
        // The adapter's list is cleared before addAll, so repeated calls replace its contents
        // instead of adding duplicates.
        adapterEmoticons.clear();
        adapterEmoticons.addAll(allEmoticons);
        emoticonStoreAdapter.refreshEmoticonTypes();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to shown counts; hiding the fragment does nothing here.
        if (!hidden) {
            if (this.loaded) {
                EmoticonStoreAdapter emoticonStoreAdapter = this.adapter;
                if (emoticonStoreAdapter != null) {
                    emoticonStoreAdapter.refreshEmoticonTypes();
                    return;
                }
                return;
            }
            this.loaded = true;
        }
    }

    @Override
    public String getTrackName() {
        return "sticker_emoticon";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same loaded rule as onHiddenChanged: the first resume only sets the flag, and later
        // resumes refresh an existing adapter.
        if (this.loaded) {
            EmoticonStoreAdapter emoticonStoreAdapter = this.adapter;
            if (emoticonStoreAdapter != null) {
                emoticonStoreAdapter.refreshEmoticonTypes();
            }
        } else {
            this.loaded = true;
        }
        FragmentActivity activity = requireActivity();
        // The enter event is loaded on every resume, whether or not the list was refreshed.
        TfEnterExitEvent.DETAIL_ENTER.load(activity, null);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_category, container, false);
        this.recyclerView = (UltimateRecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new EmoticonStoreAdapter(getActivity());
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.showLoadingView();
        // The call is queued after the adapter is attached, since the callback writes into
        // fragment.adapter.
        Call<ResultData<EmoticonEntity>> emoticons = RequestManager.getInstance().getApi().getEmoticons("1");
        emoticons.enqueue(new EmoticonRequestCallback(this));
        // The queued call is handed to the base fragment through addCall.
        addCall(emoticons);
    }

    /**
     * Reads the string array resource with resId; a null or empty array leaves entity.arr
     * unchanged.
     */
    public static void attachStringArray(int resId, EmoticonEntity entity) {
        String[] emoticons = ContextHolder.getInstance().getContext().getResources().getStringArray(resId);
        if (emoticons != null && emoticons.length > 0) {
            entity.arr = new ArrayList<>(Arrays.asList(emoticons));
        }
    }
}
