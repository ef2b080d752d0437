package app.sticker3;

/** The recent sticker panel's cache slot (RecentStickerPanel.cache); nothing is kept in it yet. */
public final class RecentStickerCache {
}
