/*
 * Runs the programmer command line tool for two jobs: reading its version, and loading a binary
 * into a board's SYSRAM. A version read runs ProgrammerExecThread synchronously on the caller's
 * thread. Programming starts that thread and blocks the caller until it ends. Listeners get
 * progress and results as ProgApiEvent objects posted to the Swing event thread.
 * executeProgrammingCommand and abortProgrammingCommand share programmingOutcome, and its value
 * decides whether a run sends a final event.
 */
package com.st.mtt.programmerapi;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ProgrammerApi implements ApiConstants {

	/**
	 * Copy-on-write, so the event thread can iterate a snapshot while other threads add or remove
	 * listeners.
	 */
	private final List<ProgApiEventListener> listeners = new CopyOnWriteArrayList<ProgApiEventListener>();
	/**
	 * This is the CLI that version reads and programming use. setSpecificProgrammerVersion writes
	 * only chosenProgrammerPath, so the caller must pass that path here for it to take effect.
	 */
	private String programmerPathToUse = "";
	private String chosenProgrammerPath = "";
	private String programmingOutcome = "";
	private String errorMessage = "";
	private ProgrammerExecThread execThread;

	static final Logger log = Logger.getLogger(ProgrammerApi.class.getName());

	/**
	 * Removing first keeps each listener registered only once; registering it again moves it to
	 * the end of the notification order.
	 */
	public void addListener(ProgApiEventListener listener) {
		listeners.remove(listener);
		listeners.add(listener);
	}

	public void removeListener(ProgApiEventListener listener) {
		listeners.remove(listener);
	}

	/** The listeners are told on the Swing event thread, in the order of the events */
	private void notifyListeners(int progress, String result) {
		// The event is built on the calling thread, so it holds the progress and result of the
		// call, not later values.
		final ProgApiEvent event = new ProgApiEvent(this, progress, result);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				for (ProgApiEventListener listener : listeners) {
					listener.programApiInfo(event);
				}
			}
		});
	}

	/**
	 * @param cli the STM32_Programmer_CLI used by the next commands
	 */
	public void setProgrammerPathToUse(String cli) {
		programmerPathToUse = (cli == null) ? "" : cli;
	}

	/**
	 * @return the version ("x.y.z") of the CLI in use, or NO_VERSION_FOUND
	 */
	public String getChosenProgrammerVersion() {
		return getVersion(programmerPathToUse);
	}

	/**
	 * Calls run() directly, so the caller blocks until the version command ends. A path that is
	 * not an existing file returns NO_VERSION_FOUND without running anything.
	 */
	private String getVersion(String cli) {
		if (!new File(cli).isFile()) {
			return NO_VERSION_FOUND;
		}
		ProgrammerExecThread versionThread = new ProgrammerExecThread(this, new File(cli).getAbsolutePath(), VERSION_COMMAND, false);
		try {
			// A ProgApiException is only logged. The status check below then decides, and only
			// status 1 turns the final message into the version.
			versionThread.run();
		} catch (ProgApiException e) {
			log.error("[ProgrammerAPI] Version request failed: " + e.getMessage());
		}
		return (versionThread.getExecutionStatus() == 1) ? versionThread.getFinalMessage() : NO_VERSION_FOUND;
	}

	/**
	 * Looks on the PATH for a CLI whose version is the minimal one, or newer when newerAllowed
	 * @return 0 when one is found (see getChosenProgrammerPath), -1 otherwise
	 */
	public int setSpecificProgrammerVersion(String minimalVersion, boolean newerAllowed) {
		String cliName = System.getProperty("os.name").startsWith("Windows") ? CUBE_PROGRAMMER_WINDOWS : CUBE_PROGRAMMER_LINUX;
		// PATH folders are tried in their order and the first accepted version wins; a folder
		// without the CLI just yields NO_VERSION_FOUND.
		for (String folder : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
			File cli = new File(folder, cliName);
			String version = getVersion(cli.getPath());
			if (!NO_VERSION_FOUND.equals(version)) {
				int comparison = compareVersions(version, minimalVersion);
				// With minimal 2.5.0, a CLI at 2.5.0 gives 0 and is always taken. 2.6.0 gives 1
				// and is taken only when newerAllowed. 2.4.9 gives -1, and the search goes on.
				if (comparison == 0 || (newerAllowed && comparison > 0)) {
					chosenProgrammerPath = cli.getAbsolutePath();
					log.info("[ProgrammerAPI] STM32CubeProgrammer " + version + " found: " + chosenProgrammerPath);
					return 0;
				}
			}
		}
		log.info("[ProgrammerAPI] No STM32CubeProgrammer " + minimalVersion + (newerAllowed ? " or newer" : "") + " found on the PATH");
		return -1;
	}

	/**
	 * Compares major, minor and patch in order and returns the first nonzero difference, so only
	 * its sign matters: 1.10.0 against 1.9.3 gives 10 - 9 = 1. Both strings need exactly three
	 * dot-separated parts or ProgApiException is thrown; a non-numeric part makes parseInt throw
	 * NumberFormatException.
	 */
	private static int compareVersions(String version, String reference) {
		String[] digits = version.trim().split("\\.");
		String[] referenceDigits = reference.trim().split("\\.");
		if (digits.length != 3 || referenceDigits.length != 3) {
			throw new ProgApiException(EXCEPTION_INVALID_VERSION_FORMAT);
		}
		for (int i = 0; i < 3; i++) {
			int difference = Integer.parseInt(digits[i]) - Integer.parseInt(referenceDigits[i]);
			if (difference != 0) {
				return difference;
			}
		}
		return 0;
	}

	public String getChosenProgrammerPath() {
		return chosenProgrammerPath;
	}

	public String getProgrammerWebAddress() {
		return PROGRAMMER_DOWNLOAD_PATH;
	}

	/**
	 * Loads binFile into the SYSRAM through port ("usb1" or a COM port) and starts it;
	 * progress and the final result (PROGRAMMING_OK or PROGRAMMING_FAILED) are sent to the listeners
	 */
	public void executeProgrammingCommand(String binFile, String port) {
		programmingOutcome = PROGRAMMING_ONGOING;
		errorMessage = "";
		if (!new File(programmerPathToUse).isFile()) {
			log.error("[ProgrammerAPI] " + EXCEPTION_INVALID_PATH + ": " + programmerPathToUse);
			errorMessage = "Error: " + EXCEPTION_INVALID_PATH;
			programmingOutcome = PROGRAMMING_FAILED;
			notifyListeners(0, PROGRAMMING_FAILED);
			return;
		}
		execThread = new ProgrammerExecThread(this, new File(programmerPathToUse).getAbsolutePath(), binFile, port, false);
		execThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				log.error("[ProgrammerAPI] CubeProgrammer execution failed: " + e.getMessage());
			}
		});
		execThread.start();
		// The caller interrupts this thread as soon as it is started: wait for the CLI all the same
		while (execThread.isAlive()) {
			try {
				execThread.join();
			} catch (InterruptedException e) {
				log.debug("[ProgrammerAPI] Interrupted while the CLI runs, still waiting for it");
			}
		}
		// abortProgrammingCommand sets this value while the wait goes on; an aborted run then ends
		// with no final event.
		if ("Loading aborted".equals(programmingOutcome)) {
			return;
		}
		if (execThread.getExecutionStatus() == 1 && PROGRAMMING_OK.equals(execThread.getFinalMessage())) {
			programmingOutcome = PROGRAMMING_OK;
			notifyListeners(100, PROGRAMMING_OK);
		} else {
			programmingOutcome = PROGRAMMING_FAILED;
			errorMessage = execThread.getErrorDetails();
			// The failure event carries the last percentage the thread reached, not 0 or 100.
			notifyListeners(execThread.percentProgress, PROGRAMMING_FAILED);
		}
	}

	public void abortProgrammingCommand() {
		// This is set before the thread is aborted, so the waiting executeProgrammingCommand sees
		// it once join returns. With no run started, only the outcome changes, and the next run
		// resets it.
		programmingOutcome = "Loading aborted";
		if (execThread != null) {
			execThread.abort();
		}
	}

	public String getProgrammingOutcome() {
		return programmingOutcome;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	void reportPercentProgress(int progress) {
		notifyListeners(progress, PROGRAMMING_ONGOING);
	}
}
