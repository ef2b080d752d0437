package com.bralerix.ui;

import retrofit2.Response;
import android.text.TextUtils;

import adapter.ThemeThumbAdapter;
import app.analytics2.BelteTra;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.utils.app.PackageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the category grid from the theme request, or shows an error message.
 */
public final class CategoryThemesCallback extends RequestManager.RequestCallback<ResultData<ThemeList>> {
    public final CategoryThemesActivity activity;

    public CategoryThemesCallback(CategoryThemesActivity categoryThemesActivity) {
        this.activity = categoryThemesActivity;
    }

    @Override
    public final void onError(RequestManager.Error error, String responseString) {
        CategoryThemesActivity.showError(this.activity, responseString);
    }

    @Override
    public final void onNetworkError(IOException exception) {
        CategoryThemesActivity categoryThemesActivity = this.activity;
        CategoryThemesActivity.showError(categoryThemesActivity, categoryThemesActivity.getString(R.string.server_error_text));
    }

    @Override
    public final void onServerError(Response response) {
        CategoryThemesActivity.showError(this.activity, "Server Error!");
    }

    @Override
    public final void onSuccess(Response response, ResultData data) {
        ResultData responseData = (ResultData) data;
        CategoryThemesActivity categoryThemesActivity = this.activity;
        ResultData responseData2;
        // A missing response body, missing data or empty theme list all end in the empty-data
        // message.
        if (response.body() != null) {
            responseData2 = (ResultData) response.body();
            if (responseData2.data != null) {
                List<Theme> list = ((ThemeList) responseData2.data).themeList;
                if (list != null && list.size() != 0) {
                    ThemeList themeList2 = (ThemeList) responseData2.data;
                    categoryThemesActivity.stateView.showContent(true);
                    categoryThemesActivity.stateView.setLoadingVisible(false);
                    categoryThemesActivity.stateView.setEmptyVisible(false);
                    List<Theme> list2 = themeList2.themeList;
                    ArrayList arrayList = new ArrayList();
                    int size = list2.size();
                    for (int i = 0; i < size; i++) {
                        Theme theme = list2.get(i);
                        // Removal shrinks the response's own list, so i and size step back to
                        // revisit the theme that moved into slot i.
                        if (PackageUtils.isInstalled(categoryThemesActivity.getApplicationContext(), theme.pkg_name)
                                || BelteTra.instance.isDownloaded(theme.pkg_name)) {
                            // Installed or already downloaded themes are dropped from the list
                            list2.remove(i);
                            i--;
                            size--;
                        } else {
                            String thumbUrl = theme.icon;
                            // A compressed preview replaces the icon when it is non-empty.
                            if (!TextUtils.isEmpty(theme.previewCompress)) {
                                thumbUrl = theme.previewCompress;
                            }
                            // Kept themes sit at consecutive indices 0, 1, 2…, so the flag
                            // alternates true, false, true across the shown thumbnails.
                            arrayList.add(new ThemeThumb(thumbUrl, "GET", categoryThemesActivity.categoryName, categoryThemesActivity.categoryKey, theme.download_url, theme.key, theme.name, theme.pkg_name, i % 2 == 0, false));
                        }
                    }
                    ThemeThumbAdapter adapter = categoryThemesActivity.adapter;
                    // The adapter's own list is cleared and refilled rather than replaced.
                    ArrayList arrayList2 = adapter.items;
                    arrayList2.clear();
                    arrayList2.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                    return;
                }
                CategoryThemesActivity.showError(categoryThemesActivity, categoryThemesActivity.getString(R.string.empty_data));
                return;
            }
            CategoryThemesActivity.showError(categoryThemesActivity, categoryThemesActivity.getString(R.string.empty_data));
            return;
        }
        CategoryThemesActivity.showError(categoryThemesActivity, categoryThemesActivity.getString(R.string.empty_data));
    }
}
