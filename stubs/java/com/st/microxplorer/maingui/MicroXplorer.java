/* Plain stand-in for the STM32CubeMX host program (not part of the DDR plug-in): its start. */
package com.st.microxplorer.maingui;

import javax.swing.SwingUtilities;

public class MicroXplorer {
    private static MainFrame mainFrame;

    public static synchronized MainFrame getIMainFrame() {
        if (mainFrame == null) {
            mainFrame = new MainFrame();
        }
        return mainFrame;
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getIMainFrame().open();
            }
        });
    }
}
