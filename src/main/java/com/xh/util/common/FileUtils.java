/*
 * Static helpers that check whether files exist, create directories and files, copy a file through
 * a byte buffer, and truncate a file to zero length. createFile relies on createPath, and the
 * String overload of fileCopy delegates to the File overload. Most failures come back as a null or
 * false result instead of an exception.
 */
package com.xh.util.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	
	private static int CACHESIZE = 2048;
	
	public static boolean fileIsExist(String file){
		return new File(file).exists();
	}
	
	public static boolean fileIsExist(String dir,String filename){
		return new File(dir, filename).exists();
	}
	
	public static boolean createPath(String path){
		boolean result = true;
		File destDir = new File(path);
		if (!destDir.exists()) {
			result = destDir.mkdirs();
		}
		return result;
	}
	
	public static File createFile(String path,String name){
		File file = null;
		// Returns null if the directory cannot be made or createNewFile throws; a file that
		// already exists is returned unchanged.
		if (createPath(path)) {
			File f = new File(path,name);
			if (f.exists()) {
				file = f;
			}else {
				try {
					f.createNewFile();
					file = f;
				} catch (IOException e) {
					
				}
			}
		}
		return file;
	}
	
	/**
	 * The boolean result of the File overload is discarded, so callers of this overload cannot
	 * tell whether the copy succeeded.
	 */
	public static void fileCopy(String fromurl, String tourl,int buffersize) {
		File in = new File(fromurl);
		File out = new File(tourl);
		fileCopy(in, out, buffersize);
	}
	
	/**
	 * Returns true only if both streams open and every read, write, close and flush succeeds;
	 * buffersize should be at least 1.
	 */
	public static boolean fileCopy(File in,File out,int buffersize){
		boolean result = false;
		InputStream fosfrom;
		try {
			fosfrom = new FileInputStream(in);
		} catch (FileNotFoundException e) {
			return result;
		}
		OutputStream fosto;
		try {
			fosto = new FileOutputStream(out);
		} catch (FileNotFoundException e) {
			// The input stream is already open at this point, so it is closed before returning.
			try {
				fosfrom.close();
			} catch (IOException e1) {
			}
			return result;
		}
		try{
			byte bt[] = new byte[buffersize];
			int c;
			while ((c = fosfrom.read(bt)) != -1) {
				fosto.write(bt, 0, c);
			}
		}catch(IOException e){
			// The return still runs the finally blocks below: they close the input, then flush and
			// close the output, and each step runs even if an earlier one failed.
			return result;
		}finally {
			// any failure while closing makes the copy count as failed
			try {
				fosfrom.close();
			} catch (IOException e1) {
				return result;
			}finally {
				try {
					fosto.flush();
				} catch (IOException e) {
					return result;
				}finally {
					try {
						fosto.close();
					} catch (IOException e) {
						return result;
					}
				}
			}
		}
		result =true;
		return result;
	}
	
	public static boolean emptyFile(File file)
	{
		boolean result = false;
		FileWriter fw = null;
		try
		{
			// Opening with append set to false truncates the file. If the open fails, fw stays
			// null, close throws, and the catch returns false.
			fw = new FileWriter(file, false);
		}
		catch (IOException e)
		{

		}
		finally
		{
			try
			{
				fw.close();
				result = true;
			}
			catch (Exception e1)
			{
				return result;
			}
		}
		return result;
	}
	
	public static void main(String[] args) {
	}
}
