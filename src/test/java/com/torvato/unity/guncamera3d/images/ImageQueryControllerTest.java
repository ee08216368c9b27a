/*
 * Checks, under Robolectric, that the images controller files a capture into the public Pictures
 * album under "Gun Camera 3D", inserts a media row for it, shares the last filed image through a
 * chooser and opens the gallery. Each test builds a fresh activity and puts it in
 * UnityPlayer.currentActivity, then reads inserts and started intents back from that activity's
 * shadows instead of running them. ImageProcessor.lastImagePath is static state shared across
 * calls: filing sets it, a failed filing empties it, and sharing relies on it, so filing must come
 * before sharing.
 */
package com.torvato.unity.guncamera3d.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;

@RunWith(RobolectricTestRunner.class)
public class ImageQueryControllerTest {

	/**
	 * JUnit builds a new test instance per method, so each test gets its own controller.
	 */
	private final ImageQueryController controller = new ImageQueryController();
	private Activity activity;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so starting activities on
		// it is recorded by its shadow.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Must be set before any controller call, which works against this activity.
		UnityPlayer.currentActivity = activity;
	}

	/**
	 * Files a fresh empty temp capture and returns the filed path, so lastImagePath holds a real
	 * image before the step under test.
	 */
	private String fileCapture() throws Exception {
		return controller.processImage(File.createTempFile("capture", ".jpeg").getPath());
	}

	@Test
	public void processImageMovesTheCaptureIntoTheAlbumAndOffersAMediaRow() throws Exception {
		File capture = File.createTempFile("capture", ".jpeg");
		String path = controller.processImage(capture.getPath());

		File album = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "Gun Camera 3D");
		File moved = new File(path);
		assertEquals(album, moved.getParentFile());
		// The file is renamed on filing, for example to gunview42.jpeg.
		assertTrue(moved.getName().matches("gunview\\d+\\.jpeg"));
		assertTrue(moved.exists());
		// The original must be gone, so the capture was moved rather than copied.
		assertFalse(capture.exists());
		assertEquals(path, ImageProcessor.lastImagePath);

		// The activity is fresh, so the first recorded insert is the one made by this filing.
		InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(Media.EXTERNAL_CONTENT_URI, insert.getUri());
		ContentValues row = insert.getContentValues();
		// Title and display name drop the extension: gunview42.jpeg gives gunview42.
		String name = moved.getName().replace(".jpeg", "");
		assertEquals(name, row.getAsString(Media.TITLE));
		assertEquals(name, row.getAsString(Media.DISPLAY_NAME));
		assertEquals("Gun Camera 3D", row.getAsString(Media.BUCKET_DISPLAY_NAME));
		assertEquals("Gun Camera 3D", row.getAsString(Media.DESCRIPTION));
		assertEquals(path, row.getAsString(Media.DATA));
		assertEquals("image/jpeg", row.getAsString(Media.MIME_TYPE));
		// Only presence is checked, because the taken time differs on every run.
		assertTrue(row.containsKey(Media.DATE_TAKEN));
	}

	@Test
	public void processImageOfAPathThatCannotBeMovedGivesEmptyAndClearsTheLastPath() throws Exception {
		// Filing first makes lastImagePath non-empty, so the next assertion proves that a failed
		// call clears it.
		fileCapture();
		assertEquals("", controller.processImage(new File("no-such-capture.jpeg").getPath()));
		assertEquals("", ImageProcessor.lastImagePath);
	}

	@Test
	public void shareImageStartsAChooserAroundTheLastFiledImage() throws Exception {
		String path = fileCapture();
		controller.shareImage();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share image via..", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The stream is a file Uri of the moved path, not of the original capture.
		assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue((send.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void openGalleryViewsTheImageMedia() {
		controller.openGallery();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("content://media/external/images/media/"), intent.getData());
	}
}
