/*
 * Backs several RecyclerView lists with one adapter whose mode field, fixed at construction, picks
 * the row layout, the holder class and the bind logic in every callback. Each specialized
 * constructor pairs a mode with the object kept in source (an activity, callback, handler or
 * selected-key set) and with the items list. onCreateViewHolder and onBindViewHolder then cast
 * holders, items and source by that same mode, so all three must agree. Mode 2 adds stable ids and
 * a payload path that refreshes only the check state, and mode 7 mixes header and contact rows
 * through getItemViewType. Mode 0 and the default mode both render verification numbers with a
 * colored status chip; mode 0 uses bindExpiryAction and the default mode uses bindStatusAction for
 * its expiring and expired rows.
 */
package com.pelrenor.app.views;

import app.verify.upgrade.UpgradeClickListener;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.a_2;
import com.pelrenor.app.R;
import com.pelrenor.app.db.BenefitListBinding;
import com.pelrenor.app.feature_contacts.ui.ContactListActivity;
import com.pelrenor.app.views.VerificationInstructionActivity;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.UseCase;
import com.pelrenor.app.utils.currency.WrongCurrencyUnitException;

import amazon.AmazonIapUtils;
import app.binding2.ScheduleTooltipStepsBinding;
import app.callbacks.AnalyticsLogger;
import app.callbacks.PhoneNumberUtils;
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;
import app.contacts3.BindingViewHolder;
import app.contacts3.ConstraintViewHolder;
import app.contacts3.ContactRowClickListener;
import app.callbacks5.ContactInfo;
import app.callbacks5.CountrySuggestion;
import app.callbacks5.CountrySuggestionViewHolder;
import app.callbacks5.CountryViewHolder;
import app.dispatch.CountrySelectionHandler;
import app.display.FlagDisplay;
import datatab.DataTabController;
import datatab.EsimPlanViewHolder;
import datatab.PlanClickListener;
import dataplans.DataPlan;
import app.handlers.ResponseConsumer;
import app.callbacks4.NewMessageNewCallbacks;
import app.prefix.CityOption;
import app.prefix.PrefixHolder;
import app.support2.CommonUtils;
import app.ui.ActionClickListener;
import app.ui.ContactDetailClickListener;
import app.ui.InboxViewHolder;
import app.ui.SelectableCardHolder;
import app.verification.ManagedNumber;
import app.verification.VerificationItemViewHolder;
import app.verification.VerificationNumberClickListener;
import app.verification.VerificationStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

// Adapter shared by several lists; the mode picks the row layout and how rows are bound.
public final class MultiTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by every switch below. Modes 1 and 3 have no constructor of their own and are reached
     * only through the int constructor, which also accepts any other value; an unlisted value
     * falls into the default (verification) branches.
     */
    public final int mode;
    /**
     * Raw list whose element type depends on mode: ManagedNumber for 0 and the default,
     * ContactEntry for 1 and 7, UseCase for 2, DataPlan for 3, ContactInfo for 4,
     * CountrySuggestion for 5 and CityOption for 6.
     */
    public ArrayList items;
    /**
     * Cast by mode when binding: VerificationCodeInboxActivity for 0, a Set of selected keys for
     * 2, DataTabController for 3, ResponseConsumer for 6 and VerificationInstructionActivity for
     * the default mode; other modes only store it or pass the adapter itself to listeners.
     */
    public Object source;

    // Mode given by the caller; items and source are left unset.
    public MultiTypeListAdapter(int mode) {
        // items stays null here, so it must be assigned before the list asks for a count; only
        // modes 1 and 3 report 0 for a null list.
        this.mode = mode;
    }

    // Mode 8: verification numbers with expiry details
    public MultiTypeListAdapter(VerificationInstructionActivity activity, ArrayList list) {
        // The caller's list is stored as the same reference, so later edits to it show up once the
        // adapter is notified.
        this.mode = 8;
        this.source = activity;
        this.items = list;
    }

    // Mode 7: contact list with section headers
    public MultiTypeListAdapter(ContactListActivity activity) {
        this.mode = 7;
        this.items = new ArrayList();
        this.source = activity;
    }

    // Mode 6: vanity number results
    public MultiTypeListAdapter(ResponseConsumer consumer) {
        this.mode = 6;
        this.items = new ArrayList();
        this.source = consumer;
    }

    // Mode 5: number country suggestions
    public MultiTypeListAdapter(NewMessageNewCallbacks callbacks) {
        this.mode = 5;
        this.items = new ArrayList();
        this.source = callbacks;
    }

    // Mode 4: country picker
    public MultiTypeListAdapter(CountrySelectionHandler handler) {
        this.mode = 4;
        this.items = new ArrayList();
        this.source = handler;
    }

    // Mode 2: multi-select use cases
    public MultiTypeListAdapter(ArrayList list, Set selectedKeys) {
        this.mode = 2;
        this.items = list;
        this.source = selectedKeys;
        // Stable ids let RecyclerView match rows across data changes through getItemId.
        // RecyclerView refuses this call once an observer is registered, so it belongs in the
        // constructor, before the adapter is attached.
        setHasStableIds(true);
    }

    // Mode 0: verification code inbox numbers
    public MultiTypeListAdapter(VerificationCodeInboxActivity activity) {
        this.mode = 0;
        this.source = activity;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        // Modes 1 and 3 fall back to 0 for a null list; every other branch calls size directly and
        // needs items to be set.
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1: {
                ArrayList arrayList = this.items;
                if (arrayList != null) {
                    return arrayList.size();
                }
                return 0;
            }
            case 2:
                return this.items.size();
            case 3: {
                List list = this.items;
                return list != null ? list.size() : 0;
            }
            case 4:
                return this.items.size();
            case 5:
                return this.items.size();
            case 6:
                return this.items.size();
            case 7:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.mode) {
            case 2:
                // In mode 2 the id comes from the use case key, so a row keeps its id when items
                // are reordered.
                UseCase useCase = (UseCase) this.items.get(position);
                String key = useCase.key;
                int hash = key.hashCode();
                // The int hash widens to long with its sign kept, e.g. a hash of -5 becomes -5L,
                // and two use cases with equal keys get the same id.
                return hash;

            default:
                // The base adapter returns RecyclerView.NO_ID, so only mode 2 has meaningful ids.
                return super.getItemId(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 7:
                ArrayList arrayList = this.items;
                // Mode 7 items must all be ContactEntry, both headers and contacts, because the
                // cast runs for every position.
                ContactEntry entry = (ContactEntry) arrayList.get(position);

                // headers use view type 0, contact rows 1
                return !entry.isHeader ? 1 : 0;

            default:
                // The base class returns 0, so all other modes use a single view type.
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Three-argument binding intercepts only mode 2; every other mode goes through the full
        // bind below.
        if (this.mode == 2) {
            SelectableCardHolder cardHolder = (SelectableCardHolder) holder;

            // Any non-empty payload, whatever it contains, re-reads the selected-key set and
            // updates only the check state, leaving title, icon and listeners as bound before.
            if (!payloads.isEmpty()) {
                Set selectedKeys = (Set) this.source;
                UseCase useCase = (UseCase) this.items.get(position);
                cardHolder.setChecked(selectedKeys.contains(useCase.key));
            } else {
                // The base implementation forwards to the two-argument onBindViewHolder, which
                // runs the full bind for this row.
                super.onBindViewHolder(cardHolder, position, payloads);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0: {
                // Mode 0 row: child views are looked up once here and kept on the holder so
                // binding does not search the tree again.
                View verifyView = a_2.i(parent, R.layout.item_verification_number_row, parent, false);
                VerificationNumberViewHolder verifyHolder = new VerificationNumberViewHolder(verifyView);

                verifyHolder.numberText = (TextView) verifyView.findViewById(R.id.tvNumber);

                TextView statusText = (TextView) verifyView.findViewById(R.id.tvStatus);
                verifyHolder.statusText = statusText;
                verifyHolder.copyButton = verifyView.findViewById(R.id.btnCopy);
                verifyHolder.upgradeButton = (Button) verifyView.findViewById(R.id.btnUpgrade);
                verifyHolder.statusAction = (TextView) verifyView.findViewById(R.id.statusAction);

                // Stores the status text's color from the layout so active rows can restore it
                // after a recycled expired or expiring row recolored it; a layout without tvStatus
                // stores 0.
                int colorVal = 0;
                if (statusText != null) {
                    colorVal = statusText.getCurrentTextColor();
                }
                verifyHolder.statusTextColor = colorVal;
                return verifyHolder;
            }

            case 1: {
                View view = a_2.i(parent, R.layout.list_contact_detail_item, parent, false);
                InboxViewHolder holder = new InboxViewHolder(view);

                LinearLayout container = (LinearLayout) view.findViewById(R.id.contact_detail_container);
                holder.titleView = (TextView) view.findViewById(R.id.contact_detail_mobile_subtitle);
                holder.subtitleView = (TextView) view.findViewById(R.id.contact_mobile);
                ImageView dialButton = (ImageView) view.findViewById(R.id.dial_button);
                holder.iconView = dialButton;
                ImageView chatButton = (ImageView) view.findViewById(R.id.chat_button);

                // Listeners are attached once per holder rather than on each bind; both get the
                // adapter and the holder, and the last argument (0 for the dial button, 1 for the
                // chat button) tells them apart.
                dialButton.setOnClickListener(new ContactDetailClickListener(this, holder, 0));
                chatButton.setOnClickListener(new ContactDetailClickListener(this, holder, 1));
                return holder;
            }

            case 2: {
                View selectView = a_2.i(parent, R.layout.item_multi_select, parent, false);
                // The holder receives the adapter itself as well as the inflated card view.
                return new SelectableCardHolder(this, selectView);
            }

            case 3: {
                View planView = a_2.i(parent, R.layout.list_view_data_plan_items, parent, false);
                return new EsimPlanViewHolder(planView);
            }

            case 4: {
                View countryView = a_2.i(parent, R.layout.item_choose_country, parent, false);
                return new CountryViewHolder(countryView);
            }

            case 5: {
                View suggestionView = a_2.i(parent, R.layout.item_number_country_suggestion, parent, false);
                return new CountrySuggestionViewHolder(suggestionView);
            }

            case 6: {
                View prefixView = a_2.i(parent, R.layout.list_item_welcome_vanity_number_result, parent, false);
                // The icon is only checked for presence and is not kept in the binding; a layout
                // missing it fails here at creation rather than later during binding.
                if (CommonUtils.findViewByIdRecursive(R.id.vanity_result_icon, prefixView) == null) {

                    // The message names the missing view by its resource name, so the failing id
                    // is visible in the crash.
                    throw new NullPointerException("Missing required view with ID: ".concat(prefixView.getResources().getResourceName(R.id.vanity_result_icon)));
                } else {
                    TextView numberText = (TextView) CommonUtils.findViewByIdRecursive(R.id.vanity_result_number, prefixView);

                    if (numberText == null) {

                        throw new NullPointerException("Missing required view with ID: ".concat(prefixView.getResources().getResourceName(R.id.vanity_result_number)));
                    } else {
                        // The binding holds the root and the number text that binding later
                        // styles; the trailing 2 is passed through as given.
                        ScheduleTooltipStepsBinding binding = new ScheduleTooltipStepsBinding((ConstraintLayout) prefixView, numberText, 2);
                        return new PrefixHolder(binding);
                    }
                }
            }

            case 7: {
                // Mode 7 inflates with LayoutInflater directly and picks the layout from viewType,
                // which getItemViewType sets to 0 for headers.
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                if (viewType == 0) {
                    View headerView = inflater.inflate(R.layout.list_view_item_contact_header, parent, false);
                    TextView headerText = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_header, headerView);

                    if (headerText == null) {
                        String message = "Missing required view with ID: " + headerView.getResources().getResourceName(R.id.tv_header);

                        throw new NullPointerException(message);
                    } else {
                        ScheduleTooltipStepsBinding headerBinding = new ScheduleTooltipStepsBinding((ConstraintLayout) headerView, headerText, 3);
                        return new BindingViewHolder(headerBinding);
                    }
                } else {
                    // A contact row needs five child views, checked in order: call icon, message
                    // icon, name, phone and divider. The first one missing throws, naming that id.
                    View contactView = inflater.inflate(R.layout.list_view_item_contact, parent, false);
                    ImageView callIcon = (ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_call, contactView);

                    if (callIcon == null) {

                        throw new NullPointerException("Missing required view with ID: ".concat(contactView.getResources().getResourceName(R.id.iv_call)));
                    } else {
                        ImageView msgIcon = (ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_msg, contactView);

                        if (msgIcon == null) {

                            throw new NullPointerException("Missing required view with ID: ".concat(contactView.getResources().getResourceName(R.id.iv_msg)));
                        } else {
                            TextView nameText = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_name, contactView);

                            if (nameText == null) {

                                throw new NullPointerException("Missing required view with ID: ".concat(contactView.getResources().getResourceName(R.id.tv_name)));
                            } else {
                                TextView phoneText = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_phone, contactView);

                                if (phoneText == null) {

                                    throw new NullPointerException("Missing required view with ID: ".concat(contactView.getResources().getResourceName(R.id.tv_phone)));
                                } else {
                                    View dividerView = CommonUtils.findViewByIdRecursive(R.id.view_divider, contactView);

                                    if (dividerView == null) {

                                        throw new NullPointerException("Missing required view with ID: ".concat(contactView.getResources().getResourceName(R.id.view_divider)));
                                    } else {
                                        // Binding reads these views back through the binding's
                                        // fields (name, phone, call icon and divider, as noted
                                        // there), so the layout ids must stay present for both
                                        // creation and binding.
                                        BenefitListBinding contactBinding = new BenefitListBinding((ConstraintLayout) contactView, callIcon, msgIcon, nameText, phoneText, dividerView, 4);
                                        return new ConstraintViewHolder(contactBinding);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            default: {
                // The default mode reuses the mode 0 row layout but fills a
                // VerificationItemViewHolder, whose fields carry different names for the same
                // views.
                View itemView = a_2.i(parent, R.layout.item_verification_number_row, parent, false);
                VerificationItemViewHolder holder = new VerificationItemViewHolder(itemView);

                holder.numberText = (TextView) itemView.findViewById(R.id.tvNumber);

                TextView expText = (TextView) itemView.findViewById(R.id.tvStatus);
                holder.expiryText = expText;
                holder.container = itemView.findViewById(R.id.btnCopy);
                holder.actionButton = (Button) itemView.findViewById(R.id.btnUpgrade);
                holder.noteText = (TextView) itemView.findViewById(R.id.statusAction);
                // The field named position stores the default status text color, not an adapter
                // position; the active branch of the default bind reads it back.
                holder.position = expText.getCurrentTextColor();
                return holder;
            }
        }
    }

    /**
     * Used by the default mode for expiring and expired numbers: sets the status label, recolors
     * it through the activity in source, hides the copy and upgrade views, and shows the note text
     * as a tappable action. source must be a VerificationInstructionActivity for the color lookup.
     */
    public void bindStatusAction(VerificationItemViewHolder holder, String statusLabel, int actionText, int colorRes, int backgroundRes, String target) {
        holder.expiryText.setText(statusLabel);
        TextView expiryText = holder.expiryText;
        // Colors are resolved through the activity held in source because the holder keeps no
        // context of its own.
        expiryText.setTextColor(((VerificationInstructionActivity) this.source).getColor(colorRes));
        expiryText.setBackgroundResource(backgroundRes);
        holder.container.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.GONE);
        TextView noteText = holder.noteText;
        noteText.setVisibility(View.VISIBLE);
        noteText.setText(actionText);
        // The note's listener gets the adapter, the target number and the tag 3, distinct from the
        // 0, 1 and 2 used on the other views by the default bind.
        noteText.setOnClickListener(new VerificationNumberClickListener(this, target, 3));
    }

    /**
     * Mode 0 counterpart of bindStatusAction: hides copy and upgrade and shows the status-action
     * text; if the layout has no statusAction view, the row only loses its two buttons.
     */
    public void bindExpiryAction(VerificationNumberViewHolder holder, int textRes, String target) {
        holder.copyButton.setVisibility(View.GONE);
        holder.upgradeButton.setVisibility(View.GONE);
        TextView statusAction = holder.statusAction;

        if (statusAction != null) {
            statusAction.setVisibility(View.VISIBLE);
            statusAction.setText(textRes);
            // Unlike the copy button, this listener receives the unformatted number, with the tag
            // 1.
            statusAction.setOnClickListener(new CopyVerificationCodeListener(
                    this, target, 1));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0: {
                // A null entry is tolerated: the number becomes an empty string and the status
                // stays null, which the branches below treat like ACTIVE.
                ManagedNumber managedNumber = (ManagedNumber) this.items.get(position);

                String number = managedNumber == null ? "" : managedNumber.number;
                // The formatted form is both shown and handed to the copy listener further down.
                String formatNumber = PhoneNumberUtils.formatNumber(number);
                View btnCopy = ((VerificationNumberViewHolder) holder).copyButton;

                TextView tvStatus = ((VerificationNumberViewHolder) holder).statusText;
                View statusAction = ((VerificationNumberViewHolder) holder).statusAction;

                ((VerificationNumberViewHolder) holder).numberText.setText(formatNumber);

                VerificationStatus status = null;

                if (managedNumber != null) {

                    status = managedNumber.status;
                }

                // source doubles as the Context used to resolve colors, so mode 0 requires an
                // inbox activity there.
                Context context = (VerificationCodeInboxActivity) this.source;

                VerificationStatus verificationStatus = VerificationStatus.EXPIRED;

                // Chip choice: EXPIRED gets the red styling, ACTIVE and null restore the stored
                // layout color, and any other non-null status gets the expiring styling.
                if (status != null) {

                    if (status == verificationStatus) {
                        tvStatus.setText(R.string.verify_code_expired);
                        tvStatus.setTextColor(context.getColor(R.color.verify_code_status_expired_text));
                        tvStatus.setBackgroundResource(R.drawable.bg_r6_fill_fef2f2);
                    } else if (status == VerificationStatus.ACTIVE) {
                        tvStatus.setText(R.string.verify_code_active);
                        // Restores the color captured at creation, needed because a recycled
                        // holder may still carry the expired or expiring color.
                        tvStatus.setTextColor(((VerificationNumberViewHolder) holder).statusTextColor);
                        tvStatus.setBackgroundResource(R.drawable.bg_r6_fill_d2e8e0);

                    } else {

                        tvStatus.setText(R.string.verify_code_expiring);
                        tvStatus.setTextColor(context.getColor(R.color.verify_code_status_expiring_text));
                        tvStatus.setBackgroundResource(R.drawable.bg_r6_fill_fef3e6);

                    }
                } else {

                    tvStatus.setText(R.string.verify_code_active);
                    tvStatus.setTextColor(((VerificationNumberViewHolder) holder).statusTextColor);
                    tvStatus.setBackgroundResource(R.drawable.bg_r6_fill_d2e8e0);
                }

                // The action choice is separate from the chip: only EXPIRING and EXPIRED switch to
                // the status-action text; everything else, including null and any other status,
                // shows copy and upgrade.
                if (status == VerificationStatus.EXPIRING) {
                    bindExpiryAction((VerificationNumberViewHolder) holder, R.string.verification_number_resubscribe, number);

                } else if (status == verificationStatus) {
                    bindExpiryAction((VerificationNumberViewHolder) holder, R.string.verification_number_reactivate, number);

                } else {
                    View btnUpgrade = ((VerificationNumberViewHolder) holder).upgradeButton;

                    // Clears state left over if this holder last showed an expired or expiring
                    // row, so a stale action text and listener do not stay on an active row.
                    if (statusAction != null) {
                        statusAction.setVisibility(View.GONE);
                        statusAction.setOnClickListener(null);
                    }
                    // Re-shows the buttons that bindExpiryAction may have hidden on an earlier use
                    // of this holder.
                    btnCopy.setVisibility(View.VISIBLE);
                    btnUpgrade.setVisibility(View.VISIBLE);

                    // Copy gets the formatted number with the tag 0; the upgrade button uses the
                    // same-named listener class from this package, written in full to tell it
                    // apart from the imported app.ui one.
                    btnCopy.setOnClickListener(new CopyVerificationCodeListener(this, formatNumber, 0));

                    btnUpgrade.setOnClickListener(new com.pelrenor.app.views.ActionClickListener(this, 0));
                }
                return;
            }

            case 1: {
                // Mode 1 binds contact detail rows, whose click listeners were already attached in
                // onCreateViewHolder.
                ContactEntry contactEntry = (ContactEntry) this.items.get(position);
                InboxViewHolder inboxViewHolder = (InboxViewHolder) holder;
                TextView tvTitle = inboxViewHolder.titleView;
                TextView tvSubtitle = inboxViewHolder.subtitleView;
                tvTitle.setText(contactEntry.getTypeLabel());
                String formattedNumber = contactEntry.getFormattedNumber();

                // A formatted number beginning with the fixed prefix string shows the empty string
                // resource; otherwise, including a null formatted number, the subtitle shows the
                // raw number.
                if (formattedNumber != null) {

                    if (formattedNumber.startsWith("+122333444455555666666777777788888888999999999")) {
                        tvSubtitle.setText(R.string.empty);

                    } else {
                        String rawNumber = contactEntry.getRawNumber();
                        tvSubtitle.setText(rawNumber);
                    }
                } else {
                    String rawNumber = contactEntry.getRawNumber();

                    tvSubtitle.setText(rawNumber);
                }
                // In-app chat overrides the subtitle set above. The dial icon becomes INVISIBLE,
                // so it keeps its space in the row.
                if (contactEntry.contact.isInApp()) {
                    tvSubtitle.setText(R.string.in_app_chat);
                    inboxViewHolder.iconView.setVisibility(View.INVISIBLE);
                } else {
                    inboxViewHolder.iconView.setVisibility(View.VISIBLE);
                }
                return;
            }

            case 2: {
                // Full bind for mode 2; the payload path above handles check-only refreshes.
                UseCase useCase = (UseCase) this.items.get(position);

                // Selection state lives in the shared key set held in source, not on the UseCase,
                // so toggles must update that set for rebinds to show them.
                boolean contains = ((Set) this.source).contains(useCase.key);
                SelectableCardHolder selectableCardHolder = (SelectableCardHolder) holder;

                selectableCardHolder.title.setText(selectableCardHolder.itemView.getContext().getString(useCase.titleRes));

                selectableCardHolder.description.setText(selectableCardHolder.itemView.getContext().getString(useCase.descRes));
                selectableCardHolder.icon.setImageResource(useCase.iconRes);
                CheckBox check = selectableCardHolder.check;
                // The checkbox listener is removed before the state is set, so a listener left
                // from an earlier bind of this holder cannot react to the programmatic change.
                check.setOnCheckedChangeListener(null);
                selectableCardHolder.setChecked(contains);

                // One listener, with tag 3, the holder and the use case, serves both the whole
                // card and the checkbox, so either tap takes the same path.
                ActionClickListener click = new ActionClickListener(3, selectableCardHolder, useCase);

                selectableCardHolder.itemView.setOnClickListener(click);
                check.setOnClickListener(click);
                return;
            }

            case 3: {
                // Mode 3 lists data plans; its source is expected to be a DataTabController, which
                // no constructor here sets, so the caller must assign it.
                DataPlan dataPlan = (DataPlan) this.items.get(position);
                EsimPlanViewHolder planViewHolder = (EsimPlanViewHolder) holder;
                DataTabController dataTabController = (DataTabController) this.source;

                String cartName = dataPlan.name;
                planViewHolder.countryName.setText(cartName);
                String activation = AmazonIapUtils.concatThree(dataPlan.amount, " ", dataPlan.amountUnit);
                planViewHolder.nsp.setText(activation);
                planViewHolder.price.setText(dataPlan.price);
                // The flag image is loaded from the plan's flag value, with the leading 0 passed
                // through as given.
                FlagDisplay.loadEsimFlag(0, planViewHolder.flag, dataPlan.flag);

                View priceDecoration = planViewHolder.priceDecoration;
                View priceContainer = planViewHolder.priceContainer;
                TextView tvFreeCurrencyUnit = planViewHolder.freeCurrencyUnit;
                TextView esimPay = planViewHolder.pay;

                String currency = dataPlan.currency;

                // A currency containing "US" (e.g. "USD") shows the price block with the fixed pay
                // label and wallet icon; anything else, including null, hides the price and shows
                // the currency text as the unit, with the plan's own pay label and icon.
                if (currency != null && currency.contains("US")) {

                    priceContainer.setVisibility(View.VISIBLE);
                    priceDecoration.setVisibility(View.VISIBLE);
                    tvFreeCurrencyUnit.setVisibility(View.GONE);
                    esimPay.setText(R.string.esim_plan_pay);
                    esimPay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_esim_wallet, 0, 0, 0);

                    // In the priced branch a non-zero pay label resource does not change the
                    // button; instead an error carrying the parsed price is sent to analytics.
                    if (dataPlan.payLabelRes != 0) {

                        double price = 0.0;

                        try {
                            String priceP = dataPlan.price;

                            // Commas are stripped before parsing, so "1,299.50" gives 1299.5; a
                            // null or empty price stays 0.0, and an unparsable one is caught and
                            // also leaves 0.0.
                            if (priceP != null && !priceP.isEmpty()) {
                                String replaceP = priceP.replace(",", "");
                                Double doublePrice = Double.parseDouble(replaceP);

                                price = doublePrice;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        // The exception is built with the fixed values "Points" and 2, the plan
                        // currency, a packageId label and the price, and is passed to the
                        // analytics reporter rather than thrown.
                        WrongCurrencyUnitException currencyException = new WrongCurrencyUnitException(

                                "Points",
                                2,
                                dataPlan.currency,
                                "packageId=" + dataPlan.packageId,
                                price
                        );
                        AnalyticsLogger.getInstance().reportError(currencyException);
                    }
                } else {

                    priceContainer.setVisibility(View.GONE);
                    priceDecoration.setVisibility(View.GONE);
                    tvFreeCurrencyUnit.setVisibility(View.VISIBLE);
                    tvFreeCurrencyUnit.setText(currency);
                    int esimPayText = dataPlan.payLabelRes;

                    // 0 means no label resource on the plan, so the standard pay text is used.
                    esimPay.setText(esimPayText != 0 ? esimPayText : R.string.esim_plan_pay);

                    // Same fallback for the icon: a payIconRes of 0 uses the wallet drawable that
                    // the priced branch also shows.
                    Drawable d = dataPlan.payIconRes != 0
                            ? esimPay.getContext().getDrawable(dataPlan.payIconRes)
                            : esimPay.getContext().getDrawable(R.drawable.ic_esim_wallet);
                    esimPay.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null);
                }

                // Row, details button and pay button each get a PlanClickListener with the
                // controller, the plan and tags 0, 1 and 2; each bind replaces them, so a recycled
                // holder never keeps the previous plan.
                holder.itemView.setOnClickListener(new PlanClickListener(
                        dataTabController, dataPlan, 0));

                planViewHolder.detailsButton.setOnClickListener(new PlanClickListener(
                        dataTabController, dataPlan, 1));

                esimPay.setOnClickListener(new PlanClickListener(
                        dataTabController, dataPlan, 2));
                return;
            }

            case 4: {
                ContactInfo contactInfo = (ContactInfo) this.items.get(position);
                // The flag is looked up by the item's label.
                FlagDisplay.loadCountryFlag(((CountryViewHolder) holder).flagView, contactInfo.label);
                String value = contactInfo.value;
                // An empty value falls back to the fallback text; value itself must be non-null,
                // since isEmpty is called on it.
                String displayValue = value.isEmpty() ? contactInfo.fallback : value;
                TextView tvCountry = ((CountryViewHolder) holder).countryView;
                // The row text is the choose_country_row format filled with the display value, the
                // label and the detail, in that order.
                tvCountry.setText(tvCountry.getContext().getString(R.string.choose_country_row, displayValue, contactInfo.label, contactInfo.detail));
                // Tag 15 with the adapter and the clicked item.
                holder.itemView.setOnClickListener(new ActionClickListener(15, this, contactInfo));
                return;
            }

            case 5: {
                CountrySuggestion countrySuggestion = (CountrySuggestion) this.items.get(position);
                // The flag is looked up by the suggestion's region code.
                FlagDisplay.loadCountryFlag(((CountrySuggestionViewHolder) holder).flagView, countrySuggestion.regionCode);
                ((CountrySuggestionViewHolder) holder).nameView.setText(countrySuggestion.name);
                ((CountrySuggestionViewHolder) holder).subtitleView.setText(countrySuggestion.subtitle);
                // Tag 17 receives the holder itself rather than the suggestion, unlike the other
                // modes.
                holder.itemView.setOnClickListener(new ActionClickListener(17, this, (CountrySuggestionViewHolder) holder));
                return;
            }

            case 6: {
                // Mode 6 shows vanity number results and needs a ResponseConsumer in source for
                // the click handler.
                CityOption cityOption = (CityOption) this.items.get(position);
                PrefixHolder prefixHolder = (PrefixHolder) holder;
                ResponseConsumer responseConsumer = (ResponseConsumer) this.source;
                ScheduleTooltipStepsBinding scheduleTooltipStepsBinding = prefixHolder.item;

                TextView tvTitle = scheduleTooltipStepsBinding.title;
                View rootView = scheduleTooltipStepsBinding.rootView;

                String code = cityOption.code;
                SpannableString spannableString = new SpannableString(code);
                String hint = cityOption.hint;

                // highlight the searched text inside the result
                if (!TextUtils.isEmpty(hint)) {

                    Locale locale = Locale.US;
                    // Both sides are lowercased with Locale.US so the match does not depend on the
                    // device locale. For example, code "555-CAKE" and hint "cake" give index 4,
                    // and the span covers 4 to 8, the "CAKE" part.
                    String lowerCode = code.toLowerCase(locale);
                    String lowerHint = hint.toLowerCase(locale);
                    int indexOf = lowerCode.indexOf(lowerHint);

                    if (indexOf >= 0) {
                        int color = rootView.getContext().getColor(R.color.vanity_number_accent);

                        // When the hint is not found, the code is shown without color.
                        spannableString.setSpan(new ForegroundColorSpan(color), indexOf, hint.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                tvTitle.setText(spannableString);
                // Tag 27 with the consumer and the option; the listener sits on the root view of
                // the binding.
                rootView.setOnClickListener(new ActionClickListener(27, responseConsumer, cityOption));
                return;
            }

            case 7: {
                // Mode 7 binds by holder class rather than by item flag; a header entry therefore
                // needs a header holder, which getItemViewType ensures.
                ContactEntry contactEntry = (ContactEntry) this.items.get(position);

                if (holder instanceof BindingViewHolder) {
                    ((BindingViewHolder) holder).binding.title.setText(contactEntry.headerText);
                    return;
                } else {
                    ConstraintViewHolder constraintViewHolder = (ConstraintViewHolder) holder;

                    String name = contactEntry.getName();
                    String formattedNumber = contactEntry.getFormattedNumber();

                    boolean showPhone = true;

                    // rawNumber is the raw number unless the formatted number is non-empty and
                    // starts with the fixed prefix string, in which case it is empty; the name
                    // line falls back to it when the contact has no name.
                    String rawNumber = (TextUtils.isEmpty(formattedNumber)
                            || !formattedNumber.startsWith("+122333444455555666666777777788888888999999999"))
                            ? contactEntry.getRawNumber() : "";
                    if (TextUtils.isEmpty(name)) {
                        name = rawNumber;
                    }

                    BenefitListBinding benefitListBinding = constraintViewHolder.binding;
                    TextView tvName = (TextView) benefitListBinding.selectedFlags; // tv_name view
                    tvName.setText(name);

                    boolean inAppChat = contactEntry.contact.isInApp();
                    String formattedNumber3 = contactEntry.getFormattedNumber();

                    String formattedNumberRaw = contactEntry.getFormattedNumber();

                    // Same rule as rawNumber, worked out again from a fresh formatted value.
                    String rawSanitized = (TextUtils.isEmpty(formattedNumberRaw)
                            || !formattedNumberRaw.startsWith("+122333444455555666666777777788888888999999999"))
                            ? contactEntry.getRawNumber() : "";
                    // True when the formatted number is non-empty and lacks the prefix, or the
                    // sanitized raw number is non-empty. For example, a formatted "+15551234"
                    // gives true, while a formatted number starting with the prefix makes both
                    // parts false.
                    boolean displayFormatted = !TextUtils.isEmpty(formattedNumber3) && (!TextUtils.isEmpty(formattedNumber3) && !formattedNumber3.startsWith("+122333444455555666666777777788888888999999999")) || !TextUtils.isEmpty(rawSanitized);
                    // The phone line hides only for a contact that is not in-app and has no usable
                    // number; in-app contacts always show it, with the in-app label.
                    if (!inAppChat && !displayFormatted) {
                        showPhone = false;
                    }

                    TextView tvPhone = (TextView) benefitListBinding.primaryQuery; // tv_phone view
                    ImageView ivCall = (ImageView) benefitListBinding.sparseKeys;

                    tvPhone.setVisibility(showPhone ? View.VISIBLE : View.GONE);
                    TextView nameEntry = (TextView) benefitListBinding.selectedFlags;
                    LayoutParams nameParams = (LayoutParams) nameEntry.getLayoutParams();
                    // The name is always tied to the parent top; only the bottom constraint and
                    // margin change with showPhone.
                    nameParams.topToTop = LayoutParams.PARENT_ID;

                    int topMargin = nameEntry.getResources().getDimensionPixelSize(R.dimen.contact_list_item_name_margin_top);

                    // without a phone line the name is centered vertically
                    if (showPhone) {
                        nameParams.bottomToBottom = LayoutParams.UNSET;
                        nameParams.topMargin = topMargin;

                    } else {
                        nameParams.bottomToBottom = LayoutParams.PARENT_ID;
                        nameParams.topMargin = 0;
                    }

                    // The changed params must be set back on the view for the new constraints and
                    // margin to take effect on a recycled row.
                    nameEntry.setLayoutParams(nameParams);
                    // In-app rows show the in-app label in place of a number and drop the call
                    // icon along with its listener.
                    if (inAppChat) {

                        tvPhone.setText(R.string.in_app_chat);
                        ivCall.setVisibility(View.GONE);
                        ivCall.setOnClickListener(null);

                    } else {
                        String typeLabel = contactEntry.getTypeLabel();

                        if (TextUtils.isEmpty(rawNumber)) {
                            tvPhone.setText(typeLabel);

                        } else {
                            // trim removes the joining space when the type label is empty, so ""
                            // and "555" give "555".
                            tvPhone.setText((typeLabel + " " + rawNumber).trim());
                        }

                        // The call icon and its listener (tag 0) appear only when there is a
                        // usable number.
                        if (displayFormatted) {
                            ivCall.setVisibility(View.VISIBLE);
                            ivCall.setOnClickListener(new ContactRowClickListener(this, contactEntry, 0));
                        } else {
                            ivCall.setVisibility(View.GONE);
                            ivCall.setOnClickListener(null);
                        }
                    }

                    View divider = (View) benefitListBinding.secondaryQuery; // view_divider view

                    // The divider hides only under the last item, e.g. position 9 of 10; a header
                    // following a contact does not hide it.
                    divider.setVisibility(position == this.items.size() - 1 ? View.GONE : View.VISIBLE);
                    ((ConstraintLayout) benefitListBinding.source).setOnClickListener(new ContactRowClickListener(this, contactEntry, 1));
                    ((ImageView) benefitListBinding.sparseFlags).setOnClickListener(new ContactRowClickListener(this, contactEntry, 2));
                }
                return;
            }

            default: {
                // Default mode (8 and any unlisted value): needs the instruction activity in
                // source for strings and colors.
                VerificationInstructionActivity instructionActivity = (VerificationInstructionActivity) this.source;
                VerificationItemViewHolder verificationItemViewHolder = (VerificationItemViewHolder) holder;
                ManagedNumber managedNumber = (ManagedNumber) this.items.get(position);
                String number = managedNumber == null ? "" : managedNumber.number;
                TextView tvNumber = verificationItemViewHolder.numberText;
                View btnUpgrade = verificationItemViewHolder.actionButton;
                View btnCopy = verificationItemViewHolder.container;
                tvNumber.setText(PhoneNumberUtils.formatNumber(number));

                VerificationStatus status = null;

                if (managedNumber != null) {

                    status = managedNumber.status;
                }

                // Expiring and expired rows show a dated label when activatedAt is non-empty and a
                // generic label otherwise, then hand off to bindStatusAction with the matching
                // text, color and background.
                if (status == VerificationStatus.EXPIRING) {
                    String statusLabel;
                    // The assignment inside the condition only tests activatedAt; statusLabel is
                    // overwritten with the formatted string right after.
                    if (managedNumber != null && (statusLabel = managedNumber.activatedAt) != null && !statusLabel.isEmpty()) {
                        statusLabel = instructionActivity.getString(R.string.verification_number_expires_on, managedNumber.activatedAt);
                    } else {
                        statusLabel = instructionActivity.getString(R.string.verification_number_status_expires);
                    }

                    bindStatusAction(verificationItemViewHolder, statusLabel, R.string.verification_number_resubscribe, R.color.verify_code_status_expiring_text, R.drawable.bg_r6_fill_fef3e6, managedNumber.number);
                } else if (status == VerificationStatus.EXPIRED) {
                    String statusLabel;
                    if (managedNumber != null && (statusLabel = managedNumber.activatedAt) != null && !statusLabel.isEmpty()) {
                        statusLabel = instructionActivity.getString(R.string.verification_number_expired_on, managedNumber.activatedAt);
                    } else {
                        statusLabel = instructionActivity.getString(R.string.verification_number_status_expired);
                    }

                    bindStatusAction(verificationItemViewHolder, statusLabel, R.string.verification_number_reactivate, R.color.verify_code_status_expired_text, R.drawable.bg_r6_fill_fef2f2, managedNumber.number);
                } else {
                    // Active rows and every other status (null or not EXPIRING or EXPIRED) restore
                    // the stored color and the copy and upgrade views, and clear the note action a
                    // recycled holder may carry.
                    TextView tvStatusView = verificationItemViewHolder.expiryText;
                    View tvNoteView = verificationItemViewHolder.noteText;
                    tvStatusView.setText(R.string.verify_code_active);
                    tvStatusView.setTextColor(verificationItemViewHolder.position);

                    tvStatusView.setBackgroundResource(R.drawable.bg_r6_fill_d2e8e0);
                    btnCopy.setVisibility(View.VISIBLE);
                    btnUpgrade.setVisibility(View.VISIBLE);
                    tvNoteView.setVisibility(View.GONE);
                    tvNoteView.setOnClickListener(null);
                }

                // These listeners are set for every status, even when copy and upgrade are hidden;
                // copy, upgrade and the row get tags 0, 1 and 2 with the unformatted number,
                // unlike mode 0, whose copy button gets the formatted one.
                btnCopy.setOnClickListener(new VerificationNumberClickListener(
                        this, number, 0));
                btnUpgrade.setOnClickListener(new VerificationNumberClickListener(
                        this, number, 1));
                holder.itemView.setOnClickListener(new VerificationNumberClickListener(
                        this, number, 2));
                return;
            }
        }
    }
}
