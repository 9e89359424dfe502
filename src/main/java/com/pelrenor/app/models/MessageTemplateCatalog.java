/*
 * Holds a fixed, ordered catalog of notification message templates and maps incoming notification
 * fields back to one of them. A static initializer builds the entries through newTemplate, freezes
 * the list, indexes it by tid in catalog order and then runs validate, so a malformed catalog
 * fails while the class initializes rather than at lookup time. findTemplate scans the shared
 * templates list. It filters by priority and matches silent and event-keyed entries by event key
 * alone. For the remaining entries it tries exact field equality first, then counted action,
 * title, body-prefix and button-label candidates. Every comparison goes through normalize, so null
 * values, surrounding blanks and internal whitespace runs do not change a match.
 */
package com.pelrenor.app.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared abstract and holding only static members, so it is used through the class itself; both
 * fields below are readable once the static initializer, including its validate call, has
 * finished.
 */
public abstract class MessageTemplateCatalog {

    /**
     * Catalog entries in tid order, starting at 10001 with no gaps, as validate checks; the
     * unmodifiable wrapper rejects add, remove and set, and the backing list is a local that
     * nothing else keeps.
     */
    public static final List<MessageTemplate> templates;
    /**
     * The same templates keyed by tid; LinkedHashMap keeps iteration in catalog order.
     * findTemplate scans the list and does not consult this map.
     */
    public static final Map<Integer, MessageTemplate> templatesById;

    static {
        // Entries must be added in ascending tid order because validate requires the entry at
        // index i to carry tid 10001 + i; inserting, removing or reordering a line without
        // renumbering the ones after it makes class initialization fail.
        List<MessageTemplate> list = new ArrayList<>();
        // The empty event key puts this priority 1 entry on the field-matching path of
        // findTemplate (title, action, body, button label) rather than the event-key path.
        list.add(newTemplate(10001, "visible.msg", "business", "tf.reg", "s1", 1, "Finish Your Business Registration", "Verify your toll-free number to enable business texting and improve message deliverability.", "Continue Registration", "toll_free_registration", "", true));
        list.add(newTemplate(10002, "visible", "business", "number.on.site", "s1", 1, "Put Your Number to Work", "Add your PelreNor number to your website so customers can reach you.", "", "", "", false));
        list.add(newTemplate(10003, "visible.msg", "whatsapp", "wa.biz.reg", "s1", 1, "Finish Your WhatsApp Business Registration", "Complete your WhatsApp Business registration to continue setting up WhatsApp messaging.", "Continue Registration", "whatsapp_business_registration", "", true));
        list.add(newTemplate(10004, "visible.msg", "whatsapp", "wa.template", "s1", 1, "Set Up Your WhatsApp Message Template", "Create a message template so you can start sending WhatsApp messages to customers.", "Set Up Template", "whatsapp_message_template", "", true));
        list.add(newTemplate(10005, "visible.msg", "business", "vr", "s1", 1, "Never Miss a Business Call", "Set up a greeting and call menu in just a few steps.", "Set Up Receptionist", "virtual_receptionist", "", true));
        list.add(newTemplate(10006, "visible.msg", "business", "team", "s1", 1, "Bring Your Team In", "Invite teammates to answer calls and messages from one shared number.", "Invite Team", "team_number_invite", "", true));
        list.add(newTemplate(10007, "visible.msg", "business", "biz.dashboard", "s1", 1, "Explore Your Business Tools", "Manage your number, team, messages, and business features in one place.", "Open Dashboard", "https://dashboard.example/chatbot/web/login/", "", true));
        list.add(newTemplate(10008, "visible.msg", "business", "biz.help", "s1", 1, "Need Help Getting Started?", "Our team can help you choose and set up the right business tools.", "Get Support", "contact_us", "", true));
        // Priority 2 entries such as this one are matched in findTemplate on action and body only,
        // so their title and button label play no part in the lookup.
        list.add(newTemplate(10009, "visible.msg", "onboard", "ready.call.first", "s1", 2, "Your Number Is Ready to Call", "Make your first call with your PelreNor number.", "Make a Call", "to_dialer", "", true));
        list.add(newTemplate(10010, "visible.msg", "onboard", "ready.text.first", "s1", 2, "Your Number Is Ready to Text", "Send your first message with your PelreNor number.", "Send a Text", "to_new_message", "", true));
        list.add(newTemplate(10011, "visible.msg", "reengage", "ready.call", "s1", 1, "Ready for Another Call?", "Your PelreNor number is ready whenever you need it.", "Make a Call", "to_dialer", "", true));
        list.add(newTemplate(10012, "visible.msg", "reengage", "next.text", "s1", 1, "Send Your Next Message", "Pick up where you left off with your PelreNor number.", "Send a Text", "to_chat", "", true));
        list.add(newTemplate(10013, "visible", "reengage", "number.ready", "s1", 1, "Your Number Is Ready", "Use your dedicated number for your next call or message.", "", "", "", false));
        list.add(newTemplate(10014, "visible.msg", "esim", "travel.abroad", "s1", 1, "Travelling abroad?", "Stay connected without expensive roaming fees. Get an eSIM Data plan for reliable mobile data wherever your trip takes you.", "View eSIM Plans", "to_esim_tab", "", true));
        list.add(newTemplate(10015, "visible.msg", "esim", "data.on.go", "s1", 1, "Need more data on the go?", "Stay connected even when Wi-Fi isn't available. With PelreNor eSIM Data, you can get mobile data without replacing your physical SIM card.", "View eSIM Plans", "to_esim_tab", "", true));
        list.add(newTemplate(10016, "visible.msg", "otp", "channel.ready", "s1", 1, "Your Verification Channel Is Ready", "Return anytime you need another verification code.", "Open Channel", "to_verification_channel", "", true));
        list.add(newTemplate(10017, "visible.msg", "otp", "channel.active", "s1", 1, "Your Channel Is Active", "Open your channel when you are ready to receive a verification code.", "Open Channel", "to_verification_channel", "", true));
        list.add(newTemplate(10018, "visible.msg", "otp", "not.receiving", "s1", 1, "Not Receiving the Code?", "This channel number may not be receiving verification codes right now. Try another number to continue.", "Try Another Channel Number", "try_another_channel", "", true));
        list.add(newTemplate(10019, "visible.msg", "otp", "call.option", "s1", 1, "Can't Find the Call Option?", "The option may vary by platform, account, and region. View the guide for help.", "View Guide", "https://phoneapp.example/guide/slide-show/", "", true));
        list.add(newTemplate(10020, "visible.msg", "cross", "can.do.more", "s1", 1, "Your Can Do More in PelreNor", "You can also use your PelreNor number to make calls and send text messages.", "Explore Features", "https://phoneapp.example/guide/slide-show/", "", true));
        // Shares priority, action and title with 10011, so when the incoming body differs from
        // both, the title count reaches two and the body-prefix step has to decide.
        list.add(newTemplate(10021, "visible.msg", "reengage", "ready.call.line", "s1", 1, "Ready for Another Call?", "Your line is ready whenever you need it.", "Make a Call", "to_dialer", "", true));
        list.add(newTemplate(10022, "visible.msg", "reengage", "next.text.new", "s1", 1, "Send Your Next Message", "Your PelreNor number is ready when you are.", "Send a Text", "to_new_message", "", true));
        list.add(newTemplate(10023, "visible.msg", "free", "contact.limit", "s1", 1, "You've Reached Your Contact Limit", "Get your own number to contact more people without limit.", "Get My Number", "to_promotion_get_plan", "", true));
        list.add(newTemplate(10024, "visible.msg", "cross", "more.ways", "s1", 1, "More Ways to Use PelreNor", "You can also send text messages or explore eSIM data when you need mobile data.", "Explore Features", "https://phoneapp.example/guide/slide-show/", "", true));
        list.add(newTemplate(10025, "visible.msg", "reengage", "daily.checkin", "s1", 1, "Your Daily Check-In Is Ready", "Check in today to stay on track and see what's waiting for you.", "Check In", "to_check_in", "", true));
        // With an empty action this entry can only be found through the exact title, action and
        // body comparison, because every fallback in findTemplate first requires a non-empty
        // action match.
        list.add(newTemplate(10026, "msg", "onboard", "welcome.new", "s1", 1, "Welcome to PelreNor", "Welcome! Use PelreNor to call, text, and stay connected with a second number.", "", "", "", false));
        list.add(newTemplate(10027, "msg", "onboard", "welcome.back", "s1", 1, "Welcome Back to PelreNor", "Welcome back! Pick up where you left off with your calls, messages, and account.", "", "", "", false));
        list.add(newTemplate(10028, "visible.msg", "whatsapp", "call.me.guide", "s1", 1, "Get your [WhatsApp] code by phone call", "If you don't receive the code by text, [WhatsApp] may offer a \"Call me\" option instead.\n\nMake sure your PelreNor channel is ready to receive calls, then follow the guide to find \"Call me\" in [WhatsApp]. Return to PelreNor to answer the verification call.", "View \"Call me\" Guide", "https://helpsite.example/guide/call-verification/#whatsapp", "", true));
        list.add(newTemplate(10029, "visible.msg", "free", "points.gift", "s1", 1, "10 Free Points Are Waiting 🎁", "We've saved 10 free points for you. Use them for your next call or text.!", "Claim 10 Points", "claim_free_points", "", true));
        list.add(newTemplate(10030, "visible.msg", "free", "credits.gift", "s1", 1, "10 Free Credits Are Waiting 🎁", "We've saved 10 free Credits for you. Use them for your next call or text.!", "Claim 10 Credits", "claim_free_credits", "", true));
        // The body starts with a literal bracketed placeholder, so a filled-in body neither equals
        // nor prefixes it; lookups resolve through the title instead, which is unique among the
        // update_payment_method entries 10031, 10035 and 10037.
        list.add(newTemplate(10031, "visible.msg", "payment", "number.at.risk", "s1", 1, "Your Number Is at Risk ⚠️", "[Second_Number] expires in 24 hours. Renew to keep your number active.", "Renew Now", "update_payment_method", "", true));
        list.add(newTemplate(10032, "visible.msg", "payment", "number.reactivate", "s1", 1, "Reactivate Your Number ⚠️", "[Second_Number] has expired. Reactivate it now before you lose it permanently.", "Reactivate Number", "to_expired_plan", "", true));
        list.add(newTemplate(10033, "visible.msg", "payment", "grace.message", "s1", 1, "You have a new message!", "Someone sent a message to [Second_Number]. Reactivate your number to view it.", "Reactivate Number", "to_expired_plan", "", true));
        list.add(newTemplate(10034, "visible.msg", "payment", "grace.missed.call", "s1", 1, "You missed a call!", "Someone tried to reach [Second_Number]. Reactivate your number to stay reachable.", "Reactivate Number", "to_expired_plan", "", true));
        list.add(newTemplate(10035, "visible.msg", "payment", "verify.at.risk", "s1", 1, "Verification Number at Risk ⚠️", "[Verification_Number] expires in 24 hours. Renew it to keep receiving verification codes without interruption.", "Renew Now", "update_payment_method", "", true));
        list.add(newTemplate(10036, "visible.msg", "payment", "verify.reactivate", "s1", 1, "Reactivate Your Verification Number ⚠️", "[Verification_Number] has expired, but you can still reactivate it to keep receiving verification codes.", "Reactivate Number", "to_expired_plan", "", true));
        list.add(newTemplate(10037, "visible.msg", "payment", "payment.failed", "s1", 1, "Payment Failed: Action Required to Keep Your Service", "Your auto-renewal failed. Don't let your access and conversations be cut off.\n\nPlease update your payment method now to ensure your number stays active and every message still gets through to you.", "Update Payment Method", "update_payment_method", "", true));
        // An empty title means the exact match needs the incoming title to be null or blank;
        // otherwise this entry competes with 10097 to 10100 through the shared
        // insufficient_balance action, and the body prefix decides.
        list.add(newTemplate(10038, "visible.msg", "insuf.balance", "inbound.blocked", "s1", 1, "", "Incoming message received while your balance is insufficient.", "Get More Points", "insufficient_balance", "", true));
        // The action here equals the event key of 10096, but the two never compete: findTemplate
        // filters by priority first and matches priority 3 entries by event key, not action.
        list.add(newTemplate(10039, "visible", "low_balance", "missed.call", "s1", 1, "You missed a call from [Caller]", "[Caller] tried to reach you, but your balance is too low to receive the call.", "Get More Points", "missed_call", "", false));
        list.add(newTemplate(10040, "visible.msg", "free", "free.plan", "s1", 1, "Keep Using PelreNor for Free", "Not ready to reactivate your number yet? You can switch to the free plan, but you'll lose your dedicated number and need to watch ads to earn Points for calls and texts.", "Switch to free plan", "to_free_plan", "", true));
        // Silent entries are matched only on event key, and only when the caller passes a
        // non-empty one; their title, body and action are never compared.
        list.add(newTemplate(10041, "silent", "payment", "update.balance", "s1", 3, "", "", "", "update_balance", "update_balance", false));
        list.add(newTemplate(10042, "silent", "other", "custom.event", "s1", 3, "", "", "", "custom_event", "custom_event", false));
        // The s1, s2 and s3 entries share kind, category and campaign, so their slugs differ only
        // by variant; they also share the action, so findTemplate tells them apart by body.
        list.add(newTemplate(10043, "visible.msg", "onboard", "text.free", "s1", 2, "", "Hi, Nora here 👋 Want to try sending your first text? Pick someone you want to reach and send them a message.", "Send a Text", "to_new_message", "", true));
        list.add(newTemplate(10044, "visible.msg", "onboard", "text.free", "s2", 2, "", "Hi, Nora here 👋 Haven't sent a text yet? Pick someone you want to reach and give it a try.", "Send a Text", "to_new_message", "", true));
        list.add(newTemplate(10045, "visible.msg", "onboard", "text.free", "s3", 2, "", "Hi, Nora here 👋 If you still want to try texting, your PelreNor inbox is ready whenever you need it.", "Send a Text", "to_new_message", "", true));
        list.add(newTemplate(10046, "visible.msg", "onboard", "text.paid", "s1", 2, "", "Hi, Nora here 👋 Want to send a quick text from your new number?", "Send a Text", "to_new_message", "", true));
        list.add(newTemplate(10047, "visible.msg", "onboard", "text.paid", "s2", 2, "", "Hi, Nora here 👋 You haven't tried texting from your number yet. Pick a contact and send them a message.", "Send a Text", "to_new_message", "", true));
        list.add(newTemplate(10048, "visible.msg", "onboard", "text.paid", "s3", 2, "", "Hi, Nora here 👋 Your number is here whenever you want to send a text.", "Send a Text", "to_new_message", "", true));
        list.add(newTemplate(10049, "visible.msg", "onboard", "call.free", "s1", 2, "", "Hi, Nora here 👋 Ready to make your first call? Pick someone you want to reach and give it a try.", "Make a Call", "to_dialer", "", true));
        list.add(newTemplate(10050, "visible.msg", "onboard", "call.free", "s2", 2, "", "Hi, Nora here 👋 Haven't tried a call yet? Pick someone you want to reach and give it a try.", "Make a Call", "to_dialer", "", true));
        list.add(newTemplate(10051, "visible.msg", "onboard", "call.free", "s3", 2, "", "Hi, Nora here 👋 Whenever you need to make a call, you can start right from PelreNor.", "Make a Call", "to_dialer", "", true));
        list.add(newTemplate(10052, "visible.msg", "onboard", "call.paid", "s1", 2, "", "Hi, Nora here 👋 Want to make a quick call from your new number?", "Make a Call", "to_dialer", "", true));
        list.add(newTemplate(10053, "visible.msg", "onboard", "call.paid", "s2", 2, "", "Hi, Nora here 👋 You haven't tried calling from your number yet. Pick someone and give it a try.", "Make a Call", "to_dialer", "", true));
        list.add(newTemplate(10054, "visible.msg", "onboard", "call.paid", "s3", 2, "", "Hi, Nora here 👋 Your number is here whenever you're ready to make a call.", "Make a Call", "to_dialer", "", true));
        list.add(newTemplate(10055, "visible.msg", "onboard", "otp.pick", "s1", 2, "", "Hi, Nora here 👋 Need a verification code? Choose the app or service you want to receive codes from first.", "View Verification Options", "to_verification_inbox", "", true));
        list.add(newTemplate(10056, "visible.msg", "onboard", "otp.pick", "s2", 2, "", "Hi, Nora here 👋 Which app do you need a code for? Choose a verification channel and you can start from there.", "View Verification Options", "to_verification_inbox", "", true));
        list.add(newTemplate(10057, "visible.msg", "onboard", "otp.pick", "s3", 2, "", "Hi, Nora here 👋 If you still need a verification code, you can choose a channel whenever you're ready.", "View Verification Options", "to_verification_inbox", "", true));
        list.add(newTemplate(10058, "visible.msg", "onboard", "otp.channel", "s1", 2, "", "Hi, Nora here 👋 Your [App Name] channel is set up. Open it when you're ready to receive your code.", "Open Channel", "to_verification_channel", "", true));
        list.add(newTemplate(10059, "visible.msg", "onboard", "otp.channel", "s2", 2, "", "Hi, Nora here 👋 Need a code from [App Name]? Your channel is ready whenever you need it.", "Open Channel", "to_verification_channel", "", true));
        list.add(newTemplate(10060, "visible.msg", "onboard", "otp.channel", "s3", 2, "", "Hi, Nora here 👋 You can open your [App Name] channel anytime you need another verification code.", "Open Channel", "to_verification_channel", "", true));
        list.add(newTemplate(10061, "visible.msg", "onboard", "esim.browse", "s1", 2, "", "Hi, Nora here 👋 Need mobile data for your trip? Choose an eSIM plan for your destination first.", "View eSIM Plans", "to_esim_tab", "", true));
        list.add(newTemplate(10062, "visible.msg", "onboard", "esim.browse", "s2", 2, "", "Hi, Nora here 👋 Still planning your trip? You can check the available eSIM plans for your destination anytime.", "View eSIM Plans", "to_esim_tab", "", true));
        list.add(newTemplate(10063, "visible.msg", "onboard", "esim.browse", "s3", 2, "", "Hi, Nora here 👋 If you still need mobile data, your eSIM options are here whenever you're ready.", "View eSIM Plans", "to_esim_tab", "", true));
        list.add(newTemplate(10064, "visible.msg", "onboard", "esim.setup", "s1", 2, "", "Hi, Nora here 👋 Your eSIM is ready to set up. Install it before your trip so it's ready when you need it.", "Set Up eSIM", "to_my_esim", "", true));
        list.add(newTemplate(10065, "visible.msg", "onboard", "esim.setup", "s2", 2, "", "Hi, Nora here 👋 Haven't installed your eSIM yet? It only takes a few steps to get it ready.", "Set Up eSIM", "to_my_esim", "", true));
        list.add(newTemplate(10066, "visible.msg", "onboard", "esim.setup", "s3", 2, "", "Hi, Nora here 👋 Your eSIM is still waiting to be installed whenever you're ready.", "Set Up eSIM", "to_my_esim", "", true));
        list.add(newTemplate(10067, "visible.msg", "payment", "verify.upgrade.annual", "s1", 1, "Phone Number Security Notice", "You will lose your [PayPal] account if you cannot receive the code/OTP from [555-010-0100].", "Secure my number", "upgrade_verify_code_annual", "", true));
        list.add(newTemplate(10068, "visible.msg", "reengage", "stay.connected.text", "s1", 1, "Stay connected with [Phone/Name]", "You will lose the number to connect to [Phone/Name]. Send a quick hello to stay connected!", "Go to Chat", "stay_connected", "", true));
        list.add(newTemplate(10069, "visible.msg", "reengage", "stay.connected.call", "s1", 1, "Stay connected with [Phone]", "You will lose the number to connect to [Phone]. Make a quick call to stay connected!", "", "stay_connected", "", true));
        list.add(newTemplate(10070, "visible.msg", "other", "rating.request", "s1", 1, "", "Hello, this is Alex from PelreNor app support.\n\nWould you do me a favor and give a quick rating? It would help us a lot to improve the service for you.", "Give a Rating", "https://play.google.com/store/apps/details?id=com.pelrenor.app", "", true));
        list.add(newTemplate(10071, "visible", "low_balance", "missed.text", "s1", 1, "You missed a text from [Sender]", "[Sender] sent you a text, but your balance is too low to receive it.", "", "to_chat", "", false));
        list.add(newTemplate(10072, "visible.msg", "esim", "esim.ready", "s1", 2, "Your [Country] eSIM Is Ready", "Your eSIM is ready to install. Set it up before your trip so it's ready when you need mobile data.", "Install eSIM", "to_my_esim", "", true));
        list.add(newTemplate(10073, "visible.msg", "esim", "esim.ready.install", "s1", 2, "Your [Country] eSIM Is Ready to Install", "Your eSIM hasn't been installed yet. Install it while you have a stable Wi-Fi connection.", "Install eSIM", "to_my_esim", "", true));
        list.add(newTemplate(10074, "visible.msg", "esim", "esim.install.help", "s1", 2, "Need Help Installing Your eSIM?", "Your [Country] eSIM is still waiting to be installed. View your installation details to finish setup.", "View Installation Details", "to_my_esim", "", true));
        list.add(newTemplate(10075, "visible.msg", "esim", "esim.install.window", "s1", 2, "Don't Miss Your Installation Window", "Your [Country] eSIM still hasn't been installed. Install it within the allowed installation window.", "Install eSIM", "to_my_esim", "", true));
        list.add(newTemplate(10076, "visible.msg", "esim", "esim.expire.unused", "s1", 1, "Your [Country] eSIM Expires in [Time_Left]", "Your eSIM expires in [Time_Left]. Check your plan details if you still plan to use mobile data in [Country].", "View Package", "to_my_esim", "", true));
        list.add(newTemplate(10077, "visible.msg", "esim", "esim.expire.used", "s1", 1, "Your [Country] eSIM Expires in [Time_Left]", "Still need mobile data after this plan ends? Check available plans before your eSIM expires.", "View Plans", "to_esim_tab", "", true));
        list.add(newTemplate(10078, "visible.msg", "esim", "esim.recover.1", "s1", 1, "Need Mobile Data in [Country] Again?", "Your previous eSIM has expired. Choose another plan if you still need mobile data in [Country].", "View Plans", "to_esim_tab", "", true));
        list.add(newTemplate(10079, "visible.msg", "esim", "esim.recover.2", "s1", 1, "Still Need Mobile Data in [Country]?", "You can get another eSIM anytime. Check the available plans for [Country].", "View Plans", "to_esim_tab", "", true));
        list.add(newTemplate(10080, "visible.msg", "esim", "esim.data.low", "s1", 1, "Your eSIM Data Is Running Low", "Your [Country] eSIM is running low on high-speed data. Check your usage and available plans before it runs out.", "View Package", "to_my_esim", "", true));
        list.add(newTemplate(10081, "visible.msg", "esim", "esim.data.out", "s1", 1, "Your eSIM Data Has Run Out", "You've used all the high-speed data in your [Country] eSIM plan. Get another plan if you still need mobile data.", "View Plans", "to_esim_tab", "", true));
        // Every priority 3 entry in the catalog has a non-empty event key, so at priority 3
        // findTemplate matches by event key alone and a title like this one, which reads as a
        // description, is never compared.
        list.add(newTemplate(10082, "visible", "other", "show.promotion", "s1", 3, "GetPlan promotion (unpaid visitor)", "", "", "show_promotion", "show_promotion", false));
        list.add(newTemplate(10083, "visible", "other", "reminder", "s1", 3, "Reminder due", "", "", "reminder", "reminder", false));
        list.add(newTemplate(10084, "visible", "other", "scheduled", "s1", 3, "Scheduled message delivered / failed", "", "", "scheduled", "scheduled", false));
        list.add(newTemplate(10085, "visible", "other", "force.sign.out", "s1", 3, "Force sign out", "", "", "force_sign_out", "force_sign_out", false));
        list.add(newTemplate(10086, "visible", "other", "disable.account", "s1", 3, "Account disabled", "", "", "disable_account", "disable_account", false));
        list.add(newTemplate(10087, "visible", "other", "member.join", "s1", 3, "Team member joined", "", "", "member_join", "member_join", false));
        list.add(newTemplate(10088, "visible", "other", "team.schedule", "s1", 3, "Team schedule updated", "", "", "update_team_schedule", "update_team_schedule", false));
        list.add(newTemplate(10089, "visible", "other", "update.credits", "s1", 3, "Ads rewards / credits updated", "", "", "update_credits", "update_credits", false));
        list.add(newTemplate(10090, "silent", "other", "update.msg", "s1", 3, "Update Meldarex message", "", "", "update_msg", "update_msg", false));
        list.add(newTemplate(10091, "visible.msg", "other", "try.free.plan", "s1", 3, "Try free plan", "", "", "try_free_plan", "try_free_plan", false));
        list.add(newTemplate(10092, "silent", "other", "stripe.purchase", "s1", 3, "Stripe purchase success", "", "", "stripe_purchase_success", "stripe_purchase_success", false));
        list.add(newTemplate(10093, "silent", "other", "import.number.status", "s1", 3, "Import/foreign number status changed", "", "", "update_import_number_status", "update_import_number_status", false));
        list.add(newTemplate(10094, "silent", "other", "refresh.token", "s1", 3, "Refresh access token", "", "", "refresh_access_token", "refresh_access_token", false));
        // Event key and action differ here; the lookup uses the event key unread_message, and the
        // action to_chat is not consulted at priority 3.
        list.add(newTemplate(10095, "visible", "reengage", "unread.message", "s1", 3, "New Message Pending", "+1 (555) 010-0199 sent you a message. View it now to stay updated.", "Go to Chat", "to_chat", "unread_message", false));
        list.add(newTemplate(10096, "visible", "reengage", "missed.call.reminder", "s1", 3, "Missed Call from [Number]", "You have a missed call from +1 (555) 010-0199. Would you like to call back?", "Go to Chat", "to_chat", "missed_call", false));
        list.add(newTemplate(10097, "visible.msg", "insuf.balance", "paid.running.out", "s1", 1, "", "Your balance is running low. To avoid any interruption in service, please add credits soon.", "Add Credits Now", "insufficient_balance", "", true));
        list.add(newTemplate(10098, "visible.msg", "insuf.balance", "free.running.out", "s1", 1, "", "Your balance is running low. To avoid any interruption in service, please add points soon.", "Add Points Now", "insufficient_balance", "", true));
        list.add(newTemplate(10099, "visible.msg", "insuf.balance", "paid.negative", "s1", 1, "", "Service Suspended due to insufficient balance. Ongoing calls will be dropped. Add credits to restore service.", "Add Credits Now", "insufficient_balance", "", true));
        list.add(newTemplate(10100, "visible.msg", "insuf.balance", "free.negative", "s1", 1, "", "Service Suspended due to insufficient balance. Ongoing calls will be dropped. Add points to restore service.", "Add Points Now", "insufficient_balance", "", true));
        // The five streak entries share title, action and button label. When the incoming body
        // neither equals nor prefix-matches one of them, the title and button counts exceed one
        // and findTemplate returns null.
        list.add(newTemplate(10101, "visible", "reengage", "streak.d2", "s1", 1, "[Contact_Name or Number]", "Hey, got a minute? Text me when you're free!", "Send a Text", "to_chat", "", false));
        list.add(newTemplate(10102, "visible", "reengage", "streak.d3", "s1", 1, "[Contact_Name or Number]", "Hey, how's your day going? Give me a shout sometime!", "Send a Text", "to_chat", "", false));
        list.add(newTemplate(10103, "visible", "reengage", "streak.d7", "s1", 1, "[Contact_Name or Number]", "It's been a few days! Got time to catch up?", "Send a Text", "to_chat", "", false));
        list.add(newTemplate(10104, "visible", "reengage", "streak.d14", "s1", 1, "[Contact_Name or Number]", "Long time no talk! How've you been?", "Send a Text", "to_chat", "", false));
        list.add(newTemplate(10105, "visible", "reengage", "streak.d28", "s1", 1, "[Contact_Name or Number]", "Hey, it's been a while! Let's catch up sometime.", "Send a Text", "to_chat", "", false));
        list.add(newTemplate(10106, "visible", "reengage", "streak.reward", "s1", 1, "Your Streak Reward is Ready!", "You've earned [Points] Points! Your reward is ready to claim.", "-", "to_streak_rewards", "", false));
        list.add(newTemplate(10107, "visible", "reengage", "use.case.recall.d2.call", "s1", 1, "Still Need to Make a Call?", "Set up your free account and start calling when you're ready.", "-", "to_bind_email_chat", "", false));
        list.add(newTemplate(10108, "visible", "reengage", "use.case.recall.d3.call", "s1", 1, "Free Calling Is Waiting", "Come back and finish setting up your account to make your first call.", "-", "to_bind_email_chat", "", false));
        list.add(newTemplate(10109, "visible", "reengage", "use.case.recall.d2.text", "s1", 1, "Ready to Send a Text?", "Stay connected with a free account. Your first message is just a few steps away.", "-", "to_bind_email_text", "", false));
        list.add(newTemplate(10110, "visible", "reengage", "use.case.recall.d3.text", "s1", 1, "Your First Text Is Waiting", "Come back and start texting with PelreNor for free.", "-", "to_bind_email_text", "", false));
        list.add(newTemplate(10111, "visible", "reengage", "use.case.recall.d2.verify.code", "s1", 1, "Still Need to Verify an Account?", "Find the verification options you need in PelreNor.", "-", "to_bind_email_verify", "", false));
        list.add(newTemplate(10112, "visible", "reengage", "use.case.recall.d3.verify.code", "s1", 1, "Verification Options Are Here", "Come back and explore available verification channels.", "-", "to_bind_email_verify", "", false));
        list.add(newTemplate(10113, "visible", "reengage", "use.case.recall.d2.esim", "s1", 1, "Still Planning Your Trip?", "Check out eSIM data plans for your next destination.", "-", "to_bind_email_esim", "", false));
        list.add(newTemplate(10114, "visible", "reengage", "use.case.recall.d3.esim", "s1", 1, "Stay Connected Wherever You Go", "Explore eSIM data plans whenever you're ready.", "-", "to_bind_email_esim", "", false));
        // The d2 and d1 variants share the action to_keep_number with 10117 and 10128; their
        // titles differ, so a matching title resolves the lookup when the body is not an exact
        // match.
        list.add(newTemplate(10115, "visible.msg", "payment", "keep.number.free.trial.expiring", "d2", 1, "Your Number Expires in 2 Days", "Your number [Number] expires in 2 days. Use Points to keep it active, or watch ads to earn more.", "-", "to_keep_number", "", true));
        list.add(newTemplate(10116, "visible.msg", "payment", "keep.number.free.trial.expiring", "d1", 1, "Your Number Expires Tomorrow", "Your number [Number] expires tomorrow. Choose a plan to keep it before it expires.", "-", "to_keep_number", "", true));
        list.add(newTemplate(10117, "visible.msg", "payment", "keep.number.trial.recoverable", "s1", 1, "Your Number Has Expired", "Your number [Number] has expired, but you can still reactivate it. Act now before it's gone.", "-", "to_keep_number", "", true));
        // The h2, h24 and h48 variants share kind, category, campaign and action, so only the
        // variant keeps their slugs distinct and only title or body tells them apart in
        // findTemplate.
        list.add(newTemplate(10118, "visible.msg", "payment", "get.free.number", "h2", 1, "Get a Free Number!", "Need a number for calls and texts? Watch ads to earn Points and get a free PelreNor number.", "-", "to_get_free_number", "", true));
        list.add(newTemplate(10119, "visible.msg", "payment", "get.free.number", "h24", 1, "Still Need a Free Number?", "You can earn Points by watching ads and use them to get a free number. Get started today!", "-", "to_get_free_number", "", true));
        list.add(newTemplate(10120, "visible.msg", "payment", "get.free.number", "h48", 1, "Get Your Free Number Today!", "Get a free PelreNor number with Points you earn from ads. Open the app to get started!", "-", "to_get_free_number", "", true));
        list.add(newTemplate(10121, "visible.msg", "payment", "keep.number.auto.renew.off.paid", "s1", 1, "Keep Your Number for Just $12/Year", "No longer need a full plan? Keep your number [Second_Number] for just $12/year and stay connected.", "-", "to_keep_number_paid", "", true));
        // The five points.awarded entries share this title with a literal {points} placeholder, so
        // a title carrying a real number equals none of them, and they are told apart by action
        // and then by body.
        list.add(newTemplate(10122, "visible.msg", "free", "points.awarded.call", "s1", 1, "You earned {points} points 🎉", "Use your points to make free calls and stay connected with anyone, anywhere.", "Make a Free Call", "to_dialer", "", true));
        list.add(newTemplate(10123, "visible.msg", "free", "points.awarded.text", "s1", 1, "You earned {points} points 🎉", "Send free texts to friends and family without sharing your personal number.", "Send a Free Text", "to_new_message", "", true));
        list.add(newTemplate(10124, "visible.msg", "free", "points.awarded.esim", "s1", 1, "You earned {points} points 🎉", "Traveling soon? Discover how to get a free eSIM data plan and stay connected worldwide.", "Get eSIM data plan", "to_esim_tab", "", true));
        list.add(newTemplate(10125, "visible.msg", "free", "points.awarded.otp", "s1", 1, "You earned {points} points 🎉", "Need a verification code? Get started for free and explore virtual numbers for receiving SMS codes.", "Receive verification codes", "to_choose_verification_codes", "", true));
        list.add(newTemplate(10126, "visible.msg", "free", "points.awarded.explore", "s1", 1, "You earned {points} points 🎉", "There's so much more you can do with PelreNor. Discover new ways to use it!", "Explore More", "https://phoneapp.example/guide/slide-show/", "", true));
        list.add(newTemplate(10127, "visible.msg", "payment", "renew.additional", "s1", 1, "Renew Your Additional Number", "Your additional number [Number] is expiring soon. Renew it now to keep calls and texts on that line.", "Renew Number", "renew_additional_number", "", true));
        list.add(newTemplate(10128, "visible.msg", "payment", "keep.number.free.trial.cancelled", "s1", 1, "Keep Your Number After Your Trial", "Your free trial won't renew. Use Points to keep your number [Number] active after your trial ends.", "-", "to_keep_number", "", true));
        // Assigned before the map is built and before validate runs, because validate reads this
        // static field rather than the local list.
        templates = Collections.unmodifiableList(list);
        Map<Integer, MessageTemplate> map = new LinkedHashMap<>();
        // A repeated tid would make a later entry overwrite an earlier one in this map; validate
        // then rejects the catalog anyway, since tids must be consecutive.
        for (MessageTemplate template : templates) {
            map.put(template.tid, template);
        }
        templatesById = Collections.unmodifiableMap(map);
        // Runs last in the initializer. An IllegalStateException thrown here reaches the first
        // code that touches the class as ExceptionInInitializerError, and the JVM treats the class
        // as unusable from then on.
        validate();
    }

    /**
     * Passes its twelve arguments to the MessageTemplate constructor in the same order, so each
     * catalog line reads as tid, kind, category, campaign, variant, priority, title, body, button
     * label, action, event key, repeatable.
     */
    public static MessageTemplate newTemplate(
            int tid,
            String kind,
            String category,
            String campaign,
            String variant,
            int priority,
            String title,
            String body,
            String buttonLabel,
            String action,
            String eventKey,
            boolean repeatable) {
        return new MessageTemplate(
                tid,
                kind,
                category,
                campaign,
                variant,
                priority,
                title,
                body,
                buttonLabel,
                action,
                eventKey,
                repeatable);
    }

    // Finds the catalog template matching the given notification fields; when no exact match exists,
    // falls back to a unique action match, then a unique title match, the longest body-prefix match,
    // and finally a unique button-label match among templates sharing the action.
    public static MessageTemplate findTemplate(
            int priority,
            String title,
            String action,
            String body,
            String eventKey,
            String buttonLabel) {
        // Each input is normalized once up front; null arguments become empty strings, so nothing
        // below needs a null check.
        String nTitle = normalize(title);
        String nAction = normalize(action);
        String nBody = normalize(body);
        String nEventKey = normalize(eventKey);
        String nButtonLabel = normalize(buttonLabel);
        // Last candidate seen for each fallback. The title and button candidates are returned only
        // if their counts end at exactly one; bodyHit holds the longest body-prefix match so far.
        MessageTemplate titleHit = null;
        MessageTemplate actionHit = null;
        MessageTemplate bodyHit = null;
        MessageTemplate buttonHit = null;
        // These counts exist so that the action, title and button fallbacks fire only when a
        // single template qualifies.
        int actionMatches = 0;
        int titleMatches = 0;
        int buttonMatches = 0;

        // Scans in catalog order, so among exact or event-key matches the lowest tid is returned.
        for (MessageTemplate template : templates) {
            // Priority is a hard filter: a template with another priority is never returned, and a
            // priority no entry uses, such as 0 or 4, ends with null.
            if (template.priority != priority) {
                continue;
            }
            // A silent entry returns only on a non-empty, equal event key; otherwise it is skipped
            // before any field comparison, so an empty incoming event key can never select one,
            // even though its own title and body are empty.
            if ("silent".equals(template.kind)) {
                String nTemplateEvent = normalize(template.eventKey);
                if (!nEventKey.isEmpty() && nEventKey.equals(nTemplateEvent)) {
                    return template;
                }
                continue;
            }
            // At priority 3, any entry with an event key is matched on that key alone, like silent
            // entries; in this catalog that covers every priority 3 entry.
            if (priority == 3 && !normalize(template.eventKey).isEmpty()) {
                String nTemplateEvent = normalize(template.eventKey);
                if (!nEventKey.isEmpty() && nEventKey.equals(nTemplateEvent)) {
                    return template;
                }
                continue;
            }
            String tTitle = normalize(template.title);
            String tAction = normalize(template.action);
            String tBody = normalize(template.body);
            String tButtonLabel = normalize(template.buttonLabel);
            // At priority 2 only action and body are compared. titleMatches and buttonMatches stay
            // zero, so the result comes from an exact match, a unique action or the body prefix.
            if (priority == 2) {
                // Returns at once on equal action and body. Both sides may be empty here, so an
                // empty action and body would select the first priority 2 entry whose action and
                // body are also empty.
                if (nAction.equals(tAction) && nBody.equals(tBody)) {
                    return template;
                }
                if (!nAction.isEmpty() && nAction.equals(tAction)) {
                    actionMatches++;
                    actionHit = template;
                    // A body qualifies when either string is a prefix of the other, so an incoming
                    // body that is truncated or has extra trailing text still matches. The longest
                    // template body wins, and the strict comparison keeps the earlier entry on
                    // ties.
                    if (!tBody.isEmpty() && !nBody.isEmpty()
                            && (nBody.startsWith(tBody) || tBody.startsWith(nBody))
                            && (bodyHit == null
                                    || tBody.length() > normalize(bodyHit.body).length())) {
                        bodyHit = template;
                    }
                }
            } else {
                // Outside priority 2, an exact match needs title, action and body all equal after
                // normalizing; the button label is not part of it.
                if (nTitle.equals(tTitle) && nAction.equals(tAction) && nBody.equals(tBody)) {
                    return template;
                }
                // All fallbacks below are gathered only among templates whose action equals a
                // non-empty incoming action, so a call without an action can succeed only through
                // the exact match above.
                if (!nAction.isEmpty() && nAction.equals(tAction)) {
                    actionMatches++;
                    actionHit = template;
                    // titleHit is set only among action matches and counts only when unique. For
                    // example, with action to_dialer and title "Ready for Another Call?", both
                    // 10011 and 10021 qualify, so the body decides between them.
                    if (!nTitle.isEmpty() && nTitle.equals(tTitle)) {
                        titleMatches++;
                        titleHit = template;
                    }
                    // Example: priority 1, action to_dialer, title "Ready for Another Call?" and
                    // body "Your line is ready". The action matches 10011, 10021 and 10122, the
                    // title matches 10011 and 10021, and only 10021's body starts with the
                    // incoming text, so the post-loop steps skip both counts and return 10021.
                    if (!tBody.isEmpty() && !nBody.isEmpty()
                            && (nBody.startsWith(tBody) || tBody.startsWith(nBody))
                            && (bodyHit == null
                                    || tBody.length() > normalize(bodyHit.body).length())) {
                        bodyHit = template;
                    }
                    // Button labels are compared for equality only; labels repeated within an
                    // action group, such as "Send a Text" or "-", push the count above one, so
                    // this step decides only for a label unique in that group.
                    if (!nButtonLabel.isEmpty() && nButtonLabel.equals(tButtonLabel)) {
                        buttonMatches++;
                        buttonHit = template;
                    }
                }
            }
        }
        // The fallbacks run in a fixed order: unique action, unique title, longest body prefix,
        // unique button label. The body step needs no count because bodyHit already holds the
        // single longest candidate.
        if (actionMatches == 1) {
            return actionHit;
        }
        if (titleMatches == 1) {
            return titleHit;
        }
        if (bodyHit != null) {
            return bodyHit;
        }
        if (buttonMatches == 1) {
            return buttonHit;
        }
        // Reached when nothing qualified: no action match, or several action matches that title,
        // body and button label could not narrow to one.
        return null;
    }

    /**
     * Maps null to an empty string, trims, then collapses each run of whitespace, newlines
     * included, to one space. Example: "text.\n\nMake" becomes "text. Make", so a body sent with
     * single spaces still equals the bodies of 10028 or 10037, which contain blank lines.
     */
    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().replaceAll("\\s+", " ");
    }

    /**
     * Checks the catalog rules and throws IllegalStateException at the first violation. The list
     * must be non-empty and each tid must equal 10001 plus its index. Each slug must equal kind,
     * category, campaign and variant joined by underscores, and no two slugs may be equal.
     */
    public static void validate() {
        if (templates.isEmpty()) {
            throw new IllegalStateException("MessageTemplateCatalog is empty");
        }
        int i;
        for (i = 0; i < templates.size(); i++) {
            MessageTemplate template = templates.get(i);
            // Example: index 0 must hold 10001, and index 127, the last entry, must hold 10128; a
            // skipped or repeated tid fails at the first index where the sequence breaks.
            int expectedTid = 10001 + i;
            if (template.tid != expectedTid) {
                throw new IllegalStateException("tid gap at index " + i);
            }
            // For 10044 this expects visible.msg_onboard_text.free_s2, so the variant is what
            // keeps same-campaign entries apart. The check compares against getSlug, so it fails
            // if MessageTemplate builds the slug any other way.
            String expectedSlug = template.kind + "_" + template.category + "_" + template.campaign + "_" + template.variant;
            if (!template.getSlug().equals(expectedSlug)) {
                throw new IllegalStateException("slug mismatch tid=" + template.tid);
            }
        }
        // Compares every pair of slugs; with 128 entries that is 8128 comparisons on each call,
        // including the one made during class initialization.
        for (i = 0; i < templates.size(); i++) {
            for (int j = i + 1; j < templates.size(); j++) {
                if (templates.get(i).getSlug().equals(templates.get(j).getSlug())) {
                    throw new IllegalStateException("duplicate slug " + templates.get(i).getSlug());
                }
            }
        }
    }
}
