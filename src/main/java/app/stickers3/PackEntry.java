/*
 * Immutable data for one row of PackListAdapter: icon drawable resource, title, content text and
 * an identifier string.
 */
package app.stickers3;

public final class PackEntry {
    public final int iconRes;
    public final String title;
    public final String content;
    public final String identifier;

    public PackEntry(int iconRes, String title, String content, String identifier) {
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
        this.identifier = identifier;
    }
}
