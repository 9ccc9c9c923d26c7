/*
 * Runs the photo sticker editing screen as a state machine keyed on the int field status. One
 * instance owns the user's photo and frame bitmaps, the top and bottom banner bitmaps, four tool
 * editors with their picker lists, and a shared list of placed items. loadRes must run before
 * onDrawEditor, which reads the banner and button bitmaps without null checks; after that,
 * logicEditor advances animations and clamps values each tick and onDrawEditor paints. Touches
 * arrive through pointerPressed, pointerDragged and pointerReleased, and pinches through
 * zoomStart, zoomFeedback and zoomEnd. These handlers mostly set flags, scales and codes such as
 * bannerAniStatus and lastpreview_ani_status, which logicEditor then steps forward; saving leads
 * into the LastPreview state with save, share and edit buttons.
 */
package iec.myphotosticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.zenvavik.bbbphotosticker.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StickerEditor {
	/**
	 * Current screen mode, holding one of the int codes declared below and starting at
	 * EditorPhoto; every draw, logic and touch method branches on it. The codes ending in List
	 * route drawing and touches to the picker list objects, and the codes without List route them
	 * to the matching frame objects.
	 */
	int status = 0;
	int EditorPhoto = 1;
	int AddFrame = 2;  //常态的框
	int AddFrameList = 3;
	int AddDokuyi = 4; //常态的贴图
	int AddDokuyiList = 5;
	int EditorDokuyi = 6;
	int AddComponents = 7;//常态的零件
	int AddComponentsList = 8;
	int AddCharacter = 9;//常态的角色
	int AddCharacterList = 10;
	
	
	int EditorComponents = 11;
	int LastPreview = 12;
	
	/**
	 * Extra mode code outside the 1 to 12 range. The edit button in LastPreview returns to it, and
	 * the touch routing treats it like EditorDokuyi when deciding whether dokuyiList gets a touch.
	 */
	int LastStatus = 111;
	
	/**
	 * The user's photo. LovePhotoX and LovePhotoY are offsets from the screen-centred position,
	 * while LovePhotoScale and LovePhotoRotate (degrees) apply about the bitmap centre;
	 * logicEditor keeps scale within 0.3 to 3 and wraps rotation while the photo is in edit mode.
	 */
	Bitmap LovePhoto;
	float LovePhotoX = 0;
	float LovePhotoY = 0;
	float LovePhotoScale = 1;
	float LovePhotoRotate = 0;
	/**
	 * True while the photo is the touch target: drags move it, pinches scale and rotate it, and
	 * onDrawEditor draws its centre marks and shows the frame translucent.
	 */
	boolean isEditorPhoto = true;
	boolean isShow_Rotation_arrow = true;
	float rotation_arrow_alpha_Ani = 1.0f;
	/**
	 * Moment the rotation arrow was last shown; logicEditor starts fading it once rotation_Time ms
	 * have passed since then.
	 */
	long rotation_arrow_Show_Time = 0;
	long rotation_Time 		= 800;
	long doubleTapTime = 0;  //双击的时间判断
	/**
	 * Count of qualifying taps. pointerReleased increments it, logicEditor toggles the banners
	 * when it reaches 2 and clears it 500 ms after the last counted tap.
	 */
	int DoubleTapDown = 0;
	/**
	 * Whether the banners are shown (banner_status_up) or hidden (banner_status_down); only the
	 * double-tap handling in logicEditor flips it.
	 */
	int bannerStatus = 1;
	int banner_status_up = 1;
	int banner_status_down = 2;
	
	/**
	 * Frame overlay bitmap. While it is non-null, frameX to frameH hold the on-screen rectangle it
	 * covers; that rectangle is recomputed on every draw and used both to clip the photo and as
	 * the capture region for save and share.
	 */
	Bitmap LoveFrame;
	int frameX = 0;
	int frameY = 0;
	int frameW = (int)StickerActivity.WIDTH;
	int frameH = (int)StickerActivity.HEIGHT;

	Bitmap up_down_bar;
	Bitmap dottedLine;
	Bitmap rotation_arrow;
	float upBannerStep = 0.0f;  //向上运动的步进器
	float downBannerStep = 0.0f;  //向下运动的步进器
	/**
	 * Banner animation code read by logicEditor: 1, 5 and 6 slide both banners in, 2 slides them
	 * out, 3, 4, 7 and 8 slide the top banner out and then open a list, and 11 means idle. Most
	 * touch hit tests only act at 11.
	 */
	int bannerAniStatus = 11;
	
	/**
	 * Top banner buttons (left, centre, right) with their press-feedback scales, 1.3 while pressed
	 * and 1 otherwise; buttonW and buttonH come from the first bitmap only.
	 */
	Bitmap []button = new Bitmap[3];
	int buttonW = 0; 
	int buttonH = 0;
	float []button_scale = new float[3];
	
	/**
	 * Four bottom-bar tool buttons and their highlight overlays; buttonId is the column of the
	 * last press or release on the bar.
	 */
	Bitmap []function_button = new Bitmap[4];
	Bitmap []function_button_select = new Bitmap[4];
	float []function_button_Scale = new float[4];
	int buttonId = 0;
	int function_buttonW = 0; //function_button的宽
	int function_buttonH = 0; //function_button的高
	
	boolean canSave = true;
	/**
	 * Preview-screen buttons, decoded from the save, share and edit drawables.
	 * lastViewButton_Scale is press feedback and lastViewButton_Scale_Ani is the pop-in animation,
	 * and onDrawEditor applies both on top of each other.
	 */
	Bitmap []lastPreview_button = new Bitmap[3];
	float []lastViewButton_Scale = {1.0f,1.0f,1.0f};
	float []lastViewButton_Scale_Ani = {1.0f,1.0f,1.0f};
	/**
	 * Stage of the sequence leading into the preview. Ready_to_start_ani waits for the top banner
	 * to finish sliding out, then each tick moves one stage until all three buttons have popped
	 * in; 11 marks it finished.
	 */
	int lastpreview_ani_status = 0;
	int Ready_to_start_ani = 1;
	int Go_to_showLoading = 2;
	int Go_to_showLastPic = 3;
	int Go_to_showLastButton_1 = 4;
	int Go_to_showLastButton_2 = 5;
	int Go_to_showLastButton_3 = 6;
	
	/**
	 * Which preview button is growing or shrinking during the pop-in animation; 11 once all are
	 * done.
	 */
	int lastViewButton_Scale_Ani_Status = 0;
	int lastViewButton1_To_Big = 1;
	int lastViewButton1_To_Small = 2;
	int lastViewButton2_To_Big = 3;
	int lastViewButton2_To_Small = 4;
	int lastViewButton3_To_Big = 5;
	int lastViewButton3_To_Small = 6;
	
	/**
	 * Output path built at the save tap. isCanSaveToSdCard is cleared after a save or share from
	 * the preview, and share receives its value.
	 */
	String saveSDpath = "";
	boolean isCanSaveToSdCard = true;
	
	int []frameID = {-1,-1};
	
	/**
	 * While true, onDrawEditor paints a white background and skips the preview buttons; only the
	 * save and share handlers set it, and only around their capture calls.
	 */
	boolean isSave = false;
	public boolean isBuyIab = false;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	PhotoFrameList photoFrameList;
	DokuyiFrameList dokuyiFrameList;
	CharacterFrameList characterFrameList;
	DokuyiList dokuyiList;
	ComponentsFrameList componentsFrameList;
	PhotoFrame photoFrame;
	DokuyiFrame dokuyiFrame;
	ComponentsFrame componentsFrame;
	CharacterFrame characterFrame;
	
	/**
	 * Touch tracking. start is the press point and last the previous drag point, with -1 meaning
	 * no gesture in progress. hdragged records that the photo was moved or pinched, which
	 * suppresses tap actions on release; startScale and startRotate hold the previous pinch
	 * distance and angle.
	 */
	float startX = -1;  
	float startY = -1;  
	float lastX = -1; 
	float lastY = -1; 
	boolean hdragged = false;
	boolean vdragged = false;
	float startScale = 0; 
	float startRotate = 0;
	/**
	 * Starts in EditorPhoto and creates the sub-editors. No bitmaps are decoded here, so loadRes
	 * must run before the first draw or touch.
	 */
	public StickerEditor(){
		status = EditorPhoto;
		
		photoFrameList = new PhotoFrameList();
		dokuyiFrameList = new DokuyiFrameList();
		characterFrameList = new CharacterFrameList();
		dokuyiList = new DokuyiList();
		componentsFrameList = new ComponentsFrameList();
		
		photoFrame = new PhotoFrame();
		dokuyiFrame = new DokuyiFrame();
		componentsFrame = new ComponentsFrame();
		characterFrame = new CharacterFrame();
	}
	/**
	 * Paints one frame in layers: photo, frame overlay, placed items, top banner, open list,
	 * bottom bar, active tool, preview buttons and the purchase dialog last, so later layers cover
	 * earlier ones.
	 */
	public void onDrawEditor(Canvas canvas){
		paint.setAntiAlias(true);
		// In the idle preview the whole scene is clipped to the frame rectangle. The save is
		// unconditional so that the matching restore near the end stays balanced even when there
		// is no frame.
		if(status == LastPreview&&bannerAniStatus==11){
			canvas.save();
			if(LoveFrame!=null)
			canvas.clipRect(frameX,frameY,frameX+frameW,frameY+frameH);
		}
		if(status == LastPreview&&isSave){
			paint.setColor(Color.WHITE);
			canvas.drawRect(0,0,StickerActivity.WIDTH,StickerActivity.HEIGHT,
					paint);
		}
		// x and y centre the unscaled bitmap on screen and add the user offset. Rotation and scale
		// are applied about the bitmap centre, so the offset moves that centre point.
		if(LovePhoto!=null){
			float w = LovePhoto.getWidth();
			float h = LovePhoto.getHeight();
			float x = (StickerActivity.WIDTH-w)/2+LovePhotoX;
			float y = (StickerActivity.HEIGHT-h)/2+LovePhotoY;
			// The photo is clipped to the rectangle from the previous draw, because frameX to
			// frameH are only recomputed in the frame block further down.
			if(LoveFrame!=null){
				canvas.save();
				canvas.clipRect(frameX,frameY,frameX+frameW,frameY+frameH);
			}
			canvas.save();
			canvas.rotate(LovePhotoRotate,w/2+x,h/2+y);
			canvas.scale(LovePhotoScale,LovePhotoScale,w/2+x,h/2+y);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(LovePhoto,x,y,paint);
			// Edit marks: a centre dot and two corner brackets. The brackets are offset
			// horizontally by a fifth of the width for landscape or a third for portrait, and
			// vertically by a third of the height, with arms a fifth of the shorter side. They are
			// drawn inside the rotated and scaled canvas, so they follow the photo.
			if(isEditorPhoto&&status!=LastPreview){
				paint.setColor(Color.WHITE);
				paint.setStrokeWidth(5);
				canvas.drawCircle(w/2+x,h/2+y,5,paint);
				if(w>=h){
					canvas.drawLine(w/2+x-w/5,h/3+(h/2+y),h/5+(w/2+x-w/5),h/3+(h/2+y),paint);
					canvas.drawLine(w/2+x-w/5,h/3+(h/2+y),w/2+x-w/5,h/2+y+h/3-h/5,paint);
					canvas.drawLine(w/5+(w/2+x),h/2+y-h/3,w/2+x+w/5-h/5,h/2+y-h/3,paint);
					canvas.drawLine(w/5+(w/2+x),h/2+y-h/3,w/5+(w/2+x),h/5+(h/2+y-h/3),paint);
					canvas.drawCircle(w/2+x-w/5,h/2+y+h/3,2,paint);
					canvas.drawCircle(w/2+x+w/5,h/2+y-h/3,2,paint);
				}else{
					canvas.drawLine(w/2+x-w/3,h/3+(h/2+y),w/5+(w/2+x-w/3),h/3+(h/2+y),paint);
					canvas.drawLine(w/2+x-w/3,h/3+(h/2+y),w/2+x-w/3,h/2+y+h/3-w/5,paint);
					canvas.drawLine(w/3+(w/2+x),h/2+y-h/3,w/2+x+w/3-w/5,h/2+y-h/3,paint);
					canvas.drawLine(w/3+(w/2+x),h/2+y-h/3,w/3+(w/2+x),w/5+(h/2+y-h/3),paint);
					canvas.drawCircle(w/2+x-w/3,h/2+y+h/3,2,paint);
					canvas.drawCircle(w/2+x+w/3,h/2+y-h/3,2,paint);
				}
				// Stroke width and colour are restored because the same paint draws the banners
				// and buttons afterwards.
				paint.setStrokeWidth(0);
				paint.setColor(Color.BLACK);
			}
			canvas.restore();
			if(LoveFrame!=null){
				canvas.restore();
			}
			// The arrow is drawn after the restore, so it stays upright and unscaled at the
			// photo's centre while its alpha follows the fade in logicEditor.
			if(isEditorPhoto&&status!=LastPreview&&isShow_Rotation_arrow){
				paint.setAlpha((int)(255*rotation_arrow_alpha_Ani));
				canvas.drawBitmap(rotation_arrow,(w-rotation_arrow.getWidth())/2+x,(h-rotation_arrow.getHeight())/2+y,paint);
				paint.setAlpha(255);
			}
		}
		// The frame is scaled about its centred position so that its width fills the screen.
		// Example: a 240×400 frame on a 480-wide screen gives scale 2, frameW 480, frameH 800,
		// frameX 0 and frameY (HEIGHT − 800)/2.
		if(LoveFrame!=null){
			float scale = StickerActivity.WIDTH/LoveFrame.getWidth();
			float w = LoveFrame.getWidth();
			float h = LoveFrame.getHeight();
			float x = (StickerActivity.WIDTH-w)/2;
			float y = (StickerActivity.HEIGHT-h)/2;
			// While the photo is being edited, the frame is drawn at alpha 178 of 255 so the photo
			// shows through; alpha goes back to 255 afterwards.
			if(isEditorPhoto){
				paint.setAlpha(178);
			}
			frameW = (int)(w*scale);
			frameH = (int)(h*scale);
			frameX = (int)(StickerActivity.WIDTH-frameW)/2;
			frameY = (int)(StickerActivity.HEIGHT-frameH)/2;
			canvas.save();
			canvas.scale(scale,scale,w/2+x,h/2+y);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(LoveFrame,x,y,paint);
			canvas.restore();
			paint.setAlpha(255);
		}
		dokuyiList.drawDokuyiList(canvas);
		{
			// The top banner and its buttons are hidden while any picker list is open. The bar is
			// drawn flipped vertically about its centre and placed at y = −height + upBannerStep,
			// so upBannerStep 0 hides it above the screen and a step equal to its height shows it
			// fully.
			if(status!=AddFrameList&&status!=AddDokuyiList&&status!=AddComponentsList&&status!=AddCharacterList){
			float w = up_down_bar.getWidth();
			float h = up_down_bar.getHeight();
			float x = (StickerActivity.WIDTH-w)/2;
			float y = -h+upBannerStep ;
			canvas.save();
			canvas.scale(1, -1,w/2+x,h/2+y);
			canvas.drawBitmap(up_down_bar,x,y,paint);
			canvas.restore();
			
			w = buttonW;
			h = buttonH;
			// The left button starts a third of a button width from the left edge, the centre
			// button is centred, and the right button ends a third of a width from the right edge.
			// All three share a y that centres them vertically in the bar, and each is scaled
			// about its own centre by button_scale.
			x = w/3;
			y = -up_down_bar.getHeight()+upBannerStep+(up_down_bar.getHeight()-h)/2;
			canvas.save();
			canvas.scale(button_scale[0], button_scale[0],w/2+x,h/2+y);
			canvas.drawBitmap(button[0],x,y,paint);
			canvas.restore();
			
			w = buttonW;
			h = buttonH;
			x = (StickerActivity.WIDTH-buttonW)/2;
			canvas.save();
			canvas.scale(button_scale[1],button_scale[1],w/2+x,h/2+y);
			canvas.drawBitmap(button[1],x,y,paint);
			canvas.restore();
			
			w = buttonW;
			h = buttonH;
			x = StickerActivity.WIDTH -buttonW -w/3;
			canvas.save();
			canvas.scale(button_scale[2],button_scale[2],w/2+x,h/2+y);
			canvas.drawBitmap(button[2],x,y,paint);
			canvas.restore();
			}
		}
		
		if(status == AddFrameList){
			photoFrameList.drawDokuyi(canvas);
		}
		
		if(status == AddDokuyiList){
			dokuyiFrameList.drawDokuyi(canvas);
		}
		
		if(status == AddComponentsList){
			componentsFrameList.drawDokuyi(canvas);
		}
		
		if(status == AddCharacterList){
			characterFrameList.drawDokuyi(canvas);
		}
		{
			// The bottom bar sits at HEIGHT − downBannerStep, so it is off-screen at 0 and fully
			// visible at its height. The four tool buttons each take a quarter of the bar width,
			// centred in that quarter and bottom-aligned with the bar.
			float w = up_down_bar.getWidth();
			float h = up_down_bar.getHeight();
			float x = (StickerActivity.WIDTH-w)/2;
			float y = (StickerActivity.HEIGHT-downBannerStep);
			canvas.drawBitmap(up_down_bar,x,y,paint);
			
			w = function_buttonW;
			h = function_buttonH;
			x = (StickerActivity.WIDTH-up_down_bar.getWidth())/2
				+(up_down_bar.getWidth()/4-w)/2;
			y = (StickerActivity.HEIGHT-downBannerStep)+up_down_bar.getHeight()-h;
			for(int i = 0;i < function_button.length;i++){
				// The canvas is saved only when a press scale is active. The restore below tests
				// the same value, so the canvas stack stays balanced.
				if(function_button_Scale[i]!=1.0f){
					canvas.save();
					canvas.scale(function_button_Scale[i],function_button_Scale[i],w/2+x,h/2+y);
				}
				canvas.drawBitmap(function_button[i],x,y,paint);
				// The highlight overlay marks the current tool's button whether its editor or its
				// list is open: index 0 is frame, 1 Dokuyi, 2 Components and 3 Character.
				if((status == AddFrame||status == AddFrameList)&&i==0){
					canvas.drawBitmap(function_button_select[i],x,y,paint);
				}
				if((status == AddDokuyi||status == AddDokuyiList)&&i==1){
					canvas.drawBitmap(function_button_select[i],x,y,paint);
				}
				if((status == AddComponents||status == AddComponentsList)&&i==2){
					canvas.drawBitmap(function_button_select[i],x,y,paint);
				}
				if((status == AddCharacter||status == AddCharacterList)&&i==3){
					canvas.drawBitmap(function_button_select[i],x,y,paint);
				}
				if(function_button_Scale[i]!=1.0f){
					canvas.restore();
				}
				x+=up_down_bar.getWidth()/4;
			}
		}
		
		if(status == AddFrame){
			photoFrame.drawFrame(canvas);
		}
		
		if(status == AddDokuyi){
			dokuyiFrame.drawFrame(canvas);
		}
		
		if(status == AddComponents){
			componentsFrame.drawFrame(canvas);
		}
		
		if(status == AddCharacter){
			characterFrame.drawFrame(canvas);
		}
		
		// Matches the save at the start of the method; both tests read fields that nothing in
		// between changes.
		if(status == LastPreview&&bannerAniStatus==11){
			canvas.restore();
		}
		
		// Preview buttons sit in three equal columns of the screen width, each centred in its
		// column. On screens narrower than 480 they touch the bottom edge; otherwise they are
		// raised by half a button height. Example: WIDTH 480 and a 100-wide button put x at 30,
		// 190 and 350.
		if(status == LastPreview&&!isSave){
			float w=lastPreview_button[0].getWidth();
			float h=lastPreview_button[0].getHeight();
			float x = (StickerActivity.WIDTH/3-w)/2;
			float y;
			if(StickerActivity.WIDTH<480){
				y = (StickerActivity.HEIGHT-h);
			}else{
			    y = (StickerActivity.HEIGHT-3*h/2);
			}
			// The press scale and the pop-in scale nest, so a pressed button at pop-in scale 1.3
			// draws at 1.69. Each save is closed by a restore under the same test.
			if(lastViewButton_Scale[0]!=1){
				canvas.save();
				canvas.scale(lastViewButton_Scale[0], lastViewButton_Scale[0],w/2+x,h/2+y);
			}
			if(lastViewButton_Scale_Ani[0]!=1){
				canvas.save();
				canvas.scale(lastViewButton_Scale_Ani[0], lastViewButton_Scale_Ani[0],w/2+x,h/2+y);
			}
			canvas.drawBitmap(lastPreview_button[0],x,y,paint);
			if(lastViewButton_Scale[0]!=1){
				canvas.restore();
			}
			if(lastViewButton_Scale_Ani[0]!=1){
				canvas.restore();
			}
			w=lastPreview_button[1].getWidth();
			h=lastPreview_button[1].getHeight();
			x = (StickerActivity.WIDTH/3-w)/2+StickerActivity.WIDTH/3;
			if(lastViewButton_Scale[1]!=1){
				canvas.save();
				canvas.scale(lastViewButton_Scale[1], lastViewButton_Scale[1],w/2+x,h/2+y);
			}
			if(lastViewButton_Scale_Ani[1]!=1){
				canvas.save();
				canvas.scale(lastViewButton_Scale_Ani[1], lastViewButton_Scale_Ani[1],w/2+x,h/2+y);
			}
			canvas.drawBitmap(lastPreview_button[1],x,y,paint);
			if(lastViewButton_Scale[1]!=1){
				canvas.restore();
			}
			if(lastViewButton_Scale_Ani[1]!=1){
				canvas.restore();
			}
			w=lastPreview_button[2].getWidth();
			h=lastPreview_button[2].getHeight();
			x = (StickerActivity.WIDTH/3-w)/2+StickerActivity.WIDTH/3*2;
			if(lastViewButton_Scale[2]!=1){
				canvas.save();
				canvas.scale(lastViewButton_Scale[2], lastViewButton_Scale[2],w/2+x,h/2+y);
			}
			if(lastViewButton_Scale_Ani[2]!=1){
				canvas.save();
				canvas.scale(lastViewButton_Scale_Ani[2], lastViewButton_Scale_Ani[2],w/2+x,h/2+y);
			}
			canvas.drawBitmap(lastPreview_button[2],x,y,paint);
			if(lastViewButton_Scale[2]!=1){
				canvas.restore();
			}
			if(lastViewButton_Scale_Ani[2]!=1){
				canvas.restore();
			}
		}
		
		//buy iab
		if(StickerActivity.stickerActivity.tmiab!=null&&isBuyIab){
			// The purchase dialog is drawn last, over everything, whenever isBuyIab is set and the
			// dialog object exists; its layout is refreshed with the screen size on every frame.
			StickerActivity.stickerActivity.tmiab.initDailog(StickerActivity.WIDTH,
					StickerActivity.HEIGHT);
			StickerActivity.stickerActivity.tmiab.drawIABDailog(canvas, paint);
		}
	}
	
	/**
	 * Advances one animation tick: banner slides, the arrow fade, photo clamping, the active
	 * sub-editor or list, double-tap toggling, and the preview button pop-in sequence.
	 */
	public void logicEditor(){
		// Each tick moves a banner by a thirteenth of the bar height, so a full slide takes 13
		// ticks; a 130-pixel bar moves 10 pixels per tick. The downBannerStep expression reduces
		// to the same height/13 step.
		if(bannerAniStatus == 1||bannerAniStatus == 5||bannerAniStatus == 6){
			upBannerStep+=up_down_bar.getHeight()/13f;
			if(upBannerStep>=up_down_bar.getHeight()){
				upBannerStep=up_down_bar.getHeight();
				bannerAniStatus=11;
			}
			downBannerStep+=up_down_bar.getHeight()/(up_down_bar.getHeight()/(up_down_bar.getHeight()/13f));
			if(downBannerStep>=up_down_bar.getHeight())
			downBannerStep=up_down_bar.getHeight();
		}else if(bannerAniStatus == 2){
			upBannerStep-=up_down_bar.getHeight()/13f;
			if(upBannerStep<=0){
				upBannerStep=0;
				bannerAniStatus=11;
				// When the slide-out was started by the save tap, its end hands control to the
				// preview sequence further down.
				if(lastpreview_ani_status==Ready_to_start_ani)
					lastpreview_ani_status = Go_to_showLoading;		
			}
			downBannerStep-=up_down_bar.getHeight()/(up_down_bar.getHeight()/(up_down_bar.getHeight()/13f));
			if(downBannerStep<=0)
			downBannerStep=0;
		}else if(bannerAniStatus == 3||bannerAniStatus == 4||bannerAniStatus == 7||bannerAniStatus==8){
			upBannerStep-=up_down_bar.getHeight()/13f;
			if(upBannerStep<=0){
				upBannerStep=0;
				if(bannerAniStatus == 3){
					status = AddDokuyiList;
					this.dokuyiFrameList.setAniStatus(1);
				}else if(bannerAniStatus == 4){
					status = AddComponentsList;
					this.componentsFrameList.setAniStatus(1);
				}else if(bannerAniStatus == 7){
					status = AddFrameList;
					this.photoFrameList.setAniStatus(1);
				}else if(bannerAniStatus == 8){
					status = AddCharacterList;
					this.characterFrameList.setAniStatus(1);
				}
				bannerAniStatus=11;
			}
		}
		// After rotation_Time ms the arrow loses 0.1 alpha per tick, so it takes about ten ticks
		// to vanish. Alpha is then reset to 1 so the next showing starts opaque.
		if(isShow_Rotation_arrow&&System.currentTimeMillis()-rotation_arrow_Show_Time>rotation_Time){
			rotation_arrow_alpha_Ani-=0.1f;
			if(rotation_arrow_alpha_Ani<=0){
				rotation_arrow_alpha_Ani=0;
				isShow_Rotation_arrow=false;
				rotation_arrow_alpha_Ani = 1.0f;
			}
		}
		// A selected placed item (itemID ≥ 0) takes the photo out of edit mode, so gestures go to
		// the item instead.
		if(dokuyiList.itemID>=0){
			isEditorPhoto = false;
		}
		if(isEditorPhoto){
			// Rotation is wrapped by one 360° step per tick and scale is held within 0.3 to 3. The
			// pinch handlers change these without limits, so values can be out of range until the
			// next tick.
			if(LovePhotoRotate>360){
				LovePhotoRotate-=360;
			}
			if(LovePhotoRotate<0){
				LovePhotoRotate+=360;
			}
			if(LovePhotoScale>=3){
				LovePhotoScale=3;
			}
			if(LovePhotoScale<=0.3f){
				LovePhotoScale=0.3f;
			}
		}
		// Only the sub-editor or list that matches the current mode is advanced.
		if(status == AddFrame){
			photoFrame.logicFrame();
		}
		
		if(status == AddDokuyi){
			dokuyiFrame.logicFrame();
		}
		
		if(status == AddComponents){
			componentsFrame.logicFrame();
		}
		
		if(status == AddCharacter){
			characterFrame.logicFrame();
		}
		
		if(status == AddFrameList){
			photoFrameList.dokuyiLogic();
		}
		if(status == EditorDokuyi){
			dokuyiList.dokuyiListLogic();
		}
		
		if(status == AddDokuyiList){
			dokuyiFrameList.dokuyiLogic();
		}
		
		if(status == AddComponentsList){
			componentsFrameList.dokuyiLogic();
		}
		
		if(status == AddCharacterList){
			characterFrameList.dokuyiLogic();
		}
		
		// Two counted taps within 500 ms flip the banners: from hidden they slide in (code 1),
		// from shown they slide out (code 2). The timeout check runs after this one, so a second
		// tap that arrives in time is seen before the count is cleared.
		if(DoubleTapDown>=2){
			if(bannerStatus==banner_status_down){
				bannerAniStatus = 1;
				bannerStatus = banner_status_up;
				DoubleTapDown=0;
			}else if(bannerStatus==banner_status_up){
				bannerAniStatus = 2;
				bannerStatus = banner_status_down;
				DoubleTapDown=0;
			}
		}
		if(System.currentTimeMillis()-doubleTapTime>500){
			DoubleTapDown=0;
		}
		// Two hand-off ticks: first to Go_to_showLastPic, then status becomes LastPreview and the
		// first button starts growing.
		if(lastpreview_ani_status==Go_to_showLoading){
			{
				lastpreview_ani_status=Go_to_showLastPic;
			}			
		}else if(lastpreview_ani_status==Go_to_showLastPic){
			{
				status = LastPreview;
				lastpreview_ani_status=Go_to_showLastButton_1;
				lastViewButton_Scale_Ani_Status = lastViewButton1_To_Big;
			}			
		}else if(lastpreview_ani_status==Go_to_showLastButton_1){
			// Each preview button grows by 0.352 per tick from 0 and clamps at 1.3, taking four
			// ticks (0.352, 0.704, 1.056, then 1.408 clamped). It then shrinks by 0.1 per tick
			// back to 1.0 before the next button starts, and the third button ends the sequence
			// with code 11.
			if(lastViewButton_Scale_Ani_Status==lastViewButton1_To_Big){
				lastViewButton_Scale_Ani[0]+=0.352f;
				if(lastViewButton_Scale_Ani[0]>=1.300f){
					lastViewButton_Scale_Ani[0]=1.300f;
					lastViewButton_Scale_Ani_Status=lastViewButton1_To_Small;
				}
			}else if(lastViewButton_Scale_Ani_Status==lastViewButton1_To_Small){
				lastViewButton_Scale_Ani[0]-=0.100f;
				if(lastViewButton_Scale_Ani[0]<=1.000f){
					lastViewButton_Scale_Ani[0]=1.000f;
					lastpreview_ani_status=Go_to_showLastButton_2;
					lastViewButton_Scale_Ani_Status=lastViewButton2_To_Big;
				}
			}
		}else if(lastpreview_ani_status==Go_to_showLastButton_2){
			if(lastViewButton_Scale_Ani_Status==lastViewButton2_To_Big){
				lastViewButton_Scale_Ani[1]+=0.352f;
				if(lastViewButton_Scale_Ani[1]>=1.300f){
					lastViewButton_Scale_Ani[1]=1.300f;
					lastViewButton_Scale_Ani_Status=lastViewButton2_To_Small;
				}
			}else if(lastViewButton_Scale_Ani_Status==lastViewButton2_To_Small){
				lastViewButton_Scale_Ani[1]-=0.100f;
				if(lastViewButton_Scale_Ani[1]<=1.000f){
					lastViewButton_Scale_Ani[1]=1.000f;
					lastpreview_ani_status=Go_to_showLastButton_3;
					lastViewButton_Scale_Ani_Status=lastViewButton3_To_Big;
				}
			}
		}else if(lastpreview_ani_status==Go_to_showLastButton_3){
			if(lastViewButton_Scale_Ani_Status==lastViewButton3_To_Big){
				lastViewButton_Scale_Ani[2]+=0.352f;
				if(lastViewButton_Scale_Ani[2]>=1.300f){
					lastViewButton_Scale_Ani[2]=1.300f;
					lastViewButton_Scale_Ani_Status=lastViewButton3_To_Small;
				}
			}else if(lastViewButton_Scale_Ani_Status==lastViewButton3_To_Small){
				lastViewButton_Scale_Ani[2]-=0.100f;
				if(lastViewButton_Scale_Ani[2]<=1.000f){
					lastViewButton_Scale_Ani[2]=1.000f;
					lastpreview_ani_status=11;
					lastViewButton_Scale_Ani_Status=11;
				}
			}
		}
	}
	
	/**
	 * Fits the photo width to the screen width: a 960-wide photo on a 480-wide screen gets scale
	 * 0.5. LovePhoto must be non-null, and logicEditor clamps the result into 0.3 to 3 while the
	 * photo is in edit mode.
	 */
	public void setPhotoScale(){
		LovePhotoScale = StickerActivity.WIDTH/ LovePhoto.getWidth();
	}
	
	/**
	 * This returns to the cover screen. The photo and frame bitmaps are recycled and nulled so
	 * they are never drawn again. status goes back to EditorPhoto, and all photo transforms and
	 * sub-editors are reset.
	 */
	public void backToCover(){
		// The cover screen's resources are loaded and the canvas is switched to it before the
		// editor's bitmaps are released below.
		StickerActivity.stickerActivity.stickerCanvas.stickerCover.loadRes();
		StickerActivity.stickerActivity.stickerCanvas.status = StickerActivity.stickerActivity.stickerCanvas.MainCover;
		StickerActivity.stickerActivity.stickerCanvas.stickerCover.resetParameter();
		StickerActivity.stickerActivity.isAutoDestroy = false;
		if(LovePhoto!=null){
			LovePhoto.recycle();
		}
		LovePhoto = null;
		if(LoveFrame!=null){
			LoveFrame.recycle();
		}
		if(!StickerActivity.isFullver){
			StickerActivity.stickerActivity.cb.showInterstitial();
		}
		LoveFrame = null;
		status = EditorPhoto;
		LovePhotoX=0;
		LovePhotoY=0;
		LovePhotoRotate=0;
		LovePhotoScale=1;
		photoFrame.backToCover();
		dokuyiFrame.backToCover();
		componentsFrame.backToCover();
		characterFrame.backToCover();
		this.dokuyiList.backToCover();
	}
	
	/**
	 * Hides both banners and starts them sliding in with code 1, clears all press scales, and
	 * shows the rotation arrow with its fade timer restarted from now.
	 */
	public void reSetAni(){
		upBannerStep=0;
		downBannerStep = 0;
		bannerAniStatus = 1;
		for(int i = 0;i<function_button_Scale.length;i++){
			function_button_Scale[i]=1;
		}
		for(int i = 0;i<button_scale.length;i++){
			button_scale[i]=1;
		}
		isShow_Rotation_arrow=true;
		rotation_arrow_alpha_Ani = 1.0f;
		rotation_arrow_Show_Time = System.currentTimeMillis();
	}
	
	/**
	 * Decodes the banner, button and arrow bitmaps. The arrays are reallocated, so this can run
	 * again after delRes. The frame rectangle defaults to 0,0 with size WIDTHR × HEIGHTR until a
	 * draw with a frame recomputes it.
	 */
	public void loadRes(){		
		frameX= 0;
		frameY = 0;
		frameW= (int)(StickerActivity.WIDTH/StickerCanvas.myscaleX);
		frameH = (int)(StickerActivity.HEIGHT/StickerCanvas.myscaleY);
		frameW= (int)(StickerActivity.WIDTHR);
		frameH = (int)(StickerActivity.HEIGHTR);
		button = new Bitmap[3];
		lastPreview_button = new Bitmap[3];
		function_button = new Bitmap[4];
		function_button_select = new Bitmap[4];
		up_down_bar = BitmapFactory.decodeResource(StickerActivity.stickerActivity.
				getResources(), R.drawable.up_down_bar);
		lastPreview_button[0] = BitmapFactory.decodeResource(StickerActivity.stickerActivity.
				getResources(), R.drawable.save_button);
		lastPreview_button[1]= BitmapFactory.decodeResource(StickerActivity.stickerActivity.
				getResources(), R.drawable.share_button);
		lastPreview_button[2] = BitmapFactory.decodeResource(StickerActivity.stickerActivity.
				getResources(), R.drawable.edit_button);
		// The button drawables are read as consecutive resource ids starting at topiconbutton1,
		// function_button1 and function_button_select1.
		for(int i = 0;i< button.length;i++){
			button[i] = BitmapFactory.decodeResource(StickerActivity.stickerActivity.
						getResources(), R.drawable.topiconbutton1+i);	
		}
		// Only the first button's size is kept; the other two buttons are laid out and hit-tested
		// with it.
		buttonW = button[0].getWidth();
		buttonH = button[0].getHeight();
 		
		for(int i = 0;i< function_button.length;i++){
			function_button[i] = BitmapFactory.decodeResource(StickerActivity.stickerActivity.
					getResources(), R.drawable.function_button1+i);	
		}
		function_buttonW = function_button[0].getWidth();
		function_buttonH = function_button[0].getHeight();
		
		for(int i = 0;i< function_button_select.length;i++){
			function_button_select[i] = BitmapFactory.decodeResource(StickerActivity.stickerActivity.
					getResources(), R.drawable.function_button_select1+i);	
		}
		dottedLine = BitmapFactory.decodeResource(StickerActivity.stickerActivity.
				getResources(), R.drawable.dottedline);
		rotation_arrow = BitmapFactory.decodeResource(StickerActivity.stickerActivity.
				getResources(), R.drawable.rotation_arrow);
	}
	
	/**
	 * Recycles every bitmap that loadRes decoded and nulls the fields. Each one must be non-null,
	 * so this must follow loadRes, and loadRes must run again before onDrawEditor or any touch
	 * handler uses the bars or buttons.
	 */
	public void delRes(){
		up_down_bar.recycle();
		up_down_bar = null;
		
		for(int i = 0;i< button.length;i++){
			button[i].recycle();
			button[i] = null;
		}
		button = null;
		
		for(int i = 0;i< lastPreview_button.length;i++){
			lastPreview_button[i].recycle();
			lastPreview_button[i] = null;
		}
		lastPreview_button = null;
		
		
		for(int i = 0;i< function_button.length;i++){
			function_button[i].recycle();
			function_button[i] = null;
		}
		function_button = null;
		
		for(int i = 0;i< function_button_select.length;i++){
			function_button_select[i].recycle();
			function_button_select[i] = null;
		}
		function_button_select = null;
		dottedLine.recycle();
		dottedLine = null;
		rotation_arrow.recycle();
		rotation_arrow=null;
	}
	
	/**
	 * Gives press feedback and forwards the touch. While the purchase dialog is up, only the
	 * dialog receives it. In editing modes the pressed top button is scaled to 1.3 and the
	 * bottom-bar column is recorded in buttonId; in LastPreview the pressed preview button is
	 * scaled instead. The press point is recorded in every case.
	 */
	public void pointerPressed(int px,int py){
		if(!isBuyIab){
		if(status!=LastPreview){
			{
				float w = buttonW;
				float h = buttonH;
				float x = w/3;
				float y = -up_down_bar.getHeight()+upBannerStep+(up_down_bar.getHeight()-h)/2;
				if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11){
					button_scale[0] = 1.3f;
				}
				w = buttonW;
				h = buttonH;
				x = (StickerActivity.WIDTH-buttonW)/2;
				if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11){
					button_scale[1] = 1.3f;
				}	
				w = buttonW;
				h = buttonH;
				x = StickerActivity.WIDTH -buttonW -w/3;
				if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11){
					button_scale[2] = 1.3f;
				}	
			}	
			{
				// A second test for the centre button with the bar at y 0, applied only in
				// EditorPhoto and AddFrame.
				float w = buttonW;
				float h = buttonH;
				float x = (StickerActivity.WIDTH-buttonW)/2;
				float y = 0;
				if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11){
					if(status == EditorPhoto||status == AddFrame)
					button_scale[1] = 1.3f;
				}
			}
			{
				float w = up_down_bar.getWidth();
				float h = up_down_bar.getHeight();
				float x = (StickerActivity.WIDTH-up_down_bar.getWidth())/2;
				float y = (StickerActivity.HEIGHT-up_down_bar.getHeight());
				if(px>=x&&px<=x+w&&py>=y&&py<=y+h&&bannerAniStatus==11){
					// The column is px divided by a quarter of the bar width: a 480-wide bar and
					// px 250 give 250/120 = 2.08, so index 2. Values past the last index are
					// clamped to 3.
					buttonId = (int)(px/(w/4f));
					if(buttonId>function_button.length-1)
					{buttonId = function_button.length-1;}
				}
					
			}
		
		if(status == AddFrameList){
			photoFrameList.pointerPressed(px, py);
		}
		
		if(status == AddFrame){
			photoFrame.pointerPressed(px, py);
		}
		
		if(status == AddDokuyi){
			dokuyiFrame.pointerPressed(px, py);
		}
		
		if(status == AddComponents){
			componentsFrame.pointerPressed(px, py);
		}
		
		if(status == AddCharacter){
			characterFrame.pointerPressed(px, py);
		}
		
		if(status == AddDokuyiList){
			dokuyiFrameList.pointerPressed(px,py);
		}
		
		if(status == AddComponentsList){
			componentsFrameList.pointerPressed(px, py);
		}
		
		if(status == AddCharacterList){
			characterFrameList.pointerPressed(px, py);
		}
		// Placed items get the touch only when the photo is not in edit mode and no tool frame
		// reports being touched, so one touch does not drive two targets.
		if(status == EditorDokuyi||status==LastStatus||status==AddFrame||status==AddDokuyi
				||status==AddComponents||status==AddCharacter){
			if((!isEditorPhoto&&!componentsFrame.isTouchFrame&&!dokuyiFrame.isTouchFrame
				&&!photoFrame.isTouchFrame&&!characterFrame.isTouchFrame)){
				dokuyiList.pointerPressed(px, py);
			}
		}
		}else{
			// All three hit boxes use the first preview button's size.
			float w = lastPreview_button[0].getWidth();
			float h = lastPreview_button[0].getHeight();
			float x = (StickerActivity.WIDTH/3.0f-w)/2;
			float y;
			if(StickerActivity.WIDTH<480){
				y = (StickerActivity.HEIGHT-h);
			}else{
			    y = (StickerActivity.HEIGHT-3*(h/2.0f));
			}
			if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11){
				lastViewButton_Scale[0]=1.3f;
			}
			
			w = lastPreview_button[0].getWidth();
			h = lastPreview_button[0].getHeight();
			x = (StickerActivity.WIDTH/3.0f-w)/2+StickerActivity.WIDTH/3.0f;
			if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11){
				lastViewButton_Scale[1]=1.3f;
			}
			
			w = lastPreview_button[0].getWidth();
			h = lastPreview_button[0].getHeight();
			x = (StickerActivity.WIDTH/3.0f-w)/2+(StickerActivity.WIDTH)/3.0f*2;
			if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11){
				lastViewButton_Scale[2]=1.3f;
			}
		}
		}else{
			if(StickerActivity.stickerActivity.tmiab!=null)
				StickerActivity.stickerActivity.tmiab.pointerPressed(px, py);
		}
		
		startX = px;   //点下的时候的起始点
		startY = py;
		hdragged = false;
		vdragged = false;
	}
	
	/**
	 * Moves the photo by the distance since the previous drag event and forwards the drag to the
	 * active sub-editor or list. lastX below 0 means this is the first drag since the press.
	 */
	public void pointerDragged(int px,int py){	
		if(lastX<0||lastY<0){
			lastX = startX;
			lastY = startY;
		}   //上一次的移动点或者第一次点下的起点
		if(!isBuyIab){
		if(status!=LastPreview){
		// The photo moves only when the finger is between the two bars, has gone more than a
		// twentieth of the screen width from the press point on either axis (24 pixels at 480
		// wide), the photo is in edit mode and no list is open. Motion before the threshold is
		// dropped, because lastX advances on every event.
		if(px>0 && px<StickerActivity.WIDTH && py> up_down_bar.getHeight() 
				&& py<StickerActivity.HEIGHT-up_down_bar.getHeight()
				&& (Math.abs(px-startX)>StickerActivity.WIDTH/20 ||  //本次点与点下的坐标差
				   Math.abs(py-startY)>(StickerActivity.WIDTH/20) )
				&& isEditorPhoto
				&& status!=AddFrameList&&status!=AddDokuyiList&&status!=AddComponentsList&&status!=AddCharacterList){
			if(!photoFrame.isTouchFrame&&!dokuyiFrame.isTouchFrame&&!componentsFrame.isTouchFrame
					&&!characterFrame.isTouchFrame){
					LovePhotoX += px - lastX;   //跟上一次的移动点比
					LovePhotoY += py - lastY;
					// Marks the gesture as a drag, so pointerReleased skips button actions, photo
					// selection and double-tap counting.
					hdragged=true;
				}
			}
		
		if(status == AddFrame){
			photoFrame.pointerDragged(px, py);
		}
		
		if(status == AddDokuyi){
			dokuyiFrame.pointerDragged(px, py);
		}
		
		if(status == AddComponents){
			componentsFrame.pointerDragged(px, py);
		}
		
		if(status == AddCharacter){
			characterFrame.pointerDragged(px, py);
		}
		
		if(status == AddFrameList){
			photoFrameList.pointerDragged(px, py);
		}
		
		if(status == AddDokuyiList){
			dokuyiFrameList.pointerDragged(px, py);
		}
		
		if(status == EditorDokuyi||status==LastStatus||status==AddFrame||status==AddDokuyi
				||status==AddComponents||status==AddCharacter){
			if((!isEditorPhoto&&!componentsFrame.isTouchFrame&&!dokuyiFrame.isTouchFrame
				&&!photoFrame.isTouchFrame&&!characterFrame.isTouchFrame)){
				dokuyiList.pointerDragged(px, py);
			}
		}
		
		if(status == AddComponentsList){
			componentsFrameList.pointerDragged(px, py);
		}
		
		if(status == AddCharacterList){
			characterFrameList.pointerDragged(px, py);
		}
		}
		}
			// Updated even when the photo did not move or the dialog is up, so each step measures
			// only the latest motion.
			lastX = px;  //最后是上一次移动点的
			lastY = py;
	}
	
	/**
	 * Carries out a completed tap: top banner rotate, quit and save, bottom-bar tool switching,
	 * placed-item release, photo selection, sub-editor release and double-tap counting; in
	 * LastPreview it runs save, share or edit. Touch tracking is reset at the end, except when a
	 * branch returns early.
	 */
	public void pointerReleased(int px,int py){
		if(!isBuyIab){
		// Clears the press feedback set by pointerPressed before deciding what the tap does.
		function_button_Scale[buttonId] = 1;
		for(int i = 0;i<button_scale.length;i++){
			if(button_scale[i]!=1)
			button_scale[i] = 1;
		}
		if(status!=LastPreview){   //编辑状态
		// Top banner actions need a tap without a drag while the banners are shown.
		if(!hdragged&&bannerStatus!=banner_status_down){  //如果当前是上拉下拉的状态则是不能点旋转的
			{
				float w = buttonW;   //rotate
				float h = buttonH;
				float x = (StickerActivity.WIDTH-buttonW)/2;
				float y = -up_down_bar.getHeight()+upBannerStep+(up_down_bar.getHeight()-h)/2;
				// Rotate adds 90° to the photo in EditorPhoto, AddFrame or LastStatus, or rotates
				// the selected item by 90° in EditorDokuyi.
				if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11){
					if(isEditorPhoto&&(status == LastStatus||status == EditorPhoto||status == AddFrame))
					LovePhotoRotate+=90;
					if(status == EditorDokuyi){
						this.dokuyiList.setRotate(90);
						return;
					}
				}
			}
			{
				float w = buttonW;  //quit
				float h = buttonH;
				float x = w/3;
				float y = -up_down_bar.getHeight()+upBannerStep+(up_down_bar.getHeight()-h)/2;
				if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11
					&&status!=AddFrameList&&status!=AddDokuyiList&&status!=AddComponentsList&&status!=AddCharacterList){ 
					backToCover();  //返回主界面
				}
			}
			{
				float w = buttonW;
				float h = buttonH;
				float x = StickerActivity.WIDTH -buttonW -w/3;    //save
				float y = -up_down_bar.getHeight()+upBannerStep+(up_down_bar.getHeight()-h)/2;
				// Save starts the top banner sliding out, queues the preview sequence, deselects
				// the photo and any item, and zeroes the pop-in scales so the preview buttons
				// start invisible. It then builds a timestamped path under
				// PhotoPreference.sdImgPath and enters LastPreview.
				if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11
					&&status!=AddFrameList&&status!=AddDokuyiList&&status!=AddComponentsList&&status!=AddCharacterList){ 
					bannerAniStatus = 2;
					lastpreview_ani_status = Ready_to_start_ani;
					isEditorPhoto=false;
					status = LastStatus;
					if(dokuyiList.itemID>=0){
						dokuyiList.itemID=-1;
					}
					for(int i = 0;i<lastViewButton_Scale_Ani.length;i++){
						lastViewButton_Scale_Ani[i]=0;
					}
					canSave=true;
					
					SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss"); 
					String time = sDateFormat.format(new Date());
					
					saveSDpath = PhotoPreference.sdImgPath+time+"_MyPhotoSticker"+".jpg";
					isCanSaveToSdCard=true;
					status = LastPreview;
					return;
				}
			}
			{
				float w = up_down_bar.getWidth();
				float h = up_down_bar.getHeight();
				float x = (StickerActivity.WIDTH-up_down_bar.getWidth())/2;
				float y = (StickerActivity.HEIGHT-up_down_bar.getHeight());
				// Tool taps are ignored while any picker list reports a drag, so scrolling a list
				// does not switch tools.
				if(px>=x&&px<=x+w&&py>=y&&py<=y+h&&bannerAniStatus==11&&!photoFrameList.hdragged
						&&!dokuyiFrameList.hdragged&&!componentsFrameList.hdragged&&!characterFrameList.hdragged){
					buttonId = (int)(px/(w/4f));
					if(buttonId>function_button.length-1)
					{buttonId = function_button.length-1;}
					
					// Each tool button follows the same pattern. In that tool's editor it calls
					// changeToFrameMode(2). In its own list it calls the list's setAniStatus (3
					// for frames, 4 Dokuyi, 5 Components, 6 Character). In another tool's list it
					// deletes that list's images, calls changeToFrameMode 3, 4, 5 or 6 on that
					// list's frame, then changeToFrameMode(2) and gotoFrameList on the chosen
					// tool. Otherwise it calls changeToFrameMode(7), loads the tool's resources
					// and switches status.
					if(buttonId == 0){
						if(status != AddFrame){
						if(status == AddFrameList){
							this.photoFrameList.setAniStatus(3);
							return;
						}
						if(status == AddDokuyiList){
							this.dokuyiFrameList.delDokuyiImg();
							dokuyiFrame.changeToFrameMode(4);
							photoFrame.changeToFrameMode(2);
							photoFrame.gotoFrameList();
							return;
						}
						if(status == AddComponentsList){
							this.componentsFrameList.delDokuyiImg();
							componentsFrame.changeToFrameMode(5);
							photoFrame.changeToFrameMode(2);
							photoFrame.gotoFrameList();
							return;
						}
						if(status == AddCharacterList){
							this.characterFrameList.delDokuyiImg();
							characterFrame.changeToFrameMode(6);
							photoFrame.changeToFrameMode(2);
							photoFrame.gotoFrameList();
							return;
						}
						photoFrame.changeToFrameMode(7);
						status = AddFrame;
						photoFrame.loadRes();
						return;
						}else{
							photoFrame.changeToFrameMode(2);
							return;
						}
					}
					if(buttonId == 1){
						if(status != AddDokuyi){

						if(status == AddFrameList){
							this.photoFrameList.delDokuyiImg();
							photoFrame.changeToFrameMode(3);
							dokuyiFrame.changeToFrameMode(2);
							dokuyiFrame.gotoFrameList();
							return;
						}
						if(status == AddDokuyiList){
							this.dokuyiFrameList.setAniStatus(4);
							return;
						}
						if(status == AddComponentsList){
							this.componentsFrameList.delDokuyiImg();
							componentsFrame.changeToFrameMode(5);
							dokuyiFrame.changeToFrameMode(2);
							dokuyiFrame.gotoFrameList();
							return;
						}
						if(status == AddCharacterList){
							this.characterFrameList.delDokuyiImg();
							characterFrame.changeToFrameMode(6);
							dokuyiFrame.changeToFrameMode(2);
							dokuyiFrame.gotoFrameList();
							return;
						}
						dokuyiFrame.changeToFrameMode(7);
						dokuyiFrame.loadRes();
						status = AddDokuyi;
						return;
						}else{
							dokuyiFrame.changeToFrameMode(2);
							return;
						}
					}
					if(buttonId == 2){
						if(status != AddComponents){
						if(status == AddFrameList){
							this.photoFrameList.delDokuyiImg();
							photoFrame.changeToFrameMode(3);
							componentsFrame.changeToFrameMode(2);
							componentsFrame.gotoFrameList();
							return;
						}
						if(status == AddDokuyiList){
							this.dokuyiFrameList.delDokuyiImg();
							dokuyiFrame.changeToFrameMode(4);
							componentsFrame.changeToFrameMode(2);
							componentsFrame.gotoFrameList();
							return;
						}
						if(status == AddComponentsList){
							this.componentsFrameList.setAniStatus(5);
							return;
						}
						if(status == AddCharacterList){
							this.characterFrameList.delDokuyiImg();
							characterFrame.changeToFrameMode(6);
							componentsFrame.changeToFrameMode(2);
							componentsFrame.gotoFrameList();
							return;
						}
						componentsFrame.changeToFrameMode(7);
						componentsFrame.loadRes();
						status = AddComponents;
						return;
						}else{
							componentsFrame.changeToFrameMode(2);
							return;
						}
					}
					if(buttonId == 3){
						if(status != AddCharacter){
							if(status == AddFrameList){
								this.photoFrameList.delDokuyiImg();
								photoFrame.changeToFrameMode(3);
								characterFrame.changeToFrameMode(2);
								characterFrame.gotoFrameList();
								return;
							}
							if(status == AddDokuyiList){
								this.dokuyiFrameList.delDokuyiImg();
								dokuyiFrame.changeToFrameMode(4);
								characterFrame.changeToFrameMode(2);
								characterFrame.gotoFrameList();
								return;
							}
							if(status == AddComponentsList){
								this.componentsFrameList.delDokuyiImg();
								componentsFrame.changeToFrameMode(5);
								characterFrame.changeToFrameMode(2);
								characterFrame.gotoFrameList();
								return;
							}
							if(status == AddCharacterList){
								characterFrameList.setAniStatus(6);
								return;
							}
							characterFrame.changeToFrameMode(7);
							characterFrame.loadRes();
							status = AddCharacter;
							return;
							}else{
								characterFrame.changeToFrameMode(2);
								return;
							}
					}
				}
			}
		}
		// Placed items see the release only when no list is open, no tool frame is touched and the
		// photo was not dragged. If dokuyiList reports that it handled the release, nothing else
		// runs.
		if(status==AddFrameList||status==AddDokuyiList||status==AddComponentsList||status==AddCharacterList
				||photoFrame.isTouchFrame||dokuyiFrame.isTouchFrame||componentsFrame.isTouchFrame
				||characterFrame.isTouchFrame||hdragged){
			
		}else{
			boolean isDrawingRoundView = dokuyiList.pointerReleased(px, py);
			if(isDrawingRoundView){
				return;
			}
		}
		// A tap between the bars outside the active tool's frame calls changeToFrameMode(2) on
		// that tool.
		if(px>0 && px<StickerActivity.WIDTH && py> up_down_bar.getHeight() 
				&& py<StickerActivity.HEIGHT-up_down_bar.getHeight()){
			if(status == AddFrame&&!photoFrame.isTouchFrame)photoFrame.changeToFrameMode(2);
			else if(status == AddDokuyi&&!dokuyiFrame.isTouchFrame)dokuyiFrame.changeToFrameMode(2);
			else if(status == AddComponents&&!componentsFrame.isTouchFrame)componentsFrame.changeToFrameMode(2);
			else if(status == AddCharacter&&!characterFrame.isTouchFrame)characterFrame.changeToFrameMode(2);
		}
		
		// The photo hit box is the scaled bitmap's axis-aligned rectangle about its centre,
		// ignoring rotation; a 400×300 photo at scale 0.5 gives a 200×150 box. A tap inside
		// selects the photo and shows the rotation arrow again, and a tap outside deselects it;
		// neither happens after a drag or with a list open.
		if(LovePhoto!=null){
		float w = LovePhoto.getWidth()*LovePhotoScale;
		float h = LovePhoto.getHeight()*LovePhotoScale;
		float x = (StickerActivity.WIDTH-w)/2+LovePhotoX;
		float y = (StickerActivity.HEIGHT-h)/2+LovePhotoY;
		{
			if(px>x&&px<x+w&&py>y&&py<y+h){
				if(!dokuyiList.hdragged&&!isEditorPhoto
					&&status!=AddFrameList&&status!=AddDokuyiList&&status!=AddComponentsList
						&&status!=AddCharacterList&&!hdragged){
					isEditorPhoto = true;
					isShow_Rotation_arrow = true;
					rotation_arrow_Show_Time = System.currentTimeMillis();
				}									  			
			}else{
				if(!dokuyiList.hdragged&&isEditorPhoto
					&&status!=AddFrameList&&status!=AddDokuyiList&&status!=AddComponentsList
						&&status!=AddCharacterList&&!hdragged){
					isEditorPhoto = false;
				}
			}
		}
		}
		
		// Active sub-editors and lists take the release and end the method here, so double taps
		// are counted only in the other modes.
		if(status == AddFrame){
			photoFrame.pointerReleased(px, py);
			return;
		}else if(status == AddDokuyi){
			dokuyiFrame.pointerReleased(px, py);
			return;
		}else if(status == AddComponents){
			componentsFrame.pointerReleased(px, py);
			return;
		}else if(status == AddCharacter){
			characterFrame.pointerReleased(px, py);
			return;
		}else if(status == AddFrameList){
			photoFrameList.pointerReleased(px, py);
			return;
		}
		
		else if(status == AddDokuyiList){
			dokuyiFrameList.pointerReleased(px, py);
			return;
		}
		else if(status == AddComponentsList){
			componentsFrameList.pointerReleased(px, py);
			return;
		}
		else if(status == AddCharacterList){
			characterFrameList.pointerReleased(px, py);
			return;
		}
		else{
			if(!hdragged){
			// With the banners shown, only taps between the bars count toward a double tap; with
			// them hidden, the whole screen counts.
			if(bannerStatus==banner_status_up){
				if(px>0 && px<StickerActivity.WIDTH && py> up_down_bar.getHeight() 
						&& py<StickerActivity.HEIGHT-up_down_bar.getHeight()&&!photoFrame.isTouchFrame&&!dokuyiFrame.isTouchFrame&&
						!componentsFrame.isTouchFrame&&!characterFrame.isTouchFrame){
					doubleTapTime = System.currentTimeMillis();   //返回当前的时间毫秒
					DoubleTapDown++;
				}
			}else if(bannerStatus==banner_status_down){
				if(px>0 && px<StickerActivity.WIDTH && py> 0 
						&& py<StickerActivity.HEIGHT&&!photoFrame.isTouchFrame&&!dokuyiFrame.isTouchFrame&&
						!componentsFrame.isTouchFrame&&!characterFrame.isTouchFrame){
					doubleTapTime = System.currentTimeMillis();   //返回当前的时间毫秒
					DoubleTapDown++;
				}
			}
			}	
		}
		}else if(status == LastPreview){  //先还原，然后判断是不是在save还是在share上
			for(int i = 0;i<lastViewButton_Scale.length;i++){
				lastViewButton_Scale[i]=1;
			}
			float w = lastPreview_button[0].getWidth();
			float h = lastPreview_button[0].getHeight();
			float x = (StickerActivity.WIDTH/3.0f-w)/2;
			float y;
			if(StickerActivity.WIDTH<480){
				y = (StickerActivity.HEIGHT-h);
			}else{
			    y = (StickerActivity.HEIGHT-3*(h/2.0f));
			}
			
			// Save captures the frame rectangle, converted by StickerCanvas.myscaleX and myscaleY,
			// to saveSDpath. isSave is true only for the duration of the call, so any draw during
			// it has a white background and no preview buttons.
			if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11){
				isSave = true;
				isCanSaveToSdCard=false;
				PhotoPreference.getViewBitmapAndSaveToSDCard(StickerActivity.stickerActivity,
								StickerActivity.stickerActivity.stickerCanvas,
								(int)(frameX*StickerCanvas.myscaleX),(int)(frameY*StickerCanvas.myscaleY),
								(int)(frameW*StickerCanvas.myscaleX),(int)(frameH*StickerCanvas.myscaleY),saveSDpath);
				isSave = false;
			}
			
			w = lastPreview_button[0].getWidth();
			h = lastPreview_button[0].getHeight();
			x = (StickerActivity.WIDTH/3.0f-w)/2+StickerActivity.WIDTH/3.0f;
			// Share captures the same region and passes isCanSaveToSdCard, which the save button
			// clears; the flag is then cleared and the activity's isSharePic is set.
			if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11){
				isSave = true;
				PhotoPreference.getViewBitmapAndShare(
						StickerActivity.stickerActivity,
						StickerActivity.stickerActivity.stickerCanvas,
						(int)(frameX*StickerCanvas.myscaleX),(int)(frameY*StickerCanvas.myscaleY),
						(int)(frameW*StickerCanvas.myscaleX),(int)(frameH*StickerCanvas.myscaleY),
						R.string.share_tip,saveSDpath,isCanSaveToSdCard);
				isCanSaveToSdCard=false;
				StickerActivity.stickerActivity.isSharePic=true;
				isSave = false;
			}
			
			w = lastPreview_button[0].getWidth();
			h = lastPreview_button[0].getHeight();
			x = (StickerActivity.WIDTH/3.0f-w)/2+(StickerActivity.WIDTH)/3.0f*2;
			// Edit leaves the preview for LastStatus and slides the banners back in.
			if(px>x&&px<x+w&&py>y&&py<y+h&&bannerAniStatus==11){
				status = LastStatus;
				bannerAniStatus = 1;
			}
		}
		}else{
			if(StickerActivity.stickerActivity.tmiab !=null)
				StickerActivity.stickerActivity.tmiab.pointerReleased(px, py);
		}
		//init the parameter...
		startX =-1;
		// With start and last at −1, the next drag starts from a fresh press point.
		startY = -1;
		lastX = -1;
		lastY = -1;
	}
	
	/**
	 * Records the finger distance and angle for the pinch; atan2 receives dx first, so the angle
	 * is measured from the vertical axis. Placed items in EditorDokuyi record their own start.
	 */
	public void zoomStart(float x1,float y1,float x2,float y2){
		float x = x1-x2;
		float y = y1-y2;
		if(isEditorPhoto){
			startScale = (float)Math.sqrt(x*x+y*y);
			startRotate= (float)Math.toDegrees(Math.atan2(x,y));
		}
		if(status==EditorDokuyi){
			dokuyiList.zoomStart(x1, y1, x2, y2);
		}
		hdragged = false;
		vdragged = false;
	}
	
	/**
	 * Applies the change since the previous event and stores the new values, so each step is
	 * relative: going from 100 to 120 pixels apart multiplies the scale by 1.2, and the angle
	 * change is subtracted from the rotation. Both drag flags are set so the release is not
	 * treated as a tap.
	 */
	public void zoomFeedback(float x1,float y1,float x2,float y2){
		float x = x1-x2;
		float y = y1-y2;
		if(isEditorPhoto){
			float lastScale = (float)Math.sqrt(x*x+y*y);
			LovePhotoScale *= lastScale/startScale;      //缩放变化系数
			startScale = lastScale;
			
			float lastRotate = (float)Math.toDegrees(Math.atan2(x, y));
			LovePhotoRotate -= lastRotate-startRotate; 
			startRotate = lastRotate;
		
			hdragged = true;
			vdragged = true;
		}
		if(status==EditorDokuyi){
			dokuyiList.zoomFeedback(x1, y1, x2, y2);
		}
	}
	
	/**
	 * Only placed items are told that the pinch ended; the photo keeps its last values.
	 */
	public void zoomEnd(float x1,float y1,float x2,float y2){
		if(status==EditorDokuyi){
			dokuyiList.zoomEnd(x1, y1, x2, y2);
		}
	}
}
