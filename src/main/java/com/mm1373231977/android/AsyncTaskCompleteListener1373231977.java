/*
 * Callback that receives a form post's reply text when the post ends.
 */
package com.mm1373231977.android;

public interface AsyncTaskCompleteListener1373231977 {
	/**
	 * Gets the server's reply, or null when the post failed.
	 */
	void onTaskComplete(String response);
}
