// Stand-in for Datatransport's per-priority config builder (kind 12 of its library class).
package builders;

import scheduling.PriorityConfig;

import java.util.Set;

public final class PriorityBuilder {
    public Set flags;
    public long delay;
    public long maxDelay;

    public PriorityBuilder(int kind) {
    }

    public PriorityConfig build() {
        if (this.flags == null) {
            throw new IllegalStateException("Missing required properties: flags");
        }
        return new PriorityConfig(this.delay, this.maxDelay, this.flags);
    }
}
