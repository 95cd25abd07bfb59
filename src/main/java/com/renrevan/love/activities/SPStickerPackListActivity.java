/*
 * Builds a fixed, hard-coded catalogue of sticker categories and shows them as a vertical, divided
 * list in a RecyclerView, with an options menu for rating, sharing and opening other screens.
 * onCreate fills one shared ArrayList of StickerCategory objects in display order, hands it to a
 * StickerPackAdapter, and then wires the layout manager, dividers and a global-layout listener.
 * Back presses open one of two confirmation dialogs, chosen by a boolean saved in the default
 * SharedPreferences. A StickerPackTask lives only between onStart and onStop: each start cancels
 * any old task and runs a fresh one, and each stop cancels it and clears the field.
 */
package com.renrevan.love.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.love.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import helpers.StickerHelper;

import java.util.ArrayList;

import app.stickers3.RateDialogListener;
import app.stickers3.StickerListLayoutListener;
import app.stickers3.StickerPackTask;

import app.sticker4.Sticker;

import packs.StickerCategory;
import packs.StickerPackAdapter;

import runnables.IndexedRunnable;

import app.analytics.Analytics;

import stickers.WhatsAppAddActivity;

/**
 * Activity that owns the sticker catalogue list; it extends WhatsAppAddActivity, so super calls in
 * the lifecycle methods go through that class first.
 */
public class SPStickerPackListActivity extends WhatsAppAddActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set in onCreate from the inflated layout; it stays null until setContentView has run, so
     * nothing may touch it from the constructor.
     */
    public RecyclerView recyclerView;
    /**
     * Category list in display order: the adapter receives this exact list object, so its index
     * order is the row order on screen.
     */
    public ArrayList<StickerCategory> stickerPacks;
    public LinearLayoutManager layoutManager;
    public StickerPackAdapter adapter;

    /**
     * The only live background task for this screen; it is non-null only between onStart and
     * onStop, and onStart relies on it to cancel a leftover task before starting another.
     */
    public StickerPackTask packTask;

    /**
     * Runs while the object is being built, before onCreate, so any view, list or adapter field is
     * still null at this point.
     */
    public SPStickerPackListActivity() {
        // The instance is not kept.
        new IndexedRunnable(this, 2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate must run first so the activity base state exists before the
        // layout is set.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fb_activity_sticker_pack_list);

        // The id lookup only works after setContentView, because it searches the view tree that
        // call inflated.
        recyclerView = findViewById(R.id.sticker_pack_list);

        // A new list on every onCreate, so a recreated activity builds the catalogue again instead
        // of adding to an old one.
        stickerPacks = new ArrayList<>();

        // These two locals are reused for every pack below; each block gives them a fresh
        // StickerCategory and a fresh list before filling them.
        StickerCategory p;
        ArrayList<Sticker> stickers;

        // Every pack block follows the same steps: new category, name, animated flag, new sticker
        // list, fill, setStickers, then append to stickerPacks. In every pack here, animated is
        // true exactly when the sticker names end in .gif and false when they are bare names, so a
        // new pack should keep that pairing.
        p = new StickerCategory();
        p.name = "Love";
        // Assigning a new ArrayList here means this pack never shares its list object with the
        // previous pack, even though the same local variable is reused.
        p.animated = true; stickers = new ArrayList<>();
        // Each call passes the activity, one name, the list being filled, then two more names, so
        // a pack built from four calls hands twelve names to the helper.
        StickerHelper.addStickers(this, "smile001_1.gif", stickers, "smile001_2.gif", "smile001_4.gif");
        StickerHelper.addStickers(this, "smile001_6.gif", stickers, "smile001_7.gif", "smile001_9.gif");
        StickerHelper.addStickers(this, "smile001_10.gif", stickers, "smile001_11.gif", "smile001_12.gif");
        StickerHelper.addStickers(this, "smile001_16.gif", stickers, "smile10_4.gif", "smile001_15.gif");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "We";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile09_2", stickers, "smile09_23", "smile09_8");
        StickerHelper.addStickers(this, "smile09_34", stickers, "smile01_35", "smile12_16");
        StickerHelper.addStickers(this, "smile09_24", stickers, "smile09_1", "smile09_4");
        StickerHelper.addStickers(this, "smile09_3", stickers, "smile01_6", "smile01_9");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        // Three categories in this list share the display name Kiss (here and in two later
        // blocks); the list keeps them as separate entries, and a name lookup would not tell them
        // apart.
        p.name = "Kiss";
        p.animated = true; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile001_13.gif", stickers, "smile001_11.gif", "smile001_10.gif");
        StickerHelper.addStickers(this, "smile10_2.gif", stickers, "smile10_3.gif", "smile10_4.gif");
        StickerHelper.addStickers(this, "smile001_8.gif", stickers, "smile001_4.gif", "smile10_25.gif");
        StickerHelper.addStickers(this, "smile10_5.gif", stickers, "smile10_26.gif", "smile10_7.gif");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Smile";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile15_1", stickers, "smile15_2", "smile15_3");
        StickerHelper.addStickers(this, "smile15_4", stickers, "smile15_5", "smile15_6");
        StickerHelper.addStickers(this, "smile15_7", stickers, "smile01_2", "smile01_14");
        StickerHelper.addStickers(this, "smile01_16", stickers, "smile12_2", "smile07_20");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        // Second category named Kiss, this one static, placed after the Smile pack in display
        // order.
        p.name = "Kiss";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile07_27", stickers, "smile01_15", "smile01_31");
        StickerHelper.addStickers(this, "smile01_32", stickers, "smile01_18", "smile01_100");
        StickerHelper.addStickers(this, "smile04_20", stickers, "smile01_13", "smile07_19");
        StickerHelper.addStickers(this, "smile07_16", stickers, "smile07_30", "smile07_1");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Rose";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile02_5", stickers, "smile02_4", "smile02_16");
        StickerHelper.addStickers(this, "smile02_20", stickers, "smile02_8", "smile02_1");
        StickerHelper.addStickers(this, "smile02_11", stickers, "smile02_13", "smile02_6");
        StickerHelper.addStickers(this, "smile02_7", stickers, "smile02_17", "smile02_27");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Morning";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile05_1", stickers, "smile06_4", "smile05_46");
        StickerHelper.addStickers(this, "smile05_9", stickers, "smile06_28", "smile05_47");
        StickerHelper.addStickers(this, "smile05_2", stickers, "smile05_45", "smile06_17");
        StickerHelper.addStickers(this, "smile05_3", stickers, "smile05_29", "smile05_48");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Cute Bear";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile03_14", stickers, "smile03_2", "smile03_3");
        StickerHelper.addStickers(this, "smile03_7", stickers, "smile03_1", "smile03_19");
        StickerHelper.addStickers(this, "smile03_18", stickers, "smile03_26", "smile03_6");
        StickerHelper.addStickers(this, "smile03_25", stickers, "smile03_24", "smile03_15");
        p.setStickers(stickers);
        stickerPacks.add(p);

        // Animated pack built from three helper calls plus one direct createSticker call, so ten
        // names are supplied instead of the usual twelve.
        p = new StickerCategory();
        p.name = "Mari";
        p.animated = true; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "brgs_5.gif", stickers, "brgs_1.gif", "brgs_2.gif");
        StickerHelper.addStickers(this, "brgs_3.gif", stickers, "brgs_4.gif", "brgs_6.gif");
        StickerHelper.addStickers(this, "brgs_7.gif", stickers, "brgs_8.gif", "brgs_9.gif");
        // A single sticker is added through createSticker instead of the helper, to append one
        // name after the three-name calls.
        stickers.add(createSticker("brgs_10.gif"));
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Sunset Lovers";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile09_1", stickers, "smile09_2", "smile09_3");
        StickerHelper.addStickers(this, "smile09_4", stickers, "smile09_8", "smile09_9");
        StickerHelper.addStickers(this, "smile09_10", stickers, "smile09_13", "smile09_26");
        StickerHelper.addStickers(this, "smile09_27", stickers, "smile09_28", "smile09_29");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Funny";
        p.animated = true; stickers = new ArrayList<>();
        // Some names, such as smile001_8.gif here, also appear in other packs; each pack still
        // builds its own Sticker objects for them.
        StickerHelper.addStickers(this, "smile001_8.gif", stickers, "smile08_17.gif", "smile08_1.gif");
        StickerHelper.addStickers(this, "smile08_4.gif", stickers, "smile06_32.gif", "smile05_23.gif");
        StickerHelper.addStickers(this, "smile10_15.gif", stickers, "smile05_28.gif", "smile10_17.gif");
        // Same single-sticker tail as the Mari pack: three helper calls plus this one give this
        // pack ten names.
        stickers.add(createSticker("smile10_30.gif"));
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Cat love";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "lovean_ho2_2", stickers, "lovean_ho2_1", "lovean_ho2_3");
        StickerHelper.addStickers(this, "lovean_ho2_4", stickers, "lovean_ho2_5", "lovean_ho2_6");
        StickerHelper.addStickers(this, "lovean_ho2_7", stickers, "lovean_ho2_8", "lovean_ho2_9");
        StickerHelper.addStickers(this, "lovean_ho2_12", stickers, "lovean_ho2_16", "lovean_ho2_11");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "What's up?";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile06_24", stickers, "smile06_1", "smile06_9");
        StickerHelper.addStickers(this, "smile06_2", stickers, "smile06_22", "smile06_17");
        StickerHelper.addStickers(this, "smile06_37", stickers, "smile06_18", "smile06_36");
        StickerHelper.addStickers(this, "smile06_34", stickers, "smile06_3", "smile06_29");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Romantic";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile07_2", stickers, "smile07_1", "smile07_18");
        StickerHelper.addStickers(this, "smile07_19", stickers, "smile07_9", "smile07_10");
        StickerHelper.addStickers(this, "smile07_17", stickers, "smile07_14", "smile07_11");
        StickerHelper.addStickers(this, "smile07_5", stickers, "smile07_13", "smile07_16");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Forever";
        p.animated = true; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile10_5.gif", stickers, "smile10_6.gif", "smile10_7.gif");
        StickerHelper.addStickers(this, "smile10_9.gif", stickers, "smile10_8.gif", "smile10_10.gif");
        StickerHelper.addStickers(this, "smile10_11.gif", stickers, "smile10_12.gif", "smile10_18.gif");
        StickerHelper.addStickers(this, "smile10_22.gif", stickers, "smile10_29.gif", "smile10_31.gif");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        // Third category named Kiss, static and with its own sticker names.
        p.name = "Kiss";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile04_21", stickers, "smile07_15", "smile07_14");
        StickerHelper.addStickers(this, "smile01_28", stickers, "smile09_11", "smile01_78");
        StickerHelper.addStickers(this, "smile07_12", stickers, "smile09_12", "smile07_3");
        StickerHelper.addStickers(this, "smile07_20", stickers, "smile07_30", "smile07_4");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Happy Birthday";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile08_5", stickers, "smile08_6", "smile08_7");
        StickerHelper.addStickers(this, "smile08_8", stickers, "smile08_9", "smile08_10");
        StickerHelper.addStickers(this, "smile08_11", stickers, "smile08_12", "smile08_13");
        StickerHelper.addStickers(this, "smile08_14", stickers, "smile08_15", "smile08_16");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Good morning";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile05_10", stickers, "smile05_11", "smile05_12");
        StickerHelper.addStickers(this, "smile05_13", stickers, "smile05_14", "smile05_15");
        StickerHelper.addStickers(this, "smile05_16", stickers, "smile05_17", "smile05_18");
        StickerHelper.addStickers(this, "smile05_19", stickers, "smile05_20", "smile05_30");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Hi";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile05_31", stickers, "smile05_32", "smile05_33");
        StickerHelper.addStickers(this, "smile05_34", stickers, "smile05_35", "smile05_36");
        StickerHelper.addStickers(this, "smile05_37", stickers, "smile05_38", "smile05_39");
        StickerHelper.addStickers(this, "smile05_40", stickers, "smile05_41", "smile05_42");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Blow Kiss";
        p.animated = true; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile10_2.gif", stickers, "smile10_25.gif", "smile10_26.gif");
        StickerHelper.addStickers(this, "smile10_27.gif", stickers, "smile10_3.gif", "smile10_4.gif");
        StickerHelper.addStickers(this, "smile10_5.gif", stickers, "brgs_2.gif", "brgs_3.gif");
        StickerHelper.addStickers(this, "smile001_8.gif", stickers, "smile10_17.gif", "smile10_7.gif");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Beautiful Heart";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile04_11", stickers, "smile04_4", "smile04_15");
        StickerHelper.addStickers(this, "smile04_26", stickers, "smile04_16", "smile04_25");
        StickerHelper.addStickers(this, "smile04_35", stickers, "smile04_2", "smile04_10");
        StickerHelper.addStickers(this, "smile04_22", stickers, "smile04_34", "smile04_32");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Cute";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "alove_1", stickers, "alove_2", "alove_3");
        StickerHelper.addStickers(this, "alove_4", stickers, "alove_5", "alove_6");
        StickerHelper.addStickers(this, "alove_7", stickers, "alove_8", "alove_9");
        StickerHelper.addStickers(this, "alove_10", stickers, "alove_11", "alove_12");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Lovebirds";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile09_18", stickers, "smile09_17", "smile09_19");
        StickerHelper.addStickers(this, "smile09_20", stickers, "smile09_14", "smile09_15");
        StickerHelper.addStickers(this, "smile03_27", stickers, "smile04_31", "smile03_17");
        StickerHelper.addStickers(this, "smile03_16", stickers, "smile01_58", "smile01_43");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Lots of love";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile09_33", stickers, "smile01_8", "smile09_31");
        StickerHelper.addStickers(this, "smile09_32", stickers, "smile01_11", "smile01_69");
        StickerHelper.addStickers(this, "smile01_29", stickers, "smile01_45", "smile01_30");
        StickerHelper.addStickers(this, "smile01_34", stickers, "smile01_105", "smile07_25");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Happy!";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile05_43", stickers, "smile06_10", "smile06_19");
        StickerHelper.addStickers(this, "smile06_25", stickers, "smile06_11", "smile06_21");
        StickerHelper.addStickers(this, "smile05_51", stickers, "smile06_40", "smile06_35");
        StickerHelper.addStickers(this, "smile06_39", stickers, "smile06_38", "smile12_3");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Thinking of you";
        p.animated = true; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile001_3.gif", stickers, "smile001_5.gif", "smile06_13.gif");
        StickerHelper.addStickers(this, "smile001_14.gif", stickers, "smile05_24.gif", "smile09_7.gif");
        StickerHelper.addStickers(this, "smile09_6.gif", stickers, "smile10_16.gif", "smile10_19.gif");
        StickerHelper.addStickers(this, "smile10_20.gif", stickers, "smile06_14.gif", "smile06_15.gif");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Yellow Smile";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile13_1", stickers, "smile13_2", "smile13_3");
        StickerHelper.addStickers(this, "smile13_4", stickers, "smile13_5", "smile13_6");
        StickerHelper.addStickers(this, "smile13_7", stickers, "smile13_8", "smile13_9");
        StickerHelper.addStickers(this, "smile13_10", stickers, "smile13_11", "smile13_14");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "I Love";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile01_41", stickers, "smile01_20", "smile01_51");
        StickerHelper.addStickers(this, "smile06_8", stickers, "smile01_38", "smile01_19");
        StickerHelper.addStickers(this, "smile01_39", stickers, "smile01_40", "smile08_18");
        StickerHelper.addStickers(this, "smile01_90", stickers, "smile01_60", "smile01_33");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Funny love";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile07_6", stickers, "smile07_7", "smile07_8");
        StickerHelper.addStickers(this, "smile05_50", stickers, "smile05_49", "smile06_12");
        StickerHelper.addStickers(this, "smile06_8", stickers, "smile07_24", "smile07_26");
        StickerHelper.addStickers(this, "smile07_28", stickers, "smile07_29", "smile07_22");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Coffee";
        p.animated = false; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile15_9", stickers, "smile15_10", "smile15_11");
        StickerHelper.addStickers(this, "smile15_12", stickers, "smile15_13", "smile15_14");
        StickerHelper.addStickers(this, "smile15_15", stickers, "smile15_16", "smile15_17");
        StickerHelper.addStickers(this, "smile15_18", stickers, "smile15_19", "smile15_20");
        p.setStickers(stickers);
        stickerPacks.add(p);

        p = new StickerCategory();
        p.name = "Warm wishes";
        p.animated = true; stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile05_21.gif", stickers, "smile02_3.gif", "brgs_11.gif");
        StickerHelper.addStickers(this, "smile10_28.gif", stickers, "smile08_2.gif", "smile08_3.gif");
        StickerHelper.addStickers(this, "smile10_13.gif", stickers, "smile10_40.gif", "smile10_34.gif");
        StickerHelper.addStickers(this, "smile05_25.gif", stickers, "smile10_38.gif", "smile10_23.gif");
        p.setStickers(stickers);
        stickerPacks.add(p);

        // These two packs come from helper methods and are appended last, so they are always the
        // final two rows after the 31 inline packs.
        stickerPacks.add(createYouLovePack("You love"));
        stickerPacks.add(createFlowersPack("Flowers"));

        // The adapter is created only after the list is complete, so it sees all 33 categories at
        // once.
        adapter = new StickerPackAdapter(this, stickerPacks);
        recyclerView.setAdapter(adapter);

        // The layout manager is given a vertical orientation before the divider is created,
        // because the divider reads its direction from getOrientation below.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider takes its context from the RecyclerView and its orientation from the layout
        // manager, so rows are separated along the scroll direction.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The layout manager is attached after the adapter; the list only lays out rows once both
        // are set, so this call completes the setup.
        recyclerView.setLayoutManager(layoutManager);

        // The listener receives this activity and is added to the view tree, so it fires on global
        // layout passes of the list's window.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new StickerListLayoutListener(this));

        // getSupportActionBar returns null when the theme provides no action bar, so the check
        // prevents a null dereference.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Called after the list is fully set up, as the last step of onCreate.
        setupAdContainer();
    }

    /**
     * Pairs the resource id that Analytics.getDrawableId returns for the name with the name
     * itself; the name is passed unchanged, including any .gif suffix.
     */
    public final Sticker createSticker(String name) {
        return new Sticker(Analytics.getDrawableId(this, name), name);
    }

    /**
     * Builds the static You love category from twelve names through four helper calls, the same
     * way the inline blocks do, and returns it without adding it to any list.
     */
    public final StickerCategory createYouLovePack(String name) {
        StickerCategory p = new StickerCategory();
        p.name = "You love";
        // A fresh list is made inside the method, so each call returns a category with its own
        // sticker list.
        p.animated = false; ArrayList<Sticker> stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile01_26", stickers, "smile01_66", "smile01_103");
        StickerHelper.addStickers(this, "smile01_77", stickers, "smile01_50", "smile01_70");
        StickerHelper.addStickers(this, "smile01_53", stickers, "smile02_25", "smile01_27");
        StickerHelper.addStickers(this, "smile01_83", stickers, "smile01_67", "smile01_115");
        p.setStickers(stickers);
        return p;
    }

    /**
     * Builds the static Flowers category from twelve names in four helper calls; the caller
     * decides where it goes, and onCreate appends it as the last row.
     */
    public final StickerCategory createFlowersPack(String name) {
        StickerCategory p = new StickerCategory();
        p.name = "Flowers";
        p.animated = false; ArrayList<Sticker> stickers = new ArrayList<>();
        StickerHelper.addStickers(this, "smile01_59", stickers, "smile01_74", "smile02_24");
        StickerHelper.addStickers(this, "smile02_29", stickers, "smile02_35", "smile02_31");
        StickerHelper.addStickers(this, "smile02_33", stickers, "smile02_34", "smile02_25");
        StickerHelper.addStickers(this, "smile06_5", stickers, "smile02_30", "smile02_19");
        p.setStickers(stickers);
        return p;
    }

    /**
     * Replaces the default back action: super.onBackPressed is not called, so what happens after
     * the dialog depends on the listeners passed in.
     */
    @Override
    public final void onBackPressed() {

        // Reads the app's default preferences file, the same store any other screen reads with
        // getDefaultSharedPreferences.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        // A missing RATE key reads as false, so a first-time user goes to the rating branch below.
        boolean rateDialogShow = sp.getBoolean("RATE", false);
        if (rateDialogShow) {
            // Button labels are loaded from resources in positive, negative order, matching the
            // order of the two listeners passed after them.
            String[] ss = {getString(R.string.ok), getString(R.string.cancel)};
            // When RATE is true the exit-confirm text is shown, with listener indexes 0 and 1 for
            // the two buttons.
            Analytics.showDialog(this, getString(R.string.exit_confirm_dialog), ss,
                    new RateDialogListener(this, 0),
                    new RateDialogListener(this, 1));
        } else {
            // When RATE is false the rating request is shown with yes and no labels and listener
            // indexes 2 and 3, so each of the four button cases has its own index.
            String[] ss = {getString(R.string.yes), getString(R.string.no)};
            Analytics.showDialog(this, getString(R.string.please_rate), ss,
                    new RateDialogListener(this, 2),
                    new RateDialogListener(this, 3));
        }

    }

    /**
     * Inflates the options menu each time the system asks for it; returning true makes the menu
     * visible.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Handles the four known menu ids in turn; any other id goes to the superclass at the end.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_rate) {
            // Tries the store app's scheme first; if no activity handles it, startActivity throws
            // and the catch opens the web version of the same page.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.stickerapp")));
            } catch (Exception e) {
                // The fallback call sits outside any try, so if no browser handles the web address
                // either, that exception leaves this method.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.stickerapp")));
            }
            // Returning true marks the item as handled, so the superclass is not called for it.
            return true;
        } else

        if (item.getItemId() == R.id.action_share_this) {
            // A plain-text send intent; the chooser below lets the user pick any app that accepts
            // it.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            // The shared message comes from a string resource, so its wording is changed there,
            // not here.
            share.putExtra(Intent.EXTRA_TEXT,  getString(R.string.tell_a_friend_sms));
            // Wrapping the intent in a chooser shows the app picker every time, with a title
            // loaded from resources.
            startActivity(Intent.createChooser(share, getString(R.string.tell_a_friend)));
            return true;
        } else

        if (item.getItemId() == R.id.action_more_apps) {
            // Same two-step pattern as the rate item: store app scheme first, web search page in
            // the catch.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:examplestudio")));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=examplestudio")));
            }
            return true;
        } else

        if (item.getItemId() == R.id.action_gif_app_icon) {

            // The screen change and the analytics event share one try, so if starting MainActivity
            // throws, the event is not logged.
            try {
                startActivity(new Intent(this, MainActivity.class));
                // The event is logged under the select_content name, with a user_action parameter
                // telling which action was taken.
                Bundle bundle = new Bundle(); bundle.putString("user_action", "go2AppsPg");
                FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns true whether or not the try succeeded, so the superclass never handles this
            // item.
            return true;
        }

        // Ids not matched above, such as the home or up item, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds no cleanup of its own; the background task is already cancelled and cleared in onStop,
     * which runs before destroy.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts a fresh StickerPackTask each time the activity becomes visible, so returning to the
     * screen runs the task again.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Cancels any task still set before a new one replaces it, so at most one task this
        // activity knows of is running.
        if (this.packTask != null) {
            this.packTask.cancel(true);
        }
        // The task is built with this activity and the value 0 and is stored before execute, so
        // onStop can always reach it.
        this.packTask = new StickerPackTask(this, 0);
        this.packTask.execute();
    }

    /**
     * Pairs with onStart: the task runs only while the activity is visible.
     */
    @Override
    public final void onStop() {
        super.onStop();
        // The null check covers a stop where no task was started or one was already cleared.
        if (this.packTask != null) {
            this.packTask.cancel(true);
            // Clearing the field after cancelling means the next onStart finds nothing to cancel
            // and just creates a new task.
            this.packTask = null;
        }
    }
}
