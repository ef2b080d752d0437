/*
 * Holds one byte range of a download: its temp file path, the bytes written so far and its status.
 * Download threads update completeSize and status while other threads read them, which is why
 * those two fields are volatile.
 */
package download;

import java.io.Serializable;

public final class DownloadChunk implements Serializable {
  public final int threadId;
  public final int startPos;
  public int endPos;
  public volatile int completeSize;
  public final String url;
  public volatile int status;
  public final String localPath;

  public DownloadChunk(int threadId, String url, int startPos, String localPath, int endPos, int completeSize, int status) {
    this.threadId = threadId;
    this.startPos = startPos;
    this.endPos = endPos;
    this.completeSize = completeSize;
    this.url = url;
    this.status = status;
    this.localPath = localPath;
  }

  /**
   * Equality uses only threadId, url and localPath, so a chunk matches itself at any progress;
   * when url or localPath is null here, it equals nothing.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj != null && obj instanceof DownloadChunk) {
      DownloadChunk chunk = (DownloadChunk)obj;
      if (this.url != null && this.localPath != null && this.threadId == chunk.threadId && this.url.equals(chunk.url) && this.localPath.equals(chunk.localPath)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Hashes the same three fields equals compares.
   */
  @Override
  public final int hashCode() {
    int result = threadId;
    result = 31 * result + (this.url == null ? 0 : this.url.hashCode());
    result = 31 * result + (this.localPath == null ? 0 : this.localPath.hashCode());
    return result;
  }
}
