/*
 * Keeps one long-lived non-blocking socket connection through a lazily created singleton, served
 * by an I/O thread, a timeout thread and one shared Selector. connect stores the account keys,
 * opens and registers the channel, queues an encrypted handshake and gives a heartbeat request to
 * SocketHeartBeat. reconnect and closeChannel tear the channel down, and reconnect rebuilds it.
 * pendingRequests is shared with SocketReadListener, which removes entries as replies arrive and
 * may change connectMode or the saved area code. Follow-up work for replies runs on the executor
 * rather than on the I/O thread.
 */
package com.tencent.meitusiyu.socket;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.util.DisplayConfig;
import com.tencent.common.util.JceCodec;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.app.SettingsStore;
import com.tencent.meitusiyu.app.SystemInfo;
import com.tencent.meitusiyu.socket.packet.PacketSeq;
import com.tencent.weibo.cannon.HandshakeRequest;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketConnectCommunicator {	
	private boolean useIpMode = false;
	private String ipAddress = "203.0.113.20:8082";

	/**
	 * Maps the int sequence (boxed) to a PacketSeq holding the send time in milliseconds; it is
	 * emptied whenever the channel is closed.
	 */
	ConcurrentHashMap pendingRequests = new ConcurrentHashMap();
	private SocketIoThread ioThread;
	private SocketTimeoutThread timeoutThread;
	private SocketChannel channel;
	Selector selector;
	private byte[] a2;
	byte[] a2Key;
	private long uin;
	private int signType;
	SelectionKey selectionKey;
	private static SocketConnectCommunicator instance;
	Context context;
	SettingsStore appConfig;
	private boolean ready = false;
	private ResponseListener readListener = new SocketReadListener(this);
	/**
	 * Starts in IP-address mode; SocketReadListener switches it to CONNECT_MODE_DOMAIN when a
	 * handshake returns a single zero byte, and the next getConnectAddress call uses the new mode.
	 */
	int connectMode = CONNECT_MODE_IPADDRESS;
	public static final int CONNECT_MODE_IPADDRESS = 2;
	public static final int CONNECT_MODE_DOMAIN = 1;
	
	/**
	 * sendHandshake uses this both as the timeout argument of SocketPackets.toSocketBytes and as
	 * the pendingRequests key, so a handshake reply is matched under 100000.
	 */
	int timeout = 100000;
	ExecutorService executor;
	PushListener loginCallback;
	public ConnectionListener listener = new SocketStateListener(this);
	
	/**
	 * Only reached through getInstance. If Selector.open throws, the error is logged and neither
	 * the executor nor the threads are created. Pool size is the processor count times
	 * DisplayConfig.getThreadCount(), e.g. 4 cores times 2 gives 8 threads.
	 */
	private SocketConnectCommunicator() {
		try {
			if (Logger.isDebugEnabled()) {
				Logger.debug("SocketConnectComminucator begin initials !!");
			}
			selector = Selector.open();
			int exports = Runtime.getRuntime().availableProcessors();
			executor = Executors.newFixedThreadPool(exports
					* DisplayConfig.getThreadCount());
			startThreads();
		} catch (IOException e) {
			Logger.error("socket",
					"SocketConnectComminucator initials failed with exception...", e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized SocketConnectCommunicator getInstance() {
		if (instance == null) {
			instance = new SocketConnectCommunicator();
		}
		return instance;
	}

	public boolean isReady() {
		return ready;
	}

	synchronized void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setAppConfig(SettingsStore appConfig2) {
		this.appConfig = appConfig2;
	}

	public void setContext(Context context2) {
		this.context = context2;
	}

	/**
	 * Splits the chosen server's "host:port" (AppConfig.longConnHost), for example
	 * "longconn.example:14000" gives host "longconn.example" and port 14000. Without a colon, the
	 * port defaults to 14000. A non-numeric port makes parseInt throw.
	 */
	private InetSocketAddress resolveAddress() throws UnknownHostException {		
		String host = AppConfig.longConnHost;
		// With useIpMode set, the fixed ipAddress string is split instead of the configured host.
		if(useIpMode) {
			host = ipAddress;
		}
		int ip_port_str = 14000;
		int port_index = host.indexOf(":");
		// Requiring an index above 0 means a leading colon is not a separator: ":80" keeps host
		// ":80" and port 14000.
		if (port_index > 0) {
			ip_port_str = Integer.parseInt(host.substring(port_index + 1));
			host = host.substring(0, port_index);
		} 

		// Blocking DNS lookup; UnknownHostException propagates to createChannel, which logs it and
		// closes the channel.
		InetAddress address = InetAddress.getByName(host);

		if (Logger.isDebugEnabled()) {
			Logger.debug("socket",
					"SocketConnectComminucator [getSocketIpAddress] ip:" + host
							+ " port:" + ip_port_str + " THEN address=" + address);
		}

		return new InetSocketAddress(address, ip_port_str);
	}

	private InetSocketAddress getConnectAddress() throws UnknownHostException {
		InetSocketAddress result;
		// Every branch resolves through resolveAddress except domain mode with useIpMode, which
		// builds a fixed address directly.
		if (connectMode == CONNECT_MODE_IPADDRESS) {
			result = resolveAddress();
		} else if (connectMode == CONNECT_MODE_DOMAIN) {
			if (useIpMode) {
				result = new InetSocketAddress("203.0.113.20", 8082);
			} else {
				result = resolveAddress();
			}
		} else {
			result = resolveAddress();
		}
		return result;
	}

	/**
	 * Each thread is created only when its field is null, so repeated calls such as the one in
	 * connect start no duplicates; stopThreads nulls the fields so the next call starts fresh
	 * threads.
	 */
	private void startThreads() {
		if (ioThread == null) {
			ioThread = new SocketIoThread(this);
			ioThread.setName("socketchannel_ioperation_thread");
			ioThread.setCallback(readListener);
			ioThread.start();
		}
	
		if (timeoutThread == null) {
			timeoutThread = new SocketTimeoutThread(this);
			timeoutThread.setName("socketchannel_timeout_thread");
			timeoutThread.start();
		}
	}

	private void stopThreads() {
		if (ioThread != null) {
			ioThread.clearWriteQueue();
			ioThread.stopThread();
			// Makes an I/O thread blocked in select() return so it can notice the stop.
			selector.wakeup();
			ioThread = null;
		}
		if (timeoutThread != null) {
			timeoutThread.stopThread();
			timeoutThread = null;
		}
	}

	public void sendData(byte[] body) {
		// Requires ioThread to exist; it is null between stopThreads and the next startThreads.
		ioThread.enqueueWrite(body, true);
	}

	public void setLoginCallback(PushListener cb) {
		this.loginCallback = cb;
	}

	/**
	 * Without a network it only closes the channel. With one the order matters: setAccount may
	 * close a channel opened for another account, createChannel opens a new one and queues the
	 * handshake, and the heartbeat starts with a request built from the same credentials. It
	 * returns before the connection completes, with ready just reset to false by createChannel.
	 */
	public void connect(byte[] a2, byte[] a2key, byte[] extraKey, String uin, String sessionId, int signType) {

		boolean hasNetWork = SystemInfo.isNetworkAvailable();
		if (hasNetWork) {
			startThreads();
			if (Logger.isDebugEnabled()) {
				Logger.debug("socket", "begin connect with a2 length: "
						+ (a2 != null ? a2.length : 0) + "\n a2key length: "
						+ (a2key != null ? a2key.length : 0) + " uin: " + uin);
			}
			setAccount(a2, a2key, uin, signType);
			FromAppRequest request = new FromAppRequest(603);
			request.uin = uin;
			request.a2 = a2;
			request.a2Key = a2key;
			request.extraKey = extraKey;
			request.areaCode = 0;
			request.sessionId = sessionId;	
			createChannel();

			SocketHeartBeat.getInstance(this).start(request);
			// Makes a blocked select() return so the I/O thread loops again with the new
			// registration.
			selector.wakeup();
			if (!isReady()) {
				Logger.debug("socket",
						"SocketConnectComminucator long connect socket is just initialled but not ready...");
			}
		} else {
			if (Logger.isDebugEnabled()) {
				Logger.debug("socket",
						"SocketConnectComminucator network is down can't connectAndStartHeartBeat  so close this socket connection!! ");
			}
			closeChannel();
		}
	}

	/**
	 * Returns true only when a network was found and nothing threw; createChannel logs its own
	 * failures, so true does not mean a connection was made. Unlike connect, it does not restart
	 * the heartbeat and reuses the stored a2, a2Key and uin for the handshake.
	 */
	public synchronized boolean reconnect() {
		boolean result = false;
		try {
			if (Logger.isDebugEnabled()) {
				Logger.debug("socket", "SocketConnect begin 2 REConnectAndStartLooper By Origianl A2KEY.... ");
			}
			closeChannel();
			stopThreads();
			// Short pause between stopping the old threads and starting new ones.
			Thread.sleep(100);
			boolean hasNetWork = SystemInfo.isNetworkAvailable();
			if (Logger.isDebugEnabled()) {
				Logger.debug("socket", "SocketConnect REConnectAndStartLooper By Origianl A2KEY Current HasNetwork: " + hasNetWork);
			}
			if (hasNetWork) {
				startThreads();
				createChannel();
				result = true;
			}
		} catch (Exception e) {
			Logger.debug("socket", "SocketConnect REConnectAndStartLooper By Origianl A2KEY failed with exception...", e);
		}
		return result;
	}

	public void setAccount(byte[] a2, byte[] a2key, String uin, int signType) {
		long curUin;
		// A uin that is not all digits becomes 0, e.g. "12345" gives 12345 and "abc" gives 0.
		if (TextUtils.isDigitsOnly(uin)) {
			curUin = Long.parseLong(uin);
		} else {
			curUin = 0L;
		}
		// Taken before the fields are overwritten and true whenever a non-zero uin was stored
		// earlier, so a first login never closes the channel while a later change of keys or uin
		// does.
		boolean uinChanged = (this.uin != 0);
		// Arrays.equals compares contents and treats two nulls as equal, so passing the same
		// credentials again changes nothing.
		if (!Arrays.equals(this.a2Key, a2key) || this.uin != curUin
				|| !Arrays.equals(this.a2, a2)) {
			this.a2Key = a2key;
			this.uin = curUin;
			this.a2 = a2;
			this.signType = signType;
			if (Logger.isDebugEnabled()) {
				Logger.debug("socket",
						"SocketConnectComminucator Account uin and a2 initials with value muin:"
								+ this.uin + " A2: " + (this.a2 != null ? this.a2.length : 0) + " A2key: " + (a2key != null ? a2key.length : 0) + " signType: " + this.signType);
			}
			if (uinChanged) {
				Logger.debug("socket",
						"SocketConnectComminucator Account has Changed so must close this long push connect and Reconnect !!");
				closeChannel();
			}
		}
	}

	/**
	 * Does nothing while the current channel is open. Otherwise it opens a non-blocking channel,
	 * starts the connect, registers for OP_CONNECT with a SocketHandler attachment and queues a
	 * handshake before the connect finishes. Any failure closes and nulls the channel through
	 * closeFailedChannel, so isChannelOpen is false afterwards and the next call tries again.
	 */
	protected void createChannel() {
		if (isChannelOpen()) {
			if (Logger.isDebugEnabled()) {
				Logger.debug("socket",
						"SocketConnectComminucator No need to create socket channel and register selectionkey...");
			}
		} else {
			try {
				this.setReady(false);
				SocketChannel channel = SocketChannel.open();
				channel.configureBlocking(false);
				this.channel = channel;

				InetSocketAddress address = this.getConnectAddress();
				if (address != null && this.channel != null) {
					// On a non-blocking channel this only starts connecting; completion is
					// reported through OP_CONNECT.
					this.channel.connect(address);
					if (Logger.isDebugEnabled()) {
						Logger.debug("socket",
								"SocketConnectComminucator begin 2 connect at: "
										+ address);
					}
					if (this.selector == null) {
						Logger.warn("socket",
								"SocketConnectComminucator  Create SocketChannelIfNeed found selector IS NULL !! ");
						this.selector = Selector.open();
					}
					// register blocks while another thread is inside select() on the same
					// selector, so the selector is woken first.
					this.selector.wakeup(); // for select()
					selectionKey = this.channel.register(this.selector,
									SelectionKey.OP_CONNECT,
									new SocketHandler(this));
					if (Logger.isDebugEnabled()) {
						Logger.debug("socket",
								"SocketConnectComminucator createSocketChannelIfNeed register socket address:"
										+ address.getAddress() + " port:"
										+ address.getPort()
										+ " selectionKey: " + selectionKey);
					}

					if (this.listener != null) {
						// Reports the key's hash code, a constant 1, the IPv4 address packed by
						// ipBytesToInt and the port.
						this.listener.onStartConnect(selectionKey.hashCode(),
								1, ipBytesToInt(address.getAddress()
										.getAddress()), address.getPort());
					}
					// Always step 1 and seq 1.
					this.sendHandshake(timeout, (byte) 1, (byte) 1);
				} else {
					if (Logger.isDebugEnabled()) {
						Logger.debug("socket",
								"SocketConnectComminucator failed 2 create socket channel with IPAddress parse failed..."
										+ address);
					}
				}
			} catch (IOException e) {
				Logger.error("socket",
						"SocketConnectComminucator createSocketChannelIfNeed failed with IO exception...",
						e);
				closeFailedChannel();
			} catch (AssertionError e) {
				Logger.error("socket",
						"SocketConnectComminucator createSocketChannelIfNeed failed with Assertion exception...",
						e);
				closeFailedChannel();
			} catch (Exception e) {
				Logger.error("socket",
						"SocketConnectComminucator createSocketChannelIfNeed failed with Exception...",
						e);
				closeFailedChannel();
			}
		}
	}

	/**
	 * If encryption throws, req.data and signType keep their defaults and the request is still
	 * sent. The pending entry records the send time under the same int passed as timeout, which is
	 * how SocketReadListener matches the reply.
	 */
	private void sendHandshake(int timeout, byte step, byte seq) {
		HandshakeRequest req = new HandshakeRequest();
		req.a2 = this.a2;
		req.accid = this.uin;
		try {
			req.data = this.encryptWithKey(a2Key);
			req.signType = (byte) this.signType;
		} catch (Exception e) {
			Logger.error("socket", " packHandShake data failed with exception...", e);
		}
		PacketSeq ps = new PacketSeq();
		ps.value = System.currentTimeMillis();
		byte[] body = SocketPackets.toSocketBytes(req, timeout, step, seq);
		this.ioThread.enqueueWrite(body, false);
		this.pendingRequests.put(timeout, ps);
	}

	/**
	 * Encodes handshake info (type 2 and the stored long-push area code, or 0 without appConfig)
	 * to JCE bytes, runs JceCodec.encrypt once without a key, then again with the given key.
	 */
	private byte[] encryptWithKey(byte[] key) {
		byte data[] = JceCodec.encodeJce(SocketPackets.buildHandshakeInfo((byte) 2,
				appConfig != null ? appConfig.longpushAreaCode : (short) 0));
		byte new_key[] = JceCodec.encrypt(data);
		return JceCodec.encrypt(new_key, key);
	}

	/**
	 * loginType 1 or 2 gives 20; any other value, including 0, gives 24.
	 */
	public static int getSignType(AccountMgr req) {
		int result = 24;
		if (req.loginType == 1 || req.loginType == 2) {
			result = 20;
		}
		return result;
	}

	private void closeFailedChannel() {
		try {
			if (channel != null) {
				channel.close();
			}
		} catch (IOException e) {
			Logger.error("socket", "SocketConnectComminucator close channel failed...", e);
		}
		channel = null;
	}

	private boolean isChannelOpen() {
		boolean result = false;
		if (channel != null && channel.isOpen()) {
			result = true;
		}
		return result;
	}

	// read timeout chosen by network type
	final int getReadTimeout() {
		// networkType is fixed at 1, which equals TelephonyManager.NETWORK_TYPE_GPRS, so the
		// switch always yields 30000.
		int networkType = 1;
		int result = 45000;
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			result = 30000;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			result = 40000;
			break;
		default: 
			break;
		}
		return result;
	}

	/**
	 * Cancels the key, closes the channel and drops queued writes and pending entries, then calls
	 * selectNow so the cancelled key leaves the selector's key set. It then sleeps 500 ms before
	 * nulling the channel. Exceptions and Errors are logged, not rethrown, so a failure part way
	 * can leave channel non-null.
	 */
	public void closeChannel() {
		try {
			this.setReady(false);
			// Woken even with no key: selectNow below waits while the io thread sits in select().
			selector.wakeup();
			if (selectionKey != null) {
				selectionKey.cancel();
			}

			if (channel != null) {
				channel.close();
			}
			clearPending();
			int cancelSelCount = selector.selectNow();
			if (Logger.isDebugEnabled()) {
				Logger.debug("socket",
						"SocketConnect   CLOSE connect channel with select now: " + cancelSelCount);
			}
			Thread.sleep(500);
			channel = null;
		} catch (Exception e) {
			Logger.error("socket",
					"SocketConnect CLOSE and clear channel and socket failed with exception...", e);
		} catch (Error ex) {
			Logger.error("socket",
					"SocketConnect CLOSE and clear channel and socket failed with exception...", ex);
		}
	}

	private void clearPending() {
		if (ioThread != null) {
			ioThread.clearWriteQueue();
		}
		pendingRequests.clear();
	}

	/**
	 * Packs the first four address bytes big-endian, e.g. {1,2,3,4} gives 0x01020304 = 16909060;
	 * masking with 0xff stops negative bytes from sign-extending. A null array or one shorter than
	 * four bytes gives 0.
	 */
	private int ipBytesToInt(byte[] ipAddress) {
		int addr = 0;
		if (ipAddress != null && ipAddress.length >= 4) {
			for (int i = 0; i < 4; ++i) {
				addr = (addr << 8) | (ipAddress[i] & 0xff);
			}
		}
		return addr;
	}
}
