/*
 * Keeps two LiveData values for the chat screen, the streak state and the input-bar state, and
 * builds the message list shown for an inbox item. The input setters build a new ReactivateNumber
 * and publish only on a real change. updateStreak does the same with StreakState, so observers
 * fire only when something differs.
 */
package app.callbacks4;

import android.text.Editable;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.AppUtils;
import app.dispatch.StringFormatter;

import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.Message2;
import com.pelrenor.app.models.ProtectionStatus;
import com.pelrenor.app.models.StreakInfo;
import com.pelrenor.app.models.StreakRecord;
import com.pelrenor.app.models.StreakSnapshot;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ChatViewModel extends ViewModel
{
    /**
     * Starts inactive with an empty snapshot, so withStreakItem adds no streak row until
     * updateStreak publishes an active state.
     */
    public final MutableLiveData streak = new MutableLiveData(new StreakState(new StreakSnapshot(ProtectionStatus.NONE, 0, 0, false), false));
    public final MutableLiveData inputState = new MutableLiveData(new ReactivateNumber(false, false, false));

    public final ReactivateNumber currentInputState() {
        ReactivateNumber inputState1 = (ReactivateNumber) inputState.getValue();
        // Falls back to an all-false state, so callers never handle null.
        return inputState1 != null ? inputState1 : new ReactivateNumber(false, false, false);
    }

    public final ArrayList withStreakItem(InboxItem item) {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = item.entries.iterator();
        while (iterator.hasNext()) {
            Message2 message = (Message2) iterator.next();
            // Messages that carry an attachment are left out. A streak row carries one, so the
            // list holds at most the single row added below.
            if (message.attachment == null) {
                arrayList.add(message);
            }
        }

        StreakState streakState = (StreakState) streak.getValue();
        // A snapshot state code of 1 also suppresses the row, even when the streak is active.
        if (!streakState.active || streakState.streak.toStateCode() == 1) {
            return arrayList;
        }

        List list = arrayList;
        Message2 getAccountBalance;
        if (list.isEmpty()) {
            getAccountBalance = null;
        } else {
            getAccountBalance = (Message2) StringFormatter.fromEnd(list, 1);
        }
        StreakSnapshot streakInfo = streakState.streak;
        // Today's ISO date with midnight appended, in the form yyyy-MM-dd 00:00:00. It serves as
        // both the row's address and the source of its sort time.
        String string2 = LocalDate.now() + " 00:00:00";
        // Ties the record to the message StringFormatter.fromEnd picks with offset 1, or to 0 when
        // no plain messages remain.
        StreakRecord streakRecord = new StreakRecord(item.otherNumber, streakInfo, getAccountBalance == null ? 0 : getAccountBalance.getCompositeId(), string2);
        Message2 streakMessage = new Message2("", "", item.otherNumber, "");
        streakMessage.type = 5;
        streakMessage.serverId = 1;
        streakMessage.kind = "streak";
        streakMessage.address = string2;
        Date dateTime = AppUtils.parseDateTime(string2, true);
        // A string that does not parse gives sort time 0.
        streakMessage.sortTime = dateTime == null ? 0 : dateTime.getTime();
        streakMessage.attachment = streakRecord;
        arrayList.add(streakMessage);
        return arrayList;
    }

    public final void onTextChanged(Editable editable) {
        ReactivateNumber inputState = currentInputState();
        boolean hasContent = !TextUtils.isEmpty(editable);
        // Only the flip between empty and non-empty matters. Typing a second character keeps
        // hasText true and publishes nothing.
        if (inputState.hasText == hasContent) {
            return;
        }
        this.inputState.setValue(new ReactivateNumber(inputState.sendEnabled, hasContent, inputState.interactive));
    }

    public final void setSendEnabled(boolean enabled) {
        ReactivateNumber inputState = currentInputState();
        if (inputState.sendEnabled == enabled) {
            return;
        }
        this.inputState.setValue(new ReactivateNumber(enabled, inputState.hasText, inputState.interactive));
    }

    public final boolean updateStreak(InboxItem item) {
        boolean isValidName = StreakInfo.isValidName(item.otherNumber);
        StreakSnapshot streakInfo;
        if (isValidName) {
            streakInfo = item.getStreakInfo();
        } else {
            // Numbers that fail isValidName get an empty snapshot and an inactive state.
            streakInfo = new StreakSnapshot(ProtectionStatus.NONE, 0, 0, false);
        }
        StreakState streakState = new StreakState(streakInfo, isValidName);
        // Returns true only when a different state was published. Equality uses StreakState.equals
        // over both fields.
        if (streakState.equals(streak.getValue())) {
            return false;
        }
        streak.setValue(streakState);
        return true;
    }
}
