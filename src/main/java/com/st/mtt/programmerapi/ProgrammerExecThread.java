/*
 * Runs an external programmer command-line tool as a child process on its own thread. It either
 * asks the tool for its version or writes a file to a target over a port and starts it. The
 * constructor used decides which arguments run builds. run starts the process in the folder
 * holding the command, reads its merged output one character at a time, and forwards each "NN%"
 * value to the parent as progress. After the process exits, it sets the status, the result text
 * and the error text, which callers read through the getters once the thread is done.
 */
package com.st.mtt.programmerapi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class ProgrammerExecThread extends Thread implements ApiConstants {
	String comBaudRate; 
	String comParityMode; 
	String comDataBit;
	String comStopBit;
	String comFlowControl;
	String comNoInit;
	/**
	 * True only when the constructor taking serial settings is used; run then passes each setting
	 * as a key=value argument.
	 */
	boolean comPortParamSet;
	private String commandToExecute;
    private String commandArgumentPath; 
    /**
     * An empty string marks a version request, both when run builds the command and when it reads
     * the result.
     */
    private String commandArgumentPort; 
	private boolean programmerEchoDebug;
	ProgrammerApi parent;
	
	String errorMsg;
	String errorDetails;
	String returnCode;
	/**
	 * Set to 0 once the process starts, 1 on success and -1 on any failure; it stays at the
	 * default 0 if run has not set it yet.
	 */
	short executionStatus;
	
	/**
	 * Non-null only after the process has started, so abort and the output reading in run both
	 * depend on it.
	 */
	Process process = null;
	int percentProgress;
	
	static final Logger log = Logger.getLogger(ProgrammerExecThread.class.getName());
	
	/**
	 * Without serial settings, a non-empty port makes run build the write-and-start command with
	 * parity forced to NONE.
	 */
	public ProgrammerExecThread(ProgrammerApi parent, String commandToExecute, String commandArgumentPath, String commandArgumentPort, boolean programmerEchoDebug) {
		this.comPortParamSet = false;
		this.parent = parent;
		this.commandToExecute = commandToExecute; 
		this.programmerEchoDebug = programmerEchoDebug;
		this.commandArgumentPath = commandArgumentPath; 
		this.commandArgumentPort = commandArgumentPort;
		this.errorMsg = "";
		this.errorDetails = "";
		this.returnCode = "";
		this.percentProgress = 0;
	}

	/**
	 * Stores every serial setting and ends with comPortParamSet true, so run uses the full "-c"
	 * form.
	 */
	public ProgrammerExecThread(ProgrammerApi parent, String commandToExecute, String commandArgumentPath, String commandArgumentPort, String comBaudRate, String comParityMode, String comDataBit, String comStopBit, String comFlowControl, String comNoInit, boolean programmerEchoDebug) {
		this.comPortParamSet = false;
		this.parent = parent;
		this.commandToExecute = commandToExecute; 
		this.programmerEchoDebug = programmerEchoDebug;
		this.comBaudRate = comBaudRate; 
		this.comParityMode = comParityMode;
		this.comDataBit = comDataBit;
		this.comStopBit = comStopBit;
		this.comFlowControl = comFlowControl;
		this.comNoInit = comNoInit;
		this.comPortParamSet = true;
		this.commandArgumentPath = commandArgumentPath; 
		this.commandArgumentPort = commandArgumentPort;
		this.errorMsg = "";
		this.errorDetails = "";
		this.returnCode = "";
		this.percentProgress = 0;
	}

	/**
	 * The port is set to empty, so run passes only the path argument and then parses a version
	 * from the output.
	 */
	public ProgrammerExecThread(ProgrammerApi parent, String commandToExecute, String commandArgumentPath, boolean programmerEchoDebug) {
		this.comPortParamSet = false;
		this.parent = parent;
		this.commandToExecute = commandToExecute; 
		this.programmerEchoDebug = programmerEchoDebug;
		this.commandArgumentPath = commandArgumentPath; 
		this.commandArgumentPort = "";
		this.errorMsg = "";
		this.errorDetails = "";
		this.returnCode = "";
		this.percentProgress = 0;
	}
	
	public void run() {
		// The absolute path is used only to find the working folder for the process.
		Path commandPath = Paths.get(this.commandToExecute).toAbsolutePath();
		BufferedReader br;
		String cliOutput = "";
		ProcessBuilder probuilder;
		// Constructing command
		if("".equals(this.commandArgumentPort)) {
			// Requesting Version Number from CubeProgrammer CLI 
			probuilder = new ProcessBuilder(this.commandToExecute, this.commandArgumentPath); 
			log.info("[ProgrammerAPI] CubeProgrammer command construction: " + this.commandToExecute + " " + this.commandArgumentPath);
		} else if(comPortParamSet) {
			// Building command with serial port communication parameters
			probuilder = new ProcessBuilder(this.commandToExecute, 
												"-c", "port=" +this.commandArgumentPort, "noinit=" +this.comNoInit, "br=" +this.comBaudRate, "P=" +this.comParityMode, "db=" +this.comDataBit, "sb=" +this.comStopBit, "fc=" +this.comFlowControl,
													"-w", this.commandArgumentPath, "0x01", "--start", "0x01");
			log.info("[ProgrammerAPI] CubeProgrammer command construction: " + this.commandToExecute + 
																		" -c" + " port=" +this.commandArgumentPort + " noinit=" +this.comNoInit + " br=" +this.comBaudRate + " P=" +this.comParityMode + " db=" +this.comDataBit + " sb=" +this.comStopBit + " fc=" +this.comFlowControl +
																		" -w " + this.commandArgumentPath + " 0x01 --start 0x01");
		} else {
			// Without serial communication parameters, parity is set to NONE
			probuilder = new ProcessBuilder(this.commandToExecute, 
					"-c", "port=" +this.commandArgumentPort, "P=NONE",
					"-w", this.commandArgumentPath, "0x01", "--start", "0x01");
			log.info("[ProgrammerAPI] CubeProgrammer command construction: " + this.commandToExecute + 
																		" -c" + " port=" +this.commandArgumentPort + "P=NONE" + 
																		" -w " + this.commandArgumentPath + " 0x01 --start 0x01");
		}
		
		// If the parent path is not a directory, its own parent is tried; a bare root is rejected,
		// which leaves process null and ends run with status -1.
		File file = new File(commandPath.getParent().toString());	  
	    if (file.isDirectory() == false){
	    	file = file.getParentFile();
	    }
	    if(file.exists() && !file.getPath().equals("\\") && !file.getPath().equals("/"))	{
			// Merging stderr into stdout lets one reader see both progress and error lines, and no
			// error pipe is left unread.
			probuilder = probuilder.directory(file).redirectErrorStream(true);
			try {
				this.process = probuilder.start();		
				this.executionStatus = 0;
			} catch (IOException e) {
				this.executionStatus = -1;
				this.errorMsg = e.getMessage();
				log.error("[ProgrammerAPI] Error to start the CubeProgrammer CLI: " +this.errorMsg);
				// run overrides Thread.run and cannot declare checked exceptions, so the failure
				// is rethrown wrapped after the status is set.
				throw new ProgApiException(e);
			} 
		} else {
			this.executionStatus = -1;
			log.error("[ProgrammerAPI] Error to start the CubeProgrammer CLI: the proposed path and file are invalids");
		}
		if(this.process != null) {
			br = new BufferedReader(new InputStreamReader(this.process.getInputStream()));
			
			int readChar;
			char c;
			int length;
						
			percentProgress = 0;
			try {
				// Reading character by character lets each percentage be reported when its '%'
				// arrives, without waiting for a line end.
				while ((readChar = br.read()) != -1) {
					c=(char)readChar;
					cliOutput+=c;
					
					if(c=='%') {
						length=cliOutput.length();
				        // Takes the two characters before '%': "...45%" gives "45", and " 7%"
				        // gives " 7", which becomes "7" after the space is removed.
				        String percentString = cliOutput.substring(length-3, length-1);
				        if(percentString.indexOf(' ')!=-1) {
				        	percentString = percentString.replace(" ", "");
				        }
				        // "100%" also ends in "00", so the three characters before '%' are checked
				        // to tell 100 from 0.
				        if(percentString.equals("00")) {
				        	if(cliOutput.substring(length-4, length-1).equals("100")) {
				        		percentString = "100";
				        	}
				        }
				        percentProgress = Integer.parseInt(percentString);
						reportPercentProgress(this.percentProgress);
						log.debug("[ProgrammerAPI] Progress: " + this.percentProgress + "%");
					}
				}
				br.close();
			} catch (IOException e) {
				this.executionStatus = -1;
				this.errorMsg = e.getMessage();
				throw new ProgApiException(e);
			}

			// Once the output stream is ended, wait for the process end
			try {
				// The output stream ending does not mean the process has ended, so run waits for
				// exit before judging the result.
				this.process.waitFor();
			} catch (InterruptedException e) {
				// Restores the interrupt flag before the wrapped exception leaves the thread.
				Thread.currentThread().interrupt();
				throw new ProgApiException(e);
			}
			
			if(this.programmerEchoDebug == true) {
				log.debug("[ProgrammerAPI] \n============== CubeProgrammer Full Echo START ============== ");
			  	log.debug("\n" + cliOutput + "\n");
				log.debug("[ProgrammerAPI] \n============== CubeProgrammer Full Echo STOP ============== ");
			}

			if(("".equals(this.commandArgumentPort))) {
				// Version request: we search for the CubeProgrammer version
				Matcher versionMatcher = Pattern.compile(VERSION_RETURN_STRING + "(\\S+)").matcher(cliOutput);
				if(versionMatcher.find()) {
			    	this.executionStatus = 1;
		            this.returnCode = versionMatcher.group(1);
					log.debug("[ProgrammerAPI] CubeProgrammer version: " + this.returnCode);
			    } else {
			    	this.executionStatus = -1;
					this.errorMsg=NO_VERSION_FOUND;
					log.error("[ProgrammerAPI] CubeProgrammer version not available, error: " + this.errorMsg);
			    }
			}
			else {
				// Search in the last 100 char for the programming result (we search for that string: "Start operation achieved successfully") 
				String outputTail;
				length=cliOutput.length();
				if (length != 0) {
					// Takes at most the last 100 characters: 250 characters of output gives
					// substring(150, 250), and 40 characters gives the whole output.
					outputTail = cliOutput.substring(length-Math.min(100, length), length);
				} else {
					outputTail = "";
				}
				if((outputTail.indexOf(SUCCESS_RETURN_STRING)!=-1)) {
			    	this.returnCode = PROGRAMMING_OK;
					log.debug("[ProgrammerAPI] CubeProgrammer action outcome: " + this.returnCode);
			    	this.executionStatus = 1;
				} else {
					// If ending characters of the CubeProgrammer bash window doesn't contain the Success string
					// Then we presume that an error occurs and we try to detect the error in the bash buffer, then we present errors
					this.errorMsg=PROGRAMMING_FAILED;
					log.error("[ProgrammerAPI] CubeProgrammer action outcome: \n" + this.errorMsg);
					// Splits on either \n or \r; the empty pieces left by "\r\n" contain no
					// "Error: " and are skipped.
					String[] lines = cliOutput.split("\n|\r");
					String tmpErrorLine = "";
					
					for(String currentLine:lines) {
						// For better visibility, we filter bash line and keeping only the error message
						if(currentLine.indexOf("Error: ")!=-1) {
							// Keeps the text from "Error: " to the end of the line, and several
							// such lines are joined with newlines into errorDetails.
							tmpErrorLine = currentLine.substring(currentLine.indexOf("Error: "));
							log.error("[ProgrammerAPI] Error line read from CubeProgrammer bash window: \n" + tmpErrorLine);
							if(errorDetails.equals("")) {
								errorDetails = tmpErrorLine;
							} else {
								errorDetails = errorDetails + "\n" + tmpErrorLine;
							}
						}
					}
					log.error("[ProgrammerAPI] Full CubeProgrammer error details: \n" + this.errorDetails);
					this.executionStatus = -1;
				}
			}
		}
	}
	
	/**
	 * Does nothing if the process never started; otherwise run goes on after the output ends and
	 * sets the status as usual.
	 */
	public void abort()	{
		if(process!=null) process.destroy();
	}

	public String getErrorMessage() {	
		return(this.errorMsg);
	}
	
	public String getErrorDetails() {	
		return(this.errorDetails);
	}

	public String getFinalMessage() {	
		return(this.returnCode);
	}

	/**
	 * The short status is widened to int for callers.
	 */
	public int getExecutionStatus() {
		return(this.executionStatus);
	}
	
	// send the % progress value to the parent
	public void reportPercentProgress(int progress) {
		// Called on the reading thread once for each parsed percentage, so the parent receives
		// values in output order.
		parent.reportPercentProgress(progress);
	}
}
