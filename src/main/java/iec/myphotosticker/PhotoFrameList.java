/*
 * Holds the frame sets, their resource ids, unlock flags and per-frame use counts, all kept in
 * shared preferences. Each pick raises a use count, sorts every frame by count in descending order
 * and writes the leading entries into the strip's slot order. readUseTimes rebuilds the same order
 * from stored counts. saveUseTimes and readUseTimes must share their key format.
 */
package iec.myphotosticker;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.zenvavik.bbbphotosticker.R;

import iec.tools.Func;

import java.io.InputStream;

public class PhotoFrameList extends FrameListFather{
	
	@Override
	public void InitializeVariables(){
		// Narrow screens get only the square set; others get two sets of 24 and 19 frames.
		if(StickerActivity.WIDTH<480){
			maxDokuyiNum=new int[]{19};////每个独一套的数量
			dokuyi_Bitmap_ID=new int[]{R.drawable.frames_squar_001};/////存放bitmap的id
			banner_Bitmap_ID=new int[]{R.drawable.banner_frame_02};
			banner_Bitmap_Select_ID=new int[]{R.drawable.banner_frame_02_select};
			unLockNum=new int[]{5};/////锁定数量
		}
		else{
			//2大套frame，1大套的数量为24，2大套的数量为19
			maxDokuyiNum=new int[]{24,19};////每个独一套的数量
			dokuyi_Bitmap_ID=new int[]{R.drawable.frames001,R.drawable.frames_squar_001};/////存放bitmap的id
			banner_Bitmap_ID=new int[]{R.drawable.banner_frame_01,R.drawable.banner_frame_02};
			banner_Bitmap_Select_ID=new int[]{R.drawable.banner_frame_01_select,R.drawable.banner_frame_02_select};
			unLockNum=new int[]{6,5};/////锁定数量
		}
		
		// A set counts as locked until saveLock has stored true for it, since readLock falls back
		// to false.
		isUnLock=new Boolean[maxDokuyiNum.length];/////是否已解锁
		for(int i=0;i<isUnLock.length;i++){
			isUnLock[i]=readLock(i);
		}
		whatID=0;////初始化
	}
	
	@Override
	public void drawDokuyi(Canvas canvas){////绘制frame图片
		super.drawDokuyi(canvas);
	}
	@Override
	public void dokuyiLogic(){////frame逻辑
		super.dokuyiLogic();
	}
	@Override
	public void aniLogic(int index) {
		// The index passed in is ignored, and 3 is always used.
		super.aniLogic(3);
	}
	@Override
	public void selectedBitmap() {
		useTimes[group_ID][dokuyi_ID]++;/////每点选一次，useTimes对应的成员加1
		// Flat position is set number times that set's row length plus frame index; set 1, frame 3
		// with a row of 19 gives 22.
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].Group_ID=group_ID;///////分别对应套，包
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].Index=dokuyi_ID;
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].UseTimes=useTimes[group_ID][dokuyi_ID];
		
		
		// Sorting a clone leaves SM in flat order for later updates by position.
		SearchMaximum [] SMTemp=BubbleSortArray_Big_Small(SM.clone());/////冒泡排序,结果降序

		
		// Only as many entries as the strip has slots are copied, so most-used frames fill it
		// first.
		for(int i=0;i<StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrame.whichFrame.length/2;i++){/////修改StickerEditor中的内容

			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrame.whichFrame[i*2]=SMTemp[i].Group_ID;
			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrame.whichFrame[i*2+1]=SMTemp[i].Index;
			
		}

		
		saveUseTimes();
		
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.frameID[0]=group_ID;
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.frameID[1]=dokuyi_ID;/////存储frameID
		// The same base-id-plus-index rule as the strip picks the resource.
		InputStream in=StickerActivity.stickerActivity.getResources().openRawResource(dokuyi_Bitmap_ID[group_ID]+dokuyi_ID);
		selectBitmap=BitmapFactory.decodeStream(in);
		Func.close(in);

	}
	@Override
	public void saveUseTimes() {/////存储使用频数
		SharedPreferences.Editor editor=Func.getPrefer(StickerActivity.stickerActivity).edit();
		for(int i=0;i<useTimes.length;i++){
			for(int j=0;j<useTimes[i].length;j++){
				// Keys use the same flat position as SM, and commit writes synchronously.
				editor.putInt("useTImes_Frame"+(useTimes[i].length*i+j), useTimes[i][j]);
            }
         }
		editor.commit();
	}
	@Override
	public void readUseTimes() {/////读取使用频数
		for(int i=0;i<useTimes.length;i++){
			for(int j=0;j<useTimes[i].length;j++){
				// A frame with no stored count reads as 0.
				useTimes[i][j]=Func.getPrefer(StickerActivity.stickerActivity).getInt("useTImes_Frame"+(useTimes[i].length*i+j), 0);
				SM[useTimes[i].length*i+j].Group_ID=i;
				SM[useTimes[i].length*i+j].Index=j;
				SM[useTimes[i].length*i+j].UseTimes=useTimes[i][j];
            }
         }
		
		SearchMaximum [] SMTemp=BubbleSortArray_Big_Small(SM.clone());/////冒泡排序
		
		for(int i=0;i<StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrame.whichFrame.length/2;i++){/////修改StickerEditor中的内容

			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrame.whichFrame[i*2]=SMTemp[i].Group_ID;
			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrame.whichFrame[i*2+1]=SMTemp[i].Index;
		}
	}
	@Override
	public void selectDokuyi() {
		selectedBitmap();
		// Keeps a bitmap built from the decoded one, then drops the reference to the decoded one.
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.LoveFrame=Bitmap.createBitmap(selectBitmap);
		selectBitmap=null;
	}
	@Override
	public void saveLock(int id, boolean bool) {
		isUnLock[id]=bool;
		
	 	SharedPreferences.Editor editor=Func.getPrefer(StickerActivity.stickerActivity ).edit();
		editor.putBoolean("Lock_Frame"+id, isUnLock[id]);
		editor.commit();
	}
	@Override
	public boolean readLock(int id) {
		// The key is "Lock_Frame" followed by the set number, matching saveLock.
		boolean readLock=Func.getPrefer(StickerActivity.stickerActivity ).getBoolean("Lock_Frame"+id, false);
		return readLock;
	}
}
