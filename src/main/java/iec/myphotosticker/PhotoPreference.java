/*
 * Lets the user pick a photo from the camera or the gallery, and saves or shares a cropped screen
 * capture as a JPEG on external storage. choosePhoto starts the camera or picker. The caller's
 * onActivityResult hands the result to this class, which loads the photo into the static field
 * bit. The camera path depends on choosePhoto having set tempFile first, because
 * changeFileToBitmap reads that file back. The save, share and delete helpers write or remove
 * files under sdImgPath and then run a media scan on the affected path.
 */
package iec.myphotosticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavik.bbbphotosticker.R;

import iec.tools.Func;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class PhotoPreference {
	/**
	 * Holds a relative folder until the constructor prefixes the external storage root; every file
	 * path in this class is built from it.
	 */
	public static String sdImgPath = "/bobiboyphotosticker/";//头像的保存地址
	public static String sdImgName = "photo_sticker_pic.jpg";//头像的文件名
	public static String sdImgTemp = "temp.jpg";
	
	/**
	 * choosePhoto sets tempFile, and changeFileToBitmap reads it and then nulls it.
	 */
	static File path,tempFile;//用于判定是否有该路径，若没有则新建
	
	/**
	 * This is the shared result slot: each loader first resets it to null, so callers read it
	 * right after the call and treat null as no photo.
	 */
	public static Bitmap bit = null;//从路径加载出图片的Bitmap
	
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static int SELECT_PICTURE = 2;
	public static int SELECT_CAMERA = 1;
	
	ListView listview;
	
	/**
	 * Appends the storage root to the static path, so sdImgPath is absolute only after an instance
	 * has been created.
	 */
	public PhotoPreference(){
		sdImgPath = Environment.getExternalStorageDirectory().getPath()+sdImgPath;
	}
	
	/**
	 * A user value of 0 opens the camera, 1 opens the gallery, and any other value does nothing;
	 * both branches need mounted external storage, otherwise checkSd shows a dialog.
	 */
	public static void choosePhoto(Activity act,int user){	
		// The folder must exist before the camera app is asked to write tempFile into it.
		path = new File(sdImgPath);
		if (!path.exists()) {
			path.mkdirs();
		}
		
		tempFile = new File(sdImgPath, sdImgName);//用于保存相机拍摄的照片
		
		if (user == 0) 
		{
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(android.provider.MediaStore.Images.ImageColumns.ORIENTATION, 0);
				// The camera writes the full-size photo to tempFile; changeFileToBitmap reads it
				// back after the result arrives.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempFile));
				// startActivityForResult throws when no installed app handles the intent; the
				// catch then offers a store search for a camera app.
				try{
					act.startActivityForResult(intent,SELECT_CAMERA);
				}catch(Exception e){
					e.printStackTrace();
					new AlertDialog.Builder(act).setMessage("Camera software can not be found, whether to google play download?")
					.setNegativeButton(android.R.string.yes, new DialogInterface. OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String url = "https://play.google.com/store/search?q=camera&c=apps";       
							Intent intentUrl = new Intent(Intent.ACTION_VIEW);      
							intentUrl.setData(Uri.parse(url));       
							StickerActivity.stickerActivity.startActivity(intentUrl); 
						}
					}).setPositiveButton(android.R.string.no, new DialogInterface. OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
				}
			}
			else checkSd(act);
        } 
		else if (user == 1)
        {
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{
	    		Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	            try{
	                act.startActivityForResult(intent,SELECT_PICTURE);
	            }catch(Exception e){
	            	e.printStackTrace();
	            	// Same fallback as the camera branch, searching for a gallery app instead.
	            	new AlertDialog.Builder(act).setMessage("Gallery software can not be found, whether to google play download?")
	    			.setNegativeButton(android.R.string.yes, new DialogInterface. OnClickListener() {
	    				public void onClick(DialogInterface dialog, int which) {
	    					String url = "https://play.google.com/store/search?q=gallery&c=apps";       
	    					Intent intentUrl = new Intent(Intent.ACTION_VIEW);      
	    					intentUrl.setData(Uri.parse(url));       
	    					StickerActivity.stickerActivity.startActivity(intentUrl); 
	    				}
	    			}).setPositiveButton(android.R.string.no, new DialogInterface. OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
	    			}).show();
	            }	            
	    	}
			else checkSd(act);
        } 
	}

	/**
	 * Resets bit, decodes the file at the given path through LoadBitmap and copies the result; an
	 * exception from either call is printed and leaves bit null.
	 */
	public static void loadLocalPic(String string) 
	{
		bit = null;
		
		Func.DeBugSword("string------------>"+string);
		
		try {
			bit = Bitmap.createBitmap(LoadBitmap.getBitmap(string));		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void changeFileToBitmap() 
	{
		// The temp file is read once and nulled, so a second call leaves bit null. It is deleted
		// only when it gave a bitmap; otherwise onActivityResult's fallback still reads it.
		bit = null;
		if (tempFile != null) 
		{
			bit = LoadBitmap.getBitmap(tempFile);		
			if (bit != null) tempFile.delete();
			tempFile = null;
		}	
	}
	
	/**
	 * Takes the Bitmap stored under the "data" extra of the result intent; a null intent leaves
	 * bit null.
	 */
	public static void GetBitmap(Intent data) 
	{
		bit = null;
		if (data != null) 
		{
			bit = (Bitmap) data.getExtras().get("data");	
		}
	}
	
	/**
	 * Captures the window's decor view, clamps the crop rectangle to the capture's size, crops,
	 * and saves the crop to path. Example: with a 1080x1920 capture, x=-10 and w=1100, x becomes
	 * 0, and since 0+1100 > 1080, w becomes 1080. Returns the crop, or null when storage is
	 * unmounted.
	 */
	public static Bitmap getViewBitmapAndSaveToSDCard(Activity context, View view, int x, int y, int w, int h,String path)
	{
		Bitmap temp = null;
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{

			temp = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
			View screenView = context.getWindow().getDecorView();
			screenView.setDrawingCacheEnabled(true);
			temp = screenView.getDrawingCache();
			
			if(temp != null)
			{
				if(x<0){
					x = 0;
				}
				if(y<0){
					y = 0;
				}
				if(x+w>temp.getWidth()){
					w=  temp.getWidth() - x;
				}
				if(y+h>temp.getHeight()){
					h=  temp.getHeight() - y;
				}
				temp = Bitmap.createBitmap(temp,x,y,w,h);
				
				if(saveBitmapToSd(context, temp, path)){
					// After a successful save the editor is told there is nothing left to save.
					StickerActivity.stickerActivity.stickerCanvas.stickerEditor.canSave = false;
					Toast.makeText(context,R.string.save_Success, Toast.LENGTH_LONG).show();	
				}
			}			
		}
		else
		{
			
			Toast.makeText(context, "Can not find SDCard~!",Toast.LENGTH_LONG).show();
		}
		return temp;
	}
	
	/**
	 * Writes bit as a quality-100 JPEG to path. Only when compress succeeds does it start a media
	 * scan (the path and the connection are handed to MyMediaConnectorClient) and return true. A
	 * null bitmap or an exception returns false.
	 */
	public static boolean saveBitmapToSd(Context context, Bitmap bit, String path){
		boolean flag = false;
		if (bit != null) 
		{
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(path);
				if (bit.compress(Bitmap.CompressFormat.JPEG, 100, fos)) 
				{	
					MyMediaConnectorClient client = new MyMediaConnectorClient(path);
					MediaScannerConnection scanner = new MediaScannerConnection(context, client);
					client.setScanner(scanner);
					// connect is asynchronous, so the scan may finish after this method has
					// returned.
					scanner.connect();
					flag = true;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}finally {
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
	
	/**
	 * Uses the same capture-and-clamp steps as getViewBitmapAndSaveToSDCard. Saving only happens
	 * when isSave is true, and sharing always happens once a capture exists; this path leaves the
	 * editor's canSave flag unchanged.
	 */
	public static Bitmap getViewBitmapAndShare(Activity context, View view, int x, int y, int w, int h, int strId,String path, boolean isSave)
	{
		Bitmap temp = null;
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{

			temp = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
			View screenView = context.getWindow().getDecorView();
			screenView.setDrawingCacheEnabled(true);
			temp = screenView.getDrawingCache();
			
			if(temp != null)
			{
				if(x<0){
					x = 0;
				}
				if(y<0){
					y = 0;
				}
				if(x+w>temp.getWidth()){
					w=  temp.getWidth() - x;
				}
				if(y+h>temp.getHeight()){
					h=  temp.getHeight() - y;
				}
				Func.DeBugSword("h----------------------->"+h);
				temp = Bitmap.createBitmap(temp,x,y,w,h);
				
				if(isSave){
					if(saveBitmapToSd(context, temp, path)){
						Toast.makeText(context,R.string.save_Success, Toast.LENGTH_LONG).show();
					}	
				}	
				shareBitmap(context, temp,strId);
			}			
		}
		else
		{
			
			Toast.makeText(context, "Can not find SDCard~!",Toast.LENGTH_LONG).show();
		}
		return temp;
	}
	/**
	 * A null context or bitmap returns before the loading indicator is shown. The share text is
	 * resolved on the calling thread, while the file write and the chooser launch run on a new
	 * worker thread.
	 */
	public static void shareBitmap(final Context context, final Bitmap bit,final int strId){
		if(context == null || bit == null) return;
		Func.showLoading(context, StickerActivity.hr);
		final String str = context.getString(strId);
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					// Every share overwrites the same sharetemp.jpg file inside a temp subfolder
					// of sdImgPath.
					File temp = new File(sdImgPath+"temp/");
					if (!temp.exists()) {
						temp.mkdirs();
					}
					if(saveBitmapToSd(context, bit, sdImgPath+"temp/"+"sharetemp.jpg")){
						File f = new File(sdImgPath+"temp/"+"sharetemp.jpg");
						Uri uri = Uri.fromFile(f);
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("image/*"); 
						sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
						sendIntent.putExtra(Intent.EXTRA_TEXT, str);
						// The chooser gets a file Uri plus the text, and opens only if the JPEG
						// was written.
						context.startActivity(Intent.createChooser(sendIntent, "Share"));
					}
				}catch (Exception e) {
					Func.DeBugSword("Share Exception--------------------->"+e);
				}finally{
					// The loading indicator is dismissed on every outcome, including exceptions.
					Func.dismissLoading(StickerActivity.hr);
				}
			}
			
		}).start();
	}
	
	/**
	 * Removes the file if it is present, then scans the path so the media store can update its
	 * record; any exception is printed and swallowed.
	 */
	public static void deletePic(Context context, String path){
		try{
			File file = new File(path);
			if(file.exists()) file.delete();
			
			MyMediaConnectorClient client = new MyMediaConnectorClient(path);
			MediaScannerConnection scanner = new MediaScannerConnection(context, client);
			client.setScanner(scanner);
			scanner.connect();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private static void setImage(Context act,Uri imageCaptureUri,Bitmap bit)
	{
		ContentResolver cr = act.getContentResolver();
		int orientation = 0;
		Cursor cursor = cr.query(imageCaptureUri, null, null, null, null);
		if (cursor != null) 
		{
			cursor.moveToFirst();
			String orientationValue = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
			cursor.close();
			if(bit != null) 
			{
				Bitmap temp = Bitmap.createBitmap(bit);
				if ((orientationValue != null) && (!"".equals(orientationValue)))
				{
					orientation = Integer.parseInt(orientationValue);
				}
				if (orientation != 0) 
				{
					Matrix matrix = new Matrix();
					int w= temp.getWidth();
					int h= temp.getHeight();
					matrix.setRotate(orientation);
					PhotoPreference.bit = Bitmap.createBitmap(temp, 0, 0, w, h, matrix, true);
				}
			}
		}
	}
	
	/**
	 * The OK button only dismisses the dialog.
	 */
	public static void checkSd(Activity act){
		new AlertDialog.Builder(act).setMessage("Can not find SDCard~!")
		.setNegativeButton("OK", new DialogInterface. OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {		
				
			}
		}).show();
		
	}
	
	/**
	 * Returns false only when a content query returns a null cursor, and otherwise returns true
	 * even when bit stayed null, so callers must check bit themselves. A cancelled camera result
	 * does nothing.
	 */
	public static boolean onActivityResult(Activity act,int requestCode,int resultCode,Intent data) {
		boolean flag = true;
		if(requestCode == SELECT_CAMERA && resultCode == Activity.RESULT_OK) 
		{
			// The first attempt reads the file the camera wrote; if that gives a bitmap, the
			// method finishes here.
			changeFileToBitmap();
			
			if (bit != null) 
			{
				return flag;
			}
			
			// Rebuilds the same path as choosePhoto's tempFile, because changeFileToBitmap has
			// already nulled that field.
			File tempFile2 = new File(sdImgPath, sdImgName);	
			try{
				// Inserts the file into the media store and asks it for the stored file path. If
				// insertImage returns null, Uri.parse throws and the outer catch prints the error.
				Uri selectedImage = Uri.parse(MediaStore.Images.Media.insertImage(act.getContentResolver(),tempFile2.getAbsolutePath(), null, null));
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = act.getContentResolver().query(selectedImage,filePathColumn, null, null, null);

				if(cursor == null){
					Func.DeBugSword("cursor is NuLL");
					return false;
				}
				String picturePath;
				try{
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				picturePath = cursor.getString(columnIndex);
				}finally{
				cursor.close();
				}
				// The camera file is deleted only after its copy has been loaded.
				loadLocalPic(picturePath);
				try {
					if(tempFile2.exists()) 
					{
						tempFile2.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(requestCode == SELECT_CAMERA){
		}
		
		// For the gallery, the picked content Uri is resolved to a file path through its DATA
		// column and then decoded with loadLocalPic.
		if(requestCode == SELECT_PICTURE && resultCode == Activity.RESULT_OK && data != null){
			Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            Cursor cursor = act.getContentResolver().query(selectedImage,filePathColumn, null, null, null);
            if(cursor == null){
            	flag = false;
            	return flag;
            }
            // An empty cursor or one without the column leaves the path null, so bit is null.
            String picturePath = null;
            try{
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            }catch(Exception e){
            	e.printStackTrace();
            }finally{
            	cursor.close();
            }
            loadLocalPic(picturePath);
		}
		return flag;
	}
	
}
