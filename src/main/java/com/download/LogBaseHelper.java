/*
 * Keeps small text logs in the app's private files directory, counting entries by the marker "$$".
 * writeToFile appends content, but once a file holds 20 or more markers it drops everything up to
 * the first marker before appending. All three file methods hold Constants.lock, so a
 * read-count-rewrite cannot interleave with another write or a truncate. Paths are the files
 * directory plus filesDir plus fileName with no separator added, so callers supply the slashes.
 */
package com.download;

import android.content.Context;

import com.download.log.LogCatLog;
import com.download.util.Constants;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogBaseHelper {

	
	public static void writeToFile(Context context,String filesDir,String fileName,String content){
		synchronized (Constants.lock) {
			try {
				String fullFilesDir = context.getFilesDir().getAbsolutePath()+filesDir;
				File file=new File(fullFilesDir);  
				
				// A missing directory is made with mkdir, which creates one level only; the
				// content is then appended without counting.
				if (!file.exists()) {
					file.mkdir();
				} else {
					// readFile returns null for a missing or empty file, which skips trimming and
					// falls through to a plain append.
					String str = readFile(context,filesDir+fileName);
					if (str != null) {
						int lineBefore = 0; 
						int beforeIndex = 0;
						String strBefore = str;
						// Counts "$$" by cutting the string after each match; for example "a$$b$$"
						// gives 2.
						while (beforeIndex != -1) {
							beforeIndex = strBefore.indexOf("$$");
							if (beforeIndex != -1) {
								lineBefore += 1;
								strBefore = strBefore.substring(beforeIndex
										+ "$$".length());
							}
						}
						// keep at most 20 entries: drop the oldest one before appending
						if (lineBefore >= 20) {
							// false truncates the file. The kept text starts after the first "$$",
							// so "a$$b$$" becomes "b$$" before content is added.
							FileOutputStream fout = new FileOutputStream(fullFilesDir + fileName,false);
				            BufferedOutputStream bot = new BufferedOutputStream(fout);  
				            int beginIndex = str.indexOf("$$");
				            String strCorrect = str.substring(beginIndex + "$$".length());
				            
				            strCorrect += content;
				            bot.write(strCorrect.getBytes());  
				            //当使用完流之后一定要关闭  
				            bot.close();  
				            fout.close();  
				            return;
						}
					}
				}
		
				// true opens in append mode, so the new content is written after the existing
				// text.
				FileOutputStream fout = new FileOutputStream(fullFilesDir+fileName,true);
	            BufferedOutputStream bot = new BufferedOutputStream(fout);  
	            
	            bot.write(content.getBytes()); 
	            bot.close();  
	            fout.close();  
			} catch(Exception e) {
				LogCatLog.printStackTraceAndMore(e);
			}
		}
	}
	
	
	public static String readFile(Context context,String filesDir){
		synchronized (Constants.lock) {
			String str = "";
			try {
				String fullFilesDir = context.getFilesDir().getAbsolutePath()+filesDir;
				FileInputStream fis = new FileInputStream(fullFilesDir);

				byte[] bys = new byte[1024];
				int len = 0;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				while ((len = fis.read(bys)) != -1) {
					baos.write(bys, 0, len);
				}
				fis.close();
				str = baos.toString();
			} catch(Exception e) {
				LogCatLog.printStackTraceAndMore(e);
				// Any failure, including a missing file, yields null, as an empty file does below,
				// so callers need test only for null.
				return null;
			}
			
			if (str.length() == 0) {
				str = null;
			}
			return str;
		}
	}

	
	
	public static void fileClean(Context context,String filesDir){
		synchronized (Constants.lock) {
			try {
				String fullFilesDir = context.getFilesDir().getAbsolutePath() + filesDir;
				// Opening without append truncates the file to zero bytes, creating it if it is
				// absent.
				FileOutputStream fout = new FileOutputStream(fullFilesDir);
				fout.close();
			} catch (Exception e) {
				LogCatLog.printStackTraceAndMore(e);
			}
		}
	}
	
	
	public static String getNowTime() {
		Date now = new Date();
		// "HH" is hour 0-23, so midnight prints as 00.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");// 可以方便地修改日期格式
		String time = dateFormat.format(now);
		return time;
	}
	
}
