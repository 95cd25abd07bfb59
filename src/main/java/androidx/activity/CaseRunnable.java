/*
 * Packs many unrelated deferred UI, database, work and analytics jobs into one Runnable. The
 * constructor stores a case number m and a target n, and run() switches on m, casts n to the type
 * that case needs and does the job, some inline and some through the helpers b, c, d and e. Case 5
 * reposts itself every animation frame until scrolling ends. Any m outside 0 to 28 falls to the
 * default case, which treats n as a View and asks for the soft keyboard.
 */
package androidx.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.DropDownListViewAccess;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataAccess;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerAccess;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentStateAdapterAccess;
import androidx.work.ListenableWorker;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.impl.workers.ConstraintTrackingWorkerAccess;

import analytics.AnalyticsConfig;
import analytics.AnalyticsCore;
import analytics.AnalyticsLogger;
import analytics.AnalyticsRuntime;
import analytics.AnalyticsUtils;
import analytics.AppInfo;
import analytics.BackgroundTask;
import analytics.ClientTask;
import analytics.FeatureFlag;
import analytics.FeatureFlags;
import analytics.RemoteService;
import analytics.RemoteTask;
import analytics.ServiceClient;

import appbar.ToolbarMenuHost;

import appset.AppSetIdStorage;

import autoscroll.AutoScroller;
import androidx.core.widget.ListViewCompat;
import autoscroll.RampScroller;

import stickers.AdBannerActivity;
import banner.BannerAdListener;

import bridge.ServiceHolder;

import com.renrevan.kiss.R;
import com.renrevan.love.MainActivity;
import com.renrevan.love.fb.StoreActivity;
import com.renrevan.lovestickerswautils.PackActivity;
import com.renrevan.lovestickerswautils.PackEditActivity;
import com.landeza.android.doo.search.activity.GifDetailsActivity;
import com.landeza.android.doo.search.activity.SearchActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import androidx.sqlite.db.SimpleSQLiteQuery;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.common.util.concurrent.ListenableFuture;

import dbsync.TableTracker;

import drag.DragHelper;

import drawable.ToggleDrawable;

import androidx.appcompat.view.menu.MenuBuilder;

import rpc.CallbackHolder;
import rpc.PendingCall;

import sheet.SettleTracker;

import app.sticker2.StickerPackFragment;

import androidx.core.view.ViewCompat;

import wakelock.TimedWakeLock;

import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.model.WorkSpec;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * A single Runnable whose case is chosen by m. n is cast to the type that case expects, so a wrong
 * pairing of m and n throws ClassCastException when run() executes.
 */
public final class CaseRunnable implements Runnable {

    /**
     * Fixed at construction, so one instance always runs the same case. Values 0 to 28 pick a
     * named case.
     */
    public final int m;
    /**
     * Stored untyped and cast anew in each case, so this one field serves every target type.
     */
    public final Object n;

    /**
     * taskId must match the case that handles the type of object.
     */
    public CaseRunnable(Object object, int taskId) {
        this.m = taskId;
        this.n = object;
    }

    /**
     * Fixes the case at 23, the app set ID expiry check.
     */
    public CaseRunnable(AppSetIdStorage storage) {
        this.m = 23;
        this.n = storage;
    }

    /**
     * Runs the invalidation check for a TableTracker. Under the close lock it checks readiness,
     * claims the pending refresh, and reads and cleans up the invalidated table ids through a().
     * It then walks the observers outside the lock.
     */
    private void b() {
        // The read side of the close lock is held across the whole check-and-read sequence.
        // Observers are notified only after it is released.
        Lock readLock = ((TableTracker) n).database.closeLock.readLock();
        // Stays null when an exception is caught before a() returns, which the check below treats
        // as nothing to dispatch.
        Set<Integer> invalidatedTableIds = null;
        try {
            readLock.lock();
            // A tracker that is not ready returns before the flag is touched, so pendingRefresh
            // stays set and a later run can still pick up the refresh.
            if (!((TableTracker) n).ensureReady()) {
                return;
            }
            // compareAndSet means only one run consumes a pending refresh. A repeated or
            // concurrent post finds the flag already false and returns.
            if (!((TableTracker) n).pendingRefresh.compareAndSet(true, false)) {
                return;
            }
            // The flag was already cleared above, so returning here ends this refresh without
            // reading the log.
            if (((TableTracker) n).database.openHelper.writableDatabase().inTransaction()) {
                return;
            }
            // With write-ahead logging, both the read and the cleanup run between db.beginTransaction() and
            // db.endTransaction(). db.endTransaction() runs in finally, so it still runs when a() throws.
            if (((TableTracker) n).database.writeAheadLogging) {
                SupportSQLiteDatabase db = ((TableTracker) n).database.openHelper.writableDatabase();
                db.beginTransaction();
                try {
                    invalidatedTableIds = a();
                    // Marked successful only after a() returns. If a() throws, endTransaction
                    // rolls back the cleanup write.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } else {
                // Without write-ahead logging, the read and the cleanup run with no explicit
                // transaction.
                invalidatedTableIds = a();
            }
        } catch (IllegalStateException | SQLiteException exception) {
            // ids collected before the failure are still dispatched below
        } finally {
            // Unlocked in finally, so the lock is released on every early return above as well as
            // on a caught exception.
            readLock.unlock();
        }
        // Nothing is dispatched when the set is empty or still null. The observer set is iterated
        // under its own monitor, so it cannot change during the walk.
        if (invalidatedTableIds != null && !invalidatedTableIds.isEmpty()) {
            synchronized (((TableTracker) n).observers) {
                Iterator iterator = ((TableTracker) n).observers.iterator();
                while (iterator.hasNext()) {
                    ((Map.Entry) iterator.next()).getValue().getClass();
                    throw null;
                }
            }
        }
    }

    /**
     * Returns the ids from column 0 of every log row marked invalidated = 1. The result is never
     * null and may be empty.
     */
    public final HashSet<Integer> a() {
        HashSet<Integer> invalidatedTableIds = new HashSet<>();
        // Column 0 of each row is taken as the table id, so the log table's first column must hold
        // that id.
        Cursor cursor = ((TableTracker) n).database.query(new SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                // A HashSet drops duplicates, so a table logged twice is reported once.
                invalidatedTableIds.add(cursor.getInt(0));
            }
        } finally {
            // The cursor is closed in finally, so it is released even when reading a row throws.
            cursor.close();
        }
        // The cleanup statement runs only when at least one row was found, so an empty log causes
        // no write.
        if (!invalidatedTableIds.isEmpty()) {
            ((TableTracker) n).cleanupStatement.execute();
        }
        return invalidatedTableIds;
    }

    /**
     * Starts a ConstraintTrackingWorker's delegate. It reads the delegate class name from the
     * input data, creates the delegate through the worker factory, looks up the stored WorkSpec
     * and checks its constraints. Then it either starts the delegate and forwards its result
     * through a listener, or sets retry or failure on the worker's future.
     */
    private void c() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) n;
        // The raw key/value map is read so that a value of the wrong type yields null below
        // instead of a cast error.
        Object className = worker.getInputData().getKeyValueMap().get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        String delegateClassName = className instanceof String ? (String) className : null;
        // A missing class name, an empty one, or a value that is not a String all skip the
        // delegate and fall through to setFutureFailed(worker) at the end.
        if (TextUtils.isEmpty(delegateClassName)) {
            androidx.work.WorkLogger.get().error();
        } else {
            // The delegate is stored on the worker first, so the null check and startWork below
            // read it back through getDelegate().
            ConstraintTrackingWorkerAccess.setDelegate(worker, worker.getWorkerFactory().createWorkerWithDefaultFallback(worker.getApplicationContext(), delegateClassName, ConstraintTrackingWorkerAccess.parameters(worker)));
            // A factory that cannot create the delegate also ends in setFutureFailed(worker).
            if (worker.getDelegate() == null) {
                androidx.work.WorkLogger.get().debug();
            } else {
                // The spec is looked up by the worker's id as a string, the same key the
                // constraint check uses below.
                WorkSpec workSpec = WorkManagerImpl.getInstance(worker.getApplicationContext()).getWorkDatabase().workSpecDao().getWorkSpec(worker.getId().toString());
                // Without a stored work spec the constraints cannot be checked, and the run ends
                // in setFutureFailed(worker).
                if (workSpec != null) {
                    // The worker is the tracker's callback, and replace with a one-element list
                    // makes this spec the only one tracked.
                    WorkConstraintsTracker workConstraintsTracker = new WorkConstraintsTracker(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
                    workConstraintsTracker.replace(Collections.singletonList(workSpec));
                    // The constraints are tested once, at this moment, for this worker's id.
                    if (workConstraintsTracker.areAllConstraintsMet(worker.getId().toString())) {
                        androidx.work.WorkLogger logger = androidx.work.WorkLogger.get();
                        String.format("Constraints met for delegate %s", delegateClassName);
                        logger.debug();
                        try {
                            // startWork runs inside try, so a delegate that throws right away is
                            // handled in the catch instead of escaping run().
                            ListenableFuture future = worker.getDelegate().startWork();
                            // The listener runs on the background executor, not the thread that
                            // started the delegate. Returning here leaves setFutureFailed(worker) unreached on
                            // success.
                            future.addListener(new androidx.appcompat.widget.PairRunnable(10, worker, future), worker.getBackgroundExecutor());
                            return;
                        } catch (Throwable t) {
                            androidx.work.WorkLogger failureLogger = androidx.work.WorkLogger.get();
                            String.format("Delegated worker %s threw exception in startWork.", delegateClassName);
                            failureLogger.debug(t);
                            // The choice after a failed startWork is made under the worker's lock, so it
                            // sees a consistent constraintsUnmet(worker).
                            synchronized (ConstraintTrackingWorkerAccess.lock(worker)) {
                                // When the worker has recorded unmet constraints, the failed start
                                // becomes a retry. Otherwise it is a failure.
                                if (ConstraintTrackingWorkerAccess.constraintsUnmet(worker)) {
                                    androidx.work.WorkLogger.get().debug();
                                    ListenableWorker.Result retry = ListenableWorker.Result.retry();
                                    ConstraintTrackingWorkerAccess.future(worker).set(retry);
                                } else {
                                    ConstraintTrackingWorkerAccess.setFutureFailed(worker);
                                }
                                return;
                            }
                        }
                    }
                    // This point is reached only when the constraints are not met. Per the log
                    // text, a retry is requested instead of a failure.
                    androidx.work.WorkLogger retryLogger = androidx.work.WorkLogger.get();
                    String.format("Constraints not met for delegate %s. Requesting retry.", delegateClassName);
                    retryLogger.debug();
                    ListenableWorker.Result retry = ListenableWorker.Result.retry();
                    ConstraintTrackingWorkerAccess.future(worker).set(retry);
                    return;
                }
            }
        }
        // Every early failure path above ends here.
        ConstraintTrackingWorkerAccess.setFutureFailed(worker);
    }

    /**
     * Force-releases a TimedWakeLock when its timeout fires. Both held checks and both releases
     * run inside syncLock, so other code that synchronizes on it sees them as one step.
     */
    private final void d() {
        TimedWakeLock wakeLock = (TimedWakeLock) n;
        synchronized (wakeLock.syncLock) {
            // Returning when the lock is not held makes a timeout that fires after a normal
            // release a no-op.
            if (!wakeLock.isHeld()) {
                return;
            }
            String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **");
            // One release comes first. A lock with a single outstanding acquisition is no longer
            // held after this and returns below.
            wakeLock.releaseOnce();
            if (!wakeLock.isHeld()) {
                return;
            }
            // A lock still held after one release had more than one acquisition outstanding. The
            // count is set to 1 before releaseAll, so the outcome does not depend on how many
            // acquisitions there were.
            wakeLock.heldCount = 1;
            wakeLock.releaseAll();
        }
    }

    /**
     * Delivers completion to a CallbackHolder's callback when one is set, and does nothing
     * otherwise.
     */
    private final void e() {
        synchronized (((CallbackHolder) n).lock) {
            // The callback is checked and invoked under the same lock, so it cannot be cleared
            // between the check and the call.
            if (((CallbackHolder) n).callback != null) {
                ((CallbackHolder) n).callback.onComplete();
            }
        }
    }

    @Override
    public final void run() {
        // Every case ends in break or return, so none falls through into the next.
        switch (m) {
            case 0:
                try {
                    // Case 0 runs the activity's default back handling. The single
                    // IllegalStateException raised after state has been saved is swallowed, so a
                    // late back press is dropped instead of crashing.
                    ComponentActivity activity = ((ComponentActivity) n);
                    ComponentActivityAccess.superOnBackPressed(activity);
                } catch (IllegalStateException e) {
                    // Only the IllegalStateException with this exact message is ignored. Any other
                    // message, including a null message, is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                break;
            case 1:
                // Case 1 rebuilds the toolbar's panel menu from scratch through the window
                // callback, always with feature id 0.
                ToolbarMenuHost menuHost = (ToolbarMenuHost) n;
                Window.Callback callback = menuHost.windowCallback;
                Menu panelMenu = menuHost.getMenu();
                MenuBuilder menuModel = panelMenu instanceof MenuBuilder ? (MenuBuilder) panelMenu : null;
                if (menuModel != null) {
                    // Change dispatch is paused only when the menu is a MenuBuilder. Any other Menu
                    // type is rebuilt without pausing.
                    menuModel.stopDispatchingItemsChanged();
                }
                try {
                    // The menu is emptied before onCreatePanelMenu, so a rebuild does not add the
                    // items twice.
                    panelMenu.clear();
                    // If either callback returns false, the menu is cleared again so no partly
                    // built menu stays visible. onPreparePanel receives a null view.
                    if (!callback.onCreatePanelMenu(0, panelMenu) || !callback.onPreparePanel(0, null, panelMenu)) {
                        panelMenu.clear();
                    }
                } finally {
                    // This runs in finally, so change dispatch resumes even when a callback
                    // throws.
                    if (menuModel != null) {
                        menuModel.startDispatchingItemsChanged();
                    }
                }
                break;
            case 2:
                // Case 2 switches the drawable on and invalidates it, so the new state shows on
                // the next draw.
                ToggleDrawable loadingProgressDrawable = (ToggleDrawable) n;
                loadingProgressDrawable.setActive(true);
                loadingProgressDrawable.invalidateSelf();
                break;
            case 3:
                // Case 3 drops the list's pending hover runnable first and then refreshes its
                // drawable state.
                ListView tint = (ListView) n;
                DropDownListViewAccess.clearResolveHoverRunnable(tint);
                DropDownListViewAccess.drawableStateChanged(tint);
                break;
            case 4:
                // Case 4 opens the toolbar's overflow menu.
                Toolbar toolbar = (Toolbar) n;
                toolbar.showOverflowMenu();
                break;
            case 5:
                // Case 5 runs one frame of auto-scrolling and reposts itself while scrolling
                // should go on.
                AutoScroller autoScroller = (AutoScroller) n;
                if (autoScroller.animating) {
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        RampScroller scroller = autoScroller.scroller;
                        // A reset restarts the ramp at the current animation time. Setting
                        // deltaTime to now makes the first step's elapsed time close to zero, so
                        // the first frame does not jump.
                        long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentTimeMillis;
                        scroller.stopTime = -1L;
                        scroller.deltaTime = currentTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    RampScroller scroller2 = autoScroller.scroller;
                    boolean finished = true;
                    // The scroll is finished only after a stop time has been set (stopTime > 0)
                    // and the ramp-down period after it has fully passed. The value -1 set on
                    // reset means no stop is pending, so the scroll keeps going.
                    if (scroller2.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller2.stopTime + ((long) scroller2.rampDownDuration)) {
                        finished = false;
                    }
                    // When the ramp has finished or shouldAnimate() is false, animating is cleared
                    // and no frame is reposted.
                    if (!finished && autoScroller.shouldAnimate()) {
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            // The cancel event is stamped with uptime, the MotionEvent clock,
                            // while the ramp uses animation time.
                            long currentTimeMillis2 = SystemClock.uptimeMillis();
                            // The cancel is sent once, because
                            // needsCancel was cleared just above, so the target stops handling the
                            // touch itself while it is being scrolled.
                            MotionEvent cancelEvent = MotionEvent.obtain(currentTimeMillis2, currentTimeMillis2, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            autoScroller.target.onTouchEvent(cancelEvent);
                            // The event is recycled right after dispatch, so the target must not
                            // keep a reference to it.
                            cancelEvent.recycle();
                        }
                        // deltaTime is zero only when the ramp was never started. Computing a step
                        // in that state would measure elapsed time from zero, so it fails loudly
                        // instead.
                        if (scroller2.deltaTime != 0) {
                            long currentTimeMillis3 = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller2.valueAt(currentTimeMillis3);
                            // elapsed is the time since the previous frame, and deltaTime moves to
                            // now so the next frame measures from here.
                            long elapsed = currentTimeMillis3 - scroller2.deltaTime;
                            scroller2.deltaTime = currentTimeMillis3;
                            // The factor -4v² + 4v equals 4v(1 - v): it is 0 at v = 0 and v = 1
                            // and peaks at 1 when v = 0.5. For example, v = 0.25, elapsed = 16 and
                            // velocity = 2 give 16 * 0.75 * 2 = 24. The int cast truncates toward
                            // zero, so any delta below 1 scrolls nothing.
                            float delta = elapsed * ((((-4.0f) * value) * value) + (4.0f * value)) * scroller2.velocity;
                            ListViewCompat.scrollListBy(autoScroller.listTarget, (int) delta);
                            View viewToScroll = autoScroller.target;
                            // The runnable reposts itself for the next animation frame. The loop
                            // ends only when animating is cleared in the else branch below, or
                            // when animating is already false on entry.
                            ViewCompat.postOnAnimation(viewToScroll, this);
                            break;
                        } else {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                    } else {
                        autoScroller.animating = false;
                        break;
                    }
                }
                break;
            case 6:
                ((DragHelper) n).setDragState(0);
                break;
            case 7:
                // Case 7 slides the drawer at absGravity to its peek position, closes the drawer
                // on the other edge and cancels the children's touches once.
                androidx.drawerlayout.widget.ViewDragCallback peekRunnable = (androidx.drawerlayout.widget.ViewDragCallback) n;
                int edgeSize = peekRunnable.dragger.getEdgeSize();
                // The drawer on the opposite edge is handled below.
                int leftEdge = peekRunnable.absGravity == Gravity.LEFT ? 1 : 0;
                DrawerLayout drawerLayout = peekRunnable.drawerLayout;
                View drawer = leftEdge != 0 ? peekRunnable.findDrawer(Gravity.LEFT) : peekRunnable.findDrawer(Gravity.RIGHT);
                if (drawer != null) {
                    // The peek position leaves edgeSize pixels of the drawer on screen. A 300 px
                    // left drawer with edgeSize 20 peeks at left = -280. A right drawer in a 1080
                    // px layout with edgeSize 20 peeks at left = 1060.
                    int peekLeft;
                    if (leftEdge != 0) {
                        peekLeft = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                    } else {
                        peekLeft = drawerLayout.getWidth() - edgeSize;
                    }
                    // The drawer is moved only while it is still further off screen than the peek
                    // position, so a drawer that is already showing is never pulled back.
                    if ((leftEdge != 0 && drawer.getLeft() < peekLeft || (leftEdge == 0 && drawer.getLeft() > peekLeft)) && drawerLayout.getDrawerLockMode(drawer) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                        // Only an unlocked drawer reaches this point. A locked one is left where
                        // it is.
                        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
                        peekRunnable.dragger.smoothSlideViewTo(drawer, peekLeft, drawer.getTop());
                        peekRunnable.setPeeking(layoutParams);
                        drawerLayout.invalidate();
                        int otherGravity = peekRunnable.absGravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT;
                        DrawerLayout drawerLayout2 = peekRunnable.drawerLayout;
                        View otherDrawer = peekRunnable.findDrawer(otherGravity);
                        if (otherDrawer != null) {
                            // Closing the opposite drawer leaves only the peeking drawer out.
                            drawerLayout2.closeDrawer(otherDrawer);
                        }
                        // childrenCanceledTouch is set after the cancel goes out. Children therefore
                        // receive ACTION_CANCEL only once, not on every peek.
                        if (!peekRunnable.childrenCanceledTouch) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent2 = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            int childCount = drawerLayout.getChildCount();
                            for (int index = 0; index < childCount; index++) {
                                drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent2);
                            }
                            cancelEvent2.recycle();
                            peekRunnable.childrenCanceledTouch = true;
                        }
                    }
                }
                break;
            case 8:
                Object obj;
                Object source = n;
                // Case 8 publishes the LiveData's pending value through setValue and resets the
                // slot to NOT_SET.
                LiveData liveData = (LiveData) source;
                // The pending value is read and reset in one step under the data lock, so a
                // concurrent write cannot fall between the read and the reset. setValue runs
                // after the lock is released.
                synchronized (LiveDataAccess.dataLock(liveData)) {
                    obj = LiveDataAccess.pendingData(liveData);
                    LiveDataAccess.setPendingData(liveData, LiveDataAccess.NOT_SET);
                }
                LiveDataAccess.setValue(liveData, obj);
                break;
            case 9:
                // Case 9 runs the table invalidation check in b().
                b();
                break;
            case 10:
                // Case 10 sets the pager's scroll state to idle before it repopulates the pages.
                ViewPager viewPager = (ViewPager) n;
                ViewPagerAccess.setScrollState(viewPager, ViewPager.SCROLL_STATE_IDLE);
                ViewPagerAccess.populate(viewPager);
                break;
            case 11:
                // Case 11 ends the adapter's grace period first, so gcFragments runs with the flag
                // already cleared.
                FragmentStateAdapter adapterRunnable = (FragmentStateAdapter) n;
                FragmentStateAdapterAccess.setInGracePeriod(adapterRunnable, false);
                FragmentStateAdapterAccess.gcFragments(adapterRunnable);
                break;
            case 12:
                // Case 12 runs the delegate start in c().
                c();
                break;
            case 13:
                // Cases 13 to 20 each build a new AdView for their screen, size it as an anchored
                // adaptive banner for the current orientation and load one request. They differ in
                // the target type, the container field, the width source and whether a listener is
                // attached.
                MainActivity thiz12 = (MainActivity) n;

                thiz12.adView = new AdView(thiz12);
                thiz12.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
                // The container is emptied first, so running this again replaces the banner
                // instead of stacking a second one.
                thiz12.adContainer.removeAllViews();
                thiz12.adContainer.addView(thiz12.adView);
                // Determine the screen width (less decorations) to use for the ad width.
                Display display = thiz12.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                // Case 13 sizes the banner from the container when the container has been laid
                // out, so the banner fits the container rather than the screen.
                float adWidthPixels = thiz12.adContainer.getWidth();
                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // The adaptive size is requested in dp. For example, 1080 px at density 2.75 gives
                // 392.7, which truncates to 392.
                int adWidth = (int) (adWidthPixels / density);
                // Get the adaptive ad size and set it on the ad view.
                AdSize adSize1 = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        thiz12,
                        adWidth);
                thiz12.adView.setAdSize(adSize1);
                // A default request with nothing added to the builder.
                AdRequest adRequest = new AdRequest.Builder().build();
                thiz12.adView.loadAd(adRequest);
                break;
            case 14:
                // Case 14 repeats case 13 step by step, on the same MainActivity fields and the
                // same ad unit.
                MainActivity thiz14 = (MainActivity) n;

                thiz14.adView = new AdView(thiz14);
                thiz14.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
                thiz14.adContainer.removeAllViews();
                thiz14.adContainer.addView(thiz14.adView);
                // Determine the screen width (less decorations) to use for the ad width.
                Display display2 = thiz14.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics2 = new DisplayMetrics();
                display2.getMetrics(outMetrics2);
                float density2 = outMetrics2.density;
                // For example, a container laid out at 720 px on density 2 gives 360 dp. With
                // width 0, the full display width is used instead.
                float adWidthPixels2 = thiz14.adContainer.getWidth();
                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels2 == 0) {
                    adWidthPixels2 = outMetrics2.widthPixels;
                }
                int adWidth2 = (int) (adWidthPixels2 / density2);
                // Get the adaptive ad size and set it on the ad view.
                AdSize adSize2 = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        thiz14,
                        adWidth2);
                thiz14.adView.setAdSize(adSize2);
                AdRequest adRequest2 = new AdRequest.Builder().build();
                thiz14.adView.loadAd(adRequest2);
                break;
            case 15:
                // Case 15 applies case 13's container-width sizing to an AdBannerActivity.
                AdBannerActivity thiz15 = (AdBannerActivity) n;

                thiz15.adView = new AdView(thiz15);
                thiz15.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
                thiz15.adContainer.removeAllViews();
                thiz15.adContainer.addView(thiz15.adView);
                // Determine the screen width (less decorations) to use for the ad width.
                Display display15 = thiz15.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics15 = new DisplayMetrics();
                display15.getMetrics(outMetrics15);
                float density15 = outMetrics15.density;
                float adWidthPixels15 = thiz15.adContainer.getWidth();
                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels15 == 0) {
                    adWidthPixels15 = outMetrics15.widthPixels;
                }
                int adWidth15 = (int) (adWidthPixels15 / density15);
                // Get the adaptive ad size and set it on the ad view.
                AdSize adSize15 = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        thiz15,
                        adWidth15);
                thiz15.adView.setAdSize(adSize15);
                AdRequest adRequest15 = new AdRequest.Builder().build();
                thiz15.adView.loadAd(adRequest15);
                break;
            case 16:
                // Case 16 is for StoreActivity. Unlike cases 13 to 15, it attaches a
                // BannerAdListener.
                StoreActivity thiz16 = (StoreActivity) n;
                thiz16.adView = new AdView(thiz16);
                thiz16.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
                thiz16.adContainer.removeAllViews();
                thiz16.adContainer.addView(thiz16.adView);
                // Determine the screen width (less decorations) to use for the ad width.
                Display display16 = thiz16.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics16 = new DisplayMetrics();
                display16.getMetrics(outMetrics16);
                float density16 = outMetrics16.density;
                // This case always sizes the banner from the full display width and never reads
                // the container width, so layout state does not matter here.
                float adWidthPixels16 = (float) outMetrics16.widthPixels;
                int adWidth16 = (int) (adWidthPixels16 / density16);
                // Get the adaptive ad size and set it on the ad view.
                AdSize adSize16 = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        thiz16,
                        adWidth16);
                thiz16.adView.setAdSize(adSize16);
                AdRequest adRequest16 = new AdRequest.Builder().build();
                thiz16.adView.loadAd(adRequest16);
                // The listener is attached after loadAd is called. The second argument tells apart
                // the activities that share BannerAdListener.
                thiz16.adView.setAdListener(new BannerAdListener(thiz16, 0));
                break;
            case 17:
                // Cases 17 to 20 follow case 16: full display width, then a BannerAdListener with
                // their own index from 1 to 4.
                PackActivity thiz17 = (PackActivity) n;
                thiz17.adView = new AdView(thiz17);
                thiz17.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
                thiz17.adContainer.removeAllViews();
                thiz17.adContainer.addView(thiz17.adView);
                // Determine the screen width (less decorations) to use for the ad width.
                Display display17 = thiz17.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics17 = new DisplayMetrics();
                display17.getMetrics(outMetrics17);
                float density17 = outMetrics17.density;
                // For example, 1440 px at density 3.5 gives 411.4, which truncates to 411 dp.
                float adWidthPixels17 = outMetrics17.widthPixels;
                int adWidth17 = (int) (adWidthPixels17 / density17);
                // Get the adaptive ad size and set it on the ad view.
                AdSize adSize17 = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        thiz17,
                        adWidth17);
                thiz17.adView.setAdSize(adSize17);
                AdRequest adRequest17 = new AdRequest.Builder().build();
                thiz17.adView.loadAd(adRequest17);
                // Cases 16 to 20 pass the indexes 0 to 4 in order.
                thiz17.adView.setAdListener(new BannerAdListener(thiz17, 1));
                break;
            case 18:
                PackEditActivity thiz18 = (PackEditActivity) n;
                thiz18.adView = new AdView(thiz18);
                thiz18.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
                thiz18.adContainer.removeAllViews();
                thiz18.adContainer.addView(thiz18.adView);
                // Determine the screen width (less decorations) to use for the ad width.
                Display display18 = thiz18.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics18 = new DisplayMetrics();
                display18.getMetrics(outMetrics18);
                float density18 = outMetrics18.density;
                float adWidthPixels18 = outMetrics18.widthPixels;
                int adWidth18 = (int) (adWidthPixels18 / density18);
                // Get the adaptive ad size and set it on the ad view.
                AdSize adSize18 = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        thiz18,
                        adWidth18);
                thiz18.adView.setAdSize(adSize18);
                AdRequest adRequest18 = new AdRequest.Builder().build();
                thiz18.adView.loadAd(adRequest18);
                thiz18.adView.setAdListener(new BannerAdListener(thiz18, 2));
                break;
            case 19:
                GifDetailsActivity thiz19 = (GifDetailsActivity) n;
                thiz19.adView = new AdView(thiz19);
                thiz19.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
                // GifDetailsActivity and SearchActivity hold the banner in adViewContainer instead
                // of adContainer.
                thiz19.adViewContainer.removeAllViews();
                thiz19.adViewContainer.addView(thiz19.adView);
                // Determine the screen width (less decorations) to use for the ad width.
                Display display19 = thiz19.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics19 = new DisplayMetrics();
                display19.getMetrics(outMetrics19);
                float density19 = outMetrics19.density;
                float adWidthPixels19 = outMetrics19.widthPixels;
                int adWidth19 = (int) (adWidthPixels19 / density19);
                // Get the adaptive ad size and set it on the ad view.
                AdSize adSize19 = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        thiz19,
                        adWidth19);
                thiz19.adView.setAdSize(adSize19);
                AdRequest adRequest19 = new AdRequest.Builder().build();
                thiz19.adView.loadAd(adRequest19);
                thiz19.adView.setAdListener(new BannerAdListener(thiz19, 3));
                break;
            case 20:
                SearchActivity thiz20 = (SearchActivity) n;
                thiz20.adView = new AdView(thiz20);
                thiz20.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
                thiz20.adViewContainer.removeAllViews();
                thiz20.adViewContainer.addView(thiz20.adView);
                // Determine the screen width (less decorations) to use for the ad width.
                Display display20 = thiz20.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics20 = new DisplayMetrics();
                display20.getMetrics(outMetrics20);
                float density20 = outMetrics20.density;
                float adWidthPixels20 = outMetrics20.widthPixels;
                int adWidth20 = (int) (adWidthPixels20 / density20);
                // Get the adaptive ad size and set it on the ad view.
                AdSize adSize20 = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        thiz20,
                        adWidth20);
                thiz20.adView.setAdSize(adSize20);
                AdRequest adRequest20 = new AdRequest.Builder().build();
                thiz20.adView.loadAd(adRequest20);
                thiz20.adView.setAdListener(new BannerAdListener(thiz20, 4));
                break;
            case 21:
                // Case 21 builds the sticker categories first, so setupRecyclerView receives the
                // newly built list.
                StickerPackFragment thiz21 = (StickerPackFragment) n;
                thiz21.buildCategories();
                thiz21.setupRecyclerView(thiz21.categories);
                // The message frame and progress bar are hidden only when the root view exists and
                // both views are found. The list is set up either way.
                if (thiz21.rootView != null) {
                    FrameLayout msgFrame = thiz21.rootView.findViewById(R.id.msg_framelayout);
                    ProgressBar pb = thiz21.rootView.findViewById(R.id.sticker_list_progress);
                    // Both views must be present. If only one is found, neither is hidden.
                    if (msgFrame != null && pb != null) {
                        msgFrame.setVisibility(View.GONE);
                        pb.setVisibility(View.GONE);
                    }
                }
                break;
            case 22:
                // A timeout fails the pending call with an IOException whose message is "TIMEOUT".
                IOException exception = new IOException("TIMEOUT");
                ((PendingCall) n).fail(exception);
                break;
            case 23:
                // Case 23 clears the stored app set ID once it has gone unused for too long. Both
                // values live in the app_set_id_storage preferences, opened with mode 0 (private).
                AppSetIdStorage storage = (AppSetIdStorage) n;
                long expiryTime = -1;
                // For example, a last use at time T gives an expiry of T + 33696000000 ms, so a
                // run at T + 33696000001 clears the ID.
                long lastUsedTime = storage.context.getSharedPreferences("app_set_id_storage", 0).getLong("app_set_id_last_used_time", -1);
                // -1 means no use was ever recorded, and in that case the ID never expires.
                if (lastUsedTime != -1) {
                    // the ID expires 390 days after its last use
                    expiryTime = lastUsedTime + 33696000000L;
                }
                // The comparison is strict, so at exactly the expiry time the ID is kept.
                if (expiryTime != -1 && System.currentTimeMillis() > expiryTime) {
                    Context context = storage.context;
                    // Each key is removed with its own commit, so failing to remove one does not
                    // stop the attempt on the other.
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id").commit()) {
                        String valueOf = String.valueOf(context.getPackageName());
                        if (valueOf.length() != 0) {
                            "Failed to clear app set ID generated for App ".concat(valueOf);
                        }
                    }
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String valueOf2 = String.valueOf(context.getPackageName());
                        if (valueOf2.length() != 0) {
                            "Failed to clear app set ID last used time for App ".concat(valueOf2);
                        }
                    }
                    break;
                }
                break;
            case 24:
                // Case 24 handles the app going to the background. It marks the analytics core as
                // backgrounded, may end the session, logs the timestamp and may post a background
                // send.
                BackgroundTask backgroundTask = (BackgroundTask) n;
                ServiceHolder holder = backgroundTask.holder;
                ((AnalyticsCore) holder.service).checkThread();
                ((AnalyticsCore) holder.service).logger().verbose.log("Application going to the background");
                ((AnalyticsCore) holder.service).prefs().appBackgrounded.set(true);
                AnalyticsCore core = (AnalyticsCore) holder.service;
                // checkThread runs again on the same core before inBackground is written.
                core.checkThread();
                // inBackground is set after the backgrounded preference, so both record the
                // background before any session is ended.
                core.inBackground = true;
                // Session end is skipped entirely when the configuration is restricted.
                if (!((AnalyticsCore) holder.service).config().isRestricted()) {
                    boolean endSessionFirst = ((AnalyticsCore) holder.service).config().isEnabled(null, FeatureFlags.END_SESSION_FIRST);
                    long sessionTime = backgroundTask.sessionTime;
                    // The END_SESSION_FIRST flag decides whether the session ends before or after
                    // the session timer is cancelled.
                    if (endSessionFirst) {
                        ((AnalyticsCore) holder.service).endSession(sessionTime, false, false);
                        ((AnalyticsCore) holder.service).sessionTracker.timer.cancel();
                    } else {
                        ((AnalyticsCore) holder.service).sessionTracker.timer.cancel();
                        ((AnalyticsCore) holder.service).endSession(sessionTime, false, false);
                    }
                }
                // The timestamp is logged whether or not a session was ended above.
                AnalyticsLogger backgroundLogger = ((AnalyticsCore) holder.service).logger();
                Long timestampMillis = backgroundTask.timestampMillis;
                backgroundLogger.debug.logValue(timestampMillis, "Application backgrounded at: timestamp_millis");
                AnalyticsConfig config = ((AnalyticsCore) holder.service).config();
                FeatureFlag sendOnBackground = FeatureFlags.SEND_ON_BACKGROUND;
                // Sending on background requires the flag in both the core configuration and the
                // client configuration.
                if (config.isEnabled(null, sendOnBackground)) {
                    ServiceClient client = ((AnalyticsCore) holder.service).serviceClient();
                    client.checkThread();
                    client.checkInitialized();
                    if (client.config().isEnabled(null, sendOnBackground)) {
                        RemoteService remote = client.connection();
                        remote.checkThread();
                        remote.checkInitialized();
                        // The post is made when there is no remote at all, or when the remote's
                        // client version is at least 242600.
                        if (!remote.hasRemote() || remote.utilities().clientVersion() >= 242600) {
                            RemoteService remote2 = client.connection();
                            remote2.checkThread();
                            remote2.checkInitialized();
                            // The connection is fetched and checked again before the app info is
                            // built and RemoteTask case 2 is posted to it.
                            AppInfo appInfo = remote2.buildAppInfo(true);
                            remote2.post(new RemoteTask(remote2, appInfo, 2));
                        }
                    }
                }
                break;
            case 25:
                // Case 25 registers a trigger. When the utils report the app as eligible, it runs
                // ClientTask case 3 for the client. Otherwise it only logs a warning.
                AnalyticsRuntime runtime = (AnalyticsRuntime) n;
                AnalyticsUtils utils = runtime.utils;
                AnalyticsRuntime.checkUtils(utils);
                if (utils.isEligible()) {
                    ServiceClient triggerClient = runtime.serviceClient;
                    AnalyticsRuntime.checkClient(triggerClient);
                    ClientTask clientTask = new ClientTask(triggerClient, 3);
                    // The client task runs on a new thread, not the thread that runs this case.
                    new Thread(clientTask).start();
                } else {
                    AnalyticsLogger runtimeLogger = runtime.logger;
                    AnalyticsRuntime.checkLogger(runtimeLogger);
                    runtimeLogger.warning.log("registerTrigger called but app not eligible");
                }
                break;
            case 26:
                // Case 26 is the wake lock timeout in d().
                d();
                break;
            case 27:
                // Case 27 fires the completion callback in e().
                e();
                break;
            case 28:
                // Case 28 drives one step of a bottom sheet's settle.
                SettleTracker thiz28 = (SettleTracker) n;

                // posted is cleared first, so settleTo can post a new step from inside this run.
                thiz28.posted = false;
                // Settling continues while the helper reports more movement. Otherwise the target
                // state is applied only while the sheet is settling.
                if (thiz28.viewDragHelper != null && thiz28.viewDragHelper.continueSettling(true)) {
                    // Another step is requested while the drag helper is still moving the view.
                    thiz28.settleTo(thiz28.targetState);
                } else if (((BottomSheetBehavior) thiz28.behavior).getState() == BottomSheetBehavior.STATE_SETTLING) {
                    ((BottomSheetBehavior) thiz28.behavior).setState(thiz28.targetState);
                }
                break;
            default: {
                // Every other m, including negative values, shows the soft keyboard for the view
                // with SHOW_IMPLICIT, so n must be a View.
                View view2 = (View) n;
                ((InputMethodManager) view2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view2, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
        }
    }
}
