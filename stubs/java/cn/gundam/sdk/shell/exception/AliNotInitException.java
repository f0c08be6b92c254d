/*
 * Stand-in for the UC game SDK's exception for a call before init.
 */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
	public AliNotInitException() {
		super("sdk not initialised");
	}
}
