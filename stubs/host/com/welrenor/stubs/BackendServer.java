/*
 * Stand-in for the app's backend server (the hosts named in GetPost.URL, MainActivity and
 * Health_Goal), which cannot be had here. It keeps accounts, verification codes, goals, days of
 * steps and nights of sleep in memory and answers the app's api/app/... paths from them. It runs
 * on loopback; the JVM's http.proxyHost/http.proxyPort settings point the app's URLs at it.
 */
package com.welrenor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BackendServer {
	private static final String[] PROFILE = { "name", "sex", "birthday", "address", "height", "weight", "headIcon" };
	/** Values the app reads as numbers; every other value goes out as a JSON string. */
	private static final List<String> NUMBERS = List.of("sex", "stepNumber", "distance", "calorie", "sportgoal",
			"sportGoal", "sleepGoal", "sleepTime", "wakeTime", "deepSleepTime", "shallowSleepTime");
	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Map<String, String>> accounts = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Map<String, String>> goals = new HashMap<>();
	private final Map<String, TreeMap<String, Map<String, String>>> days = new HashMap<>();
	private final Map<String, TreeMap<String, Map<String, String>>> nights = new HashMap<>();
	private final int versionCode;
	private final String versionName;
	private int nextUserId = 1000;

	/** Starts on a free loopback port, offering the given app version. */
	public BackendServer(int versionCode, String versionName) throws IOException {
		this.versionCode = versionCode;
		this.versionName = versionName;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Points the JVM's HTTP proxy setting at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public synchronized Map<String, String> account(String phone) {
		return accounts.get(phone);
	}

	/** The verification code last sent to this phone, as its owner would read it. */
	public synchronized String code(String phone) {
		return codes.get(phone);
	}

	public synchronized Map<String, String> day(String userid, String dayTime) {
		return days.getOrDefault(userid, new TreeMap<>()).get(dayTime);
	}

	public synchronized Map<String, String> night(String userid, String dataTime) {
		return nights.getOrDefault(userid, new TreeMap<>()).get(dataTime);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		String path = ex.getRequestURI().getPath();
		String body;
		synchronized (this) {
			body = answer(path.substring(path.indexOf("/api/app/") + 9), p);
		}
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private String answer(String api, Map<String, String> p) {
		String phone = p.get("phone");
		Map<String, String> user = byId(p.get("userid"));
		switch (api) {
		case "getValidateCode":
			if ("1".equals(p.get("type")) && accounts.containsKey(phone)) {
				return refuse("该手机号已注册");
			}
			if ("2".equals(p.get("type")) && !accounts.containsKey(phone)) {
				return refuse("该手机号未注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			return "{\"success\":true,\"validateCode\":\"" + code + "\"}";
		case "customer/cSetPassword":
			if (accounts.containsKey(phone)) {
				return refuse("该手机号已注册");
			}
			if (!codes.containsKey(phone)) {
				return refuse("请先获取验证码");
			}
			Map<String, String> account = new LinkedHashMap<>();
			account.put("userid", String.valueOf(nextUserId++));
			account.put("phone", phone);
			account.put("password", p.get("password"));
			for (String key : PROFILE) {
				account.put(key, key.equals("sex") ? "1" : "");
			}
			accounts.put(phone, account);
			return ok();
		case "customer/cLogin":
			Map<String, String> login = accounts.get(p.get("username"));
			if (login == null || !login.get("password").equals(p.get("password"))) {
				return refuse("用户名或密码错误");
			}
			return infor(object(login, "userid", "password", "name", "sex", "birthday", "address", "height",
					"weight", "headIcon"));
		case "customer/cModifyPassword":
			if (user == null || !user.get("password").equals(p.get("oldPassword"))) {
				return refuse("原密码不正确");
			}
			user.put("password", p.get("password"));
			return ok();
		case "customer/cResetPassword":
			if (!accounts.containsKey(phone)) {
				return refuse("该手机号未注册");
			}
			accounts.get(phone).put("password", p.get("password"));
			return ok();
		case "customer/cCompleteInfo":
			if (user == null) {
				return refuse("用户不存在");
			}
			for (String key : PROFILE) {
				if (p.containsKey(key)) {
					user.put(key, p.get(key));
				}
			}
			user.put("age", String.valueOf(age(user.get("birthday"))));
			return infor(object(user, "address", "age", "birthday", "height", "name", "phone", "sex", "weight",
					"headIcon"));
		case "bangle/target/healrhGoal":
			Map<String, String> goal = goals.get(p.get("userid"));
			return goal == null ? "{\"success\":true,\"infor\":[]}"
					: infor(object(goal, "createdate", "fDatetimeCurrent", "sleepGoal", "sportGoal"));
		case "bangle/target/insertTargetData":
			Map<String, String> g = goals.computeIfAbsent(p.get("userid"), k -> new LinkedHashMap<>());
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			g.putIfAbsent("createdate", now);
			g.put("fDatetimeCurrent", now);
			g.put("sportGoal", String.valueOf(Integer.parseInt(p.get("sportGoal"))));
			g.put("sleepGoal", String.valueOf(Integer.parseInt(p.get("sleepGoal"))));
			return ok();
		case "bangle/sport/insertSportData":
			store(days, p, "dayTime", "stepNumber", "distance", "calorie", "sportgoal", "hours");
			return ok();
		case "bangle/sleep/insertSleepData":
			store(nights, p, "dataTime", "sleepTime", "wakeTime", "deepSleepTime", "shallowSleepTime", "sleepGoal");
			return ok();
		case "bangle/sport/getSportData":
			List<String> dayList = new ArrayList<>();
			for (Map<String, String> d : range(days, p)) {
				StringBuilder hours = new StringBuilder();
				String[] h = d.get("hours").split("-");
				for (int i = 0; i < 24; i++) {
					hours.append(i == 0 ? "" : ",").append("{\"hStepNumber\":").append(i < h.length ? h[i] : "0").append('}');
				}
				dayList.add(object(d, "dayTime", "stepNumber", "distance", "calorie", "sportgoal").replaceFirst("}$",
						",\"hours\":[" + hours + "]}"));
			}
			return "{\"success\":true,\"infor\":[{\"days\":[" + String.join(",", dayList) + "]}]}";
		case "bangle/sleep/getSleepData":
			List<String> sleepList = new ArrayList<>();
			for (Map<String, String> n : range(nights, p)) {
				sleepList.add(object(n, "dataTime", "sleepTime", "wakeTime", "deepSleepTime", "shallowSleepTime", "sleepGoal"));
			}
			return "{\"success\":true,\"infor\":[{\"sleep\":[" + String.join(",", sleepList) + "]}]}";
		case "nova/version":
			return "{\"success\":true,\"versionCode\":" + versionCode + ",\"versionName\":" + quote(versionName)
					+ ",\"url\":\"http://127.0.0.1:" + port() + "/download/app.apk\"}";
		default:
			return null;
		}
	}

	private Map<String, String> byId(String userid) {
		for (Map<String, String> account : accounts.values()) {
			if (account.get("userid").equals(userid)) {
				return account;
			}
		}
		return null;
	}

	private static void store(Map<String, TreeMap<String, Map<String, String>>> table, Map<String, String> p,
			String dateKey, String... keys) {
		Map<String, String> row = new LinkedHashMap<>();
		row.put(dateKey, p.get(dateKey));
		for (String key : keys) {
			row.put(key, p.get(key));
		}
		table.computeIfAbsent(p.get("userid"), k -> new TreeMap<>()).put(p.get(dateKey), row);
	}

	private static Iterable<Map<String, String>> range(Map<String, TreeMap<String, Map<String, String>>> table,
			Map<String, String> p) {
		return table.getOrDefault(p.get("userid"), new TreeMap<>()).subMap(p.get("startdate"), true, p.get("enddate"), true)
				.values();
	}

	private static int age(String birthday) {
		try {
			Calendar born = Calendar.getInstance();
			born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
			return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
		} catch (Exception e) {
			return 0;
		}
	}

	private static String object(Map<String, String> row, String... keys) {
		StringBuilder sb = new StringBuilder("{");
		for (String key : keys) {
			String value = row.get(key) == null ? "" : row.get(key);
			sb.append(sb.length() > 1 ? "," : "").append(quote(key)).append(':')
					.append(value.matches("-?\\d+") && NUMBERS.contains(key) ? value : quote(value));
		}
		return sb.append('}').toString();
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String infor(String object) {
		return "{\"success\":true,\"infor\":[" + object + "]}";
	}

	private static String ok() {
		return "{\"success\":true}";
	}

	private static String refuse(String msg) {
		return "{\"success\":false,\"msg\":" + quote(msg) + "}";
	}
}
