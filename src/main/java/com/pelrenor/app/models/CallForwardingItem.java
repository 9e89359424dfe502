/*
 * Holds one call-forwarding entry parsed from JSON, with the forwarding target's number, mode and
 * order. At construction it also resolves a member name through two DAOs, and it writes all four
 * values to a Parcel.
 */
package com.pelrenor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.TeamMemberDaoImpl;

import creators.ModelParcelCreator;

import org.json.JSONObject;

public class CallForwardingItem implements Parcelable {
    public String transferMember;
    public String transferMode;
    public String memberName;
    public int transferOrder;

    public CallForwardingItem(JSONObject json) {
        // optString and optInt give an empty string and 0 for missing keys, so absent fields do
        // not throw here.
        this.transferMember = json.optString("transfer_member");
        this.transferMode = json.optString("transfer_mode");
        this.transferOrder = json.optInt("transfer_order");

        // The name is found by a chain: number to team member, team member to memberId, memberId
        // to contact, contact to name. The static DAOs on PaywallHelper must be set before this
        // constructor runs, and getName turns a null name into an empty string.
        TeamMemberDaoImpl teamMemberDao = PaywallHelper.smsDao;
        this.memberName = PaywallHelper.subscriptionDao
                .findContactById(teamMemberDao.findByNumber(transferMember).memberId)
                .getName();
    }

    @Override
    public Object clone() {
        // Copies the four fields onto an instance built with the no-arg constructor rather than
        // through Object.clone.
        CallForwardingItem copy = new CallForwardingItem();
        copy.transferOrder = transferOrder;
        copy.transferMode = transferMode;
        copy.memberName = memberName;
        copy.transferMember = transferMember;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CallForwardingData{" +
                "transferMember='" + transferMember + '\'' +
                ", transferMode='" + transferMode + '\'' +
                ", memberName='" + memberName + '\'' +
                ", transferOrder=" + transferOrder +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator that reads this parcel must read the values back in this same order.
        dest.writeString(transferMember);
        dest.writeString(transferMode);
        dest.writeString(memberName);
        dest.writeInt(transferOrder);
    }

    public CallForwardingItem() {
    }

    public static final Creator<CallForwardingItem> CREATOR = new ModelParcelCreator(11);
}
