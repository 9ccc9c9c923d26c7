/*
 * Follows one launch from the logo status to the cover. It checks the cover's heading and six
 * setting icons, and the two preferences the run writes: the launch count and the shortcut flag.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import iec.tools.Func;

import org.junit.Test;

/** The start, through the logos to the cover. */
public class StartTest extends AppTestBase {

	@Test
	public void logosLeadToTheCoverAndTheLaunchIsCounted() {
		launch();
		assertEquals(cover.ShowLogo, cover.status);
		waitFor("the cover", () -> cover.status == cover.MainCover);
		assertNotNull(cover.heading);
		assertEquals(6, cover.setting_icon.length);
		for (int i = 0; i < 6; i++) {
			assertNotNull(cover.setting_icon[i]);
		}
		SharedPreferences pref = Func.getPrefer(act);
		assertEquals(1, pref.getInt("runActTimes_2", 0));
		assertTrue(pref.getBoolean("shortcut_created", false));
	}
}
