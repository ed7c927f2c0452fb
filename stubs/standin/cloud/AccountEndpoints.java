package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Stand-in for the cloud's account services (sign-in, trial account, registration, profile
 * update, server time, cashier sign-in), which can't be had here. In-memory accounts: each holds
 * the password digest (the cloud keeps only that), its profile, its cashiers and the tokens it was
 * given. A request signed with a password is checked as MD5(digest + body JSON), a session request
 * as MD5(body JSON + time-stamp + access token).
 */
public class AccountEndpoints {

    /** Error code of a wrong account or password. */
    public static final int WRONG_ACCOUNT_PASSWORD = 1032;

    private static final Map<CloudStandIn, AccountEndpoints> BY_CLOUD =
            Collections.synchronizedMap(new WeakHashMap<>());
    /** The app's JSON form (no HTML escaping), so a re-serialized body matches the signed text. */
    private static final Gson JSON = new GsonBuilder().disableHtmlEscaping().create();

    public static class Account {
        public final String account;
        public String passwordDigest;
        public int userId;
        public String tel;
        public String company;
        public String email;
        public String industry;
        public String address;
        public String source;
        /** jobNumber -> password */
        public final Map<String, String> cashiers = new LinkedHashMap<>();
        public final List<String> accessTokens = new ArrayList<>();

        Account(String account, String passwordDigest, int userId) {
            this.account = account;
            this.passwordDigest = passwordDigest;
            this.userId = userId;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** deviceId -> the demo account given to that device */
    private final Map<String, Account> demoAccounts = new LinkedHashMap<>();
    private final Map<String, String> demoPasswords = new LinkedHashMap<>();
    private int nextUserId = 1000;

    public static void register(CloudStandIn cloud) {
        AccountEndpoints endpoints = new AccountEndpoints();
        BY_CLOUD.put(cloud, endpoints);
        cloud.route("auth/user/signin/", endpoints::signIn);
        cloud.route("mobile/visitor/configuration/get/", endpoints::trialAccount);
        cloud.route("mobile/user/add/", endpoints::addUser);
        cloud.route("auth/user/update/info/", endpoints::updateInfo);
        cloud.route("system/querySystemTime/", endpoints::systemTime);
        cloud.route("auth/pad/cashier/signin/", endpoints::cashierSignIn);
    }

    /** The account state of a started cloud stand-in. */
    public static AccountEndpoints of(CloudStandIn cloud) {
        return BY_CLOUD.get(cloud);
    }

    /** Adds an account the cloud holds (as registered earlier). */
    public synchronized Account addAccount(String account, String password) {
        Account a = new Account(account, md5(password), nextUserId++);
        accounts.put(account, a);
        return a;
    }

    public synchronized Account account(String account) {
        return accounts.get(account);
    }

    public synchronized Account addCashier(String account, String jobNumber, String password) {
        Account a = accounts.get(account);
        a.cashiers.put(jobNumber, password);
        return a;
    }

    private synchronized Object signIn(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        Account a = accounts.get(request.string("account"));
        if (a == null || !md5(a.passwordDigest + JSON.toJson(request.body)).equals(request.headers.get("data-signature"))) {
            throw new CloudStandIn.ApiError(WRONG_ACCOUNT_PASSWORD, "账号或密码错误");
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        a.accessTokens.add(accessToken);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("accessToken", accessToken);
        token.put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        token.put("accessTokenExpiresAt", now(System.currentTimeMillis() + 24 * 3600_000L));
        token.put("userId", a.userId);

        CloudStandIn.TopLevel reply = new CloudStandIn.TopLevel();
        // the token is handed as a JSON string, which the app parses a second time
        reply.put("token", JSON.toJson(token));
        reply.put("userId", a.userId);
        reply.put("isMaster", true);
        return reply;
    }

    /** One demo account per device, made on its first ask; its password is handed back. */
    private synchronized Object trialAccount(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        String deviceId = request.string("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            throw new CloudStandIn.ApiError(null, "缺少设备号");
        }
        Account demo = demoAccounts.get(deviceId);
        if (demo == null) {
            String password = UUID.randomUUID().toString().substring(0, 8);
            demo = addAccount("demo" + (nextUserId), password);
            demoAccounts.put(deviceId, demo);
            demoPasswords.put(deviceId, password);
        }
        Map<String, Object> demoUser = new LinkedHashMap<>();
        demoUser.put("account", demo.account);
        demoUser.put("password", demoPasswords.get(deviceId));
        CloudStandIn.TopLevel reply = new CloudStandIn.TopLevel();
        reply.put("demoUser", demoUser);
        return reply;
    }

    /** Registration: signed with the new password, whose digest comes as encryptPassword. */
    private synchronized Object addUser(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        String account = request.string("account");
        String digest = request.string("encryptPassword");
        if (account == null || account.trim().isEmpty() || digest == null) {
            throw new CloudStandIn.ApiError(null, "账号和密码不能为空");
        }
        if (!md5(digest + JSON.toJson(request.body)).equals(request.headers.get("data-signature"))) {
            throw new CloudStandIn.ApiError(null, "签名错误");
        }
        if (accounts.containsKey(account)) {
            throw new CloudStandIn.ApiError(null, "账号已存在");
        }
        Account a = new Account(account, digest, nextUserId++);
        fillProfile(a, request.body);
        accounts.put(account, a);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("account", a.account);
        result.put("userId", a.userId);
        return result;
    }

    /** Profile update after registration, signed with the account's password. */
    private synchronized Object updateInfo(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        Account a = accounts.get(request.string("account"));
        if (a == null || !md5(a.passwordDigest + JSON.toJson(request.body)).equals(request.headers.get("data-signature"))) {
            throw new CloudStandIn.ApiError(WRONG_ACCOUNT_PASSWORD, "账号或密码错误");
        }
        fillProfile(a, request.body);
        return null;
    }

    private synchronized Object systemTime(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        checkSession(request);
        CloudStandIn.TopLevel reply = new CloudStandIn.TopLevel();
        reply.put("systeTime", now(System.currentTimeMillis()));
        return reply;
    }

    private synchronized Object cashierSignIn(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        Account a = checkSession(request);
        String password = a.cashiers.get(request.string("cashierJobNumber"));
        if (password == null || !password.equals(request.string("cashierPassword"))) {
            throw new CloudStandIn.ApiError(null, "工号或密码错误");
        }
        CloudStandIn.TopLevel reply = new CloudStandIn.TopLevel();
        reply.put("serverTime", now(System.currentTimeMillis()));
        return reply;
    }

    /** A session request: the account of the body, signed with one of its access tokens. */
    private Account checkSession(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        Account a = accounts.get(request.string("account"));
        String signature = request.headers.get("data-token-signature");
        if (a != null && signature != null) {
            String signed = JSON.toJson(request.body) + request.headers.get("time-stamp");
            for (String token : a.accessTokens) {
                if (md5(signed + token).equals(signature)) {
                    return a;
                }
            }
        }
        throw new CloudStandIn.ApiError(1027, "请重新登录");
    }

    private static void fillProfile(Account a, JsonObject body) {
        a.tel = string(body, "tel", a.tel);
        a.company = string(body, "company", a.company);
        a.email = string(body, "email", a.email);
        a.industry = string(body, "industry", a.industry);
        a.address = string(body, "address", a.address);
        a.source = string(body, "source", a.source);
    }

    private static String string(JsonObject body, String name, String old) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : old;
    }

    private static String now(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** 32 upper-case hex digits, the app's digest. */
    static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
