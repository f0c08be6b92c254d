/*
 * Holds a remote IBinder given at construction and implements interface c, with asBinder, d and e
 * all provided by native code.
 */
package com.huawei.android.hms.pps.a;

import android.os.IBinder;

/**
 * Binder proxy whose calls are implemented in native code.
 */
public final class b implements c {
    /**
     * Assigned by the constructor; public and non-final, so any code may replace it afterwards.
     */
    public IBinder a;

    /**
     * @param binder the remote binder
     */
    public b(IBinder binder) {
        this.a = binder;
    }

    @Override
    public final native IBinder asBinder();

    @Override
    public final native boolean d();

    @Override
    public final native String e();
}
