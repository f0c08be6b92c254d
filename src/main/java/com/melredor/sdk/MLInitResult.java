/*
 * Holds one extension string from initialisation, stored and returned unchanged.
 */
package com.melredor.sdk;

public class MLInitResult {

	private String extension;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
