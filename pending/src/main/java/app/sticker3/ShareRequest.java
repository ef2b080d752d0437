package app.sticker3;

/**
 * One sticker share: the share target (its context), the downloaded file to share, the package
 * that receives it and the sticker's url, which is shared as text where a file cannot be.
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
