package com.st.microxplorer.plugins.outputPanel;

import com.st.microxplorer.maingui.MainPanel;
import com.st.microxplorer.maingui.MicroXplorer;

import org.apache.log4j.Logger;

public class FeedOutputPanelDdr {

	public static final int MSG_STANDARD = 2;

	static final Logger log = Logger.getLogger(FeedOutputPanelDdr.class.getName());

	MainPanel mainPanel = MicroXplorer.getIMainFrame().getMainPanel();


	public void printDdrMessage(String msg){

		int indent = 0;

		// Print DDR Panel message into the output panel
		mainPanel.printMessage(indent, msg, MSG_STANDARD);

	}


	public void printDdrInteractiveLogMessage(String msg){

		// Print DDR Panel message with inline update
		this.mainPanel.printDdrInteractiveLogMessage(msg);

	}

}
