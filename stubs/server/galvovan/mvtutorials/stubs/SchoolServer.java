// Stands in for the school's PHP student API (portal/studentapi: v1 School, v2 College, includes/ForgotPassword.php),
// its payment page and its file server: a JDK HttpServer answering from stubs/data/school.json and stubs/files.
package galvovan.mvtutorials.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers requests from an in-memory copy of stubs/data/school.json, through a JDK HttpServer on a
 * free loopback port; the one shared instance publishes its URL in two system properties. Each
 * request's path and decoded parameters (query first, then body) are logged in requests. File
 * paths are served from stubs/files. v1 and v2 scripts pick the school or the college block and
 * find the student by grnum. Writes change only the in-memory copy until reset reloads it. Before
 * an answer is sent, {server} and {today±n} are filled in; any other path gets 404.
 */
public class SchoolServer {
    public static final int NOTICE_PAGE_SIZE = 2;
    private static final Pattern API = Pattern.compile("/portal/studentapi/(v1|v2)/(\\w+)\\.php");
    private static final Pattern FILE = Pattern.compile("/(files|SCHOOLAPP/app2021/uploads/event/original)/([^/]+)");
    private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?\\}");
    // PHP script -> the student's own list it answers
    private static final Map<String, String> OWN = Map.of("TimeTable", "timetable", "feesHistory", "fees",
            "unpaid_fee", "unpaid", "Attandance", "absents", "Result", "results", "Video", "videos", "Setting", "devices");
    private static SchoolServer shared;

    private final HttpServer http;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private JsonObject data;

    public static synchronized SchoolServer shared() {
        if (shared == null) {
            try {
                shared = new SchoolServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("school.api.host", shared.url());
            System.setProperty("school.server", shared.url());
        }
        return shared;
    }

    public static void main(String[] args) {
        System.out.println(shared().url());
    }

    private SchoolServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void reset() {
        try {
            data = JsonParser.parseString(Files.readString(Path.of("stubs/data/school.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        requests.clear();
    }

    public synchronized JsonObject data() {
        return data;
    }

    public List<String> requests() {
        return requests;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (query != null) raw = raw.isEmpty() ? query : query + "&" + raw;
            Map<String, String> p = new LinkedHashMap<>();
            StringBuilder log = new StringBuilder();
            for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = decode(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : decode(kv.substring(i + 1));
                p.put(k, v);
                log.append(log.length() == 0 ? "?" : "&").append(k).append('=').append(v);
            }
            requests.add(path + log);

            Matcher f = FILE.matcher(path);
            if (f.matches()) {
                Path file = Path.of("stubs/files", f.group(2));
                if (Files.isRegularFile(file)) send(ex, 200, type(file.toString()), Files.readAllBytes(file));
                else send(ex, 404, "text/plain", "Not Found".getBytes());
                return;
            }
            Matcher m = API.matcher(path);
            String answer;
            synchronized (this) {
                if (m.matches()) answer = api(data.getAsJsonObject(m.group(1).equals("v1") ? "school" : "college"), m.group(2), p);
                else if (path.equals("/portal/studentapi/includes/ForgotPassword.php")) answer = forgot(p);
                else if (path.equals("/school/student/payment/")) answer = payment(p.get("gr_num"));
                else answer = null;
            }
            if (answer == null) send(ex, 404, "text/plain", "Not Found".getBytes());
            else send(ex, 200, "text/html; charset=UTF-8", fill(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String api(JsonObject s, String script, Map<String, String> p) {
        String grnum = p.get("grnum");
        JsonObject st = student(s, grnum);
        if (OWN.containsKey(script)) return st == null ? "[]" : st.get(OWN.get(script)).toString();
        switch (script) {
            case "login":
                return st != null && str(st, "password").equals(p.get("psw")) ? "[" + st.get("profile") + "]" : "fail";
            case "ChangePassword":
                if (st == null) return "fail";
                st.addProperty("password", p.get("newpass"));
                return "done";
            case "UpdateGcm": {
                if (st == null) return "fail";
                JsonObject device = null;
                for (JsonElement d : st.getAsJsonArray("devices")) {
                    if (str(d.getAsJsonObject(), "device_name").equals(p.get("dname"))) device = d.getAsJsonObject();
                }
                if (device == null) {
                    device = new JsonObject();
                    device.addProperty("device_name", p.get("dname"));
                    st.getAsJsonArray("devices").add(device);
                }
                device.addProperty("gcm_id", p.getOrDefault("gcmid", ""));
                return "done";
            }
            case "NoticeBoardPagination": {
                JsonArray page = new JsonArray();
                if (st == null) return "[]";
                JsonArray all = st.getAsJsonArray("notices");
                String pg = p.getOrDefault("pgno", "1");
                int pgno = pg.matches("\\d{1,6}") ? Integer.parseInt(pg) : 1;
                for (int i = Math.max(0, (pgno - 1) * NOTICE_PAGE_SIZE); i < Math.min(all.size(), pgno * NOTICE_PAGE_SIZE); i++) page.add(all.get(i));
                return page.toString();
            }
            case "Events":
                return s.get("events").toString();
            case "Exams": {
                JsonArray out = new JsonArray();
                if (st == null) return "[]";
                for (JsonElement e : s.getAsJsonArray("exams")) {
                    JsonObject x = e.getAsJsonObject().deepCopy();
                    x.addProperty("totalquestion", String.valueOf(x.remove("questions").getAsJsonArray().size()));
                    JsonObject r = result(s, grnum, str(x, "examid"));
                    x.addProperty("studentmark", r == null ? "-" : str(r, "totalmarks"));
                    x.addProperty("obtainmarks", r == null ? "-" : str(r, "totalmarks"));
                    for (String k : new String[] {"noattempt", "correctattempt", "answerattempt"}) x.addProperty(k, r == null ? "-" : str(r, k));
                    out.add(x);
                }
                return out.toString();
            }
            case "GiveExam": {
                JsonObject exam = find(s.getAsJsonArray("exams"), "examid", p.get("examid"));
                return st == null || exam == null ? "[]" : exam.get("questions").toString();
            }
            case "GenerateResult": {
                if (st == null || find(s.getAsJsonArray("exams"), "examid", p.get("examid")) == null) return "fail";
                JsonArray results = s.getAsJsonArray("examresults");
                results.remove(result(s, grnum, p.get("examid")));
                JsonObject r = new JsonObject();
                for (String k : new String[] {"grnum", "examid", "totalmarks", "noattempt", "correctattempt", "answerattempt"}) r.addProperty(k, p.getOrDefault(k, ""));
                results.add(r);
                return "done";
            }
            case "teacherlist": {
                JsonArray out = new JsonArray();
                if (st == null) return "[]";
                for (JsonElement e : s.getAsJsonArray("teachers")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.addProperty("unread_count", String.valueOf(unread(s, grnum, str(t, "teacher_id"))));
                    out.add(t);
                }
                return out.toString();
            }
            case "CheckMessageCount": {
                if (st == null) return "[]";
                JsonObject count = new JsonObject();
                count.addProperty("msg_count", String.valueOf(unread(s, grnum, null)));
                return "[" + count + "]";
            }
            case "fetchteacherchats": {
                JsonArray out = new JsonArray();
                if (st == null) return "[]";
                for (JsonObject m : messages(s, grnum, p.get("teacherid"))) {
                    if (!str(m, "user_type").equals("0")) m.addProperty("read", true);
                    JsonObject c = new JsonObject();
                    for (String k : new String[] {"msg", "date", "file", "user_type"}) c.add(k, m.get(k));
                    out.add(c);
                }
                return out.toString();
            }
            case "SendTextMessage": {
                if (st == null || find(s.getAsJsonArray("teachers"), "teacher_id", p.get("teacherid")) == null) return "fail";
                JsonObject m = new JsonObject();
                m.addProperty("grnum", grnum);
                m.addProperty("teacherid", p.get("teacherid"));
                m.addProperty("msg", p.getOrDefault("msg", ""));
                m.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")));
                m.addProperty("file", "");
                m.addProperty("user_type", "0");
                m.addProperty("read", true);
                s.getAsJsonArray("messages").add(m);
                return "done";
            }
            case "BusTracking": {
                JsonObject bus = find(s.getAsJsonArray("buses"), "driver_id", p.get("driver_id"));
                return st == null || bus == null ? "[]" : "[" + bus + "]";
            }
            default:
                return null;
        }
    }

    private String forgot(Map<String, String> p) {
        String said = "";
        if (p.containsKey("grnum")) {
            JsonObject st = student(data.getAsJsonObject("school"), p.get("grnum"));
            if (st == null) st = student(data.getAsJsonObject("college"), p.get("grnum"));
            said = st != null && str(st.getAsJsonObject("profile"), "cont_num").equals(p.get("cont_num"))
                    ? "<p>Your password will be sent to your registered mobile number.</p>"
                    : "<p>No student has that GR number and mobile number.</p>";
        }
        return "<html><body><h3>Forgot password</h3>" + said + "<form method=\"post\">GR number <input name=\"grnum\"><br>"
                + "Registered mobile number <input name=\"cont_num\"><br><input type=\"submit\" value=\"Send password\"></form></body></html>";
    }

    private String payment(String grnum) {
        JsonObject st = student(data.getAsJsonObject("college"), grnum);
        if (st == null) st = student(data.getAsJsonObject("school"), grnum);
        if (st == null) return "<html><body><p>No student has that GR number.</p></body></html>";
        StringBuilder rows = new StringBuilder();
        int total = 0;
        for (JsonElement e : st.getAsJsonArray("unpaid")) {
            JsonObject u = e.getAsJsonObject();
            rows.append("<tr><td>").append(str(u, "fee_type")).append("</td><td>").append(str(u, "month")).append("</td><td>")
                    .append(str(u, "pending_amt")).append("</td></tr>");
            total += Integer.parseInt(str(u, "pending_amt"));
        }
        return "<html><body><h3>Fees due: " + str(st.getAsJsonObject("profile"), "Name") + " (" + grnum + ")</h3><table>"
                + "<tr><th>Fee</th><th>Months</th><th>Pending</th></tr>" + rows + "</table><p>Total: Rs " + total + "</p></body></html>";
    }

    private static JsonObject student(JsonObject s, String grnum) {
        for (JsonElement e : s.getAsJsonArray("students")) {
            if (str(e.getAsJsonObject().getAsJsonObject("profile"), "Gr_num").equals(grnum)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject result(JsonObject s, String grnum, String examid) {
        for (JsonElement e : s.getAsJsonArray("examresults")) {
            if (str(e.getAsJsonObject(), "grnum").equals(grnum) && str(e.getAsJsonObject(), "examid").equals(examid)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> messages(JsonObject s, String grnum, String teacherid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "grnum").equals(grnum) && (teacherid == null || str(m, "teacherid").equals(teacherid))) out.add(m);
        }
        return out;
    }

    private static int unread(JsonObject s, String grnum, String teacherid) {
        int n = 0;
        for (JsonObject m : messages(s, grnum, teacherid)) {
            if (!str(m, "user_type").equals("0") && !m.get("read").getAsBoolean()) n++;
        }
        return n;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private String fill(String answer) {
        Matcher m = TODAY.matcher(answer.replace("{server}", url()));
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
            m.appendReplacement(out, day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        }
        return m.appendTail(out).toString();
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "pdf": return "application/pdf";
            case "html": return "text/html; charset=UTF-8";
            default: return "application/octet-stream";
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
