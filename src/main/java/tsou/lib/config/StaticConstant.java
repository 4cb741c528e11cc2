/*
 * Shared screen width in pixels, set by MainActivity; 0 until then.
 */
package tsou.lib.config;

public class StaticConstant {
	public static int sWidth;
}
