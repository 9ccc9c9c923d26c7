/*
 * Wraps Google Play in-app billing v3 through IabHelper to unlock or sell the single product
 * SKU_USED, and reports each outcome to an IEC_Inapp_Result callback. startPurchased moves a
 * request forward one stage at a time. The first stage is a one-time setup after a network check,
 * then an inventory query, then the purchase flow. When the item is not owned, or the query fails,
 * the inventory listener calls startPurchased again, and that second call opens the purchase
 * dialog. The flags setupOk, inventoryQueried and mIsPremium carry this progress from one call to
 * the next. One shared progress dialog is shown while each stage runs. The host activity must
 * forward onActivityResult and call shouldBeCalledAfterDestory when it is finished.
 */
package iec.livewallpaper.template.inapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.zenvavik.bbbphotosticker.R;

import iec.google.inappbilling_v3.IabHelper;
import iec.google.inappbilling_v3.IabResult;
import iec.google.inappbilling_v3.Inventory;
import iec.google.inappbilling_v3.Purchase;
import iec.tools.Func;

public class GoogleIAB_V3 {

	final static String TAG = "IEC Google In-App V3";
	/**
	 * The only product ID this class queries, buys or consumes. A finished purchase with any other
	 * SKU is reported as a mismatch.
	 */
	static final String SKU_USED = "das234";
	/**
	 * Request code passed to launchPurchaseFlow, so the result that comes back through
	 * onActivityResult can be matched to this purchase.
	 */
	static final int RC_REQUEST = 10001;
	/**
	 * Handler supplied by the caller. The setup result and the repeated inventory query are posted
	 * to it.
	 */
	Handler mHandler;
	Activity mActivity;
	IabHelper mHelper;
	/**
	 * Becomes true once the user is known to own SKU_USED. After that, startPurchased reports
	 * success directly without calling billing.
	 */
	boolean mIsPremium = false;
	/**
	 * True keeps SKU_USED as a one-time unlock. False makes every new purchase, or owned copy
	 * found in the inventory, get consumed, so the item can be bought again.
	 */
	boolean unmanagedPurchase = true;
	IEC_Inapp_Result iap_result;
	/**
	 * Set only by a successful setup. While it is false, every startPurchased begins with setup
	 * again.
	 */
	boolean setupOk = false;
	/**
	 * Cleared by askConnect and set whenever a query returns, even a failed one. This is what lets
	 * the next startPurchased open the purchase dialog instead of querying again.
	 */
	boolean inventoryQueried = false;

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// Set before the result is checked, so a failed query does not loop. The
			// startPurchased call below then goes straight to the purchase dialog.
			inventoryQueried = true;
			Log("Query inventory finished.");
			if (result.isFailure()) {
				startPurchased();
			} else {
				Log("Query inventory was successful.");
				if (unmanagedPurchase) {
					// does the user have the premium upgrade?
					mIsPremium = inventory.hasPurchase(SKU_USED);

					if (mIsPremium) {
						iap_result.onPurchaseSuccess(0, 0);
						dismissLoading();
						Log("Has purchased this item. Item will be unlocked.");
					} else {
						startPurchased();
						Log("Do NOT own this item. Purchase screen will be shown.");
					}
				} else {
					if (inventory.hasPurchase(SKU_USED)) {
						Log("We have it. Consuming it.");
						// An owned item that was never consumed gets consumed now.
						// mConsumeFinishedListener then reports success or failure to the caller.
						mHelper.consumeAsync(inventory.getPurchase(SKU_USED), mConsumeFinishedListener);
						dismissLoading();
					} else {
						startPurchased();
					}
				}
			}
		}
	};

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			final IabResult mresult = result;
			final Purchase mpurchase = purchase;
			// Posts to hr, which was created on the thread that built this object, so the dialogs
			// and callbacks below run there and not on the purchase thread.
			hr.post(new Runnable() {
				public void run() {
					Log("Purchase finished: " + mresult + ", purchase: " + mpurchase);
					if (mresult.isFailure()) {
						complain("Error purchasing: " + mresult);
						// The caller is told of the failure after the error alert has been queued,
						// and gets the message from the billing result.
						iap_result.onPurchaseFail(mresult.getMessage());
						dismissLoading();
						return;
					}
					mpurchase.getPurchaseState();
					Log("Purchase successful.");
					if (mpurchase.getSku().equals(SKU_USED)) {
						if (unmanagedPurchase) {
							// give user access to premium content
							iap_result.onPurchaseSuccess(0, 0);
							mIsPremium = true;
						} else {
							mHelper.consumeAsync(mpurchase, mConsumeFinishedListener);
							// Returns without dismissLoading, so the progress dialog stays up
							// until mConsumeFinishedListener dismisses it.
							return;
						}
					} else {
						Log("But sku is not matched...");
						complain("Error while consuming: sku is not matched!");
					}
					dismissLoading();
				}
			});
		}
	};

	/**
	 * Logs the message at error level and shows it in an alert. mActivity must still be able to
	 * show a dialog.
	 */
	void complain(String message) {
		Log.e(TAG, "**** IAB Error: " + message);
		alert("Error: " + message);
	}

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log("Consumption finished. Purchase: " + purchase + ", result: " + result);

			// Success is reported with (0, 0), just like an unlock. On failure the user is told
			// that a retry will not charge them again.
			if (result.isSuccess()) {
				Log("Consumption successful. Provisioning.");
				iap_result.onPurchaseSuccess(0, 0);
			} else {
				complain("Error while consuming: " + result + "\nPlease try again (But you don't have to pay again.).");

				iap_result.onPurchaseFail(result.getMessage());
			}
			dismissLoading();
			Log("End consumption flow.");
		}
	};

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log("Showing alert dialog: " + message);
		bld.create().show();
	}

	void Log(String debugLogString) {
		Log.d(TAG, debugLogString);
		Func.DeBugSword("Google_iab--->" + debugLogString);
	}

	/**
	 * Must be called from the host activity's onActivityResult. Returns true only when IabHelper
	 * handled the result, and false so the activity can handle its other request codes.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Log("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
		} else {
			Log("onActivityResult handled by IABUtil.");
			return true;
		}
		return false;
	}

	/**
	 * Call this only when the activity is finished. No method here recreates mHelper, so any later
	 * billing call would reach a null helper.
	 */
	public void shouldBeCalledAfterDestory() {
		Log("Destroying helper.");
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

	/**
	 * Handler bound to the constructing thread, normally the UI thread. It serializes all
	 * progress-dialog work and the handling of purchase results.
	 */
	private Handler hr = new Handler();

	/**
	 * Only creates the helper. Billing setup is deferred until the first startPurchased.
	 */
	public GoogleIAB_V3(Activity act, Handler hr, IEC_Inapp_Result iap_result) {
		mActivity = act;
		mHandler = hr;
		this.iap_result = iap_result;
		// Key handed to IabHelper for verifying purchase signatures.
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		// Create the helper, passing it our context and the public key to verify signatures with
		Log("Creating IAB helper.");
		mHelper = new IabHelper(act, base64EncodedPublicKey);

		// debug logging stays off
		mHelper.enableDebugLogging(false);
	}

	/**
	 * Without a network, only the settings prompt is shown and the request ends there, so the user
	 * must ask again. With a network, setup starts on a new thread and
	 * IEC_OnIabSetupFinishedListener continues the flow.
	 */
	private void startSettingUp() {
		if (!Func.isNetworkAvailable(mActivity)) {
			Func.notifyNetworkSet(mActivity, R.string.notifyNetworkSet, R.string.setting, R.string.cancel);
		} else {
			showLoading("Please wait...");
			Thread t = new Thread(new Runnable() {
				public void run() {
					Log("Starting setup.");
					mHelper.startSetup(new IEC_OnIabSetupFinishedListener());
				}
			});
			t.start();
		}
	}

	public void askConnect() {
		// Forces ownership to be queried afresh on the next attempt. Only the positive button
		// continues to startPurchased; the negative button and cancel do nothing.
		inventoryQueried = false;
		String tips = mActivity.getString(R.string.full_tip1A) + mActivity.getString(R.string.app_name)
				+ mActivity.getString(R.string.full_tip2B);
		new AlertDialog.Builder(mActivity).setMessage(tips)
				.setPositiveButton(R.string.get_it, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startPurchased();
					}
				}).setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setCancelable(true).show();
	}

	public void askToBuy() {
		startPurchased();
	}

	/**
	 * Example of a first request after construction: setupOk is false, so setup runs. The setup
	 * listener queries inventory. If the item is not owned, the listener calls this method again,
	 * and with setupOk and inventoryQueried now true it reaches showPurchaseDialog.
	 */
	private void startPurchased() {
		if (!setupOk) {
			startSettingUp();
		} else {
			if (mIsPremium) {
				iap_result.onPurchaseSuccess(0, 0);
			} else {
				if (!inventoryQueried) {
					showLoading("Please wait...");
					mHandler.post(new Runnable() {
						public void run() {
							mHelper.queryInventoryAsync(mGotInventoryListener);
						}
					});
				} else {
					showPurchaseDialog();
				}
			}
		}
	}

	/**
	 * Runs the billing purchase flow on a new thread. The result arrives in
	 * mPurchaseFinishedListener, which depends on onActivityResult being forwarded.
	 */
	public void showPurchaseDialog() {
		Log("Launching purchase flow for purchase.");
		showLoading("Please wait...");
		Thread t = new Thread(new Runnable() {
			public void run() {
				mHelper.launchPurchaseFlow(mActivity, SKU_USED, RC_REQUEST, mPurchaseFinishedListener);
			}
		});
		t.start();
	}

	/**
	 * The result is handled on mHandler. On failure setupOk stays false, so the next
	 * startPurchased tries setup again.
	 */
	class IEC_OnIabSetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result) {
			final IabResult mresult = result;
			mHandler.post(new Runnable() {
				public void run() {
					Log("Setup finished.");

					if (!mresult.isSuccess()) {
						// Oh noes, there was a problem.
						dismissLoading();
						complain("Problem setting up in-app billing: " + mresult);
						return;
					}

					// IAB is fully set up. Now, let's get an inventory of stuff we own.
					setupOk = true;
					Log("Setup successful. Querying inventory.");
					// Queries inventory straight after setup. The inventory listener decides
					// between unlocking and calling startPurchased again.
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			});
		}
	}

	/**
	 * The single progress dialog shared by every stage. It is read and written only inside
	 * runnables posted to hr.
	 */
	private ProgressDialog myDialog = null;

	void setWaitScreen(boolean set) {
		if (set) {
			showLoading();
		} else {
			dismissLoading();
		}
	}

	void showLoading() {
		showLoading("loading");
	}

	void showLoading(final String tipString) {
		hr.post(new Runnable() {
			public void run() {
				// A new dialog is created only when none is showing, so repeated showLoading calls
				// across stages still leave just one dialog.
				if (myDialog == null || !myDialog.isShowing()) {
					try {
						myDialog = ProgressDialog.show(mActivity, "", tipString);
						myDialog.setCancelable(false);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	void dismissLoading() {
		// Posted to the same hr as showLoading, so it runs after any show request that was posted
		// earlier.
		hr.post(new Runnable() {
			public void run() {
				if (myDialog != null) {
					if (myDialog.isShowing()) {
						try {
							myDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
}
