// Stand-in for Play services' base client; j() hands out the connected service.
package com.google.android.gms.common.internal;

public abstract class a_2 {
    public abstract Object j();
}
