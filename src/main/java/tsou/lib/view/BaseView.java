package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.Async;

/**
 * A part of a screen. Its views are made on the first getView(), not in the constructor, so that
 * what a subclass sets after super(context), or through setIntent, is there when initView runs.
 */
public abstract class BaseView extends FrameLayout {

	protected Context mContext;
	protected View mContainer;
	protected Async mCommonAsyncTask;
	/** The host's title bar button, or null. */
	protected TextView mMainRightView;
	private boolean mViewCreated;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		mCommonAsyncTask = new Async(context);
	}

	protected void initView() {
	}

	protected View onCreateView() {
		initView();
		return mContainer;
	}

	public View getView() {
		if (!mViewCreated) {
			mViewCreated = true;
			View view = onCreateView();
			if (view != this && view != null) {
				addView(view);
			}
		}
		return this;
	}

	/** Inflates the layout into this view (or into root when it is given). */
	protected View inflate(int layoutId, ViewGroup root) {
		return View.inflate(mContext, layoutId, root == null ? this : root);
	}

	protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;

	/** Hands a loaded result to the view. */
	public void attachData(AsyncResult<? extends TsouBean> result) {
		getView();
		try {
			onDataAttached(result);
		} catch (Exception e) {
			Log.e("BaseView", "cannot show the data", e);
		}
	}

	public void setIntent(Intent intent) {
	}

	public void setMainRightView(TextView mainRightView) {
		mMainRightView = mainRightView;
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
