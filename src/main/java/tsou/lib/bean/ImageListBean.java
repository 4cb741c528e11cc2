/*
 * Gson-filled product record; price2 and numsale stay strings and are shown as received.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ImageListBean extends TsouBean {
	private String iid;
	private String price2;
	private String numsale;

	public String getIid() {
		return iid;
	}

	public String getPrice2() {
		return price2;
	}

	public String getNumsale() {
		return numsale;
	}
}
