package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.plugins.outputPanel.FeedOutputPanelDdr;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;
import jssc.SerialPortList;

import org.apache.log4j.Logger;

/* -----------------------------------------------------------------------------
 * This class manages serial port communication
 *
 * ---------------------------------------------------------------------------*/
public class UART {

	/**
	 * true if the OpenPort operation has succeeded
	 */
	private boolean isOpened;

	/**
	 * true if the port is available
	 */
	private boolean isAvailable;

	/**
	 * name of com port opened
	 */
	private String nameOfPortComOpened;

	/**
	 * serial port
	 */
	private SerialPort serialPort;
	/**
	 * list of com port available
	 */
	private String[] comPortAvailable;

	/**
	 * message to append
	 */
	StringBuilder message = new StringBuilder();

	/**
	 * true if board is connected
	 */
	private boolean boardConnected;
	private boolean comPortBusy;

	public boolean getBoardConnected() {
		return boardConnected;
	}

	public void setBoardConnected(boolean boardConnected) {
		this.boardConnected = boardConnected;
	}

	private String currentTuning = "";
	private String intermediateResult = "";

	private MainDdr creator;
	static final Logger log = Logger.getLogger(UART.class.getName());

	private transient FeedOutputPanelDdr outputPanel;

	/**
	 * open a com port
	 *
	 * @param creator
	 * @param comPortExpected
	 */
	public UART(MainDdr creator, String comPortExpected) {
		this.creator = creator;

		outputPanel = new FeedOutputPanelDdr();

		// get the port available
		String[] comPortAvailable = SerialPortList.getPortNames();


		if (comPortAvailable.length > 0) {
			for (int j = 0; j < comPortAvailable.length; j++) {
				// The name match ignores case. The loop runs to the end, but the flag is only ever
				// set once.
				if (comPortExpected.equalsIgnoreCase(comPortAvailable[j]) && !this.isAvailable) {
					this.isAvailable = true;
				}
			}
		} else {
			// This logs only when no ports exist at all. If other ports are present but the
			// expected one is not, nothing is logged and the port stays unopened.
			log.error("[DDR PANEL] UART: Com port " + comPortExpected + " is not available ");
		}


		if (this.isAvailable) {
			log.info("[DDR PANEL]comPortExpected: "+ " " + comPortExpected);

			// create the serial port
			this.serialPort = new SerialPort(comPortExpected);
			// get the port name
			this.nameOfPortComOpened = this.serialPort.getPortName();
			try {
				// open the port
				this.isOpened = this.serialPort.openPort();
				// check if the port is open
				if (this.isOpened) {
					// Once the port is held, isAvailable becomes false. isOpened() relies on this
					// and reports true only while isAvailable is false.
					this.isAvailable = false;
					// set the parameters
					this.serialPort.setParams(SerialPort.BAUDRATE_115200,
							SerialPort.DATABITS_8,
							SerialPort.STOPBITS_1,
							SerialPort.PARITY_NONE);

					// for ANY standard (from Java) baud rate value.
					// If a non-standard baud rate is needed use setNonstandardParams() method instead
					this.serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
					this.serialPort.setDTR(false);
					this.serialPort.setRTS(false);

					// Clearing both buffers before the listener is attached keeps stale bytes out
					// of the first parsed line.
					this.serialPort.purgePort(SerialPort.PURGE_RXCLEAR);
					this.serialPort.purgePort(SerialPort.PURGE_TXCLEAR);


					// set the event flag to receive char on the rs232
					//Prepare mask
					this.serialPort.setEventsMask(SerialPort.MASK_RXCHAR);//Set mask
					// prepare the listener
					SerialPortReader myStream = new SerialPortReader();
					// equivalent to a interruption listener (triggered when a event occur on the rs232)
					// with a parameter when the interrupt occur
					this.serialPort.addEventListener(myStream, SerialPort.MASK_RXCHAR);
					this.comPortBusy = false;
				}
			} catch (SerialPortException exception) {
				log.error("[DDR PANEL] " + exception);
				this.outputPanel.printDdrMessage("Cannot open port " + this.serialPort.getPortName()
						+ ", it may be used by another application or port name is invalid.");
				// Busy status is detected only from the exception text, and it stays true until
				// another successful open resets it.
				if (exception.toString().contains("Port busy")) {
					this.comPortBusy = true;
				}
				// If openPort succeeded but a later setting failed, the port is closed so this
				// object does not keep holding it.
				if (this.isOpened) {
					try {
						this.serialPort.closePort();
					} catch (SerialPortException e) {
						log.error("[DDR PANEL] " + e);
					}
					this.isOpened = false;
				}
			}
		}
	}

	/**
	 * list the available com ports
	 */
	public UART() {
		// This constructor only lists port names, so serialPort stays null.
		this.comPortAvailable = SerialPortList.getPortNames();
	}

	/**
	 * class to manage the interrupt reception
	 * SerialPortEventListener : allows to listen port events
	 */
	private class SerialPortReader implements SerialPortEventListener {
		@Override
		public void serialEvent(SerialPortEvent event) {
			// While the infinite test runs, any partial line is dropped and RX events are not read
			// here, so incoming bytes are neither parsed nor forwarded.
			if (creator.mainPanel.boardConnectionPanel.infiniteTest) {
				if (message.length() > 0) {
					message.setLength(0);
				}
			}
			// if an event occur, check the nature of events
			if (event.isRXCHAR() && !creator.mainPanel.boardConnectionPanel.infiniteTest) {// If data is available
				// read the data
				if (event.getEventValue() > 0) {// Check bytes count in the input buffer
					try {
						// get data
						byte[] buffer = serialPort.readBytes();
						// create a string
						for (byte b : buffer) {
							log.debug("[DDR PANEL] b: " + b + ", ASCII: " + (char) b);
							// CR and LF both end a line, and empty lines are skipped, so a CRLF
							// pair yields one message, not two.
							if (b == 13 || b == 10) {
								if (message.length() > 0) {
									String toProcess = message.toString();
									log.debug("[DDR PANEL] string to process: " + toProcess);
									creator.mainPanel.dataTreatment.processBoardResponse(toProcess);

									message.setLength(0);
								}
							} else {
								// The buffer lives across events, so a line split over several
								// reads is joined before processing. Each byte becomes one char,
								// so only single-byte characters come through intact.
								message.append((char) b);
								log.debug("[DDR PANEL] message: " + message);
							}
						}

					} catch (SerialPortException ex) {
						log.error("[DDR PANEL] DDDDDD" + ex);
					}
				}
			}
			else if (event.isCTS()) {//CTS line has changed state
				log.debug("[DDR PANEL] CTS");
				if (event.getEventValue() == 1) {//If CTS line state is ON
					log.debug("[DDR PANEL] CTS - ON");
				} else {
					log.debug("[DDR PANEL] CTS - OFF");
				}
			} else if (event.isDSR()) {///If DSR line has changed state
				log.debug("[DDR PANEL] DSR");
				if (event.getEventValue() == 1) {//If DSR line state is ON
					log.debug("[DDR PANEL] DSR - ON");
				} else {
					log.debug("[DDR PANEL] DSR - OFF");
				}
			}
		}
	}

	public SerialPort getSerialPort() {
		return this.serialPort;
	}

	/**
	 * To close the com port
	 */
	public void closeComPort() {
		try {
			this.serialPort.closePort();
		} catch (SerialPortException ex) {
			log.error("[DDR PANEL] closeCOMPort exception" + ex);
		}
		// reset the status of the com port
		this.nameOfPortComOpened = "";
		this.isOpened = false;
		// Marking the port available again makes isOpened() return false from now on.
		this.isAvailable = true;
	}

	/**
	 * get the com port name
	 *
	 * @return com port name
	 */
	public String getComPortName() {
		return this.nameOfPortComOpened;
	}

	/**
	 * To have the status of the com port opening
	 *
	 * @return comPortBusy
	 */
	public boolean getComPortStatus() {
		return this.comPortBusy;
	}

	/**
	 * to display the status of the com port
	 *
	 * @return true if it is open
	 */
	public boolean isOpened() {
		if (!this.isAvailable) {
			return this.isOpened;
		} else {
			return false;
		}
	}

	/**
	 * to know if the port is available
	 *
	 * @return isAvailable
	 */
	public boolean isAvailable() {
		return this.isAvailable;
	}

	/**
	 * to control the port
	 *
	 * @return serialPort
	 */
	public SerialPort serialPort() {
		return this.serialPort;
	}

	/**
	 * get The list of available com ports
	 *
	 * @return an array with the names of the available com ports
	 */
	public String[] getPortComAvailable() {

		return this.comPortAvailable;
	}

	/**
	 * send
	 *
	 * @param myString
	 */
	public void writeString(String myString) {
		log.debug("[DDR PANEL] myString : " + myString);
		try {
			boolean ret = this.serialPort.writeString(myString);
			log.debug("[DDR PANEL] serialPort writing status = " + ret);
		} catch (SerialPortException e) {
			log.error("[DDR PANEL] " + e);
			this.outputPanel.printDdrMessage("Cannot write to port " + this.serialPort.getPortName() + ": " + e.getExceptionType());
		}
	}
}
