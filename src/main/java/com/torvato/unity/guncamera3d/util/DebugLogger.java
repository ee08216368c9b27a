/*
 * Static logging helpers that write to logcat under the tag "debuglogger" and, when FILE_MODE is
 * true, also append each message to a text file at the external storage root. The Throwable
 * overloads log the message and toString, then print the stack trace.
 */
package com.torvato.unity.guncamera3d.util;

import android.os.Environment;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class DebugLogger {
	
	protected static boolean FILE_MODE = false;
	protected static String FILE_NAME = "guncamera3d.txt";

	public static void logException(final Exception e) {
		log(e.getMessage());
		log(e.toString());		
		e.printStackTrace();
	}
	
	public static void logError(final Error e) {
		log(e.getMessage());
		log(e.toString());		
		e.printStackTrace();
	}
	
	public static void log(final Throwable e) {
		log(e.getMessage());
		log(e.toString());		
		e.printStackTrace();
	}
	
	public static void log(final String message) {
		// getMessage may return null, so this skips it while toString is still logged.
		if (message == null) {
			return;
		}
	
		if (FILE_MODE) {
			try {
				PrintWriter out = new PrintWriter(new FileWriter(Environment
						.getExternalStorageDirectory() + "/" + FILE_NAME, true));
				out.append(message + " ---line end--- \n ");
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.d("debuglogger", message);
		} else {
			Log.d("debuglogger", message);
		}
	}
}
