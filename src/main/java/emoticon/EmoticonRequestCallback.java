/*
 * Receives the emoticon request result for EmoticonCategoryFragment. Both outcomes act only while
 * the fragment is added, not detached and its activity is present and not finishing. Each clears
 * the current list and then calls populateEmoticons. A success with errorCode 0 and non-null data
 * first swaps in the server list. Failures and error codes leave only the five built-in
 * categories.
 */
package emoticon;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.ArrayList;

import retrofit2.Response;

public final class EmoticonRequestCallback extends RequestManager.RequestCallback {
    public final EmoticonCategoryFragment fragment;

    public EmoticonRequestCallback(EmoticonCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailed() {
        EmoticonCategoryFragment fragment = this.fragment;
        // If the activity is gone or finishing, or the fragment is no longer attached, the result
        // is dropped without touching views.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isDetached() && fragment.isAdded()) {
            ArrayList<EmoticonEntity> emoticons = fragment.emoticons;
            if (emoticons != null) {
                // Clearing first stops an earlier population from leaving duplicate built-in
                // entries.
                emoticons.clear();
            }
            EmoticonCategoryFragment.populateEmoticons(fragment);
        }
    }

    @Override
    public final void onSuccess(Response response, Object result) {
        ResultData resultData = (ResultData) result;
        EmoticonCategoryFragment fragment = this.fragment;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isDetached() && fragment.isAdded()) {
            ArrayList<EmoticonEntity> emoticons = fragment.emoticons;
            if (emoticons != null) {
                emoticons.clear();
            }
            if (resultData != null && resultData.errorCode == 0) {
                Object data = resultData.data;
                if (data != null) {
                    // The list may be null; populateEmoticons then creates a fresh one.
                    fragment.emoticons = ((EmoticonEntity) data).list;
                }
            }
            EmoticonCategoryFragment.populateEmoticons(fragment);
        }
    }
}
