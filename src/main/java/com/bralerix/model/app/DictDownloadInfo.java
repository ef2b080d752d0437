package com.bralerix.model.app;

import androidx.annotation.Keep;

/**
 * A downloadable dictionary: its version, where to get it, its unpacked size in bytes and the MD5
 * the unpacked file must have.
 */
@Keep
public class DictDownloadInfo {
    public int version;
    public String downloadUrl;
    public long size;
    public String checkValue;
}
