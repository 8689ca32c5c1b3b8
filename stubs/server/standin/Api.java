// Stand-in for the BedFere app's backend server, made for tests and tries: the routing table and its handlers.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.Store.Account;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Each handler returns the fields added next to "response" (detail / list / total; "_message" overrides the message). */
final class Api {
    interface Handler { Map<String, Object> handle(Req r); }

    /** Request: POST body / query string values, and the path parts matched by '*'. */
    record Req(Map<String, String> p, List<String> args) {
        String get(String k) { String v = p.get(k); return v == null || v.isEmpty() ? null : v; }
        String need(String k) { String v = get(k); if (v == null) throw err(400, "缺少参数: " + k); return v; }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    static ApiError err(int status, String message) { return new ApiError(status, message); }

    private static final SecureRandom RND = new SecureRandom();
    private static final long TEN_MINUTES = 10 * 60_000L;
    final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Store s;

    Api(Store s) {
        this.s = s;
        // account
        routes.put("/app/account/verification/code/generate", this::generateCode);
        routes.put("/app/account/validate/1", this::login);
        routes.put("/app/account/validate/mobile", this::validateOldPhone);
        routes.put("/app/account/bind/mobile", this::bindNewPhone);
        routes.put("/app/account/logout", r -> { acct(r).loggedIn = false; return msg("已退出登录"); });
        routes.put("/app/user/update", this::updateUser);
        routes.put("/app/city/list", this::cities);
        // home, sign-in
        routes.put("/app/main/basic", this::mainBasic);
        routes.put("/app/attendance/get/*", r -> detail(attendance(acct(r.args().get(0)), null)));
        routes.put("/app/attendance/sign/in", this::signIn);
        routes.put("/app/attendance/switch/update", r -> { acct(r).autoAttendance = flag(r, "autoAttendance", "0", "1"); return msg("设置成功"); });
        // nights and reports
        routes.put("/app/sleep/date/month/list", r -> obj("list", s.months(acct(r))));
        routes.put("/app/sleep/date/list", this::dateList);
        routes.put("/app/sleep/key/list", this::sleepKeys);
        routes.put("/app/sleep/*/get", r -> detail(night(r.args().get(0)).sleepBean(owner(night(r.args().get(0))))));
        routes.put("/app/evaluate/list", r -> list(dictionary()));
        routes.put("/app/evaluate/save", this::saveEvaluate);
        routes.put("/app/report/list", this::reportList);
        routes.put("/app/report/detail", r -> {
            Account a = acct(r);
            return detail(nightAt(a, r.get("reportDate"), "暂无睡眠报告").reportBean(a.appUserId, s, true));
        });
        routes.put("/app/report/date/month/list", r -> obj("list", s.months(acct(r))));
        routes.put("/app/report/date/list", this::dateList);
        // companion
        routes.put("/app/smart/settings/get/*", r -> detail(settings(acct(r.args().get(0)))));
        routes.put("/app/smart/settings/save", this::saveSettings);
        routes.put("/app/music/history/save", r -> {
            acct(r).musicHistory.add(new String[]{r.need("musicId"), String.valueOf(System.currentTimeMillis())});
            return msg("保存成功");
        });
        routes.put("/app/usage/analysis/get/*", r -> detail(usage(acct(r.args().get(0)))));
        // my
        routes.put("/app/device/user/*/get", r -> {
            Map<String, Object> d = s.devices.get(acct(r.args().get(0)).appUserId);
            if (d == null) throw err(520, "未绑定设备");
            return detail(d);
        });
        routes.put("/app/device/bind", this::bindDevice);
        routes.put("/app/device/bind/cancel", r -> {
            Account a = acct(r);
            Map<String, Object> d = s.devices.get(a.appUserId);
            if (d == null || !d.get("deviceId").equals(r.need("deviceId"))) throw err(520, "未绑定设备");
            s.devices.remove(a.appUserId);
            return msg("已解除绑定");
        });
        routes.put("/app/feedback/add", r -> {
            Account a = acct(r);
            String text = r.need("description").trim();
            if (text.isEmpty() || text.length() > 200) throw err(400, "反馈内容为1-200个字");
            s.feedback.add(obj("appUserId", a.appUserId, "description", text, "ctime", System.currentTimeMillis()));
            return msg("感谢您的反馈");
        });
        // articles, releases
        routes.put("/app/article/list", this::articleList);
        routes.put("/app/article/detail", r -> {
            Map<String, Object> a = articles().stream().filter(x -> x.get("articleId").equals(r.need("articleId"))).findFirst()
                    .orElseThrow(() -> err(404, "文章不存在"));
            s.articleReads.merge((String) a.get("articleId"), 1, Integer::sum);
            a.put("readCount", s.articleReads.get(a.get("articleId")));
            return detail(a);
        });
        routes.put("/app/release/record/last", this::lastRelease);
    }

    // ---------- account ----------
    private Map<String, Object> generateCode(Req r) {
        String phone = r.need("mobilePhone");
        if (!phone.matches("1\\d{10}")) throw err(400, "请输入正确的手机号");
        String code = String.format("%04d", RND.nextInt(10_000));
        s.codes.put(phone, code);
        // The code is only written to this server's log, where a tester reads it; unlike the real
        // backend, which texts the verification code to mobilePhone, no SMS is sent, although the
        // reply still says it was.
        BackendServer.log("SMS to " + phone + ": " + code);
        return msg("验证码已发送");
    }

    /** A code is good once. */
    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(s.codes.get(phone))) throw err(400, "验证码错误");
        s.codes.remove(phone);
    }

    private Map<String, Object> login(Req r) {
        String phone = r.need("mobilePhone");
        checkCode(phone, r.need("verificationCode"));
        Account a = s.accountsByPhone.get(phone);
        if (a == null) a = s.createAccount(phone);
        a.loggedIn = true;
        a.deviceIdentification = r.get("deviceIdentification");
        return detail(loginBean(a), "登录成功");
    }

    private Map<String, Object> validateOldPhone(Req r) {
        Account a = acct(r);
        String phone = r.need("mobilePhone");
        if (!phone.equals(a.phone)) throw err(400, "手机号与当前账号不一致");
        checkCode(phone, r.need("verificationCode"));
        a.phoneCheckedAt = System.currentTimeMillis();
        return msg("验证成功");
    }

    private Map<String, Object> bindNewPhone(Req r) {
        Account a = acct(r);
        String phone = r.need("mobilePhone");
        if (System.currentTimeMillis() - a.phoneCheckedAt > TEN_MINUTES) throw err(400, "请先验证原手机号");
        if (phone.equals(a.phone)) throw err(400, "新手机号不能与原手机号相同");
        if (s.accountsByPhone.containsKey(phone)) throw err(400, "该手机号已被其他账号使用");
        checkCode(phone, r.need("verificationCode"));
        s.movePhone(a, phone);
        a.phoneCheckedAt = 0;
        return msg("绑定成功");
    }

    private Map<String, Object> loginBean(Account a) {
        Map<String, Object> m = obj("appUserId", a.appUserId, "mobilePhone", a.phone, "isNeedImprove", a.isNeedImprove, "isDeleted", "0",
                "easemobUserName", a.easemobUserName, "easemobPassword", a.easemobPassword, "userName", a.userName, "userSex", a.userSex,
                "birthDay", a.birthDay, "icoImage", a.icoImage, "province", a.province, "provinceName", s.areaName(a.province),
                "city", a.city, "cityName", s.areaName(a.city), "exclusiveSkin", a.exclusiveSkin, "skin", Store.skin(a),
                "ctime", String.valueOf(a.ctime), "mtime", String.valueOf(a.mtime));
        for (String k : new String[]{"broadcast", "messgaeEnable", "emergencyContactPhone"}) m.put(k, a.settings.get(k));
        return m;
    }

    private Map<String, Object> updateUser(Req r) {
        Account a = acct(r);
        if (r.p().containsKey("userName") && (r.p().get("userName").trim().isEmpty() || r.p().get("userName").trim().length() > 8))
            throw err(400, "昵称为1-8个字");
        if (r.get("birthDay") != null && !r.get("birthDay").matches("-?\\d+")) throw err(400, "生日格式错误");
        for (String k : new String[]{"province", "city"})
            if (r.get(k) != null && s.areaName(r.get(k)) == null) throw err(400, "地区不存在: " + r.get(k));
        if (r.get("exclusiveSkin") != null) flag(r, "exclusiveSkin", "0", "1");
        if (r.get("isNeedImprove") != null) a.isNeedImprove = flag(r, "isNeedImprove", "0", "1");
        if (r.get("userName") != null) a.userName = r.get("userName").trim();
        if (r.get("userSex") != null) a.userSex = r.get("userSex");
        if (r.get("birthDay") != null) a.birthDay = r.get("birthDay");
        if (r.get("icoImage") != null) a.icoImage = r.get("icoImage");
        if (r.get("province") != null) a.province = r.get("province");
        if (r.get("city") != null) a.city = r.get("city");
        if (r.get("exclusiveSkin") != null) a.exclusiveSkin = r.get("exclusiveSkin");
        a.mtime = System.currentTimeMillis();
        return msg("修改成功");
    }

    private Map<String, Object> cities(Req r) {
        String parent = r.need("parent");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.provinces()) {
            JsonArray p = e.getAsJsonArray();
            if (parent.equals("0")) out.add(area(p, "0", "1"));
            else if (parent.equals(p.get(0).getAsString()))
                for (JsonElement c : p.get(2).getAsJsonArray()) out.add(area(c.getAsJsonArray(), parent, "2"));
        }
        return list(out);
    }

    private static Map<String, Object> area(JsonArray row, String parent, String type) {
        return obj("areaId", row.get(0).getAsString(), "areaCode", row.get(0).getAsString(), "areaName", row.get(1).getAsString(),
                "parent", parent, "areaType", type);
    }

    // ---------- home page, sign-in ----------
    private Map<String, Object> mainBasic(Req r) {
        Account a = acct(r);
        Night n = s.latest(a);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("score", n == null ? 0 : n.score());
        d.put("status", n == null ? "2" : s.band(n.score()).get("status").getAsString());
        d.put("tip", n == null ? s.data.get("noDataTip").getAsString() : s.band(n.score()).get("tip").getAsString());
        d.put("skin", Store.skin(a));
        JsonObject w = s.weather(r.get("city"));
        w.keySet().stream().filter(k -> !k.equals("livingIndex")).forEach(k -> d.put(k, w.get(k).getAsString()));
        JsonArray li = w.has("livingIndex") ? w.getAsJsonArray("livingIndex") : s.data.getAsJsonArray("livingIndex");
        List<Map<String, Object>> living = new ArrayList<>();
        for (int i = 0; i < li.size() && i < 16; i++) {
            JsonObject o = li.get(i).getAsJsonObject();
            living.add(obj("name", o.get("name").getAsString(), "value", o.get("value").getAsString(), "sequence", String.valueOf(i + 1)));
        }
        d.put("livingIndex", living);
        d.put("integral", a.integral);
        d.put("presentIntegral", Store.today().equals(a.lastSign) ? scoreOfDay(a.streak) : 0);
        d.put("autoAttendance", a.autoAttendance);
        d.put("signInStatus", Store.today().equals(a.lastSign) ? "1" : "0");
        d.put("articleList", withoutContent(articles().subList(0, Math.min(3, articles().size()))));
        Map<String, Object> share = new LinkedHashMap<>();
        s.data.getAsJsonObject("share").entrySet().forEach(e -> share.put(e.getKey(), withHost(e.getValue().getAsString())));
        d.put("share", share);
        return detail(d);
    }

    private int scoreOfDay(int streak) {
        JsonArray sc = s.data.getAsJsonArray("signInScores");
        return sc.get(Math.floorMod(streak - 1, sc.size())).getAsInt();
    }

    /** AttendanceBean: streak, points and the 7-slot cycle ("1" signed, "0" not yet). */
    private Map<String, Object> attendance(Account a, Integer score) {
        LocalDate today = Store.today();
        boolean signedToday = today.equals(a.lastSign);
        int streak = signedToday || today.minusDays(1).equals(a.lastSign) ? a.streak : 0;
        int inCycle = streak == 0 ? 0 : signedToday ? (streak - 1) % 7 + 1 : streak % 7;
        LocalDate cycleStart = today.minusDays(signedToday ? inCycle - 1 : inCycle);
        List<Map<String, Object>> flow = new ArrayList<>();
        for (int i = 0; i < 7; i++)
            flow.add(obj("accumulativeDay", String.valueOf(i + 1), "attendanceDate", String.valueOf(Store.ms(cycleStart.plusDays(i))),
                    "score", String.valueOf(scoreOfDay(i + 1)), "status", i < inCycle ? "1" : "0"));
        return obj("appUserId", a.appUserId, "accumulativeDay", streak, "integral", a.integral, "autoAttendance", a.autoAttendance,
                "score", score, "presentIntegral", score, "flowList", flow);
    }

    private Map<String, Object> signIn(Req r) {
        Account a = acct(r);
        LocalDate today = Store.today();
        if (today.equals(a.lastSign)) throw err(541, "今日已签到");
        a.streak = today.minusDays(1).equals(a.lastSign) ? a.streak + 1 : 1;
        a.lastSign = today;
        int score = scoreOfDay(a.streak);
        a.integral += score;
        return detail(attendance(a, score), "签到成功");
    }

    // ---------- nights and reports ----------
    private Map<String, Object> dateList(Req r) {
        Account a = acct(r);
        YearMonth month;
        try { month = YearMonth.parse(r.need("date")); } catch (java.time.format.DateTimeParseException e) { throw err(400, "日期格式应为yyyy-MM"); }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Night n : s.nights(a)) if (YearMonth.from(n.date).equals(month)) out.add(obj("date", n.sleepDate(), "score", n.score()));
        return list(out);
    }

    /** Latest {@code size} nights on or before sleepDate's day (mark "0"; "1" = on or after), oldest first. */
    private Map<String, Object> sleepKeys(Req r) {
        Account a = acct(r);
        int size = num(r, "size", 50);
        LocalDate day = Store.day(r.get("sleepDate") == null ? System.currentTimeMillis() : num(r, "sleepDate", 0L));
        boolean after = "1".equals(r.get("mark"));
        List<Night> l = s.nights(a).stream().filter(n -> after ? !n.date.isBefore(day) : !n.date.isAfter(day)).toList();
        l = after ? l.subList(0, Math.min(size, l.size())) : l.subList(Math.max(0, l.size() - size), l.size());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Night n : l) out.add(obj("sleepId", n.sleepId, "sleepLatency", n.bedTime()));
        return obj("list", out);
    }

    /** The night on the day of {@code ms}, or the latest night when ms is absent. */
    private Night nightAt(Account a, String ms, String notFound) {
        Night n = ms == null ? s.latest(a) : s.nightOn(a, Store.day(parseLong(ms)));
        if (n == null) throw err(404, notFound);
        return n;
    }

    private Map<String, Object> reportList(Req r) {
        Account a = acct(r);
        int days = num(r, "day", 7);
        if (days < 1 || days > 366) throw err(400, "day应为1-366");
        LocalDate end = Store.day(r.get("lastDay") == null ? System.currentTimeMillis() : parseLong(r.get("lastDay"))), start = end.minusDays(days - 1);
        List<Map<String, Object>> out = new ArrayList<>();
        // one entry a day from start to end; a day without a night has only its date (null indices)
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            Night n = s.nightOn(a, day);
            out.add(n != null ? n.reportBean(a.appUserId, s, false) : obj("appUserId", a.appUserId, "reportDate", Store.ms(day)));
        }
        return list(out);
    }

    private List<Map<String, Object>> dictionary() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("evaluations")) {
            Map<String, Object> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), x.getValue().getAsString()));
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> saveEvaluate(Req r) {
        Night n = night(r.need("relevanceId"));
        Map<String, Object> dict = dictionary().stream().filter(x -> x.get("dictionaryId").equals(r.need("evaluateId"))).findFirst()
                .orElseThrow(() -> err(400, "评价选项不存在"));
        long now = System.currentTimeMillis();
        n.evaluate = obj("sleepEvaluateId", n.evaluate != null ? n.evaluate.get("sleepEvaluateId") : UUID.randomUUID().toString(),
                "relevanceId", n.sleepId, "evaluateId", dict.get("dictionaryId"),
                "evaluateDesc", r.get("evaluateDesc") != null ? r.get("evaluateDesc") : dict.get("name"),
                "ctime", String.valueOf(now), "mtime", String.valueOf(now));
        return msg("评价成功");
    }

    private Night night(String sleepId) {
        Night n = s.nightsById.get(sleepId);
        if (n == null) throw err(404, "睡眠记录不存在");
        return n;
    }

    private String owner(Night n) {
        Account a = s.accountsByPhone.get(n.phone);
        return a == null ? null : a.appUserId;
    }

    // ---------- companion ----------
    private Map<String, Object> settings(Account a) {
        Map<String, Object> m = obj("sleepRemindId", "sr-" + a.appUserId, "appUserId", a.appUserId);
        m.putAll(a.settings);
        return m;
    }

    private Map<String, Object> saveSettings(Req r) {
        Account a = acct(r);
        String time = r.get("time");
        if (time != null && !time.matches("([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?")) throw err(400, "时间格式错误");
        if (r.get("enabled") != null) flag(r, "enabled", "0", "1");
        if (r.get("messgaeEnable") != null) flag(r, "messgaeEnable", "0", "1");
        if (r.get("broadcast") != null) flag(r, "broadcast", "1", "2");
        if (r.get("leadTime") != null && !r.get("leadTime").matches("\\d{1,3}")) throw err(400, "提前时间格式错误");
        r.p().forEach((k, v) -> { if (!k.equals("appUserId") && v != null) a.settings.put(k, v); });
        return msg("保存成功");
    }

    private Map<String, Object> usage(Account a) {
        List<Night> l = s.nights(a);
        long first = l.isEmpty() ? a.ctime : Math.min(a.ctime, l.get(0).sleepDate());
        Map<String, Object> m = obj("appUserId", a.appUserId, "usageDay", String.valueOf(Store.today().toEpochDay() - Store.day(first).toEpochDay() + 1),
                "helpSleepNumber", String.valueOf(a.musicHistory.size()));
        if (l.isEmpty()) return m;
        int monitored = 0, best = 0, deepest = 0, improved = 0, withMusic = 0, withMinutes = 0, withoutMinutes = 0;
        for (int i = 0; i < l.size(); i++) {
            Night n = l.get(i);
            monitored += n.total();
            best = Math.max(best, n.score());
            deepest = Math.max(deepest, n.deep());
            if (i > 0 && n.score() > l.get(i - 1).score()) improved++;
            boolean music = a.musicHistory.stream().anyMatch(h -> Store.day(Long.parseLong(h[1])).equals(n.date));
            if (music) { withMusic++; withMinutes += n.deep() + n.light(); } else withoutMinutes += n.deep() + n.light();
        }
        int without = l.size() - withMusic;
        int extra = withMusic == 0 || without == 0 ? 0 : Math.max(0, withMinutes / withMusic - withoutMinutes / without) * withMusic;
        Map<String, Integer> plays = new HashMap<>();
        a.musicHistory.forEach(h -> plays.merge(h[0], 1, Integer::sum));
        m.putAll(obj("usageAnalysisId", UUID.nameUUIDFromBytes(("usage/" + a.appUserId).getBytes(StandardCharsets.UTF_8)).toString(),
                "sleepTimeHours", String.valueOf(monitored / 60), "sleepTimeMinute", String.valueOf(monitored % 60),
                "helpSleepTime", String.valueOf(extra), "improveSleepNumber", String.valueOf(improved), "sleepCore", String.valueOf(best),
                "deepSleepTimeHours", String.valueOf(deepest / 60), "deepSleepTimeMinute", String.valueOf(deepest % 60),
                "sleepMusicId", plays.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null)));
        return m;
    }

    // ---------- my ----------
    private Map<String, Object> bindDevice(Req r) {
        Account a = acct(r);
        String deviceId = r.need("deviceId");
        if (s.devices.containsKey(a.appUserId)) throw err(530, "已绑定设备，请先解除绑定");
        if (s.devices.values().stream().anyMatch(d -> d.get("deviceId").equals(deviceId))) throw err(531, "该设备已被其他用户绑定");
        String now = String.valueOf(System.currentTimeMillis());
        s.devices.put(a.appUserId, obj("deviceResidentsId", UUID.randomUUID().toString(), "deviceId", deviceId,
                "deviceNumber", r.need("deviceNumber"), "deviceProductNumber", r.need("deviceProductNumber"),
                "appUserId", a.appUserId, "ctime", now, "mtime", now));
        return msg("绑定成功");
    }

    // ---------- articles, releases ----------
    private List<Map<String, Object>> articles() {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonArray rows = s.data.getAsJsonArray("articles");
        for (int i = 0; i < rows.size(); i++) {
            JsonArray a = rows.get(i).getAsJsonArray();
            String id = a.get(0).getAsString(), img = withHost("${host}static/img/article-" + id + ".png");
            long date = Store.ms(Store.today().minusDays(i));
            out.add(obj("articleId", id, "articleTitle", a.get(1).getAsString(), "articleDesc", a.get(2).getAsString(),
                    "content", a.get(3).getAsString(), "thumbnailImageUrl", img, "imageUrl", img,
                    "h5Url", withHost("${host}static/article/" + id + ".html"), "articleAuthor", "BedFere", "articleType", "睡眠知识",
                    "articleTypeId", "sleep", "sortCode", String.valueOf(i + 1), "isRelease", "1", "isShowInHome", i < 3 ? "1" : "0",
                    "isDelete", "0", "releaseDate", String.valueOf(date), "ctime", String.valueOf(date), "mtime", String.valueOf(date),
                    "readCount", s.articleReads.getOrDefault(id, 0), "keepCount", 0));
        }
        return out;
    }

    /** Article by id for the HTML page; null when unknown. */
    Map<String, Object> article(String id) {
        return articles().stream().filter(x -> x.get("articleId").equals(id)).findFirst().orElse(null);
    }

    /** Lists carry no article text; the detail does (ArticleBean has no content field yet, Gson skips it). */
    private static List<Map<String, Object>> withoutContent(List<Map<String, Object>> l) {
        l.forEach(a -> a.remove("content"));
        return l;
    }

    private Map<String, Object> articleList(Req r) {
        int page = num(r, "pageNum", 1), size = num(r, "pageSize", 10);
        if (page < 1 || size < 1) throw err(400, "分页参数错误");
        List<Map<String, Object>> all = articles();
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return obj("total", all.size(), "list", withoutContent(all.subList(from, Math.min(all.size(), from + size))));
    }

    private Map<String, Object> lastRelease(Req r) {
        String type = r.get("type") == null ? "1" : r.get("type");
        JsonObject best = null;
        for (JsonElement e : s.data.getAsJsonArray("releases")) {
            JsonObject o = e.getAsJsonObject();
            if (!type.equals(o.has("type") ? o.get("type").getAsString() : "1")) continue;
            if (best == null || o.get("versionCode").getAsInt() > best.get("versionCode").getAsInt()) best = o;
        }
        if (best == null) throw err(404, "暂无版本信息");
        long date = Store.ms(Store.today().minusDays(best.get("releaseDaysAgo").getAsInt()));
        return detail(obj("releaseRecordId", "rel-" + best.get("versionCode").getAsString(), "type", type,
                "versionName", best.get("versionName").getAsString(), "versionCode", best.get("versionCode").getAsString(),
                "downloadUrl", withHost(best.get("downloadUrl").getAsString()), "varsionDescription", best.get("varsionDescription").getAsString(),
                "releaseDate", date, "ctime", date, "mtime", date, "isUsable", "1", "isLastVersion", "1"));
    }

    // ---------- helpers ----------
    private Account acct(Req r) { return acct(r.need("appUserId")); }

    private Account acct(String appUserId) {
        Account a = s.byId(appUserId);
        if (a == null) throw err(540, "用户不存在");
        return a;
    }

    private static String flag(Req r, String k, String... allowed) {
        String v = r.need(k);
        if (!List.of(allowed).contains(v)) throw err(400, k + "取值应为" + String.join("/", allowed));
        return v;
    }

    private static int num(Req r, String k, int def) {
        try { return r.get(k) == null ? def : Integer.parseInt(r.get(k).trim()); } catch (NumberFormatException e) { throw err(400, k + "应为数字"); }
    }

    private static long num(Req r, String k, long def) { return r.get(k) == null ? def : parseLong(r.get(k)); }

    private static long parseLong(String v) {
        try { return Long.parseLong(v.trim()); } catch (NumberFormatException e) { throw err(400, "时间应为毫秒数: " + v); }
    }

    static String withHost(String v) { return v.replace("${host}", BackendServer.host()); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> detail(Object d) { return obj("detail", d); }
    private static Map<String, Object> detail(Object d, String message) { return obj("detail", d, "_message", message); }
    private static Map<String, Object> msg(String message) { return obj("_message", message); }
    private static Map<String, Object> list(List<?> l) { return obj("total", l.size(), "list", l); }
}
