package app.sticker3;

/**
 * A sticker share waiting for its file: the share target, the file the download writes, the
 * package shared to, and the text shared instead while an update is pending (the sticker's url).
 */
public final class ShareRequest {
    public final StickerAdapter.StickerShareInfo host;
    public final String path;
    public final String packageName;
    public final String text;

    public ShareRequest(StickerAdapter.StickerShareInfo host, String path, String packageName, String text) {
        this.host = host;
        this.path = path;
        this.packageName = packageName;
        this.text = text;
    }
}
