/*
 * Stand-in backend server (not part of the app): a small working replacement of the app's backend,
 * on loopback. HTTP (com.sun.net.httpserver): POST of the app's TXWB packets to any path (the
 * protocol endpoint and the upload endpoint alike; CannonEndpoint), GET of stored pictures
 * (/pic/ID, with any suffix such as /480), of stored files (fonts, the update package; HTTP Range
 * is honoured) and the WeChat token exchange (/sns/oauth2/access_token). The long connection is a
 * second port (LongConnServer). Everything is answered from the in-memory Store.
 *
 * Run: java -cp <classes and dependencies> com.tencent.meitusiyu.standin.StandInServer
 *          [httpPort [socketPort]] [--files DIR] [--update APK VERSION_CODE FORCE_BELOW DESCRIPTION]
 * Ports default to 8080 and 14000 (0 picks a free one). --files serves each file under DIR at its
 * relative path (e.g. DIR/microblog/client/FZKATJW.TTF); --update offers an update package.
 * In a test: StandInServer s = StandInServer.start(0); s.baseUrl(); s.socketPort(); s.stop().
 */
package com.tencent.meitusiyu.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    static final String WX_TOKEN_PATH = "/sns/oauth2/access_token";

    private final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-http");
        t.setDaemon(true);
        return t;
    });
    private final LongConnServer longConn;
    private final CannonEndpoint cannon;

    private StandInServer(int httpPort, int socketPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 50);
        cannon = new CannonEndpoint(new Operations(store));
        http.createContext("/", this::serve);
        http.setExecutor(workers);
        longConn = new LongConnServer(store, socketPort);
        store.setListener(longConn);
        http.start();
    }

    /** Starts the HTTP side on the port (0: a free one) and the long connection on a free port. */
    public static StandInServer start(int httpPort) throws IOException {
        return new StandInServer(httpPort, 0);
    }

    public static StandInServer start(int httpPort, int socketPort) throws IOException {
        return new StandInServer(httpPort, socketPort);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return longConn.port();
    }

    /** http://127.0.0.1:PORT, the address the app's server setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort();
    }

    /** 127.0.0.1:PORT of the long connection. */
    public String socketAddress() {
        return "127.0.0.1:" + socketPort();
    }

    /** Whether the user has a handshaken long connection open. */
    public boolean online(long userId) {
        return longConn.onlineUsers().contains(userId);
    }

    /** Pushes an operator's tip to the user's long connections, e.g. pushTip(id, "title", "text", "TencentTwisper://hotwisper"). */
    public void pushTip(long userId, String title, String tips, String action) {
        longConn.tip(userId, title, tips, action);
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        longConn.stop();
        workers.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + httpPort());
            if ("POST".equals(ex.getRequestMethod())) {
                byte[] answer = cannon.answer(readAll(ex.getRequestBody()), base);
                reply(ex, answer == null ? 400 : 200, "application/octet-stream", answer == null ? new byte[0] : answer);
            } else if ("GET".equals(ex.getRequestMethod())) {
                get(ex);
            } else {
                reply(ex, 405, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals(WX_TOKEN_PATH)) {
            String code = query(ex.getRequestURI().getRawQuery(), "code");
            Store.Grant g = store.exchangeCode(code);
            String json = g == null ? "{\"errcode\":40163,\"errmsg\":\"code been used or invalid\"}"
                    : "{\"access_token\":\"" + g.accessToken + "\",\"expires_in\":" + g.expiresIn + ",\"refresh_token\":\""
                    + g.refreshToken + "\",\"openid\":\"" + g.openId + "\",\"scope\":\"snsapi_userinfo\","
                    + "\"errorcode\":0,\"errmsg\":\"ok\"}";
            reply(ex, 200, "application/json", json.getBytes("UTF-8"));
            return;
        }
        byte[] data = null;
        String type = "application/octet-stream";
        if (path.startsWith(Operations.PICTURE_PATH)) {
            Store.Picture p = store.picture(path.substring(Operations.PICTURE_PATH.length()).split("/")[0]);
            if (p != null) {
                data = p.data;
                type = p.type.isEmpty() ? type : "image/" + (p.type.equals("jpg") ? "jpeg" : p.type);
            }
        } else {
            data = store.file(path);
        }
        if (data == null) {
            reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.toLowerCase().startsWith("bytes=")) {
            String start = range.substring(6).split("-")[0].trim();
            from = start.isEmpty() ? 0 : (int) Math.min(Long.parseLong(start), data.length);
        }
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            byte[] part = new byte[data.length - from];
            System.arraycopy(data, from, part, 0, part.length);
            reply(ex, 206, type, part);
        } else {
            reply(ex, 200, type, data);
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // no connection is kept: the server drops idle ones, under a client that may not retry (an upload's stream)
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String query(String raw, String name) throws IOException {
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int httpPort = 8080;
        int socketPort = 14000;
        int positional = 0;
        StandInServer server = null;
        File files = null;
        String[] update = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--files")) {
                files = new File(args[++i]);
            } else if (args[i].equals("--update")) {
                update = new String[] {args[i + 1], args[i + 2], args[i + 3], args[i + 4]};
                i += 4;
            } else if (positional++ == 0) {
                httpPort = Integer.parseInt(args[i]);
            } else {
                socketPort = Integer.parseInt(args[i]);
            }
        }
        server = start(httpPort, socketPort);
        if (files != null) {
            addFiles(server.store, files, "");
        }
        if (update != null) {
            File apk = new File(update[0]);
            server.store.publishUpdate(apk.getName(), Integer.parseInt(update[1]), Integer.parseInt(update[2]), update[3],
                    Files.readAllBytes(apk.toPath()));
        }
        System.out.println("stand-in server: HTTP " + server.baseUrl() + " (protocol and upload: POST any path), long connection "
                + server.socketAddress());
        Thread.currentThread().join();
    }

    private static void addFiles(Store store, File dir, String prefix) throws IOException {
        File[] list = dir.listFiles();
        for (int i = 0; list != null && i < list.length; i++) {
            if (list[i].isDirectory()) {
                addFiles(store, list[i], prefix + "/" + list[i].getName());
            } else {
                store.putFile(prefix + "/" + list[i].getName(), Files.readAllBytes(list[i].toPath()));
            }
        }
    }
}
