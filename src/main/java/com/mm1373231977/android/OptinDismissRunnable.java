/*
 * Dismisses the opt-in dialog if one exists and then finishes the activity, in that order.
 */
package com.mm1373231977.android;

class OptinDismissRunnable implements Runnable {
	final OptinActivity1373231977 activity;
	OptinDismissRunnable(OptinActivity1373231977 activity) { this.activity = activity; }

	public void run() {
		if(activity.dialog!=null){
			activity.dialog.dismiss();
		}
		activity.finish();
	}
}
