/*
 * Title bar for the home screen that shows today's date, formatted as year年month月day日 and set on
 * main_time_text once initView inflates the layout.
 */
package tsou.view;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import tsou.activity.zhkaifeng.ui.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.view.BaseView;

public class MainHomeTitleView extends BaseView {

	private TextView main_time_text;

	public MainHomeTitleView(Context context) {
		super(context);
		// The date is fixed at construction, so the text does not change while the view stays
		// alive.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		dateStr = formatter.format(curDate);

	}

	private String dateStr;

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.main_home_title, null);
		main_time_text = (TextView)mContainer.findViewById(R.id.main_time_text);

		main_time_text.setText(dateStr);
	}

	public boolean isUserLogin() {
		// An empty AppShareData.userId counts as logged out.
		return !AppShareData.userId.equals("");
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {
	}
	
}
