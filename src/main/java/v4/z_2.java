/*
 * Bundles several unrelated jobs in one class, chosen by the integer tag in a, with the untyped
 * slots b and c holding whatever objects that job needs. The jobs are reading a Bluetooth LE scan
 * record, running or queueing operations for an emitter, handling channel messages, building key
 * parameters, finding the device's IPv4 address, resizing images into the cache directory and
 * creating instances of a class. The constructors set the tag and both slots, and each method
 * casts b and c to the types it expects. A method must therefore only be called on an instance
 * built for its role, because a different role leaves objects of other types in those slots.
 */
package v4;

import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.ParcelUuid;
import android.util.Log;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.PriorityBlockingQueue;

// Shared holder for several small roles; the role is selected by the value in a.
public final class z_2 implements j6.o_2, g9.j_2, q7.d_2, v8.c_2, v8.d_2 {
    public static j0.v_2 d;
    /**
     * Role tag read by i() and w() to pick a branch; the constructors set it to 12, 16, 15 or 1,
     * or to a value the caller passes.
     */
    public int a;
    /**
     * Untyped slot whose type depends on the role, for example a ScanRecord, WifiManager, Context,
     * key size Integer, Class or message handler.
     */
    public Object b;
    public Object c;

    /**
     * Takes c before a before b, while the next constructor takes b, c and then a, so callers must
     * match the argument order to the role they want.
     */
    public z_2(Object c, int a, Object b) {
        this.a = a;
        this.c = c;
        this.b = b;
    }

    public z_2(Object b, Object c, int a) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public z_2(WifiManager wifiManager, ConnectivityManager connectivityManager) {
        a = 12;
        b = wifiManager;
        c = connectivityManager;
    }

    public z_2(m8.v_2 b, z7.a_2 c) {
        a = 16;
        this.b = b;
        this.c = c;
        // Stores a t6.b_2 built on this instance into c's field c, so c refers back to this object
        // as soon as construction finishes.
        c.c = new t6.b_2(this);
    }

    public z_2() {
        // Tag 0 takes the non-1 branch below, so b stays null and c gets the default a0_2.d.
        this(0, null);
    }

    public z_2(int a, Object ignored) {
        this.a = a;
        // For tag 1, c becomes an AndroidKeyStore that must be loaded before it can be queried;
        // any load failure is rethrown unchecked. For other tags, b (the key size) starts null, so
        // l() fails until it is set.
        if (a != 1) {
            b = null;
            c = a0_2.d;
            return;
        }
        b = null;
        c = null;
        // Reading the field makes sure its class is initialized first.
        Object classInit = b5.d_2.c;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            c = keyStore;
            keyStore.load(null);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public z_2(e6.z_2 channel, v8.b_2 handler) {
        // Uses tag 15, with the channel in c and the handler in b, which is the layout k() reads.
        this(channel, 15, handler);
    }

    // Formats a little-endian IPv4 address as dotted text.
    public static String m(int ipAddress) {
        return String.format("%d.%d.%d.%d",
                ipAddress & 0xff, ipAddress >> 8 & 0xff, ipAddress >> 16 & 0xff, ipAddress >> 24 & 0xff);
    }

    @Override
    public final void a(Object reply) {
        ((ConcurrentLinkedQueue) ((z7.a_2) c).b).remove((u8.q_2) b);
        if (!((ConcurrentLinkedQueue) ((z7.a_2) c).b).isEmpty()) {
            Log.e("SettingsChannel",
                    "The queue becomes empty after removing config generation " + String.valueOf(((u8.q_2) b).a));
        }
    }

    @Override
    public final String b() {
        // These accessors need b to hold a ScanRecord and pass its values through unchanged.
        return ((ScanRecord) b).getDeviceName();
    }

    @Override
    public final List c() {
        return ((ScanRecord) b).getServiceUuids();
    }

    @Override
    public final byte[] d() {
        return ((ScanRecord) b).getBytes();
    }

    @Override
    public final Map e() {
        return ((ScanRecord) b).getServiceData();
    }

    @Override
    public final byte[] f(ParcelUuid uuid) {
        return ((ScanRecord) b).getServiceData(uuid);
    }

    @Override
    public final byte[] g(int manufacturerId) {
        return ((ScanRecord) b).getManufacturerSpecificData(manufacturerId);
    }

    @Override
    public final List h() {
        if (Build.VERSION.SDK_INT >= 29) {
            return ((ScanRecord) b).getServiceSolicitationUuids();
        }
        // Older platforms don't expose solicitation UUIDs, so parse them from the raw record.
        byte[] bytes = ((ScanRecord) b).getBytes();
        return p7.v_2.b(bytes).b;
    }

    @Override
    public final void i(t9.l_2 emitter) {
        switch (a) {
            // Runs the operation right away. A DeadObjectException is first converted by c.c
            // before being emitted, while any other Throwable is emitted as is; both cases are
            // logged.
            case 8:
                try {
                    ((i7.f_2) c).a(emitter, (b7.e_2) b);
                } catch (DeadObjectException e) {
                    emitter.d(((i7.f_2) c).c(e));
                    i7.j_2.b(e, "QueueOperation terminated with a DeadObjectException");
                } catch (Throwable e) {
                    emitter.d(e);
                    i7.j_2.b(e, "QueueOperation terminated with an unexpected exception");
                }
                return;
            default:
                {
                    // Wraps the operation and emitter into a task and registers a cancellable,
                    // built from this instance and the task, on the emitter before the task is
                    // queued. Both inner branches make the same call, so the emitter's a value
                    // does not change the outcome.
                    o7.g_2 task = new o7.g_2((m7.l_2) b, emitter);
                    k7.i_2 removeTask = new k7.i_2(this, 2, task);
                    i9.a_2 cancellable = new i9.a_2(0, removeTask);
                    switch (emitter.a) {
                        case 0:
                            {
                                l9.c_2.f(emitter, cancellable);
                                break;
                            }
                        default:
                            {
                                l9.c_2.f(emitter, cancellable);
                                break;
                            }
                    }
                    // The task is then added to the priority queue reached through c.a.a, so its
                    // position follows that queue's ordering rather than arrival order.
                    m7.l_2 operation = (m7.l_2) b;
                    // Reading the field makes sure its class is initialized first.
                    char[] chars = l7.b_2.a;
                    // Logs only when level 3 is enabled; the identity hash tells apart operations
                    // of the same class.
                    if (i7.j_2.d(3)) {
                        i7.j_2.a("QUEUED   %s(%d)", operation.getClass().getSimpleName(),
                                System.identityHashCode(operation));
                    }
                    ((PriorityBlockingQueue) ((o7.b_2) c).a.a).add(task);
                    return;
                }
        }
    }

    @Override
    public final SparseArray j() {
        return ((ScanRecord) b).getManufacturerSpecificData();
    }

    @Override
    public final void k(ByteBuffer buffer, o8.g_2 reply) {
        // Decodes the buffer with the codec in the channel's field c and hands the result to
        // handler b with a reply wrapper. A RuntimeException is logged under the channel name held
        // in the channel's field a, and null is replied so the sender still gets an answer.
        try {
            ((v8.b_2) b).e(((v8.n_2) ((e6.z_2) c).c).b(buffer), new b5.e_2(this, reply, 9));
        } catch (RuntimeException e) {
            Log.e("BasicMessageChannel#" + (String) ((e6.z_2) c).a, "Failed to handle message", e);
            reply.a(null);
        }
    }

    /**
     * Needs b to be an Integer key size and c to be a variant; a tag-0 instance already has the
     * default variant in c, so only b must be set.
     */
    public final b0_2 l() throws GeneralSecurityException {
        Integer keySize = (Integer) b;
        if (keySize == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if ((a0_2) c == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new b0_2(keySize, (a0_2) c);
    }

    public final String n() {
        String ipAddress = null;
        // From API 31 it reads the active network's link properties through c. A null manager or
        // null properties leaves the address list null, and n() then returns null.
        if (Build.VERSION.SDK_INT >= 31) {
            ConnectivityManager connectivityManager = (ConnectivityManager) c;
            LinkProperties linkProperties;
            List<LinkAddress> linkAddresses;
            if (connectivityManager != null
                    && (linkProperties = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork())) != null) {
                linkAddresses = linkProperties.getLinkAddresses();
            } else {
                linkAddresses = null;
            }
            if (linkAddresses != null) {
                // Take the first address whose text contains a dot, i.e. an IPv4 address.
                Iterator<LinkAddress> iterator = linkAddresses.iterator();
                LinkAddress ipv4Address = null;
                while (iterator.hasNext()) {
                    LinkAddress candidate = iterator.next();
                    String hostAddress = candidate.getAddress().getHostAddress();
                    if (hostAddress != null && xa.h_2.n(hostAddress, '.', false, 2) >= 0) {
                        ipv4Address = candidate;
                        break;
                    }
                }
                if (ipv4Address != null) {
                    InetAddress inetAddress = ipv4Address.getAddress();
                    if (inetAddress != null) {
                        return inetAddress.getHostAddress();
                    }
                }
                // Null when no address in the list contains a dot.
                return ipAddress;
            }
        } else {
            // Before API 31 it reads the Wi-Fi connection in b, where 0 means no address and
            // yields null.
            WifiInfo connectionInfo = ((WifiManager) b).getConnectionInfo();
            int rawAddress = connectionInfo.getIpAddress();
            if (rawAddress != 0) {
                ipAddress = m(rawAddress);
            }
        }
        return ipAddress;
    }

    public final String o(String imagePath, Double maxWidth, Double maxHeight, int imageQuality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds, without loading pixels; -1 dimensions mean the
        // file could not be decoded, so the original path is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        final float width = options.outWidth;
        final float height = options.outHeight;
        s6.a_2.d("width", width);
        s6.a_2.d("height", height);

        if (width == -1 || height == -1) {
            return imagePath;
        }

        // No size limits and a quality of at least 100 leave nothing to do, so the original path
        // is returned unchanged.
        if (maxWidth == null && maxHeight == null && imageQuality >= 100) {
            return imagePath;
        }

        // Keeps the last path segment as the file name for the output.
        final String fileName = imagePath.split("/")[imagePath.split("/").length - 1];

        try {
            final double originalWidth = width;
            final double originalHeight = height;
            final double aspectRatio = originalWidth / originalHeight;
            final boolean hasMaxWidth = maxWidth != null;
            final boolean hasMaxHeight = maxHeight != null;

            double targetWidth = hasMaxWidth ? Math.min(originalWidth, Math.round(maxWidth.doubleValue())) : originalWidth;
            double targetHeight = hasMaxHeight ? Math.min(originalHeight, Math.round(maxHeight.doubleValue())) : originalHeight;

            final boolean shouldDownscaleWidth = hasMaxWidth && maxWidth.doubleValue() < originalWidth;
            final boolean shouldDownscaleHeight = hasMaxHeight && maxHeight.doubleValue() < originalHeight;
            // For a 4000x3000 image with limits 1000x1000, the targets start at 1000x1000 and
            // widthScaledHeight is 750, so the height becomes 750. With only a height limit of
            // 600, the width target stays 4000, widthScaledHeight 3000 exceeds 600, so the width
            // becomes round(600*1.333) = 800.
            if (shouldDownscaleWidth || shouldDownscaleHeight) {
                // Keep the aspect ratio by shrinking whichever side overflows.
                final double heightScaledWidth = targetHeight * aspectRatio;
                final double widthScaledHeight = targetWidth / aspectRatio;
                if (widthScaledHeight > targetHeight) {
                    targetWidth = Math.round(heightScaledWidth);
                } else {
                    targetHeight = Math.round(widthScaledHeight);
                }
            }

            final float scaledWidth = (float) targetWidth;
            final float scaledHeight = (float) targetHeight;
            s6.a_2.d("width", scaledWidth);
            s6.a_2.d("height", scaledHeight);

            BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
            final int requestedWidth = (int) scaledWidth;
            final int requestedHeight = (int) scaledHeight;
            final int outHeight = scaledOptions.outHeight;
            final int outWidth = scaledOptions.outWidth;
            int sampleSize = 1;
            if (outHeight > requestedHeight || outWidth > requestedWidth) {
                final int halfHeight = outHeight / 2;
                final int halfWidth = outWidth / 2;
                while (halfHeight / sampleSize >= requestedHeight && halfWidth / sampleSize >= requestedWidth) {
                    sampleSize *= 2;
                }
            }
            scaledOptions.inSampleSize = sampleSize;

            final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, scaledOptions);
            // If the full decode fails, the original path is returned.
            if (bitmap == null) {
                return imagePath;
            }

            final File imageFile = p(bitmap, (double) scaledWidth, (double) scaledHeight, imageQuality, fileName);
            final String scaledPath = imageFile.getPath();

            try {
                // Copies Exif data from the original file to the resized one; a failure is only
                // logged, so the resized image is still returned.
                y7.e_2.a(new n1.g_2(imagePath), new n1.g_2(scaledPath));
            } catch (final Exception ex) {
                Log.e("ImageResizer", "Error preserving Exif data on selected image: " + ex);
            }
            return imageFile.getPath();
        } catch (final IOException e) {
            // An IOException from writing the file is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public final File p(Bitmap bitmap, Double width, Double height, int imageQuality, String fileName) throws IOException {
        // Truncates the target sizes to ints and scales without filtering.
        Bitmap scaledBM = Bitmap.createScaledBitmap(
                bitmap,
                width.intValue(),
                height.intValue(),
                false
        );
        String imgPart = unnamed.d_2.g("/scaled_", fileName);

        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean hasAlpha = scaledBM.hasAlpha();
        // Images with alpha are saved as PNG, which is lossless and ignores the quality value; all
        // others are saved as JPEG at the given quality.
        if (hasAlpha) {
            Log.d(
                    "ImageResizer",
                    "image_picker: compressing is not supported for type PNG. Returning the image"
                            + " with original quality");
        }
        scaledBM.compress(hasAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, imageQuality, out);

        // Writes into the cache directory of the Context in b, under a name built from "/scaled_"
        // and the source file name, creating missing parent directories first.
        File file = new File(((Context) b).getCacheDir(), imgPart);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream even when the write throws.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(out.toByteArray());
        }
        return file;
    }

    @Override
    public final Object w() {
        // Tag 4 creates an instance of the Class in b and wraps any failure with advice on how to
        // make the type constructible; every other tag throws an x0.g_2 built from the String in
        // b.
        switch (a) {
            case 4:
                try {
                    return j6.x_2.a.a((Class) b);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + (Class) b
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e);
                }
            default:
                throw new x0.g_2((String) b, 7);
        }
    }
}
