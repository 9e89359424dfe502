/*
 * Runs one of two background jobs on an AsyncTask, picked by the mode the constructor sets:
 * copying a URL's bytes into a file, or saving a server's team member and schedule JSON arrays
 * through the DAOs that PaywallHelper holds. doInBackground does the work off the main thread, and
 * its result goes to onPostExecute. In the download mode, onPostExecute hands the file to a
 * FileCallback only when the copy returned true; in the save mode, it passes the returned event
 * name to an EventListener2. The four fields carry the mode and its inputs from construction to
 * both callbacks, so each constructor fixes which types source, target and callback must hold.
 */
package app.sync

import android.os.AsyncTask
import app.callbacks.AnalyticsLogger
import app.callbacks.AppConstants
import app.callbacks.AppleAuthManager
import com.pelrenor.app.db.PaywallHelper
import com.pelrenor.app.models.Contact
import com.pelrenor.app.models.ContactLink
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.models.Schedule
import com.pelrenor.app.models.TeamMember
import events.EventListener2
import safety.CrashGuard
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import org.json.JSONArray
import org.json.JSONException

// Mode 0 downloads the URL in source into the file in target and passes the file
// to callback; mode 1 stores the team members in source and the schedules in target.
class TeamDataLoadTask private constructor(
        @JvmField val mode: Int,
        @JvmField val source: Any?,
        @JvmField val target: Any?,
        @JvmField val callback: Any?) : AsyncTask<Any?, Void, Any?>() {

    /**
     * Mode 0 pairs a URL string with its destination file and a FileCallback, matching the casts
     * that downloadFile and onPostExecute make.
     */
    constructor(uriStr: String, destFile: File, onSuccess: FileCallback)
            : this(0, uriStr, destFile, onSuccess)

    /**
     * Returns true once the stream is copied and false when opening the URL, writing the file or
     * copying throws an Exception. Returns null when CrashGuard reports a crash or any other
     * Throwable is caught.
     */
    fun downloadFile(vararg args: String): Boolean? {
        if (CrashGuard.isCrashing(this)) return null
        try {
            try {
                val url1 = URL(source as String)

                // Both use blocks close their streams even when copyTo throws; that exception then
                // reaches the catch below and yields false.
                DataInputStream(url1.openStream()).use { inStream ->
                    DataOutputStream(FileOutputStream(target as File)).use { outputStream ->
                        inStream.copyTo(outputStream)
                        outputStream.flush()
                    }
                }
            } catch (e: Exception) {
                // Exception subclasses end here as false, so only Errors and other non-Exception
                // Throwables reach the outer handler.
                return false
            }

            return true
        } catch (e: Throwable) {
            CrashGuard.handle(this, e)
            return null
        }
    }

    /**
     * Mode 0 returns downloadFile's Boolean or null; any other mode saves both arrays and returns
     * a fixed event name for onPostExecute.
     */
    public override fun doInBackground(vararg params: Any?): Any? {
        when (mode) {
            0 -> {
                if (CrashGuard.isCrashing(this)) return null
                try {
                    @Suppress("UNCHECKED_CAST")
                    return downloadFile(*params.filterIsInstance<String>().toTypedArray())
                } catch (e: Throwable) {
                    CrashGuard.handle(this, e)
                    return null
                }
            }
            else -> {
                // A null members array skips the loop, but the table is still cleared and the
                // pending members put back.
                val members = source as JSONArray?
                val smsDao = PaywallHelper.smsDao!!
                val contactDao = PaywallHelper.subscriptionDao!!
                val notificationDao = PaywallHelper.notificationDao!!
                // The table is cleared before any entry is read, so it ends up holding this
                // response's members and the members picked on TeamNumberInvite whose invitation
                // is not sent yet (state memberLevelInvitationRequired) and whose number the
                // response lacks.
                val unsent = contactDao.getAllContactsWithTeamMembers().mapNotNull { it.teamMember }.filter { it.state.value == AppConstants.memberLevelInvitationRequired }
                smsDao.deleteAll()
                var i = 0
                while (members != null && i < members.length()) {
                    try {
                        val obj = members.getJSONObject(i)
                        val numb = obj.optString("user_number")
                        var fName = obj.optString("user_first_name")
                        var lName = obj.optString("user_last_name")
                        // When both name parts are missing, the trimmed combined name is split at
                        // its first space: "A B C" gives first "A" and last "B C". A name with no
                        // space stays whole as the first name.
                        if (fName.isEmpty() && lName.isEmpty()) {
                            fName = obj.optString("name").trim()
                            val iFirst = fName.indexOf(' ')
                            if (iFirst > 0) {
                                val first = fName.substring(0, iFirst)
                                lName = fName.substring(iFirst + 1).trim()
                                fName = first
                            }
                        }
                        var role = obj.optString("user_role")
                        if (role.isEmpty()) {
                            role = obj.optString("role")
                        }
                        // _title holds is_active and feeds only the state choice, while title
                        // holds transfer_mode and is stored on the TeamMember.
                        val _title = obj.optString("is_active")
                        val cName = "$fName $lName".trim()
                        val title = obj.optString("transfer_mode")
                        // Serial number falls back from user_serial_number to serial_number to the
                        // 1-based position, so the third entry with neither field, or with both at
                        // 0, gets 3.
                        var sn = obj.optInt("user_serial_number", 0)
                        if (sn == 0)
                            sn = obj.optInt("serial_number", 0)
                        if (sn == 0)
                            sn = 1 + i
                        val isAdmin = role == "admin"
                        val isSubscriber = role == "member"
                        val isYes = _title == "yes"
                        val isNo = _title == "no"

                        // 0 = admin, 2 = active member, 1 = anyone else
                        val state: Int
                        // For example, role "member" with is_active "no" gives state 1, as does
                        // any role other than admin or member.
                        if (isAdmin)
                            state = 0
                        else if (isSubscriber && isYes)
                            state = 2
                        else
                            state = 1
                        // Without a link for this number, a new Contact is built and linked, and
                        // its id is read back by display name. If that lookup returns null, the !!
                        // throws NullPointerException, which the JSONException handler below does
                        // not catch.
                        var contact: ContactLink? = notificationDao.findByNumber(numb)
                        var cId: Long? = null
                        if (contact == null) {
                            val contact1 = Contact(cName)
                            contact1.putNumber(0, MobileNumber(numb))
                            contact1.linkContacts()
                            cId = contactDao.findContactByName(cName)!!.unifiedId
                        } else {
                            cId = contact.contactId
                            val contact1 = contactDao.findContactById(cId)
                            if (contact1 != null) {

                                // With a link found, the stored contact takes the link's
                                // scheduleId as its contactId and is written back.
                                contact1.contactId = contact.scheduleId
                                contactDao.insertContacts(contact1)
                            }
                        }
                        // keep the admin contact id in the settings
                        if (state == 0 && cId != null) {
                            // Each admin entry overwrites the stored value, so with several admins
                            // the last one in the array wins.
                            AppleAuthManager.getPrefsInstance().put("admin_contact_id", cId)
                        }
                        val teamMember = TeamMember(cId, numb, title, state, sn)

                        // Matching on phone number keeps one row per number: a repeated number
                        // updates the row's state and keeps the first entry's contact id, title
                        // and serial number.
                        var mem = smsDao.findByNumber(teamMember.phoneNumber)
                        if (mem == null)
                            smsDao.insert(teamMember)
                        else {
                            mem.state.value = state
                            mem.phoneNumber = numb
                            smsDao.update(mem)
                        }

                    } catch (e: JSONException) {
                        AnalyticsLogger.getInstance().reportError(e)
                        e.printStackTrace()
                    }

                    i++
                }
                // Runs after the loop, so a response entry with the same number takes precedence
                // over the saved pending row.
                unsent.filter { smsDao.findByNumber(it.phoneNumber) == null }.forEach { smsDao.insert(it) }
                val data = target as JSONArray?
                val liveManager2 = PaywallHelper.notificationDao!!

                // The progress dialog is dismissed only when a schedule array came, and before
                // that array is processed.
                if (data != null)
                    PaywallHelper.dismissProgressDialog()

                i = 0
                while (data != null && i < data.length()) {
                    try {
                        val obj = data.getJSONObject(i)
                        val numb = obj.optString("member_number")
                        val day = obj.optString("day")
                        val startTime = obj.optString("start_time")
                        val endTime = obj.optString("end_time")
                        // Times keep their first five characters, so "09:30:00" becomes "09:30"; a
                        // shorter string throws IndexOutOfBoundsException and the entry is
                        // skipped.
                        val timeStart = startTime.substring(0, 5)
                        val timeEnd = endTime.substring(0, 5)
                        // A non-numeric day throws NumberFormatException, and the entry is skipped.
                        val dayss = Integer.parseInt(day)

                        // Schedules attach only to numbers that have a contact link; entries
                        // without one are dropped with no report.
                        val liveCon = liveManager2.findByNumber(numb)
                        if (liveCon != null) {
                            val cId = liveCon.contactId
                            val member = Schedule(cId, numb, dayss, timeStart, timeEnd)
                            member.mergeWithExisting()
                        }


                    } catch (e: JSONException) {
                        AnalyticsLogger.getInstance().reportError(e)
                        e.printStackTrace()
                    } catch (e: IndexOutOfBoundsException) {
                        AnalyticsLogger.getInstance().reportError(e)
                        e.printStackTrace()
                    } catch (e: NumberFormatException) {
                        AnalyticsLogger.getInstance().reportError(e)
                        e.printStackTrace()
                    }

                    i++
                }
                // This string is the result that onPostExecute passes to the listener.
                return "save_team_members_from_server"
            }
        }
    }

    override fun onPostExecute(result: Any?) {
        when (mode) {
            0 -> {
                if (CrashGuard.isCrashing(this)) return
                try {
                    // A null result from a crash or a caught Throwable fails the Boolean cast, so
                    // CrashGuard handles it and the callback is skipped.
                    if (result as Boolean) {
                        (callback as FileCallback).onFileDownloaded(target as File)
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(this, e)
                }
            }
            else -> {
                // AsyncTask calls this on the main thread; without a listener, only the base
                // implementation runs.
                val s1 = result as String?
                val listener = callback as EventListener2?
                if (listener != null) {
                    listener.handleEvent(s1)
                } else {
                    super.onPostExecute(s1)
                }
            }
        }
    }

    /**
     * Mode 1 stores members as source and schedules as target; either may be null, which skips
     * that array's loop.
     */
    constructor(members: JSONArray?, schedules: JSONArray?, listener: EventListener2?) : this(1, members, schedules, listener)
}
