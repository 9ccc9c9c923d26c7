/*
 * Adds stickers through the editor's strip and checks where they land, how they move, turn and are
 * deleted, and whether sticker or photo takes the next edit. Each sticker lands at random, so its
 * Element's x and y are read back and drive the later taps.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Stickers laid on the photo, and the selection between them and the photo. */
public class StickerTest extends AppTestBase {

	@Test
	public void aStickerIsAddedMovedTurnedAndRemoved() throws Exception {
		launchToEditor(960, 640);
		tapBottomButton(1);
		assertEquals(editor.AddDokuyi, editor.status);
		// The first ten of each sticker group are free.
		tapStripCell(editor.dokuyiFrame, 3);
		// Cell 3 adds one sticker, selected at list index 0, whose image is 160 units wide.
		assertEquals(1, editor.dokuyiList.list.size());
		assertEquals(0, editor.dokuyiList.itemID);
		Element sticker = editor.dokuyiList.list.get(0);
		assertEquals(1, sticker.whatID);
		assertEquals(0, sticker.group);
		assertEquals(3, sticker.index);
		assertEquals(160, sticker.bitmap.getWidth());

		// It lands at random; the drag goes toward the middle, so its control stays on the screen.
		float x = sticker.x;
		float y = sticker.y;
		float dx = x > 160 ? -30 : 30;
		drag(x + 80, y + 80, x + 80 + dx, y + 120);
		// The drag starts 80 in from the sticker's corner, at its middle. Its x and y follow the
		// finger exactly: dx across and 40 down.
		assertEquals(x + dx, sticker.x, 0.01f);
		assertEquals(y + 40, sticker.y, 0.01f);
		assertTrue(editor.dokuyiList.hdragged);

		tapBottomButton(1);
		waitFor("the strip to close", () -> editor.status == editor.LastStatus);
		// Tapping the sticker's centre selects it, so the top button at (240, 40) turns the
		// sticker and not the photo.
		tap(sticker.getCenterX(), sticker.getCenterY());
		assertEquals(editor.EditorDokuyi, editor.status);
		tap(240, 40);
		assertEquals(90, sticker.rotate, 0.01f);
		assertEquals(0, editor.LovePhotoRotate, 0.01f);

		// Turned a quarter, the control of the top-right corner stands at the bottom right.
		tap(sticker.getCenterX() + 80, sticker.getCenterY() + 80);
		// That corner control deletes the sticker, clears the selection and returns to the saved
		// status.
		assertEquals(0, editor.dokuyiList.list.size());
		assertEquals(-1, editor.dokuyiList.itemID);
		assertEquals(editor.LastStatus, editor.status);

		tapBottomButton(1);
		// A locked sticker opens the purchase prompt and adds nothing.
		tapStripCell(editor.dokuyiFrame, 12);
		assertTrue(editor.isBuyIab);
		assertEquals(0, editor.dokuyiList.list.size());
	}

	@Test
	public void emptySpaceClearsTheSelectionAndThePhotoTakesTheNextTap() throws Exception {
		// 960x320 at half size: the photo spans y 347 to 507, with room below it.
		launchToEditor(960, 320);
		tapBottomButton(1);
		tapStripCell(editor.dokuyiFrame, 0);
		tapBottomButton(1);
		waitFor("the strip to close", () -> editor.status == editor.LastStatus);
		Element sticker = editor.dokuyiList.list.get(0);
		waitFor("the sticker to take the editing", () -> !editor.isEditorPhoto);

		// (240, 700) lies below the photo and misses the sticker: the selection clears, but the
		// photo is not selected either.
		tap(240, 700);
		assertEquals(-1, editor.dokuyiList.itemID);
		assertFalse(editor.isEditorPhoto);
		// y 427 is the middle of the photo's band, (347 + 507) / 2, and x is taken on the side
		// away from the sticker, so only the photo is hit.
		tap(sticker.getCenterX() < 240 ? 440 : 40, 427);
		assertTrue(editor.isEditorPhoto);
		assertEquals(-1, editor.dokuyiList.itemID);
	}
}
