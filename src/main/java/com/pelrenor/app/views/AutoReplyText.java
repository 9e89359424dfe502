package com.pelrenor.app.views;

import com.pelrenor.app.R;

/** Auto reply sent to incoming texts. */
public class AutoReplyText extends AutoReply {
    public static final int RESULT_AUTOREPLY = 0;

    @Override
    public String kind() {
        return "text";
    }

    @Override
    public int titleRes() {
        return R.string.auto_reply_text_title;
    }

    @Override
    public int saveActionId() {
        return 3;
    }
}
