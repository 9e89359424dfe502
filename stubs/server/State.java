// Stands in for the app's backend server: the data it keeps (accounts, numbers, messages, balances ...), in memory on this machine.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Everything the stand-in backend knows. Plain fields so gson can save and load it whole. */
final class State {

    /** A person who signs in: login id (email, phone or device address), password, tokens. */
    static final class User {
        String userNumber;
        String password = "";
        String email = "";
        String firstName = "";
        String lastName = "";
        String pictureUrl = "";
        String userType = "individual";
        String deviceId = "";
        String country = "US";
        String language = "en";
        String pushToken = "";
        String createdTime = "";
        String accountId = "";
        List<String> tokens = new ArrayList<>();
        String jwtAccess = "";
        String jwtRefresh = "";
        long jwtRefreshSavedMs;
        String inviteToken = "";
        String invitedBy = "";
        boolean verified;
        String verifyMethod = "none";
        String requiredVerifyNumber = "";
        boolean dndEnabled;
        String dndStart = "";
        String dndEnd = "";
        String dndSettings = "";
        String callForwardingMode = "sequentially";
        boolean holdMusic;
        int rating;
        boolean newsletter;
        String businessName = "";
        String businessWebsite = "";
        String businessIndustry = "";
    }

    /** One phone line of an account. */
    static final class Line {
        String number;
        String readable;
        String plan;
        boolean main;
        String status = "active";
        String lifecycle = "active";
        String productId = "";
        String paymentMethod = "";
        String createdAt = "";
        String expiresAt = "";
        boolean stopRenew;
        String sid = "";
        /** Its owner has been told in the inbox that the line ended (Api.noticeEndedLines). */
        boolean endNoticed;
    }

    /** One account (what the app calls the account: plan, lines, balances, settings). */
    static final class Account {
        String id;
        String owner;
        String nickname = "";
        String plan = "none";
        String status = "pending";
        String paymentMethod = "";
        String subscriptionId = "";
        String createdTime = "";
        List<Line> lines = new ArrayList<>();
        double creditsUsd;
        int points;
        double referralRewardsUsd;
        Map<String, String> settings = new LinkedHashMap<>();
        List<String> blocked = new ArrayList<>();
        List<Map<String, String>> teamMembers = new ArrayList<>();
        Map<String, String> teamSchedules = new LinkedHashMap<>();
        String callForwardingData = "[]";
        String receptionistMenu = "";
        long lastCheckinMs;
        int checkinDay;
        List<Integer> claimedStreakDays = new ArrayList<>();
        List<String> addons = new ArrayList<>();
        Map<String, String> verifyCodeNumbers = new LinkedHashMap<>();
        /** When the plan of a verification number ended (ISO instant); none while it runs. */
        Map<String, String> verifyCodeNumberEnds = new LinkedHashMap<>();
        List<Map<String, String>> channels = new ArrayList<>();
        List<Map<String, String>> esimOrders = new ArrayList<>();
        Map<String, String> pendingAds = new LinkedHashMap<>();
        String streakSession = "";
        String businessInfoStatus = "none";
        String autoReplyText = "";
        String autoReplyCall = "";
        List<Map<String, String>> requests = new ArrayList<>();
        List<Map<String, String>> invitations = new ArrayList<>();
    }

    /** One text (or one call record) between two numbers. */
    static final class Message {
        int id;
        String itemType = "message";
        String from;
        String to;
        String body = "";
        String msgType = "text";
        String time;
        String status;
        boolean internal;
        String fileMime = "";
        String fileUrl = "";
        String scheduleTime = "";
        List<String> hiddenFor = new ArrayList<>();
    }

    /** A stored upload (message attachment, voicemail, greeting, documents). */
    static final class StoredFile {
        String id;
        String name;
        String mime;
        String base64;
    }

    Map<String, User> users = new LinkedHashMap<>();
    Map<String, Account> accounts = new LinkedHashMap<>();
    /** Phone number (E.164) to account id, for every number in use. */
    Map<String, String> numberOwners = new LinkedHashMap<>();
    List<Message> messages = new ArrayList<>();
    Map<String, StoredFile> files = new LinkedHashMap<>();
    /** Pending codes: key (login id or phone number) to code. */
    Map<String, String> codes = new LinkedHashMap<>();
    /** Payments asked for and not received, as "what:product_id". */
    List<String> unpaidAsks = new ArrayList<>();
    /** Devices seen through register_device_id / welcome_bootstrap. */
    Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    /** Contact-us, refund, demo and report requests, kept as sent. */
    List<Map<String, String>> inbox = new ArrayList<>();
    int nextMessageId = 1;
    long counter = 1;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    static State load(Path file) {
        if (file != null && Files.isRegularFile(file)) {
            try {
                State s = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), State.class);
                if (s != null) {
                    return s;
                }
            } catch (IOException | RuntimeException e) {
                System.err.println("BackendServer: could not read " + file + ": " + e);
            }
        }
        return new State();
    }

    void save(Path file) {
        if (file == null) {
            return;
        }
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            // Written beside it and moved in whole, so a reader never sees a half-written file.
            Path part = file.resolveSibling(file.getFileName() + ".part");
            Files.writeString(part, GSON.toJson(this), StandardCharsets.UTF_8);
            Files.move(part, file, java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                    java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            System.err.println("BackendServer: could not save " + file + ": " + e);
        }
    }
}
