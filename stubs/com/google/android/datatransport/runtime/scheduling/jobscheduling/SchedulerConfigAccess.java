// Stands in for the package-level access that transport-runtime's own SchedulerConfig.Builder has to
// SchedulerConfig.create (AutoValue_SchedulerConfig's constructor is package-private): app.core.Delegate's get() is
// that builder's build, written outside the package.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.Map;

public final class SchedulerConfigAccess {

    private SchedulerConfigAccess() {
    }

    public static SchedulerConfig create(Clock clock, Map<Priority, SchedulerConfig.ConfigValue> values) {
        return SchedulerConfig.create(clock, values);
    }
}
