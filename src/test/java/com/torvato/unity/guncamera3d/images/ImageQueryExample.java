/*
 * Works as a runnable demonstration, calling the controller in the same order as the tests: filing
 * each image, listing the media rows, sharing, then opening the gallery. Sharing follows the
 * filing loop, so the chooser wraps whatever lastImagePath the final filing call left behind.
 */
package com.torvato.unity.guncamera3d.images;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;

/**
 * The start: plays Unity's part on Robolectric and runs the plug-in's calls on the images given
 * in -Dimage (comma-separated). It shows what happens and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageQueryExample {

	@Test
	public void run() {
		// Same host setup as the tests: a resumed Robolectric activity placed where the controller
		// reads it.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		ImageQueryController controller = new ImageQueryController();

		// With no -Dimage the default "" splits into one empty string, so processImage("") still
		// runs once.
		for (String image : System.getProperty("image", "").split(",")) {
			System.out.println("processImage(" + image + ") -> \"" + controller.processImage(image) + "\"");
		}
		// Inserts are listed in call order and include only the filings that reached the resolver.
		for (InsertStatement insert : shadowOf(activity.getContentResolver()).getInsertStatements()) {
			System.out.println("media row for " + insert.getUri() + ": " + insert.getContentValues());
		}

		controller.shareImage();
		// getNextStartedActivity removes the intent it returns, so the gallery intent read below
		// is a separate one.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		System.out.println("shareImage() started " + chooser.getAction() + " around " + send.getAction()
				+ ", type " + send.getType() + ", stream " + send.getParcelableExtra(Intent.EXTRA_STREAM));

		controller.openGallery();
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		System.out.println("openGallery() started " + gallery.getAction() + " on " + gallery.getData());
	}
}
