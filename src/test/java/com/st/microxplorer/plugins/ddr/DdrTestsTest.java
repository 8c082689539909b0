/*
 * Drives the tests tab of the DDR tool against the board process. One connection is opened before
 * all tests and closed, with the board stopped, after them. Each test first selects the tab, then
 * uses helpers that reproduce user input on the event thread: a row click, typing between focus
 * gained and lost, and Down key presses. A run is followed in the host's Output text from its
 * length before the click, so only new lines count, and its verdict is read from the result table.
 */
package com.st.microxplorer.plugins.ddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DdrTestsTest {
    private static DdrToolFixture program;
    private DdrTestsPanel tests;
    private JButton run;

    @BeforeClass
    public static void connect() throws Exception {
        program = new DdrToolFixture();
        program.connect();
    }

    @AfterClass
    public static void stop() throws Exception {
        program.disconnect();
        DdrToolFixture.stopBoard();
    }

    @Before
    public void showTheTestsTab() throws Exception {
        // invokeAndWait finishes the tab switch on the event thread before testsPanel is read; the
        // checked reflection exception is wrapped because run() cannot throw it.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    ((JTabbedPane) DdrToolFixture.field(program.panel(), "tabbedPane")).setSelectedIndex(2);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        tests = program.panel().testsPanel;
        run = (JButton) DdrToolFixture.field(tests, "runTestBtn");
    }

    /** Clicks a test of the list, as the user does. */
    private void select(final int row) throws Exception {
        final JTable list = (JTable) DdrToolFixture.field(tests, "testTable");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                list.setRowSelectionInterval(row, row);
                // The click event at (5,5) follows the selection, so listeners reacting to the
                // click find the wanted row already selected.
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
            }
        });
    }

    /** Types a parameter and leaves the field. */
    private void type(String fieldName, final String text) throws Exception {
        final JTextField field = (JTextField) DdrToolFixture.field(tests, fieldName);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Calling the focus listeners directly runs the check made on leaving the field at
                // once. A later read of the text therefore sees the corrected value.
                for (FocusListener listener : field.getFocusListeners()) {
                    listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
                }
                field.setText(text);
                for (FocusListener listener : field.getFocusListeners()) {
                    listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
                }
            }
        });
    }

    private String text(String fieldName) throws Exception {
        return ((JTextField) DdrToolFixture.field(tests, fieldName)).getText();
    }

    /** Runs the selected test and returns its verdict from the result table. */
    private String runAndGetVerdict() throws Exception {
        // from marks the end of the old output, so a Result line from an earlier run cannot end
        // the wait.
        final int from = program.output().length();
        DdrToolFixture.click(run);
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The run counts as over only when a new Result line exists and the button is
                // enabled again with a Run label; the 500 ms pause then comes before the table is
                // read.
                return program.output().indexOf("Result: ", from) > 0 && run.isEnabled() && run.getText().startsWith("Run");
            }
        }, 60);
        Thread.sleep(500);
        return verdict();
    }

    private String verdict() throws Exception {
        JTable result = (JTable) DdrToolFixture.field(tests, "resultTable");
        // The verdict is column 1 of the second-to-last row of the result table.
        return String.valueOf(result.getValueAt(result.getRowCount() - 2, 1));
    }

    @Test
    public void theListShowsTheBoardsTestsTheStressTestsAndTheirDetails() throws Exception {
        JTable list = (JTable) DdrToolFixture.field(tests, "testTable");
        // The list has 21 rows, and the last three, at rows 18 to 20, are checked by name.
        assertEquals(21, list.getRowCount());
        assertEquals("infinite write", list.getValueAt(18, 2));
        assertEquals("Overclocking (5%) test", list.getValueAt(19, 2));
        assertEquals("Check DQS timings margins", list.getValueAt(20, 2));
        select(3);
        assertTrue(((JTextField) DdrToolFixture.field(tests, "loopTF")).isVisible());
        assertTrue(((JTextField) DdrToolFixture.field(tests, "addressTestTF")).isVisible());
        DefaultTableModel details = (DefaultTableModel) DdrToolFixture.field(tests, "detailTableListModel");
        assertTrue(details.getDataVector().toString().contains("Verifies each data bus signal can be driven high."));

        // Two Down presses from row 3 select row 5, whose details and fields replace those of row
        // 3: the size field shows and the loop field hides.
        pressDown((JTable) DdrToolFixture.field(tests, "testTable"));
        pressDown((JTable) DdrToolFixture.field(tests, "testTable"));
        assertEquals(5, ((JTable) DdrToolFixture.field(tests, "testTable")).getSelectedRow());
        assertTrue(details.getDataVector().toString().contains("Perform read and writes over an entire memory region."));
        assertTrue(((JTextField) DdrToolFixture.field(tests, "sizeParamTestTF")).isVisible());
        assertFalse(((JTextField) DdrToolFixture.field(tests, "loopTF")).isVisible());
    }

    /** Presses the Down arrow key in the list, as the user does. */
    private void pressDown(final JTable list) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Both press and release are sent; JTable's key binding moves the selection on the
                // press.
                for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED}) {
                    list.dispatchEvent(new KeyEvent(list, id, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
                }
            }
        });
    }

    @Test
    public void parametersOutOfTheirRulesAreRefused() throws Exception {
        // On row 5, an address of 0x10000000 becomes 0xC0000000 and a size of 4099 becomes 4096.
        // On row 3, an empty loop count becomes 1.
        select(5);
        type("addressTestTF", "0x10000000");
        assertEquals("0xC0000000", text("addressTestTF"));
        type("sizeParamTestTF", "4099");
        assertEquals("4096", text("sizeParamTestTF"));
        select(3);
        type("loopTF", "");
        assertEquals("1", text("loopTF"));
    }

    @Test
    public void aTestRunsToItsVerdictAndFailsOnADetunedByte() throws Exception {
        select(3);
        type("loopTF", "5000");
        assertEquals("Pass", runAndGetVerdict());
        assertTrue(program.output().contains("Host      loop #5000"));
        // Writing 0x3c902000 to dx0dqstr makes the row 1 test fail. Writing 0x3db02000 back gives
        // the value that the DQS margin check expects as the byte's normal one.
        program.command("edit dx0dqstr 0x3c902000", "dx0dqstr= 0x3c902000");
        select(1);
        assertEquals("Fail", runAndGetVerdict());
        program.command("edit dx0dqstr 0x3db02000", "dx0dqstr= 0x3db02000");
    }

    @Test
    public void anEndlessTestStopsOnAbort() throws Exception {
        // The row 17 test does not end by itself. The second click, made once the button reads an
        // enabled Abort test, must bring back Run test with a Pass verdict.
        select(17);
        DdrToolFixture.click(run);
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Abort test".equals(run.getText()) && run.isEnabled();
            }
        }, 10);
        DdrToolFixture.click(run);
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Run test".equals(run.getText()) && run.isEnabled();
            }
        }, 10);
        Thread.sleep(500);
        assertEquals("Pass", verdict());
    }

    @Test
    public void theOverclockingTestFailsAndTheFrequencyIsRestored() throws Exception {
        select(19);
        // At 533000 kHz the test drives 533000 times 1.05 = 559650 kHz and fails. At 512500 kHz it
        // drives 538125 kHz and passes. The last runsAt puts the board back at 533000 kHz.
        overclocks("Fail", "559650", "533000");
        runsAt("512500");
        overclocks("Pass", "538125", "512500");
        runsAt("533000");
    }

    /** Runs the selected overclocking test: the board runs 5 % faster during the test, then at its frequency again. */
    private void overclocks(String verdict, final String overclockedKiloHertz, final String kiloHertz) throws Exception {
        final int from = program.output().length();
        assertEquals(verdict, runAndGetVerdict());
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The overclocked freq command must appear after from, and a DDRPHY line with the
                // normal frequency must follow it.
                int overclocked = program.output().indexOf("Host     >     Target    freq " + overclockedKiloHertz, from);
                return overclocked > 0 && program.output().indexOf("DDRPHY = " + kiloHertz + " kHz", overclocked) > 0;
            }
        }, 10);
    }

    /**
     * The info line gives the frequency in MHz as a double: 512500 becomes 512.5MHz and 533000
     * becomes 533.0MHz.
     */
    private void runsAt(String kiloHertz) throws Exception {
        program.command("info speed " + kiloHertz, "speed = " + kiloHertz + " kHz");
        program.command("freq " + kiloHertz, "DDRPHY = " + kiloHertz + " kHz");
        program.command("info", "Target board DDR frequency: " + Double.valueOf(kiloHertz) / 1000 + "MHz");
    }

    @Test
    public void theDqsMarginCheckTestsEachByteOneStepLowerThenHigherAndRestoresIt() throws Exception {
        // First run on the board as connected, with two bytes. Then a DDR3 32-bit 8Gb
        // configuration is loaded and the board reconnected, and four bytes are checked twice.
        checkDqsMargins(2, "0x3db02000", "0x3d202000", "0x3e402000");

        DdrToolFixture.choose("DDR Type", "DDR3 / DDR3L");
        DdrToolFixture.choose("Width", "32bits");
        DdrToolFixture.choose("Density_DDR3_32bits", "8Gb");
        final int load = program.output().length();
        DdrToolFixture.click(DdrToolFixture.find(program.panel().targetPanel, JButton.class, "Load DDR registers"));
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return program.output().indexOf("step to 3:DDR_READY", load) > 0;
            }
        }, 30);
        program.disconnect();
        program.connect();
        // Called again after reconnecting, to reselect the tab and reread tests and run.
        showTheTestsTab();
        checkDqsMargins(4, "0x01b00000", "0x01200000", "0x02400000");
        checkDqsMargins(4, "0x01b00000", "0x01200000", "0x02400000");
    }

    /** Runs the check; the board must hold each byte's DQS delay one step lower during the first test, one step higher during the second, as it was after. */
    private void checkDqsMargins(final int bytes, final String before, String lower, String higher) throws Exception {
        final int from = program.output().length();
        select(20);
        DdrToolFixture.click(run);
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String output = program.output();
                // The check ends when the panel's step reads finished and a new Result line
                // exists. After that last Result, the last byte must also read its before value
                // again.
                return "finished".equals(tests.checkDQSTimingMarginsStep) && output.lastIndexOf("Result: ") > from
                        && output.indexOf("dx" + (bytes - 1) + "dqstr= " + before, output.lastIndexOf("Result: ")) > 0;
            }
        }, 90);
        String output = program.output();
        // The first two test 0 lines after from split the output: lowered values must come before
        // the first, raised values between the first and the second.
        int firstTest = output.indexOf("Target    test 0", from);
        int secondTest = output.indexOf("Target    test 0", firstTest + 1);
        for (int n = 0; n < bytes; n++) {
            int lowered = output.indexOf("dx" + n + "dqstr= " + lower, from);
            int raised = output.indexOf("dx" + n + "dqstr= " + higher, firstTest);
            assertTrue("dx" + n + " lowered before the first test", lowered > 0 && lowered < firstTest);
            assertTrue("dx" + n + " raised before the second test", raised > firstTest && raised < secondTest);
            // A fresh print of each byte must give back the value it had before the check.
            assertEquals(before, program.print("dx" + n + "dqstr"));
        }
    }
}
