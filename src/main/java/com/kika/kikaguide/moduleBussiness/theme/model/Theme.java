package com.kika.kikaguide.moduleBussiness.theme.model;

import androidx.annotation.Keep;

import com.kika.kikaguide.moduleBussiness.Lock;

import java.io.Serializable;

/** An online keyboard theme, as the server sends it; screens pass it on in intents ("key_theme"),
 * which their readers take with getSerializableExtra. */
@Keep
public class Theme implements Serializable {
    public String key;
    public String name;
    public String pkg_name;
    public Designer author;
    public String icon;
    public String preview;
    public String previewCompress;
    public String download_url;
    public String pushIcon;
    public String pushBanner;
    public String android_raw_zip_url;
    public long noadZipSize;
    public boolean vip;
    public boolean isLocalData;
    public Lock lock;

    public Theme() {
    }
}
