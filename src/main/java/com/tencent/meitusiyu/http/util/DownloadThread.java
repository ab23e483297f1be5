/*
 * Makes one download attempt per loop pass, resuming from task.downloaded through an HTTP Range
 * header and writing at that offset of the save file. A failed attempt sleeps for retryInterval
 * and tries again until retryTimes is exceeded, and then the thread reports failure. Clearing
 * task.running stops both the read loop and the retry loop. The task is reset when the thread
 * ends, whatever the outcome.
 */
package com.tencent.meitusiyu.http.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread {

    final DownloadTask task;
    /**
     * Content-Length is read only on the first attempt.
     */
    boolean first = true;
    /**
     * Counts failed attempts: with retryTimes 1, the first failure gives count 1 and a sleep, and
     * the second gives count 2 and onFail, so there are two attempts in all.
     */
    int retryCount = 0;

    DownloadThread(DownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        File saveFile = new File(task.savePath);
        // download returns true on success or on cancellation, which ends the loop.
        while (task.running.get() && !download()) {
            retryCount++;
            if (retryCount <= task.retryTimes) {
                try {
                    Thread.sleep(task.retryInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                task.notifyFail(task.url);
                break;
            }
        }
        task.reset();
    }

    private boolean download() {
        boolean bSucc = false;
        HttpGet oHttpGet = null;
        DefaultHttpClient httpClient = HttpUtil.newDefaultClient();
        try {
            oHttpGet = new HttpGet(task.url);
            // The request asks for the bytes from the current offset, for example "bytes=5000-".
            oHttpGet.setHeader("RANGE", "bytes=" + task.downloaded.get() + "-");
            oHttpGet.setURI(new URI(task.url));
            HttpResponse response = httpClient.execute(oHttpGet);
            boolean success = false;
            for (Header header : response.getAllHeaders()) {
                if (first && "Content-Length".equalsIgnoreCase(header.getName())) {
                    task.fileSize = Integer.parseInt(header.getValue());
                    // A ranged reply's length covers only the remaining bytes, so the reported
                    // total adds the bytes already held: 3000 remaining plus 5000 held reports
                    // 8000.
                    task.notifyFileSize(task.url, task.fileSize + task.downloaded.get());
                }
                if ("Content-Range".equalsIgnoreCase(header.getName())) {
                    success = true;
                }
            }
            first = false;

            // Without Content-Range the server sent the whole body, so the offset returns to 0 and
            // the file is written again from its start.
            if (!success) {
                task.downloaded.set(0);
            }

            FileAccessI oFileAccess = new FileAccessI(task.savePath, task.downloaded.get());
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream is = entity.getContent();
                try {
                    byte[] bBlock = new byte[1024];
                    int nDownloadedBlock = 0;
                    while (true) {
                        int nBlockSize = is.read(bBlock, 0, 1024);
                        // Reaching the end of the stream does not by itself count as success;
                        // completeness is checked after the loop.
                        if (nBlockSize <= 0) {
                            bSucc = false;
                            break;
                        }
                        task.downloaded.set(task.downloaded.get() + oFileAccess.write(bBlock, 0, nBlockSize));
                        nDownloadedBlock += nBlockSize;
                        // Progress is reported about every bufferSize bytes, which is ten
                        // 1024-byte reads at the default of 10240.
                        if (nDownloadedBlock >= task.bufferSize) {
                            task.notifyReceived(task.url, task.downloaded.get());
                            nDownloadedBlock = 0;
                        }
                        if (!task.running.get()) {
                            // stopped on request, so no retry is wanted
                            bSucc = true;
                            break;
                        }
                    }

                    // Success is declared only when the file length matches fileSize, or when the
                    // size is unknown.
                    if (task.isComplete()) {
                        task.notifySuccess(task.url);
                        bSucc = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // After a read or write error the request is aborted and bSucc stays false, so
                    // run retries.
                    oHttpGet.abort();
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                    try {
                        oFileAccess.oSavedFile.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each attempt uses a fresh client, and its connections are shut down once the attempt
            // ends.
            httpClient.getConnectionManager().shutdown();
        }

        return bSucc;
    }

}
