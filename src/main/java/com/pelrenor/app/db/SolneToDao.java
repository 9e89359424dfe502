package com.pelrenor.app.db;

import app.rates.RatesObserver;

import esim.purchase.ui.ActivityRunnable;
import esim.purchase.ui.EsimPackageDetailsViewModel;

/**
 * Multi-role holder. As number-lookup details (name, flag, text, dataSub) it tells resolveNumberInfo
 * what is already known about a purchase; built with an owner (the database, an ad manager) it
 * carries that owner; built with a view model and the purchase's price, currency and offer it is
 * the observer that posts that purchase's outcome to the view model.
 */
public class SolneToDao implements RatesObserver {
    /** Cached number text; read before the data sub's phone. */
    public Object text;
    /** The products.DataSub this entry carries, or null. */
    public Object dataSub;
    /** Cached product name; read together with flag. */
    public Object name;
    /** Boolean on/off state paired with name. */
    public Object flag;
    /** The object this entry belongs to (the database, an ad manager or a purchase's view model). */
    public Object owner;
    /** For the observer role: the price, the currency and the offer being bought. */
    public Object allPackages;
    public Object packageName;
    public Object offerName;
    /** For the upload role: the event store to read pending events from and the sink they go to. */
    public Object store;
    public Object sink;
    /** For the interstitial-load role (owner = the ad manager): the loading dialog, the activity and the task to run next. */
    public Object dialog;
    public Object activity;
    public Object task;

    /** The shared entry that keeps the consecutive-ad streak between calls. */
    public static final SolneToDao instance = new SolneToDao();

    /** The consecutive-ad streak last saved. */
    private int streak;

    public synchronized int loadStreak() {
        return streak;
    }

    public synchronized void saveStreak(int value) {
        this.streak = value;
    }

    public SolneToDao() {
    }

    public SolneToDao(Object owner) {
        this.owner = owner;
    }

    /** The chat streak table's database, and its pooled delete statements (as its DAO). */
    public Object database;
    /** Deletes the streak of one number. */
    public Object clearByNumberStatement;
    /** Deletes every streak. */
    public Object clearPool;
    /** Inserts or replaces a streak; created on first use. */
    public Object inboxDao;

    /** The chat streak DAO of database. */
    public SolneToDao(androidx.room.RoomDatabase database) {
        this.owner = database;
        this.database = database;
        this.clearByNumberStatement = new MessageDataStatement(database, 0);
        this.clearPool = new MessageDataStatement(database, 1);
    }

    /** Deletes the stored chat streak of one number, in a transaction. */
    public void deleteByNumber(String number) {
        androidx.room.RoomDatabase db = (androidx.room.RoomDatabase) database;
        db.assertNotSuspendingTransaction();
        MessageDataStatement statement = (MessageDataStatement) clearByNumberStatement;
        androidx.sqlite.db.SupportSQLiteStatement stmt = statement.acquire();
        if (number == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, number);
        }
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.release(stmt);
        }
    }

    public SolneToDao(Object name, Object flag, Object text, Object dataSub) {
        this.name = name;
        this.flag = flag;
        this.text = text;
        this.dataSub = dataSub;
    }

    public SolneToDao(Object owner, Object allPackages, Object packageName, Object offerName, boolean flag) {
        this.owner = owner;
        this.allPackages = allPackages;
        this.packageName = packageName;
        this.offerName = offerName;
        this.flag = flag;
    }

    /**
     * The observer role's outcome, posted to the plans page's purchase stream (owner is its view
     * model), as NumberReservation does for the checkout: 1 pay the price, 2 open activation, 4 a notice.
     */
    private void post(int result, String orderId) {
        ((EsimPackageDetailsViewModel) owner).purchaseLiveData.postValue(
                new ActivityRunnable(result, (String) allPackages, orderId, (String) offerName, (String) packageName));
    }

    /** Insufficient credits: the price is to be paid first. */
    @Override
    public void clear() {
        post(1, null);
    }

    /** The plan is no longer sold. */
    @Override
    public void onComplete2() {
        post(4, null);
    }

    /** The purchase failed (or gave no order id). */
    @Override
    public void onUpdate(String country) {
        post(4, null);
    }

    /** The purchase succeeded with this order id; an empty id counts as failed. */
    @Override
    public void onRemove(String what) {
        post(what.isEmpty() ? 4 : 2, what);
    }
}
