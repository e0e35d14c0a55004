/*
 * Queries Android's MediaStore through the ContentResolver for music, images, videos and PDF or
 * text files on external storage. Each kind has a count query, which selects COUNT(_id) and reads
 * the single result row. Each kind also has a list query, whose projection puts path, display
 * name, size, date added and id in that fixed order so analyzeCursorToBaseFile can read columns 0
 * to 4 into MediaData. Query errors are printed and yield 0 or an empty list. Two helpers update a
 * row by id, and getImageGroupByDir buckets images by parent folder.
 */
package com.nordetix.moreapp.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.Files;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.nordetix.apps.bean.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentResolverUtils {

	/**
	 * Returns 0 when the cursor is null, has no row, or the query throws. Only rows with IS_MUSIC
	 * non-zero are counted, the same filter getAudioFiles uses.
	 */
	public static int getAudioCount(Context context) {
		int count = 0;
		try {
			final ContentResolver resolver = context.getContentResolver();
			final Uri external = Media.EXTERNAL_CONTENT_URI;
			final String where = Media.IS_MUSIC + " != 0";
			final String[] projection = { buildCountProjection(Media._ID) };
			final Cursor cursor = resolver.query(external, projection, where,
					null, null);
			if (cursor != null) {

				if (cursor.moveToNext()) {
					// The aggregate query returns one row with one column, so column 0 holds the
					// count.
					count = cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 获取音频文件
	 */
	public static List<MediaData> getAudioFiles(Context context) {
		final List<MediaData> audioList = new ArrayList<MediaData>();
		try {
			final ContentResolver resolver = context.getContentResolver();
			final Uri external = Media.EXTERNAL_CONTENT_URI;
			final String where = Media.IS_MUSIC + " != 0";
			// This column order is what analyzeCursorToBaseFile relies on: path, name, size, date
			// added, id.
			final String[] projection = { Media.DATA, Media.DISPLAY_NAME,
					Media.SIZE, Media.DATE_ADDED, Media._ID };
			final Cursor cursor = resolver.query(external, projection, where,
					null, Media.DATA);
			if (cursor != null) {
				analyzeCursorToBaseFile(cursor, audioList);
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return audioList;
	}

	public static int getImageCount(Context context) {
		int count = 0;
		try {
			final ContentResolver resolver = context.getContentResolver();
			final Uri external = Images.Media.EXTERNAL_CONTENT_URI;
			// Media._ID is the plain _id column, so this audio constant also works against the
			// image and video tables.
			final String[] projection = { buildCountProjection(Media._ID) };
			final Cursor cursor = resolver.query(external, projection, null,
					null, null);
			if (cursor != null) {

				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;

	}

	public static List<MediaData> getImageFiles(Context context) {
		final List<MediaData> imageList = new ArrayList<MediaData>();
		try {
			final ContentResolver resolver = context.getContentResolver();
			final Uri external = Images.Media.EXTERNAL_CONTENT_URI;
			final String[] projection = { Images.Media.DATA,
					Images.Media.DISPLAY_NAME, Images.Media.SIZE,
					Images.ImageColumns.DATE_ADDED, Images.ImageColumns._ID };
			final Cursor cursor = resolver.query(external, projection, null,
					null, Images.ImageColumns.DATE_MODIFIED + " DESC");
			if (cursor != null) {
				analyzeCursorToBaseFile(cursor, imageList);
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return imageList;
	}

	public static int getVideoCount(Context context) {
		int count = 0;
		try {
			final ContentResolver resolver = context.getContentResolver();
			final Uri external = Video.Media.EXTERNAL_CONTENT_URI;
			final String[] projection = { buildCountProjection(Media._ID) };
			final Cursor cursor = resolver.query(external, projection, null,
					null, null);
			if (cursor != null) {

				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public static List<MediaData> getVideoFiles(Context context) {
		final List<MediaData> videoList = new ArrayList<MediaData>();
		try {
			final ContentResolver resolver = context.getContentResolver();
			final Uri external = Video.Media.EXTERNAL_CONTENT_URI;
			final String[] projection = { Video.Media.DATA,
					Video.Media.DISPLAY_NAME, Video.Media.SIZE,
					Video.Media.DATE_ADDED, Video.Media._ID };
			final Cursor cursor = resolver.query(external, projection, null,
					null, Video.Media.DATA);
			if (cursor != null) {
				analyzeCursorToBaseFile(cursor, videoList);
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videoList;
	}

	@TargetApi(11)
	public static int getFilesCount(Context context) {
		int count = 0;
		try {
			final ContentResolver resolver = context.getContentResolver();

			final Uri external = Files.getContentUri("external");
			final String[] projection = { buildCountProjection(Media._ID) };
			// The two placeholders must match the two selectionArgs, the MIME types mapped from
			// "pdf" and "txt".
			final String selection = Files.FileColumns.MIME_TYPE + " in (?,?)";
			String pdfType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
			String txtType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
			final String[] selectionArgs = new String[] { pdfType, txtType };
			final Cursor cursor = resolver.query(external, projection,
					selection, selectionArgs, null);
			if (cursor != null) {

				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@TargetApi(11)
	public static List<MediaData> getFiles(Context context) {

		final List<MediaData> fileList = new ArrayList<MediaData>();
		try {
			final ContentResolver resolver = context.getContentResolver();
			// Uses the same selection as getFilesCount, so the count and the list cover the same
			// rows; the results are ordered by path.
			final Uri external = Files.getContentUri("external");
			final String selection = Files.FileColumns.MIME_TYPE + " in (?,?)";
			String pdfType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
			String txtType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
			final String[] selectionArgs = new String[] { pdfType, txtType };

			final String[] projection = { Files.FileColumns.DATA,
					Files.FileColumns.DISPLAY_NAME, Files.FileColumns.SIZE,
					Files.FileColumns.DATE_ADDED, Files.FileColumns._ID };
			final Cursor cursor = resolver.query(external, projection,
					selection, selectionArgs, Files.FileColumns.DATA);
			if (cursor != null) {
				analyzeCursorToBaseFile(cursor, fileList);
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fileList;
	}

	/**
	 * For "_id" this builds "COUNT(_id)", which the provider returns as a single aggregate column.
	 */
	private static String buildCountProjection(String columnName) {

		StringBuilder sbCountProjection = new StringBuilder();
		sbCountProjection.append("COUNT(").append(columnName).append(")");
		return sbCountProjection.toString();
	}

	/**
	 * A null list throws at once. The cursor is read from its current position, so it must not
	 * have been advanced yet; each row becomes one MediaData appended to the list.
	 */
	private static void analyzeCursorToBaseFile(Cursor cursor,
			List<MediaData> list) {

		if (list == null)
			throw new NullPointerException();
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			String name = cursor.getString(1);
			long size = cursor.getLong(2);
			// DATE_ADDED is stored in seconds and is converted to milliseconds, e.g. 1000 becomes
			// 1000000.
			long time = cursor.getLong(3) * 1000;
			Log.e("DATE ADDED", time + "");
			int mediaId = cursor.getInt(4);
			MediaData bean = new MediaData(mediaId, path, name, time, size);

			list.add(bean);
		}
	}

	/**
	 * 更新指定ID的图片内容
	 * 
	 * @param context
	 *            应用环境
	 * @param _id
	 *            图片的ID
	 * @param values
	 *            需要修改的值
	 */
	public static void updateImageInfo(Context context, int _id,
			ContentValues values) {
		// There is no try here, so resolver errors reach the caller. The where clause embeds the
		// id directly, e.g. _id=42, so only that row can match; the toast shows how many rows
		// changed.
		final ContentResolver resolver = context.getContentResolver();

		final int count = resolver.update(Images.Media.EXTERNAL_CONTENT_URI,
				values, BaseColumns._ID + "=" + _id, null);

		Toast.makeText(context, count + " column is updated",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 更新指定ID的视频内容
	 * 
	 * @param context
	 *            应用环境
	 * @param _id
	 *            视频的ID
	 * @param values
	 *            需要修改的值
	 */
	public static void updateVideoInfo(Context context, int _id,
			ContentValues values) {
		// Same steps as updateImageInfo, applied to the video table.
		ContentResolver resolver = context.getContentResolver();
		int count = resolver.update(Video.Media.EXTERNAL_CONTENT_URI, values,
				BaseColumns._ID + "=" + _id, null);

		Toast.makeText(context, count + " column is updated",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 将图片按照目录分组，便于浏览
	 */
	public static Map<File, List<MediaData>> getImageGroupByDir(Context context) {
		// LinkedHashMap keeps folders in first-seen order, which follows the newest-first order of
		// getImageFiles.
		final Map<File, List<MediaData>> imageMap = new LinkedHashMap<File, List<MediaData>>();
		final List<MediaData> list = getImageFiles(context);
		if (list == null || list.size() <= 0)
			return imageMap;
		File dir;
		for (MediaData bean : list) {
			// A path with no parent, such as a bare file name, gives null and that image is
			// skipped.
			dir = new File(bean.getPath()).getParentFile();

			if (dir == null)
				continue;

			// Example: /a/x.jpg, /b/y.jpg, /a/z.jpg give {/a: [x, z], /b: [y]}, each list keeping
			// the input order.
			if (imageMap.containsKey(dir)) {
				imageMap.get(dir).add(bean);
			} else {
				List<MediaData> _list = new ArrayList<MediaData>();
				imageMap.put(dir, _list);
				_list.add(bean);
			}
		}

		return imageMap;
	}

}
