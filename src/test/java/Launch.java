/*
 * Robolectric run that starts the stub server, launches MainActivity with native graphics on a
 * 320dp-wide screen, and writes the drawn window to target/screen.png.
 */
import android.app.Activity;
import android.graphics.*;
import android.view.View;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLooper;

import tsou.activity.zaicixi.MainActivity;

/** Starts the app on the stub server and saves its screen: mvn -B test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h1000dp")
public class Launch {

	@Test
	public void start() throws Exception {
		// Port 8000 matches the port in TsouConfig's default server URL.
		StubServer.start(8000, new File("stubs/data.json"));
		Activity activity = Robolectric.setupActivity(MainActivity.class);
		// Sleeping lets background fetches finish on real threads; idling then runs their results
		// on the main looper. 60 rounds of 50 ms allow about 3 s.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File screen = new File("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(screen));
		System.out.println("Screen saved to " + screen.getAbsolutePath());
	}
}
