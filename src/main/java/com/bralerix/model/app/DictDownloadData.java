package com.bralerix.model.app;

import androidx.annotation.Keep;

/**
 * The dictionary server's answer for one locale: whether a download is needed (1) and the
 * dictionary to download.
 */
@Keep
public class DictDownloadData {
    public int needDown;
    public DictDownloadInfo dictInfo;
}
