/*
 * Background step run after a dictionary archive finishes downloading. It extracts the 7z archive
 * into the dictionary directory and checks the size of the first extracted file. It then copies
 * that file into the dictServer directory and checks the copy's size and part MD5 against the
 * server's check value; only then does it hand the data to the install manager's executor.
 * doInBackground returns a Pair of a result code (0 success, 1 extract, 2 checksum, 3 copy, 4
 * extracted size, 5 copied size) and the extractor's return value. onPostExecute passes the pair
 * to logError, which on a failure code raises the shared download failure count and reports
 * diagnostics gathered during the run.
 */
package com.bralerix.subtype;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.billingclient.api.s_2;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictDownloadInfo;
import com.bralerix.un7zip.UnzipCallback;
import com.bralerix.un7zip.Z7Extractor;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileHasher;
import com.bralerix.utils.app.FileUtils;

import analytics.StatsLogger;
import app.ContextHolder;
import dict.DictFileNamer;
import dictionary.DictInstallManager;
import download.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.NoSuchElementException;

public final class DictDownloadSuccessTask extends AsyncTask {
    public final DownloadInfo downloadItem;
    public final DictDownloadData dictData;
    public final DictDownloadInfo dictInfo;
    /**
     * Size in bytes from the server's dictionary info; both the extracted file and its copy must
     * match it exactly.
     */
    public final long expectedSize;
    /**
     * Diagnostic fields filled during doInBackground and read by logError after it; any left null
     * appear as "null" in the message.
     */
    public File extractedFile;
    public String base64Head;
    public String zipPartMd5;
    public String partMd5;

    public DictDownloadSuccessTask(DownloadInfo downloadItem, DictDownloadData data) {
        this.downloadItem = downloadItem;
        this.dictData = data;
        this.dictInfo = data.dictInfo;
        this.expectedSize = this.dictInfo.size;
    }

    /**
     * Only codes 1 to 5 count as failures, and 0 does nothing. Each failure raises the manager's
     * downloadFailureCount. Codes 1, 2, 4 and 5 report the message wrapped in different exception
     * types, while code 3 only builds it.
     */
    private void logError(Pair<Integer, Integer> result) {
        if ((((Integer) result.first).intValue() == 1 || ((Integer) result.first).intValue() == 2 || ((Integer) result.first).intValue() == 3 || ((Integer) result.first).intValue() == 4 || ((Integer) result.first).intValue() == 5)) {
            DictDownloadManager.instance.downloadFailureCount++;
            StringBuilder messageBuilder = new StringBuilder();
            StatsLogger.EventExtra extra = new StatsLogger.EventExtra();

            if (dictInfo != null) {
                extra.put("dict_url", dictInfo.downloadUrl);
                extra.put("check_value", dictInfo.checkValue);
                messageBuilder.append(", dict_url: ");
                messageBuilder.append(dictInfo.downloadUrl);
                messageBuilder.append(", check_value: ");
                messageBuilder.append(dictInfo.checkValue);
            }
            if (downloadItem != null) {
                extra.put("file_path", downloadItem.filePath);
                extra.put("file_size", String.valueOf(downloadItem.totalSize));
                messageBuilder.append(", file_path: ");
                messageBuilder.append(downloadItem.filePath);
                messageBuilder.append(", file_size: ");
                messageBuilder.append(String.valueOf(downloadItem.totalSize));
                messageBuilder.append(", zipfile_exist: " + FileUtils.exists(new File(downloadItem.filePath)));
                messageBuilder.append(", zipfile_part_md5: " + zipPartMd5);
            }
            extra.put("part_base64", base64Head);
            messageBuilder.append(", part_base64: ");
            messageBuilder.append(base64Head);

            messageBuilder.append(", unzip_result: ");
            // result.second is the extractor's return value; it is nonzero only for code 1 after a
            // failed extract, since every later step runs only when it was 0.
            messageBuilder.append(result.second);
            if (((Integer) result.first).intValue() == 1) {
                messageBuilder.append(", fail_reason: unzip");
                ErrorReporter.report(new IllegalStateException(messageBuilder.toString()));
            } else if (((Integer) result.first).intValue() == 2) {
                messageBuilder.append(", part_md5: ");
                messageBuilder.append(partMd5);
                messageBuilder.append(", fail_reason: verify");
                if (extractedFile != null) {
                    messageBuilder.append(", unzip_dict_exists: ");
                    messageBuilder.append(FileUtils.exists(extractedFile));
                    messageBuilder.append(", unzip_dict_size: ");
                    messageBuilder.append(extractedFile.length());
                }
                ErrorReporter.report(new NoSuchElementException(messageBuilder.toString()));
            } else if (((Integer) result.first).intValue() == 3) {
                messageBuilder.append(", fail_reason: copy");
            } else if (((Integer) result.first).intValue() == 4) {
                messageBuilder.append(", fail_reason: unzip_size");
                ErrorReporter.report(new IOException(messageBuilder.toString()));
            } else if (((Integer) result.first).intValue() == 5) {
                messageBuilder.append(", fail_reason: copy_size");
                ErrorReporter.report(new IOException(messageBuilder.toString()));
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String destFilePath = downloadItem.filePath;
        // The archive's part MD5 is taken before extraction because every failure path below
        // deletes the archive.
        zipPartMd5 = FileHasher.getPartMd5(new File(destFilePath));
        // The archive extracts into the dictionary path itself, the same path downloadDict used
        // for the archive minus its .7z suffix.
        File dictDir = new File(DictFileNamer.getDictPath(ContextHolder.getInstance().getContext(), this.dictData));
        FileUtils.prepareDir(dictDir);

        String base64Head = "";
        File zipFile = new File(destFilePath);
        if (FileUtils.exists(zipFile)) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(zipFile);
                // The first 20 bytes, Base64 encoded, are kept only for error reports; a file of
                // 20 bytes or less leaves the head empty.
                if (zipFile.length() > 20) {
                    byte[] buffer = new byte[20];
                    fis.read(buffer);
                    base64Head = Base64.encodeToString(buffer, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(fis);
            }
        }
        this.base64Head = base64Head;

        DictUnzipCallback callback = new DictUnzipCallback(this);
        // Both callback methods are empty, so only this return value decides the outcome; a
        // nonzero value means extraction failed.
        int result = Z7Extractor.extractFile(destFilePath, dictDir.getAbsolutePath(), callback);

        if (result != 0) {
            FileUtils.deleteFile(destFilePath);
            FileUtils.deleteDir(dictDir);
            return new Pair<>(1, result);
        }

        File[] innerFiles = dictDir.listFiles();
        // A null listing or an empty directory counts as extract failure code 1 even though the
        // extractor returned 0.
        if (innerFiles == null || innerFiles.length == 0) {
            FileUtils.deleteFile(destFilePath);
            FileUtils.deleteDir(dictDir);
            return new Pair<>(1, result);
        }
        // Only the first listed entry is size-checked, copied and verified.
        extractedFile = innerFiles[0];
        if (extractedFile.length() != expectedSize) {
            FileUtils.deleteFile(destFilePath);
            FileUtils.deleteDir(dictDir);
            return new Pair<>(4, result);
        }

        String dictDestDir = FileUtils.getDir(ContextHolder.getInstance().getContext(), "dictServer").getAbsolutePath();
        String destFileName = DictFileNamer.getFileName(this.dictData.dictInfo);
        dictDestDir = dictDestDir + "/" + destFileName;
        boolean copyResult = FileUtils.copyFile(extractedFile, new File(dictDestDir));
        // failReason starts at 3 for a failed copy and is narrowed to 5 for a wrong copied size or
        // 2 for a hash that differs from checkValue; failed stays true unless every check passes.
        int failReason = 3;
        boolean failed = true;
        File destFile;
        if (copyResult) {
            destFile = new File(dictDestDir);
            if (destFile.length() != expectedSize) {
                failReason = 5;
            } else {
                String destFileMd5 = FileHasher.getPartMd5(destFile);
                partMd5 = destFileMd5;
                // TextUtils.equals is null-aware, so a null hash matches only a null check value.
                if (!TextUtils.equals(partMd5, dictInfo.checkValue)) {
                    failReason = 2;
                } else {
                    failed = false;
                }
            }
        }
        // Any failure removes the copy, the archive and the extraction directory, so a later
        // download starts from nothing.
        if (failed) {
            FileUtils.deleteFile(dictDestDir);
            FileUtils.deleteFile(destFilePath);
            FileUtils.deleteDir(dictDir);
            return new Pair<>(failReason, result);
        }

        // Install the verified dictionary in the background
        DictInstallManager manager = DictInstallManager.getInstance(ContextHolder.getInstance().getContext());
        manager.executor.execute(new s_2(3, manager, dictData));
        // The archive and the extraction directory are removed right after the install is queued,
        // and the copy in dictServer stays.
        FileUtils.deleteFile(destFilePath);
        FileUtils.deleteDir(dictDir);
        return new Pair<>(0, result);
    }

    @Override
    public final void onPostExecute(Object result) {
        // The unchecked cast holds because doInBackground returns a Pair on every path.
        Pair<Integer, Integer> pairResult = (Pair<Integer, Integer>) result;
        super.onPostExecute(pairResult);
        logError(pairResult);
    }

    /**
     * Callback required by Z7Extractor.extractFile; both its methods are empty, so results reach
     * the task only through the extractor's return value.
     */
    static class DictUnzipCallback extends UnzipCallback {
        final DictDownloadSuccessTask task;

        public DictUnzipCallback(DictDownloadSuccessTask task) {
            this.task = task;
        }

        @Override
        public void onSucceed() {
        }

        @Override
        public void onError(int code, String message) {
        }
    }
}
