/*
 * Tests the ways out of the coin dialog that a locked cell of the editor's sticker strip opens:
 * closing it, buying with too few coins, buying with enough, and the full version, owned or not.
 * Coin balances are set straight in the shared preferences under coinfree and tapjoy. Offer-wall
 * points are awarded through TapjoyConnect, and a purchase waiting on them completes only when the
 * activity resumes.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;

import com.tapjoy.TapjoyConnect;

import iec.google.inappbilling_v3.IabHelper;
import iec.tools.Func;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Locked items, coins, the offer wall and the full version. */
public class CoinTest extends AppTestBase {

	SharedPreferences pref() {
		return Func.getPrefer(act);
	}

	/** A photo in the editor and the coin dialog of the first sticker group (10 coins). */
	void openCoinDialog() throws Exception {
		launchToEditor(960, 640);
		tapBottomButton(1);
		// Cell 12 opens the coin dialog, as the assertion confirms.
		tapStripCell(editor.dokuyiFrame, 12);
		assertTrue(editor.isBuyIab);
	}

	void tapBuy() {
		tap(88, 527);
	}

	void tapFullVersion() {
		tap(392, 527);
	}

	@Test
	public void coinsUnlockTheGroupForGoodAndTooFewOpenTheOfferWall() throws Exception {
		openCoinDialog();
		// This tap closes the dialog unbought, as the next assertion shows; tapping the cell again
		// reopens it.
		tap(401, 321);
		assertFalse(editor.isBuyIab);
		tapStripCell(editor.dokuyiFrame, 12);
		assertTrue(editor.isBuyIab);

		// With no coins, the buy goes to the offer wall and leaves the dialog open.
		tapBuy();
		assertTrue("sent to the offer wall, waiting for points", act.tmiab.waitForUpdate);
		assertFalse(editor.dokuyiFrameList.isUnLock[0]);
		assertTrue(editor.isBuyIab);

		// Free coins are spent first, the rest of the cost from the earned ones.
		pref().edit().putInt("coinfree", 4).putInt("tapjoy", 25).commit();
		tapBuy();
		assertFalse(editor.isBuyIab);
		// The cost is 10: the 4 free coins go first, then 6 of the 25 earned, leaving 0 and 19.
		assertEquals(0, pref().getInt("coinfree", -1));
		assertEquals(19, pref().getInt("tapjoy", -1));
		assertTrue(pref().getBoolean("Lock_Dokuyi0", false));
		assertTrue(editor.dokuyiFrameList.isUnLock[0]);
		// Unlocking the group unlocks every cell of the open strip.
		for (boolean unlocked : editor.dokuyiFrame.isUnLock) {
			assertTrue(unlocked);
		}
		// Only the bought group is unlocked.
		assertFalse(pref().getBoolean("Lock_Dokuyi1", false));
	}

	@Test
	public void theFullVersionEndsUnpaid() throws Exception {
		openCoinDialog();
		tapFullVersion();
		// The "Please wait..." loading is an AlertDialog too; the error's alert comes after it.
		waitFor("the billing error", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("Error: Error purchasing"));
		assertFalse(pref().getBoolean("fullversion", false));
		assertFalse(editor.dokuyiFrameList.isUnLock[0]);
		assertFalse(editor.photoFrameList.isUnLock[0]);
	}

	@Test
	public void anOwnedFullVersionUnlocksEveryList() throws Exception {
		// Makes IabHelper report das234 as owned, so the full version purchase succeeds.
		IabHelper.setOwnedForTest("das234");
		openCoinDialog();
		tapFullVersion();
		// Waits for the stored fullversion flag, which marks the purchase finished.
		waitFor("the full version", () -> pref().getBoolean("fullversion", false));
		assertFalse(editor.isBuyIab);
		FrameListFather[] lists = {editor.photoFrameList, editor.dokuyiFrameList,
				editor.componentsFrameList, editor.characterFrameList};
		for (FrameListFather list : lists) {
			for (boolean unlocked : list.isUnLock) {
				assertTrue(unlocked);
			}
		}
		// A group beyond the first also shows as unlocked in the stored keys.
		assertTrue(pref().getBoolean("Lock_Character1", false));
	}

	@Test
	public void pointsFromTheOfferWallFinishTheWaitingPurchaseOnResume() throws Exception {
		openCoinDialog();
		tapBuy();
		assertTrue(act.tmiab.waitForUpdate);
		// 12 points against a cost of 10 leave 2 in tapjoy once the purchase completes.
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(12);
		// The waiting purchase is taken up again on resume, which this pause and resume trigger.
		controller.pause().resume();
		idle();
		assertTrue(editor.dokuyiFrameList.isUnLock[0]);
		assertFalse(editor.isBuyIab);
		assertFalse(act.tmiab.waitForUpdate);
		assertEquals(2, pref().getInt("tapjoy", -1));
	}
}
