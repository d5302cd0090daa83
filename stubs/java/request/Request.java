// Stand-in for the request library's request.
package request;

public class Request {
}
