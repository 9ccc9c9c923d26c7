/*
 * Drives the cover screen through taps, drags and Back. It then checks the cover's public fields
 * and the intents, toasts and finishing that the activity leaves behind. Every test starts from
 * launchToCover. The coordinates are in the 480-wide canvas units the cover lays out, so moving a
 * cover button means moving its tap here.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvavik.bbbphotosticker.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The cover's menu row and About screen, its flowers, and the exit dialog. */
public class CoverTest extends AppTestBase {

	@Test
	public void menuRowStartsItsLinksAndOpensTheAboutScreen() {
		launchToCover();
		// The row folds once the intro ends: its slots start nothing until the toggle opens it.
		assertFalse(cover.isOpenUpIcon);
		tap(110, 800);
		assertEquals(null, shadowOf(act).getNextStartedActivity());
		// The toggle at x 40 unfolds the row. The slots at x 110, 185, 260 and 330 share its y of
		// 800.
		tap(40, 800);
		assertTrue(cover.isOpenUpIcon);

		tap(110, 800);
		// Each started intent is read right after its own tap, so the links are checked in order:
		// rate, mail, then the Facebook page.
		Intent rate = nextStarted();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.example.stickerapp", rate.getDataString());
		tap(185, 800);
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getDataString().startsWith("mailto:"));
		tap(260, 800);
		Intent facebook = nextStarted();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertTrue(facebook.getDataString().startsWith("https://"));

		tap(330, 800);
		// The fourth slot starts no link. It only switches the cover's status to About, whose
		// drawn texts are then read back.
		assertEquals(cover.About, cover.status);
		String texts = String.join("\n", drawnTexts());
		assertTrue(texts, texts.contains(act.getString(R.string.app_name) + " v1.0"));
		assertTrue(texts, texts.contains(act.getString(R.string.dokuyi_name)));
		// The texts run past the frame, so a drag up scrolls them, as far as their end.
		drag(240, 700, 240, 100);
		assertTrue(cover.aboutStr_off_Y > 0);
		// Kept to compare against a second full drag. Equality within 0.01 shows the offset stops
		// at the texts' end.
		float end = cover.aboutStr_off_Y;
		drag(240, 700, 240, 100);
		assertEquals(end, cover.aboutStr_off_Y, 0.01f);
		// A downward drag longer than the whole scroll brings the offset back to 0 and no lower.
		drag(240, 100, 240, 800);
		assertEquals(0, cover.aboutStr_off_Y, 0.01f);

		// The top-right corner at (450, 28) leaves About for MainCover.
		tap(450, 28);
		assertEquals(cover.MainCover, cover.status);
	}

	@Test
	public void aTappedFlowerSpinsThreeTurnsAndComesToRest() {
		launchToCover();
		// (365, 135) hits flower 0. Its flag turns 1 while flower 1 stays 0, so a tap spins one
		// flower only.
		tap(365, 135);
		assertEquals(1, cover.isRotareFlower[0]);
		// Polled until true. Once the flag is back to 0, the angle must be exactly 0 again, not
		// left at the end of its turns.
		waitFor("the flower to turn", () -> cover.flowerRotareDegAni[0] > 0);
		waitFor("three turns", () -> cover.isRotareFlower[0] == 0);
		assertEquals(0, cover.flowerRotareDegAni[0]);
		assertEquals(0, cover.isRotareFlower[1]);
	}

	@Test
	public void backFadesInTheExitDialogWhoseXReturnsAndOkFinishes() {
		launchToCover();
		// Back does not finish the activity. The dialog fades in, so its status is waited for
		// rather than asserted at once.
		back();
		waitFor("the exit dialog", () -> cover.status == cover.Exit);
		// (392, 320) is the dialog's X: it returns to MainCover and the activity keeps running.
		tap(392, 320);
		waitFor("the cover", () -> cover.status == cover.MainCover);
		assertFalse(act.isFinishing());

		back();
		waitFor("the exit dialog", () -> cover.status == cover.Exit);
		// (240, 490) is OK: it shows the farewell toast and finishes the activity.
		tap(240, 490);
		assertEquals("Bye~!", ShadowToast.getTextOfLatestToast());
		assertTrue(act.isFinishing());
	}
}
