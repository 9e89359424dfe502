/*
 * A contact list screen with a search box. onCreate checks that each needed view exists, then
 * builds the binding, the toolbar and a vertical list backed by a MultiTypeListAdapter, and
 * observes the view model's contacts with a ContactListCallbacks. Text typed in the search field
 * goes to a ChannelChoiceTextWatcher, and clicks on the toolbar's right text go to an
 * ActionClickListener. Contacts are reloaded on every resume, and permission results are passed on
 * to PermissionResultHandler. Another ContactListCallbacks receives the results of activities
 * started through pickerLauncher.
 */
package com.pelrenor.app.feature_contacts.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.SearchListBinding;
import app.callbacks.ToolbarHelper;
import app.channels.ui.ChannelChoiceTextWatcher;
import app.contacts3.ContactListCallbacks;
import app.contacts3.ContactSearchViewModel;
import app.support2.CommonUtils;
import app.ui.input.ActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AdLayoutBinding;
import com.pelrenor.app.db.MultiRoleHandler;
import app.binding2.ToolbarBinding;
import com.pelrenor.app.views.MultiTypeListAdapter;
import com.pelrenor.app.views.TrackableActivity;

import permissions.PermissionResultHandler;

import theme.ActivityThemeHelper;

import androidx.activity.result.ActivityResultLauncher;

public class ContactListActivity extends TrackableActivity<SearchListBinding> {

    /** Start flags of this screen (none). */
    public static final int placeholder = 0;

    public ContactSearchViewModel viewModel;
    public MultiTypeListAdapter contactAdapter;

    /**
     * Registered in a field initializer, during construction, which meets the AndroidX rule that
     * result callers be registered before the activity is started.
     */
    public final ActivityResultLauncher pickerLauncher =
            registerForActivityResult(
                            new ActivityResultContracts.StartActivityForResult(),
                            new ContactListCallbacks(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.applyTheme(this);
        View view = getLayoutInflater().inflate(R.layout.activity_contact_list2, null, false);
        // missingId always names the view being looked up, so the exception at the end reports the
        // first one that is missing.
        int missingId = R.id.ad_layout;
        View adLayout = CommonUtils.findViewByIdRecursive(R.id.ad_layout, view);
        if (adLayout != null) {
            AdLayoutBinding.bind(adLayout);
            missingId = R.id.contact_list_toolbar;
            View toolbarView = CommonUtils.findViewByIdRecursive(R.id.contact_list_toolbar, view);
            if (toolbarView != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                missingId = R.id.et_search;
                EditText searchInput = (EditText) CommonUtils.findViewByIdRecursive(R.id.et_search, view);
                if (searchInput != null) {
                    missingId = R.id.iv_search;
                    // These three views are only checked for presence; the binding keeps none of
                    // them.
                    if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_search, view) != null) {
                        missingId = R.id.layout_search;
                        if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.layout_search, view) != null) {
                            missingId = R.id.layout_search_container;
                            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.layout_search_container, view) != null) {
                                missingId = R.id.rv_contact_list;
                                RecyclerView resultsList = (RecyclerView) CommonUtils.findViewByIdRecursive(R.id.rv_contact_list, view);
                                if (resultsList != null) {
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    binding = new SearchListBinding(root, toolbarBinding, searchInput, resultsList);
                                    setContentView(root);

                                    // The view model is created before onResume calls loadContacts
                                    // on it, so onResume relies on onCreate having returned
                                    // normally.
                                    viewModel = (ContactSearchViewModel) new MultiRoleHandler((ViewModelStoreOwner) this)
                                            .createViewModel(ContactSearchViewModel.class);

                                    ToolbarHelper.setToolbarTitles(this,
                                            R.string.contact_list_title,
                                            R.string.back,
                                            R.string.contact_list_add);
                                    binding.toolbarInclude.rightTextView
                                            .setOnClickListener(new ActionClickListener(this, 13));

                                    contactAdapter = new MultiTypeListAdapter(this);
                                    // The layout manager is built from the list's own context,
                                    // vertical and not reversed.
                                    binding.resultsList.setLayoutManager(new LinearLayoutManager(binding.resultsList.getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.resultsList.setAdapter(contactAdapter);

                                    binding.searchInput
                                            .addTextChangedListener(new ChannelChoiceTextWatcher(this, 9));

                                    // Observation is tied to this activity's lifecycle, so updates
                                    // reach the callbacks only while the activity is at least
                                    // started.
                                    viewModel.contacts.observe(this, new ContactListCallbacks(this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so coming back from
        // another screen refreshes the list.
        viewModel.loadContacts();
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are passed on; the permission names are not.
        PermissionResultHandler.handleResult(requestCode, grantResults);
    }

}
