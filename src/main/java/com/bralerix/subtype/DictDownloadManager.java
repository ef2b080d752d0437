/*
 * Singleton that asks the dictionary server whether a newer dictionary exists and starts
 * downloads. fetchDict applies a failure window, and fetchDictInfo builds the request from the
 * locally installed dictionary's locale, version and A/B flags, then posts a DictRequestTask to
 * the main handler; the response callback later calls downloadDict. Two separate 8-hour windows
 * are kept. failureCount with windowStartTime covers info requests and is raised by the response
 * callback. downloadFailureCount with downloadWindowStart covers downloads and is raised by
 * listeners and the success task. lastRequestTimes and maxAges, keyed by request URL, let
 * DictRequestTask skip requests inside a server-given max-age.
 */
package com.bralerix.subtype;

import retrofit2.Call;
import android.util.Log;

import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictDownloadInfo;
import com.bralerix.model.app.DictLocalInfo;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.DictLanguageName;

import app.ContextHolder;
import dict.DictFileNamer;
import dict.DictLocalDao;
import download.DownloadListener;
import download.DownloadManager;
import download.DownloadTask;
import app.engine.EngineManager;
import app.keyboard.support.LocaleUtils;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.AdIdManager;

import java.util.HashMap;

public class DictDownloadManager {
    public static final DictDownloadManager instance = new DictDownloadManager();
    /**
     * Maps each request URL to the time in milliseconds it was last sent; only DictRequestTask
     * writes it.
     */
    public final HashMap<String, Long> lastRequestTimes = new HashMap<>();
    /**
     * Maps each request URL to the max-age in milliseconds parsed from the response's
     * Cache-Control header; a URL without an entry here is always sent.
     */
    public final HashMap<String, Long> maxAges = new HashMap<>();
    public int downloadFailureCount = 0;
    public long downloadWindowStart = 0;
    public int failureCount = 0;
    public long lastDownloadTime = 0;
    public long windowStartTime = 0;

    public final void fetchDictInfo(int engineType, int languageType, String locale, DictLanguageName language) {
        String tag = "DictDownload";
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, String.format("fetchDictInfo : engine type : %d , dict type is %d, locale is %s ", engineType, languageType, locale));
        }
        AdIdManager manager = (AdIdManager) ServiceManager.get(ServiceType.SERVICE_LOG);
        String abTestKey = "ab_dictionary";
        int isDictABTest = 0;
        if (manager.isInBlocklist(abTestKey)) {
            isDictABTest = 1;
        }
        int majarVersion = EngineManager.getEngineVersion(engineType);
        // The local record supplies the locale actually in use, the installed version and its A/B
        // flag; with no record the request falls back to the given locale, version 0 and flag 0.
        DictLocalInfo lInfo = DictLocalDao.getLocalInfo(ContextHolder.getInstance().getContext(), engineType, languageType, LocaleUtils.normalize(locale), false);
        String usingLocale = locale;
        int minVersion = 0;
        int isABTestDict = 0;
        if (lInfo != null) {
            lInfo.toString();
            usingLocale = lInfo.usingLocale;
            minVersion = lInfo.version;
            isABTestDict = lInfo.isABTestDict;
        }
        Call<ResultData<DictDownloadData>> call = RequestManager.getInstance().getDictApi().getDictInfo(locale, usingLocale, minVersion, engineType, majarVersion, languageType, isDictABTest, isABTestDict, 1);
        // The call is only built here; DictRequestTask decides on the main handler whether to send
        // it, and minVersion travels along so the callback downloads only a strictly newer
        // version.
        ContextHolder.getMainHandler2().post(new DictRequestTask(this, call, language, minVersion));
    }

    public final void downloadDict(DictDownloadData data, DownloadListener[] listeners) {
        long currentTime = System.currentTimeMillis();
        // Without explicit listeners, give up after more than three failed downloads within 8 hours
        if (currentTime - this.downloadWindowStart < 28800000) {
            if (this.downloadFailureCount > 3 && listeners == null) {
                return;
            }
        } else {
            // Once 8 hours have passed since the window began, a new window starts with the count
            // reset; e.g. 4 failures in the first hour block listener-less calls until the 8-hour
            // mark, and the next call after that is allowed.
            this.downloadWindowStart = currentTime;
            this.downloadFailureCount = 0;
        }
        DictDownloadInfo info = data.dictInfo;
        DownloadManager downloadManager = DownloadManager.getInstance();
        DownloadTask t = downloadManager.findTask(info.downloadUrl);
        // A task already found for this URL with state 2 is left alone and nothing is enqueued;
        // otherwise a new task writes the archive to the dictionary path plus a .7z suffix.
        if (t == null || t.taskInfo.state != 2) {
            t = downloadManager.createTask(info.downloadUrl, DictFileNamer.getDictPath(ContextHolder.getInstance().getContext(), data) + ".7z");
            // Listeners passed by the caller, such as a notifier, replace the default
            // DictDownloadListener, so they must start the success task themselves;
            // DictDownloadNotifier does this through super.onComplete.
            if (listeners == null || listeners.length == 0) {
                t.addListener(new DictDownloadListener(data));
            } else {
                for (DownloadListener l : listeners) {
                    t.addListener(l);
                }
            }
            DownloadManager.getInstance().enqueue(t);
        }
    }

    public final void fetchDict(int engineType, String tag) {
        long currentTime = System.currentTimeMillis();
        // Give up after more than three failed requests within 8 hours
        if (currentTime - this.windowStartTime >= 28800000) {
            this.windowStartTime = currentTime;
            this.failureCount = 0;
        } else if (this.failureCount > 3) {
            return;
        }
        fetchDictInfo(engineType, 0, tag, null);
    }
}
