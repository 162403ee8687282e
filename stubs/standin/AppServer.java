// Stand-in for the app's server (a server that can't be had here): a small working replacement on
// 127.0.0.1 that answers every path HttpServer names, in the shape the app reads (code 1 with data
// on success, message and msg otherwise; every call needs an Authorization header). It keeps in
// memory what it is sent: records and tasks with new ids, likes, custom plays, evaluations,
// challenge sessions with their passes, arithmetic tasks and answers, and saved scores. Words come
// from words.json beside it. Judgements that need a handwriting engine (a character's star level)
// are computed from the strokes and points the request carries; the trails of a record are read
// from what the app uploaded to the object store (the folder of zixueba.oss.dir). A host may have
// the next call on a path fail with an HTTP error status, as a failing server does.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

public final class AppServer {
    public static final String API_PROPERTY = "zixueba.api.url";
    private static final String PREFIX = "/handwriting/zuul/";
    private static AppServer instance;

    private final HttpServer server;
    private final String base;
    private final JsonArray words;
    private final byte[] voice;
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    private final Map<String, Boolean> likes = new HashMap<>();
    private final Map<String, JsonObject> evaluations = new HashMap<>();
    private final Map<String, byte[]> customPlays = new HashMap<>();
    private final Map<Integer, JsonObject> records = new HashMap<>();
    private final Map<String, JsonObject> arenas = new HashMap<>();
    private final Map<Integer, JsonObject> arithmeticTasks = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private int nextId = 1000;
    private static volatile Consumer<String> log;

    /** Where each answer is told, shortened (the start prints them). */
    public static void setLog(Consumer<String> consumer) {
        log = consumer;
    }

    /** Starts the server once per process (per class loader) and points the app at it. */
    public static synchronized AppServer launch() throws IOException {
        if (instance == null) {
            instance = new AppServer();
        }
        System.setProperty(API_PROPERTY, instance.base + "/");
        return instance;
    }

    private AppServer() throws IOException {
        words = JsonParser.parseString(new String(resource("words.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        voice = resource("voice.mp3");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        routes.put("dictation/en_words/explain", this::explain);
        routes.put("dictation/subjects/like", this::like);
        routes.put("dictation/en_words/set_evaluate", this::setEvaluate);
        routes.put("dictation/questions/complete_word", this::completeWord);
        routes.put("dictation/questions/complete_image", this::completeImage);
        routes.put("dictation/questions/create_image", body -> ok(obj("qid", String.valueOf(newId()))));
        routes.put("dictation/questions/custom_item_play", this::customItemPlay);
        routes.put("dictation/arena/pass", this::arenaPass);
        routes.put("dictation/arena/next", this::arenaNext);
        routes.put("dictation/arena/end", this::arenaEnd);
        routes.put("score/realtime/score", this::realtimeScore);
        routes.put("score/realtime/set/scores", this::setScores);
        routes.put("score/words/records/create", this::createRecord);
        routes.put("score/words/records/word/detail", this::recordDetail);
        routes.put("score/trails/word", this::trails);
        routes.put("arithmetic/task/start", this::taskStart);
        routes.put("arithmetic/answer/add", this::answerAdd);
        server.createContext(PREFIX, this::handleApi);
        server.createContext("/media/", this::handleMedia);
        server.start();
    }

    public String getBaseUrl() {
        return base;
    }

    /** The next call on the path is answered with this HTTP error status and no JSON, as a failing server does. */
    public synchronized void failNext(String path, int status) {
        failures.put(path, status);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing " + name);
            }
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        JsonObject answer;
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Function<JsonObject, JsonObject> route = routes.get(path);
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        Integer failure;
        synchronized (this) {
            failure = failures.remove(path);
        }
        if (failure != null) {
            tell("server " + path + " -> HTTP " + failure);
            send(exchange, failure, "text/plain; charset=utf-8", ("HTTP " + failure).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (route == null || !"POST".equals(exchange.getRequestMethod())) {
            answer = fail("no such path: " + path);
        } else if (token == null || token.isEmpty() || "null".equals(token)) {
            answer = fail("Authorization required");
        } else {
            try {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                synchronized (this) {
                    answer = route.apply(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                }
            } catch (RuntimeException e) {
                answer = fail("bad request: " + e.getMessage());
            }
        }
        String text = answer.toString();
        tell("server " + path + " -> " + (text.length() > 160 ? text.substring(0, 160) + "..." : text));
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void tell(String line) {
        Consumer<String> l = log;
        if (l != null) {
            l.accept(line);
        }
    }

    private void handleMedia(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] custom;
        synchronized (this) {
            custom = customPlays.get(path);
        }
        send(exchange, 200, "audio/mpeg", custom != null ? custom : voice);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    // ---- answers ----

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = obj("code", 1, "message", "ok", "msg", "ok");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String message) {
        return obj("code", 0, "message", message, "msg", message);
    }

    private int newId() {
        return ++nextId;
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject body, String key) {
        String s = str(body, key);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    private static int count(String list) {
        return list.trim().isEmpty() ? 0 : list.split(",").length;
    }

    private JsonObject word(int subId, String title) {
        for (JsonElement e : words) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("sub_id").getAsInt() == subId || w.get("word").getAsString().equalsIgnoreCase(title)) {
                return w;
            }
        }
        return null;
    }

    private JsonObject voice(JsonObject accent) {
        return obj("phonetic", accent.get("phonetic").getAsString(), "play", base + accent.get("play").getAsString());
    }

    private JsonObject explain(JsonObject body) {
        JsonObject w = word(num(body, "sub_id"), str(body, "word"));
        if (w == null) {
            return fail("未找到该单词");
        }
        String key = str(body, "user_id") + "/" + w.get("sub_id").getAsInt();
        JsonObject evaluation = evaluations.get(key);
        JsonObject data = obj("word", w.get("word").getAsString(), "sub_id", w.get("sub_id").getAsInt(),
                "is_like", likes.getOrDefault(key, false),
                "play", evaluation == null ? "" : str(evaluation, "play"),
                "evaluate", evaluation == null ? "" : str(evaluation, "evaluate"),
                "singsound_auth", obj("warrant_id", "warrant-" + key, "expire_at", System.currentTimeMillis() / 1000 + 3600,
                        "timestamp", System.currentTimeMillis() / 1000));
        data.add("explains", w.get("explains"));
        data.add("voices", obj("us", voice(w.getAsJsonObject("us")), "gb", voice(w.getAsJsonObject("gb"))));
        return ok(data);
    }

    private JsonObject like(JsonObject body) {
        likes.put(str(body, "user_id") + "/" + num(body, "sub_id"), num(body, "like") == 1);
        return ok(obj("like", num(body, "like")));
    }

    private JsonObject setEvaluate(JsonObject body) {
        String evaluate = str(body, "evaluate");
        try {
            new Gson().fromJson(evaluate, JsonObject.class).getAsJsonObject("data").get("score").getAsInt();
        } catch (RuntimeException e) {
            return fail("evaluate 不是有效的 JSON");
        }
        String play = str(body, "audio_url");
        evaluations.put(str(body, "user_id") + "/" + num(body, "sub_id"), obj("evaluate", evaluate, "play", play));
        return ok(obj("subId", num(body, "sub_id"), "play", play));
    }

    private JsonObject completeWord(JsonObject body) {
        int wordCount = count(str(body, "sort"));
        int right = count(str(body, "words"));
        if (str(body, "image").isEmpty() || wordCount == 0) {
            return fail("没有可批改的单词");
        }
        return ok(obj("qid", str(body, "qid"), "right_count", Math.min(right, wordCount), "word_count", wordCount));
    }

    /** Without a recognition engine, every dictated word counts as written when a photo is sent. */
    private JsonObject completeImage(JsonObject body) {
        int wordCount = count(str(body, "sort"));
        byte[] image = Base64.getDecoder().decode(str(body, "image"));
        boolean isJpeg = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        return ok(obj("qid", str(body, "qid"), "right_count", isJpeg ? wordCount : 0, "word_count", isJpeg ? wordCount : 0));
    }

    private JsonObject customItemPlay(JsonObject body) {
        String path = "/media/custom/" + num(body, "qid") + "-" + str(body, "item_id") + ".amr";
        String audio = str(body, "audio");
        if (audio.isEmpty()) {
            customPlays.remove(path);
        } else {
            customPlays.put(path, Base64.getDecoder().decode(audio));
        }
        return ok(obj("custom_play", audio.isEmpty() ? "null" : base + path, "qid", num(body, "qid"), "itemId", str(body, "item_id")));
    }

    private JsonObject arena(JsonObject body) {
        String qid = String.valueOf(num(body, "qid"));
        return arenas.computeIfAbsent(qid, k -> obj("qid", num(body, "qid"), "passed", 0, "missed", 0, "served", 0,
                "created", System.currentTimeMillis(), "created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
    }

    private static void add(JsonObject o, String key, int n) {
        o.addProperty(key, o.get(key).getAsInt() + n);
    }

    private JsonObject arenaPass(JsonObject body) {
        add(arena(body), num(body, "miss") == 1 ? "missed" : "passed", 1);
        return ok(new JsonObject());
    }

    private JsonObject arenaNext(JsonObject body) {
        JsonObject session = arena(body);
        JsonArray items = new JsonArray();
        for (int i = 0; i < 10; i++) {
            JsonObject w = words.get((session.get("served").getAsInt() + i) % words.size()).getAsJsonObject();
            items.add(obj("sub_id", w.get("sub_id").getAsInt(), "title", w.get("word").getAsString(),
                    "play", base + w.getAsJsonObject("gb").get("play").getAsString(), "wait_time", 10));
        }
        add(session, "served", 10);
        JsonObject data = obj("qid", session.get("qid").getAsInt(), "language", num(body, "language"), "timer", 10,
                "created_at", session.get("created_at").getAsString(), "target", new JsonObject());
        data.add("items", items);
        return ok(data);
    }

    private JsonObject arenaEnd(JsonObject body) {
        JsonObject session = arena(body);
        int passed = session.get("passed").getAsInt();
        int total = passed + session.get("missed").getAsInt() + (num(body, "wrong_id") != 0 ? 1 : 0);
        boolean finished = total > 0 && passed >= 10;
        return ok(obj("qid", session.get("qid").getAsInt(), "right_count", passed, "word_count", total,
                "time_use", (int) ((System.currentTimeMillis() - session.get("created").getAsLong()) / 1000),
                "comment", finished ? "挑战成功" : "继续加油", "language", 3,
                "created_at", session.get("created_at").getAsString(), "level_finish", finished ? 1 : 0));
    }

    /** Star level from how the strokes were written: points per stroke, in half stars from 1 to 5. */
    private static double starLevel(int strokes, int points) {
        if (strokes == 0) {
            return 1;
        }
        double perStroke = (double) points / strokes;
        return Math.max(1, Math.min(5, Math.round(perStroke / 5) / 2.0 + 1));
    }

    private JsonObject realtimeScore(JsonObject body) {
        JsonArray result = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("words")) {
            JsonObject item = e.getAsJsonObject();
            JsonArray lines = item.getAsJsonArray("lines");
            int points = 0;
            for (JsonElement line : lines) {
                points += line.getAsJsonArray().size();
            }
            double star = starLevel(lines.size(), points);
            JsonObject detail = obj("word", str(item, "word"), "starLevel", star, "strokeCount", lines.size(), "pointCount", points);
            detail.add("areaPoints", item.get("areaPoints"));
            JsonObject scored = new JsonObject();
            scored.add("record", obj("word", str(item, "word"), "starLevel", star));
            scored.add("detail", detail);
            result.add(scored);
        }
        return ok(result);
    }

    private JsonObject newRecord(String word, double star) {
        int id = newId();
        JsonObject record = obj("rwId", id, "taskId", String.valueOf(id), "word", word, "starLevel", star);
        records.put(id, record);
        return record;
    }

    private JsonObject setScores(JsonObject body) {
        JsonArray scores = body.getAsJsonArray("wordScores");
        if (scores == null || scores.size() == 0) {
            return fail("wordScores 为空");
        }
        String taskId = null;
        for (JsonElement e : scores) {
            JsonObject detail = e.getAsJsonObject();
            JsonObject record = newRecord(str(detail, "word"), detail.has("starLevel") ? detail.get("starLevel").getAsDouble() : 0);
            if (taskId == null) {
                taskId = str(record, "taskId");
            }
            record.addProperty("taskId", taskId);
        }
        return ok(obj("taskId", taskId));
    }

    private JsonObject createRecord(JsonObject body) {
        return ok(obj("taskId", str(newRecord("", 0), "taskId")));
    }

    /** The strokes of a task as the app uploaded them: 11-byte points, x and y, pressure, state. */
    private List<List<JsonObject>> uploadedStrokes(String taskId) {
        List<List<JsonObject>> strokes = new ArrayList<>();
        File dir = new File(System.getProperty("zixueba.oss.dir", "."), "class-trails-file/note/origin/proV2/" + taskId);
        File[] files = dir.listFiles();
        if (files == null) {
            return strokes;
        }
        Arrays.sort(files);
        List<JsonObject> stroke = new ArrayList<>();
        int time = 0;
        for (File file : files) {
            byte[] data;
            try {
                data = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                continue;
            }
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            while (buffer.remaining() >= 11) {
                int x = buffer.getInt();
                int y = buffer.getInt();
                int pressure = buffer.getShort();
                int state = buffer.get();
                if (pressure > 0 && state == 0x11) {
                    stroke.add(obj("x", x, "y", y, "width", 30, "speed", 1, "time", time++));
                } else if (!stroke.isEmpty()) {
                    strokes.add(stroke);
                    stroke = new ArrayList<>();
                }
            }
        }
        if (!stroke.isEmpty()) {
            strokes.add(stroke);
        }
        return strokes;
    }

    private JsonObject recordDetail(JsonObject body) {
        JsonObject record = records.get(num(body, "rwId"));
        if (record == null) {
            return fail("没有该书写记录");
        }
        List<List<JsonObject>> strokes = uploadedStrokes(str(record, "taskId"));
        int points = 0;
        JsonArray indexMap = new JsonArray();
        for (int i = 0; i < strokes.size(); i++) {
            points += strokes.get(i).size();
            indexMap.add(i);
        }
        double star = record.get("starLevel").getAsDouble() > 0 ? record.get("starLevel").getAsDouble() : starLevel(strokes.size(), points);
        JsonArray tts = new JsonArray();
        for (int i = 0; i < strokes.size(); i += 2) {
            JsonArray indexs = new JsonArray();
            indexs.add(i);
            if (i + 1 < strokes.size()) {
                indexs.add(i + 1);
            }
            JsonObject comment = obj("url", base + "/media/comment/" + num(body, "rwId") + "-" + i + ".mp3");
            comment.add("indexs", indexs);
            tts.add(comment);
        }
        JsonObject details = obj("score", star * 20, "message", strokes.isEmpty() ? "没有笔迹" : "共" + strokes.size() + "笔");
        details.add("indexMap", indexMap);
        JsonObject data = obj("rwId", num(body, "rwId"), "taskId", str(record, "taskId"), "starLevel", star);
        data.add("details", details);
        data.add("tts", tts);
        return ok(data);
    }

    private JsonObject trails(JsonObject body) {
        JsonObject record = records.get(num(body, "recordWordId"));
        if (record == null) {
            return fail("没有该书写记录");
        }
        return ok(new Gson().toJsonTree(uploadedStrokes(str(record, "taskId"))));
    }

    private JsonObject taskStart(JsonObject body) {
        if (str(body, "accessKey").isEmpty()) {
            return fail("accessKey 不能为空");
        }
        int taskUserId = newId();
        arithmeticTasks.put(taskUserId, obj("taskId", num(body, "taskId"), "startTime", str(body, "startTime")));
        return ok(obj("taskUserId", taskUserId));
    }

    private JsonObject answerAdd(JsonObject body) {
        JsonObject task = arithmeticTasks.get(num(body, "taskUserId"));
        if (task == null || task.get("taskId").getAsInt() != num(body, "taskId")) {
            return fail("任务不存在");
        }
        task.add("answerList", body.get("answerList"));
        task.addProperty("endTime", str(body, "endTime"));
        return ok(new JsonObject());
    }

    /** The answers last sent for an arithmetic task, or null. */
    public synchronized JsonElement arithmeticAnswers(int taskId) {
        JsonElement answers = null;
        for (JsonObject task : arithmeticTasks.values()) {
            if (task.get("taskId").getAsInt() == taskId && task.has("answerList")) {
                answers = task.get("answerList");
            }
        }
        return answers;
    }
}
