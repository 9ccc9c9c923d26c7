/*
 * Shows the components category as a row of slots, each a group and image index pair, opening each
 * slot's bitmap and setting its lock flag. SetWhichFrame must size the slot arrays before
 * loadFrame indexes them. ComponentsFrameList fills the pairs from its sorted use counts, and
 * gotoFrameList switches to that list.
 */
package iec.myphotosticker;

import static iec.myphotosticker.StickerActivity.stickerActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.InputStream;

public class ComponentsFrame extends FrameFather {

	@Override
	public void SetWhichFrame() {
		whatID = 2;
		
		int thisCount=0;
		for(int i=0; i<stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.maxDokuyiNum.length; i++)
			thisCount += stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.maxDokuyiNum[i];

		// Three groups of 18, 9 and 11 images give 38, which is used as the slot count unless
		// maxFrameNum is smaller.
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
			whichFrame[i*2] = 0;
			whichFrame[i*2+1] = i;			
		}
		//各張圖層的解鎖狀態
		isUnLock = new boolean[realMaxFrameNum];
		for(int k=0; k<isUnLock.length; k++)
			isUnLock[k] = false;
	}

	public void drawFrame(Canvas canvas) {
		super.drawFrame(canvas, 2);
	}

	@Override
	public void logicFrame() {
		super.logicFrame();
	}

	@Override
	public void readObjUseTimes() {
		stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.readUseTimes();
	}
	
	@Override
	public InputStream loadFrame(int whichOne) {	
		// Opens the group's first resource id plus the image index, relying on consecutive ids per
		// group; the returned stream is left open for the caller.
		InputStream is = stickerActivity.getResources().openRawResource(stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.dokuyi_Bitmap_ID[whichFrame[whichOne*2]]+whichFrame[whichOne*2+1]);
		// The slot is unlocked when its group's stored flag is set or its index is under the free
		// limit, for example index 1 under a limit of 2.
		if(stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.isUnLock[whichFrame[whichOne*2]] || whichFrame[whichOne*2+1] < stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.unLockNum[0])
			isUnLock[whichOne] = true;
		else
			isUnLock[whichOne] = false;
		
		return is;
	}
	
	@Override
	public void gotoFrameList() {		
		super.gotoFrameList();
		// Sets the editor banner state to 4 and the list state to 3 before loadDokuyi loads the
		// list's images.
		stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus = 4;
		stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.change_dokuyi_Status = 3;
		stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.loadDokuyi();
	}
}
