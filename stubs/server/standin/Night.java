// Stand-in for the BedFere app's backend server, made for tests and tries: one night recorded by the bed monitor.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * A night: the data-file template merged with per-night values (minutes for deepSleep/lightSleep/wakeTime, latency =
 * minutes to fall asleep, bedTime "HH:mm"; a bed time before noon belongs to the next morning). Percents, the stage
 * string (evaldata, one digit a minute: 1/2 deep, 3/4 light, 5 REM, 6 awake, 7 out of bed) and the minute series
 * are derived here.
 */
final class Night {
    final String sleepId, phone;
    final LocalDate date;
    final JsonObject d;
    final long ctime = System.currentTimeMillis();
    Map<String, Object> evaluate;
    private String stages;

    Night(String phone, LocalDate date, JsonObject d) {
        this.phone = phone;
        this.date = date;
        this.d = d;
        this.sleepId = UUID.nameUUIDFromBytes((phone + "/" + date).getBytes(StandardCharsets.UTF_8)).toString();
    }

    int i(String k) { return d.get(k).getAsInt(); }
    double dbl(String k) { return d.get(k).getAsDouble(); }
    int score() { return i("score"); }
    int deep() { return i("deepSleep"); }
    int light() { return i("lightSleep"); }
    int total() { return deep() + light() + i("wakeTime"); }
    long sleepDate() { return Store.ms(date); }
    long wakeUpTime() { return bedTime() + total() * 60_000L; }

    long bedTime() {
        LocalTime t = LocalTime.parse(d.get("bedTime").getAsString());
        return (t.getHour() < 12 ? date.plusDays(1) : date).atTime(t).atZone(Store.ZONE).toInstant().toEpochMilli();
    }

    static String hm(int minutes) { return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟"; }

    private static int part(int x, int c, int n) { return x * (c + 1) / n - x * c / n; }

    /** Stage digits without commas: awake while falling asleep, then ~90-minute cycles of light, deep, light, REM and some wake. */
    String stages() {
        if (stages != null) return stages;
        if (d.has("evaldata")) return stages = d.get("evaldata").getAsString().replace(",", "");
        int deepMin = deep(), lightMin = light(), wakeMin = i("wakeTime");
        int lat = Math.min(wakeMin, i("latency")), rest = wakeMin - lat, out = i("leaveBadNumber");
        int n = Math.max(1, Math.round((deep() + light()) / 90f));
        StringBuilder sb = new StringBuilder("6".repeat(lat));
        for (int c = 0; c < n; c++) {
            int l = part(lightMin, c, n), dd = part(deepMin, c, n), w = part(rest, c, n), rem = l / 4, nr1 = Math.min(1, l - rem), nr2 = l - rem - nr1;
            sb.append("4".repeat(nr1)).append("3".repeat(nr2 - nr2 / 2))
              .append(dd >= 2 ? "2" + "1".repeat(dd - 2) + "2" : "1".repeat(dd))
              .append("3".repeat(nr2 / 2)).append("5".repeat(rem));
            if (w > 0 && out > 0) { sb.append('7'); w--; out--; }
            sb.append("6".repeat(w));
        }
        return stages = sb.toString();
    }

    String evaldata() { return String.join(",", stages().split("")); }

    /** SleepBean of app/sleep/{id}/get. */
    Map<String, Object> sleepBean(String appUserId) {
        int t = total(), dp = Math.round(deep() * 100f / t), lp = Math.round(light() * 100f / t);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sleepId", sleepId);
        m.put("appUserId", appUserId);
        m.put("sleepDate", sleepDate());
        m.put("sleepLatency", bedTime());
        m.put("wakeUpTime", wakeUpTime());
        m.put("score", score());
        m.put("heartAverage", i("heartAverage"));
        m.put("apneaNumber", i("apneaNumber"));
        m.put("leaveBadNumber", i("leaveBadNumber"));
        m.put("sleepTime", hm(deep() + light()));
        m.put("deepSleep", hm(deep()));
        m.put("lightSleep", hm(light()));
        m.put("wakeTime", hm(i("wakeTime")));
        m.put("deepPercent", dp);
        m.put("lightPercent", lp);
        m.put("wakePercent", 100 - dp - lp);
        m.put("evaldata", evaldata());
        m.put("evaluate", evaluate);
        m.put("ctime", String.valueOf(ctime));
        m.put("mtime", String.valueOf(evaluate != null ? evaluate.get("ctime") : ctime));
        return m;
    }

    /** ReportBean: the indices for app/report/list; with {@code full} also stages, statistics, results and series. */
    Map<String, Object> reportBean(String appUserId, Store s, boolean full) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reportId", "r-" + sleepId);
        m.put("appUserId", appUserId);
        m.put("reportDate", sleepDate());
        m.put("score", score());
        m.put("sleepLatency", bedTime());
        m.put("wakeUpTime", wakeUpTime());
        JsonObject ranges = s.data.getAsJsonObject("reportRanges");
        List<Map<String, Object>> results = new ArrayList<>();
        for (String k : ranges.keySet()) {
            JsonObject r = ranges.getAsJsonObject(k);
            String status = dev(dbl(k), r.get("min").getAsDouble(), r.get("max").getAsDouble());
            m.put(k, k.equals("breathNumberLow") ? (Object) i(k) : (Object) dbl(k));
            m.put(k + "Status", status);
            results.add(Map.of("reportResultId", sleepId + "-" + k, "reportId", "r-" + sleepId, "type", r.get("name").getAsString(),
                    "result", r.get("name").getAsString() + " " + d.get(k).getAsString() + "，" + status));
        }
        if (!full) return m;
        List<Map<String, Object>> heart = series("heartCurve", "heartAverage", 2, new int[]{-2, 0, 5}, "heartId");
        List<Map<String, Object>> breathe = series("breatheCurve", "breatheAverage", 1, new int[]{-1, 0, 2}, "breatheId");
        int[] hs = stats(heart), bs = stats(breathe);
        m.put("heartBeatMin", hs[0]); m.put("heartBeatAvg", hs[1]); m.put("heartBeatMax", hs[2]);
        m.put("breathNumberMin", bs[0]); m.put("breathNumberAvg", bs[1]); m.put("breathNumberMax", bs[2]);
        m.put("apneaNumber", i("apneaNumber"));
        m.put("firstInSleepTime", i("latency"));
        int[] count = new int[8];
        for (char c : stages().toCharArray()) count[c - '0']++;
        int all = Math.max(1, stages().length());
        JsonObject sr = s.data.getAsJsonObject("stageRanges");
        String[][] stageDigits = {{"wake", "67"}, {"rem", "5"}, {"nr1", "4"}, {"nr2", "3"}, {"nr3", "2"}, {"nr4", "1"}};
        for (String[] st : stageDigits) {
            int n = 0;
            for (char c : st[1].toCharArray()) n += count[c - '0'];
            int pct = Math.round(n * 100f / all);
            m.put(st[0] + "Time", hm(n));
            m.put(st[0] + "Percent", String.valueOf(pct));
            m.put(st[0] + "Deviation", dev(pct, sr.getAsJsonArray(st[0]).get(0).getAsDouble(), sr.getAsJsonArray(st[0]).get(1).getAsDouble()));
        }
        m.put("sleepTime", hours(deep() + light()));
        m.put("deepSleepTime", hours(deep()));
        m.put("lowSleepTime", hours(light()));
        m.put("dreamWakeTime", hours(count[5]));
        m.put("evaldata", evaldata());
        m.put("doctorRemended", s.band(score()).get("tip").getAsString());
        m.put("reportResult", results);
        m.put("heart", heart);
        m.put("breathe", breathe);
        m.put("bodyMoving", series("bodyMovingCurve", null, 3, new int[]{-5, 0, 15}, "bodyMovingId"));
        m.put("breathePause", pauses());
        m.put("ctime", ctime);
        m.put("mtime", ctime);
        return m;
    }

    private static String dev(double v, double min, double max) { return v < min ? "偏低" : v > max ? "偏高" : "正常"; }
    private static double hours(int minutes) { return Math.round(minutes / 6.0) / 10.0; }

    private static int[] stats(List<Map<String, Object>> l) {
        int min = Integer.MAX_VALUE, max = 0; long sum = 0;
        for (Map<String, Object> p : l) { int v = (Integer) p.get("value"); min = Math.min(min, v); max = Math.max(max, v); sum += v; }
        return l.isEmpty() ? new int[3] : new int[]{min, (int) Math.round((double) sum / l.size()), max};
    }

    /** One sample a minute along the curve (anchors spread over the night, shifted to the night's average), none while out of bed. */
    private List<Map<String, Object>> series(String curve, String avgKey, int noise, int[] stageShift, String idKey) {
        JsonArray c = d.getAsJsonArray(curve);
        double mean = 0;
        for (JsonElement e : c) mean += e.getAsDouble() / c.size();
        double shift = avgKey != null && d.has(avgKey) ? dbl(avgKey) - mean : 0;
        Random r = new Random(sleepDate() ^ curve.hashCode());
        String st = stages();
        int total = total();
        long bed = bedTime();
        List<Map<String, Object>> out = new ArrayList<>();
        for (int min = 0; min < total; min++) {
            char ch = st.charAt(Math.min(min, st.length() - 1));
            if (ch == '7') continue;
            double pos = (double) min * (c.size() - 1) / Math.max(1, total - 1), f = pos - (int) pos;
            double v = c.get((int) pos).getAsDouble() * (1 - f) + c.get(Math.min((int) pos + 1, c.size() - 1)).getAsDouble() * f
                    + shift + stageShift[ch <= '2' ? 0 : ch <= '5' ? 1 : 2] + r.nextInt(2 * noise + 1) - noise;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put(idKey, sleepId + "-" + min);
            p.put("sleepDate", sleepDate());
            p.put("sleepTime", bed + min * 60_000L);
            p.put("value", (int) Math.round(Math.max(0, v)));
            out.add(p);
        }
        return out;
    }

    /** apneaNumber breathing pauses from the template's [minute, seconds] list (repeated 7 minutes later when it runs out). */
    private List<Map<String, Object>> pauses() {
        JsonArray p = d.getAsJsonArray("pauses");
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = 0; k < i("apneaNumber") && p.size() > 0; k++) {
            JsonArray e = p.get(k % p.size()).getAsJsonArray();
            int minute = Math.min(total() - 1, e.get(0).getAsInt() + 7 * (k / p.size()));
            out.add(Map.of("breathePauseId", sleepId + "-p" + k, "sleepDate", String.valueOf(sleepDate()),
                    "sleepTime", String.valueOf(bedTime() + minute * 60_000L), "value", e.get(1).getAsInt()));
        }
        return out;
    }
}
