/*
 * Holds the eleven widgets of the reminder form as an immutable value: summary text, submit
 * button, root view, count field with its two stepper buttons, unit label, three action options
 * and the message field. Equality, hashing and the text form all go over the fields in the
 * constructor's parameter order.
 */
package app.chat.reminder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.callbacks.MiscUtils;

import records.RecordStrings;

import java.util.Objects;

public final class ReminderViews extends MiscUtils {
    public final Button submitButton;
    public final TextView callBackOption;
    public final EditText countInput;
    public final TextView followUpOption;
    public final ImageButton increaseButton;
    public final ImageButton decreaseButton;
    public final View rootView;
    public final TextView sendTextOption;
    public final TextView summaryText;
    public final EditText messageInput;
    public final TextView unitLabel;

    /**
     * The parameter order differs from the field declaration order; equals, hashCode and toString
     * all follow the parameter order.
     */
    public ReminderViews(TextView summaryText, Button submitButton, View rootView, EditText countInput, ImageButton increaseButton, ImageButton decreaseButton, TextView unitLabel, TextView callBackOption, TextView sendTextOption, TextView followUpOption, EditText messageInput) {
        super(0);
        this.summaryText = summaryText;
        this.submitButton = submitButton;
        this.rootView = rootView;
        this.countInput = countInput;
        this.increaseButton = increaseButton;
        this.decreaseButton = decreaseButton;
        this.unitLabel = unitLabel;
        this.callBackOption = callBackOption;
        this.sendTextOption = sendTextOption;
        this.followUpOption = followUpOption;
        this.messageInput = messageInput;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ReminderViews) {
            ReminderViews other = (ReminderViews) obj;
            if (Objects.equals(summaryText, other.summaryText) && Objects.equals(submitButton, other.submitButton)
                    && Objects.equals(rootView, other.rootView) && Objects.equals(countInput, other.countInput)
                    && Objects.equals(increaseButton, other.increaseButton)
                    && Objects.equals(decreaseButton, other.decreaseButton)
                    && Objects.equals(unitLabel, other.unitLabel) && Objects.equals(callBackOption, other.callBackOption)
                    && Objects.equals(sendTextOption, other.sendTextOption)
                    && Objects.equals(followUpOption, other.followUpOption)
                    && Objects.equals(messageInput, other.messageInput)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = Objects.hashCode(summaryText) * 31;
        hash = (Objects.hashCode(submitButton) + hash) * 31;
        hash = (Objects.hashCode(rootView) + hash) * 31;
        hash = (Objects.hashCode(countInput) + hash) * 31;
        hash = (Objects.hashCode(increaseButton) + hash) * 31;
        hash = (Objects.hashCode(decreaseButton) + hash) * 31;
        hash = (Objects.hashCode(unitLabel) + hash) * 31;
        hash = (Objects.hashCode(callBackOption) + hash) * 31;
        hash = (Objects.hashCode(sendTextOption) + hash) * 31;
        hash = (Objects.hashCode(followUpOption) + hash) * 31;
        return Objects.hashCode(messageInput) + hash;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[11];
        int i = 0;
        values[0] = summaryText;
        values[1] = submitButton;
        values[2] = rootView;
        values[3] = countInput;
        values[4] = increaseButton;
        values[5] = decreaseButton;
        values[6] = unitLabel;
        values[7] = callBackOption;
        values[8] = sendTextOption;
        values[9] = followUpOption;
        values[10] = messageInput;
        String[] names;
        if ("a;b;c;d;e;f;g;h;i;j;k".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d;e;f;g;h;i;j;k".split(";");
        }
        Class<ReminderViews> cls = ReminderViews.class;
        StringBuilder builder = new StringBuilder();
        RecordStrings.appendClassName(cls, builder, "[");
        for (; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
