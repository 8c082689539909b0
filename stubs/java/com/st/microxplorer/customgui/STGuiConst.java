/* Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in): no display scaling. */
package com.st.microxplorer.customgui;

public class STGuiConst {
    public static int resizeInt(double size) {
        return (int) Math.round(size);
    }
}
