/* Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in). */
package com.st.microxplorer.util;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class MXGuiUtils {
    private static final Image ICON = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

    /** The application icon: a blank placeholder. */
    public static Image getApplicationIcon() {
        return ICON;
    }
}
