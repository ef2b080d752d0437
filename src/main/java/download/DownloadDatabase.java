/*
 * A process-wide singleton through which chunk progress is saved to the download_info table;
 * callers synchronize on lock around each use of helper.
 */
package download;

import com.bralerix.utils.app.ErrorReporter;

public final class DownloadDatabase {
  public static volatile DownloadDatabase instance;
  public app.download.DownloadDatabaseHelper helper;
  public boolean initialized = false;
  public final Object lock = new Object();

  /**
   * Double-checked locking on the volatile field creates a single instance even when first calls
   * happen at once.
   */
  public static DownloadDatabase getInstance() {
    if (instance == null) {
      synchronized(DownloadDatabase.class) {
        if (instance == null) {
          instance = new DownloadDatabase();
        }
      }
    }

    return instance;
  }

  /**
   * Matches the row by threadId and url; a failure is only logged.
   */
  public final void updateChunk(DownloadChunk chunk) {
    synchronized(this.lock) {
      try {
        this.helper.getReadableDatabase().execSQL("update download_info set compelete_size=? ,end_pos=? , download_status=? where thread_id=? and url=? ", new Object[]{Integer.valueOf(chunk.completeSize), Integer.valueOf(chunk.endPos), Integer.valueOf(chunk.status), Integer.valueOf(chunk.threadId), chunk.url});
      } catch (Exception e) {
        ErrorReporter.logException(1, e);
      }

    }
  }
}
