package app.client;

import android.os.Looper;

import com.google.android.gms.internal.measurement.c5_2;

import executor.TaskExecutor;

public final class ServiceClientHolder {
  public static final ServiceClientHolder DEFAULT;

  static {
    // Defaults are filled only where the builder left a field null; the looper falls back to the
    // main looper.
    c5_2 builder = new c5_2(23);
    if (((TaskExecutor) builder.n) == null) {
      builder.n = new TaskExecutor(24);
    }
    if (((Looper) builder.o) == null) {
      builder.o = Looper.getMainLooper();
    }

    // Built once when the class loads and shared through DEFAULT.
    DEFAULT = new ServiceClientHolder((TaskExecutor) builder.n, (Looper) builder.o);
  }

  public final TaskExecutor executor;

  public ServiceClientHolder(TaskExecutor executor, Looper looper) {
    this.executor = executor;
  }
}
