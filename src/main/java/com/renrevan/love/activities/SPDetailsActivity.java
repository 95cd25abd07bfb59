/*
 * Shows one sticker pack, received as the info_pack Parcelable extra, as a three-column grid with
 * its name, a tray icon taken from the first sticker, and either an add-to-WhatsApp button or an
 * already-added label. Clicks on the add button go to a ButtonClickListener with the number 3.
 * When a result arrives under request code 200, onActivityResult asks Analytics.isPackAdded about
 * pendingPackSource and switches the two views through updateAddedState. A sticker from the
 * preview can be sent to a StickerPackSelectFragment dialog, and onFilesLoaded opens
 * PackEditActivity with a folder and a list of files. An interstitial ad is requested at the end
 * of onCreate.
 */
package com.renrevan.love.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.sticker.FileListCallback;
import app.sticker.StickerPackSelectFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import packs.StickerCategory;

import app.sticker3.StickerDetailsAdapter;
import app.sticker3.StickerPack;

import stickers.WhatsAppAddActivity;

import sticker.preview.PreviewFragment;
import sticker.preview.PreviewListener;

import app.sticker4.Sticker;

import base.ButtonClickListener;

import app.stickers3.FullScreenCallback;
import app.stickers3.InterstitialLoadCallback;

import app.analytics.Analytics;

public class SPDetailsActivity extends WhatsAppAddActivity implements PreviewListener, FileListCallback {

    public int packIndex = -1;
    public StickerCategory packInfo;
    public InterstitialAd interstitialAd;
    public RecyclerView stickerList;
    public StickerDetailsAdapter stickerAdapter;
    public GridLayoutManager layoutManager;
    public View addToWhatsappButton;
    public View alreadyAddedView;
    /**
     * Must be set before a request-code-200 result arrives. While it is null, onActivityResult
     * leaves the added state unchanged.
     */
    public StickerPack pendingPackSource;

    /**
     * Keeps exactly one of the add button and the already-added label visible. The boxed Boolean
     * is unboxed in the if, so a null argument throws NullPointerException.
     */
    public final void updateAddedState(Boolean isAdded) {
        if (isAdded) {
            addToWhatsappButton.setVisibility(View.GONE);
            alreadyAddedView.setVisibility(View.VISIBLE);
        } else {
            addToWhatsappButton.setVisibility(View.VISIBLE);
            alreadyAddedView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onShare(PreviewFragment fragment, Sticker sticker, View view) {
    }

    @Override
    public final void onAddToWhatsApp(Sticker sticker) {
        // Logging errors are caught and printed, so adding the sticker still goes ahead.
        try {
            Analytics.logEvent(this, "sp_detail_activity", "image_name", sticker.name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Analytics.getStickerUri builds a Uri from the sticker's name and resource id. A null
        // result ends the action without showing the dialog.
        Uri uri = Analytics.getStickerUri(this, sticker.name, sticker.resId);
        if (uri == null) {
            return;
        }
        // The dialog takes an ArrayList, so the single Uri is wrapped in a one-element list. The
        // tag identifies the dialog in the fragment manager.
        StickerPackSelectFragment dialog = StickerPackSelectFragment.newInstance(new ArrayList<>(Collections.singletonList(uri)));
        dialog.show(getSupportFragmentManager(), "sticker_import_dialog");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_activity_sticker_pack_details);
        getIntent().getIntExtra("select_pack_index", 0);
        // packInfo must be non-null and hold at least one sticker, because its name and
        // stickers.get(0) are read below without checks.
        packInfo = getIntent().getParcelableExtra("info_pack");
        TextView packNameTextView = findViewById(R.id.pack_name);
        packNameTextView.setTextColor(Color.BLACK);
        ImageView packTrayIcon = findViewById(R.id.tray_image);
        TextView packSizeTextView = findViewById(R.id.pack_size);
        addToWhatsappButton = findViewById(R.id.add_to_whatsapp_button);
        alreadyAddedView = findViewById(R.id.already_added_text);
        // The grid shows three stickers per row.
        layoutManager = new GridLayoutManager(this, 3);

        stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(layoutManager);

        // The field starts null in every new activity instance, so the adapter is created on each
        // onCreate.
        if (stickerAdapter == null) {
            LayoutInflater layoutInflater = getLayoutInflater();
            int imageSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
            int imagePadding = getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding);

            stickerAdapter = new StickerDetailsAdapter( this, layoutInflater, packInfo);
            stickerList.setAdapter(stickerAdapter);
        }

        packNameTextView.setText(packInfo.name);
        // Glide loads the first sticker's drawable resource id as the tray icon.
        Glide.with(this).load(packInfo.stickers.get(0).resId).into(packTrayIcon);
        updateAddedState(packInfo.isAdded);

        addToWhatsappButton.setOnClickListener(new ButtonClickListener(this, 3));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setupAdContainer();
        String adUnitId = "ca-app-pub-0000000000000000/0000000000";
        AdRequest adRequest = new AdRequest.Builder().build();
        // Any exception from loading the ad is caught and printed, so
        // the screen still opens.
        try {
            InterstitialAd.load(this, adUnitId, adRequest, new InterstitialLoadCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 is handled. The pack identifier and the provider authority string
        // go to Analytics.isPackAdded, and the answer is both stored in packInfo and shown on
        // screen.
        if (requestCode == 200) {
            if (pendingPackSource != null) {
                packInfo.isAdded = Analytics.isPackAdded(this, pendingPackSource.getIdentifier(this), "com.renrevan.kiss.spnewprovider");
                updateAddedState(packInfo.isAdded);
            }

        }
    }


    @Override
    public final void onFilesLoaded(File folder, ArrayList files) {

        // The folder path is added only when a folder is given. The raw ArrayList of files is
        // passed as a Serializable extra under add_uris, and a button event is logged after the
        // editor starts.
        Intent intent = new Intent(this, PackEditActivity.class);
        if (folder != null) {
            intent.putExtra("folder", folder.getAbsolutePath());
        }
        intent.putExtra("from", "main");
        intent.putExtra("add_uris", files);
        startActivity(intent);
        Analytics.logEvent(this, "btn", "SPDetailActivity" , "2Edit");

    }
}
