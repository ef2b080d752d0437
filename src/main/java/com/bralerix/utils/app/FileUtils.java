package com.bralerix.utils.app;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File and directory helpers, and the app's named stores: strings and serialized objects kept as
 * files in the private "saved_objects" directory (the one AppStorage lists use).
 */
public final class FileUtils {

    /** Where shared files are put; set by the first caller that resolves it. */
    public static File shareDir;

    /** Base path of the store directory; not set by this class. */
    public static String basePath;

    private static final String STORE_DIR = "saved_objects";

    private FileUtils() {
    }

    // ---- directories

    /** The directory {@code name} under the app's files directory, created if missing. */
    public static File getDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        ensureDir(dir);
        return dir;
    }

    public static File getDirectory(Context context, String name) {
        return getDir(context, name);
    }

    public static File getFolder(Context context, String name) {
        return getDir(context, name);
    }

    public static File getCustomThemeDir(Context context, String name) {
        return getDir(context, name);
    }

    /** The directory {@code name} under the app's external files directory (else its files directory). */
    public static File getStorageDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        ensureDir(dir);
        return dir;
    }

    public static File getSubDirectory(Context context, String name) {
        return getStorageDir(context, name);
    }

    /** The app's storage directories, external first, then the private files directory. */
    public static File[] getStorageDirs(Context context) {
        File external = context.getExternalFilesDir(null);
        if (external != null) {
            return new File[]{external, context.getFilesDir()};
        }
        return new File[]{context.getFilesDir()};
    }

    /** The file {@code name} in the app's cache directory. */
    public static File getCacheFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    public static boolean ensureDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean initDir(File dir) {
        return ensureDir(dir);
    }

    public static boolean prepareDir(File dir) {
        return ensureDir(dir);
    }

    public static boolean ensureParentExists(File file) {
        return file != null && ensureDir(file.getParentFile());
    }

    /** Creates the file, with its parent directories, if it does not exist. */
    public static boolean createFile(File file) throws IOException {
        ensureParentExists(file);
        return file.exists() || file.createNewFile();
    }

    public static boolean ensureFile(File file) {
        try {
            return createFile(file);
        } catch (IOException e) {
            return false;
        }
    }

    /** Removes any old file and makes sure the parent directory exists. */
    public static void prepareFile(File file) {
        deleteFile(file);
        ensureParentExists(file);
    }

    /** Makes sure the parent directory of the path exists. */
    public static void checkPath(String path) {
        if (path != null) {
            ensureParentExists(new File(path));
        }
    }

    // ---- existence

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean fileExists(File file) {
        return file != null && file.isFile();
    }

    public static boolean isFileExist(File file) {
        return fileExists(file);
    }

    public static boolean isFileExists(File file) {
        return fileExists(file);
    }

    public static boolean isExistingFile(File file) {
        return fileExists(file);
    }

    public static boolean isExistingDir(File file) {
        return file != null && file.isDirectory();
    }

    // ---- deleting

    /** Deletes a file or a directory with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes the named store file. */
    public static boolean deleteFile(Context context, String name) {
        return deleteFile(storeFile(context, name));
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    // ---- copying and writing

    public static boolean copyFile(File source, File destination) {
        if (!fileExists(source)) {
            return false;
        }
        try (InputStream in = new FileInputStream(source)) {
            return writeToFile(destination, in);
        } catch (IOException e) {
            ErrorReporter.logException(e);
            return false;
        }
    }

    public static boolean copyFileCompat(File source, File destination) {
        return copyFile(source, destination);
    }

    /** Writes the whole stream to the file, replacing it; the stream is not closed. */
    public static boolean writeToFile(File file, InputStream in) {
        ensureParentExists(file);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            byte[] buffer = new byte[8192];
            int read;
            InputStream input = new BufferedInputStream(in);
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            ErrorReporter.logException(e);
            return false;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    // ---- the named stores

    private static File storeFile(Context context, String name) {
        return new File(context.getDir(STORE_DIR, Context.MODE_PRIVATE), name);
    }

    /** The named string, or null when none was saved. */
    public static String readString(Context context, String name) {
        File file = storeFile(context, name);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int read;
            while (off < bytes.length && (read = in.read(bytes, off, bytes.length - off)) != -1) {
                off += read;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            ErrorReporter.logException(e);
            return null;
        }
    }

    public static boolean writeString(Context context, String name, String value) {
        File file = storeFile(context, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            ErrorReporter.logException(e);
            return false;
        }
    }

    /** Writes the named string now, or on a worker thread when {@code immediate} is false. */
    public static void writeString(final Context context, final String name, final String value, boolean immediate) {
        if (immediate) {
            writeString(context, name, value);
        } else {
            new Thread(() -> writeString(context, name, value)).start();
        }
    }

    public static boolean saveString(Context context, String name, String value) {
        return writeString(context, name, value);
    }

    public static boolean removeString(Context context, String name) {
        return deleteFile(context, name);
    }

    /** The named object (Java serialization), or null when none was saved or it is not of that type. */
    public static <T> T readObject(Context context, Class<T> type, String name) {
        File file = storeFile(context, name);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream fileIn = new FileInputStream(file);
             ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(fileIn))) {
            Object value = in.readObject();
            return type.isInstance(value) ? type.cast(value) : null;
        } catch (IOException | ClassNotFoundException e) {
            ErrorReporter.logException(e);
            return null;
        }
    }

    public static boolean writeObject(Context context, String name, Object value) {
        File file = storeFile(context, name);
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeObject(value);
            return true;
        } catch (IOException e) {
            ErrorReporter.logException(e);
            return false;
        }
    }

    /** Writes the named object now, or on a worker thread when {@code immediate} is false. */
    public static void writeObject(final Context context, final String name, final Object value, boolean immediate) {
        if (immediate) {
            writeObject(context, name, value);
        } else {
            new Thread(() -> writeObject(context, name, value)).start();
        }
    }

    public static boolean removeObject(Context context, String name) {
        return deleteFile(context, name);
    }
}
