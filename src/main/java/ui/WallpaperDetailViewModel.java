package ui;

/**
 * The icon set a key is asked to draw its icon from (app.sticker3.Key.getIcon). The keyboard's
 * icons themselves are held by gesture.KeyIconDrawer, so the set carries nothing of its own.
 */
public final class WallpaperDetailViewModel {
}
