/*
 * Unpacks a zip archive into a folder and replaces files already there. Any I/O error is logged at
 * error level and stops the unpacking, and entries written before it stay on disk.
 */
package com.pelsalio.ra.nms.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LEZipExpand
{
	/**
	 * Writes every entry of the zip archive into the folder, subfolders included.
	 */
	public static void ZipExpand(String archive, String dirpath)
	{
		try(ZipInputStream zin = new ZipInputStream(new FileInputStream(archive)))
		{
			ZipEntry entry;
			while((entry = zin.getNextEntry()) != null)
			{
				File file = new File(dirpath, entry.getName());
				if(entry.isDirectory())
					file.mkdirs();
				else
				{
					// Parent folders are made here too, because archives such as those from
					// LEZipDirCompress hold no folder entries.
					file.getParentFile().mkdirs();
					Files.copy(zin, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		catch(IOException e)
		{
			LEDebug.getLog().logln(20, e);
		}
	}
}
