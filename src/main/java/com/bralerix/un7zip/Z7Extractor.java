/*
 * Unpacks a 7z archive into a target folder with Commons Compress, entry by entry, copying each
 * file's bytes through one 8 KB buffer and creating folders as needed. Any IOException stops the
 * run, reports ERROR_ARCHIVE to the callback and returns it. This includes an entry that resolves
 * outside the folder. Files written before the failure remain on disk.
 */
package com.bralerix.un7zip;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Extracts 7z archives (downloaded themes and dictionaries) into a folder.
 */
public final class Z7Extractor {

    public static final int RESULT_OK = 0;
    public static final int ERROR_ARCHIVE = 1;

    private Z7Extractor() {
    }

    /**
     * Extracts every entry of the archive under {@code outPath}; returns 0 on success, else an
     * error code, and tells the callback (which may be null) the same.
     */
    public static int extractFile(String filePath, String outPath, UnzipCallback callback) {
        File outDir = new File(outPath);
        try (SevenZFile archive = new SevenZFile(new File(filePath))) {
            byte[] buffer = new byte[8192];
            String outBase = outDir.getCanonicalPath();
            SevenZArchiveEntry entry;
            while ((entry = archive.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Canonical paths resolve .. parts and links, so an entry like ../x lands outside
                // outBase and ends the extraction; the separator suffix keeps a sibling folder
                // such as out2 from passing for out.
                if (!targetPath.equals(outBase) && !targetPath.startsWith(outBase + File.separator)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    // read yields only the current entry's bytes and stops at its end, so an empty
                    // entry leaves an empty file.
                    while ((read = archive.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            return fail(callback, ERROR_ARCHIVE, e.getMessage());
        }
        if (callback != null) {
            callback.onSucceed();
        }
        return RESULT_OK;
    }

    private static int fail(UnzipCallback callback, int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
        return code;
    }
}
