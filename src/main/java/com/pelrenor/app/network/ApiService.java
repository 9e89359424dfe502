/*
 * Declares the backend HTTP interface as a Retrofit contract. Each method maps to one POST on a
 * path resolved against the Retrofit base URL, and returns an unstarted Call whose raw
 * ResponseBody the caller reads and parses. Most methods send a URL-encoded form. Seven send
 * multipart bodies that mix named text parts with a list of file parts. Nearly every request
 * repeats a shared set of identity fields (api_token, from_channel, device_id, and usually
 * user_token, user_number and account_id), so a caller collects those before building any call.
 * Many methods also take an authorization header and an x-request-id header, which the caller
 * passes in on each invocation.
 */
package com.pelrenor.app.network;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit definitions of the backend endpoints.
 * Endpoints that take an `authorization` header get it passed in per call.
 */
public interface ApiService {

    /**
     * Sends four form fields and no headers. A null argument drops its key from the body instead
     * of sending an empty value, so hasUser(t, c, d, null) posts only api_token, from_channel and
     * device_id. The phone goes out under the user_number key. OkHttp's form encoder escapes a
     * leading '+' as %2B, so the server receives it literally rather than as a space.
     */
    @FormUrlEncoded @POST("secondline/user/has_user/")
    Call<ResponseBody> hasUser(@Field("api_token") String apiToken,
                               @Field("from_channel") String fromChannel,
                               @Field("device_id") String deviceId,
                               @Field("user_number") String phone);

    /**
     * Carries x-request-id and x-locale headers but no authorization header, along with a password
     * and the same attribution fields that registerDeviceId sends. Retrofit skips a header whose
     * argument is null, so a null locale leaves x-locale off entirely. A header value that
     * contains a line break or another control character is rejected by OkHttp when the request is
     * built. That failure reaches the caller as a thrown exception or as onFailure, not as an HTTP
     * response.
     */
    @FormUrlEncoded @POST("secondline/user/welcome_bootstrap/")
    Call<ResponseBody> welcomeBootstrap(
            @Header("x-request-id") String xRequestId,
            @Header("x-locale") String xLocale,
            @Field("api_token") String apiToken,
            @Field("from_channel") String fromChannel,
            @Field("device_id") String deviceId,
            @Field("user_number") String phone,
            @Field("password") String password,
            @Field("app_version") String appVersion,
            @Field("device_category") String deviceCategory,
            @Field("device_country") String deviceCountry,
            @Field("appsflyer_id") String appsflyerId,
            @Field("app_instance_id") String appInstanceId,
            @Field("utm_params") String utmParams,
            @Field("install_referrer") String installReferrer,
            @Field("raw_referrer") String rawReferrer,
            @Field("utm_source") String utmSource,
            @Field("utm_medium") String utmMedium,
            @Field("utm_campaign") String utmCampaign,
            @Field("invite_token") String inviteToken);

    /**
     * Sends an authorization header and an x-request-id header, then the api_token, from_channel
     * and device_id fields, then user_token, user_number and account_id. The signature does no
     * formatting of the authorization value: whatever string the caller passes, including any
     * scheme prefix, is sent unchanged. The returned Call does nothing until execute(), which
     * blocks the calling thread, or enqueue(), which runs on OkHttp's dispatcher and reports
     * through a callback.
     */
    @FormUrlEncoded @POST("secondline/user/brief_account_plan/")
    Call<ResponseBody> getBriefAccountPlan(@Header("authorization") String authHeader,
                                           @Header("x-request-id") String xRequestId,
                                           @Field("api_token") String apiToken,
                                           @Field("from_channel") String fromChannel,
                                           @Field("device_id") String deviceId,
                                           @Field("user_token") String userToken,
                                           @Field("user_number") String userNumber,
                                           @Field("account_id") String accountId);

    /**
     * Takes exactly the parameter list and order of getBriefAccountPlan and performCheckin; only
     * the path differs. Retrofit does not throw on HTTP error codes. A 401 or 500 here returns a
     * Response whose isSuccessful() is false, whose body() is null and whose errorBody() holds the
     * server's text. Only transport failures, such as no network, surface as IOException or
     * onFailure.
     */
    @FormUrlEncoded @POST("secondline/user/checkin/status/")
    Call<ResponseBody> getCheckinStatus(@Header("authorization") String authHeader,
                                        @Header("x-request-id") String xRequestId,
                                        @Field("api_token") String apiToken,
                                        @Field("from_channel") String fromChannel,
                                        @Field("device_id") String deviceId,
                                        @Field("user_token") String userToken,
                                        @Field("user_number") String userNumber,
                                        @Field("account_id") String accountId);

    /**
     * Has the same parameters, in the same order, as getCheckinStatus but posts to the perform
     * path, so swapping one call for the other compiles unchanged. Each invocation builds a new
     * Call. A Call that has already been executed or enqueued cannot run again, so a retry needs
     * clone() or a fresh invocation of this method.
     */
    @FormUrlEncoded @POST("secondline/user/checkin/perform/")
    Call<ResponseBody> performCheckin(@Header("authorization") String authHeader,
                                      @Header("x-request-id") String xRequestId,
                                      @Field("api_token") String apiToken,
                                      @Field("from_channel") String fromChannel,
                                      @Field("device_id") String deviceId,
                                      @Field("user_token") String userToken,
                                      @Field("user_number") String userNumber,
                                      @Field("account_id") String accountId);

    /**
     * Form-only call with no headers. Its nine fields, in order, are the first nine fields of
     * verifyAccount, ending with the verify_channel and verify_number pair. Form fields are
     * written in parameter order, so both bodies begin with identical keys. verifyAccount then
     * appends verify_code, the names and firebase_token_id.
     */
    @FormUrlEncoded @POST("secondline/user/request_verify_account_code/")
    Call<ResponseBody> requestVerifyAccountCode(@Field("api_token") String apiToken,
                                                @Field("from_channel") String fromChannel,
                                                @Field("device_id") String deviceId,
                                                @Field("user_number") String userNumber,
                                                @Field("account_id") String accountId,
                                                @Field("user_token") String userToken,
                                                @Field("second_number") String secondNumber,
                                                @Field("verify_channel") String verifyChannel,
                                                @Field("verify_number") String verifyNumber);

    /**
     * Extends the field list of requestVerifyAccountCode with verify_code, first_name, last_name
     * and firebase_token_id. A null name drops its key entirely. To send a present but empty name,
     * the caller must pass an empty string, which yields first_name= with no value in the body.
     */
    @FormUrlEncoded @POST("secondline/user/verify_account/")
    Call<ResponseBody> verifyAccount(@Field("api_token") String apiToken,
                                     @Field("from_channel") String fromChannel,
                                     @Field("device_id") String deviceId,
                                     @Field("user_number") String userNumber,
                                     @Field("account_id") String accountId,
                                     @Field("user_token") String userToken,
                                     @Field("second_number") String secondNumber,
                                     @Field("verify_channel") String verifyChannel,
                                     @Field("verify_number") String verifyNumber,
                                     @Field("verify_code") String verifyCode,
                                     @Field("first_name") String firstName,
                                     @Field("last_name") String lastName,
                                     @Field("firebase_token_id") String firebaseTokenId);

    /**
     * Sends both user_number and phone_number, and verify_code follows phone_number at the end.
     * Here account_id sits before user_token, not after user_number as in several neighbours. Form
     * field order follows parameter order, but form parsers read by key, so the order changes only
     * the raw body layout.
     */
    @FormUrlEncoded @POST("secondline/user/verify_number/")
    Call<ResponseBody> verifyNumber(@Field("api_token") String apiToken,
                                    @Field("from_channel") String fromChannel,
                                    @Field("device_id") String deviceId,
                                    @Field("account_id") String accountId,
                                    @Field("user_token") String userToken,
                                    @Field("user_number") String userNumber,
                                    @Field("phone_number") String phoneNumber,
                                    @Field("verify_code") String verifyCode);

    @FormUrlEncoded @POST("secondline/user/signin_user/")
    Call<ResponseBody> signinUser(@Field("api_token") String apiToken,
                                  @Field("from_channel") String fromChannel,
                                  @Field("device_id") String deviceId,
                                  @Field("user_number") String userNumber,
                                  @Field("password") String password,
                                  @Field("firebase_token_id") String firebaseTokenId,
                                  @Field("invite_token") String inviteToken);

    /**
     * Carries no user_token, user_number or account_id, only device and install data: country,
     * language, app_version, device_category and attribution values. Separate utm_source,
     * utm_medium and utm_campaign fields sit beside a combined utm_params field. Any of them
     * passed as null is dropped from the body, so a caller sends only the values it actually
     * holds.
     */
    @FormUrlEncoded @POST("secondline/user/register_device_id/")
    Call<ResponseBody> registerDeviceId(@Field("api_token") String apiToken,
                                        @Field("from_channel") String fromChannel,
                                        @Field("device_id") String deviceId,
                                        @Field("country") String country,
                                        @Field("language") String language,
                                        @Field("app_version") String appVersion,
                                        @Field("device_category") String deviceCategory,
                                        @Field("appsflyer_id") String appsflyerId,
                                        @Field("app_instance_id") String appInstanceId,
                                        @Field("utm_params") String utmParams,
                                        @Field("install_referrer") String installReferrer,
                                        @Field("raw_referrer") String rawReferrer,
                                        @Field("utm_source") String utmSource,
                                        @Field("utm_medium") String utmMedium,
                                        @Field("utm_campaign") String utmCampaign);

    @Multipart @POST("secondline/mobile/twilio/send_text/")
    Call<ResponseBody> sendTwilioText(@Part("api_token") RequestBody apiToken,
                                      @Part("from_channel") RequestBody fromChannel,
                                      @Part("device_id") RequestBody deviceId,
                                      @Part("user_token") RequestBody userToken,
                                      @Part("nonce_token") RequestBody nonceToken,
                                      @Part("user_number") RequestBody userNumber,
                                      @Part("second_number") RequestBody secondNumber,
                                      @Part("account_id") RequestBody accountId,
                                      @Part("to_number") RequestBody to,
                                      @Part("message_content") RequestBody body,
                                      @Part("skip_contention_popup") RequestBody skipContention,
                                      @Part("enable_switch") RequestBody enableSwitch,
                                      @Part("schedule_time") RequestBody scheduleTime,
                                      @Part("special_message_type") RequestBody specialMessageType,
                                      @Part("is_test_message") RequestBody isTest,
                                      @Part List<MultipartBody.Part> files);

    /**
     * Carries the shared identity fields, then call_sid and input_content, and no headers.
     * Retrofit checks nothing as required. A null call_sid produces a body without that key
     * instead of a client-side error, so any rejection comes only from the server's response.
     */
    @FormUrlEncoded @POST("secondline/mobile/twilio/handle_call_transfer/")
    Call<ResponseBody> handleCallTransfer(@Field("api_token") String apiToken,
                                          @Field("from_channel") String fromChannel,
                                          @Field("device_id") String deviceId,
                                          @Field("user_token") String userToken,
                                          @Field("user_number") String userNumber,
                                          @Field("account_id") String accountId,
                                          @Field("second_number") String secondNumber,
                                          @Field("call_sid") String callSid,
                                          @Field("input_content") String inputContent);

    /**
     * Authorized form call. enforce_reset is a String, so whatever text the caller supplies, for
     * example "true" or "1", is sent as-is, with no boolean conversion here. Its second_number
     * precedes account_id, the reverse of getSettings. That ordering affects only the raw body,
     * not how a form parser reads it by key.
     */
    @FormUrlEncoded @POST("secondline/mobile/twilio/get_access_token/")
    Call<ResponseBody> getTwilioAccessToken(@Header("authorization") String authHeader,
                                            @Header("x-request-id") String xRequestId,
                                            @Field("api_token") String apiToken,
                                            @Field("from_channel") String fromChannel,
                                            @Field("device_id") String deviceId,
                                            @Field("user_number") String userNumber,
                                            @Field("user_token") String userToken,
                                            @Field("second_number") String secondNumber,
                                            @Field("account_id") String accountId,
                                            @Field("enforce_reset") String enforceReset);

    /**
     * Adds destination_number to the usual authorized field set. OkHttp's form encoder escapes
     * characters such as '+', '&' and '=' in the number. A value like +1&x therefore arrives as
     * one field and cannot be split into extra keys.
     */
    @FormUrlEncoded @POST("secondline/user/validate_call/")
    Call<ResponseBody> validateCall(@Header("authorization") String authHeader,
                                    @Header("x-request-id") String xRequestId,
                                    @Field("api_token") String apiToken,
                                    @Field("from_channel") String fromChannel,
                                    @Field("device_id") String deviceId,
                                    @Field("user_token") String userToken,
                                    @Field("user_number") String userNumber,
                                    @Field("account_id") String accountId,
                                    @Field("destination_number") String destinationNumber);

    /**
     * Sends only four fields, keyed by user_email instead of user_number, under a path outside the
     * secondline tree. The path has no leading slash, so Retrofit appends it to the base URL's
     * path. A base path of /api/ yields /api/chatbot/dialogflow/get/tracking/ on the same host as
     * every other method here.
     */
    @FormUrlEncoded @POST("chatbot/dialogflow/get/tracking/")
    Call<ResponseBody> getDialogflowTracking(@Field("api_token") String apiToken,
                                             @Field("from_channel") String fromChannel,
                                             @Field("device_id") String deviceId,
                                             @Field("user_email") String userEmail);

    /**
     * Sends time_zone as a single string, with no parsing or checking on this side, so whatever
     * form the caller produces reaches the server unchanged. Its field list equals
     * setTeamSchedule's up to account_id, with time_zone in place of day and schedules.
     */
    @FormUrlEncoded @POST("secondline/user/set_team_schedule_timezone/")
    Call<ResponseBody> setTeamScheduleTimezone(@Field("api_token") String apiToken,
                                               @Field("from_channel") String fromChannel,
                                               @Field("device_id") String deviceId,
                                               @Field("user_token") String userToken,
                                               @Field("user_number") String userNumber,
                                               @Field("second_number") String secondNumber,
                                               @Field("account_id") String accountId,
                                               @Field("time_zone") String timeZone);

    /** Turns notifications of the given contact numbers on ("yes") or off ("no"). */
    @FormUrlEncoded @POST("secondline/user/set_notification_status/")
    Call<ResponseBody> setNotificationStatus(@Field("api_token") String apiToken,
                                             @Field("from_channel") String fromChannel,
                                             @Field("device_id") String deviceId,
                                             @Field("user_token") String userToken,
                                             @Field("user_number") String userNumber,
                                             @Field("second_number") String secondNumber,
                                             @Field("account_id") String accountId,
                                             @Field("contact_numbers") String contactNumbers,
                                             @Field("is_enabled") String isEnabled);

    /**
     * Matches setNotificationStatus field for field, except that the last flag is is_blocked.
     * contact_numbers is one string, so several numbers must already be joined into a single value
     * by the caller. The form encoder escapes a separator such as ',' as %2C, and the server
     * decodes it back.
     */
    @FormUrlEncoded @POST("secondline/user/set_block_status/")
    Call<ResponseBody> setBlockStatus(@Field("api_token") String apiToken,
                                      @Field("from_channel") String fromChannel,
                                      @Field("device_id") String deviceId,
                                      @Field("user_token") String userToken,
                                      @Field("user_number") String userNumber,
                                      @Field("second_number") String secondNumber,
                                      @Field("account_id") String accountId,
                                      @Field("contact_numbers") String contactNumbers,
                                      @Field("is_blocked") String isBlocked);

    /**
     * Search-style request with country_code, area_code, keyword, number_type, user_type and
     * reference_number, and no account_id or headers. Filters left null are omitted. A query with
     * only country_code set therefore sends that one filter plus api_token, from_channel,
     * device_id, user_number and user_token.
     */
    @FormUrlEncoded @POST("secondline/mobile/get_mobile_numbers/")
    Call<ResponseBody> getMobileNumbers(@Field("api_token") String apiToken,
                                        @Field("from_channel") String fromChannel,
                                        @Field("device_id") String deviceId,
                                        @Field("user_number") String userNumber,
                                        @Field("user_token") String userToken,
                                        @Field("country_code") String countryCode,
                                        @Field("area_code") String areaCode,
                                        @Field("keyword") String keyword,
                                        @Field("number_type") String numberType,
                                        @Field("user_type") String userType,
                                        @Field("reference_number") String referenceNumber);

    /**
     * Identifies the plan by subscription_id and sends a free-text reason. account_id comes last,
     * after the plan fields, and no authorization header is attached. A reason containing newlines
     * is allowed, because it travels form-encoded in the body, not in a header.
     */
    @FormUrlEncoded @POST("secondline/mobile/cancel_plan/")
    Call<ResponseBody> cancelPlan(@Field("api_token") String apiToken,
                                  @Field("from_channel") String fromChannel,
                                  @Field("device_id") String deviceId,
                                  @Field("user_token") String userToken,
                                  @Field("user_number") String userNumber,
                                  @Field("second_number") String secondNumber,
                                  @Field("subscription_id") String subscriptionId,
                                  @Field("reason") String reason,
                                  @Field("account_id") String accountId);

    /**
     * The largest multipart request: 56 named text parts, then the file list, then address_sid and
     * account_sid. Parts are written in parameter order, so those last two appear after any
     * attachments in the body. file_num and document_names are ordinary text parts holding
     * whatever the caller wraps; they are not derived from the list. Null parts vanish, so
     * business_ arguments left null add no business parts at all.
     */
    @Multipart @POST("secondline/mobile/twilio/apply_foreign_number/")
    Call<ResponseBody> applyForeignNumber(@Part("api_token") RequestBody apiToken,
                                          @Part("from_channel") RequestBody fromChannel,
                                          @Part("device_id") RequestBody deviceId,
                                          @Part("user_token") RequestBody userToken,
                                          @Part("user_number") RequestBody userNumber,
                                          @Part("second_number") RequestBody secondNumber,
                                          @Part("account_id") RequestBody accountId,
                                          @Part("phone_number") RequestBody phoneNumber,
                                          @Part("number_type") RequestBody numberType,
                                          @Part("user_type") RequestBody userType,
                                          @Part("email") RequestBody email,
                                          @Part("individual_name") RequestBody individualName,
                                          @Part("first_name") RequestBody firstName,
                                          @Part("last_name") RequestBody lastName,
                                          @Part("business_name") RequestBody businessName,
                                          @Part("individual_address") RequestBody individualAddress,
                                          @Part("business_address") RequestBody businessAddress,
                                          @Part("billing_address") RequestBody billingAddress,
                                          @Part("service_address") RequestBody serviceAddress,
                                          @Part("file_num") RequestBody fileNum,
                                          @Part("document_names") RequestBody documentNames,
                                          @Part("birth_certification_code") RequestBody birthCertificationCode,
                                          @Part("date_of_birth") RequestBody dateOfBirth,
                                          @Part("place_of_birth") RequestBody placeOfBirth,
                                          @Part("nationality") RequestBody nationality,
                                          @Part("passport_number") RequestBody passportNumber,
                                          @Part("identity_document_number") RequestBody identityDocumentNumber,
                                          @Part("business_id_number") RequestBody businessIdNumber,
                                          @Part("business_registration_number") RequestBody businessRegistrationNumber,
                                          @Part("authorized_representative_name") RequestBody authorizedRepresentativeName,
                                          @Part("address_of_authorized_representative") RequestBody addressOfAuthorizedRepresentative,
                                          @Part("id_number_of_authorized_representative") RequestBody idNumberOfAuthorizedRepresentative,
                                          @Part("authorized_representative_date_of_birth") RequestBody authorizedRepresentativeDateOfBirth,
                                          @Part("authorized_representative_place_of_birth") RequestBody authorizedRepresentativePlaceOfBirth,
                                          @Part("authorized_representative_fiscal_code") RequestBody authorizedRepresentativeFiscalCode,
                                          @Part("vat_number") RequestBody vatNumber,
                                          @Part("uid_number") RequestBody uidNumber,
                                          @Part("tax_id_number") RequestBody taxIdNumber,
                                          @Part("contact_information") RequestBody contactInformation,
                                          @Part("profession") RequestBody profession,
                                          @Part("registered_office_address") RequestBody registeredOfficeAddress,
                                          @Part("academic_degree") RequestBody academicDegree,
                                          @Part("mothers_maiden_name") RequestBody mothersMaidenName,
                                          @Part("registered_seat") RequestBody registeredSeat,
                                          @Part("authorized_representative_identity_document_number") RequestBody authorizedRepresentativeIdentityDocumentNumber,
                                          @Part("fiscal_code") RequestBody fiscalCode,
                                          @Part("part1_is_public_traded") RequestBody part1IsPublicTraded,
                                          @Part("part1_stock_ticker") RequestBody part1StockTicker,
                                          @Part("part1_stock_exchange") RequestBody part1StockExchange,
                                          @Part("part2_intended_use") RequestBody part2IntendedUse,
                                          @Part("part3_beneficial_owners") RequestBody part3BeneficialOwners,
                                          @Part("for_verify_code_number") RequestBody forVerifyCodeNumber,
                                          @Part("business_registration_name") RequestBody businessRegistrationName,
                                          @Part("business_service_explain") RequestBody businessServiceExplain,
                                          @Part("business_title") RequestBody businessTitle,
                                          @Part("your_phone_number") RequestBody yourPhoneNumber,
                                          @Part List<MultipartBody.Part> files,
                                          @Part("address_sid") RequestBody addressSid,
                                          @Part("account_sid") RequestBody accountSid);

    /**
     * Sends is_enabled, start_time, end_time and time_zone as separate strings, plus
     * auto_reply_mode and auto_reply_value. Nothing here combines or checks them, so time formats
     * are whatever the caller produces. setAutoReply uses the different keys mode and
     * auto_reply_message for its own pair.
     */
    @FormUrlEncoded @POST("secondline/user/save_do_not_disturb_info/")
    Call<ResponseBody> saveDoNotDisturbInfo(@Field("api_token") String apiToken,
                                            @Field("from_channel") String fromChannel,
                                            @Field("device_id") String deviceId,
                                            @Field("user_token") String userToken,
                                            @Field("user_number") String userNumber,
                                            @Field("second_number") String secondNumber,
                                            @Field("account_id") String accountId,
                                            @Field("is_enabled") String isEnabled,
                                            @Field("start_time") String startTime,
                                            @Field("end_time") String endTime,
                                            @Field("time_zone") String timeZone,
                                            @Field("auto_reply_mode") String autoReplyMode,
                                            @Field("auto_reply_value") String autoReplyValue);

    /**
     * Purchase check carrying product_id and purchase_token, plus new_number, account_nickname,
     * country_code, area_code and verify_code_website. verifyGooglePlayPurchase has the same list
     * with user_type appended. verifyAmazonPurchase inserts sandbox before purchase_token and
     * user_id after it.
     */
    @FormUrlEncoded @POST("secondline/mobile/verify_samsung_purchase/")
    Call<ResponseBody> verifySamsungPurchase(@Field("api_token") String apiToken,
                                             @Field("from_channel") String fromChannel,
                                             @Field("device_id") String deviceId,
                                             @Field("account_id") String accountId,
                                             @Field("user_token") String userToken,
                                             @Field("user_number") String userNumber,
                                             @Field("second_number") String secondNumber,
                                             @Field("new_number") String newNumber,
                                             @Field("account_nickname") String accountNickname,
                                             @Field("country_code") String countryCode,
                                             @Field("area_code") String areaCode,
                                             @Field("product_id") String productId,
                                             @Field("purchase_token") String purchaseToken,
                                             @Field("verify_code_website") String verifyCodeWebsite);

    /**
     * Short form call whose only request-specific field is verification_code. createUser and
     * resetPassword use the key verify_code instead, so a value must go under the exact name each
     * method declares. Here user_token comes before user_number, with device_id after both.
     */
    @FormUrlEncoded @POST("secondline/user/request_demo/")
    Call<ResponseBody> requestDemo(@Field("api_token") String apiToken,
                                   @Field("from_channel") String fromChannel,
                                   @Field("user_token") String userToken,
                                   @Field("user_number") String userNumber,
                                   @Field("device_id") String deviceId,
                                   @Field("account_id") String accountId,
                                   @Field("verification_code") String verificationCode);

    /**
     * Sends selected_country and register_website alongside second_number, with no headers.
     * updateVerifyCodeNumber also sends register_website under the same key, so one stored value
     * can feed both calls.
     */
    @FormUrlEncoded @POST("secondline/user/get_verify_code_number_insight/")
    Call<ResponseBody> getVerifyCodeNumberInsight(@Field("api_token") String apiToken,
                                                  @Field("from_channel") String fromChannel,
                                                  @Field("user_token") String userToken,
                                                  @Field("user_number") String userNumber,
                                                  @Field("device_id") String deviceId,
                                                  @Field("account_id") String accountId,
                                                  @Field("second_number") String secondNumber,
                                                  @Field("selected_country") String selectedCountry,
                                                  @Field("register_website") String registerWebsite);

    /**
     * One of ten verification_channels endpoints (state, messages, upgrade, restore_number,
     * refresh_sms, request_voice_code, add, config, checkout, change_number), and every one takes
     * authorization and x-request-id headers. This one sends only the shared identity fields, with
     * no phone_number or app_slug.
     */
    @FormUrlEncoded @POST("secondline/user/verification_channels/state/")
    Call<ResponseBody> getVerificationChannelsState(@Header("authorization") String authHeader,
                                                    @Header("x-request-id") String xRequestId,
                                                    @Field("api_token") String apiToken,
                                                    @Field("from_channel") String fromChannel,
                                                    @Field("device_id") String deviceId,
                                                    @Field("user_token") String userToken,
                                                    @Field("user_number") String userNumber,
                                                    @Field("account_id") String accountId);

    /**
     * Needs only the three client-level fields: no user or account identity and no headers. If all
     * three arguments are null, Retrofit still sends the POST with an empty form body rather than
     * failing.
     */
    @FormUrlEncoded @POST("secondline/mobile/get_international_number_config/")
    Call<ResponseBody> getInternationalNumberConfig(@Field("api_token") String apiToken,
                                                    @Field("from_channel") String fromChannel,
                                                    @Field("device_id") String deviceId);

    /**
     * minutes is a boxed Integer so it can be left out: null drops the field, while 30 is sent as
     * the text "30". The other eleven fields are strings, each sent only when non-null, including
     * enable_variant and package_id.
     */
    @FormUrlEncoded @POST("secondline/mobile/fetch_iaps/")
    Call<ResponseBody> fetchIaps(@Field("api_token") String apiToken,
                                 @Field("from_channel") String fromChannel,
                                 @Field("device_id") String deviceId,
                                 @Field("account_id") String accountId,
                                 @Field("user_number") String userNumber,
                                 @Field("user_token") String userToken,
                                 @Field("feature") String feature,
                                 @Field("minutes") Integer minutes,
                                 @Field("number_country") String numberCountry,
                                 @Field("number_type") String numberType,
                                 @Field("address_country") String addressCountry,
                                 @Field("enable_variant") String enableVariant,
                                 @Field("package_id") String packageId);

    /**
     * The v2 paths for settings, team, account_summary, bootstrap, lines and inbox all take
     * authorization and x-request-id headers. reportAttribution's bootstrap/v2/attribution path
     * takes none. This call's body is the shared identity fields followed by second_number.
     */
    @FormUrlEncoded @POST("secondline/user/v2/settings/")
    Call<ResponseBody> getSettings(@Header("authorization") String authHeader,
                                   @Header("x-request-id") String xRequestId,
                                   @Field("api_token") String apiToken,
                                   @Field("from_channel") String fromChannel,
                                   @Field("device_id") String deviceId,
                                   @Field("user_token") String userToken,
                                   @Field("user_number") String userNumber,
                                   @Field("account_id") String accountId,
                                   @Field("second_number") String secondNumber);

    /**
     * Its seven fields, in order, are the first seven of saveCallForwardingChanges, which appends
     * call_forwarding_mode and new_call_forwarding_data. Values read from one can be passed to the
     * other in the same positions.
     */
    @FormUrlEncoded @POST("secondline/user/get_call_forwarding_data/")
    Call<ResponseBody> getCallForwardingData(@Field("api_token") String apiToken,
                                             @Field("from_channel") String fromChannel,
                                             @Field("device_id") String deviceId,
                                             @Field("user_token") String userToken,
                                             @Field("user_number") String userNumber,
                                             @Field("account_id") String accountId,
                                             @Field("second_number") String secondNumber);

    /**
     * Same seven fields, in the same order, as getCallForwardingData.
     * saveVirtualReceptionistChanges takes these as multipart RequestBody parts in that order, so
     * its caller must wrap each string before sending.
     */
    @FormUrlEncoded @POST("secondline/user/get_virtual_receptionist_data/")
    Call<ResponseBody> getVirtualReceptionistData(@Field("api_token") String apiToken,
                                                  @Field("from_channel") String fromChannel,
                                                  @Field("device_id") String deviceId,
                                                  @Field("user_token") String userToken,
                                                  @Field("user_number") String userNumber,
                                                  @Field("account_id") String accountId,
                                                  @Field("second_number") String secondNumber);

    /**
     * Carries invited_by_account_id alongside the caller's own account_id. Both are plain strings,
     * and a null inviter simply drops that key rather than sending an empty id.
     */
    @FormUrlEncoded @POST("secondline/mobile/confirm_invitation/")
    Call<ResponseBody> confirmInvitation(@Field("api_token") String apiToken,
                                         @Field("from_channel") String fromChannel,
                                         @Field("device_id") String deviceId,
                                         @Field("user_token") String userToken,
                                         @Field("user_number") String userNumber,
                                         @Field("second_number") String secondNumber,
                                         @Field("account_id") String accountId,
                                         @Field("invited_by_account_id") String invitedByAccountId);

    /**
     * Takes plan, product_id, payment_method and purchase_token after the identity fields, then
     * second_number. purchaseLine has the same list with new_number in place of second_number.
     * changeLine sends both numbers, second_number first.
     */
    @FormUrlEncoded @POST("secondline/user/v2/lines/reactivate/")
    Call<ResponseBody> reactivateLine(@Header("authorization") String authHeader,
                                      @Header("x-request-id") String xRequestId,
                                      @Field("api_token") String apiToken,
                                      @Field("from_channel") String fromChannel,
                                      @Field("device_id") String deviceId,
                                      @Field("user_token") String userToken,
                                      @Field("user_number") String userNumber,
                                      @Field("account_id") String accountId,
                                      @Field("plan") String plan,
                                      @Field("product_id") String productId,
                                      @Field("payment_method") String paymentMethod,
                                      @Field("purchase_token") String purchaseToken,
                                      @Field("second_number") String secondNumber);

    /**
     * Same fields as reactivateLine except the last, new_number. Because nulls are omitted, a
     * payment_method without a purchase_token sends no purchase_token key at all, not an empty
     * one.
     */
    @FormUrlEncoded @POST("secondline/user/v2/lines/purchase/")
    Call<ResponseBody> purchaseLine(@Header("authorization") String authHeader,
                                    @Header("x-request-id") String xRequestId,
                                    @Field("api_token") String apiToken,
                                    @Field("from_channel") String fromChannel,
                                    @Field("device_id") String deviceId,
                                    @Field("user_token") String userToken,
                                    @Field("user_number") String userNumber,
                                    @Field("account_id") String accountId,
                                    @Field("plan") String plan,
                                    @Field("product_id") String productId,
                                    @Field("payment_method") String paymentMethod,
                                    @Field("purchase_token") String purchaseToken,
                                    @Field("new_number") String newNumber);

    /**
     * Sends nonce_token and product_id, plus esim_plan_country and is_regional. is_regional is a
     * String, so the caller picks its textual form; nothing here converts a boolean.
     */
    @FormUrlEncoded @POST("secondline/store/purchase/")
    Call<ResponseBody> storePurchase(@Header("authorization") String authHeader,
                                     @Header("x-request-id") String xRequestId,
                                     @Field("api_token") String apiToken,
                                     @Field("from_channel") String fromChannel,
                                     @Field("device_id") String deviceId,
                                     @Field("user_token") String userToken,
                                     @Field("user_number") String userNumber,
                                     @Field("account_id") String accountId,
                                     @Field("nonce_token") String nonceToken,
                                     @Field("product_id") String productId,
                                     @Field("esim_plan_country") String esimPlanCountry,
                                     @Field("is_regional") String isRegional);

    /**
     * Takes three headers, adding x-locale to authorization and x-request-id. filter_by_status and
     * filter_by_order_id are dropped when null, so passing null for both sends no filter keys.
     */
    @FormUrlEncoded @POST("secondline/user/esim/list/")
    Call<ResponseBody> getEsimList(@Header("authorization") String authHeader,
                                   @Header("x-request-id") String xRequestId,
                                   @Header("x-locale") String xLocale,
                                   @Field("api_token") String apiToken,
                                   @Field("from_channel") String fromChannel,
                                   @Field("device_id") String deviceId,
                                   @Field("user_token") String userToken,
                                   @Field("user_number") String userNumber,
                                   @Field("account_id") String accountId,
                                   @Field("filter_by_status") String filterByStatus,
                                   @Field("filter_by_order_id") String filterByOrderId);

    /**
     * limit and offset are primitive ints, so unlike the nullable Integer fields elsewhere they
     * are always sent. limit 20 with offset 0 produces limit=20&offset=0. coverage_type and
     * search_constraint are strings, omitted when null.
     */
    @FormUrlEncoded @POST("secondline/store/esim/products/")
    Call<ResponseBody> getEsimProducts(@Header("authorization") String authHeader,
                                       @Header("x-request-id") String xRequestId,
                                       @Header("x-locale") String xLocale,
                                       @Field("api_token") String apiToken,
                                       @Field("from_channel") String fromChannel,
                                       @Field("device_id") String deviceId,
                                       @Field("user_token") String userToken,
                                       @Field("user_number") String userNumber,
                                       @Field("account_id") String accountId,
                                       @Field("limit") int limit,
                                       @Field("offset") int offset,
                                       @Field("coverage_type") String coverageType,
                                       @Field("search_constraint") String searchConstraint);

    /**
     * referral_rewards_usd is a Double, turned into text by Double.toString. 5.0 is sent as "5.0";
     * 0.1 + 0.2 is sent as "0.30000000000000004"; 1.0E7 keeps its exponent form. The value is not
     * rounded to cents here, and null omits the field.
     */
    @FormUrlEncoded @POST("secondline/mobile/exchange_credits/")
    Call<ResponseBody> exchangeCredits(@Field("api_token") String apiToken,
                                       @Field("from_channel") String fromChannel,
                                       @Field("device_id") String deviceId,
                                       @Field("user_token") String userToken,
                                       @Field("user_number") String userNumber,
                                       @Field("account_id") String accountId,
                                       @Field("referral_rewards_usd") Double referralRewardsUsd);

    /**
     * Six fields ending in promote_type, with no account_id or headers. sendAddonPromoteEmail uses
     * the key promotion_type for its equivalent, so the key names are not interchangeable.
     */
    @FormUrlEncoded @POST("secondline/user/request_promotion_notification/")
    Call<ResponseBody> requestPromotionNotification(@Field("api_token") String apiToken,
                                                    @Field("from_channel") String fromChannel,
                                                    @Field("device_id") String deviceId,
                                                    @Field("user_token") String userToken,
                                                    @Field("user_number") String userNumber,
                                                    @Field("promote_type") String promoteType);

    /**
     * Sends only api_token, from_channel, device_id, user_token and user_number, with no
     * account_id and no headers.
     */
    @FormUrlEncoded @POST("secondline/user/get_total_invitation_credits/")
    Call<ResponseBody> getTotalInvitationCredits(@Field("api_token") String apiToken,
                                                 @Field("from_channel") String fromChannel,
                                                 @Field("device_id") String deviceId,
                                                 @Field("user_token") String userToken,
                                                 @Field("user_number") String userNumber);

    /**
     * properties and events are each one string, so any structured data must be serialized to text
     * by the caller. The form encoder then escapes characters such as '{', '"' and ':' so the body
     * stays a valid form.
     */
    @FormUrlEncoded @POST("secondline/user/report_app_info/")
    Call<ResponseBody> reportAppInfo(@Field("api_token") String apiToken,
                                     @Field("from_channel") String fromChannel,
                                     @Field("device_id") String deviceId,
                                     @Field("user_number") String userNumber,
                                     @Field("user_token") String userToken,
                                     @Field("account_id") String accountId,
                                     @Field("properties") String properties,
                                     @Field("events") String events);

    /**
     * Six form fields ending in account_id, with no headers.
     */
    @FormUrlEncoded @POST("secondline/user/get_referrer_link/")
    Call<ResponseBody> getReferrerLink(@Field("api_token") String apiToken,
                                       @Field("from_channel") String fromChannel,
                                       @Field("device_id") String deviceId,
                                       @Field("user_token") String userToken,
                                       @Field("user_number") String userNumber,
                                       @Field("account_id") String accountId);

    /**
     * Posts to expired_plan_snapshot with the same headers and fields, in the same order, as
     * getSettings, getTeam, getAccountSummary and releasePrireDex.
     */
    @FormUrlEncoded @POST("secondline/user/expired_plan_snapshot/")
    Call<ResponseBody> getBririVelSnapshot(@Header("authorization") String authHeader,
                                              @Header("x-request-id") String xRequestId,
                                              @Field("api_token") String apiToken,
                                              @Field("from_channel") String fromChannel,
                                              @Field("device_id") String deviceId,
                                              @Field("user_token") String userToken,
                                              @Field("user_number") String userNumber,
                                              @Field("account_id") String accountId,
                                              @Field("second_number") String secondNumber);

    /**
     * Sends message_type and country_codes as strings and page_index as a nullable Integer.
     * page_index 2 is sent as "2", and null omits the key. country_codes is one string, so several
     * codes must be joined by the caller.
     */
    @FormUrlEncoded @POST("secondline/user/get_international_rates/")
    Call<ResponseBody> getInternationalRates(@Header("authorization") String authHeader,
                                             @Header("x-request-id") String xRequestId,
                                             @Field("api_token") String apiToken,
                                             @Field("from_channel") String fromChannel,
                                             @Field("device_id") String deviceId,
                                             @Field("user_token") String userToken,
                                             @Field("user_number") String userNumber,
                                             @Field("second_number") String secondNumber,
                                             @Field("account_id") String accountId,
                                             @Field("message_type") String messageType,
                                             @Field("country_codes") String countryCodes,
                                             @Field("page_index") Integer pageIndex);

    /**
     * Multipart, so enabled, voicemail_waiting_seconds, voicemail_text and voicemail_length all
     * arrive as text parts the caller wraps. setVoiceMail instead sends voicemail_waiting_seconds
     * as an int in a form. The file list follows every named part.
     */
    @Multipart @POST("secondline/user/set_voicemail_message/")
    Call<ResponseBody> setVoicemailMessage(@Part("api_token") RequestBody apiToken,
                                           @Part("from_channel") RequestBody fromChannel,
                                           @Part("device_id") RequestBody deviceId,
                                           @Part("user_token") RequestBody userToken,
                                           @Part("user_number") RequestBody userNumber,
                                           @Part("second_number") RequestBody secondNumber,
                                           @Part("account_id") RequestBody accountId,
                                           @Part("enabled") RequestBody enabled,
                                           @Part("voicemail_waiting_seconds") RequestBody voicemailWaitingSeconds,
                                           @Part("voicemail_text") RequestBody voicemailText,
                                           @Part("voicemail_length") RequestBody voicemailLength,
                                           @Part List<MultipartBody.Part> files);

    /**
     * Multipart with greeting_length as a text part and the audio or other files in the trailing
     * list. Null parts are skipped, so the list alone, with no greeting_length, still builds a
     * valid body.
     */
    @Multipart @POST("secondline/user/set_greeting/")
    Call<ResponseBody> setGreeting(@Part("api_token") RequestBody apiToken,
                                   @Part("from_channel") RequestBody fromChannel,
                                   @Part("device_id") RequestBody deviceId,
                                   @Part("user_token") RequestBody userToken,
                                   @Part("user_number") RequestBody userNumber,
                                   @Part("second_number") RequestBody secondNumber,
                                   @Part("account_id") RequestBody accountId,
                                   @Part("greeting_length") RequestBody greetingLength,
                                   @Part List<MultipartBody.Part> files);

    /**
     * Sends verify_code_number and new_plan after second_number and account_id, as a plain form
     * with no headers.
     */
    @FormUrlEncoded @POST("secondline/user/upgrade_verify_code_plan_on_stripe/")
    Call<ResponseBody> upgradeVerifyCodePlanOnStripe(@Field("api_token") String apiToken,
                                                     @Field("from_channel") String fromChannel,
                                                     @Field("device_id") String deviceId,
                                                     @Field("user_token") String userToken,
                                                     @Field("user_number") String userNumber,
                                                     @Field("second_number") String secondNumber,
                                                     @Field("account_id") String accountId,
                                                     @Field("verify_code_number") String verifyCodeNumber,
                                                     @Field("new_plan") String newPlan);

    /**
     * page and page_size are ints and always sent, so page 1 with page_size 50 posts
     * page=1&page_size=50. phone_number and app_slug precede them. Both can be omitted by passing
     * null, because they are strings.
     */
    @FormUrlEncoded @POST("secondline/user/verification_channels/messages/")
    Call<ResponseBody> getVerificationChannelMessages(@Header("authorization") String authHeader,
                                                      @Header("x-request-id") String xRequestId,
                                                      @Field("api_token") String apiToken,
                                                      @Field("from_channel") String fromChannel,
                                                      @Field("device_id") String deviceId,
                                                      @Field("user_token") String userToken,
                                                      @Field("user_number") String userNumber,
                                                      @Field("account_id") String accountId,
                                                      @Field("phone_number") String phoneNumber,
                                                      @Field("app_slug") String appSlug,
                                                      @Field("page") int page,
                                                      @Field("page_size") int pageSize);

    /**
     * Sends company_name, company_address, company_website and company_description.
     * setBusinessInfo shares company_name and company_website but uses a different field list,
     * with no address or description.
     */
    @FormUrlEncoded @POST("secondline/user/send_business_info_for_verification/")
    Call<ResponseBody> sendBusinessInfoForVerification(@Field("api_token") String apiToken,
                                                       @Field("from_channel") String fromChannel,
                                                       @Field("device_id") String deviceId,
                                                       @Field("user_number") String userNumber,
                                                       @Field("account_id") String accountId,
                                                       @Field("user_token") String userToken,
                                                       @Field("second_number") String secondNumber,
                                                       @Field("company_name") String companyName,
                                                       @Field("company_address") String companyAddress,
                                                       @Field("company_website") String companyWebsite,
                                                       @Field("company_description") String companyDescription);

    /**
     * invite_deep_link is sent as an ordinary form field. The encoder escapes its ':', '/', '?'
     * and '&', so query parameters inside the link stay part of this one value.
     */
    @FormUrlEncoded @POST("secondline/mobile/send_invitation_request/")
    Call<ResponseBody> sendInvitationRequest(@Field("api_token") String apiToken,
                                             @Field("from_channel") String fromChannel,
                                             @Field("device_id") String deviceId,
                                             @Field("user_token") String userToken,
                                             @Field("user_number") String userNumber,
                                             @Field("second_number") String secondNumber,
                                             @Field("account_id") String accountId,
                                             @Field("contact_number") String contactNumber,
                                             @Field("account_nickname") String accountNickname,
                                             @Field("invite_deep_link") String inviteDeepLink);

    /**
     * The purchase check with the longest field list here: sandbox sits between product_id and
     * purchase_token, and user_id sits before verify_code_website. sandbox is a string whose text
     * the caller chooses.
     */
    @FormUrlEncoded @POST("secondline/mobile/verify_amazon_purchase/")
    Call<ResponseBody> verifyAmazonPurchase(@Field("api_token") String apiToken,
                                            @Field("from_channel") String fromChannel,
                                            @Field("device_id") String deviceId,
                                            @Field("account_id") String accountId,
                                            @Field("user_token") String userToken,
                                            @Field("user_number") String userNumber,
                                            @Field("second_number") String secondNumber,
                                            @Field("new_number") String newNumber,
                                            @Field("account_nickname") String accountNickname,
                                            @Field("country_code") String countryCode,
                                            @Field("area_code") String areaCode,
                                            @Field("product_id") String productId,
                                            @Field("sandbox") String sandbox,
                                            @Field("purchase_token") String purchaseToken,
                                            @Field("user_id") String userId,
                                            @Field("verify_code_website") String verifyCodeWebsite);

    /**
     * Six fields ending in account_nickname. There is no account_id or second_number, and no
     * headers.
     */
    @FormUrlEncoded @POST("secondline/mobile/try_account_plan/")
    Call<ResponseBody> tryAccountPlan(@Field("api_token") String apiToken,
                                      @Field("from_channel") String fromChannel,
                                      @Field("device_id") String deviceId,
                                      @Field("user_token") String userToken,
                                      @Field("user_number") String userNumber,
                                      @Field("account_nickname") String accountNickname);

    /**
     * limit is a nullable Integer and cursor a String; either is dropped when null. A call with a
     * null cursor therefore sends no cursor key at all, and one with limit 25 sends "25".
     */
    @FormUrlEncoded @POST("secondline/mobile/v2/inbox/snapshot/")
    Call<ResponseBody> getInboxSnapshot(@Header("authorization") String authHeader,
                                        @Header("x-request-id") String xRequestId,
                                        @Field("api_token") String apiToken,
                                        @Field("from_channel") String fromChannel,
                                        @Field("device_id") String deviceId,
                                        @Field("user_token") String userToken,
                                        @Field("user_number") String userNumber,
                                        @Field("account_id") String accountId,
                                        @Field("second_number") String secondNumber,
                                        @Field("limit") Integer limit,
                                        @Field("cursor") String cursor);

    /**
     * Same list as verifySamsungPurchase with user_type appended at the end. A null user_type
     * omits the key, so the body then matches that method's body key for key.
     */
    @FormUrlEncoded @POST("secondline/mobile/verify_google_play_purchase/")
    Call<ResponseBody> verifyGooglePlayPurchase(@Field("api_token") String apiToken,
                                                @Field("from_channel") String fromChannel,
                                                @Field("device_id") String deviceId,
                                                @Field("account_id") String accountId,
                                                @Field("user_token") String userToken,
                                                @Field("user_number") String userNumber,
                                                @Field("second_number") String secondNumber,
                                                @Field("new_number") String newNumber,
                                                @Field("account_nickname") String accountNickname,
                                                @Field("country_code") String countryCode,
                                                @Field("area_code") String areaCode,
                                                @Field("product_id") String productId,
                                                @Field("purchase_token") String purchaseToken,
                                                @Field("verify_code_website") String verifyCodeWebsite,
                                                @Field("user_type") String userType);

    /**
     * Seven fields, from api_token through account_id, and no headers.
     */
    @FormUrlEncoded @POST("secondline/user/delete_account/")
    Call<ResponseBody> deleteAccount(@Field("api_token") String apiToken,
                                     @Field("from_channel") String fromChannel,
                                     @Field("device_id") String deviceId,
                                     @Field("user_token") String userToken,
                                     @Field("user_number") String userNumber,
                                     @Field("second_number") String secondNumber,
                                     @Field("account_id") String accountId);

    /**
     * Sends the password and verify_code as form fields. is_subscribe_newsletter is a String, so
     * its text form is up to the caller, and invite_token comes last, dropped when null.
     */
    @FormUrlEncoded @POST("secondline/user/create_user/")
    Call<ResponseBody> createUser(@Field("api_token") String apiToken,
                                  @Field("from_channel") String fromChannel,
                                  @Field("device_id") String deviceId,
                                  @Field("user_number") String userNumber,
                                  @Field("user_type") String userType,
                                  @Field("verify_code") String verifyCode,
                                  @Field("password") String password,
                                  @Field("is_subscribe_newsletter") String isSubscribeNewsletter,
                                  @Field("invite_token") String inviteToken);

    /**
     * Combines account creation fields (password, verify_code, is_subscribe_newsletter) with
     * device fields (country, language, app_version, device_category) and attribution fields. A
     * nonce_token sits right after user_number. Any of the eighteen that is null is simply left
     * out.
     */
    @FormUrlEncoded @POST("secondline/user/create_user_for_free_text/")
    Call<ResponseBody> createUserForFreeText(@Field("api_token") String apiToken,
                                             @Field("from_channel") String fromChannel,
                                             @Field("device_id") String deviceId,
                                             @Field("user_number") String userNumber,
                                             @Field("nonce_token") String nonceToken,
                                             @Field("user_type") String userType,
                                             @Field("verify_code") String verifyCode,
                                             @Field("password") String password,
                                             @Field("is_subscribe_newsletter") String isSubscribeNewsletter,
                                             @Field("firebase_token_id") String firebaseTokenId,
                                             @Field("gclid") String gclid,
                                             @Field("country") String country,
                                             @Field("language") String language,
                                             @Field("app_version") String appVersion,
                                             @Field("device_category") String deviceCategory,
                                             @Field("appsflyer_id") String appsflyerId,
                                             @Field("app_instance_id") String appInstanceId,
                                             @Field("invite_token") String inviteToken);

    /**
     * Multipart profile update: first and last name, email and account_nickname as text parts,
     * files at the end. A null name part is skipped, so sending only an email needs every other
     * optional RequestBody set to null.
     */
    @Multipart @POST("secondline/user/set_user/")
    Call<ResponseBody> setUser(@Part("api_token") RequestBody apiToken,
                               @Part("from_channel") RequestBody fromChannel,
                               @Part("device_id") RequestBody deviceId,
                               @Part("user_token") RequestBody userToken,
                               @Part("user_number") RequestBody userNumber,
                               @Part("second_number") RequestBody secondNumber,
                               @Part("user_first_name") RequestBody userFirstName,
                               @Part("user_last_name") RequestBody userLastName,
                               @Part("user_email") RequestBody userEmail,
                               @Part("account_nickname") RequestBody accountNickname,
                               @Part("account_id") RequestBody accountId,
                               @Part List<MultipartBody.Part> files);

    /**
     * rating is a primitive int and always sent; 5 becomes rating=5. There is no account_id and no
     * headers.
     */
    @FormUrlEncoded @POST("secondline/user/submit_rating_prompt_response/")
    Call<ResponseBody> submitRatingPromptResponse(@Field("api_token") String apiToken,
                                                  @Field("from_channel") String fromChannel,
                                                  @Field("device_id") String deviceId,
                                                  @Field("user_number") String userNumber,
                                                  @Field("user_token") String userToken,
                                                  @Field("rating") int rating);

    /**
     * voicemail_waiting_seconds is a primitive int, always present, for example 20 as "20", while
     * enabled is a string dropped when null. setVoicemailMessage sends the same waiting value as a
     * multipart text part instead.
     */
    @FormUrlEncoded @POST("secondline/user/set_voice_mail/")
    Call<ResponseBody> setVoiceMail(@Field("api_token") String apiToken,
                                    @Field("from_channel") String fromChannel,
                                    @Field("device_id") String deviceId,
                                    @Field("user_token") String userToken,
                                    @Field("user_number") String userNumber,
                                    @Field("second_number") String secondNumber,
                                    @Field("account_id") String accountId,
                                    @Field("voicemail_waiting_seconds") int voicemailWaitingSeconds,
                                    @Field("enabled") String enabled);

    /**
     * should_play is a String, so the caller decides its text. account_id precedes it, and no
     * second_number is sent.
     */
    @FormUrlEncoded @POST("secondline/mobile/twilio/play_hold_music/")
    Call<ResponseBody> playHoldMusic(@Field("api_token") String apiToken,
                                     @Field("from_channel") String fromChannel,
                                     @Field("device_id") String deviceId,
                                     @Field("user_token") String userToken,
                                     @Field("user_number") String userNumber,
                                     @Field("account_id") String accountId,
                                     @Field("should_play") String shouldPlay);

    /**
     * Same headers and fields, in the same order, as getSettings, posted to the v2 team path.
     */
    @FormUrlEncoded @POST("secondline/user/v2/team/")
    Call<ResponseBody> getTeam(@Header("authorization") String authHeader,
                               @Header("x-request-id") String xRequestId,
                               @Field("api_token") String apiToken,
                               @Field("from_channel") String fromChannel,
                               @Field("device_id") String deviceId,
                               @Field("user_token") String userToken,
                               @Field("user_number") String userNumber,
                               @Field("account_id") String accountId,
                               @Field("second_number") String secondNumber);

    /**
     * Sends promotion_type and email after account_id, with no headers.
     */
    @FormUrlEncoded @POST("secondline/mobile/send_addon_promote_email/")
    Call<ResponseBody> sendAddonPromoteEmail(@Field("api_token") String apiToken,
                                             @Field("from_channel") String fromChannel,
                                             @Field("device_id") String deviceId,
                                             @Field("user_token") String userToken,
                                             @Field("user_number") String userNumber,
                                             @Field("account_id") String accountId,
                                             @Field("promotion_type") String promotionType,
                                             @Field("email") String email);

    /**
     * Its path contains v2, but it takes no headers. It sends att_status with appsflyer_id,
     * app_instance_id, utm_params and install_referrer, then user_number, account_id and
     * app_version, with no user_token.
     */
    @FormUrlEncoded @POST("secondline/user/bootstrap/v2/attribution/")
    Call<ResponseBody> reportAttribution(@Field("api_token") String apiToken,
                                         @Field("from_channel") String fromChannel,
                                         @Field("device_id") String deviceId,
                                         @Field("att_status") String attStatus,
                                         @Field("appsflyer_id") String appsflyerId,
                                         @Field("app_instance_id") String appInstanceId,
                                         @Field("utm_params") String utmParams,
                                         @Field("install_referrer") String installReferrer,
                                         @Field("user_number") String userNumber,
                                         @Field("account_id") String accountId,
                                         @Field("app_version") String appVersion);

    /**
     * Authorized call whose only extra field is new_duration, a string sent as given.
     */
    @FormUrlEncoded @POST("secondline/user/verification_channels/upgrade/")
    Call<ResponseBody> upgradeVerificationChannel(@Header("authorization") String authHeader,
                                                  @Header("x-request-id") String xRequestId,
                                                  @Field("api_token") String apiToken,
                                                  @Field("from_channel") String fromChannel,
                                                  @Field("device_id") String deviceId,
                                                  @Field("user_token") String userToken,
                                                  @Field("user_number") String userNumber,
                                                  @Field("account_id") String accountId,
                                                  @Field("new_duration") String newDuration);

    /**
     * Carries every line field: plan, product_id, payment_method and purchase_token, then
     * second_number and then new_number. reactivateLine and purchaseLine each send only one of the
     * two numbers.
     */
    @FormUrlEncoded @POST("secondline/user/v2/lines/change/")
    Call<ResponseBody> changeLine(@Header("authorization") String authHeader,
                                  @Header("x-request-id") String xRequestId,
                                  @Field("api_token") String apiToken,
                                  @Field("from_channel") String fromChannel,
                                  @Field("device_id") String deviceId,
                                  @Field("user_token") String userToken,
                                  @Field("user_number") String userNumber,
                                  @Field("account_id") String accountId,
                                  @Field("plan") String plan,
                                  @Field("product_id") String productId,
                                  @Field("payment_method") String paymentMethod,
                                  @Field("purchase_token") String purchaseToken,
                                  @Field("second_number") String secondNumber,
                                  @Field("new_number") String newNumber);

    /**
     * Sends register_website and then verify_code_number after second_number, as a plain form with
     * no headers.
     */
    @FormUrlEncoded @POST("secondline/user/update_verify_code_number/")
    Call<ResponseBody> updateVerifyCodeNumber(@Field("api_token") String apiToken,
                                              @Field("from_channel") String fromChannel,
                                              @Field("device_id") String deviceId,
                                              @Field("user_token") String userToken,
                                              @Field("user_number") String userNumber,
                                              @Field("account_id") String accountId,
                                              @Field("second_number") String secondNumber,
                                              @Field("register_website") String registerWebsite,
                                              @Field("verify_code_number") String verifyCodeNumber);

    /**
     * Sends app_slug, phone_number and duration after the identity fields. duration is a string
     * here, as in checkoutVerificationChannel.
     */
    @FormUrlEncoded @POST("secondline/user/verification_channels/restore_number/")
    Call<ResponseBody> restoreVerificationNumber(@Header("authorization") String authHeader,
                                                 @Header("x-request-id") String xRequestId,
                                                 @Field("api_token") String apiToken,
                                                 @Field("from_channel") String fromChannel,
                                                 @Field("device_id") String deviceId,
                                                 @Field("user_token") String userToken,
                                                 @Field("user_number") String userNumber,
                                                 @Field("account_id") String accountId,
                                                 @Field("app_slug") String appSlug,
                                                 @Field("phone_number") String phoneNumber,
                                                 @Field("duration") String duration);

    /**
     * A form-only request with no headers that mixes identity fields with device data (country,
     * language, app_version, device_category, time_zone) and a trailing nonce_token. Nulls are
     * omitted.
     */
    @FormUrlEncoded @POST("secondline/user/get_user/")
    Call<ResponseBody> getUser(@Field("api_token") String apiToken,
                               @Field("from_channel") String fromChannel,
                               @Field("device_id") String deviceId,
                               @Field("account_id") String accountId,
                               @Field("user_number") String userNumber,
                               @Field("user_token") String userToken,
                               @Field("country") String country,
                               @Field("language") String language,
                               @Field("app_version") String appVersion,
                               @Field("device_category") String deviceCategory,
                               @Field("time_zone") String timeZone,
                               @Field("appsflyer_id") String appsflyerId,
                               @Field("nonce_token") String nonceToken);

    /**
     * The shortest body here: api_token, from_channel and user_number, with no device_id.
     */
    @FormUrlEncoded @POST("secondline/user/send_verify_code/")
    Call<ResponseBody> sendVerifyCode(@Field("api_token") String apiToken,
                                      @Field("from_channel") String fromChannel,
                                      @Field("user_number") String userNumber);

    /**
     * Seven identity fields ending in account_id, with no headers.
     */
    @FormUrlEncoded @POST("secondline/mobile/twilio/test_receive_call/")
    Call<ResponseBody> testReceiveCall(@Field("api_token") String apiToken,
                                       @Field("from_channel") String fromChannel,
                                       @Field("device_id") String deviceId,
                                       @Field("user_token") String userToken,
                                       @Field("user_number") String userNumber,
                                       @Field("second_number") String secondNumber,
                                       @Field("account_id") String accountId);

    /**
     * Sends x-request-id but no authorization header, and the refresh token travels as the
     * jwt_refresh_token field, second in the body. Because it needs no authorization header, it
     * can be called while no current authorization value is held.
     */
    @FormUrlEncoded @POST("secondline/user/refresh_jwt_token/")
    Call<ResponseBody> refreshJwtToken(@Header("x-request-id") String xRequestId,
                                       @Field("api_token") String apiToken,
                                       @Field("jwt_refresh_token") String jwtRefreshToken,
                                       @Field("from_channel") String fromChannel,
                                       @Field("device_id") String deviceId,
                                       @Field("user_token") String userToken,
                                       @Field("user_number") String userNumber);

    /**
     * Authorized call with only the identity fields, the same list as getCheckinStatus posted to
     * the features path.
     */
    @FormUrlEncoded @POST("secondline/user/features/")
    Call<ResponseBody> getFeatures(@Header("authorization") String authHeader,
                                   @Header("x-request-id") String xRequestId,
                                   @Field("api_token") String apiToken,
                                   @Field("from_channel") String fromChannel,
                                   @Field("device_id") String deviceId,
                                   @Field("user_token") String userToken,
                                   @Field("user_number") String userNumber,
                                   @Field("account_id") String accountId);

    /**
     * Authorized, but it sends no user_token field. Its body is user_number, second_number and
     * account_id, then email, content, app_version and device_type. content is form-encoded, so
     * line breaks and '&' in the message survive intact.
     */
    @FormUrlEncoded @POST("secondline/user/contact_us/")
    Call<ResponseBody> contactUs(@Header("authorization") String authHeader,
                                 @Header("x-request-id") String xRequestId,
                                 @Field("api_token") String apiToken,
                                 @Field("from_channel") String fromChannel,
                                 @Field("device_id") String deviceId,
                                 @Field("user_number") String userNumber,
                                 @Field("second_number") String secondNumber,
                                 @Field("account_id") String accountId,
                                 @Field("email") String email,
                                 @Field("content") String content,
                                 @Field("app_version") String appVersion,
                                 @Field("device_type") String deviceType);

    /**
     * Sends phone_number and app_slug after the identity fields, with exactly the same parameter
     * list as requestVerificationVoiceCode.
     */
    @FormUrlEncoded @POST("secondline/user/verification_channels/refresh_sms/")
    Call<ResponseBody> refreshVerificationSms(@Header("authorization") String authHeader,
                                              @Header("x-request-id") String xRequestId,
                                              @Field("api_token") String apiToken,
                                              @Field("from_channel") String fromChannel,
                                              @Field("device_id") String deviceId,
                                              @Field("user_token") String userToken,
                                              @Field("user_number") String userNumber,
                                              @Field("account_id") String accountId,
                                              @Field("phone_number") String phoneNumber,
                                              @Field("app_slug") String appSlug);

    /**
     * Multipart; greeting_menu is one text part, so any structured menu must be serialized by the
     * caller before it is wrapped. The status part precedes it, and the files list is last.
     */
    @Multipart @POST("secondline/user/save_virtual_receptionist_changes/")
    Call<ResponseBody> saveVirtualReceptionistChanges(@Part("api_token") RequestBody apiToken,
                                                      @Part("from_channel") RequestBody fromChannel,
                                                      @Part("device_id") RequestBody deviceId,
                                                      @Part("user_token") RequestBody userToken,
                                                      @Part("user_number") RequestBody userNumber,
                                                      @Part("account_id") RequestBody accountId,
                                                      @Part("second_number") RequestBody secondNumber,
                                                      @Part("virtual_receptionist_status") RequestBody virtualReceptionistStatus,
                                                      @Part("greeting_menu") RequestBody greetingMenu,
                                                      @Part List<MultipartBody.Part> files);

    /**
     * Identical parameters to refreshVerificationSms, posted to the request_voice_code path.
     */
    @FormUrlEncoded @POST("secondline/user/verification_channels/request_voice_code/")
    Call<ResponseBody> requestVerificationVoiceCode(@Header("authorization") String authHeader,
                                                    @Header("x-request-id") String xRequestId,
                                                    @Field("api_token") String apiToken,
                                                    @Field("from_channel") String fromChannel,
                                                    @Field("device_id") String deviceId,
                                                    @Field("user_token") String userToken,
                                                    @Field("user_number") String userNumber,
                                                    @Field("account_id") String accountId,
                                                    @Field("phone_number") String phoneNumber,
                                                    @Field("app_slug") String appSlug);

    /**
     * Six fields ending in account_id, with no headers.
     */
    @FormUrlEncoded @POST("secondline/mobile/get_in_app_contacts_list/")
    Call<ResponseBody> getInAppContactsList(@Field("api_token") String apiToken,
                                            @Field("from_channel") String fromChannel,
                                            @Field("device_id") String deviceId,
                                            @Field("user_token") String userToken,
                                            @Field("user_number") String userNumber,
                                            @Field("account_id") String accountId);

    /**
     * Sends phone_number last. account_id here precedes user_token and user_number, unlike the
     * order in getInAppContactsList.
     */
    @FormUrlEncoded @POST("secondline/mobile/search_in_app_contact/")
    Call<ResponseBody> searchInAppContact(@Field("api_token") String apiToken,
                                          @Field("from_channel") String fromChannel,
                                          @Field("device_id") String deviceId,
                                          @Field("account_id") String accountId,
                                          @Field("user_token") String userToken,
                                          @Field("user_number") String userNumber,
                                          @Field("phone_number") String phoneNumber);

    /**
     * absolute_day is a primitive int and always sent, for example 42 as "42". The rest follow the
     * authorized identity layout.
     */
    @FormUrlEncoded @POST("secondline/user/chat_streak/rewards/claim/")
    Call<ResponseBody> claimSolneToReward(@Header("authorization") String authHeader,
                                             @Header("x-request-id") String xRequestId,
                                             @Field("api_token") String apiToken,
                                             @Field("from_channel") String fromChannel,
                                             @Field("device_id") String deviceId,
                                             @Field("user_token") String userToken,
                                             @Field("user_number") String userNumber,
                                             @Field("account_id") String accountId,
                                             @Field("absolute_day") int absoluteDay);

    /**
     * Sends password, temp_account, temp_password and verification_code together, with
     * is_subscribe_newsletter, firebase_token_id and invite_token after them. Each password-like
     * value travels as a form field.
     */
    @FormUrlEncoded @POST("secondline/user/overwrite_user/")
    Call<ResponseBody> overwriteUser(@Field("api_token") String apiToken,
                                     @Field("from_channel") String fromChannel,
                                     @Field("device_id") String deviceId,
                                     @Field("user_token") String userToken,
                                     @Field("user_number") String userNumber,
                                     @Field("password") String password,
                                     @Field("temp_account") String tempAccount,
                                     @Field("temp_password") String tempPassword,
                                     @Field("verification_code") String verificationCode,
                                     @Field("is_subscribe_newsletter") String isSubscribeNewsletter,
                                     @Field("firebase_token_id") String firebaseTokenId,
                                     @Field("invite_token") String inviteToken);

    /**
     * Sends business profile fields: company_name, company_website, cell_phone_number,
     * business_size, use_case, primary_user and industry. user_token and user_number come before
     * device_id here.
     */
    @FormUrlEncoded @POST("secondline/user/set_business_info/")
    Call<ResponseBody> setBusinessInfo(@Field("api_token") String apiToken,
                                       @Field("from_channel") String fromChannel,
                                       @Field("user_token") String userToken,
                                       @Field("user_number") String userNumber,
                                       @Field("device_id") String deviceId,
                                       @Field("account_id") String accountId,
                                       @Field("company_name") String companyName,
                                       @Field("company_website") String companyWebsite,
                                       @Field("cell_phone_number") String cellPhoneNumber,
                                       @Field("business_size") String businessSize,
                                       @Field("use_case") String useCase,
                                       @Field("primary_user") String primaryUser,
                                       @Field("industry") String industry);

    /**
     * Posts to the keep_number/products path with the same headers and identity fields as
     * getFeatures.
     */
    @FormUrlEncoded @POST("secondline/store/keep_number/products/")
    Call<ResponseBody> getVelteRaProducts(@Header("authorization") String authHeader,
                                             @Header("x-request-id") String xRequestId,
                                             @Field("api_token") String apiToken,
                                             @Field("from_channel") String fromChannel,
                                             @Field("device_id") String deviceId,
                                             @Field("user_token") String userToken,
                                             @Field("user_number") String userNumber,
                                             @Field("account_id") String accountId);

    /**
     * Authorized call whose only extra field is app_slug.
     */
    @FormUrlEncoded @POST("secondline/user/verification_channels/add/")
    Call<ResponseBody> addVerificationChannel(@Header("authorization") String authHeader,
                                              @Header("x-request-id") String xRequestId,
                                              @Field("api_token") String apiToken,
                                              @Field("from_channel") String fromChannel,
                                              @Field("device_id") String deviceId,
                                              @Field("user_token") String userToken,
                                              @Field("user_number") String userNumber,
                                              @Field("account_id") String accountId,
                                              @Field("app_slug") String appSlug);

    /**
     * product_ids is one string, so a set of ids must be joined by the caller. The encoder escapes
     * a ',' separator as %2C.
     */
    @FormUrlEncoded @POST("secondline/mobile/fetch_iap_products/")
    Call<ResponseBody> fetchIapProducts(@Field("api_token") String apiToken,
                                        @Field("from_channel") String fromChannel,
                                        @Field("device_id") String deviceId,
                                        @Field("account_id") String accountId,
                                        @Field("user_number") String userNumber,
                                        @Field("user_token") String userToken,
                                        @Field("product_ids") String productIds);

    /**
     * Sends other_number, then nullable limit, cursor and direction. A null limit drops its key,
     * and limit 30 is sent as "30". Like getInboxSnapshot, it pages with a limit and a cursor.
     */
    @FormUrlEncoded @POST("secondline/mobile/v2/inbox/thread/")
    Call<ResponseBody> getInboxThread(@Header("authorization") String authHeader,
                                      @Header("x-request-id") String xRequestId,
                                      @Field("api_token") String apiToken,
                                      @Field("from_channel") String fromChannel,
                                      @Field("device_id") String deviceId,
                                      @Field("user_token") String userToken,
                                      @Field("user_number") String userNumber,
                                      @Field("account_id") String accountId,
                                      @Field("second_number") String secondNumber,
                                      @Field("other_number") String otherNumber,
                                      @Field("limit") Integer limit,
                                      @Field("cursor") String cursor,
                                      @Field("direction") String direction);

    /**
     * Posts to release_expired_number with the same headers and fields as getSettings.
     */
    @FormUrlEncoded @POST("secondline/user/release_expired_number/")
    Call<ResponseBody> releasePrireDex(@Header("authorization") String authHeader,
                                            @Header("x-request-id") String xRequestId,
                                            @Field("api_token") String apiToken,
                                            @Field("from_channel") String fromChannel,
                                            @Field("device_id") String deviceId,
                                            @Field("user_token") String userToken,
                                            @Field("user_number") String userNumber,
                                            @Field("account_id") String accountId,
                                            @Field("second_number") String secondNumber);

    /**
     * delete_number precedes second_number and account_id, so the body names the removed member
     * before the caller's own line.
     */
    @FormUrlEncoded @POST("secondline/user/delete_team_member/")
    Call<ResponseBody> deleteTeamMember(@Field("api_token") String apiToken,
                                        @Field("from_channel") String fromChannel,
                                        @Field("device_id") String deviceId,
                                        @Field("user_token") String userToken,
                                        @Field("user_number") String userNumber,
                                        @Field("delete_number") String deleteNumber,
                                        @Field("second_number") String secondNumber,
                                        @Field("account_id") String accountId);

    /**
     * Only the three client-level fields, with no user identity and no headers.
     */
    @FormUrlEncoded @POST("secondline/user/device_subscription_history/")
    Call<ResponseBody> getDeviceSubscriptionHistory(@Field("api_token") String apiToken,
                                                    @Field("from_channel") String fromChannel,
                                                    @Field("device_id") String deviceId);

    /**
     * Same headers and fields as getSettings, posted to the v2 account_summary path.
     */
    @FormUrlEncoded @POST("secondline/user/v2/account_summary/")
    Call<ResponseBody> getAccountSummary(@Header("authorization") String authHeader,
                                         @Header("x-request-id") String xRequestId,
                                         @Field("api_token") String apiToken,
                                         @Field("from_channel") String fromChannel,
                                         @Field("device_id") String deviceId,
                                         @Field("user_token") String userToken,
                                         @Field("user_number") String userNumber,
                                         @Field("account_id") String accountId,
                                         @Field("second_number") String secondNumber);

    /**
     * Sends push_token after user_number, with no account_id or headers.
     */
    @FormUrlEncoded @POST("secondline/user/update_push_token/")
    Call<ResponseBody> updatePushToken(@Field("api_token") String apiToken,
                                       @Field("from_channel") String fromChannel,
                                       @Field("device_id") String deviceId,
                                       @Field("user_token") String userToken,
                                       @Field("user_number") String userNumber,
                                       @Field("push_token") String pushToken);

    /**
     * Sends phone_number after the identity fields, with no account_id and no headers.
     */
    @FormUrlEncoded @POST("secondline/mobile/twilio/make_verify_call/")
    Call<ResponseBody> makeVerifyCall(@Field("api_token") String apiToken,
                                      @Field("from_channel") String fromChannel,
                                      @Field("device_id") String deviceId,
                                      @Field("user_number") String userNumber,
                                      @Field("user_token") String userToken,
                                      @Field("phone_number") String phoneNumber);

    /**
     * menu_level is a primitive int, always sent (0 becomes "0"), while activation_key is a string
     * omitted when null.
     */
    @FormUrlEncoded @POST("secondline/user/delete_virtual_receptionist_menu/")
    Call<ResponseBody> deleteVirtualReceptionistMenu(@Field("api_token") String apiToken,
                                                     @Field("from_channel") String fromChannel,
                                                     @Field("device_id") String deviceId,
                                                     @Field("user_token") String userToken,
                                                     @Field("user_number") String userNumber,
                                                     @Field("second_number") String secondNumber,
                                                     @Field("account_id") String accountId,
                                                     @Field("menu_level") int menuLevel,
                                                     @Field("activation_key") String activationKey);

    /**
     * Authorized v2 call that sends no account_id. After user_number it sends time_zone,
     * app_version, device_category, country and language as strings.
     */
    @FormUrlEncoded @POST("secondline/user/v2/bootstrap/")
    Call<ResponseBody> bootstrap(@Header("authorization") String authHeader,
                                 @Header("x-request-id") String xRequestId,
                                 @Field("api_token") String apiToken,
                                 @Field("from_channel") String fromChannel,
                                 @Field("device_id") String deviceId,
                                 @Field("user_token") String userToken,
                                 @Field("user_number") String userNumber,
                                 @Field("time_zone") String timeZone,
                                 @Field("app_version") String appVersion,
                                 @Field("device_category") String deviceCategory,
                                 @Field("country") String country,
                                 @Field("language") String language);

    /**
     * Five identity fields and nothing else. The call itself carries no rating value, unlike
     * submitRatingPromptResponse.
     */
    @FormUrlEncoded @POST("secondline/user/record_five_star_rating/")
    Call<ResponseBody> recordFiveStarRating(@Field("api_token") String apiToken,
                                            @Field("from_channel") String fromChannel,
                                            @Field("device_id") String deviceId,
                                            @Field("user_token") String userToken,
                                            @Field("user_number") String userNumber);

    /**
     * Sends product_id and is_for_sharing_credits_usage, the latter a string whose text the caller
     * chooses.
     */
    @FormUrlEncoded @POST("secondline/mobile/twilio/get_international_service_usage/")
    Call<ResponseBody> getInternationalServiceUsage(@Field("api_token") String apiToken,
                                                    @Field("from_channel") String fromChannel,
                                                    @Field("device_id") String deviceId,
                                                    @Field("user_token") String userToken,
                                                    @Field("user_number") String userNumber,
                                                    @Field("second_number") String secondNumber,
                                                    @Field("account_id") String accountId,
                                                    @Field("product_id") String productId,
                                                    @Field("is_for_sharing_credits_usage") String isForSharingCreditsUsage);

    /**
     * Shares feature, address_country and enable_variant with fetchIaps but has no minutes field.
     * It adds second_number, verify_code_number and plan_id.
     */
    @FormUrlEncoded @POST("secondline/mobile/fetch_upgrade_iaps/")
    Call<ResponseBody> fetchUpgradeIaps(@Field("api_token") String apiToken,
                                        @Field("from_channel") String fromChannel,
                                        @Field("device_id") String deviceId,
                                        @Field("account_id") String accountId,
                                        @Field("user_number") String userNumber,
                                        @Field("user_token") String userToken,
                                        @Field("second_number") String secondNumber,
                                        @Field("verify_code_number") String verifyCodeNumber,
                                        @Field("feature") String feature,
                                        @Field("plan_id") String planId,
                                        @Field("address_country") String addressCountry,
                                        @Field("enable_variant") String enableVariant);

    /**
     * enabled is a string flag sent after account_id, and null drops it.
     */
    @FormUrlEncoded @POST("secondline/user/set_virtual_receptionist/")
    Call<ResponseBody> setVirtualReceptionist(@Field("api_token") String apiToken,
                                              @Field("from_channel") String fromChannel,
                                              @Field("device_id") String deviceId,
                                              @Field("user_token") String userToken,
                                              @Field("user_number") String userNumber,
                                              @Field("second_number") String secondNumber,
                                              @Field("account_id") String accountId,
                                              @Field("enabled") String enabled);

    /**
     * The only method here with an x-api-version header. It sits after authorization and
     * x-request-id, and like them is skipped when null.
     */
    @FormUrlEncoded @POST("secondline/user/get_verify_code_numbers/")
    Call<ResponseBody> getVerifyCodeNumbers(@Header("authorization") String authHeader,
                                            @Header("x-request-id") String xRequestId,
                                            @Header("x-api-version") String xApiVersion,
                                            @Field("api_token") String apiToken,
                                            @Field("from_channel") String fromChannel,
                                            @Field("device_id") String deviceId,
                                            @Field("user_token") String userToken,
                                            @Field("user_number") String userNumber,
                                            @Field("account_id") String accountId);

    /**
     * free_user is a string flag placed after account_id. The other fields follow the authorized
     * identity layout.
     */
    @FormUrlEncoded @POST("secondline/user/get_account_balance/")
    Call<ResponseBody> getAccountBalance(@Header("authorization") String authHeader,
                                         @Header("x-request-id") String xRequestId,
                                         @Field("api_token") String apiToken,
                                         @Field("from_channel") String fromChannel,
                                         @Field("device_id") String deviceId,
                                         @Field("user_token") String userToken,
                                         @Field("user_number") String userNumber,
                                         @Field("account_id") String accountId,
                                         @Field("free_user") String freeUser);

    /**
     * Sends verify_code_number after account_id, as a plain form with no headers.
     */
    @FormUrlEncoded @POST("secondline/user/get_verify_code_number_detail/")
    Call<ResponseBody> getVerifyCodeNumberDetail(@Field("api_token") String apiToken,
                                                 @Field("from_channel") String fromChannel,
                                                 @Field("device_id") String deviceId,
                                                 @Field("user_token") String userToken,
                                                 @Field("user_number") String userNumber,
                                                 @Field("second_number") String secondNumber,
                                                 @Field("account_id") String accountId,
                                                 @Field("verify_code_number") String verifyCodeNumber);

    /**
     * Its body has no from_channel field. user_token comes before device_id, and contact_number
     * comes last.
     */
    @FormUrlEncoded @POST("secondline/mobile/friend_invitation_status/")
    Call<ResponseBody> getFriendInvitationStatus(@Header("authorization") String authHeader,
                                                 @Header("x-request-id") String xRequestId,
                                                 @Field("api_token") String apiToken,
                                                 @Field("user_token") String userToken,
                                                 @Field("device_id") String deviceId,
                                                 @Field("user_number") String userNumber,
                                                 @Field("second_number") String secondNumber,
                                                 @Field("contact_number") String contactNumber);

    /**
     * Sends a postal address as separate street, city, region, postal_code and country fields.
     * plan_id, account_id and customer_name follow. Each null part is dropped, not sent blank.
     */
    @FormUrlEncoded @POST("secondline/user/check_address/")
    Call<ResponseBody> checkAddress(@Field("api_token") String apiToken,
                                    @Field("from_channel") String fromChannel,
                                    @Field("device_id") String deviceId,
                                    @Field("user_token") String userToken,
                                    @Field("user_number") String userNumber,
                                    @Field("second_number") String secondNumber,
                                    @Field("street") String street,
                                    @Field("city") String city,
                                    @Field("region") String region,
                                    @Field("postal_code") String postalCode,
                                    @Field("country") String country,
                                    @Field("plan_id") String planId,
                                    @Field("account_id") String accountId,
                                    @Field("customer_name") String customerName);

    /**
     * day and schedules are single strings, so schedule data must be serialized by the caller.
     * setTeamScheduleTimezone shares every field before day.
     */
    @FormUrlEncoded @POST("secondline/user/set_team_schedule/")
    Call<ResponseBody> setTeamSchedule(@Field("api_token") String apiToken,
                                       @Field("from_channel") String fromChannel,
                                       @Field("device_id") String deviceId,
                                       @Field("user_token") String userToken,
                                       @Field("user_number") String userNumber,
                                       @Field("second_number") String secondNumber,
                                       @Field("account_id") String accountId,
                                       @Field("day") String day,
                                       @Field("schedules") String schedules);

    /**
     * Sends nonce_token, destination_number and reward_type after account_id. The same nonce_token
     * key is also used by requestAd and finishAd.
     */
    @FormUrlEncoded @POST("secondline/user/ad_streak_session/")
    Call<ResponseBody> startAdStreakSession(@Header("authorization") String authHeader,
                                            @Header("x-request-id") String xRequestId,
                                            @Field("api_token") String apiToken,
                                            @Field("from_channel") String fromChannel,
                                            @Field("device_id") String deviceId,
                                            @Field("user_token") String userToken,
                                            @Field("user_number") String userNumber,
                                            @Field("account_id") String accountId,
                                            @Field("nonce_token") String nonceToken,
                                            @Field("destination_number") String destinationNumber,
                                            @Field("reward_type") String rewardType);

    /**
     * message, people and invite_deep_link are each one string. A list of people must be joined or
     * serialized by the caller, and the encoder escapes the link's reserved characters.
     */
    @FormUrlEncoded @POST("secondline/user/invite_friends/")
    Call<ResponseBody> inviteFriends(@Field("api_token") String apiToken,
                                     @Field("from_channel") String fromChannel,
                                     @Field("device_id") String deviceId,
                                     @Field("user_token") String userToken,
                                     @Field("user_number") String userNumber,
                                     @Field("second_number") String secondNumber,
                                     @Field("account_id") String accountId,
                                     @Field("message") String message,
                                     @Field("people") String people,
                                     @Field("invite_deep_link") String inviteDeepLink);

    /**
     * Authorized call with only the identity fields, posted to verification_channels/config.
     */
    @FormUrlEncoded @POST("secondline/user/verification_channels/config/")
    Call<ResponseBody> getVerificationChannelConfig(@Header("authorization") String authHeader,
                                                    @Header("x-request-id") String xRequestId,
                                                    @Field("api_token") String apiToken,
                                                    @Field("from_channel") String fromChannel,
                                                    @Field("device_id") String deviceId,
                                                    @Field("user_token") String userToken,
                                                    @Field("user_number") String userNumber,
                                                    @Field("account_id") String accountId);

    /**
     * from_channel is the last field rather than the fourth. Form parsers read by key, so the
     * order changes only the raw body. Before it come contact_number, inviter_display_name and
     * invitee_nickname.
     */
    @FormUrlEncoded @POST("secondline/mobile/send_friend_invitation/")
    Call<ResponseBody> sendFriendInvitation(@Header("authorization") String authHeader,
                                            @Header("x-request-id") String xRequestId,
                                            @Field("api_token") String apiToken,
                                            @Field("user_token") String userToken,
                                            @Field("device_id") String deviceId,
                                            @Field("user_number") String userNumber,
                                            @Field("second_number") String secondNumber,
                                            @Field("contact_number") String contactNumber,
                                            @Field("inviter_display_name") String inviterDisplayName,
                                            @Field("invitee_nickname") String inviteeNickname,
                                            @Field("from_channel") String fromChannel);


    /**
     * Sends email_type and verify_code_plan. The body has no account_id, though the authorization
     * and x-request-id headers are present.
     */
    @FormUrlEncoded @POST("secondline/user/request_email/")
    Call<ResponseBody> requestEmail(@Header("authorization") String authHeader,
                                    @Header("x-request-id") String xRequestId,
                                    @Field("api_token") String apiToken,
                                    @Field("from_channel") String fromChannel,
                                    @Field("device_id") String deviceId,
                                    @Field("user_token") String userToken,
                                    @Field("user_number") String userNumber,
                                    @Field("email_type") String emailType,
                                    @Field("verify_code_plan") String verifyCodePlan);

    /**
     * The smallest authorized call: the two headers plus api_token, from_channel, device_id,
     * user_token and user_number.
     */
    @FormUrlEncoded @POST("secondline/user/ip/location/")
    Call<ResponseBody> getIpLocation(@Header("authorization") String authHeader,
                                     @Header("x-request-id") String xRequestId,
                                     @Field("api_token") String apiToken,
                                     @Field("from_channel") String fromChannel,
                                     @Field("device_id") String deviceId,
                                     @Field("user_token") String userToken,
                                     @Field("user_number") String userNumber);

    /**
     * addon_type is the only call-specific field. account_id here precedes user_token, as in
     * sendBusinessInfoForVerification.
     */
    @FormUrlEncoded @POST("secondline/user/enable_addon_feature/")
    Call<ResponseBody> enableAddonFeature(@Field("api_token") String apiToken,
                                          @Field("from_channel") String fromChannel,
                                          @Field("device_id") String deviceId,
                                          @Field("user_number") String userNumber,
                                          @Field("account_id") String accountId,
                                          @Field("user_token") String userToken,
                                          @Field("second_number") String secondNumber,
                                          @Field("addon_type") String addonType);

    /**
     * Sends nonce_token, scene and streak_session_id. A null streak_session_id omits the key, so
     * the same method covers requests with and without a streak session id.
     */
    @FormUrlEncoded @POST("secondline/user/ad_request/")
    Call<ResponseBody> requestAd(@Header("authorization") String authHeader,
                                 @Header("x-request-id") String xRequestId,
                                 @Field("api_token") String apiToken,
                                 @Field("from_channel") String fromChannel,
                                 @Field("device_id") String deviceId,
                                 @Field("user_token") String userToken,
                                 @Field("user_number") String userNumber,
                                 @Field("account_id") String accountId,
                                 @Field("nonce_token") String nonceToken,
                                 @Field("scene") String scene,
                                 @Field("streak_session_id") String streakSessionId);

    /**
     * impressions is a primitive int and always sent, for example 1 as "1". ad_unit_id and
     * nonce_token are strings.
     */
    @FormUrlEncoded @POST("secondline/user/ad_finished/")
    Call<ResponseBody> finishAd(@Header("authorization") String authHeader,
                                @Header("x-request-id") String xRequestId,
                                @Field("api_token") String apiToken,
                                @Field("from_channel") String fromChannel,
                                @Field("device_id") String deviceId,
                                @Field("user_token") String userToken,
                                @Field("user_number") String userNumber,
                                @Field("account_id") String accountId,
                                @Field("nonce_token") String nonceToken,
                                @Field("ad_unit_id") String adUnitId,
                                @Field("impressions") int impressions);

    /**
     * apps is one string, so several app slugs must be combined by the caller. duration follows as
     * text.
     */
    @FormUrlEncoded @POST("secondline/user/verification_channels/checkout/")
    Call<ResponseBody> checkoutVerificationChannel(@Header("authorization") String authHeader,
                                                   @Header("x-request-id") String xRequestId,
                                                   @Field("api_token") String apiToken,
                                                   @Field("from_channel") String fromChannel,
                                                   @Field("device_id") String deviceId,
                                                   @Field("user_token") String userToken,
                                                   @Field("user_number") String userNumber,
                                                   @Field("account_id") String accountId,
                                                   @Field("apps") String apps,
                                                   @Field("duration") String duration);

    /**
     * Sends verify_code and new_password with user_number and device data, but no user_token and
     * no headers.
     */
    @FormUrlEncoded @POST("secondline/user/reset_password/")
    Call<ResponseBody> resetPassword(@Field("api_token") String apiToken,
                                     @Field("from_channel") String fromChannel,
                                     @Field("device_id") String deviceId,
                                     @Field("user_number") String userNumber,
                                     @Field("verify_code") String verifyCode,
                                     @Field("new_password") String newPassword);

    /**
     * mode is the fifth field, ahead of user_number, and auto_reply_message is last.
     * saveDoNotDisturbInfo uses different keys for its reply settings.
     */
    @FormUrlEncoded @POST("secondline/user/set_auto_reply/")
    Call<ResponseBody> setAutoReply(@Field("api_token") String apiToken,
                                    @Field("from_channel") String fromChannel,
                                    @Field("device_id") String deviceId,
                                    @Field("user_token") String userToken,
                                    @Field("mode") String mode,
                                    @Field("user_number") String userNumber,
                                    @Field("second_number") String secondNumber,
                                    @Field("account_id") String accountId,
                                    @Field("auto_reply_message") String autoReplyMessage);

    /**
     * team_members is one string, so several members must be serialized or joined by the caller
     * before the call.
     */
    @FormUrlEncoded @POST("secondline/user/invite_team_member/")
    Call<ResponseBody> inviteTeamMember(@Field("api_token") String apiToken,
                                        @Field("from_channel") String fromChannel,
                                        @Field("device_id") String deviceId,
                                        @Field("user_token") String userToken,
                                        @Field("user_number") String userNumber,
                                        @Field("second_number") String secondNumber,
                                        @Field("account_id") String accountId,
                                        @Field("team_members") String teamMembers);

    /**
     * Authorized call with only the identity fields, the same list as getFeatures.
     */
    @FormUrlEncoded @POST("secondline/user/get_balance_subscription/")
    Call<ResponseBody> getBalanceSubscription(@Header("authorization") String authHeader,
                                              @Header("x-request-id") String xRequestId,
                                              @Field("api_token") String apiToken,
                                              @Field("from_channel") String fromChannel,
                                              @Field("device_id") String deviceId,
                                              @Field("user_token") String userToken,
                                              @Field("user_number") String userNumber,
                                              @Field("account_id") String accountId);

    /**
     * Extends getCallForwardingData's fields with call_forwarding_mode and
     * new_call_forwarding_data. The latter is one string, so structured forwarding data must be
     * serialized by the caller.
     */
    @FormUrlEncoded @POST("secondline/user/save_call_forwarding_changes/")
    Call<ResponseBody> saveCallForwardingChanges(@Field("api_token") String apiToken,
                                                 @Field("from_channel") String fromChannel,
                                                 @Field("device_id") String deviceId,
                                                 @Field("user_token") String userToken,
                                                 @Field("user_number") String userNumber,
                                                 @Field("account_id") String accountId,
                                                 @Field("second_number") String secondNumber,
                                                 @Field("call_forwarding_mode") String callForwardingMode,
                                                 @Field("new_call_forwarding_data") String newCallForwardingData);

    /**
     * Multipart call with 24 named text parts, including pin_number and billing_password, followed
     * by the file list. file_num is a text part the caller sets; it is not counted from the list.
     * Null parts are skipped.
     */
    @Multipart @POST("secondline/mobile/twilio/import_number/")
    Call<ResponseBody> importNumber(@Part("api_token") RequestBody apiToken,
                                    @Part("from_channel") RequestBody fromChannel,
                                    @Part("device_id") RequestBody deviceId,
                                    @Part("user_token") RequestBody userToken,
                                    @Part("user_number") RequestBody userNumber,
                                    @Part("second_number") RequestBody secondNumber,
                                    @Part("account_id") RequestBody accountId,
                                    @Part("phone_number") RequestBody phoneNumber,
                                    @Part("phone_number_type") RequestBody phoneNumberType,
                                    @Part("import_user_type") RequestBody importUserType,
                                    @Part("email") RequestBody email,
                                    @Part("first_name") RequestBody firstName,
                                    @Part("last_name") RequestBody lastName,
                                    @Part("business_name") RequestBody businessName,
                                    @Part("address") RequestBody address,
                                    @Part("city") RequestBody city,
                                    @Part("state") RequestBody state,
                                    @Part("postal_code") RequestBody postalCode,
                                    @Part("service_provider") RequestBody serviceProvider,
                                    @Part("account_number") RequestBody accountNumber,
                                    @Part("pin_number") RequestBody pinNumber,
                                    @Part("billing_number") RequestBody billingNumber,
                                    @Part("billing_password") RequestBody billingPassword,
                                    @Part("file_num") RequestBody fileNum,
                                    @Part List<MultipartBody.Part> files);

    /**
     * Authorized call sending product_id, contact_email and diagnostic_label after second_number
     * and account_id.
     */
    @FormUrlEncoded @POST("secondline/user/report_purchase_anomaly/")
    Call<ResponseBody> reportPurchaseAnomaly(@Header("authorization") String authHeader,
                                             @Header("x-request-id") String xRequestId,
                                             @Field("api_token") String apiToken,
                                             @Field("from_channel") String fromChannel,
                                             @Field("device_id") String deviceId,
                                             @Field("user_token") String userToken,
                                             @Field("user_number") String userNumber,
                                             @Field("second_number") String secondNumber,
                                             @Field("account_id") String accountId,
                                             @Field("product_id") String productId,
                                             @Field("contact_email") String contactEmail,
                                             @Field("diagnostic_label") String diagnosticLabel);

    /**
     * Posts under the meldarex path with seven identity fields and no headers.
     */
    @FormUrlEncoded @POST("secondline/mobile/meldarex/call_rates/")
    Call<ResponseBody> getCallRates(@Field("api_token") String apiToken,
                                    @Field("from_channel") String fromChannel,
                                    @Field("device_id") String deviceId,
                                    @Field("user_token") String userToken,
                                    @Field("user_number") String userNumber,
                                    @Field("second_number") String secondNumber,
                                    @Field("account_id") String accountId);

    /**
     * Posts to chat_streak/rewards/status with only the identity fields. claimSolneToReward posts
     * to the claim path under the same prefix and adds absolute_day.
     */
    @FormUrlEncoded @POST("secondline/user/chat_streak/rewards/status/")
    Call<ResponseBody> getSolneToRewardsStatus(@Header("authorization") String authHeader,
                                                  @Header("x-request-id") String xRequestId,
                                                  @Field("api_token") String apiToken,
                                                  @Field("from_channel") String fromChannel,
                                                  @Field("device_id") String deviceId,
                                                  @Field("user_token") String userToken,
                                                  @Field("user_number") String userNumber,
                                                  @Field("account_id") String accountId);

    /**
     * Authorized call whose body ends with second_number and account_id, with no further fields.
     */
    @FormUrlEncoded @POST("secondline/mobile/twilio/configure_number/")
    Call<ResponseBody> configureNumber(@Header("authorization") String authHeader,
                                       @Header("x-request-id") String xRequestId,
                                       @Field("api_token") String apiToken,
                                       @Field("from_channel") String fromChannel,
                                       @Field("device_id") String deviceId,
                                       @Field("user_token") String userToken,
                                       @Field("user_number") String userNumber,
                                       @Field("second_number") String secondNumber,
                                       @Field("account_id") String accountId);

    /**
     * Uses the key email_address, not the email used by contactUs and sendAddonPromoteEmail, and
     * sends cancel_reason after account_id.
     */
    @FormUrlEncoded @POST("secondline/user/submit_refund_request/")
    Call<ResponseBody> submitRefundRequest(@Field("api_token") String apiToken,
                                           @Field("from_channel") String fromChannel,
                                           @Field("device_id") String deviceId,
                                           @Field("user_token") String userToken,
                                           @Field("user_number") String userNumber,
                                           @Field("second_number") String secondNumber,
                                           @Field("email_address") String emailAddress,
                                           @Field("account_id") String accountId,
                                           @Field("cancel_reason") String cancelReason);

    /**
     * Sends app_slug and then phone_number, the reverse of restoreVerificationNumber, which sends
     * phone_number after app_slug and adds duration.
     */
    @FormUrlEncoded @POST("secondline/user/verification_channels/change_number/")
    Call<ResponseBody> changeVerificationNumber(@Header("authorization") String authHeader,
                                                @Header("x-request-id") String xRequestId,
                                                @Field("api_token") String apiToken,
                                                @Field("from_channel") String fromChannel,
                                                @Field("device_id") String deviceId,
                                                @Field("user_token") String userToken,
                                                @Field("user_number") String userNumber,
                                                @Field("account_id") String accountId,
                                                @Field("app_slug") String appSlug,
                                                @Field("phone_number") String phoneNumber);

    // ---- the same endpoints under the names their callers use ----

    /**
     * Same fields as getTotalInvitationCredits plus the app version, which UserReferral sends;
     * getReferrerLink (same path) sends account_id instead.
     */
    @FormUrlEncoded @POST("secondline/user/get_referrer_link/")
    Call<ResponseBody> getReferralLink(@Field("api_token") String apiToken,
                                       @Field("from_channel") String fromChannel,
                                       @Field("device_id") String deviceId,
                                       @Field("user_token") String userToken,
                                       @Field("user_number") String userNumber,
                                       @Field("app_version") String appVersion);

}
