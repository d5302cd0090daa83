// Stand-in for AndroidX's WindowInsetsCompat builder from API 29.
package insets;

import android.view.WindowInsets;

public class Api29InsetsBuilder extends LegacyInsetsBuilder {
    @Override
    public InsetsCompat build() {
        return new InsetsCompat(new WindowInsets.Builder().build());
    }
}
