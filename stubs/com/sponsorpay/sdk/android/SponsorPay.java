package com.sponsorpay.sdk.android;

import android.app.Activity;

/**
 * Stand-in for the SponsorPay offer-wall SDK, which can't be had here. The app uses the Tapjoy
 * wall; this only lets the SponsorPay branch compile, and starts nothing.
 */
public class SponsorPay {

	public static void start(String appId, String userId, String securityToken, Activity activity) {
	}
}
