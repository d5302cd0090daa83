// Stand-in for AndroidX's ExifInterface, over the platform one.
package n1;

import android.media.ExifInterface;

import java.io.IOException;

public final class g_2 extends ExifInterface {
    public g_2(String path) throws IOException {
        super(path);
    }
}
