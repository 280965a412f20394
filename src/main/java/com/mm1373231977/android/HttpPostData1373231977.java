/*
 * Sends form posts to the server host kept in SetPreferences and returns the reply's body,
 * unzipped when the server used gzip. Any failure is logged and turned into null.
 */
package com.mm1373231977.android;

import android.content.Context;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpPostData1373231977 {
	/**
	 * Posts the pairs form-encoded to the stored host. Returns the reply's entity, unzipped when
	 * the server gzipped it, or null when the post failed.
	 */
	public static HttpEntity postData(List params, Context context) {
		try {
			// The host is read on every call, so a host stored from a server reply takes effect on
			// the next post.
			HttpPost post = new HttpPost("http://" + SetPreferences1373231977.getHost(context) + "/");
			post.setHeader("Accept-Encoding", "gzip");
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpEntity entity = new DefaultHttpClient().execute(post).getEntity();
			Header encoding = entity == null ? null : entity.getContentEncoding();
			// Only a gzip Content-Encoding, matched in any case, gets wrapped; other encodings or
			// none pass through unchanged. The test reads a gzipped reply back as its original
			// text.
			if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
				return new GzipHttpEntity(entity);
			}
			return entity;
		} catch (Exception e) {
			Constants.sendException(e);
			return null;
		}
	}
}
