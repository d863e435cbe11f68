// Stand-in for the reseller's server, which is not part of this app: a small HTTP server on
// 127.0.0.1 that speaks the protocol of shared/NOTES.md. Its caller registers members and
// products; each member's schedules are kept in memory and listed, added, edited, switched and
// deleted for real. Used by the tests and by the start command (standin.AppStart).
package standin;

import com.quasarix.otoreport.library.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ResellerServer {
    private static final int PAGE_SIZE = 20;
    private static final String[] MEMBER_FIELDS = {"saldo", "level", "komisi", "poin", "nama", "flashnews"};
    private static final String[] DAYS = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    private static final DateTimeFormatter APP_DATE_TIME = DateTimeFormatter.ofPattern("d MMM yyyy H:m", Locale.US);
    private static final DateTimeFormatter ROW_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final DateTimeFormatter SHOWN_DATE_TIME = DateTimeFormatter.ofPattern("d MMM yyyy HH:mm", Locale.US);
    private static final DateTimeFormatter SHOWN_TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.US);

    private final CryptoHelper crypto = new CryptoHelper();
    private final HttpServer server;
    private final Map<String, Map<String, String>> members = new HashMap<>();
    private final Map<String, String[]> products = new HashMap<>();
    private final Map<String, Map<String, String>> schedules = new LinkedHashMap<>();
    private int nextScheduleId = 1;
    private int minimumVersion = 0;
    private String rawAnswer;

    /** Listens on 127.0.0.1 at port (0 for any free one). */
    public ResellerServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/otoreport";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addMember(String idmem, String kunci, String saldo, String level, String komisi,
                                       String poin, String nama, String flashnews) {
        Map<String, String> member = new HashMap<>();
        String[] values = {saldo, level, komisi, poin, nama, flashnews};
        for (int i = 0; i < MEMBER_FIELDS.length; i++) {
            member.put(MEMBER_FIELDS[i], values[i]);
        }
        member.put("kunci", kunci);
        members.put(idmem, member);
    }

    public synchronized void addProduct(String code, String provider, String name) {
        products.put(code, new String[]{provider, name});
    }

    /** Clients below this version (V1001) get the update prompt. */
    public synchronized void setMinimumVersion(int version) {
        minimumVersion = version;
    }

    /** Answers every request with text, not a protocol answer; null answers by the protocol again. */
    public synchronized void answerWith(String text) {
        rawAnswer = text;
    }

    /** Drops every schedule, as if all were deleted from another device. */
    public synchronized void removeSchedules() {
        schedules.clear();
    }

    /** A one-time schedule of member idmem at when ("yyyy-MM-dd HH:mm"); returns its id. */
    public synchronized String addSchedule(String idmem, String productCode, String destination, String when, String status) {
        Map<String, String> schedule = new HashMap<>();
        schedule.put("kode_reseller", idmem);
        schedule.put("jenis", "1");
        schedule.put("frekuensi", "");
        schedule.put("hari", "1");
        schedule.put("tgl", "1");
        schedule.put("when", LocalDateTime.parse(when.replace(' ', 'T')).format(APP_DATE_TIME));
        for (String key : new String[]{"qty", "enduser", "descnotujuan", "textnoenduser", "textqty"}) {
            schedule.put(key, "");
        }
        schedule.put("kodeproduk", productCode);
        schedule.put("tujuan", destination);
        schedule.put("status", status);
        String id = Integer.toString(nextScheduleId++);
        schedule.put("id", id);
        schedules.put(id, schedule);
        return id;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
            synchronized (this) {
                answer = (rawAnswer != null ? rawAnswer : answer(form).toString()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | GeneralSecurityException e) {
            answer = ("{\"0001\":\"99\",\"error\":" + JSONObject.quote(e.toString()) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JSONObject answer(Map<String, String> form) throws JSONException, GeneralSecurityException {
        if (parseInt(form.get("V1001")) < minimumVersion) {
            return new JSONObject().put("0001", "03")
                    .put("0101", encrypt("Pembaruan Aplikasi"))
                    .put("0102", encrypt("Versi aplikasi ini sudah tidak didukung. Silakan perbarui aplikasi."))
                    .put("0103", encrypt("Perbarui"));
        }
        String idmem = decryptOrNull(form.get("1001"), "");
        Map<String, String> member = idmem == null ? null : members.get(idmem);
        if (member == null) {
            return logout("Akun tidak dikenal. Silakan masuk kembali.");
        }
        String kunci = member.get("kunci");
        if (form.containsKey("1011") && !idmem.equals(decryptOrNull(form.get("1011"), kunci))) {
            return logout("Sesi Anda tidak berlaku lagi. Silakan masuk kembali.");
        }
        JSONObject answer = new JSONObject();
        for (String field : MEMBER_FIELDS) {
            answer.put(field, member.get(field));
        }
        String request = String.valueOf(form.get("D0001"));
        if (request.equals("jdwl")) {
            return page(answer, idmem, form);
        }
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            String value = entry.getValue().isEmpty() ? "" : decryptOrNull(entry.getValue(), kunci);
            fields.put(entry.getKey(), value == null ? entry.getValue() : value);
        }
        String error;
        if (request.equals("1001j")) {
            error = save(idmem, fields, form);
        } else if (request.equals("1001s")) {
            error = act(idmem, fields);
        } else {
            error = "Permintaan tidak dikenal.";
        }
        if (error != null) {
            return answer.put("0001", "01").put("0101", encrypt(error));
        }
        return answer.put("0001", "00").put("1001", encrypt(fields.get("title"))).put("0101", encrypt(fields.get("message")));
    }

    private JSONObject page(JSONObject answer, String idmem, Map<String, String> form) throws JSONException, GeneralSecurityException {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> schedule : schedules.values()) {
            if (schedule.get("kode_reseller").equals(idmem) && matches(schedule, form)) {
                rows.add(schedule);
            }
        }
        int offset = Math.max(0, Math.min(parseInt(form.get("0110")), rows.size()));
        int end = Math.min(offset + PAGE_SIZE, rows.size());
        JSONArray page = new JSONArray();
        for (Map<String, String> schedule : rows.subList(offset, end)) {
            page.put(row(schedule));
        }
        return answer.put("0001", "00").put("0101", page).put("1001", rows.size()).put("0110", end)
                .put("0111", "Total " + rows.size() + " jadwal");
    }

    private boolean matches(Map<String, String> schedule, Map<String, String> form) throws GeneralSecurityException {
        for (String key : new String[]{"2001", "2002", "2003"}) {
            String filter = form.get(key) == null ? "" : new String(crypto.decrypt(form.get(key), ""), StandardCharsets.UTF_8);
            if (filter.startsWith("tujuan=") && !schedule.get("tujuan").contains(filter.substring("tujuan=".length()))) {
                return false;
            }
        }
        return true;
    }

    /** Adds or edits a schedule from the dialog's fields; returns the refusal, or null. */
    private String save(String idmem, Map<String, String> fields, Map<String, String> form) {
        String[] product = products.get(fields.get("1101"));
        String mode = form.get("3010");
        if (product == null) {
            return "Kode produk " + fields.get("1101") + " tidak dikenal.";
        }
        if (fields.getOrDefault("0101", "").isEmpty()) {
            return "Nomor tujuan belum diisi.";
        }
        if (!"1".equals(mode) && !"2".equals(mode)) {
            return "Jenis jadwal tidak dikenal.";
        }
        String when;
        try {
            when = LocalDateTime.parse(fields.get("3110") + " " + fields.get("3011"), APP_DATE_TIME).format(APP_DATE_TIME);
        } catch (DateTimeParseException e) {
            return "Waktu jadwal tidak valid.";
        }
        Map<String, String> schedule;
        if ("E".equals(form.get("j101"))) {
            schedule = schedules.get(fields.get("k001"));
            if (schedule == null || !schedule.get("kode_reseller").equals(idmem)) {
                return "Jadwal " + fields.get("k001") + " tidak ditemukan.";
            }
            fields.put("title", "Jadwal Diubah");
        } else {
            schedule = new HashMap<>();
            schedule.put("id", Integer.toString(nextScheduleId++));
            schedule.put("kode_reseller", idmem);
            schedule.put("status", "9");
            schedules.put(schedule.get("id"), schedule);
            fields.put("title", "Jadwal Ditambahkan");
        }
        String[][] keys = {{"kodeproduk", "1101"}, {"tujuan", "0101"}, {"enduser", "1010"}, {"qty", "0100"},
                {"frekuensi", "3101"}, {"hari", "3001"}, {"tgl", "3111"}, {"descnotujuan", "4001"},
                {"textnoenduser", "4010"}, {"textqty", "4110"}};
        for (String[] key : keys) {
            schedule.put(key[0], fields.get(key[1]) == null ? "" : fields.get(key[1]));
        }
        schedule.put("jenis", mode);
        schedule.put("when", when);
        fields.put("message", "Jadwal " + product[1] + " ke " + fields.get("0101") + " tersimpan.");
        return null;
    }

    /** Activates (A), deactivates (N) or deletes (D) a schedule; returns the refusal, or null. */
    private String act(String idmem, Map<String, String> fields) {
        String id = fields.get("k001");
        Map<String, String> schedule = id == null ? null : schedules.get(id);
        if (schedule == null || !schedule.get("kode_reseller").equals(idmem)) {
            return "Jadwal " + id + " tidak ditemukan.";
        }
        switch (String.valueOf(fields.get("0101"))) {
            case "A":
                schedule.put("status", "1");
                fields.put("title", "Jadwal Diaktifkan");
                break;
            case "N":
                schedule.put("status", "0");
                fields.put("title", "Jadwal Dinonaktifkan");
                break;
            case "D":
                schedules.remove(id);
                fields.put("title", "Jadwal Dihapus");
                break;
            default:
                return "Aksi " + fields.get("0101") + " tidak dikenal.";
        }
        fields.put("message", "Jadwal " + schedule.get("kodeproduk") + "." + schedule.get("tujuan") + ": " + fields.get("title").toLowerCase(Locale.ROOT) + ".");
        return null;
    }

    private JSONObject row(Map<String, String> schedule) throws JSONException {
        JSONObject row = new JSONObject();
        for (Map.Entry<String, String> entry : schedule.entrySet()) {
            if (!entry.getKey().equals("when")) {
                row.put(entry.getKey(), entry.getValue());
            }
        }
        String[] product = products.getOrDefault(schedule.get("kodeproduk"), new String[]{"", ""});
        LocalDateTime when = LocalDateTime.parse(schedule.get("when"), APP_DATE_TIME);
        String time = when.format(SHOWN_TIME);
        String frequency = schedule.get("frekuensi");
        String kind;
        String info;
        if (schedule.get("jenis").equals("1")) {
            kind = "Sekali";
            info = when.format(SHOWN_DATE_TIME);
        } else if (frequency.equals("1")) {
            kind = "Harian";
            info = "Setiap hari jam " + time;
        } else if (frequency.equals("3")) {
            kind = "Bulanan";
            info = "Setiap tanggal " + schedule.get("tgl") + " jam " + time;
        } else {
            kind = "Mingguan";
            info = "Setiap " + DAYS[Math.max(0, Math.min(6, parseInt(schedule.get("hari")) - 1))] + " jam " + time;
        }
        return row.put("namaprovider", product[0]).put("namaproduk", product[1])
                .put("jenistxt", kind).put("infowaktu", info)
                .put("infotujuan", schedule.get("kodeproduk") + "." + schedule.get("tujuan"))
                .put("tanggal", when.format(ROW_DATE_TIME));
    }

    private JSONObject logout(String message) throws JSONException, GeneralSecurityException {
        return new JSONObject().put("0001", "04").put("0101", encrypt("Sesi Berakhir")).put("0102", encrypt(message));
    }

    private String encrypt(String text) throws GeneralSecurityException {
        return CryptoHelper.encode(crypto.encrypt(text, ""));
    }

    private String decryptOrNull(String value, String key) {
        try {
            return value == null ? null : new String(crypto.decrypt(value, key), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
