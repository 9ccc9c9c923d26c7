/*
 * Launches to the cover and draws one frame of the StickerCanvas into a bitmap of its measured
 * size. It then writes that bitmap out as a PNG and fails if compression fails.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The start, not part of the suite (mvn -B test -Dtest=Start): runs the app as a user starts it,
 * lets the two logos and the cover's intro play, and writes what the StickerCanvas draws to
 * target/screen.png.
 */
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		launchToCover();
		Bitmap screen = Bitmap.createBitmap(act.stickerCanvas.getWidth(), act.stickerCanvas.getHeight(),
				Bitmap.Config.ARGB_8888);
		act.stickerCanvas.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
	}
}
