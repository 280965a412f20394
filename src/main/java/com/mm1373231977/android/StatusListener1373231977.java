/*
 * Implemented by the app and set on MiniMob1373231977.statusListener to hear results.
 */
package com.mm1373231977.android;

public interface StatusListener1373231977 {
	/**
	 * Tells the app whether a request was answered with an ad.
	 */
	void adServed(boolean served);
}
