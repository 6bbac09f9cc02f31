// Stand-in for the game's server and WeChat's sign-in endpoints, for local runs and tests; not the real servers.
// One in-memory user whose state the calls change; every answer is {"code":1,"msg":"ok","data":...}
// or {"code":0,"msg":reason}, the WeChat endpoints answer as WeChat does.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {

    /** The user, with its fields named as the app's UserInfoData JSON keys (mission is added when sent). */
    public static class User {
        public String user_id = "10001";
        public String uuid = "800123";
        public String username = "游客10001";
        public String head_img_url = "";
        public float amount = 0f;
        public int today_right_question = 0;
        public int level = 1;
        public int liandui = 0;
        public int total_right_question = 0;
        public int login_days = 1;
        public int next_level = LEVEL_STEP;
        public long reg_time = System.currentTimeMillis() / 1000;
        public long last_login = reg_time;
        public int withdraw_count = 0;
        public boolean wx_bind = false;
        public int luck_amount_num = 10;
        public int luck_amount_need = 10;
        public int luck_amount = 1;
        public int luck_ttl = 0;
        public int last_question_id = 0;
    }

    /** A withdraw tier, sent as the app's WithdrawerListEntity info entry. */
    public static class Tier {
        public float amount;
        public int withdraw_count;
        public int count_limit;

        public Tier(float amount, int count_limit) {
            this.amount = amount;
            this.count_limit = count_limit;
        }
    }

    /** A withdraw record, sent as the app's WithdrawHistoryEntity list entry. */
    public static class Record {
        public String type;
        public String dtime;
        public String amount;
        public String status;
    }

    public static final int LEVEL_STEP = 10;       // right answers per level
    public static final int LUCK_TTL = 600;        // seconds to draw once luck_amount_need reaches 0
    public static final int[] MISSION_RIGHT = {10, 30, 50, 100, 200, 500};
    public static final float[] MISSION_REWARD = {0.5f, 1f, 1.5f, 3f, 5f, 10f};
    public static final String AD_INFO_FILE = "src/main/assets/ad_info.json";

    public final User user = new User();
    public final List<Tier> tiers = new ArrayList<>();
    public final List<Record> history = new ArrayList<>();
    public final Set<Integer> claimedMissions = new HashSet<>();
    public int adCountLimit = 200;      // ads a day
    public int adTodayCount = 0;        // ad requests today (postAdEvent action=req)
    public String adInfo = null;        // ad config served instead of AD_INFO_FILE when set
    public final List<String> adEvents = new CopyOnWriteArrayList<>();  // "action platform adId" of each ad event, "callback ..." of each reward callback
    /** Time (ms) the draw chance runs out, 0 when none runs; luck_ttl is sent as the seconds left. */
    public long luckDeadline = 0;
    public String wxOpenid = "oStandInOpenid0001";
    public String wxNickname = "微信用户";
    public String wxHeadimgurl;
    public String token = "";
    public String wxAccessToken = "";
    public LocalDate day = LocalDate.now();
    public float lastAnswerReward = 0;  // what doubleGet can add again
    public float lastTaskReward = 0;    // what doubleGetTask can add again
    public int reliveStreak = -1;       // streak before the last wrong answer, -1 when no revive is open
    public int right5At = 0;            // today_right_question when the every-5 reward was last given

    private final HttpServer server;
    private final Gson gson = new Gson();
    public final int port;

    private GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        this.port = server.getAddress().getPort();
        wxHeadimgurl = "http://127.0.0.1:" + this.port + "/wx/headimg.png";
        tiers.add(new Tier(0.3f, 1));
        tiers.add(new Tier(300, 1));
        tiers.add(new Tier(500, 1));
        tiers.add(new Tier(1000, 1));
        tiers.add(new Tier(2000, 1));
    }

    public static GameServer start(int port) {
        try {
            GameServer gameServer = new GameServer(port);
            gameServer.server.start();
            return gameServer;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        GameServer gameServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stand-in server on http://127.0.0.1:" + gameServer.port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> p = query(exchange.getRequestURI().getRawQuery());
        String body;
        synchronized (this) {
            tick();
            body = answer(path, p);
        }
        byte[] bytes = body == null ? "not found".getBytes(StandardCharsets.UTF_8) : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A new day resets today's counters and counts a login day; a lapsed draw chance is lost. */
    private void tick() {
        if (!LocalDate.now().equals(day)) {
            day = LocalDate.now();
            user.today_right_question = 0;
            right5At = 0;
            adTodayCount = 0;
            user.login_days++;
        }
        if (luckDeadline > 0) {
            long left = luckDeadline - System.currentTimeMillis();
            if (left <= 0) {
                luckDeadline = 0;
                user.luck_ttl = 0;
                user.luck_amount_need = user.luck_amount_num;
            } else {
                user.luck_ttl = (int) ((left + 999) / 1000);
            }
        }
    }

    /** The JSON for a request, or null for an unknown path (404). */
    private String answer(String path, Map<String, String> p) throws IOException {
        switch (path) {
            case "/Api/ApiToken":
                token = UUID.randomUUID().toString();
                JsonObject t = new JsonObject();
                t.addProperty("token", token);
                return ok(t);
            case "/Api/ApiLogin":
                user.last_login = System.currentTimeMillis() / 1000;
                return ok(userJson());
            case "/Api/ApiInfo/wxGroupUser":
                JsonArray robots = new JsonArray();
                for (String name : new String[]{"小明", "阿花", "老王", "晴天", "木子", "大飞"}) {
                    JsonObject r = new JsonObject();
                    r.addProperty("username", name);
                    r.addProperty("img", "");
                    robots.add(r);
                }
                return ok(robots);
            case "/Api/ApiInfo/AdReqCount":
                JsonObject ad = new JsonObject();
                ad.addProperty("count", adCountLimit);
                ad.addProperty("today_count", adTodayCount);
                return ok(ad);
            case "/Api/ApiAdPv":
                adEvents.add(p.get("action") + " " + p.get("platform") + " " + p.get("ad_id"));
                if ("req".equals(p.get("action"))) {
                    adTodayCount++;
                }
                return ok(null);
            case "/Api/ApiReward":
                adEvents.add("callback " + p.get("platform") + " " + p.get("ad_id"));
                return ok(null);
            case "/Api/ApiPv":
            case "/Api/ApiEvent":
                return ok(null);
            case "/Api/ApiVersion":
                JsonObject v = new JsonObject();
                v.addProperty("version", p.getOrDefault("version", ""));
                v.addProperty("url", "");
                return ok(v);
            case "/Api/ApiQuestion/result":
                return answerQuestion("1".equals(p.get("is_right")), intParam(p, "question_id", user.last_question_id + 1));
            case "/Api/ApiReward/multi":
                if (lastAnswerReward <= 0) {
                    return error("没有可翻倍的奖励");
                }
                addAmount(lastAnswerReward);
                lastAnswerReward = 0;
                return ok(userJson());
            case "/Api/ApiQuestion/_r":
                if (user.today_right_question == 0 || user.today_right_question % 5 != 0 || right5At == user.today_right_question) {
                    return error("暂无奖励");
                }
                right5At = user.today_right_question;
                addAmount(baseReward() * 3);
                return ok(userJson());
            case "/Api/ApiQuestion/revive":
                if (reliveStreak < 0) {
                    return error("无需复活");
                }
                user.liandui = reliveStreak;
                user.last_question_id = intParam(p, "question_id", user.last_question_id) - 1;
                reliveStreak = -1;
                return ok(userJson());
            case "/Api/ApiMission/setMission":
                int id = intParam(p, "id", 0);
                if (missionStatus(id) != 2) {
                    return error("任务未完成");
                }
                claimedMissions.add(id);
                lastTaskReward = MISSION_REWARD[id - 1];
                addAmount(lastTaskReward);
                return ok(userJson());
            case "/Api/ApiReward/mission_multi":
                if (lastTaskReward <= 0) {
                    return error("没有可翻倍的奖励");
                }
                addAmount(lastTaskReward);
                lastTaskReward = 0;
                return ok(userJson());
            case "/Api/ApiLucky":
                if (user.luck_amount_need == 0) {
                    addAmount(user.luck_amount);
                }
                user.luck_amount_need = user.luck_amount_num;
                user.luck_ttl = 0;
                luckDeadline = 0;
                return ok(userJson());
            case "/Api/ApiWithDraw/getList":
                JsonObject list = new JsonObject();
                list.add("info", gson.toJsonTree(tiers));
                return ok(list);
            case "/Api/ApiWithDraw/amount":
                return withdraw(Float.parseFloat(p.getOrDefault("amount", "0")));
            case "/Api/ApiWithDraw/userWithdrawList":
                if (history.isEmpty()) {
                    return error("没有提现记录");
                }
                JsonObject h = new JsonObject();
                h.add("list", gson.toJsonTree(history));
                return ok(h);
            case "/Api/ApiBind/wx":
                user.wx_bind = true;
                user.username = p.getOrDefault("nickname", user.username);
                user.head_img_url = p.getOrDefault("headimgurl", user.head_img_url);
                return ok(userJson());
            case "/android_ad_info/hb2_1/ad_info.json":
                if (adInfo != null) {
                    return adInfo;
                }
                Path file = Paths.get(AD_INFO_FILE);
                return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
            case "/sns/oauth2/access_token":
                JsonObject wt = new JsonObject();
                // Any non-empty code is accepted, as often as it is sent, and appid, secret and
                // grant_type are never read; WeChat checks those and accepts each code only once.
                if (p.getOrDefault("code", "").isEmpty()) {
                    wt.addProperty("errcode", 40029);
                    wt.addProperty("errmsg", "invalid code");
                    return wt.toString();
                }
                wxAccessToken = "ACCESS_" + UUID.randomUUID();
                wt.addProperty("access_token", wxAccessToken);
                // The token issued here never lapses on its own, whatever expires_in says; it
                // stays good until a later call replaces it. WeChat's expires after that many
                // seconds.
                wt.addProperty("expires_in", 7200);
                wt.addProperty("refresh_token", "REFRESH_" + UUID.randomUUID());
                wt.addProperty("openid", wxOpenid);
                wt.addProperty("scope", "snsapi_userinfo");
                return wt.toString();
            case "/sns/userinfo":
                JsonObject wu = new JsonObject();
                // Only access_token is checked, against the last one issued; the openid parameter,
                // which WeChat also requires, is not read.
                if (wxAccessToken.isEmpty() || !wxAccessToken.equals(p.get("access_token"))) {
                    wu.addProperty("errcode", 40001);
                    wu.addProperty("errmsg", "invalid credential, access_token is invalid or not latest");
                    return wu.toString();
                }
                // WeChat's answer also carries province, city, country and privilege fields, which
                // this one leaves out.
                wu.addProperty("openid", wxOpenid);
                wu.addProperty("nickname", wxNickname);
                wu.addProperty("sex", 0);
                wu.addProperty("headimgurl", wxHeadimgurl);
                return wu.toString();
            default:
                return null;
        }
    }

    private String answerQuestion(boolean right, int questionId) {
        if (right) {
            // The streak bonus follows the app's table (LocalDataMgr.sLd_Addition): 10% from 5, 20% from 15, 30% from 30, 50% from 50.
            int bonus = user.liandui >= 50 ? 50 : user.liandui >= 30 ? 30 : user.liandui >= 15 ? 20 : user.liandui >= 5 ? 10 : 0;
            lastAnswerReward = round2(baseReward() * (100 + bonus) / 100f);
            addAmount(lastAnswerReward);
            user.liandui++;
            user.today_right_question++;
            user.total_right_question++;
            user.level = 1 + user.total_right_question / LEVEL_STEP;
            user.next_level = LEVEL_STEP - user.total_right_question % LEVEL_STEP;
            if (user.luck_amount_need > 0 && --user.luck_amount_need == 0) {
                luckDeadline = System.currentTimeMillis() + LUCK_TTL * 1000L;
                user.luck_ttl = LUCK_TTL;
            }
            reliveStreak = -1;
        } else {
            lastAnswerReward = 0;
            reliveStreak = user.liandui;
            user.liandui = 0;
        }
        user.last_question_id = questionId;
        return ok(userJson());
    }

    private String withdraw(float amount) {
        Tier tier = null;
        for (Tier t : tiers) {
            if (Math.abs(t.amount - amount) < 0.001f) {
                tier = t;
            }
        }
        if (tier == null) {
            return error("提现金额错误");
        }
        if (!user.wx_bind) {
            return error("请先绑定微信");
        }
        if (tier.withdraw_count >= tier.count_limit) {
            return error("不能重复提现");
        }
        if (tier == tiers.get(0) && user.total_right_question < 5) {
            return error("题数不足");
        }
        if (amount > user.amount) {
            return error("余额不足");
        }
        addAmount(-amount);
        tier.withdraw_count++;
        user.withdraw_count++;
        Record record = new Record();
        record.type = tier == tiers.get(0) ? "新手提现" : "余额提现";
        record.dtime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        record.amount = new BigDecimal(Float.toString(amount)).stripTrailingZeros().toPlainString();
        record.status = tier == tiers.get(0) ? "已发送" : "审核中";
        history.add(0, record);
        return ok(userJson());
    }

    /** 1 unfinished, 2 finished and claimable, 3 claimed; 0 for an unknown id. */
    public int missionStatus(int id) {
        if (id < 1 || id > MISSION_RIGHT.length) {
            return 0;
        }
        if (claimedMissions.contains(id)) {
            return 3;
        }
        return user.total_right_question >= MISSION_RIGHT[id - 1] ? 2 : 1;
    }

    /** Reward for one right answer before the streak bonus: less as the balance grows. */
    private float baseReward() {
        return user.amount < 1 ? 0.1f : user.amount < 100 ? 0.5f : user.amount < 250 ? 0.2f : 0.02f;
    }

    private void addAmount(float add) {
        user.amount = round2(user.amount + add);
    }

    private static float round2(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public JsonObject userJson() {
        JsonObject json = gson.toJsonTree(user).getAsJsonObject();
        JsonArray missions = new JsonArray();
        for (int i = 0; i < MISSION_RIGHT.length; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", i + 1);
            m.addProperty("right_question", MISSION_RIGHT[i]);
            m.addProperty("reward", MISSION_REWARD[i]);
            m.addProperty("status", missionStatus(i + 1));
            missions.add(m);
        }
        json.add("mission", missions);
        return json;
    }

    private static String ok(JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 1);
        json.addProperty("msg", "ok");
        if (data != null) {
            json.add("data", data);
        }
        return json.toString();
    }

    private static String error(String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("msg", msg);
        return json.toString();
    }
}
