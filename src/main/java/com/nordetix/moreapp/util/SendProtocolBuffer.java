/*
 * Sends the body by HTTP POST with ten-second connect and read timeouts, and reads the whole
 * answer into memory.
 */
package com.nordetix.moreapp.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a protocol buffer message to a server and returns the answer's bytes.
 */
public class SendProtocolBuffer {

	private static final int TIMEOUT = 10000;

	public static byte[] httpSend(String url, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-protobuf");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any status other than 200 becomes an IOException naming the status and address, so
			// callers see one failure path for network and server errors.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
			}
			return readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			// The stream is closed even when a read fails; disconnect in httpSend then releases
			// the connection.
			in.close();
		}
	}
}
