/*
 * Tests PTT recording and playback, and the volume that TAudioInputStream measures, with
 * Robolectric's audio shadows in place of real devices. The first test records to a temporary file
 * and expects three things: an AMR header, a refusal to play while recording, and playback once
 * MediaPlayer has info for the file. The second test feeds fixed samples through a shadow
 * AudioRecord source, which tearDown clears so that it does not reach other tests.
 */
package com.tencent.ptt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PTTTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordsAnAmrClipInStreamModeAndPlaysItBack() throws Exception {
        String path = new File(tmp.getRoot(), "clip.amr").getPath();
        PTT ptt = new PTT();
        ptt.setPath(path);
        assertEquals(PTT.ERR_NONE, ptt.start());
        // Only the first six bytes are compared, the length of the AMR magic line.
        byte[] head = Arrays.copyOf(Files.readAllBytes(new File(path).toPath()), 6);
        assertArrayEquals("#!AMR\n".getBytes("US-ASCII"), head);
        assertEquals(-2, ptt.startPlay(path)); // still being recorded
        assertEquals(PTT.ERR_NONE, ptt.stop());
        assertTrue(ptt.isStopped());

        // ShadowMediaPlayer needs info registered for a data source before it can prepare it: here
        // 1000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertEquals(0, ptt.startPlay(path));
        // A file that does not exist gives -1, unlike the -2 for a file that is still being
        // recorded.
        assertEquals(-1, ptt.startPlay(new File(tmp.getRoot(), "none.amr").getPath()));
        ptt.release();
    }

    @Test
    public void volumeIsMeasuredOnTheBytesReadAtTheOffset() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 60); // mean square 3600
                return size;
            }
        });
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 1024);
        record.startRecording();
        TAudioInputStream in = new TAudioInputStream(record);
        // Reads into the second half of a 200-byte buffer, so the volume must come from bytes 100
        // to 199. The count returned is the source's size, 100.
        assertEquals(100, in.read(new byte[200], 100, 100));
        assertEquals(53, in.getVolumn()); // (3600 - 2000) * 100 / 3000
        record.release();
    }
}
