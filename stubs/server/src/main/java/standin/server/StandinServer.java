// Stand-in for the app's back end (the real server can't be had): a small working replacement on
// 127.0.0.1 that keeps its state in memory and answers every processID the app sends.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.server.Model.Account;
import standin.server.Model.Day;
import standin.server.Model.Device;
import standin.server.Model.Fav;
import standin.server.Model.Free;
import standin.server.Model.Im;
import standin.server.Model.Inquiry;

/**
 * The app's back end on 127.0.0.1. Paths (as auth/ServerUrls builds them from R.string.server_url):
 * user, wearable, wearableServlet, heartrate, sport, position, mednote, payment, illness,
 * freeinquire, updateuser; files/&lt;name&gt; serves stored files (APK, head icons, chat voice and
 * pictures, shared pictures), article/&lt;n&gt; and free/&lt;ID&gt; the pages the app opens.
 * Replies: state "1" with the data, "0" with a message, "-1" for an unknown or ended session.
 * What a watch, the SMS gateway, the push service or the payment provider would feed it comes
 * through the public methods below.
 */
public final class StandinServer {
	private static final String[] PATHS = {"user", "wearable", "wearableServlet", "heartrate", "sport", "position",
			"mednote", "payment", "illness", "freeinquire", "updateuser"};

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();
	private HttpServer http;
	private ExecutorService executor;
	private String base;
	private JsonObject seed;

	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
	private final Map<String, String[]> codes = new HashMap<String, String[]>(); // phone -> {code, type}
	private final Map<String, Inquiry> inquiries = new LinkedHashMap<String, Inquiry>();
	private final Map<String, Free> frees = new LinkedHashMap<String, Free>();
	private final List<Fav> favs = new ArrayList<Fav>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final ArrayDeque<Push> pushes = new ArrayDeque<Push>();
	private int nextId = 1000;
	private int versionCode;
	private String versionMessage;
	/** The caller of the request being answered, set by guard. */
	private Account me;

	/** Starts on 127.0.0.1:port (0 = any free port) with the seed data loaded afresh. */
	public synchronized void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		load();
		http.createContext("/", this::handle);
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.start();
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
			http = null;
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	// ---- what devices and outside services feed in -------------------------------------------

	/** The last SMS code "sent" to a phone, null if none is pending. */
	public synchronized String lastCode(String phone) {
		return codes.containsKey(phone) ? codes.get(phone)[0] : null;
	}

	/** A watch's heart-rate reading at time "yyyy-MM-dd HH:mm"; an abnormal one pushes a warning (type "0"). */
	public synchronized void feedHeartRate(String deviceID, String time, int bpm) {
		Device d = devices.get(deviceID);
		Day day = day(d.heart, time);
		int slot = minutes(time) / 30;
		boolean abnormal = bpm < seed.get("heartLow").getAsInt() || bpm > seed.get("heartHigh").getAsInt();
		day.a[slot] += bpm;
		day.b[slot]++;
		day.c[slot] += abnormal ? 1 : 0;
		day.max = Math.max(day.max, bpm);
		day.last = bpm;
		day.updateTime = time;
		if (abnormal) {
			pushWarning(deviceID, "0", d.name + "心率异常：" + bpm);
		}
	}

	/** A watch's step reading: steps and active minutes counted in the ten minutes from time. */
	public synchronized void feedSteps(String deviceID, String time, int steps, int activeMinutes) {
		Day day = day(devices.get(deviceID).steps, time);
		int slot = minutes(time) / 10;
		day.a[slot] += steps;
		day.b[slot] += activeMinutes;
		day.c[slot]++;
		day.last = steps;
		day.updateTime = time;
	}

	/** A watch's position: type "0" GPS, "1" AGPS, "2" failed; state NOHAND/SLEEP/CLOSE or "". */
	public synchronized void feedPosition(String deviceID, String lng, String lat, String type, String state, int battery) {
		Device d = devices.get(deviceID);
		d.lng = lng;
		d.lat = lat;
		d.type = type;
		d.state = state;
		d.battery = String.valueOf(battery);
		d.updateTime = now("yyyy-MM-dd HH:mm");
	}

	/** A device warning (e.g. type "1" left the safe area) pushed to everyone bound to the device. */
	public synchronized void pushWarning(String deviceID, String type, String title) {
		String warningID = id();
		for (String userID : devices.get(deviceID).users) {
			push(userID, type, title, title, "", deviceID, warningID);
		}
	}

	/** A system notice (type "5") to the account with this phone. */
	public synchronized void pushNotice(String phone, String title) {
		push(byPhone(phone).userID, "5", title, title, "", "", "");
	}

	/** The next push the server produced, or null. */
	public synchronized Push pollPush() {
		return pushes.poll();
	}

	/** The payment provider reports the order of this inquiry paid. */
	public synchronized void setPaid(String inquireID) {
		inquiries.get(inquireID).paid = true;
	}

	/** The doctor answers in text; pushes type "4". Returns the IMID. */
	public synchronized String doctorReply(String inquireID, String text) {
		return doctorMessage(inquireID, "0", text, null, 0);
	}

	/** The doctor answers by voice (AMR bytes); pushes type "4". Returns the IMID. */
	public synchronized String doctorReplyVoice(String inquireID, byte[] amr, int seconds) {
		return doctorMessage(inquireID, "1", "[语音]", amr, seconds);
	}

	/** The doctor ends the inquiry ("1", to be evaluated) or it runs out ("3"). */
	public synchronized void endInquiry(String inquireID, boolean expired) {
		inquiries.get(inquireID).state = expired ? "3" : "1";
	}

	/** A free question the user with this phone asked on the partner site. Returns its ID. */
	public synchronized String addFreeInquiry(String phone, String question, String sex, String age) {
		Free f = new Free();
		f.ID = id();
		f.userID = byPhone(phone).userID;
		f.question = question;
		f.sex = sex;
		f.age = age;
		f.time = String.valueOf(System.currentTimeMillis());
		frees.put(f.ID, f);
		return f.ID;
	}

	/** The partner site answers a free question; pushes type "6". */
	public synchronized void answerFreeInquiry(String id, String answer) {
		Free f = frees.get(id);
		f.state = "1";
		f.answer = answer;
		push(f.userID, "6", "您的免费提问有了回复", answer, f.ID, "", "");
	}

	/** Publishes a newer app version with its APK bytes. */
	public synchronized void setNewestVersion(int code, String message, byte[] apk) {
		versionCode = code;
		versionMessage = message;
		files.put("clife.apk", apk);
	}

	/** Bytes of a stored file (files/name), null if none. */
	public synchronized byte[] file(String name) {
		return files.get(name);
	}

	// ---- HTTP ----------------------------------------------------------------------------------

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/") || path.startsWith("/article/") || path.startsWith("/free/")) {
				byte[] body;
				synchronized (this) {
					body = page(path);
				}
				String name = path.substring(path.lastIndexOf('/') + 1);
				String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
						: name.endsWith(".amr") ? "audio/amr" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
						: "text/html; charset=UTF-8";
				send(ex, body == null ? 404 : 200, type, body == null ? new byte[0] : body);
				return;
			}
			Req req = new Req(ex);
			Map<String, Object> reply;
			synchronized (this) {
				reply = dispatch(req);
			}
			if (reply == null) {
				send(ex, 404, "text/plain", new byte[0]);
			} else {
				send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private byte[] page(String path) {
		String name = path.substring(path.indexOf('/', 1) + 1);
		String html = null;
		if (path.startsWith("/files/")) {
			return files.get(name);
		} else if (path.startsWith("/article/") && name.matches("\\d+") && Integer.parseInt(name) < articles().size()) {
			JsonObject a = articles().get(Integer.parseInt(name)).getAsJsonObject();
			html = "<h1>" + text(a, "title") + "</h1><p>" + text(a, "content") + "</p>";
		} else if (path.startsWith("/free/") && frees.containsKey(name)) {
			Free f = frees.get(name);
			html = "<p>" + f.question + "</p><p>" + f.answer + "</p>";
		}
		return html == null ? null : ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	private Map<String, Object> dispatch(Req r) {
		String path = r.path.substring(1);
		String call = r.get("processID");
		switch (path + ":" + call) {
		case "user:checkOnline": return checkOnline(r);
		case "user:login": return login(r);
		case "user:reg": return reg(r);
		case "user:forgetPassword": return forgetPassword(r);
		case "user:chanagePassword": return changePassword(r);
		case "user:updateBindingPhone": return updateBindingPhone(r);
		case "user:bindingPhone": return bindingPhone(r);
		case "user:logout": return logout(r);
		case "user:sendVerifyCode": return sendVerifyCode(r);
		case "user:uploadToken": return uploadToken(r);
		case "user:checkVersion": return checkVersion(r);
		case "user:getDept": return getDept(r);
		case "user:sportShare": return sportShare(r);
		case "user:getHealthList": return getHealthList(r);
		case "user:getServiceFavList": return getServiceFavList(r);
		case "user:addServiceFav": return addServiceFav(r);
		case "user:removeServiceFav": return removeServiceFav(r);
		case "user:getDoctorList": return getDoctorList(r);
		case "user:getDoctorDetail": return getDoctorDetail(r);
		case "user:getDoctorInfo": return getDoctorInfo(r);
		case "user:doctorEvaluate": return doctorEvaluate(r);
		case "user:getInquireList": return getInquireList(r);
		case "user:getInquireMessage": return getInquireMessage(r);
		case "user:getInquireNewMessage": return getInquireNewMessage(r);
		case "user:sendVoiceStatus": return sendVoiceStatus(r);
		case "user:sendMessage": return sendMessage(r);
		case "wearable:bindingWearable": return bindingWearable(r);
		case "wearableServlet:getWearableUserList": return getWearableUserList(r);
		case "wearableServlet:unBindingWearable": return unBindingWearable(r);
		case "wearableServlet:bindingWarningPhone": return bindingWarningPhone(r);
		case "wearableServlet:unBindingWarningPhone": return unBindingWarningPhone(r);
		case "mednote:getMedNote": return getMedNote(r);
		case "mednote:setMedNote": return setMedNote(r);
		case "updateuser:updateUserInfo": return updateUserInfo(r);
		case "heartrate:heartrate": return heartrate(r);
		case "sport:sport": return sport(r);
		case "position:position": return position(r);
		case "payment:getPayUrl": return getPayUrl(r);
		case "illness:getIllness": return getIllness(r);
		case "freeinquire:getFreeInquire": return getFreeInquire(r);
		default: return null;
		}
	}

	// ---- accounts ------------------------------------------------------------------------------

	private Map<String, Object> checkOnline(Req r) {
		Account a = session(r);
		if (a == null) {
			return reply("-1", "登录已过期，请重新登录");
		}
		Map<String, Object> m = reply("1", "");
		m.put("userInfo", userInfo(a, r.get("sessionID")));
		m.put("deviceList", devicesOf(a, null));
		m.put("isVerifyPhone", a.phoneVerified ? "1" : "0");
		m.put("illness", "");
		m.put("inquireTollList", new ArrayList<Object>());
		return m;
	}

	private Map<String, Object> login(Req r) {
		if (!signed(r, "userName", "password")) {
			return badSign();
		}
		Account a = byPhone(r.get("userName"));
		if (a == null) {
			return reply("0", "该手机号尚未注册");
		}
		if (!a.password.equals(r.get("password"))) {
			return reply("0", "密码错误");
		}
		String[] token = r.get("token").split("\\|");
		if (token.length == 2) {
			a.pushUserID = token[0];
			a.channelID = token[1];
		}
		Map<String, Object> m = reply("1", "登录成功");
		m.put("userInfo", userInfo(a, newSession(a)));
		m.put("deviceList", devicesOf(a, null));
		m.put("isVerifyPhone", a.phoneVerified ? "1" : "0");
		m.put("inquireTollList", new ArrayList<Object>());
		return m;
	}

	private Map<String, Object> reg(Req r) {
		String phone = r.get("phoneNumber");
		if (!signed(r, "phoneNumber", "password", "verifyCode")) {
			return badSign();
		}
		if (byPhone(phone) != null) {
			return reply("0", "该手机号已注册");
		}
		if (!r.get("password").matches("[A-Za-z0-9]{6,14}")) {
			return reply("0", "密码须为6-14位字母或数字");
		}
		if (!codeOk(phone, r.get("verifyCode"), "1")) {
			return badCode();
		}
		Account a = addAccount(phone, r.get("password"));
		a.phoneVerified = true;
		Map<String, Object> m = reply("1", "注册成功");
		m.put("userInfo", userInfo(a, newSession(a)));
		return m;
	}

	private Map<String, Object> forgetPassword(Req r) {
		Account a = byPhone(r.get("phoneNumber"));
		if (!signed(r, "phoneNumber", "verifyCode", "newPWD")) {
			return badSign();
		}
		if (a == null) {
			return reply("0", "该手机号尚未注册");
		}
		if (!codeOk(a.phone, r.get("verifyCode"), "7")) {
			return badCode();
		}
		a.password = r.get("newPWD");
		endSessions(a);
		return reply("1", "密码已重置，请重新登录");
	}

	private Map<String, Object> changePassword(Req r) {
		Map<String, Object> e = guard(r, "userID", "verifyCode", "newPWD");
		if (e != null) {
			return e;
		}
		if (!codeOk(me.phone, r.get("verifyCode"), "6")) {
			return badCode();
		}
		me.password = r.get("newPWD");
		endSessions(me);
		return reply("1", "密码已修改，请重新登录");
	}

	private Map<String, Object> updateBindingPhone(Req r) {
		Map<String, Object> e = guard(r, "userID", "newPhoneNumber", "newVerifyCode");
		if (e != null) {
			return e;
		}
		String phone = r.get("newPhoneNumber");
		if (byPhone(phone) != null) {
			return reply("0", "该手机号已注册");
		}
		if (!codeOk(phone, r.get("newVerifyCode"), "1")) {
			return badCode();
		}
		me.phone = phone;
		me.phoneVerified = true;
		endSessions(me);
		Map<String, Object> m = reply("1", "手机号已更换，请重新登录");
		m.put("deviceList", devicesOf(me, null));
		return m;
	}

	private Map<String, Object> bindingPhone(Req r) {
		Map<String, Object> e = guard(r, "phoneNumber", "userID", "verifyCode", "sessionID");
		if (e != null) {
			return e;
		}
		String phone = r.get("phoneNumber");
		Account owner = byPhone(phone);
		if (owner != null && owner != me) {
			return reply("0", "该手机号已被其他账号使用");
		}
		if (!codeOk(phone, r.get("verifyCode"), "5")) {
			return badCode();
		}
		me.phone = phone;
		me.phoneVerified = true;
		return reply("1", "手机号验证成功");
	}

	private Map<String, Object> logout(Req r) {
		if (sessions.remove(r.get("sessionID")) == null) {
			return reply("-1", "登录已过期");
		}
		Map<String, Object> m = reply("1", "已退出登录");
		m.put("deviceList", new ArrayList<Object>());
		return m;
	}

	/**
	 * The SMS gateway: type = the app's code mode (1 register / new number, 3 new warning phone,
	 * 4 new primary user, 5 own phone for adding a device or verifying, 6 change password,
	 * 7 forgotten password, 8 the device's security phone found by deviceKey, 9 own phone to
	 * remove a warning phone). The number arrives as phoneNumber: the common params' "phone" is
	 * the handset model.
	 */
	private Map<String, Object> sendVerifyCode(Req r) {
		String type = r.get("type");
		String phone = r.get("phoneNumber");
		if (!signed(r, "phoneNumber", "type")) {
			return badSign();
		}
		if (!type.matches("[1-9]")) {
			return reply("0", "未知的验证码类型");
		}
		if ("8".equals(type)) {
			Device d = byKey(r.get("deviceKey"));
			if (d == null || d.primary == null) {
				return reply("0", "激活码无效");
			}
			phone = accounts.get(d.primary).phone;
		}
		if (!phone.matches("1\\d{10}")) {
			return reply("0", "请输入正确的手机号");
		}
		Account owner = byPhone(phone);
		if ("1".equals(type) && owner != null) {
			return reply("0", "该手机号已注册");
		}
		if (("6".equals(type) || "7".equals(type)) && owner == null) {
			return reply("0", "该手机号尚未注册");
		}
		newCode(phone, type);
		Map<String, Object> m = reply("1", "验证码已发送");
		m.put("phoneList", Collections.singletonList(map("phoneNumber", phone, "userID", owner == null ? "" : owner.userID)));
		return m;
	}

	private Map<String, Object> uploadToken(Req r) {
		Map<String, Object> e = guard(r, "userID", "token");
		if (e != null) {
			return e;
		}
		me.pushUserID = r.get("pushUserID");
		me.channelID = r.get("token");
		return reply("1", "");
	}

	private Map<String, Object> checkVersion(Req r) {
		if (!signed(r, "type", "versionCode")) {
			return badSign();
		}
		if (!r.get("versionCode").matches("\\d+")) {
			return reply("0", "版本号有误");
		}
		if (Integer.parseInt(r.get("versionCode")) >= versionCode) {
			return reply("2", "已是最新版本");
		}
		Map<String, Object> m = reply("1", versionMessage);
		m.put("apkUrl", base + "files/clife.apk");
		return m;
	}

	// ---- content -------------------------------------------------------------------------------

	private Map<String, Object> getDept(Req r) {
		Map<String, Object> e = guard(r, "userID");
		if (e != null) {
			return e;
		}
		Map<String, Object> m = reply("1", "");
		m.put("deptList", seed.get("depts"));
		return m;
	}

	private Map<String, Object> getIllness(Req r) {
		Map<String, Object> m = reply("1", "");
		List<Object> list = new ArrayList<Object>();
		for (JsonElement i : seed.getAsJsonArray("illnesses")) {
			list.add(illness(i.getAsJsonObject()));
		}
		m.put("illnessList", list);
		return m;
	}

	private Map<String, Object> getHealthList(Req r) {
		Map<String, Object> e = guard(r, "userID", "pageNum", "count");
		if (e != null) {
			return e;
		}
		int count = number(r.get("count"));
		int from = (Math.max(number(r.get("pageNum")), 1) - 1) * count;
		List<Object> list = new ArrayList<Object>();
		for (int i = from; i < Math.min(from + count, articles().size()); i++) {
			Map<String, String> info = article(i);
			Fav fav = favOf(me, info.get("contentURL"));
			info.put("favourite", fav == null ? "0" : "1");
			info.put("favid", fav == null ? "" : fav.favid);
			list.add(info);
		}
		Map<String, Object> m = reply("1", "");
		m.put("haveMore", from + count < articles().size() ? "1" : "0");
		m.put("infoList", list);
		return m;
	}

	private Map<String, Object> getServiceFavList(Req r) {
		Map<String, Object> e = guard(r, "userID", "lastID", "count");
		if (e != null) {
			return e;
		}
		List<Object> all = new ArrayList<Object>();
		for (int i = favs.size() - 1; i >= 0; i--) {
			Fav f = favs.get(i);
			if (f.userID.equals(me.userID) && ("0".equals(r.get("lastID")) || number(f.favid) < number(r.get("lastID")))) {
				Map<String, String> info = new LinkedHashMap<String, String>(f.info);
				info.put("favourite", "1");
				info.put("favid", f.favid);
				all.add(info);
			}
		}
		return page(all, number(r.get("count")), "infoList");
	}

	private Map<String, Object> addServiceFav(Req r) {
		Map<String, Object> e = guard(r, "userID", "title", "from", "iconUrl", "contentURL", "description");
		if (e != null) {
			return e;
		}
		Fav fav = favOf(me, r.get("contentURL"));
		if (fav == null) {
			fav = new Fav();
			fav.favid = id();
			fav.userID = me.userID;
			for (String key : new String[] {"title", "from", "iconUrl", "contentURL", "description"}) {
				fav.info.put(key, r.get(key));
			}
			favs.add(fav);
		}
		Map<String, Object> m = reply("1", "收藏成功");
		m.put("favid", fav.favid);
		return m;
	}

	private Map<String, Object> removeServiceFav(Req r) {
		Map<String, Object> e = guard(r, "id", "userID");
		if (e != null) {
			return e;
		}
		for (Iterator<Fav> it = favs.iterator(); it.hasNext();) {
			Fav f = it.next();
			if (f.favid.equals(r.get("id")) && f.userID.equals(me.userID)) {
				it.remove();
				return reply("1", "已取消收藏");
			}
		}
		return reply("0", "收藏不存在");
	}

	/** sort2: 0 default order, 1 price low to high, 2 rating high to low. */
	private Map<String, Object> getDoctorList(Req r) {
		Map<String, Object> e = guard(r, "sort1", "sort2", "lastID", "count");
		if (e != null) {
			return e;
		}
		List<JsonObject> doctors = new ArrayList<JsonObject>();
		for (JsonElement d : seed.getAsJsonArray("doctors")) {
			if ("0".equals(r.get("sort1")) || text(d.getAsJsonObject(), "dept").equals(r.get("sort1"))) {
				doctors.add(d.getAsJsonObject());
			}
		}
		if ("1".equals(r.get("sort2"))) {
			doctors.sort((a, b) -> Double.compare(Double.parseDouble(text(a, "price")), Double.parseDouble(text(b, "price"))));
		} else if ("2".equals(r.get("sort2"))) {
			doctors.sort((a, b) -> Double.compare(rating(text(b, "id")), rating(text(a, "id"))));
		}
		List<Object> all = new ArrayList<Object>();
		boolean after = "0".equals(r.get("lastID"));
		for (JsonObject d : doctors) {
			if (after) {
				all.add(doctor(d));
			}
			after = after || text(d, "id").equals(r.get("lastID"));
		}
		return page(all, number(r.get("count")), "doctorList");
	}

	private Map<String, Object> getDoctorDetail(Req r) {
		Map<String, Object> e = guard(r, "doctorID");
		if (e != null) {
			return e;
		}
		if (doctorById(r.get("doctorID")) == null) {
			return reply("0", "医生不存在");
		}
		Map<String, Object> m = reply("1", "");
		m.put("doctorID", r.get("doctorID"));
		m.put("commentLevel", String.format("%.1f", rating(r.get("doctorID"))));
		m.put("commentList", comments(r.get("doctorID")));
		return m;
	}

	private Map<String, Object> getDoctorInfo(Req r) {
		Map<String, Object> e = guard(r, "doctorID");
		if (e != null) {
			return e;
		}
		JsonObject d = doctorById(r.get("doctorID"));
		if (d == null) {
			return reply("0", "医生不存在");
		}
		Map<String, Object> m = reply("1", "");
		m.put("doctorInfo", doctor(d));
		return m;
	}

	// ---- consultations -------------------------------------------------------------------------

	private Map<String, Object> getPayUrl(Req r) {
		Map<String, Object> e = guard(r, "userID", "doctorID", "price");
		if (e != null) {
			return e;
		}
		JsonObject d = doctorById(r.get("doctorID"));
		if (d == null) {
			return reply("0", "医生不存在");
		}
		if (!text(d, "price").equals(r.get("price"))) {
			return reply("0", "价格已变更，请刷新");
		}
		Inquiry q = new Inquiry();
		q.inquireID = id();
		q.userID = me.userID;
		q.doctorID = text(d, "id");
		q.price = text(d, "price");
		q.time = now("yyyy-MM-dd HH:mm");
		// The order text is built here from the inquiry ID, doctor name and price. No payment
		// provider is asked for it and it carries no signature, so a payment SDK given it takes no
		// money. The inquiry stays unpaid until setPaid is called.
		q.orderInfo = "1".equals(r.get("payType")) ? "{\"prepayid\":\"wx" + q.inquireID + "\",\"price\":\"" + q.price + "\"}"
				: "out_trade_no=\"" + q.inquireID + "\"&subject=\"" + text(d, "name") + "\"&total_fee=\"" + q.price + "\"";
		inquiries.put(q.inquireID, q);
		Map<String, Object> m = reply("1", "");
		m.put("inquireID", q.inquireID);
		m.put("orderInfo", q.orderInfo);
		return m;
	}

	private Map<String, Object> getInquireList(Req r) {
		Map<String, Object> e = guard(r, "userID", "lastID", "count");
		if (e != null) {
			return e;
		}
		List<Object> all = new ArrayList<Object>();
		List<Inquiry> list = new ArrayList<Inquiry>(inquiries.values());
		Collections.reverse(list);
		for (Inquiry q : list) {
			if (q.paid && q.userID.equals(me.userID) && ("0".equals(r.get("lastID")) || number(q.inquireID) < number(r.get("lastID")))) {
				all.add(inquiry(q));
			}
		}
		return page(all, number(r.get("count")), "inquireList");
	}

	private Map<String, Object> getInquireMessage(Req r) {
		Map<String, Object> e = guard(r, "userID", "inquireID", "lastID", "count");
		if (e != null) {
			return e;
		}
		Inquiry q = myInquiry(r.get("inquireID"));
		if (q == null) {
			return reply("0", "咨询不存在");
		}
		List<Object> all = new ArrayList<Object>();
		for (int i = q.messages.size() - 1; i >= 0; i--) {
			if ("0".equals(r.get("lastID")) || number(q.messages.get(i).IMID) < number(r.get("lastID"))) {
				all.add(q.messages.get(i));
			}
		}
		return page(all, number(r.get("count")), "IMList");
	}

	private Map<String, Object> getInquireNewMessage(Req r) {
		Map<String, Object> e = guard(r, "userID", "inquireID", "topID");
		if (e != null) {
			return e;
		}
		Inquiry q = myInquiry(r.get("inquireID"));
		if (q == null) {
			return reply("0", "咨询不存在");
		}
		List<Object> all = new ArrayList<Object>();
		for (int i = q.messages.size() - 1; i >= 0; i--) {
			if (number(q.messages.get(i).IMID) > number(r.get("topID"))) {
				all.add(q.messages.get(i));
			}
		}
		return page(all, Integer.MAX_VALUE, "IMList");
	}

	private Map<String, Object> sendVoiceStatus(Req r) {
		Map<String, Object> e = guard(r, "userID", "inquireID", "IMID", "isRead");
		if (e != null) {
			return e;
		}
		Inquiry q = myInquiry(r.get("inquireID"));
		for (Im im : q == null ? new ArrayList<Im>() : q.messages) {
			if (im.IMID.equals(r.get("IMID"))) {
				im.isRead = r.get("isRead");
				return reply("1", "");
			}
		}
		return reply("0", "消息不存在");
	}

	/** Multipart; with deviceID the inquiry is about that wearer, else about a person of age and sex. */
	private Map<String, Object> sendMessage(Req r) {
		boolean aboutDevice = r.params.containsKey("deviceID");
		String type = r.get("type");
		List<String> fields = new ArrayList<String>();
		Collections.addAll(fields, aboutDevice ? new String[] {"userID", "doctorID", "inquireID", "deviceID", "from", "type"}
				: new String[] {"userID", "doctorID", "age", "sex", "inquireID", "from", "type"});
		if ("0".equals(type) || "1".equals(type)) {
			fields.add("0".equals(type) ? "content" : "voiceTime");
		}
		Map<String, Object> e = guard(r, fields.toArray(new String[0]));
		if (e != null) {
			return e;
		}
		Inquiry q = myInquiry(r.get("inquireID"));
		Map<String, Object> m = reply("0", "");
		m.put("url", "");
		m.put("isClose", "");
		if (q == null || !q.doctorID.equals(r.get("doctorID"))) {
			m.put("message", "咨询不存在");
		} else if (!q.paid) {
			m.put("message", "订单尚未支付");
		} else if (!"0".equals(q.state)) {
			m.put("state", "1");
			m.put("message", "3".equals(q.state) ? "咨询已过期" : "医生已结束本次咨询");
			m.put("isClose", "3".equals(q.state) ? "2" : "1");
		} else if (aboutDevice && !isBound(me, r.get("deviceID"))) {
			m.put("message", "设备未绑定");
		} else if (!type.matches("[012]") || ("0".equals(type) ? !r.params.containsKey("content")
				: !r.files.containsKey("1".equals(type) ? "voice" : "picture"))) {
			m.put("message", "消息内容有误");
		} else {
			if (aboutDevice) {
				q.deviceID = r.get("deviceID");
			} else {
				q.age = r.get("age");
				q.sex = r.get("sex");
			}
			Im im = message(q, type, "0");
			if ("0".equals(type)) {
				im.content = r.get("content");
			} else if ("1".equals(type)) {
				im.voiceUrl = store(im.IMID + ".amr", r.files.get("voice").bytes);
				im.voiceTime = r.get("voiceTime");
			} else {
				im.pictureUrl = store(im.IMID + ".jpg", r.files.get("picture").bytes);
			}
			q.message = "0".equals(type) ? im.content : "1".equals(type) ? "[语音]" : "[图片]";
			m.put("state", "1");
			m.put("isClose", "0");
			m.put("url", im.voiceUrl + im.pictureUrl);
		}
		return m;
	}

	private Map<String, Object> doctorEvaluate(Req r) {
		Map<String, Object> e = guard(r, "userID", "inquireID", "level", "isHelp", "attitude", "comment");
		if (e != null) {
			return e;
		}
		Inquiry q = myInquiry(r.get("inquireID"));
		if (q == null || !q.paid) {
			return reply("0", "咨询不存在");
		}
		if ("2".equals(q.state)) {
			return reply("0", "您已评价过");
		}
		if (!r.get("level").matches("[1-5]")) {
			return reply("0", "请选择评分");
		}
		q.state = "2";
		q.star = r.get("level");
		q.isHelp = r.get("isHelp");
		q.attitude = r.get("attitude");
		q.comment = r.get("comment");
		return reply("1", "评价成功");
	}

	private Map<String, Object> getFreeInquire(Req r) {
		Map<String, Object> e = guard(r, "userID", "lastID", "count");
		if (e != null) {
			return e;
		}
		List<Object> all = new ArrayList<Object>();
		List<Free> list = new ArrayList<Free>(frees.values());
		Collections.reverse(list);
		for (Free f : list) {
			if (f.userID.equals(me.userID) && ("0".equals(r.get("lastID")) || number(f.ID) < number(r.get("lastID")))) {
				all.add(map("ID", f.ID, "question", f.question, "sex", f.sex, "age", f.age, "time", f.time, "state", f.state,
						"url", base + "free/" + f.ID));
			}
		}
		return page(all, number(r.get("count")), "inquireList");
	}

	// ---- devices -------------------------------------------------------------------------------

	/** type "2" (or "1" with the own phone's code): bind; "3": confirm with the security phone's code. */
	private Map<String, Object> bindingWearable(Req r) {
		String type = r.get("type");
		Map<String, Object> e = "2".equals(type) ? guard(r, "userID", "deviceKey", "type")
				: guard(r, "userID", "deviceKey", "type", "verifyCode");
		if (e != null) {
			return e;
		}
		Device d = byKey(r.get("deviceKey"));
		if (d == null) {
			return reply("0", "激活码无效");
		}
		if (d.users.contains(me.userID)) {
			return reply("0", "您已绑定该设备");
		}
		if ("1".equals(type) && !codeOk(me.phone, r.get("verifyCode"), "5")) {
			return badCode();
		}
		Map<String, Object> m = reply("1", "绑定成功");
		m.put("isFirst", "1");
		m.put("securityPhone", "");
		if (d.primary == null) {
			d.primary = me.userID;
			d.users.add(me.userID);
		} else if ("3".equals(type)) {
			if (!codeOk(accounts.get(d.primary).phone, r.get("verifyCode"), "8")) {
				return badCode();
			}
			d.users.add(me.userID);
			m.put("isFirst", "0");
		} else {
			String phone = accounts.get(d.primary).phone;
			newCode(phone, "8");
			m.put("isFirst", "0");
			m.put("securityPhone", phone.substring(0, 3) + "****" + phone.substring(7));
			m.put("deviceList", new ArrayList<Object>());
			return m;
		}
		m.put("deviceList", devicesOf(me, d));
		return m;
	}

	private Map<String, Object> getWearableUserList(Req r) {
		Map<String, Object> e = guard(r, "deviceID", "userID");
		if (e != null) {
			return e;
		}
		if (!isBound(me, r.get("deviceID"))) {
			return reply("0", "设备未绑定");
		}
		Device d = devices.get(r.get("deviceID"));
		List<Object> list = new ArrayList<Object>();
		for (String userID : d.users) {
			list.add(map("userID", userID, "phone", accounts.get(userID).phone, "isFirst", userID.equals(d.primary) ? "1" : "0"));
		}
		Map<String, Object> m = reply("1", "");
		m.put("userList", list);
		return m;
	}

	/** type "0": a secondary user leaves; "1": the primary leaves, handing over to newMainPhone if given. */
	private Map<String, Object> unBindingWearable(Req r) {
		Map<String, Object> e = guard(r, "deviceID", "userID", "type");
		if (e != null) {
			return e;
		}
		if (!isBound(me, r.get("deviceID"))) {
			return reply("0", "设备未绑定");
		}
		Device d = devices.get(r.get("deviceID"));
		boolean primary = me.userID.equals(d.primary);
		String newMain = r.get("newMainPhone");
		if ("0".equals(r.get("type"))) {
			if (primary) {
				return reply("0", "您是该设备的主用户");
			}
			d.users.remove(me.userID);
		} else if (!"1".equals(r.get("type")) || !primary) {
			return reply("0", "您不是该设备的主用户");
		} else if (newMain.isEmpty()) {
			if (d.users.size() > 1) {
				return reply("0", "请先选择新的主用户");
			}
			reset(d);
		} else {
			Account next = byPhone(newMain);
			if (next == null || !d.users.contains(next.userID)) {
				return reply("0", "新的主用户未绑定该设备");
			}
			if (!codeOk(newMain, r.get("verifyCode"), "4")) {
				return badCode();
			}
			d.users.remove(me.userID);
			d.primary = next.userID;
		}
		Map<String, Object> m = reply("1", "解绑成功");
		m.put("deviceList", devicesOf(me, null));
		return m;
	}

	private Map<String, Object> bindingWarningPhone(Req r) {
		Map<String, Object> e = warningGuard(r);
		if (e != null) {
			return e;
		}
		Device d = devices.get(r.get("deviceID"));
		String phone = r.get("phoneNumber");
		if (d.warningPhones.contains(phone)) {
			return reply("0", "该号码已是预警电话");
		}
		if (d.warningPhones.size() >= 5) {
			return reply("0", "预警电话最多5个");
		}
		if (!codeOk(phone, r.get("verifyCode"), "3")) {
			return badCode();
		}
		d.warningPhones.add(phone);
		Map<String, Object> m = reply("1", "预警电话已绑定");
		m.put("phoneList", String.join("-", d.warningPhones));
		return m;
	}

	private Map<String, Object> unBindingWarningPhone(Req r) {
		Map<String, Object> e = warningGuard(r);
		if (e != null) {
			return e;
		}
		Device d = devices.get(r.get("deviceID"));
		if (!d.warningPhones.contains(r.get("phoneNumber"))) {
			return reply("0", "该号码不是预警电话");
		}
		if (!codeOk(me.phone, r.get("verifyCode"), "9")) {
			return badCode();
		}
		d.warningPhones.remove(r.get("phoneNumber"));
		Map<String, Object> m = reply("1", "预警电话已解绑");
		m.put("phoneList", String.join("-", d.warningPhones));
		return m;
	}

	private Map<String, Object> warningGuard(Req r) {
		Map<String, Object> e = guard(r, "deviceID", "userID", "phoneNumber", "verifyCode");
		if (e == null && !isPrimary(me, r.get("deviceID"))) {
			e = reply("0", "只有主用户可以设置预警电话");
		}
		return e;
	}

	private Map<String, Object> getMedNote(Req r) {
		Map<String, Object> e = guard(r, "userID", "deviceID");
		if (e != null) {
			return e;
		}
		if (!isBound(me, r.get("deviceID"))) {
			return reply("0", "设备未绑定");
		}
		Map<String, Object> m = reply("1", "");
		m.put("alertList", devices.get(r.get("deviceID")).alerts);
		return m;
	}

	private Map<String, Object> setMedNote(Req r) {
		Map<String, Object> e = guard(r, "userID", "deviceID");
		if (e != null) {
			return e;
		}
		if (!isPrimary(me, r.get("deviceID"))) {
			return reply("0", "只有主用户可以设置提醒");
		}
		List<Map<String, String>> alerts;
		try {
			alerts = gson.fromJson(r.get("alertList"), new TypeToken<List<Map<String, String>>>() { }.getType());
		} catch (RuntimeException ex) {
			alerts = null;
		}
		if (alerts == null) {
			return reply("0", "提醒数据有误");
		}
		List<Map<String, String>> saved = devices.get(r.get("deviceID")).alerts;
		saved.clear();
		for (Map<String, String> a : alerts) {
			String alertID = a.get("alertID");
			saved.add(map("alertID", alertID == null || alertID.isEmpty() ? id() : alertID, "alertTime", a.get("alertTime"),
					"isOpen", a.get("isOpen")));
		}
		Map<String, Object> m = reply("1", "提醒设置已保存");
		m.put("alertList", saved);
		return m;
	}

	/** Multipart; an empty illness field leaves the stored illnesses as they are. */
	private Map<String, Object> updateUserInfo(Req r) {
		Map<String, Object> e = guard(r);
		if (e != null) {
			return e;
		}
		if (!isBound(me, r.get("deviceID"))) {
			return reply("0", "设备未绑定");
		}
		Device d = devices.get(r.get("deviceID"));
		d.name = r.get("name");
		d.sex = r.get("sex");
		d.birthday = r.get("birthday");
		if (!r.get("illness").isEmpty()) {
			d.illnessIds.clear();
			Collections.addAll(d.illnessIds, r.get("illness").split("\\|"));
		}
		if (r.files.containsKey("headIcon")) {
			d.iconUrl = store("head_" + d.deviceID + "_" + id() + ".jpg", r.files.get("headIcon").bytes);
		}
		Map<String, Object> m = reply("1", "保存成功");
		m.put("device", device(d, me.userID));
		return m;
	}

	private Map<String, Object> sportShare(Req r) {
		Map<String, Object> e = guard(r);
		if (e != null) {
			return e;
		}
		if (!isBound(me, r.get("deviceID"))) {
			return reply("0", "设备未绑定");
		}
		if (!r.files.containsKey("picture")) {
			return reply("0", "没有收到图片");
		}
		Map<String, Object> m = reply("1", "");
		m.put("url", store("share_" + id() + ".jpg", r.files.get("picture").bytes));
		return m;
	}

	// ---- readings ------------------------------------------------------------------------------

	private Map<String, Object> heartrate(Req r) {
		Map<String, Object> e = guard(r, "userID", "deviceIDs", "date", "sessionID");
		if (e != null) {
			return e;
		}
		List<Object> list = new ArrayList<Object>();
		for (Device d : requested(r)) {
			Day day = d.heart.get(r.get("date"));
			if (day == null) {
				continue;
			}
			StringBuilder hearts = new StringBuilder();
			StringBuilder warnings = new StringBuilder();
			int sum = 0;
			int count = 0;
			for (int i = 0; i < 48; i++) {
				String avg = day.b[i] == 0 ? "" : String.valueOf(day.a[i] / day.b[i]);
				hearts.append(i == 0 ? "" : "-").append(avg);
				warnings.append(i == 0 ? "" : "-").append(day.c[i] > 0 ? avg : "0");
				sum += day.a[i];
				count += day.b[i];
			}
			list.add(map("deviceID", d.deviceID, "hearts", hearts.toString(), "hearts30", hearts.toString(),
					"warning30", warnings.toString(), "averageHeart", String.valueOf(sum / count),
					"maxHeart", String.valueOf(day.max), "curHeart", String.valueOf(day.last), "updateTime", day.updateTime));
		}
		Map<String, Object> m = reply("1", "");
		m.put("heartList", list);
		return m;
	}

	private Map<String, Object> sport(Req r) {
		Map<String, Object> e = guard(r, "userID", "deviceIDs", "date", "sessionID");
		if (e != null) {
			return e;
		}
		List<Object> list = new ArrayList<Object>();
		for (Device d : requested(r)) {
			Day day = d.steps.get(r.get("date"));
			if (day == null) {
				continue;
			}
			StringBuilder sports10 = new StringBuilder();
			StringBuilder time10 = new StringBuilder();
			StringBuilder sports30 = new StringBuilder();
			int steps = 0;
			int minutes = 0;
			for (int i = 0; i < 144; i++) {
				sports10.append(i == 0 ? "" : "-").append(day.a[i]);
				time10.append(i == 0 ? "" : "-").append(day.b[i] * 60);
				steps += day.a[i];
				minutes += day.b[i];
				if (i % 3 == 2) {
					boolean read = day.c[i - 2] + day.c[i - 1] + day.c[i] > 0;
					sports30.append(i == 2 ? "" : "-").append(read ? String.valueOf(day.a[i - 2] + day.a[i - 1] + day.a[i]) : "");
				}
			}
			list.add(map("deviceID", d.deviceID, "currentSport", String.valueOf(day.last), "updateTime", day.updateTime,
					"sports30", sports30.toString(), "sports10", sports10.toString(), "dayTotalSport", String.valueOf(steps),
					"dayTotalTime", String.format("%02d:%02d", minutes / 60, minutes % 60), "time10", time10.toString()));
		}
		Map<String, Object> m = reply("1", "");
		m.put("baseValue", seed.get("baseValue").getAsInt());
		m.put("sportList", list);
		return m;
	}

	private Map<String, Object> position(Req r) {
		Map<String, Object> e = guard(r, "userID", "deviceIDs", "sessionID");
		if (e != null) {
			return e;
		}
		List<Object> list = new ArrayList<Object>();
		for (Device d : requested(r)) {
			list.add(device(d, me.userID));
		}
		Map<String, Object> m = reply("1", "");
		m.put("deviceList", list);
		return m;
	}

	/** The caller's devices among the "|"-joined deviceIDs. */
	private List<Device> requested(Req r) {
		List<Device> list = new ArrayList<Device>();
		for (String id : r.get("deviceIDs").split("\\|")) {
			if (isBound(me, id)) {
				list.add(devices.get(id));
			}
		}
		return list;
	}

	// ---- helpers -------------------------------------------------------------------------------

	/** Checks the session, the verify sign over the named fields and that a sent userID is the caller's. */
	private Map<String, Object> guard(Req r, String... signedFields) {
		me = session(r);
		if (me == null) {
			return reply("-1", "登录已过期，请重新登录");
		}
		if (signedFields.length > 0 && !signed(r, signedFields)) {
			return badSign();
		}
		if (r.params.containsKey("userID") && !me.userID.equals(r.get("userID"))) {
			return reply("0", "用户信息不符");
		}
		return null;
	}

	private boolean signed(Req r, String... fields) {
		StringBuilder text = new StringBuilder();
		for (String field : fields) {
			text.append(r.get(field));
		}
		return sign(text.toString()).equals(r.get("verify"));
	}

	/** As the app's SignHelper: lower-case hex MD5 of the UTF-8 bytes. */
	static String sign(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> reply(String state, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("state", state);
		m.put("message", message);
		return m;
	}

	private static Map<String, Object> badSign() {
		return reply("0", "签名校验失败");
	}

	private static Map<String, Object> badCode() {
		return reply("0", "验证码错误");
	}

	/** A page of list from its start, with haveMore. */
	private static Map<String, Object> page(List<Object> all, int count, String key) {
		Map<String, Object> m = reply("1", "");
		m.put("haveMore", all.size() > count ? "1" : "0");
		m.put(key, all.subList(0, Math.min(count, all.size())));
		return m;
	}

	private static Map<String, String> map(String... pairs) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		}
		return m;
	}

	private Account session(Req r) {
		String userID = sessions.get(r.get("sessionID"));
		return userID == null ? null : accounts.get(userID);
	}

	private String newSession(Account a) {
		String sessionID = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sessionID, a.userID);
		return sessionID;
	}

	private void endSessions(Account a) {
		sessions.values().removeIf(a.userID::equals);
	}

	private void newCode(String phone, String type) {
		// The code is only kept in memory, to be read back through lastCode; no text message goes
		// to the phone, as it does when a real back end hands the code to an SMS gateway.
		codes.put(phone, new String[] {String.format("%06d", random.nextInt(1000000)), type});
	}

	/** A code counts only for the purpose (the sendVerifyCode type) it was sent for. */
	private boolean codeOk(String phone, String code, String type) {
		String[] sent = codes.get(phone);
		if (sent != null && !code.isEmpty() && code.equals(sent[0]) && type.equals(sent[1])) {
			codes.remove(phone);
			return true;
		}
		return false;
	}

	private Account addAccount(String phone, String password) {
		Account a = new Account();
		a.userID = id();
		a.phone = phone;
		a.password = password;
		accounts.put(a.userID, a);
		return a;
	}

	private Account byPhone(String phone) {
		for (Account a : accounts.values()) {
			if (a.phone.equals(phone)) {
				return a;
			}
		}
		return null;
	}

	private Device byKey(String key) {
		for (Device d : devices.values()) {
			if (d.deviceKey.equals(key)) {
				return d;
			}
		}
		return null;
	}

	private boolean isBound(Account a, String deviceID) {
		Device d = devices.get(deviceID);
		return d != null && d.users.contains(a.userID);
	}

	private boolean isPrimary(Account a, String deviceID) {
		Device d = devices.get(deviceID);
		return d != null && a.userID.equals(d.primary);
	}

	/** Back to stock: no users, profile and settings cleared. */
	private static void reset(Device d) {
		d.primary = null;
		d.users.clear();
		d.name = d.seedName;
		d.iconUrl = "";
		d.sex = "";
		d.birthday = "";
		d.illnessIds.clear();
		d.warningPhones.clear();
		d.alerts.clear();
	}

	private static Map<String, String> userInfo(Account a, String sessionID) {
		return map("userID", a.userID, "sessionID", sessionID, "phoneNumber", a.phone);
	}

	/** The account's devices in binding order, first put in front. */
	private List<Object> devicesOf(Account a, Device first) {
		List<Object> list = new ArrayList<Object>();
		if (first != null) {
			list.add(device(first, a.userID));
		}
		for (Device d : devices.values()) {
			if (d != first && d.users.contains(a.userID)) {
				list.add(device(d, a.userID));
			}
		}
		return list;
	}

	/** A device as the app's Device bean, isFirst as seen by userID. */
	private Map<String, Object> device(Device d, String userID) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(map("deviceID", d.deviceID, "name", d.name, "iconUrl", d.iconUrl,
				"battery", d.battery, "state", d.state, "type", d.type, "lat", d.lat, "lng", d.lng, "updateTime", d.updateTime,
				"sex", d.sex, "birthday", d.birthday, "isFirst", userID.equals(d.primary) ? "1" : "0"));
		List<Object> illnesses = new ArrayList<Object>();
		for (JsonElement i : seed.getAsJsonArray("illnesses")) {
			if (d.illnessIds.contains(text(i.getAsJsonObject(), "id"))) {
				Map<String, String> illness = illness(i.getAsJsonObject());
				illness.put("isSelected", "1");
				illnesses.add(illness);
			}
		}
		m.put("illnessList", illnesses);
		List<Object> phones = new ArrayList<Object>();
		for (String phone : d.warningPhones) {
			phones.add(map("phone", phone));
		}
		m.put("warningPhoneList", phones);
		return m;
	}

	private static Map<String, String> illness(JsonObject i) {
		return map("id", text(i, "id"), "illness", text(i, "illness"), "sort", text(i, "sort"), "isSelected", "0");
	}

	private JsonArray articles() {
		return seed.getAsJsonArray("articles");
	}

	private Map<String, String> article(int index) {
		JsonObject a = articles().get(index).getAsJsonObject();
		return map("title", text(a, "title"), "from", text(a, "from"), "iconUrl", base + "files/" + text(a, "icon"),
				"contentURL", base + "article/" + index, "description", text(a, "description"));
	}

	private Fav favOf(Account a, String contentURL) {
		for (Fav f : favs) {
			if (f.userID.equals(a.userID) && f.info.get("contentURL").equals(contentURL)) {
				return f;
			}
		}
		return null;
	}

	private JsonObject doctorById(String id) {
		for (JsonElement d : seed.getAsJsonArray("doctors")) {
			if (text(d.getAsJsonObject(), "id").equals(id)) {
				return d.getAsJsonObject();
			}
		}
		return null;
	}

	private Map<String, String> doctor(JsonObject d) {
		return map("id", text(d, "id"), "name", text(d, "name"), "level", text(d, "level"), "from", text(d, "from"), "major", text(d, "major"),
				"price", text(d, "price"), "departments", text(d, "departments"), "iconUrl", base + "files/" + text(d, "icon"), "info", text(d, "info"));
	}

	/** The seeded comments of a doctor and the evaluations users gave since. */
	private List<Map<String, String>> comments(String doctorID) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (JsonElement c : doctorById(doctorID).getAsJsonArray("comments")) {
			JsonObject o = c.getAsJsonObject();
			list.add(map("phone", text(o, "phone"), "level", text(o, "level"), "evaluate", text(o, "evaluate"), "question", text(o, "question")));
		}
		for (Inquiry q : inquiries.values()) {
			if (q.doctorID.equals(doctorID) && "2".equals(q.state)) {
				String phone = accounts.get(q.userID).phone;
				String question = "";
				for (Im im : q.messages) {
					if ("0".equals(im.from) && "0".equals(im.type) && question.isEmpty()) {
						question = im.content;
					}
				}
				list.add(map("phone", phone.substring(0, 3) + "****" + phone.substring(7), "level", q.star, "evaluate", q.comment,
						"question", question));
			}
		}
		return list;
	}

	private double rating(String doctorID) {
		double sum = 0;
		List<Map<String, String>> list = comments(doctorID);
		for (Map<String, String> c : list) {
			sum += Double.parseDouble(c.get("level"));
		}
		return list.isEmpty() ? 5 : sum / list.size();
	}

	private Inquiry myInquiry(String inquireID) {
		Inquiry q = inquiries.get(inquireID);
		return q != null && q.userID.equals(me.userID) ? q : null;
	}

	/** An inquiry as the app's InquireToll bean. */
	private Map<String, String> inquiry(Inquiry q) {
		JsonObject d = doctorById(q.doctorID);
		Device device = devices.get(q.deviceID);
		return map("inquireID", q.inquireID, "doctorID", q.doctorID, "name", text(d, "name"), "departments", text(d, "departments"),
				"time", q.time, "message", q.message, "iconUrl", base + "files/" + text(d, "icon"), "state", q.state, "level", text(d, "level"),
				"from", text(d, "from"), "major", text(d, "major"), "deviceID", q.deviceID,
				"deviceIconUrl", device == null ? "" : device.iconUrl, "deviceName", device == null ? "" : device.name,
				"age", q.age, "sex", q.sex, "star", q.star, "isHelp", q.isHelp, "attitude", q.attitude, "comment", q.comment,
				"orderInfo", q.orderInfo, "price", q.price);
	}

	/** A new message in an inquiry; the inquiry's preview and time follow it. */
	private Im message(Inquiry q, String type, String from) {
		Im im = new Im();
		im.IMID = id();
		im.type = type;
		im.from = from;
		im.isRead = "0".equals(from) || !"1".equals(type) ? "1" : "0";
		im.time = now("yyyy-MM-dd HH:mm");
		q.messages.add(im);
		q.time = im.time;
		return im;
	}

	private String doctorMessage(String inquireID, String type, String text, byte[] voice, int seconds) {
		Inquiry q = inquiries.get(inquireID);
		Im im = message(q, type, "1");
		if (voice == null) {
			im.content = text;
		} else {
			im.voiceUrl = store(im.IMID + ".amr", voice);
			im.voiceTime = String.valueOf(seconds);
		}
		q.message = text;
		push(q.userID, "4", text(doctorById(q.doctorID), "name") + "医生回复了您", text, inquireID, "", "");
		return im.IMID;
	}

	private void push(String userID, String type, String title, String content, String inquireID, String deviceID, String warningID) {
		Account a = accounts.get(userID);
		// A push only waits in the queue until pollPush takes it. Nothing reaches a push service
		// or a handset, whereas a real back end has the push service deliver the message to the
		// app.
		pushes.add(new Push(userID, a.pushUserID, a.channelID, gson.toJson(map("type", type, "title", title, "content", content,
				"inquireID", inquireID, "deviceID", deviceID, "warningID", warningID))));
	}

	private String store(String name, byte[] bytes) {
		files.put(name, bytes);
		return base + "files/" + name;
	}

	private String id() {
		return String.valueOf(++nextId);
	}

	private static int number(String text) {
		return text.matches("\\d{1,9}") ? Integer.parseInt(text) : 0;
	}

	private static String text(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static Day day(Map<String, Day> days, String time) {
		String date = time.substring(0, 10);
		if (!days.containsKey(date)) {
			days.put(date, new Day());
		}
		return days.get(date);
	}

	private static int minutes(String time) {
		return Integer.parseInt(time.substring(11, 13)) * 60 + Integer.parseInt(time.substring(14, 16));
	}

	/** Reads seed.json: content, the watches in stock and the seeded accounts with their watches. */
	private void load() throws IOException {
		for (Map<?, ?> state : new Map<?, ?>[] {accounts, sessions, devices, codes, inquiries, frees, files}) {
			state.clear();
		}
		favs.clear();
		pushes.clear();
		InputStream in = StandinServer.class.getResourceAsStream("seed.json");
		seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		in.close();
		for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
			files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
		}
		JsonObject version = seed.getAsJsonObject("version");
		versionCode = version.get("code").getAsInt();
		versionMessage = text(version, "message");
		for (JsonElement e : seed.getAsJsonArray("devices")) {
			Device d = new Device();
			d.deviceID = text(e.getAsJsonObject(), "deviceID");
			d.deviceKey = text(e.getAsJsonObject(), "deviceKey");
			d.seedName = text(e.getAsJsonObject(), "name");
			d.name = d.seedName;
			devices.put(d.deviceID, d);
		}
		for (JsonElement e : seed.getAsJsonArray("accounts")) {
			Account a = addAccount(text(e.getAsJsonObject(), "phone"), text(e.getAsJsonObject(), "password"));
			a.phoneVerified = e.getAsJsonObject().get("phoneVerified").getAsBoolean();
			for (JsonElement key : e.getAsJsonObject().getAsJsonArray("devices")) {
				Device d = byKey(key.getAsString());
				d.primary = a.userID;
				d.users.add(a.userID);
			}
		}
	}
}
