/*
 * Static constants for a grid layout (three columns, padding 8), the accepted image extensions
 * jpg, jpeg and png, and an album name.
 */
package com.torneza.apps.baselibrary.helper;

import java.util.Arrays;
import java.util.List;

public class AppConstant {
    public static final int       NUM_OF_COLUMNS = 3;
    public static final int       GRID_PADDING   = 8;
    public static final List<String> FILE_EXTN       = Arrays.asList("jpg", "jpeg", "png");
    public static final String       PHOTO_ALBUM    = "NAT";
}
