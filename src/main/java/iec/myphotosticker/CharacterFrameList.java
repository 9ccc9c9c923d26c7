/*
 * Holds the character category's two groups of images, their lock flags and per-image use counts,
 * stored in shared preferences under keys prefixed Lock_Character and useTImes_Character. Use
 * counts are mirrored into the SM entries and sorted, and the leading entries are copied as group
 * and index pairs into the character frame's slots. InitializeVariables must run first, since it
 * fills the id, lock and limit arrays that later calls index.
 */
package iec.myphotosticker;

import static iec.myphotosticker.StickerActivity.stickerActivity;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.zenvavik.bbbphotosticker.R;

import iec.tools.Func;

import java.io.InputStream;

public class CharacterFrameList extends FrameListFather {

	@Override
	public void InitializeVariables()
	{
		//選單每一張的最大數目
		maxDokuyiNum = new int[]{26, 2};
		//類別對應圖片資源id
		dokuyi_Bitmap_ID = new int[]{R.drawable.font_001, R.drawable.logo_001};
		banner_Bitmap_ID = new int[]{R.drawable.banner_font, R.drawable.banner_logo};
		banner_Bitmap_Select_ID = new int[]{R.drawable.banner_font_select, R.drawable.banner_logo_select};
		//這個類別裡的圖有沒有解鎖
		isUnLock = new Boolean[maxDokuyiNum.length];
		// A group with no stored flag reads as false, so it starts locked until saveLock stores
		// true. The free limits set next equal each group's size, 26 and 2.
		for(int k=0; k<isUnLock.length; k++)
			isUnLock[k] = readLock(k);
		
		//解鎖的圖片限制張數
		unLockNum = new int[]{26, 2};
		
		whatID = 3;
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
		// The fix argument is ignored; this list always passes 6 to the shared animation step.
		super.aniLogic(6);
	}
	
	@Override
	public void selectedBitmap() {
		useTimes[group_ID][dokuyi_ID]++;
		// SM is indexed flat as group times row length plus index; if each row held 26 entries,
		// group 1 image 1 would land at entry 27.
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].Group_ID = group_ID;
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].Index = dokuyi_ID;
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].UseTimes = useTimes[group_ID][dokuyi_ID];
		// Only a shallow copy of the SM array is handed to the sort; the first sorted entries
		// become the character frame's slot pairs.
		SearchMaximum[] SMTemp = BubbleSortArray_Big_Small(SM.clone());
		for(int k=0; k<stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame.length/2; k++ )
		{
			stickerActivity.stickerCanvas.stickerEditor.characterFrame.whichFrame[k*2] = SMTemp[k].Group_ID;
			stickerActivity.stickerCanvas.stickerEditor.characterFrame.whichFrame[k*2+1] = SMTemp[k].Index;
		}		
		// Counts are committed before the image is opened, so the increment is kept even if the
		// resource lookup throws.
		saveUseTimes();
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
				prefsPrivateEditor.putInt( "useTImes_Character"+(useTimes[i].length*i+j), useTimes[i][j]);						
		}
		// commit writes every count to storage synchronously in one batch.
		prefsPrivateEditor.commit();
	}
	
	@Override
	public void readUseTimes() {
		
		for(int i=0; i< useTimes.length; i++)
		{
			for(int j=0; j< useTimes[i].length; j++)
			{
				// A count that was never saved reads as 0; keys use the same flat index as
				// saveUseTimes, so row lengths must match between saving and reading.
				useTimes[i][j] = Func.getPrefer(stickerActivity).getInt( "useTImes_Character"+(useTimes[i].length*i+j), 0);
				
				SM[useTimes[i].length*i+j].Group_ID = i;
				SM[useTimes[i].length*i+j].Index = j;
				SM[useTimes[i].length*i+j].UseTimes = useTimes[i][j];
			}						 
		}	
		// This is the same ordering and slot copy as selectedBitmap, rebuilt only from the stored
		// counts.
		SearchMaximum[] SMTemp = BubbleSortArray_Big_Small(SM.clone());
		for(int k=0; k<stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame.length/2; k++ )
		{
			stickerActivity.stickerCanvas.stickerEditor.characterFrame.whichFrame[k*2] = SMTemp[k].Group_ID;
			stickerActivity.stickerCanvas.stickerEditor.characterFrame.whichFrame[k*2+1] = SMTemp[k].Index;
		}
	}
	
	@Override
	public void saveLock(int group_ID, boolean isUnLock_Inside) {		
		// The cached flag and the stored flag change together, so loadFrame and later launches see
		// the same value.
		isUnLock[group_ID] = isUnLock_Inside;
		
		SharedPreferences.Editor prefsPrivateEditor = Func.getPrefer(stickerActivity).edit();
		prefsPrivateEditor.putBoolean("Lock_Character"+group_ID, isUnLock[group_ID]);
		prefsPrivateEditor.commit();
	}
	
	@Override
	public boolean readLock(int group_ID) {
		SharedPreferences prefs = Func.getPrefer(stickerActivity);	
		return  prefs.getBoolean("Lock_Character"+group_ID, false);
	}
}
