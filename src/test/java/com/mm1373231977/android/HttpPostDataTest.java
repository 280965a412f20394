/*
 * Checks the posting path against a local TestServer. It covers SubmitDataTask's post and callback
 * both with a reply and after a failed post, and postData's unzipping of a gzipped reply. Each
 * test starts from the base pairs plus an optin action.
 */
package com.mm1373231977.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpPostDataTest {
	TestServer server;
	List params;

	@Before
	public void setUp() throws Exception {
		server = new TestServer();
		params = SetPreferences1373231977.setValues(server.context);
		// Inserted before sdkid, as the SDK's own callers do.
		params.add(params.size() - 1, new BasicNameValuePair("action", "optin"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void submitDataTaskPostsThePairsAndHandsOnTheReply() throws Exception {
		server.reply = "{\"status\":\"ok\"}";
		// A starting value that neither a reply nor null equals, so the wait ends only once the
		// callback has run.
		AtomicReference<String> response = new AtomicReference<>("none yet");
		new SubmitDataTask1373231977(server.context, response::set).execute(params);
		assertEquals("optin", server.take().get("action"));
		TestServer.await(() -> !"none yet".equals(response.get()));
		assertEquals("{\"status\":\"ok\"}", response.get());
	}

	@Test
	public void submitDataTaskHandsOnNullWhenThePostFails() throws Exception {
		// With the server stopped the post fails, postData returns null, and the task hands null
		// to the callback.
		server.stop();
		AtomicReference<String> response = new AtomicReference<>("none yet");
		new SubmitDataTask1373231977(server.context, response::set).execute(params);
		TestServer.await(() -> !"none yet".equals(response.get()));
		assertNull(response.get());
	}

	@Test
	public void gzippedReplyReadsAsText() throws Exception {
		server.gzip = true;
		// A non-ASCII character shows that the unzipped bytes are decoded as UTF-8.
		server.reply = "{\"text\":\"gzipped ü\"}";
		assertEquals(server.reply, EntityUtils.toString(HttpPostData1373231977.postData(params, server.context), "UTF-8"));
	}
}
