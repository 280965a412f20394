/*
 * Wraps an HTTP entity so that reading its content yields the gunzipped bytes, with the length
 * reported as unknown.
 */
package com.mm1373231977.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipHttpEntity extends HttpEntityWrapper {
	public GzipHttpEntity(HttpEntity entity) {
		super(entity);
	}

	public InputStream getContent() throws IOException {
		// Each call opens a new decompressing stream over the wrapped content.
		return new GZIPInputStream(this.wrappedEntity.getContent());
	}

	// the decompressed length is not known in advance
	public long getContentLength() {
		return -1L;
	}
}
