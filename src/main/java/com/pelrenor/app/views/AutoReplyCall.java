package com.pelrenor.app.views;

import com.pelrenor.app.R;

/** Auto reply sent to callers while the user does not answer. */
public class AutoReplyCall extends AutoReply {
    public static final int RESULT_AUTOREPLY = 0;

    @Override
    public String kind() {
        return "call";
    }

    @Override
    public int titleRes() {
        return R.string.auto_reply_call_title;
    }

    @Override
    public int saveActionId() {
        return 2;
    }
}
