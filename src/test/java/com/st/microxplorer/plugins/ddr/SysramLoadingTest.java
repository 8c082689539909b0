/*
 * Drives the DDR tool's SYSRAM Loading path end to end through its Swing widgets: a U-Boot SPL
 * file is loaded over USB or UART by the STM32CubeProgrammer CLI, and then the tool connects on
 * the DDR port. One fixture and one open ROM port serve all tests, and the @After disconnect
 * leaves the board disconnected before the next test. Widget state such as the SYSRAM Loading
 * checkbox carries over from test to test, so NAME_ASCENDING fixes the run order: aFailingLoad...,
 * connectingWith..., theSettings..., then theSpl.... Output checks search only the text written
 * after a recorded length, so lines from earlier tests never match.
 */
package com.st.microxplorer.plugins.ddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The CLI stand-in is on the PATH and no CubeProgrammer is chosen by hand; the first test makes the first load of the session. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SysramLoadingTest {
    /**
     * Absolute, so it can be compared as it stands with the path shown in the settings dialog.
     */
    private static final File CLI = new File("stubs/programmer/STM32_Programmer_CLI").getAbsoluteFile();
    /**
     * Each loading test rewrites this file with 1024 zero bytes, and one test deletes it during a
     * load to cause the missing-file error.
     */
    private static final File SPL = new File("target/u-boot-spl.stm32").getAbsoluteFile();
    /**
     * Second serial device, which load picks as a UART port that differs from the DDR port.
     */
    private static final String ROM = DdrToolFixture.freeDevice();
    private static DdrToolFixture program;
    private static Process romPort;

    @BeforeClass
    public static void start() throws Exception {
        program = new DdrToolFixture();
        // Kept open for the whole class and destroyed only in stop.
        romPort = DdrToolFixture.silentPort(ROM);
    }

    @AfterClass
    public static void stop() throws Exception {
        romPort.destroy();
        DdrToolFixture.stopBoard();
    }

    @After
    public void disconnect() throws Exception {
        program.disconnect();
    }

    /**
     * Every widget lookup below goes through this, reading the member of the tool's board object
     * that has the given name.
     */
    private Object field(String name) throws Exception {
        return DdrToolFixture.field(program.board(), name);
    }

    /** Opens the connection settings and returns what they say of the CubeProgrammer found. */
    private String openSettings() throws Exception {
        DdrToolFixture.click((JButton) field("settingsBtn"));
        // The frame is created on demand, so it is checked for null before isShowing.
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return field("programmerFrame") != null && ((JFrame) field("programmerFrame")).isShowing();
            }
        }, 10);
        return ((JLabel) field("foundProgrammer")).getText();
    }

    private String settingsText(String name) throws Exception {
        return ((JTextField) field(name)).getText();
    }

    private void pressInSettings(String button) throws Exception {
        DdrToolFixture.click((JButton) field(button));
        // No condition is awaited after these buttons, so the pause gives the dialog time to act
        // on the click.
        Thread.sleep(500);
    }

    private void tickSysramLoading() throws Exception {
        AbstractButton sysram = (AbstractButton) field("loadFirmwareOnCheckBox");
        // Clicking only when the box is unticked keeps a ticked box ticked, and the info dialog
        // then appears, and is closed, only on a real change.
        if (!sysram.isSelected()) {
            DdrToolFixture.click(sysram);
            DdrToolFixture.closeDialog("DDR Test Suite Info");
        }
    }

    /** Ticks SYSRAM Loading, picks the U-Boot SPL file, the USB or UART port, and presses Connect. */
    private void load(boolean uart, final String romDevice) throws Exception {
        tickSysramLoading();
        DdrToolFixture.click((JButton) field("selectFileBtn"));
        DdrToolFixture.chooseFile(SPL);
        Thread.sleep(500);
        final AbstractButton toggle = (AbstractButton) field("toggleButton");
        // The toggle's icon description tells its side: ToggleRight gives "toggleright", which
        // contains "right" and means UART, while ToggleLeft means USB. The toggle is clicked only
        // when the wanted side differs.
        if (uart != toggle.getIcon().toString().contains("right")) {
            DdrToolFixture.click(toggle);
            Thread.sleep(300);
        }
        assertEquals(uart, toggle.getIcon().toString().contains("right"));
        if (uart) {
            final JComboBox ports = (JComboBox) field("sRamComboBox");
            // The combo is changed on the event thread, and invokeAndWait ensures the ROM port is
            // selected before Connect is pressed.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    ports.showPopup();
                    ports.setSelectedItem(romDevice);
                    ports.hidePopup();
                }
            });
        }
        // The DDR port is chosen apart from the UART loading port, so both may name the same
        // device.
        program.selectPort(DdrToolFixture.DEVICE);
        DdrToolFixture.click(program.board().connectBtn);
    }

    private void waitUntilLoadedAndConnected(final int from) throws Exception {
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // All three must appear after from: the load message naming this SPL path, the
                // Connected state and the "18:infinite write" line, with a limit of 40 in
                // waitFor's units.
                return program.output().indexOf("SYSRAM succesfuly loaded with: " + SPL, from) > 0
                        && "Connected".equals(program.connection()) && program.output().indexOf("18:infinite write", from) > 0;
            }
        }, 40);
    }

    @Test
    public void theSettingsShowTheCliFoundOnThePathWhichLoadsUnlessAnotherIsChosen() throws Exception {
        String found = openSettings();
        assertTrue(found, found.contains("STM32CubeMX has detected a valid version of STM32CubeProgrammer"));
        // The detected programmer must be the CLI file above, and it must report version 2.9.0.
        assertEquals(CLI.getPath(), settingsText("programmerTF"));
        assertEquals("2.9.0", settingsText("programmerVersionTF"));
        pressInSettings("cancelBtn");
        assertEquals(CLI.getPath(), settingsText("programmerTF"));
        assertTrue(((JLabel) field("foundProgrammer")).getText().contains("detected a valid version"));

        File other = new File("target/other/STM32_Programmer_CLI").getAbsoluteFile();
        other.getParentFile().mkdirs();
        // This other CLI prints an error and exits with 1, so any load made through it would fail.
        Files.write(other.toPath(), "#!/bin/sh\necho 'Error: not the chosen CubeProgrammer'\nexit 1\n".getBytes());
        other.setExecutable(true);
        openSettings();
        DdrToolFixture.click((JButton) field("browseBtn"));
        DdrToolFixture.chooseFile(other);
        // The browsed CLI is given time to be checked before Cancel is pressed.
        Thread.sleep(1500);
        pressInSettings("cancelBtn");
        // Cancel must drop the browsed choice and keep the CLI found first.
        assertEquals(CLI.getPath(), settingsText("programmerTF"));
        openSettings();
        // OK with no change keeps the found CLI, so the USB load below runs through it; romDevice
        // is null because load reads it only for UART.
        pressInSettings("oKBtn");

        Files.write(SPL.toPath(), new byte[1024]);
        int from = program.output().length();
        load(false, null);
        waitUntilLoadedAndConnected(from);
    }

    @Test
    public void connectingWithSysramLoadingAndNoFileSaysWhatIsMissing() throws Exception {
        tickSysramLoading();
        // With the box ticked and an empty path, Connect stops at a message instead of loading.
        DdrToolFixture.setField(program.board(), "pathToUbootSplBin", "");
        program.selectPort(DdrToolFixture.DEVICE);
        DdrToolFixture.click(program.board().connectBtn);
        assertTrue(DdrToolFixture.closeDialog("DDR Test Suite Info").contains("Please select U-Boot SPL file"));
    }

    @Test
    public void theSplLoadsOverUartOnTheDdrPortOrAnotherPortThenTheToolConnects() throws Exception {
        Files.write(SPL.toPath(), new byte[1024]);
        int from = program.output().length();
        load(true, DdrToolFixture.DEVICE);
        // Choosing the DDR port as the UART port raises a same-port info dialog, and OK lets the
        // load go on.
        assertTrue(DdrToolFixture.answerDialog("DDR Test Suite Info", "OK").contains("on the same port"));
        waitUntilLoadedAndConnected(from);
        program.disconnect();
        // After a same-port load, a plain connect and disconnect with the box unticked checks that
        // the tool still connects normally.
        untickSysramLoading();
        program.connect();
        program.disconnect();

        from = program.output().length();
        load(true, ROM);
        waitUntilLoadedAndConnected(from);
    }

    @Test
    public void aFailingLoadShowsTheCliErrorsAndACancelledLoadStops() throws Exception {
        Files.write(SPL.toPath(), new byte[1024]);
        load(true, ROM);
        // The SPL file is removed a second after Connect, while the load is under way, so the
        // loading step finds it gone.
        Thread.sleep(1000);
        SPL.delete();
        String error = DdrToolFixture.closeDialog("DDR Test Suite Error");
        assertTrue(error, error.contains("File does not exist: " + SPL));
        // The failed load must end with the button labelled Connect again.
        waitForConnect();

        Files.write(SPL.toPath(), new byte[1024]);
        int from = program.output().length();
        load(true, ROM);
        // Cancelling the progress dialog must abort the load: after five seconds no load message
        // has appeared since from, and the programmer outcome reads Loading aborted.
        DdrToolFixture.answerDialog("Progress", "Cancel");
        Thread.sleep(5000);
        assertTrue(program.output().indexOf("SYSRAM succesfuly loaded", from) < 0);
        assertEquals("Loading aborted", ((com.st.mtt.programmerapi.ProgrammerApi) field("programmerApi")).getProgrammingOutcome());
        DdrToolFixture.click(program.board().connectBtn);
        waitForConnect();
        // Leaves the box unticked for the tests that follow.
        untickSysramLoading();
    }

    private void untickSysramLoading() throws Exception {
        // Clicks without checking first, so the box must already be ticked; the wait confirms that
        // it became unticked.
        final AbstractButton sysram = (AbstractButton) field("loadFirmwareOnCheckBox");
        DdrToolFixture.click(sysram);
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !sysram.isSelected();
            }
        }, 10);
    }

    /**
     * A failed or aborted load counts as over once the button's label reads Connect again.
     */
    private void waitForConnect() throws Exception {
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Connect".equals(program.board().connectBtn.getText());
            }
        }, 10);
    }
}
