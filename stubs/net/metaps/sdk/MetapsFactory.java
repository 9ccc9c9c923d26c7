package net.metaps.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Stand-in for the Metaps offer-wall SDK, which can't be had here. The app uses the Tapjoy wall;
 * this only lets the Metaps branches compile: there is no wall, and no reward is ever confirmed.
 */
public class MetapsFactory {

	public static void setResouces(Map<String, Integer> ids) {
	}

	public static void startReward(Activity activity, Receiver receiver, String endUserId, String scenario)
			throws Exception {
		startReward(activity, receiver, endUserId, scenario, false, 0);
	}

	public static void startReward(Activity activity, Receiver receiver, String endUserId, String scenario,
			boolean autoNotifier, long sleepTerm) throws Exception {
	}

	public static void confirmOfferResultAll() throws Exception {
	}

	public static Intent getIntent(Activity activity, String endUserId, String scenario) throws Exception {
		return new Intent("net.metaps.sdk.OFFER_WALL");
	}
}
