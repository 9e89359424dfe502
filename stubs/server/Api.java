// Stands in for the app's backend server: the endpoints of ApiService (secondline/...), each answer computed from the request and State.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import server.BackendServer.ApiError;
import server.BackendServer.Req;
import server.State.Account;
import server.State.Line;
import server.State.Message;
import server.State.User;

/** Routes each request path to the code that answers it. */
final class Api {

    private Api() {
    }

    static final String FREE_PLAN = "free_ads";
    /** Points a free-plan text to a number outside this server costs. */
    static final int POINTS_PER_TEXT = 10;
    /** Points a minute of a free-plan call to a number outside this server costs. */
    static final int POINTS_PER_CALL_MINUTE = 20;
    static final int POINTS_PER_AD = 10;
    static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** Days an expired line's number stays held for its user before it is recycled. */
    static final long HOLD_DAYS = 30;

    static State st() {
        return BackendServer.state();
    }

    static JsonObject dispatch(Req r) {
        String p = r.path;
        // The interceptors name the JWT endpoints under "sampleapp/", ApiService names them under
        // "secondline/": both prefixes reach the same endpoints.
        if (p.startsWith("secondline/")) {
            p = p.substring("secondline/".length());
        } else if (p.startsWith("sampleapp/")) {
            p = p.substring("sampleapp/".length());
        }
        need(r, "api_token");
        st().counter++;
        switch (p) {
            // ---- sign-up / sign-in path
            case "user/has_user/": return hasUser(r);
            case "user/set_notification_status/": return notificationStatus(r);
            case "user/welcome_bootstrap/": return welcomeBootstrap(r);
            case "user/register_device_id/": return registerDevice(r);
            case "user/bootstrap/v2/attribution/": return attribution(r);
            case "user/create_user/":
            case "user/create_user_for_free_text/": return createUser(r);
            case "user/signin_user/": return signIn(r);
            case "user/overwrite_user/": return overwriteUser(r);
            case "user/refresh_jwt_token/": return refreshJwt(r);
            case "user/get_jwt_token/": return getJwt(r);
            case "user/get_user/":
            case "user/v2/bootstrap/": return getUser(r);
            case "user/brief_account_plan/": return briefPlan(r);
            case "user/v2/account_summary/": return accountSummary(r);
            case "user/send_verify_code/": return sendVerifyCode(r);
            case "user/reset_password/": return resetPassword(r);
            case "user/request_verify_account_code/": return requestVerifyAccountCode(r);
            case "user/verify_account/": return verifyAccount(r);
            case "user/verify_number/": return verifyNumber(r);
            case "mobile/twilio/make_verify_call/": return makeVerifyCall(r);
            case "user/set_user/": return setUser(r);
            case "user/delete_account/": return deleteAccount(r);
            case "user/update_push_token/": return updatePushToken(r);
            // ---- numbers and plans
            case "mobile/get_mobile_numbers/": return getMobileNumbers(r);
            case "mobile/try_account_plan/": return tryAccountPlan(r);
            case "user/v2/lines/purchase/": return purchaseLine(r);
            case "user/v2/lines/change/": return changeLine(r);
            case "user/v2/lines/reactivate/": return unpaid(r, "reactivate_line");
            case "mobile/twilio/configure_number/": return configureNumber(r);
            case "mobile/cancel_plan/": return cancelPlan(r);
            case "user/release_expired_number/": return releaseExpired(r);
            case "user/expired_plan_snapshot/": return expiredSnapshot(r);
            case "mobile/verify_google_play_purchase/":
            case "mobile/verify_amazon_purchase/":
            case "mobile/verify_samsung_purchase/":
            case "user/upgrade_verify_code_plan_on_stripe/": return unpaid(r, "purchase");
            case "store/purchase/": return r.f("product_id").startsWith("keep_number_") ? keepNumber(r) : unpaid(r, "purchase");
            case "mobile/fetch_iaps/":
            case "mobile/fetch_iap_products/":
            case "mobile/fetch_upgrade_iaps/":
            case "store/keep_number/products/": return products(r, p);
            case "user/get_balance_subscription/": return balanceSubscription(r);
            case "user/device_subscription_history/": return deviceSubscriptionHistory(r);
            case "user/report_purchase_anomaly/":
            case "user/submit_refund_request/":
            case "user/contact_us/":
            case "user/request_demo/": return keepRequest(r, p);
            // ---- messages and calls
            case "mobile/twilio/send_text/": return sendText(r);
            case "mobile/v2/inbox/snapshot/": return inboxSnapshot(r);
            case "mobile/v2/inbox/thread/": return inboxThread(r);
            case "user/validate_call/": return validateCall(r);
            case "mobile/twilio/get_access_token/": return accessToken(r);
            case "mobile/twilio/handle_call_transfer/": return callTransfer(r);
            case "mobile/twilio/play_hold_music/": return holdMusic(r);
            case "mobile/twilio/test_receive_call/": return testReceiveCall(r);
            case "user/get_international_rates/": return internationalRates(r);
            case "mobile/meldarex/call_rates/": return callRates(r);
            case "mobile/get_international_number_config/": return internationalNumberConfig(r);
            case "mobile/twilio/get_international_service_usage/": return serviceUsage(r);
            // ---- balances, points, rewards
            case "user/get_account_balance/": return accountBalance(r);
            case "user/checkin/status/": return checkinStatus(r);
            case "user/checkin/perform/": return checkinPerform(r);
            case "user/ad_request/": return adRequest(r);
            case "user/ad_finished/": return adFinished(r);
            case "user/ad_streak_session/": return adStreakSession(r);
            case "user/chat_streak/rewards/status/": return streakStatus(r);
            case "user/chat_streak/rewards/claim/": return streakClaim(r);
            case "mobile/exchange_credits/": return exchangeCredits(r);
            case "user/enable_addon_feature/": return enableAddon(r);
            // ---- contacts
            case "mobile/get_in_app_contacts_list/": return inAppContacts(r);
            case "mobile/search_in_app_contact/": return searchInAppContact(r);
            case "user/set_block_status/": return setBlockStatus(r);
            // ---- voicemail, greetings, call handling settings
            case "user/set_voice_mail/": return setVoiceMail(r);
            case "user/set_voicemail_message/": return setVoicemailMessage(r);
            case "user/set_greeting/": return setGreeting(r);
            case "user/set_auto_reply/": return setAutoReply(r);
            case "user/save_do_not_disturb_info/": return saveDnd(r);
            case "user/v2/settings/": return settings(r);
            case "user/features/": return features(r);
            case "user/get_call_forwarding_data/": return callForwarding(r, false);
            case "user/save_call_forwarding_changes/": return callForwarding(r, true);
            case "user/get_virtual_receptionist_data/":
            case "user/set_virtual_receptionist/":
            case "user/save_virtual_receptionist_changes/":
            case "user/delete_virtual_receptionist_menu/": return receptionist(r, p);
            case "user/v2/team/":
            case "user/invite_team_member/":
            case "user/delete_team_member/":
            case "user/set_team_schedule/":
            case "user/set_team_schedule_timezone/": return team(r, p);
            case "user/set_business_info/":
            case "user/send_business_info_for_verification/": return businessInfo(r, p);
            case "user/check_address/": return checkAddress(r);
            case "mobile/twilio/import_number/":
            case "mobile/twilio/apply_foreign_number/": return numberApplication(r, p);
            // ---- receive-code numbers and verification channels
            case "user/get_verify_code_numbers/": return verifyCodeNumbers(r);
            case "user/get_verify_code_number_detail/": return verifyCodeNumberDetail(r);
            case "user/get_verify_code_number_insight/": return verifyCodeInsight(r);
            case "user/update_verify_code_number/": return updateVerifyCodeNumber(r);
            case "user/verification_channels/config/": return channelsConfig(r);
            case "user/verification_channels/state/": return channelsState(r);
            case "user/verification_channels/add/": return channelAdd(r);
            case "user/verification_channels/messages/":
            case "user/verification_channels/refresh_sms/": return channelMessages(r);
            case "user/verification_channels/request_voice_code/":
            case "user/verification_channels/change_number/": return channelAction(r, p);
            case "user/verification_channels/upgrade/": return channelsUpgrade(r);
            case "user/verification_channels/checkout/":
            case "user/verification_channels/restore_number/": return unpaid(r, "verification_channel");
            // ---- eSIM
            case "store/esim/products/": return esimProducts(r);
            case "user/esim/list/": return esimList(r);
            // ---- referral and invitations
            case "user/get_referrer_link/": return referrerLink(r);
            case "user/get_total_invitation_credits/": return invitationCredits(r);
            case "user/invite_friends/": return inviteFriends(r);
            case "mobile/send_friend_invitation/":
            case "mobile/send_invitation_request/": return sendInvitation(r);
            case "mobile/friend_invitation_status/": return invitationStatus(r);
            case "mobile/confirm_invitation/": return confirmInvitation(r);
            // ---- reports and small requests
            case "user/report_app_info/":
            case "user/submit_rating_prompt_response/":
            case "user/record_five_star_rating/":
            case "user/request_email/":
            case "user/request_promotion_notification/":
            case "mobile/send_addon_promote_email/": return record(r, p);
            case "user/ip/location/": return ipLocation(r);
            case "chatbot/dialogflow/get/tracking/": return dialogflowTracking(r);
            default:
                throw new ApiError(404, "failed", "not_found", "unknown endpoint " + r.path);
        }
    }

    // ================================================================ helpers

    static String need(Req r, String... names) {
        String last = "";
        for (String n : names) {
            last = r.f(n);
            if (last.isEmpty()) {
                throw new ApiError(200, "failed", "invalid_params", n + " is required");
            }
        }
        return last;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        return o;
    }

    static ApiError fail(String result, String reason, String message) {
        return new ApiError(200, result, reason, message);
    }

    static String userKey(String userNumber) {
        return userNumber.trim().toLowerCase(Locale.ROOT);
    }

    /** The caller, by user_number and user_token (and the JWT when an authorization header came). */
    static User auth(Req r) {
        return auth(r, true);
    }

    static User auth(Req r, boolean checkJwt) {
        String n = need(r, "user_number");
        String t = need(r, "user_token");
        User u = st().users.get(userKey(n));
        if (u == null) {
            throw fail("failed", "user_not_found", "no user " + n);
        }
        if (!u.tokens.contains(t)) {
            throw fail("failed", "invalid_user_token", "user_token does not match");
        }
        String h = r.header("authorization");
        if (checkJwt && !h.isEmpty()) {
            String jwt = h.startsWith("Bearer ") ? h.substring(7).trim() : h;
            if (!jwt.equals(u.jwtAccess)) {
                throw new ApiError(401, "invalid_jwt_token", "invalid_jwt_token", "authorization is not valid");
            }
        }
        return u;
    }

    static Account account(Req r, User u) {
        Account a = st().accounts.get(u.accountId);
        if (a == null) {
            throw fail("failed", "account_not_found", "the user has no account");
        }
        String given = r.f("account_id");
        if (!given.isEmpty() && !given.equalsIgnoreCase(a.id)) {
            throw fail("failed", "account_not_found", "account_id does not belong to this user");
        }
        return a;
    }

    static Account account(Req r) {
        return account(r, auth(r));
    }

    static boolean isFree(Account a) {
        return a.plan.isEmpty() || "none".equals(a.plan) || a.plan.contains("free");
    }

    static Line activeLine(Account a, String wanted) {
        String n = Numbers.normalize(wanted);
        for (Line l : a.lines) {
            if (!n.isEmpty() && l.number.equals(n)) {
                return "active".equals(l.lifecycle) ? l : null;
            }
        }
        if (!n.isEmpty()) {
            return null;
        }
        for (Line l : a.lines) {
            if (l.main && "active".equals(l.lifecycle)) {
                return l;
            }
        }
        for (Line l : a.lines) {
            if ("active".equals(l.lifecycle)) {
                return l;
            }
        }
        return null;
    }

    static List<String> ownNumbers(Account a) {
        List<String> out = new ArrayList<>();
        for (Line l : a.lines) {
            out.add(l.number);
        }
        return out;
    }

    static Account ownerOf(String number) {
        String id = st().numberOwners.get(number);
        return id == null ? null : st().accounts.get(id);
    }

    static String newToken() {
        return BackendServer.newId(40);
    }

    static String newJwt(User u, String kind) {
        java.util.Base64.Encoder enc = java.util.Base64.getUrlEncoder().withoutPadding();
        String head = enc.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes());
        String body = enc.encodeToString(("{\"sub\":\"" + u.userNumber.replace("\"", "") + "\",\"kind\":\"" + kind
                + "\",\"iat\":" + Instant.now().getEpochSecond() + "}").getBytes());
        return head + "." + body + "." + BackendServer.newId(43);
    }

    static User newUser(String userNumber, String password, String deviceId) {
        User u = new User();
        u.userNumber = userNumber.trim();
        u.password = password;
        u.deviceId = deviceId;
        u.createdTime = BackendServer.now();
        u.inviteToken = BackendServer.newId(12);
        if (userNumber.contains("@") && !userNumber.endsWith("@accounts.example")) {
            u.email = userNumber.trim().toLowerCase(Locale.ROOT);
        }
        Account a = new Account();
        a.id = BackendServer.newId(32);
        a.owner = userKey(userNumber);
        a.createdTime = u.createdTime;
        u.accountId = a.id;
        st().users.put(userKey(userNumber), u);
        st().accounts.put(a.id, a);
        return u;
    }

    /** Issues a fresh user token and JWT pair, as every sign-in does. */
    static String signInTokens(User u) {
        String t = newToken();
        u.tokens.add(t);
        while (u.tokens.size() > 10) {
            u.tokens.remove(0);
        }
        u.jwtAccess = newJwt(u, "access");
        u.jwtRefresh = newJwt(u, "refresh");
        u.jwtRefreshSavedMs = System.currentTimeMillis();
        return t;
    }

    static void readDeviceFields(Req r, User u) {
        if (r.has("device_id")) {
            u.deviceId = r.f("device_id");
        }
        String c = r.has("device_country") ? r.f("device_country") : r.f("country");
        if (!c.isEmpty()) {
            u.country = c.toUpperCase(Locale.ROOT);
        }
        if (r.has("language")) {
            u.language = r.f("language");
        }
        if (r.has("firebase_token_id")) {
            u.pushToken = r.f("firebase_token_id");
        }
    }

    // ---------------------------------------------------------------- JSON of the state

    static JsonObject lineJson(Line l) {
        JsonObject o = new JsonObject();
        o.addProperty("second_number", l.number);
        o.addProperty("second_number_readable", l.readable);
        o.addProperty("is_main", l.main);
        o.addProperty("plan", l.plan);
        o.addProperty("product_id", l.productId);
        o.addProperty("purchase_type", l.plan.contains("free") ? "" : "subscription");
        o.addProperty("status", l.status);
        o.addProperty("stop_renew", l.stopRenew ? "yes" : "no");
        o.addProperty("expires_at", l.expiresAt);
        o.addProperty("number_status", l.status);
        o.addProperty("lifecycle", l.lifecycle);
        o.addProperty("phone_number_sid", l.sid);
        o.addProperty("phone_number_provider", "local");
        o.addProperty("validity_period", l.plan.contains("free") ? 0 : 30);
        return o;
    }

    static JsonObject accountSettingsJson(Account a) {
        JsonObject s = new JsonObject();
        Map<String, String> m = a.settings;
        s.addProperty("greeting", m.getOrDefault("greeting", ""));
        s.addProperty("greeting_length", m.getOrDefault("greeting_length", "0"));
        s.addProperty("greeting_text", m.getOrDefault("greeting_text", ""));
        s.addProperty("auto_reply_call", a.autoReplyCall);
        s.addProperty("auto_reply_text", a.autoReplyText);
        s.addProperty("voice_mail", m.getOrDefault("voice_mail", "yes"));
        s.addProperty("voice_mail_text", m.getOrDefault("voice_mail_text", ""));
        s.addProperty("voice_mail_url", m.getOrDefault("voice_mail_url", ""));
        s.addProperty("voice_mail_length", m.getOrDefault("voice_mail_length", "0"));
        s.addProperty("voice_mail_waiting_seconds", Integer.parseInt(m.getOrDefault("voice_mail_waiting_seconds", "30")));
        s.addProperty("voice_mail_content_language", m.getOrDefault("voice_mail_content_language", ""));
        s.addProperty("time_zone", m.getOrDefault("time_zone", "UTC"));
        s.addProperty("international_enabled", isFree(a) ? "no" : "yes");
        s.addProperty("international_credits", a.creditsUsd);
        s.addProperty("sharing_credits", a.creditsUsd);
        s.addProperty("sharing_credits_text", 0);
        s.addProperty("sharing_credits_call", 0);
        s.addProperty("referral_rewards", a.referralRewardsUsd);
        s.addProperty("mms_enabled", a.addons.contains("mms") ? "yes" : "no");
        s.addProperty("mms_plan", a.addons.contains("mms") ? "mms_monthly" : "");
        s.addProperty("voicemail_transcription", a.addons.contains("voicemail_transcription") ? "unlimited" : "none");
        s.addProperty("call_recording", a.addons.contains("call_recording") ? "unlimited" : "none");
        String vcn = a.verifyCodeNumbers.isEmpty() ? "" : a.verifyCodeNumbers.keySet().iterator().next();
        s.addProperty("verify_code_number", vcn);
        s.addProperty("verify_code_plan", vcn.isEmpty() ? "" : a.verifyCodeNumbers.get(vcn));
        // The app takes only its own ad modes (optimized, ab_test, google, facebook).
        s.addProperty("ads_mode", "optimized");
        s.addProperty("call_forwarding", a.addons.contains("call_forwarding") ? "yes" : "no");
        s.addProperty("virtual_receptionist", m.getOrDefault("virtual_receptionist", "no"));
        s.addProperty("import_status", m.getOrDefault("import_status", "none"));
        s.addProperty("import_reason", m.getOrDefault("import_reason", ""));
        s.addProperty("foreign_status", m.getOrDefault("foreign_status", "none"));
        s.addProperty("foreign_reason", m.getOrDefault("foreign_reason", ""));
        s.addProperty("a2p_status", "none");
        // Caller info is asked for only where an account's settings say so ("approval_required",
        // "required" or "optional"); other accounts call straight away.
        s.addProperty("caller_info_status", m.getOrDefault("caller_info_status", "none"));
        s.addProperty("caller_info_application_status", a.businessInfoStatus);
        return s;
    }

    static JsonObject accountJson(Account a, User u) {
        JsonObject o = new JsonObject();
        Line main = activeLine(a, "");
        o.addProperty("account_id", a.id);
        o.addProperty("account_subscription_id", a.subscriptionId);
        o.addProperty("account_plan", a.plan);
        o.addProperty("account_status", a.status);
        o.addProperty("account_payment_method", a.paymentMethod);
        o.addProperty("account_phone_number", main == null ? "" : main.number);
        o.addProperty("account_phone_number_readable", main == null ? "" : main.readable);
        o.addProperty("account_phone_number_sid", main == null ? "" : main.sid);
        o.addProperty("account_phone_number_provider", main == null ? "" : "local");
        o.addProperty("account_number_status", main == null ? "none" : main.status);
        o.addProperty("account_stop_renew", main != null && main.stopRenew ? "yes" : "no");
        o.addProperty("account_next_bill_time", main == null ? "" : main.expiresAt);
        o.addProperty("account_nickname", a.nickname);
        o.addProperty("account_in_trial_period", "no");
        o.addProperty("account_verify_method", u.verifyMethod);
        o.addProperty("account_verify_sms_done", u.verified ? "yes" : "no");
        o.addProperty("account_required_verify_number", u.requiredVerifyNumber);
        o.addProperty("account_is_blocked", "no");
        o.addProperty("account_created_time", a.createdTime);
        o.addProperty("account_trial_end_time", "");
        o.addProperty("account_need_shaken_stir", "no");
        o.addProperty("account_business_profile_status", a.businessInfoStatus);
        JsonArray lines = new JsonArray();
        for (Line l : a.lines) {
            lines.add(lineJson(l));
        }
        o.add("lines", lines);
        addBalance(o, a);
        o.add("account_settings", accountSettingsJson(a));
        if (!a.teamMembers.isEmpty()) {
            o.add("team_members", teamWithAdminJson(a, st().users.get(a.owner)));
            o.add("team_schedules", teamSchedulesJson(a));
        }
        return o;
    }

    /** The profile object the app saves with saveUserProfile: user fields plus its accounts. */
    static JsonObject profileJson(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("user_token", token);
        o.addProperty("user_number", u.userNumber);
        o.addProperty("user_email", u.email);
        o.addProperty("user_first_name", u.firstName);
        o.addProperty("user_last_name", u.lastName);
        o.addProperty("user_picture_url", u.pictureUrl);
        o.addProperty("user_type", u.userType);
        o.addProperty("user_created_time", u.createdTime);
        o.addProperty("user_do_not_disturb_enabled", u.dndEnabled ? "yes" : "no");
        o.addProperty("user_do_not_disturb_start_time", u.dndStart);
        o.addProperty("user_do_not_disturb_end_time", u.dndEnd);
        o.addProperty("user_do_not_disturb_settings", u.dndSettings);
        o.addProperty("user_call_forwarding_mode", u.callForwardingMode);
        o.addProperty("user_hold_music_enabled", u.holdMusic ? "yes" : "no");
        Account a = st().accounts.get(u.accountId);
        int maxText = 0;
        if (a != null) {
            List<String> own = ownNumbers(a);
            for (Message m : st().messages) {
                if (own.contains(m.from) || own.contains(m.to)) {
                    maxText = Math.max(maxText, m.id);
                }
            }
        }
        o.addProperty("user_max_text_id", maxText);
        o.addProperty("user_max_call_id", 0);
        JsonArray accounts = new JsonArray();
        if (a != null) {
            accounts.add(accountJson(a, u));
        }
        o.add("accounts", accounts);
        return o;
    }

    /** The answer of every call that signs a user in or changes the whole account. */
    static JsonObject authAnswer(User u, String token) {
        JsonObject o = ok();
        JsonObject profile = profileJson(u, token);
        o.addProperty("user_token", token);
        o.addProperty("user_number", u.userNumber);
        o.add("account", profile);
        JsonObject user = new JsonObject();
        for (String k : new String[]{"user_email", "user_first_name", "user_last_name", "user_picture_url", "user_created_time"}) {
            user.add(k, profile.get(k));
        }
        o.add("user", user);
        o.add("accounts", profile.get("accounts"));
        o.addProperty("has_user", "yes");
        o.addProperty("verify_method", u.verifyMethod);
        o.addProperty("required_verify_number", u.requiredVerifyNumber);
        o.addProperty("user_country", u.country);
        o.addProperty("address_country", u.country);
        o.addProperty("address_subregion", "");
        o.addProperty("reg_area_code", Numbers.defaultAreaCode(u.country));
        o.addProperty("jwt_access_token", u.jwtAccess);
        o.addProperty("jwt_refresh_token", u.jwtRefresh);
        o.addProperty("jwt_refresh_token_saved_time", u.jwtRefreshSavedMs);
        o.addProperty("friend_invite_token", u.inviteToken);
        Account a = st().accounts.get(u.accountId);
        if (a != null) {
            addBalance(o, a);
        }
        return o;
    }

    static void addBalance(JsonObject o, Account a) {
        if (isFree(a)) {
            o.addProperty("account_balance", a.points);
            o.addProperty("currency_unit", "points");
        } else {
            o.addProperty("account_balance", round2(a.creditsUsd));
            o.addProperty("currency_unit", "USD");
        }
        o.addProperty("points", a.points);
        o.addProperty("balance_usd", String.valueOf(round2(a.creditsUsd)));
    }

    static double round2(double d) {
        return Math.round(d * 100.0) / 100.0;
    }

    // ================================================================ sign-up / sign-in

    static JsonObject hasUser(Req r) {
        String n = need(r, "user_number");
        JsonObject o = ok();
        if (n.contains("@") && !n.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            o.addProperty("has_user", "invalid");
            o.addProperty("has_account", "no");
            return o;
        }
        User u = st().users.get(userKey(n));
        o.addProperty("has_user", u == null ? "no" : "yes");
        Account a = u == null ? null : st().accounts.get(u.accountId);
        o.addProperty("has_account", a != null && !a.lines.isEmpty() ? "yes" : "no");
        o.addProperty("has_password", u != null && !u.password.isEmpty() ? "yes" : "no");
        JsonArray products = new JsonArray();
        if (a != null) {
            for (Line l : a.lines) {
                if (!"active".equals(l.lifecycle)) {
                    products.add(product("reactivate_" + l.plan, Catalog.linePrice(l.plan), 30,
                            "Reactivate " + l.readable, "Keep " + l.readable + " for 30 more days"));
                }
            }
        }
        o.add("products", products);
        return o;
    }

    static JsonObject welcomeBootstrap(Req r) {
        String n = need(r, "device_id", "user_number");
        String password = r.f("password");
        User u = st().users.get(userKey(n));
        boolean created = false;
        if (u == null) {
            u = newUser(n, password, r.f("device_id"));
            created = true;
        } else if (!u.password.isEmpty() && !u.password.equals(password)) {
            throw fail("failed", "wrong_password", "password does not match");
        }
        readDeviceFields(r, u);
        if (r.has("invite_token") && u.invitedBy.isEmpty()) {
            u.invitedBy = r.f("invite_token");
        }
        rememberDevice(r);
        String token = signInTokens(u);
        JsonObject o = authAnswer(u, token);
        o.addProperty("is_new_user", created ? "yes" : "no");
        o.addProperty("request_id", r.header("x-request-id"));
        return o;
    }

    static void rememberDevice(Req r) {
        Map<String, String> d = st().devices.computeIfAbsent(r.f("device_id"), k -> new LinkedHashMap<>());
        for (Map.Entry<String, String> e : r.fields.entrySet()) {
            if (!e.getKey().contains("token") && !e.getKey().equals("password") && !e.getValue().isEmpty()) {
                d.put(e.getKey(), e.getValue());
            }
        }
        d.put("last_seen", BackendServer.now());
    }

    static JsonObject registerDevice(Req r) {
        need(r, "device_id");
        boolean known = st().devices.containsKey(r.f("device_id"));
        rememberDevice(r);
        JsonObject o = ok();
        o.addProperty("device_register", "yes");
        o.addProperty("previously_registered", known ? "yes" : "no");
        return o;
    }

    static JsonObject attribution(Req r) {
        need(r, "device_id");
        rememberDevice(r);
        JsonObject o = ok();
        o.addProperty("att_status", r.f("att_status"));
        return o;
    }

    static JsonObject createUser(Req r) {
        String n = need(r, "user_number");
        User existing = st().users.get(userKey(n));
        if (existing != null) {
            Account a = st().accounts.get(existing.accountId);
            throw fail(a != null && !a.lines.isEmpty() ? "failed_has_account" : "existing_email", "user_exists",
                    "a user with this user_number already exists");
        }
        checkCode(n, r.f("verify_code"));
        User u = newUser(n, r.f("password"), r.f("device_id"));
        if (r.has("user_type")) {
            u.userType = r.f("user_type");
        }
        u.newsletter = "yes".equals(r.f("is_subscribe_newsletter"));
        readDeviceFields(r, u);
        if (r.has("invite_token")) {
            u.invitedBy = r.f("invite_token");
        }
        String token = signInTokens(u);
        return authAnswer(u, token);
    }

    /** A given code must match the one sent to key; an empty code is not checked. */
    static void checkCode(String key, String code) {
        if (code.isEmpty()) {
            return;
        }
        String sent = st().codes.get(userKey(key));
        if (sent == null || !sent.equals(code)) {
            throw fail("failed_verification_code_not_match", "code_mismatch", "the verification code does not match");
        }
        st().codes.remove(userKey(key));
    }

    static JsonObject signIn(Req r) {
        String n = need(r, "user_number");
        String password = need(r, "password");
        User u = st().users.get(userKey(n));
        if (u == null) {
            throw fail("failed", "user_not_found", "no user " + n);
        }
        if (!u.password.equals(password)) {
            throw fail("failed", "wrong_password", "password does not match");
        }
        readDeviceFields(r, u);
        return authAnswer(u, signInTokens(u));
    }

    /** Moves a temporary (device) user onto a real login id, keeping its account. */
    static JsonObject overwriteUser(Req r) {
        String newId = need(r, "user_number");
        String temp = r.has("temp_account") ? r.f("temp_account") : newId;
        User u = st().users.get(userKey(temp));
        if (u == null) {
            throw fail("failed", "user_not_found", "no user " + temp);
        }
        boolean allowed = u.tokens.contains(r.f("user_token"))
                || (!u.password.isEmpty() && u.password.equals(r.f("temp_password")));
        if (!allowed) {
            throw fail("failed", "invalid_user_token", "neither user_token nor temp_password match");
        }
        checkCode(newId, r.f("verification_code"));
        if (!userKey(newId).equals(userKey(temp))) {
            User other = st().users.get(userKey(newId));
            if (other != null) {
                Account oa = st().accounts.get(other.accountId);
                if (oa != null && !oa.lines.isEmpty()) {
                    throw fail("failed_has_account", "user_exists", newId + " already has an account");
                }
                removeUser(other);
            }
            st().users.remove(userKey(temp));
            u.userNumber = newId;
            if (newId.contains("@")) {
                u.email = newId.toLowerCase(Locale.ROOT);
            }
            st().users.put(userKey(newId), u);
            Account a = st().accounts.get(u.accountId);
            if (a != null) {
                a.owner = userKey(newId);
            }
        }
        if (r.has("password")) {
            u.password = r.f("password");
        }
        u.newsletter = "yes".equals(r.f("is_subscribe_newsletter"));
        readDeviceFields(r, u);
        return authAnswer(u, signInTokens(u));
    }

    static JsonObject refreshJwt(Req r) {
        String n = need(r, "user_number");
        String refresh = need(r, "jwt_refresh_token");
        User u = st().users.get(userKey(n));
        if (u == null || !refresh.equals(u.jwtRefresh)) {
            throw fail("failed_refresh_token_invalid", "invalid_refresh_token", "jwt_refresh_token is not valid");
        }
        u.jwtAccess = newJwt(u, "access");
        u.jwtRefresh = newJwt(u, "refresh");
        u.jwtRefreshSavedMs = System.currentTimeMillis();
        JsonObject o = ok();
        o.addProperty("jwt_access_token", u.jwtAccess);
        o.addProperty("jwt_refresh_token", u.jwtRefresh);
        o.addProperty("jwt_refresh_token_saved_time", u.jwtRefreshSavedMs);
        return o;
    }

    static JsonObject getJwt(Req r) {
        User u = auth(r, false);
        u.jwtAccess = newJwt(u, "access");
        u.jwtRefresh = newJwt(u, "refresh");
        u.jwtRefreshSavedMs = System.currentTimeMillis();
        JsonObject o = ok();
        o.addProperty("jwt_access_token", u.jwtAccess);
        o.addProperty("jwt_refresh_token", u.jwtRefresh);
        o.addProperty("jwt_refresh_token_saved_time", u.jwtRefreshSavedMs);
        return o;
    }

    static JsonObject getUser(Req r) {
        User u = auth(r);
        readDeviceFields(r, u);
        if (r.has("time_zone")) {
            Account a = st().accounts.get(u.accountId);
            if (a != null) {
                a.settings.put("time_zone", r.f("time_zone"));
            }
        }
        JsonObject o = authAnswer(u, r.f("user_token"));
        Account a = st().accounts.get(u.accountId);
        if (a != null) {
            o.add("feature_flags", featureFlags(a));
            o.add("user_settings", userSettingsJson(u));
            o.add("account_settings", accountSettingsJson(a));
        }
        return o;
    }

    static JsonObject briefPlan(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        JsonObject o = ok();
        JsonObject acc = accountJson(a, u);
        for (String k : new String[]{"account_id", "account_plan", "account_status", "account_phone_number",
                "account_phone_number_readable", "account_number_status", "account_next_bill_time", "lines"}) {
            o.add(k, acc.get(k));
        }
        addBalance(o, a);
        return o;
    }

    static JsonObject accountSummary(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        JsonObject o = ok();
        o.add("account", accountJson(a, u));
        o.add("lines", accountJson(a, u).get("lines"));
        addBalance(o, a);
        JsonObject usage = new JsonObject();
        List<String> own = ownNumbers(a);
        int out = 0;
        int in = 0;
        for (Message m : st().messages) {
            if (own.contains(m.from)) {
                out++;
            }
            if (own.contains(m.to)) {
                in++;
            }
        }
        usage.addProperty("month_messages", out + in);
        usage.addProperty("sent_messages", out);
        usage.addProperty("received_messages", in);
        usage.addProperty("month_minutes", 0);
        o.add("usage", usage);
        return o;
    }

    /** Sends a code to a login id (email or number). With no mail or SMS here, it is printed. */
    static JsonObject sendVerifyCode(Req r) {
        String n = need(r, "user_number");
        String code = BackendServer.newCode();
        st().codes.put(userKey(n), code);
        deliverCode(n, code);
        JsonObject o = ok();
        o.addProperty("result", "sent");
        return o;
    }

    /** A code for a number on this server lands in that number's inbox; otherwise it is printed. */
    static void deliverCode(String to, String code) {
        String number = Numbers.normalize(to);
        if (!number.isEmpty() && ownerOf(number) != null) {
            Message m = new Message();
            m.id = st().nextMessageId++;
            m.from = "+18005550100";
            m.to = number;
            m.body = "Your verification code is " + code;
            m.time = BackendServer.now();
            m.status = "delivered";
            m.internal = true;
            st().messages.add(m);
        }
        System.out.println("BackendServer: verification code for " + to + " is " + code);
    }

    static JsonObject resetPassword(Req r) {
        String n = need(r, "verify_code", "new_password", "user_number");
        User u = st().users.get(userKey(n));
        if (u == null) {
            throw fail("failed", "user_not_found", "no user " + n);
        }
        String sent = st().codes.get(userKey(n));
        if (sent == null || !sent.equals(r.f("verify_code"))) {
            throw fail("failed_verification_code_not_match", "code_mismatch", "the verification code does not match");
        }
        st().codes.remove(userKey(n));
        u.password = r.f("new_password");
        u.tokens.clear();
        return ok();
    }

    static JsonObject requestVerifyAccountCode(Req r) {
        User u = auth(r);
        account(r, u);
        String channel = r.has("verify_channel") ? r.f("verify_channel") : "sms";
        String target = "email".equals(channel) ? (u.email.isEmpty() ? u.userNumber : u.email) : need(r, "verify_number");
        if (!"email".equals(channel) && Numbers.normalize(target).isEmpty()) {
            throw fail("failed_invalid_number", "invalid_number", target + " is not a phone number");
        }
        String code = BackendServer.newCode();
        st().codes.put(userKey("verify:" + u.userNumber), code);
        u.verifyMethod = channel;
        u.requiredVerifyNumber = "email".equals(channel) ? "" : Numbers.normalize(target);
        deliverCode(target, code);
        JsonObject o = ok();
        o.addProperty("verify_method", channel);
        return o;
    }

    static JsonObject verifyAccount(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        String code = need(r, "verify_code");
        String sent = st().codes.get(userKey("verify:" + u.userNumber));
        if (sent == null || !sent.equals(code)) {
            throw fail("failed", "code_mismatch", "the verification code does not match");
        }
        st().codes.remove(userKey("verify:" + u.userNumber));
        u.verified = true;
        if (r.has("first_name")) {
            u.firstName = r.f("first_name");
        }
        if (r.has("last_name")) {
            u.lastName = r.f("last_name");
        }
        if (!a.lines.isEmpty()) {
            a.status = "active";
        }
        return authAnswer(u, r.f("user_token"));
    }

    static JsonObject verifyNumber(Req r) {
        User u = auth(r);
        String phone = Numbers.normalize(need(r, "phone_number"));
        if (phone.isEmpty()) {
            throw fail("failed_invalid_number", "invalid_number", "phone_number is not a phone number");
        }
        String code = r.f("verify_code");
        if (code.isEmpty()) {
            String c = BackendServer.newCode();
            st().codes.put(userKey("phone:" + phone), c);
            deliverCode(phone, c);
            JsonObject o = ok();
            o.addProperty("verify_code_result", "sent");
            return o;
        }
        String sent = st().codes.get(userKey("phone:" + phone));
        if (sent == null || !sent.equals(code)) {
            // The import ownership check (its only caller) knows "failed" (wrong code) and "expired".
            throw fail("failed", "code_mismatch", "the verification code does not match");
        }
        st().codes.remove(userKey("phone:" + phone));
        u.verified = true;
        u.requiredVerifyNumber = phone;
        JsonObject o = ok();
        o.addProperty("verify_code_result", "verified");
        o.addProperty("phone_number", phone);
        return o;
    }

    static JsonObject makeVerifyCall(Req r) {
        auth(r);
        String phone = Numbers.normalize(need(r, "phone_number"));
        if (phone.isEmpty()) {
            throw fail("failed_invalid_number", "invalid_number", "phone_number is not a phone number");
        }
        String c = BackendServer.newCode();
        st().codes.put(userKey("phone:" + phone), c);
        deliverCode(phone, c);
        JsonObject o = ok();
        o.addProperty("phone_number", phone);
        return o;
    }

    static JsonObject setUser(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        if (r.fields.containsKey("user_first_name")) {
            u.firstName = r.f("user_first_name");
        }
        if (r.fields.containsKey("user_last_name")) {
            u.lastName = r.f("user_last_name");
        }
        if (r.has("user_email")) {
            String e = r.f("user_email").toLowerCase(Locale.ROOT);
            if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw fail("failed", "invalid_email", e + " is not an email address");
            }
            u.email = e;
        }
        if (r.fields.containsKey("account_nickname")) {
            a.nickname = r.f("account_nickname");
        }
        if (!r.files.isEmpty()) {
            u.pictureUrl = BackendServer.storeFile(r.files.get(0));
        }
        return authAnswer(u, r.f("user_token"));
    }

    static JsonObject deleteAccount(Req r) {
        User u = auth(r);
        account(r, u);
        removeUser(u);
        return ok();
    }

    static void removeUser(User u) {
        Account a = st().accounts.remove(u.accountId);
        if (a != null) {
            for (Line l : a.lines) {
                st().numberOwners.remove(l.number);
            }
        }
        st().users.remove(userKey(u.userNumber));
    }

    static JsonObject updatePushToken(Req r) {
        User u = auth(r);
        u.pushToken = need(r, "push_token");
        return ok();
    }

    // ================================================================ numbers and plans

    static JsonObject getMobileNumbers(Req r) {
        String country = r.has("country_code") ? r.f("country_code").toUpperCase(Locale.ROOT) : "US";
        if (!Numbers.supported(country)) {
            throw fail("failed", "not_supported", "numbers in " + country + " are not offered");
        }
        String type = r.has("number_type") ? r.f("number_type").toLowerCase(Locale.ROOT) : "local";
        String area = r.f("area_code");
        if ("tollfree".equals(type) && area.isEmpty() && Numbers.callingCode(country).equals("1")) {
            area = "888";
        }
        List<String> found = Numbers.available(country, area, r.f("keyword"), 10);
        JsonObject o = ok();
        JsonArray arr = new JsonArray();
        for (String n : found) {
            JsonObject e = new JsonObject();
            e.addProperty("number", n);
            e.addProperty("readable", Numbers.readable(n));
            e.addProperty("country", country);
            e.addProperty("number_type", type);
            arr.add(e);
        }
        o.add("phone_numbers", arr);
        // No match is still a success: an empty phone_numbers, and random_number as a number to offer instead.
        if (found.isEmpty()) {
            List<String> any = Numbers.available(country, "", "", 1);
            o.addProperty("random_number", any.isEmpty() ? "" : any.get(0));
        } else {
            o.addProperty("random_number", found.get(0));
        }
        return o;
    }

    static Line addLine(Account a, String number, String plan, String productId) {
        Line l = new Line();
        l.number = number;
        l.readable = Numbers.readable(number);
        l.plan = plan;
        l.productId = productId;
        l.main = a.lines.isEmpty();
        l.createdAt = BackendServer.now();
        l.sid = "PN" + BackendServer.newId(32);
        l.expiresAt = plan.contains("free") ? "" : Instant.now().plusMillis(30 * DAY_MS).toString();
        a.lines.add(l);
        st().numberOwners.put(number, a.id);
        a.status = "active";
        a.plan = plan;
        return l;
    }

    static boolean hasFreeLine(Account a) {
        for (Line l : a.lines) {
            if (l.plan.contains("free") && "active".equals(l.lifecycle)) {
                return true;
            }
        }
        return false;
    }

    /** The free plan: an account without a line gets one free number. */
    static JsonObject tryAccountPlan(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        if (r.has("account_nickname")) {
            a.nickname = r.f("account_nickname");
        }
        if (activeLine(a, "") == null) {
            String country = Numbers.supported(u.country) ? u.country : "US";
            List<String> free = Numbers.available(country, "", "", 1);
            if (free.isEmpty()) {
                throw fail("failed", "no_numbers", "no free number is left");
            }
            addLine(a, free.get(0), FREE_PLAN, FREE_PLAN);
        }
        return authAnswer(u, r.f("user_token"));
    }

    /** Buying a line: the free plan takes a chosen number at no cost; any paid plan stays unpaid. */
    static JsonObject purchaseLine(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        String plan = need(r, "plan");
        String number = Numbers.normalize(need(r, "new_number"));
        if (number.isEmpty()) {
            throw fail("failed_invalid_number", "invalid_number", "new_number is not a phone number");
        }
        if (!plan.contains("free")) {
            return unpaid(r, "purchase_line");
        }
        if (hasFreeLine(a)) {
            throw fail("failed_exceed_limit", "free_line_exists", "the account already has its free number");
        }
        if (st().numberOwners.containsKey(number)) {
            throw fail("failed", "number_taken", number + " is no longer available");
        }
        Line l = addLine(a, number, plan, r.f("product_id"));
        JsonObject o = authAnswer(u, r.f("user_token"));
        o.addProperty("new_number", l.number);
        o.addProperty("new_number_readable", l.readable);
        return o;
    }

    static JsonObject changeLine(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        String plan = need(r, "plan");
        Line old = activeLine(a, need(r, "second_number"));
        if (old == null) {
            throw fail("failed", "line_not_found", "second_number is not a line of this account");
        }
        String number = Numbers.normalize(need(r, "new_number"));
        if (number.isEmpty()) {
            throw fail("failed_invalid_number", "invalid_number", "new_number is not a phone number");
        }
        if (!plan.contains("free") || !old.plan.contains("free")) {
            return unpaid(r, "change_line");
        }
        if (st().numberOwners.containsKey(number)) {
            throw fail("failed", "number_taken", number + " is no longer available");
        }
        st().numberOwners.remove(old.number);
        old.number = number;
        old.readable = Numbers.readable(number);
        st().numberOwners.put(number, a.id);
        JsonObject o = authAnswer(u, r.f("user_token"));
        o.addProperty("new_number", number);
        return o;
    }

    static JsonObject configureNumber(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        Line l = activeLine(a, r.f("second_number"));
        if (l == null) {
            throw fail("failed_inactive", "no_line", "the account has no active line");
        }
        JsonObject o = authAnswer(u, r.f("user_token"));
        o.addProperty("phone_number_sid", l.sid);
        o.addProperty("second_number", l.number);
        return o;
    }

    static JsonObject cancelPlan(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        Line l = activeLine(a, r.f("second_number"));
        if (l == null) {
            throw fail("failed", "no_line", "no such line");
        }
        l.stopRenew = true;
        a.requests.add(Map.of("type", "cancel_plan", "line", l.number, "reason", r.f("reason"), "time", BackendServer.now()));
        JsonObject o = authAnswer(u, r.f("user_token"));
        o.addProperty("stop_renew", "yes");
        return o;
    }

    static JsonObject releaseExpired(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        String n = Numbers.normalize(need(r, "second_number"));
        Line found = null;
        for (Line l : a.lines) {
            if (l.number.equals(n)) {
                found = l;
            }
        }
        if (found == null || "active".equals(found.lifecycle)) {
            throw fail("wrong_state", "not_expired", "only an expired line can be released");
        }
        a.lines.remove(found);
        st().numberOwners.remove(n);
        return authAnswer(u, r.f("user_token"));
    }

    static JsonObject expiredSnapshot(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        JsonObject o = ok();
        JsonArray expired = new JsonArray();
        for (Line l : a.lines) {
            if (!"active".equals(l.lifecycle) || l.stopRenew) {
                expired.add(lineJson(l));
            }
        }
        o.add("lines", expired);
        if (expired.isEmpty()) {
            o.addProperty("result", "no_snapshot_id");
            return o;
        }
        // The asked line (second_number), else the first expired one or one whose renewal is
        // stopped (its plan ends at expiresAt), in the fields the app reads.
        String asked = Numbers.normalize(r.f("second_number"));
        Line pick = null;
        for (Line l : a.lines) {
            if ((!"active".equals(l.lifecycle) || l.stopRenew) && (pick == null || l.number.equals(asked))) {
                pick = l;
            }
        }
        // The number is held for HOLD_DAYS after its plan ended, then recycled.
        Instant ended = pick.expiresAt.isEmpty() ? Instant.now() : Instant.parse(pick.expiresAt);
        Instant recycle = ended.plusMillis(HOLD_DAYS * DAY_MS);
        int texts = 0;
        int calls = 0;
        int textsSince = 0;
        int callsSince = 0;
        for (Message m : st().messages) {
            if (pick.number.equals(m.to) || pick.number.equals(m.from)) {
                boolean call = "call".equals(m.itemType);
                boolean since = pick.number.equals(m.to) && Instant.parse(m.time).isAfter(ended);
                texts += call ? 0 : 1;
                calls += call ? 1 : 0;
                textsSince += !call && since ? 1 : 0;
                callsSince += call && since ? 1 : 0;
            }
        }
        o.addProperty("phone_number", pick.number);
        // A line still running (its renewal stopped) is neither held nor recycled yet: it has no status.
        if (!"active".equals(pick.lifecycle)) {
            o.addProperty("status", Instant.now().isBefore(recycle) ? "held" : "recycled");
        }
        o.addProperty("deadline", recycle.toString());
        o.addProperty("plan_expired_at", ended.toString());
        o.addProperty("recycle_at", recycle.toString());
        o.addProperty("total_messages", texts);
        o.addProperty("total_calls", calls);
        o.addProperty("unread_sms_since_expiry", textsSince);
        o.addProperty("missed_calls_since_expiry", callsSince);
        // No accounts elsewhere are known to use the number, nor numbers of earlier devices.
        o.add("items", new JsonArray());
        o.add("prior_devices", new JsonArray());
        return o;
    }

    /** Every payment: nothing was paid, so nothing is granted. */
    static JsonObject unpaid(Req r, String what) {
        auth(r);
        st().unpaidAsks.add(what + ":" + r.f("product_id"));
        throw fail("failed", "unpaid", what + ": no payment was received");
    }

    static JsonObject product(String id, double price, int validity, String title, String desc) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("product_id", id);
        p.addProperty("price", price);
        p.addProperty("original_price", price);
        p.addProperty("worth_price", price);
        p.addProperty("currency_unit", "USD");
        p.addProperty("validity_period", validity);
        p.addProperty("title", title);
        p.addProperty("desc", desc);
        p.addProperty("is_exit_promo", "no");
        p.addProperty("email_promotion", "no");
        return p;
    }

    /** Keeping a number is paid in points, per plan length (the fields VelteRaProduct reads). */
    static List<JsonObject> keepNumberProducts() {
        List<JsonObject> out = new ArrayList<>();
        for (int days : new int[]{7, 30}) {
            JsonObject p = product("keep_number_" + days + "_days", days == 7 ? 300 : 1000, days,
                    "Keep your number " + days + " days", "Keep your number for " + days + " more days");
            p.addProperty("currency_unit", "Points");
            p.addProperty("duration_days", days);
            out.add(p);
        }
        return out;
    }

    /**
     * A keep-number plan bought with points: its points are taken and the line the expired-plan
     * snapshot offers (expired, or its renewal stopped) runs that many days longer, without
     * renewing, so the snapshot goes on to show it with its new end. Too few points answer
     * failed_insufficient_credits, the refusal the keep-number screen reads.
     */
    static JsonObject keepNumber(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        JsonObject plan = null;
        for (JsonObject p : keepNumberProducts()) {
            if (p.get("id").getAsString().equals(r.f("product_id"))) {
                plan = p;
            }
        }
        Line line = null;
        for (Line l : a.lines) {
            if (line == null && (!"active".equals(l.lifecycle) || l.stopRenew)) {
                line = l;
            }
        }
        if (plan == null || line == null) {
            throw fail("failed", "nothing_to_keep", "no such plan or no line to keep");
        }
        int points = plan.get("price").getAsInt();
        if (a.points < points) {
            throw fail("failed_insufficient_credits", "insufficient_balance", "not enough points");
        }
        a.points -= points;
        Instant now = Instant.now();
        Instant from = line.expiresAt.isEmpty() ? now : Instant.parse(line.expiresAt);
        line.expiresAt = (from.isAfter(now) ? from : now).plusMillis(plan.get("duration_days").getAsInt() * DAY_MS).toString();
        line.lifecycle = "active";
        line.status = "active";
        line.stopRenew = true;
        JsonObject o = authAnswer(u, r.f("user_token"));
        addBalance(o, a);
        return o;
    }

    static JsonObject products(Req r, String path) {
        User u = auth(r);
        Account a = account(r, u);
        JsonObject o = ok();
        JsonArray arr = new JsonArray();
        String feature = r.f("feature");
        if (path.equals("mobile/fetch_iap_products/")) {
            String ids = need(r, "product_ids");
            for (String id : ids.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                JsonObject p = Catalog.byId(id.trim());
                if (p != null) {
                    arr.add(p);
                }
            }
        } else if (path.equals("store/keep_number/products/")) {
            for (JsonObject p : keepNumberProducts()) {
                arr.add(p);
            }
        } else if (feature.equals("esim") && !r.f("package_id").isEmpty()) {
            // An eSIM package's options: the package itself, with its data, days and price.
            for (JsonObject p : Catalog.esimPackages("", "")) {
                if (p.get("id").getAsString().equals(r.f("package_id"))) {
                    arr.add(p);
                }
            }
        } else {
            String country = r.has("number_country") ? r.f("number_country") : r.f("address_country");
            for (JsonObject p : Catalog.forFeature(feature.isEmpty() ? "second_number" : feature, country, r.f("number_type"))) {
                arr.add(p);
            }
        }
        o.add("products", arr);
        o.addProperty("total_count", arr.size());
        return o;
    }

    static JsonObject balanceSubscription(Req r) {
        Account a = account(r);
        JsonObject o = ok();
        o.addProperty("has_balance_subscription", "no");
        o.addProperty("product_id", "");
        o.addProperty("status", "none");
        o.addProperty("payment_method", a.paymentMethod);
        o.addProperty("next_bill_time", "");
        o.addProperty("stop_renew", false);
        return o;
    }

    static JsonObject deviceSubscriptionHistory(Req r) {
        String device = need(r, "device_id");
        JsonObject o = ok();
        JsonArray accounts = new JsonArray();
        for (User u : st().users.values()) {
            if (device.equals(u.deviceId)) {
                Account a = st().accounts.get(u.accountId);
                if (a != null && !isFree(a)) {
                    JsonObject e = new JsonObject();
                    e.addProperty("user_number", u.userNumber);
                    e.addProperty("account_plan", a.plan);
                    accounts.add(e);
                }
            }
        }
        o.add("accounts", accounts);
        o.addProperty("had_second_number", accounts.size() > 0 ? "yes" : "no");
        return o;
    }

    /** Turns notifications of the given contact numbers on ("yes") or off ("no") for the account. */
    static JsonObject notificationStatus(Req r) {
        Account a = account(r);
        String enabled = need(r, "is_enabled");
        if (!"yes".equals(enabled) && !"no".equals(enabled)) {
            throw fail("failed", "invalid_value", "is_enabled must be yes or no");
        }
        JsonObject o = ok();
        JsonArray done = new JsonArray();
        for (JsonElement n : com.google.gson.JsonParser.parseString(need(r, "contact_numbers")).getAsJsonArray()) {
            String number = Numbers.normalize(n.getAsString());
            a.settings.put("notifications_" + number, enabled);
            done.add(number);
        }
        o.add("contact_numbers", done);
        o.addProperty("is_enabled", enabled);
        return o;
    }

    /**
     * A registration form page (registration, registration/toll_free, registration/caller_info):
     * the form carries the page's query fields on; sending it to "<page>/done" keeps what it sends
     * (as keepRequest does) and answers a thank-you page.
     */
    static String registrationPage(Req r) {
        if (r.path.endsWith("/done")) {
            keepRequest(r, r.path);
            return "<html><body><p>Thank you, your registration was received.</p></body></html>";
        }
        StringBuilder html = new StringBuilder("<html><body><form method=\"post\" action=\"/")
                .append(r.path.replaceAll("/+$", "")).append("/done\">");
        for (Map.Entry<String, String> e : r.fields.entrySet()) {
            html.append("<input type=\"hidden\" name=\"").append(htmlEscape(e.getKey())).append("\" value=\"")
                    .append(htmlEscape(e.getValue())).append("\">");
        }
        html.append("<p>Business or caller name <input name=\"business_name\"></p>")
                .append("<p>Website <input name=\"website\"></p>")
                .append("<p><button type=\"submit\">Submit</button></p></form></body></html>");
        return html.toString();
    }

    static String htmlEscape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static JsonObject keepRequest(Req r, String path) {
        String who = r.has("user_token") ? auth(r).userNumber : need(r, "device_id");
        if (path.contains("contact_us")) {
            need(r, "content");
        }
        if (path.contains("refund")) {
            need(r, "cancel_reason");
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("type", path);
        m.put("from", who);
        m.put("time", BackendServer.now());
        for (Map.Entry<String, String> e : r.fields.entrySet()) {
            if (!e.getKey().contains("token")) {
                m.put(e.getKey(), e.getValue());
            }
        }
        st().inbox.add(m);
        JsonObject o = ok();
        o.addProperty("request_id", st().inbox.size());
        return o;
    }

    // ================================================================ messages and calls

    static JsonObject sendText(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        String toRaw = need(r, "to_number");
        String body = r.f("message_content");
        if (body.isEmpty() && r.files.isEmpty()) {
            throw fail("failed", "invalid_params", "message_content is required");
        }
        Line from = activeLine(a, r.f("second_number"));
        if (from == null) {
            throw fail("failed_inactive", "no_line", "the account has no active line to send from");
        }
        String to = Numbers.normalize(toRaw);
        if (to.isEmpty()) {
            throw fail("failed_invalid_number", "invalid_number", toRaw + " is not a phone number");
        }
        if (to.equals(from.number)) {
            throw fail("failed_sms_not_supported_self", "self", "a line cannot text itself");
        }
        if (!r.files.isEmpty() && isFree(a) && !a.addons.contains("mms")) {
            throw fail("failed_mms_not_enabled", "mms_disabled", "pictures need the MMS add-on");
        }
        Account recipient = ownerOf(to);
        if (recipient != null && recipient.blocked.contains(from.number)) {
            throw fail("failed_blocked_by_other", "blocked", "the recipient blocked this number");
        }
        boolean internal = recipient != null;
        boolean international = !Numbers.country(to).equals(Numbers.country(from.number));
        if (international && isFree(a)) {
            throw fail("failed_international_disabled", "international", "the free plan texts only within its country");
        }
        boolean scheduled = r.has("schedule_time");
        if (!internal) {
            if (isFree(a)) {
                if (a.points < POINTS_PER_TEXT) {
                    ApiError e = fail("failed_need_watch_ads", "insufficient_points", "not enough points");
                    JsonObject pi = new JsonObject();
                    pi.addProperty("required_points", POINTS_PER_TEXT);
                    pi.addProperty("points_shortfall", POINTS_PER_TEXT - a.points);
                    e.body.add("points_info", pi);
                    e.body.addProperty("account_balance", a.points);
                    e.body.addProperty("currency_unit", "points");
                    throw e;
                }
                a.points -= POINTS_PER_TEXT;
            } else if (international) {
                double price = Catalog.textRate(Numbers.country(to));
                if (a.creditsUsd < price) {
                    throw fail("failed_need_recharge", "insufficient_balance", "not enough credits");
                }
                a.creditsUsd -= price;
            }
        }
        Message m = new Message();
        m.id = st().nextMessageId++;
        m.from = from.number;
        m.to = to;
        m.body = body;
        m.time = BackendServer.now();
        m.internal = internal;
        m.scheduleTime = r.f("schedule_time");
        // A text the stand-in takes is handed on at once: the app counts it as taken (sent row) when delivered.
        m.status = scheduled ? "scheduled" : "delivered";
        if (!r.files.isEmpty()) {
            State.StoredFile f = r.files.get(0);
            m.fileMime = f.mime;
            m.fileUrl = BackendServer.storeFile(f);
            m.msgType = f.mime.startsWith("image/") ? "image" : "document";
            // A document sent without words goes by its file's name: the app shows a document's message_content.
            if (body.isEmpty() && m.msgType.equals("document")) m.body = f.name;
        }
        st().messages.add(m);
        if (internal && !recipient.autoReplyText.isEmpty() && !scheduled) {
            Message reply = new Message();
            reply.id = st().nextMessageId++;
            reply.from = to;
            reply.to = from.number;
            reply.body = recipient.autoReplyText;
            reply.time = BackendServer.now();
            reply.internal = true;
            reply.status = "delivered";
            st().messages.add(reply);
        }
        JsonObject o = ok();
        if (scheduled) {
            o.addProperty("result", "queued");
        }
        o.addProperty("msg_id", m.id);
        o.addProperty("message_content", m.body);
        o.addProperty("file_mime_type", m.fileMime);
        o.addProperty("file_full_url", m.fileUrl);
        o.addProperty("file_thumbnail_url", m.fileUrl);
        o.addProperty("created_time", appTime(m.time));
        o.addProperty("status", m.status);
        o.addProperty("is_internal", internal ? "yes" : "no");
        addBalance(o, a);
        return o;
    }

    /**
     * A stored time (an ISO instant) as the app reads message times (AppUtils.parseDateTime):
     * "yyyy-MM-dd HH:mm:ss" in the server's zone, America/Los_Angeles.
     */
    static String appTime(String iso) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(Instant.parse(iso).atZone(java.time.ZoneId.of("America/Los_Angeles")));
    }

    static JsonObject itemJson(Message m, String own, String userNumber) {
        boolean out = m.from.equals(own);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("item_type", m.itemType);
        o.addProperty("type", out ? "out" : "in");
        o.addProperty("msg_type", m.msgType);
        o.addProperty("this", own);
        o.addProperty("other", out ? m.to : m.from);
        o.addProperty("user_number", userNumber);
        o.addProperty("msg", m.body);
        o.addProperty("time", appTime(m.time));
        o.addProperty("status", m.status);
        o.addProperty("file_mime_type", m.fileMime);
        o.addProperty("file_full_url", m.fileUrl);
        o.addProperty("file_thumbnail_url", m.fileUrl);
        o.addProperty("is_internal", m.internal ? "yes" : "no");
        o.addProperty("sms_error_code", "");
        o.addProperty("source_website", "");
        return o;
    }

    /** Messages of the given own numbers, newest first, that the account has not hidden. */
    static List<Message> messagesOf(Account a, List<String> own) {
        List<Message> out = new ArrayList<>();
        for (Message m : st().messages) {
            if ((own.contains(m.from) || own.contains(m.to)) && !m.hiddenFor.contains(a.id)) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingInt((Message m) -> m.id).reversed());
        return out;
    }

    static List<String> selectedNumbers(Req r, Account a) {
        if (r.has("second_number")) {
            Line l = activeLine(a, r.f("second_number"));
            if (l == null) {
                throw fail("failed", "line_not_found", "second_number is not a line of this account");
            }
            return List.of(l.number);
        }
        return ownNumbers(a);
    }

    static int intField(Req r, String name, int dflt) {
        try {
            return r.has(name) ? Integer.parseInt(r.f(name)) : dflt;
        } catch (NumberFormatException e) {
            throw fail("failed", "invalid_params", name + " must be a number");
        }
    }

    /** The numbers whose texts an inbox request covers: the selected line (or all lines), and the account's verification-code numbers. */
    static List<String> inboxNumbers(Req r, Account a) {
        List<String> own = new ArrayList<>(selectedNumbers(r, a));
        own.addAll(a.verifyCodeNumbers.keySet());
        return own;
    }

    /** A text received by a verification-code number is a code (msg_type verify_code) for the site the number is registered for. */
    static JsonObject inboxItem(Account a, Message m, String own, String userNumber) {
        JsonObject o = itemJson(m, own, userNumber);
        String vcn = a.verifyCodeNumbers.get(own);
        if (vcn != null && m.to.equals(own)) {
            o.addProperty("msg_type", "verify_code");
            o.addProperty("source_website", vcn.contains("|") ? vcn.substring(vcn.indexOf('|') + 1) : "");
        }
        return o;
    }

    /**
     * A paid account whose line has ended is told so once, in its inbox: a notice from the service's
     * number to its active line, with RESUBSCRIBE for the ended line (the app's resubscribe link).
     */
    static void noticeEndedLines(Account a) {
        Line to = activeLine(a, "");
        for (Line l : a.lines) {
            if (to != null && !isFree(a) && !"active".equals(l.lifecycle) && !l.endNoticed) {
                l.endNoticed = true;
                JsonObject notice = new JsonObject();
                notice.addProperty("title", "Your number " + l.readable + " has ended");
                notice.addProperty("desc", "Resubscribe to keep " + l.readable + " with its calls and texts.");
                notice.addProperty("anchor", "RESUBSCRIBE");
                notice.addProperty("link", "resubscribe");
                notice.addProperty("second_number", l.number);
                Message m = new Message();
                m.id = st().nextMessageId++;
                m.from = "+18005550100";
                m.to = to.number;
                m.body = notice.toString();
                m.time = BackendServer.now();
                m.status = "delivered";
                m.internal = true;
                st().messages.add(m);
            }
        }
    }

    static JsonObject inboxSnapshot(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        noticeEndedLines(a);
        List<String> own = inboxNumbers(r, a);
        int limit = Math.max(1, intField(r, "limit", 50));
        int offset = Math.max(0, intField(r, "cursor", 0));
        Map<String, List<Message>> threads = new LinkedHashMap<>();
        for (Message m : messagesOf(a, own)) {
            String peer = own.contains(m.from) ? m.to : m.from;
            threads.computeIfAbsent(peer, k -> new ArrayList<>()).add(m);
        }
        JsonArray arr = new JsonArray();
        List<String> peers = new ArrayList<>(threads.keySet());
        for (int i = offset; i < Math.min(peers.size(), offset + limit); i++) {
            String peer = peers.get(i);
            Message last = threads.get(peer).get(0);
            String mine = own.contains(last.from) ? last.from : last.to;
            JsonObject t = new JsonObject();
            t.addProperty("other_number", peer);
            t.addProperty("other_number_readable", Numbers.readable(peer));
            t.addProperty("this_number", mine);
            t.addProperty("last_at", appTime(last.time));
            t.addProperty("last_direction", own.contains(last.from) ? "out" : "in");
            t.addProperty("preview", last.body.isEmpty() ? "[" + last.msgType + "]" : last.body);
            t.addProperty("preview_msg_type", "message".equals(last.itemType) ? "text" : last.itemType);
            t.addProperty("last_msg_id", last.id);
            t.addProperty("total_count", threads.get(peer).size());
            t.add("last_item", inboxItem(a, last, mine, u.userNumber));
            arr.add(t);
        }
        JsonObject o = ok();
        o.add("threads", arr);
        boolean more = offset + limit < peers.size();
        o.addProperty("has_more", more);
        o.addProperty("next_cursor", more ? String.valueOf(offset + limit) : "");
        return o;
    }

    static JsonObject inboxThread(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        String peer = Numbers.normalize(need(r, "other_number"));
        if (peer.isEmpty()) {
            throw fail("failed_invalid_number", "invalid_number", "other_number is not a phone number");
        }
        List<String> own = inboxNumbers(r, a);
        int limit = Math.max(1, intField(r, "limit", 50));
        int before = intField(r, "cursor", Integer.MAX_VALUE);
        boolean newer = "newer".equals(r.f("direction")) || "after".equals(r.f("direction"));
        List<Message> items = new ArrayList<>();
        for (Message m : messagesOf(a, own)) {
            boolean inThread = (own.contains(m.from) && m.to.equals(peer)) || (own.contains(m.to) && m.from.equals(peer));
            boolean inPage = newer ? (r.has("cursor") ? m.id > before : true) : m.id < before;
            if (inThread && inPage) {
                items.add(m);
            }
        }
        if (newer) {
            items.sort(Comparator.comparingInt(m -> m.id));
        }
        JsonArray arr = new JsonArray();
        for (int i = 0; i < Math.min(limit, items.size()); i++) {
            Message m = items.get(i);
            arr.add(inboxItem(a, m, own.contains(m.from) ? m.from : m.to, u.userNumber));
        }
        boolean more = items.size() > limit;
        JsonObject o = ok();
        o.add("items", arr);
        o.addProperty("has_more", more);
        o.addProperty("next_cursor", more ? String.valueOf(items.get(limit - 1).id) : "");
        o.addProperty("other_number", peer);
        return o;
    }

    static JsonObject validateCall(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        String dest = Numbers.normalize(need(r, "destination_number"));
        if (dest.isEmpty()) {
            throw fail("invalid_destination", "invalid_number", "destination_number is not a phone number");
        }
        Line from = activeLine(a, "");
        if (from == null) {
            throw fail("failed_inactive", "no_line", "the account has no active line to call from");
        }
        boolean international = !Numbers.country(dest).equals(Numbers.country(from.number));
        if (international && isFree(a)) {
            throw fail("unsupported_region", "international", "the free plan calls only within its country");
        }
        double rate = international ? Catalog.callRate(Numbers.country(dest)) : 0.0;
        if (international && a.creditsUsd < rate) {
            throw fail("insufficient_balance", "insufficient_balance", "not enough credits for one minute");
        }
        // A free account pays its calls outside the app in points, as its texts: a call needs a minute's
        // points, and its per_minute is that cost in points (as its rates and balance are). The minutes
        // themselves would be taken by the voice network, which does not stand here.
        if (isFree(a) && ownerOf(dest) == null) {
            rate = POINTS_PER_CALL_MINUTE;
            if (a.points < POINTS_PER_CALL_MINUTE) {
                ApiError e = fail("insufficient_balance", "insufficient_points", "not enough points for one minute");
                JsonObject pi = new JsonObject();
                pi.addProperty("current_balance", a.points);
                pi.addProperty("required_points", POINTS_PER_CALL_MINUTE);
                pi.addProperty("points_shortfall", POINTS_PER_CALL_MINUTE - a.points);
                e.body.add("points_info", pi);
                e.body.addProperty("can_proceed", false);
                addBalance(e.body, a);
                throw e;
            }
        }
        JsonObject o = ok();
        o.addProperty("destination_number", dest);
        o.addProperty("per_minute", rate);
        o.addProperty("can_proceed", true);
        o.addProperty("is_internal", ownerOf(dest) != null ? "yes" : "no");
        addBalance(o, a);
        return o;
    }

    /** The voice token is a bare JWT string, as the app reads it. No voice network stands here. */
    static JsonObject accessToken(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        if (activeLine(a, r.f("second_number")) == null) {
            throw fail("failed_inactive", "no_line", "the account has no active line");
        }
        JsonObject o = new JsonObject();
        o.addProperty("__raw", newJwt(u, "voice"));
        return o;
    }

    static JsonObject callTransfer(Req r) {
        Account a = account(r);
        need(r, "call_sid");
        JsonObject o = ok();
        o.addProperty("call_sid", r.f("call_sid"));
        o.addProperty("transfer_member", r.f("input_content"));
        o.addProperty("status", "not_connected");
        a.requests.add(Map.of("type", "call_transfer", "call_sid", r.f("call_sid"), "time", BackendServer.now()));
        return o;
    }

    static JsonObject holdMusic(Req r) {
        User u = auth(r);
        u.holdMusic = "yes".equals(r.f("should_play")) || "true".equals(r.f("should_play"));
        JsonObject o = ok();
        o.addProperty("user_hold_music_enabled", u.holdMusic ? "yes" : "no");
        return o;
    }

    static JsonObject testReceiveCall(Req r) {
        Account a = account(r);
        Line l = activeLine(a, r.f("second_number"));
        if (l == null) {
            throw fail("failed_inactive", "no_line", "the account has no active line");
        }
        JsonObject o = ok();
        o.addProperty("second_number", l.number);
        o.addProperty("status", "not_connected");
        return o;
    }

    /** Countries of the rates list a page holds (page_index). */
    static final int RATES_PAGE = 60;

    /**
     * Outgoing rates of calls or texts (message_type) by country, in the fields the rates screen
     * reads (ISO country_code, item_name, rate_in, rate_out) and the free-credits calculator's
     * (to_country, rates.call_credits): the asked countries (country_codes), else one page of the
     * world's countries in name order, an empty page after the last. A free (points) account's
     * rates are in points, what its text or call minute costs it here, as its balance is.
     */
    static JsonObject internationalRates(Req r) {
        Account a = st().accounts.get(auth(r).accountId);
        boolean points = a != null && isFree(a);
        JsonObject o = ok();
        JsonArray rates = new JsonArray();
        boolean texts = "text".equals(r.f("message_type"));
        String codes = r.f("country_codes");
        List<String> countries = new ArrayList<>();
        if (codes.isEmpty()) {
            List<String> all = new ArrayList<>(List.of(Locale.getISOCountries()));
            all.sort(Comparator.comparing(c -> new Locale("", c).getDisplayCountry(Locale.US)));
            int from = Math.min(all.size(), Math.max(0, intField(r, "page_index", 0)) * RATES_PAGE);
            countries.addAll(all.subList(from, Math.min(all.size(), from + RATES_PAGE)));
        } else {
            for (String c : codes.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (!c.trim().isEmpty()) {
                    countries.add(c.trim().toUpperCase(Locale.ROOT));
                }
            }
        }
        for (String c : countries) {
            JsonObject e = new JsonObject();
            e.addProperty("country_code", c);
            e.addProperty("item_name", new Locale("", c).getDisplayCountry(Locale.US));
            e.addProperty("rate_out", points ? (texts ? POINTS_PER_TEXT : POINTS_PER_CALL_MINUTE) : texts ? Catalog.textRate(c) : Catalog.callRate(c));
            e.addProperty("rate_in", 0.0);
            e.addProperty("to_country", c);
            JsonObject credits = new JsonObject();
            credits.addProperty("call_credits", (int) Math.round(Catalog.callRate(c) * 100));
            e.add("rates", credits);
            rates.add(e);
        }
        o.add("rates", rates);
        o.addProperty("currency_unit", points ? "points" : "USD");
        o.addProperty("message_type", r.f("message_type"));
        o.addProperty("page_index", intField(r, "page_index", 0));
        return o;
    }

    static JsonObject callRates(Req r) {
        Account a = account(r);
        Line l = activeLine(a, r.f("second_number"));
        String home = l == null ? "US" : Numbers.country(l.number);
        JsonObject o = ok();
        JsonArray rates = new JsonArray();
        for (String c : Numbers.COUNTRIES.keySet()) {
            JsonObject e = new JsonObject();
            e.addProperty("country", c);
            e.addProperty("per_minute", c.equals(home) ? 0.0 : Catalog.callRate(c));
            rates.add(e);
        }
        o.add("rates", rates);
        return o;
    }

    static JsonObject internationalNumberConfig(Req r) {
        need(r, "device_id");
        JsonObject o = ok();
        JsonObject cfg = new JsonObject();
        JsonArray countries = new JsonArray();
        for (String c : Numbers.COUNTRIES.keySet()) {
            JsonObject e = new JsonObject();
            e.addProperty("country", c);
            e.addProperty("country_code", Numbers.callingCode(c));
            e.addProperty("supported", true);
            e.addProperty("require_docs", !Numbers.callingCode(c).equals("1"));
            countries.add(e);
        }
        cfg.add("countries", countries);
        o.add("international_number_config", cfg);
        return o;
    }

    static JsonObject serviceUsage(Req r) {
        Account a = account(r);
        List<String> own = ownNumbers(a);
        int texts = 0;
        for (Message m : st().messages) {
            if (own.contains(m.from) && !Numbers.country(m.to).equals(Numbers.country(m.from))) {
                texts++;
            }
        }
        JsonObject o = ok();
        o.addProperty("international_texts", texts);
        o.addProperty("international_minutes", 0);
        // Per country, how many texts and call minutes the balance (or, with product_id, the
        // smallest credit pack of $5) buys: the list the usage screens read.
        double usd = r.f("product_id").isEmpty() ? (isFree(a) ? a.points / 100.0 : a.creditsUsd) : 5.0;
        JsonArray usage = new JsonArray();
        for (String c : Numbers.COUNTRIES.keySet()) {
            JsonObject e = new JsonObject();
            e.addProperty("country_code", c);
            e.addProperty("label", new Locale("", c).getDisplayCountry(Locale.US));
            e.addProperty("text_min", (int) (usd / (Catalog.textRate(c) * 1.25)));
            e.addProperty("text_max", (int) (usd / Catalog.textRate(c)));
            e.addProperty("call_min", (int) (usd / (Catalog.callRate(c) * 1.25)));
            e.addProperty("call_max", (int) (usd / Catalog.callRate(c)));
            usage.add(e);
        }
        o.add("usage", usage);
        o.addProperty("product_id", r.f("product_id"));
        addBalance(o, a);
        return o;
    }

    // ================================================================ balances, points, rewards

    static JsonObject accountBalance(Req r) {
        Account a = account(r);
        JsonObject o = ok();
        addBalance(o, a);
        o.addProperty("sharing_credits", round2(a.creditsUsd));
        o.addProperty("referral_rewards", round2(a.referralRewardsUsd));
        return o;
    }

    static long nextCheckinSeconds(Account a) {
        long next = a.lastCheckinMs + DAY_MS - System.currentTimeMillis();
        return a.lastCheckinMs == 0 || next <= 0 ? 0 : (next + 999) / 1000;
    }

    static JsonObject checkinStatus(Req r) {
        Account a = account(r);
        JsonObject o = ok();
        o.addProperty("check_in_enabled", isFree(a));
        o.addProperty("next_checkin_available_time", nextCheckinSeconds(a));
        o.addProperty("checkin_day", a.checkinDay);
        JsonArray list = new JsonArray();
        for (int d = 1; d <= 7; d++) {
            JsonObject e = new JsonObject();
            e.addProperty("day", d);
            e.addProperty("points", checkinPoints(d));
            e.addProperty("is_claimed", d <= a.checkinDay);
            list.add(e);
        }
        o.add("reward_list", list);
        // The same answer serves the free user's ad info: no ad units (the ads stand-ins never fill).
        o.add("ad_units", new JsonArray());
        addBalance(o, a);
        return o;
    }

    static int checkinPoints(int day) {
        return day == 7 ? 30 : 5 + day;
    }

    static JsonObject checkinPerform(Req r) {
        Account a = account(r);
        if (nextCheckinSeconds(a) > 0) {
            ApiError e = fail("failed_too_frequent", "too_frequent", "the next check-in is not open yet");
            e.body.addProperty("next_checkin_available_time", nextCheckinSeconds(a));
            throw e;
        }
        boolean streak = a.lastCheckinMs > 0 && System.currentTimeMillis() - a.lastCheckinMs < 2 * DAY_MS;
        a.checkinDay = streak ? a.checkinDay % 7 + 1 : 1;
        a.lastCheckinMs = System.currentTimeMillis();
        int pts = checkinPoints(a.checkinDay);
        a.points += pts;
        JsonObject o = ok();
        o.addProperty("points_awarded", pts);
        o.addProperty("checkin_day", a.checkinDay);
        o.addProperty("next_checkin_available_time", nextCheckinSeconds(a));
        addBalance(o, a);
        return o;
    }

    static JsonObject adRequest(Req r) {
        Account a = account(r);
        String nonce = need(r, "nonce_token");
        String id = BackendServer.newId(16);
        a.pendingAds.put(nonce, id);
        JsonObject o = ok();
        o.addProperty("ad_request_id", id);
        o.addProperty("nonce_token", nonce);
        o.addProperty("scene", r.f("scene"));
        o.addProperty("ads_needed", isFree(a) ? 1 : 0);
        o.addProperty("rewarded_points", POINTS_PER_AD);
        o.add("ad_units", new JsonArray());
        return o;
    }

    static JsonObject adFinished(Req r) {
        Account a = account(r);
        String nonce = need(r, "nonce_token");
        if (a.pendingAds.remove(nonce) == null) {
            throw fail("failed", "unknown_nonce", "no ad was requested with this nonce_token");
        }
        int impressions = Math.max(0, intField(r, "impressions", 0));
        int pts = impressions > 0 ? POINTS_PER_AD : 0;
        a.points += pts;
        JsonObject o = ok();
        o.addProperty("rewarded_points", pts);
        addBalance(o, a);
        return o;
    }

    static JsonObject adStreakSession(Req r) {
        Account a = account(r);
        need(r, "nonce_token");
        a.streakSession = BackendServer.newId(16);
        JsonObject o = ok();
        o.addProperty("streak_session_id", a.streakSession);
        o.addProperty("reward_type", r.f("reward_type"));
        // Tier n is the (n+1)th ad watched in a row, worth n+1 ads' points, offered as texts
        // or call minutes at what the stand-in charges for one.
        boolean call = "call".equals(r.f("reward_type"));
        JsonArray rewards = new JsonArray();
        for (int tier = 0; tier < 3; tier++) {
            JsonObject e = new JsonObject();
            e.addProperty("tier", tier);
            e.addProperty(call ? "call_minutes" : "sms_count", (double) ((tier + 1) * POINTS_PER_AD) / (call ? POINTS_PER_CALL_MINUTE : POINTS_PER_TEXT));
            e.addProperty("points", (tier + 1) * POINTS_PER_AD);
            rewards.add(e);
        }
        o.add("rewards", rewards);
        return o;
    }

    static final int[] STREAK_MILESTONES = {1, 3, 7, 14, 30};

    static int streakPoints(int day) {
        return day * 5;
    }

    /** Consecutive days, ending today or yesterday, on which the account sent a text. */
    static int currentStreak(Account a) {
        Set<LocalDate> days = new LinkedHashSet<>();
        List<String> own = ownNumbers(a);
        for (Message m : st().messages) {
            if (own.contains(m.from)) {
                days.add(Instant.parse(m.time).atZone(ZoneOffset.UTC).toLocalDate());
            }
        }
        LocalDate d = LocalDate.now(ZoneOffset.UTC);
        if (!days.contains(d)) {
            d = d.minusDays(1);
        }
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    static JsonObject streakStatus(Req r) {
        Account a = account(r);
        int streak = currentStreak(a);
        JsonObject o = ok();
        o.addProperty("current_streak_days", streak);
        o.addProperty("longest_streak_days", Math.max(streak, a.claimedStreakDays.isEmpty() ? 0
                : a.claimedStreakDays.stream().mapToInt(Integer::intValue).max().getAsInt()));
        o.addProperty("cycle_index", 0);
        o.addProperty("absolute_day", streak);
        o.addProperty("chatted_today", streak > 0 && currentStreakIncludesToday(a));
        JsonArray list = new JsonArray();
        int next = 0;
        for (int day : STREAK_MILESTONES) {
            JsonObject e = new JsonObject();
            e.addProperty("milestone_day", day);
            e.addProperty("absolute_day", day);
            e.addProperty("points", (double) streakPoints(day));
            boolean claimed = a.claimedStreakDays.contains(day);
            e.addProperty("is_claimed", claimed ? "yes" : "no");
            e.addProperty("can_claim", !claimed && streak >= day ? "yes" : "no");
            list.add(e);
            if (next == 0 && day > streak) {
                next = day;
            }
        }
        o.add("reward_list", list);
        o.addProperty("next_reward_at_day", next);
        o.addProperty("next_reward_days_left", next == 0 ? 0 : next - streak);
        o.addProperty("restore_rule", "A day without texts ends the streak.");
        // The app reads the rewards only when the account is eligible ("yes" or "no", required).
        o.addProperty("eligible", "yes");
        addBalance(o, a);
        return o;
    }

    static boolean currentStreakIncludesToday(Account a) {
        List<String> own = ownNumbers(a);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (Message m : st().messages) {
            if (own.contains(m.from) && Instant.parse(m.time).atZone(ZoneOffset.UTC).toLocalDate().equals(today)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject streakClaim(Req r) {
        Account a = account(r);
        int day = intField(r, "absolute_day", -1);
        boolean milestone = false;
        for (int d : STREAK_MILESTONES) {
            milestone |= d == day;
        }
        if (!milestone) {
            throw fail("failed", "invalid_params", "absolute_day is not a reward day");
        }
        if (a.claimedStreakDays.contains(day)) {
            throw fail("already_claimed", "already_claimed", "this reward was claimed already");
        }
        if (currentStreak(a) < day) {
            throw fail("not_enough_usage", "streak_too_short", "the streak has not reached day " + day);
        }
        a.claimedStreakDays.add(day);
        a.points += streakPoints(day);
        // The app reads the rewards after the claim from this answer: the status with the claim in it.
        JsonObject o = streakStatus(r);
        o.addProperty("rewarded_points", streakPoints(day));
        o.addProperty("absolute_day", day);
        return o;
    }

    static JsonObject exchangeCredits(Req r) {
        Account a = account(r);
        double amount;
        try {
            amount = Double.parseDouble(need(r, "referral_rewards_usd"));
        } catch (NumberFormatException e) {
            throw fail("failed", "invalid_params", "referral_rewards_usd must be a number");
        }
        if (!(amount > 0) || amount > a.referralRewardsUsd + 1e-9) {
            throw fail("insufficient_balance", "insufficient_balance", "not that much referral reward");
        }
        a.referralRewardsUsd -= amount;
        if (isFree(a)) {
            a.points += (int) Math.round(amount * 100);
        } else {
            a.creditsUsd += amount;
        }
        JsonObject o = ok();
        addBalance(o, a);
        o.addProperty("referral_rewards", round2(a.referralRewardsUsd));
        return o;
    }

    /** Add-ons are paid from credits; without enough credits the answer is insufficient_balance. */
    static JsonObject enableAddon(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        String type = need(r, "addon_type");
        double price = Catalog.addonPrice(type);
        if (price < 0) {
            throw fail("failed", "not_supported", "unknown addon_type " + type);
        }
        if (a.addons.contains(type)) {
            throw fail("already_joined", "already_enabled", type + " is enabled already");
        }
        if (a.creditsUsd < price) {
            throw fail("insufficient_balance", "insufficient_balance", "not enough credits for " + type);
        }
        a.creditsUsd -= price;
        a.addons.add(type);
        JsonObject o = ok();
        o.add("account", profileJson(u, r.f("user_token")));
        addBalance(o, a);
        return o;
    }

    // ================================================================ contacts

    static JsonObject contactJson(Account other) {
        JsonObject e = new JsonObject();
        Line l = activeLine(other, "");
        e.addProperty("account_id", other.id);
        e.addProperty("account_nickname", other.nickname);
        e.addProperty("account_phone_number", l == null ? "" : l.number);
        e.addProperty("number", l == null ? "" : l.number);
        return e;
    }

    static JsonObject inAppContacts(Req r) {
        Account a = account(r);
        List<String> own = ownNumbers(a);
        Set<String> seen = new LinkedHashSet<>();
        JsonArray arr = new JsonArray();
        for (Message m : messagesOf(a, own)) {
            String peer = own.contains(m.from) ? m.to : m.from;
            Account other = ownerOf(peer);
            if (other != null && other != a && seen.add(other.id)) {
                arr.add(contactJson(other));
            }
        }
        JsonObject o = ok();
        o.add("in_app_contact_list", arr);
        return o;
    }

    static JsonObject searchInAppContact(Req r) {
        account(r);
        String n = Numbers.normalize(need(r, "phone_number"));
        if (n.isEmpty()) {
            throw fail("failed_invalid_number", "invalid_number", "phone_number is not a phone number");
        }
        Account other = ownerOf(n);
        // A number of no app user is answered without in_app_contact (the app offers to invite it).
        JsonObject o = ok();
        if (other != null) {
            o.add("in_app_contact", contactJson(other));
        }
        return o;
    }

    static List<String> numberList(String raw) {
        List<String> out = new ArrayList<>();
        JsonArray arr = BackendServer.parseJsonArray(raw);
        if (arr != null) {
            for (JsonElement e : arr) {
                out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
        } else {
            for (String s : raw.split(",")) {
                out.add(s.trim());
            }
        }
        return out;
    }

    static JsonObject setBlockStatus(Req r) {
        Account a = account(r);
        String raw = need(r, "contact_numbers");
        boolean block = "yes".equals(r.f("is_blocked")) || "true".equals(r.f("is_blocked")) || "1".equals(r.f("is_blocked"));
        JsonArray done = new JsonArray();
        for (String s : numberList(raw)) {
            String n = Numbers.normalize(s);
            if (n.isEmpty()) {
                throw fail("failed_invalid_number", "invalid_number", s + " is not a phone number");
            }
            a.blocked.remove(n);
            if (block) {
                a.blocked.add(n);
            }
            done.add(n);
        }
        JsonObject o = ok();
        o.add("contact_numbers", done);
        o.addProperty("is_blocked", block ? "yes" : "no");
        return o;
    }

    // ================================================================ voicemail and call settings

    static String yesNo(Req r, String name) {
        String v = r.f(name).toLowerCase(Locale.ROOT);
        return v.equals("yes") || v.equals("true") || v.equals("1") || v.equals("on") ? "yes" : "no";
    }

    static JsonObject settingsAnswer(User u, Account a) {
        JsonObject o = ok();
        o.add("account_settings", accountSettingsJson(a));
        o.add("user_settings", userSettingsJson(u));
        return o;
    }

    static JsonObject setVoiceMail(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        need(r, "enabled");
        a.settings.put("voice_mail", yesNo(r, "enabled"));
        if (r.has("voicemail_waiting_seconds")) {
            a.settings.put("voice_mail_waiting_seconds", String.valueOf(intField(r, "voicemail_waiting_seconds", 30)));
        }
        return settingsAnswer(u, a);
    }

    static JsonObject setVoicemailMessage(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        if (r.has("enabled")) {
            a.settings.put("voice_mail", yesNo(r, "enabled"));
        }
        // Neither text nor audio is the app's "None" message type: both are cleared.
        a.settings.put("voice_mail_text", r.f("voicemail_text"));
        a.settings.put("voice_mail_length", r.has("voicemail_length") ? r.f("voicemail_length") : "0");
        a.settings.put("voice_mail_url", r.files.isEmpty() ? "" : BackendServer.storeFile(r.files.get(0)));
        if (r.has("voicemail_waiting_seconds")) {
            a.settings.put("voice_mail_waiting_seconds", String.valueOf(intField(r, "voicemail_waiting_seconds", 30)));
        }
        JsonObject o = settingsAnswer(u, a);
        o.addProperty("voice_mail_url", a.settings.get("voice_mail_url"));
        return o;
    }

    static JsonObject setGreeting(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        if (r.files.isEmpty()) {
            a.settings.remove("greeting");
            a.settings.put("greeting_length", "0");
        } else {
            a.settings.put("greeting", BackendServer.storeFile(r.files.get(0)));
            a.settings.put("greeting_length", r.has("greeting_length") ? r.f("greeting_length") : "0");
        }
        JsonObject o = settingsAnswer(u, a);
        o.addProperty("greeting", a.settings.getOrDefault("greeting", ""));
        o.addProperty("has_greeting", a.settings.containsKey("greeting") ? "yes" : "no");
        return o;
    }

    static JsonObject setAutoReply(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        String mode = need(r, "mode");
        String text = r.f("auto_reply_message");
        if ("call".equals(mode)) {
            a.autoReplyCall = text;
        } else if ("text".equals(mode) || "sms".equals(mode)) {
            a.autoReplyText = text;
        } else {
            throw fail("failed", "invalid_params", "mode must be text or call");
        }
        JsonObject o = settingsAnswer(u, a);
        o.addProperty("auto_reply_text_active", !a.autoReplyText.isEmpty());
        return o;
    }

    static JsonObject saveDnd(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        need(r, "is_enabled");
        u.dndEnabled = "yes".equals(yesNo(r, "is_enabled"));
        u.dndStart = r.f("start_time");
        u.dndEnd = r.f("end_time");
        u.dndSettings = r.f("auto_reply_value");
        if (r.has("time_zone")) {
            a.settings.put("time_zone", r.f("time_zone"));
        }
        return settingsAnswer(u, a);
    }

    static JsonObject userSettingsJson(User u) {
        JsonObject s = new JsonObject();
        s.addProperty("user_text_ringtone", "");
        s.addProperty("user_call_ringtone", "");
        s.addProperty("user_do_not_disturb_enabled", u.dndEnabled ? "yes" : "no");
        s.addProperty("user_do_not_disturb_start_time", u.dndStart);
        s.addProperty("user_do_not_disturb_end_time", u.dndEnd);
        s.addProperty("user_do_not_disturb_settings", u.dndSettings);
        s.addProperty("user_hold_music_enabled", u.holdMusic ? "yes" : "no");
        return s;
    }

    static JsonObject settings(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        JsonObject o = settingsAnswer(u, a);
        o.addProperty("settings_version", st().counter);
        return o;
    }

    static JsonObject featureFlags(Account a) {
        JsonObject f = new JsonObject();
        boolean paid = !isFree(a);
        f.addProperty("call_forwarding_enabled", a.addons.contains("call_forwarding"));
        f.addProperty("call_recording_enabled", a.addons.contains("call_recording"));
        f.addProperty("check_in_enabled", !paid);
        f.addProperty("international_enabled", paid);
        f.addProperty("mms_enabled", a.addons.contains("mms") || paid);
        f.addProperty("verify_code_enabled", true);
        f.addProperty("virtual_receptionist_enabled", paid);
        f.addProperty("voicemail_enabled", true);
        return f;
    }

    static JsonObject features(Req r) {
        Account a = account(r);
        JsonObject o = ok();
        o.add("feature_flags", featureFlags(a));
        JsonArray names = new JsonArray();
        for (Map.Entry<String, JsonElement> e : featureFlags(a).entrySet()) {
            if (e.getValue().getAsBoolean()) {
                names.add(e.getKey().replace("_enabled", ""));
            }
        }
        o.add("feature_names", names);
        return o;
    }

    static JsonObject callForwarding(Req r, boolean save) {
        User u = auth(r);
        Account a = account(r, u);
        if (save) {
            String mode = need(r, "call_forwarding_mode");
            String data = r.f("new_call_forwarding_data");
            JsonArray arr = data.isEmpty() ? new JsonArray() : BackendServer.parseJsonArray(data);
            if (arr == null) {
                throw fail("failed", "invalid_params", "new_call_forwarding_data must be a JSON array");
            }
            if (!isFree(a) || arr.isEmpty()) {
                u.callForwardingMode = mode;
                a.callForwardingData = arr.toString();
            } else {
                throw fail("failed", "not_supported", "call forwarding needs a paid plan");
            }
        }
        // Until changes are saved, every member of the team (its admin first) rings in the app.
        JsonArray data = BackendServer.parseJsonArray(a.callForwardingData);
        if (data.isEmpty()) {
            List<String> numbers = new ArrayList<>(List.of(st().users.get(a.owner).userNumber));
            a.teamMembers.forEach(m -> numbers.add(m.get("member_number")));
            for (String n : numbers) {
                JsonObject e = new JsonObject();
                e.addProperty("transfer_member", n);
                e.addProperty("transfer_mode", "mobile_app");
                e.addProperty("transfer_order", data.size() + 1);
                data.add(e);
            }
        }
        JsonObject o = ok();
        o.addProperty("call_forwarding_mode", u.callForwardingMode);
        // The app reads the list as a string.
        o.addProperty("call_forwarding_data", data.toString());
        o.addProperty("call_forwarding_enabled", a.addons.contains("call_forwarding"));
        return o;
    }

    static JsonObject receptionist(Req r, String path) {
        User u = auth(r);
        Account a = account(r, u);
        if (path.contains("set_virtual_receptionist")) {
            need(r, "enabled");
            if (isFree(a) && "yes".equals(yesNo(r, "enabled"))) {
                throw fail("failed", "not_supported", "the virtual receptionist needs a paid plan");
            }
            a.settings.put("virtual_receptionist_switch", yesNo(r, "enabled"));
        } else if (path.contains("save_virtual_receptionist_changes")) {
            String menu = r.f("greeting_menu");
            JsonObject one = BackendServer.parseJsonObject(menu);
            if (!menu.isEmpty() && BackendServer.parseJsonArray(menu) == null && one == null) {
                throw fail("failed", "invalid_params", "greeting_menu must be JSON");
            }
            if (one == null) {
                a.receptionistMenu = menu;
            } else {
                // One menu (as the app sends it): it takes the place of the menu it was before an edit
                // (same level and parent, its previous key) and the other menus stay.
                String previous = one.has("previous_activation_key") ? one.get("previous_activation_key").getAsString() : "";
                JsonArray menus = receptionistMenus(a, one, previous.isEmpty() ? menuField(one, "activationKey") : previous);
                one.remove("previous_activation_key");
                menus.add(one);
                a.receptionistMenu = menus.toString();
            }
            if (r.has("virtual_receptionist_status")) {
                a.settings.put("virtual_receptionist_switch", yesNo(r, "virtual_receptionist_status"));
            }
            if (!r.files.isEmpty()) {
                a.settings.put("receptionist_greeting", BackendServer.storeFile(r.files.get(0)));
            }
        } else if (path.contains("delete_virtual_receptionist_menu")) {
            need(r, "menu_level");
            JsonObject gone = new JsonObject();
            gone.addProperty("menuLevel", r.f("menu_level"));
            a.receptionistMenu = receptionistMenus(a, gone, r.f("activation_key")).toString();
        }
        JsonObject o = ok();
        // The switch is kept apart from the add-on right (the account's "virtual_receptionist"); until first set it is as the right.
        o.addProperty("is_virtual_receptionist_switch_active", "yes".equals(a.settings.getOrDefault("virtual_receptionist_switch", a.settings.get("virtual_receptionist"))));
        o.addProperty("virtual_receptionist", a.settings.getOrDefault("virtual_receptionist", "no"));
        o.addProperty("greeting_menu", a.receptionistMenu);
        o.addProperty("greeting", a.settings.getOrDefault("receptionist_greeting", ""));
        return o;
    }

    /** The stored receptionist menus without the one of like's level (and parent) that has key. */
    static JsonArray receptionistMenus(Account a, JsonObject like, String key) {
        JsonArray stored = BackendServer.parseJsonArray(a.receptionistMenu);
        JsonArray kept = new JsonArray();
        for (JsonElement e : stored == null ? new JsonArray() : stored) {
            JsonObject m = e.getAsJsonObject();
            boolean same = menuField(m, "menuLevel").equals(menuField(like, "menuLevel")) && menuField(m, "activationKey").equals(key)
                    && (!like.has("parentActivationKey") || menuField(m, "parentActivationKey").equals(menuField(like, "parentActivationKey")));
            if (!same) {
                kept.add(m);
            }
        }
        return kept;
    }

    static String menuField(JsonObject menu, String name) {
        return menu.has(name) && !menu.get(name).isJsonNull() ? menu.get(name).getAsString() : "";
    }

    static JsonArray teamMembersJson(Account a) {
        JsonArray arr = new JsonArray();
        for (Map<String, String> m : a.teamMembers) {
            JsonObject e = new JsonObject();
            m.forEach(e::addProperty);
            // The app reads a member's number as user_number, and a member who uses the app by its name.
            e.addProperty("user_number", m.get("member_number"));
            Account joined = ownerOf(m.get("member_number"));
            User mu = joined == null ? null : st().users.get(joined.owner);
            if (mu != null) {
                e.addProperty("user_first_name", mu.firstName);
                e.addProperty("user_last_name", mu.lastName);
            }
            arr.add(e);
        }
        return arr;
    }

    /** The team's members headed by its admin (the app finds itself by user_number). */
    static JsonArray teamWithAdminJson(Account a, User admin) {
        JsonArray members = new JsonArray();
        JsonObject e = new JsonObject();
        e.addProperty("user_number", admin.userNumber);
        e.addProperty("role", "admin");
        e.addProperty("is_active", "yes");
        e.addProperty("user_first_name", admin.firstName);
        e.addProperty("user_last_name", admin.lastName);
        members.add(e);
        members.addAll(teamMembersJson(a));
        return members;
    }

    /** One element per member's time range, {member_number, day, start_time, end_time}; day as the app sent it. */
    static JsonArray teamSchedulesJson(Account a) {
        JsonArray arr = new JsonArray();
        a.teamSchedules.forEach((day, s) -> {
            JsonArray ranges = BackendServer.parseJsonArray(s == null ? "" : s);
            for (int i = 0; ranges != null && i < ranges.size(); i++) {
                JsonObject e = ranges.get(i).getAsJsonObject().deepCopy();
                e.addProperty("day", day);
                arr.add(e);
            }
        });
        return arr;
    }

    static JsonObject team(Req r, String path) {
        User u = auth(r);
        Account a = account(r, u);
        JsonObject o = ok();
        if (path.contains("invite_team_member")) {
            JsonArray failed = new JsonArray();
            for (String s : numberList(need(r, "team_members"))) {
                JsonObject member = BackendServer.parseJsonObject(s);
                String raw = member != null && member.has("member_number") ? member.get("member_number").getAsString() : s;
                String n = Numbers.normalize(raw);
                if (n.isEmpty()) {
                    failed.add(raw);
                    continue;
                }
                a.teamMembers.removeIf(m -> n.equals(m.get("member_number")));
                Map<String, String> m = new LinkedHashMap<>();
                m.put("member_number", n);
                m.put("role", member != null && member.has("role") ? member.get("role").getAsString() : "member");
                m.put("status", ownerOf(n) != null ? "joined" : "invited");
                a.teamMembers.add(m);
            }
            o.add("failed_team_members", failed);
        } else if (path.contains("delete_team_member")) {
            String n = Numbers.normalize(need(r, "delete_number"));
            if (!a.teamMembers.removeIf(m -> n.equals(m.get("member_number")))) {
                throw fail("not_found", "not_found", n + " is not in the team");
            }
        } else if (path.contains("set_team_schedule_timezone")) {
            a.settings.put("time_zone", need(r, "time_zone"));
        } else if (path.contains("set_team_schedule")) {
            String day = need(r, "day");
            a.teamSchedules.put(day, r.f("schedules"));
        }
        o.add("team_members", teamWithAdminJson(a, u));
        o.add("team_schedules", teamSchedulesJson(a));
        o.addProperty("time_zone", a.settings.getOrDefault("time_zone", "UTC"));
        return o;
    }

    static JsonObject businessInfo(Req r, String path) {
        User u = auth(r);
        Account a = account(r, u);
        String name = need(r, "company_name");
        u.businessName = name;
        u.businessWebsite = r.has("company_website") ? r.f("company_website") : u.businessWebsite;
        u.businessIndustry = r.has("industry") ? r.f("industry") : u.businessIndustry;
        if (path.contains("verification")) {
            need(r, "company_address");
            a.businessInfoStatus = "pending";
        }
        JsonObject o = ok();
        o.addProperty("business_name", name);
        o.addProperty("caller_info_application_status", a.businessInfoStatus);
        return o;
    }

    static JsonObject checkAddress(Req r) {
        auth(r);
        need(r, "street", "city", "postal_code", "country");
        String country = r.f("country").toUpperCase(Locale.ROOT);
        if (!List.of(Locale.getISOCountries()).contains(country)) { // a foreign number's address is in its own country
            throw fail("invalid_address", "invalid_address", "addresses in " + country + " are not accepted");
        }
        if (country.equals("US") && !r.f("postal_code").matches("\\d{5}(-\\d{4})?")) {
            throw fail("invalid_address", "invalid_address", "postal_code is not a US ZIP code");
        }
        JsonObject o = ok();
        o.addProperty("address_country", country);
        return o;
    }

    /**
     * Import and foreign-number applications are recorded as pending; nobody reviews them here. The
     * documents for a verification-code number (for_verify_code_number=yes) come before its number
     * is bought, so they name none.
     */
    static JsonObject numberApplication(Req r, String path) {
        User u = auth(r);
        Account a = account(r, u);
        boolean forVerifyCode = "yes".equals(r.f("for_verify_code_number"));
        String n = Numbers.normalize(forVerifyCode ? r.f("phone_number") : need(r, "phone_number"));
        if (path.contains("import")) {
            if (n.isEmpty()) {
                throw fail("failed_invalid_number", "invalid_number", "phone_number is not a phone number");
            }
            if (st().numberOwners.containsKey(n)) {
                throw fail("failed", "number_taken", n + " is already on an account");
            }
            a.settings.put("import_status", "pending");
            a.settings.put("import_reason", "");
        } else if (!forVerifyCode) {
            a.settings.put("foreign_status", "pending");
            a.settings.put("foreign_reason", "");
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("type", forVerifyCode ? "verify_code_number" : path);
        m.put("phone_number", r.f("phone_number"));
        m.put("files", String.valueOf(r.files.size()));
        m.put("file_num", r.f("file_num")); // the count the app says it sent
        m.put("time", BackendServer.now());
        a.requests.add(m);
        List<String> received = new ArrayList<>();
        for (State.StoredFile f : r.files) {
            BackendServer.storeFile(f);
            received.add(f.name + ":" + java.util.Base64.getDecoder().decode(f.base64).length);
        }
        m.put("file_names", String.join(",", received)); // name:size of each received file
        return settingsAnswer(u, a);
    }

    // ================================================================ receive-code numbers, channels

    static JsonObject vcnJson(Account a, String n) {
        JsonObject e = new JsonObject();
        e.addProperty("number", n);
        e.addProperty("phone_number", n);
        e.addProperty("readable", Numbers.readable(n));
        e.addProperty("plan", a.verifyCodeNumbers.get(n).split("\\|")[0]);
        String end = a.verifyCodeNumberEnds.getOrDefault(n, "");
        e.addProperty("expires_at", end);
        if (end.isEmpty() || Instant.now().isBefore(Instant.parse(end))) {
            e.addProperty("status", "active");
            e.addProperty("number_status", "active");
            e.addProperty("recycle_at", "");
            return e;
        }
        // As an expired line's number: held for HOLD_DAYS after its plan ended, then released
        // (resold once another account holds it).
        Instant recycle = Instant.parse(end).plusMillis(HOLD_DAYS * DAY_MS);
        e.addProperty("status", "expired");
        e.addProperty("number_status", Instant.now().isBefore(recycle) ? "held"
                : a.id.equals(st().numberOwners.getOrDefault(n, a.id)) ? "recycled" : "resold");
        e.addProperty("recycle_at", recycle.toString());
        return e;
    }

    static JsonObject verifyCodeNumbers(Req r) {
        Account a = account(r);
        JsonArray arr = new JsonArray();
        for (String n : a.verifyCodeNumbers.keySet()) {
            arr.add(vcnJson(a, n));
        }
        JsonObject o = ok();
        o.add("numbers", arr);
        return o;
    }

    static String ownVcn(Req r, Account a) {
        String n = Numbers.normalize(need(r, "verify_code_number"));
        if (!a.verifyCodeNumbers.containsKey(n)) {
            throw fail("failed", "not_found", "verify_code_number is not on this account");
        }
        return n;
    }

    static JsonObject verifyCodeNumberDetail(Req r) {
        Account a = account(r);
        String n = ownVcn(r, a);
        JsonObject o = ok();
        o.add("verify_code_number", vcnJson(a, n));
        // Its plan, the way the account pays, and the sites it is registered for (a JSON array in a string).
        String[] held = a.verifyCodeNumbers.get(n).split("\\|", 2);
        o.addProperty("verify_code_plan", held[0]);
        o.addProperty("verify_code_payment_method", a.paymentMethod);
        JsonArray sites = new JsonArray();
        if (held.length > 1 && !held[1].isEmpty()) {
            sites.add(held[1]);
        }
        o.addProperty("verify_code_registered_websites", sites.toString());
        JsonArray msgs = new JsonArray();
        for (Message m : messagesOf(a, List.of(n))) {
            msgs.add(itemJson(m, n, a.owner));
        }
        o.add("messages", msgs);
        return o;
    }

    static JsonObject verifyCodeInsight(Req r) {
        Account a = account(r);
        String site = need(r, "register_website");
        String country = r.has("selected_country") ? r.f("selected_country").toUpperCase(Locale.ROOT) : "US";
        boolean supported = Numbers.supported(country);
        JsonObject o = ok();
        o.addProperty("register_website", site);
        o.addProperty("match_level", supported ? "high" : "low");
        // "yes"/"no" as the app reads them; a number of the chosen country gets the site's codes, and
        // outside +1 it needs identity documents (as international_number_config says).
        o.addProperty("supported", supported ? "yes" : "no");
        if (supported) {
            o.addProperty("actual_country", country);
            o.addProperty("change_plan", "no");
            o.addProperty("require_docs", Numbers.callingCode(country).equals("1") ? "no" : "yes");
        }
        o.addProperty("has_verify_code_number", !a.verifyCodeNumbers.isEmpty());
        return o;
    }

    static JsonObject updateVerifyCodeNumber(Req r) {
        Account a = account(r);
        String n = ownVcn(r, a);
        a.verifyCodeNumbers.put(n, a.verifyCodeNumbers.get(n).split("\\|")[0] + "|" + need(r, "register_website"));
        JsonObject o = ok();
        o.add("verify_code_number", vcnJson(a, n));
        return o;
    }

    static final String[] CHANNEL_APPS = {"whatsapp", "telegram", "signal", "google", "facebook"};

    static JsonObject channelsConfig(Req r) {
        account(r);
        JsonObject o = ok();
        JsonArray apps = new JsonArray();
        JsonObject labels = new JsonObject();
        for (String app : CHANNEL_APPS) {
            apps.add(app);
            labels.addProperty(app, app.substring(0, 1).toUpperCase(Locale.ROOT) + app.substring(1));
        }
        o.add("supported_apps", apps);
        o.add("app_labels", labels);
        // Each app's price per plan length, keyed as the app reads lengths (3mo, 6mo, 1yr).
        JsonObject prices = new JsonObject();
        for (String app : CHANNEL_APPS) {
            JsonObject plans = new JsonObject();
            CHANNEL_PLAN_PRICES.forEach(plans::addProperty);
            prices.add(app, plans);
        }
        o.add("prices", prices);
        return o;
    }

    /** A channel plan's price per channel in USD, and its length in months. */
    static final Map<String, Double> CHANNEL_PLAN_PRICES = new LinkedHashMap<>();
    static {
        CHANNEL_PLAN_PRICES.put("1mo", 1.99);
        CHANNEL_PLAN_PRICES.put("3mo", 4.99);
        CHANNEL_PLAN_PRICES.put("6mo", 8.99);
        CHANNEL_PLAN_PRICES.put("1yr", 14.99);
    }
    static final Map<String, Integer> CHANNEL_PLAN_MONTHS = Map.of("1mo", 1, "3mo", 3, "6mo", 6, "1yr", 12);

    /**
     * Secures the account's live channels for new_duration from the end of their period (or now):
     * the plan's price for each channel, paid in points on a free plan (100 a dollar), else from
     * credits; without enough, the answer says insufficient balance. Here, as in channelsState and channelAdd,
     * balance_usd gives a free account its points / 100, which the app reads back as points.
     */
    static JsonObject channelsUpgrade(Req r) {
        Account a = account(r);
        String plan = need(r, "new_duration");
        if (!CHANNEL_PLAN_PRICES.containsKey(plan)) {
            throw fail("failed", "invalid_duration", plan + " is not a channel plan");
        }
        List<Map<String, String>> live = new ArrayList<>();
        Instant from = Instant.now();
        for (Map<String, String> c : a.channels) {
            if (!"expired".equals(c.get("number_status"))) {
                live.add(c);
                if (!c.get("expired_at").isEmpty() && Instant.parse(c.get("expired_at")).isAfter(from)) {
                    from = Instant.parse(c.get("expired_at"));
                }
            }
        }
        if (live.isEmpty()) {
            throw fail("failed", "no_channels", "no channel to secure");
        }
        double price = round2(CHANNEL_PLAN_PRICES.get(plan) * live.size());
        if (isFree(a) ? a.points < price * 100 : a.creditsUsd < price) {
            throw fail("failed", "insufficient_balance", "insufficient balance");
        }
        if (isFree(a)) {
            a.points -= (int) Math.round(price * 100);
        } else {
            a.creditsUsd = round2(a.creditsUsd - price);
        }
        String until = from.atZone(ZoneOffset.UTC).plusMonths(CHANNEL_PLAN_MONTHS.get(plan)).toInstant().toString();
        for (Map<String, String> c : live) {
            c.put("expired_at", until);
            c.put("number_status", "active");
            if (c.get("phone_number").isEmpty()) { // a channel going live gets its number, as one added to a running plan does
                String number = Numbers.available("US", "", "", 1).get(0);
                st().numberOwners.put(number, a.id);
                c.put("phone_number", number);
            }
        }
        JsonObject o = ok();
        o.addProperty("expired_at", until);
        o.addProperty("balance_usd", String.valueOf(round2(isFree(a) ? a.points / 100.0 : a.creditsUsd)));
        return o;
    }

    static JsonObject channelJson(Map<String, String> c) {
        JsonObject e = new JsonObject();
        c.forEach(e::addProperty);
        e.addProperty("is_expired", "expired".equals(c.get("number_status")));
        e.addProperty("can_restore", false);
        e.addProperty("plan_duration_days", 30);
        return e;
    }

    static JsonObject channelsState(Req r) {
        Account a = account(r);
        JsonArray arr = new JsonArray();
        for (Map<String, String> c : a.channels) {
            arr.add(channelJson(c));
        }
        JsonObject o = ok();
        o.add("channels", arr);
        JsonObject billing = new JsonObject();
        billing.addProperty("balance_usd", String.valueOf(round2(isFree(a) ? a.points / 100.0 : a.creditsUsd)));
        // The channels' shared period: from the first start to the last end of a secured channel.
        a.channels.stream().filter(c -> !c.get("expired_at").isEmpty()).forEach(c -> {
            if (!billing.has("started_at") || c.get("started_at").compareTo(billing.get("started_at").getAsString()) < 0) {
                billing.addProperty("started_at", c.get("started_at"));
            }
            if (!billing.has("expired_at") || c.get("expired_at").compareTo(billing.get("expired_at").getAsString()) > 0) {
                billing.addProperty("expired_at", c.get("expired_at"));
            }
        });
        if (billing.has("expired_at")) {
            billing.addProperty("plan_duration_days", java.time.Duration.between(Instant.parse(billing.get("started_at").getAsString()),
                    Instant.parse(billing.get("expired_at").getAsString())).toDays());
        }
        o.add("billing", billing);
        o.addProperty("owns_verification_channels", !a.channels.isEmpty());
        return o;
    }

    static Map<String, String> channel(Account a, String slug) {
        for (Map<String, String> c : a.channels) {
            if (slug.equals(c.get("app"))) {
                return c;
            }
        }
        return null;
    }

    /** Price of a channel for a plan length in days, as channelsConfig gives it. */
    static double channelPrice(long planDays) {
        return CHANNEL_PLAN_PRICES.get(planDays >= 365 ? "1yr" : planDays >= 180 ? "6mo" : planDays >= 90 ? "3mo" : "1mo");
    }

    /**
     * Adding an app channel while a plan runs (an active channel bought earlier) joins it to the plan: its
     * price for the plan's length is paid as securing is (points on a free plan, else credits), it gets a
     * number, and it runs until the plan's end. Without a running plan it is only reserved; it goes live once checkout is paid, which
     * never happens here.
     */
    static JsonObject channelAdd(Req r) {
        Account a = account(r);
        String slug = need(r, "app_slug");
        if (!List.of(CHANNEL_APPS).contains(slug)) {
            throw fail("failed", "not_supported", slug + " is not a supported app");
        }
        if (channel(a, slug) != null) {
            throw fail("already_joined", "exists", slug + " is already added");
        }
        Map<String, String> c = new LinkedHashMap<>();
        c.put("channel_id", BackendServer.newId(16));
        c.put("app", slug);
        c.put("phone_number", "");
        c.put("number_status", "pending_payment");
        c.put("started_at", BackendServer.now());
        c.put("expired_at", "");
        c.put("recycle_at", "");
        JsonObject billing = channelsState(r).getAsJsonObject("billing");
        if (billing.has("expired_at") && Instant.parse(billing.get("expired_at").getAsString()).isAfter(Instant.now())) {
            double price = channelPrice(billing.get("plan_duration_days").getAsLong());
            if (isFree(a) ? a.points < price * 100 : a.creditsUsd < price) {
                throw fail("failed", "insufficient_balance", "insufficient balance for " + slug);
            }
            if (isFree(a)) {
                a.points -= (int) Math.round(price * 100);
            } else {
                a.creditsUsd = round2(a.creditsUsd - price);
            }
            String number = Numbers.available("US", "", "", 1).get(0);
            st().numberOwners.put(number, a.id);
            c.put("phone_number", number);
            c.put("number_status", "active");
            c.put("expired_at", billing.get("expired_at").getAsString());
        }
        a.channels.add(c);
        JsonObject o = ok();
        o.add("channel", channelJson(c));
        o.addProperty("expired_at", c.get("expired_at"));
        o.addProperty("balance_usd", String.valueOf(round2(isFree(a) ? a.points / 100.0 : a.creditsUsd)));
        return o;
    }

    static JsonObject channelMessages(Req r) {
        Account a = account(r);
        Map<String, String> c = channel(a, need(r, "app_slug"));
        if (c == null) {
            throw fail("not_found", "not_found", "no such channel");
        }
        String n = c.get("phone_number");
        JsonArray arr = new JsonArray();
        if (!n.isEmpty()) {
            for (Message m : messagesOf(a, List.of(n))) {
                if (m.to.equals(n)) {
                    JsonObject e = new JsonObject();
                    e.addProperty("from_number", m.from);
                    e.addProperty("message_content", m.body);
                    e.addProperty("message_sid", "SM" + m.id);
                    e.addProperty("received_at", m.time);
                    arr.add(e);
                }
            }
        }
        JsonObject o = ok();
        o.add("messages", arr);
        o.addProperty("synced_count", arr.size());
        o.addProperty("last_synced_at", BackendServer.now());
        return o;
    }

    static JsonObject channelAction(Req r, String path) {
        Account a = account(r);
        Map<String, String> c = channel(a, need(r, "app_slug"));
        if (c == null) {
            throw fail("not_found", "not_found", "no such channel");
        }
        if (!"active".equals(c.get("number_status"))) {
            throw fail("wrong_state", "not_active", "the channel is " + c.get("number_status"));
        }
        if (path.contains("change_number")) {
            return unpaid(r, "change_channel_number");
        }
        if (path.contains("request_voice_code")) {
            // The app's code, said in a call to the channel's number (kept here, as no call can be made).
            st().codes.put(userKey("voice:" + c.get("phone_number")), BackendServer.newCode());
        }
        JsonObject o = ok();
        o.add("channel", channelJson(c));
        return o;
    }

    // ================================================================ eSIM

    static JsonObject esimProducts(Req r) {
        account(r);
        int limit = Math.max(1, intField(r, "limit", 20));
        int offset = Math.max(0, intField(r, "offset", 0));
        String coverage = r.f("coverage_type");
        String search = r.f("search_constraint").toLowerCase(Locale.ROOT);
        List<JsonObject> all = Catalog.esimPackages(coverage, search);
        JsonArray arr = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            arr.add(all.get(i));
        }
        JsonObject o = ok();
        o.add("packages", arr);
        o.add("products", arr);
        o.addProperty("total_count", all.size());
        JsonObject counts = new JsonObject();
        for (String kind : new String[]{"local", "regional"}) {
            counts.addProperty(kind, Catalog.esimPackages(kind, search).size());
        }
        o.add("total_counts", counts);
        o.addProperty("updated_at", System.currentTimeMillis());
        return o;
    }

    static JsonObject esimList(Req r) {
        Account a = account(r);
        String status = r.f("filter_by_status");
        String order = r.f("filter_by_order_id");
        JsonArray arr = new JsonArray();
        for (Map<String, String> e : a.esimOrders) {
            if ((status.isEmpty() || status.equals("all") || status.equals(e.get("status"))) && (order.isEmpty() || order.equals(e.get("order_id")))) {
                JsonObject j = new JsonObject();
                e.forEach(j::addProperty);
                // The order's plan in the catalogue gives the plan's fields the order does not hold.
                JsonObject plan = null;
                for (JsonObject p : Catalog.esimPackages("", "")) {
                    if (p.get("id").getAsString().equals(e.get("product_id"))) {
                        plan = p;
                    }
                }
                for (String k : new String[]{"package_id", "esim_plan_country", "is_regional", "validity_period"}) {
                    if (plan != null && !j.has(k)) {
                        j.add(k, plan.get(k));
                    }
                }
                // The app reads an order's id, its activation and its usage from these objects.
                j.add("purchase_info", part(e, "order_id", "install_start_time"));
                j.add("pending_info", part(e, "activation_code", "activation_deadline"));
                // Before activation too: the plan's total, with none used.
                JsonObject usage = part(e, "activated_at", "expires_at", "data_used_mb", "data_total_mb");
                if (plan != null && !usage.has("data_total_mb")) {
                    usage.add("data_total_mb", plan.get("data_total_mb"));
                }
                j.add("usage_info", usage);
                arr.add(j);
            }
        }
        JsonObject o = ok();
        o.add("products", arr);
        o.addProperty("total_count", arr.size());
        return o;
    }

    /** The given fields of a stored order that it holds, as one object. */
    static JsonObject part(Map<String, String> order, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (order.containsKey(k)) {
                o.addProperty(k, order.get(k));
            }
        }
        return o;
    }

    // ================================================================ referral

    static String referrerLink(User u) {
        return BackendServer.baseUrl() + "invite/" + u.inviteToken;
    }

    static JsonObject[] invitationTotals(User u) {
        int people = 0;
        for (User other : st().users.values()) {
            if (u.inviteToken.equals(other.invitedBy)) {
                people++;
            }
        }
        Account a = st().accounts.get(u.accountId);
        JsonObject d = new JsonObject();
        d.addProperty("referrer_link", referrerLink(u));
        d.addProperty("total_people", people);
        d.addProperty("total_credits", (int) Math.round(a == null ? 0 : a.referralRewardsUsd * 100));
        return new JsonObject[]{d};
    }

    static JsonObject referrerLink(Req r) {
        User u = auth(r);
        JsonObject o = ok();
        JsonObject d = invitationTotals(u)[0];
        o.addProperty("referrer_link", referrerLink(u));
        o.addProperty("referral_link", referrerLink(u));
        o.add("data", d);
        return o;
    }

    static JsonObject invitationCredits(Req r) {
        User u = auth(r);
        JsonObject o = ok();
        JsonObject d = invitationTotals(u)[0];
        o.add("total_people", d.get("total_people"));
        o.add("total_credits", d.get("total_credits"));
        o.add("data", d);
        return o;
    }

    static JsonObject inviteFriends(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        List<String> people = numberList(need(r, "people"));
        JsonArray sent = new JsonArray();
        for (String p : people) {
            if (p.isEmpty()) {
                continue;
            }
            Map<String, String> inv = new LinkedHashMap<>();
            inv.put("contact", p);
            inv.put("message", r.f("message"));
            inv.put("link", r.has("invite_deep_link") ? r.f("invite_deep_link") : referrerLink(u));
            inv.put("time", BackendServer.now());
            a.invitations.add(inv);
            sent.add(p);
        }
        if (sent.isEmpty()) {
            throw fail("failed", "invalid_params", "people is empty");
        }
        JsonObject o = ok();
        o.add("people", sent);
        return o;
    }

    static JsonObject sendInvitation(Req r) {
        User u = auth(r);
        Account a = st().accounts.get(u.accountId);
        String n = Numbers.normalize(need(r, "contact_number"));
        if (n.isEmpty()) {
            throw fail("failed_invalid_number", "invalid_number", "contact_number is not a phone number");
        }
        for (Map<String, String> inv : a.invitations) {
            if (n.equals(inv.get("contact")) && "sent".equals(inv.get("status"))) {
                throw fail("already_in_progress", "already_invited", n + " was invited already");
            }
        }
        Map<String, String> inv = new LinkedHashMap<>();
        inv.put("contact", n);
        inv.put("status", "sent");
        inv.put("nickname", r.has("invitee_nickname") ? r.f("invitee_nickname") : r.f("account_nickname"));
        inv.put("time", BackendServer.now());
        a.invitations.add(inv);
        JsonObject o = ok();
        o.addProperty("status", ownerOf(n) != null ? "already_joined" : "sent");
        o.addProperty("contact_number", n);
        return o;
    }

    static JsonObject invitationStatus(Req r) {
        User u = auth(r);
        Account a = st().accounts.get(u.accountId);
        String n = Numbers.normalize(need(r, "contact_number"));
        String status = "none";
        for (Map<String, String> inv : a.invitations) {
            if (n.equals(inv.get("contact"))) {
                status = inv.getOrDefault("status", "sent");
            }
        }
        if (ownerOf(n) != null) {
            status = "already_joined";
        }
        JsonObject o = ok();
        o.addProperty("status", status);
        o.addProperty("contact_number", n);
        return o;
    }

    static JsonObject confirmInvitation(Req r) {
        User u = auth(r);
        Account a = account(r, u);
        String by = need(r, "invited_by_account_id");
        Account inviter = st().accounts.get(by);
        if (inviter == null || inviter == a) {
            throw fail("failed", "not_found", "invited_by_account_id is not another account");
        }
        User inviterUser = st().users.get(inviter.owner);
        if (!u.invitedBy.isEmpty()) {
            throw fail("already_joined", "already_confirmed", "this user confirmed an invitation already");
        }
        u.invitedBy = inviterUser == null ? by : inviterUser.inviteToken;
        inviter.referralRewardsUsd += 0.5;
        JsonObject o = ok();
        o.addProperty("invited_by_account_id", by);
        return o;
    }

    // ================================================================ small requests

    static JsonObject record(Req r, String path) {
        User u = auth(r);
        Account a = st().accounts.get(u.accountId);
        if (path.contains("rating")) {
            u.rating = path.contains("five_star") ? 5 : intField(r, "rating", 0);
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("type", path);
        m.put("time", BackendServer.now());
        for (Map.Entry<String, String> e : r.fields.entrySet()) {
            if (!e.getKey().contains("token")) {
                m.put(e.getKey(), e.getValue());
            }
        }
        if (a != null) {
            a.requests.add(m);
        }
        JsonObject o = ok();
        if (path.contains("report_app_info")) {
            o.addProperty("usage_stats_consent", "yes");
        }
        return o;
    }

    static JsonObject ipLocation(Req r) {
        User u = auth(r);
        JsonObject o = ok();
        JsonObject loc = new JsonObject();
        loc.addProperty("country", u.country);
        loc.addProperty("actual_country", u.country);
        loc.addProperty("is_vpn", false);
        o.add("ip_location", loc);
        o.addProperty("country", u.country);
        return o;
    }

    static JsonObject dialogflowTracking(Req r) {
        String email = need(r, "user_email").toLowerCase(Locale.ROOT);
        User found = null;
        for (User u : st().users.values()) {
            if (email.equals(u.email)) {
                found = u;
            }
        }
        if (found == null) {
            throw fail("not_found", "user_not_found", "no user with this email");
        }
        JsonObject o = ok();
        o.addProperty("tracking_id", Integer.toHexString(found.userNumber.hashCode()));
        o.addProperty("user_email", email);
        return o;
    }

    // ================================================================ phone numbers

    static final class Numbers {
        /** Countries whose numbers this server hands out: country to calling code. */
        static final Map<String, String> COUNTRIES = new LinkedHashMap<>();
        static final Set<String> CA_AREAS = Set.of("204", "226", "236", "249", "250", "289", "306", "343", "365", "403",
                "416", "418", "431", "437", "438", "450", "506", "514", "519", "548", "579", "581", "587", "604", "613",
                "639", "647", "672", "705", "709", "742", "778", "780", "782", "807", "819", "825", "867", "873", "902", "905");

        static {
            COUNTRIES.put("US", "1");
            COUNTRIES.put("CA", "1");
            COUNTRIES.put("GB", "44");
            COUNTRIES.put("AU", "61");
            COUNTRIES.put("DE", "49");
            COUNTRIES.put("FR", "33");
            COUNTRIES.put("NL", "31");
            COUNTRIES.put("MX", "52");
            COUNTRIES.put("JP", "81");
        }

        static boolean supported(String country) {
            return COUNTRIES.containsKey(country);
        }

        static String callingCode(String country) {
            return COUNTRIES.getOrDefault(country, "");
        }

        static String defaultAreaCode(String country) {
            return "CA".equals(country) ? "416" : "US".equals(country) ? "415" : "";
        }

        /** E.164 form of a typed number, or "" when it is not one. Ten bare digits count as NANP. */
        static String normalize(String raw) {
            if (raw == null) {
                return "";
            }
            String s = raw.trim();
            boolean plus = s.startsWith("+") || s.startsWith("00");
            String digits = s.replaceAll("[^0-9]", "");
            if (s.startsWith("00")) {
                digits = digits.substring(2);
            }
            if (!plus) {
                if (digits.length() == 10) {
                    digits = "1" + digits;
                } else if (!(digits.length() == 11 && digits.startsWith("1"))) {
                    return "";
                }
            }
            if (digits.length() < 8 || digits.length() > 15 || digits.startsWith("0")) {
                return "";
            }
            return "+" + digits;
        }

        static String country(String e164) {
            if (e164.startsWith("+1")) {
                return e164.length() >= 5 && CA_AREAS.contains(e164.substring(2, 5)) ? "CA" : "US";
            }
            for (Map.Entry<String, String> e : COUNTRIES.entrySet()) {
                if (e164.startsWith("+" + e.getValue())) {
                    return e.getKey();
                }
            }
            return "ZZ";
        }

        static String readable(String e164) {
            if (e164.startsWith("+1") && e164.length() == 12) {
                return "(" + e164.substring(2, 5) + ") " + e164.substring(5, 8) + "-" + e164.substring(8);
            }
            String cc = callingCode(country(e164));
            if (!cc.isEmpty() && e164.length() > cc.length() + 4) {
                String rest = e164.substring(cc.length() + 1);
                return "+" + cc + " " + rest.substring(0, 4) + " " + rest.substring(4);
            }
            return e164;
        }

        /**
         * Numbers nobody holds yet, in the country and area, containing keyword when given (a vanity
         * word as the digits of its letters on a phone keypad).
         */
        static List<String> available(String country, String area, String keyword, int max) {
            List<String> out = new ArrayList<>();
            String cc = callingCode(country);
            if (cc.isEmpty()) {
                return out;
            }
            String digitsKeyword = keyword.toUpperCase(Locale.ROOT).chars().mapToObj(c -> c < 'A' || c > 'Z'
                    ? String.valueOf((char) c) : String.valueOf("22233344455566677778889999".charAt(c - 'A')))
                    .collect(java.util.stream.Collectors.joining()).replaceAll("[^0-9]", "");
            Random rnd = BackendServer.seeded(country + "|" + area + "|" + digitsKeyword);
            for (int tries = 0; tries < 5000 && out.size() < max; tries++) {
                String national;
                if (cc.equals("1")) {
                    String a = area.matches("[2-9]\\d\\d") ? area : pickArea(country, rnd);
                    national = a + (2 + rnd.nextInt(8)) + String.format(Locale.ROOT, "%06d", rnd.nextInt(1_000_000));
                } else {
                    String prefix = area.matches("\\d{1,4}") ? area : "7";
                    StringBuilder sb = new StringBuilder(prefix);
                    while (sb.length() < 10) {
                        sb.append(rnd.nextInt(10));
                    }
                    national = sb.toString();
                }
                String n = "+" + cc + national;
                if (!digitsKeyword.isEmpty() && !national.contains(digitsKeyword)) {
                    if (tries % 7 != 0 || national.length() < digitsKeyword.length()) {
                        continue;
                    }
                    n = "+" + cc + national.substring(0, national.length() - digitsKeyword.length()) + digitsKeyword;
                }
                if (!st().numberOwners.containsKey(n) && !out.contains(n) && country(n).equals(country)) {
                    out.add(n);
                }
            }
            return out;
        }

        static String pickArea(String country, Random rnd) {
            if ("CA".equals(country)) {
                return new ArrayList<>(CA_AREAS).get(rnd.nextInt(CA_AREAS.size()));
            }
            String[] us = {"212", "213", "305", "312", "415", "512", "617", "702", "718", "808"};
            return us[rnd.nextInt(us.length)];
        }
    }

    // ================================================================ price lists

    static final class Catalog {
        static double textRate(String country) {
            switch (country) {
                case "US":
                case "CA":
                    return 0.01;
                case "GB":
                case "NL":
                case "DE":
                case "FR":
                    return 0.05;
                default:
                    return 0.08;
            }
        }

        static double callRate(String country) {
            switch (country) {
                case "US":
                case "CA":
                    return 0.02;
                case "GB":
                case "NL":
                case "DE":
                case "FR":
                    return 0.10;
                default:
                    return 0.25;
            }
        }

        static double linePrice(String plan) {
            return plan.contains("annual") ? 49.99 : plan.contains("free") ? 0.99 : 9.99;
        }

        static double addonPrice(String type) {
            switch (type) {
                case "mms":
                    return 1.99;
                case "voicemail_transcription":
                    return 2.99;
                case "call_recording":
                    return 3.99;
                case "verify_code":
                    return 4.99;
                default:
                    return -1;
            }
        }

        static List<JsonObject> forFeature(String feature, String country, String type) {
            List<JsonObject> out = new ArrayList<>();
            String c = country == null || country.isEmpty() ? "us" : country.toLowerCase(Locale.ROOT);
            // A line's products are named as the app reads them: <country>_<number type>_number_<period>.
            String t = type == null || type.isEmpty() ? "local" : type.toLowerCase(Locale.ROOT);
            switch (feature) {
                case "extra_credits":
                case "credits":
                    for (int usd : new int[]{5, 10, 20, 50}) {
                        JsonObject p = product("credits_" + usd, usd, 0, "$" + usd + " credits", usd + " dollars of calling and texting credits");
                        p.addProperty("worth_price", usd * (usd >= 20 ? 1.1 : 1.0));
                        out.add(p);
                    }
                    break;
                case "extra_points":
                case "points":
                    for (int pts : new int[]{100, 500, 1200}) {
                        out.add(product("points_" + pts, pts / 100.0, 0, pts + " points", pts + " points for texts and calls"));
                    }
                    break;
                case "verify_code":
                    // The verification-code add-ons the verification screens buy (AddonProduct), by country.
                    String suffix = List.of("gb", "ca", "au", "nl", "fi", "se", "dk", "il", "mx", "cz").contains(c) ? "_" + c : "";
                    out.add(product("addon_verify_code_week" + suffix, 2.99, 7, "Verification codes, weekly", "Codes from sites and apps on your verification number"));
                    out.add(product("addon_verify_code_month" + suffix, addonPrice("verify_code"), 30, "Verification codes, monthly", "Codes from sites and apps on your verification number"));
                    out.add(product("addon_verify_code_annual" + suffix, 49.99, 365, "Verification codes, yearly", "Codes from sites and apps on your verification number"));
                    break;
                default:
                    out.add(product(c + "_" + t + "_number_month", linePrice("monthly"), 30, "Second number, monthly", "Unlimited texts and calls within " + c.toUpperCase(Locale.ROOT)));
                    out.add(product(c + "_" + t + "_number_annual", linePrice("annual"), 365, "Second number, yearly", "Unlimited texts and calls within " + c.toUpperCase(Locale.ROOT)));
                    break;
            }
            return out;
        }

        static JsonObject byId(String id) {
            if (id.equals("credit_a2p_registration")) {
                return product(id, 4.99, 0, "Texting registration", "Registers your number for texting with US carriers");
            }
            for (String f : new String[]{"extra_credits", "points", "second_number"}) {
                for (JsonObject p : forFeature(f, "us", "local")) {
                    if (p.get("id").getAsString().equals(id)) {
                        return p;
                    }
                }
            }
            return null;
        }

        static List<JsonObject> esimPackages(String coverage, String search) {
            List<JsonObject> out = new ArrayList<>();
            String[][] countries = {{"US", "United States"}, {"CA", "Canada"}, {"GB", "United Kingdom"}, {"FR", "France"},
                    {"DE", "Germany"}, {"JP", "Japan"}, {"EU", "Europe"}, {"GLOBAL", "Global"}};
            int[] gb = {1, 3, 10};
            for (String[] cn : countries) {
                boolean regional = cn[0].equals("EU") || cn[0].equals("GLOBAL");
                if (!coverage.isEmpty() && !coverage.equalsIgnoreCase(regional ? "regional" : "local")) {
                    continue;
                }
                if (!search.isEmpty() && !cn[0].toLowerCase(Locale.ROOT).contains(search) && !cn[1].toLowerCase(Locale.ROOT).contains(search)) {
                    continue;
                }
                for (int g : gb) {
                    JsonObject p = product("esim_" + cn[0].toLowerCase(Locale.ROOT) + "_" + g + "gb", g * (regional ? 4.5 : 3.0),
                            g == 1 ? 7 : 30, cn[1] + " " + g + " GB", g + " GB of data in " + cn[1]);
                    p.addProperty("package_id", p.get("id").getAsString());
                    p.addProperty("esim_plan_country", cn[0]);
                    p.addProperty("is_regional", regional);
                    p.addProperty("data_total_mb", g * 1024);
                    p.addProperty("duration_days", g == 1 ? 7 : 30);
                    out.add(p);
                }
            }
            return out;
        }
    }
}
