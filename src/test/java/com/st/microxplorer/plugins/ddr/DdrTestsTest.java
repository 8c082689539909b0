package com.st.microxplorer.plugins.ddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
        final int from = program.output().length();
        DdrToolFixture.click(run);
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return program.output().indexOf("Result: ", from) > 0 && run.isEnabled() && run.getText().startsWith("Run");
            }
        }, 60);
        Thread.sleep(500);
        return verdict();
    }

    private String verdict() throws Exception {
        JTable result = (JTable) DdrToolFixture.field(tests, "resultTable");
        return String.valueOf(result.getValueAt(result.getRowCount() - 2, 1));
    }

    @Test
    public void theListShowsTheBoardsTestsTheStressTestsAndTheirDetails() throws Exception {
        JTable list = (JTable) DdrToolFixture.field(tests, "testTable");
        assertEquals(21, list.getRowCount());
        assertEquals("infinite write", list.getValueAt(18, 2));
        assertEquals("Overclocking (5%) test", list.getValueAt(19, 2));
        assertEquals("Check DQS timings margins", list.getValueAt(20, 2));
        select(3);
        assertTrue(((JTextField) DdrToolFixture.field(tests, "loopTF")).isVisible());
        assertTrue(((JTextField) DdrToolFixture.field(tests, "addressTestTF")).isVisible());
        DefaultTableModel details = (DefaultTableModel) DdrToolFixture.field(tests, "detailTableListModel");
        assertTrue(details.getDataVector().toString().contains("Verifies each data bus signal can be driven high."));
    }

    @Test
    public void parametersOutOfTheirRulesAreRefused() throws Exception {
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
        program.command("edit dx0dqstr 0x3c902000", "dx0dqstr= 0x3c902000");
        select(1);
        assertEquals("Fail", runAndGetVerdict());
        program.command("edit dx0dqstr 0x3db02000", "dx0dqstr= 0x3db02000");
    }

    @Test
    public void anEndlessTestStopsOnAbort() throws Exception {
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
                return program.output().contains("Host      Result: Pass [0xc0000000: a5a5aa55]");
            }
        }, 10);
        Thread.sleep(500);
        assertEquals("Pass", verdict());
    }

    @Test
    public void theOverclockingTestFailsAndTheFrequencyIsRestored() throws Exception {
        select(19);
        final int from = program.output().length();
        assertEquals("Fail", runAndGetVerdict());
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int overclocked = program.output().indexOf("Host     >     Target    freq 559650", from);
                return overclocked > 0 && program.output().indexOf("DDRPHY = 533000 kHz", overclocked) > 0;
            }
        }, 10);
    }

    @Test
    public void theDqsMarginCheckRestoresTheRegisters() throws Exception {
        program.command("edit dx1dqstr 0x3e402000", "dx1dqstr= 0x3e402000");
        select(20);
        final int from = program.output().length();
        DdrToolFixture.click(run);
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "finished".equals(tests.checkDQSTimingMarginsStep) && program.output().indexOf("Target    edit dx1dqstr", from) > 0
                        && program.output().lastIndexOf("Result: ") < program.output().lastIndexOf("Target    edit dx1dqstr");
            }
        }, 60);
        assertTrue(program.output().indexOf("edit dx0dqstr 0x3d202000", from) > 0);
        assertTrue(program.output().indexOf("edit dx1dqstr 0x3db02000", from) > 0);
        Thread.sleep(1000);
        program.command("print dx0dqstr", "dx0dqstr= 0x3db02000");
        int printed = program.output().lastIndexOf("Target    print dx0dqstr");
        program.command("print dx1dqstr", "dx1dqstr= 0x3e402000");
        assertTrue(program.output().indexOf("dx0dqstr= 0x3db02000", printed) > 0);
        assertTrue(program.output().indexOf("dx1dqstr= 0x3e402000", printed) > 0);
    }
}
