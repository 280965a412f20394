/*
 * Sends the install action to the server, then records the install and broadcasts it. The reply is
 * read byte by byte. If it mentions both nextmessagecheck and host, it is parsed to store a reset
 * time and the host. The install is then marked, the install broadcast that
 * BannerAdInstallReceiver reacts to goes out, and the conversion tracking flag is cleared once the
 * post has returned.
 */
package com.mm1373231977.android;

import android.content.Intent;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class InstallPingRunnable implements Runnable {
	public void run() {
			List params = SetPreferences1373231977
					.setValues(MiniMob1373231977.context);
			params.add(params.size() - 1,
					new BasicNameValuePair("action", "install"));
			HttpEntity entity = HttpPostData1373231977
					.postData(params, MiniMob1373231977.context);
			try {
				// A null entity throws here and is caught, so nothing is marked or broadcast,
				// although the flag is still cleared.
				InputStream inputStream = entity.getContent();

				StringBuffer strBuffer = new StringBuffer();
				int result = inputStream.read();
				while (result != -1) {
					// Each byte becomes one char, so multi-byte UTF-8 text is not decoded.
					strBuffer.append((char) result);
					result = inputStream.read();
				}
				String serverResponseString = strBuffer.toString();
				
				if (serverResponseString.contains("nextmessagecheck")) {
					if(serverResponseString.contains("host")){
					JSONObject jobj = new JSONObject(serverResponseString);
					long nextMessageCheck = Service1373231977
							.getNextMessageCheckTime(jobj,
									MiniMob1373231977.context);
					SetPreferences1373231977.setResetTime(MiniMob1373231977.context,
							nextMessageCheck);
					String hostname = Service1373231977.getOptional(jobj, "host");
					if (hostname != null) {
						SetPreferences1373231977.setHost(hostname, MiniMob1373231977.context);
					}
					}
				}
				
				Constants.LogNetworkServer(
						serverResponseString, MiniMob1373231977.context);

				MiniMob1373231977.markInstalled(MiniMob1373231977.context);

				Intent resultIntent = new Intent("com.pushbox.action.ACTION_INSTALL");
				MiniMob1373231977.context.sendBroadcast(resultIntent);
			} catch (Exception e) {
				Constants.sendException(e);
			}

			MiniMob1373231977.conversionTrackingStarted = false;
	}
}
