// Stand-in for the web view plugin's cookie manager proxy.
package mac;

public class CookieManagerProxy {
}
