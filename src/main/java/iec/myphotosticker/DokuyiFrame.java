/*
 * Shows the dokuyi category as a row of slots, each a group and image index pair, opening each
 * slot's bitmap, setting its lock flag and decoding the chosen one. SetWhichFrame sizes and seeds
 * the slot arrays. DokuyiFrameList later overwrites the pairs by use count, and gotoFrameList
 * hands control to that list.
 */
package iec.myphotosticker;

import static iec.myphotosticker.StickerActivity.stickerActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import iec.tools.Func;

import java.io.InputStream;

public class DokuyiFrame extends FrameFather {

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	@Override
	public void SetWhichFrame() {
		whatID = 1;
		
		int thisCount=0;
		for(int i=0; i<stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.maxDokuyiNum.length; i++)
			thisCount += stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.maxDokuyiNum[i];

		// Three groups of 33, 40 and 19 images total 92, so the slot count is 92 or maxFrameNum,
		// whichever is smaller.
		if(thisCount >= maxFrameNum)
			realMaxFrameNum = maxFrameNum;
		else
			realMaxFrameNum = thisCount;
		
		//分配空間
		whichFrame = new int[realMaxFrameNum*2]; //realMaxFrameNum--->實際要繪製的圖層個數, 0--->哪一層dokuyi, 1--->dokuyi探幾張圖片; 要以2為單位呈現
		frameScale = new float[realMaxFrameNum]; //實際要繪製的圖層個數
		frameScaleAni = new float[realMaxFrameNum];
		photoFrame = new Bitmap[realMaxFrameNum]; //實際要繪製的圖層個數
		//init
		for(int i=0; i<whichFrame.length/2; i++)
		{
			// Each slot uses two entries, the group at the even position and the image index at
			// the odd one; at first, slot i is image i of group 0.
			whichFrame[i*2] = 0;
			whichFrame[i*2+1] = i;			
		}
		//各張圖層的解鎖狀態
		isUnLock = new boolean[realMaxFrameNum];
		for(int k=0; k<isUnLock.length; k++)
			isUnLock[k] = false;
	}
	
	public void drawFrame(Canvas canvas) {
		super.drawFrame(canvas, 1);
	}
	
	@Override
	public void logicFrame() {
		super.logicFrame();
	}
	
	@Override
	public void readObjUseTimes() {
		stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.readUseTimes();
	}
	
	@Override
	public InputStream loadFrame(int whichOne) {	
		// The resource id is the group's first id plus the index, so the group's images need
		// consecutive ids; closing the returned stream is left to the caller.
		InputStream is = stickerActivity.getResources().openRawResource(stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_Bitmap_ID[whichFrame[whichOne*2]]+whichFrame[whichOne*2+1]);
		// A slot is unlocked if its group flag is set or its index is below the free limit; with a
		// limit of 10, index 9 is free, while index 10 needs the group unlocked.
		if(stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.isUnLock[whichFrame[whichOne*2]] || whichFrame[whichOne*2+1] < stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.unLockNum[0])
			isUnLock[whichOne] = true;
		else
			isUnLock[whichOne] = false;
		
		return is;
	}

	@Override
	public void selectedBitmap() {
		// Decodes slot frameID with the same id arithmetic as loadFrame and closes the stream once
		// decoding ends.
		InputStream is = stickerActivity.getResources().openRawResource(stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_Bitmap_ID[whichFrame[frameID*2]]+whichFrame[frameID*2+1]);
		selectBitmap = BitmapFactory.decodeStream(is);
		Func.close(is);
	}
	
	@Override
	public void gotoFrameList() {		
		super.gotoFrameList();
		//直接將選單進入
		stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus = 3;
		// The banner state and the list state are both set to 3 before loadDokuyi loads the list's
		// images.
		stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.change_dokuyi_Status = 3;
		stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.loadDokuyi();
	}
}
