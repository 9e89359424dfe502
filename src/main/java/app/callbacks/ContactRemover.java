/*
 * Removes the contact whose id is in the static contactId, using shared static fields (adapter,
 * token, contacts) that callers must set before calling removeContact. It takes the first matching
 * member out of the adapter, starts a background dispatch and a sync request, and filters the
 * contacts list. It then shows a loading dialog and queues a server delete whose result reaches
 * the listener through ApiResponseCallback.
 */
package app.callbacks;

import android.content.Context;
import android.os.AsyncTask;

import app.dispatch.DispatchRunnable2;
import app.handlers.SyncContactsRequest;
import events.EventListener2;
import app.ui.TeamMemberAdapter;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.network.ApiResponseCallback;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;

public abstract class ContactRemover {

    public static Long contactId;
    public static TeamMemberAdapter adapter;
    public static String token;
    public static ArrayList contacts = new ArrayList<>();

    // Drops the contact from the adapter, deletes it locally and asks the server to delete it.
    public static void removeContact(final Context context, EventListener2 listener) {

        final TeamMemberAdapter adapterReference = ContactRemover.adapter;
        final Long id = ContactRemover.contactId;

        // The size is read once, and the loop breaks right after the first removal, so the stale
        // bound is never used against the shorter list.
        for (int index = 0, stop = adapterReference.members.size(); index < stop; index++) {
            final ContactWithTeamMember contact = (ContactWithTeamMember) adapterReference.members.get(index);

            if (contact.contact.unifiedId.equals(id)) {
                adapterReference.members.remove(adapterReference.members.get(index));
                break;
            }
        }

        AsyncTask.execute(new DispatchRunnable2(ContactRemover.contactId, 9));
        AsyncTask.execute(new SyncContactsRequest(ContactRemover.token, 1));
        ContactWithTeamMember.filterComplete(ContactRemover.contacts);
        final String mainPhoneNumber = ContactRemover.token;
        final AnalyticsLogger analytics = ServerSideApi.analytics;
        // The local names don't match the getters they read. The device id and the user token go
        // into the request by position, and the device id is also handed to the response callback.
        final String clientVersion = UserInfo.instance.getDeviceId();
        final String deviceId = UserInfo.getUserToken();
        final String recoveryPhoneNumber = UserInfo.getUserNumber();
        final String region = UserInfo.getSelectedNumber();
        final String accountId = UserInfo.getAccountId();
        AppDialogs.showStyledDialog(ServerSideApi.getLoadingDialog(context, R.string.server_connecting));
        ServerSideApi.apiService.deleteTeamMember("YOUR_API_KEY", "android",
                clientVersion, deviceId, recoveryPhoneNumber, mainPhoneNumber, region, accountId)
                .enqueue(new ApiResponseCallback(5, clientVersion, listener));

        // The list is redrawn right away, before the server answers, so the removal shows whatever
        // the outcome of the request.
        ContactRemover.adapter.notifyDataSetChanged();
    }
}
