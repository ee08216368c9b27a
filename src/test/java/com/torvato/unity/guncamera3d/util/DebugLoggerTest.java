/*
 * Checks that DebugLogger writes to logcat under the tag "debuglogger", skips null messages and
 * logs throwables. With FILE_MODE on, it also appends to guncamera3d.txt in external storage.
 */
package com.torvato.unity.guncamera3d.util;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugLoggerTest {

	/**
	 * Collects only the message text of each entry Robolectric recorded for the logger's tag, in
	 * order.
	 */
	private static List<String> logged() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("debuglogger")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void logsMessagesAndThrowablesToLogcatAndDropsNull() {
		DebugLogger.log("step");
		DebugLogger.log((String) null);
		DebugLogger.log(new IllegalStateException("boom"));
		DebugLogger.logException(new RuntimeException());

		// Of the four entries, "java.lang.RuntimeException" can only come from logException, so
		// log(Throwable) must give two: the message "boom", then the exception's string form.
		assertEquals(List.of("step", "boom", "java.lang.IllegalStateException: boom",
				"java.lang.RuntimeException"), logged());
	}

	@Test
	public void fileModeAppendsEachMessageWithItsEndMarker() throws Exception {
		// FILE_MODE is static and shared, so the finally block turns it off even when logging
		// fails, keeping other tests in logcat-only mode.
		DebugLogger.FILE_MODE = true;
		try {
			DebugLogger.log("one");
			DebugLogger.log("two");
		} finally {
			DebugLogger.FILE_MODE = false;
		}
		File file = new File(Environment.getExternalStorageDirectory(), "guncamera3d.txt");
		// Each message is written with " ---line end--- \n " after it, and the file copy does not
		// stop the logcat copy.
		assertEquals("one ---line end--- \n two ---line end--- \n ",
				new String(Files.readAllBytes(file.toPath())));
		assertEquals(List.of("one", "two"), logged());
	}
}
