/*
 * Shows a grid of sticker frame thumbnails on a background panel near the bottom of the screen.
 * Locked frames carry a lock mark, and a pulsing store button can follow the last frame; taps
 * either add the chosen image to the editor or start a purchase. loadRes must run first: it
 * decodes the panel bitmaps, derives the grid rectangle from fixed ratios of the background size,
 * and starts a thread that fills photoFrame and frameScale. Each tick, logicFrame advances the
 * fade, the thumbnail pop-in, the scroll snapping and the icon pulse, and drawFrame paints from
 * those shared fields. Most steps reach into StickerActivity.stickerActivity's editor, which must
 * already exist.
 */
package iec.myphotosticker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.zenvavik.bbbphotosticker.R;

import iec.tools.Func;
import iec.tools.LoadingThread;

import java.io.InputStream;

public class FrameFather {
	/**
	 * When this equals maxFrameNum, the store button is drawn, and the cell index equal to it is
	 * treated as that button by the touch handlers.
	 */
	int realMaxFrameNum = 17;
	int maxFrameNum = 17;
	/**
	 * Cells per grid row: cell i sits in column i % previewNum and row i / previewNum.
	 */
	int previewNum = 3*2;
	// 框放置行數
	int rowNum = 6;
	// 框放置列數
	int colNum = 3;
	
	/**
	 * Two entries per frame: entry 2i indexes componentsFrameList.dokuyi_Bitmap_ID, and entry 2i+1
	 * is added to that resource id to pick the frame's raw resource.
	 */
	int[] whichFrame = new int[realMaxFrameNum * 2];
	/**
	 * Must hold an entry for every loaded thumbnail before drawFrame or pointerReleased reach it;
	 * false draws the lock mark and routes a tap to chargeMoney2.
	 */
	boolean[] isUnLock;
	float[] frameScale = new float[realMaxFrameNum];
	/**
	 * Horizontal scroll in pixels, subtracted when drawing thumbnails and added to touch x;
	 * photoFrame_last_off_x is the value at the last swipe release, used by logicFrame to snap one
	 * cell away from it.
	 */
	float photoFrame_off_x = 0;
	float photoFrame_last_off_x = 0;
	/**
	 * Index of the pressed cell, or -1 when nothing is pressed.
	 */
	int frameID = -1;
	/**
	 * 1 scrolls toward higher offsets, 2 toward zero, and 11 means the snap has finished.
	 */
	int comeTo = 0;
	boolean isTouchFrame = false;
	/**
	 * Read by logicFrame: 1, 3, 4, 5 and 6 fade in, 2 and 7 fade out, and 11 is idle.
	 */
	int aniStatus = 0;
	float frameAlphaAni = 0;
	float[] frameScaleAni = new float[realMaxFrameNum];
	/**
	 * Grid area inside the background, set once by loadRes.
	 */
	float Dotted_lineX = 0, Dotted_lineY = 0, Dotted_lineW = 0, Dotted_lineH = 0;
	float frameback_X = 0, frameback_Y = 0, frameback_W = 0, frameback_H = 0;
	float frameIconScaleAni = 1;
	long frameIconScaleAniTime = 0;
	int frameIconScaleAniStatus = 0, frameIconToSmall = 1, frameIconToBig = 2;
	int whatID = 0;
	Bitmap[] photoFrame = new Bitmap[realMaxFrameNum];
	
	/**
	 * Empty in this class; loadRes calls it before loading so that whichFrame can be filled first.
	 */
	public void SetWhichFrame(){
	}
	
	// 顯示:背景,框
	public void drawFrame(Canvas canvas,int id) {
		paint.setAntiAlias(true);
		paint.setAlpha((int) (255 * frameAlphaAni));
		float x = frameback_X, y = frameback_Y, w = frameback_W, h = frameback_H;
		// Nothing is drawn until loadRes has decoded the background.
		if (frameback_1 != null) {
			// 畫背景
			canvas.drawBitmap(frameback_1, x, y, paint);
			// 求img座標
			float frame2_w = frameback_2.getWidth();
			float frame2_x = (StickerActivity.WIDTH / 4.0f - frame2_w) / 2;
			frame2_x += StickerActivity.WIDTH / 4.0f * id;
			float frame2_y = y + frameback_1.getHeight() * 0.9574468f;
			// Tints the pressed cell; e.g. frameID 8 with 6 columns gives column 2, row 1.
			if (frameID != -1) {
				w = Dotted_lineW / previewNum;
				h = Dotted_lineH + Dotted_lineH / 40;
				x = Dotted_lineX + (frameID % previewNum) * w;
				y = Dotted_lineY + (frameID / previewNum) * h;
				paint.setColor(0xffffb4b4);
				paint.setAlpha(180);
				canvas.drawRect(x, y, x + w, y + h, paint);
				paint.setAlpha(255);
				// The tint used alpha 180, so the fade alpha is put back for the thumbnails.
				paint.setAlpha((int) (255 * frameAlphaAni));
			}
			w = Dotted_lineW;
			h = Dotted_lineH;
			x = Dotted_lineX;
			y = Dotted_lineY;
			// 畫框
			for (int i = 0; i < photoFrame.length; i++) {
				x = Dotted_lineX + (i % previewNum) * (w / previewNum);
				// Rows are separated by a 5-pixel gap.
				y = Dotted_lineY + (i / previewNum) * (h + 5);
				// Cells whose bitmap the loader thread has not produced yet are skipped.
				if (photoFrame[i] != null) {
					canvas.save();
					if (frameScaleAni[i] != 1) {
						// Pop-in scale pivots on the cell centre, shifted by the scroll offset.
						canvas.scale(frameScaleAni[i], frameScaleAni[i], x
								+ w / previewNum / 2 - photoFrame_off_x, y + h
								/ 2);
					}
					// The pivot is the point where the bitmap is drawn, so the scaled image stays
					// centred; e.g. an 80-pixel cell and a 100-pixel bitmap at 0.72 give 72 pixels
					// wide, starting 4 pixels into the cell.
					if (frameScale[i] != 1) {
						canvas
								.save();
						canvas
								.scale(frameScale[i], frameScale[i], x
										+ (w / previewNum - photoFrame[i]
												.getWidth()
												* frameScale[i])
										/ 2
										- photoFrame_off_x, y
										+ (h - photoFrame[i].getHeight()
												* frameScale[i]) / 2);
					}
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
							Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					canvas
							.drawBitmap(
									photoFrame[i],
									x
											+ (w / previewNum - photoFrame[i]
													.getWidth()
													* frameScale[i])
											/ 2 - photoFrame_off_x,
									y
											+ (h - photoFrame[i].getHeight()
													* frameScale[i]) / 2,
									paint);
					// Restores only the save made for frameScale, keeping saves and restores
					// paired.
					if (frameScale[i] != 1) {
						canvas.restore();
					}
					// Lock mark sits in the bottom-right corner of the cell.
					if (!isUnLock[i]) {
						canvas.drawBitmap(lock, x + w / previewNum
								- lock.getWidth(), y + h - lock.getHeight(),
								paint);
					}
					if (frameScaleAni[i] != 1) {
						canvas.restore();
					}
				}
			}
			if (realMaxFrameNum == maxFrameNum)
			// 畫扭(商店)
			{
				// x and y still hold the last cell drawn by the loop, so the button's right edge
				// lands near the right end of the following cell.
				x += w / previewNum - frame_button.getWidth() + w / previewNum
						- frame_button.getWidth() / 10;
				y += (h - frame_button.getHeight()) / 2;
				// 旋轉
				canvas.save();
				canvas.rotate(0, frame_button.getWidth() / 2 + x,
						frame_button.getHeight() / 2 + y);
				// 大小
				if (frameIconScaleAni != 1) {
					canvas
							.scale(frameIconScaleAni, frameIconScaleAni, frame_button
									.getWidth()
									/ 2 + x, frame_button.getHeight() / 2 + y);
				}
				canvas.drawBitmap(frame_button, x, y, paint);
				canvas.restore();
			}
			// The shared paint is returned to full alpha for later users.
			paint.setAlpha(255);
		}
	}

	/**
	 * Grows each loaded thumbnail by 0.095 per call up to 1, so a thumbnail starting at 0 reaches
	 * full size on the 11th call; thumbnails still loading keep their value until they appear.
	 */
	public void frameScaleAni() {
		for (int i = 0; i < photoFrame.length; i++) {
			if (photoFrame[i] != null) {
				frameScaleAni[i] += 0.095f;
				if (frameScaleAni[i] >= 1) {
					frameScaleAni[i] = 1;
				}
			}
		}
	}

	/**
	 * loadRes passes 0 so every thumbnail grows in as it arrives.
	 */
	public void setFrameScaleAni(float num) {
		for (int i = 0; i < frameScaleAni.length; i++) {
			frameScaleAni[i] = num;
		}
	}

	/**
	 * Called once per tick; frame_button must already be decoded, because its width sets the
	 * scroll step.
	 */
	public void logicFrame() {
		// 特效位移
		// 向右
		if (comeTo == 1) {
			photoFrame_off_x += frame_button.getWidth() / 10;
			// Upper bound is cellW * (realMaxFrameNum - previewNum + 1); e.g. 80-pixel cells, 17
			// frames and 6 columns give 960.
			if (photoFrame_off_x >= Dotted_lineW / previewNum * realMaxFrameNum
					- (previewNum - 1) * (Dotted_lineW / previewNum)) {
				photoFrame_off_x = Dotted_lineW / previewNum
						* realMaxFrameNum - (previewNum - 1)
						* (Dotted_lineW / previewNum);
				comeTo = 11;
			}
			// Otherwise stops one cell past the cell holding the last offset: last offset 250 with
			// 80-pixel cells gives floor(3.125) = 3, so 320.
			if (comeTo == 1)
				if (photoFrame_off_x >= Dotted_lineW
						/ previewNum
						+ (int) (photoFrame_last_off_x / (Dotted_lineW / previewNum))
						* (Dotted_lineW / previewNum)) {
					photoFrame_off_x = Dotted_lineW
							/ previewNum
							+ (int) (photoFrame_last_off_x / (Dotted_lineW / previewNum))
							* (Dotted_lineW / previewNum);
					comeTo = 11;
				}
		}
		// 向左
		else if (comeTo == 2) {
			photoFrame_off_x -= frame_button.getWidth() / 10;
			if (photoFrame_off_x <= 0) {
				photoFrame_off_x = 0;
				comeTo = 11;
			}
			if (comeTo == 2)
				if (photoFrame_off_x <= (int) (Math.ceil(photoFrame_last_off_x / (Dotted_lineW / previewNum)) - 1)
						* (Dotted_lineW / previewNum)) {
					photoFrame_off_x = (int) (Math.ceil(photoFrame_last_off_x / (Dotted_lineW / previewNum)) - 1)
							* (Dotted_lineW / previewNum);
					comeTo = 11;
				}
		}
		// Ani
		if (aniStatus == 1 || aniStatus == 3 || aniStatus == 4
				|| aniStatus == 5 || aniStatus == 6) {
			// 0.185 per tick reaches full opacity on the sixth tick from 0.
			frameAlphaAni += 0.185f;
			if (frameAlphaAni >= 1) {
				frameAlphaAni = 1;
				// Modes 3 to 6 differ only in which editor list has delDokuyiImg called once the
				// fade-in completes.
				if (aniStatus == 3) {
					StickerActivity.stickerActivity.stickerCanvas.stickerEditor.photoFrameList
							.delDokuyiImg();
				} else if (aniStatus == 4) {
					StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList
							.delDokuyiImg();
				} else if (aniStatus == 5) {
					StickerActivity.stickerActivity.stickerCanvas.stickerEditor.componentsFrameList
							.delDokuyiImg();
				} else if (aniStatus == 6) {
					StickerActivity.stickerActivity.stickerCanvas.stickerEditor.characterFrameList
							.delDokuyiImg();
				}
				aniStatus = 11;
			}
		} else if (aniStatus == 2 || aniStatus == 7) {
			frameAlphaAni -= 0.185f;
			if (frameAlphaAni <= 0) {
				frameAlphaAni = 0;
				// Mode 2 returns the editor to its previous status once the panel is invisible;
				// mode 7 fades out and then fades back in as mode 1.
				if (aniStatus == 2) {
					aniStatus = 11;
					StickerActivity.stickerActivity.stickerCanvas.stickerEditor.status = StickerActivity.stickerActivity.stickerCanvas.stickerEditor.LastStatus;
				} else if (aniStatus == 7) {
					aniStatus = 1;
				}
			}
		}
		frameScaleAni();
		// 商店icon特效
		if (frameIconScaleAniStatus == frameIconToSmall) {
			// Waits 3 seconds at normal size, then grows by 0.044 per tick to 1.2 in five ticks,
			// holds 200 ms, and shrinks back to 1.
			if (System.currentTimeMillis() - frameIconScaleAniTime >= 3000) {
				frameIconScaleAni += 0.044f;
				if (frameIconScaleAni >= 1.2) {
					frameIconScaleAni = 1.2f;
					frameIconScaleAniStatus = frameIconToBig;
					frameIconScaleAniTime = System.currentTimeMillis();
				}
			}
		} else if (frameIconScaleAniStatus == frameIconToBig) {
			if (System.currentTimeMillis() - frameIconScaleAniTime >= 200) {
				frameIconScaleAni -= 0.044f;
				if (frameIconScaleAni <= 1) {
					frameIconScaleAni = 1;
					frameIconScaleAniStatus = frameIconToSmall;
					frameIconScaleAniTime = System.currentTimeMillis();
				}
			}
		}
	}

	/**
	 * frameback_2 is used only for its width; lock is decoded at half size.
	 */
	Bitmap frameback_1, frameback_2, frame_button, lock;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The timestamp is set 2.5 seconds back, so the first icon pulse starts about half a second
	 * after loading.
	 */
	public synchronized void loadRes() {
		frameIconScaleAniStatus = frameIconToSmall;
		frameIconScaleAni = 1;
		frameIconScaleAniTime = System.currentTimeMillis() - 2500;
		// Decoding and layout happen only when the background is absent, so repeated calls keep
		// them; delFrame clears frameback_1 to force a reload.
		if (frameback_1 == null) {
			frameback_1 = BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(), R.drawable.frameback_1);
			frameback_2 = BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(), R.drawable.frameback_32);
			frame_button = BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(), R.drawable.frame_button);
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = false;
			option.inSampleSize = 2;
			lock = BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(), R.drawable.lock, option);
			paint.setAntiAlias(true);
			frameback_W = frameback_1.getWidth();
			frameback_H = frameback_1.getHeight();
			frameback_X = (StickerActivity.WIDTH - frameback_W) / 2;
			// Places the panel just above the editor's up_down_bar, with a gap of 1/282 of the
			// panel height.
			frameback_Y = StickerActivity.HEIGHT
					- frameback_H
					- StickerActivity.stickerActivity.stickerCanvas.stickerEditor.up_down_bar
							.getHeight() - 1.0f / 282 * frameback_H;
			float off_x1, off_y1, off_x2, off_y2;
			// Offsets are ratios of a 540 by 282 background; e.g. at that size the grid is 527
			// wide and 87 tall, or 82 tall on screens narrower than 480.
			if (StickerActivity.WIDTH < 480) {
				off_x1 = 8.0f / 540 * frameback_W;
				off_y1 = 8.0f / 282 * frameback_H;
				off_x2 = 535.0f / 540 * frameback_W;
				off_y2 = 90.0f / 282 * frameback_H;
			} else {
				off_x1 = 8.0f / 540 * frameback_W;
				off_y1 = 8.0f / 282 * frameback_H;
				off_x2 = 535.0f / 540 * frameback_W;
				off_y2 = 95.0f / 282 * frameback_H;
			}
			Dotted_lineW = off_x2 - off_x1;
			Dotted_lineH = off_y2 - off_y1;
			Dotted_lineX = frameback_X + off_x1;
			Dotted_lineY = frameback_Y + off_y1;
		}
		// Order matters: whichFrame is set, the scales are zeroed so thumbnails pop in, the use
		// counts are read, and old thumbnails are recycled before the thread refills the array.
		SetWhichFrame();
		setFrameScaleAni(0);
		readObjUseTimes();
		delBitmap();
		// Runs on another thread while drawing continues; drawFrame tolerates this by skipping
		// cells that are still null.
		LoadingThread lt = new LoadingThread(new Runnable() {

			@Override
			public void run() {
				InputStream is = null;
				int length = 0;
				byte[] datas = null;
				for (int i = 0; i < realMaxFrameNum; i++) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true; // only read the bounds
					try {
						is = loadFrame(i);
						// Reads the whole resource into memory so the bytes can be decoded twice:
						// once for bounds and once for pixels.
						length = is.available();
						datas = new byte[length];
						is.read(datas);
						is.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					if (is != null) {
						BitmapFactory.decodeByteArray(datas, 0, length, opts);
					}
					// The sample size is the longer side divided by the matching cell dimension,
					// plus one; e.g. a 300 by 200 image in an 87-pixel cell gives 300/87 + 1 = 4.
					if (opts.outWidth > Dotted_lineW / previewNum
							|| opts.outHeight > Dotted_lineH) {
						if (opts.outWidth > opts.outHeight) {
							opts.inSampleSize = (opts.outWidth / (int) (Dotted_lineW / previewNum)) + 1;
						} else {
							opts.inSampleSize = (opts.outHeight / (int) Dotted_lineH) + 1;
						}
					} else {
						opts.inSampleSize = 1;
					}
					opts.inJustDecodeBounds = false;// decode image
					try {
						photoFrame[i] = BitmapFactory.decodeByteArray(datas, 0,
								length, opts);
						is = null;
						// Scales oversized results to 90% of the cell width or height, whichever
						// matches the longer side; smaller images keep scale 1.
						if (photoFrame[i].getWidth() > Dotted_lineW
								/ previewNum
								|| photoFrame[i].getHeight() >= Dotted_lineH) {
							if (photoFrame[i].getWidth() > photoFrame[i]
									.getHeight()) {
								frameScale[i] = (Dotted_lineW / previewNum - Dotted_lineW
										/ previewNum / 10)
										/ photoFrame[i].getWidth();
							} else {
								frameScale[i] = (Dotted_lineH - Dotted_lineH / 10)
										/ photoFrame[i].getHeight();
							}
						} else {
							frameScale[i] = 1;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		lt.start();
	}

	public void readObjUseTimes() {
		StickerActivity.stickerActivity
			.stickerCanvas.stickerEditor.componentsFrameList
				.readUseTimes();
	}

	/**
	 * Returns null when the resource id does not exist; the caller must close the stream.
	 */
	public InputStream loadFrame(int i) {
			InputStream is = null;
			try {
				is = StickerActivity.stickerActivity.getResources()
						.openRawResource(
								StickerActivity.stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.dokuyi_Bitmap_ID[whichFrame[i * 2]]
										+ whichFrame[i * 2 + 1]);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			return is;
	}

	Bitmap selectBitmap;

	/**
	 * Decodes the frameID resource at full size for the editor, so frameID must index an existing
	 * frame.
	 */
	public void selectedBitmap() {
		// 資源
		InputStream is = StickerActivity.stickerActivity.getResources()
					.openRawResource(
							StickerActivity.stickerActivity.stickerCanvas.stickerEditor.componentsFrameList.dokuyi_Bitmap_ID[whichFrame[frameID * 2]]
									+ whichFrame[frameID * 2 + 1]);
		selectBitmap = BitmapFactory.decodeStream(is);
		Func.close(is);
	}

	public void changeToFrameMode(int mode) {
		aniStatus = mode;
	}

	/**
	 * Alpha 0 keeps the panel invisible until a fade-in mode is set.
	 */
	public void backToCover() {
		photoFrame_off_x = 0;
		photoFrame_last_off_x = 0;
		frameID = -1;
		comeTo = 0;
		frameAlphaAni = 0;
	}

	public void delFrame() {
		delBitmap();
		if (frameback_1 != null) {
			frameback_1.recycle();
			frameback_1 = null;
			frame_button.recycle();
			frame_button = null;
			lock.recycle();
			lock = null;
		}
	}

	public void delBitmap() {
		for (int i = 0; i < realMaxFrameNum; i++) {
			if (photoFrame[i] != null) {
				photoFrame[i].recycle();
				photoFrame[i] = null;
			}
		}
	}

	/**
	 * Adds the image at a random spot: x between 0 and the screen width minus the bitmap width,
	 * and y between the bar height and the top of the panel minus the bitmap height, so it lands
	 * above the panel. The two whichFrame entries and whatID are stored with it.
	 */
	public void selectFrame() {
		selectedBitmap();
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiList.addObj(
			new Element(selectBitmap), 
			Func.getRandom(0, (int) (StickerActivity.WIDTH - selectBitmap.getWidth())), 
			Func.getRandom(StickerActivity.stickerActivity.stickerCanvas.stickerEditor.up_down_bar.getHeight(), 
			(int) (frameback_Y - selectBitmap.getHeight())), 
			whichFrame[frameID * 2], 
			whichFrame[frameID * 2 + 1],
			whatID);
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.isEditorPhoto = false;
		selectBitmap.recycle();
		selectBitmap = null;
	}

	// 回到列表
	public void gotoFrameList() {
				StickerActivity.stickerActivity.stickerCanvas.stickerEditor.isEditorPhoto = false;
				StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiList.itemID = -1;
	}

	float startX = -1, startY = -1, lastX = -1, lastY = -1;
	boolean hdragged = false, vdragged = false;

	/**
	 * The touch area spans the grid width and three grid heights, one per row; the 5-pixel row
	 * gaps are not counted.
	 */
	public void pointerPressed(int x, int y) {
		float w = Dotted_lineW;
		float h = Dotted_lineH * 3;
		float x1 = Dotted_lineX, y1 = Dotted_lineY;
		if (x >= x1 && x <= x1 + w && y >= y1 && y <= y1 + h) {
			isTouchFrame = true;
		}
		if (x >= x1 && x <= x1 + w && y >= y1 && y <= y1 + h) {
			// 單一框內移動
			if (!hdragged) {
				// The column comes from the scrolled x, counted from the grid's left edge, over one
				// cell width, and the row comes from y over a third of the touch height. For example,
				// with 80-pixel cells, x - x1 plus offset of 250 and row 1, the result is 3 + 1*6 = 9.
				frameID = (int) ((x - x1 + photoFrame_off_x)
						/ (w / previewNum) + (int) ((y - y1)
						/ (h / 3))
						* previewNum);
				// Indexes past the frames clamp to realMaxFrameNum, the store button cell, when
				// the button is shown, and to the last frame otherwise; e.g. 20 becomes 17 with 17
				// frames.
				if (realMaxFrameNum == maxFrameNum) {
					if (frameID >= realMaxFrameNum) {
						frameID = realMaxFrameNum;
					}
				} else {
					if (frameID >= realMaxFrameNum - 1) {
						frameID = realMaxFrameNum - 1;
					}
				}
			}
		}
		startX = x;
		startY = y;
		hdragged = false;
		vdragged = false;
	}

	public void pointerDragged(int x, int y) {
		// The first drag event starts from the press point.
		if (lastX < 0 || lastY < 0) {
			lastX = startX;
			lastY = startY;
		}
		if (!hdragged) {
		}
		lastX = x;
		lastY = y;
	}

	public void pointerReleased(int x, int y) {
		isTouchFrame = false;
		float w = Dotted_lineW;
		float h = Dotted_lineH * 3;
		float x1 = Dotted_lineX, y1 = Dotted_lineY;
		if (x >= x1 && x <= x1 + w && y >= y1 && y <= y1 + h) {
			// 點擊框
			if (x >= x1 && x <= x1 + w && y >= y1 && y <= y1 + h) {
				if (!hdragged) {
					frameID = (int) ((x - x1 + photoFrame_off_x)
							/ (w / previewNum) + (int) ((y - y1)
							/ (h / 3))
							* previewNum);
					// Tapping an unlocked frame adds it to the editor; tapping a locked one passes
					// whatID and the frame's list index to chargeMoney2.
					if (frameID <= realMaxFrameNum - 1) {
						if (isUnLock[frameID]) {
							selectFrame();//挑選框
						} else {
							StickerActivity.stickerActivity.chargeMoney2(whatID, whichFrame[frameID*2]);//跳營收(如果框沒解鎖)
						}
					} else if (frameID == realMaxFrameNum) {
						// 商店鈕
						if (realMaxFrameNum == maxFrameNum) {
							// Fades out with mode 2, which returns the editor to its previous
							// status when the alpha reaches 0.
							changeToFrameMode(2);
							gotoFrameList();
						}
					} else if (frameID > realMaxFrameNum - 1) {
						frameID = realMaxFrameNum - 1;
					}
				}
			}
		}
		// The highlight is cleared on every release, whatever was hit.
		frameID = -1;
		if (hdragged) {
			photoFrame_last_off_x = photoFrame_off_x;
			// A swipe longer than a quarter cell, e.g. 20 pixels for 80-pixel cells, starts a
			// snap: moving left raises the offset and moving right lowers it.
			if (x - startX < -(w / previewNum) / 4) {// 向前移動(右邊)
				comeTo = 1;
			}
			if (x - startX > (w / previewNum) / 4) {// 向後移動(左邊)
				comeTo = 2;
			}
		}
		// Marks that no gesture is in progress, which pointerDragged checks.
		startX = -1;
		startY = -1;
		lastX = -1;
		lastY = -1;
	}
}
