package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.plugins.osutils.OsUtils;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public interface DdrPluginConstants {

	// Operating system on which the DDR tool runs ("Windows", "Linux", "Unix" or "NotDefined")
	String OS_NAME = new OsUtils().getOsName();

	// Help popup of the DDR interactive mode: white text on a dark background
	Font EDITOR_PANE_FONT = STFonts.getFONT_MEDIUM_REGULAR();
	Color EDITOR_PANE_BCKGRND_COLOR = new Color(60, 60, 60);
	Border EDITOR_PANE_BORDER = BorderFactory.createEmptyBorder(5, 5, 5, 5);
}
