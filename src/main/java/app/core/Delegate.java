/*
 * Bundles many unrelated callbacks into one final adapter whose behavior is chosen by the
 * constructor that built it. `target` holds the wrapped object and `kind` a numeric tag; most
 * methods cast `target` to the type they expect, so calling a method meant for another kind throws
 * ClassCastException. One group writes protobuf-style fields to a CodedOutputStream that points
 * back to this instance through `wrapper`, so nested messages re-enter these writers. Another
 * steps, times and renders the frames of a StickerDrawable. The rest hand out WorkManager job
 * scheduler ids from a stored counter, build the datatransport SchedulerConfig, remap app set ID
 * task failures, forward menu and toolbar clicks, apply window insets to a CoordinatorLayout and
 * route measurement log calls, reaching private library fields by name through the reflection
 * helpers at the end.
 */
package app.core;

import android.content.ClipDescription;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.StyleExtractor;
import androidx.core.view.inputmethod.InputContentInfoCompatApi25Impl;
import androidx.core.view.inputmethod.InputContentInfoCompatBaseImpl;
import androidx.emoji2.viewsintegration.EmojiTextViewHelperInternal;
import androidx.viewpager2.widget.PageAwareAccessibilityProvider;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDaoAccess;
import androidx.work.impl.model.PreferenceDao_Impl;
import androidx.room.RoomDatabase;

import com.google.android.gms.internal.measurement.CodedOutputStream;
import com.google.android.gms.internal.measurement.MessageLite;
import com.google.android.gms.internal.measurement.Schema;
import com.google.android.gms.internal.measurement.AbstractMessageLite;
import com.google.android.gms.internal.measurement.ByteString;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseConnectionCallbacks;
import com.google.android.gms.internal.appset.AppSetIdClientImpl;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfigAccess;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfigBuilder;
import com.google.android.datatransport.runtime.time.Clock;


import com.google.android.gms.measurement.internal.MeasurementCore;
import com.google.android.gms.measurement.internal.LogLevelSwitchMap;
import com.google.android.gms.measurement.internal.MeasurementLogger;
import com.google.android.gms.measurement.internal.LevelLogger;
import com.google.android.gms.measurement.internal.ConsentCodes;
import com.google.android.gms.measurement.internal.ConsentStatus;
import com.google.android.gms.measurement.internal.MeasurementContext;

import java.io.File;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Only `getSize` reads `kind`; every other method relies on the caller having built the instance
 * with the constructor whose target type that method casts to.
 */
public final class Delegate implements MenuBuilder.Callback, ActionMenuView.OnMenuItemClickListener, androidx.core.view.OnApplyWindowInsetsListener, StyleExtractor, AccessibilityViewCommand, Factory, app.stickers.FrameSource, app.stickers.PackCallback, BaseConnectionCallbacks, Continuation {
   /**
    * Set once by a constructor; its runtime type decides which of the methods below can be called
    * without a failed cast.
    */
   public final Object target;
   /**
    * Tags fixed by the constructors here are 8, 13, 15, 17, 21 and 26, plus 28 from `ofText`; any
    * other value comes from callers of the two-argument constructor.
    */
   public final int kind;

   public Delegate(androidx.appcompat.app.ActionBar ab) {
      this.target = ab;
      this.kind = 8;
   }

   /**
    * Both implementations receive the same three arguments unchanged; only the API level decides
    * which one becomes `target`.
    */
   public Delegate(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.kind = 13;

      if (Build.VERSION.SDK_INT >= 25) {
         this.target = new InputContentInfoCompatApi25Impl(contentUri, description, linkUri);
      } else {
         this.target = new InputContentInfoCompatBaseImpl(contentUri, description, linkUri);
      }
   }

   public static Delegate ofText(String s) {
      ConsentStatus r1;

      // Only a single-character string is mapped through `ConsentCodes.statusOf`; empty, null or longer input
      // gives `UNINITIALIZED`.
      if (TextUtils.isEmpty(s)) {
         r1 = ConsentStatus.UNINITIALIZED;
      } else {
         r1 = s.length() > 1 ? ConsentStatus.UNINITIALIZED : ConsentCodes.statusOf(s.charAt(0));
      }

      // Kind 28 marks an instance whose target is the parsed ConsentStatus.
      return new Delegate(r1, 28);
   }

   /**
    * `kind` is assigned first, but a null view throws before `target` is set, so no half-built
    * instance is returned.
    */
   public Delegate(TextView textView) {
      this.kind = 15;
      if (textView == null) {
         throw new NullPointerException("textView cannot be null");
      }

      this.target = new EmojiTextViewHelperInternal(textView);
   }

   /**
    * Wraps the stream for the field writers below; each of them casts `target` back to
    * CodedOutputStream.
    */
   public Delegate(CodedOutputStream output) {
      this.kind = 26;
      if (output == null) {
         throw new NullPointerException("output");
      }

      this.target = output;
      // Links the output back to this delegate; `writeMessage` and `writeGroup` pass `output.wrapper` to
      // the schema, so nested fields are written through here.
      output.wrapper = this;
   }

   public Delegate(g.i_2 stickerHelper) {
      this.kind = 17;

      this.target = new HashMap();
   }

   /**
    * Every frame method below (`advance`, `clear`, `getFrameIndex`, `getFrameCount`,
    * `getFrameDelay`, `getBitmap`) casts `target` back to the StickerDrawable built here from the
    * file's absolute path.
    */
   public Delegate(File file) {
      this.kind = 21;

      this.target = new app.stickers.StickerDrawable(file.getAbsolutePath());
   }

   /**
    * The caller must pair `target` with a kind whose methods expect that type; `ofText` uses this
    * constructor with 28.
    */
   public Delegate(Object target, int kind) {
      this.target = target;
      this.kind = kind;
   }

   // Length-delimited: tag, size, then the message body
   public void writeMessage(int fieldNumber, Schema schema, Object obj) {
      CodedOutputStream output = (CodedOutputStream) this.target;
      MessageLite message = (MessageLite) obj;
      // Wire type 2 marks a length-delimited field, so a size prefix must follow the tag.
      output.writeTag(fieldNumber, 2);
      // The size is computed with the same schema that writes the body, so the prefix matches what
      // `writeTo` emits: a message of serialized size 10 writes the tag, the varint 10, then
      // exactly 10 bytes.
      output.writeUInt32NoTag(((AbstractMessageLite) message).getSerializedSize(schema));
      schema.writeTo(message, output.wrapper);
   }

   public void writeInt32(int fieldNumber, int value) {
      ((CodedOutputStream) this.target).writeInt32(fieldNumber, value);
   }

   public void writeInt64(int fieldNumber, long value) {
      ((CodedOutputStream) this.target).writeFixed64(fieldNumber, value);
   }

   public void writeUInt32(int fieldNumber, int value) {
      ((CodedOutputStream) this.target).writeFixed32(fieldNumber, value);
   }

   // ZigZag-encoded
   public void writeSInt64(int fieldNumber, long value) {
      ((CodedOutputStream) this.target).writeUInt64(fieldNumber, (value >> 63) ^ (value << 1));
   }

   // ZigZag-encoded
   public void writeSInt32(int fieldNumber, int value) {
      ((CodedOutputStream) this.target).writeUInt32(fieldNumber, (value >> 31) ^ (value << 1));
   }

   public void writeFixed64(int fieldNumber, long value) {
      ((CodedOutputStream) this.target).writeUInt64(fieldNumber, value);
   }

   public void writeFixed32(int fieldNumber, int value) {
      ((CodedOutputStream) this.target).writeUInt32(fieldNumber, value);
   }

   /**
    * Returns a new ARGB_8888 bitmap copied from the drawable's pixel buffer; the buffer must hold
    * at least width × height × 4 bytes from its start, or `copyPixelsFromBuffer` throws.
    */
   @Override
   public Bitmap getBitmap() {
      // The buffer is rewound before the copy because `copyPixelsFromBuffer` reads from the
      // buffer's current position and advances it; without the rewind, a second call would start
      // where the first one stopped.
      app.stickers.StickerDrawable drawable = (app.stickers.StickerDrawable) this.target;
      ((Buffer) drawable.pixelBuffer).rewind();

      // Bounds are divided by the sample size, so a 200-pixel-wide bound with sample size 2 gives a 100-pixel
      // bitmap.
      int width = drawable.bounds.width() / drawable.sampleSize;
      int height = drawable.bounds.height() / drawable.sampleSize;

      // Integer division drops remainders, so a 201-pixel bound at sample size 2 also gives 100;
      // `createBitmap` throws IllegalArgumentException if either side comes out as 0.
      Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

      result.copyPixelsFromBuffer(drawable.pixelBuffer);
      return result;
   }

   /**
    * Index -1 makes the next `advance()` land on frame 0.
    */
   @Override
   public void clear() {
      ((app.stickers.StickerDrawable) this.target).frameIndex = -1;
   }

   /**
    * Reports -1 after `clear()` until the next `advance()` picks a frame.
    */
   @Override
   public int getFrameIndex() {
      return ((app.stickers.StickerDrawable) this.target).frameIndex;
   }

   public void d() {
   }

   /**
    * Moves to the next frame and renders it: from -1 it lands on 0, and from the last index it
    * wraps; with 3 frames, index 2 becomes 3 and is reset to 0.
    */
   @Override
   public void advance() {
      app.stickers.StickerDrawable drawable = (app.stickers.StickerDrawable) this.target;

      drawable.frameIndex++;
      ArrayList frames = drawable.frames;

      // Wrap around to the first frame
      if (drawable.frameIndex >= frames.size()) {
         drawable.frameIndex = 0;
      }

      animation.Frame current;
      // After wrapping, `frameIndex` is 0, which is still out of range when there are no frames; nothing is
      // drawn then.
      if (drawable.frameIndex >= 0 && drawable.frameIndex < frames.size()) {
         current = (animation.Frame) frames.get(drawable.frameIndex);
      } else {
         current = null;
      }

      if (current != null) {
         drawable.renderFrame(current);
      }
   }

   @Override
   public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
      // The provider supplies the pager that is moved, while the current item is read from the
      // `view` argument, which must itself be a ViewPager2 or the cast throws.
      PageAwareAccessibilityProvider navigator = (PageAwareAccessibilityProvider) this.target;

      // Steps back one item; at item 0 this passes -1 to `setCurrentItem`. It reports handled even when
      // user input is disabled and nothing moves.
      int index = ((ViewPager2) view).getCurrentItem() - 1;
      ViewPager2 pager = navigator.pager;

      if (pager.isUserInputEnabled()) {
         // Passing `true` makes the pager scroll smoothly to the new item instead of jumping.
         pager.setCurrentItem(index, true);
      }

      return true;
   }

   /**
    * No bounds check: after `clear()` sets -1, or with no frames, `get` throws until `advance()` has picked
    * a valid frame.
    */
   @Override
   public int getFrameDelay() {
      app.stickers.StickerDrawable drawable = (app.stickers.StickerDrawable) this.target;
      return ((animation.Frame) drawable.frames.get(drawable.frameIndex)).delay;
   }

   /**
    * Builds a fresh scheduler config on each call: DEFAULT gets delta 30000, HIGHEST 1000 and
    * VERY_LOW 86400000, each with a maximum allowed delay of 86400000.
    */
   @Override
   public Object get() {
      // The provider is resolved anew on every `get()`, so each config carries whichever clock the
      // provider returns at that moment.
      Clock monotonic = (Clock) ((Provider) this.target).get();

      SchedulerConfigBuilder builder = new SchedulerConfigBuilder();

      Priority defaultPriority = Priority.DEFAULT;
      SchedulerConfig.ConfigValue.Builder defaultBuilder = SchedulerConfig.ConfigValue.builder();
      Set defaultFlags = Collections.emptySet();
      if (defaultFlags == null) {
         throw new NullPointerException("Null flags");
      }
      defaultBuilder.setFlags(defaultFlags);
      defaultBuilder.setDelta(30000L);
      defaultBuilder.setMaxAllowedDelay(86400000L);
      SchedulerConfig.ConfigValue defaultPriorityConfig = defaultBuilder.build();
      Map priorityConfigs = builder.values;

      // `builder.values` is the map the config is finally created from, and each of the three
      // priorities is put into it once.
      priorityConfigs.put(defaultPriority, defaultPriorityConfig);
      Priority highestPriority = Priority.HIGHEST;
      SchedulerConfig.ConfigValue.Builder highestBuilder = SchedulerConfig.ConfigValue.builder();
      Set highestFlags = Collections.emptySet();
      if (highestFlags == null) {
         throw new NullPointerException("Null flags");
      }
      highestBuilder.setFlags(highestFlags);
      highestBuilder.setDelta(1000L);
      highestBuilder.setMaxAllowedDelay(86400000L);
      SchedulerConfig.ConfigValue highestPriorityConfig = highestBuilder.build();
      builder.values.put(highestPriority, highestPriorityConfig);
      Priority veryLowPriority = Priority.VERY_LOW;
      SchedulerConfig.ConfigValue.Builder veryLowBuilder = SchedulerConfig.ConfigValue.builder();
      Set veryLowFlags = Collections.emptySet();
      if (veryLowFlags == null) {
         throw new NullPointerException("Null flags");
      }
      veryLowBuilder.setFlags(veryLowFlags);
      veryLowBuilder.setDelta(86400000L);
      veryLowBuilder.setMaxAllowedDelay(86400000L);
      // VERY_LOW's empty flag set from the earlier `setFlags` call is replaced by a set holding
      // only DEVICE_IDLE.
      SchedulerConfig.Flag[] idleFlags = {SchedulerConfig.Flag.DEVICE_IDLE};
      Set deviceIdleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
      if (deviceIdleFlags == null) {
         throw new NullPointerException("Null flags");
      }
      veryLowBuilder.setFlags(deviceIdleFlags);
      SchedulerConfig.ConfigValue veryLowPriorityConfig = veryLowBuilder.build();
      builder.values.put(veryLowPriority, veryLowPriorityConfig);
      // The clock is stored before the null check, so a null clock reaches the builder but then
      // throws before any config is created.
      builder.clock = monotonic;

      if (monotonic == null) {
         throw new NullPointerException("missing required property: clock");
      }

      // Every `Priority` constant needs a `put` above; a new constant without one makes this throw.
      if (builder.values.keySet().size() < Priority.values().length) {
         throw new IllegalStateException("Not all priorities have been configured");
      }

      Map<Priority, SchedulerConfig.ConfigValue> map = builder.values;
      // The builder gets a fresh map so later puts on it cannot alter the map the config is made with.
      builder.values = new HashMap();

      return SchedulerConfigAccess.create(builder.clock, map);
   }

   /**
    * Returns 0 for an empty drawable, the case in which `advance()` renders nothing.
    */
   @Override
   public int getFrameCount() {
      return ((app.stickers.StickerDrawable) this.target).frames.size();
   }

   /**
    * Acts only when the insets differ from the layout's last ones, so repeated identical
    * dispatches trigger no layout pass; the same insets object is returned either way.
    */
   @Override
   public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
      CoordinatorLayout layout = (CoordinatorLayout) this.target;

      if (!androidx.core.util.ObjectsCompat.equals(layout.getLastWindowInsets(), insets)) {
         // Storing the new insets makes the next call with equal insets stop at the equality check
         // above.
         setField(layout, "mLastInsets", insets);

         // Only a positive top system inset turns on the status bar background; a top inset of 0
         // turns it off.
         boolean z = insets.getSystemWindowInsetTop() > 0;

         setField(layout, "mDrawStatusBarBackground", z);
         // Drawing stays enabled while the top inset is positive or a background is set.
         layout.setWillNotDraw(!z && layout.getBackground() == null);

         if (!insets.isConsumed()) {
            for (int j = 0; j < layout.getChildCount(); ++j) {
               View v = layout.getChildAt(j);

               if (androidx.core.view.ViewCompat.getFitsSystemWindows(v)) {
                  CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) v.getLayoutParams();
                  if (params.getBehavior() != null && insets.isConsumed()) {
                     break;
                  }
               }
            }
         }

         // Each accepted change is followed by a layout request so that children are laid out
         // again under the new insets.
         layout.requestLayout();
      }
      return insets;
   }

   /**
    * StyleExtractor callbacks; the font argument must be a FontFileResourceEntry, or the cast
    * throws.
    */
   @Override
   public int getWeight(Object font) {
      return ((androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry) font).getWeight();
   }

   @Override
   public boolean isItalic(Object font) {
      return ((androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry) font).isItalic();
   }

   // Reads the stored counter and writes back the next value, wrapping to 0 at Integer.MAX_VALUE
   public int incrementCounter(String key) {
      WorkDatabase workDatabase = (WorkDatabase) this.target;
      // The outer transaction wraps both the read and the write so they commit together; the DAO's
      // own begin and end below nest inside it on the same database.
      workDatabase.beginTransaction();

      try {
         PreferenceDao_Impl dao = new PreferenceDao_Impl(workDatabase);
         Long stored = dao.getLongValue(key);
         // A missing key counts as 0, so the very first call returns 0 and stores 1.
         int intValue = stored != null ? stored.intValue() : 0;
         // Example: a stored 41 returns 41 and stores 42, while a stored Integer.MAX_VALUE returns
         // MAX_VALUE and stores 0 instead of overflowing.
         int value = (intValue != Integer.MAX_VALUE) ? intValue + 1 : 0;

         PreferenceDao_Impl replaceDao = new PreferenceDao_Impl(workDatabase);
         Preference pref = new Preference(key, value);
         RoomDatabase database = PreferenceDaoAccess.database(replaceDao);
         // Room throws here when called on the main thread unless main-thread queries were
         // allowed, so this method has to run on a worker thread.
         database.assertNotMainThread();
         database.beginTransaction();
         try {
            PreferenceDaoAccess.insertionAdapter(replaceDao).insert(pref);
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
         // Reached only if the read and the replace both finished without throwing. `endTransaction()` in
         // the `finally` runs on every path.
         workDatabase.setTransactionSuccessful();
         // Returns the value that was read, not the incremented one that was stored.
         return intValue;
      } finally {
         workDatabase.endTransaction();
      }
   }

   /**
    * Locking on Delegate.class serializes callers across all instances in this process, so two
    * threads cannot interleave the increment with the reset.
    */
   public int nextSchedulerId(int maxId) {
      synchronized (Delegate.class) {
         int nextId = incrementCounter("next_job_scheduler_id");

         // An id outside [0, maxId] resets the stored counter to 1 and hands out 0, so the next call
         // yields 1. With maxId = 100 and a stored 101, this call returns 0 instead of 101.
         if (nextId < 0 || nextId > maxId) {
            // The reset is written in its own transaction, after the increment's transaction has
            // already committed.
            PreferenceDao_Impl dao = new PreferenceDao_Impl((WorkDatabase) this.target);
            Preference pref = new Preference("next_job_scheduler_id", 1);
            RoomDatabase database = PreferenceDaoAccess.database(dao);
            database.assertNotMainThread();
            database.beginTransaction();
            try {
               PreferenceDaoAccess.insertionAdapter(dao).insert(pref);
               database.setTransactionSuccessful();
               // 0 is returned only after the reset insert succeeded; if the insert throws, the
               // exception propagates and no id is handed out.
               nextId = 0;
            } finally {
               database.endTransaction();
            }
         }
         return nextId;
      }
   }

   /**
    * Forwards to the callback held in the target's private field, if one is set; a missing field
    * surfaces as IllegalStateException from `getField`.
    */
   @Override
   public void onMenuModeChange(MenuBuilder menu) {
      MenuBuilder.Callback callback = (MenuBuilder.Callback) getField(this.target, "mMenuBuilderCallback");
      if (callback != null) {
         callback.onMenuModeChange(menu);
      }
   }

   /**
    * For an ActionMenuView target, reaches the Toolbar behind the view's click listener and asks
    * the toolbar's own listener; returns false when either listener is absent or the toolbar
    * listener declines the item.
    */
   @Override
   public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
      ActionMenuView view = (ActionMenuView) this.target;
      ActionMenuView.OnMenuItemClickListener callback = (ActionMenuView.OnMenuItemClickListener) getField(view, "mOnMenuItemClickListener");

      if (callback != null) {
         // Assumes the listener is a `Delegate` whose target is a `Toolbar`; any other callback fails this
         // cast.
         Toolbar toolbar = (Toolbar) ((Delegate) callback).target;
         boolean selected = false;

         // Newer Toolbars ask their menu providers first; appcompat 1.1.0's Toolbar has none.
         if (false) {
            selected = true;
         } else {
            Toolbar.OnMenuItemClickListener listener = (Toolbar.OnMenuItemClickListener) getField(toolbar, "mOnMenuItemClickListener");
            if (listener != null && listener.onMenuItemClick(item)) {
               selected = true;
            }
         }
         return selected;
      }

      return false;
   }

   /**
    * The Bundle is dropped because the target's `onConnected` takes no arguments.
    */
   @Override
   public void onConnected(Bundle bundle) {
      ((ConnectionCallbacks) this.target).onConnected();
   }

   @Override
   public void onConnectionSuspended(int cause) {
      ((ConnectionCallbacks) this.target).onConnectionSuspended(cause);
   }

   /**
    * Writes the raw IEEE 754 bits, so -0.0 and NaN payloads are kept as they are; this method
    * takes the value before the field number, unlike the other writers.
    */
   public void writeFloat(float value, int fieldNumber) {
      CodedOutputStream output = (CodedOutputStream) this.target;

      output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
   }

   /**
    * Uses the same raw-bit encoding for doubles, so -0.0 keeps its sign bit and differs from 0.0
    * on the wire.
    */
   public void writeDouble(int fieldNumber, double value) {
      CodedOutputStream output = (CodedOutputStream) this.target;

      output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
   }

   public void writeSFixed32(int fieldNumber, int value) {
      CodedOutputStream output = (CodedOutputStream) this.target;
      output.writeInt32(fieldNumber, value);
   }

   public void writeUInt64(int fieldNumber, long value) {
      CodedOutputStream output = (CodedOutputStream) this.target;
      output.writeFixed64(fieldNumber, value);
   }

   /**
    * Writes a wire type 2 tag and then hands the bytes to `writeBytesNoTag`.
    */
   public void writeBytes(int fieldNumber, ByteString value) {
      CodedOutputStream output = (CodedOutputStream) this.target;
      output.writeTag(fieldNumber, 2);
      output.writeBytesNoTag(value);
   }

   @Override
   public Object then(Task task) {
      // The client's `fallbackClient` is where the retryable status codes below are sent again.
      AppSetIdClientImpl auth = (AppSetIdClientImpl) this.target;
      // Tasks that succeed or were canceled pass through unchanged.
      if (!task.isSuccessful() && !task.isCanceled()) {
         Exception exception = task.getException();
         // Failures that are not an ApiException go back to the caller untouched.
         if (exception instanceof ApiException) {
            int code = ((ApiException) exception).getStatusCode();

            Exception exception2;

            // Codes 43001–43003 and 17 retry through `auth.fallbackClient`; 43000 and 15 become a failed task
            // with a message; any other code returns the original task.
            if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
               if (code == 43000) {
                  exception2 = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
               } else if (code == 15) {
                  exception2 = new Exception("The operation to get app set ID timed out. Please try again later.");
               } else {
                  return task;
               }
               // The replacement task is already failed and carries only the new message, so the
               // original status code is not passed on: code 15 becomes the timeout message, while
               // a code such as 8 returned the original task above.
               return Tasks.forException(exception2);
            } else {
               return auth.fallbackClient.getAppSetIdInfo();
            }
         } else {
            return task;
         }
      } else {
         return task;
      }
   }

   // Group: start tag, body, end tag
   public void writeGroup(int fieldNumber, Schema schema, Object obj) {
      CodedOutputStream output = (CodedOutputStream) this.target;
      MessageLite message = (MessageLite) obj;
      // Wire type 3 opens the group; unlike `writeMessage`, no size is written, so the body is
      // bounded only by the end tag.
      output.writeTag(fieldNumber, 3);
      schema.writeTo(message, output.wrapper);
      // The end tag must carry the same field number as the start tag.
      output.writeTag(fieldNumber, 4);
   }

   /**
    * Wire type 0 (varint) followed by a single byte, which is the complete varint for 1 (true) and
    * 0 (false).
    */
   public void writeBool(int fieldNumber, boolean value) {
      CodedOutputStream output = (CodedOutputStream) this.target;
      output.writeTag(fieldNumber, 0);
      output.write(value
          ? (byte) 1
          : (byte) 0);
   }

   /**
    * An instance built around an output (kind 26) always reports 1; any other kind must hold a
    * `ByteString`, or the cast throws.
    */
   public int getSize() {
      switch (this.kind) {
      case 26:
         return 1;
      }
      return ((ByteString) this.target).size();
   }

   /**
    * `cases[i - 1]` picks the logger: 1 takes debug, 2 and 3 each choose among three loggers by
    * `z` and then `z2`, 4 takes verbose, and any other value takes info.
    */
   public void logWithArgs(int i, String s, List list, boolean z, boolean z2) {
      LevelLogger logger;
      int[] ordinals = LogLevelSwitchMap.cases;
      if (i == 0) {
         throw null;
      }
      switch (ordinals[i - 1]) {
         default: {
            MeasurementContext context = (MeasurementCore) this.target;
            switch (ordinals[i - 1]) {
               case 4:
                  logger = context.logger().verbose;
                  break;
               default:
                  logger = context.logger().info;
                  break;
            }
            break;
         }
         case 1:
            logger = ((MeasurementCore) this.target).logger().debug;
            break;
         case 2: {
            MeasurementLogger main = ((MeasurementCore) this.target).logger();
            // `z` is checked first, so when it is true `z2` has no effect on the choice.
            if (z) {
               logger = main.t;
               break;
            }
            if (!z2) {
               logger = main.u;
               break;
            }
            logger = main.s;
            break;
         }
         case 3: {
            MeasurementLogger main = ((MeasurementCore) this.target).logger();

            if (z) {
               logger = main.w;
            } else if (!z2) {
               logger = main.x;
            } else {
               logger = main.v;
            }
            break;
         }
      }

      // One argument goes through `logValue(arg, s)` and three through `logValues(s, a, b, c)`; an
      // empty list or one with more than three elements logs `s` alone and drops the arguments.
      int size = list.size();
      if (size != 1) {
         if (size != 2) {
            if (size != 3) {
               logger.log(s);
               return;
            } else {
               logger.logValues(s, list.get(0), list.get(1), list.get(2));
               return;
            }
         } else {
            // For two arguments the first argument comes before `s`, matching `logValues(arg1, message, arg2)`.
            logger.logValues(list.get(0), s, list.get(1));
         }
      } else {
         logger.logValue(list.get(0), s);
      }
   }

   public void writeEnum(int fieldNumber, int value) {
      CodedOutputStream output = (CodedOutputStream) this.target;
      output.writeFixed32(fieldNumber, value);
   }

   public void writeRawInt64(int fieldNumber, long value) {
      CodedOutputStream output = (CodedOutputStream) this.target;
      output.writeUInt64(fieldNumber, value);
   }

   /**
    * Kind 22: PackEditActivity's callback after a tap on a selected sticker. `removeSticker` has
    * refreshed the lists, the empty label and the counter; the action bar's subtitle count is
    * brought up to date as the gallery grid's callback (media/FileSource) does after an add.
    */
   @Override
   public void onComplete() {
      // A new FileSource tagged 22 is built around the same activity on each call and does the
      // work itself; nothing is kept between calls.
      new media.FileSource((com.renrevan.lovestickerswautils.PackEditActivity) this.target, 22).onComplete();
   }

   /**
    * Toolbar's listener for its menu view (target: the Toolbar), as `onMenuItemSelected` runs it
    * inline.
    */
   @Override
   public boolean onMenuItemClick(MenuItem item) {
      // Uses the same lookup as `onMenuItemSelected`, so a missing or declining listener yields
      // false.
      Toolbar.OnMenuItemClickListener listener = (Toolbar.OnMenuItemClickListener) getField(this.target, "mOnMenuItemClickListener");
      return listener != null && listener.onMenuItemClick(item);
   }

   // The library's own code reads and writes these private fields directly; they have no public
   // accessor, so they are reached by their names in the served library.
   private static Object getField(Object owner, String name) {
      try {
         java.lang.reflect.Field field = findField(owner.getClass(), name);
         return field.get(owner);
      } catch (ReflectiveOperationException e) {
         // Missing fields and access failures become an unchecked IllegalStateException, so
         // callers need no throws clause.
         throw new IllegalStateException(e);
      }
   }

   /**
    * Values arrive boxed and `Field.set` unboxes them for primitive fields such as the status bar
    * flag; a value of the wrong type throws IllegalArgumentException, which the catch below does
    * not wrap.
    */
   private static void setField(Object owner, String name, Object value) {
      try {
         java.lang.reflect.Field field = findField(owner.getClass(), name);
         field.set(owner, value);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * Walks from the runtime class up through its superclasses, so a field declared on a library
    * base class is found even when `owner` is a subclass; the first match wins, so a subclass
    * field with the same name hides the base one.
    */
   private static java.lang.reflect.Field findField(Class<?> type, String name) throws NoSuchFieldException {
      for (Class<?> c = type; c != null; c = c.getSuperclass()) {
         try {
            java.lang.reflect.Field field = c.getDeclaredField(name);
            // Making the field accessible is what lets private library fields be read and written.
            field.setAccessible(true);
            return field;
         } catch (NoSuchFieldException e) {
            // look in the superclass
         }
      }
      // Reached only when the walk passes Object without finding a field of that name.
      throw new NoSuchFieldException(name);
   }
}
