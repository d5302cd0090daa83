// Stand-in for the web view plugin's platform web view.
package io.flutter.plugins.webviewflutter;

import android.content.Context;
import android.webkit.WebView;
import messaging.BinaryMessenger;

public class a1_2 extends WebView {
    public a1_2(Context context, BinaryMessenger messenger, l0_2 instanceManager) {
        super(context);
    }
}
