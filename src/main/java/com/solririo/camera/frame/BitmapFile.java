/*
 * Loads images from files or content URIs into BitmapDrawable holders and writes bitmaps to
 * private temp paths or public picture paths. Loading decodes twice. The first pass reads only the
 * bounds, to pick a sample size against Constant.getImageMaxSize(), and the second decodes the
 * pixels in RGB_565. scaleUpBitmapIfNecessary then enlarges small results and applies the
 * rotation. Saving picks PNG or JPEG from the file's extension, and the public savers then tell
 * the media scanner or the album provider about the new file. Failures are reported as
 * BitmapFileException, whose cause sits in its own public field.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.solririo.camera.MyApplication;
import com.solririo.camera.constants.Constants;
import com.solririo.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class BitmapFile {

	
	static final String TAG = "BitmpaFile";
	
	
    /**
     * Neither constructor passes a message or cause to Exception, so getMessage and getCause stay
     * null. The wrapped Throwable is in the cause field.
     */
    public static class BitmapFileException extends Exception
    {
		private static final long serialVersionUID = -1563215362991994746L;

		public BitmapFileException(String msg)
    	{
    		this(new Throwable(msg));
    	}
    	public BitmapFileException(Throwable th)
    	{
    		cause = th;
    	}
    	public Throwable cause;
    }
    public BitmapDrawable bmp;
    public File file;
    /**
     * The loaders in this class set file to null, so only bmp is filled for them.
     */
    public BitmapFile(BitmapDrawable b, File f) {
        this.bmp = b;
        this.file = f;
    }

    /**
     * Loads without rotation and unwraps the drawable.
     */
    public static BitmapDrawable loadPicture(File file) throws Exception {
        BitmapFile pic = loadPublicPicture(file,0);
        return pic.bmp;
    }

    /**
     * A random UUID name gives a new PNG file under Constant.getPrivateRoot() on each call.
     */
    public static File savePrivatePicture(Bitmap bmp) {
        return savePicture(newPrivateFile("png"), bmp);
    }

    public static File savePrivatePicture(BitmapDrawable bmp) {
        return savePrivatePicture(bmp.getBitmap());
    }
    
    /**
     * newPublicFile ignores filename and ext and returns the .jpg path from getDicmFilePath, so
     * savePicture writes JPEG here. The album provider is then told about the file.
     */
    public static File savePublicPicture(String filename, String ext, Bitmap bmp, Context context) {
        File f = savePicture(newPublicFile(filename, ext), bmp);
        Utils.notifyAlbumInsertToContentProvider(context, f);
        return f;
    }
    
    /**
     * Writes to the same kind of .jpg path as the other overload, then asks MediaScannerConnection
     * to scan it.
     */
    public static File savePublicPicture(String filename, Bitmap bmp, Context context) {
        File f = savePicture(newPublicFile(filename, "png"), bmp);
        notifyPublicPictureSaved(context, f);
        return f;
    }
    
    /**
     * The temp name ends in tmp.jpg, so the bitmap is saved as JPEG despite the png argument.
     */
    public static File saveTempPicture(String filename, Bitmap bmp, Context context) {
        return savePicture(newPrivateFile(filename, "png"), bmp);
    }
    
    /**
     * Empties the camera temp directory but keeps the directory itself. All errors are ignored.
     */
    public static void deleteTemplateFiles()
    {
    	try {
    		Context ctx = MyApplication.getInstance().getApplicationContext();
    		String p = Constants.getCameraTempDir(ctx);
    		if (p != null) {
	    		File dir = new File(p);
	    		File[] f = dir.listFiles();
	    		if (f != null) {
		    		for (File file : f) {
		    			// Results are not checked, and a subdirectory that is not empty is left in
		    			// place.
		    			file.delete();
		    		}
	    		}
    		}
    	} catch (Exception e) {}
    }

    public static File savePublicPicture(String filename, String ext, BitmapDrawable bmp, Context context) {
        return savePublicPicture(filename, ext, bmp.getBitmap(), context);
    }
    
    /**
     * RGB_565 uses 2 bytes per pixel and has no alpha. BitmapFactory treats a sample size below 1
     * as 1.
     */
    private static BitmapFactory.Options loadOptions(int size) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inSampleSize = size;
        return opt;
    }

    /**
     * Decoding with these options fills outWidth and outHeight without allocating pixels.
     */
    private static BitmapFactory.Options boundsOptions() {
        BitmapFactory.Options opt = loadOptions(1);
        opt.inJustDecodeBounds = true;
        return opt;
    }

    public static BitmapFile loadPublicPicture(File file,float degrees) throws Exception {
        Bitmap bmp;
        try {
	        BitmapFactory.Options opt = boundsOptions();
	        BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
	        // The sample size is the longer side divided by the max size, rounded to nearest. For
	        // example, with a 4000 x 3000 image and a max size of 1024: 3.9 rounds to 4, which
	        // gives a decode of about 1000 x 750. BitmapFactory rounds sizes that are not powers
	        // of two down to a power of two.
	        int size = Math.round(1.0f * Math.max(opt.outHeight, opt.outWidth) / Constant.getImageMaxSize());
	        BitmapFactory.Options opt2 = loadOptions(size);
	        bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), opt2);
	        if (bmp == null) {
	            throw new Exception("Unable to load " + file.toString());
	        }
	        ImageProcessHelper.getSize(bmp);
	        Log.d(TAG, String.format("Image original size(%s,%s),max size:%s for %s",opt.outWidth,opt.outHeight,Constant.getImageMaxSize(),file.getAbsolutePath()));
	        Log.d(TAG, String.format("Image decode size(%s,%s) sampleSize:%s for %s",bmp.getWidth(),bmp.getHeight(),size,file.getAbsolutePath()));
        } catch (OutOfMemoryError err ) {
        	// Out-of-memory during decoding reaches callers as a checked Exception.
        	throw new Exception(err);
        }
        // Rotation happens here, whether or not the bitmap is enlarged.
        bmp = scaleUpBitmapIfNecessary(bmp,degrees);
        return newBitmapFile(newBitmapDrawable(file.getAbsolutePath(),bmp));
    }
    
    public static Bitmap scaleUpBitmapIfNecessary(Bitmap bmp) throws BitmapFileException {
    	return scaleUpBitmapIfNecessary(bmp, 0);
    }
    
    /**
     * Enlarges when the bitmap is under half the screen on either axis. On a 1080 x 1920 screen, a
     * 300 x 800 bitmap gives max(1.8, 1.2) = 1.8 and a 540 x 1440 target. Both paths turn the
     * result by degrees, and a null bitmap throws.
     */
    public static Bitmap scaleUpBitmapIfNecessary(Bitmap bmp,float degrees) throws BitmapFileException {
    	if (bmp == null) {
    		throw new BitmapFileException("Unable to load");
    	}
    	
    	int[] screenSize = Constant.getScreenSize();
    	int w = screenSize[0];
    	int h = screenSize[1];
    	// Scale up when the bitmap is smaller than half the screen in either dimension
    	float scaleupRatio = Math.max(w * 0.5f / (float)bmp.getWidth(), h * 0.5f / (float)bmp.getHeight());
    	// Only ratios above 1 enlarge. A bitmap at least half the screen on both axes keeps its
    	// size.
    	if (scaleupRatio > 1f) {
    		Bitmap temp = ThumbnailUtils.extractThumbnail(bmp, (int)(bmp.getWidth() * scaleupRatio), (int)(bmp.getHeight() * scaleupRatio), ThumbnailUtils.OPTIONS_RECYCLE_INPUT,degrees);
    		Log.d(TAG, String.format("Image decode ratio is:%s ,bmp(%s, %s),so scaleup",scaleupRatio,bmp.getWidth(),bmp.getHeight()));
    		Log.d(TAG, String.format("Image decode ratio is:%s ,target(%s,%s)",scaleupRatio,(int)(bmp.getWidth() * scaleupRatio), bmp.getHeight() * scaleupRatio));
    		Log.d(TAG, String.format("Image decode ratio is:%s ,extractThumbnail(%s,%s)",scaleupRatio,temp.getWidth(), temp.getHeight()));
    		return temp;
    	} else {
    		Log.d(TAG, String.format("Image decode ratio is:%s ,bmp(%s, %s) don't need to scaleup",scaleupRatio,bmp.getWidth(),bmp.getHeight()));
    		// The input is passed with the recycle option, so callers should use only the returned
    		// bitmap.
    		return ThumbnailUtils.rotateBitmap(bmp, degrees, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    	}
    }

    /**
     * http and https URIs give null without loading anything, so callers must check for null. Any
     * other scheme is read through the ContentResolver, which opens the stream twice because the
     * bounds pass uses up the first one.
     */
    public static BitmapFile loadPublicPicture(Context context, Uri uri,float degrees) throws BitmapFileException {
    	
		String scheme = uri.getScheme();
		if (scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
			return null;
		} else {
	    	try {
				InputStream ins = context.getContentResolver().openInputStream(uri);
				Options opt2 = boundsOptions();
				BitmapFactory.decodeStream(ins,null,opt2);
				ins.close();
				
		        // This path floors where the file loader rounds. The same 4000 x 3000 image with a
		        // max of 1024 gives 3 here, which the decoder turns into 2, instead of 4.
		        int size = (int)Math.floor(Math.max(opt2.outHeight, opt2.outWidth) / Constant.getImageMaxSize());
		        Options opt = loadOptions(size);
				InputStream ins2 = context.getContentResolver().openInputStream(uri);
				// Asks for a collection before the full-size allocation.
				System.gc();
				Bitmap decoded = BitmapFactory.decodeStream(ins2,null,opt);
				ins2.close();
				Bitmap bmp = scaleUpBitmapIfNecessary(decoded,degrees);
				return newBitmapFile(newBitmapDrawable(uri.toString(),bmp));
			} catch (OutOfMemoryError err) {
				// Out-of-memory and stream, permission and null-pointer failures are all wrapped
				// the same way.
				throw new BitmapFileException(err);
			} catch (FileNotFoundException e){
				throw new BitmapFileException(e);
			} catch (IOException e) {
				throw new BitmapFileException(e);
			} catch (SecurityException e) {
				throw new BitmapFileException(e);
			} catch (NullPointerException e) {
				throw new BitmapFileException(e);
			}
		}
    }
    
    private static File newPrivateFile(String ext) {
        return new File(Constant.getPrivateRoot(), UUID.randomUUID().toString() + "." + ext);
    }
    
    /**
     * A null bitmap deletes the target and returns null, as does a null target. The format follows the extension, PNG
     * unless it ends in jpg or jpeg, at quality 100.
     */
    private static File savePicture(File file, Bitmap bmp) {
        if (bmp == null || file == null) {
            if (file != null) file.delete();
            return null;
        }
        CompressFormat format = null;
        // Lower-casing first lets .JPG and .PNG match too.
        String filename = file.getAbsolutePath().toLowerCase(Locale.getDefault());
        if (filename.endsWith("png")) {
            format = CompressFormat.PNG;
        } else if (filename.endsWith("jpg") || filename.endsWith("jpeg")) {
            format = CompressFormat.JPEG;
        }
        // Any other extension falls back to PNG.
        if (format == null) {
            format = CompressFormat.PNG;
        }
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            bmp.compress(format, 100, stream);
            Log.i("ImageSaver", "savePicture:" + file.getAbsolutePath());
        } catch (FileNotFoundException e) {
            // A path that cannot be opened for writing gives a null result.
            file = null;
        } catch (IOException e) {
            file = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
    
    /**
     * The path also becomes the stored newest photo path, through getDicmFilePath.
     */
    private static File newPublicFile(String filename, String ext) {
        @SuppressWarnings("unused")
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        String p = Constants.getDicmFilePath(MyApplication.getInstance().getApplicationContext());
        File file = null;
        if (p != null) {
        	file = new File(p);
        }
        return file;
    }
    
    /**
     * Anything at the temp path that is not a directory is deleted, then the directories are
     * created.
     */
    private static File newPrivateFile(String jpgTemp, String ext) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        String p = Constants.getCameraTempDir(MyApplication.getInstance().getApplicationContext());
        File file = null;
        if (p != null) {
        	File f = new File(p);
        	if (!f.isDirectory()) {
        		f.delete();
        	}
        	if (!f.exists()) {
        		f.mkdirs();
        	}
            // The name has a resolution of one second, so saves within the same second overwrite
            // each other.
            String fileName = String.format("%s_%s", dateFormat.format(new Date()), "tmp.jpg");
        	file = new File(p, fileName);
        }
        return file;
    }
    
    /**
     * No file is attached to loaded images.
     */
    private static BitmapFile newBitmapFile(BitmapDrawable bd) throws BitmapFileException {
        return new BitmapFile(bd, null);
    }

    private static void notifyPublicPictureSaved(Context context, File file) {
        try {
            String[] paths = new String[1];
            paths[0] = file.getAbsolutePath();
            // A scan failure is logged and does not fail the save.
            MediaScannerConnection.scanFile(context, paths, null, null);
        } catch (Exception e) {
        	Log.e(TAG, "notifyPublicPictureSaved error", e);
        }
    }

    private static BitmapDrawable newBitmapDrawable(String filename, Bitmap bmp) throws BitmapFileException {
        // The exception names the file path or URI that failed to decode.
        if (bmp == null) {
            throw new BitmapFileException("Unable to load " + filename);
        }
        return new BitmapDrawable(MyApplication.getInstance().getResources(),bmp);
    }
	
}
