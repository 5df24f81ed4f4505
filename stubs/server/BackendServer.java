// Replacement for the app's REST backend (and for the Algolia search host), for local runs and tests.
// Serves the routes of DataService, LoginService and UserService from the JSON data set in its data
// folder, keeps what clients send (users, tokens, profiling, progressions, favourites, podcasts, forms)
// in memory, applies the X-Json-MD5 and token rules, builds the bundle-mode zips, and answers the
// search client's /1/indexes routes over HTTPS with a certificate made at start.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.SSLContext;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** First path segments of the routes Retrofit resolves against the base URL's path (no leading "/"). */
    private static final Set<String> RELATIVE = new HashSet<>(Arrays.asList("categories", "posts", "questions", "quizzes",
            "progressions", "multi-progressions", "sponsorinfos", "multiSponsorInfos", "events", "media"));
    /** List routes that answer 304 when the client's X-Json-MD5 matches. */
    private static final Set<String> CACHED = new HashSet<>(Arrays.asList("categories", "posts", "questions", "quizzes",
            "favorites", "progressions", "podcasts", "sponsorinfos", "multiSponsorInfos", "jobs", "sponsorforms", "catalogapps",
            "events", "media", "goals", "memberLevels"));
    /** Routes that need a valid AdamMemberToken (401 otherwise). */
    private static final Set<String> MEMBER_ROUTES = new HashSet<>(Arrays.asList("GET favorites", "POST favorites",
            "DELETE favorites/*", "GET podcasts", "POST podcasts", "DELETE podcasts/*", "GET progressions", "POST progressions",
            "PUT progressions/*", "POST multi-progressions", "POST multiSponsorInfos", "POST postSponsorForm",
            "POST updateMemberProfiling", "PUT users/*", "GET profile", "GET members/*"));
    private static final String[][] FILTER_INDEXES = {{"levelOfEducation", "memberLevelOfEducationsIndex"},
            {"currentDegree", "memberCurrentDegreesIndex"}, {"currentDegreeField", "memberCurrentDegreeFieldsIndex"},
            {"currentExam", "memberCurrentExamsIndex"}, {"obtainedDegree", "memberObtainedDegreesIndex"},
            {"branch", "memberBranchesIndex"}, {"major", "memberMajorsIndex"}, {"minor", "memberMinorsIndex"},
            {"country", "memberCountriesIndex"}, {"state", "memberStatesIndex"}, {"currentSchool", "memberCurrentSchoolsIndex"},
            {"specialty", "memberSpecialtiesIndex"}, {"optionalsubject", "memberOptionalSubjectsIndex"},
            {"wishedDomain", "memberWishedDomainsIndex"}};
    private static final String[] BUNDLE_FILES = {"category.json:categories", "post.json:posts", "quiz.json:quizzes",
            "question.json:questions", "job.json:jobs", "catalogapp.json:catalogapps"};
    private static final Pattern RELATIVE_DATE = Pattern.compile("now([+-]\\d+)d(?:T(\\d\\d):(\\d\\d))?");

    /** What the server keeps for one registered user and its member. */
    public static class Member {
        final JsonObject user = new JsonObject();
        String memberId;
        String password;
        String refreshToken;
        String appId;
        int basePoints;
        final JsonObject signupValues = new JsonObject();
        final JsonObject profiling = new JsonObject();
        final List<JsonObject> progressions = new ArrayList<>();
        final List<JsonObject> favorites = new ArrayList<>();
        final List<JsonObject> podcasts = new ArrayList<>();
        final Set<String> multiSponsors = new LinkedHashSet<>();
        final Set<String> socialTokens = new HashSet<>();
    }

    private static class Reply {
        final int status;
        final byte[] body;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private final File dataDir;
    private final String basePath;
    private final Map<String, JsonArray> data = new HashMap<>();
    private final List<Member> members = new ArrayList<>();
    private final Map<String, Member> sessions = new HashMap<>();
    private final List<JsonObject> sponsorFormSubmissions = new ArrayList<>();
    private final List<String> forgotPasswordRequests = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();
    private final List<String> notModifiedLog = new ArrayList<>();
    private int nextId = 1;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;
    private TlsCertificate certificate;

    public BackendServer(File dataDir) {
        this(dataDir, "");
    }

    /** basePath: path of the base URL ("" or e.g. "api/"), under which the relative routes live. */
    public BackendServer(File dataDir, String basePath) {
        this.dataDir = dataDir;
        this.basePath = basePath;
    }

    /** Loads the data set, starts HTTP on the port (0 = any free one) and HTTPS search on a free port; returns the HTTP port. */
    public synchronized int start(int port) throws IOException {
        for (String name : new String[]{"apps", "categories", "posts", "quizzes", "questions", "media", "events", "sponsorinfos",
                "multiSponsorInfos", "sponsorforms", "jobs", "catalogapps", "goals", "memberLevels", "signup-form", "profilings", "users"}) {
            String text = new String(Files.readAllBytes(new File(dataDir, name + ".json").toPath()), StandardCharsets.UTF_8);
            data.put(name, new JsonParser().parse(text).getAsJsonArray());
        }
        for (JsonElement seed : data.get("users")) {
            seedUser(seed.getAsJsonObject());
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        try {
            certificate = TlsCertificate.create("localhost", "127.0.0.1");
            https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(certificate.serverContext()));
            https.createContext("/", this::handle);
            https.setExecutor(executor);
            https.start();
        } catch (Exception e) {
            throw new IOException("Could not start the HTTPS search listener", e);
        }
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + basePath;
    }

    /** Host for the search client (setHosts), "127.0.0.1:port", served over HTTPS. */
    public String searchHost() {
        return "127.0.0.1:" + https.getAddress().getPort();
    }

    /** The self-signed certificate of the HTTPS listener (made at start). */
    public X509Certificate certificate() {
        return certificate.certificate();
    }

    /** A client context that trusts the HTTPS listener's certificate. */
    public SSLContext clientSslContext() {
        return certificate.clientContext();
    }

    // ---- accessors for tests (copies of what the server holds) ----

    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    /** The requests answered 304 (not modified), as "METHOD uri". */
    public synchronized List<String> notModifiedRequests() {
        return new ArrayList<>(notModifiedLog);
    }

    public synchronized JsonObject user(String email) {
        Member m = memberByEmail(email);
        return m == null ? null : userJson(m, null);
    }

    public synchronized JsonObject profilingAnswers(String email) {
        Member m = memberByEmail(email);
        return m == null ? null : m.profiling.deepCopy();
    }

    public synchronized JsonArray progressions(String email) {
        Member m = memberByEmail(email);
        return m == null ? null : toArray(m.progressions);
    }

    public synchronized JsonArray favorites(String email) {
        Member m = memberByEmail(email);
        return m == null ? null : toArray(m.favorites);
    }

    public synchronized JsonArray podcasts(String email) {
        Member m = memberByEmail(email);
        return m == null ? null : toArray(m.podcasts);
    }

    public synchronized List<String> multiSponsorChoices(String email) {
        Member m = memberByEmail(email);
        return m == null ? null : new ArrayList<>(m.multiSponsors);
    }

    public synchronized JsonArray sponsorFormSubmissions() {
        return toArray(sponsorFormSubmissions);
    }

    public synchronized List<String> forgotPasswordRequests() {
        return new ArrayList<>(forgotPasswordRequests);
    }

    /** Ends every member session: the next member-scoped call gets a 401; refresh tokens stay valid. */
    public synchronized void expireMemberTokens() {
        sessions.clear();
    }

    /** Replaces every refresh token: a refresh with an older one is refused (403). */
    public synchronized void revokeRefreshTokens() {
        members.forEach(m -> m.refreshToken = UUID.randomUUID().toString());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        BackendServer server = new BackendServer(dir);
        server.start(port);
        System.out.println("Backend replacement on " + server.baseUrl() + " , search on https://" + server.searchHost());
        Thread.currentThread().join();
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] in = readAll(ex);
            synchronized (this) {
                reply = route(ex, in);
            }
        } catch (RuntimeException e) {
            reply = error(400, "BAD_REQUEST", "Requête invalide : " + e.getMessage());
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        boolean empty = reply.body == null || reply.body.length == 0;
        ex.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = ex.getRequestBody().read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private Reply route(HttpExchange ex, byte[] in) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        requestLog.add(method + " " + ex.getRequestURI());
        // Search requests are answered here, before the Authorization check below, so this stub
        // needs no Algolia application id or API key headers. Algolia itself refuses a request
        // with missing or wrong credentials (403).
        if (path.startsWith("/1/")) {
            return search(method, path, in);
        }
        if (path.startsWith("/cdn/")) {
            return cdn(path.substring(5));
        }
        if (path.startsWith("/files/")) {
            return file(decode(path.substring(7)));
        }
        JsonObject app = appForKey(ex.getRequestHeaders().getFirst("Authorization"));
        if (app == null) {
            return error(403, "INVALID_API_KEY", "Clé d'application invalide.");
        }
        String abs = path.substring(1);
        String rel = abs.startsWith(basePath) ? abs.substring(basePath.length()) : null;
        String route;
        if (rel != null && RELATIVE.contains(rel.split("/")[0])) {
            route = rel;
        } else if (!RELATIVE.contains(abs.split("/")[0])) {
            route = abs;
        } else {
            return error(404, "NOT_FOUND", "Route inconnue.");
        }
        String[] seg = route.split("/");
        for (int i = 0; i < seg.length; i++) {
            seg[i] = decode(seg[i]);
        }
        Member me = sessions.get(ex.getRequestHeaders().getFirst("AdamMemberToken"));
        JsonElement body = in.length == 0 ? JsonNull.INSTANCE : new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
        int pointsBefore = me == null ? 0 : points(me);
        Reply reply = dispatch(method, seg, query, body, app, me, ex);
        if (me != null && reply.status != 401) {
            int points = points(me);
            reply.header("X-Member-Points", String.valueOf(points));
            if (points > pointsBefore) {
                reply.header("x-member-earned-points", String.valueOf(points - pointsBefore));
            }
            String level = level(me);
            if (level != null) {
                reply.header("X-Member-Level", level);
            }
        }
        if (reply.status == 200 && CACHED.contains(seg[0]) && seg.length == 1 && "GET".equals(method) && !query.containsKey("contentModel")) {
            String md5 = md5(reply.body);
            reply.header("X-Json-MD5", md5);
            if (md5.equals(ex.getRequestHeaders().getFirst("X-Json-MD5"))) {
                notModifiedLog.add(method + " " + ex.getRequestURI());
                Reply notModified = new Reply(304, null);
                notModified.headers.putAll(reply.headers);
                return notModified;
            }
        } else if (reply.status == 200 && "sponsorinfos".equals(seg[0]) && seg.length == 2) {
            reply.header("X-Json-MD5", md5(reply.body));
        }
        return reply;
    }

    private Reply dispatch(String method, String[] seg, Map<String, String> query, JsonElement body, JsonObject app,
                           Member me, HttpExchange ex) {
        String key = method + " " + seg[0] + (seg.length > 1 ? "/*" : "");
        switch (key) {
            case "GET categories":
            case "GET posts":
            case "GET questions":
            case "GET quizzes":
            case "GET jobs":
                return json(filtered(seg[0], me));
            case "GET posts/*":
                return one("posts", seg[1]);
            case "GET media":
                JsonArray media = new JsonArray();
                for (JsonElement m : data.get("media")) {
                    media.add(absolute(m.getAsJsonObject()));
                }
                return json(media);
            case "GET media/*":
                JsonObject medium = find("media", seg[1]);
                return medium == null ? error(404, "NOT_FOUND", "Média introuvable.") : json(absolute(medium));
            case "GET sponsorinfos":
            case "GET sponsorforms":
            case "GET goals":
            case "GET memberLevels":
                return json(data.get(seg[0]));
            case "GET sponsorinfos/*":
                return one("sponsorinfos", seg[1]);
            case "GET multiSponsorInfos":
                JsonArray multi = new JsonArray();
                for (JsonElement id : data.get("multiSponsorInfos")) {
                    JsonObject sponsor = find("sponsorinfos", id.getAsString());
                    if (sponsor != null) {
                        multi.add(sponsor);
                    }
                }
                return json(multi);
            case "GET events":
                JsonArray events = new JsonArray();
                for (JsonElement e : data.get("events")) {
                    JsonObject event = e.getAsJsonObject().deepCopy();
                    for (String date : new String[]{"dateStart", "dateEnd"}) {
                        if (event.has(date)) {
                            event.addProperty(date, resolveDate(event.get(date).getAsString()));
                        }
                    }
                    events.add(event);
                }
                return json(events);
            case "GET catalogapps":
                return json(catalog());
            case "GET appconfigurations":
                return json(configuration(app));
            case "GET signup-form":
                return json(signupForm(me));
            case "GET profilings":
                return "registration".equals(query.get("profilingType")) ? json(profilingForms(me)) : json(new JsonArray());
            case "POST auth/*":
                if (seg.length == 2 && "local".equals(seg[1])) {
                    return login(body);
                }
                return seg.length == 3 && "register".equals(seg[2]) ? register(body, app) : error(404, "NOT_FOUND", "Route inconnue.");
            case "GET auth/*":
                return socialLogin(seg, ex.getRequestHeaders().getFirst("access_token"), app);
            case "GET refresh-token":
                Member owner = memberByRefreshToken(ex.getRequestHeaders().getFirst("AdamMemberRefreshToken"));
                if (owner == null) {
                    return error(403, "INVALID_REFRESH_TOKEN", "Session invalide, veuillez vous reconnecter.");
                }
                JsonObject tokens = new JsonObject();
                tokens.addProperty("token", newSession(owner));
                tokens.addProperty("refreshToken", owner.refreshToken);
                return json(tokens);
            case "GET logout":
                sessions.remove(ex.getRequestHeaders().getFirst("AdamMemberToken"));
                return new Reply(200, null);
            case "POST forgot":
                String email = text(body, "email", text(body, "identifier", null));
                if (memberByEmail(email) == null) {
                    return error(404, "USER_NOT_FOUND", "Aucun compte n'existe pour cette adresse e-mail.");
                }
                forgotPasswordRequests.add(email.toLowerCase(Locale.ROOT));
                return new Reply(200, null);
            default:
                break;
        }
        if (!MEMBER_ROUTES.contains(key)) {
            return error(404, "NOT_FOUND", "Route inconnue.");
        }
        if (me == null) {
            return error(401, "INVALID_TOKEN", "Votre session a expiré.");
        }
        switch (key) {
            case "GET favorites":
                return json(toArray(me.favorites));
            case "POST favorites":
                return json(addLink(me.favorites, body, "fav-"));
            case "DELETE favorites/*":
                return me.favorites.removeIf(f -> seg[1].equals(text(f, "id", null)))
                        ? new Reply(200, null) : error(404, "NOT_FOUND", "Favori introuvable.");
            case "GET podcasts":
                return json(toArray(me.podcasts));
            case "POST podcasts":
                return json(addLink(me.podcasts, body, "podcast-"));
            case "DELETE podcasts/*":
                return me.podcasts.removeIf(p -> seg[1].equals(text(p, "id", null)))
                        ? new Reply(200, null) : error(404, "NOT_FOUND", "Podcast introuvable.");
            case "GET progressions":
                JsonArray rows = new JsonArray();
                for (JsonObject row : me.progressions) {
                    if ("profiling".equals(query.get("contentModel")) == "profiling".equals(text(row, "contentModel", null))) {
                        rows.add(row);
                    }
                }
                return json(rows);
            case "POST progressions":
                upsertProgression(me, body.getAsJsonObject(), null);
                return new Reply(200, null);
            case "PUT progressions/*":
                upsertProgression(me, body.getAsJsonObject(), seg[1]);
                return new Reply(200, null);
            case "POST multi-progressions":
                for (JsonElement row : body.getAsJsonArray()) {
                    upsertProgression(me, row.getAsJsonObject(), null);
                }
                return new Reply(200, null);
            case "POST multiSponsorInfos":
                for (JsonElement id : body.getAsJsonObject().getAsJsonArray("sponsorinfos")) {
                    me.multiSponsors.add(id.getAsString());
                }
                return new Reply(200, null);
            case "POST postSponsorForm":
                if (find("sponsorforms", text(body, "sponsorForm", "")) == null) {
                    return error(404, "SPONSOR_FORM_NOT_FOUND", "Formulaire inconnu.");
                }
                JsonObject submission = new JsonObject();
                submission.addProperty("memberId", me.memberId);
                submission.add("form", body);
                sponsorFormSubmissions.add(submission);
                return new Reply(200, null);
            case "POST updateMemberProfiling":
                return updateProfiling(me, body.getAsJsonObject(), app);
            case "PUT users/*":
                return updateUser(me, seg[1], body.getAsJsonObject());
            case "GET profile":
                return json(profile(me));
            case "GET members/*":
                if (!seg[1].equals(me.memberId)) {
                    return error(403, "FORBIDDEN", "Accès refusé.");
                }
                return json(memberJson(me, null));
            default:
                return error(404, "NOT_FOUND", "Route inconnue.");
        }
    }

    // ---- accounts ----

    private void seedUser(JsonObject seed) {
        Member m = new Member();
        m.user.addProperty("id", text(seed, "id", "user-" + nextId++));
        setUserFields(m, seed);
        m.password = text(seed, "password", "");
        m.memberId = text(seed, "memberId", "member-" + nextId++);
        m.basePoints = seed.has("points") ? seed.get("points").getAsInt() : 0;
        m.appId = text(seed, "appId", null);
        m.refreshToken = UUID.randomUUID().toString();
        for (String social : new String[]{"facebook", "google"}) {
            if (seed.has(social + "Token")) {
                m.socialTokens.add(social + ":" + seed.get(social + "Token").getAsString());
            }
        }
        if (seed.has("profiling")) {
            JsonObject answers = seed.getAsJsonObject("profiling");
            answers.entrySet().forEach(e -> m.profiling.add(e.getKey(), e.getValue()));
            markProfilingSubmitted(m, text(answers, "profilingId", ""), m.appId);
        }
        for (String list : new String[]{"progressions", "favorites", "podcasts"}) {
            if (seed.has(list)) {
                for (JsonElement row : seed.getAsJsonArray(list)) {
                    if ("progressions".equals(list)) {
                        upsertProgression(m, row.getAsJsonObject(), null);
                    } else {
                        addLink("favorites".equals(list) ? m.favorites : m.podcasts, row, "favorites".equals(list) ? "fav-" : "podcast-");
                    }
                }
            }
        }
        members.add(m);
    }

    private void setUserFields(Member m, JsonObject values) {
        String email = text(values, "identifier", text(values, "email", null));
        if (email != null) {
            m.user.addProperty("email", email.toLowerCase(Locale.ROOT));
            m.user.addProperty("username", email.toLowerCase(Locale.ROOT));
        }
        for (String name : new String[]{"firstname", "lastname", "birthdate"}) {
            if (values.has(name) && !values.get(name).isJsonNull()) {
                m.user.add(name, values.get(name));
            }
        }
    }

    private Reply login(JsonElement body) {
        String email = text(body, "email", text(body, "identifier", text(body, "username", null)));
        Member m = memberByEmail(email);
        if (m == null || !m.password.equals(text(body, "password", null))) {
            return error(400, "INVALID_CREDENTIALS", "E-mail ou mot de passe incorrect.");
        }
        return json(userJson(m, newSession(m)));
    }

    private Reply register(JsonElement body, JsonObject app) {
        JsonObject form = body.getAsJsonObject();
        String email = text(form, "identifier", text(form, "email", null));
        String password = text(form, "password", null);
        if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
            return error(400, "MISSING_FIELDS", "L'e-mail et le mot de passe sont obligatoires.");
        }
        if (memberByEmail(email) != null) {
            return error(409, "EMAIL_ALREADY_USED", "Un compte existe déjà pour cette adresse e-mail.");
        }
        Member m = newMember(app);
        m.password = password;
        setUserFields(m, form);
        keepSignupValues(m, form);
        return json(userJson(m, newSession(m)));
    }

    private Reply socialLogin(String[] seg, String accessToken, JsonObject app) {
        String provider = seg.length == 2 && "google-id-token".equals(seg[1]) ? "google"
                : seg.length == 3 && "facebook-strategy-token".equals(seg[1]) ? "facebook" : null;
        if (provider == null) {
            return error(404, "NOT_FOUND", "Route inconnue.");
        }
        if (accessToken == null || accessToken.isEmpty()) {
            return error(403, "INVALID_SOCIAL_TOKEN", "Connexion refusée par le service.");
        }
        String social = provider + ":" + accessToken;
        Member found = null;
        for (Member m : members) {
            if (m.socialTokens.contains(social)) {
                found = m;
            }
        }
        if (found == null) {
            found = newMember(app);
            found.socialTokens.add(social);
            String email = provider + "-" + md5(accessToken.getBytes(StandardCharsets.UTF_8)).substring(0, 10) + "@example.com";
            found.user.addProperty("email", email);
            found.user.addProperty("username", email);
            found.password = UUID.randomUUID().toString();
        }
        return json(userJson(found, newSession(found)));
    }

    private Member newMember(JsonObject app) {
        Member m = new Member();
        int n = nextId++;
        m.user.addProperty("id", "user-" + n);
        m.memberId = "member-" + n;
        m.refreshToken = UUID.randomUUID().toString();
        m.appId = text(app, "appId", null);
        members.add(m);
        return m;
    }

    private void keepSignupValues(Member m, JsonObject form) {
        for (Map.Entry<String, JsonElement> e : form.entrySet()) {
            if (!"password".equals(e.getKey()) && !"identifier".equals(e.getKey())) {
                m.signupValues.add(e.getKey(), e.getValue());
            }
        }
    }

    private Reply updateUser(Member me, String userId, JsonObject form) {
        if (!userId.equals(text(me.user, "id", null))) {
            return error(403, "FORBIDDEN", "Vous ne pouvez modifier que votre compte.");
        }
        Member other = memberByEmail(text(form, "identifier", null));
        if (other != null && other != me) {
            return error(409, "EMAIL_ALREADY_USED", "Un compte existe déjà pour cette adresse e-mail.");
        }
        String password = text(form, "password", "");
        if (!password.isEmpty()) {
            me.password = password;
        }
        setUserFields(me, form);
        keepSignupValues(me, form);
        return json(userJson(me, null));
    }

    private String newSession(Member m) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, m);
        return token;
    }

    private JsonObject userJson(Member m, String token) {
        JsonObject user = m.user.deepCopy();
        user.add("member", memberJson(m, token));
        return user;
    }

    private JsonObject memberJson(Member m, String token) {
        JsonObject member = new JsonObject();
        member.addProperty("id", m.memberId);
        member.addProperty("user", text(m.user, "id", null));
        member.addProperty("points", points(m));
        member.addProperty("level", level(m));
        if (token != null) {
            member.addProperty("token", token);
            member.addProperty("refreshToken", m.refreshToken);
        }
        return member;
    }

    private Member memberByEmail(String email) {
        for (Member m : members) {
            if (email != null && email.equalsIgnoreCase(text(m.user, "email", null))) {
                return m;
            }
        }
        return null;
    }

    private Member memberByRefreshToken(String refreshToken) {
        for (Member m : members) {
            if (m.refreshToken.equals(refreshToken)) {
                return m;
            }
        }
        return null;
    }

    private JsonObject appForKey(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String key = authorization.substring(6).trim();
        for (JsonElement app : data.get("apps")) {
            if (key.equals(text(app, "apiKey", null))) {
                return app.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject configuration(JsonObject app) {
        JsonObject conf = app.deepCopy();
        conf.remove("apiKey");
        conf.addProperty("cdnBaseUrl", baseUrl() + "cdn/");
        return conf;
    }

    // ---- gamification ----

    private int points(Member m) {
        Map<String, Integer> goals = new HashMap<>();
        for (JsonElement goal : data.get("goals")) {
            goals.put(text(goal, "key", ""), goal.getAsJsonObject().get("points").getAsInt());
        }
        int points = m.basePoints;
        for (JsonObject row : m.progressions) {
            String key = text(row, "key", "");
            String value = text(row, "value", "");
            if ("state".equals(key) && "question".equals(text(row, "contentModel", null)) && "correct".equals(value)) {
                key = "correctAnswer";
            } else if ("state".equals(key) && "chapter".equals(text(row, "contentType", null)) && "checked".equals(value)) {
                key = "chapterChecked";
            } else if (row.has("contentId")) {
                continue;
            }
            points += goals.getOrDefault(key, 0);
        }
        return points;
    }

    private String level(Member m) {
        int points = points(m);
        String level = null;
        int best = -1;
        for (JsonElement l : data.get("memberLevels")) {
            int min = l.getAsJsonObject().get("minimumPoints").getAsInt();
            if (min <= points && min > best) {
                best = min;
                level = text(l, "id", null);
            }
        }
        return level;
    }

    // ---- per-member data ----

    private static final String[] PROGRESSION_KEY = {"contentId", "contentModel", "contentType", "contextId", "contextModel", "key"};

    private void upsertProgression(Member m, JsonObject row, String id) {
        String rowId = id != null ? id : text(row, "id", null);
        JsonObject target = null;
        for (JsonObject existing : m.progressions) {
            if (rowId != null && rowId.equals(text(existing, "id", null))) {
                target = existing;
            }
        }
        for (JsonObject existing : m.progressions) {
            boolean same = target == null;
            for (String k : PROGRESSION_KEY) {
                same &= Objects.equals(text(existing, k, null), text(row, k, null));
            }
            target = same ? existing : target;
        }
        if (target == null) {
            target = new JsonObject();
            target.addProperty("id", rowId != null && !rowId.isEmpty() ? rowId : "progression-" + nextId++);
            m.progressions.add(target);
        }
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!"id".equals(e.getKey()) && !e.getValue().isJsonNull()) {
                target.add(e.getKey(), e.getValue());
            }
        }
        target.addProperty("owner", m.memberId);
    }

    private JsonObject addLink(List<JsonObject> list, JsonElement body, String prefix) {
        String contextId = text(body, "contextId", null);
        String contentType = text(body, "contentType", null);
        if (contextId == null || contentType == null) {
            throw new IllegalArgumentException("contextId and contentType are required");
        }
        for (JsonObject existing : list) {
            if (contextId.equals(text(existing, "contextId", null)) && contentType.equals(text(existing, "contentType", null))) {
                return existing;
            }
        }
        JsonObject link = new JsonObject();
        link.addProperty("id", prefix + nextId++);
        link.addProperty("contextId", contextId);
        link.addProperty("contentType", contentType);
        list.add(link);
        return link;
    }

    private Reply updateProfiling(Member me, JsonObject answers, JsonObject app) {
        String profilingId = text(answers, "profilingId", null);
        if (profilingId == null || find("profilings", profilingId) == null) {
            return error(404, "PROFILING_NOT_FOUND", "Questionnaire inconnu.");
        }
        answers.entrySet().forEach(e -> me.profiling.add(e.getKey(), e.getValue()));
        String appId = text(app, "appId", null);
        for (JsonElement association : app.getAsJsonArray("appAssociations")) {
            JsonElement answer = me.profiling.get(text(association, "type", ""));
            Set<String> values = new HashSet<>();
            collectIds(answer, values, null);
            for (String v : values) {
                if (v.equalsIgnoreCase(text(association, "value", ""))) {
                    appId = text(association, "appId", appId);
                }
            }
        }
        me.appId = appId;
        markProfilingSubmitted(me, profilingId, appId);
        return new Reply(200, null);
    }

    private void markProfilingSubmitted(Member m, String profilingId, String appId) {
        JsonObject row = new JsonObject();
        row.addProperty("contentId", profilingId);
        row.addProperty("contentModel", "profiling");
        row.addProperty("key", "state");
        m.progressions.removeIf(p -> "profiling".equals(text(p, "contentModel", null)) && "state".equals(text(p, "key", null)));
        row.addProperty("value", "submitted");
        row.addProperty("appId", appId);
        upsertProgression(m, row, null);
    }

    /** The member's profiling answers as ApiProfileField rows (name, label, shown value, option ids). */
    private JsonArray profile(Member me) {
        JsonArray result = new JsonArray();
        for (JsonObject field : profilingFields()) {
            String name = text(field, "name", "");
            JsonElement answer = me.profiling.get(name);
            if (answer == null || answer.isJsonNull()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("label", text(field, "label", name));
            if (field.has("options")) {
                List<String> names = new ArrayList<>();
                JsonArray ids = new JsonArray();
                for (JsonElement a : answer.isJsonArray() ? answer.getAsJsonArray() : single(answer)) {
                    String id = a.isJsonObject() ? text(a, "id", "") : a.getAsString();
                    for (JsonElement option : field.getAsJsonArray("options")) {
                        if (id.equals(text(option, "value", null))) {
                            names.add(text(option, "name", id));
                        }
                    }
                    JsonObject idObject = new JsonObject();
                    idObject.addProperty("id", id);
                    idObject.add("subfieldIds", a.isJsonObject() && a.getAsJsonObject().has("subfieldIds")
                            ? a.getAsJsonObject().get("subfieldIds") : new JsonArray());
                    ids.add(idObject);
                }
                row.addProperty("value", String.join(", ", names));
                row.add("valueId", answer.isJsonArray() ? ids : answer);
            } else {
                row.add("value", answer);
            }
            result.add(row);
        }
        return result;
    }

    // ---- forms ----

    private JsonArray signupForm(Member me) {
        JsonArray fields = data.get("signup-form").deepCopy();
        if (me != null) {
            for (JsonElement f : fields) {
                String name = text(f, "name", "");
                JsonElement value = "identifier".equals(name) ? me.user.get("email")
                        : me.user.has(name) ? me.user.get(name) : me.signupValues.get(name);
                if (value != null && !"password".equals(name)) {
                    f.getAsJsonObject().add("memberValue", value);
                }
            }
        }
        return fields;
    }

    private JsonArray profilingForms(Member me) {
        JsonArray forms = data.get("profilings").deepCopy();
        for (JsonElement form : forms) {
            JsonArray medias = new JsonArray();
            for (JsonElement m : form.getAsJsonObject().getAsJsonArray("medias")) {
                medias.add(absolute(m.getAsJsonObject()));
            }
            form.getAsJsonObject().add("medias", medias);
            for (JsonElement step : form.getAsJsonObject().getAsJsonArray("steps")) {
                for (JsonElement f : step.getAsJsonObject().getAsJsonArray("fields")) {
                    JsonElement answer = me == null ? null : me.profiling.get(text(f, "name", ""));
                    if (answer != null) {
                        f.getAsJsonObject().add("memberValue", answer);
                    }
                }
            }
        }
        return forms;
    }

    private List<JsonObject> profilingFields() {
        List<JsonObject> fields = new ArrayList<>();
        for (JsonElement form : data.get("profilings")) {
            for (JsonElement step : form.getAsJsonObject().getAsJsonArray("steps")) {
                for (JsonElement f : step.getAsJsonObject().getAsJsonArray("fields")) {
                    fields.add(f.getAsJsonObject());
                }
            }
        }
        return fields;
    }

    // ---- content ----

    /** The content list the member may see; links ("children", "questions") to content it may not see are left out. */
    private JsonArray filtered(String name, Member me) {
        Map<String, Set<String>> values = me == null ? null : memberValues(me);
        Set<String> dropped = new HashSet<>();
        for (String kind : new String[]{"categories", "posts", "quizzes", "questions", "jobs"}) {
            for (JsonElement item : data.get(kind)) {
                if (!keep(item.getAsJsonObject(), values)) {
                    dropped.add(text(item, "id", ""));
                }
            }
        }
        JsonArray result = new JsonArray();
        for (JsonElement item : data.get(name)) {
            if (!dropped.contains(text(item, "id", ""))) {
                JsonObject copy = item.getAsJsonObject().deepCopy();
                for (String links : new String[]{"children", "questions"}) {
                    if (copy.has(links)) {
                        JsonArray kept = new JsonArray();
                        for (JsonElement link : copy.getAsJsonArray(links)) {
                            if (!dropped.contains(text(link, "id", ""))) {
                                kept.add(link);
                            }
                        }
                        copy.add(links, kept);
                    }
                }
                result.add(copy);
            }
        }
        return result;
    }

    /** Same rule as the app's bundle filter: every filter index needs one of the member's ids. */
    private static boolean keep(JsonObject item, Map<String, Set<String>> memberValues) {
        if (!item.has("filteredByMemberFields") || !item.get("filteredByMemberFields").getAsBoolean()) {
            return true;
        }
        if (memberValues == null) {
            return false;
        }
        JsonObject indexes = new JsonParser().parse(text(item, "filtersIndexes", "{}")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> index : indexes.entrySet()) {
            Set<String> mine = memberValues.getOrDefault(index.getKey(), Collections.emptySet());
            boolean match = false;
            for (JsonElement allowed : index.getValue().getAsJsonArray()) {
                match |= mine.contains(allowed.getAsString());
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Set<String>> memberValues(Member me) {
        Map<String, Set<String>> result = new HashMap<>();
        for (String[] index : FILTER_INDEXES) {
            JsonElement answer = me.profiling.get(index[0]);
            if (answer != null) {
                Set<String> ids = new HashSet<>();
                Set<String> options = new HashSet<>();
                collectIds(answer, ids, options);
                result.put(index[1], ids);
                if ("wishedDomain".equals(index[0])) {
                    result.put("memberWishedDomainOptionsIndex", options);
                }
            }
        }
        return result;
    }

    private static void collectIds(JsonElement answer, Set<String> ids, Set<String> subfieldIds) {
        if (answer == null || answer.isJsonNull()) {
            return;
        }
        for (JsonElement a : answer.isJsonArray() ? answer.getAsJsonArray() : single(answer)) {
            if (a.isJsonObject()) {
                ids.add(text(a, "id", ""));
                if (subfieldIds != null && a.getAsJsonObject().has("subfieldIds")) {
                    for (JsonElement s : a.getAsJsonObject().getAsJsonArray("subfieldIds")) {
                        subfieldIds.add(s.getAsString());
                    }
                }
            } else if (a.isJsonPrimitive()) {
                ids.add(a.getAsString());
            }
        }
    }

    private JsonArray catalog() {
        JsonArray apps = data.get("catalogapps").deepCopy();
        for (JsonElement app : apps) {
            JsonObject a = app.getAsJsonObject();
            if (a.has("appIcon") && a.get("appIcon").isJsonObject()) {
                a.add("appIcon", absolute(a.getAsJsonObject("appIcon")));
            }
        }
        return apps;
    }

    private JsonObject absolute(JsonObject medium) {
        JsonObject copy = medium.deepCopy();
        for (String key : new String[]{"url", "urlCompressed"}) {
            String url = text(copy, key, null);
            if (url != null && !url.startsWith("http")) {
                copy.addProperty(key, baseUrl() + url);
            }
        }
        return copy;
    }

    private static String resolveDate(String value) {
        Matcher m = RELATIVE_DATE.matcher(value);
        if (!m.matches()) {
            return value;
        }
        LocalDate day = LocalDate.now(ZoneOffset.UTC).plusDays(Integer.parseInt(m.group(1)));
        int hour = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
        int minute = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
        return day.atTime(hour, minute).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    }

    private Reply one(String name, String id) {
        JsonObject item = find(name, id);
        return item == null ? error(404, "NOT_FOUND", "Contenu introuvable.") : json(item);
    }

    private JsonObject find(String name, String id) {
        for (JsonElement item : data.get(name)) {
            if (id != null && id.equals(text(item, "id", null))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- downloads: media files and bundle-mode zips ----

    private Reply file(String name) {
        File f = new File(new File(dataDir, "files"), name);
        if (name.contains("..") || !f.isFile()) {
            return error(404, "NOT_FOUND", "Fichier introuvable.");
        }
        try {
            Reply reply = new Reply(200, Files.readAllBytes(f.toPath()));
            reply.contentType = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
            return reply;
        } catch (IOException e) {
            return error(500, "READ_ERROR", "Fichier illisible.");
        }
    }

    private Reply cdn(String path) {
        Map<String, JsonElement> entries = new LinkedHashMap<>();
        String appId = path.endsWith(".zip") ? path.substring(path.lastIndexOf('/') + 1, path.length() - 4) : "";
        boolean knownApp = false;
        for (JsonElement app : data.get("apps")) {
            knownApp |= appId.equals(text(app, "appId", null));
        }
        if (path.equals("signup/form.zip")) {
            entries.put("signup-form.json", data.get("signup-form"));
        } else if (path.startsWith("signup/") && knownApp) {
            entries.put("profiling.json", profilingForms(null));
        } else if (path.startsWith("bundle/") && knownApp) {
            for (String file : BUNDLE_FILES) {
                String[] parts = file.split(":");
                entries.put(parts[0], "catalogapps".equals(parts[1]) ? catalog() : data.get(parts[1]));
            }
        } else {
            return error(404, "NOT_FOUND", "Archive introuvable.");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(GSON.toJson(e.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            return error(500, "ZIP_ERROR", "Archive impossible à créer.");
        }
        Reply reply = new Reply(200, bytes.toByteArray());
        reply.contentType = "application/zip";
        return reply;
    }

    // ---- search (Algolia REST shape: GET /1/indexes, POST /1/indexes/*/queries) ----

    private static final String[][] SEARCH_INDEXES = {{"courses", "posts"}, {"exercises", "quizzes"}, {"categories", "categories"}};

    private Reply search(String method, String path, byte[] in) {
        if ("GET".equals(method) && path.matches("/1/indexes/?")) {
            JsonArray items = new JsonArray();
            for (String[] index : SEARCH_INDEXES) {
                // For each index, this stub lists only "name" and "entries". Algolia's list of
                // indexes also gives other fields for each index, such as its creation and update
                // dates and its data size.
                JsonObject item = new JsonObject();
                item.addProperty("name", index[0]);
                item.addProperty("entries", searchDocuments(index[1]).size());
                items.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("items", items);
            result.addProperty("nbPages", 1);
            return json(result);
        }
        if (!"POST".equals(method) || !path.equals("/1/indexes/*/queries")) {
            return error(404, "NOT_FOUND", "Unknown search route.");
        }
        JsonArray results = new JsonArray();
        JsonObject request = new JsonParser().parse(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement r : request.getAsJsonArray("requests")) {
            String indexName = text(r, "indexName", "");
            Map<String, String> params = parseQuery(text(r, "params", ""));
            String query = params.getOrDefault("query", "");
            int hitsPerPage = params.containsKey("hitsPerPage") ? Integer.parseInt(params.get("hitsPerPage")) : 20;
            // Only the first "appIds:" term of the filters string is read, and it is only checked
            // against the apps data set: an unknown id gives no hits, and a known one lets every
            // record through. The records carry no appIds, and every other filter term is ignored.
            // Algolia evaluates the whole filter expression against each record's attributes.
            Matcher appFilter = Pattern.compile("appIds:([^\\s)]+)").matcher(params.getOrDefault("filters", ""));
            String appId = appFilter.find() ? appFilter.group(1) : null;
            boolean appAllowed = appId == null;
            for (JsonElement app : data.get("apps")) {
                appAllowed |= app.getAsJsonObject().get("appId").getAsString().equals(appId);
            }
            String contentName = null;
            for (String[] index : SEARCH_INDEXES) {
                contentName = index[0].equals(indexName) ? index[1] : contentName;
            }
            JsonArray hits = new JsonArray();
            // A record matches when every whitespace-separated word of the query, lowercased and
            // stripped of accents, is a substring of its title. No other field is searched, and
            // there is no typo tolerance or ranking: records come back in data-set order. Algolia
            // allows typos and ranks hits by relevance by default.
            List<String> words = Arrays.asList(normalize(query).split("\\s+"));
            for (JsonObject doc : contentName == null || !appAllowed ? Collections.<JsonObject>emptyList() : searchDocuments(contentName)) {
                String title = normalize(text(doc, "title", ""));
                boolean match = true;
                for (String word : words) {
                    match &= title.contains(word);
                }
                // Matches past hitsPerPage are dropped rather than paged. Hits are the bare
                // records, with no "_highlightResult" entries, which Algolia adds to each hit by
                // default.
                if (match && hits.size() < hitsPerPage) {
                    hits.add(doc);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("index", indexName);
            result.add("hits", hits);
            // Here nbHits is the count of hits returned, so it never exceeds hitsPerPage.
            // Algolia's nbHits counts every matching record, across all pages.
            result.addProperty("nbHits", hits.size());
            // "page" and "nbPages" are fixed at 0 and 1, and any "page" parameter in the request
            // is ignored. Algolia honours the requested page and reports the real page count.
            result.addProperty("page", 0);
            result.addProperty("nbPages", 1);
            result.addProperty("hitsPerPage", hitsPerPage);
            result.addProperty("query", query);
            result.addProperty("params", text(r, "params", ""));
            // This is a fixed value, not a measured time as in Algolia's responses.
            result.addProperty("processingTimeMS", 1);
            results.add(result);
        }
        JsonObject response = new JsonObject();
        response.add("results", results);
        return json(response);
    }

    /** Search records: course posts (in chapters) and quizzes as type "post", chapters and disciplines as type "category". */
    private List<JsonObject> searchDocuments(String contentName) {
        Set<String> chapters = new HashSet<>();
        for (JsonElement c : data.get("categories")) {
            if ("chapter".equals(text(c, "contentType", null))) {
                chapters.add(text(c, "id", ""));
            }
        }
        List<JsonObject> docs = new ArrayList<>();
        for (JsonElement item : data.get(contentName)) {
            JsonObject o = item.getAsJsonObject();
            JsonObject doc = new JsonObject();
            doc.addProperty("objectID", text(o, "id", ""));
            doc.addProperty("id", text(o, "id", ""));
            doc.addProperty("title", text(o, "title", ""));
            if ("posts".equals(contentName)) {
                JsonArray parents = o.getAsJsonArray("categories");
                if (parents.size() == 0 || !chapters.contains(text(parents.get(0), "id", ""))) {
                    continue;
                }
                doc.addProperty("type", "post");
                doc.addProperty("contentType", "course");
            } else if ("quizzes".equals(contentName)) {
                doc.addProperty("type", "post");
                doc.addProperty("contentType", "exercise");
            } else {
                String type = text(o, "contentType", "");
                if (!"chapter".equals(type) && !"discipline".equals(type)) {
                    continue;
                }
                doc.addProperty("type", "category");
                doc.addProperty("contentType", type);
            }
            docs.add(doc);
        }
        return docs;
    }

    private static String normalize(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    // ---- helpers ----

    private static Reply json(JsonElement body) {
        return new Reply(200, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String code, String summary) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("summary", summary);
        return new Reply(status, GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    private static String text(JsonElement object, String key, String fallback) {
        if (object == null || !object.isJsonObject()) {
            return fallback;
        }
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || !value.isJsonPrimitive() ? fallback : value.getAsString();
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o.deepCopy());
        }
        return a;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(decodeQuery(pair.substring(0, eq)), decodeQuery(pair.substring(eq + 1)));
                }
            }
        }
        return result;
    }

    private static String decode(String pathSegment) {
        return decodeQuery(pathSegment.replace("+", "%2B"));
    }

    private static String decodeQuery(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes == null ? new byte[0] : bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
