/*
 * Runs as a JUnit test under Robolectric so the app starts through a real activity lifecycle; it
 * asserts nothing and fails only if a step throws. Native graphics mode makes drawing the decor
 * view yield real pixels, which the saved PNG needs.
 */
package cn.dorridex.huanyubrowser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: brings up the stub content server, runs MyApplication and MainActivity,
 * prints the grid's titles and saves a screenshot as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		HttpServer server = Drive.server();
		MainActivity activity = Drive.main();
		GridView grid = activity.findViewById(R.id.gv_home);
		// The wait ends once the grid has cells and its last cell's image is set, so the printout
		// and screenshot come after the images arrive.
		Drive.until(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_img)).getDrawable() != null);
		for (int i = 0; i < grid.getChildCount(); i++) {
			System.out.println("grid: " + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText());
		}
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
		// stop(0) shuts the server down without waiting for open exchanges.
		server.stop(0);
	}
}
