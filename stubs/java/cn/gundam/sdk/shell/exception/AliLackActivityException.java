/*
 * Stand-in for the UC game SDK's exception for a call without an activity.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
	public AliLackActivityException() {
		super("no activity given");
	}
}
