/*
 * Shows contact rows in a RecyclerView, supports filtering, and keeps a small pool of row views
 * inflated in the background. On attach or on the first view creation, initInflater builds an
 * AppContextHolder from the application context and queues five inflate tasks. FilterCallback's
 * onInflateFinished adds finished views to recycledViews while fewer than five are held, and
 * onCreateViewHolder takes from that pool before inflating on the spot. getFilter runs a
 * ContactFilter over the full contacts list, and FilterCallback passes its results to submitList.
 * onDetachedFromRecyclerView empties the pool.
 */
package app.contacts;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import app.callbacks.PhoneNumberUtils;
import app.callbacks4.ContactFilter;
import app.channels.ui.ChannelDiffCallback;
import app.coachmark.OnboardingUtils;
import app.dialpad.ContactViewHolder;
import app.handlers.HandlerCallback;
import app.inflater.BackgroundInflater;
import app.inflater.InflateQueue;
import app.inflater.InflateTask;
import app.ui.ActionClickListener;
import app.ui.input.ActionRunnable;
import util.MethodToInvoke;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactEntry;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ContactListAdapter extends ListAdapter implements Filterable {
    /**
     * Shared by every instance and handed to ListAdapter, which uses it to diff each newly
     * submitted list against the previous one.
     */
    public static final ChannelDiffCallback diffCallback = new ChannelDiffCallback(5);
    public Context appContext;
    public NewMessageNew newMessageActivity;
    public AppContextHolder asyncInflater;
    /**
     * The full, unfiltered source list that every filter reads, while the displayed list changes
     * through submitList.
     */
    public final ArrayList contacts;
    /**
     * Read each time getFilter builds a filter, so a change takes effect on the next filter run.
     */
    public boolean showAll = true;
    /**
     * Thread-safe pool of pre-inflated row views, filled by FilterCallback, taken from in
     * onCreateViewHolder and cleared on detach.
     */
    public final ConcurrentLinkedQueue recycledViews = new ConcurrentLinkedQueue();

    public ContactListAdapter(ArrayList arrayList) {
        super(diffCallback);
        this.contacts = arrayList;
        // A copy is submitted so the displayed list is a different instance from contacts, which
        // later filters keep reading.
        submitList(new ArrayList(arrayList));
    }

    public final void initInflater(Context context) {
        // Runs at most once; a null context returns without setting anything, so a later call can
        // still initialize.
        if (this.asyncInflater != null || context == null) {
            return;
        }
        // The application context is kept because enqueueInflates refuses to run while appContext
        // is null.
        Context applicationContext = this.appContext = context.getApplicationContext();
        AppContextHolder holder = new AppContextHolder(23);
        HandlerCallback callback = new HandlerCallback(holder, 4);
        holder.inflater = new BackgroundInflater(applicationContext);
        holder.handler = new Handler(callback);
        holder.inflateQueue = InflateQueue.instance;
        this.asyncInflater = holder;
        // Called only after asyncInflater is assigned, since enqueueInflates returns early while
        // it is null.
        enqueueInflates();
    }

    // Queues rows to be inflated in the background ahead of use
    public final void enqueueInflates() {
        // Both fields are set only by initInflater, so a call made before it does nothing.
        if (this.asyncInflater == null || this.appContext == null) {
            return;
        }
        // Five tasks are queued, the same number FilterCallback allows in the pool.
        for (int i = 0; i < 5; i++) {
            AppContextHolder holder = this.asyncInflater;
            FilterCallback callback = new FilterCallback(this);
            InflateQueue inflateQueue = (InflateQueue) holder.inflateQueue;
            // Reuses a pooled task when one is available; null means the pool is empty, so a new
            // task is created.
            InflateTask task = inflateQueue.requestPool.acquire();
            if (task == null) {
                task = new InflateTask();
            }
            task.inflater = holder;
            task.layoutRes = R.layout.list_view_dial_contact;
            task.callback = callback;
            try {
                // put can block; an interruption is rethrown as an unchecked RuntimeException.
                inflateQueue.queue.put(task);
            } catch (InterruptedException e) {
                throw new RuntimeException("Failed to enqueue async inflate request", e);
            }
        }
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // A new filter on each call captures the current showAll value; its results reach
        // submitList through FilterCallback.
        return new ContactFilter(this.contacts, this.showAll, new FilterCallback(this));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Initializing on attach lets background inflation start before the first views are
        // requested.
        if (this.asyncInflater == null && recyclerView.getContext() != null) {
            initInflater(recyclerView.getContext());
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
        AnalyticsLogger.logLongMessage("onBindViewHolder: " + i);
        // An out-of-range position is reported as an error and the row is left unbound.
        if (i >= getItemCount()) {
            AnalyticsLogger.getInstance().reportError(new Exception(MethodToInvoke.concat("ContactListBaseAdapteronBindViewHolder", i + " vs " + getItemCount())));
            return;
        }
        ContactEntry entry = (ContactEntry) getItem(i);
        // A null entry hides the info container and binds nothing else.
        if (entry == null) {
            contactViewHolder.infoContainer.setVisibility(View.GONE);
            return;
        }
        Contact contact = entry.contact;
        ContactUtils.loadAvatar(contactViewHolder.thumbnailView, contact);
        contactViewHolder.infoContainer.setOnClickListener(new ActionClickListener(13, this, contactViewHolder));
        // With hideType set, a fixed string resource replaces the contact name.
        if (entry.hideType) {
            contactViewHolder.nameView.setText(R.string.chat_send_message_to);
        } else {
            contactViewHolder.nameView.setText(entry.getName());
        }
        String rawNumber = entry.getRawNumber();
        OnboardingUtils.logMessage("contactNumberReadable: ", rawNumber);
        // The info container is shown only when the entry has a non-empty raw number.
        if (rawNumber == null || rawNumber.isEmpty()) {
            contactViewHolder.infoContainer.setVisibility(View.GONE);
        } else {
            contactViewHolder.infoContainer.setVisibility(View.VISIBLE);
        }
        String typeLabel = entry.getTypeLabel();
        String rawNumber2 = entry.getRawNumber();
        // In-app contacts show the in-app chat label instead of a number, and binding stops there.
        if (contact.isInApp()) {
            contactViewHolder.numberView.setText(R.string.in_app_chat);
            return;
        }
        TextView textView = contactViewHolder.numberView;
        textView.setText(typeLabel);
        String formattedNumber = entry.getFormattedNumber();
        // A formatted number with this fixed prefix shows only the type label followed by the
        // string resource named empty.
        if (formattedNumber != null && formattedNumber.startsWith("+122333444455555666666777777788888888999999999")) {
            textView.append(contactViewHolder.nameView.getContext().getString(com.tapjoy.sdk.R.string.empty));
            return;
        }
        String displayNumber;
        // With hideType set, the formatted number passes through PhoneNumberUtils; otherwise the
        // raw number is used, and a null or empty result falls back to rawNumber2.
        if (entry.hideType) {
            displayNumber = PhoneNumberUtils.formatNumber(formattedNumber);
        } else {
            displayNumber = rawNumber2;
        }
        if (displayNumber != null && !displayNumber.isEmpty()) {
            rawNumber2 = displayNumber;
        }
        // The text already holds typeLabel, so a space is added before the number only when the
        // label is non-empty; label "Mobile" and number "555" give "Mobile 555".
        textView.append(!typeLabel.isEmpty() ? MethodToInvoke.concat(" ", rawNumber2) : rawNumber2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Covers the case where attach did not initialize the inflater.
        if (this.asyncInflater == null) {
            initInflater(viewGroup.getContext());
        }
        // A pooled view may still have a parent, and Android refuses to add a view that already
        // has one, so it is removed first.
        View view = (View) this.recycledViews.poll();
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // Pooled views are made visible again before reuse.
            view.setVisibility(View.VISIBLE);
            // Margins are 16dp on the sides and 8dp top and bottom, truncated to pixels. At
            // density 1.5 that gives 24px and 12px.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float density = viewGroup.getContext().getResources().getDisplayMetrics().density;
            int verticalMargin = (int) (8.0f * density);
            int horizontalMargin = (int) (16.0f * density);
            marginLayoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            view.setLayoutParams(marginLayoutParams);
        } else {
            // With an empty pool the row is inflated synchronously.
            view = com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_view_dial_contact, viewGroup, false);
            // A runnable is posted only when the background inflater exists and the pool holds
            // fewer than five views.
            if (this.asyncInflater != null && this.recycledViews.size() < 5) {
                view.post(new ActionRunnable(this, 2));
            }
        }
        ContactViewHolder contactViewHolder = new ContactViewHolder(view);
        // Every row created here hides its call button.
        contactViewHolder.callButton.setVisibility(View.GONE);
        return contactViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Only the pool is cleared; asyncInflater stays set, so reattaching neither reruns
        // initInflater nor queues new inflates.
        this.recycledViews.clear();
    }
}
