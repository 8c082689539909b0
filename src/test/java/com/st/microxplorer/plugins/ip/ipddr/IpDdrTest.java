package com.st.microxplorer.plugins.ip.ipddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.maingui.MainFrame;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrGenericParameters;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrTuningParameters;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrUpdateTuningRegisters;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrWriteRegisters;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.io.File;
import java.util.Map;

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

    /** Gives a parameter a new value in the configuration view, as the user does. */
    private ParameterProperty edit(String name, String newValue) {
        MainPanel ui = (MainPanel) host.getPlugin().getUI();
        ParameterProperty edited = null;
        for (ParameterProperty property : ui.getView().getProperties()) {
            if (property.getName().equals(name)) {
                edited = property;
            }
        }
        edited.setValue(newValue);
        return edited;
    }

    private ParameterProperty property(String name) {
        for (ParameterProperty property : ((MainPanel) host.getPlugin().getUI()).getView().getProperties()) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    @Test
    public void thirtyTwoBitsTypesComputeTheirAddressMapAndByteLanes() {
        host.setMode("DDR Type", "DDR3 / DDR3L");
        host.setMode("Width", "32bits");
        host.setMode("Density_DDR3_32bits", "8Gb");
        assertEquals("0x00080808", value("ADDRMAP1"));
        assertEquals("0x00000000", value("ADDRMAP3"));
        assertEquals("0x07070707", value("ADDRMAP5"));
        assertEquals("0x0F070707", value("ADDRMAP6"));
        assertEquals("0x00000000", value("MSTR"));
        assertEquals("0x01B00000", value("DX3DQSTR"));
        host.setMode("Density_DDR3_32bits", null);
        host.setMode("DDR Type", "LPDDR3");
        host.setMode("Density_LPDDR", "4Gb");
        assertTrue(host.getPlugin().getUI() instanceof MainPanel);
        assertEquals("0x0000A000", value("DRAMTMG3"));
        assertEquals("0x01B00000", value("DX2DQSTR"));
    }

    @Test
    public void editingATimingRecomputesAndMarksTheDependentParameters() {
        ddr3x16x4Gb();
        edit("tRCD", "20");
        assertEquals("11", value("t_rcd"));
        assertEquals("0x0B040608", value("DRAMTMG4"));
        assertTrue(property("t_rcd").isChangedDueToDependency());
        assertTrue(property("DRAMTMG4").isChangedDueToDependency());
        assertFalse(property("t_rp").isChangedDueToDependency());
    }

    @Test
    public void eachOptionTakesItsBranch() {
        ddr3x16x4Gb();
        edit("SPEED_BIN_GRADE", "SPEED BIN GRADE CONFIG0");
        assertEquals("11.25", value("tRCD"));
        assertEquals("6", value("CL"));
        edit("SCHEDULING_AND_QOS", "CONFIG 0");
        assertEquals("1025", value("SCHED"));
        edit("ADDRESS_MAPPING", "BRC");
        assertEquals("0x00161616", value("ADDRMAP1"));
        assertEquals("0x03030303", value("ADDRMAP5"));
        edit("TEMPERATURE_OVER_85C", "true");
        assertEquals("3.9", value("tREFI"));
        assertEquals("0x00000248", value("MR2"));
        String dramtmg4 = value("DRAMTMG4");
        edit("RELAXED_TIMING_MODE", "true");
        assertEquals(Long.decode(dramtmg4) + 0x01000101, (long) Long.decode(value("DRAMTMG4")));
        edit("IMPEDANCE_DURING_READ", "Ron_ODT_CONFIG0");
        edit("IMPEDANCE_DURING_WRITE", "Ron_ODT_CONFIG0");
        assertEquals("0x0000008D", value("ZQ0CR1"));
        assertEquals("0x00000002", value("MR1"));
    }

    @Test
    public void aPinoutChangeRecomputesTheRegisters() {
        ddr3x16x4Gb();
        host.setMode("Density_DDR3_16bits", "8Gb");
        assertEquals("0x06060606", value("ADDRMAP5"));
        assertEquals("0x06060606", value("ADDRMAP6"));
        host.setMode("Density_DDR3_16bits", null);
        host.setMode("DDR Type", "LPDDR2");
        host.setMode("Density_LPDDR", "4Gb");
        assertEquals("0x00400046", value("RFSHTMG"));
    }

    @Test
    public void aClockChangeRecomputesAndAClockOutOfRangeIsAnError() {
        ddr3x16x4Gb();
        host.setDdrClock(400);
        assertEquals("6", value("CL"));
        assertEquals("OK", host.getPlugin().getConfigurationState());
        host.setDdrClock(250);
        assertEquals("Error", host.getPlugin().getConfigurationState());
        host.setDdrClock(533);
        assertEquals("OK", host.getPlugin().getConfigurationState());
        host.setMode("DDR Type", "LPDDR2");
        host.setMode("Density_LPDDR", "2Gb");
        host.setDdrClock(250);
        assertEquals("OK", host.getPlugin().getConfigurationState());
        host.setDdrClock(600);
        assertEquals("Error", host.getPlugin().getConfigurationState());
    }

    @Test
    public void theReportHoldsTheModesAndParameters() throws Exception {
        ddr3x16x4Gb();
        File pdf = File.createTempFile("ddr", ".pdf");
        host.writeReport(pdf);
        PdfReader reader = new PdfReader(pdf.getPath());
        String page = "";
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            page += new PdfTextExtractor(reader).getTextFromPage(i);
        }
        assertTrue(page, page.contains("DDR Type: DDR3 / DDR3L") && page.contains("DRAMTMG0") && page.contains("0x121B2414"));
        pdf.delete();
    }

    @Test
    public void theToolServicesReadAndUpdateTheConfiguration() {
        assertEquals("0.0.0", new DdrGenericParameters().getCubeProgrammerMiniVersion());
        assertEquals(-1, new DdrWriteRegisters().accessDdrRegisters());
        ddr3x16x4Gb();
        assertEquals("2.4.0", new DdrGenericParameters().getCubeProgrammerMiniVersion());
        assertEquals(0xC0000000L, (long) Long.decode(new DdrGenericParameters().getDdrBaseAddress()));
        DdrWriteRegisters writer = new DdrWriteRegisters();
        assertEquals(0, writer.accessDdrRegisters());
        Map registers = writer.getDDRregistersList();
        assertEquals("0x121B2414", registers.get("DRAMTMG0"));
        assertEquals(36, registers.size());
        assertEquals("533.0", writer.getDDRConfigurationFrequency());

        DdrTuningParameters tuning = new DdrTuningParameters();
        tuning.setByteNumber(2);
        tuning.setDQSTuningParameters(0, 4, 2);
        tuning.setDQSTuningParameters(1, 3, 5);
        tuning.setBitDqDelayParameters(0, new int[] {0, 1, 2, 3, 0, 1, 2, 3});
        assertEquals(0, new DdrUpdateTuningRegisters(tuning).UpdateRegisters());
        assertEquals("0x01200000", value("DX0DQSTR"));
        assertEquals("0x02D00000", value("DX1DQSTR"));
        assertEquals("0xFA50FA50", value("DX0DQTR"));
        assertEquals("0x00038000", value("DX0DLLCR"));
        assertEquals("0x00000000", value("DX1DLLCR"));
    }
}
