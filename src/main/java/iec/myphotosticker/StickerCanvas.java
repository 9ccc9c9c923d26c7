/*
 * Runs a sticker screen as a custom view that first shows the cover and then the editor, depending
 * on the status field. A background thread started in the constructor calls the current mode's
 * logic about 45 times a second and asks for a redraw. onDraw paints the shared background and
 * then the current mode. run and onDraw synchronize on this view, so a logic step and a draw never
 * overlap. Touches are divided by the static scale and sent to the mode as presses and drags, or
 * as pinch zoom calls for the editor.
 */
package iec.myphotosticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.View;

import com.zenvavik.bbbphotosticker.R;

import iec.tools.Func;

public class StickerCanvas extends View implements Runnable
{
	// saving main status current
	int status = 0;
	int MainCover = 1;
	int MainEditor = 2;
	public StickerCover stickerCover;
	public StickerEditor stickerEditor;
	Bitmap background;
	//scale background
	public static float myscaleX = 1f;
	static float myscaleY = 1f;
	//save lastscale to check controll
	float lastmyscaleX = 1f;
	float lastmyscaleY = 1f;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean isTouchTwoPoint = false;
	/**
	 * The background must be decoded before the scale is computed, so loadRes runs first. The
	 * thread is started only after the activity sizes have been rescaled.
	 */
	public StickerCanvas(Context context)
	{
		super(context);
		stickerCover = new StickerCover(context);
		stickerEditor = new StickerEditor();
		loadRes();
		status = MainCover;
	    			Thread thread = new Thread(this);
	    			// Both scales come from the width ratio, so the view scales uniformly and the
	    			// background width fills the screen width.
	    			myscaleX = StickerActivity.WIDTH/background.getWidth();
	    			myscaleY = StickerActivity.WIDTH/background.getWidth();
	    			Func.DeBugSword("background.getWidth()======" + background.getWidth());
	    			Func.DeBugSword("StickerActivity.WIDTH======" + StickerActivity.WIDTH);
	    			// Dividing the activity sizes by the scale puts them in the same unscaled
	    			// units that onDraw scales back up and that touch points are divided into.
	    			StickerActivity.WIDTH /= myscaleX;
	    			StickerActivity.HEIGHT /= myscaleY;
			thread.start();
	}

	/**
	 * Stretches the background to fill WIDTH by HEIGHT around the centre. For example, with WIDTH
	 * 480 and a bitmap 400 wide, the pivot x is 200 + 40 = 240, which is half of WIDTH. A null
	 * background, such as after delRes, draws nothing.
	 */
	public void drawBackground(Canvas canvas)
	{
		if (background != null)
		{
			canvas.save();
			canvas.scale(StickerActivity.WIDTH / background.getWidth(), StickerActivity.HEIGHT/ background.getHeight(), 
					background.getWidth() / 2+ (StickerActivity.WIDTH- background.getWidth()) / 2f, background.getHeight()/ 2+ (StickerActivity.HEIGHT - background.getHeight()) / 2f);
			canvas.drawBitmap(background, (StickerActivity.WIDTH- background.getWidth()) / 2f, (StickerActivity.HEIGHT - background.getHeight()) / 2f, paint);
			canvas.restore();
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		canvas.save();
		canvas.scale(myscaleX, myscaleY);
		// Turns on antialiasing and bitmap filtering for everything drawn under the scale.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG| Paint.FILTER_BITMAP_FLAG));
		paint.setARGB(255, 217, 236, 242);
		// Clears the whole area with a light fill before the background, so the previous frame
		// never shows through.
		canvas.drawRect(0, 0,StickerActivity.WIDTH,StickerActivity.HEIGHT, paint);
		
		drawBackground(canvas);
		
		if (status == MainCover)
		{
			stickerCover.onDrawCover(canvas);
		}
		if (status == MainEditor)
		{
			stickerEditor.onDrawEditor(canvas);
		}
		
		canvas.restore();
	}

	@Override
	public void run()
	{
		// 1000 / 45L is 22 ms of sleep per tick. The redraw is posted outside the lock, so the UI
		// thread can take the lock again to draw.
		while (true)
		{
			synchronized (this) {
			if (status == MainCover)
			{
				stickerCover.logicCover();
			}
    		if(status == MainEditor) {
    			stickerEditor.logicEditor();
    		}
			}
    		postInvalidate();
			Func.slp(1000 / 45L);
		}
	}


	public void loadRes()
	{
		background =BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(), R.drawable.background); 
	}

	public void delRes()
	{
		// Leaves background null, which drawBackground checks for.
		background.recycle(); background = null;
	}

	@Override 
	public final boolean onTouchEvent(MotionEvent event)
	{
		float dx = 0;
		float dy = 0;
		int _action = event.getAction();
    	
    	// More than two pointers gives 0, so such events are ignored.
    	int cou = event.getPointerCount() <= 2 ? event.getPointerCount() : 0;
    	
    	if (cou == 1)
		{
	        int x = (int) (event.getX() / myscaleX);
	        int y = (int) (event.getY() / myscaleY);
    		
    		switch (_action)
			{
    		case MotionEvent.ACTION_DOWN:
    			// After a pinch, single-pointer events are not sent until ACTION_UP clears the
    			// flag, so the finger left down does not drag or press.
    			if(!isTouchTwoPoint){
    				if(status == MainCover)
    				{
    					stickerCover.pointerPressed(x, y);
    				}
    				if(status == MainEditor)stickerEditor.pointerPressed(x, y);
    			}
    			break;
    		case MotionEvent.ACTION_MOVE:
    			if(!isTouchTwoPoint){
    				if(status == MainCover)stickerCover.pointerDragged(x, y);
    				if(status == MainEditor)stickerEditor.pointerDragged(x,y);
    			}
    			break;
    		case MotionEvent.ACTION_UP:
    			if(!isTouchTwoPoint){
    				if(status == MainCover)stickerCover.pointerReleased(x, y);
    				if(status == MainEditor)stickerEditor.pointerReleased(x,y);
    			}
    			isTouchTwoPoint = false;
    			break;
    		}
    	}
    	
    	if(cou == 2){
    		
    		try {
				// Pinch points are divided by the view's scale, as single touches are. getX and
				// getY take the pointer's index.
				dx = event.getX(0)/myscaleX;
				dy = event.getY(0)/myscaleY;
			} catch (Exception e) {
				e.printStackTrace();
			}
    		
    		float fx=0;
    		float fy=0;
    		
    		try {
    			fx = event.getX(1)/myscaleX;
    			fy = event.getY(1)/myscaleY;
			} catch (Exception e) {
				e.printStackTrace();
			}
    	switch (_action)
    	{
    	    case MotionEvent.ACTION_POINTER_2_DOWN:
    	    case MotionEvent.ACTION_POINTER_DOWN:
    	    	// The current scale is saved when a pinch starts.
    	    	if(status == MainEditor)stickerEditor.zoomStart(dx,dy,fx,fy);
    	    	isTouchTwoPoint = true;
    	    	lastmyscaleX = myscaleX;
    			lastmyscaleY = myscaleY;
    	        break;
    	    case MotionEvent.ACTION_MOVE:
    	    	if(status == MainEditor)stickerEditor.zoomFeedback(dx, dy, fx, fy);
    	        break;
    	    case MotionEvent.ACTION_POINTER_2_UP:
    	    	// This case passes the second pointer's point to zoomEnd first.
    	    	if(status == MainEditor)stickerEditor.zoomEnd(fx,fy,dx,dy);
    	         Func.DeBugSword("zoomEnd");
    	         break;
    	    case MotionEvent.ACTION_POINTER_UP:
    	    	if(status == MainEditor)stickerEditor.zoomEnd(dx,dy,fx,fy);
    	         break;
    	 }
    	}
    	return true;
	}
}
