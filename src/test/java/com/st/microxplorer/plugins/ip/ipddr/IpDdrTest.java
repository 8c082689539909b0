package com.st.microxplorer.plugins.ip.ipddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.maingui.MainFrame;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Test;

public class IpDdrTest {
    private MainFrame host;
    private IP ip;

    @Before
    public void startHost() {
        MxSystem.newMcu();
        IpPluginManagement.registerViewForDebug(IpDdr.class, ".*DDR*");
        host = new MainFrame();
        host.open();
        ip = MxSystem.getMxMcu().getIP("DDR");
    }

    private void ddr3x16x4Gb() {
        host.setMode("DDR Type", "DDR3 / DDR3L");
        host.setMode("Width", "16bits");
        host.setMode("Density_DDR3_16bits", "4Gb");
    }

    private String value(String name) {
        return ip.getParameterValue(name, null);
    }

    @Test
    public void withoutModesTheUiIsTheWarningPane() {
        JOptionPane pane = (JOptionPane) host.getPlugin().getUI();
        assertEquals("DDR inputs missing from Pinout: DDR type, DDR width, DDR density", ((JLabel) pane.getMessage()).getText());
    }

    @Test
    public void ddr3RegistersMatchTheReferenceSettings() {
        ddr3x16x4Gb();
        assertTrue(host.getPlugin().getUI() instanceof MainPanel);
        String[][] expected = {{"DRAMTMG0", "0x121B2414"}, {"DRAMTMG1", "0x000A041C"}, {"DRAMTMG2", "0x0608090F"},
            {"DRAMTMG3", "0x0050400C"}, {"DRAMTMG4", "0x08040608"}, {"DRAMTMG5", "0x06060403"}, {"DRAMTMG6", "0x02020002"},
            {"DRAMTMG7", "0x00000202"}, {"DRAMTMG8", "0x00001005"}, {"DRAMTMG14", "0x000000A0"}, {"ODTCFG", "0x06000600"},
            {"RFSHTMG", "0x0081008B"}, {"ADDRMAP1", "0x00070707"}, {"ADDRMAP3", "0x1F000000"}, {"ADDRMAP4", "0x00001F1F"},
            {"ADDRMAP5", "0x06060606"}, {"ADDRMAP6", "0x0F060606"}, {"PTR1", "0x04841104"}, {"DTPR0", "0x38D488D0"},
            {"DTPR1", "0x098B00D8"}, {"DTPR2", "0x10023600"}, {"MR0", "0x00000840"}, {"MR2", "0x00000208"},
            {"ZQ0CR1", "0x00000038"}, {"MSTR", "0x00001000"}, {"DFITMG0", "0x00060005"}, {"PTR0", "0x0002AA5B"},
            {"PTR2", "0x0001A068"}, {"ADDRMAP2", "0x00000000"}, {"MR1", "0x00000000"}};
        for (String[] register : expected) {
            assertEquals(register[0], register[1], value(register[0]));
        }
    }

    @Test
    public void lpddr2RegistersMatchTheReferenceSettings() {
        host.setMode("DDR Type", "LPDDR2");
        host.setMode("Width", "16bits");
        host.setMode("Density_LPDDR", "4Gb");
        String[][] expected = {{"RFSHTMG", "0x00400046"}, {"DRAMTMG0", "0x111B1217"}, {"DTPR0", "0x46D7ABD8"},
            {"DTPR1", "0x114600D8"}, {"DTPR2", "0x0004104B"}, {"PTR1", "0x01B1A068"}, {"PTR2", "0x042A16E7"},
            {"MR1", "0x000000C3"}, {"MR2", "0x00000006"}, {"ZQ0CR1", "0x0000003B"}};
        for (String[] register : expected) {
            assertEquals(register[0], register[1], value(register[0]));
        }
    }
}
