/*
 * Reads the machine id and AES key from the first meaningful line of Machine.txt under the storage
 * root's /MachineData/Server folder, and offers a file delete helper. The line must look like
 * AAA|part|part|checkBBB, with at least four bar-separated parts. getCheckXor computes an XOR over
 * the text from the first to the last bar, and getCheckData extracts the check text. A mismatch
 * makes deleteFileContentByLine strip that line from the file. Both path builders call
 * getExternalStorageDirectory on every use to find the storage root.
 */
package com.tallanor.tools.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileServerUtility {
	private static final String TAG = "FileServerUtility";

	/** 动态获取的本地文件夹 */
	private static final String PATH_SDCARD = "/mnt/sdcard";
	/** 机器数据文件夹 */
	public static final String FOLDER_MACHINE_DATA = "/MachineData";
	/** 服务器端数据文件夹 */
	public static final String FOLDER_SERVER = FOLDER_MACHINE_DATA + "/Server";
	/** 机器机器文件名 */
	public static final String FILENAME_SERVER_MACHINE = "Machine.txt";
	/** 本地数据文件夹 */
	public static final String FOLDER_LOCAL_DATA = FOLDER_MACHINE_DATA + "/Local";
	/** 本地待上传的支付列表货道文件 */
    public static final String FILENAME_LOCAL_PAYSHIPINFO = "PayShipInfo.txt";
    /** 本地待上传的支付列表货道数据*/
    public static final String FILENAME_LOCAL_PAYSHIPINFO_TOTAL = "PayShipInfoTotal.txt";
    /** 本地待上传的支付列表货道数据A-这个用来计算总数,不上传给服务器*/
    public static final String FILENAME_LOCAL_PAYSHIPINFO_TOTAL_A = "PayShipInfoTotalA.txt";
    /** 本地待上传的支付列表货道，所有订单ALL */
    public static final String FILENAME_LOCAL_PAYSHIPINFO_ALL = "PayShipInfoALl.txt";
    /** 本地待上传的支付现金的文件 */
    public static final String FILENAME_LOCAL_PAYCASHINFO = "PayCashInfo.txt";
	/** 服务器上传订单的文件 */
	public static final String FILENAME_SERVER_PAYSHIPINFO_UPLOAD = "PayShipInfoUpload.txt";
	/** 服务器上传现金账的文件 */
	public static final String FILENAME_SERVER_PAYCASHINFO_UPLOAD = "PayCashInfoUpload.txt";
	/** 故障上传的文件 */
    public static final String FILENAME_SERVER_GZXX_UPLOAD = "GzxxUpload.txt";
	
	/** 默认的机器ID */
	public static final String DEFAULT_ID = "0000000000";
	/** 默认的秘钥 */
	public static final String DEFAULT_KEY = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";

	/**
	 * 获取machine_id
	 * @return
	 */
    public static String getMachineID() {
        // Outcomes: no file gives null, and a line without the AAA...BBB framing gives null. A
        // check mismatch or fewer than four parts gives DEFAULT_ID; otherwise the result is part
        // 1, trimmed.
        String str = readFileLineUseful(FOLDER_SERVER, FILENAME_SERVER_MACHINE);
        // 如果是空的
        if (str == null) {
            return null;
        }
        if (str.startsWith("AAA") && str.endsWith("BBB") && str.contains("|")) {
            int beginIndex = str.indexOf("|");
            int endIndex = str.lastIndexOf("|");
            // Example: for AAA|m1|k1|57BBB this takes |m1|k1|, bars included, while getCheckData
            // yields 57. Both must be the same decimal text for the line to be accepted.
            String dateStr = str.substring(beginIndex, endIndex + 1);

            String bStr = getCheckXor(dateStr);
            String bs = getCheckData(str, "AAA", "BBB");
            // getCheckData can return null, and equals with null is false, so a malformed check
            // also takes this branch.
            if (!bStr.equals(bs)) {
                // 如果出错，就直接删除
                deleteFileContentByLine(str, FOLDER_SERVER + "/" + FILENAME_SERVER_MACHINE);
                str = null;
            }
            if (TextUtils.isEmpty(str)) {
                return DEFAULT_ID;
            }

            // For AAA|m1|k1|57BBB the split gives AAA, m1, k1, 57BBB, which is four parts, so
            // index 1 is m1.
            String[] tempString = str.split("\\|");
            if (tempString != null && tempString.length >= 4) {
                return tempString[1].trim();
            } else {
                return DEFAULT_ID;
            }
        }
        return null;
    }
	
	/**
	 * 获取aes秘钥
	 * @return
	 */
    public static String getAesKey() {
        // Uses the same parsing as getMachineID, but every failure yields DEFAULT_KEY, including a
        // missing file or an unframed line. On success the result is part 2, which is k1 in the
        // example above.
        String str = readFileLineUseful(FOLDER_SERVER, FILENAME_SERVER_MACHINE);
        // 如果是空的
        if (str == null) {
            return DEFAULT_KEY;
        }
        if (str.startsWith("AAA") && str.endsWith("BBB") && str.contains("|")) {
            int beginIndex = str.indexOf("|");
            int endIndex = str.lastIndexOf("|");
            String dateStr = str.substring(beginIndex, endIndex + 1);
            String bStr = getCheckXor(dateStr);
            String bs = getCheckData(str, "AAA", "BBB");
            if (!bStr.equals(bs)) {
                deleteFileContentByLine(str, FOLDER_SERVER + "/" + FILENAME_SERVER_MACHINE);
                str = null;
            }
            if (TextUtils.isEmpty(str)) {
                return DEFAULT_KEY;
            }
            String[] tempString = str.split("\\|");
            if (tempString != null && tempString.length >= 4) {
                return tempString[2].trim();
            }
        }
        return DEFAULT_KEY;
    }
	
	/**
	 * 获取本地文件夹
	 * @return
	 */
	private static String getExternalStorageDirectory() {
		// The path stays empty if neither the fixed path nor any mount line qualifies, or if
		// running mount fails.
		String path = new String();

		try {
			File storageDir = new File(PATH_SDCARD);
			// The fixed path is used whenever it exists as a directory; mount is run only
			// otherwise.
			if (storageDir.exists() && storageDir.isDirectory()) {
				return PATH_SDCARD;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		Process process = null;
		BufferedReader bufferedReader = null;
		try {
			Runtime runtime = Runtime.getRuntime();
			process = runtime.exec("mount");
			InputStream inputStream = process.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(inputStreamReader);

			String line = new String();
			while ((line = bufferedReader.readLine()) != null) {
				// Skips secure and asec mounts. Among the remaining lines that contain fat, the
				// last one read decides, and its second space-separated column is taken as the
				// mount point.
				if (line.contains("secure"))
					continue;
				if (line.contains("asec"))
					continue;

				if (line.contains("fat")) {
					String columns[] = line.split(" ");
					if (columns != null && columns.length > 1) {
						path = columns[1];
					}
				}
			}
			bufferedReader.close();

		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (process != null)
				process.destroy();
		}

		return path;
	}

	/**
	 * 获得文件路径
	 * @param fileFolder
	 * @param fileName
	 * @return
	 */
	private static String getFilePathAndName(String fileFolder, String fileName) {
		// Example: folder /MachineData/Server and name Machine.txt with root /mnt/sdcard give
		// /mnt/sdcard/MachineData/Server/Machine.txt. A slash is added only where neither side has
		// one, and a folder that already starts with the root is not prefixed again.
		if (TextUtils.isEmpty(fileFolder) || TextUtils.isEmpty(fileName)) {
			return null;
		}
		StringBuilder path = new StringBuilder();
		// 本地文件夹
		String sdPath = getExternalStorageDirectory();
		if (!fileFolder.startsWith(sdPath)) {
			path.append(sdPath);
		}
		if (!path.toString().endsWith("/") && !fileFolder.startsWith("/")) {
			path.append("/");
		}
		path.append(fileFolder);
		if (!path.toString().endsWith("/")) {
			path.append("/");
		}
		path.append(fileName);
		return path.toString();
	}
	
	/**
	 * 读取文件有效内容，小于5个字符的内容都认为是无效内容（空行、无效字符等）
	 * @param fileFolder
	 * @param fileName
	 * @return
	 */
	private static String readFileLineUseful(String fileFolder, String fileName) {
		// Returns null for empty arguments or a missing file. Returns an empty string when the
		// file exists but no line qualifies or reading fails, so callers must handle both results.
		if (TextUtils.isEmpty(fileFolder) || TextUtils.isEmpty(fileName)) {
			return null;
		}
		
		String fileNameAndPath = getFilePathAndName(fileFolder, fileName);
		if (TextUtils.isEmpty(fileNameAndPath)) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			File file = new File(fileNameAndPath); // 指定文件名及路径
			if (file.exists() && file.isFile()) {
				reader = new BufferedReader(new FileReader(file));
			} else {
				return null;
			}

			String str;
			while ((str = reader.readLine()) != null) {
				// Only the first line whose trimmed length is at least 6 is kept; a 5-character
				// line is skipped just like a blank one.
				if (!TextUtils.isEmpty(str.trim())) {
					// 去掉空行，去掉无效字母（如4FD1）
					if (str.trim().length() > 5) {
						// The line is appended untrimmed; the trim on return removes its
						// surrounding spaces.
						sb.append(str);
						break;
					}
				}
				
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e5) {
			
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		// sb可能是空的，但不能返回null。
		return sb.toString().trim();
	}

	
	/**
	 * 获得XOR校验的值
	 * @param cs
	 * @return
	 */
	private static String getCheckXor(String cs) {
		// Uses the platform default charset. bs[0] needs a non-empty string, and both callers pass
		// a slice that contains at least one bar.
		byte[] bs = cs.getBytes();
		byte checkByte = bs[0];

		for (int i = 1; i < bs.length; i++) {
			checkByte ^= bs[i];
		}

		// String.valueOf on a byte gives signed decimal text in -128..127, so the stored check
		// must be written in that form to match.
		String checkStr = String.valueOf(checkByte);
		return checkStr;
	}


	/**
	 * 按指定格式获取字符串的有效数据
	 * @param str
	 * @param startStr
	 * @param endStr
	 * @return
	 */
	private static String getCheckData(String str, String startStr, String endStr) {
		if (str == null) {
			return null;
		}
		if (!str.startsWith(startStr)) {
			return null;
		}
		if (!str.endsWith(endStr)) {
			return null;
		}

		// The check text runs from just after the last bar up to the last occurrence of endStr.
		// The result is null when that endStr begins at or before the bar.
		int beginIndex = str.lastIndexOf("|");
		int endIndex = str.lastIndexOf(endStr);
		if (endIndex <= beginIndex) {
			return null;
		} else {
			return str.substring(beginIndex + 1, endIndex);
		}
	}

    /**
     * 去除文件中的对应行的内容
     */
    private static boolean deleteFileContentByLine(String content, String fileNameAndPath) {
        // Returns false when the file is missing or cannot be read or rewritten, and true after
        // rewriting.
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        StringBuilder path;
        try {
            // 本地文件夹
            String sdPath = getExternalStorageDirectory();
            // Example: for the callers' path /MachineData/Server/Machine.txt and root /mnt/sdcard,
            // this builds /mnt/sdcard//MachineData/Server/Machine.txt, and java.io.File collapses
            // the doubled slash.
            if (fileNameAndPath.startsWith(sdPath)) {
                path = new StringBuilder(fileNameAndPath);
            } else {
                path = new StringBuilder();
                path.append(sdPath).append("/");
                path.append(fileNameAndPath);
            }

            File file = new File(path.toString().trim()); // 指定文件名及路径
            if (file.exists() && file.isFile()) {
                reader = new BufferedReader(new FileReader(file));
            } else {
                return false;
            }

            String str;
            while ((str = reader.readLine()) != null) {
                // Every line equal to content is dropped, not just the first. The comparison is
                // exact, so a stored line with surrounding spaces does not equal a trimmed
                // argument.
                if (str.equals(content)) {
                    // 删除
                } else {
                    sb.append(str + "\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        FileWriter fileWriter = null;
        try {
            String user = sb.toString();
            // 每次写入时，都是以“次”为单位
            fileWriter = new FileWriter(path.toString(), false);
            String str[] = user.split("\\n");
            for (String s : str) {
                fileWriter.write(s + "\n");
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }
    
    /**
     * 删除指定文件
     * @param path      文件的路径和名字
     * @return
     */
    public static boolean deleteFile(String path) {
		// Returns false for a null or missing path; otherwise returns the result of File.delete.
		if (path == null) {
			return false;
		}
		
		File file = new File(path);
        if (!file.exists()) {
			return false;
		}
        return file.delete();
    }
}
