/*
 * Reads a whole text file into one string, joining its lines with no separators, so a file holding
 * "a", newline, "b" gives "ab".
 */
package com.ys.self_checker.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FileUtil {

	public static String readFileData(String filePathAndName) {
		// Null or empty paths, missing files and directories all return null.
		if (TextUtils.isEmpty(filePathAndName)) {
			return null;
		}
		String  fileText = null;
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		File file = new File(filePathAndName);
		if (file.exists() && !file.isDirectory()) {
			try {
				// If opening or reading fails, including any other exception, which is caught
				// silently, the text read up to that point is returned rather than null.
				br = new BufferedReader(new FileReader(file));
				while ((fileText = br.readLine()) != null) {
					sb.append(fileText);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e("file", "readFile FileNotFoundException e: " + e);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("file", "readFile IOException e: " + e);
			}catch (Exception e){

			}finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}	
		} else {
			Log.e("file", "readFile return.");
			return null;
		}
	
		return sb.toString();
	}

	
}
