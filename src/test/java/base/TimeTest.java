/*
 * Checks Time.getTimeDuration, which takes an end time and a start time and gives the gap
 * unpadded, as m:s below an hour and as h:m:s from an hour on.
 */
package base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TimeTest {

    @Test
    void durationsUnderAndOverAnHour() {
        assertEquals("2:5", Time.getTimeDuration("2024-12-12 12:12:12", "2024-12-12 12:10:07"));
        assertEquals("2:3:4", Time.getTimeDuration("2024-12-12 14:13:14", "2024-12-12 12:10:10"));
        // Eight days is capped at 99:59:59; an end before the start, or text that does not parse,
        // gives 00:00.
        assertEquals("99:59:59", Time.getTimeDuration("2024-12-20 12:00:00", "2024-12-12 12:00:00"));
        assertEquals("00:00", Time.getTimeDuration("2024-12-12 12:00:00", "2024-12-12 12:00:01"));
        assertEquals("00:00", Time.getTimeDuration("not a time", "2024-12-12 12:00:00"));
    }

    @Test
    void mainPrintsZeroForAnEndBeforeTheStart() {
        // main prints to System.out, so the stream is swapped for a buffer and restored in
        // finally, even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            Time.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("00:00", printed.toString().trim());
    }
}
