/*
 * Reads a URL's whole response into memory, either as UTF-8 text or as raw bytes.
 */
package pokemon.messenger.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetUtils {

	public static String getHTML(String url) throws IOException {
		return new String(read(url), StandardCharsets.UTF_8);
	}

	/**
	 * Unlike getHTML, any IOException is swallowed, so callers must check for null.
	 */
	public static byte[] download(String url) {
		try {
			return read(url);
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] read(String url) throws IOException {
		// try-with-resources closes the stream even when reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
