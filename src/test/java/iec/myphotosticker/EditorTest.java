/*
 * Exercises the editor on a 960x640 photo and checks position, scale, angle, frames, bars and Back
 * after each gesture. The photo opens at half size to fit the 480-unit width. Gestures are given
 * in canvas units; animated changes are polled with waitFor, while instant ones are asserted at
 * once. A second configuration repeats a pinch on an xhdpi screen, where the canvas is scaled by
 * 2, to check that the scale still follows the ratio of the fingers' distances.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import iec.tools.Func;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Editing the photo, its frames, and Back in the editor. */
public class EditorTest extends AppTestBase {

	@Test
	public void dragPinchRotateDoubleTapAndBackToTheCover() throws Exception {
		launchToEditor(960, 640);
		// A fresh photo is already selected, so the drag moves it by exactly the finger's offset:
		// 60 across, 50 down.
		assertTrue(editor.isEditorPhoto);
		drag(240, 400, 300, 450);
		assertEquals(60, editor.LovePhotoX, 0.01f);
		assertEquals(50, editor.LovePhotoY, 0.01f);

		// Fingers 20 apart go 420 apart: 0.5 x 21 is held at 3; then 420 to 10 apart is held at 0.3.
		pinch(40, 400, 60, 400, 460, 400);
		waitFor("the scale held at 3", () -> editor.LovePhotoScale == 3);
		// This pinch starts where the last one ended, 420 apart, and closes to 10 apart: 3 x 10 /
		// 420 is about 0.07, which is held at the 0.3 floor.
		pinch(40, 400, 460, 400, 50, 400);
		waitFor("the scale held at 0.3", () -> editor.LovePhotoScale == 0.3f);
		// The second finger turns a quarter round the first, clockwise: so does the photo.
		pinch(240, 400, 340, 400, 240, 500);
		waitFor("the angle kept in 0..360", () -> editor.LovePhotoRotate == 90);

		// The top button at (240, 40) turns the selected photo a further quarter: 90 becomes 180.
		tap(240, 40);
		assertEquals(180, editor.LovePhotoRotate, 0.01f);

		// Two quick taps on the photo area hide the top and bottom bars. The wait needs the down
		// state, animation status 11 and step 0 all at once.
		tap(240, 600);
		tap(240, 600);
		waitFor("the bars to slide away", () -> editor.bannerStatus == editor.banner_status_down
				&& editor.bannerAniStatus == 11 && editor.upBannerStep == 0);
		// A second pair of taps brings the bars back up.
		tap(240, 600);
		tap(240, 600);
		waitFor("the bars to come back", () -> editor.bannerStatus == editor.banner_status_up
				&& editor.bannerAniStatus == 11);

		// The top-left button returns to the cover and releases the photo, and the cover's heading
		// is present again.
		tap(53, 40);
		assertEquals(act.stickerCanvas.MainCover, act.stickerCanvas.status);
		assertNull(editor.LovePhoto);
		assertNotNull(cover.heading);
	}

	@Test
	@Config(qualifiers = "w480dp-h854dp-xhdpi")
	public void theFirstPinchOnADenserScreenScalesByTheFingers() throws Exception {
		// 960 pixels across: the canvas is drawn at twice its 480 units.
		launchToEditor(960, 640);
		// myscaleX is static, shared across the canvas, and reads 2 for the 960-pixel width.
		assertEquals(2, StickerCanvas.myscaleX, 0);
		// Fingers 100 apart go 200 apart: the half-size photo doubles.
		pinch(140, 400, 240, 400, 340, 400);
		assertEquals(1, editor.LovePhotoScale, 0.0001f);
	}

	@Test
	public void framesFromTheStripAndTheListCountTheirUse() throws Exception {
		launchToEditor(960, 640);
		tapBottomButton(0);
		// Bottom button 0 opens the frame strip.
		assertEquals(editor.AddFrame, editor.status);
		// Frames 0 to 5 of the first set are free; the strip is its first 17, then the shop.
		tapStripCell(editor.photoFrame, 2);
		// The chosen frame is loaded at the canvas's 480 width. frameID holds the set (0) and the
		// frame (2).
		assertNotNull(editor.LoveFrame);
		assertEquals(480, editor.LoveFrame.getWidth());
		assertEquals(0, editor.frameID[0]);
		assertEquals(2, editor.frameID[1]);
		// Columns count from the grid's left edge: a tap near cell 1's right edge picks cell 1.
		FrameFather strip = editor.photoFrame;
		// At 1.95 cell widths from the left edge, the tap sits 0.05 of a cell short of cell 2.
		tap(strip.Dotted_lineX + 1.95f * strip.Dotted_lineW / strip.previewNum, strip.Dotted_lineY + strip.Dotted_lineH / 2);
		assertEquals(1, editor.frameID[1]);

		// Cell 9 lies past the six free frames, so it opens the purchase prompt instead of a
		// frame.
		tapStripCell(editor.photoFrame, 9);
		assertTrue(editor.isBuyIab);
		// (401, 321) closes the prompt without buying.
		tap(401, 321);
		assertFalse(editor.isBuyIab);

		// Cell 17 is the shop cell, which opens the full frame list.
		tapStripCell(editor.photoFrame, 17);
		waitFor("the frame list", () -> editor.status == editor.AddFrameList);
		tapListCell(editor.photoFrameList, 4);
		assertEquals(4, editor.frameID[1]);
		// Each use is counted in the shared preferences under a key that ends in the frame number.
		assertEquals(1, Func.getPrefer(act).getInt("useTImes_Frame4", 0));
		// The used frame leads the strip.
		assertEquals(0, editor.photoFrame.whichFrame[0]);
		assertEquals(4, editor.photoFrame.whichFrame[1]);
	}

	@Test
	public void backClosesAListLeavesThePreviewAndThenReopensTheGallery() throws Exception {
		launchToEditor(960, 640);
		tapBottomButton(1);
		// Bottom button 1 opens the sticker strip, and its cell 17 opens the sticker list.
		tapStripCell(editor.dokuyiFrame, 17);
		waitFor("the sticker list", () -> editor.status == editor.AddDokuyiList
				&& editor.dokuyiFrameList.aniStatus == 11);
		// Back closes the list and returns to the status saved before it, once the bars have come
		// back.
		back();
		waitFor("the list to close", () -> editor.status == editor.LastStatus && editor.bannerAniStatus == 11);

		// (426, 40) opens the last preview. Back returns to the saved status at once, while the
		// bars are still coming back.
		tap(426, 40);
		waitFor("the preview", () -> editor.status == editor.LastPreview);
		back();
		assertEquals(editor.LastStatus, editor.status);
		waitFor("the bars", () -> editor.bannerAniStatus == 11);

		tapBottomButton(1);
		// Sticker 12 is past the ten free ones, so the purchase prompt opens.
		tapStripCell(editor.dokuyiFrame, 12);
		assertTrue(editor.isBuyIab);
		// The first Back only closes the prompt and starts nothing. A further Back, with nothing
		// open, leaves the editor for a new gallery pick.
		back();
		assertFalse(editor.isBuyIab);
		assertNull(shadowOf(act).getNextStartedActivity());
		back();
		assertEquals(Intent.ACTION_PICK, startedForResult().getAction());
	}
}
