/*
 * Models one sticker pack backed by a directory: the constructor lists its image files and reads
 * title and author from a JSON stickers.info file inside it. getIdentifier and findDirectoryById
 * share the "sp_ids" preferences, which map a directory's absolute path to an id, so an id given
 * out by one can be resolved back to its directory by the other. isAnimated inspects each image's
 * header and caches whether the whole pack is animated.
 */
package app.sticker3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import filters.FileFilters;
import streams.SeekableStreamWrapper;
import utils.FileUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class StickerPack {
    public final File directory;
    public    File[] files;
    public    String title;
    public    String author;

    public boolean whitelisted;
    public Boolean animated;

    /**
     * Title and author stay null when the directory has no images, the info file is missing or
     * unreadable, or its JSON does not parse; these exceptions are printed, not thrown.
     */
    public StickerPack(File directory) {
        this.files = null;
        this.directory = directory;
        // listFiles returns null when the directory cannot be listed, and that null is carried
        // into this.files below.
        final File[] files = directory.listFiles(FileFilters.imageFilter);
        final boolean hasFiles = files != null && files.length > 0;
        if (hasFiles) {
            PackInfo packInfo = null;
            // Read title and author from the pack's info file.
            FileInputStream is = null;
            try {
                final File infoFile = new File(directory, "stickers.info");
                is = new FileInputStream(infoFile);
                // The buffer is sized from available() and filled by one read, then decoded as
                // UTF-8 JSON.
                final byte[] buffer = new byte[is.available()];
                is.read(buffer);
                final String s = new String(buffer, "UTF-8");
                final JSONObject jsonObject = new JSONObject(s);
                final String title = jsonObject.optString("title");
                if (title != null) {
                    final String author = jsonObject.optString("author");
                    packInfo = new PackInfo(title, author);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (packInfo != null) {
                this.title = packInfo.title;
                this.author = packInfo.author;
            }
            directory.lastModified();
        }

        // A failed listing keeps files null, a non-empty listing is copied into a new array, and
        // an empty array is kept as returned; isAnimated treats null and empty alike.
        if (files == null) {
            this.files = null;
        } else if (hasFiles) {
            final List<File> list = new ArrayList<>(Arrays.asList(files));
            this.files = list.toArray(new File[list.size()]);
        } else {
            this.files = files;
        }
    }

    /**
     * Reverse lookup over "sp_ids": walks every path-to-id entry and returns the directory of the
     * first whose id equals stickerId, or null if none matches, so only ids stored by
     * getIdentifier can be found.
     */
    public static File findDirectoryById(Context context, String stickerId) {
        final SharedPreferences sp = context.getSharedPreferences("sp_ids", Context.MODE_PRIVATE);
        final Map<String, ?> all = sp.getAll();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            if (e.getValue().equals(stickerId)) {
                return new File(e.getKey());
            }
        }
        return null;
    }

    /**
     * Returns the id cached for this directory's absolute path, or makes one from the hex MD5
     * digest of that path, so the same path gives the same id. It falls back to a random UUID when
     * no digest is available.
     */
    public final String getIdentifier(Context context) {
        final SharedPreferences sp = context.getSharedPreferences("sp_ids", Context.MODE_PRIVATE);
        String id = sp.getString(directory.getAbsolutePath(), null);
        if (id == null) {
            id = "";
            try {
                final String name = directory.getAbsolutePath();
                final MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(name.getBytes());
                id = FileUtils.toHexString(md.digest());
            } catch (NoSuchAlgorithmException e) {
                // Ignore
            }
            // id starts empty, so it is still empty only when MessageDigest threw; the UUID is
            // then stored, so it stays fixed for this path.
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            sp.edit().putString(directory.getAbsolutePath(), id).apply();
            final SharedPreferences sp2 = context.getSharedPreferences("sp_names", Context.MODE_PRIVATE);
            sp2.edit().putString(title, directory.getAbsolutePath()).apply();
        }
        return id;
    }

    /**
     * The pack counts as animated only if every file does: any GIF, WebP whose header type is an
     * animated kind, and PNG that FileUtils.isAnimatedPng accepts; other types never do. The
     * answer is cached in animated, but a null or empty list returns false without caching.
     */
    public final boolean isAnimated(Context context) {
        if (files == null || files.length == 0) {
            return false;
        }
        if (animated == null) {
            // Starts true and becomes false at the first non-animated file, which ends the loop;
            // e.g. [a.gif, b.png] with a still b.png: a passes, b sets false and the loop breaks.
            animated = true;
            for (File f : files) {
                final ImageHeaderParser.ImageType type = ImageTypeDetector.detectType(f);
                boolean isAnimated;
                if (type == ImageHeaderParser.ImageType.GIF) {
                    isAnimated = true;
                } else if (type == ImageHeaderParser.ImageType.WEBP || type == ImageHeaderParser.ImageType.WEBP_A) {
                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(f);
                        isAnimated = WebpHeaderParser.isAnimatedWebpType(WebpHeaderParser.getType(is, Glide.get(context).getArrayPool()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        isAnimated = false;
                    } catch (IOException e) {
                        e.printStackTrace();
                        isAnimated = false;
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (type == ImageHeaderParser.ImageType.PNG || type == ImageHeaderParser.ImageType.PNG_A) {
                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(f);
                        isAnimated = FileUtils.isAnimatedPng(new SeekableStreamWrapper(is));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        isAnimated = false;
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    isAnimated = false;
                }
                if (!isAnimated) {
                    animated = false;
                    break;
                }
            }
        }
        return animated;
    }
}
