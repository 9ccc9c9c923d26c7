/*
 * Runs the photo sticker app's single screen and routes its input to a StickerCanvas, which
 * switches between a cover and an editor through its status field. onCreate counts launches in
 * shared preferences, stores the display size and density in static fields, sets the canvas as the
 * content view, adds a launcher shortcut once and registers with Chartboost. Back presses,
 * activity results and lifecycle callbacks go to the cover or the editor, depending on which one
 * is showing. Purchases run through two helpers: GoogleIAB_V3 unlocks everything through charge,
 * and TapjoyMetapsIAB unlocks one item through charge2. readFullVersion and saveFullVersion read
 * preferences through the static stickerActivity, so onCreate must set that field before either
 * one runs.
 */
package iec.myphotosticker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.zenvavik.bbbphotosticker.R;
import com.flurry.android.FlurryAgent;

import iec.livewallpaper.template.inapps.GoogleIAB_V3;
import iec.livewallpaper.template.inapps.IEC_Inapp_Result;
import iec.livewallpaper.template.inapps.TapjoyMetapsIAB;
import iec.tools.Func;

import java.util.List;
import java.util.Locale;

public class StickerActivity extends Activity {
    public StickerCanvas stickerCanvas;

    /**
     * Created on the main thread in onCreate and passed to GoogleIAB_V3 in chargeMoney and to
     * TapjoyMetapsIAB in chargeMoney2.
     */
    static Handler hr;
    /**
     * Hold 480x854 until onCreate overwrites both pairs with the same display size in pixels.
     */
    public static float WIDTH = 480;
    public static float WIDTHR = 480;
    public static float HEIGHT = 854;
    public static float HEIGHTR = 854;
    /**
     * Defaults to 240 and is replaced by DisplayMetrics.densityDpi in onCreate.
     */
    public static int densityDpi = 240;
    /**
     * Points to the most recently created instance. The static preference helpers and the purchase
     * callbacks reach the canvas through it.
     */
    public static StickerActivity stickerActivity;

    /**
     * Launch counter stored under "runActTimes_2". For example, a stored 4 becomes 5 on this
     * launch and is written back.
     */
    int runActTimes = 0;

    String flurry = "YOUR_FLURRY_API_KEY";

    /**
     * Set to true once a picked photo has been loaded into the editor. onDestroy then frees the
     * editor and canvas resources before the process exits.
     */
    Boolean isAutoDestroy = false;

    /**
     * In-memory copy of the "fullversion" preference. charge sets it to true.
     */
    static Boolean isFullver = false;

    /**
     * When true, onResume deletes the temporary share image and then resets this flag.
     */
    boolean isSharePic = false;

    public Chartboost cb;

    /**
     * tmiab is created lazily in onResume or chargeMoney2. giad is created only in chargeMoney, so
     * it can still be null in onActivityResult and onDestroy.
     */
    TapjoyMetapsIAB tmiab;
    GoogleIAB_V3 giad;

    /**
     * Holds the SIM country ISO code read in onCreate. Nothing else in this class reads it.
     */
    String phoneId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be assigned before readFullVersion on the next step, because that method reads
        // preferences through this static field.
        stickerActivity = this;

        isFullver = readFullVersion();

        new PhotoPreference();

        // Reads the stored count, which defaults to 0 on the first launch, then increments and
        // commits it. The first launch therefore stores 1.
        runActTimes = Func.getPrefer(stickerActivity).getInt("runActTimes_2",
                0);
        try {
            runActTimes++;
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The language code is only logged.
        String lan = Locale.getDefault().getLanguage();

        Func.DeBugSword("lan---------------->" + lan);

        SharedPreferences.Editor edit = Func.getPrefer(stickerActivity).edit();
        edit.putInt("runActTimes_2", runActTimes);
        edit.commit();

        hr = new Handler();

        // The window's default display size in pixels is copied into both width and height pairs.
        Display d = this.getWindowManager().getDefaultDisplay();
        WIDTH = d.getWidth();
        WIDTHR = d.getWidth();
        HEIGHT = d.getHeight();
        HEIGHTR = d.getHeight();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        densityDpi = metric.densityDpi;

        // The canvas is built only after the static size and density fields hold this display's
        // values rather than their defaults.
        stickerCanvas = new StickerCanvas(stickerActivity);
        setContentView(stickerCanvas);

        // Adds the shortcut only when no listed launcher reports a favorite with the app's title
        // and the "shortcut_created" flag is still unset. The flag is committed even if
        // addShortcut returns false, so the shortcut is tried at most once.
        if (!hasShortcut()) {
            SharedPreferences sPref = Func.getPrefer(this);
            boolean shortcut = sPref.getBoolean("shortcut_created", false);
            if (!shortcut) {
                addShortcut();

                SharedPreferences.Editor edit2 = sPref.edit();
                edit2.putBoolean("shortcut_created", true);
                edit2.commit();
            }
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneId = tm.getSimCountryIso();


        // The shared Chartboost instance is registered with this activity here. onStart, onStop,
        // onDestroy and the back key then drive the same instance.
        cb = Chartboost.sharedChartboost();
        String appId = "YOUR_CHARTBOOST_APP_ID";
        String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

        cb.onCreate(this, appId, appSignature, null);
    }

    public static boolean readFullVersion() {
        // Defaults to false when the key has never been written.
        boolean fullver = Func.getPrefer(stickerActivity).getBoolean("fullversion", false);
        return fullver;
    }

    /**
     * Writes "fullversion". A true value also sets "basicversion" to true, while a false value
     * leaves "basicversion" as it was. commit writes synchronously.
     */
    public static void saveFullVersion(boolean success) {
        SharedPreferences.Editor edit = Func.getPrefer(stickerActivity).edit();
        edit.putBoolean("fullversion", success);
        if (success) {
            edit.putBoolean("basicversion", success);
        }
        edit.commit();
    }

    public void exitApp() {
        // Frees the current photo frame if one exists, then the canvas resources, and only then
        // finishes the activity.
        if (stickerCanvas.stickerEditor.photoFrame != null) {
            stickerCanvas.stickerEditor.photoFrame.delFrame();
        }

        stickerCanvas.delRes();
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Chartboost gets the back key first; when it consumes the key, none of the screen
            // handling below runs.
            if (!cb.onBackPressed()) {
                if (stickerCanvas.status == stickerCanvas.MainEditor) {
                    // In the editor, an open frame, dokuyi, components or character list gets
                    // setAniStatus(2). LastPreview restores LastStatus and sets bannerAniStatus to
                    // 1. Any other editor state opens the photo chooser.
                    if (stickerCanvas.stickerEditor.status == stickerCanvas.stickerEditor.AddFrameList) {
                        stickerCanvas.stickerEditor.photoFrameList
                                .setAniStatus(2);
                    } else if (stickerCanvas.stickerEditor.status == stickerCanvas.stickerEditor.AddDokuyiList) {
                        stickerCanvas.stickerEditor.dokuyiFrameList
                                .setAniStatus(2);
                    } else if (stickerCanvas.stickerEditor.status == stickerCanvas.stickerEditor.AddComponentsList) {
                        stickerCanvas.stickerEditor.componentsFrameList
                                .setAniStatus(2);

                    } else if (stickerCanvas.stickerEditor.status == stickerCanvas.stickerEditor.AddCharacterList) {
                        stickerCanvas.stickerEditor.characterFrameList
                                .setAniStatus(2);
                    } else if (stickerCanvas.stickerEditor.status == stickerCanvas.stickerEditor.LastPreview) {
                        stickerCanvas.stickerEditor.status = stickerCanvas.stickerEditor.LastStatus;
                        stickerCanvas.stickerEditor.bannerAniStatus = 1;
                    } else {
                        // While a purchase is pending, the back key only clears isBuyIab instead
                        // of opening the photo chooser.
                        if (!stickerCanvas.stickerEditor.isBuyIab) {
                            PhotoPreference.choosePhoto(stickerActivity, 1);
                        } else {
                            stickerCanvas.stickerEditor.isBuyIab = false;
                        }
                    }

                } else {
                    // On the cover, MainCover starts the Go_to_Exit animation, while Exit and
                    // ShowPopup animate back to MainCover. About jumps to MainCover without an
                    // animation.
                    if (stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.MainCover) {
                        stickerCanvas.stickerCover.ani_status = stickerCanvas.stickerCover.Go_to_Exit;
                    } else if (stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.Exit) {
                        stickerCanvas.stickerCover.ani_status = stickerCanvas.stickerCover.Go_to_MainCover;
                    } else if (stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.About) {
                        stickerCanvas.stickerCover.status = stickerCanvas.stickerCover.MainCover;
                    } else if (stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.ShowPopup) {
                        stickerCanvas.stickerCover.ani_status = stickerCanvas.stickerCover.Go_to_MainCover;
                    }
                }
            }
            return false;
        }
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // GoogleIAB_V3 sees the result first. When it returns true, the result belonged to its
        // purchase flow and photo handling is skipped.
        if (giad != null) {
            if (giad.onActivityResult(requestCode, resultCode, data)) return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are parsed, so a cancelled photo pick is ignored without a
        // toast.
        if (resultCode == Activity.RESULT_OK) {
            boolean ret = PhotoPreference.onActivityResult(stickerActivity,
                    requestCode, resultCode, data);
            if (ret) {
                if (PhotoPreference.bit != null) {
                    // If the editor is already showing, it returns to the cover first. The new
                    // photo is then installed, the cover resources are freed, the editor resources
                    // are loaded and the status is switched. setPhotoScale runs last, after the
                    // photo and resources are in place.
                    if (stickerCanvas.status == stickerCanvas.MainEditor) {
                        stickerCanvas.stickerEditor.backToCover();
                    }
                    stickerCanvas.stickerEditor.LovePhoto = PhotoPreference.bit;
                    stickerCanvas.stickerEditor.reSetAni();
                    isAutoDestroy = true;
                    stickerCanvas.stickerCover.delRes();
                    stickerActivity.stickerCanvas.stickerEditor.loadRes();
                    stickerCanvas.status = stickerCanvas.MainEditor;
                    stickerCanvas.stickerEditor.setPhotoScale();
                } else {
                    // The tips_1 toast appears when parsing succeeded but produced no bitmap, and
                    // also when parsing failed.
                    Func.ShowToast(stickerActivity,
                            stickerActivity.getString(R.string.tips_1));
                }
            } else {

                Func.ShowToast(stickerActivity,
                        stickerActivity.getString(R.string.tips_1));
            }
        }

    }

    protected void onPause() {
        // Every pause stores true. onResume stores false only when the editor is showing, so the
        // value stays true while the cover is up.
        stickerCanvas.stickerCover.saveIsLoadLastStatus(true);
        super.onPause();
    }

    protected void onResume() {
        if (stickerCanvas.status == stickerCanvas.MainEditor) {
            stickerCanvas.stickerCover.saveIsLoadLastStatus(false);
        }

        super.onResume();
        // Creates the Tapjoy helper on the first resume if chargeMoney2 has not already created
        // it. Its success callback matches chargeMoney2's: a toast, charge2 for the bought item,
        // then clearing isBuyIab.
        if (tmiab == null) {
            Log.i("sam", "resume create");
            tmiab = new TapjoyMetapsIAB(StickerActivity.this, new Handler(), new IEC_Inapp_Result() {

                @Override
                public void onPurchaseSuccess(int purchase_item,
                                              int purchase_item_sub) {
                    Toast.makeText(StickerActivity.this, R.string.purchase_success, Toast.LENGTH_LONG).show();
                    charge2(purchase_item, purchase_item_sub);
                    stickerCanvas.stickerEditor.isBuyIab = false;
                }

                @Override
                public void onPurchaseFail(String reason) {
                }
            });
        }
        // On every resume the helper is marked as waiting for an update and asked to refresh
        // points.
        tmiab.waitForUpdate = true;
        tmiab.updatePointsIfNeed();

        if (isSharePic) {
            // Deletes sdImgPath + "temp/sharetemp.jpg" only when a share was flagged, and the flag
            // is reset afterwards either way.
            PhotoPreference.deletePic(stickerActivity, PhotoPreference.sdImgPath + "temp/" + "sharetemp.jpg");
        }

        isSharePic = false;
    }

    protected void onDestroy() {
        // Chartboost is released and the last-status flag is saved before either exit path runs.
        // giad is told about the destroy only if it was ever created.
        cb.onDestroy(this);
        Func.DeBugSword("It is Running destroy");
        stickerCanvas.stickerCover.saveIsLoadLastStatus(true);
        if (giad != null)
            giad.shouldBeCalledAfterDestory();
        // After a photo has been loaded, the frame, editor and canvas resources are freed before
        // System.exit(0). Otherwise the process exits at once without freeing them.
        if (this.isAutoDestroy) {
            if (stickerCanvas.stickerEditor.photoFrame != null) {
                stickerCanvas.stickerEditor.photoFrame.delFrame();
            }
            stickerCanvas.stickerEditor.delRes();
            stickerCanvas.delRes();

            super.onDestroy();

            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            System.exit(0);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts a Flurry session with the key held in flurry and starts the Chartboost session.
        // onStop ends both.
        FlurryAgent.onStartSession(this, flurry);
        cb.startSession();
        cb.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        cb.onStop(this);
    }

    /**
     * Add ShortCut For This Application.
     */
    public boolean addShortcut() {

        // Sends the launcher INSTALL_SHORTCUT broadcast with the app name and icon, and
        // "duplicate" set to false. It returns true once the broadcast is sent, which does not
        // confirm that a launcher acted on it.
        boolean flag = false;

        {
            Intent shortcutintent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");

            shortcutintent.putExtra("duplicate", false);

            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getString(R.string.app_name));
            // get image
            Parcelable icon = Intent.ShortcutIconResource.fromContext(
                    getApplicationContext(), R.drawable.icon);

            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            // 点击快捷方式后打开的界面，可以自定义
            Intent mainIntent = getMainActivityIntent();
            // When no launcher activity is found, nothing is broadcast and the method returns
            // false.
            if (mainIntent != null) {
                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);
                // send shortcut
                sendBroadcast(shortcutintent);
                flag = true;
            }
        }

        return flag;
    }

    private Intent getMainActivityIntent() {

        Intent mainIntent = null;
        // Looks up this package's MAIN/LAUNCHER activities and builds an explicit intent for the
        // first match. The query result must contain at least one entry, because its first element
        // is taken directly.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(getPackageName());
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(
                resolveIntent, 0);
        ResolveInfo ri = apps.iterator().next();
        if (ri != null) {
            String subPackageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName cn = new ComponentName(subPackageName, className);
            mainIntent.setComponent(cn);
        }
        return mainIntent;
    }

    /**
     * Launcher packages whose "<name>.settings/favorites" provider hasShortcut queries. Some names
     * appear twice, so those providers are queried twice. This cannot change the result, because a
     * match only ever sets it to true.
     */
    private String[] launcherNames = {
            "com.android.launcher",
            "com.android.launcher2",
            "com.htc.launcher",
            "com.motorola.launcher",
            "com.motorola.dlauncher",
            "com.fede.launcher",
            "com.lge.launcher",
            "org.adw.launcher",
            "com.motorola.launcher",
            "com.motorola.dlauncher",
            "com.lge.launcher",
            "com.gau.go.launcherex",
    };

    /**
     * has shortcut
     */
    private boolean hasShortcut() {
        // Becomes true if any launcher returns at least one favorite whose title equals the
        // trimmed app name. For example, a row from com.android.launcher2 alone is enough.
        boolean result = false;
        for (int i = 0; i < launcherNames.length; i++) {
            String launcherName = launcherNames[i];
            ContentResolver cr = getContentResolver();
            Uri CONTENT_URI = Uri.parse("content://" + launcherName
                    + ".settings/favorites?notify=true");
            // Missing providers or denied queries throw, and the exception is swallowed so the
            // loop moves on to the next launcher.
            try {
                Cursor c = cr.query(CONTENT_URI, new String[]{"title",
                                "iconResource"}, "title=?",
                        new String[]{getString(R.string.app_name)
                                .trim()}, null);
                if (c != null && c.getCount() > 0) {
                    result = true;
                    System.out.println(launcherName + " has short cut");
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    public void chargeMoney() {
        // Creates the Google helper once with hr and a callback. On success the callback shows a
        // toast, unlocks everything through charge and clears isBuyIab. Each call starts a new
        // purchase, whose result comes back through onActivityResult.
        if (giad == null) {
            giad = new GoogleIAB_V3(this, hr, new IEC_Inapp_Result() {
                public void onPurchaseFail(String message) {
                }

                public void onPurchaseSuccess(int check_sub,
                                              int result) {
                    Toast.makeText(stickerActivity, R.string.purchase_success, Toast.LENGTH_LONG).show();
                    charge();
                    stickerActivity.stickerCanvas.stickerEditor.isBuyIab = false;
                }

            });
        }

        giad.askToBuy();

    }

    public void charge() {
        // Records the full version in memory and in preferences. It then stores an unlock for
        // every index of the four list arrays, and marks every entry of each current frame's
        // isUnLock array true when that array exists.
        isFullver = true;

        saveFullVersion(true);

        for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.photoFrameList.isUnLock.length; i++) {
            stickerActivity.stickerCanvas.stickerEditor.photoFrameList.saveLock(i, true);
        }
        for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.isUnLock.length; i++) {
            stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.saveLock(i, true);
        }
        for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.isUnLock.length; i++) {
            stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.saveLock(i, true);
        }
        for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.characterFrameList.isUnLock.length; i++) {
            stickerActivity.stickerCanvas.stickerEditor.characterFrameList.saveLock(i, true);
        }
        if (stickerActivity.stickerCanvas.stickerEditor.photoFrame.isUnLock != null) {
            for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.photoFrame.isUnLock.length; i++) {
                stickerActivity.stickerCanvas.stickerEditor.photoFrame.isUnLock[i] = true;
            }
        }
        if (stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.isUnLock != null) {
            for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.isUnLock.length; i++) {
                stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.isUnLock[i] = true;
            }
        }
        if (stickerActivity.stickerCanvas.stickerEditor.componentsFrame.isUnLock != null) {
            for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.componentsFrame.isUnLock.length; i++) {
                stickerActivity.stickerCanvas.stickerEditor.componentsFrame.isUnLock[i] = true;
            }
        }
        if (stickerActivity.stickerCanvas.stickerEditor.characterFrame.isUnLock != null) {
            for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.characterFrame.isUnLock.length; i++) {
                stickerActivity.stickerCanvas.stickerEditor.characterFrame.isUnLock[i] = true;
            }
        }

    }

    public void chargeMoney2(int purchase_item, int item_sub) {
        // Creates the Tapjoy helper with hr if onResume has not. isBuyIab is set after the request
        // starts and stays true until a success callback clears it, which changes what the back
        // key does in the editor.
        if (tmiab == null) {
            tmiab = new TapjoyMetapsIAB(stickerActivity, hr, new IEC_Inapp_Result() {

                @Override
                public void onPurchaseSuccess(int purchase_item,
                                              int purchase_item_sub) {
                    Toast.makeText(stickerActivity, R.string.purchase_success, Toast.LENGTH_LONG).show();
                    charge2(purchase_item, purchase_item_sub);
                    stickerActivity.stickerCanvas.stickerEditor.isBuyIab = false;
                }

                @Override
                public void onPurchaseFail(String reason) {
                }
            });
        }
        tmiab.askConnect(purchase_item, item_sub);
        stickerCanvas.stickerEditor.isBuyIab = true;
    }

    public void charge2(int curBuyType, int curBuySubId) {
        // curBuyType picks the category: 0 is photo frames, 1 dokuyi, 2 components and 3
        // characters. Any other value changes nothing. Each case stores the unlock for curBuySubId
        // and then recomputes the current frame's isUnLock array.
        switch (curBuyType) {
            case 0: {
                stickerActivity.stickerCanvas.stickerEditor.photoFrameList
                        .saveLock(curBuySubId, true);
                // When the frame has no isUnLock array, only the stored unlock is written.
                if (stickerActivity.stickerCanvas.stickerEditor.photoFrame.isUnLock == null) {
                    break;
                }
                // whichFrame holds pairs: entry i*2 is a list index and entry i*2+1 is a position.
                // An item stays locked only when that list entry is locked and the position is at
                // least unLockNum for the current group_ID. For example, with the pair {3, 5},
                // list isUnLock[3] false and unLockNum 4, the item stays locked because 5 >= 4. If
                // isUnLock[3] is true, or the position is below 4, the item is unlocked.
                for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.photoFrame.isUnLock.length; i++) {
                    if (!stickerActivity.stickerCanvas.stickerEditor.photoFrameList.isUnLock[stickerActivity.stickerCanvas.stickerEditor.photoFrame.whichFrame[i * 2]]
                            && stickerActivity.stickerCanvas.stickerEditor.photoFrame.whichFrame[i * 2 + 1] >= stickerActivity.stickerCanvas.stickerEditor.photoFrameList.unLockNum[stickerActivity.stickerCanvas.stickerEditor.photoFrameList.group_ID]) {
                        stickerActivity.stickerCanvas.stickerEditor.photoFrame.isUnLock[i] = false;
                    } else {
                        stickerActivity.stickerCanvas.stickerEditor.photoFrame.isUnLock[i] = true;
                    }
                }
            };
            break;

            case 1: {
                stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.saveLock(curBuySubId, true);
                if (stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.isUnLock == null) {
                    break;
                }
                for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.isUnLock.length; i++) {
                    if (!stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.isUnLock[stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame[i * 2]]
                            && stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame[i * 2 + 1] >= stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.unLockNum[stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.group_ID]) {
                        stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.isUnLock[i] = false;
                    } else {
                        stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.isUnLock[i] = true;
                    }
                }
            };
            break;

            case 2: {
                stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.saveLock(curBuySubId, true);
                if (stickerActivity.stickerCanvas.stickerEditor.componentsFrame.isUnLock == null) {
                    break;
                }
                for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.componentsFrame.isUnLock.length; i++) {
                    if (!stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.isUnLock[stickerActivity.stickerCanvas.stickerEditor.componentsFrame.whichFrame[i * 2]]
                            && stickerActivity.stickerCanvas.stickerEditor.componentsFrame.whichFrame[i * 2 + 1] >= stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.unLockNum[stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.group_ID]) {
                        stickerActivity.stickerCanvas.stickerEditor.componentsFrame.isUnLock[i] = false;
                    } else {
                        stickerActivity.stickerCanvas.stickerEditor.componentsFrame.isUnLock[i] = true;
                    }
                }
            };
            break;

            case 3: {
                stickerActivity.stickerCanvas.stickerEditor.characterFrameList.saveLock(curBuySubId, true);
                if (stickerActivity.stickerCanvas.stickerEditor.characterFrame.isUnLock == null) {
                    break;
                }
                for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.characterFrame.isUnLock.length; i++) {
                    if (!stickerActivity.stickerCanvas.stickerEditor.characterFrameList.isUnLock[stickerActivity.stickerCanvas.stickerEditor.characterFrame.whichFrame[i * 2]]
                            && stickerActivity.stickerCanvas.stickerEditor.characterFrame.whichFrame[i * 2 + 1] >= stickerActivity.stickerCanvas.stickerEditor.characterFrameList.unLockNum[stickerActivity.stickerCanvas.stickerEditor.characterFrameList.group_ID]) {
                        stickerActivity.stickerCanvas.stickerEditor.characterFrame.isUnLock[i] = false;
                    } else {
                        stickerActivity.stickerCanvas.stickerEditor.characterFrame.isUnLock[i] = true;
                    }
                }
            };
            break;
        }

    }

}
