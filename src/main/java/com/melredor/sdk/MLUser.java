/*
 * The user plugin a channel supplies. UMLUser keeps one implementation, forwards login, logout,
 * exit and role data to it, and asks isSupportMethod before using an optional method.
 */
package com.melredor.sdk;

/**
 * A channel's user plugin.
 */
public interface MLUser {

	void login();

	void logout();

	void exit();

	void submitExtraData(MLUserExtraData data);

	boolean isSupportMethod(String method);
}
