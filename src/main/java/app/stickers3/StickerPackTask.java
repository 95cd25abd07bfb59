/*
 * Runs one of several background jobs chosen by a numeric kind, each bound to a target of a
 * different type. Kinds 0, 5 and 6 list sticker packs, refresh their whitelist state and update a
 * list screen; kind 3 loads packs for a browse screen; kinds 1, 2 and 4 open a disk cache for an
 * adapter or store. doInBackground dispatches to loadPacks, the browse loader or a cache opener,
 * and onPostExecute hands pack lists to showPacks. updatePackStatus refreshes each pack's state
 * and, for kinds other than 0, publishes the list so applyPackUpdates can update the UI early. The
 * cache openers hold a lock shared with their target, clear its busy flag under that lock and wake
 * waiters.
 */
package app.stickers3;

import app.stickers.ResultCallbackAdapter;
import app.stickers.StickerPack;
import app.stickers2.FabAnimator;
import app.stickers2.StickerPackListFragment;
import app.stickers4.StickerLoadTask;
import packs.StickerCategory;
import sticker.preview.PreviewAdapter;
import stickers.StickerDataStore;
import stickers.StickerPack2;
import stickers.StickerPackAdapter;
import cache.DiskCache;
import utils.FileUtils;
import app.analytics.Analytics;
import helpers.StickerHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrevan.kiss.R;
import com.renrevan.love.activities.SPStickerPackListActivity;
import com.renrevan.lovestickerswautils.PacksActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StickerPackTask extends AsyncTask
{
    /**
     * Names kind 0, the SPStickerPackListActivity kind, which scans the cache folder in the
     * background and then updates category flags.
     */
    public static final int KIND_DEFAULT = 0;
    // Selects the job this task runs and what kind of object target is.
    public final int taskType;
    /**
     * Its runtime class must match taskType, for example SPStickerPackListActivity for 0,
     * PacksActivity for 5 and StickerPackAdapter for 1, because every branch casts it without
     * checking.
     */
    public final Object target;

    /**
     * Used for kinds that need no setup on the calling thread; kind 3 has its own constructor
     * further down.
     */
    public StickerPackTask(Object target, int taskType){
        super();
        this.taskType = taskType;
        this.target = target;
    }

    /**
     * Runs on the background thread for kind 0, kind 5 and any kind not taken by doInBackground's
     * cache or browse cases. Kind 0 builds the list itself. The others delegate to
     * Analytics.loadStickerPacks with a ResultCallbackAdapter tagged 0 or 1, and its result
     * becomes the task result.
     */
    public final ArrayList loadPacks()
    {
        switch (taskType){
            case 0:
                Context context = (SPStickerPackListActivity)target;
                // Timing leftovers; the values are not used.
                System.currentTimeMillis();
                ArrayList list = new ArrayList<>();
                // Fills list with the packs found under the cache directory's Stickers folder; if
                // none are found the list stays empty, and showPacks then changes no category
                // flag.
                FileUtils.scanPackDirectory(new File(context.getCacheDir(), "Stickers"), list, true);
                try {
                    // A failure while refreshing whitelist state is only logged, so the scanned
                    // list is still returned and shown.
                    updatePackStatus(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.size();
                System.currentTimeMillis();
                return list;
            case 5:
                return Analytics.loadStickerPacks((PacksActivity)target, new ResultCallbackAdapter(this, 0));
            default:
                return Analytics.loadStickerPacks(((StickerPackListFragment)target).getActivity(), new ResultCallbackAdapter(this, 1));
        }
    }

    /**
     * Refreshes a pack's whitelisted flag only when its directory path has a stored id in the
     * matching preferences file (sp_ids for kind 0, ids otherwise); other packs keep their current
     * flag. loadPacks calls this directly for kind 0, and other kinds end by publishing the list
     * as progress.
     */
    public final void updatePackStatus(List list)
    {
        switch(taskType){
            case 0:
                SPStickerPackListActivity spStickerPackListActivity = (SPStickerPackListActivity)target;
                for(int i = 0; i < list.size(); i++){
                    app.sticker3.StickerPack stickerPack = (app.sticker3.StickerPack)list.get(i);
                    String storedId = spStickerPackListActivity.getSharedPreferences("sp_ids", Context.MODE_PRIVATE).getString(stickerPack.directory.getAbsolutePath(), null);
                    if(storedId != null){
                        stickerPack.whitelisted = Analytics.isWhitelisted(spStickerPackListActivity, stickerPack.getIdentifier(spStickerPackListActivity), "com.renrevan.kiss.spnewprovider");
                        File file = stickerPack.directory;
                        File files[] = stickerPack.files;
                        if(files != null){
                            // newest modification time of the pack folder and its files
                            long latestModified = file.lastModified();
                            for(int j = 0; j < files.length; j++){
                                latestModified = Math.max(latestModified, files[j].lastModified());
                            }

                            // Example: a folder modified at 1000 with files at 1500 and 1200 gives
                            // 1500. That value is written to sp_versions under the folder path
                            // only when it differs from the stored value, which reads as 0 for a
                            // new folder.
                            SharedPreferences sharedpreferences = spStickerPackListActivity.getSharedPreferences("sp_versions", Context.MODE_PRIVATE);
                            if(sharedpreferences.getLong(file.getAbsolutePath(), 0L) != latestModified)
                            {
                                sharedpreferences.edit().putLong(file.getAbsolutePath(), latestModified).apply();
                            }
                        }
                    }
                }

                break;
            case 5:
                PacksActivity packListActivity = (PacksActivity)target;
                for(int i = 0; i < list.size(); i++){
                    StickerPack pack = (StickerPack)list.get(i);
                    String storedId = packListActivity.getSharedPreferences("ids", Context.MODE_PRIVATE).getString(pack.directory.getAbsolutePath(), null);
                    if(storedId != null){
                        pack.whitelisted = Analytics.isWhitelisted(packListActivity, pack.getIdentifier(packListActivity), "com.renrevan.lovestickerswautilskiss.provider");
                        pack.saveVersion(packListActivity);
                    }
                }
                // Publishing from the background thread sends the list to onProgressUpdate on the
                // main thread; the array holds exactly one list, which applyPackUpdates reads as
                // updates[0].
                publishProgress(new List[]{list});
                break;
            default:
                Iterator<StickerPack> iterator;
                for( iterator = list.iterator(); iterator.hasNext();){
                    StickerPack pack1 = (StickerPack)iterator.next();
                    String storedId = ((StickerPackListFragment)target).getActivity().getSharedPreferences("ids", Context.MODE_PRIVATE).getString(pack1.directory.getAbsolutePath(), null);
                    if(storedId != null){
                        pack1.whitelisted = Analytics.isWhitelisted(((StickerPackListFragment)target).getActivity(), pack1.getIdentifier(((StickerPackListFragment)target).getActivity()),
                                "com.renrevan.lovestickerswautilskiss.provider");
                        pack1.saveVersion(((StickerPackListFragment)target).getActivity());
                    }
                }
                publishProgress(new List[]{list});
                break;
        }
    }

    /**
     * Runs on the main thread with the list from doInBackground. Kind 0 only copies whitelist
     * state into matching categories. The other kinds replace the adapter's packs, drop the
     * target's reference to this task, hide the progress, settings and search views, and choose
     * the empty-state text from the total sticker count.
     */
    public final void showPacks(List list)
    {
        switch(taskType){
            case 0:
                SPStickerPackListActivity spStickerPackListActivity = (SPStickerPackListActivity)target;
                if(spStickerPackListActivity.stickerPacks != null && spStickerPackListActivity.stickerPacks.size() != 0){
                    for(int i = 0; i < list.size(); i++){
                        app.sticker3.StickerPack stickerPack = (app.sticker3.StickerPack)list.get(i);
                        for(int j = 0; j < spStickerPackListActivity.stickerPacks.size(); j++){
                            // Matching uses exact, case-sensitive title equality; a category that
                            // matches several packs ends with the flag of the last one in list,
                            // and categories with no match are left unchanged.
                            if(((StickerCategory)spStickerPackListActivity.stickerPacks.get(j)).name.equals(stickerPack.title))
                                ((StickerCategory)spStickerPackListActivity.stickerPacks.get(j)).isAdded = stickerPack.whitelisted;
                        }
                    }
                    packs.StickerPackAdapter categoryAdapter = spStickerPackListActivity.adapter;
                    if(categoryAdapter != null && categoryAdapter.host != null)
                        categoryAdapter.notifyDataSetChanged();
                }
                break;
            case 5:
                PacksActivity packListActivity = (PacksActivity)target;
                packListActivity.packLoadTask = null;
                packListActivity.progressView.setVisibility(View.GONE);
                packListActivity.settingsButton.setVisibility(View.GONE);
                packListActivity.searchButton.setVisibility(View.GONE);
                packListActivity.adapter.setPacks(list);
                if (packListActivity.versionState != 0)
                {
                    packListActivity.emptyView.setVisibility(View.GONE);
                }
                int numStickers = 0;
                if(packListActivity.adapter.packs != null){
                    StickerPack stickerPack;
                    // Sums getStickerCount over the adapter's packs; the addition runs in the loop
                    // update after each next(), so each pack is counted once, and a null pack list
                    // leaves the total at 0.
                    for(Iterator packs = packListActivity.adapter.packs.iterator(); packs.hasNext(); numStickers += stickerPack.getStickerCount()){
                        stickerPack = (StickerPack)packs.next();
                    }
                }
                // Fewer than 2 stickers in total counts as empty here, so a single pack holding
                // one sticker still shows the empty view; with no packs at all the bold title and
                // the description are shown, otherwise only the description.
                if (numStickers < 2)
                {
                    packListActivity.emptyView.setVisibility(View.VISIBLE);
                    if(packListActivity.adapter.packs.size() == 0){
                        String s = packListActivity.getString(R.string.empty_state_personal_sticker_packs_title);
                        String s1 = StickerHelper.concat(s, "\n\n", packListActivity.getString(R.string.empty_state_personal_sticker_packs_desc));
                        SpannableString spannablestring = new SpannableString(s1);
                        // Only the title is bold: a 10-character
                        // title bolds indices 0 to 9, and the text after the blank line stays
                        // plain.
                        spannablestring.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        packListActivity.emptyText.setText(spannablestring);
                    } else {
                        String s = packListActivity.getString(R.string.empty_state_personal_sticker_packs_desc);
                        packListActivity.emptyText.setText(s);
                    }
                } else {
                    packListActivity.emptyView.setVisibility(View.GONE);
                }
                break;
            default:
                StickerPackListFragment stickerPackListFragment = (StickerPackListFragment)target;
                stickerPackListFragment.task = null;
                stickerPackListFragment.progressView.setVisibility(View.GONE);
                stickerPackListFragment.gotoSettingsButton.setVisibility(View.GONE);
                stickerPackListFragment.searchButton.setVisibility(View.GONE);
                stickerPackListFragment.adapter.setPacks(list);

                numStickers = 0;
                if(stickerPackListFragment.adapter.packs != null){
                    StickerPack stickerPack;
                    for(Iterator packs = stickerPackListFragment.adapter.packs.iterator(); packs.hasNext(); numStickers += stickerPack.getStickerCount()){
                        stickerPack = (StickerPack)packs.next();
                    }
                }
                // This screen's threshold is 3: two packs of one sticker each (total 2) still show
                // the empty view. With no packs the button bounce starts, otherwise the button is
                // stopped.
                if (numStickers < 3)
                {
                    stickerPackListFragment.emptyView.setVisibility(View.VISIBLE);
                    if(stickerPackListFragment.adapter.packs.size() == 0){
                        String s = stickerPackListFragment.getString(R.string.empty_state_personal_sticker_packs_title);
                        String s1 = StickerHelper.concat(s, "\n\n", stickerPackListFragment.getString(R.string.empty_state_personal_sticker_packs_desc));
                        SpannableString spannablestring = new SpannableString(s1);
                        spannablestring.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stickerPackListFragment.emptyText.setText(spannablestring);
                        animateButton(stickerPackListFragment.fab);
                    } else {
                        String s = stickerPackListFragment.getString(R.string.empty_state_personal_sticker_packs_desc);
                        stickerPackListFragment.emptyText.setText(s);
                        // With some packs, any running animation is stopped and the bounce's Y
                        // offset is reset, so the button does not stay mid-animation.
                        stickerPackListFragment.fab.animate().cancel();
                        stickerPackListFragment.fab.clearAnimation();
                        stickerPackListFragment.fab.setTranslationY(0f);
                    }
                } else {
                    stickerPackListFragment.emptyView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Kinds 0, 5 and 6 treat the result as a pack list for showPacks, and kind 3 treats it as an
     * error-or-packs Pair. The cache kinds return null and fall through to the base class.
     */
    @Override
    public final void onPostExecute(Object obj)
    {
        switch (taskType){
            case 0:
                showPacks((List) obj);
                break;
            case 3:
                Pair result = (Pair)obj;
                app.stickers4.StickerPackListFragment browseFragment = (app.stickers4.StickerPackListFragment)target;
                browseFragment.progressView.setVisibility(View.GONE);
                // A non-null first element is the error text. It is formatted into error_message
                // only while the fragment is attached, because getString needs a host, but the
                // error view is shown either way.
                if(result.first != null)
                {
                    browseFragment.errorView.setVisibility(View.VISIBLE);
                    if(browseFragment.isAdded())
                    {
                        browseFragment.errorView.setText(browseFragment.getString(R.string.error_message, new Object[] {
                            result.first
                        }));
                    }
                } else
                {
                    // On success the list becomes the fragment's packs and feeds a new adapter and
                    // a vertical list whose divider uses the same orientation. A StickerLoadTask
                    // then receives the packs as an array in list order.
                    browseFragment.messageFrame.setVisibility(View.GONE);
                    browseFragment.packs = (ArrayList<StickerPack2>)(ArrayList)result.second;
                    browseFragment.adapter = new StickerPackAdapter(browseFragment.hostActivity, ((List) (result.second)), browseFragment.actionCallback);
                    browseFragment.packList.setAdapter(browseFragment.adapter);
                    browseFragment.layoutManager = new LinearLayoutManager(browseFragment.getContext());
                    browseFragment.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    DividerItemDecoration decoration = new DividerItemDecoration(browseFragment.packList.getContext(), browseFragment.layoutManager.getOrientation());
                    browseFragment.packList.addItemDecoration(decoration);
                    browseFragment.packList.setLayoutManager(browseFragment.layoutManager);
                    browseFragment.loadTask = new StickerLoadTask(browseFragment, browseFragment);
                    browseFragment.loadTask.execute((StickerPack2[])((ArrayList)result.second).toArray(new StickerPack2[0]));
                }
                break;
            case 5:
                showPacks((List) obj);
                break;
            case 6:
                showPacks((List) obj);
                break;
            default:
                super.onPostExecute(obj);
                break;
        }
    }

    /**
     * Only kinds 5 and 6 pass published lists on to applyPackUpdates; other kinds fall through to
     * the base class.
     */
    @Override
    public final void onProgressUpdate(Object values[])
    {
        switch (taskType){
            case 5:
                applyPackUpdates((List[])values);
                break;
            case 6:
                applyPackUpdates((List[])values);
                break;
            default:
                super.onProgressUpdate(values);
                break;
        }
    }

    /**
     * A null or empty updates array is ignored. If applyUpdates throws, the error is only logged
     * and the progress view stays visible, because hiding it comes after that call in the same
     * try.
     */
    public final void applyPackUpdates(List... updates){
        switch (taskType){
            case 5:
                if(updates != null && updates.length >= 1){
                    try {
                        ((PacksActivity)target).adapter.applyUpdates(updates[0]);
                        ((PacksActivity)target).progressView.setVisibility(View.GONE);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                if(updates != null && updates.length >= 1){
                    try {
                        ((StickerPackListFragment)target).adapter.applyUpdates(updates[0]);
                        ((StickerPackListFragment)target).progressView.setVisibility(View.GONE);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Fixes the kind to 3 and shows the fragment's progress view at once, so this must run on the
     * main thread; onPostExecute hides the view again on both success and error.
     */
    public StickerPackTask(app.stickers4.StickerPackListFragment browsePacksFragment)
    {
        super();
        taskType = 3;
        target = browsePacksFragment;
        browsePacksFragment.progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Kinds 1, 2 and 4 open a cache from params[0] and return null. Kind 3 returns a Pair of error
     * text and pack list, and exactly one of the two is non-null. All other kinds return the list
     * from loadPacks.
     */
    @Override
    public final Object doInBackground(Object params[])
    {
        Object obj = null;
        switch (taskType){
            case 1:
                openDiskCache((File[])params);
                break;
            case 2:
                openCache((File[])params);
                break;
            case 3:
                Pair result;
                app.stickers4.StickerPackListFragment browseFragment = (app.stickers4.StickerPackListFragment)target;
                try
                {
                    if(browseFragment.getContext() != null)
                    {
                        ArrayList loadState = FileUtils.readStickerPacks(browseFragment.getContext());
                        // A null or empty result is reported as an error, so the browse screen
                        // never builds an adapter around zero packs.
                        if(loadState != null && loadState.size() != 0)
                            result = new Pair(null, loadState);
                        else
                            result = new Pair("could not find any packs", null);
                    } else
                    {
                        result = new Pair("could not fetch sticker packs", null);
                    }
                }
                catch(Exception exception)
                {
                    // An exception without a message is named by its class instead, so the first
                    // side is never null and onPostExecute takes the error branch.
                    result = new Pair(exception.getMessage() != null ? exception.getMessage() : exception.toString(), null);
                }
                obj = result;
                break;
            case 4:
                openStore((File[])params);
                break;
            default:
                obj = loadPacks();
                break;
        }
        return obj;
    }

    /**
     * Needs at least one File in dirs, since only dirs[0] is read and an empty array throws. On
     * IOException diskCache keeps its old value, but cacheBusy is still cleared and waiters are
     * woken. Kind 2 goes to openCache and every other kind to openStore.
     */
    public final void openDiskCache(File... dirs)
    {
        switch (taskType){
            case 1:
                StickerPackAdapter stickerpackadapter = (StickerPackAdapter)target;
                synchronized (stickerpackadapter.cacheLock){
                    File file = dirs[0];
                    try {
                        if(!file.exists())
                        {
                            file.mkdirs();
                        }
                        stickerpackadapter.diskCache = DiskCache.open(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Cleared after the open attempt whatever its outcome; notifyAll then wakes
                    // every thread waiting on cacheLock.
                    stickerpackadapter.cacheBusy = false;
                    stickerpackadapter.cacheLock.notifyAll();
                    return;
                }
            case 2:
                openCache(dirs);
                return;
            default:
                openStore(dirs);
                return;
        }
    }

    /**
     * Same open-and-wake sequence as kind 1, for a StickerDataStore: under its lock it creates the
     * folder if absent, opens the cache, clears loading and notifies waiters.
     */
    private void openCache(File dirs[])
    {
        synchronized (((StickerDataStore)target).lock){
            File file = dirs[0];
            try {
                if(!file.exists())
                {
                    file.mkdirs();
                }
                ((StickerDataStore)target).diskCache = DiskCache.open(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((StickerDataStore)target).loading = false;
            ((StickerDataStore)target).lock.notifyAll();
        }
    }

    /**
     * PreviewAdapter variant: the flag cleared after the attempt is paused, and waiters on its
     * lock are woken whether or not the open succeeded.
     */
    private void openStore(File dirs[])
    {
        synchronized (((PreviewAdapter)target).lock){
            File file = dirs[0];
            try {
                if(!file.exists())
                {
                    file.mkdirs();
                }
                ((PreviewAdapter)target).diskCache = DiskCache.open(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((PreviewAdapter)target).paused = false;
            ((PreviewAdapter)target).lock.notifyAll();
        }
    }

    /**
     * Moves the button 20 pixels up from its current offset over 600 ms, then runs a FabAnimator
     * built with this task; showPacks resets the offset to 0 once packs exist.
     */
    public final void animateButton(FloatingActionButton fab){
        fab.animate().translationYBy(-20f).setDuration(600).withEndAction(new FabAnimator(this, fab, 0)).start();
    }
}
