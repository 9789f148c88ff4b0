// Stand-in for the app's ad-switch server that ADRequestManager calls: listens on 127.0.0.1 and answers each app id's two switches from ad-switch.json beside it.
package servers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * GET /switch/APP_ID answers {"jrtt":n,"tencent":n}, or 404 with {"msg":...} for an unknown id.
 */
public class AdSwitchServer {

    /** The port ADRequestManager.SERVER points at by default. */
    public static final int PORT = 18631;

    private static HttpServer server;
    private static JSONObject apps;

    /** Starts once (later calls return the running port); port 0 takes a free port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            try (InputStream in = AdSwitchServer.class.getResourceAsStream("ad-switch.json")) {
                apps = JSON.parseObject(in, JSONObject.class);
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/switch/", AdSwitchServer::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String appId = ex.getRequestURI().getPath().substring("/switch/".length());
        JSONObject app = apps.getJSONObject(appId);
        JSONObject answer = app != null ? app : new JSONObject().fluentPut("msg", "unknown app id " + appId);
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(app != null ? 200 : 404, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
