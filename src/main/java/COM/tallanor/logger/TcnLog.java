/*
 * Sets up logging through a lazily created singleton, formats tagged log lines and prunes the
 * on-disk log folder. initLog records the app file-name prefix, runs a one-time size-based cleanup
 * of the folder held in mFilePath, then initLogNew resolves the storage paths, creates the log and
 * copy folders and configures ALog. initLogger instead configures a shared Yslog, whose buffered
 * output flush() drains. The LoggerX methods join class name, method and message with spaces and
 * pass the result to ALog at the matching level. The remaining helpers read, clear, copy and
 * measure files, pick a storage root, and decide from a date in a file name whether a log file
 * should be deleted.
 */
package com.tallanor.logger;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.blankj.utilcode.util.FileUtils;
import com.ys.lib_log.ALog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logger.config.Yslog;
import logger.file.LogFileFilterImpl;
import logger.file.LogFileManager;

/**
 * This class is used to debug.
 *
 */
public class TcnLog {

	// Logger 实例
	private static volatile TcnLog m_Instance = null;

	// log 开关
	private volatile boolean m_bOpenLog = true;
	
	// 注册机器码
	private String m_strMachineID = "0000000000";

	// 对于项目本地添加logcat日志显示 默认为true,添加后显示。此参数为调试用，上传时应该关闭
	public static final boolean isShowLogCat = true;

	// 当此函数打开 所有掉logger的地方都会强制显示logcat或是不显示屏蔽 shell测试用 功能未测试
	public static final boolean isInputForDebug = true;

	// SD卡目录格式
	private static final String PATH_SDCARD = "/mnt/sdcard";
	private static final String LOG_FLAG_T = "  ";
	private static final String LOG_FLAG_F = "  ";
	private static final String LOG_FLAG_M = "  ";
	private static final String LOG_FLAG_C = "  ";

	public static final String remoteFtpPath = "PutLog";

	// 要注意此类型的变动， 对于外层混淆过程要注意问题， 路径生成按照这个路径来生成

	
	public static final String LOG_FILENAME_PRI_APP = "log-";
	
	/**
	 * Name prefixes for log files. isNeedDelete takes the date from between the last hyphen and
	 * the last dot of a name, so it can judge a name built as prefix, eight-digit date and
	 * extension.
	 */
	public static final String LOG_FILENAME_PRI_PAY = "log-pay-";
	public static final String LOG_FILENAME_PRI_SERVER = "log-server-";
	public static final String LOG_FILENAME_PRI_DRIVES = "log-drives-";
	public static final String LOG_FILENAME_PRI_THIRD = "log-third-";
	public static final String LOG_FILENAME_PRI_COMMON = "log-";

	public static final String LOG_FILENAME_PRI_DRIVES_TCN = "tcn-drives-";
	
	public static final String LOG_FILENAME_V4_PRI_SERVER = "server-";



	/**
	 * 日志目录名字
	 */
	private static final String LOG_FOLDER_NAME = "TcnLog";

	/**
	 * 日志文件输出路径
	 */
	public static String mFilePath = PATH_SDCARD + "/" + LOG_FOLDER_NAME;

	/**
	 * 拷贝logCp到指定目录名称,方便按照时间等自动生成拷贝的名
	 */
	private static String mCpyPath = PATH_SDCARD + "/cpy/logcp";

	/**
	 * 需要写入microLogger中的字符串
	 */
	private static final String LOG_FILE_NAME = "microlog.txt";

	/**
	 * Used as the class-name part of this class's own log lines.
	 */
	private static final String TAG = "TcnLog";

	/**
	 * 日志目录是否已检查过
	 */
	private volatile boolean m_bLogChecked = false;

	/**
	 * Null until initLog stores the app prefix here, and getmFileNamePri returns whatever is set;
	 * initLogger does not change it.
	 */
	private String m_fileNamePri = null;

	// sington for log
	private static Yslog m_Yslog = null;

	/**
	 * Double-checked locking. The unsynchronized test avoids locking once the instance exists. The
	 * second test inside the lock stops two threads that both saw null from building two
	 * instances. The volatile field makes the finished object visible to other threads.
	 */
	public static TcnLog getInstance() {

		if (m_Instance == null) {
			synchronized (TcnLog.class) {
				if (m_Instance == null) {
					m_Instance = new TcnLog();
				}
			}
		}
		return m_Instance;
	}

	//标志生产环境
	public  void initLog(Context context){
		m_fileNamePri = LOG_FILENAME_PRI_APP;
		// 初始化logcat
		logFileCheck();

		// initLogNew runs after logFileCheck, so the cleanup works on whatever mFilePath holds at
		// that moment. On a first call that is the static default under /mnt/sdcard, before
		// initLogNew reassigns it.
		initLogNew(context);
	}

	public void initLogNew(Context context) {
		// ALog writes its files in the log folder (mFilePath), under the platform external-storage
		// root, where the log upload looks for them.
		String microLogDir = Environment.getExternalStorageDirectory().getPath()
				+ "/TcnLog/";
		// getExternalStorageDirectory returns /mnt/sdcard when that folder exists, otherwise a
		// mount point parsed from the mount table or an empty string. The copy folder can
		// therefore sit under a different root than mFilePath, which is built from the platform
		// storage path.
		String externalStorageDirectory = getExternalStorageDirectory();
		//首先更新绝对路径
		mFilePath  = Environment.getExternalStorageDirectory().getPath() + File.separator + LOG_FOLDER_NAME;
		mCpyPath =  externalStorageDirectory + File.separator + "cpy"+ File.separator+"logcpy";

		// createOrExistsDir keeps a folder that already exists, so repeated initialisation leaves
		// earlier logs in place.
		FileUtils.createOrExistsDir(mFilePath);
		FileUtils.createOrExistsDir(mCpyPath);

		// The same level-2 filter is passed to console and file output. Files go to microLogDir
		// with the prefix "log", and ALog is told to keep 30 days of files.
		ALog.init(context)
				.setLogSwitch(true)  // 设置 log 总开关，默认开
				.setConsoleSwitch(true)  // 设置是否输出到控制台开关，默认开
				.setGlobalTag("TcnVendingApp")  // 设置 log 全局标签
				.setLogHeadSwitch(false) // 设置 log 头信息开关，默认为开
				.setLog2FileSwitch(true)  // 打印 log 时是否存到文件的开关，默认关
				.setDir(microLogDir)  // 当自定义路径为空时，写入应用的/cache/log/目录中
				.setFilePrefix("log")  // 当文件前缀为空时，默认为"alog"
				.setBorderSwitch(false)  // 输出日志是否带边框开关
				.setSingleTagSwitch(true)  // 输出日志是否使用一行输出开关.
				.setConsoleFilter(2)  // log 显示类型  V, D, I ,W,A,E  这6种
				.setFileFilter(2)  // log 保存类型，所有类型
				.setSaveDays(30)  // log保存天数
				.setStackDeep(1);  // log 调用现场的深度
	}



	// sington for log
	//标志生产环境
	public   void initLogger(Context context,String fileNamePri){
		// Here mFilePath is also built from this root, so the log folder follows /mnt/sdcard or
		// the parsed mount point rather than the platform path used by initLogNew.
		String externalStorageDirectory = getExternalStorageDirectory();

		//首先更新绝对路径
		mFilePath  = externalStorageDirectory + File.separator + LOG_FOLDER_NAME;
		mCpyPath =  externalStorageDirectory + File.separator + "cpy"+ File.separator+"logcpy";

		// The Yslog instance is static and built once. Later calls reuse it and only reapply the
		// console and file settings below, including a new LogFileManager for the current
		// mFilePath and prefix.
		if (null == m_Yslog){
			m_Yslog = new Yslog();

		}

		//配置打印到控制台
			m_Yslog.getLogConfig()
					.configAllowLog(true) // 允许打印 Log
					.configTagPrefix("--Tcn--"); // 配置 Log 前缀;


		//配置打印到日志文件
		m_Yslog.getLog2FileConfig()
				.configLog2FileEnable(true) // 将 Log 日志保存到文件
				.configLogFileEngineAll(new LogFileManager(context, mFilePath, fileNamePri)) // 配置: LogTextForm，LogBorderForm，指定路径等
				.configLogFileFilter(new LogFileFilterImpl(true));
	}


	/**
	 * 输出所有的缓存
	 */
	public void flush() {

		// Does nothing until initLogger has created the Yslog. Lines written through ALog by the
		// LoggerX methods are not touched here.
		if(null != m_Yslog){
				m_Yslog.getLog2FileConfig().flushAsync();
		}
	}
	



	/**
	 * yslog 调试
	 */
	public void LoggerDebug(String debugTag,  String ClassName, String method, String msg) {

		// Builds "ClassName method msg" with single spaces, e.g. ("TcnLog", "init", "ok") gives
		// "TcnLog init ok", and hands it to ALog under debugTag. The other three LoggerX methods
		// differ only in the ALog level.
		String ccMsg = ClassName + " ";
		String mMsg = method + " ";

		String fullMsg = ccMsg + mMsg + msg;
		ALog.dTag(debugTag, fullMsg);

	}

	public void LoggerInfo(String debugTag,  String ClassName, String method, String msg) {

		String ccMsg = ClassName + " ";
		String mMsg = method + " ";

		String fullMsg = ccMsg + mMsg + msg;
		ALog.iTag(debugTag, fullMsg);

	}

	public void LoggerWarning(String debugTag,  String ClassName, String method, String msg) {

		String ccMsg = ClassName + " ";
		String mMsg = method + " ";

		String fullMsg = ccMsg + mMsg + msg;
		ALog.wTag(debugTag, fullMsg);

	}

	public void LoggerError(String debugTag, String ClassName, String method, String msg) {

		String ccMsg = ClassName + " ";
		String mMsg = method + " ";

		String fullMsg = ccMsg + mMsg + msg;
		ALog.eTag(debugTag, fullMsg);
	}
	
	/**
	 *  判断log是否小于xM
	 *  @param nSize M值
	 *  @param imagurl 文件路径
	 *  @return 文件非空且不大于 nSize M 时返回 true
	 */
	public boolean logFileSizeLessThanXM(int nSize,String imagurl) {

		// 打开文件
		File file = new File(imagurl);
		
		// A missing file is treated like an empty one and reported as not within the limit.
		if (!file.exists()){
			return false;
		}
		
		//使用FileInputStream，否则可能会获取到0，因为在写文件的时候，日志还没有刷新到文件中去
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(file);
			// available() on a fresh stream over a regular file serves as the byte count, which
			// the note above prefers over reading the length while the log is still being written.
			long l =  fis.available();      
			
			LoggerInfo("ComponentLogger", TAG, "logFileSizeLessThanXM", "available: " + l);
            
			// An empty file returns false. Otherwise the limit is nSize MiB, computed in int
			// arithmetic; for example, nSize 2 allows up to 2 * 1024 * 1024 = 2097152 bytes.
			if((0 != l) && (l <= nSize * 1024 * 1024)) {
				
				return true;
			}
			
		} catch (FileNotFoundException e) {

			e.printStackTrace();
			
			LoggerError("ComponentLogger", TAG, "logFileSizeLessThanXM", "FileNotFoundException e: " + e);
		} catch (IOException e) {
			
			e.printStackTrace();
			
			LoggerError("ComponentLogger", TAG, "logFileSizeLessThanXM", "IOException e: " + e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		

		// Reached for files over the limit, empty files and any I/O error.
		return false;
	}



	/**
	 * 本方法用于清空名为LOG_FILE_NAME的文本文件中的内容
	 */
	public void clearLogFile() {

		// The target is microlog.txt directly in the chosen storage root, not inside the TcnLog
		// folder.
		String fileName = getExternalStorageDirectory() + "/" + LOG_FILE_NAME;

		File file = new File(fileName);

		clearLog(file);

	}

	/**
	 * 本方法用于清空文件中的内容，但不删除文件
	 */
	private void clearLog(File file) {
		BufferedWriter out = null;
		try {
			// FileWriter without the append flag truncates the file to zero length on open, or
			// creates it if absent; the empty write adds nothing.
			out = new BufferedWriter(new FileWriter(file));

			// 清空文本内容
			out.write("");

		} catch (Exception e) {
			// Errors are logged, not thrown, so callers cannot tell whether the clear worked.
			LoggerError("ComponentLogger", TAG, "clearLog", "Exception e: " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					LoggerError("ComponentLogger", TAG, "clearLog", "IOException e: " + e);
				}
			}
		}
	}

	private String getTime(String format) {
		// The result is the formatted current time followed by one trailing space.
		StringBuffer sb = new StringBuffer();
		
	  // 设置日志文件的时间
        
		final SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date nowDate = new Date(System.currentTimeMillis());

		// 时间转化为字符串
		sb.append(sdf.format(nowDate));
		sb.append(" ");
		
		return sb.toString();
	}
	
	private String getLoggerYMD() {
		
		// Gives the eight date digits plus the trailing space added by getTime.
		return getTime("yyyyMMdd");
	}


	// 判断是不是纯数字
	public boolean isDigital(String str) {
		
		//判断为空
		if (null == str){
			// Null and empty strings are rejected before the regex, because "^[0-9]*$" on its own
			// would accept an empty string.
			return false;
		}
		//判断长度
		if(str.length() < 1){
			return false;
		}

		// "^[0-9]*$"
		Pattern pattern = Pattern.compile("^[0-9]*$");
		Matcher matcher = pattern.matcher(str);

		return matcher.matches();
	}

	/**
	 * 根据文件名中的日期判断日志文件是否需要删除
	 */
	private boolean  isNeedDelete(String file) {
		// 判断文件的时间是否合法。
		int index = file.lastIndexOf("-");
		int index2 = file.lastIndexOf(".");

		// index2 is -1 when the name has no dot. Since index is at least -1, index < index2 then
		// fails and the name is treated as undated and deletable. For a name like
		// "a-12345678.txt", the substring is the part between the hyphen and the dot.
		if ((file.length() > index2) && (index < index2)) {
			String str = file.substring(index + 1, index2);

			// 文件名格式判断 yyyyMMdd
			if (str.length() != 8) {
				// Anything between the hyphen and the dot that is not exactly eight digits, e.g.
				// "log-abc.txt", is marked for deletion.
				return true;
			} else {
				// 数字判断
				if (!isDigital(str)) {
					return true;
				} else {

					// 获取系统时间
					String strNowTime = getLoggerYMD();

					if (strNowTime.length() != 8) {
						return true;
					}

					// 解析
					int nYearTime = Integer.parseInt(str.substring(0, 4));
					// Year, month and day are compared field by field rather than as elapsed days.
					int nYearNow = Integer.parseInt(strNowTime.substring(0, 4));

					int nMonthTime = Integer.parseInt(str.substring(4, 6));
					int nMonthNow = Integer.parseInt(strNowTime.substring(4, 6));

					int nDayTime = Integer.parseInt(str.substring(6, 8));
					int nDayNow = Integer.parseInt(strNowTime.substring(6, 8));

					if (0 == (nYearNow - nYearTime)) {
						// One month apart in the same year: with file day 10 and current day 22,
						// the first clause (10 <= 15, 22 > 20) marks the file for deletion. File
						// day 18 needs a current day above 25. File day 21 or later is kept.
						if (1 == (nMonthNow - nMonthTime)) {
							if (((nDayTime <= 15) && (nDayNow > 20)) || ((nDayTime <= 20) && (nDayNow > 25))) {
								return true;
							}
						} else if ((nMonthNow - nMonthTime) >= 2) {
							// Two or more months back in the same year means delete. A file dated
							// in a later month than now gives a negative difference and is kept.
							return true;
						}
					} else if (1 == (nYearNow - nYearTime)) {
						// Across one year boundary, only a December file checked in January gets
						// the day rule; any other month pair one year apart falls through to
						// false.
						if ((1 == nMonthNow) && (12 == nMonthTime)) {
							if (((nDayTime <= 15) && (nDayNow > 20)) || ((nDayTime <= 20) && (nDayNow > 25))) {
								return true;
							}

						}
					} else if ((nYearNow - nYearTime) >= 2) {
						// Files two or more years old are deleted; a file dated in a future year
						// is kept.
						return true;
					}

				}

			}

			return false;
		}

		// 文件名中没有日期部分
		return true;
	}
	

	private String getExternalStorageDirectory() {
		
		// Stays empty if /mnt/sdcard is absent and no matching mount line is found.
		String string = new String();
		String[] temp;
		
		//  判定环境判断存储目录
		try {
			File f1 = new File("/mnt/sdcard");
			// Checked first, so devices with this path never spawn the mount process.
			if (f1.exists() && f1.isDirectory()) {
				return "/mnt/sdcard";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 通用情况
		try {
			// Runs the shell mount command and reads its output line by line until the stream
			// ends.
			java.lang.Process pot = Runtime.getRuntime().exec("mount");

			InputStream in = pot.getInputStream();
			InputStreamReader inputstreamreader = new InputStreamReader(in);
			BufferedReader bufferedreader = new BufferedReader(inputstreamreader);

			String str = null;
			while((str = bufferedreader.readLine()) != null){
				
				// Lines mentioning "secure" or "asec" are skipped before the "fat" test.
				if (str.contains("secure")) {

					continue;
				}
				
				if (str.contains("asec")) {

					continue;
				}
				
				if (str.contains("fat")) {

					// The second space-separated field is taken as the mount point. Each later
					// matching line overwrites it, so the last match wins.
					temp = str.split(" ");
					if (temp != null && temp.length > 1){
						string = temp[1];
					}
				}
			}
			
			bufferedreader.close();
			
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		
		return string;
	}
	
	
	
	public String readFileFirstLine(String linekeyword,String imagurl) {
		if (null == imagurl){
			return null;
		}
		
		// Relative paths are resolved under the storage root; a path that already starts with that
		// root is used as is.
		String tmepUrl = getExternalStorageDirectory();
		BufferedReader reader = null;
		
		// 路径拼凑带SD卡目录
		if (!imagurl.startsWith(tmepUrl)) {
			
			imagurl = tmepUrl + "/" + imagurl;
		}

		StringBuffer stringBuffer = new StringBuffer();

		File file = new File(imagurl);

		// 如果file不存在或是路径有问题，return空，否则将有问题出现
		if (!file.exists() || file.isDirectory()) {
			
			// Null means a null path, a missing file or a directory. An empty string means no line
			// matched or reading failed.
			return null;
		}

		try {

			reader = new BufferedReader(new FileReader(file));

			String tempString = null;
			// 读取包含关键字的第一行
			while ((tempString = reader.readLine()) != null) {

				// Stops at the first line containing the keyword, so only that one line is
				// returned.
				if (tempString.contains(linekeyword)) {

					stringBuffer.append(tempString);
					break;
				}
			}
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		} finally {
			
			if (reader != null) {
				
				try {
					reader.close();
				} catch (IOException e1) {
					
					e1.printStackTrace();
				}
			}
		}
		
		return stringBuffer.toString();
	}

	/**
	 * 报错之前对文件进行分类
	 */
	private void checkLogFile() {

		// Works on the TcnLog folder under the chosen storage root, which need not equal
		// mFilePath.
		String fileName = getExternalStorageDirectory() + "/" + LOG_FOLDER_NAME;
		File file = null;

		try {

			file = new File(fileName);

			if (file != null && file.exists() && file.isDirectory()) {

				File[] files = file.listFiles();

				// 文件大约数量
				if (files.length > 3) {

					// With more than three entries, every entry is deleted regardless of date;
					// delete on a non-empty subfolder just returns false.
					for (int i = 0; i < files.length; i++) {

						files[i].delete();
					}
				} else {

					// With three or fewer entries, subfolders are deleted, and files are deleted
					// when isNeedDelete judges their name date old or unreadable.
					for (int i = 0; i < files.length; i++) {

						if (files[i].isFile()) {

							// 判断文件时间
							if ((isNeedDelete(files[i].getName()))) {
								files[i].delete();
							}
						} else {
							files[i].delete();
						}
					}
				}
			}
		} catch (Exception e) {

			// A null listing from listFiles raises inside the try and ends here before anything is
			// deleted.
			e.printStackTrace();
		}
	}
	
	private boolean copyFile(String srcFilePath, String dstFileFolder, String dstFileName) {

		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;

		boolean bCopyStatus = false;

		try {

			File floderFile = new File(dstFileFolder);
			// Creates the destination folder when it is missing. If mkdirs fails, opening the
			// output stream below throws and the method returns false.
			if (true != floderFile.exists() || false == floderFile.isDirectory()) {

				floderFile.mkdirs();
			}

			// 定义源文件
			File srcFile = new File(srcFilePath);

			// 源文件过滤
			if (!srcFile.isFile() || srcFile.isHidden() || srcFile.getName().equals("LOST.DIR")) {
				// Only regular, non-hidden files are copied, and a source named LOST.DIR is also
				// excluded.
				return false;
			}

			// 定义输入输出流
			fileInputStream = new FileInputStream(srcFile);

			// 定义目标文件
			fileOutputStream = new FileOutputStream(new File(dstFileFolder + "/" + dstFileName));

			// Copies in 1024-byte chunks. An exception midway leaves a partial target and returns
			// false.
			byte[] b = new byte[1024]; // 缓冲区
			int len = 0;

			// 读取输入文件 输出到目标文件
			while ((len = fileInputStream.read(b)) != -1) {
				fileOutputStream.write(b, 0, len);
			}

			fileOutputStream.flush();

			// 文件复制成功
			bCopyStatus = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			if (null != fileInputStream) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (null != fileOutputStream) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// True only after every chunk was written and flushed.
		return bCopyStatus;
	}
	
	public String getFilePath() {

		return mFilePath;
	}

	public String getCpyPath() {

		return mCpyPath;
	}

	public String getmFileNamePri() {
		return m_fileNamePri;
	}

	public boolean copyFile(File sourceFile, String targetFileFolder, String targetFileNmae) {
		FileInputStream in = null;
		FileOutputStream out = null;
		File folder = new File(targetFileFolder);
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "FileOperation", "copyFile",
				"sourceFile :" + sourceFile + " targetFileFolder: " + targetFileFolder
						+ " targetFileNmae: " + targetFileNmae);
		// A missing target folder is created, but the call returns false without copying, so a
		// caller has to call again to copy into it.
		if (!folder.exists()) {
			folder.mkdirs();
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "FileOperation", "copyFile",
					"!folder.exists()");
			return false;
		}

		File file = new File(folder, targetFileNmae);
		try {
			// The target file is created, or kept if it exists, before the source is checked, so
			// an invalid source can leave an empty target behind.
			file.createNewFile();
			if (sourceFile == null || !sourceFile.isFile()) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "FileOperation", "copyFile",
						"sourceFile == null | !sourceFile.isFile()");
				return false;

			}

			in = new FileInputStream(sourceFile);
			// FileOutputStream truncates an existing target, so the copy replaces its earlier
			// contents.
			out = new FileOutputStream(file);


			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "FileOperation", "copyFile",
					"copyFile e:" + e);
			return false;
		} finally {

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "FileOperation",
							"copyFile", "copyFile e2:" + e);
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "FileOperation",
							"copyFile", "copyFile e3:" + e);
				}
			}
		}
	}

	/**
	 * 获取sdcard总容量
	 * @return 总容量,单位为MB
	 */
	private long getTotalSpace(){
		StatFs statFs = new StatFs(TcnLog.PATH_SDCARD);
		long totalSpace = 0;
		// API 18 and later use the long getters. Older versions use the int getters, whose values
		// are widened to long before multiplying.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			long blockSize = statFs.getBlockSizeLong();
			long totalBlocks = statFs.getBlockCountLong();
			// Result in MiB. For example, 4096-byte blocks times 1,000,000 blocks is 4,096,000,000
			// bytes, or 3906 after the two integer divisions.
			totalSpace = blockSize * totalBlocks / 1024 / 1024;
		}else{
			long blockSize = statFs.getBlockSize();
			long totalBlocks = statFs.getBlockCount();
			totalSpace = blockSize * totalBlocks / 1024 / 1024;
		}
		return totalSpace;
	}

	public  void logFileCheck() {
		//首先判断文件夹是否存在  不存在的话就不做后续

		if (m_bLogChecked){
			return;
		}//然后置位

		// The flag is set before the folder test, so a missing folder also counts as checked until
		// clearLogCheckFlag resets it.
		m_bLogChecked = true;

		File targetFile = new  File(mFilePath);

		if (!targetFile.exists() || !targetFile.isDirectory()){
			return;
		}

		try {
			//首先判断目录的文件夹大小，如果大于某些值，直接删除目录下的所有内容

			long totalSpace = getTotalSpace();
			// The size cap scales with total storage: above 5000 MiB it is 800 MiB, above 3000 it
			// is 600, above 2000 it is 200, otherwise 100. With 3906 MiB of storage the cap is 600
			// MiB, or 629145600 bytes, which fits in an int.
			int maxSize = 100;
			if (totalSpace > 5000){
				maxSize = 800;
			}else if (totalSpace > 3000){
				maxSize = 600;
			}else if (totalSpace > 2000){
				maxSize = 200;
			}else {
				maxSize = 100;
			}
			long sizeFolder  = getFolderSize(targetFile);

			// Over the cap, every top-level entry is removed: subfolders recursively, and plain
			// files whether or not their name contains the app prefix.
			if (sizeFolder > maxSize * 1024 * 1024){

				File[] files = targetFile.listFiles();
				for (File file1 : files){
					if (file1.isDirectory()){
						deleteDirAndFile(file1);
					}else {
						if (file1.getName().contains(LOG_FILENAME_PRI_APP)){
							file1.delete();
						}else {
							file1.delete();
						}
					}
				}
			}


			//仍然过大时按文件名排序删除最前面的若干文件
			if (getFolderSize(targetFile) > maxSize * 1024 * 1024){


					// Second pass: if the folder is still over the cap, names are sorted in plain
					// string order and the first few are deleted.
					String[] files = targetFile.list();
					Arrays.sort(files, new Comparator<String>() {
						@Override
						public int compare(String lhs, String rhs) {
							return lhs.compareTo(rhs);
						}
					});//从小到大
					if (files == null){
						return;
					}

					int isize = 10;
					// The number deleted depends on how many names exist: 25 or more removes 10,
					// 15 to 24 removes 5, 10 to 14 removes 3 (10 / 3 in int), and 2 to 9 removes
					// one. A lone file is kept.
					if (files.length >= isize * 2 + 5){
						for (int i = 0; i < isize; i ++){
							File tempFile = new File(targetFile, files[i]);
							tempFile.delete();
						}

					}else if (files.length >= isize + 5 ){
						for (int i = 0; i < isize / 2; i ++){
							File tempFile = new File(targetFile, files[i]);
							tempFile.delete();
						}


					}else if (files.length >= 10){
						for (int i = 0; i < isize / 3; i ++){
							File tempFile = new File(targetFile, files[i]);
							tempFile.delete();
						}

					}else  if (files.length > 1){
						File tempFile = new File(targetFile, files[0]);
						tempFile.delete();
					}
				}


		}catch (Exception e){
			// Exceptions from sizing or listing, such as a null listing inside getFolderSize, end
			// the check here.
			e.printStackTrace();
		}

	}

	/**
	 * 递归删除文件夹
	 * @param dir 将要删除的文件目录
	 * @return boolean Returns "true" if all deletions were successful.
	 *                 If a deletion fails, the method stops attempting to
	 *                 delete and returns "false".
	 */
	private boolean deleteDirAndFile(File dir) {
		if (dir != null && dir.exists()){
			if (dir.isDirectory()) {

				// Children are removed depth-first, so each directory is empty before its own
				// delete. The first child that fails stops the walk and leaves the rest in place.
				String[] children = dir.list();
				// 递归删除目录中的子目录下
				for (int i = 0; i < children.length; i++) {

					boolean success = deleteDirAndFile(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}

			return dir.delete();
		}else {
			// A null or missing path reports false.
			return  false;
		}

	}

	public void clearLogCheckFlag(){
		// Lets the next logFileCheck call run its cleanup again.
		m_bLogChecked = false;
	}


	//以下为递归方法，主要用来计算文件夹的大小
	private long getFileSize(File file) throws Exception {
		long size = 0;
		// A missing file counts as zero bytes.
		if (file.exists()) {
			size = file.length();
		}

		return size;
	}

	private long getFolderSize(File file) throws Exception {
		long size = 0;
		// Sums file lengths recursively. listFiles returns null for a non-directory or unreadable
		// folder, which makes the loop throw up to the caller.
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + getFileSize(fileList[i]);
			}
		}
		return size;
	}

	public void setMachineID(String strMachineID) {
		this.m_strMachineID  = strMachineID;
	}
}
