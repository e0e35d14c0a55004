/*
 * Lists theme files in the pasterData assets folder of a package context and reads blocks out of
 * them. Each theme file starts with a header of 1001 eight-byte entries. Entry 0 is the length of
 * the XML block that directly follows the header. Entries 2i+1 and 2i+2 are the lengths of the two
 * image blocks of icon i: the first is read by getBigImg and the second by getImg, and each icon's
 * pair is stored after the XML in icon order. The three readers each reopen the file, read the
 * whole header, skip to one block and add 97 to each of its bytes before returning it.
 */
package com.solririo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ThemeFileUtils
{
	/**
	 * Assets subfolder that is listed for theme files and prefixed to every name that is opened.
	 */
	public final static String folderName = "pasterData";

	private static String getFilePath(String themeFileName)
	{
		// Builds a path relative to the assets root, so "a.dat" becomes "pasterData/a.dat".
		return folderName + "/" + themeFileName;
	}

	/* 获取指定包名的上下文 */
	public static Context getContextByPackageName(Context context, String packageName) throws PackageManager.NameNotFoundException
	{
		// A null or empty package name means the caller's own package, so the given context is
		// returned unchanged.
		if (packageName == null || packageName.equals(""))
		{
			return context;
		}
		// An unknown package makes createPackageContext throw NameNotFoundException, which passes
		// to the caller; the flags include the package's code and ignore security restrictions.
		Context otherContext = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		if (otherContext == null)
		{
			// A null context is only logged and is still returned, so callers must check for it.
			Logger.getLogger().w("ShareResourceLoader create fail! packageName=" + packageName);
		}
		return otherContext;
	}

	/* 列出包上下文 assets 中的主题文件，记录文件名和包名 */
	public static void getPackageThemeFileByPackageContext(ArrayList<HashMap<String, String>> themePackages, Context packageContext, String packageName)
	{
		try
		{
			// AssetManager.list returns bare file names, not paths, for the one folder.
			String picNames[] = packageContext.getResources().getAssets().list(folderName);
			for (String picName : picNames)
			{
				// One new map per file is appended to the caller's list, so repeated calls
				// accumulate entries, and a failed listing adds nothing.
				HashMap<String, String> nPicNameMap = new HashMap<String, String>();

				nPicNameMap.put("themefilename", picName);
				nPicNameMap.put("package_name", packageName);
				themePackages.add(nPicNameMap);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	
    /* 按 class_name 分组 */
	public static HashMap<String, ArrayList<HashMap<String, Object>>> sortThemePackagesByClass(ArrayList<HashMap<String, Object>> themePackageMaps)
	{
		// Groups maps by their "class_name" value and keeps input order within each group; maps
		// are added by reference, and a map without that key lands under the null key, which
		// HashMap allows.
		HashMap<String, ArrayList<HashMap<String, Object>>> newThemePackageMaps = new HashMap<String, ArrayList<HashMap<String, Object>>>();
		for (HashMap<String, Object> themePackageMap : themePackageMaps)
		{
			String themeClassName = (String) themePackageMap.get("class_name");
			ArrayList<HashMap<String, Object>> existMapList = findExistMapList(newThemePackageMaps, themeClassName);
			if (existMapList != null)
			{
				existMapList.add(themePackageMap);
			}
			else
			{
				ArrayList<HashMap<String, Object>> nMapList = new ArrayList<HashMap<String, Object>>();
				nMapList.add(themePackageMap);
				newThemePackageMaps.put(themeClassName, nMapList);
			}
		}
		return newThemePackageMaps;
	}

	/**
	 * Returns the existing group or null; containsKey keeps an absent key apart from one mapped to
	 * null.
	 */
	public static ArrayList<HashMap<String, Object>> findExistMapList(HashMap<String, ArrayList<HashMap<String, Object>>> newThemePackageMaps, String themeClassName)
	{
		if (newThemePackageMaps.containsKey(themeClassName))
		{
			return newThemePackageMaps.get(themeClassName);
		}

		return null;
	}

	public static byte[] getXml(Context cxt, String themeFileName){
		// Reading all 1001 entries of 8 bytes leaves the stream 8008 bytes in, at the start of the
		// XML block.
		long[] buffHead = new long[1001];
		InputStream is = null;
		try {
			is = cxt.getAssets().open(getFilePath(themeFileName));
			for(int i = 0; i < buffHead.length; i++) {
				byte[] headBytes = new byte[8];
				is.read(headBytes);
				buffHead[i] = revertBase64Num(headBytes[0], headBytes[1], headBytes[2], headBytes[3],
						headBytes[4], headBytes[5], headBytes[6], headBytes[7]);
			}
			// Entry 0 is the XML length, and the stream already sits just past the header, so that
			// many bytes are exactly the XML.
			long skipNum = buffHead[0];
			int tem = (int)skipNum;
			byte[] bs = new byte[tem];
			is.read(bs);
			minusTen(bs);
			return bs;
		} catch (IOException e) {
			e.printStackTrace();
			// On an I/O error a short toast is shown, and null is returned after the stream is
			// closed.
			Toast.makeText(cxt, "error！", 500).show();
		} finally{
			if(is != null){
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static byte[] getImg(Context cxt, String themeFileName, int iconID){
		long[] buffHead = new long[1001];
		InputStream is = null;
		try {
			is = cxt.getAssets().open(getFilePath(themeFileName));
			for(int i = 0; i < buffHead.length; i++) {
				byte[] headBytes = new byte[8];
				is.read(headBytes);
				buffHead[i] = revertBase64Num(headBytes[0], headBytes[1], headBytes[2], headBytes[3],
						headBytes[4], headBytes[5], headBytes[6], headBytes[7]);
			}
			// Example header 100, 50, 20, 60, 30 at entries 0 to 4 with iconID 1: size is entry 4
			// = 30, and the offset past the header is 50 + 20 for icon 0, plus 60, plus 100 for
			// the XML, giving 230. An iconID above 499 indexes past the header and throws an
			// uncaught ArrayIndexOutOfBoundsException.
			long size = buffHead[iconID * 2 + 2];
			byte[] buf = new byte[(int)size];
			long index = 0;
			for(int i = 0; i < iconID; i++) {
				index += buffHead[i * 2 + 1];
				index += buffHead[i * 2 + 2];
			}
			index += buffHead[iconID * 2 + 1];
			index += buffHead[0];
			// skip counts from the current position, which is just past the header.
			is.skip(index);
			is.read(buf);
			return minusTen(buf);
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static byte[] getBigImg(Context cxt, String themePackageName, int iconID){
		long[] buffHead = new long[1001];
		InputStream is = null;
		try {
			is = cxt.getAssets().open(getFilePath(themePackageName));
			for(int i = 0; i < buffHead.length; i++) {
				byte[] headBytes = new byte[8];
				is.read(headBytes);
				buffHead[i] = revertBase64Num(headBytes[0], headBytes[1], headBytes[2], headBytes[3],
						headBytes[4], headBytes[5], headBytes[6], headBytes[7]);
			}
			// With the same header and iconID 1, this reads entry 3 = 60 bytes starting 100 + 50 +
			// 20 = 170 bytes past the header, the first block of the pair.
			long size = buffHead[iconID * 2 + 1];
			byte[] buf = new byte[(int)size];
			long index = 0;
			for(int i = 0; i < iconID; i++) {
				index += buffHead[i * 2 + 1];
				index += buffHead[i * 2 + 2];
			}
			index += buffHead[0];
			is.skip(index);
			is.read(buf);
			return minusTen(buf);
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Returns null when bytes is null or cannot be decoded; a null opts uses default decoding.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		if (bytes != null)
			if (opts != null)
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			else
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return bitmap;
	}

	/**
	 * Adds 97 to every byte in place, with byte wraparound, and returns the same array the caller
	 * passed in.
	 */
	private static byte[] minusTen(byte[] b) {
		for(int i = 0; i < b.length; i++) {
			b[i] += 97;
		}
		return b;
	}

	/**
	 * Each argument is masked to its low eight bits before it is shifted, so sign-extended byte
	 * values do not spill into other bits; the shifts and ORs work on int values, and the combined
	 * int is widened to the returned long.
	 */
	private static long revertBase64Num(int firstNum, int secondNum, int thirdNum, int fourthNum,
			int fiveNum, int sixNum, int senvenNum, int eightNum) {
		return (eightNum & 0xFF) << 56 | (senvenNum & 0xFF) << 48
				| (sixNum & 0xFF) << 40 | (fiveNum & 0xFF) << 32
				| (fourthNum & 0xFF) << 24 | (thirdNum & 0xFF) << 16
				| (secondNum & 0xFF) << 8 | firstNum & 0xFF;
	}
}
