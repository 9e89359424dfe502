/*
 * Defines named labels that callers pass to the analytics logger to say which part of the app an
 * event comes from, as AdWaterfall, DialogChoiceListener and GoogleSignInCallback do. Each
 * instance carries only its name, which toString returns. There is no equals or hashCode override,
 * so two instances are equal only if they are the same object.
 */
package app.callbacks;

/**
 * Used like an enum whose values are the public constants, though the public constructor lets code
 * create further instances with any name.
 */
public final class AnalyticsComponent {

    /**
     * Each logged name is the constant's name in UpperCamelCase. For example, SHOW_PDF logs as
     * ShowPDF and IAP_HANDLER as IAPHandler, so the log text differs from the Java identifiers.
     */
    public static final AnalyticsComponent MY_APPLICATION = new AnalyticsComponent("MyApplication");
    public static final AnalyticsComponent NOTICE = new AnalyticsComponent("Notice");
    public static final AnalyticsComponent ANALYTICS = new AnalyticsComponent("Analytics");
    public static final AnalyticsComponent NETWORK = new AnalyticsComponent("Network");
    public static final AnalyticsComponent OTHER = new AnalyticsComponent("Other");
    public static final AnalyticsComponent DEVICE = new AnalyticsComponent("Device");
    public static final AnalyticsComponent ACCOUNT_CHECK = new AnalyticsComponent("AccountCheck");
    public static final AnalyticsComponent EMAIL_CORRECTION = new AnalyticsComponent("EmailCorrection");
    public static final AnalyticsComponent EMAIL_SIGN_UP = new AnalyticsComponent("EmailSignUp");
    public static final AnalyticsComponent CALL_FORWARDING = new AnalyticsComponent("CallForwarding");
    public static final AnalyticsComponent PREFERENCES = new AnalyticsComponent("Preferences");
    public static final AnalyticsComponent BROWSER = new AnalyticsComponent("Browser");
    public static final AnalyticsComponent REWARDED_AD = new AnalyticsComponent("RewardedAd");
    public static final AnalyticsComponent CALL_CONNECT_FAILURE = new AnalyticsComponent("CallConnectFailure");
    public static final AnalyticsComponent STORE_LISTING = new AnalyticsComponent("StoreListing");
    public static final AnalyticsComponent APP_DELEGATE = new AnalyticsComponent("AppDelegate");
    public static final AnalyticsComponent EXCEPTION_VIEW = new AnalyticsComponent("ExceptionView");
    public static final AnalyticsComponent EDIT_SCHEDULE_VIEW = new AnalyticsComponent("EditScheduleView");
    /**
     * DialogActionListener logs the billing_unavailable_try_again user action under this label.
     */
    public static final AnalyticsComponent IAP_HANDLER = new AnalyticsComponent("IAPHandler");
    public static final AnalyticsComponent IAP_PRODUCT = new AnalyticsComponent("IAPProduct");
    public static final AnalyticsComponent SERVER_SIDE_API = new AnalyticsComponent("ServerSideAPI");
    public static final AnalyticsComponent INTERNATIONAL_NUMBER_INFO = new AnalyticsComponent("InternationalNumberInfo");
    public static final AnalyticsComponent PHONE_CALL_SCREEN = new AnalyticsComponent("PhoneCallScreen");
    public static final AnalyticsComponent PHONE_CALL_HISTORY = new AnalyticsComponent("PhoneCallHistory");
    /**
     * DialogChoiceListener logs its page changes under this label.
     */
    public static final AnalyticsComponent NAVIGATION = new AnalyticsComponent("Navigation");
    public static final AnalyticsComponent REQUEST_DEMO = new AnalyticsComponent("RequestDemo");
    public static final AnalyticsComponent VERIFICATION_CODE = new AnalyticsComponent("VerificationCode");
    public static final AnalyticsComponent INBOX_ITEMS_LIST_VIEW_ADAPTER = new AnalyticsComponent("InboxItemsListViewAdapter");
    public static final AnalyticsComponent MESSAGE_LIST_VIEW_ADAPTER = new AnalyticsComponent("MessageListViewAdapter");
    public static final AnalyticsComponent VIEW_UTILS = new AnalyticsComponent("ViewUtils");
    public static final AnalyticsComponent INBOX_TAB = new AnalyticsComponent("InboxTab");
    public static final AnalyticsComponent CHECK_IN = new AnalyticsComponent("CheckIn");
    public static final AnalyticsComponent RETROFIT_INSTANCE = new AnalyticsComponent("RetrofitInstance");
    public static final AnalyticsComponent SAVE_ALL_CONTACTS_TASK = new AnalyticsComponent("SaveAllContactsTask");
    public static final AnalyticsComponent SAVE_NEW_CONTACT_BY_ID_TASK = new AnalyticsComponent("SaveNewContactByIdTask");
    public static final AnalyticsComponent INCOMING_TEXT_MESSAGE_TASK = new AnalyticsComponent("IncomingTextMessageTask");
    public static final AnalyticsComponent SYNC_TEXT_MESSAGES_TASK = new AnalyticsComponent("SyncTextMessagesTask");
    public static final AnalyticsComponent SIMPLE_DATA = new AnalyticsComponent("SimpleData");
    public static final AnalyticsComponent DATE_TIME_UTILS = new AnalyticsComponent("DateTimeUtils");
    public static final AnalyticsComponent STRING_UTILS = new AnalyticsComponent("StringUtils");
    public static final AnalyticsComponent GET_CONTACT_BY_NUMBER_UTIL = new AnalyticsComponent("GetContactByNumberUtil");
    public static final AnalyticsComponent IMAGE_UTILS = new AnalyticsComponent("ImageUtils");
    public static final AnalyticsComponent USER_INFO = new AnalyticsComponent("UserInfo");
    public static final AnalyticsComponent ESIM_DATA_PLAN_CATALOG = new AnalyticsComponent("EsimDataPlanCatalog");
    public static final AnalyticsComponent ESIM_MANAGEMENT = new AnalyticsComponent("EsimManagement");
    public static final AnalyticsComponent ENTER_EMAIL_SIGN_UP = new AnalyticsComponent("EnterEmailSignUp");
    public static final AnalyticsComponent FOREIGN_NUMBER_FORM = new AnalyticsComponent("ForeignNumberForm");
    public static final AnalyticsComponent SHOW_PDF = new AnalyticsComponent("ShowPDF");
    public static final AnalyticsComponent FREE_PLAN = new AnalyticsComponent("FreePlan");
    public static final AnalyticsComponent MY_FIREBASE_MESSAGING_SERVICE = new AnalyticsComponent("MyFirebaseMessagingService");
    public static final AnalyticsComponent CREDITS_PROVIDER = new AnalyticsComponent("CreditsProvider");
    public static final AnalyticsComponent APP_OPEN_MANAGER = new AnalyticsComponent("AppOpenManager");
    public static final AnalyticsComponent CAMPAIGN = new AnalyticsComponent("Campaign");
    public static final AnalyticsComponent INCOMING_PHONE_CALL_SERVICE_MELDAREX = new AnalyticsComponent("IncomingPhoneCallServiceMeldarex");
    public static final AnalyticsComponent PERMISSION_MANAGER = new AnalyticsComponent("PermissionManager");
    public static final AnalyticsComponent CONSENT_MANAGER = new AnalyticsComponent("ConsentManager");
    public static final AnalyticsComponent CHOOSE_MOBILE_NUMBER = new AnalyticsComponent("ChooseMobileNumber");
    /**
     * GoogleSignInCallback logs both its success and its failure outcomes under this label.
     */
    public static final AnalyticsComponent GOOGLE_AUTH_MANAGER = new AnalyticsComponent("GoogleAuthManager");
    public static final AnalyticsComponent UPGRADE_PLAN = new AnalyticsComponent("UpgradePlan");
    public static final AnalyticsComponent ANDROID_IAP = new AnalyticsComponent("AndroidIAP");
    public static final AnalyticsComponent GENERAL = new AnalyticsComponent("General");
    public static final AnalyticsComponent SIGN_IN = new AnalyticsComponent("SignIn");
    public static final AnalyticsComponent CURRENCY = new AnalyticsComponent("Currency");
    public static final AnalyticsComponent APP_INFO = new AnalyticsComponent("AppInfo");
    public static final AnalyticsComponent CONSENT = new AnalyticsComponent("Consent");
    public static final AnalyticsComponent EXCEPTIONS = new AnalyticsComponent("Exceptions");
    public static final AnalyticsComponent ADS = new AnalyticsComponent("Ads");
    public static final AnalyticsComponent SUBSCRIPTION = new AnalyticsComponent("Subscription");
    /** The virtual receptionist (menu) screens. */
    public static final AnalyticsComponent virtualReceptionist = new AnalyticsComponent("VirtualReceptionist");
    /**
     * Set once by the constructor and never changed; toString exposes it as the label.
     */
    public final String name;

    /**
     * Returning only the name lets a component be concatenated straight into log text.
     */
    @Override
    public final String toString() {
        return this.name;
    }

      /**
       * Any string is accepted, including one already used by a constant. Such an instance is a
       * different object from the constant and is not equal to it.
       */
      public AnalyticsComponent(String name) {
          this.name = name;
      }
}
