/*
 * Reads an InputStream fully into bytes and decodes bytes as UTF-8, with readStreamToString
 * chaining the two steps.
 */
package com.billing.sdkplusdemo.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class StreamUtil {
	private static final String TAG = StreamUtil.class.getSimpleName();

	public static String bytesToString(byte[] bytes) {
		String str = null;
		try {
			// Any failure, such as null input, is caught and yields null.
			str = new String(bytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static byte[] readStream(InputStream inputStream) {
		ByteArrayOutputStream outputStream = null;
		try {
			byte[] buffer = new byte[1024];
			int i = -1;
			outputStream = new ByteArrayOutputStream();
			// Copies in 1024-byte chunks until end of stream; if reading fails, null is returned.
			while ((i = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, i);
			}
			outputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// The input stream is closed on both success and failure, so callers must not
				// reuse it afterwards.
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return outputStream.toByteArray();
	}

	/**
	 * An instance method, unlike the static helpers; if readStream returns null, bytesToString
	 * also returns null.
	 */
	public final String readStreamToString(InputStream inputStream) {
		return bytesToString(readStream(inputStream));
	}

}
