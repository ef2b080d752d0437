/*
 * Retrofit callback for the dictionary-info request. A body with a nonzero error code, or no body
 * at all, raises the manager's failureCount. When the server says a download is needed and offers
 * a version above the installed one, it sets up a DictDownloadNotifier with the shared
 * notification builders if a language was given, or otherwise starts a plain download. Whenever no
 * language was given, it then reads the Cache-Control max-age so DictRequestTask can skip repeated
 * requests.
 */
package com.bralerix.subtype;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.ResultData;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.DictLanguageName;

import app.ContextHolder;
import download.DownloadListener;
import app.util3.PendingIntentUtilsKt;

public final class DictResponseCallback implements retrofit2.Callback<ResultData<DictDownloadData>> {
    public final DictLanguageName language;
    /**
     * The version installed when the request was built; only strictly greater versions are
     * downloaded.
     */
    public final int minVersion;
    public final DictDownloadManager manager;

    public DictResponseCallback(DictDownloadManager manager, int minVersion, DictLanguageName language) {
        this.manager = manager;
        this.minVersion = minVersion;
        this.language = language;
    }

    @Override
    public final void onResponse(retrofit2.Call<ResultData<DictDownloadData>> call, retrofit2.Response<ResultData<DictDownloadData>> response) {
        DictDownloadManager manager = this.manager;
        ResultData<DictDownloadData> body = (ResultData) response.body();
        if (body != null) {
            if (body.errorCode != 0) {
                // An error code is counted but processing continues, so data in the same body can
                // still start a download.
                manager.failureCount++;
            }
            DictDownloadData downloadData = (DictDownloadData) body.data;
            if (downloadData != null && downloadData.needDown == 1 && downloadData.dictInfo != null && downloadData.dictInfo.version > this.minVersion) {
                // With a language, a notifier tracks this download. The two builders are static,
                // created once, and shared by all notifiers.
                if (this.language != null) {
                    DictDownloadNotifier notifier = new DictDownloadNotifier(downloadData);
                    String dictName = notifier.dictName = this.language.languageName;
                    DictDownloadNotifier.downloadingNames.add(dictName);
                    // allAdded turns true once more than one dictionary is in flight, e.g. when
                    // the second of two queued languages is added.
                    DictDownloadNotifier.allAdded = DictDownloadNotifier.downloadingNames.size() > 1;
                    if (DictDownloadNotifier.downloadingBuilder == null) {
                        Intent intent = new Intent();
                        intent.setClass(ContextHolder.getInstance().getContext(), LanguageChooserActivity.class);
                        // The two builders differ in their pending intents: the progress one uses
                        // request code 1001, the completion one uses activityPendingIntent without
                        // a request code.
                        PendingIntent contentIntent = PendingIntentUtilsKt.activityPendingIntentWithRequestCode(ContextHolder.getInstance().getContext(), intent, 1001);
                        DictDownloadNotifier.downloadingBuilder = new NotificationCompat.Builder(ContextHolder.getInstance().getContext()).setContentTitle(ContextHolder.getInstance().getContext().getString(R.string.dict_download_notify_title)).setWhen(System.currentTimeMillis()).setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_notif).setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(ContextHolder.getInstance().getContext().getResources(), R.drawable.ic_icon));
                    }
                    if (DictDownloadNotifier.completeBuilder == null) {
                        Intent intent = new Intent();
                        intent.setClass(ContextHolder.getInstance().getContext(), LanguageChooserActivity.class);
                        PendingIntent contentIntent = PendingIntentUtilsKt.activityPendingIntent(ContextHolder.getInstance().getContext(), intent);
                        DictDownloadNotifier.completeBuilder = new NotificationCompat.Builder(ContextHolder.getInstance().getContext()).setContentTitle(ContextHolder.getInstance().getContext().getString(R.string.dict_download_notify_title)).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_notif).setContentIntent(contentIntent).setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(ContextHolder.getInstance().getContext().getResources(), R.drawable.ic_icon));
                    }
                    // The notifier replaces the default listener and still starts the install
                    // through super.onComplete; returning here means no max-age is stored for
                    // requests that carry a language.
                    DictDownloadManager.instance.downloadDict(downloadData, new DownloadListener[]{notifier});
                    return;
                }
                // Without a language the download gets the default DictDownloadListener, and
                // control falls through to the header parsing.
                manager.downloadDict(downloadData, null);
            } else if (this.language != null) {
                return;
            }
            try {
                String str = "Cache-Control";
                String headerValue = response.headers().get(str);
                if (!TextUtils.isEmpty(headerValue)) {
                    // Only the first comma-separated directive is read, and only the part after
                    // "="; e.g. "max-age=3600, public" stores 3600000 ms under the request URL,
                    // while "public, max-age=3600" stores nothing.
                    String headerValue2 = headerValue.split(",")[0];
                    if (!TextUtils.isEmpty(headerValue2)) {
                        String[] headerValueArray = headerValue2.split("=");
                        if (headerValueArray.length > 1) {
                            long maxAge = Long.parseLong(headerValueArray[1].trim()) * 1000;
                            manager.maxAges.put(call.request().url().toString(), maxAge);
                            return;
                        }
                    }
                }
                return;
            } catch (Exception exception) {
                // A malformed Cache-Control header is ignored
                return;
            }
        }
        // Reached only with a null body, which counts as a failed request.
        manager.failureCount++;
    }

    @Override
    public final void onFailure(retrofit2.Call<ResultData<DictDownloadData>> call, Throwable t) {
    }
}
