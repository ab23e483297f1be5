/*
 * Tests how FileTracerConfig picks and prunes log files under a root of daily folders named
 * yyyy-MM-dd, each holding numbered files such as 1.log. getCurrentFile is expected to create
 * today's folder and return the highest-numbered log while it still has room under the size limit.
 * Once that log is full, it is expected to return the next number and delete the oldest logs
 * beyond the count. deleteExpired is expected to remove date folders older than the age limit and
 * leave other folders alone. All files live in a TemporaryFolder that JUnit creates and deletes
 * for each test.
 */
package com.tencent.record.debug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTracerConfigTest {

    private static final long DAY = 24L * 3600 * 1000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileTracerConfig config(int maxCount, int maxSize, long maxAge) {
        // Only the root, file count, file size and maximum age vary between tests; the other
        // arguments stay fixed, including the .log suffix that the test files use.
        return new FileTracerConfig(tmp.getRoot(), maxCount, maxSize, 4096, "test", 10000, 10, ".log", maxAge);
    }

    private static File write(File dir, String name, int size) throws IOException {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void firstFileOfTheDayIsOneDotLogInTheDailyFolder() {
        File file = config(3, 100, Long.MAX_VALUE).getCurrentFile();
        assertEquals(new File(new File(tmp.getRoot(), today()), "1.log"), file);
        assertTrue(file.getParentFile().isDirectory());
    }

    @Test
    public void fullFileRollsOverToTheNextIndexAndTheOldestGoBeyondTheCount() throws IOException {
        File day = new File(tmp.getRoot(), today());
        day.mkdirs();
        File one = write(day, "1.log", 10);
        File two = write(day, "2.log", 10);
        write(day, "9.log", 10);
        write(day, "10.log", 101); // sorted by number, 10 is the newest; it is full
        write(day, "notes.log", 10); // no index: not a log file of the tracer
        write(day, "11.txt", 10); // other suffix
        FileTracerConfig config = config(3, 100, Long.MAX_VALUE);
        // Worked case: the logs sort as 1, 2, 9, 10. At 101 bytes, 10 is over the 100 limit, so
        // 11.log is chosen, and keeping 3 of 1, 2, 9, 10, 11 deletes 1 and 2.
        assertEquals(new File(day, "11.log"), config.getCurrentFile());
        assertFalse(one.exists());
        assertFalse(two.exists());
        // 11.log is only named, not yet written, so the listing holds just 9 and 10.
        File[] left = config.sortFiles(config.listLogFiles(day));
        assertArrayEquals(new File[] {new File(day, "9.log"), new File(day, "10.log")}, left);
        assertEquals(new File(day, "10.log"), config(3, 200, Long.MAX_VALUE).getCurrentFile()); // room left
    }

    @Test
    public void expiredDailyFoldersAreDeletedWithTheirLogs() throws IOException {
        FileTracerConfig config = config(3, 100, 3 * DAY);
        // getDailyDir is expected to create the folder for the given time, since write puts a file
        // into it without calling mkdirs.
        File old = config.getDailyDir(System.currentTimeMillis() - 5 * DAY);
        write(old, "1.log", 10);
        File recent = config.getDailyDir(System.currentTimeMillis() - DAY);
        File other = new File(tmp.getRoot(), "crash");
        other.mkdirs();
        // With a 3-day limit, the 5-day-old folder is past it and the 1-day-old one is not.
        config.deleteExpired();
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(other.exists()); // not a date: left alone
    }
}
