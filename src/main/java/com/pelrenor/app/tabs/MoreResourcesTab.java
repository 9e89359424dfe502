/*
 * Builds the "more resources" screen from the tab_more_product layout and wires taps on its
 * entries. onCreateView looks up every required child view in a fixed order, wraps them in a
 * GetPlanViewModel binding, and then attaches listeners. Each MoreResourcesClickListener gets this
 * fragment and its own int code. Two entries are shown or hidden depending on the caller info
 * status in UserInfo. openLink is the public entry for opening a URL with the fragment's context,
 * and it does nothing once the fragment has no context.
 */
package com.pelrenor.app.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.callbacks.AnalyticsLogger;
import app.callbacks.Navigator;
import app.callbacks.SafeLinkMovementMethod;
import app.callbacks.ToolbarHelper;

import app.binding2.GetPlanViewModel;

import app.inbox.MoreResourcesClickListener;

import app.support2.CommonUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableFragment;

public class MoreResourcesTab extends TrackableFragment<GetPlanViewModel> {
    public static final int defaultValue = 0;

    static {
        // Runs once, when the class is first initialized, before any instance exists. The value
        // returned by AnalyticsLogger.getInstance() is discarded.
        AnalyticsLogger.getInstance();
    }

    /**
     * The URL is passed to Navigator.openUrl unchanged. getContext() is null while the fragment is
     * not attached to a host, and in that case the call returns quietly instead of handing a null
     * context on.
     */
    public final void openLink(String url) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Navigator.openUrl(context, url);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so the inflated tree is returned to the fragment framework rather
        // than being added to viewGroup here.
        View view = inflater.inflate(R.layout.tab_more_product, viewGroup, false);
        // i always holds the ID of the view being looked up, so if a lookup fails, the throw at
        // the end names that view. For example, if fax_app is missing, i equals R.id.fax_app when
        // control falls out of the nested ifs.
        int i = R.id.appointment_reminders;
        TextView textView = (TextView) CommonUtils.findViewByIdRecursive(R.id.appointment_reminders, view);
        if (textView != null) {
            i = R.id.chrome;
            TextView textView2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.chrome, view);
            if (textView2 != null) {
                i = R.id.fax_app;
                TextView textView3 = (TextView) CommonUtils.findViewByIdRecursive(R.id.fax_app, view);
                if (textView3 != null) {
                    i = R.id.google_workspace;
                    TextView textView4 = (TextView) CommonUtils.findViewByIdRecursive(R.id.google_workspace, view);
                    if (textView4 != null) {
                        i = R.id.more_product_request_demo;
                        TextView textView5 = (TextView) CommonUtils.findViewByIdRecursive(R.id.more_product_request_demo, view);
                        if (textView5 != null) {
                            i = R.id.more_product_request_demo_row;
                            // The request-demo row and the setting table must be present, or
                            // inflation fails. Neither of them is passed into the binding.
                            TableRow tableRow = (TableRow) CommonUtils.findViewByIdRecursive(R.id.more_product_request_demo_row, view);
                            if (tableRow != null) {
                                i = R.id.privacy_policy;
                                TextView textView6 = (TextView) CommonUtils.findViewByIdRecursive(R.id.privacy_policy, view);
                                if (textView6 != null) {
                                    i = R.id.setting_table;
                                    TableLayout tableLayout = (TableLayout) CommonUtils.findViewByIdRecursive(R.id.setting_table, view);
                                    if (tableLayout != null) {
                                        i = R.id.settings_page_toolbar;
                                        View viewFindViewByIdRecursive = CommonUtils.findViewByIdRecursive(R.id.settings_page_toolbar, view);
                                        if (viewFindViewByIdRecursive != null) {
                                            // The toolbar view is wrapped by
                                            // MultiRoleHandler.bind. The binding's
                                            // settingsPageToolbar exposes its second element,
                                            // which gets listener code 7 below.
                                            MultiRoleHandler multiRoleHandlerBind = MultiRoleHandler.bind(viewFindViewByIdRecursive);
                                            i = R.id.sim_card_and_esim;
                                            TextView textView7 = (TextView) CommonUtils.findViewByIdRecursive(R.id.sim_card_and_esim, view);
                                            if (textView7 != null) {
                                                i = R.id.term_of_use;
                                                TextView textView8 = (TextView) CommonUtils.findViewByIdRecursive(R.id.term_of_use, view);
                                                if (textView8 != null) {
                                                    i = R.id.whatsapp_business_message;
                                                    TextView textView9 = (TextView) CommonUtils.findViewByIdRecursive(R.id.whatsapp_business_message, view);
                                                    if (textView9 != null) {
                                                        i = R.id.whatsapp_chatbot;
                                                        TextView textView10 = (TextView) CommonUtils.findViewByIdRecursive(R.id.whatsapp_chatbot, view);
                                                        if (textView10 != null) {
                                                            // The binding is stored only once every lookup has
                                                            // succeeded, and the layout root is cast to
                                                            // LinearLayout. Code that reads this.binding must
                                                            // run after this point.
                                                            this.binding = new GetPlanViewModel((LinearLayout) view, textView, textView2, textView3, textView4, textView5, textView6, multiRoleHandlerBind, textView7, textView8, textView9, textView10);
                                                            // The toolbar title and back label come from string
                                                            // resources. The third text argument is null.
                                                            ToolbarHelper.setToolbarStrings(this.binding.rootLayout, getActivity(), R.string.more_resources, R.string.back, null);
                                                            ((TextView) this.binding.settingsPageToolbar.second).setOnClickListener(new MoreResourcesClickListener(this, 7));
                                                            // Codes 0 through 7 are given out one per entry,
                                                            // with 7 on the toolbar's second view.
                                                            // MoreResourcesClickListener tells entries apart
                                                            // only by this int.
                                                            this.binding.faxApp.setOnClickListener(new MoreResourcesClickListener(this, 0));
                                                            this.binding.simCardAndEsim.setOnClickListener(new MoreResourcesClickListener(this, 1));
                                                            this.binding.appointmentReminders.setOnClickListener(new MoreResourcesClickListener(this, 2));
                                                            this.binding.whatsappBusinessMessage.setOnClickListener(new MoreResourcesClickListener(this, 3));
                                                            this.binding.whatsappChatbot.setOnClickListener(new MoreResourcesClickListener(this, 4));
                                                            // Google Workspace and Chrome get click handlers
                                                            // only when the caller info status is exactly
                                                            // "done". In every other case both are hidden.
                                                            if (UserInfo.getCallerInfoApplicationStatus().equals("done")) {
                                                                this.binding.googleWorkspace.setOnClickListener(new MoreResourcesClickListener(this, 5));
                                                                this.binding.chrome.setOnClickListener(new MoreResourcesClickListener(this, 6));
                                                            } else {
                                                                this.binding.googleWorkspace.setVisibility(View.GONE);
                                                                this.binding.chrome.setVisibility(View.GONE);
                                                            }
                                                            // The request-demo entry is hidden on every path,
                                                            // whatever the status check above decides.
                                                            this.binding.moreProductRequestDemo.setVisibility(View.GONE);
                                                            // Both legal texts get the shared
                                                            // SafeLinkMovementMethod instance as their movement
                                                            // method. A TextView uses its movement method to
                                                            // handle touches on link spans in its text.
                                                            this.binding.termOfUse.setMovementMethod(SafeLinkMovementMethod.INSTANCE);
                                                            this.binding.privacyPolicy.setMovementMethod(SafeLinkMovementMethod.INSTANCE);
                                                            return this.binding.rootLayout;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the nested lookups returned null. getResourceName turns
        // the ID held in i into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
