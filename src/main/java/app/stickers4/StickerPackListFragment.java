/*
 * Shows the sticker pack list and keeps its whitelist flags current across the fragment's
 * lifecycle. onCreateView inflates the layout, and onViewCreated binds the views, shows the
 * message frame and starts a StickerPackTask for this fragment. Whenever the packs field is set,
 * each onResume starts a mode-0 StickerLoadTask that rechecks every pack and swaps the refreshed
 * list into the adapter. onPause cancels that task, and onDestroy cancels the adapter's pending
 * image tasks.
 */
package app.stickers4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.stickers3.StickerPackTask;

import runnables.IndexedRunnable;

import callbacks.FileSource;

import stickers.StickerImageTask;
import stickers.StickerPack2;
import stickers.StickerPackAdapter;
import stickers.StickerPackCallback;

/**
 * Creates a view that displays the list of sticker packs.
 */
public class StickerPackListFragment extends Fragment {
    public static final int DEFAULT_MODE;
    /**
     * A raw list expected to hold StickerPack2 items; while it is null, onResume starts no
     * refresh.
     */
    public ArrayList packs;
    public RecyclerView packList;
    public LinearLayoutManager layoutManager;
    public StickerPackAdapter adapter;
    public View progressView;
    public TextView errorView;
    public FrameLayout messageFrame;
    public FragmentActivity hostActivity;
    /**
     * The most recent refresh task; it is replaced on every resume and cancelled on pause.
     */
    public StickerLoadTask loadTask;
    public final IndexedRunnable runnable = new IndexedRunnable(this, 3);
    /**
     * The list's add button: sends WhatsApp's add-pack request for the tapped pack.
     */
    public final StickerPackCallback actionCallback = new FileSource(this, 3);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.hostActivity = this.getActivity();
        this.messageFrame = view.findViewById(R.id.msg_framelayout);
        this.messageFrame.setVisibility(View.VISIBLE);
        this.progressView = view.findViewById(R.id.sticker_list_progress);
        this.errorView = view.findViewById(R.id.error_message);
        this.packList = view.findViewById(R.id.sticker_pack_list);
        (new StickerPackTask(this)).execute(new Void[0]);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fb_activity_sticker_pack_list, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // Both the adapter and its pending-task collection are null-checked because they may
            // not be set yet; any exception is printed rather than rethrown.
            if (this.adapter != null
                    && this.adapter.pendingTasks != null) {

                Iterator iterator = this.adapter.pendingTasks.iterator();
                while (iterator.hasNext()) {
                    StickerImageTask currentTask = (StickerImageTask) iterator.next();
                    // With cancel(false), a running image task may finish its work, but its
                    // onPostExecute is not called.
                    currentTask.cancel(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (this.loadTask != null && !this.loadTask.isCancelled()) {
                // Cancelling with interruption stops the refresh so it does not post into a paused
                // fragment; a new one starts on the next resume.
                this.loadTask.cancel(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (this.packs != null) {
                StickerLoadTask loadTask = this.loadTask = new StickerLoadTask(this, this);
                // Converting to a StickerPack2 array needs every element to be a StickerPack2;
                // otherwise the ArrayStoreException is caught and printed below.
                StickerPack2[] packs = (StickerPack2[]) this.packs.toArray(new StickerPack2[0]);
                loadTask.execute(packs);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static {
        DEFAULT_MODE = 0;
    }
}
