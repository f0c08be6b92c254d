/*
 * Stand-in for the UC game SDK (UC's sign-in and billing are not rebuilt here). It prints each
 * call with its params, keeps it in `calls`, and answers as the SDK does: by delivering events on
 * the main thread to the @Subscribe methods of the registered receivers. init -> 1 (2 without a
 * game id), login -> 4 with a new sid, logout -> 13, exit -> 15. Billing answers unpaid: pay -> 8
 * with an OrderInfo, as when the player leaves UC's cashier without paying. Only the tests set
 * `answerPaid`; then a pay with amount, sign, accountId and cpOrderId all given answers 7 (order
 * created). userSwitchAccount() plays the user switching account in UC's own UI (event 23 with a
 * new sid).
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UCGameSdk {

	private static UCGameSdk instance;

	/** Set by the tests alone: a complete pay then answers paid (event 7). */
	public static boolean answerPaid;

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean inited;
	private int nextSid = 1;
	private int nextOrder = 1;

	public static UCGameSdk defaultSdk() {
		if (instance == null) {
			instance = new UCGameSdk();
		}
		return instance;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (!receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		record("initSdk", activity, params);
		Object gameParams = params == null ? null : params.get("gameParams");
		inited = gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0;
		if (inited) {
			deliver(1, null);
		} else {
			deliver(2, "no game id");
		}
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		record("login", activity, params);
		checkInit();
		deliver(4, newSid());
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		record("logout", activity, params);
		checkInit();
		deliver(13, null);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		record("exit", activity, params);
		checkInit();
		deliver(15, "exit");
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		record("pay", activity, params);
		checkInit();
		boolean complete = true;
		for (String key : new String[]{"amount", "sign", "accountId", "cpOrderId"}) {
			complete &= params.get(key) != null && !String.valueOf(params.get(key)).isEmpty();
		}
		if (answerPaid && complete) {
			deliver(7, new OrderInfo("uc" + (nextOrder++), (String) params.get("cpOrderId"), (String) params.get("amount")));
		} else {
			deliver(8, new OrderInfo(null, (String) params.get("cpOrderId"), (String) params.get("amount")));
		}
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		record("submitRoleData", activity, params);
		checkInit();
	}

	public void switchAccountCallback(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		record("switchAccountCallback", activity, params);
		checkInit();
	}

	/**
	 * The user switches account in UC's own UI.
	 */
	public void userSwitchAccount() {
		calls.add("userSwitchAccount");
		deliver(23, newSid());
	}

	private String newSid() {
		return "ucsid" + (nextSid++) + "x" + Long.toHexString(System.nanoTime());
	}

	private void record(String call, Activity activity, SDKParams params) throws AliLackActivityException {
		String line = call + " " + (params == null ? "{}" : params.toString());
		calls.add(line);
		System.out.println("[UC SDK] " + line);
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void checkInit() throws AliNotInitException {
		if (!inited) {
			throw new AliNotInitException();
		}
	}

	private void deliver(final int event, final Object arg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
					for (Method method : receiver.getClass().getDeclaredMethods()) {
						Subscribe subscribe = method.getAnnotation(Subscribe.class);
						if (subscribe == null || subscribe.event() != event) {
							continue;
						}
						try {
							method.setAccessible(true);
							if (method.getParameterTypes().length == 0) {
								method.invoke(receiver);
							} else {
								method.invoke(receiver, arg);
							}
						} catch (ReflectiveOperationException e) {
							throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
						}
					}
				}
			}
		});
	}
}
