/*
 * Exposes an AudioRecord as an InputStream so AmrInputStream can pull PCM from it, and derives a
 * 0–100 level from each bulk read for getVolumn.
 */
package com.tencent.ptt;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.InputStream;

public class TAudioInputStream extends InputStream {

    private volatile int mVolumn = 0;
    private AudioRecord mAudioRecord;

    public TAudioInputStream(AudioRecord ar) {
     mAudioRecord = ar;
    }

    /**
     * The single-byte read always returns 0 and never signals end of stream.
     */
    public int read() throws IOException {
     return 0;
    } 

    public void close() throws IOException {
     super.close();
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
     int read = mAudioRecord.read(buffer, offset, length);
     if (read <= 0) {
      return -1;
     }
     
     
     // Averages the squares of the individual bytes, clamps the average to 2000–5000 and maps it
     // linearly to 0–100; an average of 3500 gives (1500 * 100) / 3000 = 50.
     if (buffer != null && buffer.length > 0) {
      int sum = 0;
      for (int i = offset; i < offset + read; i ++) {
       sum += buffer[i] * buffer[i];
      }
      
      sum = (int) ((float) sum / read);
      sum = sum < 2000 ? 2000 : (sum > 5000) ? 5000 : sum;
      mVolumn = (sum - 2000) * 100 / 3000;
     }
     
     return read;
    } 

    public int getVolumn() {
     return mVolumn;
    }
}
