/*
 * Gathers the fixed values used to drive the STM32CubeProgrammer command-line tool: the executable
 * name for each OS, the version-query flag and the prefix of its reply, status strings for
 * programming outcomes, and exception messages. Interface fields are implicitly public static
 * final, so any implementing class can use them unqualified.
 */
package com.st.mtt.programmerapi;

public interface ApiConstants {

    // Download path
	String PROGRAMMER_DOWNLOAD_PATH = "http://www.downloads.example/programmer";
	
	// Version management
	String NO_VERSION = "0";
	String NO_ERROR = "0";
	String VERSION_COMMAND = "-l";
	String VERSION_RETURN_STRING = "STM32CubeProgrammer v";
	/**
	 * Five characters fits an x.y.z version with one digit per part, the format named in
	 * EXCEPTION_INVALID_VERSION_FORMAT.
	 */
	int VERSION_STRING_LENGTH = 5;
	String NO_VERSION_FOUND = "No Version found";
	
	// Return strings from process
	String SUCCESS_RETURN_STRING = "Start operation achieved successfully";
	String PROGRAMMING_OK = "Success";
	String PROGRAMMING_FAILED = "Programming Failed";
	String PROGRAMMING_ONGOING = "Programming ongoing";
	String PROGRAMMING_ABORTED = "Programming aborted";
		
	// Executable names of cube programmer per OS
	String CUBE_PROGRAMMER_WINDOWS = "STM32_Programmer_CLI.exe";
	/**
	 * Linux and macOS share one executable name without the Windows .exe suffix.
	 */
	String CUBE_PROGRAMMER_LINUX = "STM32_Programmer_CLI";
	String CUBE_PROGRAMMER_MACOS = "STM32_Programmer_CLI";
	
	// Log4j configuration file
	final String LOG4J_CONFIGURATION = "log4j.configuration";
	
	// Exception messages
	String EXCEPTION_INVALID_PATH = "Invalid path for CubeProgrammer";
	String EXCEPTION_NO_LISTENER_CONTAINER = "There is no listener container to store/remove the one provided";
	String EXCEPTION_UNKNOWN_OS = "Unknown OS type";
	String EXCEPTION_INVALID_VERSION_FORMAT = "Invalid CubePRogrammer Version format (should be x.y.z)";
	
}
