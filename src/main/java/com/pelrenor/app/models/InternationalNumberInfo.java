/*
 * Describes the foreign numbers each country offers and builds the sign-up form a user fills in to
 * get one. A static block parses a bundled JSON resource once into countryConfig, the per-country
 * array that the country, number-type, user-type, capability and required-document lookups all
 * scan by country code. Instances pair a country code with a MobileNumber.Type. buildSubforms
 * first fills a missing type through ensureNumberType, then picks a country- and type-specific
 * list from the static Subform helpers, and finally adds a document capture step when the config
 * asks for documents. The document-status helpers compare against names cached in
 * SubmitIdentityVerificationSubform.mData.
 */
package com.pelrenor.app.models;

import android.content.Context;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppHelpers;
import app.callbacks.MiscUtils;
import app.config.ServerResponseHandler;
import app.support.ComparatorAdapter;
import parsing.CheckInDialogBinding;

import com.pelrenor.app.R;
import com.pelrenor.app.core.exception.CapabilityConfigurationException;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.form.InternationalAddressSubform;
import com.pelrenor.app.views.form.JapanRegulatoryBundleApplicationSubform;
import com.pelrenor.app.views.form.SigningSubform;
import com.pelrenor.app.views.form.SingleFieldSubform;
import com.pelrenor.app.views.form.Subform;
import com.pelrenor.app.views.form.SubmitIdentityVerificationSubform;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a number type and the user's own number state to the inherited countryCode; most of the
 * logic is static and works on any Country.
 */
public class InternationalNumberInfo extends Country {

    /**
     * The "country" array under international_number_config, in resource order. It stays null if
     * anything in the static block throws, because the block only assigns the parsed value after
     * the try. Each element is looked up by its "code" key and may carry "number_type" and
     * "required_documents" arrays.
     */
    public static final JSONArray countryConfig;
    /**
     * Null after the one-argument constructor or fromCountryCode. buildSubforms calls
     * ensureNumberType before its switch dereferences this field. getRequiredDocumentsJson and
     * hasCapability instead report a null and return an empty object or true.
     */
    public MobileNumber.Type numberType;
    /** Whether the user's foreign number is switched on, and that number ("" when none). */
    public boolean enabled;
    public String number;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Maps a null number to the empty string, so callers can use the result without a null check.
     */
    public String getNumber() {
        return number == null ? "" : number;
    }


    static {
        // The local is assigned inside the try and copied to the final field once, after the
        // catch. This keeps countryConfig definitely assigned even when parsing fails, as Java
        // requires for a static final field.
        JSONArray config = null;
        try {
            // AppContextHolder.instance must already hold a context when this class is first
            // touched. If it does not, the exception lands in the catch below and countryConfig
            // stays null for the life of the process.
            InputStream resourceStream = AppContextHolder.instance
                    .getContext().getResources().openRawResource(R.raw.international_number_info);

            // Registers paths in the parser's callback set and resultSink map before parsing. Each
            // path added to the set names a key that the lookups below read as an array:
            // number_type, user_type, required_documents, field and document. The capability
            // leaves are typed so that hasCapability can read them with optBoolean.
            final ServerResponseHandler parser = new ServerResponseHandler(resourceStream);
            ((java.util.HashSet) parser.callback).add("/international_number_config/country/number_type");
            ((java.util.HashSet) parser.callback).add("/international_number_config/country/number_type/user_type");
            ((java.util.HashSet) parser.callback).add("/international_number_config/country/required_documents");
            ((java.util.HashSet) parser.callback).add("/international_number_config/country/required_documents/field");
            ((java.util.HashSet) parser.callback).add("/international_number_config/country/required_documents/field/document");
            // Capability leaves are parsed as Booleans
            ((java.util.HashMap) parser.resultSink).put("/international_number_config/country/number_type/capability/call", Boolean.class);
            ((java.util.HashMap) parser.resultSink).put("/international_number_config/country/number_type/capability/text", Boolean.class);
            ((java.util.HashMap) parser.resultSink).put("/international_number_config/country/number_type/capability/image_text", Boolean.class);
            ((java.util.HashMap) parser.resultSink).put("/international_number_config/country/number_type/capability/international_call", Boolean.class);
            ((java.util.HashMap) parser.resultSink).put("/international_number_config/country/number_type/capability/international_text", Boolean.class);

            // The result's json field is the document root. The stream is closed right after
            // parsing, before the lookups below run.
            final CheckInDialogBinding result = parser.parseConfig();
            resourceStream.close();

            // getJSONObject and getJSONArray throw JSONException when a key is missing or has the
            // wrong shape, which sends control to the catch.
            config = ((JSONObject) result.json).getJSONObject("international_number_config")
                    .getJSONArray("country");
        } catch (Exception e) {
            // The error is reported and printed but not rethrown, so class initialisation still
            // completes, with a null countryConfig.
            AnalyticsLogger.getInstance().reportError(e);
            e.printStackTrace();
        }
        countryConfig = config;
    }

    // "*" matches anything; otherwise compare with the lowercased enum name
    public static boolean matchesWildcard(String configValue, String enumName) {
        // configValue must be non-null. Only the enum name is lowercased, so ("mobile", "MOBILE")
        // matches and ("Mobile", "MOBILE") does not. "*" matches every enum name.
        return "*".equals(configValue) || configValue.equals(enumName.toLowerCase(Locale.ROOT));
    }

    /**
     * Builds an instance whose type is known up front, so ensureNumberType will leave it
     * unchanged.
     */
    public InternationalNumberInfo(String countryCode, MobileNumber.Type numberType) {
        super(countryCode);
        this.numberType = numberType;
    }

    /**
     * Leaves numberType null. Code that needs a type must call ensureNumberType, or go through
     * buildSubforms, which does.
     */
    public InternationalNumberInfo(String countryCode) {
        super(countryCode);
    }

    /** Info for countryCode with no number type yet (as the one-argument constructor). */
    public static InternationalNumberInfo fromCountryCode(String countryCode) {
        return new InternationalNumberInfo(countryCode);
    }

    /**
     * Copies only the country code from c. Nothing else on the Country is carried over.
     */
    public InternationalNumberInfo(Country c, MobileNumber.Type numberType) {
        super(c.countryCode);
        this.numberType = numberType;
    }

    /**
     * Logs an analytics event, then queues an asynchronous request and returns at once. The
     * response goes to the callback made on the first line, wrapped by ServerSideApi.wrapCallback
     * under the label get_international_number_config. Nothing in this method reads the result.
     */
    public static void fetchConfig() {
        final com.facebook.appevents.k_2 callback = new com.facebook.appevents.k_2(25);
        ServerSideApi.analytics.logEvent(AnalyticsComponent.SERVER_SIDE_API,
                AnalyticsEvent.getInternationalNumberConfig);
        // The request carries the platform string "android" and the device id taken from
        // UserInfo.instance.
        ServerSideApi.apiService.getInternationalNumberConfig("YOUR_API_SECRET",
                "android", UserInfo.instance.getDeviceId())
                .enqueue(ServerSideApi.wrapCallback(callback,
                        "get_international_number_config"));
    }

    /**
     * Resolves a type in three steps. The United States and Canada always give LOCAL without
     * reading the config. The exact code "MX" gives MOBILE. Any other country gets its first valid
     * configured type, or null when it has none. For example, a country whose number_type array
     * lists only "bogus" yields null, because getNumberTypes drops names that are not enum values.
     */
    public static MobileNumber.Type findNumberType(String historicalCountry) {
        Country country = new Country(historicalCountry);

        if (country.equals(UNITED_STATES) || country.equals(CANADA))
            return MobileNumber.Type.LOCAL;

        // This is a case-sensitive string compare on the raw argument, unlike the Country.equals
        // checks above, so "mx" falls through to the config lookup.
        if ("MX".equals(historicalCountry))
            return MobileNumber.Type.MOBILE;

        // Building the info objects only to read the first one's type gives the same answer as the
        // first element of numberTypes.
        ArrayList numberTypes = getNumberTypes(country);
        ArrayList numberInfos = buildNumberInfos(country, numberTypes);
        return numberInfos.isEmpty() ? null : ((InternationalNumberInfo) numberInfos.get(0)).numberType;
    }

    public static Subform academicDegreeSubform() {
        return newSubformBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setTitle(R.string.academic_degree)
                .setField("academic_degree")
                .create();
    }

    /**
     * The mandatory flag is passed unchanged to a_2.j, together with the field key and
     * SingleFieldSubform. The other one-line helpers below that call a_2.j have the same shape and
     * differ only in key and flag.
     */
    public static Subform authorizedRepAddressSubform(boolean mandatory) {
        return com.google.android.gms.internal.ads.a_2.j("address_of_authorized_representative",
                SingleFieldSubform.class, mandatory);
    }

    /**
     * Passes false to instructionBuilder, so this form shows no instruction text. It shares its
     * example placeholder string with dateOfBirthSubform.
     */
    public static Subform authorizedRepDateOfBirthSubform() {
        return instructionBuilder(false)
                .setSubformClass(SingleFieldSubform.class)
                .setField("date_of_birth_of_authorized_representative")
                .setPlaceholder(AppContextHolder.instance.getContext().getString(R.string.date_of_birth_with_example))
                .create();
    }

    public static Subform authorizedRepFiscalCodeSubform(boolean mandatory) {
        return com.google.android.gms.internal.ads.a_2.j("fiscal_code_of_authorized_representative",
                SingleFieldSubform.class, mandatory);
    }

    public static Subform authorizedRepNameSubform(boolean mandatory) {
        return com.google.android.gms.internal.ads.a_2.j("name_of_authorized_representative",
                SingleFieldSubform.class, mandatory);
    }

    public static Subform authorizedRepPlaceOfBirthSubform() {
        return com.google.android.gms.internal.ads.a_2.j("place_of_birth_of_authorized_representative",
                SingleFieldSubform.class, false);
    }

    /**
     * Returns one info per element, in the same order, each built from the country's code alone.
     * Every element must be a MobileNumber.Type or the cast throws ClassCastException. An empty
     * list gives an empty result.
     */
    public static ArrayList buildNumberInfos(Country country, ArrayList numberTypes) {
        ArrayList numberInfos = new ArrayList<>();
        for (Object type : numberTypes) {
            InternationalNumberInfo info = new InternationalNumberInfo(country.countryCode);
            info.numberType = (MobileNumber.Type) type;
            numberInfos.add(info);
        }
        return numberInfos;
    }

    public static Subform businessIdSubform() {
        return com.google.android.gms.internal.ads.a_2.j("business_id_number", SingleFieldSubform.class, false);
    }

    public static Subform businessRegistrationNameSubform() {
        return com.google.android.gms.internal.ads.a_2.j("business_registration_name", SingleFieldSubform.class, false);
    }

    public static Subform businessRegistrationNumberSubform(boolean mandatory) {
        return com.google.android.gms.internal.ads.a_2.j("business_registration_number", SingleFieldSubform.class,
                mandatory);
    }

    public static Subform businessServiceExplainSubform() {
        return com.google.android.gms.internal.ads.a_2.j("business_service_explain", SingleFieldSubform.class, false);
    }

    public static Subform businessTitleSubform() {
        return com.google.android.gms.internal.ads.a_2.j("business_title", SingleFieldSubform.class, false);
    }

    public static Subform contactInformationSubform() {
        return newSubformBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setTitle(R.string.contact_information)
                .setField("contact_information")
                .create();
    }

    /**
     * The flag goes to instructionBuilder, so it only decides whether the shared foreign-number
     * instruction text is set. It does not set any required flag on the builder here.
     */
    public static Subform dateOfBirthSubform(boolean mandatory) {
        return instructionBuilder(mandatory)
                .setSubformClass(SingleFieldSubform.class)
                .setField("date_of_birth")
                .setPlaceholder(AppContextHolder.instance.getContext().getString(R.string.date_of_birth_with_example))
                .create();
    }

    public static Subform emailSubform() {
        return newSubformBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setField("email")
                .create();
    }

    public static Subform firstNameSubform() {
        return com.google.android.gms.internal.ads.a_2.j("first_name", SingleFieldSubform.class, true);
    }

    /**
     * The only single-field helper here that sets both a title and its own instruction text from
     * string resources.
     */
    public static Subform fiscalCodeSubform() {
        return newSubformBuilder()
                .setInstruction(R.string.fiscal_code_instruction)
                .setSubformClass(SingleFieldSubform.class)
                .setTitle(R.string.fiscal_code)
                .setField("fiscal_code")
                .create();

    }

    /**
     * The field is null and the prompt is off, so this page carries only the title and the general
     * instruction. buildSubforms puts it first in any non-empty list.
     */
    public static Subform generalInstructionSubform() {
        return newSubformBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setField(null)
                .setTitle(R.string.instruction)
                .setInstruction(R.string.foreign_number_form_general_instruction)
                .setWithPrompt(false)
                .create();
    }

    public static Subform identityDocumentSubform(boolean mandatory) {
        return com.google.android.gms.internal.ads.a_2.j("identity_document_number", SingleFieldSubform.class,
                mandatory);
    }

    /**
     * The instruction string is read from resources on every call, even when withInstructions is
     * false and null is set instead.
     */
    public static Subform.Builder instructionBuilder(boolean withInstructions) {
        String instruction = AppContextHolder.instance.getContext().getString(R.string.foreign_number_form_instruction);
        return newSubformBuilder().setInstruction(withInstructions ? instruction : null);
    }

    /**
     * Uses its own subform class for the japan_regulatory_bundle_application field. In this file
     * only the JP branch of buildSubforms adds it.
     */
    public static Subform japanRegulatoryBundleSubform() {
        return newSubformBuilder()
                .setSubformClass(JapanRegulatoryBundleApplicationSubform.class)
                .setField("japan_regulatory_bundle_application")
                .create();
    }

    public static Subform lastNameSubform(boolean mandatory) {
        return com.google.android.gms.internal.ads.a_2.j("last_name", SingleFieldSubform.class, mandatory);
    }

    /**
     * Adds one Country per config entry in resource order, duplicates included. The list is then
     * sorted by a ComparatorAdapter built from the pinned codes and 1. countryConfig must be
     * non-null here, because its length is read directly.
     */
    public static ArrayList getCountries() {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < countryConfig.length(); i++) {
            String countryCode = countryConfig.optJSONObject(i).optString("code");
            list.add(new Country(countryCode));
        }
        Object[] preferredCodes = {"US", "CA", "GB", "AU", "MX"};
        ArrayList preferred = new ArrayList<>(5);
        Object code;
        // Only the value returned by MiscUtils.addAndAdvance moves i forward. code is set in the
        // loop body before that update runs, so the first update already sees "US".
        for (int i = 0; i < 5; i = MiscUtils.addAndAdvance(i, 1, code, code, preferred)) {
            code = preferredCodes[i];
        }
        List pinned = Collections.unmodifiableList(preferred);
        list.sort(new ComparatorAdapter(pinned, 1));
        return list;
    }

    /**
     * Matching uses Country.equals, so it applies whatever comparison Country defines, and the
     * first matching entry wins. When no entry matches, a fresh empty JSONObject comes back:
     * callers' opt reads then give null or their defaults, and their get reads throw
     * JSONException. Each call scans the whole array.
     */
    public static JSONObject getCountryConfig(Country country) {
        for (int i = 0; i < countryConfig.length(); i++) {
            String countryCode = countryConfig.optJSONObject(i).optString("code");
            if (country.equals(new Country(countryCode)))
                return countryConfig.optJSONObject(i);
        }
        return new JSONObject();
    }

    /**
     * Keeps the config's order. An entry whose type is not an enum name, after uppercasing, makes
     * valueOf throw. A null entry makes the read throw. Either failure is reported and only that
     * entry is skipped. For example, [{"type":"mobile"},{"type":"bogus"}] gives [MOBILE]. A
     * country with no number_type array gives an empty list.
     */
    public static ArrayList getNumberTypes(Country country) {
        ArrayList numberTypes = new ArrayList<>();
        final JSONArray configElements = getCountryConfig(country).optJSONArray("number_type");
        if (configElements != null) {
            for (int i = 0; i < configElements.length(); i++) {
                try {
                    String typeName = configElements.optJSONObject(i).optString("type");
                    numberTypes.add(MobileNumber.Type.valueOf(typeName.toUpperCase(Locale.ROOT)));
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().reportError(e);
                }
            }
        }
        return numberTypes;
    }

    /**
     * Finds the exact number-type entry, then maps each user_type item case-insensitively.
     * "individual" becomes INDIVIDUAL, "business" becomes BUSINESS and anything else becomes NONE.
     * Order and duplicates are kept, so [{"type":"Business"},{"type":"x"}] gives [BUSINESS, NONE].
     * A null requiredType or a missing entry gives an empty list.
     */
    public static ArrayList<ContactType> getUserTypes(Country country, MobileNumber.Type requiredType) {
        ArrayList<ContactType> types = new ArrayList<>();
        JSONArray userTypes = findNumberTypeJson(country, requiredType).optJSONArray("user_type");
        if (userTypes != null) {
            for (int i = 0; i < userTypes.length(); i++) {
                String userType = userTypes.optJSONObject(i).optString("type");
                ContactType type = ContactType.NONE;
                if (userType != null) {
                    switch (userType.toLowerCase(Locale.ROOT)) {
                        case "individual":
                            type = ContactType.INDIVIDUAL;
                            break;
                        case "business":
                            type = ContactType.BUSINESS;
                            break;
                    }
                }
                types.add(type);
            }
        }
        return types;
    }

    /**
     * Opens and parses a separate raw resource on every call, without caching it. It returns the
     * documents of the first country entry that matches, or a government ID front/back default.
     * The result is a HashMap, so its iteration order is not the config order.
     */
    public static HashMap loadVerifyCodeDocuments(String countryCode) {
        Context context = AppContextHolder.instance.getContext();
        try {
            InputStream resourceStream = context.getResources().openRawResource(R.raw.verify_code_number_info);

            ServerResponseHandler parser = new ServerResponseHandler(resourceStream);
            ((java.util.HashSet) parser.callback).add("/verify_code_number_required_docs/country/required_documents/");
            ((java.util.HashSet) parser.callback).add("/verify_code_number_required_docs/country/required_documents/field");
            ((java.util.HashSet) parser.callback).add("/verify_code_number_required_docs/country/required_documents/field/document");

            CheckInDialogBinding config = parser.parseConfig();
            resourceStream.close();

            // Extract the country config array
            JSONArray verfCodeConfig = ((JSONObject) config.json).getJSONObject("verify_code_number_required_docs")
                    .getJSONArray("country");

            // required_documents and field are read before the match test. Every entry scanned
            // before the match must therefore carry both, or the JSONException skips to the
            // default in the catch.
            for (int i = 0; i < verfCodeConfig.length(); i++) {
                JSONObject countryObj = verfCodeConfig.optJSONObject(i);
                String codeString = countryObj.optString("code");
                String usertypeString = countryObj.optString("user_type");

                JSONObject reqDocsObj = countryObj.getJSONObject("required_documents");
                JSONArray reqDocsArr = reqDocsObj.getJSONArray("field");

                // The country code comparison is exact and case-sensitive. The entry's user_type
                // must equal the current user's type value, or be the wildcard "*".
                if (codeString.equals(countryCode) && (UserInfo.getUserType().value.equals(usertypeString) || usertypeString.equals("*"))) {
                    //partition required documents
                    HashMap<String, ArrayList<String>> stringListHashMap = new HashMap();
                    for (int j = 0; j < reqDocsArr.length(); j++) {
                        ArrayList<String> docElements = new ArrayList<String>();
                        JSONObject docObj = reqDocsArr.optJSONObject(j);
                        String fieldResName = docObj.optString("res_name");
                        JSONArray reqDocs = docObj.getJSONArray("document");
                        for (int c = 0; c < reqDocs.length(); c++)
                            docElements.add(reqDocs.optJSONObject(c).optString("res_name"));
                        // The key is whatever AppHelpers.getStringByName returns for the field's
                        // res_name. If two fields give the same key, the later one replaces the
                        // earlier.
                        stringListHashMap.put(AppHelpers.getStringByName(fieldResName), docElements);
                    }
                    return stringListHashMap;
                }
            }
            //defaults if no matches
            HashMap<String, ArrayList<String>> stringListHashMap = new HashMap();
            ArrayList<String> docElements = new ArrayList<String>();
            docElements.add("foreign_number_document_government_id_front");
            docElements.add("foreign_number_document_government_id_back");
            stringListHashMap.put(AppHelpers.getStringByName("government_id"), docElements);
            return stringListHashMap;
        } catch (Exception e) {
            // Any failure, including a missing resource or key, gives the same default map as the
            // no-match case.
            e.printStackTrace();
            //defaults on exception
            HashMap<String, ArrayList<String>> stringListHashMap = new HashMap();
            ArrayList<String> docElements = new ArrayList<String>();
            docElements.add("foreign_number_document_government_id_front");
            docElements.add("foreign_number_document_government_id_back");
            stringListHashMap.put(AppHelpers.getStringByName("government_id"), docElements);
            return stringListHashMap;
        }
    }

    /**
     * Unlike loadVerifyCodeDocuments, this uses a LinkedHashMap, so the fields keep their config
     * order. A JSONException, such as no required_documents for the country or a field without a
     * document array, stops the loop. It is reported, and the fields read so far are returned, so
     * a partial map is possible.
     */
    public final LinkedHashMap getRequiredDocuments(ContactType userType) {
        LinkedHashMap<String, ArrayList<String>> stringListHashMap = new LinkedHashMap();
        try {
            JSONObject reqDocsObj = getRequiredDocumentsJson(userType);
            JSONArray reqDocsArr = reqDocsObj.getJSONArray("field");
            for (int j = 0; j < reqDocsArr.length(); j++) {
                ArrayList<String> docElements = new ArrayList<String>();
                JSONObject docObj = reqDocsArr.getJSONObject(j);
                JSONArray reqDocs = docObj.getJSONArray("document");
                for (int c = 0; c < reqDocs.length(); c++)
                    docElements.add(reqDocs.optJSONObject(c).optString("res_name"));
                stringListHashMap.put(AppHelpers.getStringByName(docObj.getString("res_name")), docElements);
            }
        } catch (JSONException jsonE) {
            AnalyticsLogger.getInstance().reportError(jsonE);
        }
        return stringListHashMap;
    }


    /*
     * Lets you know if a doc has been satisfied
     * */
    public static boolean isDocumentSatisfied(String resName, HashMap<String, ArrayList<String>> satisfiedDocuments) {
        // Returns false when no names are cached. Otherwise it collects every key whose document
        // list contains any cached name. For example, with {"ID": [id_front, id_back]} and cached
        // [id_front], the key "ID" is collected, so resName "ID" gives true and any other key
        // gives false.
        String[] previouslyCachedDocumentNames = (String[]) SubmitIdentityVerificationSubform.mData.get("document_names", String[].class);
        boolean symetricDoc = false;
        if (previouslyCachedDocumentNames == null)
            return symetricDoc;
        HashSet<String> docTypes = new HashSet<>();
        for (String previouslyCachedDocumentName : previouslyCachedDocumentNames) {
            for (Map.Entry<String, ArrayList<String>> entry : satisfiedDocuments.entrySet()) {
                for (String document : entry.getValue()) {
                    if (previouslyCachedDocumentName.equals(document))
                        docTypes.add(entry.getKey());
                }
            }
        }
        return docTypes.contains(resName);
    }

    /*
     * Lets you know if a doc pair has been satisfied:
     * true if both the front and the back were submitted, or neither was
     */
    public static boolean isDocumentPairComplete(String resName, HashMap<String, ArrayList<String>> satisfiedDocuments) {
        // With no cached names the array is treated as empty, so both sides are absent and the
        // result is true. For example, with cached [id_front] and the list [id_front, id_back],
        // hasFront is true and hasBack is false, so the result is false.
        String[] previouslyCachedDocumentNames = (String[]) SubmitIdentityVerificationSubform.mData.get("document_names", String[].class);
        if (previouslyCachedDocumentNames == null)
            previouslyCachedDocumentNames = new String[0];

        String frontDocResName = null, backDocResName = null;
        ArrayList<String> docResNames = satisfiedDocuments.get(resName);
        if (docResNames != null) {
            for (String docResName : docResNames) {
                // "front" is tested first, so a name containing both words counts as the front. If
                // several names match, the last one seen replaces the earlier.
                if (docResName.contains("front"))
                    frontDocResName = docResName;
                else if (docResName.contains("back"))
                    backDocResName = docResName;
            }
        }
        // When no front or back name was found, the value searched for is null. It is then found
        // only if the cached array itself holds a null.
        boolean hasFront = Arrays.asList(previouslyCachedDocumentNames).contains(frontDocResName);
        boolean hasBack = Arrays.asList(previouslyCachedDocumentNames).contains(backDocResName);
        return (!hasFront && !hasBack) || (hasFront && hasBack);
    }

    /**
     * Scans the country's required_documents in order and returns the first entry whose
     * number_type and user_type both pass matchesWildcard. Entries that are more specific must
     * therefore come before "*" entries. The method throws JSONException when the country has no
     * such array, or when a scanned entry lacks either key. getRequiredDocuments catches that
     * exception.
     */
    public final JSONObject getRequiredDocumentsJson(ContactType userType) throws JSONException {
        if (numberType == null) {
            AnalyticsLogger.getInstance()
                    .reportError(new NullPointerException(
                            "getRequiredDocumentsJSON called with null enum: numberType="
                                    + numberType + ", userType=" + userType));
            return new JSONObject();
        }

        final JSONArray documentElements = getCountryConfig(toCountry()).getJSONArray("required_documents");
        for (int i = 0; i < documentElements.length(); i++) {
            JSONObject element = documentElements.getJSONObject(i);
            String listedNumberType = element.getString("number_type");
            String listedUserType = element.getString("user_type");

            // The user type is compared by its enum name here, while buildSubforms compares by
            // userType.getValue().
            if (matchesWildcard(listedNumberType, numberType.name()) &&
                    matchesWildcard(listedUserType, userType.name())) {
                return element;
            }
        }
        return new JSONObject();
    }

    /**
     * Uses exact equality with the lowercased enum name, with no "*" wildcard, and returns the
     * first match. A null type, no number_type array or no match all give a new empty JSONObject.
     */
    public static JSONObject findNumberTypeJson(Country country, MobileNumber.Type numberType) {
        if (numberType == null)
            return new JSONObject();
        final JSONArray numberTypes = getCountryConfig(country).optJSONArray("number_type");
        if (numberTypes == null)
            return new JSONObject();
        for (int i = 0; i < numberTypes.length(); i++) {
            // Config type values are compared with the lowercased enum name.
            if (numberType.name().toLowerCase(Locale.ROOT).equals(numberTypes.optJSONObject(i).optString("type")))
                return numberTypes.optJSONObject(i);
        }
        return new JSONObject();
    }

    /**
     * Has no United States/Canada rule, unlike findNumberType. For a country with no valid types,
     * get(0) throws IndexOutOfBoundsException, which ensureNumberType catches.
     */
    public static MobileNumber.Type getDefaultNumberType(Country country) {
        if ("MX".equals(country.countryCode))
            return MobileNumber.Type.MOBILE;
        ArrayList numberTypes = getNumberTypes(country);
        return (MobileNumber.Type) numberTypes.get(0);
    }

    /**
     * The field key is the user type's value with "_name" appended, so a value v gives "v_name".
     */
    public static Subform nameSubform(ContactType userType, boolean withInstruction) {
        return instructionBuilder(withInstruction)
                .setSubformClass(SingleFieldSubform.class)
                .setField(userType.value.concat("_name"))
                .create();
    }

    public static Subform nationalitySubform(boolean withInstruction) {
        return com.google.android.gms.internal.ads.a_2.j("nationality", SingleFieldSubform.class, withInstruction);
    }

    /**
     * Every subform in this file starts here. Each call attaches a new PerNumberTypePrefs for
     * NumberType.FOREIGN as the form data.
     */
    public static Subform.Builder newSubformBuilder() {
        return new Subform.Builder().setFormData(new PerNumberTypePrefs(NumberType.FOREIGN));
    }

    public static Subform phoneNumberSubform() {
        return com.google.android.gms.internal.ads.a_2.j("your_phone_number", SingleFieldSubform.class, false);
    }

    public static Subform professionSubform() {
        return newSubformBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setTitle(R.string.profession)
                .setField("profession")
                .create();

    }

    public static Subform placeOfBirthSubform(boolean withInstruction) {
        return com.google.android.gms.internal.ads.a_2.j("place_of_birth", SingleFieldSubform.class, withInstruction);
    }

    public static Subform signatureSubform() {
        return newSubformBuilder()
                .setSubformClass(SigningSubform.class)
                .setField("signature")
                .create();
    }

    public static Subform uidSubform() {
        return newSubformBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setTitle(R.string.uid_for_swiss_entities)
                .setField("uid_number")
                .create();
    }

    public static Subform vatNumberSubform() {
        return newSubformBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setTitle(R.string.german_vat_number)
                .setField("vat_number")
                .create();
    }

    /**
     * Returns the ordered form pages for this country, number type and the current user type. A
     * country not listed in the switch, or a type or user-type combination its branch ignores,
     * adds no country pages. In that case the instruction and email pages are not added either,
     * though a document capture page can still be. The branches test number types both by constant
     * and by ordinal.
     */
    public final ArrayList buildSubforms() {
        // Must run first, because every branch below dereferences numberType.
        ensureNumberType();
        ContactType userType = UserInfo.getUserType();
        ArrayList subforms = new ArrayList<>();
        // Logs the request with the country code as its label before any work is done.
        AnalyticsLogger.getInstance()
                .logEventWithLabel(AnalyticsComponent.INTERNATIONAL_NUMBER_INFO, AnalyticsEvent.getSubform, countryCode);
        // Defaults that branches may swap per number type. kind starts as INDIVIDUAL and
        // nationalKind as NATIONAL. The AddressKind chosen decides each address page's instruction
        // text and the address kind it accepts.
        AddressKind kind = AddressKind.INDIVIDUAL;
        AddressKind nationalKind = AddressKind.NATIONAL;
        // Country-specific subforms keyed by country code
        switch (countryCode) {
            case "AE":
                // Neither AE list depends on the number type. Both use the NATIONAL address kind
                // and end with the phone number and signature pages.
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, nationalKind), businessRegistrationNameSubform(), businessRegistrationNumberSubform(false), businessServiceExplainSubform(), businessTitleSubform(), phoneNumberSubform(), signatureSubform()));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, nationalKind), businessRegistrationNameSubform(), businessRegistrationNumberSubform(false), businessServiceExplainSubform(), businessTitleSubform(), phoneNumberSubform(), signatureSubform()));
                        break;
                }
                break;
            case "AR": {
                // Every type except LOCAL swaps the address kind for AddressKind(2, "Argentina").
                // The ordinal-0 list has no address page, so only the ordinal-1 list uses it.
                if (!this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    nationalKind = new AddressKind(2, "Argentina");
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(true)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, nationalKind), businessRegistrationNumberSubform(true)));
                        break;
                }
                break;
            }
            case "AT": {
                if (!this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    nationalKind = new AddressKind(2, "Austria");
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, nationalKind), dateOfBirthSubform(false), academicDegreeSubform()));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, nationalKind), authorizedRepNameSubform(true)));
                        break;
                }
                break;
            }
            case "AU": {
                // Ordinal 3 gets the full list. Ordinal 4 gets nothing. Every other type gets only
                // the name page. The break here leaves the whole switch.
                int ordinal = this.numberType.ordinal();
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        subforms.addAll(Collections.singletonList(nameSubform(userType, false)));
                    }
                    break;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, nationalKind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, nationalKind)));
                        break;
                }
                break;
            }
            case "BE": {
                // Ordinal 3 uses the NATIONAL kind, ordinal 4 keeps INDIVIDUAL, and every other
                // type uses AddressKind(2, "Belgium").
                int ordinal = this.numberType.ordinal();
                if (ordinal == 3) {
                    kind = nationalKind;
                } else if (ordinal != 4) {
                    kind = new AddressKind(2, "Belgium");
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(true), addressSubform(userType, kind), dateOfBirthSubform(false)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind), businessRegistrationNumberSubform(true)));
                        break;
                }
                break;
            }
            case "BR": {
                switch (userType.ordinal()) {
                    case 0:
                        // BR, CL, LU, MO and ZA build a fixed country AddressKind whatever the
                        // number type.
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, new AddressKind(2, "Brazil"))));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, new AddressKind(2, "Brazil"))));
                        break;
                }
                break;
            }
            case "CH": {
                // CH, CO, ID, PL and RO use NATIONAL for LOCAL numbers and INDIVIDUAL for every
                // other type.
                if (this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    kind = nationalKind;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind), dateOfBirthSubform(true), identityDocumentSubform(true), nationalitySubform(false), professionSubform()));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind), uidSubform()));
                        break;
                }
                break;
            }
            case "CL": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, new AddressKind(2, "Chile"))));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, new AddressKind(2, "Chile"))));
                        break;
                }
                break;
            }
            case "CO": {
                if (this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    kind = nationalKind;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind)));
                        break;
                }
                break;
            }
            case "CZ": {
                // Only the NATIONAL type gets the detailed lists. Any other type gets only the
                // name page.
                if (this.numberType == MobileNumber.Type.NATIONAL) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, kind), dateOfBirthSubform(false),
                                    com.google.android.gms.internal.ads.a_2.j("birth_certification_code", SingleFieldSubform.class, false)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, kind), businessRegistrationNumberSubform(false), businessIdSubform(), authorizedRepNameSubform(false), authorizedRepAddressSubform(false)));
                            break;
                    }
                } else {
                    subforms.addAll(Collections.singletonList(nameSubform(userType, false)));
                }
                break;
            }
            case "DE": {
                // Ordinal 4 uses AddressKind(2, "Germany"), and its ordinal-1 list adds a VAT
                // number page. Ordinal 3 uses the NATIONAL kind. Any other type adds nothing.
                int ordinal = this.numberType.ordinal();
                if (ordinal == 4) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, new AddressKind(2, "Germany"))));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, new AddressKind(2, "Germany")), vatNumberSubform()));
                            break;
                    }
                } else if (ordinal == 3) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, nationalKind)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, nationalKind)));
                            break;
                    }
                }
                break;
            }
            case "DK":
                // MOBILE gets the name and address pages with AddressKind(2, "Denmark"). Any other
                // type gets the name page only.
                if (this.numberType == MobileNumber.Type.MOBILE) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, new AddressKind(2, "Denmark"))));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, new AddressKind(2, "Denmark"))));
                            break;
                    }
                } else {
                    subforms.addAll(Collections.singletonList(nameSubform(userType, false)));
                }
                break;
            // EE always keeps the default INDIVIDUAL kind.
            case "EE": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind)));
                        break;
                }
                break;
            }
            case "EG": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, nationalKind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, nationalKind)));
                        break;
                }
                break;
            }
            case "ES": {
                // Every type except LOCAL replaces the NATIONAL kind with AddressKind(2, "Spain").
                if (!this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    nationalKind = new AddressKind(2, "Spain");
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(false), addressSubform(userType, nationalKind), dateOfBirthSubform(false), placeOfBirthSubform(false), nationalitySubform(false)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, nationalKind), businessRegistrationNumberSubform(false), authorizedRepNameSubform(false), authorizedRepDateOfBirthSubform(), authorizedRepPlaceOfBirthSubform(), authorizedRepFiscalCodeSubform(false)));
                        break;
                }
                break;
            }
            case "FI": {
                MobileNumber.Type type = this.numberType;
                // MOBILE and NATIONAL get the address page with the INDIVIDUAL kind. Any other
                // type gets the name page only.
                if (type == MobileNumber.Type.MOBILE || type == MobileNumber.Type.NATIONAL) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, kind)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, kind)));
                            break;
                    }
                } else {
                    subforms.addAll(Collections.singletonList(nameSubform(userType, false)));
                }
                break;
            }
            case "FR": {
                // The address kind is chosen first, but only ordinal 3 builds pages. Every other
                // type leaves the list empty.
                if (!this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    nationalKind = new AddressKind(2, "France");
                }
                if (this.numberType.ordinal() != 3) {
                    break;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, nationalKind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, nationalKind), businessRegistrationNumberSubform(true), authorizedRepNameSubform(true)));
                        break;
                }
                break;
            }
            case "GB": {
                // Only ordinals 3 and 5 build pages. Adding the empty list changes nothing before
                // the break.
                int ordinal = this.numberType.ordinal();
                if (ordinal != 3 && ordinal != 5) {
                    subforms.addAll(Collections.EMPTY_LIST);
                    break;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, kind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, kind)));
                        break;
                }
                break;
            }
            case "GR": {
                // Only ordinal 3 builds pages. LOCAL decides whether they use NATIONAL or
                // INDIVIDUAL.
                if (this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    kind = nationalKind;
                }
                if (this.numberType.ordinal() != 3) {
                    break;
                }
                switch (userType.ordinal()) {
                    case 0:
                        // The tax ID page is built inline, once in each user-type list, with the
                        // same title and field.
                        subforms.addAll(Arrays.asList(
                                firstNameSubform(), lastNameSubform(true), identityDocumentSubform(true), addressSubform(userType, kind),
                                newSubformBuilder()
                                        .setSubformClass(SingleFieldSubform.class)
                                        .setTitle(R.string.tax_id_number)
                                        .setField("tax_id_number")
                                        .create(),
                                contactInformationSubform()));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(
                                nameSubform(userType, true), addressSubform(userType, kind),
                                newSubformBuilder()
                                        .setSubformClass(SingleFieldSubform.class)
                                        .setTitle(R.string.tax_id_number)
                                        .setField("tax_id_number")
                                        .create(),
                                contactInformationSubform()));
                        break;
                }
                break;
            }
            case "HK": {
                int ordinal = this.numberType.ordinal();
                // Only ordinals 2, 4 and 5 build pages. The two user types use the OTHER and
                // OTHER_BUSINESS address kinds, in place of the defaults.
                if (ordinal != 2 && ordinal != 4 && ordinal != 5) {
                    break;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, AddressKind.OTHER),
                                com.google.android.gms.internal.ads.a_2.j("passport_number", SingleFieldSubform.class, false)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, AddressKind.OTHER_BUSINESS), businessRegistrationNumberSubform(true)));
                        break;
                }
                break;
            }
            case "HU": {
                // This branch tests MOBILE, not LOCAL: every other type uses AddressKind(2,
                // "Hungary").
                if (!this.numberType.equals(MobileNumber.Type.MOBILE)) {
                    nationalKind = new AddressKind(2, "Hungary");
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, nationalKind), dateOfBirthSubform(false), placeOfBirthSubform(false), contactInformationSubform(), newSubformBuilder()
                                .setSubformClass(SingleFieldSubform.class)
                                .setTitle(R.string.mothers_maiden_name)
                                .setField("mothers_maiden_name")
                                .create()));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, nationalKind), businessRegistrationNumberSubform(false), contactInformationSubform()));
                        break;
                }
                break;
            }
            case "ID": {
                if (this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    kind = nationalKind;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(true), addressSubform(userType, kind), dateOfBirthSubform(true), placeOfBirthSubform(true), nationalitySubform(true), newSubformBuilder()
                                .setSubformClass(SingleFieldSubform.class)
                                .setTitle(R.string.mothers_maiden_name)
                                .setField("mothers_maiden_name")
                                .create()));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind), authorizedRepNameSubform(true)));
                        break;
                }
                break;
            }
            case "IE": {
                int ordinal = this.numberType.ordinal();
                // Ordinal 3 uses NATIONAL, ordinals 4 and 5 use AddressKind(2, "Ireland"), and any
                // other ordinal keeps INDIVIDUAL.
                if (ordinal == 3) {
                    kind = nationalKind;
                } else if (ordinal == 4 || ordinal == 5) {
                    kind = new AddressKind(2, "Ireland");
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, kind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, kind)));
                        break;
                }
                break;
            }
            case "IL": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, kind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, kind)));
                        break;
                }
                break;
            }
            case "IN": {
                switch (userType.ordinal()) {
                    // Both user-type ordinals fall through to the same list. It uses first and
                    // last name pages, and an AddressKind built with 3 rather than 2.
                    case 0:
                    case 1:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, new AddressKind(3, "India"))));
                        break;
                }
                break;
            }
            case "IS": {
                // LOCAL gets name and address pages. Any other type gets the name page only.
                if (this.numberType == MobileNumber.Type.LOCAL) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, kind)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, kind)));
                            break;
                    }
                } else {
                    subforms.addAll(Collections.singletonList(nameSubform(userType, false)));
                }
                break;
            }
            case "IT": {
                // Only MOBILE builds pages, and both lists use the NATIONAL kind. Any other type
                // leaves the list empty.
                if (this.numberType == MobileNumber.Type.MOBILE) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(false), addressSubform(userType, nationalKind), fiscalCodeSubform(), dateOfBirthSubform(false), placeOfBirthSubform(false), nationalitySubform(false)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, nationalKind), authorizedRepFiscalCodeSubform(false), authorizedRepNameSubform(false), authorizedRepDateOfBirthSubform(), authorizedRepPlaceOfBirthSubform(), authorizedRepFiscalCodeSubform(false)));
                            break;
                    }
                }
                break;
            }
            case "JP": {
                // Builds one list whatever the user type, with the identity-document page placed
                // in its middle. Because that page is already present, the document step after the
                // switch does not append a second one.
                AddressKind jpKind = !this.numberType.equals(MobileNumber.Type.LOCAL) ? new AddressKind(2, "Japan") : nationalKind;
                subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, jpKind), authorizedRepNameSubform(true), authorizedRepAddressSubform(true), newSubformBuilder()
                        .setSubformClass(SubmitIdentityVerificationSubform.class)
                        .setInstruction(R.string.submit_identity_verification)
                        .setWithPrompt(false)
                        .setAddDocumentButtonTitle(R.string.add_document)
                        .create(), japanRegulatoryBundleSubform(), signatureSubform()));
                break;
            }
            case "KE": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, nationalKind), dateOfBirthSubform(true)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, nationalKind), authorizedRepNameSubform(true)));
                        break;
                }
                break;
            }
            case "KR": {
                // KR and PH build pages only for TOLLFREE numbers. Both use the INDIVIDUAL kind.
                if (this.numberType == MobileNumber.Type.TOLLFREE) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind)));
                            break;
                    }
                }
                break;
            }
            case "LT": {
                // Only ordinal 4 builds pages. Every other type leaves the list empty.
                if (this.numberType.ordinal() != 4) {
                    break;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind), businessRegistrationNumberSubform(true)));
                        break;
                }
                break;
            }
            case "LU": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, new AddressKind(2, "Luxembourg")), dateOfBirthSubform(false), placeOfBirthSubform(false)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, new AddressKind(2, "Luxembourg"))));
                        break;
                }
                break;
            }
            case "MO": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, new AddressKind(2, "Macao"))));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, new AddressKind(2, "Macao"))));
                        break;
                }
                break;
            }
            case "MX": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, nationalKind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, nationalKind)));
                        break;
                }
                break;
            }
            case "MY": {
                int ordinal = this.numberType.ordinal();
                // Ordinal 2 uses the INDIVIDUAL kind. Ordinal 4 uses AddressKind(2, "Malaysia"),
                // and its ordinal-1 list adds representative pages. Any other ordinal adds
                // nothing.
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        break;
                    }
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(true), addressSubform(userType, new AddressKind(2, "Malaysia"))));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, new AddressKind(2, "Malaysia")), authorizedRepNameSubform(true),
                                    com.google.android.gms.internal.ads.a_2.j("id_number_of_authorized_representative", SingleFieldSubform.class, true),
                                    authorizedRepAddressSubform(true)));
                            break;
                    }
                    break;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind)));
                        break;
                }
                break;
            }
            case "NL": {
                if (this.numberType == MobileNumber.Type.MOBILE) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, kind)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, kind)));
                            break;
                    }
                } else {
                    subforms.addAll(Collections.singletonList(nameSubform(userType, false)));
                }
                break;
            }
            case "NO": {
                // Every type except LOCAL replaces nationalKind with kind, which is still
                // INDIVIDUAL, so only LOCAL keeps NATIONAL for the ordinal-0 list.
                if (!this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    nationalKind = kind;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, nationalKind), identityDocumentSubform(true)));
                        break;
                    case 1: {
                        // The ordinal-1 list ignores nationalKind and always uses kind. Ordinal 4
                        // adds a representative page to the ordinal-3 list. Any other type adds
                        // nothing.
                        int ordinal = this.numberType.ordinal();
                        if (ordinal == 3) {
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind), businessRegistrationNumberSubform(true)));
                        } else if (ordinal == 4) {
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind), businessRegistrationNumberSubform(true), authorizedRepNameSubform(true)));
                        }
                        break;
                    }
                }
                break;
            }
            case "NZ": {
                // LOCAL switches to AddressKind(2, "New Zealand"), but only ordinal 3 builds
                // pages.
                if (this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    kind = new AddressKind(2, "New Zealand");
                }
                if (this.numberType.ordinal() != 3) {
                    break;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind)));
                        break;
                }
                break;
            }
            case "PH": {
                if (this.numberType == MobileNumber.Type.TOLLFREE) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind)));
                            break;
                    }
                }
                break;
            }
            case "PL": {
                if (this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    kind = nationalKind;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(true), addressSubform(userType, kind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind), businessRegistrationNumberSubform(true), authorizedRepNameSubform(true)));
                        break;
                }
                break;
            }
            case "PT": {
                // Every type except TOLLFREE uses AddressKind(2, "Portugal"), and only ordinals 4
                // and 5 build pages.
                if (!this.numberType.equals(MobileNumber.Type.TOLLFREE)) {
                    kind = new AddressKind(2, "Portugal");
                }
                int ordinal = this.numberType.ordinal();
                if (ordinal != 4 && ordinal != 5) {
                    break;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind)));
                        break;
                }
                break;
            }
            case "RO": {
                if (this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    kind = nationalKind;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(true), addressSubform(userType, kind), dateOfBirthSubform(false)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind), businessRegistrationNumberSubform(true), authorizedRepNameSubform(true), authorizedRepAddressSubform(false), authorizedRepDateOfBirthSubform(), authorizedRepFiscalCodeSubform(true)));
                        break;
                }
                break;
            }
            // SA matches the AE lists except for mandatory last-name and name flags and the
            // INDIVIDUAL address kind.
            case "SA": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind), businessRegistrationNameSubform(), businessRegistrationNumberSubform(false), businessServiceExplainSubform(), businessTitleSubform(), phoneNumberSubform(), signatureSubform()));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind), businessRegistrationNameSubform(), businessRegistrationNumberSubform(false), businessServiceExplainSubform(), businessTitleSubform(), phoneNumberSubform(), signatureSubform()));
                        break;
                }
                break;
            }
            case "SE": {
                int ordinal = this.numberType.ordinal();
                // Ordinals 4 and 5 get name and address pages. Every other type gets the name page
                // only.
                if (ordinal != 4 && ordinal != 5) {
                    subforms.addAll(Collections.singletonList(nameSubform(userType, false)));
                    break;
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, kind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, kind)));
                        break;
                }
                break;
            }
            case "SG": {
                int ordinal = this.numberType.ordinal();
                // Ordinal 5 adds the same list for every user type. Ordinal 4 splits by user type,
                // and its ordinal-1 list equals the ordinal-5 list.
                if (ordinal == 5) {
                    subforms.addAll(Arrays.asList(authorizedRepNameSubform(true), identityDocumentSubform(true), nameSubform(userType, true), businessRegistrationNumberSubform(true), addressSubform(userType, kind)));
                } else if (ordinal == 4) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(true), addressSubform(userType, kind),
                                    com.google.android.gms.internal.ads.a_2.j("passport_number", SingleFieldSubform.class, true)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(authorizedRepNameSubform(true), identityDocumentSubform(true), nameSubform(userType, true), businessRegistrationNumberSubform(true), addressSubform(userType, kind)));
                            break;
                    }
                }
                break;
            }
            case "SI": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, nationalKind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, nationalKind)));
                        break;
                }
                break;
            }
            case "SK": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(false), addressSubform(userType, nationalKind), identityDocumentSubform(true), nationalitySubform(false),
                                com.google.android.gms.internal.ads.a_2.j("birth_certification_code", SingleFieldSubform.class, false)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, false), addressSubform(userType, nationalKind), businessRegistrationNumberSubform(true), authorizedRepNameSubform(true)));
                        break;
                }
                break;
            }
            case "TH": {
                if (this.numberType == MobileNumber.Type.LOCAL) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, nationalKind), dateOfBirthSubform(false), identityDocumentSubform(false)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, nationalKind), authorizedRepNameSubform(false),
                                    com.google.android.gms.internal.ads.a_2.j("id_number_of_authorized_representative", SingleFieldSubform.class, false)));
                            break;
                    }
                }
                break;
            }
            case "TR": {
                int userOrdinal = userType.ordinal();
                // Only user ordinals 0 and 1 continue. Within each, number-type ordinal 2 gets the
                // long business-detail list, ordinal 5 the short one, and any other ordinal
                // nothing.
                if (userOrdinal != 0 && userOrdinal != 1) {
                    break;
                }
                if (userOrdinal == 0) {
                    int ordinal = this.numberType.ordinal();
                    if (ordinal == 2) {
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind), businessRegistrationNameSubform(), businessRegistrationNumberSubform(false), businessServiceExplainSubform(), businessTitleSubform(), phoneNumberSubform(), signatureSubform()));
                    } else if (ordinal == 5) {
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, kind)));
                    }
                    break;
                }
                int typeOrdinal = this.numberType.ordinal();
                if (typeOrdinal == 2) {
                    subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind), businessRegistrationNameSubform(), businessRegistrationNumberSubform(false), businessServiceExplainSubform(), businessTitleSubform(), phoneNumberSubform(), signatureSubform()));
                } else if (typeOrdinal == 5) {
                    subforms.addAll(Arrays.asList(nameSubform(userType, true), authorizedRepNameSubform(true), addressSubform(userType, kind)));
                }
                break;
            }
            case "TW": {
                // Every type except LOCAL uses AddressKind(2, "Taiwan").
                if (!this.numberType.equals(MobileNumber.Type.LOCAL)) {
                    nationalKind = new AddressKind(2, "Taiwan");
                }
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), addressSubform(userType, nationalKind)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, nationalKind), businessRegistrationNumberSubform(true), authorizedRepNameSubform(true)));
                        break;
                }
                break;
            }
            case "VN": {
                int ordinal = this.numberType.ordinal();
                // Ordinal 4 uses AddressKind(2, "Vietnam") with extra personal or representative
                // pages. Ordinal 3 uses NATIONAL. Ordinal 2 uses INDIVIDUAL. Other ordinals add
                // nothing.
                if (ordinal == 4) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(false), addressSubform(userType, new AddressKind(2, "Vietnam")), dateOfBirthSubform(false), nationalitySubform(false)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, new AddressKind(2, "Vietnam")), businessRegistrationNumberSubform(true), authorizedRepNameSubform(true), authorizedRepAddressSubform(true), authorizedRepDateOfBirthSubform(), authorizedRepPlaceOfBirthSubform(), authorizedRepFiscalCodeSubform(false)));
                            break;
                    }
                } else if (ordinal == 3) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(true), addressSubform(userType, nationalKind)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, nationalKind), businessRegistrationNumberSubform(true)));
                            break;
                    }
                } else if (ordinal == 2) {
                    switch (userType.ordinal()) {
                        case 0:
                            subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(true), addressSubform(userType, kind)));
                            break;
                        case 1:
                            subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, kind), businessRegistrationNumberSubform(true)));
                            break;
                    }
                }
                break;
            }
            case "ZA": {
                switch (userType.ordinal()) {
                    case 0:
                        subforms.addAll(Arrays.asList(firstNameSubform(), lastNameSubform(true), identityDocumentSubform(true), addressSubform(userType, new AddressKind(2, "South Africa")), nationalitySubform(false)));
                        break;
                    case 1:
                        subforms.addAll(Arrays.asList(nameSubform(userType, true), addressSubform(userType, new AddressKind(2, "South Africa")), businessRegistrationNumberSubform(true), authorizedRepNameSubform(true), authorizedRepAddressSubform(false)));
                        break;
                }
                break;
            }
            // Countries without a branch add no pages here.
            default:
                break;
        }

        // Both pages go in at index 0, email first, so the final order is the general instruction,
        // then email, then the country pages.
        if (!subforms.isEmpty()) {
            subforms.add(0, emailSubform());
            subforms.add(0, generalInstructionSubform());
        }

        /* check if docs are required, add doc capture subform if so */
        JSONObject countryConfig = getCountryConfig(toCountry());
        // This local shadows the static countryConfig and holds only this country's entry. It is
        // an empty object when the country is absent.
        boolean hasDocs = countryConfig.has("required_documents");
        if (hasDocs) {
            try {
                // getJSONArray throws when required_documents is not an array. The catch then
                // keeps the pages built so far.
                JSONArray requiredDocuments = countryConfig.getJSONArray("required_documents");
                // An empty required_documents array discards every page built above and returns an
                // empty list.
                if (requiredDocuments.length() == 0)
                    return new ArrayList();

                for (int d = 0; d < requiredDocuments.length(); d++) {
                    JSONObject documentObj = requiredDocuments.getJSONObject(d);
                    // A matching entry appends a capture subform unless the list holds one already (Japan's
                    // own list places it; the entry then only names the page's documents). A missing
                    // user_type or number_type key throws JSONException and ends the loop in the catch.
                    if (matchesWildcard(documentObj.getString("user_type"), userType.getValue())
                            && matchesWildcard(documentObj.getString("number_type"), this.numberType.name())
                            && subforms.stream().noneMatch(SubmitIdentityVerificationSubform.class::isInstance))
                        subforms.add(newSubformBuilder()
                                .setSubformClass(SubmitIdentityVerificationSubform.class)
                                .setInstruction(R.string.submit_identity_verification)
                                .setWithPrompt(false)
                                .setAddDocumentButtonTitle(R.string.add_document)
                                .create());
                }
            } catch (JSONException jsonE) {
                // Reported only. The pages built so far are returned, possibly without the capture
                // page.
                AnalyticsLogger.getInstance().reportError(jsonE);
            }

        }


        return subforms;
    }

    /**
     * The field key is the user type's value plus "_address". The page also receives this
     * instance's country code and the AddressKind, which supplies both the instruction text and
     * the accepted address kind.
     */
    public final Subform addressSubform(ContactType userType, AddressKind addressKind) {
        String instruction = addressKind.getInstructionText();
        return newSubformBuilder()
                .setInstruction(instruction)
                .setSubformClass(InternationalAddressSubform.class)
                .setField(userType.value.concat("_address"))
                .setCountryCode(countryCode)
                .setAcceptableAddress(addressKind)
                .create();
    }

    /**
     * Reads the boolean under the capability key in this country's entry for the number type. When
     * that capability object cannot be read, the reason is reported and the method answers true.
     * For example, with {"call": false}, "call" gives false and "text", being absent, gives true
     * through optBoolean's default.
     */
    public final boolean hasCapability(String capability) {
        String historicalCountry = countryCode;
        final Country country = new Country(historicalCountry);

        JSONObject capabilityObj = findNumberTypeJson(country, numberType)
                .optJSONObject("capability");

        if (capabilityObj == null) { // config missing capability data: report why, then default to enabled
            CapabilityConfigurationException cf;
            // The report code records which check failed. 1 means a null number type. 2 means no
            // number_type array. 3 means no entry for the type, with the configured count
            // attached. 4 means no capability key, with the entry's keys listed as [a,b]. 5 means
            // an explicit JSON null. 6 means a value that is not an object.
            if (numberType == null) {
                cf = new CapabilityConfigurationException(1, country.countryCode, null, capability, null);
            } else {
                final JSONArray numberTypes = getCountryConfig(country).optJSONArray("number_type");
                if (numberTypes == null) {
                    cf = new CapabilityConfigurationException(2, country.countryCode, numberType.name(), capability, null);
                } else {
                    JSONObject found = findNumberTypeJson(country, numberType);
                    if (found.length() == 0) {
                        cf = new CapabilityConfigurationException(3, country.countryCode, numberType.name(), capability,
                                "configuredNumberTypeCount=" + numberTypes.length());
                    } else if (!found.has("capability")) {
                        StringBuilder keys = new StringBuilder("numberTypeEntryKeys=");
                        JSONArray names = found.names();
                        if (names == null || names.length() == 0) {
                            keys.append("[]");
                        } else {
                            keys.append('[');
                            for (int i = 0; i < names.length(); i++) {
                                if (i > 0) keys.append(',');
                                keys.append(names.optString(i));
                            }
                            keys.append(']');
                        }
                        cf = new CapabilityConfigurationException(4, country.countryCode, numberType.name(), capability, keys.toString());
                    } else if (found.isNull("capability")) {
                        cf = new CapabilityConfigurationException(5, country.countryCode, numberType.name(), capability, null);
                    } else {
                        cf = new CapabilityConfigurationException(6, country.countryCode, numberType.name(), capability, null);
                    }
                }
            }
            AnalyticsLogger.getInstance().reportError(cf);
            return true;
        }
        return capabilityObj.optBoolean(capability, true);
    }

    /**
     * Makes sure {@link #numberType} is set: falls back to the country's default type,
     * or LOCAL, and reports that the type was missing.
     */
    public final void ensureNumberType() {
        // Returns early when a type is set, so later calls never change an existing type.
        if (numberType != null) return;
        MobileNumber.Type fallback = MobileNumber.Type.LOCAL;
        try {
            // getDefaultNumberType throws for a country with no valid types. The catch then leaves
            // LOCAL as the fallback.
            MobileNumber.Type computed = getDefaultNumberType(toCountry());
            if (computed != null) fallback = computed;
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
        // Reported whenever the type was missing, even when a configured default was found.
        AnalyticsLogger.getInstance()
                .reportError(new NullPointerException(
                        "InternationalNumberInfo.numberType was null: countryCode="
                                + countryCode + ", fallback=" + fallback.name()));
        // The fallback is stored on the instance, so later calls return immediately.
        numberType = fallback;
    }

    /**
     * Follows the order from getCountries. The United States and Canada each add one LOCAL entry.
     * Every other country adds one entry per valid configured type, and a country with none adds
     * nothing.
     */
    public static ArrayList getAllNumberInfos() {
        ArrayList historicalCountries = getCountries();
        ArrayList numberInfos = new ArrayList<>();
        for (Object hCountry : historicalCountries) {
            final Country country = (Country) hCountry;
            if (country.equals(UNITED_STATES) || country.equals(CANADA)) {
                InternationalNumberInfo userNumber = new InternationalNumberInfo(country.countryCode);
                userNumber.numberType = MobileNumber.Type.LOCAL;
                numberInfos.add(userNumber);
            } else {
                numberInfos.addAll(buildNumberInfos(country, getNumberTypes(country)));
            }
        }
        return numberInfos;
    }

    /**
     * Returns a new Country on each call, holding this instance's code.
     */
    public final Country toCountry() {
        return new Country(this.countryCode);
    }

}
