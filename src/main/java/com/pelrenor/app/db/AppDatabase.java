/*
 * Declares the abstract Room database: fourteen accessors for data-access objects and twenty
 * migration constants that step the schema from version 1 to 21. AppDatabase_Impl implements every
 * accessor, creating each object on its first call and returning that object afterwards. Accessor
 * names do not follow the returned types, and contactDao and solneToDao both return SolneToDao, so
 * callers choose by method rather than by type.
 */
package com.pelrenor.app.db;

public abstract class AppDatabase extends androidx.room.RoomDatabase {
    public abstract CameraRepository phoneCallRecordDao();
    public abstract MessageRecordDao internationalRateDao();
    public abstract ContactInboxDao textMessageDao();
    public abstract SolneToDao contactDao();
    public abstract MultiRoleHandler inboxItemDao();
    public abstract BenefitListBinding teamMemberDao();
    public abstract WelcomeFaqItemBinding reminderMessageDao();
    public abstract ItemBinding scheduleMessageDao();
    public abstract DataSubScreen contactPhoneNumberDao();
    public abstract PurchaseRepository scheduleDao();
    public abstract ChooseAppItemBinding greetingMenuDao();
    public abstract TeamMemberDaoImpl verifyCodeChannelDao();
    public abstract SolneToDao solneToDao();
    public abstract MultiRoleAdapter profileDao();

    /* Migrations between consecutive schema versions. */
    public static final DatabaseMigration MIGRATION_1_2 = new DatabaseMigration(1, 2, 10);

    /**
     * Each constant raises the schema version by exactly one; the third constructor argument is a
     * literal passed as given, not computed from the two versions.
     */
    public static final DatabaseMigration MIGRATION_2_3 = new DatabaseMigration(2, 3, 12);

    public static final DatabaseMigration MIGRATION_3_4 = new DatabaseMigration(3, 4, 13);

    public static final DatabaseMigration MIGRATION_4_5 = new DatabaseMigration(4, 5, 14);

    public static final DatabaseMigration MIGRATION_5_6 = new DatabaseMigration(5, 6, 15);

    public static final DatabaseMigration MIGRATION_6_7 = new DatabaseMigration(6, 7, 16);

    public static final DatabaseMigration MIGRATION_7_8 = new DatabaseMigration(7, 8, 17);

    public static final DatabaseMigration MIGRATION_8_9 = new DatabaseMigration(8, 9, 18);

    public static final DatabaseMigration MIGRATION_9_10 = new DatabaseMigration(9, 10, 19);

    /**
     * The third argument restarts at 0 here; across all twenty constants it takes each value from
     * 0 to 19 exactly once.
     */
    public static final DatabaseMigration MIGRATION_10_11 = new DatabaseMigration(10, 11, 0);

    public static final DatabaseMigration MIGRATION_11_12 = new DatabaseMigration(11, 12, 1);

    public static final DatabaseMigration MIGRATION_12_13 = new DatabaseMigration(12, 13, 2);

    public static final DatabaseMigration MIGRATION_13_14 = new DatabaseMigration(13, 14, 3);

    public static final DatabaseMigration MIGRATION_14_15 = new DatabaseMigration(14, 15, 4);

    public static final DatabaseMigration MIGRATION_15_16 = new DatabaseMigration(15, 16, 5);

    public static final DatabaseMigration MIGRATION_16_17 = new DatabaseMigration(16, 17, 6);

    public static final DatabaseMigration MIGRATION_17_18 = new DatabaseMigration(17, 18, 7);

    public static final DatabaseMigration MIGRATION_18_19 = new DatabaseMigration(18, 19, 8);

    public static final DatabaseMigration MIGRATION_19_20 = new DatabaseMigration(19, 20, 9);

    /**
     * Highest step: the chain runs from 1 to 21 with no gap and no repeated pair.
     */
    public static final DatabaseMigration MIGRATION_20_21 = new DatabaseMigration(20, 21, 11);
}
