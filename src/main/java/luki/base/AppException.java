/*
 * Checked exception that only wraps a cause; Protocol throws it when a request fails.
 */
package luki.base;

public class AppException extends Exception {

	public AppException(Throwable cause) {
		super(cause);
	}
}
