/*
 * Sample host activity. In onCreate it stores the ad server host from the adserver system property
 * (localhost:8080 when unset), installs a listener that prints each served report, starts the SDK,
 * and makes a banner view its whole content.
 */
package com.mm1373231977.example;

import android.app.Activity;
import android.os.Bundle;

import com.mm1373231977.android.BannerAdView1373231977;
import com.mm1373231977.android.MiniMob1373231977;
import com.mm1373231977.android.SetPreferences1373231977;
import com.mm1373231977.android.StatusListener1373231977;

/**
 * What an app does with the SDK: points it at its ad server, listens, starts it and shows a banner.
 */
public class ExampleActivity extends Activity {
	BannerAdView1373231977 banner;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetPreferences1373231977.setHost(System.getProperty("adserver", "localhost:8080"), this);
		// statusListener is static, so a later assignment replaces this listener for the whole
		// process.
		MiniMob1373231977.statusListener = new PrintingStatusListener();
		new MiniMob1373231977(this);
		banner = new BannerAdView1373231977(this);
		setContentView(banner);
	}

	static class PrintingStatusListener implements StatusListener1373231977 {
		public void adServed(boolean served) {
			System.out.println("SDK says ad served: " + served);
		}
	}
}
