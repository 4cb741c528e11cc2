/*
 * Mutable global settings: the server base URL for every request, plus ad banner switches for
 * caption, points, point tapping, point gravity and auto scroll.
 */
package tsou.lib.config;

import android.view.Gravity;

public class TsouConfig {
	public static String SERVER_URL = "http://127.0.0.1:8000/";
	public static boolean AD_COMPATIBLE = true;
	public static boolean AD_HAS_TITLE = true;
	public static boolean AD_HAS_POINTS = true;
	public static boolean AD_NAV_ABLE = true;
	public static int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
	public static boolean AD_AUTO_SCROLL = true;
}
