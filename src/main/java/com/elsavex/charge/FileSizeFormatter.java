/*
 * Turns a byte count into a readable size string through Android's Formatter.
 */
package com.elsavex.charge;

import android.content.Context;
import android.text.format.Formatter;

public class FileSizeFormatter {
	public static String formatFileSize(Context context, long sizeBytes) {
	    return Formatter.formatFileSize(context, sizeBytes);
	  }
}
