/*
 * A plain holder that MelreDorVerify.auth fills from the server's reply. Nothing beyond the
 * getters and setters.
 */
package com.melredor.sdk.verify;

/**
 * The result of verifying a channel login at the ML server. The extension is the server's JSON
 * text (accountId, realNameFlag, bindUserFlag).
 */
public class MelreDorToken {

	/**
	 * Set true only after every field has been parsed. The default, false, also marks a failed or
	 * partly filled token.
	 */
	private boolean suc;
	/**
	 * userID, sdkUserID, token and extension are copied from the reply's data object. After a
	 * failure some may already be set while suc stays false.
	 */
	private String userID;
	private String sdkUserID;
	private String token;
	private String extension;
	/**
	 * Taken with optInt, so 0 when the extension lacks it.
	 */
	private int realNameFlag;
	/**
	 * Taken with optBoolean, so false when the extension lacks it.
	 */
	private boolean bindUserFlag;

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public void setSdkUserID(String sdkUserID) {
		this.sdkUserID = sdkUserID;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getRealNameFlag() {
		return realNameFlag;
	}

	public void setRealNameFlag(int realNameFlag) {
		this.realNameFlag = realNameFlag;
	}

	public boolean getBindUserFlag() {
		return bindUserFlag;
	}

	public void setBindUserFlag(boolean bindUserFlag) {
		this.bindUserFlag = bindUserFlag;
	}
}
