package com.st.microxplorer.plugins.ddr;

import static org.junit.Assert.assertTrue;

import com.st.microxplorer.maingui.MainFrame;
import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.plugins.ip.ipddr.IpDdr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** The program as a user starts it, with the board stand-in on a pseudo-terminal. */
public class DdrToolFixture {
    /**
     * The first name tried is /dev/ttyACM11. The number only grows within a run.
     */
    private static int lastDevice = 10;
    /**
     * Chosen once, when the class loads, so every restarted board comes back on the port the tool
     * has selected.
     */
    public static final String DEVICE = freeDevice();
    private static Process board;
    public final MainFrame host;
    public final MainDdr tool;

    public DdrToolFixture() throws Exception {
        host = startProgram();
        tool = find(host, MainDdr.class, "");
        startBoard();
    }

    /** Starts the program as IpDdr.main does and returns its window once shown. */
    public static MainFrame startProgram() throws Exception {
        // The window may not be showing yet when main returns, so the wait is up to 20 s.
        IpDdr.main(new String[0]);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MicroXplorer.getIMainFrame().isShowing();
            }
        }, 20);
        return MicroXplorer.getIMainFrame();
    }

    /** A /dev/ttyACM name that no file holds yet, so that no other run's link is taken over. */
    public static synchronized String freeDevice() {
        // Synchronized so two callers never get the same number. Names that already exist are
        // skipped.
        while (new File("/dev/ttyACM" + ++lastDevice).exists()) {
            continue;
        }
        return "/dev/ttyACM" + lastDevice;
    }

    public static void startBoard() throws Exception {
        board = start(new ProcessBuilder("stubs/board.sh", DEVICE), DEVICE);
    }

    /** A serial port on which nothing answers, as a board that waits in its ROM code. */
    public static Process silentPort(String device) throws Exception {
        // socat creates a raw pty linked at device without echo. sleep 600 holds it open for ten
        // minutes and never writes to it.
        return start(new ProcessBuilder("socat", "pty,raw,echo=0,link=" + device, "EXEC:sleep 600"), device);
    }

    private static Process start(ProcessBuilder command, final String device) throws Exception {
        // Output of every started process is appended to target/board.log. Returns once the device
        // link exists, failing after 5 s.
        Process process = command.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/board.log"))).start();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(device).exists();
            }
        }, 5);
        return process;
    }

    public static void stopBoard() throws Exception {
        board.destroy();
        // Waiting for the exit makes the next startBoard begin only after the old process is gone.
        board.waitFor();
    }

    /**
     * The condition is checked before the deadline, so one that is already true passes even with 0
     * seconds. Otherwise it is polled every 100 ms, and the test fails with "timed out".
     */
    public static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
        // 1000L keeps the product a long.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    public MainDdrPanel panel() {
        return tool.getMainPanel();
    }

    public BoardConnectionPanel board() {
        return panel().boardConnectionPanel;
    }

    /** The text of the host's Output view. */
    public String output() {
        // The first text area of the host's main panel is taken as the Output view.
        return find(host.getMainPanel(), JTextArea.class, "").getText();
    }

    public String connection() throws Exception {
        return ((JLabel) field(board(), "connection")).getText();
    }

    /**
     * getDeclaredField looks only at the object's own class, not at its superclasses.
     * setAccessible allows reading private fields.
     */
    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** The first component of that type whose text, if any, contains the given text. */
    public static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && text(child).contains(text)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Component component) {
        if (component instanceof AbstractButton) {
            return ((AbstractButton) component).getText();
        }
        if (component instanceof JLabel) {
            return ((JLabel) component).getText();
        }
        return component instanceof JTextComponent ? ((JTextComponent) component).getText() : "";
    }

    public static void click(final AbstractButton button) {
        // invokeLater, not invokeAndWait: a click that opens a modal dialog would otherwise block
        // the test until the dialog closed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
    }

    /** Picks the port in the list of the DDR interactive connection, as the user does. */
    public void selectPort(final String device) throws Exception {
        final JComboBox ports = (JComboBox) field(board(), "boardConnectionComboBox");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // The popup is opened and closed around the selection, as a user's pick does.
                ports.showPopup();
                ports.setSelectedItem(device);
                ports.hidePopup();
            }
        });
    }

    /** Connects to the board stand-in through the Connect button, without SYSRAM loading. */
    public void connect() throws Exception {
        selectPort(DEVICE);
        final int start = output().length();
        click(board().connectBtn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Connected alone is not enough. The wait also needs the test list, through its
                // "18:infinite write" line after start, and the target panel.
                return "Connected".equals(connection()) && output().indexOf("18:infinite write", start) > 0 && panel().targetPanel != null;
            }
        }, 20);
    }

    public void disconnect() throws Exception {
        // Does nothing unless the button offers Disconnect, so it may be called when not
        // connected.
        if ("Disconnect".equals(board().connectBtn.getText())) {
            click(board().connectBtn);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return "Not Connected".equals(connection());
                }
            }, 10);
        }
    }

    /** Sends a command to the board as the tool does and waits for the line that answers it. */
    public void command(String command, final String answer) throws Exception {
        panel().dataTreatment.sendCommandToTarget(command, command);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any earlier occurrence of answer in the output also ends the wait.
                return output().contains(answer);
            }
        }, 10);
    }

    /** Prints a register of the board as the tool does and returns the value the board answers. */
    public String print(String register) throws Exception {
        final int from = output().length();
        final String answer = register + "= ";
        panel().dataTreatment.sendCommandToTarget("print " + register, "print " + register);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return output().indexOf(answer, from) > 0;
            }
        }, 10);
        // The value is the 10 characters after "register= ", for example "0x3db02000".
        int value = output().indexOf(answer, from) + answer.length();
        return output().substring(value, value + 10);
    }

    /** Sets the DDR frequency of the board through the Target tab. */
    public void setFrequency(String mhz) throws Exception {
        // The first text field of the target panel is taken as the frequency.
        JTextField frequency = find(panel().targetPanel, JTextField.class, "");
        final JButton set = find(panel().targetPanel, JButton.class, "Set DDR frequency");
        frequency.setText(mhz);
        frequency.postActionEvent();
        // Double.valueOf("500") prints as 500.0, which matches "DDR Frequency: 500.0MHz".
        final String expected = "DDR Frequency: " + Double.valueOf(mhz) + "MHz";
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return set.isEnabled() && ((JTextArea) field(board(), "targetInfoTextArea")).getText().contains(expected);
            }
        }, 10);
    }

    /** Sets the DDR3, 16 bits, 4 Gbits configuration in the host's pinout. */
    public void ddr3x16x4Gb() throws Exception {
        choose("DDR Type", "DDR3 / DDR3L");
        choose("Width", "16bits");
        choose("Density_DDR3_16bits", "4Gb");
    }

    /** The component that follows the label in the host window, as the user reads the row. */
    public static Component after(String label) {
        JLabel shown = find(MicroXplorer.getIMainFrame(), JLabel.class, label);
        Component[] row = shown.getParent().getComponents();
        // The next component in the parent's order. A missing label or a label that comes last
        // throws.
        return row[java.util.Arrays.asList(row).indexOf(shown) + 1];
    }

    /** Picks an item in the host's list that follows the label (a DDR mode group of the pinout). */
    public static void choose(String label, final String item) throws Exception {
        final JComboBox list = (JComboBox) after(label);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                list.setSelectedItem(item);
            }
        });
    }

    /** Types the DDR clock of the host's clock tree and presses Enter. */
    public static void ddrClock(final String mhz) throws Exception {
        final JTextField clock = (JTextField) after("DDR clock (MHz)");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                clock.setText(mhz);
                clock.postActionEvent();
            }
        });
    }

    /** Presses "DDR" in the host window and returns the configuration dialog it opens. */
    public static JDialog openConfiguration() throws Exception {
        click(find(MicroXplorer.getIMainFrame(), JButton.class, "DDR"));
        // A one-element array, so that the anonymous class can hand back the dialog it found.
        final JDialog[] shown = new JDialog[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Window window : Window.getWindows()) {
                    // The title must match exactly. If several dialogs match, the last showing one
                    // wins.
                    if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getTitle().equals("DDR Configuration")) {
                        shown[0] = (JDialog) window;
                    }
                }
                return shown[0] != null;
            }
        }, 10);
        return shown[0];
    }

    /** The parameter table of the configuration dialog: each parameter's value by its name. */
    public static Map<String, String> values(JDialog configuration) throws Exception {
        final JTable table = find(configuration, JTable.class, "");
        final Map<String, String> values = new HashMap<String, String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                for (int row = 0; row < table.getRowCount(); row++) {
                    // Column 0 is the name and column 1 the value. A repeated name keeps the last
                    // row's value.
                    values.put(String.valueOf(table.getValueAt(row, 0)), String.valueOf(table.getValueAt(row, 1)));
                }
            }
        });
        return values;
    }

    /** The configuration the user sees in the dialog, which is then cancelled. */
    public static Map<String, String> configuration() throws Exception {
        JDialog dialog = openConfiguration();
        Map<String, String> values = values(dialog);
        press(dialog, "Cancel");
        return values;
    }

    /** Presses OK or Cancel in the configuration dialog and waits until it is closed. */
    public static void press(final JDialog configuration, String button) throws Exception {
        click(find(configuration, JButton.class, button));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !configuration.isShowing();
            }
        }, 10);
    }

    /** Waits for a dialog, returns the texts of its message and closes it. */
    public static String closeDialog(String title) throws Exception {
        return answerDialog(title, null);
    }

    /** Waits for a dialog, returns its texts and presses one of its buttons (closes it when null). */
    public static String answerDialog(final String title, final String button) throws Exception {
        final List<String> texts = new ArrayList<String>();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Window window : Window.getWindows()) {
                    // The title only needs to be contained in the dialog's title.
                    if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getTitle().contains(title)) {
                        JOptionPane pane = find((Container) window, JOptionPane.class, "");
                        // The option pane's message comes first, then the text of every component,
                        // depth first.
                        texts.add(pane == null ? "" : String.valueOf(pane.getMessage()));
                        collect((Container) window, texts);
                        if (button == null) {
                            // With no button, the dialog is disposed rather than answered.
                            window.dispose();
                        } else {
                            click(find((Container) window, JButton.class, button));
                        }
                        return true;
                    }
                }
                return false;
            }
        }, 20);
        return texts.toString();
    }

    /** Waits for a file chooser and picks the file in it. */
    public static void chooseFile(final File file) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Window window : Window.getWindows()) {
                    // The first showing window that holds a file chooser is used. The file is
                    // picked on the Swing thread, after the wait has returned.
                    final JFileChooser chooser = window.isShowing() ? find((Container) window, JFileChooser.class, "") : null;
                    if (chooser != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                chooser.setSelectedFile(file);
                                chooser.approveSelection();
                            }
                        });
                        return true;
                    }
                }
                return false;
            }
        }, 20);
    }

    private static void collect(Container root, List<String> texts) {
        for (Component child : root.getComponents()) {
            texts.add(text(child));
            if (child instanceof Container) {
                collect((Container) child, texts);
            }
        }
    }
}
