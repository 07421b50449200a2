/*
 * Expands the archive named by the first argument into the user's tftpboot directory, creating
 * that directory beforehand when it is absent, then exits.
 */
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEZipExpand;

import java.io.File;

public class NBZipExpand 
{

   public static void main( String[] args) 
   {
	    LEAppInfo.setIsApplet(false);
		String dirpath = LEAppInfo.getUserDirPath("tftpboot");
		File dir = new File(dirpath);
		if ( dir.exists() && dir.isDirectory() )
		  System.out.println(" Using directory " + dirpath);
		else
		{
		  System.out.println(" Creating directory " + dirpath);
		  // mkdir creates only this one directory, not any missing parents.
		  dir.mkdir();
		}
        LEZipExpand.ZipExpand( args[0], dirpath );
		System.exit(0);
   }
}
