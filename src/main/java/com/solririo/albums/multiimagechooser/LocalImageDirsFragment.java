/*
 * Shows a two-column grid of the device's image folders. The first time the view is built, it
 * creates the adapter and starts a background MediaStore query. That query keeps only .png and
 * .jpg files, sorts them newest first and groups them by parent directory in that order. The
 * grouped folders are then handed to the adapter on the UI thread. Tapping a folder passes its
 * name and image paths to the hosting LocalImagesPickActivity. The adapter lives as long as the
 * fragment, so recreating the view reuses the loaded folders instead of querying again.
 */
package com.solririo.albums.multiimagechooser;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solririo.camera.R;
import com.solririo.utils.ImageManager2;
import com.solririo.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class LocalImageDirsFragment extends Fragment {

	private ImageDirsAdapter mAdapter;

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		GridView gvDirs = new GridView(getActivity());
		gvDirs.setBackgroundResource(R.drawable.background_default);
		gvDirs.setNumColumns(2);
		gvDirs.setHorizontalSpacing(Utils.getGridViewHorSpacing(getActivity(), getResources()
				.getDimensionPixelSize(R.dimen.album_grid_margin_hor), 2,
				getResources().getDimensionPixelSize(R.dimen.image_dir_item_width)));
		gvDirs.setVerticalSpacing(getResources()
				.getDimensionPixelSize(R.dimen.image_dir_ver_spacing));
		// The adapter is built only once per fragment instance, so the query runs once. Later view
		// recreations attach the same, already filled adapter.
		if (mAdapter == null) {
			mAdapter = new ImageDirsAdapter();
			loadLocalImageDirs();
		}
		gvDirs.setAdapter(mAdapter);

		gvDirs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ImageDir imageDir = (ImageDir) mAdapter.getItem(position);
				((LocalImagesPickActivity)getActivity()).showImageDir(imageDir.getDirName(), imageDir.getImageFiles());
			}
		});
		return gvDirs;
	}

	private void loadLocalImageDirs() {
		new AsyncTask<Void, Void, ArrayList<ImageDir>>() {

			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected ArrayList<ImageDir> doInBackground(Void... params) {
				// 加载手机本地目录
				String[] imageFList = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.DATE_ADDED };
				// Sorts newer DATE_ADDED first and breaks ties by larger image id first. For two
				// images both added at 100 with ids 5 and 7, compare gives 7-5=2, so id 7 comes
				// first. An image comparing equal to one already in the set is not added.
				Set<Image> tmpList = new TreeSet<Image>(new Comparator<Image>() {

					@Override
					public int compare(Image lhs, Image rhs) {
						return lhs.getDateAdded() > rhs.getDateAdded() ? -1
								: (lhs.getDateAdded() < rhs.getDateAdded() ? 1 : (int) (rhs
										.getImageId() - lhs.getImageId()));
					}
				});
				// If the fragment has no live activity by the time this runs, nothing is queried
				// and null is returned.
				if (getActivity() == null || getActivity().isFinishing()) {
					return null;
				} else {
					Cursor c = getActivity()
							.getContentResolver()
							.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageFList, null, null,
									MediaStore.Images.Media.DATE_ADDED + " DESC");
					// A null cursor skips the loop, so the folder list comes out empty.
					while (c != null && c.moveToNext()) {
						String imageAbsPath = "file:///" + c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
						long imageId = c.getLong(c.getColumnIndex(MediaStore.Images.Media._ID));
						long dateAdded = c.getLong(c.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
						Image image = new Image(imageId, imageAbsPath, dateAdded);
						// Only names ending in .png or .jpg pass, in any letter case. ".jpeg" and
						// other formats are dropped.
						if (isImage(imageAbsPath)) {
							tmpList.add(image);
						}
					}
					if (c != null) {
						c.close();
					}

					// The set is already ordered newest first, so the folders built from it
					// inherit that order.
					return getImageDirsByPaths(tmpList);
				}
			}

			// The LinkedHashMap keeps folders in the order their first image appears. Because
			// images arrive newest first, folders end up ordered by their most recent image.
			private ArrayList<ImageDir> getImageDirsByPaths(Collection<Image> images) {// 整理图片文件夹
				Map<String, ImageDir> dirs = new LinkedHashMap<String, ImageDir>();
				for (Image image : images) {
					String path = image.getPath();
					File file = new File(path);
					File dirFile = file.getParentFile();
					String dirPath = dirFile.getPath();
					if (!dirs.containsKey(dirPath)) {
						ImageDir imageDir = new ImageDir();
						imageDir.setDirName(dirFile.getName());
						imageDir.setDirPath(dirFile.getPath());
						imageDir.getImageFiles().add(path);
						// The first image seen for a folder is its newest, so it becomes the
						// folder's cover.
						imageDir.setRecentlyImagePath(path);
						dirs.put(dirPath, imageDir);
					} else {
						dirs.get(dirPath).getImageFiles().add(path);
					}
				}
				ArrayList<ImageDir> result = new ArrayList<ImageDir>(dirs.values());
				dirs.clear();
				return result;
			}

			private boolean isImage(String path) {
				return path != null
						&& (path.toLowerCase().endsWith(".png") || path.toLowerCase().endsWith(".jpg"));
			}

			@Override
			protected void onPostExecute(ArrayList<ImageDir> tmpList) {
				// Results are dropped when the activity is gone or finishing, so the adapter is
				// never touched after the screen closes.
				if (getActivity() != null && !getActivity().isFinishing()) {
					mAdapter.addImageDirs(tmpList);
				}
			}
		}.execute();
	}

	class ImageDirsAdapter extends BaseAdapter {

		/**
		 * Only grows, through addImageDirs. Nothing here removes entries.
		 */
		private List<ImageDir> mImageDirs = new ArrayList<ImageDir>();
		private int imageWidth;

		public ImageDirsAdapter() {
			imageWidth = getResources().getDimensionPixelSize(R.dimen.image_dir_image_width);
		}

		@Override
		public int getCount() {
			return mImageDirs.size();
		}

		@Override
		public Object getItem(int position) {
			return mImageDirs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the grid has no stable item ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.image_dir_item,
						parent, false);
			}
			ImageDir imageDir = mImageDirs.get(position);

			// 加载图片
			ImageView ivDirImage = (ImageView) convertView.findViewById(R.id.iv_image_dir_item);
			// Loads the folder's newest image as a square thumbnail imageWidth pixels on each
			// side.
			ImageManager2.from(getActivity()).displayImage(ivDirImage, imageDir.getRecentlyImagePath(),
					-1, imageWidth, imageWidth);

			// 加载目录名字
			TextView tvDirName = (TextView) convertView.findViewById(R.id.tv_image_dir_name);
			// For example, a folder "Camera" holding 12 images shows "Camera(12)".
			tvDirName.setText(imageDir.getDirName() + "(" + imageDir.getImageFiles().size() + ")");
			return convertView;
		}

		public void addImageDirs(List<ImageDir> imageDirs) {
			// Appends to whatever is already listed rather than replacing it.
			mImageDirs.addAll(imageDirs);
			notifyDataSetChanged();
		}

	}
}
