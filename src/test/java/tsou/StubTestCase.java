package tsou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;
import tsou.lib.activity.ChannelActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.util.Skip;
import com.google.gson.Gson;
import tsou.lib.base.AppShareData;
import tsou.lib.config.NetworkConstant;

/** Runs the app under Robolectric against a fresh stub server. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTestCase {

	protected StubServer stub;

	@Before
	public void startStub() throws Exception {
		stub = new StubServer(new File("stubs"), 0);
		NetworkConstant.sServer = stub.url();
		AppShareData.userId = "";
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/** Stops the stub and points the app at its port, where nothing answers now; returns the port. */
	protected int stopServer() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		stub.stop();
		NetworkConstant.sServer = "http://127.0.0.1:" + port + "/";
		return port;
	}

	/** Runs the main looper, where the loads answer, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}

	protected static <T extends Activity> T open(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** The shown text view whose text is this, or null. */
	public static TextView findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
				&& view.isShown()) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The views of this class under root, in order. */
	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** Opens a channel the way a tap on it does, through Skip, once its loads have come. */
	protected ChannelActivity openChannel(String chid, String chstep, String type, String typeid, String title)
			throws InterruptedException {
		ChannelBean channel = new Gson().fromJson("{\"chid\":\"" + chid + "\",\"chstep\":\"" + chstep
				+ "\",\"type\":\"" + type + "\",\"typeid\":\"" + typeid + "\",\"title\":\"" + title + "\"}",
				ChannelBean.class);
		Activity from = Robolectric.buildActivity(Activity.class).get();
		new Skip(from).skipToListActivity(channel);
		ChannelActivity activity = open(ChannelActivity.class, shadowOf(from).getNextStartedActivity());
		idle();
		return activity;
	}

	/** Lets the loads under way come back. */
	public static void idle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	/** The page the server sends for this URL. */
	public static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
