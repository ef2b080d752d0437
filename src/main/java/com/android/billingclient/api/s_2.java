package com.android.billingclient.api;

import android.content.Context;

import com.bralerix.model.app.DictDownloadData;
import app.subtype.SubtypeSwitcher;
import com.bralerix.utils.app.FileUtils;

import java.io.File;
import java.util.Locale;

import app.ContextHolder;
import dict.DictFileNamer;
import dictionary.DictInstallManager;

/**
 * Not a billing class: a runnable whose job is chosen by its first argument. Kind 3, queued by
 * DictDownloadSuccessTask on DictInstallManager's executor, installs a verified downloaded
 * dictionary (the copy in "dictServer") for the current locale.
 */
public final class s_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public s_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                DictInstallManager manager = (DictInstallManager) first;
                DictDownloadData data = (DictDownloadData) second;
                Locale locale = SubtypeSwitcher.INSTANCE.getLocale();
                if (locale == null || data == null || data.dictInfo == null) {
                    return;
                }
                Context context = ContextHolder.getInstance().getContext();
                File file = new File(FileUtils.getDir(context, "dictServer"), DictFileNamer.getFileName(data.dictInfo));
                manager.install(locale, file.getAbsolutePath());
                break;
            }
            default:
                break;
        }
    }
}
