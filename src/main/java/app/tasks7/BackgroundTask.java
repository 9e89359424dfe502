/*
 * Runs one of five database jobs on a background thread, chosen by taskType, with value and extra
 * holding that job's inputs; each branch of doInBackground returns a string key naming its
 * outcome. The typed constructors fix taskType and put the inputs in the slots each branch casts
 * them from, so a mismatched pair fails with a ClassCastException. The jobs reach the DAOs through
 * PaywallHelper's static fields. The schedule-loading job refills the caller's own list in place.
 */
package app.tasks7;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import events.EventListener2;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.ChooseAppItemBinding;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.BenefitListBinding;
import com.pelrenor.app.db.DbConverters;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactLink;
import com.pelrenor.app.models.ContactWithSchedule;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.Schedule;
import com.pelrenor.app.models.ScheduleManager;
import com.pelrenor.app.models.ScheduleUpdateTask;
import com.pelrenor.app.models.TeamMember;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.ActivityActionHandler;
import com.pelrenor.app.views.EditSchedule;
import com.pelrenor.app.views.PersonalScheduleDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BackgroundTask extends ProgressAsyncTask {

  /**
   * Selects the branch in doInBackground: 0 to 3 each pick their own case, and every other value,
   * including the 4 set by the admin-name constructor, falls to the default branch.
   */
  public final int taskType;
  /**
   * Second input slot; per branch it holds the ScheduleManager (0), the phone number (1), the list
   * to fill (2), the address-book id (3) or the new admin name (any other type).
   */
  public final Object extra;
  /**
   * First input slot; per branch it holds the position (0), the Contact to fill (1), the contact
   * id or null (2), the ContentResolver (3) or the member's phone number (any other type).
   */
  public final Object value;

  /**
   * General form: the caller must pair value and extra with taskType exactly as doInBackground
   * casts them.
   */
  public BackgroundTask(Context context, EventListener2 listener, Object value,
    Object extra, int taskType) {
    super(context, listener);
    this.taskType = taskType;
    this.value = value;
    this.extra = extra;
  }

  @Override
  public final String doInBackground(Void... params) {
    switch (this.taskType) {
      case 0: {
        // Rebuilds the schedule at the given position for the admin contact on the lock's current
        // day, keeping that schedule's start and end times.
        ScheduleManager scheduleManager = (ScheduleManager) this.extra;
        Integer position = (Integer) this.value;
        ContactWithSchedule contactWithSchedule =
          (ContactWithSchedule) scheduleManager.contacts.get(position);
        String userNumber = UserInfo.getUserNumber();
        if (userNumber.equals(UserInfo.getUserNumber())) {
          Schedule current = contactWithSchedule.schedule;
          Schedule schedule = new Schedule(ScheduleManager.adminContactId, userNumber,
            scheduleManager.lock.getDayIndex(),
            current.startTime, current.endTime);
          // The update goes to AsyncTask's shared executor and is not awaited, so the returned key
          // does not mean it has finished.
          AsyncTask.execute(new ScheduleUpdateTask(schedule, 1));
        }
        return "delete_one_schedule";
      }
      case 1:
        // Fills the Contact passed in value in place; the returned key tells whether a match was
        // found.
        return ContactLookup.loadContactByNumber((Contact) this.value, (String) this.extra);
      case 2: {
        List teamSchedule = (List) this.extra;
        BenefitListBinding scheduleDao = PaywallHelper.callLogDao;
        Long contactId = (Long) this.value;
        ArrayList schedules;
        // A null id loads every schedule; the id-taking constructors pass a primitive long, so
        // only the general constructor can reach this branch with null.
        if (contactId == null) {
          schedules = scheduleDao.getAllSchedules();
        } else {
          // Schedules of a single contact, read straight from the schedule table
          androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) scheduleDao.source;
          androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ScheduleTable WHERE contact_id = ?", 1);
          query.bindLong(1, contactId);
          // Room's guard against running this query from inside a suspending transaction.
          database.assertNotSuspendingTransaction();
          Cursor cursor = database.query(query);
          try {
            // getColumnIndexOrThrow throws if the table lacks any of these columns, before any row
            // is read.
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int contactIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
            int numberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int weekdayIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "weekday");
            int startTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            schedules = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
              Schedule schedule = new Schedule();
              schedule.id = cursor.getLong(idIndex);
              // Nullable columns map SQL NULL to Java null; a null number still yields a
              // MobileNumber that wraps null.
              if (cursor.isNull(contactIdIndex)) {
                schedule.contactId = null;
              } else {
                schedule.contactId = cursor.getLong(contactIdIndex);
              }
              String numberText = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
              schedule.userNumber = new MobileNumber(numberText);
              schedule.weekDay = DbConverters.parseWeekday(cursor.isNull(weekdayIndex) ? null
                : cursor.getString(weekdayIndex));
              if (cursor.isNull(startTimeIndex)) {
                schedule.startTime = null;
              } else {
                schedule.startTime = cursor.getString(startTimeIndex);
              }
              if (cursor.isNull(endTimeIndex)) {
                schedule.endTime = null;
              } else {
                schedule.endTime = cursor.getString(endTimeIndex);
              }
              schedules.add(schedule);
            }
          } finally {
            // Runs on success or failure, so the cursor is closed and the pooled query is released
            // either way.
            cursor.close();
            query.release();
          }
        }
        String result;
        // Schedules are sorted by Schedule's natural order and swapped into the caller's list in
        // place, so whoever holds that list sees the new contents. With no list, the loaded rows
        // are dropped and the empty key is returned.
        if (teamSchedule != null) {
          Collections.sort(schedules);
          teamSchedule.clear();
          teamSchedule.addAll(schedules);
          result = "load_team_schedule_success";
        } else {
          result = "team_schedule_empty";
        }
        return result;
      }
      case 3: {
        Long addressBookId = (Long) this.extra;
        // A null address-book id skips all work but still returns the save key.
        if (addressBookId != null) {
          // Without READ_CONTACTS the address book can't be read, so the task logs the reason and
          // stops with its own key.
          if (!ContactUtils.hasPermissions(AppContextHolder.instance.getContext(),
            new String[] {"android.permission.READ_CONTACTS"})) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SAVE_NEW_CONTACT_BY_ID_TASK,
              AnalyticsEvent.doInBackground, "No read contacts permission");
            return "no_permission_to_save_all_contacts";
          }
          ChooseAppItemBinding dbAccessClass = PaywallHelper.notificationDao;
          ContentResolver contentResolver = (ContentResolver) this.value;
          Contact contact = ContactUtils.readContact(contentResolver, addressBookId);
          // The first number comes from the HashMap's iteration order, so which number decides the
          // match depends on the keys' hashes.
          if (contact != null && contact.numbers.size() > 0) {
            ContactLink link = dbAccessClass.findByNumber(((MobileNumber) ((Map.Entry) contact.numbers
              .entrySet()
              .iterator()
              .next()).getValue()).number);
            // When that number is already linked, its contact id becomes the unified id and every
            // number of the contact is written with it: inserted when no link exists for the
            // number, updated otherwise.
            if (link != null) {
              Long unifiedId = contact.unifiedId = link.contactId;
              contact.linkContacts();
              HashMap numbers = contact.numbers;
              for (Integer key : (Set<Integer>) numbers.keySet()) {
                MobileNumber mobileNumber = (MobileNumber) numbers.get(key);
                if (mobileNumber != null) {
                  String number = mobileNumber.number;
                  ChooseAppItemBinding notificationDao = PaywallHelper.notificationDao;
                  ContactLink contactLink = new ContactLink(number, unifiedId, addressBookId);
                  if (notificationDao.findByNumber(number) == null) {
                    notificationDao.insert(contactLink);
                  } else {
                    notificationDao.update(contactLink);
                  }
                }
              }
            } else {
              // No link for the first number: fall back to the contact already stored under this
              // address-book id; when none is stored, nothing is written.
              contact.linkContacts();
              Contact storedContact = PaywallHelper.subscriptionDao.findContactByAddressBookId(
                addressBookId);
              if (storedContact != null) {
                Long unifiedId2 = storedContact.unifiedId;
                HashMap numbers = contact.numbers;
                for (Integer key : (Set<Integer>) numbers.keySet()) {
                  MobileNumber mobileNumber = (MobileNumber) numbers.get(key);
                  if (mobileNumber != null) {
                    String number = mobileNumber.number;
                    ChooseAppItemBinding notificationDao = PaywallHelper.notificationDao;
                    ContactLink contactLink = new ContactLink(number, unifiedId2, addressBookId);
                    if (notificationDao.findByNumber(number) == null) {
                      notificationDao.insert(contactLink);
                    } else {
                      notificationDao.update(contactLink);
                    }
                  }
                }
              }
            }
          }
        }
        return "save_new_contact_by_id";
      }
      default: {
        // Renames a team member's contact only when the member found by number carries the admin
        // state label, compared against the localized string resource.
        MultiRoleHandler contactTableDAO = PaywallHelper.subscriptionDao;
        TeamMember member = PaywallHelper.smsDao.findByNumber((String) this.value);
        Context context = AppContextHolder.instance.getContext();
        if (member != null
          && member.getStateLabel().equals(context.getResources()
            .getString(R.string.team_member_state_admin))) {
          Contact[] contacts = new Contact[1];
          Contact contact = contactTableDAO.findContactById(member.memberId);
          contact.name = (String) this.extra;
          contacts[0] = contact;
          // The renamed contact is written back through insertContacts as a one-element array.
          contactTableDAO.insertContacts(contacts);
        }
        return "update_team_admin_name";
      }
    }
  }

  /**
   * Type 0 for the schedule editor: position indexes scheduleManager.contacts.
   */
  public BackgroundTask(EditSchedule editSchedule, ScheduleManager scheduleManager,
    EditSchedule listener, Integer position) {
    super(editSchedule, listener);
    this.taskType = 0;
    this.extra = scheduleManager;
    this.value = position;
  }

  /**
   * Type 4, handled by the default branch: renames the admin whose number is memberNumber.
   */
  public BackgroundTask(Context context, String adminName, String memberNumber,
    EventListener2 listener) {
    super(context, listener);
    this.taskType = 4;
    this.extra = adminName;
    this.value = memberNumber;
  }

  /** Type 2 as above, with the screen's refresh as a callback that gets the task's result. */
  public BackgroundTask(PersonalScheduleDetail detail, ArrayList teamSchedule,
    long contactId, java.util.function.Consumer<String> onLoaded) {
    // Wraps the consumer in a listener whose onComplete passes the event string on unchanged.
    super(detail, new EventListener2() {
      @Override
      public void onComplete(String event) {
        onLoaded.accept(event);
      }
    });
    this.taskType = 2;
    this.extra = teamSchedule;
    this.value = contactId;
  }

  /**
   * Type 2 with the screen's action handler as the listener; contactId is boxed from a long, so it
   * is never null here.
   */
  public BackgroundTask(PersonalScheduleDetail detail, ArrayList teamSchedule,
    long contactId, ActivityActionHandler handler) {
    super(detail, handler);
    this.taskType = 2;
    this.extra = teamSchedule;
    this.value = contactId;
  }
}
