/*
 * Holds a final reference to one album-selection activity, passed in at construction.
 */
package com.bralerix.ui;

public final class AlbumActivityHolder {
    public final Sticker2SelectAlbumActivity activity;

    public AlbumActivityHolder(Sticker2SelectAlbumActivity sticker2SelectAlbumActivity) {
        this.activity = sticker2SelectAlbumActivity;
    }
}
