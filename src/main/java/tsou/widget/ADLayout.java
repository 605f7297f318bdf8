package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

import tsou.lib.base.TsouBean;

/**
 * A channel's picture banner: its ads, one after another.
 */
public class ADLayout extends ViewFlipper {

	private View mPager;

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(4000);
	}

	public void setData(List<? extends TsouBean> ads) {
		removeAllViews();
		for (TsouBean ad : ads) {
			XImageView image = new XImageView(getContext());
			image.setImageURL(ad.getLogo(), true);
			addView(image);
		}
		setVisibility(VISIBLE);
		if (ads.size() > 1) {
			startFlipping();
		}
	}

	/** Keeps the outer pager from taking the touches that fall on the banner. */
	public void setPager(View pager) {
		mPager = pager;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mPager != null && mPager.getParent() != null) {
			mPager.getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
