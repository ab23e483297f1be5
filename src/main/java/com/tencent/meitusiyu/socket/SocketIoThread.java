/*
 * Runs the selector loop for one long connection. Each pass sleeps 10 ms, blocks in
 * connection.selector.select(), then handles every selected key in connect, write and read order.
 * Outgoing packets wait in a FIFO queue that enqueueWrite() fills from other threads, and the loop
 * drains it one packet per writable event. Incoming data goes through the key's SocketHandler
 * attachment to the ResponseListener given to setCallback(). Only keys equal to
 * connection.selectionKey are written or read. I/O failures close the channel and report a close
 * code to connection.listener.
 */
package com.tencent.meitusiyu.socket;

import com.tencent.common.util.Logger;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 负责网络长连接的读写操作
 * 
 */
public class SocketIoThread extends Thread {
    /**
     * Handed to SocketHandler.readFromChannel on each readable event; setCallback should run
     * before reads begin, or readFromChannel receives null.
     */
    private ResponseListener callback;
    /**连接*/
    final SocketConnectCommunicator connection;
    /**
     * Raw list of byte[] packets, guarded by its own monitor in each accessor, because
     * enqueueWrite runs on caller threads while run() polls on this one.
     */
    private LinkedList writeQueue = new LinkedList();
    /**
     * volatile so a stopThread() call from another thread is seen; the loop checks it only between
     * passes, so a thread blocked in select() stops after that select returns.
     */
    private volatile boolean running = true;

    public SocketIoThread(SocketConnectCommunicator connection) {
        super();
        this.connection = connection;
    }

    /**
     * 设置回调对象
     * @param callback
     */
    public void setCallback(ResponseListener callback) {
        this.callback = callback;
    }

    public void stopThread() {
        this.running = false;
    }
    
    final void clearWriteQueue() {
		synchronized (writeQueue) {
			this.writeQueue.clear();
		}
	}

    private boolean offerWrite(byte[] data) {
        synchronized (writeQueue) {
            // contains() uses equals, which for arrays is identity: the same array object is
            // refused a second time, while a different array with equal bytes is queued again.
            if (writeQueue.contains(data)) return false;
            writeQueue.add(data);
            return true;
        }
    }

    private boolean hasPendingWrites() {
        synchronized (writeQueue) {
            return !writeQueue.isEmpty();
        }
    }

    /**
     * Returns null on an empty queue, and the caller checks for it.
     */
    private byte[] pollWrite() {
        synchronized (writeQueue) {
            return writeQueue.isEmpty() ? null : (byte[]) writeQueue.removeFirst();
        }
    }
    public void run() {
        while(running) {
            try {
                // The 10 ms pause runs on every pass; an interrupt only prints the trace and the
                // loop goes on.
                Thread.sleep(10);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            //block method
            try {

                // Blocks until a registered key is ready or enqueueWrite calls wakeup(); a failure
                // is logged and the selected-key set is still walked.
                int ready = connection.selector.select();
                if(Logger.isLoggable())
                    Logger.info("socket","SocketChannelIOperationThread select available channel count: "+ready);

            } catch (IOException e1) {
                Logger.error("socket", " SocketChannelIOperationThread select failed with exception..",e1);
            }
            try {
            	
                Iterator it = connection.selector.selectedKeys().iterator();  
                while(it.hasNext()) {  
                    SelectionKey key = (SelectionKey) it.next();  
                    // Removing the key from the selected set is required, otherwise the same key
                    // would be handled again on the next pass even when it is no longer ready.
                    it.remove();  
                    if(key.isValid()){
	                    if(Logger.isLoggable())
	                        Logger.info("socket","SocketChannelIOperationThread select a ready "+" key: "+key+" attach: "+key.attachment());
	
	                    if(key.isConnectable()) {
	                        SocketChannel sc = (SocketChannel) key.channel();  
	                        SocketHandler shandler = (SocketHandler)key.attachment();
	                        sc.configureBlocking(false);
	                        boolean success = false;
	                        try{
	                            // finishConnect() returning false means the connect is still
	                            // pending; the key keeps its interest set and nothing is reported
	                            // until a later pass.
	                            success = sc.finishConnect();  
	                            if(success) {
	                            	if(key.equals(connection.selectionKey)){
	                                    if(Logger.isLoggable())
	                                        Logger.info("socket","SocketChannelIOperationThread select the same key with local selectionKey @ Connected state! "+connection.selectionKey);
		                            	// Marks the connection ready, which SocketHeartBeat checks
		                            	// before sending, then asks for read and write so queued
		                            	// packets go out at once.
		                            	connection.setReady(true);
			                            if(sc.isOpen()){
			                                SelectionKey skey = key.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);  
			                                if(Logger.isLoggable())
		                                    	Logger.info("socket","SocketChannelIOperationThread select the same key with local selectionKey @ Connected state AND  register read/write on skey:  "+skey);     
			                            }
	                            	}else
	                                    Logger.warn("socket","SocketChannelOperationThread select Different Key @ CONNECT state but not the same with original key...");
	                            	// Reports result 0 with connection.selectionKey's hash code as
	                            	// link id, even when the connected key was a different one.
	                            	if(connection.listener!=null)
	                            		connection.listener.onFinishConnect(connection.selectionKey.hashCode(), 0);
	                            }
	                        }catch(IOException ioe){
                            	// Connect failure reports result 1 and closes the channel.
                            	if(connection.listener!=null)
                            		connection.listener.onFinishConnect(connection.selectionKey.hashCode(), 1);
                            	connection.closeChannel();
                            	Logger.error("socket","SocketChannelIOperationThread select the @ Connected state key but process failed with exception...",ioe);
	                        }
	                        if(Logger.isLoggable())
	                            Logger.info("socket","SocketChannelIOperationThread select at CONNECT state ! process Done!");
	                    }
	
	                    // After one packet is written, interest drops to read only once the queue
	                    // is empty, so the selector stops waking for writability. OP_WRITE then comes
	                    // back only after a read, or after enqueueWrite with immediate set.
	                    if(key.isValid() && key.isWritable()) {  
	                        try{
	                        	if(key.equals(connection.selectionKey)){
	                        		if(Logger.isLoggable())
	                                    Logger.info("socket","SocketChannelIOperationThread select the same Key @ WRITE state! "+connection.selectionKey);
	                                SocketChannel sc = (SocketChannel) key.channel();  
	                                SocketHandler shandler = (SocketHandler)key.attachment();
	                                // Writes at most one packet per writable event. With two
	                                // queued packets the first goes out now, interest stays
	                                // read|write, and the second goes out on the next pass.
	                                if(hasPendingWrites()){
	                                    byte[] bs = pollWrite();
	                                    if(bs!=null){
	                                        if(Logger.isLoggable())
	                                            Logger.info("socket","SocketChannelIOperationThread Write Data TO @ WRITE state channel! Length: "+bs.length);
	                                        shandler.writeBytes(sc, bs);  
	                                    }
	                                }
	                                if(sc.isOpen()){
		                                SelectionKey skey = key.interestOps(hasPendingWrites() ? (SelectionKey.OP_READ | SelectionKey.OP_WRITE) : SelectionKey.OP_READ);
		                                if(Logger.isLoggable())
	                                    	Logger.info("socket","SocketChannelIOperationThread select the same key with local selectionKey @ WRITE state AND  Register READ on skey:  "+skey);
	                                }
	                                
	                        	}
	                        	else
	                                Logger.warn("socket","SocketChannelOperationThread select Different Key @ WRITE state but not the same with original key...");
	
	                        }catch(IOException ioe){
	                        	// A write failure closes the channel and reports close code 11.
	                        	connection.closeChannel();
	                        	if(connection.listener!=null)
	                        		connection.listener.onClose(connection.selectionKey.hashCode(), 11);
	                        	Logger.error("socket","SocketChannelIOperationThread select the @ Write state key but process failed with exception...",ioe);                        	
	                        }
	                        if(Logger.isLoggable())
	                            Logger.info("socket","SocketChannelIOperationThread select at WRITE state ! process Done!");
	                    }
	                    if(key.isValid() && key.isReadable()) {  
	                        try{
	                        	if(key.equals(connection.selectionKey)){
	                        		if(Logger.isLoggable())
	                                    Logger.info("socket","SocketChannelIOperationThread select the same Key @ Read state! "+connection.selectionKey);
	                                SocketChannel sc = (SocketChannel) key.channel();  
	                                SocketHandler shandler = (SocketHandler)key.attachment();                            
	                                // readFromChannel gets connection.selectionKey and the
	                                // callback; any handling of the read bytes happens inside
	                                // SocketHandler.
	                                shandler.readFromChannel(connection.selectionKey, sc, callback);  
	                                if(sc.isOpen()){
	                                 // Re-adding OP_WRITE makes the next select report the key
	                                 // writable even with an empty queue; the write branch then
	                                 // finds nothing and drops interest back to read.
	                                 SelectionKey skey = key.interestOps( SelectionKey.OP_READ | SelectionKey.OP_WRITE);     
	                                    if(Logger.isLoggable())
		                                    Logger.info("socket","SocketChannelIOperationThread select the same key with local selectionKey @ READ state AND  register read/write on skey:  "+skey);
	                                }

	                        	}else{
	                        		Logger.warn("socket","SocketChannelOperationThread select Different Key @ READ state but not the same with original key...");
	                                
	                        	}
	                        }catch(IOException ioe){
	                        	// A read failure closes the channel and reports close code 9.
	                        	connection.closeChannel();
	                        	if(connection.listener!=null)
	                        		connection.listener.onClose(connection.selectionKey.hashCode(), 9);
	                        	Logger.error("socket","SocketChannelIOperationThread select the @ Read state key but process failed with exception...",ioe);
	                        }                        
	                        if(Logger.isLoggable())
	                            Logger.info("socket","SocketChannelIOperationThread select at READ state ! process Done!");
	                        
	                    }
                    }                            
                }
                
            } catch(Exception ex) {
            	// Any other exception while walking the keys closes the channel and reports close
            	// code 6, but only when both listener and selectionKey are non-null. Keys not yet
            	// reached stay in the selected set for a later pass.
            	if(connection.listener!=null)
        		if(connection.selectionKey!=null)
            		connection.listener.onClose(connection.selectionKey.hashCode(), 6);
            	connection.closeChannel();
                Logger.error("socket","SocketChannelIOperationThread select CHANNEL key but process failed with exception...", ex);
            }    
        }
    }
    
    public void enqueueWrite(byte[] writeData,boolean immediate) {
        // Nothing is queued when the key is invalid or the same array is already waiting; both
        // cases only log.
        if(connection.selectionKey.isValid() && offerWrite(writeData)){
            // The OP_CONNECT check only chooses a log line; the packet is queued either way.
            boolean keyisconn = (connection.selectionKey.interestOps()&SelectionKey.OP_CONNECT)==SelectionKey.OP_CONNECT;
            if(keyisconn){ //连接还没成功
                Logger.info("socket","SOcketChannel Socket state is connect interested.... ");
            }
            // wakeup() makes a select() blocked in run() return at once, so the new write interest
            // takes effect on the next pass instead of waiting for other traffic.
            if(immediate){
	            connection.selectionKey = connection.selectionKey.interestOps(SelectionKey.OP_CONNECT | SelectionKey.OP_READ | SelectionKey.OP_WRITE);  
	            connection.selector.wakeup();
            }
        }else{
            Logger.info("socket","SocketChannelIOperationThread Can't add the same data into IO Queue to write or key is invalid... ");
        }
    }
}
