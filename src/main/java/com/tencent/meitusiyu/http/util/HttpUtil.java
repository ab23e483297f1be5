/*
 * Sends framed, encrypted Jce requests to the current server by HTTP POST and decodes the replies,
 * and downloads plain content by GET. sendRequest and sendRequestWithProgress encode the request
 * struct, wrap it with its header in a ReqCannon, frame it with packRequest and post it through
 * httpPost. They then unpack the reply with parseResponse, inflate it if flagged, and decode it to
 * the requested class. download goes through httpGet and readResponse, which report numeric error
 * codes through a DownloadCallback instead of throwing. All requests share one lazily built
 * DefaultHttpClient, guarded by clientLock and backed by a thread-safe connection pool.
 */
package com.tencent.meitusiyu.http.util;

import android.text.TextUtils;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.JceCodec;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.meitusiyu.logic.TwisperSSOInvalidException;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.ReqCannonHeader;
import com.tencent.weibo.cannon.RspCannon;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * HTTP Util
 */
public class HttpUtil {

    private static byte pendingStatus = -1;

    /**
     * Built by getClient on first use and reused by every later request; nothing here resets it.
     */
    private static DefaultHttpClient sharedClient = null;

    /**
     * Monitor for getClient, so two threads arriving at once cannot each build a client.
     */
    private static Object clientLock = new Object();

    /**
     * Blocking round trip that throws rather than returning bad data: code 106 for any unparseable
     * answer, the timeout and I/O codes from httpPost, or an SSO exception for login failure
     * codes.
     */
    public static JceStruct sendRequest(JceStruct req, ReqCannonHeader header, Class<?> responseClass) throws TwisperNetWorkException {
        ReqCannon reqCannon = new ReqCannon();
        reqCannon.header = header;
        JceOutputStream jceBody = new JceOutputStream();
        // Strings in the body are written as UTF-8; these body bytes are then encoded again inside
        // the whole ReqCannon envelope by packRequest.
        jceBody.setServerEncoding("utf-8");
        req.writeTo(jceBody);
        reqCannon.body = jceBody.toByteArray();

        if (Logger.isEnabled())
            Logger.log("TWService Send Req with server: " + AppConfig.currentServer);
        byte[] respBytes = httpPost(AppConfig.currentServer, null, packRequest(reqCannon), null);
        if (Logger.isEnabled())
            Logger.log("TwService Send ReqCmd[" + header.getCmdId() + "] for class: " + responseClass.getSimpleName() + "  Request: " + req.toString() + " GetResponse length: " + (respBytes == null ? "0" : respBytes.length));
        RspCannon rspCannon = parseResponse(respBytes);
        // An error answer (one code byte) is no packet.
        if (rspCannon == null)
            throw new TwisperNetWorkException(106);
        // The gzip flag applies only to the body, since the header has already been decoded to
        // read it.
        if (rspCannon.header.gzip) {
            rspCannon.body = JceCodec.inflate(rspCannon.body);
            Logger.log("TWService Response is GZIP encoded....");
        }

        if (Logger.isEnabled())
            Logger.log("TwService Response header: " + rspCannon.getHeader().cmdId);
        if (rspCannon.header != null) {//登录验证失败
            // Codes from -888 down to -900 inclusive mark a failed login and throw instead of
            // decoding the body; for example -900 throws while -901 and -887 fall through.
            if (rspCannon.header.iRet <= -888 && rspCannon.header.iRet > -901) {
                throw new TwisperSSOInvalidException(rspCannon.header.iRet);
            }
        }

        // The return type is JceStruct, so callers must cast to the class they passed as
        // responseClass.
        return JceCodec.decodeJce(rspCannon.body, responseClass);
    }

    /**
     * Same round trip as sendRequest, but the callback fires while the client reads the request
     * body for upload, so it tracks bytes sent, not bytes received.
     */
    public static JceStruct sendRequestWithProgress(JceStruct req, ReqCannonHeader header, Class<?> responseClass, ProgressCallback callback) throws TwisperNetWorkException {
        ReqCannon reqCannon = new ReqCannon();
        reqCannon.header = header;
        JceOutputStream jceBody = new JceOutputStream();
        jceBody.setServerEncoding("utf-8");
        req.writeTo(jceBody);
        reqCannon.body = jceBody.toByteArray();

        if (Logger.isEnabled())
            Logger.log("TWService Send Req with server: " + AppConfig.currentServer);
        byte[] respBytes = httpPost(AppConfig.currentServer, null, packRequest(reqCannon), callback);
        if (Logger.isEnabled())
            Logger.log("TwService Send ReqCmd[" + header.getCmdId() + "] for class: " + responseClass.getSimpleName() + " GetResponse length: " + (respBytes == null ? "0" : respBytes.length));
        RspCannon rspCannon = parseResponse(respBytes);
        // An error answer (one code byte) is no packet.
        if (rspCannon == null)
            throw new TwisperNetWorkException(106);
        if (rspCannon.header.gzip) {
            rspCannon.body = JceCodec.inflate(rspCannon.body);
            Logger.log("TWService Response is GZIP encoded....");
        }

        if (rspCannon.header != null) {//登录验证失败
            if (rspCannon.header.iRet <= -888 && rspCannon.header.iRet > -901) {
                throw new TwisperSSOInvalidException(rspCannon.header.iRet);
            }
        }

        return JceCodec.decodeJce(rspCannon.body, responseClass);
    }

    /**
     * Returns the body, or null on failure with the cause also passed to callback.onError; a
     * bufferSize of 0 falls back to 2048-byte reads, and the log line is written only after the
     * download has finished.
     */
    public static byte[] download(String url, DownloadCallback callback, int bufferSize) {
        byte[] data = httpGet(url, null, callback, bufferSize == 0 ? 2048 : bufferSize);
        if (Logger.isEnabled())
            Logger.log("TwService send download " + url);
        return data;
    }

    /**
     * protoc header + response from server bytes
     * get the RspCannon object
     * @return the RspCannon, or null if the packet is invalid
     */
    private static RspCannon parseResponse(byte[] serverResponseBytes){
        ByteArrayInputStream bais = new ByteArrayInputStream(serverResponseBytes);
        DataInputStream dis = new DataInputStream(bais);
        try {
            // Frame layout matches packRequest: a 4-byte total length, the 4-byte "TXWB" tag, then
            // 24 skipped bytes (the version short and 22 reserved bytes), so the body starts at
            // offset 32.
            int totalLength = dis.readInt();
            byte[] headIdent = new byte[4];
            dis.readFully(headIdent);

            dis.skip(24);
            // A frame whose declared length differs from the bytes received is rejected as null;
            // for example a 132-byte reply must declare 132 and carries a 100-byte body.
            if(totalLength == serverResponseBytes.length
                    && new String(headIdent).equals("TXWB")){
                byte[] responseBuffer = new byte[totalLength-32];
                dis.readFully(responseBuffer);
                RspCannon rspc = (RspCannon)JceCodec.decodeJce(JceCodec.encryptLines(responseBuffer), RspCannon.class);
                return rspc;
            }

        } catch (Exception e) {
            // Any read or decode failure, including a reply shorter than 8 bytes that ends inside
            // readInt or readFully, is logged and becomes a null return.
            Logger.log("HttpUtil read Response Bytes failed...", e);
        } finally{
            if(bais != null){
                try {
                    bais.close();
                } catch (IOException e1) {}
            }
            if(dis != null){
                try {
                    dis.close();
                } catch (IOException e) {}
            }
        }
        return null;
    }

    /**
     * int length + "TXWB" + short + 22 reserved bytes + encoded body
     * 构建协议
     * @return packet bytes, or null on failure
     */
    private static byte[] packRequest(JceStruct programObj){
        // The whole envelope is encoded and encrypted first so its length is known before the
        // length prefix is written.
        byte[] bufferAfterEncrypt = JceCodec.encrypt(JceCodec.encodeJce(programObj));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        byte[] transBytes = null;

        try {
            // The prefix counts the 32 header bytes plus the body: 4 length, 4 tag, 2 version and
            // 22 zero bytes; a 100-byte body gives 132.
            dos.writeInt(bufferAfterEncrypt.length + 32);
            dos.writeBytes("TXWB");
            dos.writeShort(2);
            dos.write(new byte[22]);
            dos.write(bufferAfterEncrypt);
            // If writing throws, transBytes stays null and null is returned.
            transBytes =  baos.toByteArray();
        } catch (Exception e) {
            Logger.log("HttpUtil transform JceStruct Request 2 bytes failed...", e);
        } finally{
            if(baos != null){
                try {
                    baos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if(dos != null){
                try {
                    dos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return transBytes;
    }


    /**
     * get HttpClient
     * @return DefaultHttpClient
     */
    private static DefaultHttpClient getClient() {
        synchronized (clientLock) {
            // The check and the assignment both run under clientLock, so only one client is ever
            // created; later calls return the cached one.
            if (sharedClient == null) {
                sharedClient = createDefaultClient();
            }
            return sharedClient;
        }
    }

    /**
     * Http Get
     * @return response bytes, or null on failure
     */
    private static byte[] httpGet(String url, String host, DownloadCallback callback, int bufferSize) {
        HttpClient httpClient = getClient();
        HttpGet get = new HttpGet(url);
        byte[] result = null;

        // Host overrides apply only for a non-empty host; download always passes null, so the
        // URL's own host is used.
        if (!TextUtils.isEmpty(host)) {
            get.addHeader("Host", host);
            get.addHeader("X-Online-Host", host);
            get.addHeader("x-tx-host", host);
        }

        try {
            // Non-200 replies and body read failures are reported inside readResponse; the catches
            // below map failures of the request itself to 105 for protocol errors, 102 for connect
            // timeout, 103 for read timeout, 104 for other I/O and 106 for anything else.
            HttpResponse httpResponse = httpClient.execute(get);
            result = readResponse(httpResponse, callback, bufferSize);
        } catch (ClientProtocolException e) {
            Logger.log("HttpUtil client protocol exception...", e);
            if (callback != null)
                callback.onError(105);
        } catch (IOException e) {
            // Both timeout types are IOException subclasses, so they are told apart with
            // instanceof inside a single catch.
            if (e instanceof ConnectTimeoutException) {
                Logger.log("HttpUtil client ConnectTimeOut...", e);
                if (callback != null)
                    callback.onError(102);
            } else if (e instanceof SocketTimeoutException) {
                Logger.log("HttpUtil client SocketTimeOut...", e);
                if (callback != null)
                    callback.onError(103);
            } else {
                Logger.log("HttpUtil client Exception Unknown IOException...", e);
                if (callback != null)
                    callback.onError(104);
            }
        } catch (Exception e) {
            Logger.log("HttpUtil client Unknown Exception...", e);
            if (callback != null)
                callback.onError(106);
        }

        return result;
    }

    /**
     * Read response bytes, reporting progress to the callback
     * @return response bytes, or null on failure
     */
    private static byte[] readResponse(HttpResponse response, DownloadCallback callback, int bufferSize) {
        if (response == null)
            callback.onError(111);

        // Only status 200 reads the body; any other status drains the entity and reports 112.
        if (response.getStatusLine().getStatusCode() == 200) {
            byte[] b = null;
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            HttpEntity entity = null;
            try {
                // 下载处理数据
                entity = response.getEntity();
                is = entity.getContent();
                // The client reports -1 when the server sends no length, so progress totals can be
                // -1.
                int contentLength = (int) entity.getContentLength();

                baos = new ByteArrayOutputStream(bufferSize);
                b = new byte[bufferSize];
                int length = 0;
                // Cancellation is polled after each chunk, so one more chunk may be read after a
                // cancel; onProgress gets the running total, e.g. 2048 then 4096 for a 5000-byte
                // body while reads fill the buffer.
                while ((length = is.read(b, 0, b.length)) != -1) {
                    baos.write(b, 0, length);
                    if (callback != null) {
                        if (callback.isCancelled()) {
                            break;
                        }
                        callback.onProgress(baos.size(), contentLength);
                    }
                }

                baos.flush();
                b= baos.toByteArray();
                // A cancelled download still returns the partial bytes, but the callback gets
                // error 114 instead of onData; otherwise onData and the return value carry the
                // same array.
                if (callback != null) {
                    if (callback.isCancelled()) {
                        callback.onError(114);
                    } else {
                        callback.onData(b);
                    }
                }
            } catch (Exception e) {
                // Any read failure reports 113 and returns null; the finally block still closes
                // the stream and consumes the entity.
                if (callback != null)
                    callback.onError(113);
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Consuming the entity releases the pooled connection for reuse; otherwise it
                // stays leased and the 50-per-route pool can fill up.
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return b;
        }

        consumeEntity(response);
        if (callback != null)
            callback.onError(112);
        return null;
    }

    /**
     * Http Post
     * @return response bytes
     */
	private static byte[] httpPost(String url, String host, byte[] content, ProgressCallback callback) throws TwisperNetWorkException {
        HttpClient httpClient = getClient();

        HttpPost post = new HttpPost(url);

        if (!TextUtils.isEmpty(host)) {
            post.addHeader("Host", host);
            post.addHeader("X-Online-Host", host);
            post.addHeader("x-tx-host", host);
        }
        // With a callback, the body is streamed through ProgressInputStream with its exact length
        // declared, so progress fires as the client reads it; without one, a ByteArrayEntity sends
        // the array directly.
        if (callback != null) {
            ProgressInputStream is = new ProgressInputStream(content, callback);
            InputStreamEntity httpEntity = new InputStreamEntity(is, content.length);
            httpEntity.setContentType("application/octet-stream");
            post.setEntity(httpEntity);
        } else {
            ByteArrayEntity httpEntity = new ByteArrayEntity(content);
            httpEntity.setContentType("application/octet-stream");
            post.setEntity(httpEntity);
        }

		try {
			HttpResponse httpResponse = httpClient.execute(post);
			// readBytes does not throw on bad replies; it returns one-byte codes that
			// parseResponse later rejects.
			return readBytes(httpResponse);
		} catch (ClientProtocolException e) {
            Logger.log("HttpUtil client protocol exception...", e);
            // A protocol error comes back as a one-byte answer instead of an exception, so
            // sendRequest reports it as unparseable (106), while timeouts and other I/O failures
            // throw their own codes below.
            return new byte[]{105};
		} catch (IOException e) {
			if (e instanceof ConnectTimeoutException) {
                Logger.log("HttpUtil client ConnectTimeOut...", e);
				throw new TwisperNetWorkException(102);
			} else if (e instanceof SocketTimeoutException) {
                Logger.log("HttpUtil client SocketTimeOut...", e);
				throw new TwisperNetWorkException(103);
			} else {
                Logger.log("HttpUtil client Exception Unknown IOException...", e);
				throw new TwisperNetWorkException(104);
			}
		} catch (Exception e) {
            Logger.log("HttpUtil client Unknown Exception...", e);
			throw new TwisperNetWorkException(104);
		}

    }

    /**
     * Get Content from HTTP Server
     * @return response bytes
     */
    private static byte[] readBytes(HttpResponse response) {

        // Error codes are returned in place of content: 111 for no response, 112 for a non-200
        // status and 113 for a read failure; parseResponse fails on any reply shorter than 8
        // bytes, so these are never taken for a packet.
        if (response == null)
            return new byte[]{111};

        if (response.getStatusLine().getStatusCode() == 200) {

            byte[] b = null;
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            HttpEntity entity = null;
            try {
                // Reads 1024-byte chunks into a growing buffer until end of stream, so the whole
                // reply is held in memory.
                int bufferSize = 1024;
                entity = response.getEntity();
                is = entity.getContent();
                baos = new ByteArrayOutputStream();

                b = new byte[bufferSize];
                int length = 0;
                int totalRead = 0;
                boolean raw = true;
                while ((length = is.read(b, 0, b.length)) != -1) {
                    if (raw) {
                        String test = "";
                        for (int i = 0; i < 3; i++) {
                            test += (char) b[i];
                        }
                        test = test.toLowerCase();
                        if (test.startsWith("gif")) {
                        }
                        raw = false;
                    }
                    totalRead += length;
                    baos.write(b, 0, length);
                }
                baos.flush();
                b = baos.toByteArray();
            } catch (Exception e) {
                b = new byte[]{113};
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return b;
        }
        // Drains the unread body so the connection goes back to the pool before 112 is returned.
        consumeEntity(response);
        return new byte[]{112};

    }

    /**
     * Used by both readers for non-200 replies: reading and discarding the remaining content lets
     * the pooled connection be reused, and a reply with no entity needs nothing.
     */
    private static void consumeEntity(HttpResponse response) {
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            try {
                entity.consumeContent();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Initialize HttpClient
     * @return DefaultHttpClient
     */
	private static DefaultHttpClient createDefaultClient() {
        // Timeouts here are in seconds and are turned into milliseconds by createClient; through
        // case 1 the shared client gets 5 s to connect and 30 s per socket read.
        int connectTimeOut;
        int readTimeOut;
        int bufferSize = 8192;

        // the network type is fixed at 1, so case 1 always applies
        switch (1) {
            case 1:
                connectTimeOut = 5;
                readTimeOut = 30;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                connectTimeOut = 15;
                readTimeOut = 45;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                connectTimeOut = 10;
                readTimeOut = 40;
                break;
            default:
                connectTimeOut = 20;
                readTimeOut = 45;
                break;
        }

        return createClient(connectTimeOut, readTimeOut, bufferSize);
    }

    /**
     * A ThreadSafeClientConnManager lets the shared instance serve concurrent requests: at most
     * 100 connections in total and 50 per route, with up to 30000 ms spent waiting for a free
     * pooled connection.
     */
    private static DefaultHttpClient createClient(int connectTimeOut, int readTimeOut, int bufferSize) {
        BasicHttpParams httpParams = new BasicHttpParams();

        ConnManagerParams.setMaxTotalConnections(httpParams, 100);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(50));
        ConnManagerParams.setTimeout(httpParams, 30000L);
        // With stale checking off, pooled connections are reused without a liveness check before
        // each request.
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeOut * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, readTimeOut * 1000);
        HttpConnectionParams.setSocketBufferSize(httpParams, bufferSize);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        PlainSocketFactory socketFactory = PlainSocketFactory.getSocketFactory();
        // Only plain http on port 80 is registered, so a URL with any other scheme, such as https,
        // has no socket factory in this client.
        schemeRegistry.register(new Scheme("http", socketFactory, 80));

        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient(manager, httpParams);
        return localDefaultHttpClient;
    }

    /**
     * Builds a new client with 10 s connect and 40 s read timeouts and its own pool; unlike
     * getClient it is not cached, so each call creates a separate pool.
     */
    public static DefaultHttpClient newDefaultClient() {
        return createClient(10, 40, 8192);
    }

}
