package net.metaps.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Metaps offer-wall SDK, which can't be had here. The app uses the Tapjoy wall;
 * this keeps the resources handed to it and lets the Metaps branches compile. No reward is ever
 * confirmed.
 */
public class MetapsFactory {
	private static final Map<String, Integer> resources = new HashMap<String, Integer>();

	public static void setResouces(Map<String, Integer> ids) {
		resources.putAll(ids);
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
