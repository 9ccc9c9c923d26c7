package com.sponsorpay.sdk.android.publisher.currency;

/**
 * Stand-in for the SponsorPay SDK (see SponsorPay): a currency server answer.
 */
public class CurrencyServerAbstractResponse {
	private final String errorMessage;

	public CurrencyServerAbstractResponse(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
