/*
 * Stand-in for the app's backend: account endpoints (host lookup, login, token check, user info,
 * privacy documents, SMS code and password reset, related accounts, latest app version).
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * register maps each route path to a handler. Each handler reads parameters from Call, reads or
 * changes the shared Store, and then returns a Gson value, returns null, or throws ApiError with a
 * code and an English and Chinese message. openSession creates a token and ik once per user id and
 * reuses them after that. Login and account switching open sessions, while logout and a password
 * change drop them. userView strips private fields and adds privacy flags, plus the session when
 * asked. sendCode must come before validateCode or changePassword, because checkCode accepts only
 * a stored code issued within 600 seconds.
 */
final class AccountEndpoints {
    /** Seconds before the same account may ask for another SMS code. */
    private static final int SMS_COOLDOWN_SECONDS = 60;
    /** Seconds an SMS code stays valid. */
    private static final int SMS_VALID_SECONDS = 600;

    private AccountEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("app/global/host", AccountEndpoints::host);
        routes.put("app/login", AccountEndpoints::login);
        routes.put("app/checkToken", AccountEndpoints::checkToken);
        routes.put("app/user/getMyInfo", call -> userView(call.store, call.requireUser(), true));
        routes.put("app/user/logout", AccountEndpoints::logout);
        routes.put("app/user/directlySuperior", AccountEndpoints::directSuperior);
        routes.put("app/user/query", AccountEndpoints::searchUsers);
        routes.put("app/user/updateClientId", AccountEndpoints::updateClientId);
        routes.put("app/privacy/agreement/isAgree", call -> agree(call, "privacyAgreement", "agreedAgreementVersion"));
        routes.put("app/privacy/statement/isAgree", call -> agree(call, "privacyStatement", "agreedStatementVersion"));
        routes.put("app/privacy/agreement/my/privacyAgreement", call -> document(call, "privacyAgreement"));
        routes.put("app/privacy/statement/my/privacyStatement", call -> document(call, "privacyStatement"));
        routes.put("app/privacy/device/isAgree", AccountEndpoints::agreeDevice);
        routes.put("app/privacy/version/upgrade", call -> userView(call.store, call.requireUser(), true));
        routes.put("app/v2/getUserPhone", AccountEndpoints::userPhone);
        routes.put("app/sendValidateCodeByUserCode", AccountEndpoints::sendCode);
        routes.put("app/validateCode", AccountEndpoints::validateCode);
        routes.put("app/changePasswordByCode", AccountEndpoints::changePassword);
        routes.put("app/user/relativeUser", AccountEndpoints::relativeUsers);
        routes.put("app/user/switchToLogin", AccountEndpoints::switchToLogin);
        routes.put("app/about/version/android/latest", AccountEndpoints::latestVersion);
    }

    /** The host record of the account: this server's own address, as the app reached it. */
    private static Object host(Call call) throws ApiError {
        existingUser(call, call.required("userCode"));
        JsonObject host = new JsonObject();
        host.addProperty("host", call.origin);
        return host;
    }

    private static Object login(Call call) throws ApiError {
        JsonObject user = call.store.userByCode(call.required("userCode"));
        String password = call.str("password");
        if (user == null || password == null || !passwordMatches(password, Store.str(user, "password"))) {
            throw new ApiError(3906, call.t("Wrong account or password", "账号或密码错误"));
        }
        openSession(call.store, user);
        return userView(call.store, user, true);
    }

    /**
     * Login and adding an account send the password as typed; switching to a saved account sends
     * it AES-encrypted with the global key and vector.
     */
    private static boolean passwordMatches(String sent, String password) {
        if (sent.equals(password)) {
            return true;
        }
        try {
            return password.equals(Keys.decrypt(sent, System.getProperty(Keys.AES_KEY), System.getProperty(Keys.AES_VECTOR)));
        } catch (Exception e) {
            return false;
        }
    }

    private static Object checkToken(Call call) throws ApiError {
        long userId = call.requiredLong("userId");
        Store.Session session = call.store.sessions.get(userId);
        JsonObject user = call.store.userById(userId);
        if (user == null || session == null || !session.token.equals(call.str("token"))) {
            throw new ApiError(2106, call.t("Your login has expired, please log in again", "登录已失效，请重新登录"));
        }
        return userView(call.store, user, true);
    }

    private static Object logout(Call call) throws ApiError {
        call.store.sessions.remove(call.userId());
        return new JsonPrimitive("ok");
    }

    private static Object directSuperior(Call call) throws ApiError {
        JsonObject superior = call.store.userById(Store.num(call.requireUser(), "superiorId", -1));
        if (superior == null) {
            throw new ApiError(2006, call.t("No direct superior", "没有直属上级"));
        }
        return userView(call.store, superior, false);
    }

    private static Object searchUsers(Call call) throws ApiError {
        call.requireUser();
        String keyword = call.str("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : call.store.list("users")) {
            if (Store.matches(user, keyword, "userCode", "userName")) {
                found.add(userView(call.store, user, false));
            }
        }
        return Page.of(found, call);
    }

    private static Object updateClientId(Call call) throws ApiError {
        call.requireUser().addProperty("clientId", call.required("clientId"));
        return new JsonPrimitive("ok");
    }

    /** Records the user's answer to the current version of a privacy document. */
    private static Object agree(Call call, String documentName, String userField) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject document = call.store.object(documentName);
        Long id = call.lng("id");
        if (document == null || id == null || Store.num(document, "id", -1) != id) {
            throw new ApiError(3404, call.t("The document does not exist", "协议不存在"));
        }
        int version = call.intOr("version", 0);
        if (version != Store.num(document, "version", 0)) {
            throw new ApiError(3405, call.t("The document has a newer version", "协议已更新"));
        }
        user.addProperty(userField, call.intOr("isAgree", 0) == 1 ? version : 0);
        return new JsonPrimitive("ok");
    }

    private static Object document(Call call, String documentName) throws ApiError {
        call.requireUser();
        JsonObject document = call.store.object(documentName);
        return document == null ? null : new JsonPrimitive(Store.str(document, "content"));
    }

    private static Object agreeDevice(Call call) throws ApiError {
        call.requireUser().addProperty("deviceAgreed", call.intOr("isAgree", 0));
        return new JsonPrimitive("ok");
    }

    /** isCorrect 0 with the masked phone when the account can get an SMS code, else 1 with tips. */
    private static Object userPhone(Call call) throws ApiError {
        String userCode = call.required("userCode");
        JsonObject user = call.store.userByCode(userCode);
        JsonObject result = new JsonObject();
        result.addProperty("userCode", userCode);
        if (user == null) {
            result.addProperty("isCorrect", 1);
            result.addProperty("tips", call.t("The account does not exist", "账号不存在"));
        } else if (Store.str(user, "phone") == null) {
            result.addProperty("isCorrect", 1);
            result.addProperty("tips", call.t("No phone number is bound to this account, please contact the administrator",
                    "该账号未绑定手机号，请联系管理员"));
        } else {
            result.addProperty("userCode", Store.str(user, "userCode"));
            result.addProperty("isCorrect", 0);
            result.addProperty("phone", mask(Store.str(user, "phone")));
        }
        return result;
    }

    /** Issues a code of "len" digits to the account's phone; the code is logged on stdout. */
    private static Object sendCode(Call call) throws ApiError {
        JsonObject user = existingUser(call, call.required("userCode"));
        String phone = Store.str(user, "phone");
        if (phone == null) {
            throw new ApiError(3802, call.t("No phone number is bound to this account", "该账号未绑定手机号"));
        }
        String userCode = Store.str(user, "userCode");
        long now = System.currentTimeMillis();
        Store.SmsCode previous = call.store.smsCodes.get(userCode);
        if (previous != null && now - previous.issuedAt < SMS_COOLDOWN_SECONDS * 1000L) {
            long left = SMS_COOLDOWN_SECONDS - (now - previous.issuedAt) / 1000;
            throw new ApiError(3801, call.t("Please try again in " + left + " seconds", "请" + left + "秒后再试"));
        }
        int length = Math.max(4, Math.min(8, call.intOr("len", 6)));
        String code = Keys.randomDigits(length);
        call.store.smsCodes.put(userCode, new Store.SmsCode(code, phone, now));
        System.out.println("college-server: SMS code for " + userCode + " (" + phone + "): " + code);
        JsonObject result = new JsonObject();
        result.addProperty("leftSecond", SMS_COOLDOWN_SECONDS);
        result.addProperty("phone", mask(phone));
        return result;
    }

    /** Checks a code; "phoneNumber" may be the phone (plain or masked as shown) or the account. */
    private static Object validateCode(Call call) throws ApiError {
        String phoneNumber = call.required("phoneNumber");
        String userCode = null;
        for (Map.Entry<String, Store.SmsCode> entry : call.store.smsCodes.entrySet()) {
            String phone = entry.getValue().phone;
            if (phone.equals(phoneNumber) || mask(phone).equals(phoneNumber) || entry.getKey().equalsIgnoreCase(phoneNumber)) {
                userCode = entry.getKey();
            }
        }
        checkCode(call, userCode, call.required("validateCode"));
        if ("true".equals(call.str("bDeleteCode"))) {
            call.store.smsCodes.remove(userCode);
        }
        return new JsonPrimitive("ok");
    }

    private static Object changePassword(Call call) throws ApiError {
        JsonObject user = existingUser(call, call.required("userCode"));
        String userCode = Store.str(user, "userCode");
        checkCode(call, userCode, call.required("validateCode"));
        String password = call.required("newPassword");
        if (password.length() < 6) {
            throw new ApiError(3804, call.t("The password must have at least 6 characters", "密码至少6位"));
        }
        user.addProperty("password", password);
        call.store.smsCodes.remove(userCode);
        call.store.sessions.remove(Store.num(user, "id", -1));
        return new JsonPrimitive("ok");
    }

    private static void checkCode(Call call, String userCode, String code) throws ApiError {
        Store.SmsCode issued = userCode == null ? null : call.store.smsCodes.get(userCode);
        if (issued == null || System.currentTimeMillis() - issued.issuedAt > SMS_VALID_SECONDS * 1000L) {
            throw new ApiError(3803, call.t("The verification code has expired, please get a new one", "验证码已失效，请重新获取"));
        }
        if (!issued.code.equals(code)) {
            throw new ApiError(3802, call.t("The verification code is wrong", "验证码错误"));
        }
    }

    /** The accounts of the same person (same "accountGroup"), this one included. */
    private static Object relativeUsers(Call call) throws ApiError {
        JsonArray orgs = new JsonArray();
        for (JsonObject user : related(call.store, call.requireUser())) {
            orgs.add(userView(call.store, user, false));
        }
        return orgs;
    }

    private static Object switchToLogin(Call call) throws ApiError {
        long targetId = call.requiredLong("userId");
        for (JsonObject user : related(call.store, call.requireUser())) {
            if (Store.num(user, "id", -1) == targetId) {
                openSession(call.store, user);
        return userView(call.store, user, true);
            }
        }
        throw new ApiError(3038, call.t("Cannot switch to this account", "无法切换到该账号"));
    }

    private static List<JsonObject> related(Store store, JsonObject me) {
        List<JsonObject> users = new ArrayList<>();
        String group = Store.str(me, "accountGroup");
        for (JsonObject user : store.list("users")) {
            if (user == me || (group != null && group.equals(Store.str(user, "accountGroup")))) {
                users.add(user);
            }
        }
        return users;
    }

    /**
     * The newest version offered to the user (one with "userIds" is a pilot release for those
     * users only); a relative downloadUrl is a file of this server.
     */
    private static Object latestVersion(Call call) {
        List<JsonObject> versions = new ArrayList<>();
        for (JsonObject version : call.store.list("versions")) {
            if (!version.has("userIds") || (call.user != null && Store.contains(version, "userIds", Store.num(call.user, "id", -1)))) {
                versions.add(version);
            }
        }
        versions.sort(Comparator.comparingLong(version -> Store.num(version, "number", 0)));
        if (versions.isEmpty()) {
            return null;
        }
        JsonObject latest = Store.without(versions.get(versions.size() - 1), "userIds");
        String url = Store.str(latest, "downloadUrl");
        if (url != null && !url.isEmpty() && !url.contains("://")) {
            latest.addProperty("downloadUrl", call.origin + CollegeServer.PREFIX + url);
        }
        return latest;
    }

    private static JsonObject existingUser(Call call, String userCode) throws ApiError {
        JsonObject user = call.store.userByCode(userCode);
        if (user == null) {
            throw new ApiError(3905, call.t("The account does not exist", "账号不存在"));
        }
        return user;
    }

    /** The user's session (token and "ik"), made at the first login and kept until logout. */
    private static void openSession(Store store, JsonObject user) {
        long id = Store.num(user, "id", -1);
        if (!store.sessions.containsKey(id)) {
            store.sessions.put(id, new Store.Session(Keys.randomString(32), Keys.randomString(16)));
        }
    }

    /**
     * The user as the app's bean User reads it; with the session's token and ik when asked.
     * A privacy document is attached only while the user has not agreed to its current version.
     */
    static JsonObject userView(Store store, JsonObject user, boolean withSession) {
        JsonObject view = Store.without(user, "password", "phone", "accountGroup", "superiorId",
                "agreedAgreementVersion", "agreedStatementVersion", "deviceAgreed", "clientId");
        privacy(store, user, view, "privacyAgreement", "agreedAgreementVersion", "PrivacyAgreement");
        privacy(store, user, view, "privacyStatement", "agreedStatementVersion", "PrivacyStatement");
        Store.Session session = store.sessions.get(Store.num(user, "id", -1));
        if (withSession && session != null) {
            view.addProperty("token", session.token);
            view.addProperty("ik", session.ik);
        }
        return view;
    }

    private static void privacy(Store store, JsonObject user, JsonObject view, String documentName, String userField,
            String suffix) {
        JsonObject document = store.object(documentName);
        boolean configured = document != null;
        boolean agreed = configured && Store.num(user, userField, 0) >= Store.num(document, "version", 0);
        view.addProperty("isConfigure" + suffix, configured);
        view.addProperty("isAgree" + suffix, agreed);
        if (configured && !agreed) {
            view.add(documentName, document.deepCopy());
        }
    }

    private static String mask(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
