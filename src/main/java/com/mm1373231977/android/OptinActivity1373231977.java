/*
 * Hosts the opt-in dialog: the activity only shows OptinDialog, which builds a text and two
 * buttons in code. The buttons' listeners get the dialog, and the dismiss runnable gets the
 * activity, so they can act on the user's choice.
 */
package com.mm1373231977.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to opt in to push ads, with the text the server gave.
 */
public class OptinActivity1373231977 extends Activity {
	static String optOutValue;
	OptinDialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.dialog = new OptinDialog(this);
		this.dialog.show();
	}

	static class OptinDialog extends Dialog {
		final Context context;
		final OptinActivity1373231977 activity;

		OptinDialog(OptinActivity1373231977 activity) {
			super(activity);
			this.context = activity;
			this.activity = activity;
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout layout = new LinearLayout(this.context);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView text = new TextView(this.context);
			// Text the service stored from the reply's optindialogtext; null when none was stored.
			text.setText(SetPreferences1373231977.getOptinDialogText(this.context));
			layout.addView(text);
			Button optIn = new Button(this.context);
			optIn.setText("Opt in");
			optIn.setOnClickListener(new OptinOptInClickListener(this));
			layout.addView(optIn);
			Button optOut = new Button(this.context);
			optOut.setText("Opt out");
			optOut.setOnClickListener(new OptinOptOutClickListener(this));
			layout.addView(optOut);
			setContentView(layout);
		}

		public void cancel() {
			super.cancel();
			// Cancelling, e.g. by the back key, also posts OptinDismissRunnable with the activity
			// to the main handler, after the dialog's own cancel has run.
			MiniMob1373231977.handler.post(new OptinDismissRunnable(this.activity));
		}
	}
}
