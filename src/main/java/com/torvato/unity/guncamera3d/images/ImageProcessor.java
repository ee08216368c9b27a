/*
 * Moves a captured image into a "Gun Camera 3D" folder under the public Pictures directory and
 * registers it with the MediaStore. moveFile renames the file to a timestamped name there and
 * repoints imageFile; saveToGallery then stores that path in the static lastImagePath and inserts
 * a gallery row. saveToGallery needs a prior successful moveFile, the only place that sets
 * imageFileName. Errors are logged, not thrown.
 */
package com.torvato.unity.guncamera3d.images;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import com.torvato.unity.guncamera3d.util.DebugLogger;

import java.io.File;

public class ImageProcessor {

	private static final String ALBUM_NAME = "Gun Camera 3D";
	private File imageFile;
	/**
	 * Shared across instances; ImageQueryController clears it, returns it and shares the file it
	 * names.
	 */
	public static String lastImagePath = "";
	private static final String FILE_GENERAL_NAME = "gunview";
	private String imageFileName;
	private Context context;
	
	public ImageProcessor(File imageFile, Context context) {
		this.imageFile = imageFile;
		this.context = context;
	}

	public boolean moveFile() {
		boolean moved = false;
		File storageDir = getAlbumStorageDir();
		// The millisecond timestamp keeps names distinct, e.g. 1234 gives gunview1234 and the file
		// gunview1234.jpeg.
		imageFileName = FILE_GENERAL_NAME + Long.toString(System.currentTimeMillis());
		File destination = new File(storageDir, imageFileName + ".jpeg");
		
		try {
			// renameTo signals failure by returning false, leaving moved false so the caller skips
			// the gallery step.
			if (imageFile.renameTo(destination)) {
				// update image path to new location
				imageFile = new File(destination.getAbsolutePath());				
				DebugLogger.log("Move file successful.");
				moved = true;
			} else {
				DebugLogger.log("Move file failed.");
			}
		} catch (Throwable e) {
			DebugLogger.log(e);
		}
		return moved;
	}

	protected void saveToGallery() {
		try {
			DebugLogger.log(imageFileName);
			DebugLogger.log(imageFile.getAbsolutePath());
			// Set before the insert, so the path is kept even if the insert throws.
			lastImagePath = imageFile.getAbsolutePath();
			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.TITLE, imageFileName);
	        image.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, ALBUM_NAME);
	        image.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);  
	        image.put(MediaStore.Images.Media.DESCRIPTION, ALBUM_NAME);
	        image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
	        image.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
	        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
	        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
			
		} catch (Throwable e) {
			DebugLogger.log(e);
		}
	}
	
	protected static File getAlbumStorageDir() {
		// Get the directory for the user's public pictures directory.
		File file = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), ALBUM_NAME);
		// The directory is returned even when mkdirs fails; the later rename then fails and
		// moveFile returns false.
		if (!file.exists()) {
			if (!file.mkdirs()) {
				DebugLogger.log("can't create folder");
			}
		}
		return file;
	}
}
