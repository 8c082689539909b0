/*
 * Builds a vertical panel of three rows: a label with the DDR type and frequency of the current
 * configuration, a frequency field with its button, and the register load button. The label is
 * refreshed when the panel is built, each time it is added to a shown hierarchy, and before each
 * register load. Both actions hand their work to the creator's boardConnectionPanel. A load locks
 * the creator's tabs, and only enabledDdrWriteRegisterBtn(true) unlocks them again.
 */
package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrWriteRegisters;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.apache.log4j.Logger;

/**
 * "Target" tab: the DDR configuration of the DDR IP, the DDR frequency of the target
 * and the loading of the configuration's registers into the target
 */
public class DdrTargetPanel extends JPanel implements DdrConstants {

	static final Logger log = Logger.getLogger(DdrTargetPanel.class.getName());

	/**
	 * Owner whose boardConnectionPanel gives the DDR mode and receives the frequency and the
	 * registers, and whose tabs are locked during a load.
	 */
	protected transient MainDdrPanel creator;

	private final JLabel configurationLabel = new JLabel();
	/**
	 * Starts empty, so the first refresh fills it with the configuration frequency; later
	 * refreshes keep what the user typed.
	 */
	private final JTextField frequencyTF = new JTextField(8);
	private final JButton frequencyBtn = new JButton("Set DDR frequency");
	private final JButton writeRegisterBtn = new JButton("Load DDR registers");

	public DdrTargetPanel(MainDdrPanel creator) {
		this.creator = creator;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		JPanel configurationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		configurationLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		configurationPanel.add(configurationLabel);

		JPanel frequencyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel frequencyLabel = new JLabel("DDR frequency (MHz):");
		frequencyLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		// One listener is shared, so pressing Enter in the field and clicking the button both run
		// setDdrFrequency.
		ActionListener frequencyAction = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setDdrFrequency();
			}
		};
		frequencyTF.addActionListener(frequencyAction);
		frequencyBtn.addActionListener(frequencyAction);
		frequencyPanel.add(frequencyLabel);
		frequencyPanel.add(frequencyTF);
		frequencyPanel.add(frequencyBtn);

		JPanel registerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		writeRegisterBtn.setFont(STFonts.getFONT_MEDIUM_BOLD());
		// enabled once the target has sent its test list
		writeRegisterBtn.setEnabled(false);
		writeRegisterBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				loadDdrRegisters();
			}
		});
		registerPanel.add(writeRegisterBtn);

		add(configurationPanel);
		add(frequencyPanel);
		add(registerPanel);

		// Filled now so the label is not blank before the first display; the listener below
		// refreshes it each time the panel enters a shown hierarchy, so changes made while the tab
		// was hidden appear.
		showDdrConfiguration();
		addAncestorListener(new AncestorListener() {
			@Override
			public void ancestorAdded(AncestorEvent event) {
				showDdrConfiguration();
			}

			@Override
			public void ancestorRemoved(AncestorEvent event) {
			}

			@Override
			public void ancestorMoved(AncestorEvent event) {
			}
		});
	}

	/** Shows the DDR type and frequency of the current DDR configuration */
	private void showDdrConfiguration() {
		// A new DdrWriteRegisters is built on each call, so the value is read from the
		// configuration as it stands now.
		String frequency = new DdrWriteRegisters().getDDRConfigurationFrequency();
		String mode = creator.boardConnectionPanel.getMode();
		// A mode of "[]" counts as no type, e.g. mode "[]" with frequency "533" gives "DDR
		// configuration: no DDR type set, 533 MHz".
		configurationLabel.setText("DDR configuration: " + ("[]".equals(mode) ? "no DDR type set" : mode) + ", " + frequency + " MHz");
		// Only an empty field is filled, and only with a non-null frequency, so user input is
		// never overwritten.
		if ("".equals(frequencyTF.getText()) && frequency != null) {
			frequencyTF.setText(frequency);
		}
	}

	/** Sends the DDR frequency typed in by the user to the target */
	private void setDdrFrequency() {
		// Final so the anonymous thread below can capture it.
		final Double frequency;
		try {
			// trim lets " 400 " parse as 400.0; empty or non-numeric text throws, shows the error
			// dialog and returns without sending anything.
			frequency = Double.valueOf(frequencyTF.getText().trim());
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(this, "The DDR frequency must be a number of MHz", "DDR Test Suite Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		log.info("[DDR PANEL] New DDR frequency: " + frequency + " MHz");
		// The board call runs on its own thread, so the event thread is not held up; the button
		// stays disabled until newDdrFrequency returns.
		frequencyBtn.setEnabled(false);
		new Thread() {
			@Override
			public void run() {
				creator.boardConnectionPanel.newDdrFrequency(frequency);
				frequencyBtn.setEnabled(true);
			}
		}.start();
	}

	/** Loads the registers of the current DDR configuration into the target */
	private void loadDdrRegisters() {
		// Refreshes the label so the user sees which configuration is being loaded.
		showDdrConfiguration();
		DdrWriteRegisters ddrWriteRegisters = new DdrWriteRegisters();
		// Returns a status code checked against DdrConstants; only COLLECT_REGISTER_OK leads to a
		// write.
		int result = ddrWriteRegisters.accessDdrRegisters();
		if (result == COLLECT_REGISTER_OK) {
			// Tabs are locked before the list goes to the board connection; they are unlocked when
			// enabledDdrWriteRegisterBtn(true) is called.
			creator.lockTab();
			creator.boardConnectionPanel.writeRegister(ddrWriteRegisters.getDDRregistersList());
		} else {
			// Any result other than OK and COLLECT_REGISTER_KO_NOCONFIG is reported as a missing
			// DDR IP.
			String message = (result == COLLECT_REGISTER_KO_NOCONFIG)
					? "There is no valid DDR configuration: set the DDR type, width and density in the Pinout."
					: "There is no DDR IP in the current configuration.";
			log.info("[DDR PANEL] " + message);
			JOptionPane.showMessageDialog(this, message, "DDR registers not loaded", JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Enables or disables the register loading
	 * @param enable true to enable the button
	 */
	public void enabledDdrWriteRegisterBtn(boolean enable) {
		writeRegisterBtn.setEnabled(enable);
		// Disabling leaves the tabs as they are; only enabling unlocks them.
		if (enable) {
			creator.unlockTab();
		}
	}
}
