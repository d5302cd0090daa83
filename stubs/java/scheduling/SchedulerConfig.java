// Stand-in for Datatransport's scheduler config.
package scheduling;

public class SchedulerConfig {
}
