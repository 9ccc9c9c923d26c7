/*
 * Collects stateless helpers, apart from the one shared loading dialog. showLoading and
 * dismissLoading both post to the given handler, so they run in order on its thread. The rest wrap
 * Android calls: preference access under one file name, toasts, opening links with a view intent,
 * network checks, font height and a descending sort.
 */
package iec.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.io.Closeable;
import java.io.IOException;

/**
 * Static helpers shared by every screen: preferences, toasts, the loading dialog, links and
 * small math.
 */
public class Func {
	public static final String TAG = "MyPhotoSticker";
	// The one preference file that holds every counter, lock and coin.
	public static final String PREFER_NAME = "MyPhotoSticker";
	public static final String FACEBOOK_URL = "https://facebook.example/myphotosticker";

	/**
	 * The one loading dialog, touched only inside posted runnables, so only on the handler's
	 * thread.
	 */
	static ProgressDialog loading;

	public static void DeBugSword(String str) {
		Log.d(TAG, str);
	}

	public static SharedPreferences getPrefer(Context context) {
		// MODE_PRIVATE keeps the file to this app.
		return context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A random int from min to max, both included.
	 */
	public static int getRandom(int min, int max) {
		// Math.random stays below 1, so the cast covers 0 to max-min: getRandom(3,5) yields 3, 4
		// or 5.
		return min + (int) (Math.random() * (max - min + 1));
	}

	public static void slp(long ms) {
		try {
			// An interrupt just ends the sleep early.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Closes a stream once it has been read, such as a decoded resource.
	 */
	public static void close(Closeable stream) {
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void ShowToast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Callers run on background threads, so the dialog is shown on the handler's thread. Only one
	 * dialog is shown at a time.
	 */
	public static void showLoading(final Context context, Handler hr) {
		hr.post(new Runnable() {
			public void run() {
				if (loading == null || !loading.isShowing()) {
					loading = ProgressDialog.show(context, "", "Please wait...");
				}
			}
		});
	}

	public static void dismissLoading(Handler hr) {
		hr.post(new Runnable() {
			public void run() {
				if (loading != null && loading.isShowing()) {
					loading.dismiss();
				}
				// Cleared even when it was not showing, so the next showLoading builds a new
				// dialog.
				loading = null;
			}
		});
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// An empty name stands for a package lookup that failed.
			return "";
		}
	}

	public static void ConnectGooglePlay(Activity act, String url) {
		openUrl(act, url);
	}

	public static void ConnectOurFacebook(Activity act) {
		openUrl(act, FACEBOOK_URL);
	}

	static void openUrl(Activity act, String url) {
		try {
			// Any failure to start, such as no app able to view the link, is printed and ignored.
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// False with no active network, or with one that is not connected.
		return info != null && info.isConnected();
	}

	public static void notifyNetworkSet(final Activity act, int message, int setting, int cancel) {
		// message, setting and cancel are string resource ids for the text and the two buttons;
		// the cancel button only closes the dialog.
		new AlertDialog.Builder(act).setMessage(message)
				.setPositiveButton(setting, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						act.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton(cancel, null).show();
	}

	public static float getFontHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this is the full height from the top of tall letters to the
		// bottom of descenders.
		return fm.descent - fm.ascent;
	}

	/**
	 * Sorts the first length entries largest first, in place, and returns the array.
	 */
	public static int[] BubbleSortArray_Big_Small(int[] array, int length) {
		// Each pass moves the smallest remaining entry to the end of the range, so pass i leaves
		// the last i entries final: {3,9,5} becomes {9,5,3}.
		for (int i = 1; i < length; i++) {
			for (int j = 0; j < length - i; j++) {
				if (array[j] < array[j + 1]) {
					int temp = array[j];
					array[j] = array[j + 1];
					array[j + 1] = temp;
				}
			}
		}
		return array;
	}
}
