/*
 * Drives the app's start screen rather than a channel, and makes no JUnit checks. After fixed
 * rounds of the main looper, it lays the decor view out at its width with unbounded height. It
 * then walks the tree, printing each visible text indented by depth and counting images that hold
 * a drawable, and draws the tree into a bitmap. The picture count is the only state; print fills
 * it and it is read afterwards.
 */
package tsou;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.StubServer;
import tsou.lib.activity.AppStart;
import tsou.lib.config.NetworkConstant;

/**
 * Starts the app under Robolectric, its host here, against the stub server: prints what the home
 * shows and writes a picture of it to target/home.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private int pictures;

	@Test
	public void start() throws Exception {
		StubServer stub = new StubServer(new File("stubs"), 0);
		NetworkConstant.sServer = stub.url();
		AppStart activity = Robolectric.buildActivity(AppStart.class).setup().get();
		View root = activity.getWindow().getDecorView();
		// No condition marks the home as ready, so the looper simply runs 300 times with 10 ms
		// sleeps, about three seconds, for the loads to arrive.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// An unspecified height lets the root take the full height of its content, so the picture
		// holds the whole home, not one screen.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		print(root, "");
		System.out.println(pictures + " pictures shown");
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture of the home: " + png.getAbsolutePath());
		stub.stop();
	}

	private void print(View view, String indent) {
		// A hidden view and everything under it is neither printed nor counted.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			pictures++;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
