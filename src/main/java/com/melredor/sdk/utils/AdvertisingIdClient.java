/*
 * Gets the advertising id by binding to Google Play services' id service and making one raw binder
 * call. A queue hands the binder from the connection callback to the waiting caller. The parcel
 * exchange writes the interface token, calls the first transaction and reads back a string. The
 * binding is always released before returning or throwing.
 */
package com.melredor.sdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' id service. Throws where Play services is not
 * installed or does not answer; call it off the main thread.
 */
public class AdvertisingIdClient {

	private static final String GMS_PACKAGE = "com.google.android.gms";
	private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
	private static final String SERVICE_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

	/**
	 * Holds the id string read from the service's reply.
	 */
	public static final class AdInfo {
		private final String advertisingId;

		AdInfo(String advertisingId) {
			this.advertisingId = advertisingId;
		}

		public String getId() {
			return advertisingId;
		}
	}

	public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
		// This throws NameNotFoundException at once when Play services is not installed, before
		// any bind is attempted.
		context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
		// Capacity one: only the first connection is kept, and offer drops any later one instead
		// of blocking the callback thread.
		final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The system runs onServiceConnected on the main thread. If getAdvertisingIdInfo
				// itself ran there, the poll below would block that thread and time out after 10
				// s.
				binders.offer(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		Intent intent = new Intent(SERVICE_ACTION).setPackage(GMS_PACKAGE);
		// bindService returns false when no service matches the intent.
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			throw new IllegalStateException("advertising id service not found");
		}
		try {
			// Waits up to 10 s. A null result means the connection never arrived.
			IBinder binder = binders.poll(10, TimeUnit.SECONDS);
			if (binder == null) {
				throw new IllegalStateException("advertising id service did not answer");
			}
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				// The interface token has to match the service's interface descriptor for the call
				// to be accepted.
				data.writeInterfaceToken(SERVICE_INTERFACE);
				// The first transaction of that interface, whose reply is read below as the id
				// string.
				binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
				// A failure reported by the service is rethrown here before the reply is read.
				reply.readException();
				return new AdInfo(reply.readString());
			} finally {
				// Both parcels go back to the pool on every path, including when the reply throws.
				reply.recycle();
				data.recycle();
			}
		} finally {
			// Unbinds on success, timeout or error, so no connection outlives the call.
			context.unbindService(connection);
		}
	}
}
