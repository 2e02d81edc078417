/*
 * A stand-in for the gym's PHP backend (the scripts under webroot/nghome/), used by the app's tests
 * in-process and by hand from the command line. It holds all of its data in memory, seeded at start
 * and by reset(), and computes every answer from that data and the request. It follows the contract
 * in SERVER.md: form-encoded POST bodies, JSON objects with string values, "status" "1"/"0" and an
 * "error" text on every answer.
 *
 * Run by hand:  java stubs/backend/GymBackend.java 8080   (prints the base URL)
 * In tests:     GymBackend b = GymBackend.start(0); ... b.base() ...; b.reset(); b.stop();
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class GymBackend {

    static final String PREFIX = "/webroot/nghome/";
    static final List<String> METHODS = List.of("Cash", "Cheque", "Bank Transfer");
    static final String CURRENCY = "USD";
    static final String GYM_NAME = "Iron Peak Fitness", GYM_ADDRESS = "12 Harbour Road",
            GYM_COUNTRY = "United States", GYM_PHONE = "+1 555 0100";

    // ---- data model -------------------------------------------------------------------------

    record User(String id, int role, String first, String last, String email, String mobile,
                String username, String password, String address, String city, String zip, String levelId) {
        String name() { return first + " " + last; }
    }
    record GymClass(String id, String name, String staffId, String start, String end, String location,
                    String days, List<String> memberIds) {}
    record Event(String name, String date, String place, String start, String end) {}
    record Membership(String id, String label, String length, String duration, String signupFee,
                      BigDecimal fee, String classes) {}
    record Activity(String id, String catId, String title, String staffId) {}
    record Group(String id, String name, List<String> memberIds) {}
    record Measurement(String id, String memberId, String what, String result, String image) {}
    record PlanDay(String day, String title, String sets, String reps, String kg, String time) {}
    record Plan(String memberId, String start, String end, List<PlanDay> days) {}
    record Message(String id, String from, String to, String subject, String body, Date date) {}

    static final class Workout {
        String id, memberId, date, activityId, title, sets, reps, kg, time, note, level, createdBy;
    }

    static final class Payment {
        String mpId, memberId, membershipId, start, end;
        BigDecimal paid = BigDecimal.ZERO;
        final List<String[]> history = new ArrayList<>(); // {date, amount, method}
    }

    private final List<User> users = new ArrayList<>();
    private final List<GymClass> classes = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final List<Membership> memberships = new ArrayList<>();
    private final Map<String, String> levels = new LinkedHashMap<>();     // id -> level
    private final Map<String, String> categories = new LinkedHashMap<>(); // id -> name
    private final List<Activity> activities = new ArrayList<>();
    private final List<Group> groups = new ArrayList<>();
    private final List<Workout> workouts = new ArrayList<>();
    private final List<Measurement> measurements = new ArrayList<>();
    private final List<Plan> plans = new ArrayList<>();
    private final List<Payment> payments = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private int nextWorkoutId, nextMessageId;

    private final HttpServer server;
    private final ExecutorService pool;

    // ---- life cycle -------------------------------------------------------------------------

    private GymBackend(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
    }

    /** Starts a seeded server on 127.0.0.1; port 0 picks any free port. */
    public static GymBackend start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "gym-backend");
                t.setDaemon(true);
                return t;
            });
            GymBackend backend = new GymBackend(server, pool);
            backend.reset();
            server.createContext("/", backend::handle);
            server.setExecutor(pool);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the backend on port " + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String base() { return "http://127.0.0.1:" + port() + PREFIX; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        GymBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.base());
    }

    // ---- seed data --------------------------------------------------------------------------

    /** Puts all data back to the start state. */
    public synchronized void reset() {
        for (Collection<?> c : List.of(users, classes, events, memberships, activities, groups, workouts,
                measurements, plans, payments, messages)) c.clear();
        levels.clear();
        categories.clear();

        // members (role 0), staff members (1), accountants (2), administrator (3)
        users.add(new User("1", 0, "John", "Smith", "john.smith@example.com", "5550101", "john", "john123",
                "14 Elm Street", "Springfield", "62701", "1"));
        users.add(new User("2", 0, "Mary", "Jones", "mary.jones@example.com", "5550102", "mary", "mary123",
                "7 Oak Avenue", "Riverton", "84065", "2"));
        users.add(new User("3", 0, "Alex", "Brown", "alex.brown@example.com", "5550103", "alex", "alex123",
                "3 Pine Lane", "Lakeside", "92040", "3"));
        users.add(new User("4", 1, "Sarah", "Miller", "sarah.miller@example.com", "5550201", "sarah", "sarah123",
                "", "", "", null));
        users.add(new User("5", 1, "David", "Wilson", "david.wilson@example.com", "5550202", "david", "david123",
                "", "", "", null));
        users.add(new User("6", 2, "Linda", "Taylor", "linda.taylor@example.com", "5550301", "linda", "linda123",
                "", "", "", null));
        users.add(new User("7", 2, "Robert", "Clark", "robert.clark@example.com", "5550302", "robert", "robert123",
                "", "", "", null));
        users.add(new User("8", 3, "Admin", "Owner", "admin@example.com", "5550401", "admin", "admin123",
                "", "", "", null));

        classes.add(new GymClass("1", "Morning Yoga", "4", "08:00 AM", "09:00 AM", "Studio A",
                "Sunday,Tuesday", new ArrayList<>(List.of("1", "2"))));
        classes.add(new GymClass("2", "CrossFit", "5", "06:00 PM", "07:00 PM", "Main Hall",
                "Monday,Wednesday,Friday", new ArrayList<>(List.of("1"))));
        classes.add(new GymClass("3", "Evening Pilates", "4", "07:30 PM", "08:30 PM", "Studio B",
                "Saturday", new ArrayList<>(List.of("2"))));

        events.add(new Event("Yoga Workshop", "2024-06-02", "Studio A", "09:00 AM", "11:00 AM"));
        events.add(new Event("Spin Marathon", "2024-06-15", "Main Hall", "10:00 AM", "01:00 PM"));
        events.add(new Event("Nutrition Talk", "2024-06-20", "Meeting Room", "05:00 PM", "06:00 PM"));

        memberships.add(new Membership("1", "Monthly", "30", "Days", "20", new BigDecimal("100"), "12"));
        memberships.add(new Membership("2", "Quarterly", "90", "Days", "20", new BigDecimal("250"), "36"));
        memberships.add(new Membership("3", "Yearly", "365", "Days", "0", new BigDecimal("900"), "150"));

        levels.put("1", "Beginner");
        levels.put("2", "Intermediate");
        levels.put("3", "Advanced");
        categories.put("1", "Cardio");
        categories.put("2", "Strength");
        categories.put("3", "Flexibility"); // deliberately without activities

        activities.add(new Activity("1", "1", "Treadmill", "4"));
        activities.add(new Activity("2", "1", "Rowing", "5"));
        activities.add(new Activity("3", "2", "Bench Press", "5"));
        activities.add(new Activity("4", "2", "Squat", "4"));
        activities.add(new Activity("5", "2", "Deadlift", "5"));

        groups.add(new Group("1", "Morning Runners", List.of("1", "2")));
        groups.add(new Group("2", "Powerlifters", List.of("1", "2", "3")));

        nextWorkoutId = 1;
        workout("1", "2024-05-06", "1", "1", "0", "0", "1200", "Warm up well", "1");
        workout("1", "2024-05-06", "3", "3", "10", "40", "90", "Warm up well", "1");
        workout("1", "2024-05-08", "4", "4", "8", "60", "120", "Felt strong", "1");
        workout("1", "2024-05-08", "2", "2", "0", "0", "600", "Felt strong", "1");
        workout("2", "2024-05-07", "5", "3", "5", "50", "120", "Keep the back straight", "2");

        measurements.add(new Measurement("1", "1", "Weight", "72 Kg", "weight"));
        measurements.add(new Measurement("2", "1", "Height", "178 Cm", "height"));
        measurements.add(new Measurement("3", "1", "Chest", "96 Cm", "chest"));
        measurements.add(new Measurement("4", "2", "Weight", "58 Kg", "weight"));
        measurements.add(new Measurement("5", "2", "Waist", "66 Cm", "waist"));

        plans.add(new Plan("1", "2024-04-01", "2024-04-30", List.of(
                new PlanDay("Monday", "Treadmill", "1", "1", "0", "20"),
                new PlanDay("Thursday", "Rowing", "2", "1", "0", "10"))));
        plans.add(new Plan("1", "2024-05-01", "2024-05-31", List.of(
                new PlanDay("Sunday", "Treadmill", "1", "1", "0", "20"),
                new PlanDay("Sunday", "Bench Press", "3", "10", "40", "2"),
                new PlanDay("Monday", "Squat", "4", "8", "60", "2"),
                new PlanDay("Wednesday", "Rowing", "2", "1", "0", "10"),
                new PlanDay("Sunday", "Deadlift", "3", "5", "70", "3"))));
        plans.add(new Plan("2", "2024-05-01", "2024-06-30", List.of(
                new PlanDay("Tuesday", "Deadlift", "3", "5", "50", "3"),
                new PlanDay("Thursday", "Treadmill", "1", "1", "0", "30"),
                new PlanDay("Tuesday", "Rowing", "2", "1", "0", "15"))));

        payment("1", "1", "1", "2024-04-01", "100", "Cash");
        payment("2", "1", "2", "2024-05-01", "100", "Bank Transfer");
        payment("3", "2", "1", "2024-04-10", "100", "Cheque");
        payment("4", "2", "3", "2024-05-10", null, null);
        payment("5", "3", "1", "2024-05-15", "100", "Cash");

        nextMessageId = 1;
        long now = System.currentTimeMillis(), hour = 3_600_000L;
        message("4", "1", "Yoga class moved", "Tuesday's yoga class starts at 08:30 AM this week.", new Date(now - 50 * hour));
        message("8", "1", "Welcome", "Welcome to the gym, John! Ask the front desk for a locker.", new Date(now - 26 * hour));
        message("1", "4", "Question about squats", "Could you check my squat form on Monday?", new Date(now - 20 * hour));
        message("5", "2", "CrossFit trial", "Mary, you are welcome to try a CrossFit class for free.", new Date(now - 5 * hour));
    }

    private Workout workout(String member, String date, String activityId, String sets, String reps, String kg,
                            String time, String note, String level) {
        Workout w = new Workout();
        w.id = String.valueOf(nextWorkoutId++);
        w.memberId = member;
        w.date = date;
        w.activityId = activityId;
        w.title = activity(activityId).title();
        w.sets = sets;
        w.reps = reps;
        w.kg = kg;
        w.time = time;
        w.note = note;
        w.level = level;
        w.createdBy = member;
        workouts.add(w);
        return w;
    }

    /** A fee payment; one history line when paidAmount is given, paid on the start date. */
    private void payment(String mpId, String member, String membershipId, String start, String paidAmount, String method) {
        Payment p = new Payment();
        p.mpId = mpId;
        p.memberId = member;
        p.membershipId = membershipId;
        p.start = start;
        p.end = LocalDate.parse(start).plusDays(Long.parseLong(membership(membershipId).length()) - 1).toString();
        if (paidAmount != null) {
            p.paid = new BigDecimal(paidAmount);
            p.history.add(new String[]{start, paidAmount, method});
        }
        payments.add(p);
    }

    private void message(String from, String to, String subject, String body, Date date) {
        messages.add(new Message(String.valueOf(nextMessageId++), from, to, subject, body, date));
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith(PREFIX + "images/")) {
            send(ex, 200, "image/png", PICTURE);
            return;
        }
        int code = 200;
        Map<String, Object> reply;
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String path = ex.getRequestURI().getPath();
            reply = path.startsWith(PREFIX) ? route(path.substring(PREFIX.length()), p) : null;
            if (reply == null) {
                code = 404;
                reply = fail("Not found: " + path);
            }
        } catch (RuntimeException e) {
            code = 500;
            reply = fail("Server error: " + e);
        }
        send(ex, code, "application/json; charset=UTF-8", json(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Every picture (member, group, membership, measurement) is this plain 64x64 teal square. */
    static final byte[] PICTURE = picture();

    private static byte[] picture() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++) image.setRGB(x, y, 0x00897B);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** a=1&b=2& (Volley ends with "&"): empty parts are skipped, names and values URL-decoded. */
    static void parseForm(String text, Map<String, String> into) {
        if (text == null) return;
        for (String part : text.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq), value = eq < 0 ? "" : part.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** One reply per script; null means the script is unknown. */
    private synchronized Map<String, Object> route(String script, Map<String, String> p) {
        return switch (script) {
            case "login.php" -> login(p);
            case "setting.php" -> ok(m("currency", CURRENCY));
            case "AccountantList.php" -> ok(people(2));
            case "StaffList.php" -> ok(people(1));
            case "Class_List.php" -> classList(p);
            case "Class_schedule_list.php" -> classSchedule(p);
            case "AssigneWorkout.php" -> assignedWorkout(p);
            case "assign.php" -> assignPlans(p);
            case "ReservationList.php" -> reservations();
            case "SubscriptionHistory.php" -> subscriptionHistory(p);
            case "Membershiptypelist.php" -> membershipTypes();
            case "ActivityList.php" -> activityList();
            case "GroupList.php" -> groupList();
            case "GymClassList.php" -> gymClasses();
            case "gym_members.php" -> gymMembers(p);
            case "message_compose.php" -> compose(p);
            case "message_inbox.php" -> mailbox(p, true);
            case "message_sent.php" -> mailbox(p, false);
            case "message_delete.php" -> deleteMessages(p);
            case "member_category.php" -> memberCategory(p);
            case "levels.php" -> ok(m("levels", idNames(levels, "level")));
            case "categories.php" -> ok(m("category", idNames(categories, "name")));
            case "activity.php" -> allActivities();
            case "add_workout.php" -> addWorkout(p);
            case "update_workout.php" -> updateWorkout(p);
            case "workout_date_list.php" -> workoutDates(p);
            case "workout_view1.php" -> workoutView(p, "rest_time");
            case "workout_view.php" -> workoutView(p, "time");
            case "view_measurement.php" -> viewMeasurements(p);
            case "measurement_delete.php" -> deleteMeasurement(p);
            case "fee_payment.php" -> p.containsKey("amount") || p.containsKey("method") ? pay(p) : feePayments(p);
            case "payment_method.php" -> ok(new ArrayList<Object>(METHODS));
            case "invoice.php" -> invoice(p);
            default -> null;
        };
    }

    // ---- scripts: people and classes --------------------------------------------------------

    private Map<String, Object> login(Map<String, String> p) {
        String name = arg(p, "username"), password = p.getOrDefault("password", "");
        for (User u : users)
            if (u.username().equals(name) && u.password().equals(password))
                return ok(m("id", u.id(), "name", u.name(), "email", u.email(), "image", userImage(u)));
        return fail("Invalid username or password");
    }

    private List<Object> people(int role) {
        List<Object> out = new ArrayList<>();
        for (User u : users)
            if (u.role() == role)
                out.add(m("first_name", u.first(), "last_name", u.last(), "email", u.email(),
                        "mobile", u.mobile(), "image", userImage(u)));
        return out;
    }

    /** Classes the user is enrolled in, or teaches. */
    private List<GymClass> classesOf(String userId) {
        List<GymClass> out = new ArrayList<>();
        for (GymClass c : classes)
            if (c.memberIds().contains(userId) || c.staffId().equals(userId)) out.add(c);
        return out;
    }

    private Map<String, Object> classList(Map<String, String> p) {
        User u = user(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        List<Object> out = new ArrayList<>();
        for (GymClass c : classesOf(u.id())) {
            User staff = user(c.staffId());
            out.add(m("first_name", staff.first(), "last_name", staff.last(), "class_name", c.name(),
                    "start_time", c.start(), "end_time", c.end(), "location", c.location()));
        }
        return ok(out);
    }

    private Map<String, Object> classSchedule(Map<String, String> p) {
        User u = user(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        List<Object> out = new ArrayList<>();
        for (GymClass c : classesOf(u.id()))
            out.add(m("class_name", c.name(), "days", c.days(), "start_time", c.start(), "end_time", c.end()));
        return ok(out);
    }

    private Map<String, Object> gymClasses() {
        List<Object> out = new ArrayList<>();
        for (GymClass c : classes) out.add(m("id", c.id(), "class_name", c.name()));
        return ok(m("classes", out));
    }

    private Map<String, Object> gymMembers(Map<String, String> p) {
        String role = arg(p, "role");
        if (!role.matches("[0-3]")) return fail("Invalid role");
        List<Object> out = new ArrayList<>();
        for (User u : users)
            if (u.role() == Integer.parseInt(role)) out.add(m("id", u.id(), "name", u.name()));
        return ok(m("members", out));
    }

    private Map<String, Object> groupList() {
        List<Object> out = new ArrayList<>();
        for (Group g : groups) {
            List<Object> members = new ArrayList<>();
            for (String id : g.memberIds()) {
                User u = user(id);
                members.add(m("first_name", u.first(), "last_name", u.last(), "image", userImage(u)));
            }
            out.add(m("name", g.name(), "count", String.valueOf(members.size()),
                    "image", image("group_" + g.id()), "members", members));
        }
        return ok(out);
    }

    private Map<String, Object> reservations() {
        List<Object> out = new ArrayList<>();
        for (Event e : events)
            out.add(m("event_name", e.name(), "event_date", e.date(), "place", e.place(),
                    "start_time", e.start(), "end_time", e.end()));
        return ok(out);
    }

    private Map<String, Object> membershipTypes() {
        List<Object> out = new ArrayList<>();
        for (Membership ms : memberships)
            out.add(m("membership_label", ms.label(), "membership_length", ms.length(), "duration", ms.duration(),
                    "signup_fee", ms.signupFee(), "number", ms.classes(),
                    "gmgt_membershipimage", image("membership_" + ms.id())));
        return ok(out);
    }

    private Map<String, Object> activityList() {
        List<Object> out = new ArrayList<>();
        for (Activity a : activities) {
            User staff = user(a.staffId());
            out.add(m("first_name", staff.first(), "last_name", staff.last(), "title", a.title(),
                    "name", categories.get(a.catId())));
        }
        return ok(out);
    }

    // ---- scripts: workouts ------------------------------------------------------------------

    /** The days of the member's latest plan (by start date). */
    private Map<String, Object> assignedWorkout(Map<String, String> p) {
        User u = member(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        Plan latest = null;
        for (Plan pl : plans)
            if (pl.memberId().equals(u.id()) && (latest == null || pl.start().compareTo(latest.start()) > 0)) latest = pl;
        return ok(latest == null ? new ArrayList<>() : planDays(latest));
    }

    private Map<String, Object> assignPlans(Map<String, String> p) {
        User u = member(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        List<Object> out = new ArrayList<>();
        for (Plan pl : plans)
            if (pl.memberId().equals(u.id()))
                out.add(m("start_date", pl.start(), "end_date", pl.end(), "days", planDays(pl)));
        return ok(out);
    }

    private static List<Object> planDays(Plan pl) {
        List<Object> out = new ArrayList<>();
        for (PlanDay d : pl.days())
            out.add(m("day_name", d.day(), "title", d.title(), "sets", d.sets(), "reps", d.reps(),
                    "kg", d.kg(), "time", d.time()));
        return out;
    }

    private Map<String, Object> memberCategory(Map<String, String> p) {
        User u = member(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        return ok(m("category", levels.get(u.levelId())));
    }

    private Map<String, Object> allActivities() {
        List<Object> out = new ArrayList<>();
        for (Activity a : activities) out.add(m("id", a.id(), "cat_id", a.catId(), "title", a.title()));
        return ok(out);
    }

    private Map<String, Object> addWorkout(Map<String, String> p) {
        User u = member(arg(p, "member_id"));
        if (u == null) return fail("Unknown member");
        String date = arg(p, "date");
        if (date.isEmpty()) return fail("Date is required");
        if (!isDate(date)) return fail("Invalid date");
        List<String> acts = list(p, "activity"), sets = list(p, "sets"), reps = list(p, "reps"),
                kg = list(p, "kg"), time = list(p, "time");
        if (acts.isEmpty()) return fail("Select at least one activity");
        for (List<String> l : List.of(sets, reps, kg, time))
            if (l.size() != acts.size()) return fail("Activity, sets, reps, kg and time must have the same count");
        for (String a : acts) if (activity(a) == null) return fail("Unknown activity " + a);
        for (String s : sets) if (!s.matches("\\d+")) return fail("Sets must be whole numbers");
        String creator = user(arg(p, "created_by")) != null ? arg(p, "created_by") : u.id();
        String level = levels.containsKey(arg(p, "level")) ? arg(p, "level") : u.levelId();
        for (int i = 0; i < acts.size(); i++)
            workout(u.id(), date, acts.get(i), sets.get(i), reps.get(i), kg.get(i), time.get(i), arg(p, "note"), level)
                    .createdBy = creator;
        return ok(null);
    }

    private Map<String, Object> updateWorkout(Map<String, String> p) {
        User u = member(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        String date = arg(p, "recorddate");
        List<Workout> recs = workoutsOn(u.id(), date);
        if (recs.isEmpty()) return fail("No workout on " + (date.isEmpty() ? "that date" : date));
        List<String> sets = list(p, "sets"), reps = list(p, "reps"), kg = list(p, "kg"), time = list(p, "time");
        for (String s : sets) if (!s.matches("\\d+")) return fail("Sets must be whole numbers");
        for (int i = 0; i < recs.size(); i++) {
            Workout w = recs.get(i);
            if (i < sets.size()) w.sets = sets.get(i);
            if (i < reps.size()) w.reps = reps.get(i);
            if (i < kg.size()) w.kg = kg.get(i);
            if (i < time.size()) w.time = time.get(i);
            if (p.containsKey("note")) w.note = arg(p, "note");
        }
        return ok(null);
    }

    private Map<String, Object> workoutDates(Map<String, String> p) {
        User u = member(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        Set<String> dates = new LinkedHashSet<>();
        workouts.stream().filter(w -> w.memberId.equals(u.id())).map(w -> w.date).sorted().forEach(dates::add);
        return m("status", "1", "error", "", "months", new ArrayList<Object>(dates));
    }

    /** workout_view.php names the time "time", workout_view1.php names it "rest_time". */
    private Map<String, Object> workoutView(Map<String, String> p, String timeKey) {
        User u = member(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        List<Object> out = new ArrayList<>();
        for (Workout w : workouts)
            if (w.memberId.equals(u.id()))
                out.add(m("id", w.id, "date", w.date, "workout_name", w.title, "sets", w.sets, "reps", w.reps,
                        "kg", w.kg, timeKey, w.time, "note", w.note));
        return ok(out);
    }

    private List<Workout> workoutsOn(String memberId, String date) {
        List<Workout> out = new ArrayList<>();
        for (Workout w : workouts) if (w.memberId.equals(memberId) && w.date.equals(date)) out.add(w);
        return out;
    }

    private Map<String, Object> viewMeasurements(Map<String, String> p) {
        User u = member(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        List<Object> out = new ArrayList<>();
        for (Measurement ms : measurements)
            if (ms.memberId().equals(u.id()))
                out.add(m("id", ms.id(), "result_measurment", ms.what(), "result", ms.result(), "image", image(ms.image())));
        return ok(out);
    }

    private Map<String, Object> deleteMeasurement(Map<String, String> p) {
        String id = arg(p, "id");
        return measurements.removeIf(ms -> ms.id().equals(id)) ? ok(null) : fail("Unknown measurement");
    }

    // ---- scripts: messages ------------------------------------------------------------------

    private Map<String, Object> compose(Map<String, String> p) {
        User sender = user(arg(p, "id"));
        if (sender == null) return fail("Unknown sender");
        String subject = arg(p, "subject"), body = p.getOrDefault("msg_body", "");
        if (subject.isEmpty()) return fail("Subject is required");
        if (body.isBlank()) return fail("Message is required");
        String cls = arg(p, "class"), receiver = arg(p, "receiver");
        Set<String> to = new LinkedHashSet<>();
        if (cls.equals("-2")) {
            for (GymClass c : classes) to.addAll(c.memberIds());
        } else if (!cls.isEmpty() && !cls.equals("-1")) {
            GymClass c = gymClass(cls);
            if (c == null) return fail("Unknown class");
            to.addAll(c.memberIds());
        } else if (receiver.matches("-[1-4]")) {
            int role = Integer.parseInt(receiver) + 4;
            for (User u : users) if (u.role() == role) to.add(u.id());
        } else {
            if (user(receiver) == null) return fail("Unknown receiver");
            to.add(receiver);
        }
        to.remove(sender.id());
        if (to.isEmpty()) return fail("No recipient");
        Date now = new Date();
        for (String id : to) message(sender.id(), id, subject, body, now);
        return ok(null);
    }

    /** Inbox: received messages with the sender's name; sent box: sent messages with the receiver's. */
    private Map<String, Object> mailbox(Map<String, String> p, boolean inbox) {
        User u = user(arg(p, "id"));
        if (u == null) return fail("Unknown user");
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        List<Message> mine = new ArrayList<>();
        for (Message msg : messages) if ((inbox ? msg.to() : msg.from()).equals(u.id())) mine.add(msg);
        mine.sort(Comparator.comparing(Message::date).thenComparing(msg -> Integer.parseInt(msg.id())).reversed());
        List<Object> out = new ArrayList<>();
        for (Message msg : mine) {
            User other = user(inbox ? msg.from() : msg.to());
            out.add(m("id", msg.id(), "sender", other.name(), "subject", msg.subject(),
                    "message_body", msg.body(), "date", fmt.format(msg.date()), "image", userImage(other)));
        }
        return ok(m("message_inbox", out));
    }

    private Map<String, Object> deleteMessages(Map<String, String> p) {
        List<String> ids = list(p, "id");
        if (ids.isEmpty()) return fail("No message selected");
        for (String id : ids)
            if (messages.stream().noneMatch(msg -> msg.id().equals(id))) return fail("Unknown message " + id);
        messages.removeIf(msg -> ids.contains(msg.id()));
        return ok(null);
    }

    // ---- scripts: fees ----------------------------------------------------------------------

    /** The member's payments, newest first. */
    private List<Payment> paymentsOf(String memberId) {
        List<Payment> out = new ArrayList<>();
        for (Payment pay : payments) if (pay.memberId.equals(memberId)) out.add(pay);
        out.sort(Comparator.comparing((Payment pay) -> pay.start).thenComparing(pay -> Integer.parseInt(pay.mpId)).reversed());
        return out;
    }

    private BigDecimal amount(Payment pay) { return membership(pay.membershipId).fee(); }

    private BigDecimal due(Payment pay) { return amount(pay).subtract(pay.paid); }

    private String status(Payment pay) {
        return due(pay).signum() <= 0 ? "Fully Paid" : pay.paid.signum() > 0 ? "Partially Paid" : "Not Paid";
    }

    private Map<String, Object> feePayments(Map<String, String> p) {
        User u = member(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        List<Object> out = new ArrayList<>();
        for (Payment pay : paymentsOf(u.id()))
            out.add(m("mp_id", pay.mpId, "membership", membership(pay.membershipId).label(), "member_name", u.name(),
                    "membership_amount", money(amount(pay)), "paid_amount", money(pay.paid), "due_amount", money(due(pay)),
                    "payment_status", status(pay), "start_date", pay.start, "end_date", pay.end));
        return ok(out);
    }

    private Map<String, Object> subscriptionHistory(Map<String, String> p) {
        User u = member(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        List<Object> out = new ArrayList<>();
        for (Payment pay : paymentsOf(u.id()))
            out.add(m("membership_label", membership(pay.membershipId).label(), "membership_amount", money(amount(pay)),
                    "paid_amount", money(pay.paid), "due_amount", money(due(pay)), "payment_status", status(pay),
                    "start_date", pay.start, "end_date", pay.end));
        return ok(out);
    }

    /** Records a payment against the member's oldest payment that still has something due. */
    private Map<String, Object> pay(Map<String, String> p) {
        User u = member(arg(p, "id"));
        if (u == null) return fail("Unknown member");
        String text = arg(p, "amount"), method = arg(p, "method");
        if (!text.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(text).signum() <= 0) return fail("Enter a valid amount");
        if (!METHODS.contains(method)) return fail("Select a payment method");
        List<Payment> mine = paymentsOf(u.id());
        Payment target = null;
        for (int i = mine.size() - 1; i >= 0 && target == null; i--)
            if (due(mine.get(i)).signum() > 0) target = mine.get(i);
        if (target == null) return fail("Nothing is due");
        BigDecimal amount = new BigDecimal(text);
        if (amount.compareTo(due(target)) > 0) return fail("Amount exceeds the due amount");
        target.paid = target.paid.add(amount);
        target.history.add(new String[]{LocalDate.now().toString(), money(amount), method});
        return ok(null);
    }

    private Map<String, Object> invoice(Map<String, String> p) {
        String mpId = arg(p, "mp_id");
        Payment pay = payments.stream().filter(x -> x.mpId.equals(mpId)).findFirst().orElse(null);
        if (pay == null) return fail("Unknown invoice");
        User u = user(pay.memberId);
        Membership ms = membership(pay.membershipId);
        List<Object> history = new ArrayList<>();
        for (String[] h : pay.history) history.add(m("date", h[0], "amount", h[1], "method", h[2]));
        return ok(m(
                "in_payment", m("issue_date", pay.start, "due_date", LocalDate.parse(pay.start).plusDays(14).toString(),
                        "payment_status", status(pay), "amount", money(amount(pay)), "name", GYM_NAME,
                        "address", GYM_ADDRESS, "country", GYM_COUNTRY, "office_number", GYM_PHONE),
                "in_receiver", m("first_name", u.first(), "last_name", u.last(), "address", u.address(),
                        "city", u.city(), "zipcode", u.zip(), "mobile", u.mobile()),
                "in_membership", m("type", ms.label(), "fee", money(ms.fee()), "total", money(amount(pay)),
                        "subtotal", money(amount(pay)), "made_amount", money(pay.paid), "due_amount", money(due(pay))),
                "in_payment_history", history));
    }

    /** Whole amounts without decimals ("150"), others with two ("150.50"). */
    static String money(BigDecimal v) {
        BigDecimal s = v.stripTrailingZeros();
        return s.scale() <= 0 ? s.toBigInteger().toString() : v.setScale(2).toPlainString();
    }

    // ---- look-ups and helpers ---------------------------------------------------------------

    private User user(String id) {
        for (User u : users) if (u.id().equals(id)) return u;
        return null;
    }

    private User member(String id) {
        User u = user(id);
        return u != null && u.role() == 0 ? u : null;
    }

    private GymClass gymClass(String id) {
        for (GymClass c : classes) if (c.id().equals(id)) return c;
        return null;
    }

    private Activity activity(String id) {
        for (Activity a : activities) if (a.id().equals(id)) return a;
        return null;
    }

    private Membership membership(String id) {
        for (Membership ms : memberships) if (ms.id().equals(id)) return ms;
        throw new IllegalStateException("No membership " + id);
    }

    private String image(String name) { return base() + "images/" + name + ".png"; }

    private String userImage(User u) { return image("user_" + u.id()); }

    private static List<Object> idNames(Map<String, String> map, String nameKey) {
        List<Object> out = new ArrayList<>();
        map.forEach((id, name) -> out.add(m("id", id, nameKey, name)));
        return out;
    }

    private static boolean isDate(String s) {
        try {
            return LocalDate.parse(s).toString().equals(s);
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** A trimmed parameter, "" when absent. */
    static String arg(Map<String, String> p, String key) { return p.getOrDefault(key, "").trim(); }

    /** A comma list parameter, each value trimmed; empty when absent or empty. */
    static List<String> list(Map<String, String> p, String key) {
        String v = arg(p, key);
        return v.isEmpty() ? List.of() : Arrays.stream(v.split(",", -1)).map(String::trim).toList();
    }

    static Map<String, Object> ok(Object result) {
        Map<String, Object> r = m("status", "1", "error", "");
        if (result != null) r.put("result", result);
        return r;
    }

    static Map<String, Object> fail(String error) { return m("status", "0", "error", error); }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    // ---- JSON writer ------------------------------------------------------------------------

    static String json(Object value) {
        StringBuilder b = new StringBuilder();
        write(b, value);
        return b.toString();
    }

    private static void write(StringBuilder b, Object v) {
        if (v instanceof Map<?, ?> map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : map.entrySet()) {
                b.append(sep);
                string(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof Collection<?> list) {
            b.append('[');
            String sep = "";
            for (Object o : list) {
                b.append(sep);
                write(b, o);
                sep = ",";
            }
            b.append(']');
        } else {
            string(b, v == null ? "" : v.toString());
        }
    }

    private static void string(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> b.append("\\\"");
                case '\\' -> b.append("\\\\");
                case '\n' -> b.append("\\n");
                case '\r' -> b.append("\\r");
                case '\t' -> b.append("\\t");
                default -> {
                    if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
            }
        }
        b.append('"');
    }
}
