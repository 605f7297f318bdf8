/*
 * A news row, the default list type: regtime and description text.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class NewsListBean extends TsouBean {

	private String regtime;
	private String des;

	public String getRegtime() {
		return regtime;
	}

	public String getDes() {
		return des;
	}
}
