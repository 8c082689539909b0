package com.st.mtt.programmerapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ProgrammerApiTest implements ApiConstants {

    private final ProgrammerApi api = new ProgrammerApi();
    private final List<ProgApiEvent> events = new ArrayList<ProgApiEvent>();

    private void listen() {
        api.addListener(new ProgApiEventListener() {
            @Override
            public void programApiInfo(ProgApiEvent info) {
                events.add(info);
            }
        });
    }

    @Test
    public void withoutACliTheLoadFailsWithAnErrorLine() throws Exception {
        listen();
        api.setProgrammerPathToUse(null);
        assertEquals(NO_VERSION_FOUND, api.getChosenProgrammerVersion());
        api.executeProgrammingCommand("u-boot-spl.stm32", "usb1");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
        assertEquals(1, events.size());
        assertSame(PROGRAMMING_FAILED, events.get(0).getProgrammingResult());
        assertEquals("Error: " + EXCEPTION_INVALID_PATH, api.getErrorMessage());
    }
}
