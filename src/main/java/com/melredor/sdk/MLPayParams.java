/*
 * A mutable bean for one purchase. The game fills the product, price, server and role fields, and
 * requestOrder sends each of them as form text. On success it writes back orderID and replaces
 * extension with the server's value, and the pay plugin then reads the whole object.
 */
package com.melredor.sdk;

/**
 * What the game pays for; MelreDorPay adds the order id and the order's extension.
 */
public class MLPayParams {

	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Sent as String.valueOf(price), so an unset price is sent as "0".
	 */
	private int price;
	private int ratio;
	private String currency;
	private int buyNum;
	private int coinNum;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * An int here, sent as text, while vip is kept as a string.
	 */
	private int roleLevel;
	private String vip;
	/**
	 * Holds the game's value for the order request, and after a successful order it holds the
	 * extension returned by the server.
	 */
	private String extension;
	/**
	 * Stays null until requestOrder succeeds, and also stays null on the toChannelPayExt and
	 * no-login paths.
	 */
	private String orderID;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	@Override
	public String toString() {
		// Only five fields appear. productId "p1", price 600, serverId "s1" and roleId "r1" before
		// an order give "MLPayParams{productId=p1, price=600, serverId=s1, roleId=r1,
		// orderID=null}".
		return "MLPayParams{productId=" + productId + ", price=" + price + ", serverId=" + serverId + ", roleId=" + roleId + ", orderID=" + orderID + "}";
	}
}
