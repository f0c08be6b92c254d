/*
 * Holds a product id and an extension string, each stored and returned unchanged.
 */
package com.melredor.sdk;

public class MLPayResult {

	private String productID;
	private String extension;

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
