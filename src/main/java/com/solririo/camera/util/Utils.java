/*
 * Static helpers for a camera app that work in four areas. They decode photos from disk,
 * downsampled to a target box and turned upright from their EXIF orientation. They fit bitmaps,
 * drawables and wrapped text into rectangles on a Canvas, and build paths under one photo folder
 * on external storage. They save a bitmap or copy a file there, then hand the path to
 * MediaScannerNotifier. The rest rotate, mirror and scale bitmaps, build centre-based scaling
 * matrices, open market links, and snapshot a View.
 */
package com.solririo.camera.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.solririo.camera.constants.Constants;
import com.solririo.camrea.setting.PhotoQuality;
import com.solririo.camrea.setting.SettingKeeper;
import com.solririo.utils.ImageManager2;
import com.solririo.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Every member is static and the class keeps no state apart from the folder name constant.
 */
public class Utils {
	/**
	 * Appended to the external storage root by getImageFolder, so every generated path, temp name
	 * and saved photo lives under this one folder.
	 */
	public static final String IMAGE_SAVE_FOLDER_NAME = "SolriRio Photos";

	//加载图片
	public static Bitmap loadBitmap(String strPath, RectF rect){
		// Stays null and is returned as null for a null or empty path, or when decoding throws.
		Bitmap bitmap = null;
		if (strPath == null || strPath.equals("")) {
			return bitmap;
		}
		// rect must not be null; only its size matters, not its position.
		float dst_width = rect.right - rect.left;
		float dst_height = rect.bottom - rect.top;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// First pass reads only the image dimensions, so no pixel memory is used before the
			// sample size is known.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(strPath, opts);
			int src_width = opts.outWidth;
			int src_height = opts.outHeight;
			float ratioX = src_width/dst_width;
			float ratioY = src_height/dst_height;
			float ratio = Math.max(ratioX, ratioY);
			
			float ratio90X = src_width/dst_height;
			float ratio90Y = src_height/dst_width;
			float ratio90 = Math.max(ratio90X, ratio90Y);
			
			// Takes the smaller of the upright and turned-box ratios, so a photo that fits better
			// once rotated is not shrunk too much. Example: a 3000x4000 source and a 720x960 box
			// give ratio 4.17 upright and 5.56 turned, so 4.17 is kept.
			ratio = Math.min(ratio, ratio90);
			
			opts.inJustDecodeBounds = false;
			// The cast truncates, so 4.17 becomes a sample size of 4; BitmapFactory treats 1 or
			// less as no subsampling.
			opts.inSampleSize = (int)ratio;
			bitmap = BitmapFactory.decodeFile(strPath, opts);
		} catch (OutOfMemoryError e) {
			bitmap = null;
			e.printStackTrace();
		}catch (Exception e) {
			bitmap = null;
			e.printStackTrace();
		}
		// The EXIF angle from readBmpDegree is always 0, 90, 180 or 270, which are exactly the
		// angles getRotatePhoto accepts.
		float angle = readBmpDegree(strPath);
		if (bitmap != null && angle != 0)
		{
			Bitmap rotatePhoto = getRotatePhoto(bitmap, (int)angle);
			if (rotatePhoto != null)
			{
				// The decoded bitmap is recycled only after a rotated copy exists; if rotation
				// fails, the unrotated bitmap is returned.
				bitmap.recycle();
				bitmap = rotatePhoto;
			}
		}
		return bitmap;
	}
	
	//加载小图片
	public static Bitmap loadBitmapInMaxSize(String strPath, Context context){
		// Default target box is 720x960.
		RectF dstRect = new RectF(0.0f,0.0f,720.0f,960.0f);  //3:4
		// Normal quality selects the smaller 480x800 box.
		if (SettingKeeper.getPhotoQualitySetting(context) == PhotoQuality.QUALITY_NORMAL) {
			dstRect = new RectF(0.0f,0.0f,Constants.PICTURE_NORMAL_SIZE_WIDTH,Constants.PICTURE_NORMAL_SIZE_HIGHT);
		}
		return loadBitmap(strPath, dstRect);
	}
	
	//获取显示区域，加载放大bitmap不超过dst，获取源图区域
	public static RectF getFinalArea(RectF src_rect, RectF dst_rect, RectF finalRect){
		// The source rect is fitted into dst_rect without upscaling, and the result is centred on
		// both axes.
		float src_width = src_rect.width();
    	float src_height = src_rect.height();
    	
    	float dst_width = dst_rect.width();
    	float dst_height = dst_rect.height();
    	
    	float ratioX = dst_width/src_width;
    	float ratioY = dst_height/src_height;
    	// The smaller axis ratio keeps the whole source inside dst; clamping to 1 means small
    	// sources keep their size. Example: a 400x300 source in a 200x200 box gives ratios 0.5 and
    	// 0.667, so 0.5 wins and the size becomes 200x150 with offsetY 25.
    	float ratio = Math.min(ratioX, ratioY);
    	if (ratio>1.0f) {
    		ratio = 1.0f;
    	}
    	
    	float adjust_width = src_width*ratio;
    	float adjust_height = src_height*ratio;
    	
    	float offsetX = (dst_width-adjust_width)/2;
    	float offsetY = (dst_height-adjust_height)/2;
		
    	// A caller-supplied rect is overwritten in place and returned; otherwise a new one is
    	// allocated.
    	if (finalRect == null) {
			finalRect = new RectF();
		}
    	finalRect.left = dst_rect.left+offsetX;
    	finalRect.top = dst_rect.top+offsetY;
    	finalRect.right  = dst_rect.left +offsetX+adjust_width;
    	finalRect.bottom = dst_rect.top+offsetY+adjust_height;
		return finalRect;
	}
	public static RectF getFinalArea(Bitmap bitmap, RectF dst_rect, RectF finalRect){
		RectF src_rect = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
		return getFinalArea(src_rect, dst_rect, finalRect);
	}
	
	//将bitmap放至矩形内显示
	public static void drawPictureInRect(Canvas canvas, Bitmap bitmap, RectF rect){
		// The whole bitmap is drawn into the centred fitted area, so a bitmap smaller than rect is
		// drawn at its own size.
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF dstF = getFinalArea(bitmap, rect, null);
		Paint paint = new Paint();
        paint.setAntiAlias(true);
		canvas.drawBitmap(bitmap, src, dstF, paint);
	}
	
	//画多行文字
	public static void drawMultiLineText(Canvas canvas, String text, Paint paint, RectF rect) {
		// The save/restore pair undoes the translate, so callers see the canvas unchanged
		// afterwards.
		canvas.save();
		float w = rect.width();
		float h = rect.height();
		float x = rect.left; 
		float y = rect.top;
		canvas.translate(x, y);
		int fontSize = (int)paint.getTextSize();
		// The number of lines that fit is the rect height divided by the text size, truncated.
		int maxLine = (int) (h/fontSize);
		
		String[] split = new String[maxLine];
		for (int i = 0; i < split.length; i++) { //初始化,避免换行后存在null字符串影响显示
			split[i] = "";
		}
		int line = 0;
		int countW = 0;
		float[] widths = new float[1];
		
		// Wraps character by character: when the next glyph would pass the width, the line
		// advances and i-- retries the same character there. Text beyond maxLine lines is dropped.
		for (int i = 0; i < text.length() && line < maxLine; i++) {
			char c = text.charAt(i);
			paint.getTextWidths(String.valueOf(c), widths);
			int ceilW = (int) Math.ceil(widths[0]);
			if (countW + ceilW > w ) {
				countW = 0;
				line ++;
				i--;
			} else {
				countW += ceilW;
				split[line] = split[line] + c;
			}
		}
		// line is the index of the last line used; it is clamped when wrapping ran out of lines,
		// then incremented into a count.
		if (line >= maxLine) { //line<=maxLine-1
			line = maxLine-1;
		}
		line ++;
		// The available lines split the full rect height evenly. Example: h=100 and text size 20
		// with two lines used give lineHeight 50 and baselines at 34 and 84.
		int lineHeight = (int) Math.ceil(h/line);
		int baseLine = (lineHeight + fontSize)/2 - 1;
		
		for (int i = 0; i<line; i++) {
			// With CENTER alignment, Paint centres the text on x, so w/2 centres each line in the
			// rect.
			if (paint.getTextAlign() == Paint.Align.CENTER) {
				canvas.drawText(split[i], w/2, baseLine, paint);
			} else {
				canvas.drawText(split[i], 0, baseLine, paint);
			}
			baseLine += lineHeight;
		}
		canvas.restore();
	}
	
	public static void drawRectDrawable(Canvas canvas, Drawable drawable, RectF rect){
		// The float bounds are truncated to int.
		drawable.setBounds((int)rect.left,(int)rect.top,(int)rect.right,(int)rect.bottom); 
		drawable.draw(canvas);
	}
	
	/**
	 * Draws at the drawable's intrinsic size. Each half is truncated, so an odd width of 5 spans
	 * only cx-2 to cx+2.
	 */
	public static void drawFixCenterDrawable(Canvas canvas, Drawable drawable, int cx, int cy){
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		drawable.setBounds(cx-width/2,cy-height/2,width/2+cx,height/2+cy);
		drawable.draw(canvas);
	}
	
	/**
	 * Resolves the string resource and wraps it into rect with drawMultiLineText.
	 */
	public static void drawRectText(Canvas canvas, RectF rect, Context context, int strId, Paint paint){
		String text = context.getResources().getString(strId);
		drawMultiLineText(canvas, text, paint, rect);
	}
	public static void drawRectText(Canvas canvas, Rect rect, Context context, int strId, Paint paint){
		String text = context.getResources().getString(strId);
		RectF dstRect = new RectF(rect);
		drawMultiLineText(canvas, text, paint, dstRect);
	}
	
	//获取sd卡路径
	public static String getSDPath(){
		// Returns null when external storage is not mounted.
		return isHasSdcard()?Environment.getExternalStorageDirectory().toString():null;
	}
	//判断是否有SD卡
	public static boolean isHasSdcard(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	//检查SD卡，无SD卡时提示
	public static boolean checkSdCard(Context context, int id){
		boolean isHasSdcard = isHasSdcard();
		if (!isHasSdcard) {
			// id is a string resource shown as a short toast only when storage is missing.
			Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
		}
		return isHasSdcard;
	}
	
/**	获取图片存储的目录 	*/
	public static String getImageFolder(){
		// String concatenation turns a null SD path into the text "null", so this path is only
		// meaningful while storage is mounted.
		return getSDPath() + "/" + IMAGE_SAVE_FOLDER_NAME + "/";
	}
	
/**	获取下一个可用保存名	*/
	public static String getAvailableName(){
		String strFolderName = getImageFolder();
		String strAvailableName = null;
		Date now = new Date(); 
		// The date uses the default locale, so names restart at index 1 each day.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd"); 
		String strDate =  format.format(now);
		String strPreName = "BCimg" + "_" + strDate + "_";
		String strPostName = ".jpg";
		// Probes indices 1 to 9999 and returns the first unused one. For example, if _1 and _2
		// exist, the result ends in _3.jpg. It returns null when every index is taken.
		for (int i = 1; i<10000; i++) {    //最多9999张
			String strFileName = strPreName+i+strPostName;
			File file = new File(strFolderName+strFileName);
			if(file == null || !file.exists()){
				strAvailableName = strFileName;
				break;
			}
		}
		return strAvailableName;
	}
	
/**	获取可用路径 */
	public static String getAvailablePath(){
		// A null name from getAvailableName is appended as the text "null".
		return getImageFolder() + getAvailableName();
	}
	
/**	保存文件 */
	public static String saveFile(Context context, Bitmap bm, String fileName) throws IOException {
		// The file name is resolved against the photo folder; the bitmap overload does the
		// writing.
		return saveFilePath(context, bm, getImageFolder() + fileName);
	}
	
/**	保存文件 	*/
	public static String saveFilePath(Context context, String srcFilePath, String dstFilePath){
		// Copies srcFilePath to dstFilePath and returns the destination on success or null on
		// failure; mkdir creates only the last folder level.
		String strFilePath = dstFilePath;
		try {
			String strFolderName = getImageFolder();
			File foldFile = new File(strFolderName);
			if (!foldFile.exists()){
				foldFile.mkdir();
			}
			FileInputStream fis = null;
			FileOutputStream fos = null;
			
			// A failed open is only logged. The null stream then throws in the copy loop, which is
			// caught there and makes the method return null.
			try {
				fis = new FileInputStream(new File(srcFilePath));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				fos = new FileOutputStream(new File(dstFilePath));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// Copies in 1 KB chunks until read signals end of stream.
				byte[] arr = new byte[1024];
				int len = 0;
				while((len=fis.read(arr))!=-1) {
					fos.write(arr,0,len);
				}
			} catch (Exception e) {
				strFilePath = null;
				e.printStackTrace();
			} finally {
				// Errors while closing are ignored and do not change the returned path.
				try {
					if (fis != null) {
						fis.close();
					}
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (Exception e) {
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			strFilePath = null; 
		}
		
		// Only a successfully copied file is handed to the media scanner.
		if (strFilePath != null) {
			flushSystemPicture(context, strFilePath);
		}
		
		return strFilePath;
	}
	
	/**
	 * Writes bm as JPEG at quality 100. Despite the throws clause, every exception is caught here
	 * and reported as a null return.
	 */
	public static String saveFilePath(Context context, Bitmap bm, String strFilePath) throws IOException {
		try {
			String strFolderName = getImageFolder();
			File foldFile = new File(strFolderName);
			if (!foldFile.exists()){
				foldFile.mkdir();
			}
			File file = new File(strFilePath);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
					// compress returning false is turned into an IOException, so it takes the same
					// null-returning path as a write error.
					throw new IOException("cannot write " + strFilePath);
				}
				fos.flush();
			} finally {
				// The stream is closed even when compression fails.
				fos.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			strFilePath = null;
		}
		
		// The media library is scanned only for a written file.
		if (strFilePath != null) {
			flushSystemPicture(context, strFilePath);
		}
		
		return strFilePath;
	}
	
/**	刷新系统图片库 		*/
	public static void flushSystemPicture(Context context, String path){
		// Each call creates a new notifier just for this scan.
		MediaScannerNotifier notifier = new MediaScannerNotifier(context);
		notifier.scan(path);
	}
	
/**	刷新系统图片库 		*/
	public static void flushSystemPicture(Context context, List<String> list){
		// Same as the single-path version but passes a whole list in one scan call.
		MediaScannerNotifier notifier = new MediaScannerNotifier(context);
		notifier.scan(list);
	}
	
/**	刷新系统图片库 		*/
	public static void flushSystemPicture(Context context, String[] paths){
		MediaScannerNotifier notifier = new MediaScannerNotifier(context);
		notifier.scan(paths);
	}
	
/**	清除临时文件*/	
	public static void clearFilePath(Context context, String strFilePath) {
		// Deletes the file, then removes the media store rows whose DATA column equals the path
		// from both the images and thumbnails tables. Resolver errors are only logged.
		File file = new File(strFilePath);
		if(file != null && file.exists()){
			file.delete();
			try {
				//从数据库中清除文件信息
				ContentResolver cr = context.getContentResolver();
				cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media.DATA+"=?", new String[]{strFilePath});
				cr.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Thumbnails.DATA+"=?", new String[]{strFilePath}); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//先重命名再删除，重命名失败时直接删除并刷新系统图片库
	public static void hiddenClearFilePath(Context context, String strFilePath) {
		// Nothing happens if the file is already gone.
		File file = new File(strFilePath);
		if(file != null && file.exists()){
			String strHiddenPath = getImageFolder()+"delete_hidden_temp";
			File hiddenFile = new File(strHiddenPath);
			// On a successful rename, the file is deleted under a fixed hidden name and no scan is
			// run. Otherwise the original is deleted directly and its path is rescanned.
			if (hiddenFile!=null && file.renameTo(hiddenFile)) {
				hiddenFile.delete();
			} else {
				file.delete();
				flushSystemPicture(context, strFilePath);
			}
		}
	}
	
/**	清除临时文件 */
	public static void clearFilePathByName(Context context, String strName) {
		// strName is relative to the photo folder.
		clearFilePath(context, Utils.getPath(strName));
	}
	
/**	文件是否存在	*/
	public static boolean isFileExist(String filepath) {
		File file = new File(filepath);
		return file!=null && file.exists();
	}

/**	文件是否存在 	*/
	public static boolean isFileExistByName(String strName) {
		return isFileExist(getPath(strName));
	}
	
/**	获取绝对路径	*/
	public static String getPath(String strName){
		return getImageFolder() + strName;
	}
	
/**	获得编辑保存的临时名称  */
	public static String getEditSaveName(){
		// A fixed name, so each edit save overwrites the previous temp file.
		return Constants.PATH_EDIT_SAVE_TEMP;
	}
	
	public static String getEditSavePath(){
		return getImageFolder() + getEditSaveName();
	}
	
/**	解压jpeg文件，获取bitmap	*/
	public static Bitmap getRotateFrameFromJpeg(byte[] data){
		Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length);
		if(bitmap != null){
			Bitmap rotatePhoto = getRotatePhoto(bitmap, 90);
			if (rotatePhoto != null) {
				bitmap.recycle();
				bitmap = rotatePhoto;
			}
		}
		return bitmap;
	}
	
/**	上下翻转	*/
	public static Bitmap  mirrorUp(Bitmap bitmap){
		 // The source bitmap is left unrecycled; the result is a new ARGB_8888 bitmap of the same
		 // size.
		 int w = bitmap.getWidth();
	    int h = bitmap.getHeight();
	    Bitmap newb = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );// 创建一个新的和SRC长度宽度一样的位图
	    Canvas cv = new Canvas( newb );
	    Matrix m = new Matrix();
	    // createBitmap with a matrix places the transformed pixels at the origin, so the negative
	    // y scale needs no translation.
	    m.postScale(1, -1);   //镜像垂直翻转
	    Bitmap new2 = Bitmap.createBitmap( bitmap, 0, 0, w, h, m, true );
	    cv.drawBitmap( new2, new Rect(0, 0, new2.getWidth(), new2.getHeight()), new Rect(0, 0, w, h), null );
	    return newb;
	}
	
/**	左右翻转 */
	public static Bitmap mirrorLeft(Bitmap bitmap){
			 int w = bitmap.getWidth();
		    int h = bitmap.getHeight();
		    Bitmap newb = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );// 创建一个新的和SRC长度宽度一样的位图
		    Canvas cv = new Canvas( newb );
		    Matrix m = new Matrix();
		    // Same as mirrorUp, but the negative x scale flips the image horizontally.
		    m.postScale(-1, 1);   //镜像水平翻转
		    Bitmap new2 = Bitmap.createBitmap( bitmap, 0, 0, w, h, m, true );
		    cv.drawBitmap( new2, new Rect(0, 0, new2.getWidth(), new2.getHeight()), new Rect(0, 0, w, h), null );
		    return newb;
		}

	/**
	 * Returns a new bitmap, or null for any angle other than 0, 90, 180 or 270 and on
	 * out-of-memory. Angle 0 still makes a copy. The source is not recycled; callers do that.
	 */
	public static Bitmap getRotatePhoto(Bitmap bmpSrc, int angleInt) {
    	System.gc();
    	int intDstWidth = 0;
		int intDstHeight = 0;
		float angle = 0;
		float dstWidth = 0;
		float dstHeight = 0;
		float srcWidth = 0;
		float srcHeight = 0;
		Bitmap bmpDst = null;
		if (angleInt != 0 && angleInt != 90 && angleInt != 180 && angleInt != 270) {
			return null;
		}
		srcWidth = bmpSrc.getWidth();
		srcHeight = bmpSrc.getHeight();
		
		// Quarter turns swap width and height.
		if (angleInt == 90 || angleInt == 270) {   //旋转90、270切换长宽
			dstWidth = srcHeight;
			dstHeight = srcWidth;
		} else {
			dstWidth = srcWidth;
			dstHeight = srcHeight;
		}
		
		intDstWidth = (int) dstWidth;
		intDstHeight = (int) dstHeight;
		
		try {
			bmpDst = Bitmap.createBitmap(intDstWidth, intDstHeight, bmpSrc.getConfig());
		} catch (OutOfMemoryError e) {
			bmpDst = null;
			e.printStackTrace();
		}
		if(bmpDst == null){
			return null;
		}
		
		angle = angleInt;
		Matrix matrix = new Matrix();
		// Moves the source centre to the origin, rotates, then moves it to the destination centre.
		// Example: for 400x300 turned 90 into 300x400, point (0,0) goes to (-200,-150), then
		// (150,-200), then (300,0), the top-right corner.
		matrix.postTranslate(-srcWidth / 2, -srcHeight / 2);
		matrix.postRotate(angle);
		matrix.postTranslate(dstWidth / 2, dstHeight / 2);
		Canvas canvas = new Canvas(bmpDst);
		
		// The draw filter adds anti-aliasing and bitmap filtering, which smooths the rotated
		// pixels.
		PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.setDrawFilter(pfd);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(bmpSrc, matrix, paint);

		return bmpDst;
	}

/**	缩放图片，填充bitmap为缩放尺寸	*/
    public static void scalePhoto(Bitmap bmpSrc, Bitmap bmpDst) {
        // Each axis is scaled independently, so bmpDst is filled exactly even if the aspect ratio
        // changes.
        Matrix matrix = new Matrix(); 
        matrix.postScale(1.0f*bmpDst.getWidth()/bmpSrc.getWidth(), 1.0f*bmpDst.getHeight()/bmpSrc.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(bmpDst);
        canvas.drawBitmap(bmpSrc, matrix, paint);
    }

/**	缩放图片到指定的大小 */
    public static Bitmap getScalePhoto(Bitmap bitmap, int type) {
    	// type must be one of the three size constants. Any other value leaves dstRect empty, so
    	// finalRect gets zero size.
    	RectF dstRect = new RectF();
    	RectF finalRect = new RectF();
    	if (type == Constants.PHOTO_SIZE_VALUE_LARGE) {
			dstRect.set(0.0f,0.0f,Constants.LARGE_PHOTO_SIZE_WIDTH,Constants.LARGE_PHOTO_SIZE_HEIGHT);
		} else if (type == Constants.PHOTO_SIZE_VALUE_MIDDLE) {
			dstRect.set(0.0f,0.0f,Constants.MIDDLE_PHOTO_SIZE_WIDTH,Constants.MIDDLE_PHOTO_SIZE_HEIGHT);
		} else if (type == Constants.PHOTO_SIZE_VALUE_SMALL) {
			dstRect.set(0.0f,0.0f,Constants.SMALL_PHOTO_SIZE_WIDTH,Constants.SMALL_PHOTO_SIZE_HEIGHT);
		}
    	// getFinalArea never enlarges, so a bitmap already inside the box is copied at its own
    	// size.
    	getFinalArea(bitmap, dstRect, finalRect);
    	
    	Bitmap scaleBitmap = Bitmap.createBitmap((int)finalRect.width(), (int)finalRect.height(), bitmap.getConfig());
    	Utils.scalePhoto(bitmap, scaleBitmap);
    	return scaleBitmap;
    }
/**	从原始点缩放到目标点 	*/
    public static void postScaleTo(Matrix matrix, float wsrc, float hsrc, float wdst, float hdst) {
    	// Post-operations apply after whatever matrix already holds. Centre maps to centre, and a
    	// null matrix or zero source size leaves it untouched.
    	if (matrix == null || wsrc==0 || hsrc==0) {
			return ;
		}
    	matrix.postTranslate(-wsrc / 2, -hsrc / 2);
		matrix.postScale(1.0f*wdst/wsrc, 1.0f*hdst/hsrc);
		matrix.postTranslate(wdst/2, hdst/2);
    }
    
    /**
     * Scales uniformly about the centre. isOutSplit picks the larger ratio so the source covers
     * the whole destination; otherwise the smaller ratio fits it inside. Example: 400x300 to
     * 200x200 gives 0.667 covering and 0.5 fitting.
     */
    public static void postScaleFitTo(Matrix matrix, boolean isOutSplit, float wsrc, float hsrc, float wdst, float hdst) {
    	if (matrix == null || wsrc==0 || hsrc==0) {
			return ;
		}
    	float srcRatio = 1.0f*wdst/wsrc;
    	float dstRatio = 1.0f*hdst/hsrc;
    	
    	float ratio;
		if (isOutSplit) {  //overFit
			ratio = Math.max(srcRatio, dstRatio);
		} else {
			ratio = Math.min(srcRatio, dstRatio);
		}
    	matrix.postTranslate(-wsrc / 2, -hsrc / 2);
		matrix.postScale(ratio, ratio);
		matrix.postTranslate(wdst/2, hdst/2);
    }
    
    /**
     * Maps EXIF orientation to clockwise degrees. Missing tags, mirrored orientations and read
     * errors all give 0.
     */
    public static int readBmpDegree(String path) {  
        int bmpDegree = 0; 
        try {  
            ExifInterface exifInterface = new ExifInterface(path);  
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);  
            switch (orientation) {  
            case ExifInterface.ORIENTATION_ROTATE_90:  
                bmpDegree = 90;  
                break;  
            case ExifInterface.ORIENTATION_ROTATE_180:  
                bmpDegree = 180;  
                break;  
            case ExifInterface.ORIENTATION_ROTATE_270:  
                bmpDegree = 270;  
                break;  
            default:  
            	bmpDegree = 0;
            	break;
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return bmpDegree;  
    } 
    
    public static void searchAppInGooglePlay(Context context, String packageName) {
    	StringBuilder sb = new StringBuilder();
    	sb.append("market://details?id=");
    	sb.append(packageName);
    	
		Uri u = Uri.parse(sb.toString());
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, u));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public static void searchDeveloperInGooglePlay(Context context, String developer) {
    	StringBuilder sb = new StringBuilder();
    	// The developer name is wrapped in quotes inside the pub: search query.
    	sb.append("market://search?q=pub:\"");
    	sb.append(developer);
    	sb.append("\"");
    	final Uri uri = Uri.parse(sb.toString());
		final Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 传入bmp，返回反转后的bmp
     * @param originalBitmap
     * @return
     */
    public static Bitmap rollingOver(Bitmap originalBitmap) {
    	// Mirrors horizontally by turning the graphics Camera 180 degrees about Y. The
    	// translations make the turn happen about the image centre.
    	Bitmap bitmap = null;
    	try {
    		bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    		Canvas canvas = new Canvas(bitmap);
    		Matrix matrix = new Matrix();//摄像头原理的应用
    		Camera camera = new Camera();// 创建一个Camera
    		camera.save();//保存Camera的初始状态
    		camera.rotateY(180);//沿Y轴翻转
    		camera.getMatrix(matrix);//把当前Camera的状态设置到Matrix中去
    		camera.restore();//恢复Camera为原始状态
    		//通过matrix操作bitmap图片
    		matrix.preTranslate(-originalBitmap.getWidth()/2, -originalBitmap.getHeight()/2);
    		matrix.postTranslate(originalBitmap.getWidth()/2, originalBitmap.getHeight()/2);
    		canvas.drawBitmap(originalBitmap, matrix, null);//把翻转后的图片画至画布上
            if ((originalBitmap != null) && !originalBitmap.isRecycled())
            {
                // On success the input bitmap is recycled, so callers must not use it again. If
                // allocation fails first, it is left intact and null is returned.
                originalBitmap.recycle();
            }
		} catch (OutOfMemoryError e) {
			bitmap = null;
			e.printStackTrace();
		}
    	return bitmap;
    }
    
    /**
     * Renders the view into a bitmap through its drawing cache. Every cache-related setting
     * changed here is restored on both the success and the null path.
     */
    public static Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);

        // don't want to save anything being drawn currently
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // the view's background is probably the window background so set it to
        // transparent
        int color = v.getDrawingCacheBackgroundColor();
        // A transparent cache background keeps the window colour out of the capture. An existing
        // cache built with a non-zero colour is discarded so it gets rebuilt.
        v.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();

        // Check dimension not null to avoid exception on
        // createBitmap
        if (cacheBitmap == null) {
            Logger.getLogger()
                    .e("failed getViewBitmap(" + v + ")" + new RuntimeException());
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // The cache is copied because it is destroyed just below.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        // restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }
    
    /**
     * Decodes with options from ImageManager2, then ThumbnailUtils scales and centre-crops to
     * exactly reqWidth by reqHeight, recycling the decoded input.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {

        return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path, ImageManager2.getBitmapOptions(path)),
        		reqWidth, reqHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

}
