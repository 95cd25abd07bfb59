/*
 * Runs the main screen: a navigation drawer whose entry index picks a list of stickers, a grid
 * that shows that list, and handlers for the preview's favorite and export buttons. loadItems
 * turns a drawer index into a list, reading the favorites table for index 0 and lazily built
 * static sticker sets for the others; onCreate loads index 1 into the grid at startup. onShare
 * toggles a sticker's row in the favorites table and reloads the favorites list on a background
 * thread when that list is on screen. onAddToWhatsApp turns a sticker into a URI, rendering
 * greeting stickers to a JPEG file first, and passes it to a pack-selection dialog.
 * favoriteDatabase and selectedMenuItem are shared by these paths, so onCreate creates the
 * database before the grid or preview can call them.
 */
package com.renrevan.love;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ItemClickListener;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renrevan.kiss.R;
import com.renrevan.love.activities.OurActivity;
import com.renrevan.love.activities.ReportActivity;
import com.renrevan.lovestickerswautils.PackEditActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.sticker.FileListCallback;
import app.sticker.StickerPackSelectFragment;

import androidx.appcompat.app.ActionBarDrawerToggle;
import f.DrawerItemClickListener;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import sticker.preview.PreviewAdapter;
import sticker.preview.PreviewListener;
import sticker.preview.PreviewFragment;
import sticker.preview.ThumbnailTask;

import stickers.FavoritesDatabase;
import app.sticker4.GreetingSticker;
import app.sticker4.Sticker;
import app.sticker4.StickerSet;
import app.sticker4.StickerList;

import app.graphics.BitmapTextRenderer;

import ui.MainHandler;
import ui.LoadStickersTask;
import ui.StickerLongClickListener;
import ui.AdsInitListener;
import ui.RatePromptListener;

import app.analytics.Analytics;

import menu.MenuAdapter;

/**
 * Serves as the preview's callback for the favorite and export buttons, and as the receiver of
 * file lists picked for pack editing.
 */
public class MainActivity extends AppCompatActivity implements PreviewListener, FileListCallback {

    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Set in onCreate to the most recently created instance, so other classes can reach the screen
     * without holding a reference.
     */
    public static MainActivity instance;
    public GridView gridView;
    /**
     * Items shown in the grid; onCreate fills it from loadItems(1) and gives the same list to the
     * adapter.
     */
    public ArrayList stickers;
    public FavoritesDatabase favoriteDatabase;
    /**
     * Drawer index of the list on screen; it starts at 1 to match the first load, and 0 means
     * favorites, which onShare checks before reloading.
     */
    public int selectedMenuItem = 1;

    public DrawerLayout drawerLayout;
    public ListView drawerList;

    public PreviewAdapter stickerAdapter;

    public MainHandler gridRefresher;

    /**
     * Maps a drawer index to its sticker list. Index 0 is read from the database on each call into
     * a new list. Indexes 1 to 18 come from static objects that are built on first use and kept
     * for later calls. Any other index returns null.
     */
    public final ArrayList loadItems(int menu_position) {
        ArrayList set;
        switch(menu_position) {
            case 0:
                SQLiteDatabase database;
                Cursor cursor;
                set = new ArrayList();
                database = this.favoriteDatabase.getReadableDatabase();
                try {
                    // Shorter names come first because onShare stores each name's length in the
                    // length column; for example, a 5-character name sorts before an 8-character
                    // one. source_id is selected but never read.
                    cursor = database.rawQuery("SELECT context,source_id FROM T_BR_EMO_STAR ORDER BY length ASC", new String[0]);
                    while (cursor.moveToNext()) {
                        String textLine = cursor.getString(0);
                        // The code treats a result of 0 as no drawable matching the stored name.
                        int res = Analytics.getDrawableId(this, textLine);
                        if (res != 0) {
                            set.add(new Sticker(res, textLine));
                        } else {
                            // Rows whose name no longer resolves are deleted as they are read, so
                            // stale favorites are removed during loading and never reach the grid.
                            database.delete("T_BR_EMO_STAR", "context=?", new String[]{textLine});
                        }
                    }
                    cursor.close();
                    try {
                        database.close();
                    } catch (Exception ignored) {}
                    // break leaves the switch so the filled list is returned at the end.
                    break;
                } catch (Exception e) {
                    if (database != null) {
                        try {
                            database.close();
                        } catch (Exception ignored) {}
                    }
                    // On any Exception the rows read so far are returned, so a failing query gives
                    // a partial or empty list instead of an exception.
                    return set;
                } catch (Throwable th) {
                    if (database != null) {
                        try {
                            database.close();
                        } catch (Exception ignored) {}
                    }
                    // Throwables that are not Exceptions are rethrown, but only after the database
                    // is closed.
                    throw th;
                }
            case 1:
                if (StickerList.instance == null) {
                    StickerList.instance = new StickerList(this);
                }
                // Index 1 is the default list that onCreate loads; StickerList is created once,
                // and its stickers field is returned directly.
                set = StickerList.instance.stickers;
                break;
            case 2:
                // From here on, each index has its own preset number, and the two orders differ:
                // index 2 uses preset 1, index 3 uses 16, and index 16 uses 0. Reordering the
                // drawer entries in onCreate means changing this mapping as well.
                if (StickerSet.preset1 == null) {
                    StickerSet.preset1 = new StickerSet(this, 1);
                }
                set = StickerSet.preset1.getStickers();
                break;
            case 3:
                if (StickerSet.preset16 == null) {
                    StickerSet.preset16 = new StickerSet(this, 16);
                }
                set = StickerSet.preset16.getStickers();
                break;
            case 4:
                if (StickerSet.preset14 == null) {
                    StickerSet.preset14 = new StickerSet(this, 14);
                }
                set = StickerSet.preset14.getStickers();
                break;
            case 5:
                if (StickerSet.preset4 == null) {
                    StickerSet.preset4 = new StickerSet(this, 4);
                }
                set = StickerSet.preset4.getStickers();
                break;
            case 6:
                if (StickerSet.preset5 == null) {
                    StickerSet.preset5 = new StickerSet(this, 5);
                }
                set = StickerSet.preset5.getStickers();
                break;
            case 7:
                if (StickerSet.preset3 == null) {
                    StickerSet.preset3 = new StickerSet(this, 3);
                }
                set = StickerSet.preset3.getStickers();
                break;
            case 8:
                if (StickerSet.preset6 == null) {
                    StickerSet.preset6 = new StickerSet(this, 6);
                }
                set = StickerSet.preset6.getStickers();
                break;
            case 9:
                if (StickerSet.preset7 == null) {
                    StickerSet.preset7 = new StickerSet(this, 7);
                }
                set = StickerSet.preset7.getStickers();
                break;
            case 10:
                if (StickerSet.preset8 == null) {
                    StickerSet.preset8 = new StickerSet(this, 8);
                }
                set = StickerSet.preset8.getStickers();
                break;
            case 11:
                if (StickerSet.preset9 == null) {
                    StickerSet.preset9 = new StickerSet(this, 9);
                }
                set = StickerSet.preset9.getStickers();
                break;
            case 12:
                if (StickerSet.preset10 == null) {
                    StickerSet.preset10 = new StickerSet(this, 10);
                }
                set = StickerSet.preset10.getStickers();
                break;
            case 13:
                if (StickerSet.preset11 == null) {
                    StickerSet.preset11 = new StickerSet(this, 11);
                }
                set = StickerSet.preset11.getStickers();
                break;
            case 14:
                if (StickerSet.preset12 == null) {
                    StickerSet.preset12 = new StickerSet(this, 12);
                }
                set = StickerSet.preset12.getStickers();
                break;
            case 15:
                if (StickerSet.preset13 == null) {
                    StickerSet.preset13 = new StickerSet(this, 13);
                }
                set = StickerSet.preset13.getStickers();
                break;
            case 16:
                if (StickerSet.preset0 == null) {
                    StickerSet.preset0 = new StickerSet(this, 0);
                }
                set = StickerSet.preset0.getStickers();
                break;
            case 17:
                if (StickerSet.preset15 == null) {
                    StickerSet.preset15 = new StickerSet(this, 15);
                }
                set = StickerSet.preset15.getStickers();
                break;
            case 18:
                if (StickerSet.preset2 == null) {
                    StickerSet.preset2 = new StickerSet(this, 2);
                }
                set = StickerSet.preset2.getStickers();
                break;
            default:
                // Indexes past 18, including the last two drawer entries, have no list here and
                // give null.
                set = null;
                break;
        }
        return set;
    }

    /**
     * Exports one sticker. Greeting stickers are drawn to a file, and other stickers get a URI for
     * their resource; a non-null URI opens the pack-selection dialog. A failure to log the event
     * is caught so it never stops the export.
     */
    @Override
    public final void onAddToWhatsApp(Sticker sticker){
        try {
            Analytics.logEvent(this, "share_31_wa", "image_name", sticker.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri greetUri;
        // The cast below relies on isGreeting being true only for GreetingSticker instances.
        if (sticker.isGreeting()) {
            GreetingSticker pack = (GreetingSticker) sticker;
            String path = null;
            try {
                // Without a directory there is nowhere to write the image, so the export stops
                // without any message.
                path = Analytics.getStickerDir(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // A single fixed file name is reused, so each greeting export replaces the previous
            // image.
            File file = new File(path, "greet_lsticker.jpg");
            if (file.exists()) {
                file.delete();
            }
            BitmapTextRenderer bitmapTextRenderer = new BitmapTextRenderer(1);
            // The size limit is set before renderFromResource is called, so that it applies to
            // this bitmap.
            bitmapTextRenderer.maxBitmapSize = 256;
            Bitmap bitmap = bitmapTextRenderer.renderFromResource(this, pack);
            try (BufferedOutputStream oStream = new BufferedOutputStream(new FileOutputStream(file))) {
                // Quality 100 gives the least JPEG loss. A false result from compress becomes an
                // IOException, so the catch below treats it like a write error.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, oStream)) throw new IOException("greeting not written");
                oStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // A missing or partial file is not shared, and nothing is shown.
                return;
            }
            greetUri = Analytics.getUriForFile(this, file);
        } else {
            greetUri = Analytics.getStickerUri(this, sticker.name, sticker.resId);
        }
        // A null URI from either path ends the export without a dialog.
        if (greetUri != null) {
            // The URI is wrapped in a one-element ArrayList to match the dialog factory's list
            // argument.
            StickerPackSelectFragment.newInstance(new ArrayList<>(Collections.singletonList(greetUri)))
                    .show(getSupportFragmentManager(), "sticker_import_dialog");
        }
    }

    /**
     * Toggles the sticker's favorite state. An existing row is deleted and the button gets the
     * unset icon; otherwise a row is inserted and the button gets the set icon. view must be the
     * favorite button's ImageView, because it is cast. Greeting stickers are never stored.
     */
    @Override
    public final void onShare(final PreviewFragment previewFragment, Sticker sticker, final View view) {
        final String context = sticker.name;
        if (sticker.isGreeting()) {
            return;
        }
        // isFavorite picks the direction of the toggle; both branches match rows by the sticker
        // name in the context column.
        if (favoriteDatabase.isFavorite(context)) {
            SQLiteDatabase database = favoriteDatabase.getWritableDatabase();
            try {
                // The delete matches on name, so every row holding this name is removed,
                // duplicates included.
                database.delete("T_BR_EMO_STAR", "context=?", new String[]{String.valueOf(context)});
            } catch (Exception ignored) {
            } catch (Throwable th) {
                if (database != null) {
                    try {
                        database.close();
                    } catch (Exception ignored) {}
                }
                throw th;
            }
            try {
                database.close();
            } catch (Exception ignored) {}
            ((ImageView) view).setImageResource(R.drawable.btn_favorite_n);

            // When the favorites list is on screen, the preview is closed and the list is reloaded
            // on a new thread, so the removed sticker leaves the grid; other lists are not
            // reloaded.
            if (selectedMenuItem == 0) {
                previewFragment.dismiss();
                selectedMenuItem = 0;
                new Thread(new LoadStickersTask(this, 0, 1)).start();
            }
            return;
        }
        // Null, empty and whitespace-only names are not stored.
        if (context != null && !"".equals(context.trim())) {
            SQLiteDatabase writableDatabase = null;
            try {
                // The table is created here if it is missing, before any read or write against it.
                boolean tableFound = favoriteDatabase.tableExists();
                if (!tableFound) {
                    SQLiteDatabase database = favoriteDatabase.getReadableDatabase();
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS T_BR_EMO_STAR (id INTEGER PRIMARY KEY AUTOINCREMENT,context TEXT NOT NULL,category TEXT,source_id INTEGER,length INTEGER,other TEXT,updateTEXT) ");
                    } catch (Exception ignored) {
                    } catch (Throwable th) {
                        if (database != null) {
                            try {
                                database.close();
                            } catch (Exception ignored) {}
                        }
                        throw th;
                    }
                    try {
                        database.close();
                    } catch (Exception ignored) {}
                }
                writableDatabase = favoriteDatabase.getWritableDatabase();
                // Checks for an existing row first, so this method never inserts the same name
                // twice.
                Cursor rawQuery = writableDatabase.rawQuery("select context from T_BR_EMO_STAR where context = ? ", new String[]{context});
                if (rawQuery.getCount() > 0) {
                    rawQuery.close();
                } else {
                    rawQuery.close();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("context", context);
                    // Stores the name's length for the ORDER BY in loadItems; for example, a
                    // 9-character name stores 9.
                    contentValues.put("length", context.length());
                    contentValues.put("other", "");
                    writableDatabase.insert("T_BR_EMO_STAR", null, contentValues);
                }
            } catch (Exception e2) {
                // Failures are only logged, and the icon below still switches to the favorite
                // state.
                e2.printStackTrace();
            } catch (Throwable th2) {
                if (writableDatabase != null) {
                    try {
                        writableDatabase.close();
                    } catch (Exception ignored) {}
                }
                throw th2;
            }
            if (writableDatabase != null) {
                try {
                    writableDatabase.close();
                } catch (Exception ignored) {}
            }
        }
        ((ImageView) view).setImageResource(R.drawable.btn_favorite_y);

    }

    /**
     * Receives the files chosen for a new pack and opens the pack editor with them. The folder
     * path is sent only when folder is non-null. The file list is always sent under add_uris, and
     * from is set to main to mark the caller.
     */
    @Override
    public final void onFilesLoaded(File folder, ArrayList files) {
        Intent intent = new Intent(this, PackEditActivity.class);
        if (folder != null) {
            intent.putExtra("folder", folder.getAbsolutePath());
        }
        intent.putExtra("add_uris", files);
        intent.putExtra("from", "main");
        startActivity(intent);
        Analytics.logEvent(this, "btn", "MainActivity", "2Edit");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before the rest of setup, so the static reference exists while the views are still
        // being built.
        instance = this;
        WebView wv = new WebView(this);
        Toolbar toolbar = findViewById(R.id.lover_toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        this.drawerLayout = drawerLayout;
        // The toggle links the toolbar's navigation button to the drawer; the two strings are its
        // open and close accessibility descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // sync the drawer indicator with the current drawer state
        toggle.syncState();
        ListView drawerList = findViewById(R.id.navi_menu_list);
        this.drawerList = drawerList;
        // Drawer entries, in the order whose indexes loadItems switches on: 0 is favorites, 1 the
        // default list, 2 to 18 the preset lists, and 19 and 20 have no case in loadItems.
        ArrayList menu_list = new ArrayList();
        menu_list.add(new Sticker(R.drawable.favorites, getString(R.string.favorites_section_title), 0));
        menu_list.add(new Sticker(R.drawable.smile001_1, "", 0));
        menu_list.add(new Sticker(R.drawable.smile12_1, getString(R.string.greet_i_love_you), 0));
        menu_list.add(new Sticker(R.drawable.smile12_5, getString(R.string.greet_happy_valentine), 0));
        menu_list.add(new Sticker(R.drawable.brgs_2, "", 0));
        menu_list.add(new Sticker(R.drawable.txt_love_1, "", 0));
        menu_list.add(new Sticker(R.drawable.txt_thanks_2, "", 0));
        menu_list.add(new Sticker(R.drawable.smile15_1, "", 0));
        menu_list.add(new Sticker(R.drawable.smile02_1, "", 0));
        menu_list.add(new Sticker(R.drawable.smile03_14, "", 0));
        menu_list.add(new Sticker(R.drawable.smile04_11, "", 0));
        menu_list.add(new Sticker(R.drawable.smile05_10, "", 0));
        menu_list.add(new Sticker(R.drawable.smile06_2, "", 0));
        menu_list.add(new Sticker(R.drawable.smile07_5, "", 0));
        menu_list.add(new Sticker(R.drawable.smile08_5, "", 0));
        menu_list.add(new Sticker(R.drawable.smile09_19, "", 0));
        menu_list.add(new Sticker(R.drawable.smile10_3, "", 0));
        menu_list.add(new Sticker(R.drawable.lovean_ho2_1, "", 0));
        menu_list.add(new Sticker(R.drawable.smile13_1, "", 0));
        menu_list.add(new Sticker(R.drawable.g_menu_wa, "WA Stickers", 0));
        menu_list.add(new Sticker(R.drawable.g_menu_waedit, getString(R.string.sticker_menu_make), 0));
        MenuAdapter menu_adapter = new MenuAdapter(this, menu_list);
        drawerList.setAdapter(menu_adapter);
        // Checks entry 1 to match the list loaded below.
        drawerList.setItemChecked(selectedMenuItem, true);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(2, this, menu_list));
        // The drawer opens on every start, so the category list is the first thing shown.
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
        gridRefresher = new MainHandler(this, 0);
        // Must exist before loadItems(0) or onShare runs, since both read it.
        favoriteDatabase = new FavoritesDatabase(this);
        stickers = loadItems(1);
        gridView = findViewById(R.id.list_gif);
        // The adapter wraps the same list object that loadItems returned for index 1.
        stickerAdapter = new PreviewAdapter(this, stickers);
        gridView.setAdapter(stickerAdapter);
        gridView.setOnItemClickListener(new ItemClickListener(this, 1));
        gridView.setOnItemLongClickListener(new StickerLongClickListener(this));
        // Ad SDK setup finishes asynchronously and reports to the listener when done.
        MobileAds.initialize(this, new AdsInitListener(1));
        adContainer = findViewById(R.id.ad_view_container);
        // Posted to the container, so it runs on the UI thread after onCreate returns and the view
        // is attached.
        adContainer.post(new androidx.activity.CaseRunnable(this, 14));
    }

    /**
     * Cancels pending thumbnail tasks when the screen is destroyed. cancel(false) lets a task that
     * is already running finish instead of interrupting it. Any error here, such as an element of
     * the wrong type in tasks, is only logged.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (stickerAdapter != null && stickerAdapter.tasks != null) {
                for (ThumbnailTask task : (HashSet<ThumbnailTask>) stickerAdapter.tasks)
                    task.cancel(false);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Back asks to rate the app, or once it is rated, to confirm the exit (ui/RatePromptListener).
     */
    @Override
    public final void onBackPressed() {
        // RATE defaults to false, so the rate prompt appears until the flag is stored as true.
        // RatePromptListener mode 0 is the positive button of the exit dialog and the negative
        // button of the rate prompt.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("RATE", false)) {
            String[] ss = {getString(R.string.ok), getString(R.string.cancel)};
            Analytics.showDialog(this, getString(R.string.exit_confirm_dialog), ss,
                    new RatePromptListener(this, 0), new RatePromptListener(this, 1));
        } else {
            String[] ss = {getString(R.string.yes), getString(R.string.no)};
            Analytics.showDialog(this, getString(R.string.please_rate), ss,
                    new RatePromptListener(this, 2), new RatePromptListener(this, 0));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Hides the old-stickers and WA-stickers items from the menu resource and forces report to
        // be visible; returning true lets the menu show.
        menu.findItem(R.id.action_old_stickers).setVisible(false);
        menu.findItem(R.id.action_wa_stickers).setVisible(false);
        menu.findItem(R.id.action_report).setVisible(true);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
            // Each handled item returns true to consume the click; ids not handled here fall
            // through to the superclass at the end.
            if (item.getItemId() == R.id.action_rate) {
                try {
                    // Wrapped in try because starting an ACTION_VIEW intent throws when no app can
                    // open the link; the failure is only logged.
                    Intent rate_intent = new Intent(Intent.ACTION_VIEW);
                    rate_intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.kiss"));
                    startActivity(rate_intent);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            return true;
        }
        if (item.getItemId() == R.id.action_share_this) {
            // The share text comes from a string resource, the subject is left empty, and the
            // chooser lets the user pick the target app.
            Intent tell_friend_intent = new Intent(Intent.ACTION_SEND);
            tell_friend_intent.setType("text/plain");
            tell_friend_intent.putExtra(Intent.EXTRA_SUBJECT, "");
            tell_friend_intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.tell_a_friend_sms));
            startActivity(Intent.createChooser(tell_friend_intent, this.getString(R.string.tell_a_friend)));
            return true;
        }
        if (item.getItemId() == R.id.action_more_apps) {
            try {
                Intent more_intent = new Intent(Intent.ACTION_VIEW);
                more_intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(more_intent);
            } catch (Exception err) {
                err.printStackTrace();
            }
            return true;
        }
        if (item.getItemId() == R.id.action_report) {
            startActivity(new Intent(this, ReportActivity.class));
            return true;
        }
        // The event is logged only after startActivity returns, so a failed start is not logged.
        if (item.getItemId() == R.id.action_gif_app_icon) {
            try {
                Intent intent = new Intent (this, OurActivity.class);
                startActivity(intent);
                Analytics.logEvent(this, "select_content", "user_action", "toAppsPg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
