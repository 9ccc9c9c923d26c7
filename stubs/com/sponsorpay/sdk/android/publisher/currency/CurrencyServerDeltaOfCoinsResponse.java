package com.sponsorpay.sdk.android.publisher.currency;

/**
 * Stand-in for the SponsorPay SDK (see SponsorPay): the coins earned since the last request.
 */
public class CurrencyServerDeltaOfCoinsResponse {
	/**
	 * Never assigned in this stub, so it always reads 0; the SDK fills it from the server's
	 * answer.
	 */
	private double deltaOfCoins;

	public double getDeltaOfCoins() {
		return deltaOfCoins;
	}
}
