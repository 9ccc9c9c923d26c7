/*
 * Base for the app's Robolectric tests. Each test launches StickerActivity and reads the cover and
 * the editor from its canvas. It then acts through helpers that draw a frame, dispatch a touch
 * scaled into screen pixels and idle the main looper. Because the canvas thread runs on its own
 * clock, waitFor polls a condition while idling and drawing, and fails after twenty seconds. A
 * fake media store answers gallery picks with file paths and records scanner calls. A launch
 * helper must run before any touch.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;

import iec.tools.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as a user does and drives it through the StickerCanvas, the Back key and
 * activity results. The canvas thread ticks in real time, so the helpers wait for what it does
 * while the main looper runs what it posts and the screen draws.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	ActivityController<StickerActivity> controller;
	StickerActivity act;
	StickerCover cover;
	StickerEditor editor;
	/**
	 * The 480x854 target that frame and drawnTexts draw into.
	 */
	Bitmap screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);

	@Before
	public void setUpHost() {
		// The host's state, which the app never sets.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// What a new process starts with: each onCreate prefixes this folder with the storage.
		PhotoPreference.sdImgPath = "/bobiboyphotosticker/";
		// Registers MediaProvider under the media store authority, so the app's queries and
		// scanner calls reach it.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	@After
	public void parkCanvasThread() {
		// The canvas thread never ends; with no screen status it only idles.
		if (act != null) {
			act.stickerCanvas.status = 0;
		}
	}

	void launch() {
		// setup runs create, start and resume, so the canvas and its thread exist afterwards.
		controller = Robolectric.buildActivity(StickerActivity.class).setup();
		act = controller.get();
		cover = act.stickerCanvas.stickerCover;
		editor = act.stickerCanvas.stickerEditor;
	}

	/** Starts the app and lets the logos and the cover's intro play. */
	void launchToCover() {
		launch();
		// Waits until the cover is the main screen and its animation has reached the state the
		// tests treat as finished.
		waitFor("the cover's intro", () -> cover.status == cover.MainCover && cover.aniStatus == 11);
	}

	void waitFor(String what, BooleanSupplier done) {
		// Wall-clock time, because the canvas thread sleeps in real time rather than on the
		// looper's clock.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			// Each pass runs posted work, draws one frame and sleeps briefly, so the canvas thread
			// can tick.
			idle();
			frame();
			Func.slp(15);
		}
		// A final idle runs whatever the last tick posted before the test checks state.
		idle();
	}

	void idle() {
		// Runs every message queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws a frame, as the screen shows one before each touch. */
	void frame() {
		act.stickerCanvas.draw(new Canvas(screen));
	}

	/** x and y are in the canvas's units; the screen's pixels are those times the view's scale. */
	void touch(int action, float x, float y) {
		frame();
		long now = SystemClock.uptimeMillis();
		// Scaled by myscaleX and myscaleY so the canvas reads back x and y: with a scale of 1.5,
		// the canvas point (100,200) is sent as (150,300).
		MotionEvent e = MotionEvent.obtain(now, now, action, x * StickerCanvas.myscaleX, y * StickerCanvas.myscaleY, 0);
		act.stickerCanvas.dispatchTouchEvent(e);
		// Returns the event to the pool once the view has handled it.
		e.recycle();
		idle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// A midpoint move gives the drag two steps, as a finger would.
		touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** A pinch: the first finger stays at a, the second goes down at b1 and moves to b2. */
	void pinch(float ax, float ay, float b1x, float b1y, float b2x, float b2y) {
		touch(MotionEvent.ACTION_DOWN, ax, ay);
		// Pointer index 1 in the action's index bits marks the second finger as the one going
		// down.
		twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ax, ay, b1x, b1y);
		twoFingers(MotionEvent.ACTION_MOVE, ax, ay, b2x, b2y);
		// The second finger lifts first, leaving a one-finger up to end the gesture.
		twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ax, ay, b2x, b2y);
		touch(MotionEvent.ACTION_UP, ax, ay);
	}

	private void twoFingers(int action, float ax, float ay, float bx, float by) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		float[][] xy = {{ax, ay}, {bx, by}};
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Ids 0 and 1 match the pointer indexes, so index 1 in the action names the finger at
			// b.
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i][0] * StickerCanvas.myscaleX;
			coords[i].y = xy[i][1] * StickerCanvas.myscaleY;
		}
		frame();
		long now = SystemClock.uptimeMillis();
		// Two pointers with no meta state or buttons, precision 1 in x and y, device 0, no edge
		// flags, source or flags.
		MotionEvent e = MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		act.stickerCanvas.dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	void back() {
		// Down then up, as a key press reaches the activity.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	File writePicture(File file, int w, int h) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A solid colour is enough: the tests only need a decodable picture of the given size.
		bitmap.eraseColor(Color.rgb(200, 120, 40));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	Intent nextStarted() {
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertNotNull("an activity was started", intent);
		return intent;
	}

	/** The next activity started for a result; it leaves the list of started ones too. */
	Intent startedForResult() {
		// getNextStartedActivityForResult takes only from the for-result list; the assertEquals
		// also pops the same intent from the plain list, so later nextStarted calls see the next
		// one.
		Intent intent = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(intent, nextStarted());
		return intent;
	}

	/** The user taps the photo on the cover and picks this file in the gallery. */
	void pickFromGallery(File picture) {
		tap(135, 370);
		Intent pick = startedForResult();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Registering the file gives the Uri the gallery would return; the app's query then reads
		// the path from DATA.
		Uri uri = MediaProvider.add(picture);
		// Delivers the pick's result with OK, as if the gallery returned it.
		shadowOf(act).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(uri));
		idle();
	}

	/** Starts the app and opens a w x h photo from the gallery in the editor, its bars in place. */
	void launchToEditor(int w, int h) throws Exception {
		launchToCover();
		File picture = writePicture(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"), w, h);
		pickFromGallery(picture);
		// The pick must already have switched the canvas to the editor before the wait below.
		assertEquals(act.stickerCanvas.MainEditor, act.stickerCanvas.status);
		waitFor("the editor's bars", () -> editor.bannerAniStatus == 11);
	}

	/** Taps bottom button 0 to 3: Frame, Sticker, Parts, Text. */
	void tapBottomButton(int i) {
		// Button centres are 120 apart starting at 60, so Sticker, button 1, is tapped at x 180.
		tap(60 + i * 120, 814);
	}

	/** Taps cell i of the open strip, once its pictures are loaded. */
	void tapStripCell(FrameFather strip, int i) {
		// Waits until the last cell's picture is set and the strip's alpha has reached 1.
		waitFor("the strip's pictures", () -> strip.photoFrame[strip.photoFrame.length - 1] != null
				&& strip.frameAlphaAni == 1);
		// Centre of cell i in a grid previewNum wide: with previewNum 4, cell 6 is column 2, row
		// 1, so x is Dotted_lineX plus 2.5 cell widths and y is Dotted_lineY plus 1.5 rows.
		tap(strip.Dotted_lineX + (i % strip.previewNum + 0.5f) * strip.Dotted_lineW / strip.previewNum,
				strip.Dotted_lineY + (i / strip.previewNum + 0.5f) * strip.Dotted_lineH);
	}

	/** Taps cell i of the open list, once it has come in. */
	void tapListCell(FrameListFather list, int i) {
		waitFor("the list", () -> list.aniStatus == 11 && list.dokuyiImg != null
				&& list.dokuyiImg[list.dokuyiImg.length - 1] != null);
		// Same centring with maxRowNum cells to a row, each dokuyi_W by dokuyi_H, starting at x 0
		// and y dokuyi_Y.
		tap((i % list.maxRowNum + 0.5f) * list.dokuyi_W, list.dokuyi_Y + (i / list.maxRowNum + 0.5f) * list.dokuyi_H);
	}

	/** Draws the screen as the view does, keeping every text it writes. */
	List<String> drawnTexts() {
		List<String> texts = new ArrayList<>();
		// A Canvas subclass records each drawText call and still draws, so the view behaves as on
		// a real frame.
		act.stickerCanvas.draw(new Canvas(screen) {
			@Override
			public void drawText(String text, float x, float y, android.graphics.Paint paint) {
				texts.add(text);
				super.drawText(text, x, y, paint);
			}
		});
		return texts;
	}

	/**
	 * The host's media store: the gallery's content Uris answer their file in DATA, and the
	 * scanner's scan_file calls are kept.
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Static, so the Uris added by tests and the app's queries meet in one map whichever
		 * provider instance answers; cleared when a provider is created.
		 */
		static final Map<Uri, String> files = new HashMap<>();
		/**
		 * Every add and clear locks the list itself, so readers should too.
		 */
		static final List<String> scanned = new ArrayList<>();

		static Uri add(File file) {
			// Numbers Uris from 1 in the order files are added.
			Uri uri = Uri.parse("content://media/external/images/media/" + (files.size() + 1));
			files.put(uri, file.getAbsolutePath());
			return uri;
		}

		@Override
		public boolean onCreate() {
			files.clear();
			synchronized (scanned) {
				scanned.clear();
			}
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			// A Uri that the store does not hold answers no row.
			if (files.containsKey(uri)) {
				cursor.addRow(new Object[] {files.get(uri)});
			}
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			synchronized (scanned) {
				scanned.add(arg);
			}
			Bundle result = new Bundle();
			// Answers with the scanned file's Uri under EXTRA_STREAM.
			result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return result;
		}

		@Override
		public String getType(Uri uri) {
			// Every entry is given as a PNG, matching writePicture.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
