/*
 * Defines the components category's three groups of images and keeps their lock flags and
 * per-image use counts in shared preferences under Lock_Components and useTImes_Components keys.
 * readUseTimes rebuilds the SM entries from the stored counts, sorts a copy, and writes the
 * leading group and index pairs into the components frame's slots.
 */
package iec.myphotosticker;

import static iec.myphotosticker.StickerActivity.stickerActivity;

import android.content.SharedPreferences;
import android.graphics.Canvas;

import com.zenvavik.bbbphotosticker.R;

import iec.tools.Func;

public class ComponentsFrameList extends FrameListFather {

	@Override
	public void InitializeVariables()
	{
		//選單每一張的最大數目
		maxDokuyiNum = new int[]{18, 9, 11};
		//類別對應圖片資源id
		dokuyi_Bitmap_ID = new int[]{R.drawable.weapon_001, R.drawable.plant_001, R.drawable.food_001};
		banner_Bitmap_ID = new int[]{R.drawable.banner_weapon, R.drawable.banner_plant, R.drawable.banner_food};
		banner_Bitmap_Select_ID = new int[]{R.drawable.banner_weapon_select, R.drawable.banner_plant_select, R.drawable.banner_food_select};
		//這個類別裡的圖有沒有解鎖
		isUnLock = new Boolean[maxDokuyiNum.length];
		// Groups default to locked when no flag is stored; the free limit set next is 2 for each
		// group.
		for(int k=0; k<isUnLock.length; k++)
			isUnLock[k] = readLock(k);
		
		//解鎖的圖片限制張數
		unLockNum = new int[]{2, 2, 2};
		
		whatID = 2;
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
		// The fix argument is ignored; 5 is passed instead.
		super.aniLogic(5);
	}
	
	@Override
	public void saveUseTimes()
	{
		SharedPreferences.Editor prefsPrivateEditor = Func.getPrefer(stickerActivity).edit();
		for(int i=0; i< useTimes.length; i++)
		{
			// Keys number the images flat as row length times group plus index; with rows of 18,
			// group 1 image 0 becomes key useTImes_Components18.
			for(int j=0; j< useTimes[i].length; j++)
				prefsPrivateEditor.putInt( "useTImes_Components"+(useTimes[i].length*i+j), useTimes[i][j]);						
		}
		prefsPrivateEditor.commit();
	}
	
	@Override
	public void readUseTimes() {
		
		for(int i=0; i< useTimes.length; i++)
		{
			for(int j=0; j< useTimes[i].length; j++)
			{
				// Missing keys read as 0.
				useTimes[i][j] = Func.getPrefer(stickerActivity).getInt( "useTImes_Components"+(useTimes[i].length*i+j), 0);
				
				SM[useTimes[i].length*i+j].Group_ID = i;
				SM[useTimes[i].length*i+j].Index = j;
				SM[useTimes[i].length*i+j].UseTimes = useTimes[i][j];
			}						 
		}	
		// Sorts a shallow copy of SM and copies the leading entries into the components frame as
		// group and index pairs.
		SearchMaximum[] SMTemp = BubbleSortArray_Big_Small(SM.clone());
		for(int k=0; k<stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame.length/2; k++ )
		{
			stickerActivity.stickerCanvas.stickerEditor.componentsFrame.whichFrame[k*2] = SMTemp[k].Group_ID;
			stickerActivity.stickerCanvas.stickerEditor.componentsFrame.whichFrame[k*2+1] = SMTemp[k].Index;
		}
	}
	
	@Override
	public void saveLock(int group_ID, boolean isUnLock_Inside) {		
		// The in-memory flag is set first, so the list sees it at once, while commit stores it
		// synchronously.
		isUnLock[group_ID] = isUnLock_Inside;
		
		SharedPreferences.Editor prefsPrivateEditor = Func.getPrefer(stickerActivity).edit();
		prefsPrivateEditor.putBoolean("Lock_Components"+group_ID, isUnLock[group_ID]);
		prefsPrivateEditor.commit();
	}
	
	@Override
	public boolean readLock(int group_ID) {
		// Returns false when nothing has been saved for the group.
		SharedPreferences prefs = Func.getPrefer(stickerActivity);	
		return  prefs.getBoolean("Lock_Components"+group_ID, false);
	}
}
