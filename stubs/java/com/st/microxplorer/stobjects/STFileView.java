/* Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in): the default file view. */
package com.st.microxplorer.stobjects;

import javax.swing.filechooser.FileView;

public class STFileView extends FileView {
}
