/*
 * Parcelable description of one sticker pack. Identity, publisher details and flags are final and
 * set by a constructor. The store links, the sticker list, its size total and the whitelist flag
 * can change after construction. writeToParcel and the Parcel constructor must handle the fields
 * in the same order and width. CREATOR rebuilds a pack through that constructor when it is passed
 * between components.
 */
package stickers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A pack described in assets/contents.json, as shown by the fb/ screens and served by
 * StickerContentProvider. Its stickers are StickerPack entries (file name and emojis).
 */
public final class StickerPack2 implements Parcelable {

    public final String identifier;
    public final String name;
    public final String publisher;
    public final String trayImageFile;
    public final String publisherEmail;
    public final String publisherWebsite;
    public final String privacyPolicyWebsite;
    public final String licenseAgreementWebsite;
    public final String imageDataVersion;
    public final boolean whatsappWillNotCacheStickers;
    public final boolean animatedStickerPack;
    /**
     * Previews of a pack with this flag are rendered with text into the disk cache, and the
     * provider serves pack tlove1 from those rendered files.
     */
    public final boolean useImageCache;
    /**
     * Not set by the first constructor, so null until assigned; the Parcel constructor reads both
     * links.
     */
    public String androidPlayStoreLink;
    public String iosAppDownloadLink;
    /**
     * Starts as an empty list; setStickers replaces it and recomputes totalSize.
     */
    public List<StickerPack> stickers;
    /**
     * Sum of the stickers' totalSize values, kept up to date only by setStickers.
     */
    public long totalSize;
    /**
     * False until assigned; the first constructor never sets it.
     */
    public boolean isWhitelisted;

    public StickerPack2(String identifier, String name, String publisher, String trayImageFile,
                        String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                        String licenseAgreementWebsite, String imageDataVersion,
                        boolean whatsappWillNotCacheStickers, boolean animatedStickerPack,
                        boolean useImageCache) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.whatsappWillNotCacheStickers = whatsappWillNotCacheStickers;
        this.animatedStickerPack = animatedStickerPack;
        this.useImageCache = useImageCache;
        this.stickers = new ArrayList<>();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; moving one line without the
     * other shifts every later field.
     */
    public StickerPack2(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        imageDataVersion = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // as true.
        whatsappWillNotCacheStickers = in.readByte() != 0;
        animatedStickerPack = in.readByte() != 0;
        useImageCache = in.readByte() != 0;
        androidPlayStoreLink = in.readString();
        iosAppDownloadLink = in.readString();
        // Rebuilds each sticker through StickerPack.CREATOR, matching writeTypedList below.
        stickers = in.createTypedArrayList(StickerPack.CREATOR);
        totalSize = in.readLong();
        isWhitelisted = in.readByte() != 0;
    }

    /**
     * The list is stored, not copied, and must not be null; e.g. stickers with sizes 10, 20 and 30
     * give totalSize 60.
     */
    public final void setStickers(List<StickerPack> stickers) {
        this.stickers = stickers;
        totalSize = 0;
        for (StickerPack sticker : stickers) {
            totalSize += sticker.totalSize;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(identifier);
        out.writeString(name);
        out.writeString(publisher);
        out.writeString(trayImageFile);
        out.writeString(publisherEmail);
        out.writeString(publisherWebsite);
        out.writeString(privacyPolicyWebsite);
        out.writeString(licenseAgreementWebsite);
        out.writeString(imageDataVersion);
        out.writeByte((byte) (whatsappWillNotCacheStickers ? 1 : 0));
        out.writeByte((byte) (animatedStickerPack ? 1 : 0));
        out.writeByte((byte) (useImageCache ? 1 : 0));
        out.writeString(androidPlayStoreLink);
        out.writeString(iosAppDownloadLink);
        // A null list is written as length -1 and read back as null.
        out.writeTypedList(stickers);
        out.writeLong(totalSize);
        out.writeByte((byte) (isWhitelisted ? 1 : 0));
    }

    /**
     * The static CREATOR field Parcelable needs for unmarshalling; newArray only allocates.
     */
    public static final Parcelable.Creator<StickerPack2> CREATOR = new Parcelable.Creator<StickerPack2>() {
        @Override
        public StickerPack2 createFromParcel(Parcel in) {
            return new StickerPack2(in);
        }

        @Override
        public StickerPack2[] newArray(int size) {
            return new StickerPack2[size];
        }
    };
}
