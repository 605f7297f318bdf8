package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose footer loads the next page through its listener.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onLoadMore();
	}

	private IXListViewListener mListener;
	private TextView mFooter;
	private boolean mLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 30, 0, 30);
		mFooter.setText("加载更多");
		mFooter.setVisibility(GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Asks the listener for the next page, unless a page is loading. */
	public void startLoadMore() {
		if (mListener != null && !mLoading) {
			mLoading = true;
			mFooter.setText("正在加载…");
			mListener.onLoadMore();
		}
	}

	/** The page has come; hasMore shows the footer that loads the next one. */
	public void stopLoadMore(boolean hasMore) {
		mLoading = false;
		mFooter.setText("加载更多");
		mFooter.setVisibility(hasMore ? VISIBLE : GONE);
	}
}
