/*
 * Holds one TaskExecutor and exposes a shared DEFAULT instance, built once at class load from a
 * settings builder whose executor and looper are filled in first when they are unset.
 */
package app.client;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiSettingsBuilder;

import executor.TaskExecutor;

public final class ServiceClientHolder {
  public static final ServiceClientHolder DEFAULT;

  static {
    GoogleApiSettingsBuilder builder = new GoogleApiSettingsBuilder();
    if (builder.mapper == null) {
      builder.mapper = new TaskExecutor(24);
    }
    if (builder.looper == null) {
      builder.looper = Looper.getMainLooper();
    }

    // The cast expects the builder's mapper to be a TaskExecutor, which holds whenever the default
    // above was used.
    DEFAULT = new ServiceClientHolder((TaskExecutor) builder.mapper, builder.looper);
  }

  public final TaskExecutor executor;

  public ServiceClientHolder(TaskExecutor executor, Looper looper) {
    this.executor = executor;
  }
}
