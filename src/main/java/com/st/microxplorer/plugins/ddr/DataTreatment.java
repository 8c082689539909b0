package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.plugins.outputPanel.FeedOutputPanelDdr;
import com.st.microxplorer.util.MXGuiUtils;

import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

import org.apache.log4j.Logger;

public class DataTreatment {

	static final Logger log = Logger.getLogger(DataTreatment.class.getName());
	boolean lock = false;

	private final String lockForWaitingForResponse = "";
	private LinkedList<String> commandQueue;
	Timer connectTimer;
	Timer pollingTimer;
	Timer timerPolling;
	public boolean testIsOngoing = false;
	public boolean waitingForDx0dqstrRegister = true;
	public boolean waitingForDx1dqstrRegister = false;
	public boolean waitingForDx2dqstrRegister = false;
	public boolean waitingForDx3dqstrRegister = false;
	public boolean waitingForNewTry = true;
	public boolean tuningIsOngoing = false;

	private String nameAndMemSize = "";
	private SendDChar mySendDChar;
	private SendCRChar mySendCRChar;
	private UARTPollingDisconnect myUARTPolling;
	private boolean uartError;
	private ProgressMonitor monitor;
	private BackgroundTask task;
	private int sizeRegister;
	private String registerInfo;
	private String[] register;
	private boolean comIsBusy;
	private String samePortString = "";
	private UART myUartLoad;
	private UART myUartOpened;
	private String myUartCmd;
	private String myCmd;
	private DataTreatment myData;
	private String timeOut;
	private MainDdr creator;
	private transient FeedOutputPanelDdr outputPanel;
	public boolean waitingForResponse;
	private String currentTuning = "";
	private String intermediateResult = "";
	private boolean stopProgressMonitor;
	private PropertyChangeListener taskForRegisterListener;
	private boolean registerListenerIsActive;

	/**
	 * DataTreatment constructor
	 *
	 * @param creator
	 */
	public DataTreatment(MainDdr creator) {
		this.creator = creator;
		this.outputPanel = new FeedOutputPanelDdr();
		// Instances of Java PropertyChangeListener
		taskForRegisterListener = new PropertyChangeListener() {
			// Fires for every property change of the register-load task. Only "progress" events
			// are handled; the rest are logged and ignored.
			@Override
			public void propertyChange(PropertyChangeEvent evt) { // Invoked each time a property of the Task object changes.
				log.trace("[DDR PANEL] : Register PropertyName()" + evt.getPropertyName());

				if ("progress" == evt.getPropertyName()) {
					int progress = (int) evt.getNewValue();
					log.info("[DDR PANEL] progress: " + progress);
					// Progress is shifted by one so the bar and the note count registers from 1.
					// With sizeRegister = 2 the note reads "1 out of 3" up to "3 out of 3".
					monitor.setProgress(progress + 1);
					monitor.setNote((progress + 1) + " out of " + (sizeRegister + 1) + " registers");

					log.trace("[DDR PANEL] stopProgressMonitor: " + stopProgressMonitor);
					// Completion handling runs once the user cancels or the task is done. "step 3"
					// is sent to the target in every completion path, before the three outcomes
					// split.
					if (monitor.isCanceled() || task.isDone()) {
						log.info("[DDR PANEL] step 3: ");
						myUartOpened.writeString("step 3\n");
						Toolkit.getDefaultToolkit().beep();
						if (monitor.isCanceled()) {
							task.cancel(true);
							log.info("[DDR PANEL] Task used to write register has been cancelled: " + task.isCancelled());
							creator.mainPanel.unlockTab();
							creator.mainPanel.boardConnectionPanel.enabledDdrWriteRegisterBtn(true);
						} else if (stopProgressMonitor) {
							if (monitor != null && !"".equals(monitor.getNote())) {
								monitor.setNote("");
								monitor.close();
							}
						} else {
							log.info("[DDR PANEL] Close monitor");
							monitor.close();
							creator.mainPanel.boardConnectionPanel.enabledDdrWriteRegisterBtn(true);
						}
					}
				}
			}
		};
	}

	/**
	 * get Com Port
	 *
	 * @return
	 */
	public String getComPort() {
		log.info("[DDR PANEL] getComPort()");
		myUartLoad = new UART();
		// Turns the port array into a comma list. For example [COM1, COM3] becomes "[COM1,COM3]"
		// and then "COM1,COM3" once the brackets are cut. An empty array gives "".
		String compPortList = Arrays.toString(myUartLoad.getPortComAvailable()).replaceAll("\\s+", "");
		log.info("[DDR PANEL] Available COM port list: " + compPortList);
		compPortList = compPortList.substring(1, compPortList.length() - 1);
		log.info("[DDR PANEL] Available COM port list: " + compPortList);
		return compPortList;
	}

	/**
	 * Internal SendCommand class which permits to send command to UART
	 */
	public class SendCommand extends Thread {
		String commandType;
		String cmd;

		// Constructor
		SendCommand(String commandType, String cmd) {
			this.commandType = commandType;
			this.cmd = cmd;
		}

		@Override
		public void run() {
			// Stays set until the "speed = " line of an info reply clears it.
			lock = true;

			log.trace("[DDR PANEL]Send command, cmd type = " + cmd);
			// The command is wrapped in newlines so it reaches the target on a line of its own.
			// The write runs on a new thread each call, so the caller does not wait on the UART.
			myUartOpened.writeString("\n" + cmd + "\n");

		}// Ends run_Command

	} // End SendCommand class

	/**
	 * Method which allows to send command to target. Start a SendCommand Thread
	 *
	 * @param commandType
	 *            The kind of command
	 * @param commandToTarget
	 *            The raw command itself
	 */
	public void sendCommandToTarget(String commandType, String commandToTarget) {
		log.trace("[DDR PANEL] command received from boardConnection, commandType = " + commandType + " ,commandToTarget = " + commandToTarget);
		SendCommand mySendCmd = new SendCommand(commandType, commandToTarget);
		mySendCmd.start();
	}

	/**
	 * Method used to process the response from board
	 *
	 * @param myResponse
	 *            The string to be processed
	 */
	public void processBoardResponse(String myResponse) {

		log.debug("[DDR PANEL] myResponse: " + myResponse);
		log.trace("[DDR PANEL] myCmd: " + myCmd);
		log.trace("[DDR PANEL] Is board is connected: " + myUartOpened.getBoardConnected());
		if (myUartOpened.getBoardConnected() == true) {

			// Echoed 'd' characters from the connect handshake are dropped before any state
			// changes.
			if (myResponse.contains("ddd")) {
				log.debug("[DDR PANEL] myResponse contains ddd: ");
				return; // used to ignore 'ddd' response
			}

			// myCmd persists across calls. Every later line that is not an echo is read under the
			// last recognised command until another echo changes it.
			if (myResponse.equals("DDR>abort")) {
				myCmd = "abort";
			}
			if (myResponse.equals("DDR>abort tuning")) {
				myCmd = "abort tuning";
			}
			if (myResponse.contains("DDR>freq")) {
				myCmd = "DDR frequency";
			}
			if (myResponse.contains("DDR>info speed")) {
				myCmd = "DDR info speed";
			}
			if (myResponse.equals("DDR>info")) {
				waitingForResponse = true;
				myCmd = "info";
			}
			if (myResponse.equals("DDR>step 0")) {
				myCmd = "step 0";
			}
			if (myResponse.equals("DDR>step 1")) {
				myCmd = "step 1";
			}
			if (myResponse.equals("DDR>step 2")) {
				myCmd = "step 2";
			}
			if (myResponse.equals("DDR>step 3")) {
				myCmd = "step 3";
			}
			if (myResponse.equals("DDR>tuning help")) {
				myCmd = "tuning help";
			}
			if (myResponse.equals("DDR>test help")) {
				myCmd = "test help";
			}
			// "DDR>test help" also contains "DDR>test ", so it is excluded here to keep myCmd as
			// "test help". The tuning check below works the same way.
			if (myResponse.contains("DDR>test ")) {
				if (!myResponse.equals("DDR>test help")) {
					log.trace("[DDR PANEL] " + "myResponse contains DDR>run test ");
					myCmd = "run test";
				}
			}
			if (myResponse.contains("DDR>tuning ")) {
				if (!myResponse.equals("DDR>tuning help")) {
					log.trace("[DDR PANEL] " + "myResponse contains DDR>run tuning ");
					myCmd = "run tuning";
				}
			}
			if (myResponse.equals("DDR>print mstr")) {
				myCmd = "print mstr";
			}
			// All four echoes map to the same value, so only the "print dx0dqstr" case label is
			// ever reached. The register that was printed is told apart later by its "dxNdqstr="
			// text.
			if (myResponse.equals("DDR>print dx0dqstr") || myResponse.equals("DDR>print dx1dqstr") || myResponse.equals("DDR>print dx2dqstr")
					|| myResponse.equals("DDR>print dx3dqstr")) {
				myCmd = "print dx0dqstr";
			}
			if (myResponse.equals("DDR>param zq0cr1")) {
				myCmd = "param zq0cr1";
			}

			// A BARE DDR> PROMPT ONLY CONFIRMS POLLING
			if ("DDR>".equals(myResponse) || "DDR>DDR>".equals(myResponse)) {
				log.debug("[DDR PANEL] DDR> is received");
				confirmPolling();
				return; // get DDR> prompt from terminal, so return
			}
			// Stores the last response as myUartCmd, which is handed to the next polling task.
			logResponse(myResponse);

			String msg = myResponse;

			boolean nonBlank = containsNonWhitespaceChar(msg);
			// Skip firmware noise lines in the interactive log
			if (nonBlank && !msg.startsWith("pattern = ") && !msg.startsWith("check buffer") && !msg.startsWith("check buffer.")
					&& !msg.startsWith("unknown command d")) {
				// Lines with the prompt are host echoes; every other line is shown as coming from
				// the target.
				if (msg.contains("DDR>")) {
					msg = msg.replace("DDR>", "Host     >     Target    ");
				} else {
					if (msg.contains("execute 2:Eye Training")) {
						// Only the displayed text is renamed. myResponse keeps the firmware
						// wording, which the tuning switch below matches on.
						msg = "execute 2:Eye Centering"; // change name of test 2, from "Eye training" to Eye centering"
					}
					msg = "Target   >     Host      " + msg;
				}

				if (msg.length() > 2) {
					outputPanel.printDdrInteractiveLogMessage(msg);
				}
			}

			// PROCESS THE RESPONSE
			switch (myCmd) {
			case "abort":
				if (myResponse.contains("Result:") == true) {
					creator.mainPanel.boardConnectionPanel.updateTestResult(myResponse);
				}
				return;
			case "abort tuning":
				String abortResult = "";
				if (myResponse.contains("Result:") == true) {
					if (myResponse.contains("Failed")) {
						// Drops the first 14 characters, the length of "Result: Failed". The Pass
						// branch below drops 12, the length of "Result: Pass".
						abortResult = myResponse.substring(14);
					}
					if (myResponse.contains("Pass")) {
						abortResult = myResponse.substring(12); // Result: Pass
						log.info("[DDR PANEL] abortResult " + abortResult);
					}
					abortResult = "Tuning execution has been aborted:".concat(abortResult);
					creator.mainPanel.boardConnectionPanel.updateTuningTestResult(abortResult);
				}
				return;
			case "DDR frequency":
				log.info("[DDR PANEL] DDR frequency case");
				if (myResponse.contains("DDRPHY = ")) {
					// For example "DDRPHY = 533" splits into "DDRPHY " and "533".
					String parts[] = myResponse.split("= "); // extract DDRPHY freq value
					log.info("DDRPHY : " + parts[1]);
					creator.mainPanel.boardConnectionPanel.updateFreqWithValidValue(parts[1]);

				}
				return;
			case "DDR info speed":
				log.info("[DDR PANEL] DDR info speed case");
				if (myResponse.contains("DDRPHY = ")) {
					String parts[] = myResponse.split("= "); // extract DDRPHY freq value
					log.trace("[DDR PANEL] " + "DDRPHY : " + parts[1]);
					creator.mainPanel.boardConnectionPanel.updateFreqWithValidValue(parts[1]);
				}
				return;
			case "step 0":
				log.info("[DDR PANEL] step 0 case");
				return;
			case "step 1":
				log.info("[DDR PANEL] step 1 case");
				return;
			case "step 2":
				log.info("[DDR PANEL] step 2 case");
				return;
			case "step 3":
				log.debug("[DDR PANEL] step 3 case");
				return;
			case "info":
				log.debug("[DDR PANEL] info case");
				// The info reply is expected as name, size, then speed lines. The name line
				// restarts the string, and the speed line completes it and releases lock. The
				// result reads "name = A size = B speed = C".
				if (myResponse.contains("name = ")) {
					String parts[] = myResponse.split("= "); // extract memory name
					nameAndMemSize = "name = " + parts[1];
				}
				if (myResponse.contains("size = ")) {
					String parts[] = myResponse.split("= "); // extract memory size
					nameAndMemSize = nameAndMemSize + " size = " + parts[1];
				}
				if (myResponse.contains("speed = ")) {
					String parts[] = myResponse.split("= "); // extract memory speed
					nameAndMemSize = nameAndMemSize + " speed = " + parts[1];
					lock = false; // ready for next data in queue
					creator.mainPanel.boardConnectionPanel.updateBoardInfo(nameAndMemSize); // pass info to boardConnection
				}
				return;
			case "print mstr":
				if (myResponse.contains("mstr=")) {
					creator.mainPanel.boardConnectionPanel.setMstrRegisterValue(myResponse);
				}
				return;
			case "param zq0cr1":
				// Reads the current register only while no test runs and a new try is awaited.
				// Otherwise control falls to break and reaches the dqstr chain after the switch.
				if (myResponse.contains("zq0cr1=") && !testIsOngoing && waitingForNewTry == true) {
					// When test is launched we have to stop polling and we stop reading registers to be written
					stopUARTPolling();
					creator.mainPanel.boardConnectionPanel.getCurrentRegisterValueFromTarget(myResponse);
					waitingForNewTry = false;
					return;
				}
				break;
			case "print dx0dqstr":
			case "print dx1dqstr":
			case "print dx2dqstr":
			case "print dx3dqstr":
				// break, unlike return, leads to the dqstr handling after the switch.
				break;
			case "tuning help":
				if (!myResponse.equals("DDR>tuning help")) {
					creator.mainPanel.boardConnectionPanel.updateTuningTestsList(myResponse);
				}
				return;
			case "test help":
				creator.mainPanel.boardConnectionPanel.updateTestList(myResponse);
				// This description is the last line of the test list. A blank myCmd makes the
				// following output fall into default and be ignored.
				if (myResponse.contains(":infinite write with jedec pattern 16 bits+ check DDR::")) {
					myCmd = " ";// ignore all following response from FW
				}
			// "test help" falls through to here. The myCmd checks keep the test-start logic from
			// running for help lines, but the "loop #" and "Result: " checks still apply.
			case "run test":
				if (myCmd.equals("run test")) {
					// Tests 17 and 18 are marked infinite.
					if (myResponse.contains("test 17") || myResponse.contains("test 18")) { // JEDEC pattern test
						log.trace("[DDR PANEL] " + "infiniteTest set to true");
						creator.mainPanel.boardConnectionPanel.infiniteTest = true;
					}
				}
				// Polling newlines are stopped for the whole test so they do not mix with test
				// output.
				if (myCmd.equals("run test") && !testIsOngoing) {
					// When test is launched we have to stop polling
					stopUARTPolling();
					testIsOngoing = true;
				}
				if (myResponse.contains("loop #")) {
					creator.mainPanel.boardConnectionPanel.getLoopCount(myResponse);
				}
				if (myResponse.contains("Result: ")) {
					creator.mainPanel.boardConnectionPanel.updateTestResult(myResponse);
				}
				return;
			case "run tuning":
				log.info("[DDR PANEL] runTuning: " + myResponse + " length = " + myResponse.length());
				log.info("[DDR PANEL] tuningIsOngoing: " + tuningIsOngoing);
				if (myCmd.equals("run tuning") && !tuningIsOngoing) {
					// When test is launched we have to stop polling and we stop reading registers to be written
					stopUARTPolling();
					tuningIsOngoing = true;
				}
				switch (myResponse) {
				case "execute 0:Read DQS gating":
					currentTuning = "execute 0:Read DQS gating";
					break;
				case "execute 1:Bit de-skew":
					currentTuning = "execute 1:Bit de-skew";
					break;
				case "execute 2:Eye Training":
					currentTuning = "execute 2:Eye Training";
					break;
				}
				// A Pass or Timeout ends a tuning step. If a detailed Fail arrived earlier in the
				// step, that Fail is reported instead of the Pass and then cleared.
				if (myResponse.contains("Result: Pass []") || myResponse.contains("Timeout")) {
					log.info("[DDR PANEL] Current Tuning test execution: " + currentTuning);
					if (currentTuning.contains("execute 0:Read DQS gating") || currentTuning.contains("execute 1:Bit de-skew")
							|| currentTuning.contains("execute 2:Eye Training")) {
						if (intermediateResult.isEmpty()) {
							log.info("[DDR PANEL] Result: Pass [] with no intermediate 'Result' before");
							creator.mainPanel.boardConnectionPanel.updateTuningTestResult(myResponse);
						} else { // prepare Fail to be sent
							if (currentTuning.contains("execute 0:Read DQS gating") || currentTuning.contains("execute 1:Bit de-skew")
									|| currentTuning.contains("execute 2:Eye Training")) {
								log.info("[DDR PANEL] Result: Fail [] with 'intermediate Result': " + intermediateResult + " before");
								creator.mainPanel.boardConnectionPanel.updateTuningTestResult(intermediateResult);
								intermediateResult = "";
							}
						}
					}

				} else if (myResponse.contains("Result: Fail") && myResponse.length() > 26) {
					if ((currentTuning.contains("execute 0:Read DQS gating") || currentTuning.contains("execute 1:Bit de-skew")
							|| currentTuning.contains("execute 2:Eye Training")) && !intermediateResult.equals(myResponse)) {
						intermediateResult = myResponse;
						log.info("[DDR PANEL] intermediateResult: " + intermediateResult);
						creator.mainPanel.boardConnectionPanel.updateTuningTestResult(myResponse);
					}
				} else if ((myResponse.contains("Result: Fail []") && myResponse.length() == 15) || (myResponse.contains("Result: Fail") && myResponse.length() == 26)) {
					log.info("[DDR PANEL]" + myResponse);
					if (!intermediateResult.isEmpty()) {
						log.info("[DDR PANEL] Result Fail received with intermediate result");
						myResponse = myResponse + " " + intermediateResult;
						creator.mainPanel.boardConnectionPanel.updateTuningTestResult(myResponse);
						intermediateResult = "";
					} else {
						log.info("[DDR PANEL] Result Fail received with no intermediate result");
						creator.mainPanel.boardConnectionPanel.updateTuningTestResult(myResponse);
					}
					currentTuning = "";
				} else if (myResponse.contains("Result: Pass [interrupted at byte ") && myResponse.length() >= 27) {
					creator.mainPanel.boardConnectionPanel.updateTuningTestResult(myResponse);
				}

				if (myResponse.contains("Byte ")) {
					creator.mainPanel.boardConnectionPanel.getByteInfo(myResponse);
				}
				return;
			default:
				return;
			} // end of switch

			// dqstr registers are read in order dx0, dx1, dx2, dx3
			if (myResponse.contains("dx0dqstr=") && !testIsOngoing && waitingForDx0dqstrRegister == true) {
				// When test is launched we have to stop polling and we stop reading registers to be written
				stopUARTPolling();
				creator.mainPanel.boardConnectionPanel.getCurrentRegisterValueFromTarget(myResponse);

				waitingForDx0dqstrRegister = false;
				waitingForDx1dqstrRegister = true;
			} else if (myResponse.contains("dx1dqstr=") && !testIsOngoing && waitingForDx1dqstrRegister == true) {

				creator.mainPanel.boardConnectionPanel.getCurrentRegisterValueFromTarget(myResponse);

				waitingForDx1dqstrRegister = false;
				waitingForDx2dqstrRegister = true;

			} else if (myResponse.contains("dx2dqstr=") && !testIsOngoing && waitingForDx2dqstrRegister == true) {

				creator.mainPanel.boardConnectionPanel.getCurrentRegisterValueFromTarget(myResponse);

				waitingForDx2dqstrRegister = false;
				waitingForDx3dqstrRegister = true;

			} else if (myResponse.contains("dx3dqstr=") && !testIsOngoing && waitingForDx3dqstrRegister == true) {
				creator.mainPanel.boardConnectionPanel.getCurrentRegisterValueFromTarget(myResponse);
				waitingForDx3dqstrRegister = false;

			}
		} else {

			// Before connection, a prompt or the echoed 'd' means the board answered. Stopping the
			// 'd' timer here keeps uartTimeOut from being reported later.
			switch (myResponse) {
			case "DDR>":
			case "DDR>d":
				log.debug("[DDR PANEL] - case DDR>d");
				startUARTPolling();
				myUartOpened.setBoardConnected(true);
				stopTimer();
				uartConnected();
				break;
			} // end of switch
		} // end of else

	}

	/**
	 * Method which allows to get device configuration: Using one command to match memory size
	 */
	public void getInfo() {
		myCmd = "info";
		// The writes are spaced by 200 ms. The first newline gives a fresh prompt before "info" is
		// sent, and "step 3" follows the reply.
		myUartOpened.writeString("\n");
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			log.error("[DDR PANEL] InterruptedException: " + e);
			// Restores the interrupt flag so callers can still see it.
			Thread.currentThread().interrupt();
		}
		myUartOpened.writeString("\n" + "info" + "\n");
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			log.error("[DDR PANEL] InterruptedException: " + e);
			Thread.currentThread().interrupt();
		}
		myUartOpened.writeString("\n");
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			log.error("[DDR PANEL] InterruptedException: " + e);
			Thread.currentThread().interrupt();
		}
		myUartOpened.writeString("step 3" + '\n');
	}

	/**
	 * Method which get tests list from DDR_test Suite
	 */
	public void getTestList() {
		try {
			Thread.sleep(1000);
		} catch (final InterruptedException ex) {
			log.error("interrupted");
		}
		myUartOpened.writeString("test help" + '\n');
	}

	/**
	 * update TimeOut value
	 *
	 * @param timeOut
	 */
	public void updateTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

	/* Method that allows to Open UART
	 */
	public void openUart(String cmd, String comPort) {
		log.trace("[DDR PANEL] Open UART");
		myUartCmd = cmd;
		log.info("[DDR PANEL] Trying to open: " + cmd);
		// Note that UART opening is done in UART class when creating myUart instance
		myUartOpened = new UART(creator, comPort);

		// On a busy or invalid port no connection is tried, and comIsBusy also stops closeUart
		// from closing it.
		comIsBusy = myUartOpened.getComPortStatus();
		if (comIsBusy == true) {
			cmd = "OPEN_UART_TIMEOUT";
			log.info("[DDR PANEL] com port is busy");
			JOptionPane.showMessageDialog(null, "Cannot open port " + myUartOpened.getComPortName()
					+ ", it may be used by another application or port name is invalid.", "DDR Test Suite Error", JOptionPane.ERROR_MESSAGE);

		} else {
			log.info("[DDR PANEL] Com port: + " + myUartOpened.getComPortName() + " is available");
			if (timeOut == null) {
				// Defaults to 60 seconds of 'd' sending.
				timeOut = "60";
			}

			connectBoard(timeOut);

		}

	}

	/**
	 * Method that closes the UART connection
	 */
	public void closeUart() {
		if (comIsBusy == false && myUartOpened != null) {
			log.info("[DDR PANEL] Closing COM port");
			log.trace("[DDR PANEL] myUartOpened.getComPortName() = " + myUartOpened.getComPortName());
			myUartOpened.closeComPort();
		}
	}

	/**
	 * Method that records the same port setting
	 *
	 * @param cmd
	 *            Command type
	 */
	public void samePort(String cmd, String samePortString) {
		myCmd = "same port";
		this.samePortString = samePortString;
	}

	public void connectBoard(String timeOut) {
		this.timeOut = timeOut;
		connectTimer = new Timer();
		mySendDChar = new SendDChar(timeOut);
		log.trace("[DDR PANEL] " + "startTimer, timeOut = " + timeOut);
		try {
			// The first run is immediate, then one run every 10 ms, which is 100 'd' characters
			// per second.
			connectTimer.schedule(mySendDChar, 0, 10);// period of 10ms
		} catch (IllegalStateException e) {
			log.error("[DDR PANEL] " + e.getMessage());
		}
	}

	/**
	 * Internal SendDChar class which permits to send 'd' character at regular interval of 10ms
	 */

	public class SendDChar extends TimerTask {

		int sentCount = 0;
		String timeOut;

		// Constructor
		SendDChar(String timeOut) {
			this.timeOut = timeOut;
			log.trace("[DDR PANEL] " + "TimeOut in SendDChar(): " + timeOut);
		}

		@Override
		public void run() {
			log.debug("[DDR PANEL] Send 'd' char");
			myUartOpened.writeString("d");
			// "Same Port" adds a newline after each 'd' on the shared port.
			if ("Same Port".equals(samePortString)) { // Add CR if same UART port to validate AB Test
				myUartOpened.writeString("\n");
			}

			sentCount++;

			// timeOut must be a decimal string. With "60" the timer stops after 6000 sends, about
			// 60 s. uartTimeOut is skipped if openUartError was signalled, and the error flag is
			// reset either way.
			if (sentCount == (100 * Integer.parseInt(timeOut))) {
				connectTimer.cancel();
				if (uartError == false) {
					creator.mainPanel.boardConnectionPanel.uartTimeOut();
				}
				uartError = false;
			}
		}// Ends run_Command
	} // EndInternalSENDDCHAR class

	/**
	 * Method used to terminate the SendDChar Timer
	 */
	public void terminate() {
		connectTimer.cancel();
	}

	/**
	 * Method called once the board answered on the UART
	 */
	public void uartConnected() {
		myUartCmd = "OPEN_UART_OK";
		myUartOpened.writeString("\n");
		creator.mainPanel.boardConnectionPanel.uartConnected();
		stopProgressMonitor = false;

	}

	public class SendCRChar extends TimerTask {

		String cmd;

		// Constructor
		SendCRChar(String cmd) {
			this.cmd = cmd;
		}

		@Override
		public void run() {
			// Create a timer task to disconnect the UART connection
			log.debug("[DDR PANEL] " + "myUartCmd = " + myUartCmd);
			// Each polling run arms a one-shot disconnect 700 ms ahead before sending the newline.
			// Only a bare prompt reaching confirmPolling cancels it in time.
			myUARTPolling = new UARTPollingDisconnect(myUartCmd);
			timerPolling = new Timer();

			try {
				log.info("[DDR PANEL] start timerPolling of 700ms");
				timerPolling.schedule(myUARTPolling, 700);// wait up to 700ms for any response
			} catch (IllegalStateException e) {
				log.error("[DDR PANEL] " + e.getMessage());
			}

			log.debug("[DDR PANEL] Send CR/LF to have DDR> prompt");
			myUartOpened.writeString("\n");
		}// Ends run_Command

	} // EndInternalSENDCRCHAR class

	/**
	 * Method used to handle 'Cannot open UART' response
	 */

	public void openUartError() {
		myUartCmd = "OPEN_UART_ERROR";
		uartError = true;

	}

	/**
	 * Method used to stop polling for UART
	 */
	public void stopUARTPolling() {
		log.info("[DDR PANEL]" + " stopUARTPolling request");

		if (pollingTimer != null) {

			log.info("[DDR PANEL]" + " stopUARTPolling pollingTimer cancel");
			pollingTimer.cancel();
		}
		if (timerPolling != null) {
			log.info("[DDR PANEL]" + " timerPolling of 300ms is cancelled");
			timerPolling.cancel();
		}
	}

	/**
	 * Method used to start UART polling after 6 seconds
	 */
	public void startUARTPolling() {
		log.info("[DDR PANEL]" + " Start UART Polling");
		pollingTimer = new Timer();
		mySendCRChar = new SendCRChar(myUartCmd);
		try {
			log.info("[DDR PANEL]" + " Start UART Polling, simulate sending of CR character every 2 seconds");
			log.info("[DDR PANEL]" + " long delay: 6000 + long period 2000");
			pollingTimer.schedule(mySendCRChar, 6000, 2000);

		} catch (IllegalStateException e) {
			log.error("[DDR PANEL] " + e.getMessage());
		}
	}

	/**
	 * Internal UARTPollingDisconnect class which disconnects the board when no response message arrived in time.
	 */

	public class UARTPollingDisconnect extends TimerTask {

		String cmd;

		// Constructor
		UARTPollingDisconnect(String cmd) {
			this.cmd = cmd;
		}

		@Override
		public void run() {

			log.info("[DDR PANEL] " + "UART Connection Lost");
			// Stops further polling, so no new disconnect timers are armed after the board is
			// reported lost.
			pollingTimer.cancel();

			cmd = "UART_CONNECTION_LOST";

			creator.mainPanel.boardConnectionPanel.disconnectBoard(true);

			// Makes the next writeRegisters call skip loading once. An open register load is
			// closed and cancelled; a non-empty note marks a monitor still in use.
			stopProgressMonitor = true;
			if (monitor != null && !"".equals(monitor.getNote())) {
				monitor.setNote("");
				monitor.close();
				task.cancel(true);
			}

		}// Ends run_Command
	} // End UARTPollingDisconnect class

	/**
	 * Method used to terminate the UARTPolling Timer
	 */
	public void confirmPolling() {
		log.info("[DDR PANEL]" + " confirmPolling");
		if (timerPolling != null) {
			log.info("[DDR PANEL] " + " timerPolling of 700ms is cancel()");
			timerPolling.cancel();
		}
	}

	/**
	 * Method used to keep the last response received from DDR Test Suite
	 */
	public void logResponse(String response) {
		myUartCmd = response;// used for polling
	}

	/**
	 * Method used to stop Timer
	 */
	public void stopTimer() {
		log.info("[DDR PANEL] stopTimer, mySendDChar.cancel()");
		if (mySendDChar != null) {
			mySendDChar.cancel();
			connectTimer.cancel();
		} else {
			log.info("[DDR PANEL]" + " mySendDChar is null");
		}

	}

	/**
	 * Register loading method
	 *
	 * @param registers
	 */
	public void writeRegisters(String registers) {
		log.info("[DDR PANEL] writeRegisters, stopProgressMonitor: " + stopProgressMonitor);

		// The previous task's listener is removed so an old task cannot update the new monitor or
		// resend "step 3".
		if (registerListenerIsActive) {
			log.info("[DDR PANEL] remove task listener");
			task.removePropertyChangeListener(taskForRegisterListener);
			registerListenerIsActive = false;
		}

		// After a lost connection this call only clears the flag, and no registers are sent.
		if (!stopProgressMonitor) {
			myCmd = "param";
			registerInfo = registers;
			register = registerInfo.split(":");
			// calculate the number of existing registers to be written
			sizeRegister = (register.length / 2) - 1;

			JFrame progressFrame = new JFrame();
			progressFrame.setIconImage(MXGuiUtils.getApplicationIcon());
			progressFrame.setFont(STFonts.getFONT_MEDIUM_REGULAR());

			monitor = new ProgressMonitor(progressFrame, "Loading DDR Registers to target", "progress", 0, sizeRegister + 1);
			// Start the BackgroundTask;
			log.info("[DDR PANEL] step 0: ");
			// "step 0" is sent and given 500 ms before the task starts writing registers.
			myUartOpened.writeString("\n" + "step 0" + "\n");
			try {
				Thread.sleep(500);
			} catch (final InterruptedException ex) {
				log.error("interrupted");
			}

			task = new BackgroundTask(sizeRegister, registerInfo, register, myUartOpened); // BackgroundTask attributes are set with the ones from DataTreatment
			// Add listener to monitor the "progress" value (%) of the Task object
			log.trace("[DDR PANEL] add task listener");
			task.addPropertyChangeListener(taskForRegisterListener);
			registerListenerIsActive = true;
			task.execute();
		} else {
			stopProgressMonitor = false; // stop monitoring before loading register is started
		}

	}

	public static boolean containsNonWhitespaceChar(String s) {
		// null, "" and whitespace-only strings all give false.
		return (s != null) && !"".equals(s.trim());
	}

}
