package com.st.microxplorer.plugins.ddr;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Writes the DDR registers to the board, one "param <register> <value>" line each,
 * and reports as "progress" the index of the register just written
 */
public class BackgroundTask extends SwingWorker<Void, Void> {

	static final Logger log = Logger.getLogger(BackgroundTask.class.getName());

	private final int sizeRegister;
	private final String registerInfo;
	private final String[] register;
	private final UART uart;

	/**
	 * @param sizeRegister index of the last register of the list
	 * @param registerInfo the registers as "name:value:name:value:..."
	 * @param register registerInfo split on ':'
	 * @param uart the opened connection to the board
	 */
	public BackgroundTask(int sizeRegister, String registerInfo, String[] register, UART uart) {
		this.sizeRegister = sizeRegister;
		this.registerInfo = registerInfo;
		this.register = register;
		this.uart = uart;
	}

	@Override
	protected Void doInBackground() throws InterruptedException {
		log.info("[DDR PANEL] Loading registers: " + registerInfo);
		for (int i = 0; i <= sizeRegister && !isCancelled(); i++) {
			uart.writeString("param " + register[2 * i].toLowerCase() + " " + register[2 * i + 1] + "\n");
			Thread.sleep(100);
			// the last index is reported once the task is done (see done())
			if (i < sizeRegister) {
				firePropertyChange("progress", i - 1, i);
			}
		}
		return null;
	}

	@Override
	protected void done() {
		if (!isCancelled()) {
			firePropertyChange("progress", sizeRegister - 1, sizeRegister);
		}
	}
}
