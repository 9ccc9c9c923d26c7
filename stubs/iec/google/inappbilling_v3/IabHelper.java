package iec.google.inappbilling_v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play in-app billing (the billing helper GoogleIAB_V3 drives), which is not
 * rebuilt here. Setup succeeds and the inventory lists what is owned, which is nothing: there is
 * no store to pay, so every purchase flow ends unpaid. Only a test's own call to setOwnedForTest
 * makes a product owned.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private static final Set<String> owned = new HashSet<String>();

	boolean debugLogging = false;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public static void setOwnedForTest(String sku) {
		synchronized (owned) {
			owned.add(sku);
		}
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Answers at once without binding to the Play billing service, whereas the real helper
		// reports setup later from its service connection.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		synchronized (owned) {
			for (String sku : owned) {
				inventory.addPurchase(new Purchase(sku));
			}
		}
		// Calls back on the caller's thread before returning, whereas the real helper queries on a
		// background thread and posts the answer.
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
				inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"No store to pay for " + sku), null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		synchronized (owned) {
			owned.remove(purchase.getSku());
		}
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed " + purchase.getSku()));
	}

	/** No purchase flow starts an activity here, so no result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
