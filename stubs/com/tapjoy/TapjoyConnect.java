package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the Tapjoy offer-wall SDK, which can't be had here. It holds the user's points as
 * the Tapjoy server would: getTapPoints answers the total and spendTapPoints takes points off.
 * There is no offer wall to show, so nothing a user does earns points; only a test's own call to
 * awardTapPoints adds them.
 */
public class TapjoyConnect {
	public static final String CURRENCY_NAME = "coins";
	private static TapjoyConnect instance;

	private int points = 0;

	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
	}

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public synchronized void getTapPoints(TapjoyNotifier notifier) {
		// Answers at once on the caller's thread, whereas the Tapjoy SDK answers later, after
		// asking its server.
		notifier.getUpdatePoints(CURRENCY_NAME, points);
	}

	public synchronized void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > points) {
			notifier.getSpendPointsResponseFailed("Balance too low");
			return;
		}
		points -= amount;
		notifier.getSpendPointsResponse(CURRENCY_NAME, points);
	}

	public synchronized void awardTapPoints(int amount) {
		points += amount;
	}

	/** No offer wall here: nothing is shown. */
	public void showOffers() {
	}
}
