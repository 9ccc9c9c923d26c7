/*
 * Shows two splash logos in turn, each on a white screen with the bitmap centred. logic is called
 * repeatedly: a counter rises from 1 to 15, the code calls Func.slp(1200), and the counter falls
 * to 0. Each time it reaches 0, the first logo gives way to the second. After the second logo it
 * loads the cover's resources and returns true.
 */
package iec.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenvavik.bbbphotosticker.R;

import iec.myphotosticker.StickerActivity;

public class Logo
{
	private final byte LOGO1 = 1; //first logo screen
	private final byte LOGO2 = 2; //second logo screen
	private byte status = LOGO1;
	Bitmap logo1;
	Bitmap logo2;
	
	int LogoCol = 19;
	int LogoRow = 15;
	/**
	 * Filled with random values from Func.getRandom(0, 15) in the constructor.
	 */
	int LogoArray[][] = new int[LogoRow][LogoCol];
	int top = 1;
	boolean show = true;
	public Logo(Context  context)
	{
		for (int j = LogoCol - 1; j >= 0; --j)
			for (int i = LogoRow - 1; i >= 0; --i)
				LogoArray[i][j] = Func.getRandom(0, 15);
		logo1=BitmapFactory.decodeResource(context.getResources(), R.drawable.logo1); 
		logo2=BitmapFactory.decodeResource(context.getResources(), R.drawable.logo2);
	}
	public void draw(Canvas canvas, Paint paint, float WIDTH, float HEIGHT)
	{
		switch(status){
		case LOGO1:
			if (logo1 != null) 
        		drawlogo(canvas, paint, logo1, WIDTH, HEIGHT);
			break;
		case LOGO2:
			if (logo2 != null)
        		drawlogo(canvas, paint, logo2, WIDTH, HEIGHT);
			break;
		}           
	}
	
	private void drawlogo(Canvas canvas, Paint paint, Bitmap logo_, float WIDTH, float HEIGHT) {
		// The paint's colour is set to white, and the same paint is then used to draw the bitmap.
		paint.setColor(Color.WHITE);
    	canvas.save();
		canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);
		canvas.restore();
		float x = (WIDTH -logo_.getWidth())/2f;
		float y = (HEIGHT -logo_.getHeight())/2f;
		canvas.save();
		canvas.drawBitmap(logo_, x, y, paint);
		canvas.restore();
	}
	public boolean logic()
	{
		// Starting at 1, it takes 14 calls to reach 15, then 15 more calls to fall to 0. When the
		// counter is back at 0, show is set to true again and the count restarts.
		if(top == 15){
			Func.slp(1200);
			show = false;
		}
		else if(top == 0){
			show = true;
		}
		if(show) top++;
		else top--;
		if(top==0){
			switch(status){
			case LOGO1:
				status = LOGO2;
				break;
			case LOGO2:
				// The cover is only loaded if it exists. True tells the caller the logo sequence
				// is done.
				if(StickerActivity.stickerActivity.stickerCanvas.stickerCover!=null)
					StickerActivity.stickerActivity.stickerCanvas.stickerCover.loadRes();
				return true;
			}
		}
	return false;
	}
}
