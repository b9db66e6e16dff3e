// Part of the backend stand-in: the in-memory store, named collections of records (maps of fields).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Store {

    private final Map<String, List<Map<String, Object>>> cols = new HashMap<String, List<Map<String, Object>>>();
    /** Field defaults per collection (from data.json), so readers find every key they ask for. */
    final Map<String, Map<String, Object>> defaults = new HashMap<String, Map<String, Object>>();
    /** SMS codes sent, by mobile. */
    final Map<String, String> codes = new HashMap<String, String>();
    /** Uploaded files, by id. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Random random = new Random();
    private int next = 1001;

    String newId() {
        return String.valueOf(next++);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append((char) ('0' + random.nextInt(10)));
        return b.toString();
    }

    List<Map<String, Object>> col(String name) {
        List<Map<String, Object>> c = cols.get(name);
        if (c == null) {
            c = new ArrayList<Map<String, Object>>();
            cols.put(name, c);
        }
        return c;
    }

    /** Stores a record under a new id (fields id plus the collection's id aliases). */
    Map<String, Object> add(String col, Map<String, Object> fields) {
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        Map<String, Object> d = defaults.get(col);
        if (d != null) rec.putAll(d);
        rec.putAll(fields);
        String id = newId();
        rec.put("id", id);
        Map<String, Object> aliases = defaults.get(col + ".id");
        if (aliases != null) {
            for (String k : aliases.keySet()) rec.put(k, id);
        }
        if (!rec.containsKey("create_time") || s(rec, "create_time").equals("")) rec.put("create_time", now());
        col(col).add(rec);
        return rec;
    }

    Map<String, Object> find(String col, String field, String value) {
        for (Map<String, Object> r : col(col)) {
            if (s(r, field).equals(value)) return r;
        }
        return null;
    }

    List<Map<String, Object>> findAll(String col, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : col(col)) {
            if (s(r, field).equals(value)) out.add(r);
        }
        return out;
    }

    boolean remove(String col, String id) {
        return col(col).remove(find(col, "id", id));
    }

    static String s(Map<String, Object> r, String k) {
        if (r == null) return "";
        Object v = r.get(k);
        return v == null ? "" : v.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String month() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i].toString(), kv[i + 1]);
        return m;
    }
}
