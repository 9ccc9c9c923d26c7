/*
 * Checks that the editor's state is written out when the activity pauses and offered again at the
 * next start. A pause with a photo must set StickerCover_isLoadLastStatus and leave the temp
 * picture on storage. After leaveAndStartAgain, the first gallery or camera tap raises the tips_2
 * dialog. Yes rebuilds photo, frame and stickers; No deletes the picture and goes on with a normal
 * pick.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenvavik.bbbphotosticker.R;

import iec.tools.Func;

import java.io.File;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The editor kept when the app leaves, and offered again at the next start. */
public class ResumeTest extends AppTestBase {

	File tempPicture() {
		// The picture a paused editor leaves behind; sdImgPath is static and is set again by
		// leaveAndStartAgain.
		return new File(PhotoPreference.sdImgPath + PhotoPreference.sdImgTemp);
	}

	/** The app's process ends with the activity; a new one starts from the cover. */
	void leaveAndStartAgain() {
		// The canvas status and the static path are put back to their starting values by hand,
		// since a static field outlives the activity in one JVM.
		act.stickerCanvas.status = 0;
		PhotoPreference.sdImgPath = "/bobiboyphotosticker/";
		launchToCover();
		// The cover must have found the saved flag on this start.
		assertTrue(cover.isLoadLastStatus);
	}

	AlertDialog askedToContinue() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// The message must be tips_2, which tells this dialog apart from other alerts.
		assertEquals(act.getString(R.string.tips_2), Shadows.shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void yesBringsBackThePhotoItsFrameAndItsStickers() throws Exception {
		launchToEditor(960, 640);
		// Photo offset, frame 1 of set 0 and sticker 2 are set up, then the sticker is dragged, so
		// every restored part differs from a fresh editor.
		drag(240, 400, 300, 450);
		tapBottomButton(0);
		tapStripCell(editor.photoFrame, 1);
		tapBottomButton(1);
		tapStripCell(editor.dokuyiFrame, 2);
		Element sticker = editor.dokuyiList.list.get(0);
		drag(sticker.getCenterX(), sticker.getCenterY(), sticker.getCenterX() + 20, sticker.getCenterY() + 30);
		float stickerX = sticker.x;
		float stickerY = sticker.y;

		controller.pause();
		assertTrue(Func.getPrefer(act).getBoolean("StickerCover_isLoadLastStatus", false));
		assertTrue(tempPicture().exists());

		leaveAndStartAgain();
		// With a saved state, the camera button asks first instead of starting the camera.
		tap(350, 420);
		// Yes restores the full 960x640 bitmap, its position and half scale, and the frame, which
		// is loaded 640 high.
		askedToContinue().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(act.stickerCanvas.MainEditor, act.stickerCanvas.status);
		assertEquals(960, editor.LovePhoto.getWidth());
		assertEquals(640, editor.LovePhoto.getHeight());
		assertEquals(60, editor.LovePhotoX, 0.01f);
		assertEquals(50, editor.LovePhotoY, 0.01f);
		assertEquals(0.5f, editor.LovePhotoScale, 0.0001f);
		assertNotNull(editor.LoveFrame);
		assertEquals(640, editor.LoveFrame.getHeight());
		assertEquals(0, editor.frameID[0]);
		assertEquals(1, editor.frameID[1]);
		assertEquals(1, editor.dokuyiList.list.size());
		// No sticker is selected after restoring, though the added sticker was selected while
		// editing.
		assertEquals(-1, editor.dokuyiList.itemID);
		Element back = editor.dokuyiList.list.get(0);
		assertEquals(stickerX, back.x, 0.01f);
		assertEquals(stickerY, back.y, 0.01f);
		assertEquals(1, back.whatID);
		assertEquals(2, back.index);
		// The flag is cleared once the state is used, so the saved state is offered once.
		assertFalse(Func.getPrefer(act).getBoolean("StickerCover_isLoadLastStatus", true));
	}

	@Test
	public void aCoverWithNoPhotoKeepsNothingAndCancelDropsTheSavedPicture() throws Exception {
		launchToCover();
		// With only the cover open there is nothing to keep: no flag and no temp picture.
		controller.pause();
		assertFalse(Func.getPrefer(act).getBoolean("StickerCover_isLoadLastStatus", true));
		assertFalse(tempPicture().exists());
		// Resumed so the gallery pick below happens on an active activity.
		controller.resume();

		File picture = writePicture(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/p.png"), 600, 800);
		pickFromGallery(picture);
		controller.pause();
		assertTrue(tempPicture().exists());

		leaveAndStartAgain();
		tap(135, 370);
		// No deletes the temp picture, clears the flag, and goes on with the gallery pick the tap
		// asked for.
		askedToContinue().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Intent.ACTION_PICK, startedForResult().getAction());
		assertFalse(tempPicture().exists());
		assertFalse(cover.isLoadLastStatus);
		assertEquals(act.stickerCanvas.MainCover, act.stickerCanvas.status);
	}
}
