package com.sponsorpay.sdk.android.publisher.currency;

/**
 * Stand-in for the SponsorPay SDK (see SponsorPay): answers a request for new coins.
 */
public interface SPCurrencyServerListener {

	void onSPCurrencyServerError(CurrencyServerAbstractResponse response);

	void onSPCurrencyDeltaReceived(CurrencyServerDeltaOfCoinsResponse response);
}
