/*
 * Reads one serialized object from a fixed cache file on external storage and returns it only if
 * it is of the requested class. Storage must be mounted or non-removable, the file must exist, and
 * the stream may name no class but the requested one; any failure yields null.
 */
package network;

import android.content.Context;
import android.os.Environment;

import app.io.mmap.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class FeatureCacheReader {
    public static Object readFeatureCache(Context context, Class cls) {
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            boolean z = false;
            // Proceeds when storage is mounted, or when it is built in and cannot be removed.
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
            // The path is the external storage root, then Android/data, the package name, cache,
            // kk_analysis and feature.bak.
            File file = new File(new File(stringBuilder.toString(), "kk_analysis"), "feature.bak");
            if (!file.isFile()) {
                return null;
            }
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Only the type the caller asks for is read back.
                    if (!desc.getName().equals(cls.getName())) {
                        // Every class descriptor in the stream goes through this check, so an
                        // object whose fields hold other serializable types is rejected too and
                        // the caller gets null.
                        throw new InvalidClassException(desc.getName(), "not " + cls.getName());
                    }
                    return super.resolveClass(desc);
                }
            };
            Object obj = objectInputStream.readObject();
            objectInputStream.close();
            if (obj == null || !cls.isInstance(obj)) {
                obj = null;
            }
            IoUtils.closeQuietly(objectInputStream);
            return obj;
        } catch (Exception e) {
            IoUtils.closeQuietly(objectInputStream);
            IoUtils.closeQuietly(fileInputStream);
            return null;
        } catch (Throwable th) {
            IoUtils.closeQuietly(objectInputStream);
            IoUtils.closeQuietly(fileInputStream);
            throw th;
        }
    }
}
