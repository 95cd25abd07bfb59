/*
 * Runs on a worker thread to rebuild the activity's image gallery from MediaStore. It queries
 * external images newest first and keeps only those whose file path exists and is non-empty. These
 * are grouped into an all-photos album at index 0, plus one album per bucket in order of first
 * appearance. The results replace activity.allMedia and activity.allMediaUris, and a delayed
 * message to gridListener follows once both lists have been changed from this thread.
 */
package app.stickers;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;

import app.gallery.GalleryAlbum;
import app.gallery.StickerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class GalleryLoadThread extends Thread {
    public final PackEditActivity activity;

    public GalleryLoadThread(PackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        // Cleared at the start so a reload never appends to earlier results; allMedia is filled
        // again only after the scan ends.
        activity.allMedia.clear();

        ArrayList<GalleryAlbum> folders = new ArrayList<>();

        final String[] TOP_PROJECTION = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE
        };
        // albums finds a bucket's album by id, while albumsList keeps the order in which albums
        // are created for display.
        HashMap<Integer, GalleryAlbum> albums = new HashMap<>();
        ArrayList<GalleryAlbum> albumsList = new ArrayList<>();
        {
            GalleryAlbum folder = new GalleryAlbum();
            activity.getResources().getString(R.string.all_photo);
            folder.items = new ArrayList<>();
            // Inserted first so the all-photos album stays at index 0; its items list every image
            // that passes the file check.
            albumsList.add(0, folder);
        }
        GalleryAlbum allPhotosAlbum = albumsList.get(0);
        Cursor cursor = null;

        try {
            // The descending DATE_TAKEN sort makes the first qualifying image of each album, which
            // becomes its cover, the newest one.
            cursor = MediaStore.Images.Media.query(activity.getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, TOP_PROJECTION, "", null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                int bucketNameColumn = cursor.getColumnIndex(
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                int bucketIdColumn = cursor.getColumnIndex(
                        MediaStore.Images.Media.BUCKET_ID);

                while (cursor.moveToNext()) {
                    int bucketId = cursor.getInt(bucketIdColumn);
                    cursor.getString(bucketNameColumn);
                    int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    // The item URI appends the image's _ID to the Files collection; the Images URI
                    // with the id appended is only the fallback if that returns null.
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    Uri uri = ContentUris.withAppendedId(contentUri, id);
                    if (uri == null) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(id)).build();
                    }
                    String dataPath = cursor.getString(dataColumnIndex);
                    File imageFile = dataPath != null ? new File(dataPath) : null;

                    // only existing, non-empty files are listed
                    if (imageFile != null && imageFile.exists() && imageFile.length() > 0) {
                        StickerItem imageEntry = new StickerItem();
                        imageEntry.uri = uri;

                        if (allPhotosAlbum.cover == null) {
                            allPhotosAlbum.cover = imageEntry;
                        }
                        allPhotosAlbum.items.add(imageEntry);
                        GalleryAlbum folder = albums.get(bucketId);
                        if (folder == null) {
                            folder = new GalleryAlbum();
                            folder.items = new ArrayList<>();
                            folder.cover = imageEntry;
                            albums.put(bucketId, folder);
                            albumsList.add(folder);
                        }

                        folder.items.add(imageEntry);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Albums are published even after an exception, holding whatever images were read before
        // it.
        folders.addAll(albumsList);
        activity.allMedia.addAll(folders);


        activity.allMediaUris.clear();
        // allMediaUris gets the flat all-photos list, which the grid adapter indexes directly;
        // folders always holds that album here, so the check only guards its items list.
        if (folders.size() > 0 && folders.get(0).items != null) {
            activity.allMediaUris.addAll(folders.get(0).items);
        }

        // Sent with what 1002 and a 100 ms delay, only after both lists are filled.
        activity.gridListener.sendEmptyMessageDelayed(1002, 100);
    }
}
