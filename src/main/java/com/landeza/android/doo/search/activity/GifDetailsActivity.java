/*
 * Shows one gif passed in the launching Intent under "tinyGif", sizes its view from the full gif's
 * dimensions, then loads the small gif URL into it. The user can save the gif to a folder under
 * the public pictures directory and then either share it or open it in PackEditActivity.
 * downloadGif records the share choice in shareAfterSave, clears outputFile, and hands Glide's
 * file result to a ResourceTarget. copyFile writes a source file into a target from
 * createOutputFile, then ends in shareFile or onFilesLoaded. Those same two fields let
 * onRequestPermissionsResult resume the save after a grant by either downloading again or reusing
 * the saved file.
 */
package com.landeza.android.doo.search.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.CaseRunnable;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PairRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdView;
import com.ixdarex.android.core.loader.GlideTaskParams;
import com.ixdarex.android.core.loader.gif.GifLoader;
import com.ixdarex.android.core.model.impl.Image;
import com.ixdarex.android.core.model.impl.Result;
import com.ixdarex.android.core.util.AbstractUIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.ui.listeners.GifDetailsClickListener;
import app.ui.listeners.ImageLoadListener;
import app.ui.listeners.ResourceTarget;

import app.sticker.FileListCallback;

import app.analytics.Analytics;

public class GifDetailsActivity extends AppCompatActivity implements FileListCallback {

    /**
     * Used as the loop bound and array index in copyFile and the grant check below.
     */
    public static final int ZERO_VALUE = 0;
    public AdView adView;
    public FrameLayout adViewContainer;

    public TextView queryText;
    public ImageView gifImageView;
    public ProgressBar loadingProgress;
    /**
     * Set in onCreate, so downloadGif relies on onCreate having reached that point first.
     */
    public String gifUrl;
    /**
     * Last saved file, or null; downloadGif clears it, and onRequestPermissionsResult downloads
     * again while it is null or gone.
     */
    public File outputFile;
    /**
     * Kept so a save resumed after a permission grant still ends in sharing or in the pack editor,
     * as first chosen.
     */
    public boolean shareAfterSave;

    /**
     * Holds -1 only until onCreate replaces it with the computed height, which stays 0 when the
     * gif has no usable dimensions.
     */
    public int targetHeight = ZERO_VALUE - 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gif_activity_gif_detail);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        queryText = findViewById(R.id.as_tv_query);

        findViewById(R.id.as_ib_back).setOnClickListener(new GifDetailsClickListener(this, 0));
        findViewById(R.id.edit_detail_add_to_whatsapp_button).setOnClickListener(new GifDetailsClickListener(this, 1));
        setupWhatsappButton();
        findViewById(R.id.share_button).setOnClickListener(new GifDetailsClickListener(this, 2));

        gifImageView = findViewById(R.id.gdi_iv_image);

        Intent intent = getIntent();
        // A missing extra closes the screen before any view is sized or loaded.
        Result result = (Result) intent.getSerializableExtra("tinyGif");

        if (result == null) {
            finish();
            return;
        }

        // A null or empty description leaves the layout's own text in place.
        if (result.getContentDescription() != null
                && !"".equals(result.getContentDescription())
        ) {
            queryText.setText(result.getContentDescription());
        }

        // Any exception along this chain, such as a missing media entry, closes the screen as
        // well.
        try {
            gifUrl = result.getMedias().getTinyGif().getUrl();
        } catch (Exception ignore) {
            finish();
            return;
        }

        // Estimate the image height from the screen width and the gif's aspect ratio
        final int dp12 = AbstractUIUtils.dpToPx(this, 12f);
        int screenWidth = AbstractUIUtils.getScreenWidth(this);
        // With one column the division keeps the whole width, and 1.5 × 12dp is taken off it.
        int columnCount = 1;
        double widthWithoutMargin = screenWidth / columnCount - (dp12 * 1.5);
        
        // Dimensions come from the full gif entry, while the view loads the tiny gif's URL.
        Image originalImage = result.getMedias().getGif();
        int expectedHeight = 0;
        if (originalImage.getWidth() > 0 && originalImage.getHeight() > 0) {
            float ratio = (float) originalImage.getWidth() / (float) originalImage.getHeight();
            // The usable width divided by the aspect ratio, plus
            // 24dp. Example: width 1080px at 3x density gives 1080 - 54 = 1026, and a 500×250 gif
            // (ratio 2) gives 513 + 72 = 585.
            expectedHeight = (int) Math.ceil(widthWithoutMargin / ratio + (dp12 * 2));
        }
        targetHeight = expectedHeight;
        Image gifImage = result.getMedias().getGif();
        int originalWidth = gifImage.getWidth();
        int originalHeight = gifImage.getHeight();

        // Scale to fit screen width
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) gifImageView.getLayoutParams();
        if (originalWidth > 0 && originalHeight > 0) {
            int padding = AbstractUIUtils.dpToPx(this, 16f);
            int displayWidth = getResources().getDisplayMetrics().widthPixels - padding;
            float aspectRatio = (float) originalWidth / (float) originalHeight;
            
            if (targetHeight > 0) {
                int scaledWidth = Math.round(targetHeight * aspectRatio);
                
                // Example: a height of 585 and ratio 2 give a width of 1170; at 1080px with 48px
                // padding the display width is 1032, so width becomes 1032 and height 516.
                if (scaledWidth > displayWidth) {
                    // If we exceed display width, constrain by width and recalculate targetHeight
                    scaledWidth = displayWidth;
                    targetHeight = Math.round(scaledWidth / aspectRatio);
                }
                
                params.width = scaledWidth;
                params.height = targetHeight;
            } else {
                // Not enough info for targetHeight, just fit to screen width
                params.width = displayWidth;
                // Height follows from the ratio, e.g. 1032px wide at ratio 2 gives 516.
                params.height = Math.round(displayWidth / aspectRatio);
            }
        } else {
            // Fallback if we don't have dimensions
            if (targetHeight > 0) {
                params.height = targetHeight;
                // MATCH_CONSTRAINT lets the layout constraints decide the width.
                params.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            }
        }
        gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        loadingProgress = findViewById(R.id.gdi_pb_loading);
        // Shown before the load starts; the listener below gets the activity so the load result
        // can reach this screen.
        loadingProgress.setVisibility(View.VISIBLE);

        GlideTaskParams glideParams = new GlideTaskParams<>(gifImageView, gifUrl);
        glideParams.setListener(new ImageLoadListener(this, 0));
        GifLoader.loadGif(this, glideParams);

        gifImageView.setOnClickListener(new GifDetailsClickListener(this, 3));

        adViewContainer = findViewById(R.id.ad_view_container);
        // post queues the runnable on the view's message queue, so it runs after onCreate has
        // returned.
        adViewContainer.post(new CaseRunnable(this, 19));
    }

    /**
     * Does nothing when the layout has no such button; otherwise it defers the work to the
     * button's message queue.
     */
    public final void setupWhatsappButton() {
        View button = findViewById(R.id.edit_detail_add_to_whatsapp_button);
        if (button == null) {
            return;
        }
        button.post(new PairRunnable(11, this, button));
    }

    public final void shareFile(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            Uri uri = Analytics.getUriForFile(GifDetailsActivity.this, file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.send_dialog_title)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(GifDetailsActivity.this, "There are no social apps installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * outputFile is cleared so a later permission grant knows no saved file exists yet;
     * SIZE_ORIGINAL asks Glide for the file without resizing.
     */
    public final void downloadGif(boolean shareAfter) {
        outputFile = null;
        shareAfterSave = shareAfter;
        RequestBuilder<File> requestBuilder = Glide.with(this)
                .asFile()
                .load(gifUrl)
                .override(Target.SIZE_ORIGINAL);

        final Target<File> target = new ResourceTarget(this, shareAfter);
        requestBuilder.into(target);
    }

    /**
     * Returns a new file named anim_<current millis>.gif in the folder, or null when the folder
     * can't be made or an existing file of that name can't be deleted. mkdir creates only the last
     * level, so the pictures directory must already exist.
     */
    public static File createOutputFile() {
        String outFileName = "anim_" + System.currentTimeMillis() + ".gif";
        File outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveSticker");
        boolean created = outputDir.exists();
        if (!created) {
            created = (outputDir.mkdir());
            if (!created) {
                return null;
            }
        }
        File outputFile = new File(outputDir, outFileName);
        if (outputFile.exists()) {
            if (!outputFile.delete()) {
                return null;
            }
        }
        return outputFile;
    }

    /**
     * Returns silently on a null target; otherwise it copies in 1024-byte chunks until read
     * reports the end.
     */
    public final void copyFile(File inputFile, File outputFile, boolean shareAfter) {
        if (outputFile == null) {
            return;
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // Opened in append mode, so the delete just above is what makes the copy start from an
            // empty file.
            out = new FileOutputStream(outputFile, true);
            in = new FileInputStream(inputFile);
            byte[] buffer = new byte[1024];
            int read = ZERO_VALUE;
            while ((read = in.read(buffer)) > ZERO_VALUE) {
                out.write(buffer, ZERO_VALUE, read);
            }
        } catch (FileNotFoundException fnfEx) {
            fnfEx.printStackTrace();
            return;
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
            return;
        } finally {
            // Both streams are closed here on success and failure, before any early return takes
            // effect.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Runs only after a whole copy; a failed copy returns above, once the streams are closed.
        if (shareAfter) {
            shareFile(outputFile);
        } else {

            Uri uri = Analytics.getUriForFile(GifDetailsActivity.this, outputFile);
            // Wraps the one Uri in a mutable list, the same shape onFilesLoaded gets from other
            // callers.
            onFilesLoaded(null, new ArrayList<>(Collections.singletonList(uri)));
        }
    }

    @Override
    public final void onFilesLoaded(File folder, ArrayList uris) {
        Intent intent = new Intent(this, PackEditActivity.class);
        if (folder != null) {
            intent.putExtra("folder", folder.getAbsolutePath());
        }
        intent.putExtra("add_uris", uris);
        intent.putExtra("from", "main");
        startActivity(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10004 is handled, and only the first grant result is checked.
        if (requestCode == 10004) {
            if (grantResults != null &&
                    grantResults.length > ZERO_VALUE &&
                    grantResults[ZERO_VALUE] == PackageManager.PERMISSION_GRANTED) {
                // With no saved file, the whole download is run again under the remembered share
                // choice.
                if (outputFile == null || !outputFile.exists()) {
                    downloadGif(shareAfterSave);
                } else {
                    String path = outputFile.getPath();
                    try {
                        Uri uri = Analytics.getUriForFile(GifDetailsActivity.this, outputFile);
                        if (shareAfterSave) {
                            shareFile(outputFile);
                        } else {
                            ArrayList<Uri> uris = new ArrayList<>(Collections.singletonList(uri));
                            onFilesLoaded(null, uris);
                        }
                    } catch (Exception ex) {
                        // If a Uri can't be made for the saved file, it is copied into a fresh
                        // file; the local name shadows the field, so this.outputFile is the copy
                        // source.
                        File outputFile = createOutputFile();
                        if (outputFile != null) {
                            copyFile(this.outputFile, outputFile, shareAfterSave);
                        } else {
                            Toast.makeText(GifDetailsActivity.this, "Failed to create output file", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                Toast.makeText(GifDetailsActivity.this, R.string.cannot_load_imgs_no_permission, Toast.LENGTH_SHORT).show();

            }
        }
    }
}
