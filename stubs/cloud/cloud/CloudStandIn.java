/*
 * Every request goes through handle, which runs under the same lock as addUser, so the token maps
 * and the outbox change one request at a time. The token path goes to grant. A path under the MFA
 * authenticators is checked against the mfa tokens, and any other path against the access tokens;
 * then serve answers it. A password grant for a user with an otp returns 403 with an mfa token. A
 * POST to that user's "-oob" authenticator stores a six-digit code, which a later mfa_oob grant
 * must match. A refresh token works once, because grant removes it. A Refusal's status is
 * transient, so Gson leaves it out of the JSON body and it is sent only as the HTTP status.
 */
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the cloud sign-in service, which can't be had here: the OAuth token grants
 * (password, mfa_otp, mfa_oob, refresh_token), the user, avatar list and image, the project list,
 * the project data upload, the MFA authenticator list and the call that mails an e-mail code.
 * It serves the /v1.5/ paths on a free port of this machine, from the users and projects it is
 * given; tokens and mailed codes are made as they are asked for. A mailed code lands in outbox.
 */
public final class CloudStandIn {
    public static final class Project {
        public final String id, name, role, created;
        public final JsonArray data = new JsonArray();

        Project(String id, String name, String role, String created) {
            this.id = id;
            this.name = name;
            this.role = role;
            this.created = created;
        }
    }

    public static final class User {
        public final String email, password, wid, firstName, lastName, countryId;
        public final List<Project> projects = new ArrayList<>();
        /** The code that the user's authenticator app shows; null: no MFA. */
        public String otp;
        public byte[] avatar;

        User(String email, String password, String firstName, String lastName, String countryId) {
            this.email = email;
            this.password = password;
            this.wid = "W" + Integer.toHexString(email.hashCode());
            this.firstName = firstName;
            this.lastName = lastName;
            this.countryId = countryId;
        }

        /** "Viewer" projects refuse uploads. */
        public Project addProject(String id, String name, String role, String created) {
            Project project = new Project(id, name, role, created);
            projects.add(project);
            return project;
        }

        public User withAvatar(int rgb) throws IOException {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            avatar = png.toByteArray();
            return this;
        }
    }

    public final Map<String, String> outbox = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> accessTokens = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    private final Map<String, User> mfaTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final HttpServer server;

    public CloudStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1.5/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public synchronized User addUser(String email, String password, String firstName, String lastName, String countryId) {
        User user = new User(email, password, firstName, lastName, countryId);
        users.put(email, user);
        return user;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String bearer = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", "");
        Object reply;
        if (path.equals("/v1.5/oauth2/token")) {
            reply = grant(exchange.getRequestURI().getQuery(), form(body));
        } else {
            boolean mfa = path.startsWith("/v1.5/user-management/user/mfa/authenticators");
            User user = (mfa ? mfaTokens : accessTokens).get(bearer);
            reply = user == null ? new Refusal(401, "Unauthorized", null) : serve(user, exchange.getRequestMethod(), path, body);
        }
        int status = reply instanceof Refusal ? ((Refusal) reply).status : 200;
        byte[] bytes = reply instanceof byte[] ? (byte[]) reply : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object grant(String query, Map<String, String> form) {
        String grantType = query == null ? "" : query.replace("grant_type=", "");
        User user;
        switch (grantType) {
            case "password":
                user = users.get(form.get("username"));
                if (user == null || !user.password.equals(form.get("password"))) {
                    return new Refusal(401, "InvalidUsernameOrPassword", null);
                }
                if (user.otp != null) {
                    String mfaToken = UUID.randomUUID().toString();
                    mfaTokens.put(mfaToken, user);
                    return new Refusal(403, "MultifactorAuthenticationRequired", mfaToken);
                }
                return tokens(user);
            case "mfa_otp":
                user = mfaTokens.get(form.get("mfa_token"));
                return user != null && user.otp.equals(form.get("otp")) ? tokens(user) : new Refusal(403, "InvalidOtp", null);
            case "mfa_oob":
                user = mfaTokens.get(form.get("mfa_token"));
                String mailed = user == null ? null : outbox.get(user.email);
                return mailed != null && mailed.equals(form.get("binding_code")) ? tokens(user) : new Refusal(403, "InvalidBindingCode", null);
            case "refresh_token":
                user = refreshTokens.remove(form.get("refresh_token"));
                return user != null ? tokens(user) : new Refusal(401, "InvalidRefreshToken", null);
            default:
                return new Refusal(400, "UnsupportedGrantType", null);
        }
    }

    private Object serve(User user, String method, String path, String body) {
        String[] parts = path.substring("/v1.5/".length()).split("/");
        if (path.equals("/v1.5/user-management/user")) {
            return page(path, map("wid", user.wid, "firstName", user.firstName, "lastName", user.lastName, "countryId", user.countryId));
        }
        if (path.equals("/v1.5/user-management/user/avatars")) {
            return page(path, user.avatar == null ? List.of() : List.of(map("avatarId", user.wid + "-avatar")));
        }
        if (parts.length == 4 && path.startsWith("/v1.5/user-management/user/avatars/")) {
            return parts[3].equals(user.wid + "-avatar") && user.avatar != null ? user.avatar : new Refusal(404, "NotFound", null);
        }
        if (path.equals("/v1.5/user-management/user/mfa/authenticators")) {
            return page(path, List.of(
                    map("authenticatorId", user.wid + "-otp", "authenticatorType", "otp", "authenticatorStatus", "active", "oobChannel", "", "oobValue", ""),
                    map("authenticatorId", user.wid + "-oob", "authenticatorType", "oob", "authenticatorStatus", "active", "oobChannel", "email", "oobValue", user.email)));
        }
        if (method.equals("POST") && path.equals("/v1.5/user-management/user/mfa/authenticators/" + user.wid + "-oob")) {
            outbox.put(user.email, String.format("%06d", random.nextInt(1000000)));
            return map("sent", user.email);
        }
        if (path.equals("/v1.5/install/user/qprojects")) {
            List<Object> projects = new ArrayList<>();
            for (Project p : user.projects) {
                projects.add(map("qprojectId", p.id, "qprojectName", p.name, "qprojectRole", p.role, "created", p.created,
                        "qprojectDataCount", p.data.size(), "sharedStatus", List.of()));
            }
            return page(path, projects);
        }
        if (method.equals("POST") && parts.length == 5 && path.startsWith("/v1.5/install/user/qprojects/") && parts[4].equals("data")) {
            for (Project p : user.projects) {
                if (p.id.equals(parts[3])) {
                    if (p.role.equals("Viewer")) return new Refusal(403, "Forbidden", null);
                    p.data.addAll(new JsonParser().parse(body).getAsJsonArray());
                    return map("qprojectDataCount", p.data.size());
                }
            }
        }
        return new Refusal(404, "NotFound", null);
    }

    private Map<String, Object> tokens(User user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        return map("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", 3600, "userId", user.wid);
    }

    private static Map<String, Object> page(String self, Object data) {
        return map("links", map("self", self), "data", data);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    /** An error reply: the body that the app reads as AuthError. */
    private static final class Refusal {
        final transient int status;
        final String message;
        final String mfa_token;

        Refusal(int status, String message, String mfaToken) {
            this.status = status;
            this.message = message;
            this.mfa_token = mfaToken;
        }
    }
}
