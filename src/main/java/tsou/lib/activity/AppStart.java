/*
 * Builds the home screen in code: a scroll view around a vertical layout that holds a title part,
 * the recommended items and the first-level channels. Before any layout it records the screen
 * width and its ratio to the 720-pixel design width. UIResize reads that ratio through the static
 * scaleRate_W, so this must run before any part sizes itself. It then queues two server loads, and
 * each successful result is handed to the part that matches it.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.ServersPort;
import tsou.lib.view.BaseView;
import tsou.view.MainHomeTitleView;
import tsou.view.MultiRecommendView;
import tsou.view.OtherView;

/**
 * The start: the home, with the date, the recommended items and the first-level channels.
 */
public class AppStart extends Activity {

	/** The width the UIResize sizes are written for. */
	private static final float DESIGN_WIDTH = 720f;
	/** The screen's width over the design width. */
	public static float scaleRate_W = 1f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
		// On a 1080-pixel-wide screen the rate is 1080 / 720 = 1.5, so a 100-pixel design size
		// becomes 150.
		scaleRate_W = StaticConstant.sWidth / DESIGN_WIDTH;

		LinearLayout home = new LinearLayout(this);
		home.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(home);
		setContentView(scrollView);

		home.addView(new MainHomeTitleView(this).getView());
		MultiRecommendView recommendView = new MultiRecommendView(this);
		home.addView(recommendView.getView());
		OtherView otherView = new OtherView(this);
		home.addView(otherView.getView());

		// Both loads are queued at once and answered on the main thread in whatever order they
		// finish; a load ending EMPTY, FAILED or ERROR leaves its part unfilled.
		Async async = new Async(this);
		async.taskList(ServersPort.getInstance().Recommend_List(), ImageListBean.class,
				AppStart.<ImageListBean>attachOnSuccess(recommendView));
		async.taskInitChannel(ServersPort.getInstance().Channel_List("0"),
				AppStart.<ChannelBean>attachOnSuccess(otherView));
	}

	/** Hands a load that has items to the view. */
	private static <T extends TsouBean> Async.TaskStatusListener<AsyncResult<T>> attachOnSuccess(final BaseView view) {
		return new Async.TaskStatusListener<AsyncResult<T>>() {
			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<T> result, Async.LoadedFrom loadedFrom) {
				if (status == AsyncResult.ResultType.SUCCESS) {
					view.attachData(result);
				}
			}
		};
	}
}
