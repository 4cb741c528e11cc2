/*
 * Serializable base for Gson-filled records with a title and logo; toString gives the title.
 */
package tsou.lib.base;

import java.io.Serializable;

public class TsouBean implements Serializable {
	private String title;
	private String logo;

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	@Override
	public String toString() {
		return title;
	}
}
