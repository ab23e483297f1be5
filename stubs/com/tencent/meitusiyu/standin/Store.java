/*
 * Stand-in backend server (not part of the app): the in-memory store. Users, sessions, whispers,
 * comments, likes, chats, blocks, invite codes, pictures, files, the update package and the WeChat
 * grants live here; every answer of the stand-in is read from it and every request that changes
 * something changes it. All methods are synchronized on the store.
 */
package com.tencent.meitusiyu.standin;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** Kinds of the entries a user pulls (PullWhisperChat): a comment on, a like of one's whisper, a chat. */
    public static final int STATUS_COMMENT = 19, STATUS_LIKE = 20, STATUS_CHAT = 21;
    /** MyWhisperInfo list types: own whispers, whispers one commented on, whispers one liked. */
    public static final int MY_OWN = 18, MY_REPLIED = 19, MY_LIKED = 20;
    /** DeleteWhisper types: a whisper, a comment. */
    public static final int DELETE_WHISPER = 18, DELETE_COMMENT = 19;
    /** New chats a user may start a day, and how many more each friend who entered the user's invite code gives. */
    public static final int CHAT_LIMIT_BASE = 10, CHAT_LIMIT_PER_INVITE = 5;
    /** Whispers nearer than this (metres) are "around". */
    public static final int AROUND_RADIUS = 50000;
    /** Longest whisper, comment or chat text. */
    public static final int MAX_TEXT = 140;

    public static final class User {
        public long userId;
        public long uin;
        public long bitUin;
        public String wxOpenId = "";
        public byte[] token;
        public byte[] tokenKey;
        public String nickname = "";
        public byte sex;
        public byte flowMode;
        public String pwd = "";
        public String inviteCode;
        /** The friend's invite code this user entered ("" until one is). */
        public String enteredCode = "";
        public int invitedCount;
        public long latitude, longitude;
        public short areaCode = 1;
        public final Set<Long> blocked = new HashSet<Long>();
        public long chatDay;
        public final Set<String> chatsStartedToday = new HashSet<String>();
        /** The whispers the timeline dealt the user. */
        public final Set<Long> dealt = new HashSet<Long>();
    }

    public static final class Whisper {
        public long wid;
        public long authorId;
        public String nickname;
        public String content;
        public String picUrl;
        public String md5;
        public String filter;
        public boolean located;
        public long latitude, longitude;
        public String address = "";
        public int time;
        public boolean deleted;
        public final Set<Long> likers = new HashSet<Long>();
        public final List<Comment> comments = new ArrayList<Comment>();
        public final Set<Long> reporters = new HashSet<Long>();

        int liveComments() {
            int n = 0;
            for (Comment c : comments) {
                if (!c.deleted) {
                    n++;
                }
            }
            return n;
        }

        int heat() {
            return likers.size() + liveComments();
        }
    }

    public static final class Comment {
        public long id;
        public long wid;
        public long userId;
        public String nickname;
        public String content;
        public int time;
        public long replyId;
        public boolean deleted;
    }

    /** One entry of a user's pull list: a chat to the user, or a comment on / like of the user's whisper. */
    public static final class Entry {
        public long id;
        /** Strictly increasing over the store: the pull cursor. */
        public long stamp;
        public int status;
        public long wid;
        public long fromId;
        public long toId;
        public String fromNick;
        public String content;
        public String picUrl;
        public int time;
    }

    public static final class Picture {
        public String id;
        public byte[] data;
        public String md5;
        public int width, height;
        public String type;
    }

    public static final class Update {
        public String name;
        public int versionCode;
        public int forceBelow;
        public String description;
        public byte[] data;
        public String md5;
        public String path;
    }

    public static final class Grant {
        public String code;
        public String accessToken;
        public String refreshToken;
        public String openId;
        public long expiresIn = 7200;
    }

    public static final class A2 {
        public String a2;
        public String a2Key;
        public String skey;
        public long uin;
        public long expires;
        public boolean valid = true;
    }

    /** Told of each new pull entry, so the stand-in can push it over the long connection. */
    public interface Listener {
        void onEntry(Entry entry);
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<Long, User>();
    private final Map<Long, Whisper> whispers = new LinkedHashMap<Long, Whisper>();
    private final Map<Long, Comment> comments = new HashMap<Long, Comment>();
    private final Map<Long, List<Entry>> inbox = new HashMap<Long, List<Entry>>();
    /** Chats per pair and whisper, keyed "wid:lowId:highId", so a new chat can be told from a reply. */
    private final Set<String> chatThreads = new HashSet<String>();
    private final Map<String, Picture> pictures = new HashMap<String, Picture>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, Grant> grants = new HashMap<String, Grant>();
    private final Map<String, A2> a2s = new HashMap<String, A2>();
    private final Map<String, Long> uinByOpenId = new HashMap<String, Long>();
    private final List<String> bannedWords = new ArrayList<String>();
    private final List<long[]> reports = new ArrayList<long[]>();
    private final List<int[]> usageLogs = new ArrayList<int[]>();
    private Update update;
    private long nextUserId = 10001;
    private long nextUin = 20000001;
    private long nextWid = 1001;
    private long nextCommentId = 1;
    private long nextEntryId = 1;
    private long lastStamp;
    private long nextPicture = 1;
    private Listener listener;

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    // ---------------------------------------------------------------- users and sessions

    /**
     * Registers or finds the user by QQ/WeChat uin or WeChat openId; a tourist (neither) is a new user.
     * Each call hands out a fresh token and token key. isNew[0] tells whether the user was created.
     */
    public synchronized User register(long uin, String userName, String wxOpenId, boolean[] isNew) {
        User user = null;
        for (User u : users.values()) {
            if (uin != 0 && u.uin == uin || notEmpty(wxOpenId) && wxOpenId.equals(u.wxOpenId)) {
                user = u;
                break;
            }
        }
        isNew[0] = user == null;
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.bitUin = user.userId;
            user.uin = uin;
            user.wxOpenId = wxOpenId == null ? "" : wxOpenId;
            user.nickname = userName == null ? "" : userName;
            user.inviteCode = newInviteCode();
            users.put(user.userId, user);
        }
        return reissue(user);
    }

    /** Hands the user a fresh token and token key. */
    public synchronized User reissue(User user) {
        user.token = randomBytes(16);
        user.tokenKey = randomBytes(16);
        return user;
    }

    public synchronized User user(long userId) {
        return users.get(userId);
    }

    public synchronized User userByToken(byte[] token) {
        if (token == null || token.length == 0) {
            return null;
        }
        for (User u : users.values()) {
            if (java.util.Arrays.equals(u.token, token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByUin(long uin) {
        if (uin == 0) {
            return null;
        }
        for (User u : users.values()) {
            if (u.uin == uin) {
                return u;
            }
        }
        return null;
    }

    public synchronized void setLocation(User user, long latitude, long longitude) {
        user.latitude = latitude;
        user.longitude = longitude;
    }

    public synchronized void commitSettings(User user, String nickname, byte sex, byte flowMode) {
        user.nickname = nickname == null ? "" : nickname;
        user.sex = sex;
        user.flowMode = flowMode;
    }

    /** Sets the privacy code (op 2) or checks it; true when set or when it matches. */
    public synchronized boolean secureCode(User user, int op, String code) {
        if (op == 2) {
            user.pwd = code == null ? "" : code;
            return true;
        }
        return user.pwd.equals(code == null ? "" : code);
    }

    /** Enters a friend's invite code; null on success, else why not. */
    public synchronized String enterInviteCode(User user, String code) {
        if (notEmpty(user.enteredCode)) {
            return "already entered an invite code";
        }
        User owner = null;
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code == null ? "" : code.trim())) {
                owner = u;
            }
        }
        if (owner == null) {
            return "no such invite code";
        }
        if (owner == user) {
            return "this is your own invite code";
        }
        user.enteredCode = owner.inviteCode;
        owner.invitedCount++;
        return null;
    }

    public synchronized int chatLimit(User user) {
        return CHAT_LIMIT_BASE + CHAT_LIMIT_PER_INVITE * user.invitedCount;
    }

    public synchronized int chatsStartedToday(User user) {
        rollDay(user);
        return user.chatsStartedToday.size();
    }

    public synchronized void block(User user, long targetUserId, long wid, boolean report) {
        user.blocked.add(targetUserId);
        if (report) {
            report(user.userId, targetUserId, wid, 0);
        }
    }

    public synchronized boolean blockedBetween(long a, long b) {
        User ua = users.get(a);
        User ub = users.get(b);
        return ua != null && ua.blocked.contains(b) || ub != null && ub.blocked.contains(a);
    }

    // ---------------------------------------------------------------- whispers

    /** The first banned word the text holds, or null. */
    public synchronized String bannedWordIn(String text) {
        String t = text == null ? "" : text.toLowerCase(Locale.ROOT);
        for (String w : bannedWords) {
            if (t.contains(w)) {
                return w;
            }
        }
        return null;
    }

    public synchronized void banWord(String word) {
        bannedWords.add(word.toLowerCase(Locale.ROOT));
    }

    public synchronized Whisper post(User author, String nickname, String content, String picUrl, String md5, String filter,
                                     boolean located, long latitude, long longitude) {
        Whisper w = new Whisper();
        w.wid = nextWid++;
        w.authorId = author.userId;
        w.nickname = nickname == null ? "" : nickname;
        w.content = content == null ? "" : content;
        w.picUrl = picUrl == null ? "" : picUrl;
        w.md5 = md5 == null ? "" : md5;
        w.filter = filter == null ? "" : filter;
        w.located = located;
        w.latitude = latitude;
        w.longitude = longitude;
        w.address = located ? placeName(latitude, longitude) : "";
        w.time = now();
        whispers.put(w.wid, w);
        return w;
    }

    /** The live whisper, or null when there is none or it was deleted. */
    public synchronized Whisper whisper(long wid) {
        Whisper w = whispers.get(wid);
        return w == null || w.deleted ? null : w;
    }

    /** The whisper, deleted or not, or null. */
    public synchronized Whisper whisperAny(long wid) {
        return whispers.get(wid);
    }

    /** Live whispers, newest first. */
    public synchronized List<Whisper> timeline() {
        List<Whisper> list = live();
        Collections.reverse(list);
        return list;
    }

    /**
     * Live whispers the timeline has not dealt the user (any user: null) yet, newest first. Once the user
     * was dealt them all, the deal starts over: the app keeps asking and expects cards while there are any.
     */
    public synchronized List<Whisper> undealt(User user) {
        List<Whisper> list = timeline();
        if (user != null) {
            list.removeIf(w -> user.dealt.contains(w.wid));
            if (list.isEmpty()) {
                user.dealt.clear();
                return timeline();
            }
        }
        return list;
    }

    public synchronized void deal(User user, List<Whisper> list) {
        if (user != null) {
            for (Whisper w : list) {
                user.dealt.add(w.wid);
            }
        }
    }

    /** Whispers with a place within AROUND_RADIUS of the point, nearest first. */
    public synchronized List<Whisper> around(final long latitude, final long longitude) {
        List<Whisper> list = new ArrayList<Whisper>();
        for (Whisper w : live()) {
            if (w.located && distance(latitude, longitude, w.latitude, w.longitude) <= AROUND_RADIUS) {
                list.add(w);
            }
        }
        Collections.sort(list, (a, b) -> {
            int c = Integer.compare(distance(latitude, longitude, a.latitude, a.longitude),
                    distance(latitude, longitude, b.latitude, b.longitude));
            return c != 0 ? c : Long.compare(b.wid, a.wid);
        });
        return list;
    }

    /** Whispers someone liked or commented on, most liked and commented first. */
    public synchronized List<Whisper> hot() {
        List<Whisper> list = new ArrayList<Whisper>();
        for (Whisper w : live()) {
            if (w.heat() > 0) {
                list.add(w);
            }
        }
        Collections.sort(list, (a, b) -> {
            int c = Integer.compare(b.heat(), a.heat());
            return c != 0 ? c : Long.compare(b.wid, a.wid);
        });
        return list;
    }

    /** Whether the whisper is among the hottest tenth (at least the first) of the hot list. */
    public synchronized boolean isHot(Whisper w) {
        List<Whisper> hot = hot();
        int top = Math.max(1, hot.size() / 10);
        return hot.subList(0, Math.min(top, hot.size())).contains(w);
    }

    /** A user's own whispers, those the user commented on, or those the user liked; newest first. */
    public synchronized List<Whisper> mine(long userId, int type) {
        List<Whisper> list = new ArrayList<Whisper>();
        for (Whisper w : timeline()) {
            boolean in = false;
            if (type == MY_OWN) {
                in = w.authorId == userId;
            } else if (type == MY_REPLIED) {
                for (Comment c : w.comments) {
                    in |= !c.deleted && c.userId == userId;
                }
            } else if (type == MY_LIKED) {
                in = w.likers.contains(userId);
            }
            if (in) {
                list.add(w);
            }
        }
        return list;
    }

    /** Likes (true) or unlikes; returns the like count, or -1 when the whisper is gone. */
    public synchronized int like(User liker, long wid, boolean like) {
        Whisper w = whisper(wid);
        if (w == null) {
            return -1;
        }
        if (like) {
            if (w.likers.add(liker.userId) && w.authorId != liker.userId) {
                addEntry(STATUS_LIKE, w.wid, liker, w.authorId, "", "");
            }
        } else {
            w.likers.remove(liker.userId);
        }
        return w.likers.size();
    }

    public synchronized Comment comment(User author, String nickname, long wid, long replyId, String content) {
        Whisper w = whisper(wid);
        if (w == null) {
            return null;
        }
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.wid = wid;
        c.userId = author.userId;
        c.nickname = nickname == null ? "" : nickname;
        c.content = content == null ? "" : content;
        c.time = now();
        Comment replied = comments.get(replyId);
        c.replyId = replied != null && replied.wid == wid ? replyId : 0;
        w.comments.add(c);
        comments.put(c.id, c);
        if (w.authorId != author.userId) {
            addEntry(STATUS_COMMENT, wid, author, w.authorId, c.content, "");
        }
        if (replied != null && replied.userId != author.userId && replied.userId != w.authorId) {
            addEntry(STATUS_COMMENT, wid, author, replied.userId, c.content, "");
        }
        return c;
    }

    public synchronized Comment commentById(long id) {
        return comments.get(id);
    }

    /** Live comments of the whisper, newest first. */
    public synchronized List<Comment> comments(long wid) {
        List<Comment> list = new ArrayList<Comment>();
        Whisper w = whispers.get(wid);
        if (w != null) {
            for (Comment c : w.comments) {
                if (!c.deleted) {
                    list.add(0, c);
                }
            }
        }
        return list;
    }

    /** Deletes a whisper (its author) or a comment (its author or the whisper's); false when not allowed or gone. */
    public synchronized boolean delete(User user, int type, long id) {
        if (type == DELETE_COMMENT) {
            Comment c = comments.get(id);
            Whisper w = c == null ? null : whispers.get(c.wid);
            if (c == null || c.deleted || user.userId != c.userId && (w == null || user.userId != w.authorId)) {
                return false;
            }
            c.deleted = true;
            return true;
        }
        Whisper w = whisper(id);
        if (w == null || w.authorId != user.userId) {
            return false;
        }
        w.deleted = true;
        return true;
    }

    /**
     * Records a report of a user and (tweetId non-zero) of a whisper, or of a comment when type is 2;
     * false when there never was that whisper or comment.
     */
    public synchronized boolean report(long fromId, long toId, long tweetId, int type) {
        Whisper w = type == 2 ? null : whispers.get(tweetId);
        if (tweetId != 0 && w == null && (type != 2 || !comments.containsKey(tweetId))) {
            return false;
        }
        reports.add(new long[] {fromId, toId, tweetId, type});
        if (w != null) {
            w.reporters.add(fromId);
        }
        return true;
    }

    // ---------------------------------------------------------------- chat

    /** Sends a chat; null when sent, else why not. */
    public synchronized String chat(User from, long toId, long wid, String content, String picUrl) {
        if (blockedBetween(from.userId, toId)) {
            return "blocked";
        }
        String thread = wid + ":" + Math.min(from.userId, toId) + ":" + Math.max(from.userId, toId);
        if (!chatThreads.contains(thread)) {
            rollDay(from);
            if (from.chatsStartedToday.size() >= chatLimit(from)) {
                return "chat limit reached";
            }
            from.chatsStartedToday.add(thread);
            chatThreads.add(thread);
        }
        addEntry(STATUS_CHAT, wid, from, toId, content == null ? "" : content, picUrl == null ? "" : picUrl);
        return null;
    }

    /** The user's entries after the cursor, oldest first. */
    public synchronized List<Entry> entriesAfter(long userId, long cursor) {
        List<Entry> list = new ArrayList<Entry>();
        List<Entry> all = inbox.get(userId);
        if (all != null) {
            for (Entry e : all) {
                if (e.stamp > cursor && !blockedBetween(userId, e.fromId)) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    private void addEntry(int status, long wid, User from, long toId, String content, String picUrl) {
        Entry e = new Entry();
        e.id = nextEntryId++;
        e.stamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        lastStamp = e.stamp;
        e.status = status;
        e.wid = wid;
        e.fromId = from.userId;
        e.toId = toId;
        e.fromNick = from.nickname;
        e.content = content;
        e.picUrl = picUrl;
        e.time = now();
        List<Entry> list = inbox.get(toId);
        if (list == null) {
            list = new ArrayList<Entry>();
            inbox.put(toId, list);
        }
        list.add(e);
        if (listener != null) {
            listener.onEntry(e);
        }
    }

    // ---------------------------------------------------------------- pictures, files, update

    public synchronized Picture putPicture(byte[] data) {
        Picture p = new Picture();
        p.md5 = md5Hex(data);
        for (Picture old : pictures.values()) {
            if (old.md5.equals(p.md5)) {
                return old;
            }
        }
        p.id = (nextPicture++) + "";
        p.data = data;
        int[] size = ImageInfo.size(data);
        p.width = size[0];
        p.height = size[1];
        p.type = ImageInfo.type(data);
        pictures.put(p.id, p);
        return p;
    }

    public synchronized Picture picture(String id) {
        return pictures.get(id);
    }

    /** Pictures of live whispers whose text holds the words, newest first, each once. */
    public synchronized List<Object[]> searchPictures(String words, String pathPrefix) {
        List<Object[]> list = new ArrayList<Object[]>();
        Set<String> seen = new HashSet<String>();
        String q = words == null ? "" : words.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            return list;
        }
        for (Whisper w : timeline()) {
            if (!w.content.toLowerCase(Locale.ROOT).contains(q)) {
                continue;
            }
            int at = w.picUrl.indexOf(pathPrefix);
            Picture p = at < 0 ? null : pictures.get(w.picUrl.substring(at + pathPrefix.length()).split("/")[0]);
            if (p != null && seen.add(p.id)) {
                list.add(new Object[] {p, w});
            }
        }
        return list;
    }

    public synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** Offers an update package: versions below versionCode may update, those below forceBelow must. */
    public synchronized Update publishUpdate(String name, int versionCode, int forceBelow, String description, byte[] data) {
        Update u = new Update();
        u.name = name;
        u.versionCode = versionCode;
        u.forceBelow = forceBelow;
        u.description = description;
        u.data = data;
        u.md5 = md5Hex(data);
        u.path = "/update/" + name;
        files.put(u.path, data);
        update = u;
        return u;
    }

    public synchronized Update update() {
        return update;
    }

    public synchronized void addUsageLogs(List<int[]> logs) {
        usageLogs.addAll(logs);
    }

    // ---------------------------------------------------------------- WeChat and A2

    /** Exchanges a WeChat authorization code for tokens; null when the code was already used. */
    public synchronized Grant exchangeCode(String code) {
        if (code == null || code.isEmpty() || grants.containsKey(code)) {
            return null;
        }
        Grant g = new Grant();
        g.code = code;
        g.accessToken = hex(randomBytes(16));
        g.refreshToken = hex(randomBytes(16));
        g.openId = "o" + md5Hex(code.getBytes()).substring(0, 27);
        grants.put(code, g);
        return g;
    }

    /** A new A2 for a WeChat access token of that openId, or null when the token was not handed out. */
    public synchronized A2 genA2(String accessToken, String openId) {
        for (Grant g : grants.values()) {
            if (g.accessToken.equals(accessToken) && (!notEmpty(openId) || g.openId.equals(openId))) {
                Long uin = uinByOpenId.get(g.openId);
                if (uin == null) {
                    uin = nextUin++;
                    uinByOpenId.put(g.openId, uin);
                }
                return newA2(uin);
            }
        }
        return null;
    }

    /** The A2 of that value while it is valid and unexpired, else null. */
    public synchronized A2 liveA2(String a2) {
        A2 a = a2s.get(a2);
        return a == null || !a.valid || a.expires < now() ? null : a;
    }

    /** Replaces a valid, unexpired A2 by a new one; null when the old one is unknown, used or expired. */
    public synchronized A2 freshenA2(String oldA2) {
        A2 old = a2s.get(oldA2);
        if (old == null || !old.valid || old.expires < now()) {
            return null;
        }
        old.valid = false;
        return newA2(old.uin);
    }

    private A2 newA2(long uin) {
        A2 a = new A2();
        a.a2 = hex(randomBytes(32));
        a.a2Key = hex(randomBytes(8));
        a.skey = hex(randomBytes(5));
        a.uin = uin;
        a.expires = now() + 30L * 24 * 3600;
        a2s.put(a.a2, a);
        return a;
    }

    // ---------------------------------------------------------------- places

    /** Distance in metres between two points given in millionths of a degree. */
    public static int distance(long lat1, long lon1, long lat2, long lon2) {
        double p1 = Math.toRadians(lat1 / 1e6), p2 = Math.toRadians(lat2 / 1e6);
        double dp = p2 - p1, dl = Math.toRadians((lon2 - lon1) / 1e6);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** The name of a place: its coordinates to about a hundred metres. */
    public static String placeName(long latitude, long longitude) {
        return String.format(Locale.ROOT, "%.3f°%s %.3f°%s", Math.abs(latitude / 1e6), latitude < 0 ? "S" : "N",
                Math.abs(longitude / 1e6), longitude < 0 ? "W" : "E");
    }

    /** One whisper for each place where whispers were posted within the radius of the point, nearest first. */
    public synchronized List<Whisper> placesNear(long latitude, long longitude, int radius) {
        List<Whisper> list = new ArrayList<Whisper>();
        Set<String> names = new HashSet<String>();
        for (Whisper w : around(latitude, longitude)) {
            if (distance(latitude, longitude, w.latitude, w.longitude) <= radius && names.add(w.address)) {
                list.add(w);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- helpers

    private List<Whisper> live() {
        List<Whisper> list = new ArrayList<Whisper>();
        for (Whisper w : whispers.values()) {
            if (!w.deleted) {
                list.add(w);
            }
        }
        return list;
    }

    private void rollDay(User user) {
        long day = System.currentTimeMillis() / 86400000L;
        if (user.chatDay != day) {
            user.chatDay = day;
            user.chatsStartedToday.clear();
        }
    }

    private String newInviteCode() {
        String code;
        boolean used;
        do {
            code = hex(randomBytes(3)).toUpperCase(Locale.ROOT);
            used = false;
            for (User u : users.values()) {
                used |= u.inviteCode.equals(code);
            }
        } while (used);
        return code;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String md5Hex(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
