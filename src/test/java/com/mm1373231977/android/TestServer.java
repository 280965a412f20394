/*
 * Local HTTP fixture for the SDK tests, plus helpers that stand in for Android's scheduling under
 * Robolectric. The constructor binds a free port and stores its host in the SDK preferences, so
 * the SDK's requests land in handle, which queues each decoded form for take. Tests set reply and
 * gzip before triggering the SDK. stop must run after each test to close the port and clear the
 * static status listener. await, nextStartedService and runService drive the main looper and run
 * services Robolectric only records.
 */
package com.mm1373231977.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * An HTTP server on 127.0.0.1 for the tests: it records each form post and answers with reply,
 * gzipped when gzip is set. The SDK's host setting points at it.
 */
class TestServer {
	final BlockingQueue<Map<String, String>> posts = new LinkedBlockingQueue<>();
	final HttpServer server;
	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * volatile because handle runs on the server's threads while tests write these fields from the
	 * test thread.
	 */
	volatile String reply = "{}";
	volatile boolean gzip;

	TestServer() throws IOException {
		// Port 0 lets the OS pick a free port; host() reads back the one chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		// Overwrites any stored host, so the SDK in each test talks to this server.
		SetPreferences1373231977.setHost(host(), context);
	}

	String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// A LinkedHashMap keeps the form's field order; a repeated name keeps its last value.
		for (NameValuePair pair : URLEncodedUtils.parse(body, StandardCharsets.UTF_8)) {
			form.put(pair.getName(), pair.getValue());
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		if (gzip) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
				out.write(bytes);
			}
			bytes = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		// The length is that of the bytes actually sent, the compressed ones when gzip is set.
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
		// The form is queued only after the reply is written, so when take returns, the SDK's
		// answer has already been sent.
		posts.add(form);
	}

	Map<String, String> take() throws InterruptedException {
		// Returns null if nothing is posted within 10 seconds; callers fail on that null.
		return posts.poll(10, TimeUnit.SECONDS);
	}

	void stop() {
		server.stop(0);
		// statusListener is static, so clearing it keeps one test's listener out of the next.
		MiniMob1373231977.statusListener = null;
	}

	/**
	 * Runs the main looper until the condition holds, for at most 10 seconds.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 50 ms, or 10 seconds. The idle after the loop still runs work
		// posted in the last round, even when the condition already held.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStartedService() throws InterruptedException {
		Intent[] next = new Intent[1];
		// getNextStartedService removes the intent it returns, so successive calls see each
		// started service once. The array carries the result out of the lambda.
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
		return next[0];
	}

	/**
	 * Does what Android does for a started service: runs its work for the intent.
	 */
	static void runService(Intent intent) {
		// onHandleIntent runs directly on the calling thread, bypassing onStartCommand.
		Robolectric.buildService(Service1373231977.class, intent).create().get().onHandleIntent(intent);
	}
}
