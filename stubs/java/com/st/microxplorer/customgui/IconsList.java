/*
 * Plain stand-in for the STM32CubeMX host icon set (not part of the DDR plug-in).
 * Every icon is a blank placeholder of the asked size, described by its lower-case name.
 */
package com.st.microxplorer.customgui;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public enum IconsList {
    Info, Left, ConfigOK, NbEditor, OnGoing, PeriphError, PeriphWarning, ToggleLeft, ToggleRight;

    public Icon getIcon(int size) {
        return getIcon(size, size);
    }

    public Icon getIcon(int width, int height) {
        return new ImageIcon(new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB), name().toLowerCase());
    }
}
