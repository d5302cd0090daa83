// Stand-in for the web view plugin's web view proxy.
package webview;

public class WebViewProxy {
}
