/*
 * Buffers records in memory, appends them to a text file once more than five are pending, and
 * later serves the file back in bounded batches for reporting. addLog feeds saveToFile. loadLogs
 * reads up to maxCount lines from the start of the file and stores in loadedLineCount how many it
 * consumed. A response with ret 0 then makes removeReportedLogs drop that many lines from the
 * front. The buffer, path and line count are static and shared by every instance, while the lock
 * belongs to each instance. loadLogs must run before its matching response, or a different number
 * of lines is removed.
 */
package com.tencent.meitusiyu.logreport;

import com.tencent.common.util.CollectionUtil;
import com.tencent.common.util.FileUtils;
import com.tencent.common.util.Logger;
import com.tencent.common.util.StringUtil;
import com.tencent.meitusiyu.app.SystemInfo;
import com.tencent.weibo.cannon.BossCommon;
import com.tencent.weibo.cannon.ReportBossResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Boss Log管理管理
 *
 */
public class BossLogManager {
    /**
     * Boss Log
     */
    private static LinkedList pendingLogs = new LinkedList();
    /**
     * Boss Log保存的路径
     */
    private static String logFilePath;
    /**
     * lock
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * 最近一次loadLogs读取的行数
     */
    private static int loadedLineCount;

    /**
     * The path is the log directory plus /boss.log, and because the field is static each new
     * manager sets it for all of them.
     */
    public BossLogManager() {
        logFilePath = FileUtils.getLogDir() + "/boss.log";
    }

    /**
     * 上报Boss日志的核心实现
     */
    public void addLog(BossLog aReportLog) {
        // A null record is ignored without taking the lock.
        if (aReportLog != null) {
            try {
                lock.lock();

                pendingLogs.add(aReportLog);

                if (SystemInfo.isDebugBuild()) {
                    Logger.debug("BossManager",
                            "rambo logToBoss log=" + aReportLog.toString());
                }

                // The flush happens on the sixth record: with five buffered, adding one gives size
                // 6 > 5, so all six are appended to the file and the buffer is emptied. Up to five
                // records exist only in memory, where loadLogs cannot see them.
                if (pendingLogs.size() > 5) {
                    saveToFile(logFilePath, pendingLogs);
                    // The buffer is cleared whatever saveToFile returns.
                    pendingLogs.clear();

                    if (SystemInfo.isDebugBuild()) {
                        Logger.debug("BossManager",
                                "rambo logToBoss saveToFile bossLogs.size()=" + pendingLogs.size());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("BossManager", "logToBoss exception", e);
            } finally {
                try {
                    // Any unlock failure, such as an IllegalMonitorStateException when the lock
                    // was never acquired, is swallowed here.
                    lock.unlock();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 回调处理
     *
     * @param aResponse
     */
    public void onReportResponse(ReportBossResponse aResponse) {
        if (aResponse != null) {
            if (SystemInfo.isDebugBuild()) {
                Logger.debug("BossManager", "rambo OnReportBossResponse ret=" + aResponse.ret);
            }

            // Only ret 0 counts as success. Any other value leaves the file as it is, so the next
            // loadLogs reads the same lines again.
            if (aResponse.ret == 0) {
                // A success drops as many lines as the last loadLogs read for the reported batch.
                removeReportedLogs(logFilePath, loadedLineCount);
            } else {
                if (SystemInfo.isDebugBuild()) {
                    Logger.debug("BossManager", "rambo OnReportBossResponse failed!");
                }
            }
        }
    }

    /**
     * 把已上报的Log Remove掉
     *
     * @param filePath
     * @param reportedCnt
     */
    public boolean removeReportedLogs(String filePath, int reportedCnt) {
        // An empty path or a count of zero or less changes nothing and returns false.
        if (StringUtil.isNotEmpty(filePath) && reportedCnt > 0) {
            BufferedReader reader = null;
            BufferedWriter writer = null;

            try {
                File file = new File(filePath);

                if (file.exists()) {
                    reader = new BufferedReader(new FileReader(file));
                    List lines = new ArrayList();
                    String l;
                    int count = 0;

                    // Reads every line and counts all of them, blank ones included, but keeps only
                    // non-empty lines from index reportedCnt onward. For example, with reportedCnt
                    // 3 and lines A, B, C, D, "", E, the kept list is D, E.
                    do {
                        l = reader.readLine();

                        if (l == null) {
                            break;
                        } else {
                            if (count >= reportedCnt) {
                                if (l.length() > 0) {
                                    lines.add(l);
                                }
                            }

                            count++;
                        }
                    } while (true);

                    if (SystemInfo.isDebugBuild()) {
                        Logger.debug("BossManager", "rambo removeReportedLogs before remove reported, total line=" + count + ", left line size="
                                + lines.size());
                    }

                    // The file is deleted and rebuilt, not edited in place. When nothing remains
                    // no new file is created, so loadLogs later finds no file and returns null.
                    file.delete();

                    if (lines.size() > 0 && file.createNewFile()) {
                        writer = new BufferedWriter(new FileWriter(file));
                        count = 0;
                        Iterator iterator = lines.iterator();

                        // Each kept line is written with a CRLF terminator, and the writer flushes
                        // every 100 lines.
                        while (iterator.hasNext()) {
                            writer.write(StringUtil.join(new String[] {(String) iterator.next(), "\r\n"}));
                            count++;

                            if (count >= 100) {
                                writer.flush();
                                count = 0;
                            }
                        }

                        writer.flush();

                        if (SystemInfo.isDebugBuild()) {
                            Logger.debug("BossManager", "rambo removeReportedLogs save new log file suc!");
                        }
                    }

                    // Returns true whenever the file existed and was processed, even if no lines
                    // remained. A missing file or an exception returns false.
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }

                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return false;
    }

    /**
     * load log from file.
     *
     * @param maxCount max num of logs to report
     * @return BossCommon list to send along the Protocol
     */
    public ArrayList loadLogs(int maxCount) {
        // Stays null when the path is empty, maxCount is not positive or the file does not exist.
        // An I/O error part way through returns the records gathered so far.
        ArrayList bossLogs = null;
        BufferedReader reader = null;
        // Reset first, so a load that reads nothing makes a later success remove no lines.
        loadedLineCount = 0;
        if (StringUtil.isNotEmpty(logFilePath) && maxCount > 0) {
            try {
                File file = new File(logFilePath);

                if (SystemInfo.isDebugBuild()) {
                    Logger.debug("BossManager", "rambo getFromFile filePath=" + logFilePath + ", exist=" + file.exists());
                }

                if (file.exists()) {
                    reader = new BufferedReader(new FileReader(file));
                    bossLogs = new ArrayList(maxCount);
                    String l;
                    int count = 0;

                    do {
                        l = reader.readLine();

                        if (l == null) {
                            break;
                        } else {
                            // Lines that do not parse still count toward maxCount and
                            // loadedLineCount, so they are removed together with the reported
                            // ones.
                            final BossLog bossLog = BossLog.parse(l);

                            if (bossLog != null) {
                                // Each parsed record is copied into a BossCommon, the form sent in
                                // the report. Its bak fields are 0 here because serialize does not
                                // write them.
                                bossLogs.add(new BossCommon(bossLog.op, bossLog.objectId, bossLog.opTime, bossLog.ret, bossLog.sceneId, bossLog.bak1, bossLog.bak2));

                                if (SystemInfo.isDebugBuild()) {
                                    Logger.debug("BossManager", "rambo getFromFile log=" + bossLog.toString());
                                }
                            }

                            count++;
                            // For example, with maxCount 10 and a 4-line file the loop breaks at
                            // end of file and loadedLineCount is 4.
                            loadedLineCount = count;
                        }
                    } while (count < maxCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return bossLogs;
    }

    /**
     * 保存Boss Log到文件中
     *
     * @param filePath
     * @param bossLogs
     */
    private boolean saveToFile(String filePath, List bossLogs) {
        // An empty list or an empty path writes nothing and returns false.
        if (CollectionUtil.isNotEmpty(bossLogs)
                && StringUtil.isNotEmpty(filePath)) {
            BufferedWriter writer = null;

            try {
                File file = new File(filePath);

                if (!file.exists()) {
                    file.createNewFile();

                    if (SystemInfo.isDebugBuild()) {
                        Logger.debug("BossManager", "rambo saveToFile createNewFile, filePath="
                                + filePath);
                    }
                }

                // Opened in append mode, so new lines go after those still waiting to be reported.
                writer = new BufferedWriter(new FileWriter(file, true));
                Iterator iterator = bossLogs.iterator();
                BossLog log;

                while (iterator.hasNext()) {
                    log = (BossLog) iterator.next();

                    // Null entries in the list are skipped.
                    if (log != null) {
                        writer.write(log.serialize());

                        if (SystemInfo.isDebugBuild()) {
                            Logger.debug("BossManager", "rambo saveToFile log=" + log.toString());
                        }
                    }
                }

                writer.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return false;
    }
}
