// Stand-in for the ad service the SDK talks to (the real ad server is not part of this project).
// A plain JDK HTTP server on loopback, at the host and port of the xlx_voice_api_host string
// resource. It serves the ads of stubs/ad-server/ads.json in the {"code","msg","data"} envelope,
// generated apk, image, media and page files, and keeps every request it received; the SDK
// computes everything else.
package com.meltara.speech.server;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.voicereadsdk.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class AdServerStandIn {

    /** The data file of ads, relative to the project directory. */
    public static final String ADS_FILE = "stubs/ad-server/ads.json";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request as received: path and body text. */
    public static class Request {
        public final String path;
        public final String body;

        Request(String path, String body) {
            this.path = path;
            this.body = body;
        }

        /** The body as a JSON object (an empty object when there is none). */
        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private final List<Request> requests = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();
    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor;
    private int surplusSaySuccessNum;

    private AdServerStandIn(String baseUrl) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(ADS_FILE)), StandardCharsets.UTF_8);
        // Media and download urls in the file are written against ${host}.
        data = JsonParser.parseString(text.replace("${host}", baseUrl)).getAsJsonObject();
        surplusSaySuccessNum = data.getAsJsonObject("login").get("surplusSaySuccessNum").getAsInt();
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ad-server-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
    }

    /** Starts the stand-in at the base url the SDK uses (the xlx_voice_api_host resource). */
    public static AdServerStandIn start(Context context) throws IOException {
        AdServerStandIn standIn = new AdServerStandIn(context.getString(R.string.xlx_voice_api_host));
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The requests received so far whose path (without the leading slash) starts with pathPrefix. */
    public synchronized List<Request> requests(String pathPrefix) {
        List<Request> list = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.startsWith(pathPrefix)) {
                list.add(request);
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(path, body);
            synchronized (this) {
                requests.add(request);
            }
            if (path.startsWith("download/")) {
                send(exchange, "application/vnd.android.package-archive", apk(path));
            } else if (path.startsWith("media/")) {
                send(exchange, "audio/wav", silence());
            } else if (path.startsWith("image/")) {
                send(exchange, "image/png", image(path));
            } else if (path.startsWith("page/")) {
                send(exchange, "text/html", ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, "application/json", answer(exchange, request).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private String answer(HttpExchange exchange, Request request) {
        JsonObject body = request.json();
        switch (request.path) {
            case "api/login":
                String token = UUID.randomUUID().toString().replace("-", "");
                JsonObject login = data.getAsJsonObject("login").deepCopy();
                login.addProperty("token", token);
                login.addProperty("trackId", UUID.randomUUID().toString());
                synchronized (this) {
                    login.addProperty("newUser", tokens.isEmpty());
                    login.addProperty("surplusSaySuccessNum", surplusSaySuccessNum);
                    tokens.add(token);
                }
                return ok(login);
            case "api/ad/detail":
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                synchronized (this) {
                    if (auth == null || !tokens.contains(auth.replace("Bearer ", ""))) {
                        return envelope(401, "invalid token", null);
                    }
                }
                String resourceId = body.has("resourceId") ? body.get("resourceId").getAsString() : "";
                JsonObject ad = data.getAsJsonObject("ads").getAsJsonObject(resourceId);
                if (ad == null) {
                    return envelope(40004, "no ad for resource " + resourceId, null);
                }
                ad = ad.deepCopy();
                ad.remove("overPage");
                return ok(ad);
            case "api/ad/over/page":
                JsonObject overPage = adByLogId(body.has("logId") ? body.get("logId").getAsString() : "");
                return overPage == null ? envelope(40004, "no over page", null) : ok(overPage.get("overPage"));
            case "api/ad/live/check":
            case "api/ad/browse/check":
                JsonObject result = new JsonObject();
                result.addProperty("result", true);
                return ok(result);
            case "api/ad/check":
                return ok(new JsonObject());
            case "api/ad/reload":
                return ok(JsonParser.parseString("true"));
            case "api/ad/success":
                synchronized (this) {
                    surplusSaySuccessNum = Math.max(0, surplusSaySuccessNum - 1);
                }
                return ok(null);
            case "api/ad/show":
            case "api/ad/live/nickname":
            case "api/method/call":
            case "api/report/event":
            case "api/log/event":
            case "api/log/error":
            case "api/log/reward":
            case "api/log/app/info":
                return ok(null);
            default:
                return envelope(404, "unknown path " + request.path, null);
        }
    }

    private JsonObject adByLogId(String logId) {
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("ads").entrySet()) {
            JsonObject ad = entry.getValue().getAsJsonObject();
            if (ad.has("logId") && ad.get("logId").getAsString().equals(logId) && ad.has("overPage")) {
                return ad;
            }
        }
        return null;
    }

    private static String ok(JsonElement data) {
        return envelope(200, "ok", data);
    }

    private static String envelope(int code, String msg, JsonElement data) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        object.addProperty("msg", msg);
        object.add("data", data);
        return GSON.toJson(object);
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A zip named like the requested apk, with some bytes derived from its name. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] payload = new byte[64 * 1024];
        new Random(path.hashCode()).nextBytes(payload);
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(path.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(payload);
        }
        return bytes.toByteArray();
    }

    /** A small solid-colour PNG, its colour derived from the name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** One second of 8 kHz 8-bit mono silence as a WAV file: the media the interact ad plays. */
    private static byte[] silence() {
        int samples = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            b.put((byte) 0x80);
        }
        return b.array();
    }
}
