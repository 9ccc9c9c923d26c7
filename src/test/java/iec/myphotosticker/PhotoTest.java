/*
 * Hands pictures to the app as gallery and camera results and checks how each is decoded into the
 * editor's photo. It then walks the preview's save, share and close buttons and checks the files,
 * toasts and intents they leave. Pictures are first written to external storage and answered with
 * receiveResult. Anything unreadable must leave the app on the cover with the tips_1 toast. The
 * last test draws the canvas on the test thread, to check that the canvas thread changes no
 * animation state while a draw is under way.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zenvavik.bbbphotosticker.R;

import iec.tools.Func;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A photo from the gallery or the camera, and the picture saved and shared. */
public class PhotoTest extends AppTestBase {

	@Test
	public void aGalleryPickOpensFittedToTheWidthAndAnUnreadableOneShowsTips1() throws Exception {
		launchToCover();
		// A pick that the media store holds no row for.
		tap(135, 370);
		shadowOf(act).receiveResult(startedForResult(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/99")));
		idle();
		assertEquals(act.getString(R.string.tips_1), ShadowToast.getTextOfLatestToast());
		assertEquals(act.stickerCanvas.MainCover, act.stickerCanvas.status);

		// A file that exists but holds text, not a picture, must fail the same way as a missing
		// row.
		File notes = new File(Environment.getExternalStorageDirectory(), "DCIM/notes.txt");
		notes.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(notes)) {
			out.write("no picture");
		}
		pickFromGallery(notes);
		assertEquals(act.getString(R.string.tips_1), ShadowToast.getTextOfLatestToast());
		assertEquals(act.stickerCanvas.MainCover, act.stickerCanvas.status);

		// 960x640 fits the 480-unit width at half size (480 / 960 = 0.5), while the bitmap itself
		// is kept at full size.
		File picture = writePicture(new File(Environment.getExternalStorageDirectory(), "DCIM/wide.png"), 960, 640);
		pickFromGallery(picture);
		assertEquals(act.stickerCanvas.MainEditor, act.stickerCanvas.status);
		assertEquals(960, editor.LovePhoto.getWidth());
		assertEquals(640, editor.LovePhoto.getHeight());
		assertEquals(0.5f, editor.LovePhotoScale, 0.0001f);
	}

	@Test
	public void aCameraPictureOpensSampledDownToAboutTheScreen() throws Exception {
		launchToCover();
		// (350, 420) is the camera button. Its intent names the file the camera is to write.
		tap(350, 420);
		Intent capture = startedForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Halved while the half still covers the 480x854 screen: 2000x3600 is read at a quarter.
		writePicture(new File(output.getPath()), 2000, 3600);
		shadowOf(act).receiveResult(capture, Activity.RESULT_OK, null);
		idle();
		assertEquals(act.stickerCanvas.MainEditor, act.stickerCanvas.status);
		// 2000x3600 halves twice to 500x900, which still covers 480x854; a third halving, to
		// 250x450, would not.
		assertEquals(500, editor.LovePhoto.getWidth());
		assertEquals(900, editor.LovePhoto.getHeight());
		// The photo is fitted to the width: 480 / 500 = 0.96.
		assertEquals(480f / 500, editor.LovePhotoScale, 0.0001f);
	}

	@Test
	public void thePreviewSavesTheJpegAndSharesIt() throws Exception {
		launchToEditor(960, 640);
		// The preview's buttons are tapped only after its opening animation has settled.
		tap(426, 40);
		waitFor("the preview", () -> editor.status == editor.LastPreview && editor.lastpreview_ani_status == 11);

		// (80, 790) saves. The name is eight digits, an underscore and six digits before the
		// suffix, and the picture is the whole 480x854 canvas.
		tap(80, 790);
		File saved = new File(editor.saveSDpath);
		assertTrue(saved.getName(), saved.getName().matches("\\d{8}_\\d{6}_MyPhotoSticker\\.jpg"));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "bobiboyphotosticker"), saved.getParentFile());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the header is read, which gives the type and size
		// without decoding pixels.
		BitmapFactory.decodeFile(saved.getPath(), options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(480, options.outWidth);
		assertEquals(854, options.outHeight);
		assertEquals(act.getString(R.string.save_Success), ShadowToast.getTextOfLatestToast());
		// The set is read while holding its own lock, since it may be filled while the test polls.
		waitFor("the media scan", () -> {
			synchronized (MediaProvider.scanned) {
				return MediaProvider.scanned.contains(saved.getPath());
			}
		});

		// (240, 790) shares. The chooser wraps an ACTION_SEND whose stream is a copy under temp in
		// the save folder, not the saved file itself.
		tap(240, 790);
		waitFor("the share", () -> shadowOf(act).peekNextStartedActivity() != null);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(saved.getParentFile(), "temp/sharetemp.jpg"), shared);
		assertTrue(shared.exists());

		// (400, 790) closes the preview, back to the saved status with the save flag cleared.
		tap(400, 790);
		assertEquals(editor.LastStatus, editor.status);
		assertFalse(editor.isSave);
	}

	@Test
	public void theCanvasThreadNeverTicksInsideADraw() throws Exception {
		launchToEditor(960, 640);
		tap(426, 40);
		float[] seen = new float[4];
		// The photo is the second bitmap drawn; the draw waits there for several ticks.
		act.stickerCanvas.draw(new Canvas(screen) {
			int bitmaps;

			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				if (++bitmaps == 2) {
					seen[0] = editor.bannerAniStatus;
					seen[1] = editor.upBannerStep;
					Func.slp(200);
					seen[2] = editor.bannerAniStatus;
					seen[3] = editor.upBannerStep;
				}
				// The bitmap is still drawn, so the draw completes as usual.
				super.drawBitmap(bitmap, left, top, paint);
			}
		});
		assertEquals("the bars are hiding", 2, seen[0], 0);
		assertEquals(seen[0], seen[2], 0);
		assertEquals(seen[1], seen[3], 0);
	}
}
