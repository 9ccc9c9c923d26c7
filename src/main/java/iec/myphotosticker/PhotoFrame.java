/*
 * Keeps the frame strip of the sticker editor: a list of frame slots, each naming a frame set and
 * an index inside it, from which frame bitmaps are opened as raw resources and marked locked or
 * unlocked. SetWhichFrame sizes every per-slot array, and the slot order is later rewritten by the
 * frame list's use counts. Selecting a slot decodes its bitmap and stores it, together with its
 * set and index, in the shared editor.
 */
package iec.myphotosticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import iec.tools.Func;

import java.io.InputStream;

public class PhotoFrame extends FrameFather{
	Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG );
	
	/**
	 * Runs before any slot is loaded, since loadFrame and selectedBitmap index whichFrame and
	 * isUnLock. The slot count is the smaller of maxFrameNum and the total frame count; with sets
	 * of 24 and 19, the total is 43.
	 */
	@Override
	public void SetWhichFrame(){////设置whichframe数组值
		whatID=0;
		int max=0;
		for(int i=0;i<StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrameList.maxDokuyiNum.length;i++){////得到frame总数
			max+=StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrameList.maxDokuyiNum[i];
		}
		if(max>=maxFrameNum){
			realMaxFrameNum=maxFrameNum;
		}
		else{
			realMaxFrameNum=max;
		}
		// Two ints per slot: the set number at even positions and the frame index at odd ones.
		whichFrame=new int[realMaxFrameNum*2];
		frameScale=new float[realMaxFrameNum];
		frameScaleAni=new float[realMaxFrameNum];
		photoFrame=new Bitmap[realMaxFrameNum];
		// Default order fills slot i with set 0, frame i, so slot 2 is {0,2}.
		for(int i=0;i<whichFrame.length/2;i++){/////初始化为第一套的默认顺序
			whichFrame[i*2]=0;
			whichFrame[i*2+1]=i;
		}
		
		isUnLock=new boolean[realMaxFrameNum];
		for(int i=0;i<isUnLock.length;i++){
			isUnLock[i]=false;
		}
	}
	
	public void drawFrame(Canvas canvas){////frame list绘制
		super.drawFrame(canvas,0);
	}
	@Override
	public void logicFrame(){////frame list逻辑
		super.logicFrame();
	}
	@Override
	public void readObjUseTimes() {
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrameList.readUseTimes();
	}
	@Override
	public InputStream loadFrame(int index) {////加载bitmap资源
		// Adds the frame index to the set's first resource id, so each set's frames must have
		// consecutive raw resource ids.
		InputStream in=StickerActivity.stickerActivity.getResources().openRawResource(StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrameList.dokuyi_Bitmap_ID[whichFrame[index*2]]+whichFrame[index*2+1]);
		// A frame is locked only when its set is not unlocked and its index reaches the first
		// unLockNum entry; with 6 there, index 5 stays open and index 6 is locked.
		if(!StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrameList.isUnLock[whichFrame[index*2]] && whichFrame[index*2+1]>=StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrameList.unLockNum[0]){
			isUnLock[index]=false;////判断是否要锁定frame图案
		}
		else{
			isUnLock[index]=true;
		}
		return in;
	}
	@Override
	public void selectedBitmap(){///bitmap选中执行操作
		InputStream in=StickerActivity.stickerActivity.getResources().openRawResource(StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrameList.dokuyi_Bitmap_ID[whichFrame[frameID*2]]+whichFrame[frameID*2+1]);////打开选中帧的资源
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.frameID[0]=whichFrame[frameID*2];
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.frameID[1]=whichFrame[frameID*2+1];/////存储frameID
		selectBitmap=BitmapFactory.decodeStream(in);
		Func.close(in);
	}
	@Override
	public void selectFrame() {
		selectedBitmap();
		// The previous editor frame is recycled before it is replaced, so its pixels are freed.
		if(StickerActivity.stickerActivity.stickerCanvas.stickerEditor.LoveFrame!=null){
			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.LoveFrame.recycle();
			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.LoveFrame=null;
		}
		// Stores an immutable ARGB_8888 copy, so the decoded bitmap can be recycled right after.
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.LoveFrame=selectBitmap.copy(Bitmap.Config.ARGB_8888, false);
		selectBitmap.recycle();
		selectBitmap=null;
	}

	@Override
	public void gotoFrameList(){////弹入frame list的初始化，直接弹到子界面
		super.gotoFrameList();
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus=7;
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrameList.change_dokuyi_Status=3;
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrameList.loadDokuyi();
	}
}
