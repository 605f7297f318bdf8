package tsou.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

import tsou.lib.util.HelpClass;

/**
 * Counts down each second to a time: until a sale starts (kind 1) or ends (kind 2).
 */
public class TimeView extends TextView {

	public interface OnTimeOverListener {
		/** Called once when the countdown reaches zero. */
		void over();
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnTimeOverListener mOverListener;
	private long mEnd;
	private String mPrefix;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long left = (mEnd - System.currentTimeMillis() + 999) / 1000;
			if (left <= 0) {
				show(0);
				if (mOverListener != null) {
					mOverListener.over();
				}
			} else {
				show(left);
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	public TimeView(Context context) {
		super(context);
	}

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A time already past shows zero and calls no listener. */
	public void setSeed(String time, int kind) {
		mHandler.removeCallbacks(mTick);
		mPrefix = kind == 1 ? "距开始 " : "距结束 ";
		Date date = HelpClass.getDateByString(time);
		mEnd = date == null ? 0 : date.getTime();
		if (mEnd > System.currentTimeMillis()) {
			mTick.run();
		} else {
			show(0);
		}
	}

	public void setOverListener(OnTimeOverListener listener) {
		mOverListener = listener;
	}

	private void show(long seconds) {
		setText(String.format("%s%d天%02d:%02d:%02d", mPrefix, seconds / 86400, seconds / 3600 % 24,
				seconds / 60 % 60, seconds % 60));
	}
}
