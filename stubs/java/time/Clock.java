// Stand-in for Datatransport's clock.
package time;

public interface Clock {
}
