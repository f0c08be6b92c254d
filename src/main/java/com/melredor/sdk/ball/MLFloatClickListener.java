/*
 * Receives taps on the float ball. FloatingMagnetView calls it from performClick and passes
 * itself.
 */
package com.melredor.sdk.ball;

public interface MLFloatClickListener {

	void onClick(FloatingMagnetView magnetView);
}
