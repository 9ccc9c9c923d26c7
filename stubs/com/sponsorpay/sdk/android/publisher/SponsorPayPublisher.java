package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

/**
 * Stand-in for the SponsorPay offer-wall SDK (see SponsorPay): there is no currency server, so a
 * request for new coins answers with an error, and the wall intent opens nothing of this app's.
 */
public class SponsorPayPublisher {

	public static void requestNewCoins(Context context, SPCurrencyServerListener listener) {
		listener.onSPCurrencyServerError(new CurrencyServerAbstractResponse("No currency server"));
	}

	public static Intent getIntentForOfferWallActivity(Context context, boolean shouldStayOpen) {
		return new Intent("com.sponsorpay.sdk.android.OFFER_WALL");
	}
}
