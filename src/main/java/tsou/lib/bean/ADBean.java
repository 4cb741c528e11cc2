/*
 * Ad record; ADLayout uses its logo as image URL and its title as caption.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ADBean extends TsouBean {
}
