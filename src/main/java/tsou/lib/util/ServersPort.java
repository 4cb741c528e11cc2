/*
 * Builds request URLs from TsouConfig.SERVER_URL at call time, so changing that field redirects
 * every later request.
 */
package tsou.lib.util;

import tsou.lib.config.TsouConfig;

public class ServersPort {
	private static final ServersPort INSTANCE = new ServersPort();

	public static ServersPort getInstance() {
		return INSTANCE;
	}

	public String Channel_List() {
		return TsouConfig.SERVER_URL + "channel_list";
	}

	public String AD_List(String channelId) {
		// A null id sends no id parameter at all.
		return TsouConfig.SERVER_URL + "ad_list" + (channelId == null ? "" : "?id=" + channelId);
	}

	public String Pro_List(String channelId, int page) {
		// Example: id 5, page 2 gives pro_list?id=5&page=2; a null id becomes the text null.
		return TsouConfig.SERVER_URL + "pro_list?id=" + channelId + "&page=" + page;
	}

	public String Weather() {
		return TsouConfig.SERVER_URL + "weather";
	}
}
