package app.jaltara;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.ResponseHandler2;
import app.callbacks4.ExtendedShowState;
import app.core2.TypeSwitchHolder;
import app.requests.Column;

import app.callbacks4.AppContextHolder;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

/**
 * State of the schedule-message panel: loadingState while a request is in flight (with a message
 * to show once, such as a rejected time), resultState the outcome of the last request.
 */
public final class ScheduleViewModel extends ViewModel {
    public final AppContextHolder repository;
    public final UserInfo session = UserInfo.instance;
    public final MutableLiveData loadingState = new MutableLiveData(new LoadingState(false, null));
    public final MutableLiveData resultState = new MutableLiveData();

    public ScheduleViewModel(AppContextHolder repository) {
        this.repository = repository;
    }

    /**
     * Sends the message to be delivered at the requested time; the answer arrives in
     * resultState.
     */
    public void loadSchedule(ExtendedShowState request) {
        loadingState.setValue(new LoadingState(true, null));
        ChatMessage message = request.contact;
        Column column = new Column(15, new TypeSwitchHolder(this, 15), request);
        ServerSideApi.sendTextMessage(repository.context, request.body, message.payload, request.channel, "schedule",
                false, false, new ResponseHandler2(column, 3), request.channel, "schedule", false);
    }
}
