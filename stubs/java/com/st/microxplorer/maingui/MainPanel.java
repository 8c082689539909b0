/* Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in): the Output view. */
package com.st.microxplorer.maingui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class MainPanel extends JPanel {
    private final JTextArea output = new JTextArea(8, 80);

    public MainPanel() {
        super(new BorderLayout());
        output.setEditable(false);
        add(new JLabel("Output"), BorderLayout.NORTH);
        add(new JScrollPane(output), BorderLayout.CENTER);
    }

    public void printMessage(int indent, String msg, int type) {
        append(new String(new char[indent]).replace('\0', ' ') + msg);
    }

    public void printDdrInteractiveLogMessage(String msg) {
        append(msg);
    }

    private void append(final String line) {
        System.out.println("[Output] " + line);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                output.append(line + "\n");
                output.setCaretPosition(output.getDocument().getLength());
            }
        });
    }
}
