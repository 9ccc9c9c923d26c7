/*
 * Runs the app's start screen on a canvas: a logo first, then an animated cover with a heading, a
 * flower, a photo tile and a camera tile, a row of setting buttons, an about page, a popup and an
 * exit dialog. loadRes must run before the cover is drawn or touched, because the drawing and
 * touch code dereference the bitmaps it decodes. Each frame, logicCover advances state and
 * onDrawCover paints it, while touches go through pointerPressed, pointerDragged and
 * pointerReleased in that order. The int fields status and ani_status, compared with the
 * constant-like ints below, decide which layers are drawn, which hit boxes are live and which
 * fades run. resetParameter rewinds the intro and delRes frees the bitmaps.
 */
package iec.myphotosticker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import com.zenvavik.bbbphotosticker.R;

import iec.tools.DragText;
import iec.tools.Func;
import iec.tools.Logo;

public class StickerCover {
	Bitmap heading;// 第一層.標題
	Bitmap camera;// 第二層.相機
	Bitmap photo;// 第二層.相片
	Bitmap cover_background;// 第三層.工具欄+底部
	Bitmap under_ground2;// 第四層.底部最下層
	Bitmap cover_flower;// 第五層.花朵
	Bitmap icon;
	Bitmap icon_dokuyi;

	Bitmap mychatsticker_popup;
	Bitmap mychatsticker_button;
	Bitmap mychatsticker_exit_x;

	DragText dokuyiText;
	DragText aboutText;

	/**
	 * Current screen. The constructor starts it at ShowLogo and it becomes MainCover when the logo
	 * finishes. Touches and finished fades move it to About, Exit, ShowPopup or Exiting. Exiting
	 * matches no draw or logic branch, so the cover stops painting.
	 */
	int status = 0;
	int MainCover = 1;
	int About = 2;
	int ShowPopup = 3;
	int ShowLogo = 21;

	int Exit = 95;
	int Exiting = 100;
	/**
	 * Pending transition. A nonzero value starts a fade in logicCover, which sets status when the
	 * fade reaches its end.
	 */
	int ani_status = 0;
	int Go_to_MainCover = 1;
	int Go_to_About = 2;
	int Go_to_Exit = 3;
	int Go_to_ShowPopup = 4;
	// ////////////////設定小按鈕

	int iconMaxNum = 6;

	/**
	 * Six setting bitmaps. Indices 0 and 1 are the two faces of the toggle button at the left, and
	 * 2 to 5 are the buttons that slide out to its right.
	 */
	Bitmap setting_icon[] = new Bitmap[iconMaxNum];
	int settingIconW = 0;
	int settingIconH = 0;
	boolean isOpenUpIcon = false;
	/**
	 * One horizontal offset per sliding button, where entry i-2 belongs to setting_icon[i]. An
	 * offset of 0 puts the button under the toggle.
	 */
	float settingIconStep[] = new float[iconMaxNum - 2];
	/**
	 * Press scale per hit slot. Slot 0 is the toggle and slot k is the button drawn from
	 * setting_icon[k+1]. The value is 1 at rest and 1.4 while pressed.
	 */
	float settingIconScale[] = new float[iconMaxNum - 1];
	/**
	 * Selects setting_icon[0] or [1] as the toggle face. It flips after each half-turn of
	 * settingIconRotareAni.
	 */
	int settingIconChangeID = 0;
	/**
	 * Toggle rotation in degrees. It counts up by 10 per tick to 180 and then drops back to 0.
	 */
	int settingIconRotareAni = 0;

	// ////////////第一層動畫///////////////////////
	float coverAlpha = 0.f;
	/**
	 * Distance the photo has slid in from the right edge. Its x is WIDTH minus this, so it comes
	 * to rest at photoX.
	 */
	float coverPhotoStep = 0.f;
	/**
	 * Distance the camera has slid in from the left. Its x is this minus its width, so it comes to
	 * rest at cameraX.
	 */
	float coverCameraStep = 0.f;
	int aniStatus = 0;
	// 0>photo 1>camera 2>fade in 3>flowers 11 end
	boolean isTouchCamera = false;
	/**
	 * Set by pointerPressed when the press lands on the tile. pointerReleased acts on a tile only
	 * if its flag is set, and then clears both flags.
	 */
	boolean isTouchPhoto = false;
	/**
	 * Resting positions, computed in loadRes as fractions of the canvas background size. They are
	 * also the top-left corners of the tiles' hit boxes.
	 */
	float cameraX = 0.f, cameraY = 0.f;
	float photoX = 0.f, photoY = 0.f;

	// /////////////////////////////////////////////

	boolean isLoadLastStatus = false;// 是否載入之前的狀態

	// ////////花朵///////////
	int flowerRotareDeg[] = new int[5];
	/**
	 * Extra spin per flower, added to its base angle. It grows by 8 degrees per tick while the
	 * flower's isRotareFlower count is positive.
	 */
	int flowerRotareDegAni[] = new int[5];
	{
		// Base angles in degrees. Entries not set here stay 0.
		flowerRotareDeg[1] = 300;
		flowerRotareDeg[3] = 90;
	}
	/**
	 * Fixed size factor per flower. It is multiplied with the grow-in factor held in
	 * flowerScaleAni.
	 */
	float flowerScale[] = { 0.7f, 1.f, 1.f, 0.65f, 0.45f };
	float flowerScaleAni[] = { 0.f, 0.f, 0.f, 0.f, 0.f };
	/**
	 * Index of the flower growing in intro stage 3. It stops at the last index.
	 */
	int flowerScaleAniId = 0;
	/**
	 * Positions as fractions of the canvas background width and height. Drawing and the tap test
	 * in pointerReleased both use them.
	 */
	float flowerX[] = { 0.7037037f, 15f / 270f, 145f / 270f, 178f / 216f,
			97f / 108f };
	float flowerY[] = { 26f / 192f, 63f / 288f, 19f / 192f, 0.22916667f,
			0.26875f };
	/**
	 * Spin counter per flower: 0 is idle, and 1 to 3 number the full turn in progress. A tap sets
	 * it to 1, which gives three turns of 45 ticks each before it returns to 0.
	 */
	int isRotareFlower[] = new int[5];

	// /////////	
	Bitmap exit_bg;// exit_bg.png
	Bitmap exit_str;// exit_str.png
	Bitmap exit_ok;// exit_ok.png
	Bitmap exit_x;// exit_x.png
	/**
	 * Press scale for the exit dialog buttons: index 0 is ok and index 1 is the x, which the about
	 * page also uses. The value is 1.3 while pressed and 1 otherwise.
	 */
	float exit_button_scale[] = new float[2];
	/**
	 * Fade level of the exit overlay. It moves by 0.1 per tick between 0 and 1.
	 */
	float exit_alpha = 0.f;
	//
	int startX, startY;

	/**
	 * Previous drag point. A value of -1 means no drag has happened yet, so pointerDragged seeds
	 * it from the press point.
	 */
	int lastX, lastY;

	boolean hdragged, vdragged;
	
	// /////////
	boolean isShowads = false;
	
	/**
	 * Creates the Logo and the shared Paint, but no bitmaps, so loadRes must run before the first
	 * cover frame. The saved resume flag is read from preferences here, so the first tile tap can
	 * offer to restore a session.
	 */
	public StickerCover(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		startX = -1;
		startY = -1;
		lastX = -1;
		lastY = -1;
		hdragged = false;
		vdragged = false;
		logo = new Logo(context);
		readIsLoadLastStatus();
		
		status = ShowLogo;
	}

	/**
	 * Rewinds the intro to stage 0 and leaves the button row open, with the toggle showing
	 * setting_icon[1]. It uses settingIconW, so the buttons are only placed correctly after
	 * loadRes has measured the icon. Example with W = 120: the offsets start at 150, 300, 450 and
	 * 600.
	 */
	public void resetParameter() {
		coverAlpha = 0.f;
		coverPhotoStep = 0.f;
		coverCameraStep = 0.f;
		aniStatus = 0;
		for (int i = 0; i < settingIconStep.length; i++) {
			settingIconStep[i] = (i + 1) * (settingIconW + settingIconW / 4);
		}

		settingIconChangeID = 1;

		isOpenUpIcon = true;
		for (int i = 0; i < settingIconScale.length; i++) {
			settingIconScale[i] = 1.f;
		}
		flowerScaleAniId = 0;

		for (int i = 0; i < flowerScaleAni.length; i++) {
			flowerScaleAni[i] = 0.f;
		}

	}

	/**
	 * Paints back to front: the cover layers (heading, flower, bottom strip, button row, photo,
	 * camera), then the popup, the about page and the exit dialog on top. All layers share one
	 * Paint; each sets its own alpha and then puts it back to 255.
	 */
	public void onDrawCover(Canvas c) {
		
		// The logo is drawn only while status is ShowLogo and until logicCover drops the Logo.
		if(status == ShowLogo && logo != null){
			logo.draw(c, paint, StickerActivity.WIDTH, StickerActivity.HEIGHT);
				
		}
		
		if (status == MainCover || status == Exit || status == ShowPopup) {
			// 第一層
			float x = 0, y = 0;
			float w = cover_background.getWidth(), h = cover_background
					.getHeight();
			x = (StickerActivity.WIDTH - w) / 2.f;
			// The heading, flower, bottom strip and buttons fade in with coverAlpha during intro
			// stage 2.
			paint.setAlpha((int) (255.f * coverAlpha));

			// 第二層
			w = heading.getWidth();
			h = heading.getHeight();
			// The heading is centred, then nudged right by a twentieth of its width. Below 480 px
			// of width it is lifted slightly and shrunk to 80% about its centre.
			x = (StickerActivity.WIDTH - w) / 2.f + w / 20;
			y = h / 18f;
			if (StickerActivity.WIDTH < 480) {
				y = -h / 50.f;
			}
			if (StickerActivity.WIDTH < 480) {
				c.save();
				c.scale(.8f, .8f, x + w / 2, y + h / 2);
			}
			c.drawBitmap(heading, x, y, paint);

			if (StickerActivity.WIDTH < 480) {
				c.restore();
			}
			// /////////第五層 cover_flower.png

			w = cover_flower.getWidth();
			h = cover_flower.getHeight();
			// The flower is placed at a fraction of the background size. On screens 320 px wide or
			// narrower, its y is pulled up to two thirds of that value.
			x = flowerX[0]
					* StickerActivity.stickerActivity.stickerCanvas.background
							.getWidth();
			y = flowerY[0]
					* StickerActivity.stickerActivity.stickerCanvas.background
							.getHeight();
			if (StickerActivity.WIDTH <= 320) {

				y = flowerY[0]
						* StickerActivity.stickerActivity.stickerCanvas.background
								.getHeight() * 2 / 3;
			}

			c.save();
			// Rotates about a pivot near the bitmap centre, then applies the fixed size and the
			// grow-in factor, both about the centre. While flowerScaleAni is 0 the flower is
			// invisible, until stage 3 grows it.
			c.rotate(
					(flowerRotareDeg[0] + flowerRotareDegAni[0]), x
							+ cover_flower.getWidth() * 31f / 62f, y
							+ cover_flower.getHeight() * 33f / 62f);

			// 縮放功能
			c.scale(flowerScale[0], flowerScale[0], x
					+ cover_flower.getWidth() / 2, y
					+ cover_flower.getHeight() / 2);
			c.scale(flowerScaleAni[0], flowerScaleAni[0], x
					+ cover_flower.getWidth() / 2, y
					+ cover_flower.getHeight() / 2);

			c.drawBitmap(cover_flower, x, y, paint);
			c.restore();

			// 第四層底部最下層.
			w = under_ground2.getWidth();
			h = under_ground2.getHeight();
			// The bottom strip is centred and sits on the bottom edge. On narrow screens it
			// shrinks toward its bottom-left corner, so it stays on that edge.
			x = (StickerActivity.WIDTH - w) / 2.f;
			y = StickerActivity.HEIGHT - h;
			if (StickerActivity.WIDTH < 480) {
				c.save();
				c.scale(.8f, .8f, x, y + h);
			}
			c.drawBitmap(under_ground2, x, y, paint);
			if (StickerActivity.WIDTH < 480) {
				c.restore();
			}

			// //////////
			paint.setAlpha(255);

			// /////////////設定小按鈕

			paint.setAlpha((int) (255.f * coverAlpha));
			w = settingIconW;
			h = settingIconH;

			// The toggle sits a quarter icon in from the left edge and a quarter icon above the
			// bottom edge.
			x = w / 4.f;
			y = StickerActivity.HEIGHT - h - (h / 4.f);

			// The sliding buttons are drawn only while the farthest offset is above 0, that is,
			// until the row has fully closed. They are drawn from the far end inward, so nearer
			// buttons overlap farther ones, and the toggle is drawn last, on top.
			if (settingIconStep[setting_icon.length - 3] > 0) {

				for (int i = setting_icon.length - 1; i > 1; i--) {

					if (settingIconScale[i - 1] != 0) {

						c.save();
						c.scale(settingIconScale[i - 1], settingIconScale[i - 1],
								x + settingIconW / 2 + settingIconStep[i - 2], y
										+ settingIconH / 2);
					}
					c.drawBitmap(setting_icon[i], x + settingIconStep[i - 2], y,
							paint);

					if (settingIconScale[i - 1] != 0) {
						c.restore();
					}

				}

			}
			// Each save is opened only for a transform in use and closed by the same test. The
			// scales and flags tested must not change between the save and the restore, or the
			// canvas save stack goes out of balance.
			if (settingIconScale[0] != 0) {
				c.save();

				c.scale(settingIconScale[0], settingIconScale[0], x + settingIconW
						/ 2, y + settingIconH / 2);

			}
			if (settingIconRotareAni != 0) {
				c.save();
				c.rotate(settingIconRotareAni, x + settingIconW / 2, y
						+ settingIconH / 2);
			}

			// Face 1 is drawn at 90% size.
			if (settingIconChangeID == 1) {
				c.save();
				c.scale(.9f, .9f, x + settingIconW / 2, y + settingIconH / 2);
			}
			c.drawBitmap(setting_icon[settingIconChangeID], x, y, paint);

			if (settingIconChangeID == 1) {
				c.restore();
			}

			if (settingIconScale[0] != 0) {

				c.restore();
			}
			if (settingIconRotareAni != 0) {
				c.restore();

			}

			// ///////////////////////////
			// 相片
			paint.setAlpha(255);

			w = photo.getWidth();
			h = photo.getHeight();
			// The photo slides in from the right. The clamp keeps its bottom at least 1.5 button
			// heights above the screen bottom. Example: HEIGHT 1920, button height 120, photoY 600
			// and height 1200 give a bottom of 1800, past the 1740 limit, so y moves up 60 to 540.
			x = StickerActivity.WIDTH - coverPhotoStep;
			y = photoY;

			if (y + h > StickerActivity.HEIGHT - settingIconH * 1.5f) {
				y -= y + h - StickerActivity.HEIGHT + settingIconH * 1.5f;
			}

			c.save();
			if (StickerActivity.WIDTH < 480) {
				c.scale(.8f, .8f, x + w / 2.f, y + h / 2.f);
			}

			// A pressed tile is drawn at 120% about its centre as feedback.
			if (isTouchPhoto) {
				c.scale(1.2f, 1.2f, x + w / 2.f, y + h / 2.f);
			}
			c.drawBitmap(photo, x, y, paint);
			c.restore();

			// ///////////////////////////////////////////////

			// 相機
			w = camera.getWidth();
			h = camera.getHeight();
			// The camera slides in from the left edge and reaches cameraX when its step equals
			// cameraX plus its width.
			x = -w + coverCameraStep;
			y = cameraY;

			c.save();
			if (StickerActivity.WIDTH < 480) {
				c.scale(.8f, .8f, x + w / 2.f, y + h / 2.f);
			}
			c.rotate(0, x + w / 2.f, y + h / 2.f);
			if (isTouchCamera) {
				c.scale(1.2f, 1.2f, x + w / 2.f, y + h / 2.f);
			}
			c.drawBitmap(camera, x, y, paint);
			c.restore();

			// ///////////////////////////////////////////////

		}

		// The popup is drawn both while it fades in and while it is shown.
		if (status == ShowPopup || ani_status == Go_to_ShowPopup) {

			drawPopup(c);
		}

		// /////////
		if (status == About) {

			drawAbout(c);

		}

		// /////////
		if (status == Exit || ani_status == Go_to_Exit) {
			// The dim layer uses half the dialog alpha, so it reaches at most about half opacity.
			paint.setColor(0xff000000);
			paint.setAlpha((int) (255.f * (exit_alpha / 2.f)));
			paint.setStyle(Paint.Style.FILL);
			c.drawRect(0, 0, StickerActivity.WIDTH, StickerActivity.HEIGHT,
					paint);
			paint.setAlpha((int) (255.f * exit_alpha));
			// ///////退出對話框
			// /////////bg
			float w = exit_bg.getWidth();
			float h = exit_bg.getHeight();
			float x = (StickerActivity.WIDTH - w) / 2f;
			float y = (StickerActivity.HEIGHT - h) / 2f;
			c.drawBitmap(exit_bg, x, y, paint);

			// /////////str
			c.drawBitmap(exit_str, x, y, paint);
			// ////////ok
			w = exit_ok.getWidth();
			h = exit_ok.getHeight();
			// The ok button is centred horizontally in the dialog, with its top one and a half
			// button heights above the dialog's bottom.
			x = (StickerActivity.WIDTH - exit_bg.getWidth()) / 2f
					+ (exit_bg.getWidth() - w) / 2f;

			y = (exit_bg.getHeight() + y) - h * 3f / 2f;
			if (exit_button_scale[0] > 1) {
				c.save();
				c.scale(exit_button_scale[0], exit_button_scale[0], x + w / 2,
						y + h / 2);
			}
			c.drawBitmap(exit_ok, x, y, paint);
			if (exit_button_scale[0] > 1) {
				c.restore();
			}
			// ////////x
			w = exit_x.getWidth();
			h = exit_x.getHeight();
			// The x button's right edge meets the dialog's right edge, and it overhangs the top
			// edge by a quarter of its height. pointerPressed and pointerReleased repeat these
			// sums for their hit boxes, so a layout change must be made in all three places.
			x = (StickerActivity.WIDTH - exit_bg.getWidth()) / 2f
					+ exit_bg.getWidth() - w / 2 - w / 2;
			y = (StickerActivity.HEIGHT - exit_bg.getHeight()) / 2f - h / 2 + h
					/ 4;
			if (exit_button_scale[1] > 1) {
				c.save();
				c.scale(exit_button_scale[1], exit_button_scale[1], x + w / 2,
						y + h / 2);
			}
			c.drawBitmap(exit_x, x, y, paint);
			if (exit_button_scale[1] > 1) {
				c.restore();
			}
			paint.setAlpha(255);
		}

	}

	/**
	 * Press scale for the popup: index 0 is the close button and index 1 is the ok area. The value
	 * is 1.3 while pressed and 1 otherwise.
	 */
	float popup_button_scale[] = { 1, 1 };
	float popup_alpha = 0f;
	boolean isShowPopup = false;

	Paint paint;

	Logo logo;

	/**
	 * Dims the screen with grey at up to 75% opacity (191.25 of 255), scaled by popup_alpha. It
	 * then draws the popup centred, with its close button on the top-right corner, enlarged while
	 * pressed.
	 */
	public void drawPopup(Canvas c) {
		paint.setColor(0xff333333);
		paint.setAlpha((int) (191.25f * popup_alpha));

		paint.setStyle(Paint.Style.FILL);
		c.drawRect(0, 0, StickerActivity.WIDTH, StickerActivity.HEIGHT, paint);
		paint.setAlpha((int) (255.f * popup_alpha));
		float w = mychatsticker_popup.getWidth(), h = mychatsticker_popup
				.getHeight();
		float x = (StickerActivity.WIDTH - w) / 2;
		float y = (StickerActivity.HEIGHT - h) / 2;
		c.drawBitmap(mychatsticker_popup, x, y, paint);

		// ////////////////////////
		w = mychatsticker_popup.getWidth();
		h = mychatsticker_popup.getHeight();

		// The close button overhangs the popup's right edge and top edge by a quarter of its width
		// and height. pointerPressed and pointerReleased repeat the same sums.
		x = (StickerActivity.WIDTH - w) / 2 + (w)
				- mychatsticker_exit_x.getWidth() / 2
				- mychatsticker_exit_x.getWidth() / 4;
		y = (StickerActivity.HEIGHT - h) / 2 - mychatsticker_exit_x.getHeight()
				/ 2 + mychatsticker_exit_x.getHeight() / 4;

		if (popup_button_scale[0] != 1) {
			c.save();
			c.scale(popup_button_scale[0], popup_button_scale[0], x
					+ mychatsticker_exit_x.getWidth() / 2, y
					+ mychatsticker_exit_x.getHeight() / 2);
		}
		c.drawBitmap(mychatsticker_exit_x, x, y, paint);
		if (popup_button_scale[0] != 1) {
			c.restore();

		}

		paint.setAlpha(255);

	}

	float about_alpha = 0;
	/**
	 * Margin value. loadRes recomputes it as a float division.
	 */
	float distance = StickerActivity.WIDTH / 24;
	float aboutTextFrameX = 0;
	float aboutTextFrameY = 0;
	float aboutTextFrameW = 0;
	float aboutTextFrameH = 0;
	String aboutStr = "";
	/**
	 * Scroll offset of the about page, 0 at the top. pointerDragged sets it.
	 */
	float aboutStr_off_Y = 0f;
	/**
	 * Bottom of the about content in unscrolled coordinates. Each drawAbout writes it and
	 * pointerDragged reads it to bound scrolling.
	 */
	float aboutStr_max_Y = 0.f;

	String dokuyiStr = "";
	float dokuyiStr_off_Y = 0f;

	/**
	 * Lays out the about page from the top on every frame. In order: the app icon, the app name
	 * with its version, the about text, a gap the height of icon_dokuyi, the dokuyi name and the
	 * dokuyi text, each block starting below the previous one. Everything is shifted up by
	 * aboutStr_off_Y and clipped to the frame. New DragText objects are built on each call, so
	 * aboutText and dokuyiText hold the last frame's layout.
	 */
	public void drawAbout(Canvas c) {

		// background
		paint.setColor(0xaa000000);

		c.drawRect(0, 0, StickerActivity.WIDTH, StickerActivity.HEIGHT, paint);

		//
		paint.setColor(0xffffffff);

		// Replaces the frame set in loadRes with fixed fractions of the screen on every draw.
		// pointerDragged then uses these values.
		aboutTextFrameX = StickerActivity.WIDTH * 0.06481481f;
		aboutTextFrameY = StickerActivity.HEIGHT * 0.042708334f;
		aboutTextFrameW = StickerActivity.WIDTH * 0.93703705f;
		aboutTextFrameH = StickerActivity.HEIGHT * 0.9614583f;

		float w = aboutTextFrameW;
		float h = aboutTextFrameH - icon.getHeight() / 7;// 留寬度
		float x = aboutTextFrameX;

		float y = aboutTextFrameY + icon.getHeight() / 7;// 留寬度
		c.save();
		c.clipRect(x, y, w, h);
		y -= aboutStr_off_Y;
		c.drawBitmap(icon, (StickerActivity.WIDTH - icon.getWidth()) / 2f, y,
				paint);
		paint.setColor(0xffffffff);
		// Text sizes step with screen width: under 480, exactly 480, 481 to 719, and 720 or more.
		paint.setTextSize(StickerActivity.WIDTH < 480 ? 20
				: (StickerActivity.WIDTH == 480 ? 25
						: (StickerActivity.WIDTH > 480
								&& StickerActivity.WIDTH < 720 ? 35 : 50)));
		String appName = StickerActivity.stickerActivity
				.getString(R.string.app_name);
		appName += " v" + (Func.getVersionName(StickerActivity.stickerActivity));
		float strW = paint.measureText("s");
		float strH = paint.getTextSize();
		y += icon.getHeight() + paint.getTextSize();

		DragText dragText = new DragText(appName, x, y,
				(aboutTextFrameW - aboutTextFrameX),
				(aboutTextFrameH), paint);
		dragText.paint(c, false);
		y += dragText.getTextHeight() + strH / 3;
		paint.setTextSize(StickerActivity.WIDTH < 480 ? 15
				: (StickerActivity.WIDTH == 480 ? 28
						: (StickerActivity.WIDTH > 480
								&& StickerActivity.WIDTH < 720 ? 32 : 46)));

		strW = paint.measureText("s");
		strH = paint.getTextSize();
		y += strH;

		aboutText = new DragText(aboutStr, x, y,
				(aboutTextFrameW - aboutTextFrameX),
				(aboutTextFrameH), paint);
		aboutText.paint(c, false);

		//
		strW = paint.measureText("s");
		strH = paint.getTextSize();
		y += aboutText.getTextHeight() + icon_dokuyi.getHeight() / 10;

		paint.setTextSize(StickerActivity.WIDTH < 480 ? 20
				: (StickerActivity.WIDTH == 480 ? 40
						: (StickerActivity.WIDTH > 480
								&& StickerActivity.WIDTH < 720 ? 35 : 45)));
		String dokuyi_name = StickerActivity.stickerActivity
				.getString(R.string.dokuyi_name);
		strW = paint.measureText("s");
		strH = paint.getTextSize();
		y += icon_dokuyi.getHeight() + paint.getTextSize();
		dragText = new DragText(
				dokuyi_name,
				x,
				y,
				(aboutTextFrameW - aboutTextFrameX),
				(aboutTextFrameY + aboutTextFrameH * 2.f),
				paint);
		dragText.paint(c, false);
		y += dragText.getTextHeight() + strH;
		paint.setTextSize(StickerActivity.WIDTH < 480 ? 15
				: (StickerActivity.WIDTH == 480 ? 28
						: (StickerActivity.WIDTH > 480
								&& StickerActivity.WIDTH < 720 ? 25 : 32)));
		strW = paint.measureText("s");
		strH = paint.getTextSize();
		dokuyiText = new DragText(
				dokuyiStr,
				x,
				y,
				(aboutTextFrameW - aboutTextFrameX),
				(aboutTextFrameY + aboutTextFrameH * 2.f),
				paint);
		dokuyiText.paint(c, false);

		// Adding aboutStr_off_Y back gives the content's end without scrolling, so the bound in
		// pointerDragged does not depend on the current scroll position.
		aboutStr_max_Y = dokuyiText.getTextHeight() + y + aboutStr_off_Y;
		c.restore();

		paint.setAlpha(255);
		c.save();
		// The close button is drawn after the restore, so it stays in the top-right corner,
		// unclipped and unscrolled. It is enlarged while exit_button_scale[1] is above 1.
		c.scale(exit_button_scale[1], exit_button_scale[1], StickerActivity.WIDTH
				- exit_x.getWidth() + exit_x.getWidth() / 2, exit_x
				.getHeight() / 2);
		c.drawBitmap(exit_x, StickerActivity.WIDTH - exit_x.getWidth(), 0,
				paint);

		c.restore();

	}

	/**
	 * Advances every animation by one tick. All speeds are per call, so the calling rate sets the
	 * real duration.
	 */
	public void logicCover() {
		if(status == ShowLogo && logo != null){
			// Once the logo reports it is done, the cover starts and the Logo is released. The
			// null check then keeps both logo branches from running again.
			if(logo.logic()){
				status = MainCover;
				logo = null;
			}
			
				
		}
		if (status == MainCover || status == About || status == Exit
				|| status == ShowPopup) {
			// Intro stages: 0 slides the photo in by a twentieth of the screen width per tick, 1
			// slides the camera, 2 fades the layers in by 0.06 per tick (17 ticks), 3 grows the
			// flowers one after another, and 11 ends the intro. Example: with background and
			// screen both 1080 wide, photoX is 80, so the photo travels 1000. It gets there on the
			// 19th step of 54 and is clamped to 1000.
			if (aniStatus == 0) {
				coverPhotoStep += StickerActivity.WIDTH / 20.f;
				if (coverPhotoStep >= (StickerActivity.WIDTH - photoX)) {
					coverPhotoStep = StickerActivity.WIDTH - photoX;
					aniStatus = 1;
				}
			} else if (aniStatus == 1) {
				coverCameraStep += StickerActivity.WIDTH / 20.f;
				if (coverCameraStep >= cameraX + camera.getWidth()) {
					coverCameraStep = cameraX + camera.getWidth();
					aniStatus = 2;
				}
			}

			else if (aniStatus == 2) {

				coverAlpha += .06f;
				if (coverAlpha >= 1.f) {
					coverAlpha = 1.f;
					aniStatus = 3;
					
					// When isFullver is false, and only once per StickerCover, this shows a
					// loading indicator, schedules its dismissal 3000 ms later and calls
					// showInterstitial.
					if(!StickerActivity.isFullver && !isShowads){
						Func.showLoading(StickerActivity.stickerActivity, StickerActivity.hr);
						StickerActivity.hr.postDelayed(new Runnable(){
							public void run(){
								Func.dismissLoading(StickerActivity.hr);
							}
						}, 3000);
						StickerActivity.stickerActivity.cb.showInterstitial();
						isShowads = true;
					}
					
					// resetParameter leaves the icon row open. It folds once the fade ends.
					if (isOpenUpIcon) {

						isOpenUpIcon = false;
					}
				}
			} else if (aniStatus == 3) {
				// Each flower grows by 0.15 per tick and reaches 1 after 7 ticks, then the next
				// one starts. The index stops at the last flower, and that flower reaching 1 ends
				// the intro.
				flowerScaleAni[flowerScaleAniId] += .15f;
				if (flowerScaleAni[flowerScaleAniId] >= 1.f) {
					flowerScaleAni[flowerScaleAniId] = 1.f;
					flowerScaleAniId++;
					if (flowerScaleAniId >= flowerScaleAni.length - 1)
						flowerScaleAniId = flowerScaleAni.length - 1;

				}

				if (flowerScaleAni[flowerScaleAni.length - 1] >= 1) {
					aniStatus = 11;
				}

			}
			// 開啟動畫 || 關閉動畫
			if (isOpenUpIcon) {
				for (int i = 0; i < settingIconStep.length; i++) {
					// Opening moves each icon W/6 per tick up to (i+1)*(W+W/6). With W = 120 that
					// is 140, 280, 420 and 560. resetParameter starts them at (i+1)*(W+W/4), so the
					// first tick clamps them down to these stops.
					settingIconStep[i] += settingIconW / 6.f;
					if (settingIconStep[i] >= (i + 1)
							* (settingIconW + (settingIconW / 6))) {
						settingIconStep[i] = (i + 1)
								* (settingIconW + (settingIconW / 6));

					}
				}
				// On opening, the toggle turns 180 degrees in 18 ticks of 10 and then shows face
				// 1.
				if (settingIconChangeID == 0) {
					settingIconRotareAni += 10;
					if (settingIconRotareAni >= 180) {
						settingIconRotareAni = 0;
						settingIconChangeID = 1;
					}
				}

			}
			// On closing, every offset shrinks by a sixth of the button width down to 0, so with W
			// = 120 the farthest button needs 28 ticks. Meanwhile the toggle turns half a turn and
			// switches to face 0.
			if (!isOpenUpIcon) {

				for (int i = 0; i < settingIconStep.length; i++) {
					settingIconStep[i] -= settingIconW / 6.f;
					if (settingIconStep[i] <= 0) {
						settingIconStep[i] = 0;
					}
				}
				if (settingIconChangeID == 1) {
					settingIconRotareAni += 10;
					if (settingIconRotareAni >= 180) {
						settingIconRotareAni = 0;
						settingIconChangeID = 0;
					}
				}

			}

			// 花朵的轉動

			for (int i = 0; i < flowerRotareDegAni.length; i++) {
				// A spinning flower turns 8 degrees per tick, so a full turn takes 45 ticks and
				// wraps exactly to 0. Each wrap counts one turn; after the third, the counter
				// returns to 0 and the spin stops.
				if (isRotareFlower[i] > 0) {

					flowerRotareDegAni[i] += 8;
					if (flowerRotareDegAni[i] >= 360) {

						flowerRotareDegAni[i] = flowerRotareDegAni[i] - 360;
						isRotareFlower[i] = isRotareFlower[i] + 1;
						if (isRotareFlower[i] > 3)
							isRotareFlower[i] = 0;

					}
				}

			}
		}
		// Transitions run outside the status block. Leaving Exit fades exit_alpha down by 0.1 per
		// tick. Entering Exit fades it up and only then sets status, so the dialog's hit boxes are
		// live only once it is fully shown.
		if (ani_status == Go_to_MainCover) {

			if (status == Exit) {
				exit_alpha -= .1f;
				if (exit_alpha <= 0) {
					status = MainCover;
					ani_status = 0;
				}

			}

		} else if (ani_status == Go_to_Exit) {
			exit_alpha += .1f;
			if (exit_alpha >= 1f) {
				status = Exit;
				ani_status = 0;
			}
		}
		// Entering About through this fade takes about ten ticks before status changes. The fade
		// back to MainCover runs only from status About.
		if (ani_status == Go_to_About) {

			about_alpha += .1f;
			if (about_alpha >= 1.f) {
				about_alpha = 1.f;
				status = About;
				ani_status = 0;

			}

		} else if (ani_status == Go_to_MainCover && status == About) {

			about_alpha -= .1f;
			if (about_alpha <= 0.f) {

				status = MainCover;
				ani_status = 0;
			}
		}
		// The popup fade-in sets status to ShowPopup at full alpha. A close request from the popup
		// fades it back out and returns to MainCover.
		if (ani_status == Go_to_ShowPopup) {

			popup_alpha += .1f;
			if (popup_alpha >= 1) {
				popup_alpha = 1.f;
				status = ShowPopup;

			}
		} else if (ani_status == Go_to_MainCover && status == ShowPopup) {

			popup_alpha -= .1f;
			if (popup_alpha <= 0.f) {

				status = MainCover;
				ani_status = 0;
			}
		}

	}

	/**
	 * Needs stickerCanvas.background and StickerActivity WIDTH and HEIGHT already set. If any
	 * decode throws, the remaining bitmaps stay null, but the button scales, the about frame and
	 * resetParameter still run.
	 */
	public void loadRes() {
		try {
			heading = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.heading);
			cover_background = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.cover_background);
			under_ground2 = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.under_ground2);
			camera = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.camera);
			photo = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.photo);

			cover_flower = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.cover_flower);

			icon = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.icon);
			icon_dokuyi = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.icon_dokuyi);
			mychatsticker_popup = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.mychatsticker_popup);
			mychatsticker_button = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.mychatsticker_button);
			mychatsticker_exit_x = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.mychatsticker_exit_x);
			Bitmap iconButton = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.cover_setting_icon_01);
			// The button size comes from the first setting bitmap. It sets both the row spacing
			// and the hit boxes.
			settingIconW = iconButton.getWidth();
			settingIconH = iconButton.getHeight();

			// /////////////
			// 設定小按鈕的圖片資源 id 是連續的
			setting_icon = new Bitmap[iconMaxNum];
			for (int i = 0; i < setting_icon.length; i++) {
				setting_icon[i] = BitmapFactory.decodeResource(
						StickerActivity.stickerActivity.getResources(),
						R.drawable.cover_setting_icon_01 + i);
			}

			// The photo's resting corner is a fraction of the canvas background size. Narrow
			// screens use their own fractions, paired with the 80% drawing scale.
			photoX = StickerActivity.stickerActivity.stickerCanvas.background
					.getWidth()
					* 0.074074075f;
			photoY = StickerActivity.stickerActivity.stickerCanvas.background
					.getHeight()
					* (60f / 192f);
			if (StickerActivity.WIDTH < 480) {
				photoX = StickerActivity.stickerActivity.stickerCanvas.background
						.getWidth()
						* (52f / 432f);
				photoY = StickerActivity.stickerActivity.stickerCanvas.background
						.getHeight()
						* (44f / 192f);
			}

			// The camera's resting corner is computed the same way, with separate fractions below
			// 480 px.
			cameraX = StickerActivity.stickerActivity.stickerCanvas.background
					.getWidth()
					* (480f / 1080f);
			cameraY = StickerActivity.stickerActivity.stickerCanvas.background
					.getHeight()
					* (716f / 1920f);
			if (StickerActivity.WIDTH < 480) {
				cameraX = StickerActivity.stickerActivity.stickerCanvas.background
						.getWidth()
						* 0.42592594f;
				cameraY = StickerActivity.stickerActivity.stickerCanvas.background
						.getHeight()
						* (50f / 192f);
			}
			exit_bg = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.exit_bg);
			exit_str = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.exit_str);
			exit_ok = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.exit_ok);
			exit_x = BitmapFactory.decodeResource(
					StickerActivity.stickerActivity.getResources(),
					R.drawable.exit_x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < exit_button_scale.length; i++) {
			exit_button_scale[i] = 1f;
		}
		// These frame values hold until the first drawAbout replaces them.
		distance = StickerActivity.WIDTH / 24.f;
		aboutTextFrameW = StickerActivity.WIDTH - (distance);
		aboutTextFrameH = StickerActivity.HEIGHT / 2 - (distance);
		aboutTextFrameX = 0 + (distance);
		aboutTextFrameY = 0 + (distance);

		aboutStr = StickerActivity.stickerActivity.getString(R.string.aboutstr);
		dokuyiStr = StickerActivity.stickerActivity
				.getString(R.string.dokuyi_str);
		// Runs last, so the button offsets use the settingIconW measured above.
		resetParameter();
	}

	/**
	 * Stores whether the next tile tap should offer to resume. Asking for true first tries
	 * SaveLastStatus.saveStatus and falls back to false if that fails, and any false result
	 * deletes the temporary picture. The final value is committed to shared preferences under the
	 * key that readIsLoadLastStatus reads.
	 */
	public void saveIsLoadLastStatus(Boolean loadLast) {

		isLoadLastStatus = loadLast;
		if (isLoadLastStatus == true)
			if (!SaveLastStatus.saveStatus()) {
				isLoadLastStatus = false;
			}
		if (!isLoadLastStatus)
			SaveLastStatus.deleteTempPic();
		Func.DeBugSword("isLoadLastStatus---------------->" + isLoadLastStatus);
		SharedPreferences.Editor editor = Func
				.getPrefer(StickerActivity.stickerActivity).edit();

		editor.putBoolean("StickerCover_isLoadLastStatus", isLoadLastStatus);

		editor.commit();
	}

	/**
	 * A missing key reads as false, so no resume is offered until a save has succeeded.
	 */
	public void readIsLoadLastStatus() {

		isLoadLastStatus = Func.getPrefer(StickerActivity.stickerActivity)
				.getBoolean("StickerCover_isLoadLastStatus", false);

	}

	/**
	 * Recycles the bitmaps loadRes decoded and nulls the references, so the cover must not be
	 * drawn or touched again until loadRes runs. heading is the first bitmap loadRes assigns, so
	 * if it is null, nothing was loaded or it was already freed, and the call does nothing.
	 */
	public void delRes() {
		if (heading == null)
			return;
		heading.recycle();
		heading = null;
		cover_background.recycle();
		cover_background = null;
		under_ground2.recycle();
		under_ground2 = null;
		camera.recycle();
		camera = null;
		photo.recycle();
		photo = null;
		cover_flower.recycle();
		cover_flower = null;
		icon.recycle();
		icon = null;
		icon_dokuyi.recycle();
		icon_dokuyi = null;
		dokuyiText = null;
		aboutText = null;
		mychatsticker_popup.recycle();
		mychatsticker_button.recycle();
		mychatsticker_exit_x.recycle();
		mychatsticker_popup = null;
		mychatsticker_button = null;
		mychatsticker_exit_x = null;
		for (int i = 0; i < setting_icon.length; i++) {
			setting_icon[i].recycle();
			setting_icon[i] = null;
		}
		// The array itself is dropped too; loadRes creates a new one.
		setting_icon = null;

		exit_bg.recycle();
		exit_bg = null;
		exit_str.recycle();
		exit_str = null;
		exit_ok.recycle();
		exit_ok = null;
		exit_x.recycle();
		exit_x = null;
	}

	/**
	 * Only marks what was pressed, for visual feedback; the actions wait for pointerReleased. The
	 * press point recorded at the end is what pointerDragged seeds its last point from.
	 */
	public void pointerPressed(int px, int py) {
		float w, h, x, y;
		// The camera is tested before the photo, and each match returns early. So at most one tile
		// is marked, and a tile press skips the button row and the press-point bookkeeping below.
		if (status == MainCover) {
			w = camera.getWidth();
			h = camera.getHeight();
			// Hit boxes use the resting positions, which match the drawn tiles once the slide-in
			// has finished.
			x = cameraX;
			y = cameraY;
			if ((px >= x && px <= x + w)
					&& (py >= y && py <= y + h)) {

				isTouchCamera = true;
				return;
			}

			w = photo.getWidth();
			h = photo.getHeight();
			x = photoX;
			y = photoY;
			if (y + h > StickerActivity.HEIGHT - settingIconH * 1.5f) {
				y -= y + h - StickerActivity.HEIGHT + settingIconH * 1.5f;
			}
			if ((px >= x && px <= x + w)
					&& (py >= y && py <= y + h)) {

				isTouchPhoto = true;
				return;
			}

			// The slot width W + W/6 equals the opening step, so dividing the raw x by it picks a
			// slot. Example: W = 120 gives 140, so a press at x 300 picks slot 2. Slots past 4 are
			// clamped to 4.
			w = settingIconW + ((settingIconW / 6));
			h = settingIconH;
			x = w / 4.f;
			y = StickerActivity.HEIGHT - h - (h / 4.f);
			if ((px >= x && px <= x + setting_icon.length * w)
					&& (py >= y && py <= y + h)) {
				int iconId = (int) (px / w);
				if (iconId > settingIconScale.length - 1) {
					iconId = settingIconScale.length - 1;
				}
				settingIconScale[iconId] = 1.4f;
			}

		} else if (status == Exit) {
			// /////////ok
			w = exit_ok.getWidth();
			h = exit_ok.getHeight();
			x = (StickerActivity.WIDTH - exit_bg.getWidth()) / 2f + (exit_bg
					.getWidth() - w) / 2f;

			y = (StickerActivity.HEIGHT - exit_bg.getHeight()) / 2f
					+ exit_bg.getHeight() - h * 3f / 2f;
			if ((px >= x && px <= x + w) && (py >= y && py <= y + h)) {
				exit_button_scale[0] = 1.3f;

			}
			// ////////x
			w = exit_x.getWidth();
			h = exit_x.getHeight();
			x = (StickerActivity.WIDTH - exit_bg.getWidth()) / 2f
					+ exit_bg.getWidth() - w / 2 - w / 2;
			y = (StickerActivity.HEIGHT - exit_bg.getHeight()) / 2f - h
					/ 2 + h / 4;
			if ((px >= x && px <= x + w) && (py >= y && py <= y + h)) {
				exit_button_scale[1] = 1.3f;

			}

		} else if (status == About) {

			// ////////x
			w = exit_x.getWidth();
			h = exit_x.getHeight();
			// The about close box is the top-right corner, the same unscaled spot drawAbout uses.
			x = StickerActivity.WIDTH - w;
			y = 0;
			if ((px >= x && px <= x + w) && (py >= y && py <= y + h)) {
				exit_button_scale[1] = 1.3f;

			}
		} else if (status == ShowPopup) {
			// ///////// ok
			w = mychatsticker_popup.getWidth();
			h = mychatsticker_popup.getHeight();
			x = (StickerActivity.WIDTH - w) / 2;
			y = (StickerActivity.HEIGHT - h) / 2;
			x += (w * 0.071698114f);
			y += (h * 0.8055556f);
			w = mychatsticker_button.getWidth();
			h = mychatsticker_button.getHeight();
			if ((px >= x && px <= x + w) && (py >= y && py <= y + h)) {
				popup_button_scale[1] = 1.3f;
			}
			//
			w = mychatsticker_popup.getWidth();
			h = mychatsticker_popup.getHeight();

			x = (StickerActivity.WIDTH - w) / 2 + (w)
					- mychatsticker_exit_x.getWidth() / 2
					- mychatsticker_exit_x.getWidth() / 4;
			y = (StickerActivity.HEIGHT - h) / 2
					- mychatsticker_exit_x.getHeight() / 2 + mychatsticker_exit_x
					.getHeight() / 4;
			w = mychatsticker_exit_x.getWidth();
			h = mychatsticker_exit_x.getHeight();
			if ((px >= x && px <= x + w) && (py >= y && py <= y + h)) {

				popup_button_scale[0] = 1.3f;

			}

		}
		startX = px;
		startY = py;
		hdragged = false;
		vdragged = false;

	}

	/**
	 * Scrolls the about page by the vertical finger movement since the last call. It does so only
	 * while the finger is inside the text frame and the content is taller than the frame's scroll
	 * threshold.
	 */
	public void pointerDragged(int x, int y) {

		// After a release resets it to -1, the first drag measures from the press point stored in
		// pointerPressed.
		if (lastX < 0 || lastY < 0) {
			lastX = startX;
			lastY = startY;
		}
		if (status == About) {
			float w, h, x1, y1;
			w = aboutTextFrameW;
			h = aboutTextFrameH;
			x1 = aboutTextFrameX;
			y1 = aboutTextFrameY;

			if ((x >= x1 && x <= x1 + w) && (y >= y1 && y <= y1 + h)) {
				if (aboutStr_max_Y >= aboutTextFrameH - icon.getHeight() / 10
						+ icon.getHeight() / 2) {

					// Moving the finger up (y falling) raises the offset, so the text follows the
					// finger. The offset stays between 0 and max_Y - (frameH - iconH/10) +
					// iconH/2. Example: frame height 1846, icon 200 and content end 2400 give a
					// limit of 2400 - 1826 + 100 = 674.
					aboutStr_off_Y -= (y - lastY);

					if (aboutStr_off_Y <= 0) {
						aboutStr_off_Y = 0;
					}

					if (aboutStr_off_Y >= (aboutStr_max_Y - (aboutTextFrameH
							- icon.getHeight() / 10) + icon.getHeight() / 2)) {
						aboutStr_off_Y = aboutStr_max_Y - (aboutTextFrameH
								- icon.getHeight() / 10) + icon.getHeight() / 2;

					}

				}

			}
		}

		if (!hdragged) {
		}
		// Updated on every drag in any status, so the next call measures from here.
		lastX = x;
		lastY = y;

	}

	/**
	 * Acts on the release point. A tile or button fires only when the release is inside it, and a
	 * tile also needs the press to have started on it. It ends by clearing the press flags and
	 * resetting the drag points to -1 for the next gesture.
	 */
	public void pointerReleased(int px, int py) {
		float w, h, x, y;
		if (status == MainCover) {
			// Press enlargements end on any release on the cover.
			for (int i = 0; i < settingIconScale.length; i++) {
				settingIconScale[i] = 1f;
			}
			w = camera.getWidth();
			h = camera.getHeight();
			x = cameraX;
			y = cameraY;
			if ((px >= x && px <= x + w)
					&& (py >= y && py <= y + h)) {

				if (isTouchCamera) {
					// When a saved session exists, a non-cancelable dialog offers to resume. Yes
					// restores through SaveLastStatus.loadStatus; only on success does it clear
					// the flag, free the cover bitmaps, load the editor's resources and switch the
					// canvas to MainEditor, in that order. Cancel clears the flag and opens the
					// picker as if nothing were saved.
					if (isLoadLastStatus) {
						new AlertDialog.Builder(StickerActivity.stickerActivity)
								.setIcon(R.drawable.icon)
								.setMessage(
										StickerActivity.stickerActivity
												.getString(R.string.tips_2))
								.setPositiveButton(android.R.string.yes,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialoginterface,
													int i) {

												if (SaveLastStatus.loadStatus()) {
													saveIsLoadLastStatus(false);
													StickerActivity.stickerActivity.stickerCanvas.stickerEditor
															.reSetAni();
													StickerActivity.stickerActivity.isAutoDestroy = true;
													StickerActivity.stickerActivity.stickerCanvas.stickerCover
															.delRes();
													StickerActivity.stickerActivity.stickerCanvas.stickerEditor
															.loadRes();
													StickerActivity.stickerActivity.stickerCanvas.status = StickerActivity.stickerActivity.stickerCanvas.MainEditor;
												}
											}
										})
								.setNegativeButton(android.R.string.cancel,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialoginterface,
													int i) {
												PhotoPreference.choosePhoto(
														StickerActivity.stickerActivity,
														0);
												saveIsLoadLastStatus(false);
												StickerActivity.stickerActivity.isAutoDestroy = false;
											}
										}).setCancelable(false).show();
					} else {
						// Without a saved session the picker opens directly. The camera branch
						// passes 0 and the photo branch passes 1.
						PhotoPreference.choosePhoto(
								StickerActivity.stickerActivity, 0);
						StickerActivity.stickerActivity.isAutoDestroy = false;
					}
				}

			}

			w = photo.getWidth();
			h = photo.getHeight();
			x = photoX;
			y = photoY;
			if (y + h > StickerActivity.HEIGHT - settingIconH * 1.5f) {
				y -= y + h - StickerActivity.HEIGHT + settingIconH * 1.5f;
			}
			if ((px >= x && px <= x + w)
					&& (py >= y && py <= y + h)) {
				if (isTouchPhoto) {

					// Same flow as the camera tile, with picker argument 1.
					if (isLoadLastStatus) {
						new AlertDialog.Builder(StickerActivity.stickerActivity)
								.setIcon(R.drawable.icon)
								.setMessage(
										StickerActivity.stickerActivity
												.getString(R.string.tips_2))
								.setPositiveButton(android.R.string.yes,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialoginterface,
													int i) {

												if (SaveLastStatus.loadStatus()) {
													saveIsLoadLastStatus(false);
													StickerActivity.stickerActivity.stickerCanvas.stickerEditor
															.reSetAni();
													StickerActivity.stickerActivity.isAutoDestroy = true;
													StickerActivity.stickerActivity.stickerCanvas.stickerCover
															.delRes();
													StickerActivity.stickerActivity.stickerCanvas.stickerEditor
															.loadRes();
													StickerActivity.stickerActivity.stickerCanvas.status = StickerActivity.stickerActivity.stickerCanvas.MainEditor;
												}
											}
										})
								.setNegativeButton(android.R.string.cancel,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialoginterface,
													int i) {
												PhotoPreference.choosePhoto(
														StickerActivity.stickerActivity,
														1);
												saveIsLoadLastStatus(false);
												StickerActivity.stickerActivity.isAutoDestroy = false;
											}
										}).setCancelable(false).show();
					} else {
						PhotoPreference.choosePhoto(
								StickerActivity.stickerActivity, 1);
						StickerActivity.stickerActivity.isAutoDestroy = false;
					}
				}
			}

			w = settingIconW + ((settingIconW / 6));
			h = settingIconH;
			x = w / 4.f;
			y = StickerActivity.HEIGHT - h - (h / 4.f);
			// Uses the same slot arithmetic as pointerPressed, without the clamp. Slot 0 toggles
			// the row, and slots 1 to 4 act only while the row is open. That check comes after the
			// toggle, so the tap that opens the row does nothing else.
			if ((px >= x && px <= x + setting_icon.length * w)
					&& (py >= y && py <= y + h)) {
				int iconId = (int) (px / w);

				if (iconId == 0) {
					isOpenUpIcon = !isOpenUpIcon;
				}

				if (isOpenUpIcon) {

					if (iconId == 1) {
						// Slot 1 opens a store page, slot 2 composes a feedback mail, slot 3 opens
						// a social page, and slot 4 switches to the about page at once, without
						// the fade.
						String url = "market://details?id=com.example.stickerapp";
						Func.ConnectGooglePlay(StickerActivity.stickerActivity,
								url);

					} else if (iconId == 2) {
						Intent intent = new Intent(Intent.ACTION_SENDTO);
						intent.setData(Uri.parse("mailto:feedback@mail.example"));
						intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for My Photo Sticker");
						StickerActivity.stickerActivity.startActivity(intent);

					} else if (iconId == 3) {

						Func.ConnectOurFacebook(StickerActivity.stickerActivity);

					} else if (iconId == 4) {
						status = About;
					}
				}
			}

			// Each flower is tested with the unscaled bitmap size at its fractional position. A
			// tap restarts that flower's spin count at 1.
			for (int i = 0; i < flowerScale.length; i++) {
				w = cover_flower.getWidth();
				h = cover_flower.getHeight();
				x = flowerX[i] * StickerActivity.stickerActivity.stickerCanvas.background
						.getWidth();
				y = flowerY[i] * StickerActivity.stickerActivity.stickerCanvas.background
						.getHeight();

				if ((px >= x && px <= x + w) && (py >= y && py <= y + h)) {
					isRotareFlower[i] = 1;

				}

			}

		} else if (status == Exit) {
			for (int i = 0; i < exit_button_scale.length; i++) {
				exit_button_scale[i] = 1f;
			}
			// /////////ok
			w = exit_ok.getWidth();
			h = exit_ok.getHeight();
			x = (StickerActivity.WIDTH - exit_bg.getWidth()) / 2f + (exit_bg
					.getWidth() - w) / 2f;

			y = (StickerActivity.HEIGHT - exit_bg.getHeight()) / 2f
					+ exit_bg.getHeight() - h * 3f / 2f;
			// Ok shows a goodbye toast, moves to Exiting so no cover branch draws again, and asks
			// the activity to exit.
			if ((px >= x && px <= x + w) && (py >= y && py <= y + h)) {

				Func.ShowToast(StickerActivity.stickerActivity, "Bye~!");
				status = Exiting;
				StickerActivity.stickerActivity.exitApp();

			}
			// ////////x
			w = exit_x.getWidth();
			h = exit_x.getHeight();
			x = (StickerActivity.WIDTH - exit_bg.getWidth()) / 2f
					+ exit_bg.getWidth() - w / 2 - w / 2;
			y = (StickerActivity.HEIGHT - exit_bg.getHeight()) / 2f - h
					/ 2 + h / 4;
			if ((px >= x && px <= x + w) && (py >= y && py <= y + h)) {

				// The x button starts the fade back to the cover instead of switching at once.
				ani_status = Go_to_MainCover;

			}

		} else if (status == About) {

			// ////////x
			w = exit_x.getWidth();
			h = exit_x.getHeight();
			x = StickerActivity.WIDTH - w;
			y = 0;
			// Closing About returns straight to MainCover, without a fade.
			exit_button_scale[1] = 1f;
			if ((px >= x && px <= x + w) && (py >= y && py <= y + h)) {

				status = MainCover;
			}

		} else if (status == ShowPopup) {
			// Both popup buttons return to normal size. The ok box is a fixed fraction inside the
			// popup image and opens a store page; the close box starts the fade-out.
			popup_button_scale[0] = popup_button_scale[1] = 1;
			// ///////// ok
			w = mychatsticker_popup.getWidth();
			h = mychatsticker_popup.getHeight();
			x = (StickerActivity.WIDTH - w) / 2;
			y = (StickerActivity.HEIGHT - h) / 2;
			x += (w * 0.071698114f);
			y += (h * 0.8055556f);
			w = mychatsticker_button.getWidth();
			h = mychatsticker_button.getHeight();
			if ((px >= x && px <= x + w) && (py >= y && py <= y + h)) {
				String url = "market://details?id=com.example.otherapp";
				Func.ConnectGooglePlay(StickerActivity.stickerActivity, url);

			}
			//
			w = mychatsticker_popup.getWidth();
			h = mychatsticker_popup.getHeight();

			x = (StickerActivity.WIDTH - w) / 2 + (w)
					- mychatsticker_exit_x.getWidth() / 2
					- mychatsticker_exit_x.getWidth() / 4;
			y = (StickerActivity.HEIGHT - h) / 2
					- mychatsticker_exit_x.getHeight() / 2 + mychatsticker_exit_x
					.getHeight() / 4;
			w = mychatsticker_exit_x.getWidth();
			h = mychatsticker_exit_x.getHeight();
			if ((px >= x && px <= x + w) && (py >= y && py <= y + h)) {

				ani_status = Go_to_MainCover;

			}

		}

		// Cleared after every branch, so a later release cannot fire a tile that was pressed
		// earlier.
		isTouchCamera = false;
		isTouchPhoto = false;

		startX = -1;
		startY = -1;
		lastX = -1;
		lastY = -1;
	}

}
