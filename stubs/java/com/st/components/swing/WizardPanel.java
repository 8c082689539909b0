/* Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in): a tool panel of the main window. */
package com.st.components.swing;

import javax.swing.JPanel;

public class WizardPanel extends JPanel {
}
