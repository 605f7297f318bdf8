/*
 * A blog or needs item: the base fields plus its regtime text.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class BlogBean extends TsouBean {

	private String regtime;

	public String getRegtime() {
		return regtime;
	}
}
