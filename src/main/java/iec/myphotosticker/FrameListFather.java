/*
 * Runs a pop-up sticker picker: a dimmed overlay, a top bar of group tabs that slides in and out,
 * a scrollable grid of thumbnails for the chosen group with lock badges, and a close button. Each
 * frame, dokuyiLogic moves the shared slide, fade and banner offsets, and drawDokuyi paints from
 * those same fields, advancing the tab-change shrink/grow through changeOtherDokuyi. Touch
 * handlers set the offsets, the cell and tab IDs and the animation codes. A tab change ends in
 * loadDokuyi, which decodes that group's thumbnails on a background thread into an array guarded
 * by the instance lock. Picking an unlocked cell counts the use, saves the counts to preferences,
 * ranks them into the editor's list and adds the full bitmap to the editor; closing hands control
 * back to the editor through aniLogic.
 */
package iec.myphotosticker;

import static iec.myphotosticker.StickerActivity.HEIGHT;
import static iec.myphotosticker.StickerActivity.WIDTH;
import static iec.myphotosticker.StickerActivity.WIDTHR;
import static iec.myphotosticker.StickerActivity.densityDpi;
import static iec.myphotosticker.StickerActivity.stickerActivity;
import static iec.tools.Func.DeBugSword;

import android.content.SharedPreferences.Editor;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.zenvavik.bbbphotosticker.R;

import iec.tools.Func;
import iec.tools.LoadingThread;

import java.io.IOException;
import java.io.InputStream;

public class FrameListFather {
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Shared chrome bitmaps loaded in loadRes and recycled in backToCover; up_down_bar's size
	 * drives most layout math.
	 */
	Bitmap up_down_bar, dottedLine, arrow, lock;
	/**
	 * Per-group tab images, indexed by group like maxDokuyiNum.
	 */
	Bitmap[] bannerDokuyiImg;
	Bitmap[] bannerDokuyiSelectImg;
	float[] banner_dokuyi_Scale;
	
	/**
	 * Thumbnails of the current group; replaced as a whole by loadDokuyi and nulled by
	 * delDokuyiImg, and the background loader stops once this reference changes.
	 */
	Bitmap[] dokuyiImg;
	Bitmap selectBitmap;
	float[] dokuyi_Scale;
	/**
	 * Item count per group; its length is the group count, so it must be filled before loadRes,
	 * which sizes every banner array from it.
	 */
	int[] maxDokuyiNum = new int[0];
	int[] dokuyi_Bitmap_ID = new int[0];
	int[] banner_Bitmap_ID = new int[0];
	int[] banner_Bitmap_Select_ID = new int[0];
	/**
	 * Per group: if true every item is usable, otherwise only indexes below unLockNum[group].
	 */
	Boolean[] isUnLock = new Boolean[0]; // 是否已解锁
	int[] unLockNum = new int[0]; // 解锁Index
	/**
	 * group_ID is the group whose thumbnails are loaded; banner_dokuyi_ID is the tab chosen last,
	 * and loadDokuyi copies it into group_ID.
	 */
	int group_ID = 1, banner_dokuyi_ID = 0;
	boolean isShowBannerImg = false;
	float banner_Img_off_Y = 0,banner_Img_Alpha=0;
	boolean isDragBanner = false;
	/**
	 * Per-cell pop scale for tab changes, 0 to 1; change_dokuyi_Status is 1 while shrinking, 2
	 * while growing, 3 to zero everything and then grow.
	 */
	float[] change_dokuyi_Scale = new float[0];
	int change_dokuyi_Status = 0;
	float change_dokuyi_Speed = 0, change_dokuyi_Acceleration = 0.08f;
	/**
	 * maxRowNum is the number of cells per row and maxColNum the number of visible rows;
	 * drawDokuyi recomputes maxColNum every frame.
	 */
	int banner_size = 1, maxRowNum = 4, maxColNum = 5;//一屏的行列数

	int dokuyi_W = 0,dokuyi_H=0;
	/**
	 * dokuyi_off_y is the grid's vertical scroll in pixels, kept between 0 and the extra rows'
	 * height by pointerDragged.
	 */
	float dokuyi_X = 0, dokuyi_Y = 0, dokuyi_off_y = 0;
	/**
	 * dokuyi_ID is the cell under the finger, or -1; dokuyi_ID_Touch keeps the highlight until
	 * drawDokuyi sees dokuyi_ID go back to -1.
	 */
	int dokuyi_ID = -1,dokuyi_ID_Touch = -1;
	/**
	 * banner_off_y runs from the bar height (hidden above the screen) down to 0 (shown); backAlpha
	 * runs 0 to 1 with it; banner_off_x is the tab strip's horizontal scroll.
	 */
	float list_off_y = 0, banner_off_y = 0, banner_off_x = 0, banner_last_off_x = 0, backAlpha = 0;
	/**
	 * 1 means opening, 2 to 6 closing (each value picks an editor mode in aniLogic), and 11 means
	 * idle.
	 */
	int aniStatus = 0;
	int banner_W = 0, banner_H = 0;
	/**
	 * Snap direction after a banner drag: 1 snaps forward a tab, 2 snaps back, and 11 means the
	 * snap is done.
	 */
	int comeTo = 0;
	int circleWidth = 24;
	/**
	 * Passed through to chargeMoney2 and to the editor's addObj alongside the group and index.
	 */
	int whatID = 0;
	Handler handler = new Handler();

	public FrameListFather() {
		InitializeVariables();

		loadRes();
		
		// The clone keeps maxDokuyiNum in its order; element 0 of the sorted copy becomes the
		// column count of every useTimes row and the stride of the flat SM index, group * stride +
		// index.
		int useTimesLength=Func.BubbleSortArray_Big_Small(maxDokuyiNum.clone(), maxDokuyiNum.length)[0];
		DeBugSword("aa--->"+useTimesLength);
		useTimes=new int[maxDokuyiNum.length][useTimesLength];
		for (int i = 0; i < useTimes.length; i++) {
			for (int j = 0; j < useTimes[i].length; j++) {
				useTimes[i][j]=0;
			}
		}
		
		// One usage record per (group, index) slot, so SM can be filled and read at the same flat
		// index that saveUseTimes uses as its preference key.
		SM=new SearchMaximum[maxDokuyiNum.length*useTimesLength];
		for (int i = 0; i < SM.length; i++) {
			SM[i]=new SearchMaximum();
		}
	}

	public void InitializeVariables() {

	}

	/**
	 * Draw order matters: first the overlay and bar, then the clipped grid and thumbnails, then
	 * the tabs and arrows over the bar, and the close button last.
	 */
	public void drawDokuyi(Canvas canvas) {
		int i = 0;
		paint.setAntiAlias(true);
		paint.setColor(Color.TRANSPARENT);
		// TRANSPARENT has black RGB, so setting the alpha gives a black dim of up to 178.5/255,
		// that is 70 percent, when backAlpha is 1.
		paint.setAlpha((int) (178.5 * backAlpha));
		paint.setStyle(Style.FILL);
		canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);

		paint.setAlpha(255);
		paint.setColor(Color.BLACK);

		float bitmapX = (WIDTH - up_down_bar.getWidth()) / 2.0f, bitmapY = 0;

		bitmapX = (WIDTH - up_down_bar.getWidth()) / 2.0f;
		bitmapY = (-banner_off_y);
		canvas.save();
		// The bar is mirrored vertically about its own centre and drawn at -banner_off_y, so it
		// slides down from above the screen as banner_off_y falls to 0.
		canvas.scale(1.0f, -1.0f, bitmapX + up_down_bar.getWidth() / 2.0f,
				bitmapY + up_down_bar.getHeight() / 2.0f);
		canvas.drawBitmap(up_down_bar, bitmapX, bitmapY, paint);
		canvas.restore();

		for (i = 0; i < maxDokuyiNum.length - 1; i++) {
		}
		// Rows that fit between the two bar heights; for example HEIGHT 1280, bar 100 and cell 170
		// give (1280 - 200) / 170 = 6 rows, and the next line centres them, giving dokuyi_Y =
		// (1080 - 1020) / 2 + 100 = 130.
		maxColNum = (int) ((HEIGHT - up_down_bar.getHeight() * 2) / dokuyi_H);
		dokuyi_X = (WIDTH - maxRowNum * dokuyi_W) / 2.0f;
		dokuyi_Y = (HEIGHT - up_down_bar.getHeight() * 2 - dokuyi_H
				* maxColNum)
				/ 2.0f
				+ up_down_bar.getHeight();

		paint.setAlpha((int) (backAlpha * 255));
		canvas.save();
		// Total rows, rounded up: 10 items with 4 per row give 3; this sets how far the dashed
		// grid lines reach.
		int num = maxDokuyiNum[group_ID] / maxRowNum;
		if (maxDokuyiNum[group_ID] % maxRowNum != 0) {
			num = maxDokuyiNum[group_ID] / maxRowNum + 1;
		}
		// The clip, with a 2 px margin, keeps scrolled thumbnails and grid lines inside the
		// visible rows; the matching restore comes after the grid is drawn.
		canvas.clipRect(dokuyi_X - 2, dokuyi_Y - 2, dokuyi_X + dokuyi_W
				* maxRowNum + 2, dokuyi_Y + dokuyi_H * maxColNum + 2);

		if(dokuyi_ID_Touch!=-1){
			float x = dokuyi_X + (dokuyi_ID_Touch % maxRowNum) * dokuyi_W;
			float y = dokuyi_Y + (dokuyi_ID_Touch / maxRowNum) * dokuyi_H
					- dokuyi_off_y;
		
			float w = dokuyi_W;
			float h = dokuyi_H;
			paint.setColor(Color.rgb(255, 180, 180));
			paint.setAlpha(180);
			canvas.drawRect(x, y, x + w, y + h, paint);
			paint.setAlpha(255);
		}
		
		// The highlight is drawn for this frame and then cleared, once a drag or release has reset
		// dokuyi_ID.
		if(dokuyi_ID==-1){
			dokuyi_ID_Touch=-1;
		}

		// While the picker closes, thumbnails are freed on every frame, so the list is already
		// empty when aniLogic switches the editor's mode.
		if (aniStatus == 2||aniStatus == 3||aniStatus == 4||aniStatus == 5||aniStatus == 6) {
			delDokuyiImg();
		}

		if (dokuyiImg != null ) {

			changeOtherDokuyi();
			for (i = 0; i < dokuyiImg.length; i++) {
				
				if (dokuyiImg[i] != null) {
					// Centres the scaled image in its cell: its column gives the x offset and its
					// row, minus the scroll, gives the y offset.
					float x = dokuyi_X + (dokuyi_W - dokuyiImg[i].getWidth()
							* dokuyi_Scale[i])
							/ 2.0f + (i % maxRowNum) * dokuyi_W;
					float y = dokuyi_Y + (dokuyi_H - dokuyiImg[i].getHeight()
							* dokuyi_Scale[i])
							/ 2.0f
							- dokuyi_off_y + (i / maxRowNum) * dokuyi_H;

					// Draws only rows from one cell above the clip down to its bottom edge, which
					// skips decoding-free off-screen work for long lists.
					if (y > dokuyi_Y - 2 - dokuyi_H && y < dokuyi_Y + dokuyi_H*maxColNum + 2) {

						if (change_dokuyi_Scale[i] != 1.0f) {
							canvas.save();
							// The outer scale pivots on the scaled image's centre, so tab-change
							// pops shrink and grow in place; the lock badge is drawn inside it
							// too.
							canvas.scale(
									change_dokuyi_Scale[i],
									change_dokuyi_Scale[i],
									x + dokuyiImg[i].getWidth()
											* dokuyi_Scale[i] / 2,
									y + dokuyiImg[i].getHeight()
											* dokuyi_Scale[i] / 2);
						}

						if (dokuyi_Scale[i] != 1.0f) {
							canvas.save();
							// Scaling about the top-left (x, y) keeps the drawn image's corner at
							// the same point that the centring math above assumed.
							canvas.scale(dokuyi_Scale[i], dokuyi_Scale[i], x,
									y);
						}
						
						canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
								Paint.ANTI_ALIAS_FLAG
										| Paint.FILTER_BITMAP_FLAG));
						
						
						canvas.drawBitmap(dokuyiImg[i], x, y, paint);
					
						if (dokuyi_Scale[i] != 1.0f) {
							canvas.restore();
						}

						//判断解锁
						if (isUnLock[group_ID] || i < unLockNum[group_ID]) {
						} else {
							// Lock badge in the cell's bottom-right corner, drawn after the inner
							// restore, so it keeps its own size whatever the thumbnail's scale.
							canvas.drawBitmap(lock, dokuyi_X + dokuyi_W
									- lock.getWidth() + (i % maxRowNum)
									* dokuyi_W, dokuyi_Y + dokuyi_H
									- lock.getHeight() + (i / maxRowNum)
									* dokuyi_H - dokuyi_off_y, paint);
						}
						
						if (change_dokuyi_Scale[i] != 1.0f) {
							canvas.restore();
						}
						
					}
				}
			}
		}

		float x = (WIDTH - maxRowNum * dokuyi_W) / 2.0f, y = dokuyi_Y
				- dokuyi_off_y;
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setAlpha((int) (0.6f * 255));
		
		 // Dashes of 10 px on and 4 px off at 60 percent white; the effect stays on the paint
		 // until the close button clears it.
		 float[] intervals = new float[] { 10, 4, 10, 4 };
	        PathEffect effects = new DashPathEffect(intervals, 1);
	        paint.setPathEffect(effects);
	        
	        
		for (i = 0; i < maxRowNum + 1; i++) {
			canvas.drawLine(x + dokuyi_W * i, y, x + dokuyi_W * i, y + dokuyi_H
					* num, paint);
		}
		for (i = 0; i < num + 1; i++) {
			canvas.drawLine(x, y + dokuyi_H * i, x + dokuyi_W * maxRowNum, y
					+ dokuyi_H * i, paint);
		}
 
		paint.setAlpha(255);
		canvas.restore();
		paint.setAlpha(255);

		for (i = 0; i < bannerDokuyiImg.length; i++) {
			float w = bannerDokuyiImg[i].getWidth();
			float h = bannerDokuyiImg[i].getHeight();
			// Each tab fills a banner_W slot shifted by the strip scroll; it is nudged down by h /
			// 8 and moves with the bar's slide.
			x = (banner_W - w) / 2.0f + banner_W * i - banner_off_x;
			y = -banner_off_y + (banner_H - h) / 2.0f + h / 8f;
			canvas.save();
			canvas.scale(banner_dokuyi_Scale[i], banner_dokuyi_Scale[i],
					x + w / 2, y + h / 2);
			
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG
							| Paint.FILTER_BITMAP_FLAG));
			if (i == banner_dokuyi_ID) {
				canvas.drawBitmap(bannerDokuyiSelectImg[i], x, y, paint);
			} else {
				canvas.drawBitmap(bannerDokuyiImg[i], x, y, paint);
			}
			canvas.restore();
		}

		// Arrows appear only when the groups outnumber the four visible slots; the left one shows
		// once scrolled right of 0, and the right one (mirrored) shows until the offset reaches
		// banner_size * banner_W.
		if (maxDokuyiNum.length > 4) {
			float w = arrow.getWidth();
			float h = arrow.getHeight();
		
			x = 0;
			y = (banner_H - arrow.getHeight()) / 2;
			if (banner_off_x > 0) {
				canvas.drawBitmap(arrow, x, y, paint);
			}

			if (banner_off_x < banner_size * banner_W) {
				x = WIDTH - w;
				canvas.save();
				canvas.scale(-1.0f, 1.0f, x + w / 2.0f, y + h / 2.0f);
				canvas.drawBitmap(arrow, x, y, paint);
				canvas.restore();
			}
		}
		
		// close button
		x = WIDTH - circleWidth-5;
		y = HEIGHT - up_down_bar.getHeight() - circleWidth * 2;
		paint.setStyle(Style.STROKE);
		paint.setPathEffect(null);
		paint.setStrokeWidth(5);
		paint.setColor(Color.rgb(0x33, 0x33, 0x33));
		paint.setAlpha(125);
		canvas.drawCircle(x, y, circleWidth, paint);
		
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setAlpha(255);
		canvas.drawCircle(x, y, circleWidth, paint);
		
		paint.setColor(Color.rgb(0x3F, 0xA0, 0xE3));
		paint.setStrokeWidth(8);
		canvas.save();
		// Rotating by 45 degrees turns the plus sign into an X; each arm reaches circleWidth * 3 /
		// 4 from the centre, 18 px for the default 24.
		canvas.rotate(45, x, y);
		canvas.drawLine(x - circleWidth / 2 - circleWidth / 4, y, x + circleWidth
				/ 2 + circleWidth / 4, y, paint);
		canvas.drawLine(x, y - circleWidth / 2 - circleWidth / 4, x, y
				+ circleWidth / 2 + circleWidth / 4, paint);
		canvas.restore();
	}

	public void setAniStatus(int status) {
		this.aniStatus = status;
	}

	/**
	 * Steps all animations by one frame. Opening and closing take 2 * maxColNum frames, because
	 * list_off_y moves half a cell per frame over maxColNum cells, and the bar and fade steps are
	 * divided by that same count so all three finish together; with 6 rows that is 12 frames and
	 * an alpha step of 1/12.
	 */
	public void dokuyiLogic() {
		if (aniStatus == 1) {
			list_off_y -= dokuyi_H / 2.0f;
			if (list_off_y <= 0) {
				list_off_y = 0;
				aniStatus = 11;
			}

			banner_off_y -= up_down_bar.getHeight()
					/ (dokuyi_H * maxColNum / (dokuyi_H / 2.0f));
			if (banner_off_y <= 0) {
				banner_off_y = 0;
			}
			backAlpha += 1f / (dokuyi_H * maxColNum / (dokuyi_H / 2.0f));
			if (backAlpha >= 1) {
				backAlpha = 1;
			}

		} else if (aniStatus == 2||aniStatus == 3||aniStatus == 4||aniStatus == 5||aniStatus == 6) {
			list_off_y += dokuyi_H / 2.0f;
			if (list_off_y >= dokuyi_H * maxColNum) {
				list_off_y = dokuyi_H * maxColNum;
				// aniLogic reads the field aniStatus to choose its branch and gets the same value
				// as id, so it must run before the status becomes 11.
				aniLogic(aniStatus);
				aniStatus = 11;
			}

			banner_off_y += up_down_bar.getHeight()
					/ (dokuyi_H * maxColNum / (dokuyi_H / 2.0f));
			if (banner_off_y >= up_down_bar.getHeight()) {
				banner_off_y = up_down_bar.getHeight();
			}
			backAlpha -= 1f / (dokuyi_H * maxColNum / (dokuyi_H / 2.0f));
			if (backAlpha <= 0) {
				backAlpha = 0;
			}

		}

		if (isShowBannerImg) {

			// Slides in within five frames and fades up by 0.04 per frame, capped at 0.4, which
			// takes 10 frames.
			banner_Img_off_Y -= banner_H / 5.0f;
			if (banner_Img_off_Y <= 0) {
				banner_Img_off_Y = 0;
			}
			banner_Img_Alpha += 0.04f;
			if (banner_Img_Alpha >= 0.4f) {
				banner_Img_Alpha = 0.4f;
			}
		} else {

			banner_Img_off_Y += banner_H / 5.0f;
			// Rest offset is ((tabs - 3) % 3 + 1) bar heights: 5 tabs give 3 bar heights, while 2
			// tabs give -1 % 3 = -1 in Java and so 0.
			if (banner_Img_off_Y >= (bannerDokuyiImg.length - 3) % 3
					* up_down_bar.getHeight() + up_down_bar.getHeight()) {
				banner_Img_off_Y = (bannerDokuyiImg.length - 3) % 3
						* up_down_bar.getHeight() + up_down_bar.getHeight();
			}
			banner_Img_Alpha -= 0.04f;
			if (banner_Img_Alpha <= 0) {
				banner_Img_Alpha = 0;
			}
		}
		if (comeTo == 1) {
			// Moves a tenth of a tab per frame (integer division, so a banner_W under 10 gives a
			// step of 0) until the next tab edge past the release point: with banner_W 200 and a
			// release at 250, it stops at 400, or earlier at the strip's end.
			banner_off_x += banner_W / 10;
			if (banner_off_x >= banner_size * banner_W) {
				banner_off_x = banner_size * banner_W;
				comeTo = 11;
			}
			if (comeTo == 1
					&& banner_off_x >= banner_W + (int) (banner_last_off_x / banner_W)
					* banner_W) {
				banner_off_x = banner_W + (int) (banner_last_off_x / banner_W)
						* banner_W;
				comeTo = 11;
			}

		} else if (comeTo == 2) {
			// Moves back to the tab edge at or below the release point: a release at 250 with
			// banner_W 200 stops at 200, and never goes below 0.
			banner_off_x -= banner_W / 10;
			if (banner_off_x <= 0) {
				banner_off_x = 0;
				comeTo = 11;
			}

			if (comeTo == 2
					&& banner_off_x <= (int) (banner_last_off_x / banner_W)
					* banner_W) {
				banner_off_x = (int) (banner_last_off_x / banner_W)
						* banner_W;
				comeTo = 11;
			}
		}
	}

	/**
	 * Finishes a close by setting the editor's state: 2 restores its previous status, while 3 to 6
	 * enter the frame, dokuyi, components or character mode and forward id to that list's
	 * changeToFrameMode.
	 */
	public void aniLogic(int id) {
		if (aniStatus == 2) {
			stickerActivity.stickerCanvas.stickerEditor.status=stickerActivity.stickerCanvas.stickerEditor.LastStatus;
			stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus=5;
			stickerActivity.stickerCanvas.stickerEditor.status=stickerActivity.stickerCanvas.stickerEditor.LastStatus;
		}else if (aniStatus == 3) {
			stickerActivity.stickerCanvas.stickerEditor.status = stickerActivity.stickerCanvas.stickerEditor.AddFrame;
			stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus=1;
			stickerActivity.stickerCanvas.stickerEditor.photoFrame.changeToFrameMode(id);
			stickerActivity.stickerCanvas.stickerEditor.status = stickerActivity.stickerCanvas.stickerEditor.AddFrame;
		} else if (aniStatus == 4) {
			stickerActivity.stickerCanvas.stickerEditor.status=stickerActivity.stickerCanvas.stickerEditor.AddDokuyi;
			stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus=1;
			stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.changeToFrameMode(id);
		} else if (aniStatus == 5) {
			stickerActivity.stickerCanvas.stickerEditor.status=stickerActivity.stickerCanvas.stickerEditor.AddComponents;
			stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus=1;
			stickerActivity.stickerCanvas.stickerEditor.componentsFrame.changeToFrameMode(id);
		}else if (aniStatus == 6) {
			stickerActivity.stickerCanvas.stickerEditor.status=stickerActivity.stickerCanvas.stickerEditor.AddCharacter;
			stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus=1;
			stickerActivity.stickerCanvas.stickerEditor.characterFrame.changeToFrameMode(id);
		}
	}

	/**
	 * Called from drawDokuyi, so each pop step is one frame: from 1, steps of 0.25876 reach 0 in 4
	 * frames.
	 */
	public void changeOtherDokuyi() {
		int i = 0;
		if (change_dokuyi_Status == 1) {
			for (i = 0; i < dokuyiImg.length; i++) {
				if (dokuyiImg[i] != null) {

					change_dokuyi_Scale[i] -= 0.25876f;
					if (change_dokuyi_Scale[i] <= 0) {
						change_dokuyi_Scale[i] = 0;
					} 
				}
			}
			// Waits for the last cell only; a null last slot keeps its array default of 0 and
			// passes at once. Loading the new group here means its thumbnails start at scale 0 and
			// grow in status 2.
			if(change_dokuyi_Scale[dokuyiImg.length-1]<=0){
				// 置0
				loadDokuyi();
				dokuyi_off_y = 0;
				change_dokuyi_Speed = 0;
				change_dokuyi_Status = 2;

			}
		} else if (change_dokuyi_Status == 2) {
			
			
		
			// Status 2 stays active, so thumbnails that the loader adds later, each with a scale
			// of 0, still grow to full size.
			for (i = 0; i < dokuyiImg.length; i++) {
				if (dokuyiImg[i] != null) {
					change_dokuyi_Scale[i] += 0.25876f;
					if (change_dokuyi_Scale[i] >= 1) {
						change_dokuyi_Scale[i] = 1;
					} 
				}
			}
			
		}else if (change_dokuyi_Status == 3) {
			for (i = 0; i < dokuyiImg.length; i++) {
				if (dokuyiImg[i] != null) {
					change_dokuyi_Scale[i] = 0;
				}
				change_dokuyi_Status = 2;
			}
			
		}

	}

	/**
	 * Frees every bitmap this picker holds and drops SM; drawing, touch or selection after this
	 * would dereference the nulled fields.
	 */
	public void backToCover() {
		up_down_bar.recycle();
		up_down_bar=null;
		dottedLine.recycle();
		dottedLine=null;
		arrow.recycle();
		arrow=null;
		lock.recycle();
		lock=null;
		if (bannerDokuyiSelectImg != null) {
			for (int i = 0; i < bannerDokuyiSelectImg.length; i++) {
				if (bannerDokuyiSelectImg[i] != null) {
					bannerDokuyiSelectImg[i].recycle();
					bannerDokuyiSelectImg[i]=null;
				}
			}
			bannerDokuyiSelectImg=null;
		}
		
		if (bannerDokuyiImg != null) {
			for (int i = 0; i < bannerDokuyiImg.length; i++) {
				if (bannerDokuyiImg[i] != null) {
					bannerDokuyiImg[i].recycle();
					bannerDokuyiImg[i]=null;
				}
			}
			bannerDokuyiImg=null;
		}
		
		delDokuyiImg();
		SM = null;
	}

	/**
	 * Uses the same lock as the loader's decode block, so no thumbnail is recycled while one is
	 * being stored, and the nulled array makes that loader stop.
	 */
	public synchronized void delDokuyiImg() {
		if (dokuyiImg != null) {
			int i = 0;
			for (i = 0; i < dokuyiImg.length; i++) {
				if (dokuyiImg[i] != null) {
					dokuyiImg[i].recycle();
					dokuyiImg[i]=null;
				}
			}
			DeBugSword("It is Running Del~!");
			dokuyiImg = null;
		}
	}

	public void loadRes() {

		// Four tabs are visible at once, so banner_size counts the hidden ones and sets the
		// maximum strip scroll in tab widths.
		if ((maxDokuyiNum.length - 4) > 0) {
			banner_size = maxDokuyiNum.length - 4;
		} else {
			banner_size = 0;
		}

		up_down_bar = BitmapFactory.decodeResource(stickerActivity.getResources(),
				R.drawable.up_down_bar);
		dottedLine = BitmapFactory.decodeResource(stickerActivity.getResources(),
				R.drawable.dottedline);
		arrow = BitmapFactory.decodeResource(stickerActivity.getResources(),
				R.drawable.arrow);
		lock = BitmapFactory.decodeResource(stickerActivity.getResources(),
				R.drawable.lock);

		banner_off_y = up_down_bar.getHeight();
		if (maxDokuyiNum.length < 4) {
			banner_W = up_down_bar.getWidth() / maxDokuyiNum.length;
		} else {
			banner_W = up_down_bar.getWidth() / 4;
		}
		// The integer division comes first: a 130 px bar gives 100, and a 100 px bar gives 7 * 10
		// = 70.
		banner_H = up_down_bar.getHeight() / 13 * 10;

		bannerDokuyiImg = new Bitmap[maxDokuyiNum.length];
		bannerDokuyiSelectImg = new Bitmap[maxDokuyiNum.length];
		banner_dokuyi_Scale = new float[maxDokuyiNum.length];
	
		for (int i = 0; i < bannerDokuyiImg.length; i++) {
			bannerDokuyiImg[i] = BitmapFactory.decodeResource(stickerActivity
					.getResources(), banner_Bitmap_ID[i]);
			bannerDokuyiSelectImg[i] = BitmapFactory.decodeResource(stickerActivity
					.getResources(), banner_Bitmap_Select_ID[i]);
			
			if (bannerDokuyiImg[i].getWidth() <= banner_W
					&& bannerDokuyiImg[i].getHeight() <= banner_H) {
				banner_dokuyi_Scale[i] = 1.0f;
			} else {
				// Scales by the side that overflows by more pixels: a 300x120 image in a 200x100
				// slot overflows 100 against 20, so it scales by 200/300, which gives 200x80.
				if (bannerDokuyiImg[i].getWidth() - banner_W > bannerDokuyiImg[i]
						.getHeight()
						- banner_H) {
					banner_dokuyi_Scale[i] = (float) banner_W
							/ bannerDokuyiImg[i].getWidth();
				} else {
					banner_dokuyi_Scale[i] = (float) banner_H
							/ bannerDokuyiImg[i].getHeight();
				}
			}

		}

		banner_Img_off_Y = (bannerDokuyiImg.length - 3) % 3
				* up_down_bar.getHeight() + up_down_bar.getHeight();

		// Close button radius: 320 wide gives 16, 1080 gives 41, widths 480 to 1079 keep 24, and a
		// low-density 480 screen gives 13.
		if (WIDTHR < 480) {
			circleWidth = (int) (WIDTHR / 20);
		} else if (WIDTHR >= 1080) {
			circleWidth = (int) (WIDTHR / 26);
		}
		if (densityDpi == DisplayMetrics.DENSITY_LOW && WIDTHR == 480) {
			circleWidth = (int) (WIDTHR / 35);
		}
	}

	public void selectedBitmap() {

		// Requires dokuyi_ID to be a valid index in the loaded group; the SM entry at the same
		// flat index is updated to match.
		useTimes[group_ID][dokuyi_ID]++;
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].Group_ID=group_ID;
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].Index=dokuyi_ID;
		SM[group_ID*useTimes[group_ID].length+dokuyi_ID].UseTimes=useTimes[group_ID][dokuyi_ID];
		
		// Sorting a clone leaves SM in flat order for the next index lookup; the clone is shallow,
		// so the sorted entries are the same objects.
		SearchMaximum[] sorted=BubbleSortArray_Big_Small(SM.clone());
		
		// Writes the most-used items as (group, index) pairs; the number of pairs comes from
		// dokuyiFrame.whichFrame's length and they are written into componentsFrame.whichFrame.
		for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame.length/2; i++) {
			stickerActivity.stickerCanvas.stickerEditor.componentsFrame.whichFrame[i*2]=sorted[i].Group_ID;
			stickerActivity.stickerCanvas.stickerEditor.componentsFrame.whichFrame[i*2+1]=sorted[i].Index;
		}
		
		
		saveUseTimes();
		
		// A group's items need consecutive raw resource IDs, starting at dokuyi_Bitmap_ID[group].
		InputStream is = stickerActivity.getResources().openRawResource(
				dokuyi_Bitmap_ID[group_ID] + dokuyi_ID);
		selectBitmap = BitmapFactory.decodeStream(is);
		Func.close(is);
	}

	public void saveUseTimes(){
		Editor editor=Func.getPrefer(stickerActivity).edit();
		for (int i = 0; i < useTimes.length; i++) {
			for (int j = 0; j < useTimes[i].length; j++) {
				// One key per flat slot, group * row length + index, so the key layout changes if
				// the row length does.
				editor.putInt("useTImes_Components"+(useTimes[i].length*i+j), useTimes[i][j]);
				
			}
		}
		editor.commit();
	}
	
	public void readUseTimes(){
		for (int i = 0; i < useTimes.length; i++) {
			for (int j = 0; j < useTimes[i].length; j++) {
				// Keys never saved read as 0, and SM plus the editor's ranking are rebuilt the
				// same way as in selectedBitmap.
				useTimes[i][j]=Func.getPrefer(stickerActivity).getInt("useTImes_Components"+(useTimes[i].length*i+j), 0);
				
				SM[useTimes[i].length*i+j].Group_ID=i;
				SM[useTimes[i].length*i+j].Index=j;
				SM[useTimes[i].length*i+j].UseTimes=useTimes[i][j];
			}
		}
		
		SearchMaximum[] sorted=BubbleSortArray_Big_Small(SM.clone());
		
		for (int i = 0; i < stickerActivity.stickerCanvas.stickerEditor.dokuyiFrame.whichFrame.length/2; i++) {
			stickerActivity.stickerCanvas.stickerEditor.componentsFrame.whichFrame[i*2]=sorted[i].Group_ID;
			stickerActivity.stickerCanvas.stickerEditor.componentsFrame.whichFrame[i*2+1]=sorted[i].Index;
		}
	}
	
	public synchronized void loadDokuyi() {

		// The early return skips reloading a tab that is already loaded.
		if (group_ID == banner_dokuyi_ID && dokuyiImg != null)
			return;
			
		// Square cells a little narrower than the width split into rows: WIDTH 720 gives 180 -
		// 7.5, which is 172.
		dokuyi_W = (int) (WIDTH / maxRowNum-WIDTH/96.0f);
		dokuyi_H = (int) (WIDTH / maxRowNum-WIDTH/96.0f);
		list_off_y = dokuyi_H * maxColNum;
		group_ID = banner_dokuyi_ID;

		delDokuyiImg();

			dokuyiImg = new Bitmap[maxDokuyiNum[group_ID]];
			dokuyi_Scale = new float[maxDokuyiNum[group_ID]];
			change_dokuyi_Scale = new float[maxDokuyiNum[group_ID]];
			// Captures this array's identity so that the loader can tell when it has been replaced
			// or freed.
			final Bitmap[] images = dokuyiImg;
	
		LoadingThread loader = new LoadingThread(new Runnable() {

			public void run() {
				Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;

				byte[] BA = null;
				int length = 0;

				for (int i = 0; i < maxDokuyiNum[group_ID]; i++) {
					Options sizeOptions = new Options();
					sizeOptions.inJustDecodeBounds = true;
					try {
						InputStream is = stickerActivity.getResources()
								.openRawResource(
										dokuyi_Bitmap_ID[group_ID] + i);
						// Reads the whole resource into memory, using available() as its length,
						// so that the bounds pass and the real decode share one buffer.
						length = is.available();
						BA = new byte[length];
						is.read(BA);
						is.close();

						BitmapFactory.decodeByteArray(BA, 0, length, sizeOptions);

					} catch (NotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Subsamples so the longer side comes close to one cell: 600x400 with a 172 px
					// cell gives 600 / 172 + 1 = 4, so 150x100.
					if (sizeOptions.outWidth <= dokuyi_W && sizeOptions.outHeight <= dokuyi_H) {
						sizeOptions.inSampleSize = 1;
					} else if (sizeOptions.outWidth > sizeOptions.outHeight) {
						sizeOptions.inSampleSize = sizeOptions.outWidth / dokuyi_W + 1;
					} else {
						sizeOptions.inSampleSize = sizeOptions.outHeight / dokuyi_H + 1;
					}
					sizeOptions.inJustDecodeBounds = false;
					synchronized (FrameListFather.this) {
					// Once another tab is loaded or the list is freed, this load is stale and stops.
					if (dokuyiImg != images) {
						break;
					}
					try {
						dokuyiImg[i] = BitmapFactory.decodeByteArray(BA, 0,
								length, sizeOptions);

						// Images that still overflow are scaled so their longer side is 11/12 of
						// the cell: (172 - 14) / width.
						if (dokuyiImg[i].getWidth() <= dokuyi_W
								&& dokuyiImg[i].getHeight() < dokuyi_H) {
							dokuyi_Scale[i] = 1;
						} else {
							if (dokuyiImg[i].getWidth() >= dokuyiImg[i]
									.getHeight()) {
								dokuyi_Scale[i] = (float) (dokuyi_W - dokuyi_W / 12)
										/ dokuyiImg[i].getWidth();
							} else {
								dokuyi_Scale[i] = (float) (dokuyi_H - dokuyi_H / 12)
										/ dokuyiImg[i].getHeight();
							}
						}

						change_dokuyi_Scale[i] = 0;
					} catch (Exception e) {
						e.printStackTrace();
					}
					}

				}
				
				System.gc();
				Func.slp(25L);
			}

		});
		loader.start();
	}

	/**
	 * The hit box starts at x = 0, not at dokuyi_X; the cell is column x / dokuyi_W plus its
	 * scrolled row times maxRowNum, so x 400 and a scrolled y of 400 with 172 px cells give 2 + 2
	 * * 4 = 10.
	 */
	public void pointerPressed(int x, int y) {
		float bitmapW = dokuyi_W * maxRowNum;
		float bitmapH = dokuyi_H * maxColNum;
		float bitmapX = 0, bitmapY = dokuyi_Y;

		if (x >= bitmapX && x <= bitmapX + bitmapW && y >= bitmapY
				&& y <= bitmapY + bitmapH && !isShowBannerImg) {
			dokuyi_ID = x / dokuyi_W + (int) ((y - dokuyi_Y + dokuyi_off_y) / dokuyi_H)
					* maxRowNum;
			dokuyi_ID_Touch=x / dokuyi_W + (int) ((y - dokuyi_Y + dokuyi_off_y) / dokuyi_H)
			* maxRowNum;
			if(dokuyi_ID>maxDokuyiNum[group_ID]-1){
				dokuyi_ID=-1;
				dokuyi_ID_Touch=-1;
			}
		}

		startX = x;
		startY = y;
		hdragged = false;
		vdragged = false;
	}

	/**
	 * Start and previous touch points; lastX and lastY are -1 between gestures and are seeded from
	 * the start on the first drag.
	 */
	float startX = -1, startY = -1, lastX = -1, lastY = -1;
	boolean hdragged = false, vdragged = false;

	public void pointerDragged(int x, int y) {

		float bitmapW = dokuyi_W * maxRowNum;
		float bitmapH = dokuyi_H * maxColNum;
		float bitmapX = dokuyi_X, bitmapY = dokuyi_Y;

		if (lastX < 0 || lastY < 0) {
			lastX = startX;
			lastY = startY;
		}
		float w = banner_W, h = up_down_bar.getHeight();

		// The tab strip's hit box is four tab widths ending at the right edge, in a band one bar
		// high that moves with the bar's slide.
		float x0 = WIDTH - banner_W + (banner_W - w) / 2.0f - banner_W * 3, y0 = -banner_off_y
				+ (banner_H - h) / 2.0f;

		// A horizontal move must pass a tenth of a cell from the press before the strip follows
		// the finger by the per-event delta.
		if (x >= x0 && x <= x0 + 4*w && y >= y0
				&& y <= y0 + h && Math.abs(x - startX) > dokuyi_W / 10) {
			banner_off_x -= x - lastX;

			if (banner_off_x <= 0) {
				banner_off_x = 0;
			}
			if (banner_off_x >= banner_size * banner_W) {
				banner_off_x = banner_size * banner_W;
			}
			isDragBanner = true;
			hdragged=true;
		}

		bitmapW = dokuyi_W * maxRowNum;
		bitmapH = dokuyi_H * maxColNum;
		bitmapX = 0;
		bitmapY = dokuyi_Y;
		if (x >= bitmapX && x <= bitmapX + bitmapW && y >= bitmapY
				&& y <= bitmapY + bitmapH && !isShowBannerImg && !isDragBanner && Math.abs(y - startY) > dokuyi_H / 10) {
			// Scrolls only when the rows exceed the visible ones; the limit is (items / maxRowNum
			// - maxColNum + 1) rows, so 30 items, 4 per row and 6 visible rows allow 2 rows of
			// scroll.
			if (maxDokuyiNum[group_ID] / maxRowNum + 1f > maxColNum) {
				dokuyi_off_y -= y - lastY;

				if (dokuyi_off_y <= 0) {
					dokuyi_off_y = 0;
				}
				if (dokuyi_off_y >= maxDokuyiNum[group_ID]/maxRowNum*dokuyi_H -maxColNum*dokuyi_H+dokuyi_H) {
					dokuyi_off_y = maxDokuyiNum[group_ID]/maxRowNum*dokuyi_H -maxColNum*dokuyi_H+dokuyi_H;
				}
			}
			// Any vertical drag cancels the pending tap and, from the next frame, the highlight
			// too.
			dokuyi_ID=-1;
			hdragged=true;
		}

		
		if(!hdragged){
		}
		
		lastX = x;
		lastY = y;

	}

	public void pointerReleased(int x, int y) {

		float xx = WIDTH - circleWidth;
		float yy = HEIGHT - up_down_bar.getHeight() - circleWidth * 2;

		// The close hit area is the corner region right of and below the button's top-left, and it
		// is ignored after a drag; this branch skips the drag-state resets below.
		if (x > xx - circleWidth && y > yy - circleWidth && !hdragged) {
			setAniStatus(2);
		} else{
		
		float bitmapW = dokuyi_W * maxRowNum;
		float bitmapH = dokuyi_H * maxColNum;
		float bitmapX = 0, bitmapY = dokuyi_Y;


		if (x >= bitmapX && x <= bitmapX + bitmapW && y >= bitmapY
				&& y <= bitmapY + bitmapH && !hdragged
				&& !isShowBannerImg) {
			dokuyi_ID = x / dokuyi_W + (int) ((y - dokuyi_Y + dokuyi_off_y) / dokuyi_H)
					* maxRowNum;
			if (dokuyi_ID <= maxDokuyiNum[group_ID] - 1) {
				// Locked items go to the purchase flow in place of being added.
				if (isUnLock[group_ID] || dokuyi_ID < unLockNum[group_ID]) {
					// 贴纸加载
					selectDokuyi();
					dokuyi_ID=-1;
				} else {
					stickerActivity.chargeMoney2(whatID, group_ID);
				}

			}
			if (dokuyi_ID >= maxDokuyiNum[group_ID] - 1) {
				dokuyi_ID = maxDokuyiNum[group_ID] - 1;
			}

		}
		dokuyi_ID=-1;

		float w = banner_W, h = up_down_bar.getHeight();

		float x0 = 0, y0 = -banner_off_y
				+ (banner_H - h) / 2.0f;

		if (x >= x0 && x <= x0 + 4*w && y >= y0
				&& y <= y0 + h && !hdragged) {
			// Tab index from the scrolled x, capped at the last tab; choosing a new tab starts the
			// shrink that later loads it.
			int id = (int) ((banner_off_x + x) / banner_W);
			if (id > bannerDokuyiImg.length - 1) {
				id = bannerDokuyiImg.length - 1;
			}
			if (id != banner_dokuyi_ID) {
				change_dokuyi_Status = 1;
				banner_dokuyi_ID = id;
			}
		}
		// The snap direction follows the finger: moving left snaps forward (1), moving right snaps
		// back (2).
		if (isDragBanner && hdragged) {
			//判断是否是拖动
				banner_last_off_x = banner_off_x;
				if (x < startX) {
					comeTo = 1;
				} else if (x > startX) {
					comeTo = 2;
				}
			isDragBanner = false;
		}

		hdragged = false;
		vdragged = false;
		startX = -1;
		startY = -1;
		lastX = startX;
		lastY = -1;
		}
	}

	public void selectDokuyi() {
		selectedBitmap();
		// The sticker is placed at random, with x from 0 up to WIDTH minus its width, and y
		// between the two bars.
		stickerActivity.stickerCanvas.stickerEditor.dokuyiList.addObj(new Element(
				selectBitmap), Func.getRandom(0, (int) (WIDTH - selectBitmap
				.getWidth())), Func.getRandom(up_down_bar.getHeight(), (int) (HEIGHT
				- up_down_bar.getHeight() - selectBitmap.getHeight())),
				group_ID, dokuyi_ID, whatID);
		selectBitmap.recycle();
		selectBitmap=null;
		
	}

	int[][] useTimes;
	SearchMaximum[] SM;
	/**
	 * One usage record per (group, index), ranked by UseTimes to fill the editor's most-used list.
	 */
	public class SearchMaximum{
		int Group_ID=0;
		int Index=0;
		int UseTimes=0;
	}
	
    /**
     * Sorts in place by UseTimes, largest first, and returns the same array. A swap happens only
     * on strictly smaller counts, so equal counts keep their order.
     */
    public static SearchMaximum[] BubbleSortArray_Big_Small(SearchMaximum[] array) {

        for (int i = 1; i < array.length; i++) {
            // After pass i, the i smallest counts sit at the end, so each pass stops before them.
            for (int j = 0; j < array.length - i; j++) {

                if (array[j].UseTimes < array[j+1].UseTimes) {
                	SearchMaximum temp;
                	temp=array[j];
                	array[j]=array[j+1];
                	array[j+1]=temp;
                }
            }
        }
        return array;

    }
    
    
    /**
     * Updates the in-memory flag and persists it; readLock reads only the stored value, defaults
     * to false and leaves isUnLock unchanged.
     */
    public void saveLock(int id, boolean bool) {
		isUnLock[id] = bool;
		Editor editor = Func.getPrefer(stickerActivity).edit();
		editor.putBoolean("Lock_Character" + id, isUnLock[id]);
		editor.commit();
	}

	public boolean readLock(int id) {
		return Func.getPrefer(stickerActivity).getBoolean(
				"Lock_Character" + id, false);
	}
}
