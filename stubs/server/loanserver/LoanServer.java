/*
 * LoanServer: a stand-in for the loan app's backend server, for tests and local runs.
 * Binds to 127.0.0.1 only; all state lives in memory and every answer is computed from state
 * built by earlier requests. API calls are POST with a JSON object body (empty body = {});
 * errors answer 400 (401 for a bad or missing token) with {"msg": "..."}.
 *
 * Rules:
 * - api/verifyCode: phone must match 628\d{8,11} (else code 1 "invalid phone number"; no phone: 400).
 *   6289... numbers need web verification: code 2, data = http://<Host>/h5/verify?phone=P.
 *   Others get a random 6-digit code (replacing an older one), printed to stdout as
 *   "SMS to <phone>: your code is <code>"; code 0, data null.
 * - api/login: phone + valid_code equal to the stored code consumes the code, creates the user if
 *   new and issues a fresh random token {"token": T}; wrong/no code {"token": null}; no phone: 400.
 * - api/getUserInfo: hotLine setting (default 08001234567), user.phone and loanInfo by status:
 *   start (highestLoan, moneyNum, "Apply now"); repay (orderNo, applyAmount, limitDate = apply date
 *   + option days, "Waiting for repayment", "Please repay before <date>", "Repay now"); refuse
 *   (orderNo, applyAmount, reapplyDays "7", "Rejected", "You can apply again in 7 days").
 *   No/unknown token: phone "" and status start. Keys that do not apply are "".
 * - api/getLoanOptions: opt-7 (500000, 7 days), opt-14 (1000000, 14 days), opt-30 (2000000, 30 days).
 * - api/getApplyPageData: known loan_option_id and whole apply_amount 1..option amount (else 400).
 *   interest = amount * 0.1%/day * days (rounded), adminFee = 5% of amount, contractNo =
 *   BTX-yyyyMMdd-<6-digit counter>, bouSum = amount + interest + adminFee, year = "36.5%".
 * - api/checkUploadStatus: token required (401) -> {"uploaded": bool}.
 * - api/uploadIdPhoto: body names the user by "token" (unknown: 401); marks the user uploaded and
 *   records the raw body; {"uploaded": true}.
 * - api/applyLoan: token (401), prior ID upload (400 "id photo missing"), valid option/amount (400),
 *   no order already in repay (400). New order BTX<6-digit counter>; phones ending in "0" are
 *   refused, others move to repay. {"orderNo": ...}.
 * - api/repayBankList: repay_type 1 -> banks, 2 -> convenience stores (number or string), else 400.
 * - api/checkVersion: newest version setting (default 160 / "1.6.0"), url http://<Host>/download/app-<name>.apk.
 * - api/firstLaunch counts calls per device_id; api/pushMessage needs message_id (400), marks it read.
 * - GET pages (text/html UTF-8): loan agreement, help center, h5/verify, h5/verify/confirm (issues
 *   a token, 302 to /h5/verify/done?state=success&token=T), h5/verify/done; download/* -> 200 text.
 *   Unknown paths 404; api paths need POST (405). Every request path (no leading slash) is recorded.
 */
package loanserver;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;

public class LoanServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {}.getType();
    private static final String PHONE = "628\\d{8,11}";
    private static final BigDecimal DAILY_RATE = new BigDecimal("0.001");
    private static final BigDecimal ADMIN_RATE = new BigDecimal("0.05");
    private static final int REAPPLY_DAYS = 7;
    private static final List<Option> OPTIONS = List.of(
            new Option("opt-7", 500000, 7), new Option("opt-14", 1000000, 14), new Option("opt-30", 2000000, 30));
    private static final Map<String, List<String>> REPAY_CHANNELS = Map.of(
            "1", List.of("BCA", "BNI", "BRI", "Mandiri", "Permata"),  // bank transfer
            "2", List.of("Alfamart", "Indomaret"));                   // convenience store
    private static final String JSON = "application/json; charset=utf-8";

    private record Option(String id, int amount, int days) {}

    /** Thrown by handlers to answer an HTTP error with {"msg": ...}. */
    private static class HttpError extends RuntimeException {
        final int status;
        HttpError(int status, String msg) { super(msg); this.status = status; }
    }

    private static class User {
        final String phone;
        boolean uploaded;
        String status = "start";  // start, repay or refuse
        String orderNo;
        long amount;  // of the last order
        int days;
        LocalDate applyDate;

        User(String phone) { this.phone = phone; }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();      // phone -> code not yet used
    private final Map<String, String> lastCodes = new HashMap<>();  // phone -> code last issued
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Integer> launchesByDevice = new HashMap<>();
    private final List<String> uploads = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Set<String> readMessages = new LinkedHashSet<>();
    private int firstLaunches, contractCounter, orderCounter;
    private int versionCode = 160;
    private String versionName = "1.6.0";
    private String hotLine = "08001234567";
    private HttpServer server;
    private ExecutorService executor;

    public static LoanServer start(int port) {
        LoanServer s = new LoanServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        s.executor = Executors.newSingleThreadExecutor();
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }
    public String host() { return "127.0.0.1:" + port(); }
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }
    public synchronized List<String> uploads() { return new ArrayList<>(uploads); }
    public synchronized List<String> requests() { return new ArrayList<>(requests); }
    public synchronized Set<String> readMessages() { return new LinkedHashSet<>(readMessages); }
    public synchronized int firstLaunches() { return firstLaunches; }
    public synchronized void setHotLine(String hotLine) { this.hotLine = hotLine; }

    public synchronized void setNewestVersion(int code, String name) {
        versionCode = code;
        versionName = name;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        LoanServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Loan server on http://" + s.host());
    }

    /** Serves one request; synchronized, so state is only touched by one request at a time. */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) {
                host = host();
            }
            requests.add(path);
            String method = ex.getRequestMethod();
            if (path.startsWith("api/")) {
                if (!method.equals("POST")) {
                    throw new HttpError(405, "use POST");
                }
                String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, JSON, GSON.toJson(api(path.substring(4), parse(raw), raw, host)));
            } else if (method.equals("GET")) {
                page(ex, path, query(ex.getRequestURI().getRawQuery()));
            } else {
                throw new HttpError(404, "not found");
            }
        } catch (HttpError e) {
            send(ex, e.status, JSON, GSON.toJson(Map.of("msg", e.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, JSON, GSON.toJson(Map.of("msg", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private Object api(String name, Map<String, Object> body, String raw, String host) {
        switch (name) {
            case "verifyCode": return verifyCode(required(body, "phone"), host);
            case "login": return login(required(body, "phone"), str(body.get("valid_code")));
            case "getUserInfo": return userInfo(findUser(body));
            case "getLoanOptions": return OPTIONS;
            case "getApplyPageData": return applyPageData(body);
            case "checkUploadStatus": return Map.of("uploaded", requireUser(body).uploaded);
            case "uploadIdPhoto":
                requireUser(body).uploaded = true;
                uploads.add(raw);
                return Map.of("uploaded", true);
            case "applyLoan": return applyLoan(body);
            case "repayBankList":
                return Optional.ofNullable(REPAY_CHANNELS.get(String.valueOf(str(body.get("repay_type")))))
                        .orElseThrow(() -> new HttpError(400, "unknown repay_type"));
            case "checkVersion":
                return Map.of("versionCode", versionCode, "versionName", versionName,
                        "url", "http://" + host + "/download/app-" + versionName + ".apk");
            case "firstLaunch":
                firstLaunches++;
                launchesByDevice.merge(String.valueOf(str(body.get("device_id"))), 1, Integer::sum);
                return Map.of();
            case "pushMessage":
                readMessages.add(required(body, "message_id"));
                return Map.of();
            default: throw new HttpError(404, "unknown api " + name);
        }
    }

    private Object verifyCode(String phone, String host) {
        if (!phone.matches(PHONE)) {
            return verifyBean(1, "invalid phone number", null);
        } else if (phone.startsWith("6289")) {
            return verifyBean(2, "please verify this number on the web page",
                    "http://" + host + "/h5/verify?phone=" + phone);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": your code is " + code);
        System.out.flush();
        return verifyBean(0, "code sent", null);
    }

    private static Map<String, Object> verifyBean(int code, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        out.put("data", data);
        return out;
    }

    private Object login(String phone, String code) {
        boolean ok = code != null && code.equals(codes.get(phone));
        if (ok) {
            codes.remove(phone);
        }
        return Collections.singletonMap("token", ok ? issueToken(phone) : null);
    }

    private Object userInfo(User user) {
        Map<String, String> loan = new LinkedHashMap<>();
        for (String key : List.of("status", "highestLoan", "moneyNum", "buttonText", "orderNo", "applyAmount",
                "limitDate", "statusText", "remindTip", "reapplyDays")) {
            loan.put(key, "");
        }
        String status = user == null ? "start" : user.status;
        loan.put("status", status);
        if (status.equals("start")) {
            long highest = OPTIONS.stream().mapToLong(Option::amount).max().orElse(0);
            loan.put("highestLoan", rupiah(highest));
            loan.put("moneyNum", dots(highest));
            loan.put("buttonText", "Apply now");
        } else {
            loan.put("orderNo", user.orderNo);
            loan.put("applyAmount", rupiah(user.amount));
        }
        if (status.equals("repay")) {
            String limit = user.applyDate.plusDays(user.days).format(DateTimeFormatter.ISO_LOCAL_DATE);
            loan.put("limitDate", limit);
            loan.put("statusText", "Waiting for repayment");
            loan.put("remindTip", "Please repay before " + limit);
            loan.put("buttonText", "Repay now");
        } else if (status.equals("refuse")) {
            loan.put("reapplyDays", String.valueOf(REAPPLY_DAYS));
            loan.put("statusText", "Rejected");
            loan.put("remindTip", "You can apply again in " + REAPPLY_DAYS + " days");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hotLine", hotLine);
        out.put("user", Map.of("phone", user == null ? "" : user.phone));
        out.put("loanInfo", loan);
        return out;
    }

    private Object applyPageData(Map<String, Object> body) {
        Option opt = option(body);
        long amount = amount(body, opt);
        BigDecimal amt = BigDecimal.valueOf(amount);
        long interest = amt.multiply(DAILY_RATE).multiply(BigDecimal.valueOf(opt.days()))
                .setScale(0, RoundingMode.HALF_UP).longValueExact();
        long adminFee = amt.multiply(ADMIN_RATE).setScale(0, RoundingMode.HALF_UP).longValueExact();
        Map<String, String> out = new LinkedHashMap<>();
        out.put("money", rupiah(amount));
        out.put("dic", rupiah(interest));
        out.put("day", opt.days() + " days");
        out.put("amorType", "Lump sum");
        out.put("contractNo", "BTX-" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
                + "-" + String.format("%06d", ++contractCounter));
        out.put("taxSum", rupiah(adminFee));
        out.put("bouSum", rupiah(amount + interest + adminFee));
        out.put("year", DAILY_RATE.multiply(BigDecimal.valueOf(36500)).stripTrailingZeros().toPlainString() + "%");
        return out;
    }

    private Object applyLoan(Map<String, Object> body) {
        User user = requireUser(body);
        if (!user.uploaded) {
            throw new HttpError(400, "id photo missing");
        }
        Option opt = option(body);
        long amount = amount(body, opt);
        if (user.status.equals("repay")) {
            throw new HttpError(400, "an order is already waiting for repayment");
        }
        user.orderNo = "BTX" + String.format("%06d", ++orderCounter);
        user.amount = amount;
        user.days = opt.days();
        user.applyDate = LocalDate.now();
        user.status = user.phone.endsWith("0") ? "refuse" : "repay";
        return Map.of("orderNo", user.orderNo);
    }

    private void page(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String phone = query.getOrDefault("phone", "");
        if (path.equals("h5/pages/Lp_invest/PermataVIP/index.html")) {
            html(ex, "Loan Agreement", "<p>This agreement is made between the borrower and the lender.</p>\n"
                    + "<p>The borrower repays the loan amount, interest and admin fee in one payment"
                    + " on or before the due date shown in the app.</p>\n"
                    + "<p>Late repayment may incur extra charges and affect future applications.</p>\n"
                    + "<p>Personal data is used only to assess and service the loan.</p>");
        } else if (path.equals("h5/pages/help/index.html")) {
            html(ex, "Help Center", "<p><b>How do I apply?</b> Log in, upload your ID photo and choose a loan.</p>\n"
                    + "<p><b>When is my loan due?</b> The due date is shown on the home page.</p>\n"
                    + "<p><b>How do I repay?</b> By bank transfer or at a convenience store.</p>\n"
                    + "<p>Hotline: " + esc(hotLine) + "</p>");
        } else if (path.equals("h5/verify")) {
            html(ex, "Verify", "<p>Verify phone number " + esc(phone) + "</p>\n<p><a href=\"/h5/verify/confirm?phone="
                    + esc(phone) + "\">Confirm</a></p>");
        } else if (path.equals("h5/verify/confirm")) {
            if (!phone.matches(PHONE)) {
                throw new HttpError(400, "invalid phone number");
            }
            ex.getResponseHeaders().set("Location", "/h5/verify/done?state=success&token=" + issueToken(phone));
            ex.sendResponseHeaders(302, -1);
        } else if (path.equals("h5/verify/done")) {
            html(ex, "Verified", "<p>Your phone number is verified. You can return to the app.</p>");
        } else if (path.startsWith("download/")) {
            send(ex, 200, "text/plain; charset=utf-8", "stand-in download: " + path + "\n");
        } else {
            throw new HttpError(404, "not found");
        }
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head>\n<body><h1>" + title + "</h1>\n" + body + "\n</body></html>\n");
    }

    private String issueToken(String phone) {
        String token = String.format("%032x", new BigInteger(128, random));
        tokens.put(token, users.computeIfAbsent(phone, User::new));
        return token;
    }

    private User findUser(Map<String, Object> body) {
        return tokens.get(String.valueOf(str(body.get("token"))));
    }

    private User requireUser(Map<String, Object> body) {
        User user = findUser(body);
        if (user == null) {
            throw new HttpError(401, "missing or unknown token");
        }
        return user;
    }

    private static Option option(Map<String, Object> body) {
        String id = str(body.get("loan_option_id"));
        return OPTIONS.stream().filter(o -> o.id().equals(id)).findFirst()
                .orElseThrow(() -> new HttpError(400, "unknown loan option"));
    }

    private static long amount(Map<String, Object> body, Option opt) {
        String s = str(body.get("apply_amount"));
        if (s == null || !s.matches("\\d{1,12}")) {
            throw new HttpError(400, "apply_amount must be a whole number");
        }
        long amount = Long.parseLong(s);
        if (amount < 1 || amount > opt.amount()) {
            throw new HttpError(400, "apply_amount out of range");
        }
        return amount;
    }

    private static String required(Map<String, Object> body, String key) {
        String value = str(body.get(key));
        if (value == null) {
            throw new HttpError(400, key + " missing");
        }
        return value;
    }

    /** A JSON value as a string; whole numbers (Gson reads them as Double) lose the ".0". */
    private static String str(Object value) {
        if (value instanceof Double d && d == Math.rint(d) && Math.abs(d) < 1e15) {
            return String.valueOf(d.longValue());
        }
        return value == null ? null : value.toString();
    }

    private static Map<String, Object> parse(String raw) {
        if (raw.isBlank()) {
            return new HashMap<>();
        }
        try {
            JsonElement el = new JsonParser().parse(raw);
            if (!el.isJsonObject()) {
                throw new HttpError(400, "body must be a JSON object");
            }
            return GSON.fromJson(el, MAP_TYPE);
        } catch (JsonParseException e) {
            throw new HttpError(400, "malformed JSON");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return out;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    private static String dots(long n) { return String.format(Locale.ROOT, "%,d", n).replace(',', '.'); }
    private static String rupiah(long n) { return "Rp " + dots(n); }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
