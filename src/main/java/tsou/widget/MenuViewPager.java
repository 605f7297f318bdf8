/*
 * Builds a strip of title tabs that scrolls sideways above a ViewAnimator holding one page per
 * channel, and keeps the two in step. setDataSource adds a tab and a page for each channel, then
 * selects the first. Each tab's click, like that first selection, goes through setCurrentItem,
 * which shows the page, recolours every tab and calls the listener. The tab limit and the listener
 * must be set before setDataSource to count for its tabs and its first call.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;

/**
 * Tabs of the channels' titles over their pages; tapping a tab shows its page.
 */
public class MenuViewPager extends LinearLayout {

	public interface OnPageChangedListener {
		void onPageChanged(int position);
	}

	private LinearLayout mTabs;
	private ViewAnimator mPager;
	private OnPageChangedListener mListener;
	/**
	 * Caps how many tabs share the screen width; it is read only when setDataSource sizes the
	 * tabs.
	 */
	private int mMaxVisibableItem = 4;

	public MenuViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		scroll.setHorizontalScrollBarEnabled(false);
		mTabs = new LinearLayout(context);
		scroll.addView(mTabs);
		addView(scroll);
		mPager = new ViewAnimator(context);
		// Height 0 with weight 1 lets the pages take all the height the tab strip leaves.
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** The most tabs across the screen; more scroll. */
	public void setMaxVisibableItem(int max) {
		mMaxVisibableItem = max;
	}

	/** Called also for the first page shown. */
	public void setOnPageChangedListener(OnPageChangedListener listener) {
		mListener = listener;
	}

	/** The paging view. */
	public View getViewPager() {
		return mPager;
	}

	public void setDataSource(List<ChannelBean> channels, List<View> pages) {
		// Each tab gets the screen width divided by the lesser of the limit and the channel count,
		// never by less than 1. On a 1080 px screen, 6 channels and the default 4 give 270 px
		// tabs, four in view and two to scroll to; 2 channels give 540 px; an empty list divides
		// by 1, not 0.
		int tabWidth = getResources().getDisplayMetrics().widthPixels / Math.max(1, Math.min(mMaxVisibableItem, channels.size()));
		for (int i = 0; i < channels.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(channels.get(i).getTitle());
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(0, 24, 0, 24);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(position);
				}
			});
			mTabs.addView(tab, new LayoutParams(tabWidth, LayoutParams.WRAP_CONTENT));
			// pages is read by the same index, so it needs at least as many views as there are
			// channels, and page i belongs to tab i.
			mPager.addView(pages.get(i), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
		setCurrentItem(0);
	}

	private void setCurrentItem(int position) {
		mPager.setDisplayedChild(position);
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			// Every child of the strip is cast to TextView, so nothing else may be added to it.
			TextView tab = (TextView) mTabs.getChildAt(i);
			tab.setTextColor(i == position ? Color.WHITE : Color.DKGRAY);
			tab.setBackgroundColor(i == position ? getResources().getColor(R.color.title_bg) : Color.TRANSPARENT);
		}
		if (mListener != null) {
			// Fires on every selection, including a tap on the tab already shown.
			mListener.onPageChanged(position);
		}
	}
}
