package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's servers (ad properties, app list, promotion page, click log, update
 * check), which cannot be had here: one small HTTP server on 127.0.0.1, answering from its own
 * settings (stubs/stand-in-server.properties). The app's host names reach it through the JVM
 * hosts file stubs/hosts (-Djdk.net.hosts.file). Run it with:
 * java -cp target/classes stubserver.StandInServer [port]
 */
public class StandInServer {

    public static final String SETTINGS = "stubs/stand-in-server.properties";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpServer server;
    private final Properties settings = new Properties();

    public StandInServer(int port) throws IOException {
        InputStream in = new FileInputStream(SETTINGS);
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/AdlayoutBossWeb/platform/getRcAppAdmob.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                adProperty(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String setting(String key) {
        return settings.getProperty(key);
    }

    /** POST {"app_id":N}: {"status":0,"admob_num":K} for a known app, status 1 otherwise. */
    private void adProperty(HttpExchange exchange) throws IOException {
        Matcher m = Pattern.compile("\"app_id\"\\s*:\\s*(\\d+)").matcher(new String(body(exchange), UTF8));
        String answer = m.find() && m.group(1).equals(setting("app_id"))
                ? "{\"status\":0,\"admob_num\":" + setting("admob_num") + "}"
                : "{\"status\":1}";
        reply(exchange, "application/json", answer.getBytes(UTF8));
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        s.start();
        System.out.println("stand-in server on 127.0.0.1");
    }
}
