// Stand-in for the BedFere app's backend server, made for tests and tries: the state it keeps and the data file it reads.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** In-memory state (accounts, codes, nights) plus the fixed data of the data file. Callers hold the lock (synchronized on this). */
final class Store {
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final String[] ZODIAC = {"mouse", "cow", "tiger", "rabbit", "dragon", "snake", "horse", "sheep", "monkey", "chicken", "dog", "pig"};

    final JsonObject data;
    final Map<String, Account> accountsByPhone = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();                  // phone -> pending verification code
    final Map<String, List<Night>> nightsByPhone = new HashMap<>();     // uploaded by the bed monitor, addressed by phone
    final Map<String, Night> nightsById = new HashMap<>();
    final Map<String, Map<String, Object>> devices = new HashMap<>();   // appUserId -> bound device
    final Map<String, Integer> articleReads = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();

    /** One app user. Smart settings (incl. broadcast, messgaeEnable, emergencyContactPhone) live in {@code settings}. */
    static final class Account {
        String appUserId, phone, easemobUserName, easemobPassword, deviceIdentification;
        String userName, userSex, birthDay, icoImage, province, city, isNeedImprove = "1", exclusiveSkin = "0";
        String autoAttendance = "1";
        long ctime = System.currentTimeMillis(), mtime = ctime, phoneCheckedAt;
        boolean loggedIn;
        int integral, streak;
        LocalDate lastSign;
        final Map<String, String> settings = new LinkedHashMap<>(Map.of("broadcast", "1", "messgaeEnable", "0", "emergencyContactPhone", ""));
        final List<String[]> musicHistory = new ArrayList<>();              // {musicId, epoch ms}
    }

    Store(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("accounts")) seedAccount(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("nights").entrySet())
            for (JsonElement n : e.getValue().getAsJsonArray()) addNight(e.getKey(), n.getAsJsonObject());
    }

    // ---------- accounts ----------
    Account createAccount(String phone) {
        Account a = new Account();
        a.phone = phone;
        a.appUserId = UUID.randomUUID().toString();
        a.easemobUserName = "bf" + a.appUserId.replace("-", "").substring(0, 14);
        a.easemobPassword = UUID.randomUUID().toString().substring(0, 8);
        accountsByPhone.put(phone, a);
        return a;
    }

    private void seedAccount(JsonObject o) {
        Account a = createAccount(str(o, "mobilePhone"));
        a.appUserId = UUID.nameUUIDFromBytes(a.phone.getBytes(StandardCharsets.UTF_8)).toString();
        a.userName = str(o, "userName");
        a.userSex = str(o, "userSex");
        if (o.has("birthDay")) a.birthDay = String.valueOf(ms(LocalDate.parse(str(o, "birthDay"))));
        a.province = str(o, "province");
        a.city = str(o, "city");
        a.exclusiveSkin = o.has("exclusiveSkin") ? str(o, "exclusiveSkin") : "0";
        a.isNeedImprove = "0";
        a.ctime = a.mtime = ms(today().minusDays(o.get("createdDaysAgo").getAsInt()));
        a.integral = o.get("integral").getAsInt();
        a.streak = o.get("signStreak").getAsInt();
        if (a.streak > 0) a.lastSign = today().minusDays(o.get("lastSignDaysAgo").getAsInt());
    }

    Account byId(String appUserId) {
        if (appUserId != null)
            for (Account a : accountsByPhone.values()) if (a.appUserId.equals(appUserId)) return a;
        return null;
    }

    /** Moves an account (and the nights addressed to its phone) to a new phone number. */
    void movePhone(Account a, String newPhone) {
        accountsByPhone.remove(a.phone);
        List<Night> old = nightsByPhone.remove(a.phone);
        if (old != null) {
            List<Night> moved = nightsByPhone.computeIfAbsent(newPhone, k -> new ArrayList<>());
            moved.addAll(old);
            moved.sort(Comparator.comparingLong(Night::sleepDate));
        }
        a.phone = newPhone;
        accountsByPhone.put(newPhone, a);
    }

    /** The figure skin: the birth year's zodiac animal when the exclusive skin is switched on, else "default". */
    static String skin(Account a) {
        if (!"1".equals(a.exclusiveSkin) || a.birthDay == null || a.birthDay.isEmpty()) return "default";
        int year = Instant.ofEpochMilli(Long.parseLong(a.birthDay)).atZone(ZONE).getYear();
        return ZODIAC[Math.floorMod(year - 4, 12)];
    }

    // ---------- nights ----------
    List<Night> nights(Account a) { return nightsByPhone.getOrDefault(a.phone, List.of()); }

    /** Adds (or replaces the one of that date) a night made from the template with the given overrides. */
    synchronized Night addNight(String phone, JsonObject overrides) {
        JsonObject merged = data.getAsJsonObject("nightTemplate").deepCopy();
        overrides.entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
        Night n = new Night(phone, today().minusDays(merged.get("daysAgo").getAsInt()), merged);
        List<Night> list = nightsByPhone.computeIfAbsent(phone, k -> new ArrayList<>());
        list.stream().filter(old -> old.date.equals(n.date)).forEach(old -> nightsById.remove(old.sleepId));
        list.removeIf(old -> old.date.equals(n.date));
        list.add(n);
        list.sort(Comparator.comparingLong(Night::sleepDate));
        nightsById.put(n.sleepId, n);
        return n;
    }

    /** The account's night on that day, or null. */
    Night nightOn(Account a, LocalDate day) {
        return nights(a).stream().filter(n -> n.date.equals(day)).findFirst().orElse(null);
    }

    Night latest(Account a) {
        List<Night> l = nights(a);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Distinct "yyyy-MM" months with nights, oldest first. */
    List<String> months(Account a) {
        List<String> out = new ArrayList<>();
        for (Night n : nights(a)) {
            String m = YearMonth.from(n.date).toString();
            if (!out.contains(m)) out.add(m);
        }
        return out;
    }

    // ---------- data-file look-ups ----------
    /** {status, tip} of the score band (tips sorted by descending min). */
    JsonObject band(int score) {
        for (JsonElement e : data.getAsJsonArray("tips"))
            if (score >= e.getAsJsonObject().get("min").getAsInt()) return e.getAsJsonObject();
        JsonArray t = data.getAsJsonArray("tips");
        return t.get(t.size() - 1).getAsJsonObject();
    }

    /** [provinceId, provinceName, cities] rows; a city row is [id, name]. */
    JsonArray provinces() { return data.getAsJsonArray("provinces"); }

    /** Name of a province or city given its areaId (or its name); null when unknown. */
    String areaName(String idOrName) {
        if (idOrName == null) return null;
        for (JsonElement p : provinces()) {
            JsonArray pa = p.getAsJsonArray();
            if (idOrName.equals(pa.get(0).getAsString()) || idOrName.equals(pa.get(1).getAsString())) return pa.get(1).getAsString();
            for (JsonElement c : pa.get(2).getAsJsonArray())
                if (idOrName.equals(c.getAsJsonArray().get(0).getAsString()) || idOrName.equals(c.getAsJsonArray().get(1).getAsString()))
                    return c.getAsJsonArray().get(1).getAsString();
        }
        return null;
    }

    /** Weather of a city by name ("北京市" matches "北京"); falls back to 北京. */
    JsonObject weather(String city) {
        JsonObject w = data.getAsJsonObject("weather");
        if (city != null) {
            String c = city.trim();
            for (String k : w.keySet()) if (c.equals(k) || c.equals(k + "市") || k.equals(c.replaceAll("(市|地区|特别行政区)$", ""))) return w.getAsJsonObject(k);
        }
        return w.getAsJsonObject("北京");
    }

    // ---------- small helpers ----------
    static LocalDate today() { return LocalDate.now(ZONE); }
    static long ms(LocalDate d) { return d.atStartOfDay(ZONE).toInstant().toEpochMilli(); }
    static LocalDate day(long ms) { return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate(); }
    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }
}
