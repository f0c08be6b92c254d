/*
 * Stand-in for Huawei pps's binder interface that b implements; nothing here calls it.
 */
package com.huawei.android.hms.pps.a;

import android.os.IInterface;

public interface c extends IInterface {

	boolean d();

	String e();
}
