/*
 * Holds one sticker's picture and placement. For hit tests it turns a touch point into the
 * sticker's own unturned frame around its centre, and both isTouch and isTouchControl compare that
 * point with the scaled half sizes.
 */
package iec.myphotosticker;

import android.graphics.Bitmap;

/**
 * One sticker on the photo: its picture, place (top-left of the unscaled picture), scale and angle
 * about its centre, and the (whatID, group, index) it came from. whatID is 0 frames, 1 dokuyi,
 * 2 components and 3 characters.
 */
public class Element {
	Bitmap bitmap;
	float x = 0;
	float y = 0;
	float scale = 1;
	float rotate = 0;
	int whatID = 0;
	int group = 0;
	int index = 0;

	/**
	 * Callers recycle their bitmap right after adding the sticker, so it keeps its own copy.
	 */
	public Element(Bitmap bitmap){
		this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	float getCenterX(){
		return x+bitmap.getWidth()/2f;
	}

	float getCenterY(){
		return y+bitmap.getHeight()/2f;
	}

	/**
	 * The point relative to the centre, turned back by the sticker's angle.
	 */
	float[] toLocal(float px,float py){
		double r = Math.toRadians(-rotate);
		float dx = px-getCenterX();
		float dy = py-getCenterY();
		return new float[]{(float)(dx*Math.cos(r)-dy*Math.sin(r)),(float)(dx*Math.sin(r)+dy*Math.cos(r))};
	}

	boolean isTouch(float px,float py){
		float[] p = toLocal(px,py);
		// Scale enters only the half sizes, because the picture is scaled about its centre: a
		// 100x60 picture at scale 2 answers within 100 across and 60 up or down of the centre.
		return Math.abs(p[0])<=bitmap.getWidth()*scale/2&&Math.abs(p[1])<=bitmap.getHeight()*scale/2;
	}

	/**
	 * The round control sits on the top-right corner of the scaled and turned outline.
	 */
	boolean isTouchControl(float px,float py,float radius){
		float[] p = toLocal(px,py);
		float dx = p[0]-bitmap.getWidth()*scale/2;
		// The sign is plus because the top edge lies at negative y in screen coordinates, so this
		// measures from the top-right corner.
		float dy = p[1]+bitmap.getHeight()*scale/2;
		return dx*dx+dy*dy<=radius*radius;
	}
}
