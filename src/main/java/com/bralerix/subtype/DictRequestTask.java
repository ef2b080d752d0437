/*
 * Runnable posted to the main handler that decides whether a prepared dictionary-info call is
 * sent. A URL with no recorded time or no max-age is always sent. Otherwise it is sent only once
 * the max-age since the last send has passed; e.g. with a max-age of 3600000 ms and a last send
 * 1800000 ms ago, it is skipped. Each send records the time and attaches a DictResponseCallback
 * carrying the installed version and language.
 */
package com.bralerix.subtype;

import com.bralerix.ui.DictLanguageName;

public final class DictRequestTask implements Runnable {
    public final retrofit2.Call call;
    public final DictLanguageName language;
    public final DictDownloadManager manager;
    public final int version;

    public DictRequestTask(DictDownloadManager manager, retrofit2.Call call, DictLanguageName language, int version) {
        this.manager = manager;
        this.call = call;
        this.language = language;
        this.version = version;
    }

    @Override
    public final void run() {
        DictDownloadManager manager = this.manager;
        retrofit2.Call t = this.call;
        String requestUrl = t.request().url().toString();
        long currentTimestamp = System.currentTimeMillis();
        if (!(manager.lastRequestTimes.containsKey(requestUrl) && manager.maxAges.containsKey(requestUrl))) {
            manager.lastRequestTimes.put(requestUrl, currentTimestamp);
            t.enqueue(new DictResponseCallback(manager, this.version, this.language));
            return;
        }
        // Skip the request while the cached response is still within its max-age
        long maxAge = ((Long) manager.maxAges.get(requestUrl)).longValue();
        Long l = (Long) manager.lastRequestTimes.get(requestUrl);
        if (l == null || currentTimestamp - l.longValue() >= maxAge) {
            manager.lastRequestTimes.put(requestUrl, currentTimestamp);
            t.enqueue(new DictResponseCallback(manager, this.version, this.language));
        }
    }
}
