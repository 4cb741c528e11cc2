/*
 * One shared HTTP reader that returns a URL's body as text. The Context argument is ignored, so
 * any value, even null, gets the same instance.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import luki.base.AppException;

public class Protocol {
	private static final Protocol INSTANCE = new Protocol();

	public static Protocol getInstance(Context context) {
		return INSTANCE;
	}

	/** HTTP GET，返回 UTF-8 正文；I/O 出错或返回码不是 200 时抛出 AppException */
	public String getJsonData(String url) throws AppException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				// getResponseCode sends the request and waits for it, so connection failures
				// surface here as IOException too.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode() + ": " + url);
				}
				InputStream in = conn.getInputStream();
				return new String(in.readAllBytes(), "UTF-8");
			} finally {
				// Runs on both return and throw, releasing the connection either way.
				conn.disconnect();
			}
		} catch (IOException e) {
			throw new AppException(e);
		}
	}
}
