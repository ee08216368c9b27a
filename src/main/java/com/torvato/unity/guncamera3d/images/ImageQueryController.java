/*
 * Entry points called from the Unity activity: processImage moves and registers an image through
 * ImageProcessor and returns its new path, shareImage opens a share chooser for that path, and
 * openGallery opens the device image collection. The path passes between these calls through
 * ImageProcessor.lastImagePath.
 */
package com.torvato.unity.guncamera3d.images;

import android.content.Intent;
import android.net.Uri;

import com.torvato.unity.guncamera3d.util.DebugLogger;

import java.io.File;

public class ImageQueryController {
	
	public String processImage(String imagePath) {
		try {
			// Cleared first so a failed run returns "" and leaves no earlier path for shareImage.
			ImageProcessor.lastImagePath = "";
			File imageFile = new File(imagePath);
			ImageProcessor imageProcessor = new ImageProcessor(imageFile, 
					com.unity3d.player.UnityPlayer.currentActivity.getApplicationContext());			
			boolean fileMoved = imageProcessor.moveFile();
			// Only a successful move leads to the gallery step; otherwise control falls through to
			// return an empty string.
			if (fileMoved) {
				imageProcessor.saveToGallery();
				DebugLogger.log("done");
				return ImageProcessor.lastImagePath;
			}
		} catch (Throwable e) {
			DebugLogger.log(e);
		}
		return "";
	}
	
	/**
	 * Open the default image share windows.
	 */
	public void shareImage() {		
		try {
			Uri uri = Uri.fromFile(new File(ImageProcessor.lastImagePath));
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setType("image/jpeg");
			com.unity3d.player.UnityPlayer.currentActivity.startActivity(
					Intent.createChooser(intent, "Share image via.."));			
		} catch (Throwable e) {		
			DebugLogger.log(e);
		}
	}
	
	public void openGallery() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("content://media/external/images/media/"));
			com.unity3d.player.UnityPlayer.currentActivity.startActivity(intent);
		} catch (Throwable e) {		
			DebugLogger.log(e);
		}
	}
}
