package com.st.microxplorer.plugins.ddr;

import static org.junit.Assert.assertTrue;

import com.st.microxplorer.maingui.MainFrame;
import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.plugins.ip.ipddr.IpDdr;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** The program as a user starts it, with the board stand-in on a pseudo-terminal. */
public class DdrToolFixture {
    public static final String DEVICE = "/dev/ttyACM7";
    private static Process board;
    public final MainFrame host;
    public final MainDdr tool;

    public DdrToolFixture() throws Exception {
        IpPluginManagement.registerViewForDebug(IpDdr.class, ".*DDR*");
        host = MicroXplorer.getIMainFrame();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                host.open();
            }
        });
        tool = find(host, MainDdr.class, "");
        startBoard();
    }

    public static void startBoard() throws Exception {
        board = new ProcessBuilder("stubs/board.sh", DEVICE).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/board.log"))).start();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(DEVICE).exists();
            }
        }, 5);
    }

    public static void stopBoard() throws Exception {
        board.destroy();
        board.waitFor();
    }

    public static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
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

    public String output() {
        return host.getMainPanel().getText();
    }

    public String connection() throws Exception {
        return ((JLabel) field(board(), "connection")).getText();
    }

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
                return "Connected".equals(connection()) && output().indexOf("18:infinite write", start) > 0 && panel().targetPanel != null;
            }
        }, 20);
    }

    public void disconnect() throws Exception {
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
                return output().contains(answer);
            }
        }, 10);
    }

    /** Sets the DDR frequency of the board through the Target tab. */
    public void setFrequency(String mhz) throws Exception {
        JTextField frequency = find(panel().targetPanel, JTextField.class, "");
        final JButton set = find(panel().targetPanel, JButton.class, "Set DDR frequency");
        frequency.setText(mhz);
        frequency.postActionEvent();
        final String expected = "DDR Frequency: " + Double.valueOf(mhz) + "MHz";
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return set.isEnabled() && ((JTextArea) field(board(), "targetInfoTextArea")).getText().contains(expected);
            }
        }, 10);
    }

    /** Sets the DDR3, 16 bits, 4 Gbits configuration in the host's pinout. */
    public void ddr3x16x4Gb() {
        host.setMode("DDR Type", "DDR3 / DDR3L");
        host.setMode("Width", "16bits");
        host.setMode("Density_DDR3_16bits", "4Gb");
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
                    if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getTitle().contains(title)) {
                        JOptionPane pane = find((Container) window, JOptionPane.class, "");
                        texts.add(pane == null ? "" : String.valueOf(pane.getMessage()));
                        collect((Container) window, texts);
                        if (button == null) {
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
