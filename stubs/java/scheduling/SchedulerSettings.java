// Stand-in for Datatransport's scheduler config built from a clock and the per-priority configs.
package scheduling;

import time.Clock;

import java.util.Map;

public final class SchedulerSettings extends SchedulerConfig {
    public final Clock clock;
    public final Map configs;

    public SchedulerSettings(Clock clock, Map configs) {
        this.clock = clock;
        this.configs = configs;
    }
}
