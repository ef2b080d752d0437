package download;

/** A download listener as the dictionary downloads name it; the same callbacks as DownloadListener2. */
public interface DownloadListener extends DownloadListener2 {
}
