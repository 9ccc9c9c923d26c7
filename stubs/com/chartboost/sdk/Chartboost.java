package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the Chartboost ads SDK, which can't be had here. It keeps the session calls the app
 * makes and never shows an ad.
 */
public class Chartboost {
	private static Chartboost instance;

	public static synchronized Chartboost sharedChartboost() {
		if (instance == null) {
			instance = new Chartboost();
		}
		return instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void startSession() {
	}

	/** No ad network: nothing is shown. */
	public void showInterstitial() {
	}

	/** No ad is ever on screen, so Back is never consumed. */
	public boolean onBackPressed() {
		return false;
	}
}
