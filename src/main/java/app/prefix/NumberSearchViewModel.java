/*
 * Keeps the current number type, query and region for a phone number search and runs the search on
 * request. search() drops pending main-thread work, bumps a request counter and publishes a
 * LOADING result. It then calls the server with a payload handler carrying that request's id and
 * this model.
 */
package app.prefix;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.handlers.ResponseConsumer;
import app.payload.PayloadHandler;
import app.ui.input.ActionRunnable;

import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class NumberSearchViewModel extends ViewModel {
    public final MutableLiveData<SearchResult> results = new MutableLiveData<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicInteger requestCounter = new AtomicInteger(0);
    public NumberType numberType = NumberType.LOCAL;
    public String query = "";
    public String region = "";
    public ActionRunnable request;

    @Override
    public final void onCleared() {
        // Drops all pending main-thread callbacks once the model is discarded.
        handler.removeCallbacksAndMessages(null);
    }

    public final void search() {
        this.handler.removeCallbacksAndMessages(null);
        this.request = null;
        AtomicInteger counter = this.requestCounter;
        counter.incrementAndGet();
        ArrayList list = new ArrayList<>();
        // Region fills the message slot and query the detail slot of the LOADING result, with an
        // empty item list.
        this.results.setValue(new SearchResult(SearchState.LOADING, this.region, this.numberType, this.query, list));
        // Read after the increment, so the third search gets id 3.
        int requestId = counter.get();
        NumberType type = this.numberType;
        // International searches send the query as the country code; the rest use US.
        String countryCode = type == NumberType.INTERNATIONAL ? this.query : "US";
        String number;
        // Toll-free passes a null query through; the other types replace it with an empty string.
        if (type == NumberType.TOLL_FREE) {
            // "Any prefix" is searched as 866.
            if ("ANY_PREFIX".equals(this.query)) {
                number = "866";
            } else {
                number = this.query;
            }
        } else {
            number = this.query;
            if (number == null) {
                number = "";
            }
        }
        String regionForRequest = this.region;
        // Depends on enum order: 1 is TOLL_FREE, 2 is INTERNATIONAL with the country's default
        // type, anything else LOCAL.
        int ordinal = this.numberType.ordinal();
        MobileNumber.Type searchType = ordinal != 1
                ? ordinal != 2 ? MobileNumber.Type.LOCAL : InternationalNumberInfo.getDefaultNumberType(new Country(this.query))
                : MobileNumber.Type.TOLLFREE;
        PayloadHandler payloadHandler = new PayloadHandler(requestId, 16, this);
        ServerSideApi.searchNumbersByCallSite("getMobileNumbers_network_only", countryCode, number, regionForRequest, searchType, null, new ResponseConsumer(payloadHandler, 3));
    }
}
