/*
 * Use cases, each with a key string and resource ids for its title, description and icon.
 */
package com.pelrenor.app.models;

import com.pelrenor.app.R;

public enum UseCase {
    RECEIVE_CODE("receive_code", R.string.receive_otp_verification_code, R.string.use_case_desc_receive_code, R.drawable.ic_receive_verification_code),
    SMS("sms", R.string.chat_text_with_people, R.string.use_case_desc_sms, R.drawable.ic_send_receive_text),
    CALLS("call", R.string.make_receive_calls, R.string.use_case_desc_calls, R.drawable.ic_make_receive_calls),
    ESIM("esim", R.string.use_mobile_data_with_esim, R.string.use_case_desc_esim, R.drawable.ic_use_case_esim);

    /**
     * Lowercase key; CALLS uses "call" rather than its constant name.
     */
    public final String key;
    public final int titleRes;
    public final int descRes;
    public final int iconRes;

    UseCase(String key, int titleRes, int descRes, int iconRes) {
        this.key = key;
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.iconRes = iconRes;
    }
}
