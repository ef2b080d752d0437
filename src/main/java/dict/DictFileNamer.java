package dict;

import android.content.Context;

import java.io.File;

import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictDownloadInfo;

/**
 * Names the files of a downloaded dictionary: its installed file name, and the directory it is
 * downloaded and unpacked in.
 */
public final class DictFileNamer {

    /** The installed file's name: the dictionary's version and check value. */
    public static String getFileName(DictDownloadInfo info) {
        return "dict_" + info.version + "_" + info.checkValue + ".dict";
    }

    /** The directory the dictionary is unpacked in (the archive is this path plus ".7z"). */
    public static String getDictPath(Context context, DictDownloadData data) {
        File dir = new File(context.getFilesDir(), "dict_download");
        return new File(dir, getFileName(data.dictInfo)).getAbsolutePath();
    }
}
