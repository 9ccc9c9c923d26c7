/*
 * Runs a coin-based unlock flow for the sticker app and draws the purchase dialog for it. Coins
 * come from two SharedPreferences counters: free coins under "coinfree" and earned coins under
 * COIN_PREF_NAME. Earned coins are topped up from an offer-wall SDK chosen by offerWallType. A
 * purchase starts with askConnect, which records the item type and sub index, then a tap on the
 * dialog's first button. That leads through startPurchased and checkMyPointToBuy to
 * handlePointGet, which either spends coins and reports success to resultHandle, or opens an offer
 * wall and sets waitForUpdate. In that case, a later updatePointsIfNeed fetches the new balance
 * and re-enters handlePointGet.
 */
package iec.livewallpaper.template.inapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.zenvavik.bbbphotosticker.R;
import com.sponsorpay.sdk.android.SponsorPay;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import iec.myphotosticker.StickerActivity;
import iec.tools.DragText;
import iec.tools.Func;

import java.util.Locale;

import net.metaps.sdk.MetapsFactory;
import net.metaps.sdk.Receiver;
import net.metaps.sdk.TapHistory;

public class TapjoyMetapsIAB implements TapjoyMetapsParameters {
	
	/**
	 * Set when the user was sent to an offer wall for lack of coins; updatePointsIfNeed only
	 * queries the SDK while it is true, and handlePointGet clears it.
	 */
	public boolean waitForUpdate = false;
	
	/**
	 * Metaps callback object, used only on the Metaps branches (offerWallType other than 1 or 2);
	 * retrieve accepts every reward without changing local coins.
	 */
	Receiver metapsReceiver = new Receiver() {

		@Override
		public boolean retrieve(int amount, TapHistory tapHistory) {
			synchronized (this) {
				return true;
			}
		}

		// Hides the loading dialog and shows the Metaps status so a failed reward doesn't leave
		// the UI blocked.
		@Override
		public boolean finalizeOnError(TapHistory tapHistory) {
			dismissLoading();
			toast("error:"+tapHistory.getStatus());
			return true;
		}
	};

	Activity act;
	SharedPreferences sPref ;
	/**
	 * Selects the offer-wall SDK: 2 is SponsorPay, 1 is Tapjoy, anything else Metaps; the
	 * constructor fixes it at 1.
	 */
	final int offerWallType ;
	IEC_Inapp_Result resultHandle;
	
	
	public TapjoyMetapsIAB(Activity act,  Handler hr, IEC_Inapp_Result resultHandle ) {
Log.i("sam", "TapjoyMetapsIAB create");
		
		// These finals must be set before initIAB, which branches on offerWallType and reads prefs
		// keyed by COIN_PREF_NAME.
		offerWallType = 1;
		COIN_PREF_NAME = "tapjoy";
		this.resultHandle = resultHandle;
		initIAB(act, hr);
	}
	// post update for payment
	public void updatePointsIfNeed() {
		// Called when the host returns from an offer wall; does nothing unless a purchase is
		// waiting on more coins.
		Log.i("sam", "updatePointsIfNeed");
		if (waitForUpdate) {
			Log.i("sam", "waitForUpdate");
			// Fallback: if no SDK answer has cleared waitForUpdate within 5000 ms, the loading
			// dialog is dismissed anyway, unless the activity is closing.
			hr.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (waitForUpdate&&!act.isFinishing()) {
						
							dismissLoading();
						
					}
				}
			}, 5000);
			if (offerWallType == 2) {
				try {
				    	SponsorPayPublisher.requestNewCoins(act, new SPCurrencyServerListener() {

							@Override
							public void onSPCurrencyServerError(
									CurrencyServerAbstractResponse response) {
								dismissLoading();
								waitForUpdate = false;
								Toast.makeText(act,
										"Error msg " + response.getErrorMessage(),
										Toast.LENGTH_LONG).show();
							}

							@Override
							public void onSPCurrencyDeltaReceived(
									CurrencyServerDeltaOfCoinsResponse response) {
								dismissLoading();
								// SponsorPay reports the change since the last request, so a
								// positive delta is added to the stored coins; a zero or negative
								// delta leaves waitForUpdate set.
								final int amount = (int) response.getDeltaOfCoins();
								if (amount > 0) {
									toast(act.getString(R.string.you_ve_got)
											+ amount + act.getString(R.string.got_coins));
												waitForUpdate = false;
												int coins = getRealCoins();
												SharedPreferences.Editor edit = sPref.edit();
												edit.putInt(COIN_PREF_NAME,	coins + amount);
												edit.commit();
								}	
							}
						});
				    } catch(Exception e) {};
			}
			else if(offerWallType == 1){
				// tapjoy handle point
				 Log.i("sam","getTapPointsUpdate");
				// The answer arrives in getNotify, which credits the coins and retries the
				// purchase through handlePointGet.
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(getNotify);
			}
			else {
				try {
					MetapsFactory.startReward(act, metapsReceiver, "DEFAULT", "REWARD01"
							);
					MetapsFactory.confirmOfferResultAll();
				} catch (Exception e) {
					debug(e.toString());
				}
			}
		}
	}


	/**
	 * Earned coins only; free coins are read separately by getCoinFree.
	 */
	private int getRealCoins() {
		return sPref.getInt(COIN_PREF_NAME, 0);
	}
// init IAB
	private void initIAB(Activity act, Handler hr) {
		// hr must be stored first: toast, showLoading and dismissLoading all post to it.
		this.hr = hr;
		this.act = act;
		sPref = Func.getPrefer(act);
		Log.i("sam", "TapjoyMetapsIAB init");
		if (offerWallType == 2) {
			try {SponsorPay.start("YOUR_SPONSORPAY_APP_ID", null, "YOUR_SPONSORPAY_SECURITY_TOKEN", act);}catch(Exception e){}
		} else if (offerWallType == 1) {
			TapjoyConnect.requestTapjoyConnect(act,"YOUR_TAPJOY_APP_ID","YOUR_TAPJOY_SECRET_KEY");
		} else {
			try {
				MetapsUtils.setAllResouces();
					MetapsFactory.startReward(this.act, metapsReceiver,
							"DEFAULT", "REWARD01"
							);
					MetapsFactory.confirmOfferResultAll();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Index into coinCost and stringA_id for the item being bought; -1 means none, and
	 * out-of-range values select the fixed 18-coin unlock path.
	 */
	private int curBuyType = -1;
	private int curBuySubId = 0;
	/**
	 * Only logs the result of the server-side spend made in tapjoyReturnCoin.
	 */
	private TapjoySpendPointsNotifier spendNotify = new TapjoySpendPointsNotifier(){
		@Override
        public void getSpendPointsResponseFailed(String error) {
        	Log.i("sam", "spendCoinReal fail "+error);
        }
		@Override
		public void getSpendPointsResponse(String currencyName, int pointTotal) {
			Log.i("sam", "spendCoinReal success "+pointTotal);
		} 
     };
	/**
	 * Receives the Tapjoy balance requested in updatePointsIfNeed.
	 */
	TapjoyNotifier getNotify = new TapjoyNotifier() {
		@Override
		public void getUpdatePoints(String currencyName, int pointTotal) {
			dismissLoading();
			Log.i("sam", "TapjoyMetapsIAB getcoin "+pointTotal+" "+currencyName);
			// A positive Tapjoy total is moved into local storage, then handlePointGet re-checks
			// the pending purchase against that total plus free coins.
			if (pointTotal > 0) {
				tapjoyReturnCoin(pointTotal);
			}
			handlePointGet(pointTotal);
		}
		@Override
		public void getUpdatePointsFailed(String error) {
			dismissLoading();
			toast(error);
		}
	};
    private void tapjoyReturnCoin(int earnedAmount){
    	// Credits the earned amount locally, then spends the same amount on the Tapjoy side, so
    	// the Tapjoy balance is moved into local storage.
    	toast(act.getString(R.string.you_ve_got) + earnedAmount + act.getString(R.string.got_coins));
    	int coins = getRealCoins();
    	Func.DeBugSword("coins------------>"+coins);
		SharedPreferences.Editor edit = sPref.edit();
		edit.putInt(COIN_PREF_NAME,	coins + earnedAmount);
		edit.commit();
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(earnedAmount,spendNotify); 
    }
    
    /**
     * Cache of the last free-coin count read by getCoinFree; handlePointGet relies on the read at
     * its first line to decide whether free coins are spent.
     */
    private int coinFreeNow = 0;
    
    
    
    //calculate point to deal purchase
    private void handlePointGet(int pointTotal) {
    	// Adds free coins to the given total, so the check below compares the combined balance
    	// with the item's price.
    	final int point = pointTotal + getCoinFree();
		// When returning from an offer wall, the flag is cleared and the purchase silently stops
		// if there is no valid item or the balance is still short, instead of reopening the wall.
		if (waitForUpdate) {
			waitForUpdate = false;
			
			if (this.curBuyType<0 || this.curBuyType>=coinCost.length) {
				return;
			}
                	
			// Example: coinCost[1][0] = 30 and point = 25 ends here, with waitForUpdate already
			// false.
			final int temp_coin = coinCost[this.curBuyType][curBuySubId];
			if (point < temp_coin) {
				return;
			}
		}        

		// The decision runs on the handler's thread because it may start activities and show
		// dialogs.
		hr.post(new Runnable() {
			@Override
			public void run() {
				int coinSpend = 0;
				String string = "";
				if (curBuyType >= 0 && curBuyType < coinCost.length) {	
					int temp_coin = coinCost[curBuyType][curBuySubId];
					if (point>=temp_coin)
					{
						string = act.getString(R.string.string_1)+point+act.getString(R.string.string_2b)+temp_coin+act.getString(R.string.string_3b)+act.getString(stringA_id[curBuyType][curBuySubId]);
					}
					else
					{
						string = act.getString(R.string.string_1)+point+act.getString(R.string.string_2)+(temp_coin - point)+act.getString(R.string.string_3)+act.getString(stringA_id[curBuyType][curBuySubId]);
					}
					
					coinSpend = temp_coin;
				} else {
					// No valid item: the fixed price of 18 coins is used, and curBuyType becomes 0
					// so success is reported for type 0.
					coinSpend = 18;
					curBuyType = 0;
					string = String.format(act.getString(R.string.string_unlock1) , getCoinFree() + getRealCoins(), 18);
				}
		
				if (!act.isFinishing()) {
					// Short on coins: opens the current SDK's offer wall and marks the purchase as
					// pending so updatePointsIfNeed resumes it.
					if (point < coinSpend) {

						if (offerWallType == 2) {
							Intent offerWallIntent = SponsorPayPublisher.getIntentForOfferWallActivity(
									act, true);
							act.startActivityForResult(offerWallIntent, 255);
							
						}
						else if (offerWallType == 1) {
							
							//just show offer
							TapjoyConnect.getTapjoyConnectInstance().showOffers();
						}
						else {
							goMetapsOfferWall();
						}

						waitForUpdate = true;

					} else {
						showLoading();
						
						// Free coins are used first; spendCoinFree returns the part they can't
						// cover, which is then taken from earned coins.
						int coinReallySpent = coinSpend;
						if (coinFreeNow>0) {
							
							// Example: price 18 and 5 free coins leaves 13 for spendCoinReal; with
							// 20 free coins it returns 0 and the purchase succeeds here.
							coinReallySpent = spendCoinFree(coinSpend);
						}
						if (coinReallySpent > 0) {
							spendCoinReal(coinReallySpent);
						}
						else {
							//write and call success
							dismissLoading();
							onPurchaseSuccess();
						}
					}
				}
			}
		});
		
    }
    
	/**
	 * Opens the Metaps offer wall for the "DEFAULT" / "REWARD01" pair also used in startReward;
	 * failures are only printed.
	 */
	public void goMetapsOfferWall() {
		try {
			Intent intent = MetapsFactory.getIntent(act, "DEFAULT", "REWARD01" );
			act.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Entry from the dialog's first button; clears any pending wait so handlePointGet doesn't take
	 * its early-return path.
	 */
	private void startPurchased() {
		waitForUpdate = false;
		checkMyPointToBuy();
	}
	
	private void checkMyPointToBuy() {
		// All three SDK branches check the purchase the same way, against the locally stored
		// earned coins.
		if (this.curBuyType>=0 && this.curBuyType<coinCost.length) {	
			if (offerWallType == 2) {
				handlePointGet(getRealCoins());
			}
			else 	if (offerWallType == 1) {
				handlePointGet(getRealCoins()); 
			}
			else {
				handlePointGet(getRealCoins()); 
			}
			
		} else {
    		//need decreate coin
			this.curBuyType = -1;
			// No valid item: 18 free coins are taken and success is reported with curBuyType -1,
			// even if fewer than 18 free coins exist, since spendCoinFree then only zeroes them.
			String string = String.format(act.getString(R.string.string_unlock1) , getCoinFree() + getRealCoins(), 18);
    		spendCoinFree(18);
    		onPurchaseSuccess();
		}
	}
	public void askConnect(int type) {
		askConnect(type, 0);
	}
	/**
	 * Records the item to buy; type -1 starts the purchase at once, and any other type only
	 * prepares state for the dialog.
	 */
	public void askConnect(int type,int sub) {
		this.curBuyType = type;
		if(curBuyType == -1){
			// start purchased if user choose action for first time.
			checkMyPointToBuy();
			
		}
		else if(curBuyType < 0|| curBuyType > coinCost.length - 1){
		}
		else{
			// The sub index is stored before the range check, so an out-of-range sub is kept as
			// given.
			curBuySubId = sub;
			if(curBuySubId <0 ||curBuySubId> coinCost[curBuyType].length-1){
			}
			else{
			}
		}
	}
	
	/**
	 * Passes the current type and sub index to the host; after the fallback paths these are 0 or
	 * -1.
	 */
	private void onPurchaseSuccess() {
		if (resultHandle != null) {
			resultHandle.onPurchaseSuccess(curBuyType,curBuySubId);	
		}
	}
	
	
	
	
	
	// coin free function !!
	final String COIN_PREF_NAME;
	
	/**
	 * Also refreshes coinFreeNow as a side effect, which other methods read afterwards.
	 */
	private int getCoinFree() {
		coinFreeNow =  sPref.getInt("coinfree", 0);
		return coinFreeNow;
	}
	
	/**
	 * Takes up to coinSpend free coins and returns the shortfall; the free counter never goes
	 * below 0.
	 */
	private int spendCoinFree(int coinSpend) {
		int returnVal = 0;
		SharedPreferences.Editor edit = sPref.edit();
		int coinFree = getCoinFree();
		if (coinFree < coinSpend) {
			edit.putInt("coinfree", 0);
			edit.commit();
			// coinFreeNow holds the value just read by getCoinFree, so this is coinSpend minus the
			// free coins available.
			returnVal = coinSpend - coinFreeNow;
		}
		else {
			edit.putInt("coinfree", coinFree - coinSpend);
			edit.commit();
		}
		return returnVal;
	}
	
	/**
	 * Deducts earned coins and reports success only when enough are stored; otherwise the stored
	 * count is left unchanged and the shortfall is returned.
	 */
	private int spendCoinReal(int coinSpend) {
		int returnVal = 0;
		int coinNow = getRealCoins() ;

		if (coinSpend > coinNow) {
			returnVal = coinSpend - coinNow;
		}
		else {
			
			SharedPreferences.Editor edit = sPref.edit();
			edit.putInt(COIN_PREF_NAME, coinNow - coinSpend);
			edit.commit();

			dismissLoading();
			onPurchaseSuccess();
		}
		return returnVal;
	}
	

	
	// static method
	public static boolean containCountryMetaps(String mCountry) {
		
		// Case-insensitive match against metapsCountries; a null argument matches nothing, since
		// equalsIgnoreCase(null) is false.
		for (String country : metapsCountries) {
			if (country.equalsIgnoreCase(mCountry)) {
				return true;
			}
		}
		return false;
	}
	private Handler hr;
	/**
	 * Shows the text to the user and writes it to the log.
	 */
	private void toastDebug(final String debug_data) {
		toast(debug_data);
		Log.d("In App Billing", debug_data);
	}
	
	public static void debug(final String debug_data) {
		Log.d("In App Billing", debug_data);
	}
	
	/**
	 * Posting through hr lets this be called from SDK callbacks as well as the handler's own
	 * thread.
	 */
	private void toast(final String debug_data) {
		hr.post(new Runnable() {
			public void run() {
					{
					
						Toast.makeText(act, debug_data, Toast.LENGTH_LONG).show();
					
				}	
			}
		});
	}
	
    private ProgressDialog myDialog = null;
    
	
	

	void showLoading() {
		showLoading("loading");
	}
	
	/**
	 * Created on the handler's thread and not cancelable; a second call while a dialog is showing
	 * does nothing, so a single dismissLoading closes it.
	 */
	void showLoading(final String tipString) {

		hr.post(new Runnable() {
			
			@Override
			public void run() {
				if (myDialog==null||!myDialog.isShowing()) {
					try {
						myDialog = ProgressDialog.show(act, "", tipString);
						myDialog.setCancelable(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});
	}
	void dismissLoading() {
		
		// Posted to the same handler as showLoading, so a show followed by a dismiss from one
		// thread runs in that order.
		hr.post(new Runnable() {
			
			@Override
			public void run() {
				if (myDialog!=null&&myDialog.isShowing()) {
					try {
						myDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});
	}
	
	/**
	 * Dialog bitmaps, loaded once by initDailog; drawIABDailog, pointerPressed and pointerReleased
	 * need them non-null.
	 */
	Bitmap back;
		Bitmap back_x;
		Bitmap button_1;
		Bitmap diamond;
		
	 float Width = 0;
	 float Height = 0;
	 
	 float textFrameX = 0;
	 float textFrameY = 0;
	 float textFrameW = 0;
	 float textFrameH = 0;
	 /**
	  * Per-button draw scale: index 0 is the close button, 1 to 3 the row of buttons; set to 1.3
	  * while pressed.
	  */
	 float[] scale_button = {1,1,1,1};
	 Typeface face = null;

	    public void initDailog(float Width_,float Height_)
	    {
	    	// Loads only on the first call; later calls keep the first Width and Height, even if
	    	// different sizes are passed.
	    	if(back == null)
	    	{
	    		Func.DeBugSword("Running loadRes metpas");
	    		back = BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(), R.drawable.exit_bg);
	    		back_x = BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(), R.drawable.exit_x);
	    		button_1 = BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(), R.drawable.iab_button_1);
	    		diamond = BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(), R.drawable.iab_diamond);
	   		 	Width = Width_;
	   		 	Height = Height_;
	    	}
	    }
	    
	    
	    /**
	     * Draws a dimmed full-screen overlay, the centered panel, a close button, three buttons
	     * and the price text; needs initDailog first and a curBuyType and curBuySubId valid for
	     * coinCost.
	     */
	    public void drawIABDailog(Canvas g,Paint paint)
	    {
			 paint.setTypeface(face);
			 paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			 paint.setColor(Color.BLACK);
			 paint.setAlpha(125);
			 paint.setStyle(Paint.Style.FILL);
			 // Black at alpha 125 over the whole surface dims the scene behind the panel.
			 g.drawRect(0, 0, Width, Height,paint);
			 
			 paint.setAlpha(255);
			 
			 
			//**************************************************//
			// button down//
			//*************************************************//
			float w = back.getWidth();
			float h = back.getHeight();
			float x = (Width-w)/2;
			float y = (Height-h)/2;
			
			
			g.drawBitmap(back, x , y, paint);
			
			if(scale_button[0] !=1)
		      {
		    	  g.save();
		    	  // Scales around the close button's center so the press effect grows in place.
		    	  g.scale(scale_button[0], scale_button[0],x+w-back_x.getWidth()/2-back_x.getWidth()/3+back_x.getWidth()/2,y-back_x.getHeight()/2+back_x.getHeight()/4 + back_x.getHeight()/2);
		      }
			g.drawBitmap(back_x, x+w-back_x.getWidth()/2-back_x.getWidth()/3, y-back_x.getHeight()/2+back_x.getHeight()/4, paint);
			if(scale_button[0] !=1)
		      {
		    	  g.restore();
		      }
			
			
			//**************************************************//
			// button 1 //
			//*************************************************//
			
			w = button_1.getWidth();
			h = button_1.getHeight();
			// Gap between buttons is 1/18 of a button's width; pointerPressed and pointerReleased
			// use the same w/18.
			float button_distan = w/18;
			// Places the middle button at the panel's center. Example: panel 600 wide, button 150:
			// gap is about 8.3, so the buttons start at offsets about 66.7, 225 and 383.3.
			x = (Width-back.getWidth())/2+(back.getWidth()-w)/2-w*1-button_distan;
			y = (Height-back.getHeight())/2+back.getHeight()*0.6706949f;
			
			if(scale_button[1] !=1)
		      {
		    	  g.save();
		    	  g.scale(scale_button[1], scale_button[1],x+w/2,y+h/2);
		      }
			
			g.drawBitmap(button_1, x, y, paint);
			
			//ve kim coine
			float dw= diamond.getWidth();
			float dh= diamond.getHeight();
			// Places the diamond in the left half of the first button, shifted right by a quarter
			// of its width.
			float dx= x +(button_1.getWidth()/2-dw)/2+dw/4;
			float dy= y+(button_1.getHeight()-dh)/2;
			g.drawBitmap(diamond, dx, dy, paint);
			
			//cop chu
			if(StickerActivity.WIDTH <300) paint.setTextSize(18);
	 		 else if(StickerActivity.WIDTH <480) paint.setTextSize(22);
	 		 else if(StickerActivity.WIDTH == 480) paint.setTextSize(38);
	 		 else if(StickerActivity.WIDTH > 480 && StickerActivity.WIDTH < 720) paint.setTextSize(38);
	 		else if(StickerActivity.WIDTH >= 720) paint.setTextSize(48);
			// Reserves width for one, two or three digits of the combined balance, so the count
			// stays centered in the right half of the button.
			float sw = paint.measureText("5");
			if( getRealCoins()+getCoinFree()>=10)
				sw = paint.measureText("55");
			if( getRealCoins()+getCoinFree()>=100)
				sw = paint.measureText("555");
			float oneCharW = paint.measureText("5");
			float sh = Func.getFontHeight(paint);
			// Centers the count in the right half of the first button, shifted left by half a
			// digit.
			float sx = x+ (button_1.getWidth()/2-sw)/2+ button_1.getWidth()/2-oneCharW/2;
			float sy = y+(button_1.getHeight()-sh)/2 + sh -sh/6;
			
			int wr,wg,wb;
			wr=wg=wb=255;
			int ws = 255;
			paint.setARGB(ws, wr, wg, wb);
			paint.setStyle(Paint.Style.FILL);
			g.drawText(""+(getRealCoins()+getCoinFree()), sx, sy, paint);
			paint.setStrokeWidth(0);
			
			// restore
			if(scale_button[1] !=1)
		      {
		    	  g.restore();
		      }
			
			//**************************************************//
			// button 2 //
			//*************************************************//
			
			x = x + w + button_distan;
			if(scale_button[2] !=1)
		      {
		    	  g.save();
		    	  g.scale(scale_button[2], scale_button[2],x+w/2,y+h/2);
		      }
			g.drawBitmap(button_1, x, y, paint);
			
			// The second button's label; its tap opens the Tapjoy offer wall in pointerReleased.
			String str = act.getString(R.string.free_diamond);
			if(StickerActivity.WIDTH <300) paint.setTextSize(10);
			 else if(StickerActivity.WIDTH <480) paint.setTextSize(12);
			 else if(StickerActivity.WIDTH == 480) paint.setTextSize(22);
			 else if(StickerActivity.WIDTH > 480 && StickerActivity.WIDTH < 720) paint.setTextSize(26);
			 else if(StickerActivity.WIDTH >= 720 && StickerActivity.WIDTH <1080) paint.setTextSize(30);
			 else paint.setTextSize(42);
			int wr1,wg1,wb1;
			wr1=wg1=wb1=255;
			int ws1 = 255;
			paint.setARGB(ws1, wr1, wg1, wb1);

			//***************************************************************************************
			paint.setStyle(Paint.Style.FILL);
			//***************************************************************************************
			DragText DText1 = new DragText(str, x+w/10, y+h/5-Func.getFontHeight(paint)/6, (x+w-w/8)-(x+w/10), y+h-h/5-Func.getFontHeight(paint)/24, paint);
			DText1.paint(g, true);
			
			if(scale_button[2] !=1)
		      {
		    	  g.restore();
		      }
			
			
			//**************************************************//
			// button 3 //
			//*************************************************//
			x = x + w + button_distan;
			if(scale_button[3] !=1)
		      {
		    	  g.save();
		    	  g.scale(scale_button[3], scale_button[3],x+w/2,y+h/2);
		      }
			g.drawBitmap(button_1, x, y, paint);
			
			String str2 = act.getString(R.string.full_ver);
			if(StickerActivity.WIDTH <300) paint.setTextSize(10);
			 else if(StickerActivity.WIDTH <480) paint.setTextSize(12);
			 else if(StickerActivity.WIDTH == 480) paint.setTextSize(22);
			 else if(StickerActivity.WIDTH > 480 && StickerActivity.WIDTH < 720) paint.setTextSize(26);
			 else if(StickerActivity.WIDTH >= 720 && StickerActivity.WIDTH <1080) paint.setTextSize(30);
			 else paint.setTextSize(42);
			int wr11,wg11,wb11;
			wr11=wg11=wb11=255;
			int ws11 = 255;
			
			
			paint.setARGB(ws11, wr11, wg11, wb11);
			paint.setStyle(Paint.Style.FILL);
			
			// Same text frame as the second button, computed for the third button's position.
			float xss = x+w/10;
			float yss = y+h/5-Func.getFontHeight(paint)/6;
			float wss =  (x+w-w/8)-(x+w/10);
			float hss = y+h-h/5-Func.getFontHeight(paint)/24;
			DragText DText3 = new DragText(str2, xss, yss, wss, hss, paint);
			DText3.paint(g, true);
			if(scale_button[3] !=1)
		      {
		    	  g.restore();
		      }
			
			//************************************************************************//
			//draw text//
			//**************************************************************************//
			
			textFrameX = (Width-back.getWidth())/2+back.getWidth()*0.09727626f;
			// Text area as fixed fractions of the panel bitmap; textFrameW and textFrameH hold
			// right and bottom edges, not sizes.
			textFrameY = (Height-back.getHeight())/2+back.getHeight()*0.1510574f;
			textFrameW = (Width-back.getWidth())/2+back.getWidth()*0.8949416f;
			textFrameH = (Height-back.getHeight())/2+back.getHeight()*0.6344411f;
			
			w = textFrameW;
			h = textFrameH;
			x = textFrameX;
			y = textFrameY;
			// Builds the price message from coinCost and the item's string resource; type 0 drops
			// the trailing string_3 part.
			String string = act.getString(R.string.string_1)+coinCost[curBuyType][curBuySubId]+act.getString(R.string.string_2)+act.getString(stringA_id[curBuyType][curBuySubId])+act.getString(R.string.string_3);
			if(curBuyType == 0)
			{
				string = act.getString(R.string.string_1)+coinCost[curBuyType][curBuySubId]+act.getString(R.string.string_2)+act.getString(stringA_id[curBuyType][curBuySubId]);
			}
			Configuration config = act.getResources().getConfiguration();
			
			// Korean locales show only the price and string_2.
			if (config.locale.equals(Locale.KOREAN)||config.locale.equals(Locale.KOREA)) {
				string = coinCost[curBuyType][curBuySubId]+act.getString(R.string.string_2);
			}
		
			if(StickerActivity.WIDTH <300) paint.setTextSize(18);
			 else if(StickerActivity.WIDTH <480) paint.setTextSize(22);
			 else if(StickerActivity.WIDTH == 480) paint.setTextSize(33);
			 else if(StickerActivity.WIDTH > 480 && StickerActivity.WIDTH < 720) paint.setTextSize(40);
			 else if(StickerActivity.WIDTH >= 720 && StickerActivity.WIDTH <1080) paint.setTextSize(50);
			 else paint.setTextSize(72);
			int wr12,wg12,wb12;
			wr12=wg12=wb12=255;
			int ws12 = 255;
			paint.setARGB(ws12, wr12, wg12, wb12);
			paint.setStyle(Paint.Style.FILL);
			paint.setFakeBoldText(false);
			DragText DText5 = new DragText(string, x, y, w-x, h, paint);
			DText5.paint(g, true);
	    }

		/**
		 * Hit tests repeat the layout math of drawIABDailog with unscaled bounds and only enlarge
		 * the touched button; layout changes must be made in all three methods.
		 */
		public void pointerPressed(float px, float py)
		{
			{
				float w = back.getWidth();
				float h = back.getHeight();
				float x = (Width-w)/2+w-back_x.getWidth()/2-back_x.getWidth()/3;
				float y = (Height-h)/2-back_x.getHeight()/2+back_x.getHeight()/4;
				w = back_x.getWidth();
				h = back_x.getHeight();
				
				// Strict comparisons, so a touch exactly on an edge misses.
				if(px>x && px<x+w && py>y && py<y+h)
				{
					scale_button[0] = 1.3f;
				}
				
				w = button_1.getWidth();
				h = button_1.getHeight();
				x = (Width-back.getWidth())/2+(back.getWidth()-w)/2-w*1-w/18;
				y = (Height-back.getHeight())/2+back.getHeight()*0.6706949f;
				if(px>x && px<x+w && py>y && py<y+h)
				{
					scale_button[1] = 1.3f;
				}
				
				x = x + w + w/18;
				if(px>x && px<x+w && py>y && py<y+h)
				{
					scale_button[2] = 1.3f;
				}
				
				x = x + w + w/18;
				if(px>x && px<x+w && py>y && py<y+h)
				{
					scale_button[3] = 1.3f;
				}
			}
		}
		/**
		 * Every press effect is cleared first, then the release position alone decides the action,
		 * wherever the press began.
		 */
		public void pointerReleased(float px, float py)
		{
			for(int i =0;i<scale_button.length;i++)
			{
				scale_button[i] = 1f;
			}
			{
				float w = back.getWidth();
				float h = back.getHeight();
				float x = (Width-w)/2+w-back_x.getWidth()/2-back_x.getWidth()/3;
				float y = (Height-h)/2-back_x.getHeight()/2+back_x.getHeight()/4;
				w = back_x.getWidth();
				h = back_x.getHeight();
				
				if(px>x && px<x+w && py>y && py<y+h)
				{
					// Closes the dialog through the sticker editor's isBuyIab flag.
					StickerActivity.stickerActivity.stickerCanvas.stickerEditor.isBuyIab = false;
				}
				
				w = button_1.getWidth();
				h = button_1.getHeight();
				x = (Width-back.getWidth())/2+(back.getWidth()-w)/2-w*1-w/18;
				y = (Height-back.getHeight())/2+back.getHeight()*0.6706949f;
				if(px>x && px<x+w && py>y && py<y+h)
				{
					// First button: attempts the purchase with the current coin balance.
					startPurchased();
				}
				
				x = x + w + w/18;
				if(px>x && px<x+w && py>y && py<y+h)
				{
					// Second button opens Tapjoy offers directly, whatever offerWallType is; the
					// third hands off to the activity's chargeMoney.
					TapjoyConnect.getTapjoyConnectInstance().showOffers();
				}
				
				x = x + w + w/18;
				if(px>x && px<x+w && py>y && py<y+h)
				{
					StickerActivity.stickerActivity.chargeMoney();
				}
			}
		}
	    
	    
	
}
