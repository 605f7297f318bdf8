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
import java.util.function.BooleanSupplier;

import stub.StubServer;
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

	/** Runs the main looper, where the loads answer, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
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
}
