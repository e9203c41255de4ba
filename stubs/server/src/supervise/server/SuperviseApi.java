// Part of the stand-in for the app's backend server (see SuperviseServer).
package supervise.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * The 55 calls of the app's service (HttpSubscribe), part of the backend stand-in (see
 * SuperviseServer). Each call reads the form fields HttpSubscribe sends and answers
 * {"code":1,"msg":...,"total":n,"data":...} with the beans' field names, computed from the state
 * seeded from seed.json; code 0 with a message for an unknown key or record.
 */
final class SuperviseApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] COLORS = {"#529dfe", "#ff6600", "#2ec7c9", "#b6a2de", "#ffb980", "#d87a80"};

    /** One request: its form fields (or multipart fields), uploaded files, JSON body and this server's address. */
    static final class Call {
        final Map<String, String> form = new HashMap<>();
        final Map<String, List<Upload>> files = new HashMap<>();
        JsonElement json;
        final String base;

        Call(String base) {
            this.base = base;
        }

        String get(String key) {
            String v = form.get(key);
            return v == null ? "" : v.trim();
        }
    }

    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** The seed's collections, changed by the calls. */
    final JsonObject db;
    /** Picture name to bytes: the seed's placeholders and the uploads. */
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, Function<Call, JsonObject>> calls = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    SuperviseApi(JsonObject db) {
        this.db = db;
        // each call is the method of its name taking a Call
        for (Method m : SuperviseApi.class.getDeclaredMethods()) {
            if (!Arrays.equals(m.getParameterTypes(), new Class<?>[]{Call.class}) || m.getReturnType() != JsonObject.class) continue;
            calls.put(m.getName(), c -> {
                try {
                    return (JsonObject) m.invoke(this, c);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    // ---- sign-in, activation, registration

    private JsonObject login(Call c) {
        String id = c.get("id");
        if (id.isEmpty()) return fail("账号不能为空");
        JsonObject f = find("functionaries", "weChatId", id);
        JsonObject user = put(new JsonObject(), "token", UUID.randomUUID().toString().replace("-", ""), "weChatId", id);
        user.addProperty("callState", 0);
        if (f == null) {
            // an id never seen becomes a new user who still has to activate or register
            f = find("guests", "weChatId", id);
            if (f == null) insert("guests", f = put(new JsonObject(), "weChatId", id, "index", next()));
        }
        put(user, "nodeTag", s(f, "nodeTag"), "nodeName", nodeName(f), "functionaryTag", s(f, "functionaryTag"), "functionaryType", s(f, "functionaryType"));
        user.addProperty("keyUsed", number(s(f, "keyUsed"), 0));
        user.addProperty("index", number(s(f, "index"), 0));
        return answer(1, "登录成功", user);
    }

    private JsonObject verifykey(Call c) {
        String key = c.get("key");
        if (key.isEmpty()) return fail("请输入激活码");
        JsonObject co = find("companies", "key", key);
        JsonObject f = find("functionaries", "key", key);
        if (co != null && !"1".equals(s(co, "keyUsed"))) {
            return answer(1, "验证成功", put(new JsonObject(), "flag", "1", "id", s(co, "nodeTag"), "name", s(co, "nodeName")));
        } else if (f != null && !"1".equals(s(f, "keyUsed")) && !"4".equals(s(f, "aduitType"))) {
            return answer(1, "验证成功", put(new JsonObject(), "flag", "2", "id", s(f, "functionaryTag"), "name", s(f, "functionaryName")));
        }
        return answer(1, "激活码无效或已使用", put(new JsonObject(), "flag", "3"));
    }

    /** Binds the caller as a new head of the company whose unused key was given. */
    private JsonObject savehead(Call c) {
        return company(c.get("nodeTag"), co -> {
            String wx = c.get("weChatId");
            if (!c.get("key").equals(s(co, "key")) || "1".equals(s(co, "keyUsed"))) return fail("激活码无效或已使用");
            if (wx.isEmpty()) return fail("账号不能为空");
            if (find("functionaries", "weChatId", wx) != null) return fail("该账号已绑定");
            if (c.get("functionaryName").isEmpty()) return fail("请输入姓名");
            JsonObject f = newPerson(co, c, c.get("functionaryType").isEmpty() ? "1" : c.get("functionaryType"), c.get("functionaryPostition"));
            f.addProperty("key", s(co, "key"));
            bind(f, wx);
            co.addProperty("keyUsed", "1");
            return ok("绑定成功");
        });
    }

    /** Binds the caller to an existing person (a staff key's holder), and keeps a face picture if one is sent. */
    private JsonObject savehead2(Call c) {
        return person(c.get("functionaryTag"), f -> {
            String wx = c.get("weChatId");
            if (wx.isEmpty()) return fail("账号不能为空");
            JsonObject other = find("functionaries", "weChatId", wx);
            if (other != null && other != f) return fail("该账号已绑定其他人员");
            if (!s(f, "weChatId").isEmpty() && !s(f, "weChatId").equals(wx)) return fail("该人员已绑定其他账号");
            bind(f, wx);
            if (!c.get("picTag").isEmpty()) f.addProperty("facePic", bare(c.get("picTag")));
            return ok("保存成功");
        });
    }

    private JsonObject register(Call c) {
        String wx = c.get("weChatId");
        if (wx.isEmpty()) return fail("账号不能为空");
        if (find("functionaries", "weChatId", wx) != null) return fail("该账号已绑定企业");
        if (c.get("nodeName").isEmpty()) return fail("请输入企业名称");
        if (find("companies", "nodeName", c.get("nodeName")) != null) return fail("该企业已注册");
        JsonObject co = newCompany(c, "");
        co.addProperty("keyUsed", "1");
        JsonObject f = newPerson(co, c, "1", "负责人");
        f.addProperty("functionaryTel", c.get("nodeTel"));
        f.addProperty("key", s(co, "key"));
        bind(f, wx);
        return ok("注册成功");
    }

    private JsonObject selectregister(Call c) {
        return company(c.get("nodeTag"), co -> {
            JsonObject out = companyOut(co), head = head(co);
            return answer(1, "查询成功", put(new JsonObject(), "nodeTag", s(co, "nodeTag"), "nodeName", s(co, "nodeName"), "nodeNo", s(co, "nodeNo"),
                    "nodeTel", s(co, "companyTel"), "nodeAddr", s(co, "companyAddress"), "companyGis", s(co, "companyGis"), "companyPic", s(co, "picTag"),
                    "province", s(co, "companyProvice"), "provinceName", s(out, "companyProviceName"), "city", s(co, "companyCity"),
                    "cityName", s(out, "companyCityName"), "area", s(co, "companyArea"), "areaName", s(out, "companyAreaName"),
                    "village", s(co, "companyVillage"), "villageName", s(out, "companyVillageName"),
                    "functionaryTag", s(head, "functionaryTag"), "functionaryName", s(head, "functionaryName"), "functionaryNo", s(head, "functionaryNo"),
                    "frontPic", s(head, "idFont"), "reversePic", s(head, "idReverse"), "healthPic", s(head, "healthPic"),
                    "facePic", s(head, "facePic"), "functionaryPic", head == null ? "" : picTag(head)));
        });
    }

    /** The company's first head (manager). */
    private JsonObject head(JsonObject co) {
        for (JsonObject f : staff(s(co, "nodeTag"))) if ("1".equals(s(f, "functionaryType"))) return f;
        return null;
    }

    private JsonObject updateregister(Call c) {
        return company(c.get("nodeTag"), co -> {
            JsonObject f = find("functionaries", "functionaryTag", c.get("functionaryTag"));
            if (f == null || !s(f, "nodeTag").equals(s(co, "nodeTag"))) return fail("负责人不存在");
            if (c.get("nodeName").isEmpty()) return fail("请输入企业名称");
            setCompany(co, c.get("nodeName"), c.get("nodeNo"), c.get("nodeTel"), c.get("nodeAddr"), c.get("province"),
                    c.get("city"), c.get("area"), c.get("village"), c.get("companyGis"), c.get("companyPic"));
            copy(f, c, "functionaryName", "functionaryNo");
            setPictures(f, c.get("functionaryPic"));
            f.addProperty("updateTime", now());
            return ok("提交成功");
        });
    }

    // ---- company

    private JsonObject enterpriseinfo(Call c) {
        return company(c.get("nodeTag"), co -> answer(1, "查询成功", companyOut(co)));
    }

    private JsonObject siteinfo(Call c) {
        String address = c.get("address");
        JsonObject best = null;
        for (JsonObject a : rows("areas")) {
            if (!s(a, "areaName").isEmpty() && address.contains(s(a, "areaName")) && !s(a, "gis").isEmpty()
                    && (best == null || number(s(a, "areaLevel"), 0) > number(s(best, "areaLevel"), 0))) best = a;
        }
        if (best == null) return fail("未能解析该地址");
        String[] gis = s(best, "gis").split(",");
        return answer(1, "查询成功", put(new JsonObject(), "lng", gis[0].trim(), "lat", gis[1].trim()));
    }

    /** The change takes effect at once and is kept as a change application (the "node" rows of applylist). */
    private JsonObject updateEnterpriseinfo(Call c) {
        return company(c.get("nodeTag"), co -> {
            if (c.get("nodeName").isEmpty()) return fail("请输入企业名称");
            changeCompany(co, c);
            return ok("申请已提交");
        });
    }

    private JsonObject saveEnterpriseinfo(Call c) {
        if (c.get("nodeName").isEmpty()) return fail("请输入企业名称");
        if (find("companies", "nodeTag", c.get("nodeTag")) != null) return fail("企业已存在");
        changeCompany(newCompany(c, c.get("nodeTag")), c);
        return ok("保存成功");
    }

    private void changeCompany(JsonObject co, Call c) {
        setCompany(co, c.get("nodeName"), c.get("nodeNo"), c.get("companyTel"), c.get("companyAddress"), c.get("companyProvice"),
                c.get("companyCity"), c.get("companyArea"), c.get("companyVillage"), c.get("companyGis"), c.get("picTag"));
        insert("companyApplies", put(companyOut(co), "index", next(), "aduitType", c.get("aduitType").isEmpty() ? "3" : c.get("aduitType"),
                "failReason", c.get("failReason"), "createTime", c.get("createTime").isEmpty() ? now() : c.get("createTime")));
    }

    private void setCompany(JsonObject co, String name, String no, String tel, String address, String province, String city,
                            String area, String village, String gis, String pic) {
        set(co, "nodeName", name);
        set(co, "nodeNo", no);
        set(co, "companyTel", tel);
        set(co, "companyAddress", address);
        set(co, "companyProvice", province);
        set(co, "companyCity", city);
        set(co, "companyArea", area);
        co.addProperty("companyVillage", village);
        set(co, "companyGis", gis);
        set(co, "picTag", bare(pic));
    }

    private JsonObject newCompany(Call c, String nodeTag) {
        String index = next();
        JsonObject co = put(new JsonObject(), "nodeTag", nodeTag.isEmpty() ? "N" + index : nodeTag, "index", index, "createTime", now(),
                "companyDisabled", "0", "key", newKey(), "keyUsed", "0", "superviseTypeTag", "");
        setCompany(co, c.get("nodeName"), c.get("nodeNo"), c.get("nodeTel"), c.get("nodeAddr"), c.get("province"),
                c.get("city"), c.get("area"), c.get("village"), c.get("companyGis"), c.get("companyPic"));
        insert("companies", co);
        return co;
    }

    private JsonObject updatesite(Call c) {
        return company(c.get("nodeTag"), co -> {
            co.addProperty("site", c.get("site"));
            return ok("位置更新成功");
        });
    }

    // ---- heads, staff and their applications

    private JsonObject headlist(Call c) {
        return companyList(c.get("nodeTag"), co -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : staff(s(co, "nodeTag"))) out.add(personOut(f));
            return page(c, out);
        });
    }

    /** The pictures are answered as full addresses, as the screen loads them directly. */
    private JsonObject headinfo(Call c) {
        JsonObject f = c.get("functionaryTag").isEmpty() ? find("functionaries", "weChatId", c.get("weChatId"))
                : find("functionaries", "functionaryTag", c.get("functionaryTag"));
        if (f == null) return fail("人员不存在");
        JsonObject o = personOut(f);
        for (String k : new String[]{"idFont", "idReverse", "healthPic"}) {
            if (s(f, k).isEmpty()) o.remove(k);
            else o.addProperty(k, c.base + "img/" + s(f, k));
        }
        return answer(1, "查询成功", o);
    }

    private JsonObject updateheadinfo(Call c) {
        return person(c.get("functionaryTag"), f -> {
            copy(f, c, "functionaryName", "functionaryNo", "functionaryPostition");
            setPictures(f, c.get("picTag"));
            f.addProperty("updateTime", now());
            return ok("修改成功");
        });
    }

    /** A "line" header, the company's change applications, a "line" header, then its staff. */
    private JsonObject applylist(Call c) {
        return companyList(c.get("nodeTag"), co -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject line = put(new JsonObject(), "norfType", "line", "companyNodeTag", "");
            out.add(line);
            List<JsonObject> changes = where("companyApplies", "nodeTag", s(co, "nodeTag"));
            changes.sort(newestFirst());
            for (JsonObject change : changes) out.add(prefixed(change, "company", "node"));
            out.add(line);
            for (JsonObject f : staff(s(co, "nodeTag"))) out.add(prefixed(personOut(f), "functionary", "functionary"));
            return page(c, out);
        });
    }

    private JsonObject applyinfo(Call c) {
        JsonObject f = find("functionaries", "index", c.get("index"));
        if (f == null) return failList("申请不存在");
        JsonArray a = new JsonArray();
        a.add(personOut(f));
        return answer(1, "查询成功", a);
    }

    private JsonObject saveapply(Call c) {
        return apply(c, c.get("functionaryType").isEmpty() ? "2" : c.get("functionaryType"), c.get("functionaryPostition"));
    }

    private JsonObject savesafeuser(Call c) {
        return apply(c, "2", "食品安全管理员");
    }

    private JsonObject apply(Call c, String type, String position) {
        return company(c.get("nodeTag"), co -> {
            if (c.get("functionaryName").isEmpty()) return fail("请输入姓名");
            JsonObject f = newPerson(co, c, type, position);
            return ok("保存成功，激活码：" + s(f, "key"));
        });
    }

    private JsonObject updateapply(Call c) {
        return person(c.get("functionaryTag"), f -> {
            copy(f, c, "functionaryName", "functionaryNo", "functionaryTel", "functionaryType", "functionaryPostition");
            setPictures(f, c.get("picTag"));
            f.addProperty("updateTime", now());
            return ok("修改成功");
        });
    }

    private JsonObject deleteapply(Call c) {
        JsonObject f = find("functionaries", "index", c.get("index"));
        if (f == null) return fail("申请不存在");
        remove("functionaries", f);
        return ok("删除成功");
    }

    /** Deletes the person or the company change application with that index. */
    private JsonObject deleteheadinfo(Call c) {
        for (String table : new String[]{"functionaries", "companyApplies"}) {
            JsonObject o = find(table, "index", c.get("index"));
            if (o != null) {
                remove(table, o);
                return ok("删除成功");
            }
        }
        return fail("记录不存在");
    }

    private JsonObject newPerson(JsonObject co, Call c, String type, String position) {
        String index = next();
        JsonObject f = put(new JsonObject(), "functionaryTag", "F" + index, "index", index, "nodeTag", s(co, "nodeTag"),
                "functionaryName", c.get("functionaryName"), "functionaryNo", c.get("functionaryNo"), "functionaryTel", c.get("functionaryTel"),
                "functionaryPostition", position, "functionaryType", type, "functionaryDisable", "0", "weChatId", "", "key", newKey(),
                "keyUsed", "0", "aduitType", "1", "failReason", "", "createTime", now(), "updateTime", now());
        setPictures(f, c.get("picTag"));
        insert("functionaries", f);
        return f;
    }

    private void bind(JsonObject f, String weChatId) {
        put(f, "weChatId", weChatId, "keyUsed", "1", "aduitType", "0");
    }

    /** "正面:a.jpg,反面:b.jpg,健康证:c.jpg": each name goes to its labelled slot, an unlabelled one by position. */
    private static void setPictures(JsonObject f, String list) {
        String[] slots = {"idFont", "idReverse", "healthPic"};
        String[] parts = list.split(",");
        for (int i = 0; i < parts.length; i++) {
            String name = bare(parts[i]);
            if (name.isEmpty()) continue;
            String label = parts[i].contains(":") ? parts[i].substring(0, parts[i].indexOf(':')).trim() : "";
            int slot = label.equals("正面") ? 0 : label.equals("反面") ? 1 : label.startsWith("健康证") ? 2 : i;
            if (slot < slots.length) f.addProperty(slots[slot], name);
        }
    }

    private static String picTag(JsonObject f) {
        List<String> names = new ArrayList<>();
        for (String k : new String[]{"idFont", "idReverse", "healthPic"}) if (!s(f, k).isEmpty()) names.add(s(f, k));
        return String.join(",", names);
    }

    private JsonObject personOut(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("nodeName", nodeName(f));
        o.addProperty("picTag", picTag(f));
        return o;
    }

    /** The fields under the ApplyList names: nodeTag becomes companyNodeTag, companyTel stays. */
    private static JsonObject prefixed(JsonObject src, String prefix, String norfType) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            String k = e.getKey();
            o.add(k.startsWith(prefix) ? k : prefix + Character.toUpperCase(k.charAt(0)) + k.substring(1), e.getValue());
        }
        o.addProperty("norfType", norfType);
        if (!prefix.equals("company")) o.addProperty("companyNodeTag", "");
        return o;
    }

    // ---- plans, inspections and rectification

    private JsonObject planlist(Call c) {
        return companyList(c.get("nodeTag"), co -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject task : where("planTasks", "nodeTag", s(co, "nodeTag"))) {
                out.add(put(task(task), "createTime", s(find("plans", "planTag", s(task, "planTag")), "createTime")));
            }
            out.sort(newestFirst());
            return page(c, out);
        });
    }

    /** The plan's checklist, each item with the company's latest result under the plan. */
    private JsonObject planlist2(Call c) {
        return companyList(c.get("nodeTag"), co -> {
            JsonObject plan = find("plans", "planTag", c.get("planTag"));
            if (plan == null) return failList("计划不存在");
            JsonObject task = null;
            for (JsonObject t : where("planTasks", "nodeTag", s(co, "nodeTag"))) if (s(t, "planTag").equals(s(plan, "planTag"))) task = t;
            if (task == null) return failList("该企业无此计划");
            List<JsonObject> done = where("inspections", "mainId", s(task, "mainId"));
            done.sort(newestFirst());
            JsonObject latest = done.isEmpty() ? null : done.get(0);
            List<JsonObject> rows = checks(s(plan, "superviseTypeTag"), latest);
            JsonObject sum = latest == null ? new JsonObject() : summary(latest);
            for (JsonObject r : rows) {
                put(r, "planTag", s(plan, "planTag"), "planName", s(plan, "planName"), "nodeTag", s(co, "nodeTag"), "nodeName", s(co, "nodeName"),
                        "functionaryName", s(head(co), "functionaryName"), "mainId", s(task, "mainId"), "subSuperviseScoreValue", s(r, "scoreValue"),
                        "parentSuperviseScoreValue", s(r, "parentScoreValue"), "superviseTypeScoreValue", s(r, "typeScoreValue"));
                if (latest != null) put(r, "subSuperviseScore", s(r, "score"), "parentSuperviseScore", s(r, "parentScore"),
                        "superviseTypeScore", s(sum, "score"), "superviseTeamName", s(latest, "superviseTeamName"),
                        "allStatus", s(sum, "allStatus"), "unCompleteStatus", s(sum, "unCompleteStatus"));
            }
            return list(rows);
        });
    }

    private JsonObject plantasklist(Call c) {
        return companyList(c.get("nodeTag"), co -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject task : where("planTasks", "nodeTag", s(co, "nodeTag"))) out.add(task(task));
            out.sort(newestFirst());
            return page(c, out);
        });
    }

    /** A plan task (one plan for one company) with the figures of its inspections. */
    private JsonObject task(JsonObject task) {
        JsonObject plan = find("plans", "planTag", s(task, "planTag"));
        return put(summary(where("inspections", "mainId", s(task, "mainId"))), "mainId", s(task, "mainId"), "planTag", s(task, "planTag"),
                "planName", s(plan, "planName"), "createTime", s(task, "createTime"), "superviseTypeTag", s(plan, "superviseTypeTag"),
                "superviseTypeName", typeName(s(plan, "superviseTypeTag")));
    }

    /** The inspections made outside any plan task. */
    private JsonObject daychecklist(Call c) {
        return companyList(c.get("nodeTag"), co -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : where("inspections", "nodeTag", s(co, "nodeTag"))) {
                if (s(i, "mainId").isEmpty()) out.add(summary(i));
            }
            out.sort(newestFirst());
            return page(c, out);
        });
    }

    private JsonObject taskinfolist(Call c) {
        JsonObject task = find("planTasks", "mainId", c.get("id"));
        if (task == null) return failList("任务不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : where("inspections", "mainId", s(task, "mainId"))) out.add(summary(i));
        out.sort(newestFirst());
        return page(c, out);
    }

    private JsonObject takeresult(Call c) {
        return inspection(c.get("id"), insp -> {
            JsonObject sum = summary(insp), data = new JsonObject();
            data.add("score", put(new JsonObject(), "score", s(sum, "score"), "scoreValue", s(sum, "scoreValue")));
            return paged(c, grouped(checks(s(insp, "superviseTypeTag"), insp), "infoTreeList", false), data, "supervise");
        });
    }

    private JsonObject takeoffer(Call c) {
        return inspection(c.get("id"), insp -> {
            return answer(1, "查询成功", put(new JsonObject(), "advice", s(insp, "advice")));
        });
    }

    /** The inspections that found something to put right. */
    private JsonObject feedbacklist(Call c) {
        return companyList(c.get("nodeTag"), co -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : where("inspections", "nodeTag", s(co, "nodeTag"))) {
                JsonObject row = summary(i);
                if (!s(row, "allStatus").equals("0")) out.add(row);
            }
            out.sort(newestFirst());
            return page(c, out);
        });
    }

    /** The items to put right, in the groups of the checklist. */
    private JsonObject feedback2list(Call c) {
        return inspection(c.get("id"), insp -> {
            JsonObject sum = summary(insp), data = new JsonObject();
            data.add("rectifySum", put(new JsonObject(), "superviseTypeName", s(sum, "superviseTypeName"), "createTime", s(sum, "createTime"),
                    "status", s(sum, "status")));
            return paged(c, grouped(checks(s(insp, "superviseTypeTag"), insp), "rectifyList", true), data, "rectifys");
        });
    }

    private JsonObject selectfeedback(Call c) {
        JsonObject r = check(c.get("id"));
        return r == null ? fail("整改项不存在") : answer(1, "查询成功", r);
    }

    /** The company's account of what it put right: the item's status becomes "3" (answered). */
    private JsonObject updatefeedback(Call c) {
        String subId = c.get("subId");
        JsonObject r = check(subId);
        if (r == null) return fail("整改项不存在");
        JsonObject p = problem(find("inspections", "mainIds", s(r, "mainIds")), s(r, "superviseTag"));
        if (p == null) return fail("该项无需整改");
        copy(p, c, "requst", "advice", "remark");
        set(p, "picTag", bare(c.get("picTag")));
        put(p, "lastUpdateUser", c.get("lastUpdateUser"), "lastUpdateTime", now(), "status", c.get("status").isEmpty() ? "3" : c.get("status"));
        return ok("提交成功");
    }

    /**
     * Every checklist item of a supervise type with its result in the inspection (when given): a
     * problem recorded for the item makes it "不符合" with no points, else it is "符合" with full points.
     */
    private List<JsonObject> checks(String typeTag, JsonObject insp) {
        List<JsonObject> out = new ArrayList<>();
        double typeValue = 0;
        for (JsonObject g : where("supervises", "superviseTypeTag", typeTag)) {
            double groupValue = 0, groupScore = 0;
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : g.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject p = insp == null ? null : problem(insp, s(item, "superviseTag"));
                JsonObject r = p == null ? new JsonObject() : p.deepCopy();
                double value = decimal(s(item, "scoreValue"), 0), score = p == null ? value : 0;
                put(r, "superviseTag", s(item, "superviseTag"), "superviseName", s(item, "superviseName"), "parentSuperviseTag", s(g, "superviseTag"),
                        "parentSuperviseName", s(g, "superviseName"), "superviseTypeTag", typeTag, "superviseTypeName", typeName(typeTag),
                        "scoreValue", num(value));
                if (insp != null) put(r, "mainIds", s(insp, "mainIds"), "nodeTag", s(insp, "nodeTag"), "createTime", s(insp, "createTime"),
                        "subId", s(insp, "mainIds") + "_" + s(item, "superviseTag"), "resultTag", p == null ? "1" : "2",
                        "resultValue", p == null ? "符合" : "不符合", "score", num(score));
                if (p != null && s(p, "status").isEmpty()) r.addProperty("status", "2");
                groupValue += value;
                groupScore += score;
                items.add(r);
            }
            for (JsonObject r : items) put(r, "parentScoreValue", num(groupValue), "parentScore", num(groupScore));
            typeValue += groupValue;
            out.addAll(items);
        }
        for (JsonObject r : out) r.addProperty("typeScoreValue", num(typeValue));
        return out;
    }

    /** Check rows back in their checklist groups (only those with problems when onlyProblems). */
    private static List<JsonObject> grouped(List<JsonObject> checks, String listName, boolean onlyProblems) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject r : checks) {
            if (onlyProblems && !s(r, "resultTag").equals("2")) continue;
            JsonObject g = groups.get(s(r, "parentSuperviseTag"));
            if (g == null) {
                g = put(new JsonObject(), "superviseTag", s(r, "parentSuperviseTag"), "superviseName", s(r, "parentSuperviseName"));
                g.add(listName, new JsonArray());
                groups.put(s(r, "parentSuperviseTag"), g);
            }
            g.getAsJsonArray(listName).add(r);
            if (!onlyProblems) {
                boolean bad = s(r, "resultTag").equals("2") || s(g, "resultTag").equals("2");
                put(g, "score", s(r, "parentScore"), "scoreValue", s(r, "parentScoreValue"), "resultTag", bad ? "2" : "1", "resultValue", bad ? "不符合" : "符合");
            }
        }
        return new ArrayList<>(groups.values());
    }

    /** The figures of one or more inspections: score, points, items to put right and those still open. */
    private JsonObject summary(List<JsonObject> inspections) {
        JsonObject o = new JsonObject();
        double score = 0, value = 0;
        int all = 0, open = 0;
        List<String> ids = new ArrayList<>();
        for (JsonObject i : inspections) {
            ids.add(s(i, "mainIds"));
            for (JsonObject r : checks(s(i, "superviseTypeTag"), i)) {
                score += decimal(s(r, "score"), 0);
                value += decimal(s(r, "scoreValue"), 0);
                if (s(r, "resultTag").equals("2")) {
                    all++;
                    if (s(r, "status").equals("2")) open++;
                }
            }
        }
        if (inspections.size() == 1) {
            JsonObject i = inspections.get(0);
            JsonObject task = find("planTasks", "mainId", s(i, "mainId"));
            JsonObject plan = task == null ? null : find("plans", "planTag", s(task, "planTag"));
            put(o, "mainId", s(i, "mainId"), "planTag", s(plan, "planTag"), "planName", plan == null ? "每日抽检" : s(plan, "planName"),
                    "nodeTag", s(i, "nodeTag"), "createTime", s(i, "createTime"), "superviseTypeTag", s(i, "superviseTypeTag"),
                    "superviseTypeName", typeName(s(i, "superviseTypeTag")), "superviseTeamName", s(i, "superviseTeamName"));
        }
        int n = Math.max(1, inspections.size());
        return put(o, "mainIds", String.join(",", ids), "score", inspections.isEmpty() ? "" : num(score / n),
                "scoreValue", inspections.isEmpty() ? "" : num(value / n), "allStatus", String.valueOf(all),
                "unCompleteStatus", String.valueOf(open), "status", String.valueOf(open));
    }

    private JsonObject summary(JsonObject inspection) {
        return summary(Collections.singletonList(inspection));
    }

    private JsonObject problem(JsonObject insp, String itemTag) {
        JsonArray problems = insp.getAsJsonArray("problems");
        if (problems != null) for (JsonElement e : problems) {
            if (s(e.getAsJsonObject(), "superviseTag").equals(itemTag)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The check row of a subId ("<mainIds>_<superviseTag>"). */
    private JsonObject check(String subId) {
        int cut = subId.lastIndexOf('_');
        JsonObject insp = cut < 0 ? null : find("inspections", "mainIds", subId.substring(0, cut));
        if (insp == null) return null;
        for (JsonObject r : checks(s(insp, "superviseTypeTag"), insp)) if (s(r, "subId").equals(subId)) return r;
        return null;
    }

    private double score(JsonObject insp) {
        return decimal(s(summary(insp), "score"), 0);
    }

    // ---- integrity (honest) and analysis figures

    /** The company's figures over its inspections between start and end (either may be empty). */
    private JsonObject honest(JsonObject co, String start, String end) {
        List<JsonObject> done = inspections(Collections.singletonList(s(co, "nodeTag")), start, end);
        double sum = 0;
        int all = 0, open = 0;
        Set<String> types = new HashSet<>();
        for (JsonObject i : done) {
            JsonObject sm = summary(i);
            sum += decimal(s(sm, "score"), 0);
            all += number(s(sm, "allStatus"), 0);
            open += number(s(sm, "unCompleteStatus"), 0);
            types.add(s(i, "superviseTypeTag"));
        }
        double avg = done.isEmpty() ? 0 : sum / done.size();
        return put(new JsonObject(), "nodeName", s(co, "nodeName"), "nodeTag", s(co, "nodeTag"), "superviseTimes", String.valueOf(done.size()),
                "superviseTypeNum", String.valueOf(types.size()), "avgScore", String.format(Locale.ROOT, "%.1f", avg),
                "score", done.isEmpty() ? "0" : num(score(done.get(done.size() - 1))),
                "scoreLevel", done.isEmpty() ? "暂无评级" : avg >= 90 ? "A级" : avg >= 80 ? "B级" : avg >= 60 ? "C级" : "D级",
                "allStatus", String.valueOf(all), "completeStatus", String.valueOf(all - open));
    }

    private JsonObject honestinfo(Call c) {
        return company(c.get("id"), co -> answer(1, "查询成功", honest(co, c.get("startTime"), c.get("endTime"))));
    }

    private JsonObject honestlist1(Call c) {
        return company(c.get("id"), co -> {
            JsonObject o = new JsonObject();
            o.add("company", rates(Collections.singletonList(s(co, "nodeTag")), c.get("startTime"), c.get("endTime")));
            o.add("industry", rates(industry(co), c.get("startTime"), c.get("endTime")));
            return answer(1, "查询成功", o);
        });
    }

    /**
     * Five rates (0..1) over the inspections of the companies between start and end: items found
     * in order, problems answered, problems found again after an earlier inspection, problems
     * answered within seven days, and staff whose ID and health pictures are all on file.
     */
    private JsonObject rates(List<String> nodeTags, String start, String end) {
        int checked = 0, fine = 0, problems = 0, answered = 0, timely = 0, again = 0, staff = 0, filed = 0;
        Map<String, Set<String>> seen = new HashMap<>();
        for (JsonObject i : inspections(nodeTags, "", end)) {
            boolean counted = start.isEmpty() || s(i, "createTime").compareTo(start) >= 0;
            Set<String> earlier = seen.computeIfAbsent(s(i, "nodeTag"), k -> new HashSet<>());
            List<String> found = new ArrayList<>();
            for (JsonObject r : checks(s(i, "superviseTypeTag"), i)) {
                boolean bad = s(r, "resultTag").equals("2");
                if (bad) found.add(s(r, "superviseTag"));
                if (!counted) continue;
                checked++;
                if (!bad) {
                    fine++;
                    continue;
                }
                problems++;
                if (earlier.contains(s(r, "superviseTag"))) again++;
                if (s(r, "status").equals("3")) {
                    answered++;
                    LocalDateTime from = time(s(i, "createTime")), to = time(s(r, "lastUpdateTime"));
                    if (from != null && to != null && Duration.between(from, to).toDays() < 7) timely++;
                }
            }
            earlier.addAll(found);
        }
        for (JsonObject f : rows("functionaries")) {
            if (!nodeTags.contains(s(f, "nodeTag"))) continue;
            staff++;
            if (!s(f, "idFont").isEmpty() && !s(f, "idReverse").isEmpty() && !s(f, "healthPic").isEmpty()) filed++;
        }
        float none = checked > 0 ? 1 : 0;
        JsonObject o = new JsonObject();
        o.addProperty("standardOperatingRate", checked == 0 ? 0 : (float) fine / checked);
        o.addProperty("rectificationCompletionRate", problems == 0 ? none : (float) answered / problems);
        o.addProperty("problemRecurrenceRate", problems == 0 ? 0 : (float) again / problems);
        o.addProperty("timelycorrectionRate", problems == 0 ? none : (float) timely / problems);
        o.addProperty("backUpCompleteRate", staff == 0 ? 0 : (float) filed / staff);
        return o;
    }

    /** Month by month (start to end, six months when no start) the average score of the company and of its industry. */
    private JsonObject honestlist2(Call c) {
        return company(c.get("id"), co -> {
            LocalDateTime end = time(c.get("endTime")), start = time(c.get("startTime"));
            YearMonth last = YearMonth.from(end == null ? LocalDateTime.now() : end);
            YearMonth first = start == null ? last.minusMonths(5) : YearMonth.from(start);
            JsonArray months = new JsonArray(), company = new JsonArray(), industry = new JsonArray();
            for (YearMonth m = first; !m.isAfter(last); m = m.plusMonths(1)) {
                String from = m.atDay(1) + " 00:00:00", to = m.atEndOfMonth() + " 23:59:59";
                months.add(m.toString());
                company.add(average(inspections(Collections.singletonList(s(co, "nodeTag")), from, to)));
                industry.add(average(inspections(industry(co), from, to)));
            }
            JsonObject o = new JsonObject();
            o.add("month", months);
            o.add("company", company);
            o.add("industry", industry);
            return answer(1, "查询成功", o);
        });
    }

    /** The companies of the same industry inspected in the period, best average score first. */
    private JsonObject honestlist3(Call c) {
        return companyList(c.get("id"), co -> {
            List<JsonObject> out = new ArrayList<>();
            for (String tag : industry(co)) {
                JsonObject h = honest(find("companies", "nodeTag", tag), c.get("startTime"), c.get("endTime"));
                if (h.get("superviseTimes").getAsString().equals("0")) continue;
                h.addProperty("score", Float.parseFloat(s(h, "avgScore")));
                out.add(h);
            }
            out.sort(Comparator.comparing((JsonObject h) -> h.get("score").getAsFloat()).reversed());
            return list(out);
        });
    }

    /** The share (percent) of the company's problems in the period that fall in each checklist group. */
    private JsonObject analyzelist1(Call c) {
        return companyList(c.get("id"), co -> {
            List<JsonObject> done = inspections(Collections.singletonList(s(co, "nodeTag")), c.get("startTime"), c.get("endTime"));
            Set<String> types = new LinkedHashSet<>();
            for (JsonObject i : done) types.add(s(i, "superviseTypeTag"));
            if (types.isEmpty()) types.add(s(co, "superviseTypeTag"));
            Map<String, Integer> count = new LinkedHashMap<>();
            int total = 0;
            for (String type : types) for (JsonObject g : where("supervises", "superviseTypeTag", type)) count.put(s(g, "superviseName"), 0);
            for (JsonObject i : done) {
                for (JsonObject r : checks(s(i, "superviseTypeTag"), i)) {
                    if (!s(r, "resultTag").equals("2")) continue;
                    count.merge(s(r, "parentSuperviseName"), 1, Integer::sum);
                    total++;
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : count.entrySet()) {
                JsonObject o = put(new JsonObject(), "superviseName", e.getKey(), "color", COLORS[out.size() % COLORS.length]);
                o.addProperty("percent", total == 0 ? 0 : Math.round(e.getValue() * 1000f / total) / 10f);
                out.add(o);
            }
            return list(out);
        });
    }

    /** For each supervise type the company was inspected under: its average score last year and this year (the end's year). */
    private JsonObject analyzelist2(Call c) {
        return companyList(c.get("id"), co -> {
            LocalDateTime end = time(c.get("endTime"));
            int year = (end == null ? LocalDateTime.now() : end).getYear();
            Set<String> types = new LinkedHashSet<>();
            List<JsonObject> all = inspections(Collections.singletonList(s(co, "nodeTag")), "", "");
            for (JsonObject i : all) types.add(s(i, "superviseTypeTag"));
            List<JsonObject> out = new ArrayList<>();
            for (String type : types) {
                List<JsonObject> lastYear = new ArrayList<>(), thisYear = new ArrayList<>();
                for (JsonObject i : all) {
                    if (!s(i, "superviseTypeTag").equals(type)) continue;
                    if (s(i, "createTime").startsWith(String.valueOf(year - 1))) lastYear.add(i);
                    if (s(i, "createTime").startsWith(String.valueOf(year))) thisYear.add(i);
                }
                JsonObject o = put(new JsonObject(), "superviseTypeTag", type, "superviseTypeName", typeName(type));
                o.addProperty("lastYearScore", average(lastYear));
                o.addProperty("thisYearScore", average(thisYear));
                out.add(o);
            }
            return list(out);
        });
    }

    private List<JsonObject> inspections(List<String> nodeTags, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : rows("inspections")) {
            String t = s(i, "createTime");
            if (nodeTags.contains(s(i, "nodeTag")) && (start.isEmpty() || t.compareTo(start) >= 0) && (end.isEmpty() || t.compareTo(end) <= 0)) out.add(i);
        }
        out.sort(Comparator.comparing((JsonObject i) -> s(i, "createTime")));
        return out;
    }

    private float average(List<JsonObject> inspections) {
        double sum = 0;
        for (JsonObject i : inspections) sum += score(i);
        return inspections.isEmpty() ? 0 : Math.round(sum * 10 / inspections.size()) / 10f;
    }

    /** The companies of the same supervise type (industry) as this one. */
    private List<String> industry(JsonObject co) {
        List<String> tags = new ArrayList<>();
        for (JsonObject o : where("companies", "superviseTypeTag", s(co, "superviseTypeTag"))) tags.add(s(o, "nodeTag"));
        if (!tags.contains(s(co, "nodeTag"))) tags.add(s(co, "nodeTag"));
        return tags;
    }

    // ---- news

    private JsonObject newstype(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject col : rows("columns")) {
            if (!"1".equals(s(col, "columnDisable")) && s(col, "columnName").contains(c.get("name"))) out.add(col);
        }
        return page(c, out);
    }

    /** Articles of the column (id), title containing name, made between startTime and endTime; pinned first, then newest. */
    private JsonObject interactlist(Call c) {
        String column = c.get("id");
        if (!column.isEmpty() && find("columns", "columnTag", column) == null) return failList("栏目不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows("articles")) {
            String t = s(a, "createTime");
            if ("1".equals(s(a, "ifDisable")) || (!column.isEmpty() && !column.equals(s(a, "columnTag")))
                    || !s(a, "title").contains(c.get("name")) || (!c.get("startTime").isEmpty() && t.compareTo(c.get("startTime")) < 0)
                    || (!c.get("endTime").isEmpty() && t.compareTo(c.get("endTime")) > 0)) continue;
            out.add(article(a));
        }
        out.sort(Comparator.comparing((JsonObject a) -> s(a, "ifTop")).thenComparing(a -> s(a, "updateTime")).reversed());
        return page(c, out);
    }

    private JsonObject interactinfo(Call c) {
        JsonObject a = find("articles", "index", c.get("index"));
        return a == null || "1".equals(s(a, "ifDisable")) ? fail("文章不存在") : answer(1, "查询成功", article(a));
    }

    private JsonObject article(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("columnName", s(find("columns", "columnTag", s(a, "columnTag")), "columnName"));
        return o;
    }

    // ---- regions, pictures, faces, version

    private JsonObject areainfo(Call c) {
        String parent = c.get("parentId");
        if (!parent.isEmpty() && !parent.equals("0") && find("areas", "areaTag", parent) == null) return failList("地区不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows("areas")) {
            if ((parent.isEmpty() || parent.equals(s(a, "parentAreaTag"))) && (c.get("id").isEmpty() || c.get("id").equals(s(a, "areaTag")))
                    && s(a, "areaName").contains(c.get("name"))) out.add(a);
        }
        return list(out);
    }

    private JsonObject uploadimg(Call c) {
        List<Upload> files = c.files.get("file");
        if (files == null || files.isEmpty()) return fail("未收到图片");
        return answer(1, "上传成功", new JsonPrimitive(c.base + "img/" + keep(files.get(0))));
    }

    private JsonObject uploadimgs(Call c) {
        List<Upload> files = c.files.get("files");
        if (files == null || files.isEmpty()) return failList("未收到图片");
        JsonArray urls = new JsonArray();
        for (Upload u : files) urls.add(c.base + "img/" + keep(u));
        return answer(1, "上传成功", urls);
    }

    private String keep(Upload u) {
        int dot = u.fileName.lastIndexOf('.');
        String ext = dot < 0 || u.fileName.length() - dot > 6 ? ".jpg" : u.fileName.substring(dot).toLowerCase();
        String name = "up" + next() + ext;
        images.put(name, u.bytes);
        return name;
    }

    /** The page that shares the company (the app appends ?nodeTag=). */
    private JsonObject qrcodeurl(Call c) {
        return answer(1, "获取成功", new JsonPrimitive(c.base + "integrity.html"));
    }

    private JsonObject facesave(Call c) {
        return person(c.get("functionaryTag"), f -> {
            if (c.get("eigenValue").isEmpty()) return fail("未获取到人脸特征");
            insert("faces", put(new JsonObject(), "faceTag", c.get("faceTag").isEmpty() ? "FACE" + next() : c.get("faceTag"),
                    "eigenValue", c.get("eigenValue"), "name", c.get("name"), "picAddress", bare(c.get("picAddress")),
                    "functionaryTag", s(f, "functionaryTag"), "createTime", now()));
            return ok("保存成功");
        });
    }

    private JsonObject facesearch(Call c) {
        List<JsonObject> out = c.get("faceTag").isEmpty() ? rows("faces") : where("faces", "faceTag", c.get("faceTag"));
        return out.isEmpty() && !c.get("faceTag").isEmpty() ? failList("人脸信息不存在") : list(out);
    }

    private JsonObject facetest(Call c) {
        return person(c.get("functionaryTag"), f -> {
            for (JsonObject face : where("faces", "functionaryTag", s(f, "functionaryTag"))) {
                if (!c.get("value").isEmpty() && c.get("value").equals(s(face, "eigenValue"))) return ok("验证通过");
            }
            return fail("人脸不匹配");
        });
    }

    private JsonObject versonselect(Call c) {
        JsonObject newest = null;
        for (JsonObject v : rows("versions")) {
            if (newest == null || number(s(v, "versonCode"), 0) > number(s(newest, "versonCode"), 0)) newest = v;
        }
        return newest == null ? fail("暂无版本信息") : answer(1, "查询成功", newest.deepCopy());
    }

    // ---- body temperature and disinfection

    /** One row for each of the company's staff, with today's temperature and photo when taken. */
    private JsonObject selectbody(Call c) {
        return companyList(c.get("nodeTag"), co -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : staff(s(co, "nodeTag"))) {
                JsonObject today = todaysTemperature(s(f, "functionaryTag"));
                out.add(put(new JsonObject(), "nodeName", s(co, "nodeName"), "nodeTag", s(co, "nodeTag"), "functionaryName", s(f, "functionaryName"),
                        "functionaryTag", s(f, "functionaryTag"), "temperature", s(today, "temperature"), "pic", s(today, "pic")));
            }
            return list(out);
        });
    }

    private JsonObject savebodytem(Call c) {
        if (c.json == null || !c.json.isJsonArray() || c.json.getAsJsonArray().size() == 0) return fail("没有可保存的体温数据");
        for (JsonElement e : c.json.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            if (find("functionaries", "functionaryTag", s(in, "functionaryTag")) == null) return fail("人员不存在");
            // every person's temperature and photo are taken
            if (s(in, "temperature").isEmpty()) return fail("请填写" + s(in, "functionaryName") + "的体温");
            if (bare(s(in, "pic")).isEmpty()) return fail("请拍摄" + s(in, "functionaryName") + "的照片");
        }
        for (JsonElement e : c.json.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject t = todaysTemperature(s(in, "functionaryTag"));
            if (t == null) insert("bodyTemps", t = put(new JsonObject(), "functionaryTag", s(in, "functionaryTag")));
            put(t, "temperature", s(in, "temperature"), "pic", bare(s(in, "pic")), "recordTime", now());
        }
        return ok("保存成功");
    }

    private JsonObject todaysTemperature(String functionaryTag) {
        for (JsonObject t : where("bodyTemps", "functionaryTag", functionaryTag)) {
            if (s(t, "recordTime").startsWith(LocalDate.now().toString())) return t;
        }
        return null;
    }

    /** The company's disinfection records whose time starts with disinfectTime (all when empty), newest first. */
    private JsonObject selectdis(Call c) {
        return companyList(c.get("nodeTag"), co -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : where("disinfects", "nodeTag", s(co, "nodeTag"))) {
                if (!"1".equals(s(d, "ifDelete")) && s(d, "disinfectTime").startsWith(c.get("disinfectTime"))) out.add(d);
            }
            out.sort(Comparator.comparing((JsonObject d) -> s(d, "disinfectTime")).reversed());
            return list(out);
        });
    }

    private JsonObject deletedis(Call c) {
        boolean found = false;
        for (JsonObject d : where("disinfects", "nodeTag", c.get("nodeTag"))) {
            if (!"1".equals(s(d, "ifDelete")) && !c.get("disinfectTime").isEmpty() && s(d, "disinfectTime").equals(c.get("disinfectTime"))) {
                d.addProperty("ifDelete", "1");
                found = true;
            }
        }
        return found ? ok("删除成功") : fail("记录不存在");
    }

    private JsonObject savedis(Call c) {
        return company(c.get("nodeTag"), co -> {
            if (bare(c.get("pic")).isEmpty()) return fail("请上传消毒照片");
            insert("disinfects", put(new JsonObject(), "id", next(), "nodeTag", s(co, "nodeTag"), "nodeName", s(co, "nodeName"),
                    "pic", bare(c.get("pic")), "disinfectTime", now(), "ifDelete", "0"));
            return ok("保存成功");
        });
    }

    // ---- lookups and answers

    JsonObject company(String nodeTag) {
        return find("companies", "nodeTag", nodeTag);
    }

    private JsonObject company(String nodeTag, Function<JsonObject, JsonObject> then) {
        JsonObject co = company(nodeTag);
        return co == null ? fail("企业不存在") : then.apply(co);
    }

    private JsonObject companyList(String nodeTag, Function<JsonObject, JsonObject> then) {
        JsonObject co = company(nodeTag);
        return co == null ? failList("企业不存在") : then.apply(co);
    }

    private JsonObject person(String functionaryTag, Function<JsonObject, JsonObject> then) {
        JsonObject f = find("functionaries", "functionaryTag", functionaryTag);
        return f == null ? fail("人员不存在") : then.apply(f);
    }

    private JsonObject inspection(String mainIds, Function<JsonObject, JsonObject> then) {
        JsonObject i = find("inspections", "mainIds", mainIds);
        return i == null ? fail("检查记录不存在") : then.apply(i);
    }

    /** The company's people, heads first. */
    private List<JsonObject> staff(String nodeTag) {
        List<JsonObject> out = where("functionaries", "nodeTag", nodeTag);
        out.sort(Comparator.comparing((JsonObject f) -> s(f, "functionaryType")).thenComparing(f -> number(s(f, "index"), 0)));
        return out;
    }

    private JsonObject companyOut(JsonObject co) {
        JsonObject o = co.deepCopy();
        o.remove("key");
        o.remove("keyUsed");
        o.addProperty("companyProviceName", areaName(s(co, "companyProvice")));
        o.addProperty("companyCityName", areaName(s(co, "companyCity")));
        o.addProperty("companyAreaName", areaName(s(co, "companyArea")));
        o.addProperty("companyVillageName", areaName(s(co, "companyVillage")));
        return o;
    }

    private String nodeName(JsonObject f) {
        return s(company(s(f, "nodeTag")), "nodeName");
    }

    private String areaName(String tag) {
        return s(find("areas", "areaTag", tag), "areaName");
    }

    private String typeName(String tag) {
        return s(find("superviseTypes", "superviseTypeTag", tag), "superviseTypeName");
    }

    List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = db.getAsJsonArray(table);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table)) if (s(o, field).equals(value)) out.add(o);
        return out;
    }

    private JsonObject find(String table, String field, String value) {
        if (value.isEmpty()) return null;
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private void insert(String table, JsonObject o) {
        if (!db.has(table)) db.add(table, new JsonArray());
        db.getAsJsonArray(table).add(o);
    }

    private void remove(String table, JsonObject o) {
        JsonArray a = db.getAsJsonArray(table);
        for (int i = 0; i < a.size(); i++) if (a.get(i) == o) a.remove(i);
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private String newKey() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        while (b.length() < 8) b.append(letters.charAt(random.nextInt(letters.length())));
        return b.toString();
    }

    static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("total", data != null && data.isJsonArray() ? data.getAsJsonArray().size() : 0);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(String msg) {
        return answer(1, msg, null);
    }

    static JsonObject fail(String msg) {
        return answer(0, msg, null);
    }

    /** A failure of a list call still carries an empty list. */
    static JsonObject failList(String msg) {
        return answer(0, msg, new JsonArray());
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return answer(1, "查询成功", a);
    }

    /** The page pageNum (from 1) of pageSize rows (all rows when no size is sent); an empty page answers code 0. */
    private static JsonObject page(Call c, List<JsonObject> rows) {
        return paged(c, rows, null, null);
    }

    /** As page, with the rows put under listName inside data when data is given. */
    private static JsonObject paged(Call c, List<JsonObject> rows, JsonObject data, String listName) {
        int size = number(c.get("pageSize"), 0);
        if (size <= 0) size = rows.size();
        int from = (Math.max(number(c.get("pageNum"), 1), 1) - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(rows.size(), from + size); i++) a.add(rows.get(i));
        JsonElement body = a;
        if (data != null) {
            data.add(listName, a);
            body = data;
        }
        JsonObject o = answer(a.size() == 0 ? 0 : 1, a.size() > 0 ? "查询成功" : rows.isEmpty() ? "暂无数据" : "没有更多数据了", body);
        o.addProperty("total", rows.size());
        return o;
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject o) -> s(o, "createTime")).reversed();
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Sets string fields: put(o, "a", x, "b", y). */
    private static JsonObject put(JsonObject o, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    /** Copies the fields that were sent (not empty) from the call. */
    private static void copy(JsonObject o, Call c, String... fields) {
        for (String field : fields) set(o, field, c.get(field));
    }

    /** Sets the field only when a value was sent. */
    private static void set(JsonObject o, String field, String value) {
        if (!value.isEmpty()) o.addProperty(field, value);
    }

    /** The bare picture names of a "label:name" list, comma separated ("营业执照:a.jpg" gives "a.jpg"). */
    static String bare(String list) {
        List<String> names = new ArrayList<>();
        for (String part : list.split(",")) {
            String name = part.substring(Math.max(part.lastIndexOf(':'), part.lastIndexOf('/')) + 1).trim();
            if (!name.isEmpty()) names.add(name);
        }
        return String.join(",", names);
    }

    private static int number(String text, int otherwise) {
        return (int) decimal(text, otherwise);
    }

    private static double decimal(String text, double otherwise) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.1f", d);
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
