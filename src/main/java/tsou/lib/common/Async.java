package tsou.lib.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;
import tsou.widget.ADLayout;

/**
 * Loads from the server off the main thread and calls back on it. A list with items is SUCCESS,
 * an empty one EMPTY, a refusal from the server FAILED, an exception ERROR; the listener always
 * gets a result whose type is the status.
 */
public class Async {

	/** Where the data came from. */
	public enum LoadedFrom {
		NETWORK
	}

	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
	}

	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(4);

	private Context mContext;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public Async(Context context) {
		mContext = context;
	}

	public void taskInitChannel(String url, TaskStatusListener<AsyncResult<ChannelBean>> listener) {
		taskList(url, ChannelBean.class, listener);
	}

	/** Fills the banner with the channel's ads; the listener may be null. */
	public void taskInitAD(final ADLayout adLayout, String chid,
			final TaskStatusListener<AsyncResult<ImageListBean>> listener) {
		taskList(ServersPort.getInstance().AD_List(chid), ImageListBean.class,
				new TaskStatusListener<AsyncResult<ImageListBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<ImageListBean> result,
							LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							adLayout.setData(result.list);
						}
						if (listener != null) {
							listener.onResult(status, result, loadedFrom);
						}
					}
				});
	}

	/** Loads a list of beans, such as a page of a channel's items. */
	public <T extends TsouBean> void taskList(String url, Class<T> bean, TaskStatusListener<AsyncResult<T>> listener) {
		task(url, null, bean, listener);
	}

	/** Without a listener, the server's answer is toasted. */
	public void taskAddToShoppingCart(String isGroup, String gid,
			TaskStatusListener<AsyncResult<ImageListBean>> listener) {
		task(ServersPort.getInstance().Cart_Add(),
				form("uid", AppShareData.userId, "gid", gid, "isgroup", isGroup), ImageListBean.class,
				listener != null ? listener : new TaskStatusListener<AsyncResult<ImageListBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<ImageListBean> result,
							LoadedFrom loadedFrom) {
						ToastShow.getInstance(mContext).show(result.msg);
					}
				});
	}

	/** Posts a report to a channel as the logged-in user. */
	public void taskBBSReport(String chid, String title, String content,
			TaskStatusListener<AsyncResult<TsouBean>> listener) {
		task(ServersPort.getInstance().BBS_Add(),
				form("chid", chid, "title", title, "content", content, "uid", AppShareData.userId),
				TsouBean.class, listener);
	}

	/** A successful login's list holds the user, whose id is the user id. */
	public void taskLogin(String username, String password, TaskStatusListener<AsyncResult<TsouBean>> listener) {
		task(ServersPort.getInstance().Login(), form("username", username, "password", password),
				TsouBean.class, listener);
	}

	private static String form(String... pairs) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				sb.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private <T> void task(final String url, final String post, final Class<T> bean,
			final TaskStatusListener<AsyncResult<T>> listener) {
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final AsyncResult<T> result = load(url, post, bean);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(result.type, result, LoadedFrom.NETWORK);
					}
				});
			}
		});
	}

	private static <T> AsyncResult<T> load(String url, String post, Class<T> bean) {
		AsyncResult<T> result;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (post != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(post.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			result = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
					TypeToken.getParameterized(AsyncResult.class, bean).getType());
			in.close();
			if (code != HttpURLConnection.HTTP_OK) {
				result.type = AsyncResult.ResultType.FAILED;
			} else if (result.list == null || result.list.isEmpty()) {
				result.type = AsyncResult.ResultType.EMPTY;
			} else {
				result.type = AsyncResult.ResultType.SUCCESS;
			}
		} catch (Exception e) {
			result = new AsyncResult<T>();
			result.type = AsyncResult.ResultType.ERROR;
			result.msg = e.toString();
		}
		return result;
	}
}
