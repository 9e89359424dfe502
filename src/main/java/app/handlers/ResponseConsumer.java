package app.handlers;

import com.pelrenor.app.feature_credits.BalanceSubscriptionPurchase;

import java.util.function.Consumer;

/**
 * The answer handler of many requests, told apart by kind; it holds what the request's caller
 * needs (target). Kinds whose answer only continues the caller's own task hand it on: 11 reloads
 * the balance subscription options, 13 and 14 run the waiting task once the request is done
 * (13 first keeps whether the polled number is held).
 * 3 hands a number search's answer to its handler. 25 gives a load callback the parsed
 * verification-channel state. Other kinds hand the answer to a target that takes it (a Consumer) or run a target task,
 * or else to Screen's handler of that kind.
 */
public final class ResponseConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public ResponseConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 11:
                // The store state is known again: the options are rebuilt from it.
                ((BalanceSubscriptionPurchase) target).loadProductOptions();
                return;
            case 25:
                // The "verification_channels_state" answer: a load callback gets the parsed
                // state, or onDone when the request failed; other targets take it as below.
                if (target instanceof app.pricing.LoadCallback) {
                    com.pelrenor.app.network.ApiResult answer = (com.pelrenor.app.network.ApiResult) result;
                    app.verification.channels.VerifyChannelsRepository.logResponse("verification_channels_state", answer);
                    app.pricing.LoadCallback callback = (app.pricing.LoadCallback) target;
                    if (answer.type == com.pelrenor.app.network.ApiResult.TYPE_SUCCESS && answer.json != null) {
                        callback.onLoaded(app.verification.channels.VerifyChannelsRepository.parseVerificationState(answer.json));
                    } else {
                        callback.onDone();
                    }
                    return;
                }
                break;
            case 3: {
                // A number search's answer goes to its handler: the numbers found, the server's
                // refusal, or the failed request.
                com.pelrenor.app.network.ApiResult answer = (com.pelrenor.app.network.ApiResult) result;
                com.pelrenor.app.network.ResponseErrorHandler handler = (com.pelrenor.app.network.ResponseErrorHandler) target;
                if (answer.type == com.pelrenor.app.network.ApiResult.TYPE_SUCCESS) {
                    try {
                        handler.handleRevenue(answer.json);
                    } catch (org.json.JSONException e) {
                        handler.handleErrorCode(e, answer.code);
                    }
                } else if (answer.type == com.pelrenor.app.network.ApiResult.TYPE_RESULT_STRING) {
                    handler.logError(answer.result, new Exception("result: " + answer.result));
                } else if (answer.type == com.pelrenor.app.network.ApiResult.TYPE_THROWABLE) {
                    handler.onConnectionError(new com.pelrenor.app.network.ServerRequestException("number search failed", answer.cause));
                } else {
                    handler.handleErrorCode(new Exception("number search answer " + answer.type), answer.code);
                }
                return;
            }
            case 10: {
                // A vanity search result was tapped: the plan page opens for its number (label is
                // the number, code its readable form), of the type and country searched.
                com.pelrenor.app.feature_welcome.vanity_number.VanityNumberSearch search =
                        (com.pelrenor.app.feature_welcome.vanity_number.VanityNumberSearch) target;
                app.prefix.CityOption picked = (app.prefix.CityOption) result;
                app.prefix.NumberType type = search.viewModel.numberType;
                com.pelrenor.app.models.Country country = new com.pelrenor.app.models.Country(
                        type == app.prefix.NumberType.INTERNATIONAL ? search.viewModel.query : "US");
                com.pelrenor.app.views.ChooseMobileNumber.openGetPlanPageFrom(search, picked.label, picked.code,
                        com.pelrenor.app.models.UserInfo.getUserNumber(), country,
                        type == app.prefix.NumberType.TOLL_FREE ? com.pelrenor.app.models.MobileNumber.Type.TOLLFREE
                                : type == app.prefix.NumberType.INTERNATIONAL
                                ? com.pelrenor.app.models.InternationalNumberInfo.getDefaultNumberType(country)
                                : com.pelrenor.app.models.MobileNumber.Type.LOCAL,
                        false, false, false, com.pelrenor.app.models.UserInfo.getCampaignType());
                return;
            }
            case 13: {
                // The number-status poll: a held number's snapshot shows the expired-number
                // screen, any other answer the main tabs (Navigator routes from this value).
                com.pelrenor.app.network.ApiResult polled = (com.pelrenor.app.network.ApiResult) result;
                com.facebook.appevents.i_2.a = polled.type == com.pelrenor.app.network.ApiResult.TYPE_SUCCESS
                        && com.facebook.appevents.i_2.f(com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot
                        .fromJson(polled.json), System.currentTimeMillis());
                ((Runnable) target).run();
                return;
            }
            case 14:
                // The status poll or the release request is over; the waiting step goes on.
                ((Runnable) target).run();
                return;
            default:
                break;
        }
        if (target instanceof Consumer) {
            ((Consumer) target).accept(result);
        } else if (target instanceof Runnable) {
            ((Runnable) target).run();
        } else {
            // The first commit's Screen holds the answer handlers of the other kinds (e.g. 26: the
            // voice-code request of VerifyCodeChannelsViewModel, held by a HybridDispatcher).
            new Screen(target, kind).accept(result);
        }
    }
}
