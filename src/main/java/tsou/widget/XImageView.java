package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tsou.lib.R;
import tsou.lib.util.ServersPort;

/**
 * An ImageView that shows a picture from the server's upload folder, loaded off the main thread.
 */
public class XImageView extends ImageView {

	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(64);

	/** The picture this view waits for; a recycled view drops the answers of its earlier ones. */
	private String mUrl;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(String url) {
		load(url, false);
	}

	/** fitXY stretches the picture over the whole view. */
	public void setImageURL(String url, boolean fitXY) {
		if (fitXY) {
			setScaleType(ScaleType.FIT_XY);
		}
		load(url, false);
	}

	public void setBackgroundURL(String url) {
		load(url, true);
	}

	/** The blog picture shows blog_default until it has come. */
	public void setBlogBackgroundURL(String url) {
		setBackgroundResource(R.drawable.blog_default);
		load(url, true);
	}

	private void load(String path, final boolean background) {
		final String url = ServersPort.getInstance().Upload(path);
		mUrl = url;
		Bitmap cached = sCache.get(url);
		if (cached != null) {
			show(cached, background);
			return;
		}
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null) {
						return;
					}
					sCache.put(url, bitmap);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(mUrl)) {
								show(bitmap, background);
							}
						}
					});
				} catch (Exception e) {
					// no picture: the view keeps what it shows
				}
			}
		});
	}

	private void show(Bitmap bitmap, boolean background) {
		if (background) {
			setBackground(new BitmapDrawable(getResources(), bitmap));
		} else {
			setImageBitmap(bitmap);
		}
	}
}
