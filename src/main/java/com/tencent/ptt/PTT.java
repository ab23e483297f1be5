/*
 * Records microphone audio to the file at mPath and plays files back through one MediaPlayer.
 * start first tries a streaming setup: AudioRecord PCM flows through TAudioInputStream into
 * AmrInputStream, and a background thread appends the encoded chunks to the file after an AMR
 * header. If that setup fails, start falls back to MediaRecorder. The mode start picks decides
 * which stop routine stop runs. The recording thread also copies chunks into mAudioBuffer and
 * notifies waiters, which readStream consumes through mReadPos.
 */
package com.tencent.ptt;

import android.media.AmrInputStream;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class PTT {
	
	/**
	 * start sets one of these modes, and stop dispatches on it to pick the matching teardown.
	 */
	public static final byte MODE_FILE = 0x00;
	public static final byte MODE_STREAM_AMR = 0x01;	
    public static final byte ERR_NONE = 0x00;
    public static final byte ERR_GENERAL = (byte)0xFF;
    public static final byte ERR_IO_ERROR = (byte)0xFE;
    
	private static final int SIZE_100K = 102400;
	private static final int SIZE_10K = 10240;
    
    private MediaRecorder mMediaRecorder;
    private FileOutputStream mFileOutputStream;
    private AudioRecord mAudioRecorder;
    private InputStream mAmrInputStream;
    private ByteArrayBuffer mAudioBuffer;
    private TAudioInputStream mAris;
    
    private MediaPlayer mMediaPlayer;
    
    /**
     * The recording thread sets this when its stream ends or fails, and stop sets it too;
     * readStream uses it to stop waiting for more data.
     */
    private boolean mEOF;
    private int mReadPos;
    
    private int mBufferSizeInBytes;

    private String mPath;
    /**
     * Volatile because stop writes it on the caller's thread while the recording thread polls it
     * on each loop pass.
     */
    private volatile boolean mIsStopped;            
    private byte mAudioMode = MODE_FILE;

	private final int AUIDO_SOURCE = MediaRecorder.AudioSource.MIC;
	private final int SAMPLE_RATE_IN_HZ = 8000;
	private final int CHANNEL_CONFIG = 1;
	private final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    //amr file header "#!AMR\n"
	private byte[] amrHeader = {0x23, 0x21, 0x41, 0x4d, 0x52, 0x0a};

    /**
     * Becomes true once file mode starts, or once the stream thread has written a chunk after the
     * header.
     */
    private boolean hasDataInAmrFile;
    
    private void setMode(byte mode) {
    	mAudioMode = mode;
    }
    
    public PTT() {
    	mMediaPlayer = new MediaPlayer();
    }
    
    public void setPath(String path) {
    	mPath = path;
    }    
    
    /**
     * The flags are reset so state from an earlier session does not carry over. Any non-ERR_NONE
     * result or exception from stream mode falls back to file mode.
     */
    public byte start() {
    	byte ret = ERR_NONE;
    	mIsStopped = false;
    	mEOF = false;
    	hasDataInAmrFile = false;
    	
    	try {
    		// The mode must be set first, because the switch in startInStreamMode throws for any
    		// other mode.
    		setMode(MODE_STREAM_AMR);
    		ret = startInStreamMode();
    	} catch (Exception e) {
    		ret = ERR_IO_ERROR;
            e.printStackTrace();
		}

    	if (ret != ERR_NONE) {
    		setMode(MODE_FILE);
    		return startInFileMode();
    	}
    	
    	return ret;
    }
    
    /**
     * Uses the platform default format and encoder, and returns ERR_GENERAL if any recorder call
     * throws.
     */
    private byte startInFileMode() {
    	byte ret = ERR_NONE;
		try {
    		File file = new File(mPath);
    		if (file.exists()) {
    			file.delete();
    		}    		
    		
    		mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			mMediaRecorder.setOutputFile(mPath);
			mMediaRecorder.prepare();
			mMediaRecorder.start();

			hasDataInAmrFile = true;
		} catch (Exception e) {
			ret = ERR_GENERAL;
            e.printStackTrace();
		}
		
		return ret;
    }
    
    private byte startInStreamMode() {
		try {
			File file = new File(mPath);
			if (file.exists()) {
				file.delete();
			}
			
			//each second got about 16K data
    		mAudioBuffer = new ByteArrayBuffer(SIZE_10K);
    		if (mAudioBuffer == null) {
    			throw new RuntimeException("no 100k memory");
    		}

			// Creating the stream truncates the file, so the header written next is always the
			// first bytes and the encoded frames follow it.
			mFileOutputStream = new FileOutputStream(file);
	        switch(mAudioMode) 
	        {
	        	case(MODE_STREAM_AMR):
	        		//generate amr header
	        		mFileOutputStream.write(amrHeader);
	        		break;
				default:
					throw new RuntimeException();
	        }			
		} catch (IOException e) {
            e.printStackTrace();
            return ERR_IO_ERROR;
		}

		try {
			mBufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
			mAudioRecorder = new AudioRecord(AUIDO_SOURCE, SAMPLE_RATE_IN_HZ,
					CHANNEL_CONFIG, AUDIO_FORMAT, mBufferSizeInBytes);	
			
			mAudioRecorder.startRecording();
			mAris = new TAudioInputStream(mAudioRecorder);
			// AMR-NB frames encoded from the recorder's 16-bit PCM, after the "#!AMR\n" header.
			mAmrInputStream = new AmrInputStream(mAris);
		} catch (Exception e) {
            // After a setup failure the file holds only the header; start then falls back to file
            // mode, which deletes it.
            e.printStackTrace();
            if (mAudioRecorder != null) {
            	mAudioRecorder.release();
            	mAudioRecorder = null;
            }
            try {
            	mFileOutputStream.close();
            } catch (IOException ioe) {
            	ioe.printStackTrace();
            }
            return ERR_GENERAL;
		}

		// Each pass reads up to 640 encoded bytes. A negative read or any throwable marks EOF,
		// closes the file and ends the thread.
		new Thread("TAudioRecorder") {
			public void run() {
				final int BUF_SIZE = 640;				
				byte[] audioBuffer = new byte[BUF_SIZE];
				if (audioBuffer == null) {
					throw new RuntimeException("no 640 byte memory");
				}
				
				while (!mIsStopped) {					
					int ret = -1;

					try {
						ret = mAmrInputStream.read(audioBuffer, 0, BUF_SIZE);
						if (ret < 0) {							
							mEOF = true;
							
							if (mFileOutputStream != null) {
								mFileOutputStream.close();
							}
							
							return ;
						}
						mFileOutputStream.write(audioBuffer, 0, ret);
						hasDataInAmrFile = true;
					} catch (Throwable e) {
						mEOF = true;
						try {
							mFileOutputStream.close();
						} catch (IOException ioe) {
							ioe.printStackTrace();
						}
						return ;
					}

					final int dataLen = ret;					
					// Once stop has set mEOF, a last chunk still reaches the file but is not
					// appended to the in-memory buffer.
					if (!mEOF) {
						mAudioBuffer.append(audioBuffer, 0, dataLen);
					}

			        // notify needs the monitor held; it ends the timed wait in readStream early.
			        synchronized(PTT.this) {  
			        	//wake up a reader waiting in readStream
						PTT.this.notify();
			        } 			        
				}
				try {
					mFileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();

		return ERR_NONE;
	}
    
    public byte stop() {
		// Setting the flags before teardown makes the recording thread leave its loop at its next
		// check.
		mIsStopped = true;
		mEOF = true;
		byte ret = ERR_NONE;
		switch(mAudioMode) 
		{
			case(MODE_FILE):
				ret = stopInFileMode();
				break;
			case(MODE_STREAM_AMR):
				ret = stopInStreamMode();
				break;				
			default:
				throw new RuntimeException();	
		}
			
		return ret;
	}

    public int startPlay(String path) {
        int ret = -1;
        
        try {        
            // Returns -2 for the recording path while isStopped() is false, which includes before
            // any start, and -1 on any exception.
            if (path.equals(mPath) && !isStopped()) {
                ret = -2;
            }else {
                // reset returns the player to its idle state so it can take a new data source
                // after earlier playback.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                
                ret = 0;
            }
        } catch (IllegalArgumentException e) {
            ret = -1;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            ret = -1;
            e.printStackTrace();
        } catch (IOException e) {
            ret = -1;
            e.printStackTrace();
        } catch (Exception e) {
            ret = -1;
            e.printStackTrace();
        }
        
        return ret;        
    }
    
    public void stopPlay() {
        try {
            mMediaPlayer.stop();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public boolean hasDataInAmrFile() {
    	return hasDataInAmrFile;
    }

	public boolean isStopped() {
		return mIsStopped;
	}
    
	/**
	 * On failure the recorder is still released and ERR_GENERAL is returned.
	 */
	private byte stopInFileMode() {
		// The finally block runs even on the early return, so the recorder is released and cleared
		// on both outcomes.
		if (mMediaRecorder != null) {
			try {
				mMediaRecorder.stop();
			}catch (Throwable e) {
				return ERR_GENERAL;
			} finally {
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
			
			mMediaRecorder = null;
		}
		return ERR_NONE;
	}
	
	/**
	 * The recorder field is cleared in every case. An exception there returns at once, so the AMR
	 * stream is not closed on that path.
	 */
	private byte stopInStreamMode() {
		byte ret = ERR_NONE;
		try {
			if (mAudioRecorder != null && mAudioRecorder.getState() == AudioRecord.STATE_INITIALIZED ) {			
				mAudioRecorder.stop();
				mAudioRecorder.release();
			}
		}catch (Throwable e) {
			return ERR_GENERAL;
		} finally {
			mAudioRecorder = null;
		}

		try {
			if (mAmrInputStream != null) {
				mAmrInputStream.close();
			}			
		}catch (Throwable e) {
			ret = ERR_GENERAL;
		}
		
		return ret;	
	}
	
	/**
	 * After the finally block the MediaPlayer is released, so startPlay cannot succeed on this
	 * instance again.
	 */
	public byte release() {
		stop();

		byte ret = ERR_NONE;
		try {
			if (mAmrInputStream != null) {
				mAmrInputStream.close();
			}
		}catch (Throwable e) {
			ret = ERR_GENERAL;
		} finally {
			mAmrInputStream = null;
			mAudioBuffer = null;
			mMediaPlayer.release();
		}
	
		return ret;
	}	

    /**
     * When no more than len bytes remain and recording continues, it waits up to 2 s and then
     * retries. Example: totalLen 1000, mReadPos 400, len 640 gives left 600, so it waits; at EOF
     * it copies 600 instead. With left 800 it copies 640 and mReadPos becomes 1040. It returns -1
     * if the buffer is null or if EOF is set with nothing left.
     */
    private int readStream(byte[] buffer, int offset, int len) {
		int ret = -1;
		
		if (mAudioBuffer != null) {
			int totalLen = mAudioBuffer.length();

			int left = totalLen - mReadPos;

			if (left <= len && (!mEOF || left <= 0)) {				
				//do not block for too long
				if (!mEOF) {
					synchronized(this) {  
						try {
							wait(2000);
						} catch (InterruptedException e) {
							return -2;
						}
					} 
					
					ret = readStream(buffer, offset, len);
				}
			} else {
				if (left < len) {
					ret = left;
				} else {
					ret = len;
				}
				
				System.arraycopy(mAudioBuffer.buffer(), mReadPos, buffer, offset, ret);
				mReadPos += ret;
			}
		}
		
		return ret;
    }
    
	@Override
	protected void finalize() throws Throwable {
		// A live recorder at collection triggers a full release and then an exception.
		if (mMediaRecorder != null || mAudioRecorder != null) {
			release();
			throw new RuntimeException("someone forgot to close AmrInputStream");
		}
	}
}
