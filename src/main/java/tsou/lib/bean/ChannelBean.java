/*
 * Channel record; its id selects the products that ListActivity requests.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ChannelBean extends TsouBean {
	private String id;

	public String getId() {
		return id;
	}
}
