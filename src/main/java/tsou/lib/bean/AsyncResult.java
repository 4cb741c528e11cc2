/*
 * Fetch outcome: the parsed list, or msg holding the error text.
 */
package tsou.lib.bean;

import java.util.List;

public class AsyncResult<T> {
	public enum ResultType {
		SUCCESS, FAIL
	}

	public String msg;
	public List<T> list;
}
