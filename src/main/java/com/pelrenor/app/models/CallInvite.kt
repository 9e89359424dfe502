package com.pelrenor.app.models

import android.os.Parcel
import android.os.Parcelable
import app.callbacks.PhoneNumberUtils
import com.meldarex.webrtc.sdk.verto.receive.InviteResponse
import java.util.UUID

data class CallInvite(
    val twilioInvite: com.twilio.voice.CallInvite?,
    val meldarexInvite: InviteResponse?,
    val meldarexSessionId: String,
    val uuid: UUID,
) : Parcelable {
    /**
     * Uses the Twilio call SID when there is a Twilio invite; otherwise uses meldarexSessionId.
     */
    fun getSessionId(): String {
        return twilioInvite?.callSid ?: meldarexSessionId
    }

    /**
     * The Twilio caller is used as is. A Meldarex caller gets a leading "+" if it lacks one, so
     * "15551234567" becomes "+15551234567". With neither, an empty string goes to the formatter.
     */
    fun getE164From(): String {
        val from = if (twilioInvite?.from != null) {
            twilioInvite.from!!
        } else if (meldarexInvite?.callerIdNumber != null) {
            val caller = meldarexInvite.callerIdNumber!!
            if (caller.startsWith("+")) caller else "+$caller"
        } else {
            ""
        }

        return PhoneNumberUtils.getE164FormatNumber(from)
    }

    val isVerificationChannel: Boolean
        get() {
            // Only a Twilio invite can have call_kind, so a Meldarex-only invite always gives false.
            val callKind = twilioInvite?.customParameters?.get("call_kind") ?: ""
            return callKind == "verification_channel"
        }

    override fun describeContents(): Int = 0

    /** Both invites are written as plain values; they are kept as they are. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(twilioInvite)
        dest.writeValue(meldarexInvite)
        dest.writeString(meldarexSessionId)
        dest.writeSerializable(uuid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallInvite> = object : Parcelable.Creator<CallInvite> {
            override fun createFromParcel(source: Parcel): CallInvite = CallInvite(
                source.readValue(CallInvite::class.java.classLoader) as com.twilio.voice.CallInvite?,
                source.readValue(CallInvite::class.java.classLoader) as InviteResponse?,
                source.readString() ?: "",
                source.readSerializable() as UUID,
            )

            override fun newArray(size: Int): Array<CallInvite?> = arrayOfNulls(size)
        }
    }
}
