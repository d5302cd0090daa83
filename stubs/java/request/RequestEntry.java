// Stand-in for the request library's pending request entry.
package request;

public class RequestEntry {
}
