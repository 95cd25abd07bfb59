/*
 * Builds a fixed catalogue of sticker categories and shows it in a vertical RecyclerView.
 * onCreateView inflates the layout and clears the loaded flag. onViewCreated finds the list view
 * and calls loadStickers once per view, and onResume repeats that call only if the flag is still
 * clear. loadStickers shows the progress views and then either posts work to the RecyclerView or
 * builds the catalogue directly. buildCategories fills the categories field from hard-coded file
 * names, partly through ten builder methods, and setupRecyclerView binds a list to an adapter, a
 * layout manager and a divider, while the views, the flag and the list are public fields shared by
 * these steps.
 */
package app.sticker2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.CaseRunnable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

import helpers.StickerHelper;

import java.util.ArrayList;
import java.util.List;

import packs.StickerCategory;
import packs.StickerPackAdapter;
import runnables.IndexedRunnable;
import app.analytics.Analytics;
import app.sticker4.Sticker;

/**
 * Every method declared here is final, so a subclass can add members but cannot override any
 * lifecycle callback or change the load order.
 */
public class StickerPackFragment extends Fragment {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Stays null until setupRecyclerView runs, and each call to that method replaces it with a new
     * manager.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Set in onViewCreated from the inflated layout. loadStickers checks it for null to choose
     * between posting to it and building the catalogue on the spot.
     */
    public RecyclerView recyclerView;
    /**
     * The view returned from onCreateView. loadStickers looks up the two progress views inside it
     * and skips that step when this is null.
     */
    public View rootView;

    /**
     * Written only by onCreateView, onViewCreated and onResume; no other method of this class
     * reads it.
     */
    public boolean loaded = false;

    /**
     * Null until buildCategories runs. Each run replaces it with a new list of 39 categories in
     * display order.
     */
    public ArrayList<StickerCategory> categories;

    /**
     * The framework recreates fragments through a public constructor with no arguments, so this
     * one must stay public and parameterless.
     */
    public StickerPackFragment() {
        new IndexedRunnable(this, 4);

    }

    /**
     * Call this only while the fragment is attached. getContext() returns null before attach and
     * after detach, and that null is passed straight to getDrawableId.
     */
    public final Sticker createSticker(String fileName) {
        // The value getDrawableId returns for this context and name, and the name itself, are
        // passed to Sticker in that order.
        return new Sticker(Analytics.getDrawableId(getContext(), fileName), fileName);
    }

    /**
     * Builds a static category: animated is false and none of its file names carries an extension.
     * The caller supplies the display name, so buildCategories passes
     * getString(R.string.category_lotsoflove) and this method needs no resource lookup of its own.
     */
    public final StickerCategory buildLotsOfLoveCategory(String name) {

        // Every builder below has this same shape: a new category, its name and animated flag, a
        // fresh item list filled by four addStickers calls, then setStickers.
        StickerCategory category = new StickerCategory();
        category.name = name;
        category.animated = false;
        ArrayList<Sticker> items = new ArrayList<>();

        // addStickers takes the fragment, the first file name, the target list and then two more
        // names. The list sits in third position, so this row passes smile09_33 ahead of items and
        // smile01_8 and smile09_31 after it.
        StickerHelper.addStickers(this, "smile09_33", items, "smile01_8", "smile09_31");
        StickerHelper.addStickers(this, "smile09_32", items, "smile01_11", "smile01_69");
        StickerHelper.addStickers(this, "smile01_29", items, "smile01_45", "smile01_30");
        StickerHelper.addStickers(this, "smile01_34", items, "smile01_105", "smile07_25");

        // The list is handed over only after all four rows are added, so setStickers sees the
        // complete list whatever it does with it.
        category.setStickers(items);
        return category;

    }

    /**
     * Static category drawing on smile05, smile06 and smile12 names. Like the other builders, it
     * takes its display name from the caller.
     */
    public final StickerCategory buildHappyCategory(String name) {
        StickerCategory category = new StickerCategory();
        category.name = name;
        category.animated = false;
        ArrayList<Sticker> items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile05_43", items, "smile06_10", "smile06_19");
        StickerHelper.addStickers(this, "smile06_25", items, "smile06_11", "smile06_21");
        StickerHelper.addStickers(this, "smile05_51", items, "smile06_40", "smile06_35");
        StickerHelper.addStickers(this, "smile06_39", items, "smile06_38", "smile12_3");

        category.setStickers(items);
        return category;
    }

    /**
     * One of the animated builders. animated is true and every name here ends in .gif, the same
     * rule the inline categories follow.
     */
    public final StickerCategory buildThinkOfYouCategory(String name) {
        StickerCategory category = new StickerCategory();
        category.name = name;
        category.animated = true;
        ArrayList<Sticker> items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile001_3.gif", items, "smile001_5.gif", "smile06_13.gif");
        StickerHelper.addStickers(this, "smile001_14.gif", items, "smile05_24.gif", "smile09_7.gif");
        StickerHelper.addStickers(this, "smile09_6.gif", items, "smile10_16.gif", "smile10_19.gif");
        StickerHelper.addStickers(this, "smile10_20.gif", items, "smile06_14.gif", "smile06_15.gif");

        category.setStickers(items);
        return category;
    }

    /**
     * Static category drawn entirely from smile13 names.
     */
    public final StickerCategory buildYellowSmileCategory(String name) {
        StickerCategory category = new StickerCategory();
        category.name = name;
        category.animated = false;
        ArrayList<Sticker> items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile13_1", items, "smile13_2", "smile13_3");
        StickerHelper.addStickers(this, "smile13_4", items, "smile13_5", "smile13_6");
        StickerHelper.addStickers(this, "smile13_7", items, "smile13_8", "smile13_9");
        StickerHelper.addStickers(this, "smile13_10", items, "smile13_11", "smile13_14");

        category.setStickers(items);
        return category;
    }

    /**
     * Static category. smile06_8 appears here and again in buildFunnyLoveCategory, and nothing in
     * this class checks names for repeats across categories.
     */
    public final StickerCategory buildILoveCategory(String name) {
        StickerCategory category = new StickerCategory();
        category.name = name;
        category.animated = false;
        ArrayList<Sticker> items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile01_41", items, "smile01_20", "smile01_51");
        StickerHelper.addStickers(this, "smile06_8", items, "smile01_38", "smile01_19");
        StickerHelper.addStickers(this, "smile01_39", items, "smile01_40", "smile08_18");
        StickerHelper.addStickers(this, "smile01_90", items, "smile01_60", "smile01_33");

        category.setStickers(items);
        return category;
    }

    /**
     * Static category mostly from smile07 names, and it shares smile06_8 with buildILoveCategory.
     */
    public final StickerCategory buildFunnyLoveCategory(String name) {
        StickerCategory category = new StickerCategory();
        category.name = name;
        category.animated = false;
        ArrayList<Sticker> items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile07_6", items, "smile07_7", "smile07_8");
        StickerHelper.addStickers(this, "smile05_50", items, "smile05_49", "smile06_12");
        StickerHelper.addStickers(this, "smile06_8", items, "smile07_24", "smile07_26");
        StickerHelper.addStickers(this, "smile07_28", items, "smile07_29", "smile07_22");

        category.setStickers(items);
        return category;
    }

    /**
     * Static category built from the consecutive names smile15_9 to smile15_20. The inline coffee
     * category uses coffee_1 to coffee_12 instead.
     */
    public final StickerCategory buildCoffeeCategory(String name) {
        StickerCategory category = new StickerCategory();
        category.name = name;
        category.animated = false;
        ArrayList<Sticker> items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile15_9", items, "smile15_10", "smile15_11");
        StickerHelper.addStickers(this, "smile15_12", items, "smile15_13", "smile15_14");
        StickerHelper.addStickers(this, "smile15_15", items, "smile15_16", "smile15_17");
        StickerHelper.addStickers(this, "smile15_18", items, "smile15_19", "smile15_20");

        category.setStickers(items);
        return category;
    }

    /**
     * Animated category whose .gif names mix several prefixes, including brgs_11.gif, which the
     * inline loving-moments set (brgs_1 to brgs_10) does not use.
     */
    public final StickerCategory buildWarmWishesCategory(String name) {
        StickerCategory category = new StickerCategory();
        category.name = name;
        category.animated = true;
        ArrayList<Sticker> items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile05_21.gif", items, "smile02_3.gif", "brgs_11.gif");
        StickerHelper.addStickers(this, "smile10_28.gif", items, "smile08_2.gif", "smile08_3.gif");
        StickerHelper.addStickers(this, "smile10_13.gif", items, "smile10_40.gif", "smile10_34.gif");
        StickerHelper.addStickers(this, "smile05_25.gif", items, "smile10_38.gif", "smile10_23.gif");

        category.setStickers(items);
        return category;
    }

    /**
     * Static category. smile02_25 appears both here and in buildFlowersCategory.
     */
    public final StickerCategory buildYouLoveCategory(String name) {
        StickerCategory category = new StickerCategory();
        category.name = name;
        category.animated = false;
        ArrayList<Sticker> items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile01_26", items, "smile01_66", "smile01_103");
        StickerHelper.addStickers(this, "smile01_77", items, "smile01_50", "smile01_70");
        StickerHelper.addStickers(this, "smile01_53", items, "smile02_25", "smile01_27");
        StickerHelper.addStickers(this, "smile01_83", items, "smile01_67", "smile01_115");

        category.setStickers(items);
        return category;
    }

    /**
     * Static category mostly from smile02 names, with single entries from smile01 and smile06.
     */
    public final StickerCategory buildFlowersCategory(String name) {
        StickerCategory category = new StickerCategory();
        category.name = name;
        category.animated = false;
        ArrayList<Sticker> items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile01_59", items, "smile01_74", "smile02_24");
        StickerHelper.addStickers(this, "smile02_29", items, "smile02_35", "smile02_31");
        StickerHelper.addStickers(this, "smile02_33", items, "smile02_34", "smile02_25");
        StickerHelper.addStickers(this, "smile06_5", items, "smile02_30", "smile02_19");

        category.setStickers(items);
        return category;
    }

    /**
     * Rebuilds the whole catalogue from scratch: twenty-nine categories are assembled inline, then
     * ten come from the builder methods, giving 39 entries. Index 0 is the animated I Love You set
     * and index 38 is the flowers set, because list order is exactly the order of the add calls.
     * Every display name except AI Emoji comes from getString, which throws IllegalStateException
     * when the fragment is not attached, so call this only while attached.
     */
    public final void buildCategories() {

        // A new list each call, so running this twice replaces the catalogue instead of appending
        // 39 more entries.
        categories = new ArrayList<>();

        StickerCategory categoryILoveYou = new StickerCategory();
        categoryILoveYou.name = getString(R.string.greet_i_love_you);
        // animated is true exactly for the categories whose names all end in .gif, both here and
        // in the builders. Keep the flag and the names in step when editing a set.
        categoryILoveYou.animated = true;

        ArrayList<Sticker> items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile001_1.gif", items, "smile001_n_1.gif", "smile001_2.gif");
        StickerHelper.addStickers(this, "smile001_4.gif", items, "smile001_6.gif", "smile001_7.gif");
        StickerHelper.addStickers(this, "smile001_9.gif", items, "smile001_10.gif", "smile001_11.gif");
        StickerHelper.addStickers(this, "smile001_12.gif", items, "smile001_16.gif", "smile10_4.gif");
        // This set has thirteen names, one more than four calls of three cover, so the last one is
        // wrapped directly with createSticker.
        items.add(createSticker("smile001_15.gif"));
        categoryILoveYou.setStickers(items);
        this.categories.add(categoryILoveYou);

        StickerCategory categoryTomyLove = new StickerCategory();
        // Category titles come from string resources, so they follow the device locale.
        categoryTomyLove.name = getString(R.string.category_tomylove);
        categoryTomyLove.animated = false;

        // A fresh list for each category, so no two categories are handed the same list object.
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "txt_love_1", items, "txt_love_2", "txt_love_3");
        StickerHelper.addStickers(this, "txt_love_4", items, "txt_love_5", "txt_love_6");
        StickerHelper.addStickers(this, "txt_love_7", items, "txt_love_8", "txt_love_9");
        StickerHelper.addStickers(this, "txt_love_10", items, "txt_love_11", "txt_love_12");

        categoryTomyLove.setStickers(items);
        this.categories.add(categoryTomyLove);

        StickerCategory categoryYouandMe = new StickerCategory();
        categoryYouandMe.name = getString(R.string.category_youandme);
        categoryYouandMe.animated = false;

        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile09_2", items, "smile09_23", "smile09_8");
        StickerHelper.addStickers(this, "smile09_34", items, "smile01_35", "smile12_16");
        StickerHelper.addStickers(this, "smile09_24", items, "smile09_1", "smile09_4");
        StickerHelper.addStickers(this, "smile09_3", items, "smile01_6", "smile01_9");

        categoryYouandMe.setStickers(items);
        this.categories.add(categoryYouandMe);

        StickerCategory categoryThankYou = new StickerCategory();
        categoryThankYou.name = getString(R.string.category_thankyou);
        categoryThankYou.animated = false;

        items = new ArrayList<>();

        StickerHelper.addStickers(this, "txt_thanks_1", items, "txt_thanks_2", "txt_thanks_3");
        StickerHelper.addStickers(this, "txt_thanks_4", items, "txt_thanks_5", "txt_thanks_6");
        StickerHelper.addStickers(this, "txt_thanks_7", items, "txt_thanks_8", "txt_thanks_9");
        StickerHelper.addStickers(this, "txt_thanks_10", items, "txt_thanks_11", "txt_thanks_12");

        categoryThankYou.setStickers(items);
        this.categories.add(categoryThankYou);

        StickerCategory categoryKiss = new StickerCategory();
        categoryKiss.name = getString(R.string.category_romankiss);
        categoryKiss.animated = true;

        items = new ArrayList<>();

        // smile001_11.gif, smile001_10.gif and smile10_4.gif also appear in the first category;
        // each category lists them on its own.
        StickerHelper.addStickers(this, "smile001_13.gif", items, "smile001_11.gif", "smile001_10.gif");
        StickerHelper.addStickers(this, "smile10_2.gif", items, "smile10_3.gif", "smile10_4.gif");
        StickerHelper.addStickers(this, "smile001_8.gif", items, "smile001_4.gif", "smile10_25.gif");
        StickerHelper.addStickers(this, "smile10_5.gif", items, "smile10_26.gif", "smile10_7.gif");

        categoryKiss.setStickers(items);

        this.categories.add(categoryKiss);

        StickerCategory category_emoticons = new StickerCategory();
        category_emoticons.name = getString(R.string.category_textemotions);
        category_emoticons.animated = false;

        items = new ArrayList<>();

        // Five calls here, so this set passes fifteen names, three more than most categories.
        StickerHelper.addStickers(this, "txt_emoticons_1", items, "txt_emoticons_2", "txt_emoticons_3");
        StickerHelper.addStickers(this, "txt_emoticons_4", items, "txt_emoticons_5", "txt_emoticons_6");
        StickerHelper.addStickers(this, "txt_emoticons_7", items, "txt_emoticons_8", "txt_emoticons_9");
        StickerHelper.addStickers(this, "txt_emoticons_10", items, "txt_emoticons_11", "txt_emoticons_12");
        StickerHelper.addStickers(this, "txt_emoticons_13", items, "txt_emoticons_14", "txt_emoticons_15");

        category_emoticons.setStickers(items);

        this.categories.add(category_emoticons);

        StickerCategory category_emoji = new StickerCategory();
        // A literal rather than a string resource, so this title stays the same in every locale.
        category_emoji.name = "AI Emoji";
        category_emoji.animated = false;

        items = new ArrayList<>();

        StickerHelper.addStickers(this, "emoji_1", items, "emoji_2", "emoji_3");
        StickerHelper.addStickers(this, "emoji_4", items, "emoji_5", "emoji_6");
        StickerHelper.addStickers(this, "emoji_7", items, "emoji_8", "emoji_9");
        StickerHelper.addStickers(this, "emoji_10", items, "emoji_11", "emoji_12");

        category_emoji.setStickers(items);

        this.categories.add(category_emoji);

        StickerCategory category_coffee = new StickerCategory();
        // Uses the same string resource that buildCoffeeCategory later receives, so two entries in
        // the list carry this title, at index 7 and index 35.
        category_coffee.name = getString(R.string.category_coffee);
        category_coffee.animated = false;

        items = new ArrayList<>();

        StickerHelper.addStickers(this, "coffee_1", items, "coffee_2", "coffee_3");
        StickerHelper.addStickers(this, "coffee_4", items, "coffee_5", "coffee_6");
        StickerHelper.addStickers(this, "coffee_7", items, "coffee_8", "coffee_9");
        StickerHelper.addStickers(this, "coffee_10", items, "coffee_11", "coffee_12");

        category_coffee.setStickers(items);
        this.categories.add(category_coffee);

        StickerCategory category_flower_wish = new StickerCategory();
        category_flower_wish.name = getString(R.string.category_flowerwishes);
        category_flower_wish.animated = false;

        items = new ArrayList<>();

        StickerHelper.addStickers(this, "flower_txt_1", items, "flower_txt_2", "flower_txt_3");
        StickerHelper.addStickers(this, "flower_txt_4", items, "flower_txt_5", "flower_txt_6");
        StickerHelper.addStickers(this, "flower_txt_7", items, "flower_txt_8", "flower_txt_9");
        StickerHelper.addStickers(this, "flower_txt_10", items, "flower_txt_11", "flower_txt_12");

        category_flower_wish.setStickers(items);
        this.categories.add(category_flower_wish);

        StickerCategory category_flowers_for_you = new StickerCategory();
        category_flowers_for_you.name = getString(R.string.category_flowersforyou);
        category_flowers_for_you.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile15_1", items, "smile15_2", "smile15_3");
        StickerHelper.addStickers(this, "smile15_4", items, "smile15_5", "smile15_6");
        StickerHelper.addStickers(this, "smile15_7", items, "smile01_2", "smile01_14");
        StickerHelper.addStickers(this, "smile01_16", items, "smile12_2", "smile07_20");

        category_flowers_for_you.setStickers(items);
        this.categories.add(category_flowers_for_you);


        StickerCategory category_sweet_kiss = new StickerCategory();
        category_sweet_kiss.name = getString(R.string.category_sweetkiss);
        category_sweet_kiss.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile07_27", items, "smile01_15", "smile01_31");
        StickerHelper.addStickers(this, "smile01_32", items, "smile01_18", "smile01_100");
        StickerHelper.addStickers(this, "smile04_20", items, "smile01_13", "smile07_19");
        StickerHelper.addStickers(this, "smile07_16", items, "smile07_30", "smile07_1");

        category_sweet_kiss.setStickers(items);
        this.categories.add(category_sweet_kiss);


        StickerCategory category_rose = new StickerCategory();
        category_rose.name = getString(R.string.category_rose);
        category_rose.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile02_5", items, "smile02_4", "smile02_16");
        StickerHelper.addStickers(this, "smile02_20", items, "smile02_8", "smile02_1");
        StickerHelper.addStickers(this, "smile02_11", items, "smile02_13", "smile02_6");
        StickerHelper.addStickers(this, "smile02_7", items, "smile02_17", "smile02_27");
        category_rose.setStickers(items);

        this.categories.add(category_rose);


        StickerCategory category_good_morning = new StickerCategory();
        category_good_morning.name = getString(R.string.category_goodmorning);
        category_good_morning.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile05_1", items, "smile06_4", "smile05_46");
        StickerHelper.addStickers(this, "smile05_9", items, "smile06_28", "smile05_47");
        StickerHelper.addStickers(this, "smile05_2", items, "smile05_45", "smile06_17");
        StickerHelper.addStickers(this, "smile05_3", items, "smile05_29", "smile05_48");
        category_good_morning.setStickers(items);

        this.categories.add(category_good_morning);

        StickerCategory category_text_stickers = new StickerCategory();
        category_text_stickers.name = getString(R.string.category_textstickers);
        category_text_stickers.animated = false;
        items = new ArrayList<>();

        // Six calls and eighteen names, the largest set in the catalogue.
        StickerHelper.addStickers(this, "letter_greet_1", items, "letter_greet_2", "letter_greet_3");
        StickerHelper.addStickers(this, "letter_greet_4", items, "letter_greet_5", "letter_greet_6");
        StickerHelper.addStickers(this, "letter_greet_7", items, "letter_greet_8", "letter_greet_9");
        StickerHelper.addStickers(this, "letter_greet_10", items, "letter_greet_11", "letter_greet_12");
        StickerHelper.addStickers(this, "letter_greet_13", items, "letter_greet_14", "letter_greet_15");
        StickerHelper.addStickers(this, "letter_greet_16", items, "letter_greet_17", "letter_greet_18");

        category_text_stickers.setStickers(items);
        this.categories.add(category_text_stickers);

        StickerCategory category_cute_bear = new StickerCategory();
        category_cute_bear.name = getString(R.string.category_cutebear);
        category_cute_bear.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile03_14", items, "smile03_2", "smile03_3");
        StickerHelper.addStickers(this, "smile03_7", items, "smile03_1", "smile03_19");
        StickerHelper.addStickers(this, "smile03_18", items, "smile03_26", "smile03_6");
        StickerHelper.addStickers(this, "smile03_25", items, "smile03_24", "smile03_15");
        category_cute_bear.setStickers(items);

        this.categories.add(category_cute_bear);

        StickerCategory loving_moments = new StickerCategory();
        loving_moments.name = getString(R.string.category_lovingmoments);
        loving_moments.animated = true;
        items = new ArrayList<>();

        // Names brgs_1.gif to brgs_10.gif all go into this set, with brgs_5.gif placed first.
        StickerHelper.addStickers(this, "brgs_5.gif", items, "brgs_1.gif", "brgs_2.gif");
        StickerHelper.addStickers(this, "brgs_3.gif", items, "brgs_4.gif", "brgs_6.gif");
        StickerHelper.addStickers(this, "brgs_7.gif", items, "brgs_8.gif", "brgs_9.gif");
        // Three calls cover nine names, so brgs_10.gif, the tenth, is added on its own.
        items.add(createSticker("brgs_10.gif"));

        loving_moments.setStickers(items);
        this.categories.add(loving_moments);

        StickerCategory madly_inlove = new StickerCategory();
        madly_inlove.name = getString(R.string.category_madlyinlove);
        madly_inlove.animated = false;
        items = new ArrayList<>();


        StickerHelper.addStickers(this, "smile09_1", items, "smile09_2", "smile09_3");
        StickerHelper.addStickers(this, "smile09_4", items, "smile09_8", "smile09_9");
        StickerHelper.addStickers(this, "smile09_10", items, "smile09_13", "smile09_26");
        StickerHelper.addStickers(this, "smile09_27", items, "smile09_28", "smile09_29");

        madly_inlove.setStickers(items);
        this.categories.add(madly_inlove);

        StickerCategory category_funnygif = new StickerCategory();
        category_funnygif.name = getString(R.string.category_funngif);
        category_funnygif.animated = true;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile001_8.gif", items, "smile08_17.gif", "smile08_1.gif");
        StickerHelper.addStickers(this, "smile08_4.gif", items, "smile06_32.gif", "smile05_23.gif");
        StickerHelper.addStickers(this, "smile10_15.gif", items, "smile05_28.gif", "smile10_17.gif");
        // As above: nine names from three calls, plus smile10_30.gif as the tenth.
        items.add(createSticker("smile10_30.gif"));
        category_funnygif.setStickers(items);

        this.categories.add(category_funnygif);

        StickerCategory category_funnyAcites = new StickerCategory();
        category_funnyAcites.name = getString(R.string.category_funnyactions);
        category_funnyAcites.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "lovean_ho2_2", items, "lovean_ho2_1", "lovean_ho2_3");
        StickerHelper.addStickers(this, "lovean_ho2_4", items, "lovean_ho2_5", "lovean_ho2_6");
        StickerHelper.addStickers(this, "lovean_ho2_7", items, "lovean_ho2_8", "lovean_ho2_9");
        StickerHelper.addStickers(this, "lovean_ho2_12", items, "lovean_ho2_16", "lovean_ho2_11");

        category_funnyAcites.setStickers(items);
        this.categories.add(category_funnyAcites);

        StickerCategory category_whats_up = new StickerCategory();
        category_whats_up.name = getString(R.string.category_whatup);
        category_whats_up.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile06_24", items, "smile06_1", "smile06_9");
        StickerHelper.addStickers(this, "smile06_2", items, "smile06_22", "smile06_17");
        StickerHelper.addStickers(this, "smile06_37", items, "smile06_18", "smile06_36");
        StickerHelper.addStickers(this, "smile06_34", items, "smile06_3", "smile06_29");

        category_whats_up.setStickers(items);

        this.categories.add(category_whats_up);

        StickerCategory category_roman_emotions = new StickerCategory();
        category_roman_emotions.name = getString(R.string.category_romanemotions);
        category_roman_emotions.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile07_2", items, "smile07_1", "smile07_18");
        StickerHelper.addStickers(this, "smile07_19", items, "smile07_9", "smile07_10");
        StickerHelper.addStickers(this, "smile07_17", items, "smile07_14", "smile07_11");
        StickerHelper.addStickers(this, "smile07_5", items, "smile07_13", "smile07_16");

        category_roman_emotions.setStickers(items);

        this.categories.add(category_roman_emotions);

        StickerCategory category_forever = new StickerCategory();
        category_forever.name = getString(R.string.category_forever);
        category_forever.animated = true;
        items = new ArrayList<>();

        // Names from the smile10 .gif range, several of which also appear in the kiss and
        // blow-kiss sets.
        StickerHelper.addStickers(this, "smile10_5.gif", items, "smile10_6.gif", "smile10_7.gif");
        StickerHelper.addStickers(this, "smile10_9.gif", items, "smile10_8.gif", "smile10_10.gif");
        StickerHelper.addStickers(this, "smile10_11.gif", items, "smile10_12.gif", "smile10_18.gif");
        StickerHelper.addStickers(this, "smile10_22.gif", items, "smile10_29.gif", "smile10_31.gif");

        category_forever.setStickers(items);
        this.categories.add(category_forever);

        StickerCategory category_kiss = new StickerCategory();
        category_kiss.name = getString(R.string.category_kiss);
        category_kiss.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile04_21", items, "smile07_15", "smile07_14");
        StickerHelper.addStickers(this, "smile01_28", items, "smile09_11", "smile01_78");
        StickerHelper.addStickers(this, "smile07_12", items, "smile09_12", "smile07_3");
        StickerHelper.addStickers(this, "smile07_20", items, "smile07_30", "smile07_4");

        category_kiss.setStickers(items);

        this.categories.add(category_kiss);

        StickerCategory category_birthday = new StickerCategory();
        category_birthday.name = getString(R.string.category_birthday);
        category_birthday.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile08_5", items, "smile08_6", "smile08_7");
        StickerHelper.addStickers(this, "smile08_8", items, "smile08_9", "smile08_10");
        StickerHelper.addStickers(this, "smile08_11", items, "smile08_12", "smile08_13");
        StickerHelper.addStickers(this, "smile08_14", items, "smile08_15", "smile08_16");

        category_birthday.setStickers(items);

        this.categories.add(category_birthday);

        StickerCategory category_morning = new StickerCategory();
        category_morning.name = getString(R.string.category_morning);
        category_morning.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile05_10", items, "smile05_11", "smile05_12");
        StickerHelper.addStickers(this, "smile05_13", items, "smile05_14", "smile05_15");
        StickerHelper.addStickers(this, "smile05_16", items, "smile05_17", "smile05_18");
        StickerHelper.addStickers(this, "smile05_19", items, "smile05_20", "smile05_30");

        category_morning.setStickers(items);

        this.categories.add(category_morning);


        StickerCategory category_hi = new StickerCategory();
        category_hi.name = getString(R.string.category_hi);
        category_hi.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile05_31", items, "smile05_32", "smile05_33");
        StickerHelper.addStickers(this, "smile05_34", items, "smile05_35", "smile05_36");
        StickerHelper.addStickers(this, "smile05_37", items, "smile05_38", "smile05_39");
        StickerHelper.addStickers(this, "smile05_40", items, "smile05_41", "smile05_42");

        category_hi.setStickers(items);

        this.categories.add(category_hi);

        StickerCategory category_blowkiss = new StickerCategory();
        category_blowkiss.name = getString(R.string.category_blowkiss);
        category_blowkiss.animated = true;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile10_2.gif", items, "smile10_25.gif", "smile10_26.gif");
        StickerHelper.addStickers(this, "smile10_27.gif", items, "smile10_3.gif", "smile10_4.gif");
        StickerHelper.addStickers(this, "smile10_5.gif", items, "brgs_2.gif", "brgs_3.gif");
        StickerHelper.addStickers(this, "smile001_8.gif", items, "smile10_17.gif", "smile10_7.gif");

        category_blowkiss.setStickers(items);

        this.categories.add(category_blowkiss);

        StickerCategory category_beaituful_heart = new StickerCategory();
        category_beaituful_heart.name = getString(R.string.category_beautifulheart);
        category_beaituful_heart.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile04_11", items, "smile04_4", "smile04_15");
        StickerHelper.addStickers(this, "smile04_26", items, "smile04_16", "smile04_25");
        StickerHelper.addStickers(this, "smile04_35", items, "smile04_2", "smile04_10");
        StickerHelper.addStickers(this, "smile04_22", items, "smile04_34", "smile04_32");

        category_beaituful_heart.setStickers(items);

        this.categories.add(category_beaituful_heart);


        StickerCategory category_love_berds = new StickerCategory();
        category_love_berds.name = getString(R.string.category_lovebirds);
        category_love_berds.animated = false;
        items = new ArrayList<>();

        StickerHelper.addStickers(this, "smile09_18", items, "smile09_17", "smile09_19");
        StickerHelper.addStickers(this, "smile09_20", items, "smile09_14", "smile09_15");
        StickerHelper.addStickers(this, "smile03_27", items, "smile04_31", "smile03_17");
        StickerHelper.addStickers(this, "smile03_16", items, "smile01_58", "smile01_43");

        category_love_berds.setStickers(items);

        this.categories.add(category_love_berds);

        // The ten builder categories go last, at indices 29 to 38. Each builder receives its
        // localized title here rather than looking it up itself.
        this.categories.add(buildLotsOfLoveCategory(getString(R.string.category_lotsoflove)));
        this.categories.add(buildHappyCategory(getString(R.string.category_happy)));
        this.categories.add(buildThinkOfYouCategory(getString(R.string.category_thinkofyou)));
        this.categories.add(buildYellowSmileCategory(getString(R.string.category_yellowsmile)));
        this.categories.add(buildILoveCategory(getString(R.string.category_ilove)));
        this.categories.add(buildFunnyLoveCategory(getString(R.string.category_funnylove)));
        // Index 35. Its title comes from the same resource as the inline coffee category at index
        // 7.
        this.categories.add(buildCoffeeCategory(getString(R.string.category_coffee)));
        this.categories.add(buildWarmWishesCategory(getString(R.string.category_warmwishes)));
        this.categories.add(buildYouLoveCategory(getString(R.string.category_youlove)));
        this.categories.add(buildFlowersCategory(getString(R.string.category_flowers)));

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing container still gives the root its layout parameters.
        rootView = inflater.inflate(R.layout.fb_activity_sticker_pack_list, container, false);
        // A new view, for example when the page comes back into the pager, has no list yet.
        loaded = false;
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // onViewCreated always runs before the first onResume and sets loaded, so this branch
        // loads only when that earlier call did not. Both paths check and set the same flag, so
        // the list is loaded at most once per view.
        if (isVisible() && !loaded) {
            // isVisible is true only while the fragment is added, not hidden, and its view is
            // attached to a window and shown. A hidden fragment therefore does not load here.
            loadStickers();
            loaded = true;
        }
    }

    @Override
    public final void onStart() {
        // Only delegates to Fragment, since loading is driven by onViewCreated and onResume, not
        // by start or stop.
        super.onStart();

    }

    @Override
    public final void onStop() {
        // Only delegates to Fragment; nothing here undoes the load, so the loaded flag keeps its
        // value across stop and restart.
        super.onStop();

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view passed in is the rootView that onCreateView returned. Setting this field before
        // loadStickers runs is what lets that method take its posting branch.
        recyclerView = view.findViewById(R.id.sticker_pack_list);

        // onCreateView clears loaded, so a new view of the same instance, for example when it
        // comes back from the back stack, gets its list loaded too.
        if (!loaded) {
            loadStickers();
            loaded = true;
        }

    }

    /**
     * Shows the progress views, then either queues a CaseRunnable on the RecyclerView or, when
     * there is none, builds the catalogue at once. Callers set loaded right after this returns; in
     * the posting case nothing has been built by then, because the queued runnable runs later on
     * the main thread.
     */
    public final void loadStickers() {

        // Both progress views are optional. If there is no root view or either id is missing, this
        // step is skipped and loading still goes ahead.
        if (rootView != null) {
            final FrameLayout flProgress = rootView.findViewById(R.id.msg_framelayout);
            final ProgressBar pbLoader = rootView.findViewById(R.id.sticker_list_progress);

            if (flProgress != null && pbLoader != null) {
                flProgress.setVisibility(View.VISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }
        }

        if (recyclerView != null) {
            // post places the runnable on the main thread's message queue, so it runs after the
            // current lifecycle callback returns, not inside this call.
            recyclerView.post(new CaseRunnable(this, 21));
        } else {
            // Without a RecyclerView the categories are still built, so the field holds the
            // catalogue.
            buildCategories();

            if (recyclerView != null) {
                setupRecyclerView(categories);
            }
        }

    }

    /**
     * Binds the given categories to a new adapter, a vertical LinearLayoutManager and a matching
     * divider. The argument must be an ArrayList, because the cast throws ClassCastException for
     * any other List. Call this once per RecyclerView, since each call adds one more divider
     * decoration.
     */
    public final void setupRecyclerView(List<StickerCategory> categories) {

        // getContext returns null before attach and after detach, so the adapter receives whatever
        // context the fragment has at the moment of this call.
        StickerPackAdapter recyclerAdapter = new StickerPackAdapter(getContext(), (ArrayList<StickerCategory>) categories);
        recyclerView.setAdapter(recyclerAdapter);

        // VERTICAL is set explicitly, and the divider below reads the orientation back from this
        // manager, so the two always match.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The divider uses the RecyclerView's own context and, for a vertical list, draws a line
        // between consecutive rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);

    }


}
