/*
 * Plain stand-in for the STM32CubeMX main window (not part of the DDR plug-in). It does the
 * host's part for the DDR plug-in only: the DDR modes and clock of the pinout and clock views,
 * the IP's configuration dialog and state, the report, the tool tabs and the Output view.
 */
package com.st.microxplorer.maingui;

import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ddr.MainDdr;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class MainFrame extends JFrame {
    private final com.st.microxplorer.maingui.MainPanel outputPanel = new com.st.microxplorer.maingui.MainPanel();
    private final JTabbedPane tools = new JTabbedPane();
    private final JLabel stateLabel = new JLabel("Not configured");
    private IP ip;
    private IPUIPlugin plugin;
    private boolean pluginEnabled;

    public MainFrame() {
        super("STM32CubeMX (stand-in host) - STM32MP1 DDR");
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }

    public com.st.microxplorer.maingui.MainPanel getMainPanel() {
        return outputPanel;
    }

    /** Creates the DDR IP's plug-in, builds the window and shows it. */
    public void open() {
        ip = MxSystem.getMxMcu().getIP("DDR");
        plugin = IpPluginManagement.createPlugin(ip);

        JPanel pinout = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (final Mode group : ip.getModeGroups()) {
            final JComboBox<String> chooser = new JComboBox<String>();
            chooser.addItem("");
            for (Mode leaf : group.getChildren()) {
                chooser.addItem(leaf.getName());
            }
            chooser.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    setMode(group.getName(), (String) chooser.getSelectedItem());
                }
            });
            pinout.add(new JLabel(group.getName()));
            pinout.add(chooser);
        }
        final JTextField clock = new JTextField(String.valueOf(MxSystem.getMxMcu().getRCCService().getClockFrequency("DDR") / 1e6), 6);
        clock.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    setDdrClock(Double.parseDouble(clock.getText().trim()));
                } catch (NumberFormatException ex) {
                    outputPanel.printMessage(0, "Invalid DDR clock: " + clock.getText(), 2);
                }
            }
        });
        pinout.add(new JLabel("DDR clock (MHz)"));
        pinout.add(clock);

        JPanel ipPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton ddrButton = new JButton(ip.getInstanceName());
        ddrButton.setEnabled(plugin != null);
        ddrButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                openConfiguration();
            }
        });
        JButton reportButton = new JButton("Generate report");
        reportButton.setEnabled(plugin != null);
        reportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                chooser.setSelectedFile(new File("DDR_report.pdf"));
                if (chooser.showSaveDialog(MainFrame.this) == JFileChooser.APPROVE_OPTION) {
                    writeReport(chooser.getSelectedFile());
                }
            }
        });
        ipPanel.add(ddrButton);
        ipPanel.add(new JLabel("State:"));
        ipPanel.add(stateLabel);
        ipPanel.add(reportButton);

        JPanel top = new JPanel(new BorderLayout());
        top.add(pinout, BorderLayout.NORTH);
        top.add(ipPanel, BorderLayout.SOUTH);
        tools.addTab("DDR Test Suite", new MainDdr());
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tools, outputPanel);
        split.setResizeWeight(0.8);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        setSize(1280, 900);
        setVisible(true);
    }

    /** A pinout change: sets the mode, enables the plug-in once "DDR Type" is set, tells the listeners. */
    private void setMode(String group, String leaf) {
        ip.setMode(group, leaf);
        if (plugin != null && !pluginEnabled && ip.getMode("DDR Type").isSet()) {
            plugin.onEnable();
            pluginEnabled = true;
        }
        MxSystem.getMxSystem().fireEvent("EventMcuChangeMode", ip.getInstanceName());
        refreshState();
    }

    /** A clock change in the clock tree. */
    private void setDdrClock(double mhz) {
        MxSystem.getMxMcu().getRCCService().setClockFrequency("DDR", mhz * 1e6);
        MxSystem.getMxSystem().fireEvent("EventGuiUpdateRccFrequencies", null);
        refreshState();
    }

    private void refreshState() {
        if (pluginEnabled) {
            plugin.setConfigurationState();
            stateLabel.setText(plugin.getConfigurationState());
        }
    }

    /** The IP's configuration dialog; OK keeps the values, Cancel restores them. */
    private void openConfiguration() {
        final JDialog dialog = new JDialog(this, ip.getInstanceName() + " Configuration", true);
        plugin.setParent(dialog);
        final Component ui = plugin.getUI();
        dialog.getContentPane().add(ui, BorderLayout.CENTER);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (ui instanceof JOptionPane) {
                    ((JOptionPane) ui).setValue(JOptionPane.CLOSED_OPTION);
                } else {
                    ((MainPanel) ui).cancel();
                    dialog.dispose();
                }
                refreshState();
            }
        });
        if (ui instanceof MainPanel) {
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JButton ok = new JButton("OK");
            JButton cancel = new JButton("Cancel");
            ActionListener close = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (e.getActionCommand().equals("OK")) {
                        ((MainPanel) ui).ok();
                    } else {
                        ((MainPanel) ui).cancel();
                    }
                    dialog.dispose();
                    refreshState();
                }
            };
            ok.addActionListener(close);
            cancel.addActionListener(close);
            buttons.add(ok);
            buttons.add(cancel);
            dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
            dialog.setSize(700, 700);
        } else {
            dialog.pack();
        }
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /** Writes the report of the IP into a PDF. */
    private void writeReport(File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            Document document = new Document();
            PdfWriter.getInstance(document, out);
            document.open();
            Chapter chapter = new Chapter(new Paragraph(ip.getInstanceName()), 1);
            plugin.getReport(chapter);
            document.add(chapter);
            document.close();
            outputPanel.printMessage(0, "Report written to " + file, 2);
        } catch (Exception e) {
            outputPanel.printMessage(0, "Cannot write the report: " + e.getMessage(), 2);
        }
    }
}
