/*
 * Holds a pack folder's title and author as two immutable strings, kept exactly as passed, nulls
 * included.
 */
package app.sticker3;

/**
 * Title and author of a pack folder, as read from its stickers.info file.
 */
public final class PackInfo {
    public final String title;
    public final String author;

    public PackInfo(String title, String author) {
        this.title = title;
        this.author = author;
    }
}
