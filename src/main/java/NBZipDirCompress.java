/*
 * Command-line tool that marks the program as not an applet, compresses the directory named by its
 * first argument, then exits.
 */
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEZipDirCompress;

public class NBZipDirCompress 
{

   public static void main( String[] args) 
   {
	    LEAppInfo.setIsApplet(false);
        String dirpath = args[0];
	    System.out.println("Compressing directory " + dirpath);
        LEZipDirCompress.ZipCompress( dirpath );
		System.exit(0);
   }
}
