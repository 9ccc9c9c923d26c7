package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK (see TapjoyConnect): answers a spend request.
 */
public interface TapjoySpendPointsNotifier {

	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);
}
