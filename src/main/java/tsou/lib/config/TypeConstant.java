/*
 * Holds the type key for product content.
 */
package tsou.lib.config;

public class TypeConstant {
	public static final String PRODUCT = "product";
}
