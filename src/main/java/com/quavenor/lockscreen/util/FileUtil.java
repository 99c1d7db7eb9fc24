/*
 * File and text utilities. They make sure folders exist, pull file names and extensions out of
 * URLs, save shared images to the temp folder, delete or move trees, check free external storage,
 * read text streams, gzip log files and list JPEGs. Every method is static. logFileLock serializes
 * truncateLog across threads. The folder paths come from Constants.
 */
package com.quavenor.lockscreen.util;

import android.os.Environment;
import android.os.StatFs;

import com.quavenor.lockscreen.other.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class FileUtil {
	/**
	 * Held for the whole rename-and-compress sequence in truncateLog, so two callers cannot
	 * archive the same log at once.
	 */
	private static final ReentrantLock logFileLock = new ReentrantLock();
	private static File installedDir;
	private static File downloadedDir;
	private static File tempDir;

	public static File getTempDir() {
		return tempDir;
	}

	public static File getDownloadedDir() {
		return downloadedDir;
	}

	public static File getInstalledDir() {
		return installedDir;
	}

	/**
	 *  确保folder存在
	 */
	public static void makesureFolder(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
	
	/**
	 * 根据下载地址构建文件名<br>
	 * 返回地址中最后一个"/"之后的部分<br>
	 */
	public static String getFileNameByUrl(String url){
		String result = null;
		if (url != null && !"".equals(url.trim())){
			int i = url.lastIndexOf("/");
			if (i != -1) {
				result = url.substring(i + 1);
			}
		}
		return result;
	}
	
	/**
	 * 根据下载地址构建文件名<br>
	 * 形如 xxx_数字.zip 的文件名去掉 "_数字" 后缀，返回 xxx.zip<br>
	 */
	public static String getEmulatorGameFileNameByUrl(String url) {
		String result = null;
		if (url != null && url.length() != 0){
			int i = url.lastIndexOf("/");
			if (i != -1) {
				result = url.substring(i + 1);
				// "game_12.zip" becomes "game.zip" and "X_1.ZIP" becomes "X.zip"; "a_b_3.zip"
				// stays as it is, because the pattern allows no underscore before the last one.
				Pattern pattern = Pattern.compile("([^_]*)_\\d+\\.zip$", Pattern.CASE_INSENSITIVE);
				if (pattern.matcher(result).matches()) {
					result = result.substring(0, result.lastIndexOf("_")) + ".zip";
				}
			}
		}
		return result;
	}
	
	/**
	 * 保存byte[]到~/quavenor/temp/tempFile <br>
	 * */
	public static String saveTempFile(byte[] data) {

		FileOutputStream fos = null;
		makesureFolder(Constants.SHARE_TEMP_PICTRUE);
		// Named by the current millisecond, so two saves in the same millisecond write to the same
		// file.
		String fn = String.format("%d.png", System.currentTimeMillis());
		File tempFile = new File(Constants.SHARE_TEMP_PICTRUE, fn);

		try {
			fos = new FileOutputStream(tempFile);
			fos.write(data);
			fos.flush();
		} catch (Throwable th) {
			LOG.zz("FileUril saveTempFile", th.getMessage(), "e");
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					// A failed close gives null even when the write has already succeeded.
					return null;
				}
			}
		}
		return tempFile.getAbsolutePath();
	}

	/**
	 * 删除文件
	 */
	public static void deleteFile(File file) {
		// Files are deleted directly; directories are emptied depth-first and then removed. A path
		// that does not exist lists as null and is only passed to delete.
		if (file.isFile()) {
			file.delete();
			return;
		}
		File[] files = file.listFiles();
		if (files != null) {
			for (File finalFile : files) {
				deleteFile(finalFile);
			}
		}
		file.delete();
	}

	/**
	 * 移动文件目录
	 * @param resourcesFile
	 * @param destFile
	 */
	public static void moveFile(File resourcesFile, File destFile) {
		// Single files are renamed into place after the target's parent folders are created.
		// Directories are moved one child at a time and the emptied source is renamed last.
		// renameTo results are not checked.
		if (resourcesFile.isFile()) {
			destFile.getParentFile().mkdirs();
			resourcesFile.renameTo(destFile);
			return;
		}
		File[] files = resourcesFile.listFiles();
		if (files != null) {
			for (File finalFile : files) {
				moveFile(finalFile, new File(destFile, finalFile.getName()));
			}
		}
		resourcesFile.renameTo(destFile);
	}

	/** 检查SDCard剩余空间是否大于指定空间 */
	public static boolean checkSDCardFreeSize(double size) {
		File path = Environment.getExternalStorageDirectory();
		// Computed in double, so the int product cannot overflow: blockSize 4096 with 1004 free
		// blocks gives 4096 × 1000 = 4,096,000 bytes compared against size.
		StatFs stat = new StatFs(path.getPath());
		// blockSize - bytes of sdcard
		int blockSize = stat.getBlockSize();
		// availableBlocks - sdcard free space
		int availableBlocks = stat.getAvailableBlocks();
		// 预留4个块
		return (((blockSize * (availableBlocks - 4.0))) >= size);
	}

	/**
	 * Lines are joined with no separator, so "a\nb" gives "ab". Any read or decoding error is
	 * swallowed and returns whatever text was read before it.
	 */
	public static String readTextStream(InputStream ins, String ency) {
		BufferedReader br = null;
		StringBuilder result = new StringBuilder();
		try {
			String line;
			br = new BufferedReader(new InputStreamReader(ins, ency));
			while ((line = br.readLine()) != null) {
				result.append(line);
			}
		} catch (Exception e) {
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}

		return result.toString();
	}

	/**
	 * Returns the text after the last "." anywhere in the string: "x/y.tar.gz" gives "gz", and
	 * "a.b/c" gives "b/c".
	 */
	public static String getFileType(String fileUrl) {
		String result = null;
		if (fileUrl != null && fileUrl.length() >= 1){
			int i = fileUrl.lastIndexOf(".");
			if (i != -1) {
				result = fileUrl.substring(i + 1);
			}
		}
			return result;
		}
	
	/** 递归删除文件各子目录及文件 */
	public static void delFileTree(File path) {
		if (path.isFile()) {
			path.delete();
			return;
		}
		File[] files = path.listFiles();
		if (null != files) {
			for (File finalFile : files) {
				delFileTree(finalFile);
			}
		}
		path.delete();
	}
	
	/**
	 * "app.log" is renamed to "app.log.up", gzipped into "app.log.gz", which replaces any earlier
	 * archive, and the .up copy is deleted. Null is returned when f is missing or the rename
	 * leaves no .up file.
	 */
	public static File truncateLog(File f) throws IOException{
		if (f.exists()) {
			logFileLock.lock();
			try {
				File upload = new File(f.getAbsolutePath() + ".up");
				f.renameTo(upload);
				if (upload.exists()) {
					File archive = new File(f.getAbsolutePath() + ".gz");
					OutputStream gzos = new GZIPOutputStream(new FileOutputStream(archive));
					BufferedInputStream bis = null;
					// Both streams are closed in finally, on success and on a read or write error.
					try {
						bis = new BufferedInputStream(new FileInputStream(upload));
						byte[] buf = new byte[8192];
						int len = 0;
						while ((len = bis.read(buf)) > 0) {
							gzos.write(buf, 0, len);
						}
						gzos.flush();
					} finally {
						gzos.close();
						if (bis != null) {
							bis.close();
						}
					}
					upload.delete();
					return archive;
				} else {
					return null;
				}
			} finally {
				logFileLock.unlock();
			}
		}
		return null;
	}
	
	/**
	 * desc: 查找指定目录下的目录和jpg文件，按路径降序排列
	 * @param dirName
	 */
	public static ArrayList<String> scanJpgByDir(File dirName){
		
		// Subdirectories are returned along with .jpg and .jpeg files, matched case-insensitively.
		// An unreadable dir gives an empty list, and the reverse string sort puts ".../b.jpg"
		// before ".../a.jpg".
		final ArrayList<String> results = new ArrayList<String>();  
	    
	    File[] fileList = dirName.listFiles(new FileFilter() {  
	  
	        //实现一个FileFilter类，过滤出所有目录和jpg文件  
	        public boolean accept(File file) {  
	        	String fileName = file.getName().toLowerCase();
				if (file.isDirectory()|| fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
					return true;
				}  
	            return false;  
	        }  
	    });  
	    
	    if(fileList != null){

		    for(File file : fileList ){  
		    	results.add(file.getAbsolutePath()); 
		    }
		    
		    Collections.sort(results, new Comparator<String>() {

				@Override
				public int compare(String lhs, String rhs) {
					
					return rhs.compareTo(lhs);//降序排列
				}
			});
	    }
	    
		return results;
	}
}
