/*
 * Packs a folder's files, subfolders included, into a zip archive next to it, named after the
 * folder with .zip added, so /tmp/logs gives /tmp/logs.zip. ZipCompress checks the folder and
 * opens the archive; addFiles walks the tree.
 */
package com.pelsalio.ra.nms.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LEZipDirCompress
{
	/**
	 * Writes <folder>.zip holding the folder's files by their paths relative to it.
	 */
	public static void ZipCompress(String dirpath)
	{
		File dir = new File(dirpath);
		if(!dir.isDirectory())
		{
			LEDebug.getLog().logln(20, "Not a directory: " + dirpath);
			return;
		}
		try(ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(dir.getPath() + ".zip")))
		{
			addFiles(zout, dir, "");
		}
		catch(IOException e)
		{
			LEDebug.getLog().logln(20, e);
		}
	}

	static void addFiles(ZipOutputStream zout, File dir, String prefix) throws IOException
	{
		File files[] = dir.listFiles();
		for(int i=0; i<files.length; i++)
		{
			// Entry names use forward slashes on every platform, so dir/sub/x.txt becomes
			// sub/x.txt. Folders get no entry of their own, so an empty folder is not kept.
			String name = prefix + files[i].getName();
			if(files[i].isDirectory())
				addFiles(zout, files[i], name + "/");
			else
			{
				zout.putNextEntry(new ZipEntry(name));
				Files.copy(files[i].toPath(), zout);
				zout.closeEntry();
			}
		}
	}
}
