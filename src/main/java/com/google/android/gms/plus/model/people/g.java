/*
 * Buffer over a DataHolder that returns Person objects by position. The constructor sets b only
 * when the holder's f() result has the IsSafeParcelable flag set to true. a(position) then reads
 * through b; otherwise it builds an rq from field a and the position. b(position) forwards to a.
 */
package com.google.android.gms.plus.model.people;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.j;
import com.google.android.gms.internal.ir;
import com.google.android.gms.internal.rq;

public final class g extends com.google.android.gms.common.data.a {
    private final j<ir> b;

    public g(DataHolder dataHolder) {
        super(dataHolder);
        // A null f() result short-circuits before getBoolean, and a missing key counts as false.
        if (dataHolder.f() == null || !dataHolder.f().getBoolean("com.google.android.gms.plus.IsSafeParcelable", false)) {
            this.b = null;
        } else {
            this.b = new j<ir>(dataHolder, ir.CREATOR);
        }
    }

    public Person a(int position) {
        return this.b != null ? this.b.a(position) : new rq(this.a, position);
    }

    @Override
    public Object b(int position) {
        return a(position);
    }
}
