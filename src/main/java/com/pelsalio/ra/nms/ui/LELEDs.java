/*
 * Maps integer LED type codes to preloaded GIF images for four LED shapes. Initialize() loads each
 * shape's image array once through LEResource and asks the AWT toolkit to start preparing the
 * images. GetLED() then picks the array by the range the code falls in and subtracts that shape's
 * offset to index it. Within each range the codes must stay in the same order as the images in the
 * matching Make method.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEResource;

import java.awt.Image;
import java.awt.Toolkit;

public class LELEDs 
{

  //
  // Small LED types
  //
  public static int LED_WIDTH  = 7;
  public static int LED_HEIGHT = 7;

  /**
   * Small LED codes 0 to 5 index s_smallLEDs directly with no offset, so their order must match
   * the image order in MakeSmallLEDs.
   */
  public static int BLACK    = 0;
  public static int BLUE     = 1;
  public static int GRAY     = 2;
  public static int GREEN    = 3;
  public static int RED      = 4;
  public static int YELLOW   = 5;

  //
  // Square LED types
  //
  public static int SQBLACK    = 10;
  public static int SQBLUE     = 11;
  public static int SQGRAY     = 12;
  public static int SQGREEN    = 13;
  public static int SQRED      = 14;
  public static int SQYELLOW   = 15;
  //
  // Oval LED types
  //
  public static int OVAL_GRAY     = 20;
  public static int OVAL_GREEN    = 21;
  public static int OVAL_YELLOW   = 22;
  public static int OVAL_RED      = 23;
  //
  // Vertical Square LED types
  //
  public static int VSQ_GRAY      = 30;
  public static int VSQ_YELLOW    = 31;
  public static int VSQ_BLACK     = 32;
  //
  // Offsets of the LED types into their image arrays
  //
  static int SQ_OFFSET            = 10;
  /**
   * Each offset equals the first code of its range, so subtracting it maps that range onto indices
   * from zero.
   */
  static int OVAL_OFFSET          = 20;
  static int VSQ_OFFSET           = 30;
  //
  // LED images
  // 
  static Image s_ovalLEDs[] = null;
  static Image s_smallLEDs[] = null;
  static Image  s_sqLEDs[] = null;
  static Image  s_vsqLEDs[] = null;

  static Image[] MakeSmallLEDs()
  {
	Image[] leds = new Image[6];
	Toolkit tk = Toolkit.getDefaultToolkit();
	  leds[0] =  LEResource.GetImage("led-black.gif");
	  leds[1] =   LEResource.GetImage("led-blue.gif");
	  leds[2] =   LEResource.GetImage("led-gray.gif");
	  leds[3] =  LEResource.GetImage("led-green.gif");
	  leds[4] =    LEResource.GetImage("led-red.gif");
	  leds[5] = LEResource.GetImage("led-yellow.gif");
	  // A width and height of -1 with no observer ask the toolkit to start loading each image at
	  // its own size, so loading begins before the first draw.
	  tk.prepareImage(leds[0],-1,-1,null);
	  tk.prepareImage(leds[1],-1,-1,null);
	  tk.prepareImage(leds[2],-1,-1,null);
	  tk.prepareImage(leds[3],-1,-1,null);
	  tk.prepareImage(leds[4],-1,-1,null);
	  tk.prepareImage(leds[5],-1,-1,null);
	  return leds;
  }

  static Image[] MakeSquareLEDs( )
  {
	Image[] leds = new Image[6];
	Toolkit tk = Toolkit.getDefaultToolkit();
	  leds[0] =  LEResource.GetImage("sq-led-black.gif");
	  leds[1] =   LEResource.GetImage("sq-led-blue.gif");
	  leds[2] =   LEResource.GetImage("sq-led-gray.gif");
	  leds[3] =  LEResource.GetImage("sq-led-green.gif");
	  leds[4] =    LEResource.GetImage("sq-led-red.gif");
	  leds[5] = LEResource.GetImage("sq-led-yellow.gif");
	  tk.prepareImage(leds[0],-1,-1,null);
	  tk.prepareImage(leds[1],-1,-1,null);
	  tk.prepareImage(leds[2],-1,-1,null);
	  tk.prepareImage(leds[3],-1,-1,null);
	  tk.prepareImage(leds[4],-1,-1,null);
	  tk.prepareImage(leds[5],-1,-1,null);
	  return leds;
  }
  //
  // Oval LEDs
  //
  static Image[] MakeOvalLEDs( )
  {
	Image[] leds = new Image[4];
	Toolkit tk = Toolkit.getDefaultToolkit();
	  leds[0] =  LEResource.GetImage("led-oval-gray.gif");
	  leds[1] =   LEResource.GetImage("led-oval-green.gif");
	  leds[2] =   LEResource.GetImage("led-oval-yellow.gif");
	  leds[3] =  LEResource.GetImage("led-oval-red.gif");
	  tk.prepareImage(leds[0],-1,-1,null);
	  tk.prepareImage(leds[1],-1,-1,null);
	  tk.prepareImage(leds[2],-1,-1,null);
	  tk.prepareImage(leds[3],-1,-1,null);
	  return leds;
  }

  static Image[] MakeVSquareLEDs()
  {
	Image[] leds = new Image[3];
	Toolkit tk = Toolkit.getDefaultToolkit();
	  leds[0] =  LEResource.GetImage("led-vsq-gray.gif");
	  leds[1] =   LEResource.GetImage("led-vsq-yellow.gif");
	  leds[2] =   LEResource.GetImage("led-vsq-black.gif");
	  tk.prepareImage(leds[0],-1,-1,null);
	  tk.prepareImage(leds[1],-1,-1,null);
	  tk.prepareImage(leds[2],-1,-1,null);
	  return leds;
  }

  public static void Initialize( ) 
  {
    // Each array is built only while it is still null, so repeated calls keep the images already
    // loaded instead of reading the resources again.
    if (s_smallLEDs == null)
	  s_smallLEDs = MakeSmallLEDs();
    if (s_sqLEDs == null)
	  s_sqLEDs    = MakeSquareLEDs();
    if (s_ovalLEDs == null)
	  s_ovalLEDs  = MakeOvalLEDs();
    if (s_vsqLEDs == null)
	  s_vsqLEDs   = MakeVSquareLEDs();
	return;
  }
  //=======================================================
  // Returns the image for an LED type, or null for an
  // unknown type. Initialize() must be called first.
  //
	public static Image GetLED( int type )
	{
	  // The range tests run in ascending order of code; for example GetLED(13), SQGREEN, fails the
	  // first test, passes the second and returns s_sqLEDs[13 - 10], the sq-led-green.gif image at
	  // index 3.
	  if ( ( type >= LELEDs.BLACK ) && ( type <= LELEDs.YELLOW ) )
	  {
		return s_smallLEDs[type];
	  }
	  else if ( ( type >= LELEDs.SQBLACK ) && ( type <= LELEDs.SQYELLOW ) )
	  {
		return s_sqLEDs[type-LELEDs.SQ_OFFSET];
	  }
	  else if ( ( type >= LELEDs.OVAL_GRAY ) && ( type <= LELEDs.OVAL_RED ) )
	  {
		return  s_ovalLEDs[type-LELEDs.OVAL_OFFSET];
	  }
	  else if ( ( type >= LELEDs.VSQ_GRAY ) && ( type <= LELEDs.VSQ_BLACK ) )
	  {
		// VSQ_BLACK, 32, gives index 2, which MakeVSquareLEDs fills with led-vsq-black.gif, so the
		// vertical order is gray, yellow, black.
		return s_vsqLEDs[type-LELEDs.VSQ_OFFSET];
	  }
	  // Negative codes, codes in the gaps such as 6 to 9 or 24 to 29, and codes above 32 all end
	  // here.
	  return null;

	}
}
