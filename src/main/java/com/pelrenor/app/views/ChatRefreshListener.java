package com.pelrenor.app.views;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh of the conversation: reloads it as the refresh button does. */
public final class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Chat chat;
    public final int kind;

    public ChatRefreshListener(Chat chat, int kind) {
        this.chat = chat;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        chat.onRefresh();
    }
}
