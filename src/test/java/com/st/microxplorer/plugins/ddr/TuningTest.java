/*
 * Exercises the Tuning tab of the DDR tool on a board that is connected once for the whole class,
 * using the DDR3 16-bit 4Gb setup. Before each test the tab is shown, the frequency is set to 533
 * and the test waits until Start Tuning is ready, so the tests do not depend on order. Results are
 * read from the tool's output after a recorded length and from the saved configuration registers.
 */
package com.st.microxplorer.plugins.ddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TuningTest {
    private static DdrToolFixture program;
    private JButton start;

    @BeforeClass
    public static void connect() throws Exception {
        program = new DdrToolFixture();
        program.ddr3x16x4Gb();
        program.connect();
    }

    @AfterClass
    public static void stop() throws Exception {
        program.disconnect();
        DdrToolFixture.stopBoard();
    }

    @Before
    public void showTheTuningTab() throws Exception {
        // Tab index 1 is the Tuning tab; it is selected on the event thread, and the selection
        // finishes before the button lookup.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                tabs().setSelectedIndex(1);
            }
        });
        start = DdrToolFixture.find(program.panel().tuningPanel, JButton.class, "Tuning");
        program.setFrequency("533");
        // Waits until any run left by an earlier test has ended and the button is enabled again.
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return start.isEnabled() && "Start Tuning".equals(start.getText());
            }
        }, 10);
    }

    private void waitForOutput(final String text, final int from) throws Exception {
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only text after from counts, so the results of earlier runs never satisfy the
                // wait.
                return program.output().indexOf(text, from) > 0;
            }
        }, 30);
    }

    @Test
    public void tuningFillsTheByteTablesAndIsSavedIntoTheConfiguration() throws Exception {
        int from = program.output().length();
        DdrToolFixture.click(start);
        waitForOutput("Tuning operation successful", from);
        assertTrue(program.output().indexOf("Byte: 0, bit: 2, DQ delay: 2", from) > 0);
        assertTrue(program.output().indexOf("Byte: 1, DQS unit value: 3", from) > 0);
        JButton save = DdrToolFixture.find(program.panel().tuningPanel, JButton.class, "Save Tuning");
        assertTrue(save.isEnabled());
        DdrToolFixture.click(save);
        assertTrue(DdrToolFixture.closeDialog("DDR Test Suite Info").contains("Tuning parameters successfully saved"));
        // Save writes the tuned values into the configuration, which is read back here register by
        // register.
        Map<String, String> configuration = DdrToolFixture.configuration();
        assertEquals("0xFAFFFAFF", configuration.get("DX0DQTR"));
        assertEquals("0xFFAFFFAF", configuration.get("DX1DQTR"));
        assertEquals("0x01B00000", configuration.get("DX0DQSTR"));
    }

    @Test
    public void aFailingStepShowsTheFailureAndAnAbortStopsTheRun() throws Exception {
        // At 560 the tuning step fails and an error is shown; 533 is then restored so that the
        // next run can succeed.
        program.setFrequency("560");
        DdrToolFixture.click(start);
        assertTrue(DdrToolFixture.closeDialog("DDR Test Suite Error").contains("A failure has been detected while trying to tune"));
        program.setFrequency("533");
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Start Tuning".equals(start.getText());
            }
        }, 10);

        int from = program.output().length();
        DdrToolFixture.click(start);
        // Waiting for the first step's output makes the second click land during a run, so it acts
        // as an abort.
        waitForOutput("execute 1:Bit de-skew", from);
        DdrToolFixture.click(start);
        // The abort shows an error, the output reports the byte where tuning stopped, and the
        // button goes back to Start Tuning.
        assertTrue(DdrToolFixture.closeDialog("DDR Test Suite Error").contains("could not be propagated"));
        assertTrue(program.output().indexOf("interrupted at byte", from) > 0);
        assertEquals("Start Tuning", start.getText());
    }

    @Test
    public void leavingTheTabWithUnsavedResultsAsksToSaveThem() throws Exception {
        int from = program.output().length();
        DdrToolFixture.click(start);
        waitForOutput("Tuning operation successful", from);
        // invokeLater returns at once, so the test thread can go on to close the save prompt that
        // leaving the tab raises, instead of waiting for the tab change.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                tabs().setSelectedIndex(2);
            }
        });
        assertTrue(DdrToolFixture.closeDialog("DDR Test Suite Info").contains("Do you want to save it?"));
    }

    /**
     * Called from Runnables, which cannot throw checked exceptions, so a lookup failure is
     * rethrown unchecked.
     */
    private static JTabbedPane tabs() {
        try {
            return (JTabbedPane) DdrToolFixture.field(program.panel(), "tabbedPane");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
