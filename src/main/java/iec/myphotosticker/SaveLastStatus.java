/*
 * Saves and restores the editor's session through StickerEditor's fields, reached via the
 * StickerActivity singleton, and Func's shared preference file. saveStatus writes the picture
 * first and writes the keys only if that succeeded. loadStatus reads them back, decoding each
 * frame and sticker picture from a resource id found as its group's base id plus its index.
 * deleteTempPic drops both the picture and the keys.
 */
package iec.myphotosticker;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import iec.tools.Func;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps what the editor shows when the app leaves the screen, so the next session can rebuild it:
 * the photo as the picture file sdImgPath + sdImgTemp, and its place, the frame and every sticker
 * in the preferences under keys that start with KEY.
 */
public class SaveLastStatus {
	static final String KEY = "LastStatus_";

	static String getTempPicPath(){
		return PhotoPreference.sdImgPath+PhotoPreference.sdImgTemp;
	}

	/**
	 * False, with nothing saved, when there is no photo or the picture can't be written.
	 */
	public static boolean saveStatus(){
		StickerEditor editor = StickerActivity.stickerActivity.stickerCanvas.stickerEditor;
		if(editor.LovePhoto==null){
			return false;
		}
		// Creates the folder so the output stream can open the picture file.
		File path = new File(PhotoPreference.sdImgPath);
		if(!path.exists()){
			path.mkdirs();
		}
		try{
			FileOutputStream fos = new FileOutputStream(getTempPicPath());
			// JPEG at full quality; compress reports false when it could not encode, which counts
			// as a failed save.
			boolean written = editor.LovePhoto.compress(Bitmap.CompressFormat.JPEG,100,fos);
			fos.close();
			if(!written){
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		SharedPreferences.Editor edit = Func.getPrefer(StickerActivity.stickerActivity).edit();
		edit.putFloat(KEY+"photoX",editor.LovePhotoX);
		edit.putFloat(KEY+"photoY",editor.LovePhotoY);
		edit.putFloat(KEY+"photoScale",editor.LovePhotoScale);
		edit.putFloat(KEY+"photoRotate",editor.LovePhotoRotate);
		// The frame is kept only while one is on the photo.
		edit.putInt(KEY+"frameGroup",editor.LoveFrame!=null?editor.frameID[0]:-1);
		// The index is written even without a frame; loadStatus reads it only when the group is 0
		// or more.
		edit.putInt(KEY+"frameIndex",editor.frameID[1]);
		// The count tells loadStatus how many numbered key sets to read; each sticker's keys are
		// KEY, its list position and the field name, such as LastStatus_0x.
		edit.putInt(KEY+"stickerNum",editor.dokuyiList.list.size());
		for(int i = 0;i<editor.dokuyiList.list.size();i++){
			Element e = editor.dokuyiList.list.get(i);
			edit.putFloat(KEY+i+"x",e.x);
			edit.putFloat(KEY+i+"y",e.y);
			edit.putFloat(KEY+i+"scale",e.scale);
			edit.putFloat(KEY+i+"rotate",e.rotate);
			edit.putInt(KEY+i+"whatID",e.whatID);
			edit.putInt(KEY+i+"group",e.group);
			edit.putInt(KEY+i+"index",e.index);
		}
		edit.commit();
		return true;
	}

	/**
	 * True when the editor holds the last session again: photo, frame and stickers, nothing
	 * selected. False when no usable picture was saved.
	 */
	public static boolean loadStatus(){
		StickerEditor editor = StickerActivity.stickerActivity.stickerCanvas.stickerEditor;
		SharedPreferences pref = Func.getPrefer(StickerActivity.stickerActivity);
		Bitmap photo = BitmapFactory.decodeFile(getTempPicPath());
		// photoScale marks that the keys were written, since saveStatus writes them only after the
		// picture.
		if(photo==null||!pref.contains(KEY+"photoScale")){
			return false;
		}
		Resources res = StickerActivity.stickerActivity.getResources();
		editor.LovePhoto = photo;
		editor.LovePhotoX = pref.getFloat(KEY+"photoX",0);
		editor.LovePhotoY = pref.getFloat(KEY+"photoY",0);
		editor.LovePhotoScale = pref.getFloat(KEY+"photoScale",1);
		editor.LovePhotoRotate = pref.getFloat(KEY+"photoRotate",0);
		int frameGroup = pref.getInt(KEY+"frameGroup",-1);
		if(frameGroup>=0){
			editor.frameID[0] = frameGroup;
			editor.frameID[1] = pref.getInt(KEY+"frameIndex",0);
			// Resource ids of a group run on from its base in dokuyi_Bitmap_ID, so group 2, index
			// 3 decodes base[2]+3.
			editor.LoveFrame = BitmapFactory.decodeResource(res,
					editor.photoFrameList.dokuyi_Bitmap_ID[frameGroup]+editor.frameID[1]);
		}
		// Each sticker's picture comes from its own list, as that list added it.
		FrameListFather[] lists = {editor.photoFrameList,editor.dokuyiFrameList,
				editor.componentsFrameList,editor.characterFrameList};
		int num = pref.getInt(KEY+"stickerNum",0);
		for(int i = 0;i<num;i++){
			int whatID = pref.getInt(KEY+i+"whatID",1);
			int group = pref.getInt(KEY+i+"group",0);
			int index = pref.getInt(KEY+i+"index",0);
			// whatID picks the list, 0 to 3 in the order of the array above.
			Bitmap bitmap = BitmapFactory.decodeResource(res,lists[whatID].dokuyi_Bitmap_ID[group]+index);
			Element e = new Element(bitmap);
			// Element kept its own copy, so the decoded resource can be recycled at once.
			bitmap.recycle();
			// Stickers move by whole pixels, so their place fits addObj's ints.
			editor.dokuyiList.addObj(e,(int)pref.getFloat(KEY+i+"x",0),(int)pref.getFloat(KEY+i+"y",0),group,index,whatID);
			// Scale and angle are set after addObj, which sets only the place and the origin
			// fields.
			e.scale = pref.getFloat(KEY+i+"scale",1);
			e.rotate = pref.getFloat(KEY+i+"rotate",0);
		}
		// addObj selects each sticker it adds, so the selection is cleared at the end.
		editor.dokuyiList.itemID = -1;
		return true;
	}

	/**
	 * Removes the saved picture and forgets the saved state.
	 */
	public static void deleteTempPic(){
		File file = new File(getTempPicPath());
		if(file.exists()){
			file.delete();
		}
		SharedPreferences pref = Func.getPrefer(StickerActivity.stickerActivity);
		SharedPreferences.Editor edit = pref.edit();
		// Every key with the prefix goes, including numbered sticker keys left from an earlier,
		// longer list.
		for(String key : pref.getAll().keySet()){
			if(key.startsWith(KEY)){
				edit.remove(key);
			}
		}
		edit.commit();
	}
}
