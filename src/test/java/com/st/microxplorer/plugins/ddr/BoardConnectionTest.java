/*
 * Drives the DDR tool's board connection through DdrToolFixture as a user would, against the board
 * process that stubs/board.sh serves on a pseudo-terminal. One fixture serves the whole class, and
 * after each test the tool is disconnected and the board process restarted. The tests check the
 * target information shown on connect, register loading and frequency changes, and letting go of a
 * board that stops answering. They also check aborting, and then timing out, on a port that never
 * answers.
 */
package com.st.microxplorer.plugins.ddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class BoardConnectionTest {
    private static DdrToolFixture program;

    @BeforeClass
    public static void start() throws Exception {
        program = new DdrToolFixture();
    }

    @AfterClass
    public static void stop() throws Exception {
        DdrToolFixture.stopBoard();
    }

    /**
     * The restart is needed because a test may have stopped the board; disconnect clicks only when
     * the button reads Disconnect.
     */
    @After
    public void disconnectAndResetTheBoard() throws Exception {
        program.disconnect();
        DdrToolFixture.stopBoard();
        DdrToolFixture.startBoard();
    }

    @Test
    public void connectShowsTheTargetAndStaysConnectedUntilDisconnect() throws Exception {
        program.connect();
        String info = targetInformation();
        assertTrue(info, info.contains("Config name: DDR3-DDR3L 16bits 533000kHz") && info.contains("DDR Size: 4 GBits")
                && info.contains("DDR Frequency: 533.0MHz"));
        assertTrue(program.output().contains("DDR Test Suite connected to target board"));
        assertTrue(program.output().contains("Host      mstr= 0x00041401"));
        // The status must still read Connected after ten idle seconds with an answering board.
        Thread.sleep(10000);
        assertEquals("Connected", program.connection());
        program.disconnect();
        // Disconnecting also sets the Target tab panel to null.
        assertEquals(null, program.panel().targetPanel);
    }

    @Test
    public void theTargetTabSetsTheFrequencyAndLoadsTheRegisters() throws Exception {
        program.connect();
        JButton load = DdrToolFixture.find(program.panel().targetPanel, JButton.class, "Load DDR registers");
        DdrToolFixture.click(load);
        // Before a DDR type is chosen in the host's pinout, loading is refused with a dialog;
        // closeDialog returns its texts and disposes it.
        assertTrue(DdrToolFixture.closeDialog("DDR registers not loaded").contains("There is no valid DDR configuration"));

        program.ddr3x16x4Gb();
        DdrToolFixture.click(load);
        // Loading is done once the board reports step 3 DDR_READY; the two prints then check
        // register values the load wrote.
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return program.output().contains("step to 3:DDR_READY");
            }
        }, 20);
        program.command("print dramtmg0", "dramtmg0= 0x121b2414");
        program.command("print dtpr0", "dtpr0= 0x38d488d0");

        program.setFrequency("500");
        // The name gives the frequency in kHz: 500 MHz becomes 500000kHz.
        showsConfigurationName("DDR3-DDR3L 16bits 500000kHz");
        program.setFrequency("400");
        showsConfigurationName("DDR3-DDR3L 16bits 400000kHz");
        program.command("info", "speed = 400000 kHz");
    }

    private String targetInformation() throws Exception {
        return ((JTextArea) DdrToolFixture.field(program.board(), "targetInfoTextArea")).getText();
    }

    private void showsConfigurationName(final String name) throws Exception {
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return targetInformation().contains("Config name: " + name);
            }
        }, 10);
    }

    @Test
    public void theToolLetsGoOfABoardThatStopsAnswering() throws Exception {
        program.connect();
        DdrToolFixture.stopBoard();
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "Not Connected".equals(program.connection());
            }
        }, 15);
    }

    @Test
    public void connectingToAPortThatNeverAnswersCanBeAbortedAndTimesOut() throws Exception {
        // The silent port gets a fresh device name so that it does not clash with the board's
        // DEVICE.
        String device = DdrToolFixture.freeDevice();
        Process silent = DdrToolFixture.silentPort(device);
        try {
            program.selectPort(device);
            Callable<Boolean> notConnected = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return "Not Connected".equals(program.connection()) && "Connect".equals(program.board().connectBtn.getText());
                }
            };
            DdrToolFixture.click(program.board().connectBtn);
            DdrToolFixture.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return "Abort".equals(program.board().connectBtn.getText());
                }
            }, 5);
            // During the first attempt the button offers Abort, and clicking it must bring back
            // Not Connected and a Connect label within five seconds.
            assertEquals("Connecting", program.connection());
            DdrToolFixture.click(program.board().connectBtn);
            DdrToolFixture.waitFor(notConnected, 5);

            // The second attempt is left alone and is still Connecting after two seconds. It must
            // give up on its own within 70 seconds, with the file button, the toggle and the SRAM
            // list left disabled.
            DdrToolFixture.click(program.board().connectBtn);
            Thread.sleep(2000);
            assertEquals("Connecting", program.connection());
            DdrToolFixture.waitFor(notConnected, 70);
            for (String unticked : new String[] {"selectFileBtn", "toggleButton", "sRamComboBox"}) {
                assertFalse(unticked, ((java.awt.Component) DdrToolFixture.field(program.board(), unticked)).isEnabled());
            }
        } finally {
            // Stops the socat process even when an assertion fails.
            silent.destroy();
        }
    }
}
