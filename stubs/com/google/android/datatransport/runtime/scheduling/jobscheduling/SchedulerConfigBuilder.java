// Stands in for transport-runtime's SchedulerConfig.Builder, whose clock and per-priority config values are private:
// app.core.Delegate's get() (SchedulingConfigModule's config factory) fills and reads them directly.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.HashMap;
import java.util.Map;

public class SchedulerConfigBuilder {
    public Clock clock;
    /**
     * Nothing checks these here, unlike the library's build(), which rejects unset priorities.
     */
    public Map<Priority, SchedulerConfig.ConfigValue> values = new HashMap<>();
}
