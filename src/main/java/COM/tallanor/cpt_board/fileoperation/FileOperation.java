package com.tallanor.cpt_board.fileoperation;

import com.tallanor.tools.utils.TcnUtility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The board's text files on the external storage: record files of one record a line (sales,
 * pay and upload records, "AAA...BBB" and "###...&&&" lines), config files read and written
 * whole, and the folders of pictures and videos. A path that does not start with the storage
 * root is taken as relative to it.
 */
public class FileOperation {

	private static FileOperation m_Instance = null;

	public static synchronized FileOperation instance() {
		if (null == m_Instance) {
			m_Instance = new FileOperation();
		}
		return m_Instance;
	}

	public String getExternalStorageDirectory() {
		return TcnUtility.getExternalStorageDirectory();
	}

	private File getFile(String path) {
		String root = getExternalStorageDirectory();
		String name = (null == path) ? "" : path;
		if (name.startsWith(root)) {
			return new File(name);
		}
		return new File(root + (name.startsWith("/") ? "" : "/") + name);
	}

	private File getFile(String folder, String fileName) {
		return new File(TcnUtility.getFilePathAndName(folder, fileName));
	}

	public boolean isFileExit(String path) {
		return getFile(path).exists();
	}

	public void createFolder(String path) {
		File dir = getFile(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public boolean createFoldersAndExist(String folder) {
		createFolder(folder);
		return getFile(folder).isDirectory();
	}

	public boolean createFile(String folder, String fileName) {
		File file = getFile(folder, fileName);
		try {
			file.getParentFile().mkdirs();
			return file.exists() || file.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}

	public boolean deleteFile(String path) {
		File file = getFile(path);
		return file.isFile() && file.delete();
	}

	public boolean deleteFile(String folder, String fileName) {
		File file = getFile(folder, fileName);
		return file.isFile() && file.delete();
	}

	/**
	 * Deletes everything below the folder, the folder staying.
	 */
	public void deleteAllFile(String folder) {
		deleteChildren(getFile(folder), null);
	}

	/**
	 * Deletes everything below the folder except the file of the given name.
	 */
	public void deleteAllFile(String folder, String keepName) {
		deleteChildren(getFile(folder), keepName);
	}

	/**
	 * Deletes the files of the folder whose names are not in the list.
	 */
	public void deleteFileNotContain(String folder, List<String> keepNames) {
		File[] files = getFile(folder).listFiles();
		if (null == files) {
			return;
		}
		for (File file : files) {
			if (file.isFile() && !keepNames.contains(file.getName())) {
				file.delete();
			}
		}
	}

	private void deleteChildren(File dir, String keepName) {
		File[] files = dir.listFiles();
		if (null == files) {
			return;
		}
		for (File file : files) {
			if (file.getName().equals(keepName)) {
				continue;
			}
			if (file.isDirectory()) {
				deleteChildren(file, null);
			}
			file.delete();
		}
	}

	/**
	 * The names of the files in the folder, an empty list when it holds none.
	 */
	public List<String> getDirFileName(String folder) {
		List<String> names = new ArrayList<String>();
		File[] files = getFile(folder).listFiles();
		if (null != files) {
			for (File file : files) {
				if (file.isFile()) {
					names.add(file.getName());
				}
			}
		}
		return names;
	}

	/**
	 * Copies a file; a target that is a folder gets the file under its own name.
	 */
	public boolean copyFile(String srcPath, String dstPath) {
		File src = getFile(srcPath);
		File dst = getFile(dstPath);
		if (!src.isFile()) {
			return false;
		}
		if (dst.isDirectory()) {
			dst = new File(dst, src.getName());
		}
		if (null != dst.getParentFile()) {
			dst.getParentFile().mkdirs();
		}
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The whole text of the file, or null when it cannot be read.
	 */
	public String readFile(String folder, String fileName) {
		File file = getFile(folder, fileName);
		if (!file.isFile()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String line : readLines(file)) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(line);
		}
		return sb.toString();
	}

	/**
	 * Writes the text as a line of the file, after its lines when append is true and in place of
	 * them otherwise.
	 */
	public boolean writeFileByLine(boolean append, String data, String folder, String fileName) {
		File file = getFile(folder, fileName);
		if (null != file.getParentFile()) {
			file.getParentFile().mkdirs();
		}
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, append))) {
			writer.write(data);
			writer.newLine();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Adds the text as a line after the file's lines.
	 */
	public boolean writeFileByLine(String data, String folder, String fileName) {
		return writeFileByLine(true, data, folder, fileName);
	}

	/**
	 * Writes the lines as the file's whole text.
	 */
	public boolean writeFileByLine(List<String> lines, String folder, String fileName) {
		return writeLines(getFile(folder, fileName), lines);
	}

	/**
	 * The first line that starts with start and ends with end, or null.
	 */
	public String readFileFirstLine(String path, String start, String end) {
		for (String line : readLines(getFile(path))) {
			if (line.startsWith(start) && line.endsWith(end)) {
				return line;
			}
		}
		return null;
	}

	/**
	 * The lines that hold the text.
	 */
	public List<String> readFileLinesContain(String path, String data) {
		List<String> lines = new ArrayList<String>();
		for (String line : readLines(getFile(path))) {
			if (line.contains(data)) {
				lines.add(line);
			}
		}
		return lines;
	}

	/**
	 * The lines that start with start, end with end and hold the text.
	 */
	public List<String> readFileLinesContain(String path, String start, String end, String data) {
		List<String> lines = new ArrayList<String>();
		for (String line : readLines(getFile(path))) {
			if (line.startsWith(start) && line.endsWith(end) && line.contains(data)) {
				lines.add(line);
			}
		}
		return lines;
	}

	/**
	 * The first line that holds the text, or null.
	 */
	public String getMessageContentData(String data, String path) {
		for (String line : readLines(getFile(path))) {
			if (line.contains(data)) {
				return line;
			}
		}
		return null;
	}

	public boolean isFileContentData(String data, String path) {
		return null != getMessageContentData(data, path);
	}

	/**
	 * Removes the lines that hold the text; true when the file was written.
	 */
	public boolean deleteFileContent(String data, String path) {
		File file = getFile(path);
		List<String> kept = new ArrayList<String>();
		List<String> lines = readLinesOrNull(file);
		if (null == lines) {
			return false;
		}
		for (String line : lines) {
			if (!line.contains(data)) {
				kept.add(line);
			}
		}
		return writeLines(file, kept);
	}

	/**
	 * Removes the lines that are the text.
	 */
	public void deleteFileContentByLine(String data, String path) {
		File file = getFile(path);
		List<String> kept = new ArrayList<String>();
		List<String> lines = readLinesOrNull(file);
		if (null == lines) {
			return;
		}
		for (String line : lines) {
			if (!line.equals(data)) {
				kept.add(line);
			}
		}
		writeLines(file, kept);
	}

	/**
	 * Copies the lines of folder/srcName that hold the text into folder/dstName; true when there
	 * was one.
	 */
	public boolean readToFile(String data, String folder, String srcName, String dstName) {
		List<String> lines = readFileLinesContain(getFile(folder, srcName).getAbsolutePath(), data);
		if (lines.isEmpty()) {
			return false;
		}
		return writeLines(getFile(folder, dstName), lines);
	}

	private List<String> readLines(File file) {
		List<String> lines = readLinesOrNull(file);
		return (null == lines) ? new ArrayList<String>() : lines;
	}

	private List<String> readLinesOrNull(File file) {
		List<String> lines = new ArrayList<String>();
		if (!file.isFile()) {
			return lines;
		}
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			return null;
		}
		return lines;
	}

	private boolean writeLines(File file, List<String> lines) {
		if (null != file.getParentFile()) {
			file.getParentFile().mkdirs();
		}
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, false))) {
			for (String line : lines) {
				writer.write(line);
				writer.newLine();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
