/*
 * Stand-in for the Baidu translation server, which can't be had here: a small HTTP server on this
 * machine that speaks the same protocol (a form POSTed to trans/vip/translate, an MD5 sign of
 * appid + q + salt + key, a JSON reply) and translates with the apertium program. "auto" as the
 * source stands for the installed pair that ends in the asked language; a pair that is not
 * installed gets the protocol's error reply. The start and the tests run it.
 */
package host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaiduTranslateServer {

    /** Baidu's language codes with the ISO 639-3 codes that apertium's pairs use. */
    private static final Map<String, String> LANGUAGES = new HashMap<>();

    static {
        String[][] codes = {{"en", "eng"}, {"spa", "spa"}, {"zh", "zho"}, {"fra", "fra"}, {"de", "deu"},
                {"it", "ita"}, {"pt", "por"}, {"ru", "rus"}, {"jp", "jpn"}, {"kor", "kor"}, {"ara", "ara"}};
        for (String[] code : codes) {
            LANGUAGES.put(code[0], code[1]);
        }
    }

    private final String mAppId;
    private final String mSecretKey;
    private HttpServer mServer;

    public BaiduTranslateServer(String appId, String secretKey) {
        mAppId = appId;
        mSecretKey = secretKey;
    }

    /** Starts on a free port of 127.0.0.1; @return the base URL to give the translator */
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/api/trans/vip/translate", this::handle);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Map<String, Object> reply = translate(form);
        byte[] json = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private Map<String, Object> translate(Map<String, String> form) {
        String q = form.getOrDefault("q", "");
        if (!mAppId.equals(form.get("appid"))) {
            return error("52003", "UNAUTHORIZED USER");
        }
        if (!md5(mAppId + q + form.get("salt") + mSecretKey).equals(form.get("sign"))) {
            return error("54001", "Invalid Sign");
        }
        String to = LANGUAGES.get(form.get("to"));
        // With from set to "auto", this server takes the first installed apertium pair whose
        // target is the asked language, in the order apertium -l lists them, and never reads the
        // text to choose. Baidu's service instead detects the source language from q, so the
        // reply's from here names the chosen pair's source, not the language of the text.
        String from = "auto".equals(form.get("from")) ? null : LANGUAGES.get(form.get("from"));
        String mode = null;
        try {
            for (String installed : installedModes()) {
                String[] pair = installed.split("-");
                if (pair.length == 2 && pair[1].equals(to) && (from == null || pair[0].equals(from))) {
                    mode = installed;
                    break;
                }
            }
            // A target that Baidu's service supports but that has no installed apertium pair, or
            // that is missing from the eleven codes in LANGUAGES, gets error 58001 here, where
            // Baidu's service would translate it.
            if (to == null || mode == null) {
                return error("58001", "INVALID_TO_PARAM: translation direction not supported");
            }
            String[] sources = q.split("\n");
            String[] targets = run(List.of("apertium", "-u", mode), String.join("\n", sources)).split("\n", -1);
            List<Map<String, String>> results = new ArrayList<>();
            for (int i = 0; i < sources.length; i++) {
                Map<String, String> line = new LinkedHashMap<>();
                line.put("src", sources[i]);
                line.put("dst", i < targets.length ? targets[i].trim() : "");
                results.add(line);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("from", baiduCode(mode.split("-")[0]));
            reply.put("to", form.get("to"));
            reply.put("trans_result", results);
            return reply;
        } catch (IOException | InterruptedException e) {
            return error("52001", "TIMEOUT: " + e.getMessage());
        }
    }

    private static String baiduCode(String iso) {
        for (Map.Entry<String, String> entry : LANGUAGES.entrySet()) {
            if (entry.getValue().equals(iso)) {
                return entry.getKey();
            }
        }
        return iso;
    }

    private static List<String> installedModes() throws IOException, InterruptedException {
        List<String> modes = new ArrayList<>();
        for (String line : run(List.of("apertium", "-l"), "").split("\n")) {
            if (!line.trim().isEmpty()) {
                modes.add(line.trim());
            }
        }
        return modes;
    }

    private static String run(List<String> command, String input) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_code", code);
        reply.put("error_msg", message);
        return reply;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
