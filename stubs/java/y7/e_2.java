// Stand-in for the image picker plugin's Exif data copier.
package y7;

import android.media.ExifInterface;

import java.io.IOException;

public final class e_2 {
    static final String[] a = {
            ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF};

    // Copies the set tags of from into to and saves to.
    public static void a(n1.g_2 from, n1.g_2 to) throws IOException {
        for (String tag : a) {
            String value = from.getAttribute(tag);
            if (value != null) {
                to.setAttribute(tag, value);
            }
        }
        to.saveAttributes();
    }
}
