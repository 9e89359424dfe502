/*
 * Decides whether a retention prompt should be shown, by combining the stored retention link key,
 * the user's plan and the saved inbox preferences; `load` returns null when nothing applies.
 * `equals`, `hashCode` and `toString` give value semantics over the four fields.
 */
package app.priredex;

import app.ads2.NotificationConfig;
import app.callbacks.AppleAuthManager;
import app.callbacks.ValueRecord;
import util.Strings;

import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.UserInfo;

import java.util.Objects;

/**
 * Value object describing a pending retention prompt backed by an inbox message.
 */
public final class RetentionPrompt extends ValueRecord {
    // Recommended retention action.
    public final RetentionAction option;
    // Persisted read state for the backing inbox message.
    public final boolean inboxRead;
    // Inbox message id; empty when no retention link is set.
    public final String inboxTid;
    // Account id the prompt was built for.
    public final String number;

    public RetentionPrompt(RetentionAction option, boolean inboxRead, String inboxTid, String number) {
        super(0);
        this.option = option;
        this.inboxRead = inboxRead;
        this.inboxTid = inboxTid;
        this.number = number;
    }

    /**
     * Reconstructs the pending retention prompt, or null when none is eligible. Returns null
     * when there is no account id, or when the recommended retention action does not apply
     * to the user's plan.
     */
    public static RetentionPrompt load() {
        UserInfo userInfo = UserInfo.instance;
        String accountId = UserInfo.getAccountId();
        // `getAccountId` must return non-null here; an empty id means there is no prompt.
        if (accountId.isEmpty()) {
            return null;
        }
        RetentionAction action;
        // This link value is the action key matched against the `RetentionAction` keys below.
        String d = NotificationConfig.getRetentionLink();

        if (RetentionAction.GET_FREE_NUMBER.key.equals(d)) {
            // The free-number offer applies only to free-plan users.
            if (!userInfo.isFreePlan()) return null;
            action = RetentionAction.GET_FREE_NUMBER;
        } else if (RetentionAction.PAID_KEEP_NUMBER.key.equals(d)) {
            // Free-plan users qualify only when their account plan matches the plan pattern.
            boolean eligible = !userInfo.isFreePlan();
            if (!eligible) {
                String accountPlan = UserInfo.getAccountPlan();
                // The whole plan string must match the pattern (`matches`, not `find`); a null
                // plan is ineligible.
                eligible = accountPlan != null && CurrentPlan.keepSuffixPattern.matcher(accountPlan).matches();
            }
            if (eligible) {
                action = RetentionAction.PAID_KEEP_NUMBER;
            } else {
                return null;
            }
        } else if (userInfo.isFreeOrTrialPlan()) {
            if (RetentionAction.KEEP_NUMBER.key.equals(d)) {
                action = RetentionAction.KEEP_NUMBER;
            } else if (RetentionAction.REACTIVATE_NUMBER.key.equals(d)) {
                action = RetentionAction.REACTIVATE_NUMBER;
            } else {
                return null;
            }
        } else if (RetentionAction.KEEP_NUMBER.key.equals(d) || RetentionAction.REACTIVATE_NUMBER.key.equals(d)) {
            // For other plans, a keep or reactivate key no longer applies, so the stored retention
            // inbox for this account and selected number is cleared before returning null.
            NotificationConfig.clearRetentionInbox(accountId, UserInfo.getSelectedNumber());
            return null;
        } else {
            return null;
        }

        boolean inboxRead = AppleAuthManager.getPrefsInstance().getBoolean2("retention_inbox_read");
        // The link is read again here; when it is empty the inbox id is "", otherwise the saved id
        // is used.
        return new RetentionPrompt(action,
                inboxRead,
                NotificationConfig.getRetentionLink().isEmpty() ? "" : AppleAuthManager.getPrefsInstance().getString2("retention_inbox_tid"),
                accountId);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RetentionPrompt) {
            RetentionPrompt other = (RetentionPrompt) obj;
            // All four fields must match; `Objects.equals` tolerates null option, id or number.
            return this.inboxRead == other.inboxRead && Objects.equals(this.option, other.option)
                    && Objects.equals(this.inboxTid, other.inboxTid)
                    && Objects.equals(this.number, other.number);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(inboxRead) * 31;
        int combined = Strings.combineHash((Objects.hashCode(option) + result) * 31, 31, inboxTid);
        // The number's hash is added last, after the other fields have been folded in with
        // multiplier 31.
        return Objects.hashCode(number) + combined;
    }

    @Override
    public String toString() {
        Object[] values = {this.option, this.inboxRead, this.inboxTid, this.number};
        // The placeholder names are paired by index with `values`, so the output ends like
        // "a=KEEP_NUMBER, b=false, c=, d=…]".
        String names = "a;b;c;d";
        String[] fieldNames = names.length() == 0 ? new String[0] : names.split(";");
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(RetentionPrompt.class, builder, "[");
        for (int i = 0; i < fieldNames.length; i++) {
            builder.append(fieldNames[i]);
            builder.append("=");
            builder.append(values[i]);
            // No separator is written after the last pair.
            if (i != fieldNames.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
