/*
 * Holds the stickers placed on the photo and turns touches and pinches into moves, scales, turns
 * and removals of the one named by itemID. A press records the finger and picks the topmost
 * sticker under it. Drags shift that sticker by each step's delta. A release removes the sticker
 * whose round control was hit, reselects, or clears the selection. Pinches go through zoomStart,
 * zoomFeedback and zoomEnd, which share startScale and startRotate, and the canvas thread then
 * clamps the result. Starting or ending a selection also moves the shared StickerEditor into or
 * out of its EditorDokuyi status.
 */
package iec.myphotosticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * The stickers laid on the photo, drawn in the order added. The selected one (itemID) shows its
 * outline and a round control on its top-right corner; a release on that control removes it. The
 * canvas thread runs dokuyiListLogic while touches change the list, so both are synchronized.
 */
public class DokuyiList {
	ArrayList<Element> list = new ArrayList<Element>();
	/**
	 * Index into list of the selected sticker, or -1 for none; each method that calls
	 * list.get(itemID) checks it first.
	 */
	int itemID = -1;
	/**
	 * Set whenever a drag or pinch changed a sticker, and cleared on each press.
	 */
	boolean hdragged = false;
	/**
	 * True only between a press that landed on a sticker and the next release, so a drag that
	 * began on empty space or on the control moves nothing.
	 */
	boolean isTouchItem = false;
	/**
	 * Radius of the round control in pixels, used both to draw it and to hit-test it.
	 */
	int circleWidth = 24;
	/**
	 * Last finger position, so each drag step moves by the distance since the previous event.
	 */
	float lastX = -1;
	float lastY = -1;
	/**
	 * Finger span at the last pinch step; 0 means no pinch is under way, and zoomFeedback then
	 * does nothing.
	 */
	float startScale = 0;
	float startRotate = 0;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public synchronized void addObj(Element element,int x,int y,int group,int index,int whatID){
		element.x = x;
		element.y = y;
		element.group = group;
		element.index = index;
		element.whatID = whatID;
		list.add(element);
		// The new sticker becomes the selected one and is drawn on top, since it is last in the
		// list.
		itemID = list.size()-1;
	}

	public void drawDokuyiList(Canvas canvas){
		for(int i = 0;i<list.size();i++){
			Element e = list.get(i);
			float cx = e.getCenterX();
			float cy = e.getCenterY();
			// Two saves: the outer one carries the rotation for both the picture and its outline,
			// the inner one only the scale, so the outline is drawn turned but unscaled.
			canvas.save();
			canvas.rotate(e.rotate,cx,cy);
			canvas.save();
			canvas.scale(e.scale,e.scale,cx,cy);
			canvas.drawBitmap(e.bitmap,e.x,e.y,paint);
			canvas.restore();
			if(i==itemID){
				// The outline is measured, not scaled, so its line keeps its width.
				float w = e.bitmap.getWidth()*e.scale;
				float h = e.bitmap.getHeight()*e.scale;
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(3);
				paint.setColor(Color.WHITE);
				canvas.drawRect(cx-w/2,cy-h/2,cx+w/2,cy+h/2,paint);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(cx+w/2,cy-h/2,circleWidth,paint);
				paint.setColor(Color.rgb(0xE5,0x39,0x35));
				paint.setStrokeWidth(6);
				canvas.drawLine(cx+w/2-circleWidth/2,cy-h/2-circleWidth/2,cx+w/2+circleWidth/2,cy-h/2+circleWidth/2,paint);
				canvas.drawLine(cx+w/2-circleWidth/2,cy-h/2+circleWidth/2,cx+w/2+circleWidth/2,cy-h/2-circleWidth/2,paint);
				// Puts the shared paint's width and colour back before the next sticker's bitmap
				// is drawn with it.
				paint.setStrokeWidth(0);
				paint.setColor(Color.BLACK);
			}
			canvas.restore();
		}
	}

	/**
	 * The topmost sticker under the point, or -1.
	 */
	int getTouchID(float px,float py){
		// Walks from the end because later stickers are drawn over earlier ones.
		for(int i = list.size()-1;i>=0;i--){
			if(list.get(i).isTouch(px,py)){
				return i;
			}
		}
		return -1;
	}

	boolean isTouchControl(float px,float py){
		return itemID>=0&&list.get(itemID).isTouchControl(px,py,circleWidth);
	}

	public void pointerPressed(int px,int py){
		hdragged = false;
		isTouchItem = false;
		lastX = px;
		lastY = py;
		// A press on the control starts neither a drag nor a new selection; the release decides
		// whether the sticker is removed.
		if(isTouchControl(px,py)){
			return;
		}
		int id = getTouchID(px,py);
		if(id>=0){
			itemID = id;
			isTouchItem = true;
			// From rest the editor turns to this sticker: pinches and the rotate button now go here.
			StickerEditor editor = StickerActivity.stickerActivity.stickerCanvas.stickerEditor;
			if(editor.status==editor.LastStatus){
				editor.status = editor.EditorDokuyi;
			}
		}
	}

	public void pointerDragged(int px,int py){
		if(isTouchItem&&itemID>=0){
			Element e = list.get(itemID);
			// Moves by the step since the last event: going from (100,100) to (110,95) adds 10 to
			// x and -5 to y.
			e.x += px-lastX;
			e.y += py-lastY;
			hdragged = true;
		}
		// Updated in every case, so the next step's delta is measured from here.
		lastX = px;
		lastY = py;
	}

	/**
	 * True when a sticker or the round control took the release. A release on empty space clears
	 * the selection and returns the editor to rest.
	 */
	public synchronized boolean pointerReleased(int px,int py){
		isTouchItem = false;
		StickerEditor editor = StickerActivity.stickerActivity.stickerCanvas.stickerEditor;
		if(isTouchControl(px,py)){
			// The index is cleared first, because once the list shrinks the old index no longer
			// names the same sticker.
			int id = itemID;
			itemID = -1;
			// The removed sticker's own bitmap copy is recycled here, so it must not be drawn
			// again.
			list.remove(id).bitmap.recycle();
			if(editor.status==editor.EditorDokuyi){
				editor.status = editor.LastStatus;
			}
			return true;
		}
		// A release over another sticker selects it, even if the press did not.
		int id = getTouchID(px,py);
		if(id>=0){
			itemID = id;
			return true;
		}
		itemID = -1;
		if(editor.status==editor.EditorDokuyi){
			editor.status = editor.LastStatus;
		}
		return false;
	}

	public void zoomStart(float x1,float y1,float x2,float y2){
		float x = x1-x2;
		float y = y1-y2;
		// Distance between the two fingers.
		startScale = (float)Math.sqrt(x*x+y*y);
		// Measured from the vertical axis, as StickerEditor does for the photo.
		startRotate = (float)Math.toDegrees(Math.atan2(x,y));
	}

	public void zoomFeedback(float x1,float y1,float x2,float y2){
		if(itemID<0||startScale==0){
			return;
		}
		float x = x1-x2;
		float y = y1-y2;
		Element e = list.get(itemID);
		float lastScale = (float)Math.sqrt(x*x+y*y);
		// Scale follows the ratio of finger spans step by step: a span going from 100 to 150
		// multiplies the scale by 1.5, and 150 becomes the base for the next step.
		e.scale *= lastScale/startScale;
		startScale = lastScale;
		float lastRotate = (float)Math.toDegrees(Math.atan2(x,y));
		// A clockwise twist on screen lowers atan2(x,y), while the canvas turns clockwise for
		// positive degrees, hence the minus.
		e.rotate -= lastRotate-startRotate;
		startRotate = lastRotate;
		hdragged = true;
	}

	/**
	 * The points are left unused: the canvas passes them swapped when the second finger lifts.
	 */
	public void zoomEnd(float x1,float y1,float x2,float y2){
		// Zeroing startScale stops zoomFeedback until the next zoomStart.
		startScale = 0;
	}

	public void setRotate(int degrees){
		if(itemID>=0){
			// Left unbounded here; dokuyiListLogic brings the angle back into range on the next
			// tick.
			list.get(itemID).rotate += degrees;
		}
	}

	/**
	 * Keeps the selected sticker's angle in 0..360 and its scale in 0.3..3, as logicEditor does
	 * for the photo.
	 */
	public synchronized void dokuyiListLogic(){
		if(itemID<0){
			return;
		}
		Element e = list.get(itemID);
		// Each call corrects one step in each direction, so 370 becomes 10 and -20 becomes 340.
		if(e.rotate>360){
			e.rotate-=360;
		}
		if(e.rotate<0){
			e.rotate+=360;
		}
		if(e.scale>=3){
			e.scale=3;
		}
		if(e.scale<=0.3f){
			e.scale=0.3f;
		}
	}

	public synchronized void backToCover(){
		for(int i = 0;i<list.size();i++){
			// Each sticker owns its bitmap copy, so clearing the list recycles them all.
			list.get(i).bitmap.recycle();
		}
		list.clear();
		itemID = -1;
		hdragged = false;
	}
}
