// Stand-in for RxAndroidBle's scan record.
package q7;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public interface d_2 {
    String b();

    List c();

    byte[] d();

    Map e();

    byte[] f(ParcelUuid uuid);

    byte[] g(int manufacturerId);

    List h();

    SparseArray j();
}
