/*
 * An empty interface that declares no methods.
 */
package com.melredor.sdk;

public interface IScreenCapturerCallBack {
}
