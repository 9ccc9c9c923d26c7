/*
 * Defines the dokuyi category's three groups of images with their free limits, and keeps group
 * lock flags and per-image use counts in shared preferences under Lock_Dokuyi and useTImes_Dokuyi
 * keys. Choosing an image raises its count, saves all counts and reorders the dokuyi frame's slots
 * from a sorted copy of SM. readUseTimes builds the same order from the stored counts.
 * InitializeVariables must run first, because it fills the id, lock and limit arrays that later
 * calls index.
 */
package iec.myphotosticker;

import static iec.myphotosticker.StickerActivity.stickerActivity;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.zenvavik.bbbphotosticker.R;

import iec.tools.Func;

import java.io.InputStream;

public class DokuyiFrameList extends FrameListFather {

	@Override
	public void InitializeVariables()
	{
		//選單每一張的最大數目
		maxDokuyiNum = new int[]{33, 40, 19};
		//類別對應圖片資源id
		dokuyi_Bitmap_ID = new int[]{R.drawable.boboiboy_001, R.drawable.bofriends_001, R.drawable.villain_001};
		banner_Bitmap_ID = new int[]{R.drawable.banner_boboiboy, R.drawable.banner_friends, R.drawable.banner_villain};
		banner_Bitmap_Select_ID = new int[]{R.drawable.banner_boboiboy_select, R.drawable.banner_friends_select, R.drawable.banner_villain_select};
		//這個類別裡的圖有沒有解鎖
		isUnLock = new Boolean[maxDokuyiNum.length];
		// Each group's stored flag defaults to false; the free limits set next are 10, 9 and 5 per
		// group.
		for(int k=0; k<isUnLock.length; k++)
			isUnLock[k] = readLock(k);
		
		//解鎖的圖片限制張數
		unLockNum = new int[]{10, 9, 5};
		
		whatID = 1;
	}
	
	@Override
	public void drawDokuyi(Canvas canvas) {
		super.drawDokuyi(canvas);
	}
	
	@Override
	public void dokuyiLogic() {		
		super.dokuyiLogic();
	}
	
	@Override
	public void aniLogic(int fix) {		
		// The fix argument is ignored; 4 is passed to the shared animation step.
		super.aniLogic(4);
	}
	
	@Override
	public void selectedBitmap() {
		
		// group_ID and dokuyi_ID hold the current selection; its count rises by one, and the SM
		// entry at group times row length plus index is refreshed, so with rows of 40, group 2
		// image 3 is entry 83.
		useTimes[group_ID][dokuyi_ID]++;
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].Group_ID = group_ID;
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].Index = dokuyi_ID;
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].UseTimes = useTimes[group_ID][dokuyi_ID];
		
		// Only a shallow copy of SM is handed to the sort; the first whichFrame.length/2 sorted
		// entries become the dokuyi frame's slot pairs.
		SearchMaximum[] SMTemp = BubbleSortArray_Big_Small(SM.clone());
		for(int k=0; k<stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame.length/2; k++ )
		{
			stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame[k*2] = SMTemp[k].Group_ID;
			stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame[k*2+1] = SMTemp[k].Index;
		}		
		// Counts are committed before the image is opened, so the increment is kept even if the
		// resource lookup throws.
		saveUseTimes();
		// Opens the group's first resource id plus the image index and closes the stream once it
		// is decoded.
		InputStream is = stickerActivity.getResources().openRawResource(dokuyi_Bitmap_ID[group_ID]+dokuyi_ID);
		selectBitmap = BitmapFactory.decodeStream(is);
		Func.close(is);
	}
	
	@Override
	public void saveUseTimes()
	{
		SharedPreferences.Editor prefsPrivateEditor = Func.getPrefer(stickerActivity).edit();
		for(int i=0; i< useTimes.length; i++)
		{
			for(int j=0; j< useTimes[i].length; j++)
				prefsPrivateEditor.putInt( "useTImes_Dokuyi"+(useTimes[i].length*i+j), useTimes[i][j]);						
		}
		// commit writes every count synchronously in one batch.
		prefsPrivateEditor.commit();
	}
	
	@Override
	public void readUseTimes() {
		
		for(int i=0; i< useTimes.length; i++)
		{
			for(int j=0; j< useTimes[i].length; j++)
			{
				// Counts that were never saved read as 0; the key index repeats the flat numbering
				// used by saveUseTimes and SM.
				useTimes[i][j] = Func.getPrefer(stickerActivity).getInt( "useTImes_Dokuyi"+(useTimes[i].length*i+j), 0);
				
				SM[useTimes[i].length*i+j].Group_ID = i;
				SM[useTimes[i].length*i+j].Index = j;
				SM[useTimes[i].length*i+j].UseTimes = useTimes[i][j];
			}						 
		}	
		SearchMaximum[] SMTemp = BubbleSortArray_Big_Small(SM.clone());
		for(int k=0; k<stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame.length/2; k++ )
		{
			stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame[k*2] = SMTemp[k].Group_ID;
			stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame[k*2+1] = SMTemp[k].Index;
		}
	}
	
	@Override
	public void saveLock(int group_ID, boolean isUnLock_Inside) {		
		// The cached flag and the stored flag change together, so InitializeVariables reloads the
		// same value next time.
		isUnLock[group_ID] = isUnLock_Inside;
		
		SharedPreferences.Editor prefsPrivateEditor = Func.getPrefer(stickerActivity).edit();
		prefsPrivateEditor.putBoolean("Lock_Dokuyi"+group_ID, isUnLock[group_ID]);
		prefsPrivateEditor.commit();
	}
	
	@Override
	public boolean readLock(int group_ID) {
		SharedPreferences prefs = Func.getPrefer(stickerActivity);	
		// Returns false when no flag was saved, so groups start locked.
		return  prefs.getBoolean("Lock_Dokuyi"+group_ID, false);
	}
}
