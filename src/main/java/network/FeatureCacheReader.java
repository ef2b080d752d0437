package network;

import android.content.Context;
import android.os.Environment;

import app.io.mmap.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class FeatureCacheReader {
    public static Object readFeatureCache(Context context, Class cls) {
        ObjectInputStream objectInputStream = null;
        try {
            boolean z = false;
            if ("mounted".equals(Environment.getExternalStorageState())) {
                z = true;
            } else if (!Environment.isExternalStorageRemovable()) {
                z = true;
            }
            if (!z) {
                return null;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Environment.getExternalStorageDirectory());
            stringBuilder.append("/Android/data/");
            stringBuilder.append(context.getPackageName());
            stringBuilder.append("/cache");
            File file = new File(new File(stringBuilder.toString(), "kk_analysis"), "feature.bak");
            if (!file.isFile()) {
                return null;
            }
            objectInputStream = new ObjectInputStream(new FileInputStream(file));
            Object obj = objectInputStream.readObject();
            objectInputStream.close();
            if (obj == null || !cls.isInstance(obj)) {
                obj = null;
            }
            IoUtils.closeQuietly(objectInputStream);
            return obj;
        } catch (Exception e) {
            IoUtils.closeQuietly(objectInputStream);
            return null;
        } catch (Throwable th) {
            IoUtils.closeQuietly(objectInputStream);
            throw th;
        }
    }
}
