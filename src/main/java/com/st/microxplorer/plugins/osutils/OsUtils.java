package com.st.microxplorer.plugins.osutils;

import org.apache.log4j.Logger;

public class OsUtils {

	static final Logger log = Logger.getLogger(OsUtils.class.getName());

	/**
	 *  The string representing the OS on which MicroXplorer is running.
	 */
	private String operatingSystem;

	/**
	 *  Initialises the OS helper class.
	 */
	public OsUtils() {
		log.trace("[DDR PANEL] OsUtils instanciation");
	}

	/** Retrieves the name of the Operating System.
	 *  @return The name of the Operating System.
	 */
	public String getOsName() {
		log.debug("[DDR PANEL] Operating System: " + operatingSystem);
		String osName;

		if (operatingSystem == null) {
			operatingSystem = System.getProperty("os.name");
		}

		// Detect the kind of OS: Windows, Unix or Linux
		if (operatingSystem.startsWith("Windows")) {
			osName = "Windows";
		} else if (operatingSystem.startsWith("Unix")) {
			osName = "Unix";
		} else if (operatingSystem.startsWith("Linux")) {
			osName = "Linux";
		} else {
			osName = "NotDefined";
		}

		return osName;
	}
}
