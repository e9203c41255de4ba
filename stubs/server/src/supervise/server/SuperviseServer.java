// Stand-in for the app's backend server, which can't be had (see the class comment below).
package supervise.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A stand-in for the app's backend, which can't be had: a plain HTTP server on 127.0.0.1 that
 * answers the 55 POST calls of HttpSubscribe (path "/" + method name, see SuperviseApi) from state
 * kept in memory and seeded from a JSON file, and serves GET /img/<name> (uploaded and seed
 * pictures), the APK download that versonselect names, and the two pages /polling.html and
 * /integrity.html (the figures of the company named by the nodeTag query parameter).
 * <p>
 * Seed times ("yyyy-MM-dd HH:mm:ss") are moved by the days between the seed's baseDate and today,
 * so the seeded figures stay within the screens' recent periods.
 * <p>
 * Run: see README.md (mvn test-compile exec:java ... with port and seed file).
 */
public final class SuperviseServer {

    private static final Pattern TIME = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final String seedFile;
    private SuperviseApi api;

    private SuperviseServer(HttpServer http, String seedFile) {
        this.http = http;
        this.seedFile = seedFile;
        reset();
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free port), seeded from seedFile. */
    public static SuperviseServer start(int port, String seedFile) {
        try {
            SuperviseServer server = new SuperviseServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), seedFile);
            server.http.createContext("/", server::handle);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops every change and upload and loads the seed again. */
    public synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
            JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
            long days = seed.has("baseDate") ? ChronoUnit.DAYS.between(LocalDate.parse(seed.get("baseDate").getAsString()), LocalDate.now()) : 0;
            Matcher m = TIME.matcher(text);
            StringBuffer moved = new StringBuffer();
            while (m.find()) m.appendReplacement(moved, LocalDateTime.parse(m.group(), SuperviseApi.TIME).plusDays(days).format(SuperviseApi.TIME));
            m.appendTail(moved);
            api = new SuperviseApi(JsonParser.parseString(moved.toString()).getAsJsonObject());
            for (JsonElement name : api.db.getAsJsonArray("pictures")) api.images.put(name.getAsString(), png(name.getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        SuperviseServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099, args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("Supervise server on http://127.0.0.1:" + server.port() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            SuperviseApi.Call call = read(ex, "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/");
            Function<SuperviseApi.Call, JsonObject> answer = api.calls.get(path.substring(1));
            byte[] image = path.startsWith("/img/") ? api.images.get(path.substring(5)) : null;
            if (answer != null) {
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer.apply(call)).getBytes(StandardCharsets.UTF_8));
            } else if (image != null) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
            } else if (path.equals("/polling.html") || path.equals("/integrity.html")) {
                JsonObject company = api.company(call.get("nodeTag"));
                String html = company == null ? page("未找到企业", "<p>企业不存在</p>") : path.equals("/polling.html") ? polling(company) : integrity(company);
                send(ex, company == null ? 404 : 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (isApk(path.substring(1))) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else {
                send(ex, 404, "text/plain;charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(SuperviseApi.fail("服务器错误：" + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The query, the form or multipart fields with their files, or the JSON body of a request. */
    private static SuperviseApi.Call read(HttpExchange ex, String base) throws IOException {
        SuperviseApi.Call call = new SuperviseApi.Call(base);
        fields(ex.getRequestURI().getRawQuery(), call.form);
        byte[] body = bytes(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            // ISO-8859-1 maps each byte to one char, so the parts can be cut as text and turned back into bytes
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split), content = part.substring(split + 4);
                byte[] data = content.substring(0, content.endsWith("\r\n") ? content.length() - 2 : content.length()).getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(head, "name"), file = attribute(head, "filename");
                if (file == null) call.form.put(name, new String(data, StandardCharsets.UTF_8));
                else call.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new SuperviseApi.Upload(
                        new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), data));
            }
        } else if (type.startsWith("application/json")) {
            call.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } else {
            fields(new String(body, StandardCharsets.UTF_8), call.form);
        }
        return call;
    }

    private static void fields(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the APK, the seed's pictures and the two pages

    private boolean isApk(String path) {
        for (JsonObject v : api.rows("versions")) if (path.equals(SuperviseApi.s(v, "versonUrl"))) return true;
        return false;
    }

    /** Any bytes do for the download: a stand-in package of 64 KB. */
    private static byte[] apk() {
        byte[] apk = new byte[64 * 1024];
        byte[] mark = "PK Supervise APK stand-in ".getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < apk.length; i++) apk[i] = mark[i % mark.length];
        return apk;
    }

    /** A small 96x64 PNG in a colour taken from the name, with a light band across it. */
    private static byte[] png(String name) throws IOException {
        int w = 96, h = 64, rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = y > h / 3 && y < h * 2 / 3 ? 0xf0f0f0 : rgb;
                raw.write(c >> 16);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(header);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** 巡查分析: where the company's problems lie, and its scores last year and this year. */
    private String polling(JsonObject company) {
        SuperviseApi.Call call = new SuperviseApi.Call("");
        call.form.put("id", SuperviseApi.s(company, "nodeTag"));
        StringBuilder b = new StringBuilder("<h3>问题分布</h3><table><tr><th>检查项目</th><th>问题占比</th></tr>");
        for (JsonElement e : api.calls.get("analyzelist1").apply(call).getAsJsonArray("data")) {
            JsonObject row = e.getAsJsonObject();
            b.append("<tr><td style=\"color:").append(SuperviseApi.s(row, "color")).append("\">").append(escape(SuperviseApi.s(row, "superviseName")))
                    .append("</td><td>").append(SuperviseApi.s(row, "percent")).append("%</td></tr>");
        }
        b.append("</table><h3>年度得分</h3><table><tr><th>业态</th><th>去年</th><th>今年</th></tr>");
        for (JsonElement e : api.calls.get("analyzelist2").apply(call).getAsJsonArray("data")) {
            JsonObject row = e.getAsJsonObject();
            b.append("<tr><td>").append(escape(SuperviseApi.s(row, "superviseTypeName"))).append("</td><td>").append(SuperviseApi.s(row, "lastYearScore"))
                    .append("</td><td>").append(SuperviseApi.s(row, "thisYearScore")).append("</td></tr>");
        }
        return page(SuperviseApi.s(company, "nodeName") + " 巡查分析", b.append("</table>").toString());
    }

    /** 诚信分析: the company's integrity figures and its five rates beside its industry's. */
    private String integrity(JsonObject company) {
        SuperviseApi.Call call = new SuperviseApi.Call("");
        call.form.put("id", SuperviseApi.s(company, "nodeTag"));
        JsonObject info = api.calls.get("honestinfo").apply(call).getAsJsonObject("data");
        JsonObject rates = api.calls.get("honestlist1").apply(call).getAsJsonObject("data");
        StringBuilder b = new StringBuilder("<p>诚信等级：").append(SuperviseApi.s(info, "scoreLevel")).append("　平均分：").append(SuperviseApi.s(info, "avgScore"))
                .append("</p><p>巡查次数：").append(SuperviseApi.s(info, "superviseTimes")).append("　整改：").append(SuperviseApi.s(info, "completeStatus"))
                .append("/").append(SuperviseApi.s(info, "allStatus")).append("</p><table><tr><th></th><th>本企业</th><th>行业平均</th></tr>");
        String[][] names = {{"backUpCompleteRate", "备案完整"}, {"standardOperatingRate", "规范经营"}, {"problemRecurrenceRate", "问题复现"},
                {"rectificationCompletionRate", "整改完成"}, {"timelycorrectionRate", "及时整改"}};
        for (String[] n : names) {
            b.append("<tr><td>").append(n[1]).append("</td><td>").append(Math.round(rates.getAsJsonObject("company").get(n[0]).getAsFloat() * 100))
                    .append("%</td><td>").append(Math.round(rates.getAsJsonObject("industry").get(n[0]).getAsFloat() * 100)).append("%</td></tr>");
        }
        return page(SuperviseApi.s(company, "nodeName") + " 诚信分析", b.append("</table>").toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title)
                + "</title></head><body><h2>" + escape(title) + "</h2>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
