/*
 * Checks the DDR IP configuration of the host program: the chosen DDR type, width and density,
 * together with the DDR clock, decide the computed register values, the State label and the
 * report. Tests set the pinout with choose and the clock with ddrClock, read values through
 * configuration, and edit parameters in the configuration dialog's table, where dependent
 * parameters are recomputed and shown in blue. Table reads and writes run on the event thread
 * through invokeAndWait, so each result is in place before any assertion.
 */
package com.st.microxplorer.plugins.ip.ipddr;

import static com.st.microxplorer.plugins.ddr.DdrToolFixture.after;
import static com.st.microxplorer.plugins.ddr.DdrToolFixture.choose;
import static com.st.microxplorer.plugins.ddr.DdrToolFixture.configuration;
import static com.st.microxplorer.plugins.ddr.DdrToolFixture.ddrClock;
import static com.st.microxplorer.plugins.ddr.DdrToolFixture.find;
import static com.st.microxplorer.plugins.ddr.DdrToolFixture.openConfiguration;
import static com.st.microxplorer.plugins.ddr.DdrToolFixture.press;
import static com.st.microxplorer.plugins.ddr.DdrToolFixture.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.st.microxplorer.maingui.MainFrame;
import com.st.microxplorer.plugins.ddr.DdrToolFixture;

import java.awt.Color;
import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The DDR IP configuration, driven through the host window; each test sets its pinout and leaves the parameters as it found them. */
public class IpDdrTest {
    /**
     * Every pinout selection group; setting all of them to the empty choice gives an empty pinout.
     */
    private static final String[] GROUPS = {"Density_DDR3_16bits", "Density_DDR3_32bits", "Density_LPDDR", "Width", "DDR Type"};
    private static MainFrame host;

    @BeforeClass
    public static void startTheProgram() throws Exception {
        // Started once for the class; only the report test uses the returned window directly.
        host = DdrToolFixture.startProgram();
    }

    @Before
    public void clearThePinout() throws Exception {
        // Each test starts at a clock of 533 with every group on the empty choice, whatever the
        // previous test left behind.
        ddrClock("533");
        for (String group : GROUPS) {
            choose(group, "");
        }
    }

    private void pinout(String type, String width, String densityGroup, String density) throws Exception {
        // Type first, then width, then the density within the group that fits them.
        choose("DDR Type", type);
        choose("Width", width);
        choose(densityGroup, density);
    }

    private void assertRegisters(String[][] expected) throws Exception {
        Map<String, String> values = configuration();
        for (String[] register : expected) {
            // The register name is the failure message, so a mismatch shows which register
            // differs.
            assertEquals(register[0], register[1], values.get(register[0]));
        }
    }

    private String state() {
        return ((JLabel) after("State:")).getText();
    }

    /** Gives a parameter a new value in the dialog's table, as the user does. */
    private void edit(JDialog dialog, final String name, final String value) throws Exception {
        final JTable table = find(dialog, JTable.class, "");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Column 1 holds the value, and column 0 holds the name that row searches for.
                table.setValueAt(value, row(table, name), 1);
            }
        });
    }

    /** Whether the dialog shows the parameter in blue, as changed due to a dependency. */
    private boolean markedChanged(JDialog dialog, final String name) throws Exception {
        final JTable table = find(dialog, JTable.class, "");
        // A one-element array carries the answer out of the Runnable, since a captured local
        // variable cannot be reassigned from inside it.
        final boolean[] blue = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                int row = row(table, name);
                // The name cell is rendered as it would be on screen through prepareRenderer, and
                // its foreground colour is compared with blue.
                blue[0] = Color.BLUE.equals(table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getForeground());
            }
        });
        return blue[0];
    }

    /**
     * Linear search of column 0 for the exact name; a missing name fails the test with an
     * AssertionError.
     */
    private static int row(JTable table, String name) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (name.equals(table.getValueAt(row, 0))) {
                return row;
            }
        }
        throw new AssertionError("no parameter " + name);
    }

    @Test
    public void withoutModesTheConfigurationSaysWhatThePinoutMisses() throws Exception {
        openConfiguration();
        String shown = DdrToolFixture.closeDialog("DDR Configuration");
        // With the pinout empty, opening the configuration shows a dialog that lists all three
        // missing inputs.
        assertTrue(shown, shown.contains("DDR inputs missing from Pinout: DDR type, DDR width, DDR density"));
    }

    @Test
    public void ddr3RegistersMatchTheReferenceSettings() throws Exception {
        pinout("DDR3 / DDR3L", "16bits", "Density_DDR3_16bits", "4Gb");
        // A complete pinout at 533 gives the State OK.
        assertEquals("OK", state());
        assertRegisters(new String[][] {{"DRAMTMG0", "0x121B2414"}, {"DRAMTMG1", "0x000A041C"}, {"DRAMTMG2", "0x0608090F"},
            {"DRAMTMG3", "0x0050400C"}, {"DRAMTMG4", "0x08040608"}, {"DRAMTMG5", "0x06060403"}, {"DRAMTMG6", "0x02020002"},
            {"DRAMTMG7", "0x00000202"}, {"DRAMTMG8", "0x00001005"}, {"DRAMTMG14", "0x000000A0"}, {"ODTCFG", "0x06000600"},
            {"RFSHTMG", "0x0081008B"}, {"ADDRMAP1", "0x00070707"}, {"ADDRMAP3", "0x1F000000"}, {"ADDRMAP4", "0x00001F1F"},
            {"ADDRMAP5", "0x06060606"}, {"ADDRMAP6", "0x0F060606"}, {"PTR1", "0x04841104"}, {"DTPR0", "0x38D488D0"},
            {"DTPR1", "0x098B00D8"}, {"DTPR2", "0x10023600"}, {"MR0", "0x00000840"}, {"MR2", "0x00000208"},
            {"ZQ0CR1", "0x00000038"}, {"MSTR", "0x00001000"}, {"DFITMG0", "0x00060005"}, {"PTR0", "0x0002AA5B"},
            {"PTR2", "0x0001A068"}, {"ADDRMAP2", "0x00000000"}, {"MR1", "0x00000000"}});
    }

    @Test
    public void lpddr2RegistersMatchTheReferenceSettings() throws Exception {
        pinout("LPDDR2", "16bits", "Density_LPDDR", "4Gb");
        assertRegisters(new String[][] {{"RFSHTMG", "0x00400046"}, {"DRAMTMG0", "0x111B1217"}, {"DTPR0", "0x46D7ABD8"},
            {"DTPR1", "0x114600D8"}, {"DTPR2", "0x0004104B"}, {"PTR1", "0x01B1A068"}, {"PTR2", "0x042A16E7"},
            {"MR1", "0x000000C3"}, {"MR2", "0x00000006"}, {"ZQ0CR1", "0x0000003B"}});
    }

    @Test
    public void thirtyTwoBitsTypesComputeTheirAddressMapAndByteLanes() throws Exception {
        pinout("DDR3 / DDR3L", "32bits", "Density_DDR3_32bits", "8Gb");
        assertRegisters(new String[][] {{"ADDRMAP1", "0x00080808"}, {"ADDRMAP3", "0x00000000"}, {"ADDRMAP5", "0x07070707"},
            {"ADDRMAP6", "0x0F070707"}, {"MSTR", "0x00000000"}, {"DX3DQSTR", "0x01B00000"}});
        // The DDR3 32-bit density is cleared first, so that after the second pinout only the LPDDR
        // density group is set.
        choose("Density_DDR3_32bits", "");
        pinout("LPDDR3", "32bits", "Density_LPDDR", "4Gb");
        assertRegisters(new String[][] {{"DRAMTMG3", "0x0000A000"}, {"DX2DQSTR", "0x01B00000"}});
    }

    @Test
    public void editingATimingRecomputesAndMarksTheDependentParameters() throws Exception {
        pinout("DDR3 / DDR3L", "16bits", "Density_DDR3_16bits", "4Gb");
        JDialog dialog = openConfiguration();
        // tRCD 20 gives t_rcd 11, and DRAMTMG4 moves from 0x08040608 in the reference settings to
        // 0x0B040608, its top byte now 0x0B, which is 11; both are marked blue, while t_rp stays
        // unmarked.
        edit(dialog, "tRCD", "20");
        assertEquals("11", values(dialog).get("t_rcd"));
        assertEquals("0x0B040608", values(dialog).get("DRAMTMG4"));
        assertTrue(markedChanged(dialog, "t_rcd"));
        assertTrue(markedChanged(dialog, "DRAMTMG4"));
        assertFalse(markedChanged(dialog, "t_rp"));
        // Cancel closes the dialog without keeping the edit.
        press(dialog, "Cancel");
    }

    @Test
    public void eachOptionTakesItsBranch() throws Exception {
        pinout("DDR3 / DDR3L", "16bits", "Density_DDR3_16bits", "4Gb");
        JDialog dialog = openConfiguration();
        // Each option is set to one named choice, and the test checks values that follow from that
        // choice.
        edit(dialog, "SPEED_BIN_GRADE", "SPEED BIN GRADE CONFIG0");
        assertEquals("11.25", values(dialog).get("tRCD"));
        assertEquals("6", values(dialog).get("CL"));
        edit(dialog, "SCHEDULING_AND_QOS", "CONFIG 0");
        assertEquals("1025", values(dialog).get("SCHED"));
        edit(dialog, "ADDRESS_MAPPING", "BRC");
        assertEquals("0x00161616", values(dialog).get("ADDRMAP1"));
        assertEquals("0x03030303", values(dialog).get("ADDRMAP5"));
        edit(dialog, "TEMPERATURE_OVER_85C", "true");
        assertEquals("3.9", values(dialog).get("tREFI"));
        assertEquals("0x00000248", values(dialog).get("MR2"));
        String dramtmg4 = values(dialog).get("DRAMTMG4");
        edit(dialog, "RELAXED_TIMING_MODE", "true");
        // Relaxed timing must add exactly 0x01000101 to the DRAMTMG4 word read just before, so a
        // word of 0x08040608, for example, would become 0x09040709.
        assertEquals(Long.decode(dramtmg4) + 0x01000101, (long) Long.decode(values(dialog).get("DRAMTMG4")));
        edit(dialog, "IMPEDANCE_DURING_READ", "Ron_ODT_CONFIG0");
        edit(dialog, "IMPEDANCE_DURING_WRITE", "Ron_ODT_CONFIG0");
        assertEquals("0x0000008D", values(dialog).get("ZQ0CR1"));
        assertEquals("0x00000002", values(dialog).get("MR1"));
        press(dialog, "Cancel");
    }

    @Test
    public void aClockChangeRecomputesAndAClockOutOfRangeIsAnErrorUntilItIsBackInRange() throws Exception {
        pinout("DDR3 / DDR3L", "16bits", "Density_DDR3_16bits", "4Gb");
        ddrClock("400");
        // At 400 the DDR3 setup computes CL 6 and stays OK.
        assertEquals("6", configuration().get("CL"));
        assertEquals("OK", state());
        // 250 gives Error for DDR3; reading the configuration does not clear that state, while a
        // clock back at 533 does.
        ddrClock("250");
        assertEquals("Error", state());
        configuration();
        assertEquals("Error", state());
        ddrClock("533");
        assertEquals("OK", state());
        // For LPDDR2 with a 2Gb density, 250 gives OK and 600 gives Error, so the accepted clocks
        // depend on the DDR type.
        choose("DDR Type", "LPDDR2");
        choose("Density_LPDDR", "2Gb");
        ddrClock("250");
        assertEquals("OK", state());
        ddrClock("600");
        assertEquals("Error", state());
    }

    @Test
    public void theReportHoldsTheModesAndParameters() throws Exception {
        pinout("DDR3 / DDR3L", "16bits", "Density_DDR3_16bits", "4Gb");
        final File pdf = File.createTempFile("ddr", ".pdf");
        // Only the unique path is wanted; deleting the file keeps length() at 0 until the report
        // writes it.
        pdf.delete();
        DdrToolFixture.click(find(host, JButton.class, "Generate report"));
        DdrToolFixture.chooseFile(pdf);
        DdrToolFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pdf.length() > 0;
            }
        }, 10);
        // A non-empty file may still be being written, so a short pause comes before it is read.
        Thread.sleep(500);
        PdfReader reader = new PdfReader(pdf.getPath());
        String page = "";
        // PDF pages are numbered from 1; the text of every page is joined so that the checks do
        // not depend on where pages break.
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            page += new PdfTextExtractor(reader).getTextFromPage(i);
        }
        assertTrue(page, page.contains("DDR Type: DDR3 / DDR3L") && page.contains("DRAMTMG0") && page.contains("0x121B2414"));
        pdf.delete();
    }
}
