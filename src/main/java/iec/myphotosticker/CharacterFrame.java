/*
 * Shows the character category as a row of slots, each naming a group and an image within it,
 * opening each slot's bitmap and setting its lock flag. SetWhichFrame sizes and seeds the slot
 * arrays and must run before loadFrame or selectedBitmap index whichFrame. CharacterFrameList
 * later overwrites the slot pairs by use count, and gotoFrameList hands control to that list.
 */
package iec.myphotosticker;

import static iec.myphotosticker.StickerActivity.stickerActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import iec.tools.Func;

import java.io.InputStream;

public class CharacterFrame extends FrameFather {

	@Override
	public void SetWhichFrame() {
		whatID = 3;
		
		int thisCount=0;
		for(int i=0; i<stickerActivity.stickerCanvas.stickerEditor.characterFrameList.maxDokuyiNum.length; i++)
			thisCount += stickerActivity.stickerCanvas.stickerEditor.characterFrameList.maxDokuyiNum[i];

		// The slot count is the total image count over all groups, capped at maxFrameNum; the
		// groups here hold 26 and 2 images, so realMaxFrameNum is 28 unless maxFrameNum is
		// smaller.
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
			// Until use counts are read, slot i points at image i of group 0.
			whichFrame[i*2] = 0;
			whichFrame[i*2+1] = i;			
		}
		//各張圖層的解鎖狀態
		isUnLock = new boolean[realMaxFrameNum];
		for(int k=0; k<isUnLock.length; k++)
			isUnLock[k] = false;
	}
	
	public void drawFrame(Canvas canvas) {
		super.drawFrame(canvas, 3);
	}

	@Override
	public void logicFrame() {
		super.logicFrame();
	}
	
	@Override
	public void readObjUseTimes() {
		stickerActivity.stickerCanvas.stickerEditor.characterFrameList.readUseTimes();
	}
	
	@Override
	public InputStream loadFrame(int whichOne) {	
		// The resource id is the group's first image id plus the index, so each group's images
		// need consecutive ids; the stream is returned open for the caller to close.
		InputStream is = stickerActivity.getResources().openRawResource(stickerActivity.stickerCanvas.stickerEditor.characterFrameList.dokuyi_Bitmap_ID[whichFrame[whichOne*2]]+whichFrame[whichOne*2+1]);
		// A slot counts as unlocked when its whole group has a stored unlock flag, or when its
		// index falls under the free limit.
		if(stickerActivity.stickerCanvas.stickerEditor.characterFrameList.isUnLock[whichFrame[whichOne*2]] || whichFrame[whichOne*2+1] < stickerActivity.stickerCanvas.stickerEditor.characterFrameList.unLockNum[0])
			isUnLock[whichOne] = true;
		else
			isUnLock[whichOne] = false;
		
		return is;
	}
	
	@Override
	public void selectedBitmap() {
		// Resolves slot frameID with the same id arithmetic as loadFrame, decodes it and closes
		// the stream.
		InputStream is = stickerActivity.getResources().openRawResource(stickerActivity.stickerCanvas.stickerEditor.characterFrameList.dokuyi_Bitmap_ID[whichFrame[frameID*2]]+whichFrame[frameID*2+1]);
		selectBitmap = BitmapFactory.decodeStream(is);
		Func.close(is);
	}

	@Override
	public void gotoFrameList() {		
		super.gotoFrameList();
		// Sets the editor banner state to 8 and the list state to 3 before loadDokuyi loads the
		// list's images.
		stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus = 8;
		stickerActivity.stickerCanvas.stickerEditor.characterFrameList.change_dokuyi_Status = 3;
		stickerActivity.stickerCanvas.stickerEditor.characterFrameList.loadDokuyi();
	}
}
