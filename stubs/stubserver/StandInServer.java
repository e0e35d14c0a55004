package stubserver;

import com.nordetix.moreapp.protocol.buffer.MoreAppInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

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
    private final List<MoreAppInfo.AppLogRequest> clickLogs = Collections.synchronizedList(
            new ArrayList<MoreAppInfo.AppLogRequest>());

    public StandInServer(int port) throws IOException {
        InputStream in = new FileInputStream(SETTINGS);
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/AdlayoutBossWeb/platform/getRcAppAdmob.do")) {
                    adProperty(exchange);
                } else if (path.equals("/pbweb/app/getList.do")) {
                    appList(exchange);
                } else if (path.equals("/pbweb/moreapps/url.do")) {
                    pageAddress(exchange);
                } else if (path.equals("/pbweb/moreapps/page.html")) {
                    reply(exchange, "text/html", page());
                } else if (path.startsWith("/pbweb/moreapps/icon/")) {
                    reply(exchange, "image/png", icon(path.substring(path.lastIndexOf('/') + 1)));
                } else if (path.equals("/pbweb/app/sendLog.do")) {
                    clickLogs.add(MoreAppInfo.AppLogRequest.parseFrom(body(exchange)));
                    reply(exchange, "application/x-protobuf",
                            MoreAppInfo.BaseResponse.newBuilder().setStat(10000).build().toByteArray());
                } else if (path.equals("/pbweb/app/update.do")) {
                    update(exchange);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                }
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

    public void setting(String key, String value) {
        settings.setProperty(key, value);
    }

    /** The click logs received so far. */
    public List<MoreAppInfo.AppLogRequest> clickLogs() {
        return new ArrayList<MoreAppInfo.AppLogRequest>(clickLogs);
    }

    /** The apps of the settings: each "id|name|package". */
    private List<String[]> apps() {
        List<String[]> apps = new ArrayList<String[]>();
        for (String app : setting("apps").split(",")) {
            apps.add(app.trim().split("\\|"));
        }
        return apps;
    }

    private String base() {
        return "http://" + setting("page_host") + "/pbweb/moreapps/";
    }

    /** AppRequest: the first num apps, each with its icon's address. */
    private void appList(HttpExchange exchange) throws IOException {
        MoreAppInfo.AppRequest request = MoreAppInfo.AppRequest.parseFrom(body(exchange));
        MoreAppInfo.AppRespone.Builder answer = MoreAppInfo.AppRespone.newBuilder();
        for (String[] app : apps()) {
            if (answer.getAdInfoesCount() < request.getNum()) {
                answer.addAdInfoes(MoreAppInfo.AppRespone.AdInfo.newBuilder().setId(Integer.parseInt(app[0]))
                        .setName(app[1]).setPack(app[2]).setIcon(base() + "icon/" + app[0] + ".png"));
            }
        }
        reply(exchange, "application/x-protobuf", answer.build().toByteArray());
    }

    /** HtmlReq: the page's address and length (stat 10000), for a known app id. */
    private void pageAddress(HttpExchange exchange) throws IOException {
        MoreAppInfo.HtmlReq request = MoreAppInfo.HtmlReq.parseFrom(body(exchange));
        MoreAppInfo.HtmlRes.Builder answer = MoreAppInfo.HtmlRes.newBuilder();
        if (String.valueOf(request.getAid()).equals(setting("app_id"))) {
            answer.setStat(10000).setUrl(base() + "page.html").setLen(String.valueOf(page().length));
        } else {
            answer.setStat(1);
        }
        reply(exchange, "application/x-protobuf", answer.build().toByteArray());
    }

    /** The promotion page: one block per app; it asks the bridge which are installed and for icons. */
    public byte[] page() {
        StringBuilder divs = new StringBuilder();
        StringBuilder packs = new StringBuilder();
        StringBuilder icons = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (String[] app : apps()) {
            String div = "app" + app[0];
            divs.append("<div id=\"").append(div).append("\" onclick=\"more_js_inf.startApplication('")
                    .append(app[2]).append("','").append(app[0]).append("')\"><img/><p>").append(app[1])
                    .append("</p><span class=\"state\"></span></div>\n");
            String sep = packs.length() == 0 ? "" : "|";
            packs.append(sep).append(app[2]);
            icons.append(sep).append(base()).append("icon/").append(app[0]).append(".png");
            ids.append(sep).append(div);
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>More apps</title>\n<script>\n"
                + "function installed(divId) { document.querySelector('#' + divId + ' .state').textContent = 'Installed'; }\n"
                + "function showImage(divId, path) { document.querySelector('#' + divId + ' img').src = 'file://' + path; }\n"
                + "window.onload = function() {\n"
                + "  more_js_inf.isApplicationInstalled('" + packs + "', '" + ids + "');\n"
                + "  more_js_inf.getImagePath('" + icons + "', '" + ids + "');\n"
                + "};\n</script></head>\n<body>\n" + divs + "</body></html>\n";
        return html.getBytes(UTF8);
    }

    /** A plain square icon, its colour taken from the app id. */
    private static byte[] icon(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The newest version of the app: {"version_code":N,"desc":"...","url":"market://..."}. */
    private void update(HttpExchange exchange) throws IOException {
        Matcher m = Pattern.compile("\"pack\"\\s*:\\s*\"([^\"]+)\"").matcher(new String(body(exchange), UTF8));
        String pack = m.find() ? m.group(1) : "";
        String answer = "{\"version_code\":" + setting("latest_version_code") + ",\"desc\":\""
                + setting("latest_version_desc") + "\",\"url\":\"market://details?id=" + pack + "\"}";
        reply(exchange, "application/json", answer.getBytes(UTF8));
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
