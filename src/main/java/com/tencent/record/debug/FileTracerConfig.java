package com.tencent.record.debug;

import com.tencent.record.util.FileUtils;
import com.tencent.record.util.StrUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class FileTracerConfig {
	// date format of the daily directory names
	private static SimpleDateFormat dateFormat = StrUtils.createDateFormat("yyyy-MM-dd");

    /**
     * This filter is shared by all configs because it reads no instance settings.
     */
    private static FileFilter dirFilter = new DateDirFilter();

	/**
	 * get time by date string
	 * @param file
	 * @return
	 */
	public static long parseTime(File file) {
		// -1 means the name is not a date; DateDirFilter rejects such directories by testing for a
		// value above zero.
		long time = -1;
		try {
			Date date = dateFormat.parse(file.getName());
			time = date.getTime();
		} catch (Exception e) {
			// ignore
		}
		return time;
	}

	// tag for tracer
	private String tag = "Tracer.File";
	
	// max file size
	private int maxFileSize = Integer.MAX_VALUE;
	
	// max file count
	private int maxFileCount = Integer.MAX_VALUE;	
		
	// buffer size
	private int bufferSize = 4096;
	
    // flush interval
    private long flushInterval = 10 * 1000;
    
    // log file directory
    private File dir;
    
    // max backups
    private int maxBackups = 10;    

    // file suffix
    private String suffix = ".log";
    
    // accepts log files named by a numeric index
    private FileFilter logFilter = new LogFileFilter(this);
    
    // compare
    private Comparator fileComparator = new LogIndexComparator(this);    

    // always keep
    private long maxAge = Long.MAX_VALUE;    

    public FileTracerConfig(
    		File dir,
    		int maxCount, int maxSize, int bufferSize, String tag,
    		long flushInterval,
    		int maxBackups, String suffix, long maxAge) {
    	// Values go through the setters, so a setter override also applies at construction.
    	setDir(dir);
    	setMaxFileCount(maxCount);
    	setMaxFileSize(maxSize);
    	setBufferSize(bufferSize);
    	setTag(tag);
    	setFlushInterval(flushInterval);
    	setMaxBackups(maxBackups);
    	setSuffix(suffix);
    	setMaxAge(maxAge);
    }
    
    /**
     * get current file, file may be changed after rotating
     * @return
     */
    public File getCurrentFile() {
        // Each call may create the daily directory and delete old log files as a side effect.
        return getFileForTime(System.currentTimeMillis());
    }
    
    /**
     * get or create file for specified time stamp, file may be changed after rotating
     * @param time
     * @return
     */
    private File getFileForTime(long time) {
    	return rotateFile(getDailyDir(time));
    }    

	/**
	 * get or create the log directory of the given day
	 * @return
	 */
	public File getDailyDir(long time) {
		// mkdirs is called on every lookup; a directory that already exists is left as is.
		File dailyDir = new File(getDir(), dateFormat.format(time));
		dailyDir.mkdirs();
		return dailyDir;
	}

	/**
     * rotate file in a day
     * @param dailyDir
     * @return
     */
    private File rotateFile(File dailyDir) {
        File file;

        // list log files in this day
        File[] files = listLogFiles(dailyDir);
        // An empty day starts at index 1, giving a file named "1" plus the suffix.
        if (files == null || files.length == 0) {
            // no log file here, create first file
            file = new File(dailyDir, 1 + getSuffix());
        }
        else {
            // sort by index
            sortFiles(files);

            // get max index
            file = files[files.length - 1];
            // After the ascending sort the last file has the highest index, so it is the one still
            // being written.
            int maxId = parseIndex(file);

            // check max count
            int deleteCount = files.length - getMaxFileCount();

            // check max size
            if ((int)file.length() > getMaxFileSize()) {
                // create new file
                file = new File(dailyDir, (maxId + 1) + getSuffix());
                // The new file counts towards the limit, so one more old file goes. With a limit
                // of 3 and files 1, 2, 3, rolling over creates 4 and deletes 1.
                deleteCount++;
            }

            // delete files
            for (int idx = 0; idx < deleteCount; idx++) {
            	// Deleting from the front removes the lowest indexes. A negative count, as with
            	// the Integer.MAX_VALUE default, deletes nothing.
            	files[idx].delete();
            }
        }
        // The returned File may not exist yet; nothing here creates it.
        return file;
    }    
    
    /**
     * list log files
     * @param dailyDir
     * @return
     */
    public File[] listLogFiles(File dailyDir) {
        return dailyDir.listFiles(this.logFilter);
    }
    
    /**
     * delete expired directories
     */
    public void deleteExpired() {
    	if (getDir() != null) {
    		File[] dirs = getDir().listFiles(dirFilter);
        	if (dirs != null) {
	        	for (File dir : dirs) {
	        		// A directory is removed once its age is greater than maxAge; the
	        		// Long.MAX_VALUE default keeps every directory.
	        		if (System.currentTimeMillis() - FileTracerConfig.parseTime(dir) > getMaxAge()) {
	        			FileUtils.delete(dir);
	        		}
	        	}
        	}
    	}
    }    

    /**
     * sort files
     * @param files
     * @return
     */
    public File[] sortFiles(File[] files) {
        // This sorts in place and returns the same array.
        Arrays.sort(files, fileComparator);
        return files;
    }
	
    /**
     * get file id
     *
     * @param file
     * @return
     */
    static int parseIndex(File file) {
        int index = -1;
        try {
            String name = file.getName();
            // The index is the text before the first dot, so "12.log" gives 12. A name with no dot
            // or no number gives -1.
            index = Integer.parseInt(
                name.substring(0, name.indexOf('.')));
        }
        catch (Exception e) {
            // ignore
        }
        return index;
    }
	
	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @param tag the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @return the maxFileSize
	 */
	public int getMaxFileSize() {
		return maxFileSize;
	}

	/**
	 * @param maxFileSize the maxFileSize to set
	 */
	public void setMaxFileSize(int maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	/**
	 * @return the maxFileCount
	 */
	public int getMaxFileCount() {
		return maxFileCount;
	}

	/**
	 * @param maxFileCount the maxFileCount to set
	 */
	public void setMaxFileCount(int maxFileCount) {
		this.maxFileCount = maxFileCount;
	}

	/**
	 * @return the bufferSize
	 */
	public int getBufferSize() {
		return bufferSize;
	}

	/**
	 * @param bufferSize the bufferSize to set
	 */
	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	/**
	 * @return the flushInterval
	 */
	public long getFlushInterval() {
		return flushInterval;
	}

	/**
	 * @param flushInterval the flushInterval to set
	 */
	public void setFlushInterval(long flushInterval) {
		this.flushInterval = flushInterval;
	}

	/**
	 * @return the dir
	 */
	public File getDir() {
		return dir;
	}

	/**
	 * @param dir the dir to set
	 */
	public void setDir(File dir) {
		this.dir = dir;
	}

	/**
	 * @return the maxBackups
	 */
	public int getMaxBackups() {
		return maxBackups;
	}

	/**
	 * @param maxBackups the maxBackups to set
	 */
	public void setMaxBackups(int maxBackups) {
		this.maxBackups = maxBackups;
	}

	/**
	 * @return the suffix
	 */
	public String getSuffix() {
		return suffix;
	}

	/**
	 * @param suffix the suffix to set
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * @return the maxAge
	 */
	public long getMaxAge() {
		return maxAge;
	}

	/**
	 * @param maxAge the maxAge to set
	 */
	public void setMaxAge(long maxAge) {
		this.maxAge = maxAge;
	}
}
