// Part of the backend stand-in: the route table. Some endpoints are one generic action on a
// collection of the store (add, list, get, update, delete); the rest have a handler below.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Server.Reply;
import server.Server.Req;

class Routes {

    interface H {
        void run(Req q, Reply r) throws Exception;
    }

    final Map<String, H> table = new LinkedHashMap<String, H>();
    /** Endpoints that answer without a valid token. */
    final Set<String> open = new HashSet<String>(Arrays.asList("login_new", "user_login", "register", "get_valicode",
            "get_forget", "update_pwd", "select_cmp", "compare_invate", "addempinfo", "get_version", "files", "apply_ebill"));
    /** Request fields that never filter a list. */
    static final Set<String> NO_FILTER = new HashSet<String>(Arrays.asList("pagesize", "pageindex", "cid", "companyid",
            "companyId", "CompanyId", "account_id", "marking", "date"));
    final Server server;
    final Store store;
    JsonObject data;

    Routes(Server server) {
        this.server = server;
        this.store = server.store;
        load();
        accountRoutes();
        otherRoutes();
    }

    // ---------------------------------------------------------------- dispatch

    /** The endpoint a path names: exact, else the longest endpoint name it starts with. */
    String match(String path) {
        if (table.containsKey(path)) return path;
        String best = "";
        for (String k : table.keySet()) {
            if (path.startsWith(k) && k.length() > best.length()) best = k;
        }
        return best.equals("") ? path : best;
    }

    void handle(Req q, Reply r) throws Exception {
        H h = table.get(q.name);
        if (h == null) {
            r.code = 404;
            r.fail("没有这个接口: " + q.name);
            return;
        }
        if (q.token != null && !q.token.equals("")) {
            q.me = store.find("emps", "token", q.token);
            if (q.me == null && !open.contains(q.name)) {
                r.businessCode = "-1";
                r.message = "登录已失效，请重新登录";
                r.data = "";
                return;
            }
        }
        h.run(q, r);
    }

    // ---------------------------------------------------------------- reference data

    private void load() {
        try {
            InputStream in = Routes.class.getResourceAsStream("/server/data.json");
            if (in == null) {
                String f = System.getProperty("server.data", "stubs/server/data.json");
                in = new FileInputStream(new File(f));
            }
            data = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            in.close();
        } catch (IOException e) {
            throw new RuntimeException("server stand-in: data.json not found", e);
        }
        JsonObject d = data.getAsJsonObject("defaults");
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                m.put(f.getKey(), v.isJsonPrimitive() ? v.getAsString() : v);
            }
            store.defaults.put(e.getKey(), m);
        }
    }

    JsonElement ref(String key) {
        return data.get(key);
    }

    // ---------------------------------------------------------------- generic actions

    static Map<String, Object> fields(Req q) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, String> e : q.params.entrySet()) {
            if (!e.getKey().equals("pagesize") && !e.getKey().equals("pageindex")) m.put(e.getKey(), e.getValue());
        }
        return m;
    }

    /** add: the posted fields, a new id, the caller's company and user. */
    H add(final String col, final String msg) {
        return new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> f = fields(q);
                if (Store.s(f, "cid").equals("")) f.put("cid", q.cid());
                if (Store.s(f, "userid").equals("")) f.put("userid", q.uid());
                r.ok(msg, store.add(col, f));
            }
        };
    }

    /** The caller's company's records, filtered by the posted fields that are record fields. */
    List<Map<String, Object>> select(String col, Req q, String... ignore) {
        List<String> skip = Arrays.asList(ignore);
        String cid = q.cid();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> rec : store.col(col)) {
            if (!cid.equals("") && rec.containsKey("cid") && !Store.s(rec, "cid").equals(cid)) continue;
            boolean ok = true;
            for (Map.Entry<String, String> e : q.params.entrySet()) {
                String k = e.getKey();
                if (NO_FILTER.contains(k) || skip.contains(k) || e.getValue().equals("")) continue;
                if (rec.containsKey(k) && !Store.s(rec, k).equals(e.getValue())) ok = false;
            }
            if (ok) out.add(rec);
        }
        return out;
    }

    /** shape: arr = data is the list; list / result = data{count, list|result}. */
    H list(final String col, final String shape, final String msg, final String... ignore) {
        return new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = select(col, q, ignore);
                r.ok(msg, shaped(rows, shape));
            }
        };
    }

    static Object shaped(List<Map<String, Object>> rows, String shape) {
        if (shape.equals("arr")) return rows;
        return Store.map("count", String.valueOf(rows.size()), shape, rows);
    }

    /** The record whose id is the value of idParam (or the path tail); data = record, or {model: record}. */
    H get(final String col, final String idParam, final String shape) {
        return new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> rec = byId(col, q, idParam);
                if (rec == null) {
                    r.fail("记录不存在");
                    return;
                }
                r.ok("成功", shape.equals("model") ? Store.map("model", rec) : rec);
            }
        };
    }

    Map<String, Object> byId(String col, Req q, String idParam) {
        String id = q.p(idParam);
        if (id.equals("")) id = q.tail;
        return store.find(col, "id", id);
    }

    /** update: merge the posted fields into the record; a "name"+"value" pair sets that field. */
    H upd(final String col, final String idParam, final String msg) {
        return new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> rec = byId(col, q, idParam);
                if (rec == null) {
                    r.fail("记录不存在");
                    return;
                }
                Map<String, Object> f = fields(q);
                f.remove(idParam);
                if (f.containsKey("name") && f.containsKey("value")) {
                    f.put(Store.s(f, "name"), f.get("value"));
                    f.remove("name");
                    f.remove("value");
                }
                rec.putAll(f);
                r.ok(msg, rec);
            }
        };
    }

    H del(final String col, final String idParam, final String msg) {
        return new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> rec = byId(col, q, idParam);
                if (rec == null) {
                    r.fail("记录不存在");
                    return;
                }
                store.col(col).remove(rec);
                r.ok(msg, rec);
            }
        };
    }

    /** The reference data under key, as data. */
    H refData(final String key) {
        return new H() {
            public void run(Req q, Reply r) {
                r.ok("成功", ref(key));
            }
        };
    }

    // ---------------------------------------------------------------- accounts

    Map<String, Object> company(String cid) {
        return store.find("companies", "id", cid);
    }

    Map<String, Object> emp(String id) {
        return store.find("emps", "id", id);
    }

    String inviteCode() {
        String c;
        do {
            c = store.digits(6);
        } while (store.find("companies", "invitation_code", c) != null);
        return c;
    }

    /** A person in a company: the record the token, userid and user_id name. */
    Map<String, Object> newEmp(Map<String, Object> comp, Map<String, Object> f) {
        Map<String, Object> e = empForm(f);
        e.remove("pid");
        e.remove("companyid");
        e.put("cid", Store.s(comp, "id"));
        e.put("companyid", Store.s(comp, "id"));
        e.put("token", "T" + store.digits(16));
        // A new employee's insurance and fund start from the company's defaults.
        for (String k : new String[]{"social_path", "social_base", "social_insurance_base", "social_insurance_rate",
                "geren_social_insurance_rate", "accumulation_fund_base", "accumulation_fund_rate", "geren_accumulation_fund_rate"}) {
            if (!e.containsKey(k)) e.put(k, Store.s(comp, k));
        }
        return store.add("emps", e);
    }

    /** The employee form's names for fields that employ_info reads under other names. */
    Map<String, Object> empForm(Map<String, Object> f) {
        Map<String, Object> e = new LinkedHashMap<String, Object>(f);
        alias(e, "bankNum", "banknum");
        alias(e, "bankName", "bank");
        alias(e, "bankCode", "bank_code");
        alias(e, "date", "entry_time");
        alias(e, "touzimoney", "invest_money");
        alias(e, "city", "census_city");
        String[] census = Store.s(e, "census_city").split("_");
        if (census.length == 3) {
            e.put("census_province", census[0]);
            e.put("census_city", census[1]);
            e.put("census_county", census[2]);
        }
        if (!Store.s(e, "department_id").equals("")) {
            Map<String, Object> dep = store.find("departments", "id", Store.s(e, "department_id"));
            if (dep != null) e.put("department", Store.s(dep, "department"));
        }
        return e;
    }

    static void alias(Map<String, Object> m, String from, String to) {
        if (m.containsKey(from)) m.put(to, m.remove(from));
    }

    Map<String, Object> person(Map<String, Object> e) {
        return Store.map("id", e == null ? "" : Store.s(e, "id"), "username", e == null ? "" : Store.s(e, "name"));
    }

    /** One company row of login_new, computed from the stored employee, company and account. */
    Map<String, Object> loginRow(Map<String, Object> e, Map<String, Object> acc) {
        Map<String, Object> c = company(Store.s(e, "cid"));
        Map<String, Object> admin = emp(Store.s(c, "userid"));
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("userid", Store.s(e, "id"));
        row.put("pid", Store.s(c, "userid"));
        row.put("cid", Store.s(c, "id"));
        row.put("token", Store.s(e, "token"));
        row.put("accountingStandard", Store.s(c, "accountingStandard"));
        row.put("company_nature", Store.s(c, "company_nature"));
        row.put("check_status", Store.s(e, "check_status"));
        row.put("company_name", Store.s(c, "company_name"));
        row.put("role", Store.s(e, "role"));
        row.put("authority_id", Store.s(e, "authority_id"));
        row.put("user_login", Store.s(acc, "mobile"));
        List<Map<String, Object>> services = new ArrayList<Map<String, Object>>();
        for (String s : Store.s(c, "services").split(",")) {
            if (!s.equals("")) services.add(Store.map("service_id", s));
        }
        row.put("isPayUser", Store.s(c, "services").contains("10001") ? "1" : "0");
        row.put("account_id", Store.s(c, "account_id"));
        row.put("payPass", Store.s(c, "pay_pass").equals("") ? "false" : "true");
        row.put("nick_name", Store.s(acc, "nick_name"));
        row.put("service_mobile", ref("service_mobile").getAsString());
        row.put("userinfo", Store.map("user_head", Store.s(e, "user_head"), "jobtype", Store.s(e, "jobtype"),
                "name", Store.s(e, "name"), "Isleave", Store.s(e, "Isleave")));
        Map<String, Object> spr = emp(Store.s(e, "sprid"));
        Map<String, Object> fkr = emp(Store.s(e, "fkrid"));
        Map<String, Object> zsr = emp(Store.s(e, "zsrid"));
        row.put("morenren", Store.map("mr_spr", person(spr != null ? spr : admin), "mr_fkr", person(fkr != null ? fkr : admin),
                "mr_zsr", person(zsr != null ? zsr : admin)));
        row.put("service", services);
        row.put("product", store.findAll("products", "cid", Store.s(c, "id")));
        row.put("user_authorization", auths(e));
        return row;
    }

    static List<Map<String, Object>> auths(Map<String, Object> e) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (String a : Store.s(e, "authorities").split(",")) {
            if (!a.equals("")) out.add(Store.map("authorization_id", a, "authorization_name", authName(a)));
        }
        return out;
    }

    static String authName(String a) {
        String[] names = {"管理员", "花名册管理", "工资管理", "审批", "付款", "财务管理", "社保管理"};
        int i = Integer.parseInt(a);
        return i >= 0 && i < names.length ? names[i] : a;
    }

    boolean codeOk(String mobile, String code) {
        return !code.equals("") && code.equals(store.codes.get(mobile));
    }

    /** A workflow's reply for get_approve: result, billlist, workflowinfo. */
    Map<String, Object> approval(Map<String, Object> wf) {
        Map<String, Object> who = emp(Store.s(wf, "userid"));
        Map<String, Object> res = new LinkedHashMap<String, Object>(wf);
        res.put("user_head", Store.s(who, "user_head"));
        res.put("name", Store.s(who, "name"));
        res.put("jobtype", Store.s(who, "jobtype"));
        Map<String, Object> prod = store.find("products", "id", Store.s(wf, "product_id"));
        res.put("product_name", Store.s(prod, "product_name"));
        List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
        for (String id : Store.s(wf, "billids").split(",")) {
            Map<String, Object> b = store.find("bills", "id", id.trim());
            if (b != null) bills.add(b);
        }
        res.put("billnum", String.valueOf(bills.size()));
        Object info = wf.get("workflowinfo");
        return Store.map("result", res, "billlist", bills, "workflowinfo", info == null ? new ArrayList<Object>() : info,
                "bohui", Store.s(wf, "workflow_state").equals("4") ? "0" : "1");
    }

    @SuppressWarnings("unchecked")
    void step(Map<String, Object> wf, String states, String remark) {
        Object o = wf.get("workflowinfo");
        List<Map<String, Object>> info = o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
        info.add(Store.map("states", states, "create_time", Store.now(), "remark", remark));
        wf.put("workflowinfo", info);
        wf.put("update_time", Store.now());
    }

    private void accountRoutes() {
        table.put("get_version", refData("version"));

        H sendCode = new H() {
            public void run(Req q, Reply r) {
                String m = q.p("mobile");
                boolean known = store.find("accounts", "mobile", m) != null;
                if (m.equals("")) {
                    r.fail("请输入手机号");
                } else if (q.name.equals("get_valicode") && known) {
                    r.fail("该手机号已注册");
                } else if (q.name.equals("get_forget") && !known) {
                    r.fail("该手机号未注册");
                } else {
                    String code = store.digits(6);
                    store.codes.put(m, code);
                    r.ok("验证码发送成功", code);
                }
            }
        };
        table.put("get_valicode", sendCode);
        table.put("get_forget", sendCode);

        table.put("update_pwd", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> acc = store.find("accounts", "mobile", q.p("mobile"));
                if (acc == null) {
                    r.fail("该手机号未注册");
                } else if (q.p("password").equals("")) {
                    r.fail("请输入密码");
                } else {
                    acc.put("password", q.p("password"));
                    r.ok("修改成功", "");
                }
            }
        });

        // register: mobile, password, company (name, optional), name, nick_name, code (optional:
        // the SMS code if the screen sends it). Creates the login account and, with a company
        // name, the company (invitation code, pay account) with the caller as its administrator.
        table.put("register", new H() {
            public void run(Req q, Reply r) {
                String m = q.p("mobile");
                if (m.equals("") || q.p("password").equals("")) {
                    r.fail("请输入手机号和密码");
                    return;
                }
                if (store.find("accounts", "mobile", m) != null) {
                    r.fail("该手机号已注册");
                    return;
                }
                if (!q.p("code").equals("") && !codeOk(m, q.p("code"))) {
                    r.fail("验证码错误");
                    return;
                }
                String compName = q.p("company").equals("") ? q.p("company_name") : q.p("company");
                if (!compName.equals("") && store.find("companies", "company", compName) != null) {
                    r.fail("该企业已注册");
                    return;
                }
                store.add("accounts", Store.map("mobile", m, "password", q.p("password"), "nick_name", q.p("nick_name")));
                Map<String, Object> out = Store.map("mobile", m);
                if (!compName.equals("")) {
                    Map<String, Object> c = store.add("companies", Store.map("company", compName, "company_name", compName,
                            "invitation_code", inviteCode()));
                    c.put("account_id", "8" + Store.s(c, "id"));
                    Map<String, Object> e = newEmp(c, Store.map("name", q.p("name"), "mobile", m, "role", "1",
                            "authority_id", "0", "authorities", "0", "check_status", "1", "Isleave", "0"));
                    c.put("userid", Store.s(e, "id"));
                    out.putAll(loginRow(e, store.find("accounts", "mobile", m)));
                    out.put("invitation_code", Store.s(c, "invitation_code"));
                }
                r.ok("注册成功", out);
            }
        });

        table.put("login_new", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> acc = store.find("accounts", "mobile", q.p("user_login"));
                if (acc == null) {
                    r.fail("该账号未注册");
                    return;
                }
                if (!Store.s(acc, "password").equals(q.p("user_pass"))) {
                    r.fail("账号或密码错误");
                    return;
                }
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> e : store.findAll("emps", "mobile", q.p("user_login"))) {
                    if (!Store.s(e, "Isleave").equals("1")) rows.add(loginRow(e, acc));
                }
                if (rows.isEmpty()) {
                    r.fail("您还没有加入企业");
                    return;
                }
                acc.put("marking", q.p("marking"));
                r.ok("登录成功", rows);
            }
        });

        table.put("select_cmp", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : store.col("companies")) {
                    if (Store.s(c, "company").contains(q.p("company"))) {
                        out.add(Store.map("id", Store.s(c, "id"), "company", Store.s(c, "company"),
                                "company_logo", Store.s(c, "company_logo"), "userid", Store.s(c, "userid")));
                    }
                }
                r.ok("成功", out);
            }
        });

        table.put("compare_invate", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = company(q.p("cid"));
                if (c == null || !Store.s(c, "invitation_code").equals(q.p("invitation_code"))) {
                    r.fail("验证码错误");
                } else {
                    r.ok("验证成功", "");
                }
            }
        });

        // add_emp: the admin adds someone (waits for entry, Isleave 2); addempinfo: someone joins
        // by invitation (waits for approval, check_status 0); complete_emp: the caller's own form.
        H addEmp = new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> f = fields(q);
                if (q.name.equals("complete_emp") && q.me != null) {
                    f.remove("mobile");
                    f.remove("pid");
                    f.remove("companyid");
                    q.me.putAll(empForm(f));
                    r.ok("提交成功", Store.map("id", Store.s(q.me, "id"), "token", Store.s(q.me, "token")));
                    return;
                }
                Map<String, Object> c = company(q.p("companyid").equals("") ? q.cid() : q.p("companyid"));
                if (c == null) {
                    r.fail("企业不存在");
                    return;
                }
                if (q.p("name").equals("") || q.p("mobile").equals("")) {
                    r.fail("请填写姓名和手机号");
                    return;
                }
                for (Map<String, Object> e : store.findAll("emps", "mobile", q.p("mobile"))) {
                    if (Store.s(e, "cid").equals(Store.s(c, "id")) && !Store.s(e, "Isleave").equals("1")) {
                        r.fail("该手机号已在企业中");
                        return;
                    }
                }
                f.put("Isleave", "2");
                f.put("check_status", q.name.equals("addempinfo") ? "0" : "1");
                Map<String, Object> e = newEmp(c, f);
                r.ok("提交成功", Store.map("id", Store.s(e, "id"), "token", Store.s(e, "token")));
            }
        };
        table.put("add_emp", addEmp);
        table.put("complete_emp", addEmp);
        table.put("addempinfo", addEmp);

        table.put("get_bill_count", new H() {
            public void run(Req q, Reply r) {
                String me = q.uid();
                boolean wtj = false, dcl = false, dfk = false;
                for (Map<String, Object> b : store.findAll("bills", "userid", me)) {
                    if (Store.s(b, "workflow_id").equals("")) wtj = true;
                }
                for (Map<String, Object> w : store.col("workflows")) {
                    String st = Store.s(w, "workflow_state");
                    if (st.equals("1") && Store.s(w, "approve_userid").equals(me)) dcl = true;
                    if (st.equals("2") && Store.s(w, "payment_userid").equals(me)) dfk = true;
                }
                Map<String, Object> e = emp(me);
                r.ok("请求成功", Store.map("WTJ", String.valueOf(wtj), "DCL", String.valueOf(dcl), "DFK", String.valueOf(dfk),
                        "authority_id", Store.s(e, "authority_id"),
                        "user", Store.map("mr_spr", person(emp(Store.s(e, "sprid"))), "mr_fkr", person(emp(Store.s(e, "fkrid"))),
                                "mr_zsr", person(emp(Store.s(e, "zsrid"))))));
            }
        });

        table.put("sala_list", new H() {
            public void run(Req q, Reply r) {
                String uid = q.p("userid").equals("") ? q.tail : q.p("userid");
                Map<String, Object> e = emp(uid);
                if (e == null) {
                    r.fail("员工不存在");
                    return;
                }
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> s : store.findAll("salaries", "user_id", uid)) {
                    // A slip shows once its month's payroll is approved.
                    if (!Store.s(store.find("batches", "key", Store.s(s, "cid") + "/" + Store.s(s, "date")), "querengongzi").equals("true")) continue;
                    rows.add(Store.map("date", Store.s(s, "date"), "money", Store.s(s, "realpay")));
                }
                // An unset card goes as null, which the pay-slip tab reads as "null" (暂无信息).
                r.extra.put("model", Store.map("name", Store.s(e, "name"), "jobtype", Store.s(e, "jobtype"),
                        "banknum", Store.s(e, "banknum").equals("") ? null : Store.s(e, "banknum")));
                r.ok("成功", rows);
            }
        });

        table.put("update_phone", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> acc = store.find("accounts", "mobile", q.p("mobileOld"));
                String m = q.p("mobileNew");
                if (acc == null || !codeOk(m, q.p("validateCode")) || store.find("accounts", "mobile", m) != null) {
                    r.fail("手机号或验证码有误");
                    return;
                }
                acc.put("mobile", m);
                for (Map<String, Object> e : store.findAll("emps", "mobile", q.p("mobileOld"))) e.put("mobile", m);
                r.ok("修改成功", "");
            }
        });

        table.put("pay_pass", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = store.find("companies", "account_id", q.p("account_id"));
                if (c == null || Store.s(c, "pay_pass").equals("") || !Store.s(c, "pay_pass").equals(q.p("pay_pass"))) {
                    r.fail("支付密码错误");
                } else {
                    r.ok("验证成功", "");
                }
            }
        });

        table.put("updatesetpass", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = store.find("companies", "account_id", q.p("account_id"));
                if (c == null || q.p("pay_pass").length() != 6) {
                    r.fail("支付密码设置失败");
                } else {
                    c.put("pay_pass", q.p("pay_pass"));
                    r.ok("更新支付密码成功", "");
                }
            }
        });

        table.put("submit_service", service(null));
        table.put("close_pay", service("10001"));
        table.put("close_social", service("10002"));
        table.put("close_approval", service("10003"));

        table.put("update_emp", upd("emps", "userid", "修改成功"));
        table.put("update_comp", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = company(q.cid());
                if (c == null) {
                    r.fail("企业不存在");
                    return;
                }
                Map<String, Object> f = fields(q);
                f.remove("cid");
                if (f.containsKey("company")) f.put("company_name", f.get("company"));
                if (f.containsKey("company_name")) f.put("company", f.get("company_name"));
                c.putAll(f);
                r.ok("修改成功", c);
            }
        });

        table.put("bill_prupose", new H() {
            public void run(Req q, Reply r) {
                r.extra.put("reslist", ref("bill_purpose"));
                r.ok("成功", "");
            }
        });

        table.put("add_product", add("products", "添加成功"));
        table.put("del_product", del("products", "proid", "删除成功"));

        table.put("get_approve", new H() {
            public void run(Req q, Reply r) {
                if (!q.p("workflowid").equals("")) {
                    Map<String, Object> wf = store.find("workflows", "id", q.p("workflowid"));
                    if (wf == null) {
                        r.fail("审批不存在");
                        return;
                    }
                    r.ok("成功", approval(wf));
                    return;
                }
                // List mode: the bills of the target user's requests.
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> b : store.findAll("bills", "userid", q.p("targetuserid"))) {
                    Map<String, Object> wf = store.find("workflows", "id", Store.s(b, "workflow_id"));
                    if (wf == null) continue;
                    Map<String, Object> row = new LinkedHashMap<String, Object>(b);
                    row.put("workflow_state", Store.s(wf, "workflow_state"));
                    rows.add(row);
                }
                r.ok("成功", shaped(rows, "result"));
            }
        });

        // submit_aop: type 1 approve (to payment if a payer is named, else done; bookkeeping is booked), 2 forward to
        // approve_userid, 3 reject. With billids instead of workflowid it acts on their requests.
        table.put("submit_aop", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> wfs = new ArrayList<Map<String, Object>>();
                if (!q.p("workflowid").equals("")) {
                    Map<String, Object> wf = store.find("workflows", "id", q.p("workflowid"));
                    if (wf != null) wfs.add(wf);
                } else {
                    for (String id : q.p("billids").split(",")) {
                        Map<String, Object> b = store.find("bills", "id", id.trim());
                        Map<String, Object> wf = b == null ? null : store.find("workflows", "id", Store.s(b, "workflow_id"));
                        if (wf != null && !wfs.contains(wf)) wfs.add(wf);
                    }
                }
                if (wfs.isEmpty()) {
                    r.fail("审批不存在");
                    return;
                }
                String type = q.p("type");
                for (Map<String, Object> wf : wfs) {
                    wf.put("handled_by", Store.s(wf, "handled_by") + "," + q.uid());
                    if (type.equals("1")) {
                        String payer = q.p("payment_userid");
                        boolean book = Store.s(wf, "bill_newtype").equals("3");
                        if (Store.s(wf, "workflow_state").equals("1") && !payer.equals("") && !book) {
                            wf.put("workflow_state", "2");
                            wf.put("payment_userid", payer);
                            step(wf, "已审批", q.p("remark"));
                        } else {
                            wf.put("workflow_state", "3");
                            step(wf, book ? "已入账" : "已付款", q.p("remark"));
                        }
                    } else if (type.equals("2")) {
                        if (q.p("approve_userid").equals("")) {
                            r.fail("请选择转审人");
                            return;
                        }
                        wf.put("approve_userid", q.p("approve_userid"));
                        step(wf, "已转审", q.p("remark"));
                    } else if (type.equals("3")) {
                        wf.put("workflow_state", "4");
                        wf.put("reject_reason", q.p("reject_reason"));
                        step(wf, "已驳回", q.p("reject_reason"));
                    } else {
                        r.fail("操作类型错误");
                        return;
                    }
                }
                r.ok("请求成功", wfs.get(0));
            }
        });

        table.put("workflow_info", new H() {
            public void run(Req q, Reply r) {
                String billid = q.p("billid").equals("") ? q.tail : q.p("billid");
                r.ok("成功", Store.map("voucher", store.findAll("vouchers", "billid", billid)));
            }
        });

        table.put("clean", del("bills", "billid", "请求成功"));
        table.put("update_bill_money", upd("bills", "billid", "修改成功"));
        table.put("reject_only", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> b = store.find("bills", "id", q.p("billid"));
                if (b == null) {
                    r.fail("票据不存在");
                    return;
                }
                b.put("status", "-1");
                b.put("reject_reason", q.p("rejectreject_reason"));
                // "驳回票据后，系统将按剩余票据重新计算金额": the request's amount is its bills not rejected.
                Map<String, Object> wf = store.find("workflows", "id", Store.s(b, "workflow_id"));
                if (wf != null) {
                    double sum = 0;
                    for (String id : Store.s(wf, "billids").split(",")) {
                        Map<String, Object> o = store.find("bills", "id", id.trim());
                        if (o != null && !Store.s(o, "status").equals("-1")) sum += num(o, "bill_money");
                    }
                    wf.put("true_money", fmt(sum));
                }
                r.ok("驳回成功", b);
            }
        });
    }

    /** submit_service (off = null: the posted serviceid on) and close_* (that service off). */
    H service(final String off) {
        return new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = company(q.cid());
                if (c == null) {
                    r.fail("企业不存在");
                    return;
                }
                String id = off != null ? off : q.p("serviceid");
                if (id.equals("")) id = q.tail.replace("serviceid=", "");
                List<String> s = new ArrayList<String>(Arrays.asList(Store.s(c, "services").split(",")));
                s.remove("");
                s.remove(id);
                if (off == null) s.add(id);
                StringBuilder b = new StringBuilder();
                for (String x : s) b.append(b.length() == 0 ? "" : ",").append(x);
                c.put("services", b.toString());
                r.ok(off == null ? "开通成功" : "关闭成功", "");
            }
        };
    }

    // ---------------------------------------------------------------- staff, pay, social insurance, bills, books

    private void otherRoutes() {
        // Staff
        table.put("get_employee", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = company(q.cid());
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> e : store.findAll("emps", "cid", q.cid())) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>(e);
                    row.remove("token");
                    row.put("user_authorization", auths(e));
                    rows.add(row);
                }
                r.ok("成功", Store.map("invitation_code", Store.s(c, "invitation_code"), "list", rows));
            }
        });
        table.put("update_invate", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = company(q.cid());
                if (c == null) {
                    r.fail("企业不存在");
                    return;
                }
                c.put("invitation_code", inviteCode());
                r.ok("成功", Store.s(c, "invitation_code"));
            }
        });
        table.put("employ_info", get("emps", "userid", "model"));
        table.put("get_emp_for_s", get("emps", "userid", "model"));
        table.put("update_emp_all", updEmp("修改成功"));
        table.put("confirm_rz", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = emp(q.p("userid"));
                if (e == null || !Store.s(e, "Isleave").equals("2")) {
                    r.fail("该员工不是待入职状态");
                    return;
                }
                e.put("Isleave", "0");
                e.put("check_status", "1");
                r.ok("入职成功", e);
            }
        });
        table.put("forgive_rz", del("emps", "userid", "已放弃入职"));
        table.put("delete_emp", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = emp(q.p("empId").equals("") ? q.tail : q.p("empId"));
                if (e == null) {
                    r.fail("员工不存在");
                } else if (Store.s(e, "role").equals("1")) {
                    r.fail("管理员账户不能离职");
                } else {
                    e.put("Isleave", "1");
                    e.put("dimission_time", q.p("date"));
                    r.ok("离职成功", e);
                }
            }
        });
        table.put("update_salaxy", upd("emps", "userid", "修改成功"));
        table.put("update_adjust", upd("emps", "userid", "修改成功"));
        table.put("select_department", list("departments", "arr", "成功", "department", "duties_type"));
        table.put("add_department", add("departments", "添加成功"));
        table.put("del_department", del("departments", "id", "删除成功"));
        table.put("update_department", upd("departments", "id", "修改成功"));
        table.put("social", updEmp("提交成功"));
        // Staff outside the social-insurance service (SBtype empty); submit_security puts one in with SBtype = type.
        table.put("no_service", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> e : store.findAll("emps", "cid", q.cid().equals("") ? q.tail : q.cid())) {
                    if (Store.s(e, "SBtype").equals("") && !Store.s(e, "Isleave").equals("1")) rows.add(e);
                }
                r.ok("成功", rows);
            }
        });
        // userid: one id, or the ticked ids joined by ", ".
        table.put("submit_security", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> es = new ArrayList<Map<String, Object>>();
                for (String id : q.p("userid").split(",")) {
                    if (emp(id.trim()) != null) es.add(emp(id.trim()));
                }
                if (es.isEmpty() || !q.p("type").matches("[12]")) {
                    r.fail("提交失败");
                    return;
                }
                for (Map<String, Object> e : es) e.put("SBtype", q.p("type"));
                r.ok("提交成功", es.get(0));
            }
        });
        table.put("bank_list", refData("banks"));
        table.put("company_link", list("company_links", "arr", "成功"));
        table.put("company_link2", list("company_links", "arr", "成功"));
        // The cities the service covers (reference data), each with its bases and rates.
        table.put("get_add", new H() {
            public void run(Req q, Reply r) {
                List<Object> out = new ArrayList<Object>();
                for (Map.Entry<String, JsonElement> c : ref("cities").getAsJsonObject().entrySet()) {
                    JsonObject base = c.getValue().getAsJsonObject();
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    for (String k : new String[]{"yanglao", "yiliao", "shiye", "shengyu", "gongshang"}) {
                        row.put(k, base.get(k).getAsDouble());
                        row.put(k + "_rates", base.get(k + "_rates").getAsDouble() / 100);
                    }
                    // data.json keeps rates in percent; the app stores fractions (it shows them x100 with "%").
                    for (String k : new String[]{"geren_yanglao_rates", "geren_yiliao_rates", "geren_shiye_rates", "gongjijin", "geren_gongjijin"}) {
                        row.put(k, base.get(k).getAsDouble() / 100);
                    }
                    row.put("gongjijinjishu", base.get("gongjijinjishu").getAsDouble());
                    row.put("city_name", c.getKey());
                    out.add(row);
                }
                r.ok("成功", out);
            }
        });
        // A city chosen (no bases sent) for an employee who has no bases yet (none or zeros) brings the city's lowest bases.
        final H personSocial = updEmp("修改成功");
        table.put("update_person_social", new H() {
            public void run(Req q, Reply r) throws Exception {
                personSocial.run(q, r);
                Map<String, Object> e = emp(q.p("userid"));
                JsonObject c = city(q.p("social_path"));
                if (e == null || c == null) return;
                if (q.p("social_insurance_base").equals("") && first(e, "social_insurance_base") == 0) {
                    StringBuilder b = new StringBuilder();
                    for (String k : new String[]{"yanglao", "yiliao", "gongshang", "shengyu", "shiye"}) {
                        b.append(b.length() == 0 ? "" : "_").append(c.get(k).getAsDouble());
                    }
                    e.put("social_insurance_base", b.toString());
                }
                if (q.p("accumulation_fund_base").equals("") && num(e, "accumulation_fund_base") == 0) e.put("accumulation_fund_base", String.valueOf(c.get("gongjijinjishu").getAsDouble()));
            }
        });
        table.put("sub_sb", updEmp("修改成功"));
        table.put("update_wx", updEmp("修改成功"));
        table.put("update_gjj", updEmp("修改成功"));
        table.put("add_auth", auth(true));
        table.put("update_auth", auth(false));
        table.put("fkpeople", list("emps", "arr", "成功", "type"));
        table.put("submit_bill", submitBill());
        table.put("submit_bill_new", submitBill());
        table.put("submit_fortally", submitBill());
        table.put("jizhang", mine("3"));

        // Pay
        table.put("sala_manager", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> months = new ArrayList<Map<String, Object>>();
                String all = null;
                for (Map<String, Object> b : store.findAll("batches", "cid", q.cid())) {
                    double cost = 0;
                    List<Map<String, Object>> rows = payroll(q.cid(), Store.s(b, "date"));
                    for (Map<String, Object> s : rows) cost += num(s, "humancost");
                    months.add(Store.map("date", Store.s(b, "date"), "empNum", String.valueOf(rows.size()), "totalHumanCost", fmt(cost)));
                    if (all == null || Store.s(b, "date").replace("-", ".").compareTo(all) > 0) all = Store.s(b, "date").replace("-", ".");
                }
                int n = 0;
                for (Map<String, Object> e : store.findAll("emps", "cid", q.cid())) if (!Store.s(e, "Isleave").equals("1")) n++;
                Map<String, Object> c = company(q.cid());
                r.ok("成功", Store.map("salarypaydate", Store.s(c, "salarypaydate"), "currentEmpNum", String.valueOf(n),
                        "issalarys", months.isEmpty() ? "0" : "1", "isclick", "1", "allmonth", all, "salaryList", months));
            }
        });
        table.put("gz_emp", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> s : members(q.cid(), q.p("gongzidate"))) {
                    // The pay the month uses: the adjusted salary if set, else the contract salary.
                    Map<String, Object> e = new LinkedHashMap<String, Object>(emp(Store.s(s, "user_id")));
                    if (num(e, "adjustsalary") == 0) e.put("adjustsalary", Store.s(e, "salary"));
                    rows.add(e);
                }
                r.ok("成功", Store.map("count", String.valueOf(rows.size()), "list", rows));
            }
        });
        table.put("gz_noemp", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> in = members(q.cid(), q.p("gongzidate"));
                for (Map<String, Object> e : store.findAll("emps", "cid", q.cid())) {
                    boolean has = false;
                    for (Map<String, Object> s : in) if (Store.s(s, "user_id").equals(Store.s(e, "id"))) has = true;
                    if (!has) rows.add(e);
                }
                r.ok("成功", Store.map("count", String.valueOf(rows.size()), "list", rows));
            }
        });
        table.put("create_sala", new H() {
            public void run(Req q, Reply r) {
                String date = q.p("createdate");
                if (date.equals("")) {
                    r.fail("请选择月份");
                    return;
                }
                Map<String, Object> b = store.find("batches", "key", q.cid() + "/" + date);
                if (b != null && !Store.s(b, "batch_status").equals("0")) {
                    r.fail("该月工资已发放，不能重新生成");
                    return;
                }
                // A rebuild takes the month's current staff and settings again and needs a new approval.
                if (b == null) b = store.add("batches", Store.map("key", q.cid() + "/" + date, "cid", q.cid(), "date", date, "batch_status", "0"));
                b.put("querengongzi", "false");
                for (Map<String, Object> s : members(q.cid(), date)) refresh(s);
                r.ok("成功", b);
            }
        });
        table.put("add_sala", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> who = emp(q.p("userid").split(",")[0].trim());
                if (who != null) members(Store.s(who, "cid"), q.p("date"));
                for (String id : q.p("userid").split(",")) {
                    Map<String, Object> e = emp(id.trim());
                    if (e != null) salaryRow(e, q.p("date"));
                }
                r.ok("添加成功", "");
            }
        });
        table.put("update_issocial", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = emp(q.p("userid"));
                if (e == null) {
                    r.fail("员工不存在");
                    return;
                }
                e.put("issocial", q.p("issocial").equals("1") ? "true" : "false");
                r.ok("修改成功", e);
            }
        });
        table.put("tingxin", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = emp(q.p("userid"));
                if (e == null) {
                    r.fail("员工不存在");
                    return;
                }
                for (Map<String, Object> s : members(Store.s(e, "cid"), q.p("date"))) {
                    if (Store.s(s, "user_id").equals(q.p("userid"))) store.col("salaries").remove(s);
                }
                r.ok("停薪成功", "");
            }
        });
        table.put("update_kpi", updEmp("修改成功"));
        table.put("update_seven", updEmp("修改成功"));
        table.put("update_time", updEmp("修改成功"));
        table.put("sala_chart", new H() {
            public void run(Req q, Reply r) {
                String date = q.p("date");
                Map<String, Object> b = store.find("batches", "key", q.cid() + "/" + date);
                if (b == null) {
                    r.fail("该月工资表未生成");
                    return;
                }
                List<Map<String, Object>> rows = payroll(q.cid(), date);
                double cost = 0, pay = 0, later = 0;
                for (Map<String, Object> s : rows) {
                    if (Store.s(b, "querengongzi").equals("false")) refresh(s);
                    // The chart greys out and leaves out of the online payment (and its fee) the rows of status "-1".
                    s.put("status", deferred(s) ? "-1" : "0");
                    cost += num(s, "humancost");
                    if (!deferred(s)) pay += num(s, "realpay");
                    else if (!Store.s(s, "paid").equals("1")) later += num(s, "realpay");
                }
                r.ok("成功", Store.map("allhumancost", fmt(cost), "batch_status", Store.s(b, "batch_status"),
                        "batch_id", Store.s(b, "id"), "pople", String.valueOf(rows.size()), "allSFgongzi", fmt(pay),
                        "HFgongzi", fmt(later), "querengongzi", Store.s(b, "querengongzi"),
                        "salarymodel", rows));
            }
        });
        table.put("queren", batchState("querengongzi", "true", "确认成功"));
        table.put("sala_pay", batchState("batch_status", "3", "成功"));
        table.put("get_service", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (String s : Store.s(company(q.cid().equals("") ? q.tail : q.cid()), "services").split(",")) {
                    if (!s.equals("")) out.add(Store.map("service_id", s));
                }
                r.ok("成功", out);
            }
        });
        table.put("get_balance", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = company(q.cid());
                r.extra.put("service_money", ref("service_price"));
                r.ok("查询账户余额", Store.map("balance", Store.s(c, "balance")));
            }
        });
        table.put("sala_detail", new H() {
            public void run(Req q, Reply r) {
                for (Map<String, Object> s : payroll(null, q.p("date"))) {
                    if (Store.s(s, "user_id").equals(q.p("userid"))) {
                        r.ok("成功", s);
                        return;
                    }
                }
                r.fail("没有该月工资");
            }
        });
        table.put("notar", new H() {
            public void run(Req q, Reply r) {
                for (Map<String, Object> s : payroll(null, q.p("date"))) {
                    if (Store.s(s, "user_id").equals(q.p("userid"))) s.put("notarize", "1");
                }
                r.ok("确认成功", "");
            }
        });
        table.put("up_address", new H() {
            public void run(Req q, Reply r) {
                String name = q.p("cityname").equals("") ? q.tail : q.p("cityname");
                JsonObject c = city(name);
                if (c == null) {
                    r.fail("暂不支持该城市");
                    return;
                }
                r.ok("成功", c);
            }
        });
        table.put("query_comp", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = company(q.cid().equals("") ? q.tail : q.cid());
                if (c == null) {
                    r.fail("企业不存在");
                    return;
                }
                Map<String, Object> d = new LinkedHashMap<String, Object>(c);
                d.remove("pay_pass");
                d.put("productName", store.findAll("products", "cid", Store.s(c, "id")));
                r.ok("成功", d);
            }
        });
        table.put("hospital", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = emp(q.p("userid"));
                if (e == null) {
                    r.fail("员工不存在");
                    return;
                }
                // The lists that open the hospital screen read chenge_hospital.
                e.put("hospital", q.p("hospital"));
                e.put("chenge_hospital", q.p("hospital"));
                // An open request (code 7) and a history row, as the other social-insurance requests.
                List<String> codes = codes(e);
                codes.add("7");
                request(e, codes, "hospital", "变更医院");
                r.ok("提交成功", e);
            }
        });
        table.put("geshui", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = emp(q.p("user_id"));
                String[] f = {"", "children_education", "continuing_education", "buy_house", "support_parent", "renting_house", "serious_illness"};
                int t = q.p("type").matches("[1-6]") ? Integer.parseInt(q.p("type")) : 0;
                if (e == null || t == 0) {
                    r.fail("提交失败");
                    return;
                }
                e.put(f[t], q.p("money"));
                r.ok("提交成功", e);
            }
        });
        table.put("select_subsidy", list("subsidies", "arr", "成功", "subsidy_name"));
        table.put("add_subsidy", add("subsidies", "添加成功"));
        table.put("update_subsidy", upd("subsidies", "id", "修改成功"));
        table.put("del_subsidy", del("subsidies", "id", "删除成功"));
        // An employee's subsidies: every kind of the company with this employee's amount; saving
        // stores the amounts and sets the employee's subsidy (which the payroll adds) to their sum.
        table.put("get_emp_subsidy", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> s : store.findAll("subsidies", "cid", q.cid())) {
                    String money = "0";
                    for (Map<String, Object> m : store.findAll("emp_subsidies", "user_id", q.p("user_id"))) {
                        if (Store.s(m, "subsidy_id").equals(Store.s(s, "id"))) money = Store.s(m, "subsidy_money");
                    }
                    rows.add(Store.map("id", Store.s(s, "id"), "subsidy_name", Store.s(s, "subsidy_name"), "subsidy_money", money));
                }
                r.ok("成功", rows);
            }
        });
        table.put("update_emp_subsidy", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = emp(q.p("user_id"));
                if (e == null || q.json == null || !q.json.has("subsidy")) {
                    r.fail("保存失败");
                    return;
                }
                store.col("emp_subsidies").removeAll(store.findAll("emp_subsidies", "user_id", Store.s(e, "id")));
                double sum = 0;
                for (JsonElement x : q.json.getAsJsonArray("subsidy")) {
                    String money = x.getAsJsonObject().get("subsidy_money").getAsString();
                    store.add("emp_subsidies", Store.map("cid", Store.s(e, "cid"), "user_id", Store.s(e, "id"),
                            "subsidy_id", x.getAsJsonObject().get("subsidy_id").getAsString(), "subsidy_money", money));
                    sum += parse(money);
                }
                e.put("subsidy", fmt(sum));
                r.ok("保存成功", e);
            }
        });
        table.put("istax", new H() {
            public void run(Req q, Reply r) {
                company(q.cid()).put("istaxation" + q.p("date"), "1");
                r.ok("成功", "");
            }
        });

        // Social insurance
        // In the service: SBtype set (submit_security, update_state). shebao=1 (上社保) lists all staff.
        // serviceNumber holds the codes of open requests: 1/2 social (新参/转入), 3 fund, 5/6 stop,
        // 7 hospital, 8-10 reimbursement, 11/12 back-pay.
        table.put("get_social", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = company(q.cid());
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                int add = 0, sub = 0, in = 0;
                double social = 0, fund = 0;
                for (Map<String, Object> e : store.findAll("emps", "cid", q.cid())) {
                    boolean inService = !Store.s(e, "SBtype").equals("");
                    if (inService) in++;
                    if (q.p("shebao").equals("") && !inService) continue;
                    rows.add(e);
                    if (!inService) continue;
                    if (Store.s(e, "shebao").equals("1")) {
                        double[] si = insurance(e);
                        social += si[0] + si[1];
                    }
                    if (Store.s(e, "gongjijin").equals("1")) {
                        fund += num(e, "accumulation_fund_base") * (num(e, "accumulation_fund_rate") + num(e, "geren_accumulation_fund_rate"));
                    }
                }
                for (Map<String, Object> h : store.findAll("social_history", "cid", q.cid())) {
                    if (!Store.s(h, "create_time").startsWith(Store.month())) continue;
                    if (Store.s(h, "kind").equals("add")) add++;
                    if (Store.s(h, "kind").equals("cut")) sub++;
                }
                double fee = price("10002") * in;
                r.ok("成功", Store.map("balance", Store.s(c, "balance"), "companyNumServies", String.valueOf(in),
                        "Servicemoney", fmt(social + fund + fee), "SocialSecurity_Money", fmt(social), "GongJJ_Money", fmt(fund),
                        "ServiceNumMonthADD", String.valueOf(add), "ServiceNumMonthSUB", String.valueOf(sub), "companyNumServiesList", rows));
            }
        });
        table.put("update_state", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = emp(q.p("userid"));
                if (e == null || !q.p("type").matches("[123]")) {
                    r.fail("修改失败");
                    return;
                }
                e.put("SBtype", q.p("type"));
                r.ok("修改成功", e);
            }
        });
        // 增员 (type 1): the staff in the service; 减员 (type 2): those of them enrolled in social insurance or the fund.
        table.put("get_shebao", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> e : store.findAll("emps", "cid", q.cid().equals("") ? q.tail : q.cid())) {
                    boolean enrolled = Store.s(e, "shebao").equals("1") || Store.s(e, "gongjijin").equals("1");
                    if (Store.s(e, "SBtype").equals("") || Store.s(e, "Isleave").equals("1")) continue;
                    if (!q.p("type").equals("2") || enrolled) rows.add(e);
                }
                r.ok("成功", rows);
            }
        });
        table.put("add_sb", shebao("add", "增员"));
        table.put("cut_sb", shebao("cut", "减员"));
        table.put("sb_bj", shebao("bj", "补缴"));
        table.put("delete_shebao", shebao("delete", "移除"));
        table.put("sb_image", new H() {
            public void run(Req q, Reply r) throws Exception {
                JsonElement text = ref("sb_materials").getAsJsonObject().get(q.tail);
                if (text == null) {
                    r.code = 404;
                    r.fail("文件不存在");
                    return;
                }
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(480, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(java.awt.Color.WHITE);
                g.fillRect(0, 0, 480, 160);
                g.setColor(java.awt.Color.BLACK);
                int y = 30;
                for (String line : text.getAsString().split("\n")) {
                    g.drawString(line, 16, y);
                    y += 24;
                }
                g.dispose();
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", out);
                r.raw = out.toByteArray();
                r.rawType = "image/png";
            }
        });
        table.put("sb_history", list("social_history", "arr", "成功"));

        // Bills, approvals, payments, invoices
        table.put("get_bill_list", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                int rejected = 0;
                for (Map<String, Object> b : store.findAll("bills", "userid", q.uid())) {
                    if (Store.s(b, "status").equals("-1")) rejected++;
                    if (q.p("status").equals("-1") ? Store.s(b, "status").equals("-1") : Store.s(b, "workflow_id").equals("")) rows.add(b);
                }
                r.ok("成功", Store.map("count", String.valueOf(rows.size()), "rejectCount", rejected, "result", rows));
            }
        });
        table.put("delete_all", new H() {
            public void run(Req q, Reply r) {
                for (String id : q.p("billids").split(",")) store.remove("bills", id.trim());
                r.ok("删除成功", "");
            }
        });
        table.put("sub_again", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> wf = store.find("workflows", "id", q.p("workflow_id"));
                if (wf == null) {
                    r.fail("审批不存在");
                    return;
                }
                Map<String, Object> f = fields(q);
                f.remove("userid");
                f.remove("workflow_id");
                wf.putAll(f);
                wf.put("workflow_state", "1");
                step(wf, "重新提交", "");
                r.ok("提交成功", wf);
            }
        });
        table.put("repeal", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> wf = store.find("workflows", "id", q.p("workflowid"));
                if (wf == null) {
                    r.fail("审批不存在");
                    return;
                }
                store.col("workflows").remove(wf);
                for (Map<String, Object> b : store.findAll("bills", "workflow_id", Store.s(wf, "id"))) b.put("workflow_id", "");
                r.ok("撤回成功", "");
            }
        });
        table.put("get_invoice", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> b = store.find("bills", "id", q.p("billid"));
                if (b == null) {
                    r.fail("票据不存在");
                    return;
                }
                Map<String, Object> info = Store.map("buyName", Store.s(b, "buyer"), "sellName", Store.s(b, "seller"),
                        "totalMoneyLower", Store.s(b, "bill_money"), "taxDate", Store.s(b, "create_time"), "goods", Store.s(b, "goods"),
                        "invInfokind", Store.s(b, "invInfokind"), "invCode", Store.s(b, "invCode"), "checkCode", Store.s(b, "checkCode"),
                        "invKind", Store.s(b, "invKind"), "invNo", Store.s(b, "invNo"));
                r.ok("成功", Store.map("result", Store.map("info", info), "data", billVouchers(q.cid(), Store.s(b, "id"))));
            }
        });
        table.put("get_no_approve", flows("approve_userid", "1"));
        table.put("get_yi_approve", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> w : store.col("workflows")) {
                    if (!q.p("date").equals("") && !Store.s(w, "update_time").startsWith(q.p("date"))) continue;
                    if (("," + Store.s(w, "handled_by") + ",").contains("," + q.uid() + ",")) rows.add(wfRow(w));
                }
                r.ok("成功", Store.map("count", rows.size(), "list", rows));
            }
        });
        table.put("get_no_pay", flows("payment_userid", "2"));
        table.put("get_yi_pay", flows("payment_userid", "3"));
        table.put("get_mybill", mine(null));
        table.put("baoxiao", mine("1"));
        table.put("fukuan", mine("2"));
        table.put("get_bill_type", mine(null));
        table.put("jizhanglist", new H() {
            public void run(Req q, Reply r) {
                String id = q.p("workflowid").equals("") ? q.tail : q.p("workflowid");
                r.ok("成功", store.findAll("bills", "workflow_id", id));
            }
        });
        table.put("comp_bill", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> b : store.findAll("bills", "cid", q.cid())) {
                    if (Store.s(b, "create_time").startsWith(q.p("date"))) rows.add(b);
                }
                r.ok("成功", Store.map("count", String.valueOf(rows.size()), "result", rows));
            }
        });
        H payGroups = payGroups();
        table.put("fuk", payGroups);
        table.put("fuk_new", payGroups);
        table.put("fuk_history", payGroups);
        table.put("approval_payment", payGroups);
        table.put("approval_payment_history", payGroups);
        table.put("payfk", payGroups);
        table.put("fk_detail", new H() {
            public void run(Req q, Reply r) {
                String uid = q.p("userid").equals("") ? q.tail : q.p("userid");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> w : store.findAll("workflows", "userid", uid)) {
                    if (Store.s(w, "workflow_state").equals("2")) rows.add(wfRow(w));
                }
                r.ok("成功", Store.map("list", rows));
            }
        });
        table.put("n_pay", new H() {
            public void run(Req q, Reply r) {
                for (String id : q.p("workflowid").split(",")) {
                    Map<String, Object> w = store.find("workflows", "id", id.trim());
                    if (w != null) {
                        w.put("workflow_state", "3");
                        w.put("paytype", q.p("paytype"));
                        step(w, "已付款", "");
                    }
                }
                r.ok("处置成功", "");
            }
        });
        table.put("pay_record", new H() {
            public void run(Req q, Reply r) {
                double sum = 0;
                List<Map<String, Object>> wfs = new ArrayList<Map<String, Object>>();
                for (String id : q.p("ids").split(",")) {
                    Map<String, Object> w = store.find("workflows", "id", id.trim());
                    if (w != null) {
                        wfs.add(w);
                        sum += num(w, "true_money");
                    }
                }
                if (!pay(q, r, sum + payoutFee(wfs, "10003"), "报销付款")) return;
                for (Map<String, Object> w : wfs) {
                    w.put("workflow_state", "3");
                    step(w, "已付款", "");
                }
                r.ok("成功", "");
            }
        });
        table.put("createpay", new H() {
            public void run(Req q, Reply r) {
                double sum = 0;
                List<Map<String, Object>> wfs = new ArrayList<Map<String, Object>>();
                for (String id : q.p("ids").split(",")) {
                    Map<String, Object> w = store.find("workflows", "id", id.trim());
                    if (w != null) wfs.add(w);
                    sum += num(w, "true_money");
                }
                if (!pay(q, r, sum + payoutFee(wfs, "10005"), "票据付款")) return;
                for (String id : q.p("ids").split(",")) {
                    Map<String, Object> w = store.find("workflows", "id", id.trim());
                    if (w != null) w.put("workflow_state", "3");
                    if (w != null && Store.s(w, "bill_newtype").equals("2")) {
                        payee(q.cid(), Store.s(w, "third_name"), Store.s(w, "bank_name"), Store.s(w, "bank_num"), "", Store.s(w, "third_name"), "null", "");
                    }
                }
                r.ok("支付中", "");
            }
        });
        table.put("create_comp_pay", new H() {
            public void run(Req q, Reply r) {
                // The transfer's fee: the price of 10005 for its one payee, as ChukuanPayActivity shows it.
                if (!pay(q, r, parse(q.p("request_amount")) + price("10005"), "企业出款")) return;
                payee(q.cid(), q.p("request_account_name"), q.p("request_bank_name"), q.p("request_account_number"),
                        q.p("request_bank_code"), q.p("company_name"), q.p("city"), q.p("branch_bank_name"));
                r.ok("创建企业出款成功!", "");
            }
        });
        H payroll = new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> b = store.find("batches", "id", q.p("batch_id"));
                if (b == null) {
                    r.fail("工资表不存在");
                    return;
                }
                boolean second = q.name.equals("second_pay");
                double sum = 0;
                List<Map<String, Object>> paid = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> s : payroll(q.cid(), Store.s(b, "date"))) {
                    boolean chosen = ("," + q.p("ids").replace(" ", "") + ",").contains("," + Store.s(s, "id") + ",");
                    if (chosen && deferred(s) == second && !Store.s(s, "paid").equals("1")) {
                        paid.add(s);
                        sum += num(s, "realpay");
                    }
                }
                // The online service's fee: service_price["10001"] a person paid.
                double fee = paid.size() * price("10001");
                if (!pay(q, r, sum + fee, "代发工资")) return;
                boolean left = false;
                for (Map<String, Object> s : paid) s.put("paid", "1");
                for (Map<String, Object> s : payroll(q.cid(), Store.s(b, "date"))) if (deferred(s) && !Store.s(s, "paid").equals("1")) left = true;
                b.put("batch_status", left ? "2" : "3");
                r.ok("成功", "");
            }
        };
        table.put("create_pay", payroll);
        table.put("second_pay", payroll);
        table.put("payrecord", new H() {
            public void run(Req q, Reply r) {
                String acc = q.p("account_id").equals("") ? q.tail : q.p("account_id");
                r.ok("成功", store.findAll("pay_records", "account_id", acc));
            }
        });
        table.put("huanfa_list", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> s : payroll(q.cid(), q.p("date"))) if (deferred(s) && !Store.s(s, "paid").equals("1")) rows.add(s);
                r.ok("成功", rows);
            }
        });
        table.put("sb_bx", shebao("bx", "报销"));
        table.put("get_approve_list", list("workflows", "arr", "成功"));
        table.put("get_payment_list", list("workflows", "arr", "成功"));
        table.put("get_message", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> w : store.findAll("workflows", "cid", q.cid())) {
                    String st = Store.s(w, "workflow_state");
                    // Requests waiting on the caller (to approve or pay) and the caller's own: all 系统提示 (type 1),
                    // workflow_num the state MessageAdapter reads (2 pending, 3 approved or paid, 5 rejected).
                    boolean mine = st.equals("1") && Store.s(w, "approve_userid").equals(q.uid())
                            || st.equals("2") && Store.s(w, "payment_userid").equals(q.uid()) || Store.s(w, "userid").equals(q.uid());
                    if (!mine) continue;
                    Map<String, Object> who = emp(Store.s(w, "userid"));
                    rows.add(Store.map("workflow_id", Store.s(w, "id"), "message_info", Store.s(who, "name") + " 的申请 " + Store.s(w, "true_money") + " 元",
                            "create_time", Store.s(w, "update_time").equals("") ? Store.s(w, "create_time") : Store.s(w, "update_time"),
                            "type", "1", "bill_newtype", Store.s(w, "bill_newtype"), "workflow_num", new String[]{"", "2", "3", "3", "5"}[Integer.parseInt(st)],
                            "already_pay", st.equals("3") ? "1" : "0"));
                }
                r.ok("成功", rows);
            }
        });
        // E-invoices: invoice_status "0" until issued (sumbit_ebill_customer), then "1", as DkAdapter,
        // DkErscanAdapter and DkErscanListActivity read it.
        table.put("sumbit_ebill", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> f = fields(q);
                if (q.json != null && q.json.has("info")) f.put("info", q.json.get("info"));
                f.put("cid", q.cid());
                f.put("invoice_status", "0");
                f.put("order_no", "NO" + Store.month().replace("-", "") + store.digits(8));
                Map<String, Object> e = store.add("ebills", f);
                e.put("ebillid", Store.s(e, "id"));
                e.put("summoney", parse(fmt(sumInfo(q.json))));
                e.put("content", "");
                r.ok("提交成功", e);
            }
        });
        table.put("sumbit_ebill_customer", new H() {
            public void run(Req q, Reply r) throws Exception {
                Map<String, Object> e = store.find("ebills", "id", q.p("ebillid"));
                if (e == null) {
                    r.fail("开票申请不存在");
                    return;
                }
                e.putAll(fields(q));
                if (q.json != null && q.json.has("info")) e.put("info", q.json.get("info"));
                String money = fmt(sumInfo(q.json));
                e.put("summoney", parse(money));
                e.put("invoice_money", money);
                e.put("invoice_status", "1");
                // The issued invoice as the tax platform renders it: an image of its order number and amount.
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(480, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(java.awt.Color.WHITE);
                g.fillRect(0, 0, 480, 160);
                g.setColor(java.awt.Color.BLACK);
                g.drawString(Store.s(e, "order_no") + "  " + Store.s(e, "invoice_money"), 20, 80);
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "jpg", out);
                store.files.put("ebill" + Store.s(e, "id"), out.toByteArray());
                e.put("view_url", "http://" + q.host + "/files/ebill" + Store.s(e, "id") + ".jpg");
                r.ok("提交成功", e);
            }
        });
        table.put("nobill", new H() {
            public void run(Req q, Reply r) {
                double m = sumInfo(q.json);
                String contents = q.json != null && q.json.has("info") ? q.json.get("info").toString() : "";
                r.ok("提交成功", store.add("nobills", Store.map("cid", q.cid(), "userid", q.uid(), "nobill_invoice_contents", contents,
                        "nobill_invoice_money", fmt(m))));
            }
        });
        table.put("nobillhistory", list("nobills", "arr", "成功"));
        // get_dklist: the orders a buyer has filled in (apply_ebill), waiting to be issued.
        table.put("get_dklist", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> e : store.findAll("ebills", "cid", q.cid())) {
                    if (Store.s(e, "invoice_status").equals("0") && !Store.s(e, "buyer_company").equals("")) rows.add(e);
                }
                r.ok("成功", rows);
            }
        });
        // The buyer's web form behind DkErscanActivity's QR code: invoice type and buyer details of an order.
        table.put("apply_ebill", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = store.find("ebills", "id", q.p("ebillid"));
                if (e == null) {
                    r.fail("开票申请不存在");
                    return;
                }
                e.putAll(fields(q));
                r.ok("提交成功", e);
            }
        });
        table.put("get_ebilllist", list("ebills", "arr", "成功"));
        table.put("electronic", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = store.find("ebills", "id", q.p("id"));
                if (e == null) r.fail("开票申请不存在");
                else r.ok("成功", Store.map("ebill", e));
            }
        });
        table.put("get_ebillhistory", new H() {
            public void run(Req q, Reply r) {
                double all = 0, pp = 0, zp = 0;
                int ppc = 0, zpc = 0;
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> e : select("ebills", q)) {
                    if (Store.s(e, "invoice_status").equals("1") && Store.s(e, "create_time").startsWith(q.p("date"))) rows.add(e);
                }
                for (Map<String, Object> e : rows) {
                    double m = num(e, "summoney");
                    all += m;
                    // 2 电子专票 and 4 纸质专票 are special (zp); 1 and 3 are ordinary (pp).
                    if (Store.s(e, "invoice_type").equals("2") || Store.s(e, "invoice_type").equals("4")) {
                        zp += m;
                        zpc++;
                    } else {
                        pp += m;
                        ppc++;
                    }
                }
                r.ok("成功", Store.map("allmoney", fmt(all), "ppmoney", fmt(pp), "zpmoney", fmt(zp),
                        "ppcount", ppc, "zpcount", zpc, "list", rows));
            }
        });
        table.put("get_invoice_type", new H() {
            public void run(Req q, Reply r) {
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (JsonElement e : ref("invoice_types").getAsJsonArray()) {
                    if (e.getAsJsonObject().get("parent").getAsString().equals(q.p("code"))) out.add(e.getAsJsonObject());
                }
                r.ok("成功", out);
            }
        });
        table.put("search_invoice", new H() {
            public void run(Req q, Reply r) {
                for (JsonElement e : ref("invoice_types").getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    if (!q.p("name").equals("") && !o.get("slv").getAsString().equals("") && o.get("mc").getAsString().contains(q.p("name"))) {
                        r.ok("成功", o);
                        return;
                    }
                }
                r.ok("成功", new LinkedHashMap<String, Object>());
            }
        });
        table.put("get_ebillcontent", list("ebill_contents", "arr", "成功", "type", "type_code", "type_tax", "type_info"));
        table.put("add_ebillcontent", add("ebill_contents", "添加成功"));
        table.put("getset_invoice_type", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = company(q.cid());
                r.ok("成功", Store.map("invoice_time", Store.s(c, "invoice_time"), "invoice_type", Store.s(c, "invoice_type")));
            }
        });
        table.put("set_invoice_type", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> c = company(q.cid());
                c.put("invoice_time", q.p("invoice_time"));
                c.put("invoice_type", q.p("invoice_type"));
                r.ok("设置成功", "");
            }
        });
        table.put("get_taitou", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> t = store.find("taitou", "cid", q.cid());
                if (t == null) r.fail("未设置抬头");
                else r.ok("成功", t);
            }
        });
        table.put("set_taitou", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> t = store.find("taitou", "cid", q.cid());
                if (t == null) t = store.add("taitou", Store.map("cid", q.cid()));
                t.putAll(fields(q));
                r.ok("保存成功", t);
            }
        });
        table.put("invoice_history", list("invoices", "arr", "成功"));
        table.put("addagency", add("invoices", "提交成功"));
        table.put("updateagency", upd("invoices", "id", "修改成功"));

        // Books, services, camera
        // Dealings from the requests not rejected: type 2 (应付) payment requests by payee (third_name),
        // type 6 (其他应付) reimbursements by the staff member owed; type 1 (应收) issued e-invoices by buyer.
        // Paid, or marked complete, = settled. Nothing the app posts is an advance or another receivable,
        // so types 3 to 5 stay empty.
        table.put("get_dealings", new H() {
            public void run(Req q, Reply r) {
                String kind = q.p("type").equals("2") ? "2" : q.p("type").equals("6") ? "1" : "";
                Map<String, Map<String, Object>> groups = new LinkedHashMap<String, Map<String, Object>>();
                for (Map<String, Object> w : store.findAll("workflows", "cid", q.cid())) {
                    String st = Store.s(w, "workflow_state");
                    if (!Store.s(w, "bill_newtype").equals(kind) || st.equals("4")) continue;
                    String name = kind.equals("2") ? Store.s(w, "third_name") : Store.s(emp(Store.s(w, "userid")), "name");
                    Map<String, Object> b = store.find("bills", "id", Store.s(w, "billids").split(",")[0].trim());
                    boolean open = !st.equals("3") && !Store.s(b, "settled").equals("1");
                    deal(groups, name, open, num(w, "true_money"), Store.map("billId", Store.s(b, "id"), "isInit", open,
                            "voucherTime", Store.s(w, "create_time").substring(0, 10), "debit_price", "0",
                            "credit_price", Store.s(w, "true_money"), "bill_img", Store.s(b, "bill_img")));
                }
                for (Map<String, Object> e : store.findAll("ebills", "cid", q.cid())) {
                    if (!q.p("type").equals("1") || !Store.s(e, "invoice_status").equals("1")) continue;
                    String name = Store.s(e, "buyer_company");
                    boolean open = !Store.s(e, "settled").equals("1");
                    deal(groups, name, open, num(e, "invoice_money"), Store.map("billId", Store.s(e, "id"), "isInit", open,
                            "voucherTime", Store.s(e, "create_time").substring(0, 10), "debit_price", Store.s(e, "invoice_money"),
                            "credit_price", "0", "bill_img", Store.s(e, "view_url")));
                }
                r.ok("成功", new ArrayList<Object>(groups.values()));
            }
        });
        table.put("complete_order", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> b = store.find(q.p("type").equals("1") ? "ebills" : "bills", "id", q.p("billid"));
                if (b == null) {
                    r.fail("票据不存在");
                    return;
                }
                b.put("settled", "1");
                b.put("settled_time", Store.now());
                r.ok("成功", b);
            }
        });
        table.put("get_pz", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> v : vouchers(q.cid())) if (Store.s(v, "create_time").startsWith(month(q))) rows.add(v);
                r.ok("成功", rows);
            }
        });
        // A bank receipt: a movement of the company's pay account (pay_records); a recharge comes in
        // from the company's own bank account, the rest go out.
        table.put("bank_serival", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> p = store.find("pay_records", "id", q.p("bankflowid"));
                if (p == null) {
                    r.fail("回单不存在");
                    return;
                }
                Map<String, Object> c = company(Store.s(p, "cid"));
                boolean in = Store.s(p, "RecordType").equals("1");
                String[] kinds = {"", "账户充值", "代发工资", "付款", "社保费"};
                r.ok("成功", Store.map("summary", kinds[Integer.parseInt(Store.s(p, "RecordType"))], "orderNum", Store.s(p, "id"),
                        "dealtime", Store.s(p, "CreateTime"), "selfBankName", "企业支付账户", "selfbanknum", Store.s(c, "account_id"),
                        "buyer_payer", Store.s(c, "company_name"), "bankname", Store.s(c, "bank_name"), "banknum", Store.s(c, "bank_number"),
                        "debit_price", in ? 0 : num(p, "Amount"), "credit_price", in ? num(p, "Amount") : 0));
            }
        });
        // The month's voucher lines by subject, with its debit and credit of the month and its balance
        // (debit minus credit) at the month's end.
        table.put("get_subject_balance", new H() {
            @SuppressWarnings("unchecked")
            public void run(Req q, Reply r) {
                List<Map<String, Object>> vs = vouchers(q.cid());
                String month = month(q);
                Map<String, Map<String, Object>> rows = new LinkedHashMap<String, Map<String, Object>>();
                for (Map<String, Object> v : vs) {
                    if (!Store.s(v, "create_time").startsWith(month)) continue;
                    for (Map<String, Object> l : lines(v)) {
                        String s = Store.s(l, "subject_name");
                        Map<String, Object> row = rows.get(s);
                        if (row == null) rows.put(s, row = Store.map("subject_name", s, "debit_price", "0", "credit_price", "0",
                                "balance", fmt(bal(vs, Arrays.asList(s), "", month)), "list", new ArrayList<Object>()));
                        row.put("debit_price", fmt(num(row, "debit_price") + num(l, "debit_price")));
                        row.put("credit_price", fmt(num(row, "credit_price") + num(l, "credit_price")));
                        ((List<Object>) row.get("list")).add(l);
                    }
                }
                r.ok("成功", new ArrayList<Object>(rows.values()));
            }
        });
        // The goods sold up to the month (issued e-invoices' and no-invoice sales' lines), by name, as
        // stock going out; "company" (the name typed) narrows them. The total is the 库存商品 balance of
        // the vouchers, the balance sheet's 存货: no purchase the app posts carries goods with quantities.
        table.put("get_stock", new H() {
            @SuppressWarnings("unchecked")
            public void run(Req q, Reply r) {
                String month = month(q);
                List<Object[]> sales = new ArrayList<Object[]>();
                for (Map<String, Object> e : store.findAll("ebills", "cid", q.cid())) {
                    if (Store.s(e, "invoice_status").equals("1")) sales.add(new Object[]{e.get("create_time"), Store.s(e, "buyer_company"), e.get("info")});
                }
                for (Map<String, Object> n : store.findAll("nobills", "cid", q.cid())) {
                    sales.add(new Object[]{n.get("create_time"), "无票收入", new JsonParser().parse(Store.s(n, "nobill_invoice_contents"))});
                }
                Map<String, Map<String, Object>> goods = new LinkedHashMap<String, Map<String, Object>>();
                for (Object[] sale : sales) {
                    if (sale[0].toString().substring(0, 7).compareTo(month) > 0 || !(sale[2] instanceof com.google.gson.JsonArray)) continue;
                    for (JsonElement e : (com.google.gson.JsonArray) sale[2]) {
                        JsonObject o = e.getAsJsonObject();
                        String name = o.has("invoice_contents") ? o.get("invoice_contents").getAsString() : "";
                        if (!name.contains(q.p("company"))) continue;
                        double n = o.has("goods_number") ? parse(o.get("goods_number").getAsString()) : 0;
                        double m = o.has("invoice_money") ? parse(o.get("invoice_money").getAsString()) : 0;
                        Map<String, Object> g = goods.get(name);
                        if (g == null) goods.put(name, g = Store.map("name", name, "count", "0", "amount", "0", "commodityinfo", new ArrayList<Object>()));
                        g.put("count", fmt(num(g, "count") - n));
                        g.put("amount", fmt(num(g, "amount") - m));
                        ((List<Object>) g.get("commodityinfo")).add(Store.map("date", sale[0].toString().substring(0, 10),
                                "name", "销售 " + sale[1], "count", fmt(-n), "amount", fmt(-m)));
                    }
                }
                r.ok("成功", Store.map("allmoney", fmt(bal(vouchers(q.cid()), subjects("存货"), "", month)),
                        "commodity", new ArrayList<Object>(goods.values())));
            }
        });
        table.put("get_asset", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                double total = 0, fade = 0, remain = 0;
                for (Map<String, Object> a : store.findAll("assets", "cid", q.cid().equals("") ? q.tail : q.cid())) {
                    // type is the category tab (0 = all); disposed assets stay listed with their state.
                    // remainsvalue is the residual value QingdanAdapter takes off before dividing by the
                    // months: nothing the app posts sets one. The remaining value is totalvalue - totalfade.
                    if (!q.p("type").equals("0") && !q.p("type").equals(Store.s(a, "cateId"))) continue;
                    double v = num(a, "totalvalue");
                    double months = num(a, "depreciationmonth");
                    int passed = passed(a);
                    double f = fade(a, passed);
                    a.put("Id", Store.s(a, "id"));
                    a.put("passedmonth", String.valueOf(passed));
                    a.put("totalfade", fmt(f));
                    a.put("remainsvalue", "0");
                    rows.add(a);
                    if (!Store.s(a, "handletype").equals("0")) continue;
                    total += v;
                    fade += months > 0 && passed < months ? v / months : 0;
                    remain += v - f;
                }
                r.ok("成功", Store.map("totalAmounts", fmt(total), "eachMonthFade", fmt(fade),
                        "totalRemains", fmt(remain), "data", rows));
            }
        });
        table.put("add_asset", add("assets", "添加成功"));
        table.put("deal_asset", new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> a = store.find("assets", "id", q.p("assetsId"));
                if (a == null) {
                    r.fail("资产不存在");
                    return;
                }
                a.put("handletype", q.p("handleType"));
                a.put("handleValue", q.p("handleValue"));
                a.put("payType", q.p("payType"));
                a.put("handle_time", Store.now());
                r.ok("处置成功", a);
            }
        });
        table.put("branchbank", new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (JsonElement e : ref("banks").getAsJsonObject().getAsJsonArray("hostlist")) out.add(bankRow(e, q.p("bankname"), q.p("city")));
                for (JsonElement e : ref("banks").getAsJsonObject().getAsJsonArray("list")) out.add(bankRow(e, q.p("bankname"), q.p("city")));
                for (int i = out.size() - 1; i >= 0; i--) if (out.get(i) == null) out.remove(i);
                r.ok("成功", out);
            }
        });
        table.put("cardbin", new H() {
            public void run(Req q, Reply r) {
                String card = q.p("bankcardnum").equals("") ? q.tail : q.p("bankcardnum");
                for (Map.Entry<String, JsonElement> e : ref("cardbin").getAsJsonObject().entrySet()) {
                    if (card.startsWith(e.getKey())) {
                        JsonObject b = e.getValue().getAsJsonObject();
                        r.ok("提交成功", Store.map("bankname", b.get("bank_name").getAsString(), "bankcode", b.get("bank_code").getAsString()));
                        return;
                    }
                }
                r.ok("提交成功", Store.map("bankname", null, "bankcode", null));
            }
        });
        table.put("add_demand", add("demands", "提交成功"));
        table.put("get_demand", list("demands", "arr", "成功", "demand", "demand_type"));
        table.put("get_data", new H() {
            public void run(Req q, Reply r) {
                List<String> months = new ArrayList<String>();
                for (Map<String, Object> v : vouchers(q.cid())) {
                    String m = Store.s(v, "create_time").length() >= 7 ? Store.s(v, "create_time").substring(0, 7) : "";
                    if (!m.equals("") && !months.contains(m)) months.add(m);
                }
                if (!months.contains(Store.month())) months.add(Store.month());
                r.ok("成功", Store.map("list", months));
            }
        });
        table.put("upload", upload());
        table.put("upload_next", upload());
        // The image-detection web service the camera calls when no edges are found: its own reply
        // shape (no envelope), the object being the whole picture.
        table.put("object_detect", new H() {
            public void run(Req q, Reply r) throws Exception {
                java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                        java.util.Base64.getMimeDecoder().decode(q.p("image"))));
                Map<String, Object> box = img == null ? null : Store.map("left", 0, "top", 0, "width", img.getWidth(), "height", img.getHeight());
                r.raw = Server.GSON.toJson(img == null ? Store.map("error_code", 216201, "error_msg", "image format error")
                        : Store.map("log_id", store.newId(), "result", box)).getBytes("UTF-8");
                r.rawType = "application/json; charset=utf-8";
            }
        });
        open.add("object_detect");
        table.put("upload_bill", new H() {
            public void run(Req q, Reply r) {
                String scan = q.p("ScanStr");
                if (scan.equals("")) {
                    r.fail("二维码内容为空");
                    return;
                }
                if (store.find("bills", "ScanStr", scan) != null) {
                    r.fail("请勿重复扫描");
                    return;
                }
                // An invoice QR code: 01,kind,code,number,amount,date,check,...
                String[] p = scan.split(",");
                Map<String, Object> b = store.add("bills", Store.map("userid", q.uid(), "cid", q.cid(), "ScanStr", scan,
                        "invKind", p.length > 1 ? p[1] : "", "invCode", p.length > 2 ? p[2] : "", "invNo", p.length > 3 ? p[3] : "",
                        "bill_money", p.length > 4 ? p[4] : "0", "checkCode", p.length > 6 ? p[6] : ""));
                r.businessCode = "1";
                r.ok("ok", Store.map("result", Store.map("info", Store.map("bill_id", Store.s(b, "id")))));
            }
        });
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("pages").entrySet()) {
            final String html = e.getValue().getAsString();
            table.put(e.getKey(), new H() {
                public void run(Req q, Reply r) throws Exception {
                    r.raw = html.getBytes("UTF-8");
                    r.rawType = "text/html; charset=utf-8";
                }
            });
            open.add(e.getKey());
        }
        table.put("files", new H() {
            public void run(Req q, Reply r) {
                byte[] f = store.files.get(q.tail.replace("/", "").replace(".jpg", ""));
                if (f == null) {
                    r.code = 404;
                    r.fail("文件不存在");
                    return;
                }
                r.raw = f;
                r.rawType = "image/jpeg";
            }
        });
        table.put("upload_img", new H() {
            public void run(Req q, Reply r) {
                String img = q.p("ImageData");
                if (img.equals("")) {
                    r.fail("图片为空");
                    return;
                }
                String fid = store.newId();
                store.files.put(fid, java.util.Base64.getMimeDecoder().decode(img));
                r.ok("上传成功", "http://" + q.host + "/files/" + fid + ".jpg");
            }
        });
        table.put("get_profit", profit());
        table.put("get_cash", cash());
        table.put("get_balansheet", balanceSheet());
        // Taxes of a month from the company's uploaded bills (input) and issued e-invoices (output).
        table.put("get_avail_new", new H() {
            public void run(Req q, Reply r) {
                String date = q.p("date");
                double in = 0, out = 0;
                for (Map<String, Object> b : store.findAll("bills", "cid", q.cid())) {
                    if (Store.s(b, "create_time").startsWith(date)) in += num(b, "bill_money");
                }
                for (Map<String, Object> e : store.findAll("ebills", "cid", q.cid())) {
                    if (Store.s(e, "invoice_status").equals("1") && Store.s(e, "create_time").startsWith(date)) out += num(e, "summoney");
                }
                double vat = Math.max(0, out - in) * 0.03, profit = out - in, cit = Math.max(0, profit) * 0.05;
                Map<String, Object> c = company(q.cid());
                List<Map<String, Object>> other = new ArrayList<Map<String, Object>>();
                other.add(Store.map("TaxType", "增值税", "Money", fmt(vat), "Result", "0"));
                other.add(Store.map("TaxType", "企业所得税", "Money", fmt(cit), "Result", "0"));
                Map<String, Object> inner = Store.map("XiaoX", fmt(out), "JinX", fmt(in), "ShengY", fmt(profit),
                        "ShouR", fmt(out), "ZhiC", fmt(in), "istaxation", Store.s(c, "istaxation" + date).equals("") ? "0" : "1",
                        "othertax", other, "ZZS", fmt(vat), "SDS", fmt(cit));
                r.ok("成功", Store.map("data", inner, "product", store.findAll("products", "cid", q.cid())));
            }
        });
        table.put("bill", list("bills", "arr", "成功"));
        table.put("user_login", table.get("login_new"));
    }

    // ---------------------------------------------------------------- helpers

    // ---------------------------------------------------------------- the books

    /**
     * The company's vouchers, booked from what it did in the app, oldest first, numbered within
     * each month: a request paid or filed for bookkeeping (type 1: its purpose's subject against
     * bank, or cash for bookkeeping; income the other way round), a payroll month paid (type 2:
     * wages against bank or cash, the online service fee to 财务费用), a recharge of the pay
     * account (type 9: bank against paid-in capital, its receipt the pay record); an issued
     * e-invoice and a fixed asset (type 3, below).
     */
    List<Map<String, Object>> vouchers(String cid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        JsonObject subjects = ref("book_subjects").getAsJsonObject();
        for (Map<String, Object> w : store.findAll("workflows", "cid", cid)) {
            if (!Store.s(w, "workflow_state").equals("3")) continue;
            String purpose = Store.s(w, "bill_purpose");
            String s = subjects.has(purpose) ? subjects.get(purpose).getAsString() : "管理费用";
            String money = Store.s(w, "bill_newtype").equals("3") ? "库存现金" : "银行存款";
            boolean income = s.endsWith("收入");
            String when = Store.s(w, "update_time").equals("") ? Store.s(w, "create_time") : Store.s(w, "update_time");
            Map<String, Object> v = voucher("1", when, purpose.equals("") ? Store.s(w, "bill_reason") : purpose,
                    income ? money : s, income ? s : money, num(w, "true_money"));
            List<String> images = new ArrayList<String>();
            Map<String, Object> first = null;
            for (String id : Store.s(w, "billids").split(",")) {
                Map<String, Object> b = store.find("bills", "id", id.trim());
                if (b == null) continue;
                if (first == null) first = b;
                images.add(Store.s(b, "bill_img"));
            }
            v.put("billid", Store.s(first, "id"));
            v.put("billids", Store.s(w, "billids"));
            v.put("image", Store.s(first, "bill_img"));
            v.put("log_id", first == null ? "0" : Store.s(first, "log_id"));
            v.put("is_merge", images.size() > 1 ? "1" : "0");
            v.put("image_list", images);
            v.put("approve_username", who(Store.s(w, "approve_userid")));
            v.put("doctored_username", who(Store.s(w, "payment_userid")));
            v.put("create_username", who(Store.s(w, "userid")));
            out.add(v);
        }
        for (Map<String, Object> b : store.findAll("batches", "cid", cid)) {
            if (!Store.s(b, "batch_status").equals("2") && !Store.s(b, "batch_status").equals("3")) continue;
            // Online payment marks the rows paid; offline payment (sala_pay) pays every row not deferred.
            double pay = 0;
            int online = 0;
            for (Map<String, Object> s : payroll(cid, Store.s(b, "date"))) {
                if (Store.s(s, "paid").equals("1")) online++;
                if (Store.s(s, "paid").equals("1") || !Store.s(b, "paytype").equals("") && !deferred(s)) pay += num(s, "realpay");
            }
            double fee = online * price("10001");
            String money = Store.s(b, "paytype").equals("2") ? "库存现金" : "银行存款";
            Map<String, Object> v = voucher("2", java.time.YearMonth.parse(Store.s(b, "date")).atEndOfMonth() + " 00:00:00", "工资",
                    "管理费用", money, pay + fee);
            if (fee > 0) {
                lines(v).get(0).put("debit_price", fmt(pay));
                lines(v).add(1, Store.map("summary", "代发手续费", "subject_name", "财务费用", "debit_price", fmt(fee), "credit_price", "0"));
            }
            v.put("create_username", who(Store.s(company(cid), "userid")));
            out.add(v);
        }
        for (Map<String, Object> p : store.findAll("pay_records", "cid", cid)) {
            if (!Store.s(p, "RecordType").equals("1")) continue;
            Map<String, Object> v = voucher("9", Store.s(p, "CreateTime"), "账户充值", "银行存款", "实收资本", num(p, "Amount"));
            v.put("bank_billid", Store.s(p, "id"));
            out.add(v);
        }
        // An issued e-invoice is a sale on credit (应收账款 against 主营业务收入), collected when marked complete.
        for (Map<String, Object> e : store.findAll("ebills", "cid", cid)) {
            if (!Store.s(e, "invoice_status").equals("1")) continue;
            String buyer = Store.s(e, "buyer_company");
            out.add(voucher("3", Store.s(e, "create_time"), "销售 " + buyer, "应收账款", "主营业务收入", num(e, "invoice_money")));
            if (Store.s(e, "settled").equals("1")) {
                out.add(voucher("3", Store.s(e, "settled_time"), "收款 " + buyer, "银行存款", "应收账款", num(e, "invoice_money")));
            }
        }
        // A fixed asset: bought from the bank when added, depreciated each month from the next one
        // (管理费用 against 累计折旧); disposed of, its cost and depreciation leave, a sale's price comes
        // in to bank or cash (payType 2) and the rest goes to 营业外支出 or 营业外收入.
        for (Map<String, Object> a : store.findAll("assets", "cid", cid)) {
            double cost = num(a, "totalvalue");
            out.add(voucher("3", Store.s(a, "create_time"), Store.s(a, "name"), "固定资产", "银行存款", cost));
            java.time.YearMonth start = java.time.YearMonth.parse(Store.s(a, "create_time").substring(0, 7));
            int passed = passed(a);
            for (int k = 1; k <= passed; k++) {
                out.add(voucher("3", start.plusMonths(k).atEndOfMonth() + " 00:00:00", "计提折旧", "管理费用", "累计折旧",
                        parse(fmt(fade(a, k) - fade(a, k - 1)))));
            }
            if (Store.s(a, "handletype").equals("0")) continue;
            double got = Store.s(a, "handletype").equals("2") ? num(a, "handleValue") : 0, loss = cost - fade(a, passed) - got;
            Map<String, Object> d = voucher("3", Store.s(a, "handle_time"), "处置固定资产",
                    Store.s(a, "payType").equals("2") ? "库存现金" : "银行存款", "固定资产", cost);
            lines(d).get(0).put("debit_price", fmt(got));
            lines(d).add(1, Store.map("summary", "处置固定资产", "subject_name", "累计折旧", "debit_price", fmt(fade(a, passed)), "credit_price", "0"));
            lines(d).add(2, Store.map("summary", "处置固定资产", "subject_name", loss < 0 ? "营业外收入" : "营业外支出",
                    "debit_price", fmt(Math.max(loss, 0)), "credit_price", fmt(Math.max(-loss, 0))));
            if (got == 0) lines(d).remove(0);
            out.add(d);
        }
        java.util.Collections.sort(out, new java.util.Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Store.s(a, "create_time").compareTo(Store.s(b, "create_time"));
            }
        });
        Map<String, Integer> n = new java.util.HashMap<String, Integer>();
        for (Map<String, Object> v : out) {
            String m = Store.s(v, "create_time").substring(0, 7);
            n.put(m, n.containsKey(m) ? n.get(m) + 1 : 1);
            v.put("code", String.valueOf(n.get(m)));
        }
        return out;
    }

    /** The months a fixed asset is depreciated: from the month after it was added to this month (or to
     *  the month it was disposed of), at most its depreciation months. */
    static int passed(Map<String, Object> a) {
        String end = Store.s(a, "handletype").equals("0") ? Store.month() : Store.s(a, "handle_time").substring(0, 7);
        long n = java.time.temporal.ChronoUnit.MONTHS.between(java.time.YearMonth.parse(Store.s(a, "create_time").substring(0, 7)),
                java.time.YearMonth.parse(end));
        return (int) Math.max(0, Math.min(n, (long) num(a, "depreciationmonth")));
    }

    /** A fixed asset's depreciation over its first k months: cost / months a month, to the fen; the last month the rest. */
    static double fade(Map<String, Object> a, int k) {
        double cost = num(a, "totalvalue"), months = num(a, "depreciationmonth");
        return k <= 0 ? 0 : k >= months ? cost : k * parse(fmt(cost / months));
    }

    /** The vouchers a bill is booked in. */
    List<Map<String, Object>> billVouchers(String cid, String billid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> v : vouchers(cid)) if (("," + Store.s(v, "billids") + ",").contains("," + billid + ",")) out.add(v);
        return out;
    }

    /** A two-line voucher as get_pz sends it. */
    static Map<String, Object> voucher(String type, String time, String summary, String debit, String credit, double amount) {
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        lines.add(Store.map("summary", summary, "subject_name", debit, "debit_price", fmt(amount), "credit_price", "0"));
        lines.add(Store.map("summary", summary, "subject_name", credit, "debit_price", "0", "credit_price", fmt(amount)));
        return Store.map("create_time", time, "font", "记", "code", "", "sum_amount", fmt(amount), "check_username", "null",
                "doctored_username", "null", "approve_username", "null", "create_username", "null", "bill_status", "1", "billid", "0",
                "image", "", "is_merge", "0", "image_list", new ArrayList<String>(), "type", type, "log_id", "0", "bank_billid", "0",
                "VoucherDetailList", lines);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> v) {
        return (List<Map<String, Object>>) v.get("VoucherDetailList");
    }

    /** Adds a dealing's row to its counterpart's group; an open one counts in the group's money. */
    @SuppressWarnings("unchecked")
    static void deal(Map<String, Map<String, Object>> groups, String name, boolean open, double money, Map<String, Object> row) {
        Map<String, Object> g = groups.get(name);
        if (g == null) groups.put(name, g = Store.map("name", name, "money", 0.0, "acdList", new ArrayList<Object>()));
        if (open) g.put("money", parse(fmt((Double) g.get("money") + money)));
        ((List<Object>) g.get("acdList")).add(row);
    }

    /** A person's name on a voucher; "null" (shown blank) if none. */
    String who(String id) {
        String n = Store.s(emp(id), "name");
        return n.equals("") ? "null" : n;
    }

    /** Debit minus credit of the subjects over the vouchers of the months from..to (yyyy-MM; "" = from the start). */
    static double bal(List<Map<String, Object>> vs, List<String> subjects, String from, String to) {
        double b = 0;
        for (Map<String, Object> v : vs) {
            String m = Store.s(v, "create_time").substring(0, 7);
            if (m.compareTo(from) < 0 || m.compareTo(to) > 0) continue;
            for (Map<String, Object> l : lines(v)) {
                if (subjects.contains(Store.s(l, "subject_name"))) b += num(l, "debit_price") - num(l, "credit_price");
            }
        }
        return b;
    }

    /** The subjects a statement line adds up (book_lines in data.json, else the line's own name without 加：/减：). */
    List<String> subjects(String line) {
        String n = line.replaceFirst("^[加减]：", "");
        JsonObject m = ref("book_lines").getAsJsonObject();
        List<String> out = new ArrayList<String>();
        if (m.has(n)) {
            for (JsonElement e : m.getAsJsonArray(n)) out.add(e.getAsString());
        } else {
            out.add(n);
        }
        return out;
    }

    static String fmt(double d) {
        return String.valueOf(Math.round(d * 100) / 100.0 + 0.0);
    }

    static String month(Req q) {
        return q.p("date").equals("") ? Store.month() : q.p("date");
    }

    /** A profit-statement row (and its sub rows): the month's and the year's amounts; returns its subjects. */
    List<String> profitRow(JsonObject row, List<Map<String, Object>> vs, String month) {
        List<String> s = new ArrayList<String>();
        com.google.gson.JsonArray sub = row.getAsJsonArray("list");
        if (sub != null && sub.size() > 0) {
            for (JsonElement e : sub) s.addAll(profitRow(e.getAsJsonObject(), vs, month));
        } else {
            s = subjects(row.get("name").getAsString());
        }
        int sign = row.get("name").getAsString().contains("收入") ? -1 : 1;
        row.addProperty("current_balance", fmt(sign * bal(vs, s, month, month)));
        row.addProperty("year_balance", fmt(sign * bal(vs, s, month.substring(0, 4) + "-01", month)));
        return s;
    }

    /** Profit statement: income and expense subjects by line; a section's figure is the profit so far (the first, income). */
    H profit() {
        return new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> vs = vouchers(q.cid());
                String month = month(q);
                com.google.gson.JsonArray t = ref("profit").deepCopy().getAsJsonArray();
                List<String> sofar = new ArrayList<String>();
                for (int i = 0; i < t.size(); i++) {
                    JsonObject sec = t.get(i).getAsJsonObject();
                    String first = null;
                    for (JsonElement row : sec.getAsJsonArray("list")) {
                        sofar.addAll(profitRow(row.getAsJsonObject(), vs, month));
                        if (first == null) first = row.getAsJsonObject().get("current_balance").getAsString();
                    }
                    sec.addProperty("current_balance", i == 0 ? first : fmt(-bal(vs, sofar, month, month)));
                }
                r.extra.put("list", t);
                r.ok("成功", "");
            }
        };
    }

    /**
     * Cash-flow statement: each voucher's other lines against cash go to the line cash_lines names
     * for their summary or subject (else 支付其他与经营活动有关的现金); paid-out lines show positive.
     */
    H cash() {
        return new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> vs = vouchers(q.cid());
                String month = month(q);
                List<String> cash = subjects("货币资金");
                JsonObject names = ref("cash_lines").getAsJsonObject();
                Map<String, double[]> by = new java.util.HashMap<String, double[]>();
                for (Map<String, Object> v : vs) {
                    String m = Store.s(v, "create_time").substring(0, 7);
                    if (m.compareTo(month) > 0 || !m.startsWith(month.substring(0, 4))) continue;
                    boolean moves = false;
                    for (Map<String, Object> l : lines(v)) moves |= cash.contains(Store.s(l, "subject_name"));
                    if (!moves) continue;
                    for (Map<String, Object> l : lines(v)) {
                        String s = Store.s(l, "subject_name");
                        if (cash.contains(s)) continue;
                        String key = names.has(Store.s(l, "summary")) ? Store.s(l, "summary") : s;
                        String line = names.has(key) ? names.get(key).getAsString() : "支付其他与经营活动有关的现金";
                        if (!by.containsKey(line)) by.put(line, new double[2]);
                        double effect = num(l, "credit_price") - num(l, "debit_price");
                        by.get(line)[1] += effect;
                        if (m.equals(month)) by.get(line)[0] += effect;
                    }
                }
                com.google.gson.JsonArray t = ref("cash").deepCopy().getAsJsonArray();
                double net = 0, operating = 0;
                for (int i = 0; i < 3; i++) {
                    for (JsonElement e : t.get(i).getAsJsonObject().getAsJsonArray("list")) {
                        JsonObject row = e.getAsJsonObject();
                        double[] f = by.containsKey(row.get("name").getAsString()) ? by.get(row.get("name").getAsString()) : new double[2];
                        int sign = row.get("name").getAsString().contains("支付") ? -1 : 1;
                        row.addProperty("current_balance", fmt(sign * f[0]));
                        row.addProperty("year_balance", fmt(sign * f[1]));
                        net += f[0];
                        if (i == 0) operating += f[0];
                    }
                }
                double end = bal(vs, cash, "", month);
                t.get(3).getAsJsonObject().addProperty("current_balance", fmt(net));
                t.get(4).getAsJsonObject().addProperty("current_balance", fmt(end - net));
                t.get(5).getAsJsonObject().addProperty("current_balance", fmt(end));
                t.get(6).getAsJsonObject().addProperty("current_balance", fmt(operating));
                r.extra.put("list", t);
                r.ok("成功", "");
            }
        };
    }

    /**
     * Balance sheet: each line the balance of its subjects at the end of the year before
     * (init) and at the end of the month; assets debit minus credit, the other groups the
     * reverse; a group's total counts each of its subjects once.
     */
    H balanceSheet() {
        return new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> vs = vouchers(q.cid());
                String month = month(q), before = (Integer.parseInt(month.substring(0, 4)) - 1) + "-12";
                double init = 0, end = 0;
                for (Map.Entry<String, JsonElement> g : ref("balance_sheet").deepCopy().getAsJsonObject().entrySet()) {
                    JsonObject o = g.getValue().getAsJsonObject();
                    int sign = g.getKey().equals("assets") ? 1 : -1;
                    List<String> all = new ArrayList<String>();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        if (!e.getValue().isJsonArray()) continue;
                        for (JsonElement row : e.getValue().getAsJsonArray()) {
                            List<String> s = subjects(row.getAsJsonObject().get("name").getAsString());
                            // A 减： row (累计折旧) shows what it takes off.
                            int rs = row.getAsJsonObject().get("name").getAsString().startsWith("减：") ? -sign : sign;
                            row.getAsJsonObject().addProperty("init_current_balance", fmt(rs * bal(vs, s, "", before)));
                            row.getAsJsonObject().addProperty("end_current_balance", fmt(rs * bal(vs, s, "", month)));
                            for (String x : s) if (!all.contains(x)) all.add(x);
                        }
                    }
                    if (g.getKey().equals("liabAndEquity")) {
                        o.addProperty("init_current_balance", fmt(init));
                        o.addProperty("end_current_balance", fmt(end));
                    } else {
                        o.addProperty("init_current_balance", fmt(sign * bal(vs, all, "", before)));
                        o.addProperty("end_current_balance", fmt(sign * bal(vs, all, "", month)));
                        if (sign < 0) {
                            init -= bal(vs, all, "", before);
                            end -= bal(vs, all, "", month);
                        }
                    }
                    r.extra.put(g.getKey(), o);
                }
                r.ok("成功", "");
            }
        };
    }

    /** update of the employee named by userid (posted fields, form names mapped). */
    H updEmp(final String msg) {
        return new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = emp(q.p("userid").equals("") ? q.tail : q.p("userid"));
                if (e == null) {
                    r.fail("员工不存在");
                    return;
                }
                Map<String, Object> f = fields(q);
                f.remove("userid");
                f.remove("cid");
                f.remove("date");
                if (f.containsKey("name") && f.containsKey("value")) {
                    f.put(Store.s(f, "name"), f.get("value"));
                    f.remove("name");
                    f.remove("value");
                }
                e.putAll(empForm(f));
                r.ok(msg, e);
            }
        };
    }

    H auth(final boolean add) {
        return new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = emp(q.p("userid"));
                if (e == null) {
                    r.fail("员工不存在");
                    return;
                }
                List<String> a = new ArrayList<String>(Arrays.asList(Store.s(e, "authorities").split(",")));
                a.remove("");
                for (String id : q.p("authorityids").split(",")) {
                    a.remove(id.trim());
                    if (add) a.add(id.trim());
                }
                StringBuilder b = new StringBuilder();
                for (String x : a) b.append(b.length() == 0 ? "" : ",").append(x);
                e.put("authorities", b.toString());
                e.put("authority_id", a.isEmpty() ? "" : a.get(0));
                r.ok("修改成功", e);
            }
        };
    }

    /** submit_bill / submit_bill_new / submit_fortally: the bills become one request (workflow). */
    H submitBill() {
        return new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
                double sum = 0;
                for (String id : q.p("billids").split(",")) {
                    Map<String, Object> b = store.find("bills", "id", id.trim());
                    if (b != null) {
                        bills.add(b);
                        sum += num(b, "bill_money");
                    }
                }
                if (bills.isEmpty()) {
                    r.fail("请选择票据");
                    return;
                }
                String type = q.name.equals("submit_fortally") ? "3" : q.p("bill_newtype");
                if (!type.equals("3") && q.p("approve_userid").equals("")) {
                    r.fail("请选择审批人");
                    return;
                }
                Map<String, Object> f = fields(q);
                f.remove("billids");
                f.put("bill_newtype", type);
                f.put("cid", q.cid());
                f.put("userid", q.uid());
                double tm = parse(q.p("true_money"));
                f.put("true_money", fmt(q.p("true_money").equals("") || tm < 0 ? sum : tm));
                // Bookkeeping filed without an approver (submit_fortally) is booked at once; with one, it waits like the others.
                f.put("workflow_state", type.equals("3") && q.p("approve_userid").equals("") ? "3" : "1");
                StringBuilder ids = new StringBuilder();
                for (Map<String, Object> b : bills) ids.append(ids.length() == 0 ? "" : ",").append(Store.s(b, "id"));
                f.put("billids", ids.toString());
                f.put("workflow_num", String.valueOf(bills.size()));
                Map<String, Object> wf = store.add("workflows", f);
                step(wf, "已提交", q.p("bill_reason"));
                for (Map<String, Object> b : bills) {
                    b.put("workflow_id", Store.s(wf, "id"));
                    b.put("status", "2");
                }
                // The submitter's defaults remembered for next time (read back as data by the app).
                Map<String, Object> me = emp(q.uid());
                Map<String, Object> who = emp(q.p("approve_userid"));
                if (me != null && who != null) me.put(type.equals("2") ? "fkrid" : "sprid", Store.s(who, "id"));
                r.ok("提交成功", Store.map("id", Store.s(who, "id"), "username", Store.s(who, "name"), "workflow_id", Store.s(wf, "id")));
            }
        };
    }

    /** A workflow as the list screens read it. */
    Map<String, Object> wfRow(Map<String, Object> w) {
        Map<String, Object> row = new LinkedHashMap<String, Object>(w);
        Map<String, Object> who = emp(Store.s(w, "userid"));
        row.put("user_head", Store.s(who, "user_head"));
        row.put("name", Store.s(who, "name"));
        row.put("account_name", Store.s(who, "name"));
        row.put("creaet_time", Store.s(w, "create_time"));
        row.put("true_money", num(w, "true_money"));
        row.put("billnum", Store.s(w, "workflow_num"));
        return row;
    }

    /** Requests waiting on the caller: as approver (state 1), payer (state 2) or paid (3). */
    H flows(final String field, final String state) {
        return new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                double sum = 0;
                for (Map<String, Object> w : store.findAll("workflows", field, q.uid())) {
                    if (!Store.s(w, "workflow_state").equals(state)) continue;
                    if (!q.p("date").equals("") && !Store.s(w, "update_time").startsWith(q.p("date"))) continue;
                    rows.add(wfRow(w));
                    sum += num(w, "true_money");
                }
                r.ok("成功", Store.map("count", String.valueOf(rows.size()), "allmoney", fmt(sum), "list", rows));
            }
        };
    }

    /** The caller's own requests; newtype null = all (type 1..5 by get_mybill), else one kind by status. */
    H mine(final String newtype) {
        return new H() {
            public void run(Req q, Reply r) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                double sum = 0;
                int bills = 0;
                String t = q.p("type");
                for (Map<String, Object> w : store.findAll("workflows", "userid", q.uid())) {
                    String st = Store.s(w, "workflow_state");
                    String nt = Store.s(w, "bill_newtype");
                    if (newtype != null) {
                        if (!nt.equals(newtype)) continue;
                        if (q.p("status").equals("1") && (st.equals("3") || st.equals("4"))) continue;
                        if (q.p("status").equals("2") && !st.equals("3")) continue;
                    } else if (t.equals("2") || t.equals("3") || t.equals("4")) {
                        if (!nt.equals(String.valueOf(Integer.parseInt(t) - 1))) continue;
                    } else if (t.equals("5") && !st.equals("4")) {
                        continue;
                    }
                    rows.add(wfRow(w));
                    sum += num(w, "true_money");
                    bills += (int) num(w, "workflow_num");
                }
                // Pending tabs (status 1) show billormonry as 票据张数, the others as 总金额.
                Map<String, Object> d = Store.map("count", String.valueOf(rows.size()), "result", rows,
                        "dictionary", Store.map("workflownum", String.valueOf(rows.size()), "billormonry", q.p("status").equals("1") ? String.valueOf(bills) : fmt(sum)));
                r.ok("成功", q.name.equals("get_mybill") ? rows : d);
            }
        };
    }

    /** Payment groups: approved requests (state 2, or 3 for history) of the company, by payee. */
    H payGroups() {
        return new H() {
            public void run(Req q, Reply r) {
                boolean history = q.name.endsWith("history");
                Map<String, Map<String, Object>> groups = new LinkedHashMap<String, Map<String, Object>>();
                double all = 0;
                int count = 0;
                for (Map<String, Object> w : store.findAll("workflows", "cid", q.cid())) {
                    if (!Store.s(w, "workflow_state").equals(history ? "3" : "2")) continue;
                    if (q.name.startsWith("approval_payment") && !Store.s(w, "payment_userid").equals(q.uid())) continue;
                    if (history && !q.p("date").equals("") && !Store.s(w, "update_time").startsWith(q.p("date"))) continue;
                    Map<String, Object> who = emp(Store.s(w, "userid"));
                    Map<String, Object> g = groups.get(Store.s(w, "userid"));
                    if (g == null) {
                        g = Store.map("name", Store.s(who, "name"), "user_id", Store.s(who, "id"), "num", 0, "money", 0.0,
                                "bankname", Store.s(who, "bank"), "banknum", Store.s(who, "banknum"), "workflowlist", new ArrayList<Object>());
                        groups.put(Store.s(w, "userid"), g);
                    }
                    g.put("num", (Integer) g.get("num") + 1);
                    g.put("money", parse(fmt((Double) g.get("money") + num(w, "true_money"))));
                    @SuppressWarnings("unchecked")
                    List<Object> l = (List<Object>) g.get("workflowlist");
                    l.add(wfRow(w));
                    all += num(w, "true_money");
                    count++;
                }
                Map<String, Object> c = company(q.cid());
                r.ok("成功", Store.map("allmonry", fmt(all), "balance", Store.s(c, "balance"), "count", String.valueOf(count),
                        "list", new ArrayList<Object>(groups.values())));
            }
        };
    }

    /** PayRecordAdapter's record types: 1 recharge, 2 salary payout, 3 reimbursement payout, 4 social-insurance fee. */
    static String recordType(String kind) {
        return kind.equals("代发工资") ? "2" : kind.contains("社保") ? "4" : "3";
    }

    /**
     * A payout's fee: its service's price a payee, the payees counted as the pay screens count
     * them (ShebaoPayActivity, PiaoPaySureActivity: the distinct bank names of the requesters).
     */
    double payoutFee(List<Map<String, Object>> wfs, String service) {
        Set<String> banks = new HashSet<String>();
        for (Map<String, Object> w : wfs) banks.add(Store.s(emp(Store.s(w, "userid")), "bank"));
        return banks.size() * price(service);
    }

    /** The price of a service (data.json's service_price). */
    double price(String service) {
        return ref("service_price").getAsJsonObject().get(service).getAsDouble();
    }

    /** Takes amount from the company's balance and records it; false (and the reply set) if short. */
    boolean pay(Req q, Reply r, double amount, String kind) {
        Map<String, Object> c = company(q.cid());
        if (c == null) {
            r.fail("企业不存在");
            return false;
        }
        double bal = num(c, "balance");
        amount = parse(fmt(amount));
        if (amount > bal) {
            r.fail("账户余额不足");
            return false;
        }
        c.put("balance", fmt(bal - amount));
        store.add("pay_records", Store.map("cid", Store.s(c, "id"), "account_id", Store.s(c, "account_id"), "Amount", amount,
                "RecordType", recordType(kind), "CreateTime", Store.now(), "IncomeType", "1"));
        return true;
    }

    /** add_sb, cut_sb, sb_bj, sb_bx, delete_shebao: the employee's open request codes, and a history row. */
    H shebao(final String kind, final String typename) {
        return new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> e = emp(q.p("userid"));
                if (e == null) {
                    r.fail("员工不存在");
                    return;
                }
                if (Store.s(e, "Isleave").equals("1") && !kind.equals("delete")) {
                    r.fail("该员工已离职");
                    return;
                }
                if (Store.s(e, "SBtype").equals("") && !kind.equals("add")) {
                    r.fail("该员工未加入社保服务");
                    return;
                }
                List<String> codes = codes(e);
                if (kind.equals("add")) {
                    codes.removeAll(Arrays.asList("5", "6"));
                    if (q.p("shebao").equals("1")) codes.add(q.p("shebao_type").equals("2") ? "2" : "1");
                    if (q.p("gongjijin").equals("1")) codes.add("3");
                    if (q.p("shebao").equals("1")) e.put("shebao", "1");
                    if (q.p("gongjijin").equals("1")) e.put("gongjijin", "1");
                    e.put("shebao_add_type", q.p("shebao_type"));
                    if (q.p("shebao").equals("1")) e.put("shebao_add_time", Store.now());
                    if (q.p("gongjijin").equals("1")) e.put("gongjijin_add_time", Store.now());
                    e.put("SBtype", "3");
                } else if (kind.equals("cut")) {
                    codes.removeAll(Arrays.asList("1", "2", "3", "4"));
                    if (q.p("shebao").equals("1")) codes.add("5");
                    if (q.p("gongjijin").equals("1")) codes.add("6");
                    if (q.p("shebao").equals("1")) e.put("shebao", "0");
                    if (q.p("gongjijin").equals("1")) e.put("gongjijin", "0");
                    if (q.p("shebao").equals("1")) e.put("shebao_subtract_time", Store.now());
                    if (q.p("gongjijin").equals("1")) e.put("gongjijin_subtract_time", Store.now());
                    e.put("SBtype", "3");
                } else if (kind.equals("bj")) {
                    if (!q.p("SBpay_social").matches("[0-3]") || !q.p("GJJpay_social").matches("[0-3]")) {
                        r.fail("补缴月数有误");
                        return;
                    }
                    if (!q.p("SBpay_social").equals("0")) codes.add("11");
                    if (!q.p("GJJpay_social").equals("0")) codes.add("12");
                } else if (kind.equals("bx")) {
                    for (String t : q.p("type").split(",")) {
                        if (t.matches("[123]")) codes.add(String.valueOf(7 + Integer.parseInt(t)));
                    }
                } else {
                    codes.clear();
                    e.put("SBtype", "");
                    e.put("shebao", "0");
                    e.put("gongjijin", "0");
                }
                request(e, codes, kind, typename);
                r.ok("提交成功", e);
            }
        };
    }

    /** A person's open social-insurance requests (serviceNumber). */
    static List<String> codes(Map<String, Object> e) {
        List<String> codes = new ArrayList<String>(Arrays.asList(Store.s(e, "serviceNumber").split(",")));
        codes.remove("");
        return codes;
    }

    /** Sets the person's open requests (each code once) and writes the request's history row. */
    void request(Map<String, Object> e, List<String> codes, String kind, String typename) {
        StringBuilder b = new StringBuilder();
        for (String x : new java.util.LinkedHashSet<String>(codes)) b.append(b.length() == 0 ? "" : ",").append(x);
        e.put("serviceNumber", b.toString());
        store.add("social_history", Store.map("cid", Store.s(e, "cid"), "userid", Store.s(e, "id"), "kind", kind,
                "username", Store.s(e, "name"), "service_typename", typename, "isover", "0"));
    }

    H batchState(final String field, final String value, final String msg) {
        return new H() {
            public void run(Req q, Reply r) {
                Map<String, Object> b = q.p("batch_id").equals("") ? store.find("batches", "key", q.cid() + "/" + q.p("date"))
                        : store.find("batches", "id", q.p("batch_id"));
                if (b == null) {
                    r.fail("工资表不存在");
                    return;
                }
                b.put(field, value);
                if (!q.p("type").equals("")) b.put("paytype", q.p("type"));
                r.ok(msg, b);
            }
        };
    }

    /** A month's payroll rows; a month without rows starts with the company's staff in post (Isleave "0"). */
    List<Map<String, Object>> members(String cid, String date) {
        List<Map<String, Object>> rows = payroll(cid, date);
        if (!rows.isEmpty() || date.equals("")) return rows;
        for (Map<String, Object> e : store.findAll("emps", "cid", cid)) if (Store.s(e, "Isleave").equals("0")) salaryRow(e, date);
        return payroll(cid, date);
    }

    /** A row whose employee's pay mode is 缓发 (salary_type "1"): paid later by second_pay. */
    boolean deferred(Map<String, Object> s) {
        return Store.s(emp(Store.s(s, "user_id")), "salary_type").equals("1");
    }

    /** The payroll rows of a month (cid null = every company). */
    List<Map<String, Object>> payroll(String cid, String date) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : store.findAll("salaries", "date", date)) {
            if (cid == null || Store.s(s, "cid").equals(cid)) out.add(s);
        }
        return out;
    }

    Map<String, Object> salaryRow(Map<String, Object> e, String date) {
        for (Map<String, Object> s : payroll(Store.s(e, "cid"), date)) {
            if (Store.s(s, "user_id").equals(Store.s(e, "id"))) return s;
        }
        Map<String, Object> s = store.add("salaries", Store.map("cid", Store.s(e, "cid"), "user_id", Store.s(e, "id"), "date", date,
                "status", "0", "notarize", "0"));
        return refresh(s);
    }

    /**
     * An employee's social insurance, {company, personal}. Bases and company rates: pension, medical,
     * injury, maternity, unemployment; personal rates: pension, medical, unemployment, on those bases.
     */
    static double[] insurance(Map<String, Object> e) {
        double[] base = parts(Store.s(e, "social_insurance_base"));
        double[] pr = parts(Store.s(e, "geren_social_insurance_rate"));
        double[] cr = parts(Store.s(e, "social_insurance_rate"));
        int[] personal = {0, 1, 4};
        double[] si = new double[2];
        for (int i = 0; i < cr.length && i < base.length; i++) si[0] += base[i] * cr[i];
        for (int i = 0; i < pr.length && i < personal.length && personal[i] < base.length; i++) si[1] += base[personal[i]] * pr[i];
        return si;
    }

    /** Recomputes a payroll row from the employee's current pay and insurance settings. */
    Map<String, Object> refresh(Map<String, Object> s) {
        Map<String, Object> e = emp(Store.s(s, "user_id"));
        // Pay: the month's adjusted salary if set, else the contract salary; plus subsidy, kpi and compensation.
        double salary = (num(e, "adjustsalary") != 0 ? num(e, "adjustsalary") : num(e, "salary")) + num(e, "subsidy")
                + num(e, "kpi") + num(e, "compensation");
        double bonus = num(e, "bonuses");
        double[] base = parts(Store.s(e, "social_insurance_base"));
        double[] pr = parts(Store.s(e, "geren_social_insurance_rate"));
        boolean insured = !Store.s(e, "salary_type").equals("2");
        double[] si = insured ? insurance(e) : new double[2];
        double sc = si[0], sp = si[1];
        double fb = num(e, "accumulation_fund_base");
        double gp = fb * num(e, "geren_accumulation_fund_rate");
        double gc = fb * num(e, "accumulation_fund_rate");
        double deduct = num(e, "children_education") + num(e, "continuing_education") + num(e, "renting_house")
                + num(e, "buy_house") + num(e, "support_parent") + num(e, "serious_illness");
        double taxable = Math.max(0, salary - sp - gp - 5000 - deduct);
        double tax = taxable * 0.03;
        double bonusTax = bonus * 0.03;
        double real = salary + bonus - sp - gp - tax - bonusTax;
        s.put("name", Store.s(e, "name"));
        s.put("jobtype", Store.s(e, "jobtype"));
        s.put("duties_type_name", Store.s(e, "department"));
        s.put("shebao_personal", fmt(sp));
        s.put("shebao_company", fmt(sc));
        s.put("gongjijin_personal", fmt(gp));
        s.put("gongjijin_company", fmt(gc));
        s.put("salary", fmt(salary));
        s.put("bonues", fmt(bonus));
        s.put("tax_personal", fmt(tax));
        s.put("tax_personal_bonues", fmt(bonusTax));
        s.put("realpay", fmt(real));
        s.put("humancost", fmt(salary + bonus + sc + gc));
        s.put("account_number", Store.s(e, "banknum"));
        s.put("bank_name", Store.s(e, "bank"));
        s.put("yanglao_personal", fmt(insured && pr.length > 0 && base.length > 0 ? base[0] * pr[0] : 0.0));
        s.put("yiliao_personal", fmt(insured && pr.length > 1 && base.length > 1 ? base[1] * pr[1] : 0.0));
        s.put("shiye_personal", fmt(insured && pr.length > 2 && base.length > 4 ? base[4] * pr[2] : 0.0));
        s.put("money", fmt(real));
        return s;
    }

    JsonObject city(String name) {
        JsonObject all = ref("cities").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            if (!name.equals("") && (e.getKey().contains(name) || name.contains(e.getKey().replace("市", "")))) return e.getValue().getAsJsonObject();
        }
        return null;
    }

    static Map<String, Object> bankRow(JsonElement e, String bankname, String city) {
        JsonObject o = e.getAsJsonObject();
        if (!bankname.equals("") && !o.get("bank_name").getAsString().contains(bankname)) return null;
        return Store.map("bank_address", o.get("bank_name").getAsString() + city + "分行", "bank_code", o.get("bank_code").getAsString());
    }

    /**
     * A payee paid by transfer (create_comp_pay) or by bill payment (createpay), kept once by
     * name and account for the payout lists (company_link). Without a code, the bank's is looked up by name.
     */
    void payee(String cid, String name, String bank, String num, String code, String top, String city, String branch) {
        for (Map<String, Object> l : store.findAll("company_links", "cid", cid)) {
            if (Store.s(l, "company_name").equals(name) && Store.s(l, "BankNumber").equals(num)) return;
        }
        for (String k : new String[]{"hostlist", "list"}) {
            for (JsonElement b : ref("banks").getAsJsonObject().getAsJsonArray(k)) {
                Map<String, Object> row = bank.equals("") ? null : bankRow(b, bank, "");
                if (code.equals("") && row != null) code = Store.s(row, "bank_code");
            }
        }
        store.add("company_links", Store.map("cid", cid, "company_name", name, "company_tax_number", "", "company_address", "",
                "Bank", bank, "BankNumber", num, "bill_top_name", top, "bank_code", code, "city", city, "branch_bank_name", branch));
    }

    H upload() {
        return new H() {
            public void run(Req q, Reply r) throws Exception {
                String img = q.p("ImageData");
                if (img.equals("")) {
                    r.fail("图片为空");
                    return;
                }
                String fid = store.newId();
                store.files.put(fid, java.util.Base64.getMimeDecoder().decode(img));
                String url = "http://" + q.host + "/files/" + fid + ".jpg";
                Map<String, Object> b = store.find("bills", "id", q.p("billid"));
                if (b == null) {
                    // log_id names the upload: a photo bill (log_id "0" is an e-invoice read from its QR code).
                    b = store.add("bills", Store.map("userid", q.uid(), "cid", q.cid(), "bill_img", url, "log_id", fid));
                } else {
                    b.put("bill_img", url);
                    b.put("status", "1");
                }
                r.ok("上传成功", b);
            }
        };
    }

    static double sumInfo(JsonObject json) {
        double m = 0;
        if (json != null && json.has("info") && json.get("info").isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray("info")) {
                JsonElement v = e.getAsJsonObject().get("invoice_money");
                if (v != null) m += parse(v.getAsString());
            }
        }
        return m;
    }

    static double num(Map<String, Object> r, String k) {
        return parse(Store.s(r, k));
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double first(Map<String, Object> r, String k) {
        double[] p = parts(Store.s(r, k));
        return p.length == 0 ? 0 : p[0];
    }

    static double[] parts(String s) {
        if (s.equals("")) return new double[0];
        String[] a = s.split("_");
        double[] out = new double[a.length];
        for (int i = 0; i < a.length; i++) out[i] = parse(a[i]);
        return out;
    }
}
