// Stand-in for a Play services API client connected to its service.
package gmsclient;

import com.google.android.gms.common.internal.a_2;

public class ApiClient extends a_2 {
    public final ApiService service;

    public ApiClient(ApiService service) {
        this.service = service;
    }

    @Override
    public Object j() {
        return this.service;
    }
}
