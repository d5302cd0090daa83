// Stand-in for Datatransport's event store.
package store;

public interface EventStore {
}
