/*
 * An Android screen where the user picks a country and number type from a scrolling picker, sees
 * what that pair supports, and chooses a user type before moving on. onCreate checks the layout's
 * required views, reads the incoming extras, fills the picker with flag-emoji labels and draws the
 * capability rows. Continuing runs through goToNextStep, which first makes sure a user type is
 * set. For that it uses a selection screen (request 120), and business users may pass through a
 * business-details screen (request 142). US and Canada then go to the area-code screen, while
 * other countries request numbers from the server. The fields country, numberType, mobileNumber
 * and fromForeignNumberItem are the shared state that every step reads and forwards.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.feature_business_info.BusinessInfo;
import com.pelrenor.app.feature_selection.ScrollSingleSelection;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.ndroid.CoolButton;
import com.weigan.loopview.LoopView;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;
import app.binding2.CountryListBinding;
import events.EventListener2;
import logging.Logger2;
import app.coachmark.OnboardingUtils;
import app.support2.CommonUtils;
import widgets.Column;

import java.util.ArrayList;
import java.util.Locale;

public class SelectCountry extends TrackableActivity<CountryListBinding> implements EventListener2 {

  /**
   * Analytics logger that every event on this screen goes through.
   */
  public static final AnalyticsLogger tracker = AnalyticsLogger.getInstance();

  /**
   * Account singleton; applyDefaultUserType and onActivityResult write the chosen user type to it.
   */
  public static final UserInfo account = UserInfo.instance;

  /**
   * Taken from the "mobileNumber" extra, or built from the user's own number in onCreate, and
   * forwarded to each next screen.
   */
  public MobileNumber mobileNumber;

  /**
   * Default country, replaced in onCreate when a "countryCode" extra is present.
   */
  public Country country = Country.UNITED_STATES;

  /**
   * While NONE, the capability list is hidden and clickChangeUserType returns without opening
   * anything; onCreate sets LOCAL for US and Canada.
   */
  public MobileNumber.Type numberType = MobileNumber.Type.NONE;

  /**
   * Filled in onCreate from getAllNumberInfos; picker labels are built in the same order, so a
   * picker position is an index into this list.
   */
  public ArrayList<InternationalNumberInfo> numberInfos;

  public LinearLayout capabilityList;

  /**
   * Forwarded with the bundle in handleScreenEvent.
   */
  public ArrayList<MobileNumber> availableNumbers;

  /**
   * Read from the "isFromForeignNumberItem" extra, forwarded to the next screens, and when true it
   * stops the promotion dialog on back.
   */
  public boolean fromForeignNumberItem = false;

  /**
   * Only "select_mobile_number" is handled; it bundles the current selection state and opens the
   * number-choice screen, and other events are ignored.
   */
  @Override
  public final void handleScreenEvent(String event) {
    if ("select_mobile_number".equals(event)) {
      tracker.logEvent(getScreen(), AnalyticsEvent.dismissChooseNumber);

      Bundle bundle = new Bundle();
      bundle.putParcelable("mobileNumber", mobileNumber);
      bundle.putParcelableArrayList("availableNumbers", availableNumbers);
      bundle.putBoolean("isFromForeignNumberItem", fromForeignNumberItem);
      bundle.putParcelable("country", country);
      bundle.putParcelable("numberType", numberType);
      Navigator.openChooseMobileNumber(this, bundle);
    }
  }

  /**
   * A user type must exist before leaving. If it is NONE, the selection screen opens, and its
   * result comes back through onActivityResult to this method. If numberType is also NONE,
   * clickChangeUserType returns early and nothing happens.
   */
  public final void goToNextStep() {
    tracker.logEvent(getScreen(), AnalyticsEvent.goToNextPage);
    if (UserInfo.getUserType() == ContactType.NONE) {
      clickChangeUserType(null);
      return;
    }

    // US and Canada pick an area code next, so the selection state travels as intent extras; the
    // cast picks the Parcelable overload of putExtra.
    if (country.equals(Country.UNITED_STATES) || country.equals(Country.CANADA)) {
      Intent intent = new Intent(SelectCountry.this, SelectAreaCode.class);
      intent.putExtra("mobileNumber", mobileNumber);
      intent.putExtra("numberType", (Parcelable) numberType);
      intent.putExtra("isFromForeignNumberItem", fromForeignNumberItem);
      intent.putExtra("country", country);
      startActivity(intent);
    } else {

      // Every other country fetches numbers directly, with empty keyword filters;
      // SelectCountryNumbersCallback receives the response for this activity.
      Logger2.logWithValue("Country code:", country.countryCode, tracker, getScreen(),
          AnalyticsEvent.getMobileNumbers);

      ServerSideApi.getMobileNumbersWithKeyword(country.countryCode, "", "", numberType, this,
          new SelectCountryNumbersCallback(this, this));
    }
  }

  /**
   * Rebuilds every capability row from an InternationalNumberInfo for the current country and
   * number type, or hides the whole list when no type is set.
   */
  public final void showCapabilities() {
    if (numberType == MobileNumber.Type.NONE) {
      capabilityList.setVisibility(View.GONE);
    } else {
      capabilityList.setVisibility(View.VISIBLE);
      InternationalNumberInfo info = new InternationalNumberInfo(country, numberType);
      setCapabilityRow(R.id.number_capability_call_mark, R.id.number_capability_call_text,
          R.string.number_capability_call, R.string.number_capability_call_not_supported,
          info.hasCapability("call"));
      setCapabilityRow(R.id.number_capability_text_mark, R.id.number_capability_text_text,
          R.string.number_capability_text, R.string.number_capability_text_not_supported,
          info.hasCapability("text"));
      setCapabilityRow(R.id.number_capability_image_text_mark,
          R.id.number_capability_image_text_text, R.string.number_capability_image_text,
          R.string.number_capability_image_text_not_supported, info.hasCapability("image_text"));
      setCapabilityRow(R.id.number_capability_international_call_mark,
          R.id.number_capability_international_call_text,
          R.string.number_capability_international_call,
          R.string.number_capability_international_call_not_supported,
          info.hasCapability("international_call"));
      setCapabilityRow(R.id.number_capability_international_text_mark,
          R.id.number_capability_international_text_text,
          R.string.number_capability_international_text,
          R.string.number_capability_international_text_not_supported,
          info.hasCapability("international_text"));
      // The emergency row is inverted: it appears only when emergency calls are not supported.
      findViewById(R.id.number_capability_emergency_call_not_supported_row).setVisibility(
          info.hasCapability("emergency_call") ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * The user type is set automatically only when the country and type allow exactly one; with zero
   * or several, the account keeps its current type and goToNextStep asks if it is still NONE.
   */
  public final void applyDefaultUserType() {
    tracker.logEvent(getScreen(), AnalyticsEvent.setDefaultUserType);
    ArrayList<ContactType> userTypes = InternationalNumberInfo.getUserTypes(country, numberType);
    if (userTypes.size() == 1) {
      ContactType userType = userTypes.get(0);
      account.setUserType(userType);
    }
  }

  /**
   * Sets the mark image, chooses the supported or unsupported string, and colours the text. For
   * example, KR with TOLLFREE and an unsupported capability shows red text, while the same case
   * for GB stays dark.
   */
  public final void setCapabilityRow(int imageViewId, int textViewId, int trueTextId,
      int falseTextId, boolean supported) {
    ImageView markImageView = findViewById(imageViewId);
    ContactUtils.setSupportMark(getResources(), markImageView, supported);
    TextView textView = findViewById(textViewId);
    textView.setText(getString(supported ? trueTextId : falseTextId));
    // The dark colour is reset on every call because rows are redrawn each time showCapabilities
    // runs; without it, red from an earlier country would remain.
    textView.setTextColor(Color.parseColor("#292929"));

    if ((country.countryCode.equals("KR") || country.countryCode.equals("PH")
        || country.countryCode.equals("IN")) && numberType.equals(MobileNumber.Type.TOLLFREE)
        && !supported) {
      textView.setTextColor(Color.parseColor("#ff1a1a"));
    }
  }

  /**
   * Display strings are built in getUserTypes order, so the index the selection screen returns
   * maps straight back to a ContactType in onActivityResult. The view argument is unused, which is
   * why goToNextStep can pass null.
   */
  public void clickChangeUserType(View view) {
    tracker.logEvent(getScreen(), AnalyticsEvent.clickChangeUserType);
    if (numberType == MobileNumber.Type.NONE) {
      return;
    }
    ArrayList<String> values = new ArrayList<>();
    ArrayList<ContactType> userTypes = InternationalNumberInfo.getUserTypes(country, numberType);
    for (ContactType type : userTypes) {
      values.add(AppHelpers.getStringByName(type.value));
    }
    AnalyticsLogger navigatorLogger = Navigator.logger;
    navigatorLogger.logEvent(AnalyticsComponent.NAVIGATION,
        AnalyticsEvent.goToScrollSingleSelectionPage);
    Bundle bundle = new Bundle();
    bundle.putInt("titleId", R.string.select_user_type);
    bundle.putStringArrayList("values", values);
    Intent intent = new Intent(this, ScrollSingleSelection.class);
    intent.putExtras(bundle);
    startActivityForResult(intent, 120);
  }

  /**
   * Same path as the toolbar's right button, with the same event logged first.
   */
  public void clickContinue(View view) {
    tracker.logEvent(getScreen(), AnalyticsEvent.tapContinueBtn);
    goToNextStep();
  }

  /**
   * Handles request 120 (user type selection) and request 142 (business details).
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 120 && resultCode == RESULT_OK) {
      // A missing index defaults to -1, which fails the range check below and leaves the user type
      // unchanged.
      int index = data.getIntExtra("index", -1);
      // The list is recomputed from the current country and type, so the index matches only while
      // those are the same as when the selection opened.
      ArrayList<ContactType> userTypes = InternationalNumberInfo.getUserTypes(country, numberType);
      tracker.logEventWithLabel(getScreen(), AnalyticsEvent.onActivityResult,
          String.format("User type index: %d", index));
      // With an invalid index and a type still NONE, goToNextStep below opens the selection again.
      if (index >= 0 && userTypes.size() > index) {
        ContactType userType = userTypes.get(index);
        account.setUserType(userType);
      }
      // Users who are not business users, or runs where remote config leaves the business-info
      // step off, skip the business-details step.
      if (!UserInfo.getUserType().equals(ContactType.BUSINESS) || !AnalyticsLogger.enableBusinessInfo) {
        goToNextStep();
        return;
      }
      // Business users in these countries enter their business details first
      if (!UserInfo.getUserCountry().contains("VPN") && (country.equals(
          Country.UNITED_KINGDOM) || country.equals(Country.UNITED_STATES) || country.equals(
          Country.CANADA))) {
        startActivityForResult(new Intent(this, BusinessInfo.class), 142);
      } else {
        goToNextStep();
      }
    } else if (requestCode == 142) {
      if (resultCode == RESULT_OK) {
        goToNextStep();
      }
    }
  }

  @Override
  public final void onBackPressed() {
    // Logs each input of the promotion decision below as a debug label before deciding.
    tracker.logEventWithLabel(getScreen(), AnalyticsEvent.debugLog, "Back pressed");

    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.VIEW_UTILS,
        AnalyticsEvent.debugLog,
        "Shown: " + OnboardingUtils.isSettingEnabled(account,
            "has_showed_special_promotion_dialog_in_select_country_page")
            + ". Account Plan Empty: " + UserInfo.getAccountPlan().isEmpty() + ". Free Plan: "
            + account.isFreePlan() + ". Is From Foreign Number Item: " + fromForeignNumberItem
            + ".");

    // Offer the special promotion dialog once instead of leaving the page
    if (!AppleAuthManager.getPrefsInstance()
        .getBoolean2("has_showed_special_promotion_dialog_in_select_country_page")
        && (UserInfo.getAccountPlan().isEmpty() || account.isFreePlan())
        && !fromForeignNumberItem) {
      AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.clickBackInPaymentPage);
      // The dialog receives the country code and the number type's key, and the key stays null
      // when numberType is null.
      String number = country.countryCode;
      String userType = null;
      if (numberType != null) {
        userType = numberType.getKey();
      }
      AppDialogs.showCheaperPlanDialog(this, number, userType,
          new ActivityActionHandler(this, 12), false, null);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Inflates the layout, checks its views, wires the toolbar, restores state from the intent,
   * fills the picker, then draws capabilities.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutInflater layoutInflater = getLayoutInflater();
    View root = layoutInflater.inflate(R.layout.activity_select_country, null, false);

    // Every required view must exist; the id of the first missing one is reported
    int missingId;
    bind:
    {
      missingId = R.id.click_continue;
      if ((CoolButton) CommonUtils.findViewByIdRecursive(R.id.click_continue, root) == null) {
        break bind;
      }
      missingId = R.id.number_capability_call_mark;
      if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.number_capability_call_mark, root)
          == null) {
        break bind;
      }
      missingId = R.id.number_capability_call_row;
      if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.number_capability_call_row, root)
          == null) {
        break bind;
      }
      missingId = R.id.number_capability_call_text;
      if ((TextView) CommonUtils.findViewByIdRecursive(R.id.number_capability_call_text, root)
          == null) {
        break bind;
      }
      missingId = R.id.number_capability_emergency_call_mark;
      if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.number_capability_emergency_call_mark,
          root) == null) {
        break bind;
      }
      missingId = R.id.number_capability_emergency_call_not_supported_row;
      if ((LinearLayout) CommonUtils.findViewByIdRecursive(
          R.id.number_capability_emergency_call_not_supported_row, root) == null) {
        break bind;
      }
      missingId = R.id.number_capability_image_text_mark;
      if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.number_capability_image_text_mark, root)
          == null) {
        break bind;
      }
      missingId = R.id.number_capability_image_text_row;
      if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.number_capability_image_text_row,
          root) == null) {
        break bind;
      }
      missingId = R.id.number_capability_image_text_text;
      if ((TextView) CommonUtils.findViewByIdRecursive(R.id.number_capability_image_text_text, root)
          == null) {
        break bind;
      }
      missingId = R.id.number_capability_international_call_mark;
      if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.number_capability_international_call_mark,
          root) == null) {
        break bind;
      }
      missingId = R.id.number_capability_international_call_row;
      if ((LinearLayout) CommonUtils.findViewByIdRecursive(
          R.id.number_capability_international_call_row, root) == null) {
        break bind;
      }
      missingId = R.id.number_capability_international_call_text;
      if ((TextView) CommonUtils.findViewByIdRecursive(R.id.number_capability_international_call_text,
          root) == null) {
        break bind;
      }
      missingId = R.id.number_capability_international_text_mark;
      if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.number_capability_international_text_mark,
          root) == null) {
        break bind;
      }
      missingId = R.id.number_capability_international_text_row;
      if ((LinearLayout) CommonUtils.findViewByIdRecursive(
          R.id.number_capability_international_text_row, root) == null) {
        break bind;
      }
      missingId = R.id.number_capability_international_text_text;
      if ((TextView) CommonUtils.findViewByIdRecursive(R.id.number_capability_international_text_text,
          root) == null) {
        break bind;
      }
      missingId = R.id.number_capability_text_mark;
      if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.number_capability_text_mark, root)
          == null) {
        break bind;
      }
      missingId = R.id.number_capability_text_row;
      if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.number_capability_text_row, root)
          == null) {
        break bind;
      }
      missingId = R.id.number_capability_text_text;
      if ((TextView) CommonUtils.findViewByIdRecursive(R.id.number_capability_text_text, root)
          == null) {
        break bind;
      }
      missingId = R.id.select_country_capability_list;
      if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.select_country_capability_list, root)
          == null) {
        break bind;
      }
      missingId = R.id.select_country_loop_view;
      LoopView loopView = (LoopView) CommonUtils.findViewByIdRecursive(R.id.select_country_loop_view,
          root);
      if (loopView == null) {
        break bind;
      }
      missingId = R.id.select_country_search_box;
      View searchBoxRoot = CommonUtils.findViewByIdRecursive(R.id.select_country_search_box, root);
      if (searchBoxRoot == null) {
        break bind;
      }
      // The search field sits inside the search box view, so it is looked up there and reported at
      // once with its own id.
      EditText searchBoxText = (EditText) CommonUtils.findViewByIdRecursive(R.id.search_box,
          searchBoxRoot);
      if (searchBoxText == null) {
        String resourceName = searchBoxRoot.getResources().getResourceName(R.id.search_box);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      Column column = new Column(21, (LinearLayout) searchBoxRoot, searchBoxText);
      View toolbar = CommonUtils.findViewByIdRecursive(R.id.select_country_toolbar, root);
      if (toolbar == null) {
        // Here missingId is set only after the lookup fails, which has the same effect.
        missingId = R.id.select_country_toolbar;
        break bind;
      }
      MultiRoleHandler.bind(toolbar);
      LinearLayout layout = (LinearLayout) root;
      // The binding is built and set as content first; the findViewById calls below depend on the
      // layout being attached.
      binding = new CountryListBinding(layout, loopView, column);
      setContentView(layout);

      TextView lbtn = findViewById(R.id.toolbar_left);
      TextView rbtn = findViewById(R.id.toolbar_right);
      ToolbarHelper.setToolbarTitles(this, R.string.select_country, R.string.back,
          R.string.next_step);
      rbtn.setOnClickListener(v -> {
        tracker.logEvent(getScreen(), AnalyticsEvent.tapContinueBtn);
        goToNextStep();
      });
      lbtn.setOnClickListener(v -> {
        tracker.logEvent(getScreen(), AnalyticsEvent.clickBackInSelectCountryPage);
        this.onBackPressed();
      });

      Intent intent = getIntent();
      this.mobileNumber = intent.getParcelableExtra("mobileNumber");
      this.fromForeignNumberItem = intent.getBooleanExtra("isFromForeignNumberItem", false);

      // Without a passed number, one is built from the user's own number, so mobileNumber is never
      // null after this point.
      if (this.mobileNumber == null) {
        String userPhoneNumber = UserInfo.getUserNumber();
        this.mobileNumber = new MobileNumber(userPhoneNumber);
      }
      capabilityList = findViewById(R.id.select_country_capability_list);

      // A requested code is accepted only if getCountries lists it; any other code, such as an
      // unknown "XX", falls back to GB. The loop variable hides the country field.
      String countryCode = intent.getStringExtra("countryCode");
      if (countryCode != null) {
        boolean hasCountry = false;
        ArrayList<Country> availableCountries = InternationalNumberInfo.getCountries();
        for (Country country : availableCountries) {
          if (country.countryCode.equals(countryCode)) {
            hasCountry = true;
            break;
          }
        }
        this.country = hasCountry ? new Country(countryCode) : new Country("GB");
      }

      // Only US and Canada get a default number type. Other countries keep NONE, so for them the
      // capability list stays hidden and user-type selection does nothing.
      if (country.equals(Country.UNITED_STATES) || country.equals(Country.CANADA)) {
        this.numberType = MobileNumber.Type.LOCAL;
      }

      // Runs after numberType is settled, because the available user types depend on it.
      applyDefaultUserType();

      this.numberInfos = InternationalNumberInfo.getAllNumberInfos();
      ArrayList<String> items = new ArrayList<>();
      for (InternationalNumberInfo item : this.numberInfos) {
        Locale locale = item.locale;
        String countryCode2 = item.countryCode;
        // Two regional indicator symbols make up the flag emoji
        String emoji = new String(
            Character.toChars(Character.codePointAt(countryCode2, 0) + 0x1f1a5))
            + new String(
            Character.toChars(Character.codePointAt(countryCode2, 1) + 0x1F1A5));
        // US and Canada labels omit the number type, while every other entry appends its type
        // label in parentheses.
        if (countryCode2.equals("US") || countryCode2.equals("CA")) {
          items.add(emoji + " " + locale.getDisplayCountry());
        } else {
          int labelRes = item.numberType.labelRes;
          items.add(
              emoji + " " + locale.getDisplayCountry() + " (" + getString(labelRes) + ")");
        }
      }

      binding.countryPicker.u = false;
      binding.countryPicker.setItems(items);
      // The picker shows nine rows at a time.
      binding.countryPicker.setItemsVisibleCount(9);
      binding.countryPicker.setListener(new CountryItemSelectedListener(this));
      // Starts the picker on the entry matching both country and number type; if none matches, its
      // position is left unchanged.
      for (InternationalNumberInfo info : this.numberInfos) {
        if (info.toCountry().equals(this.country) && info.numberType.equals(
            numberType)) {
          binding.countryPicker.setCurrentPosition(this.numberInfos.indexOf(info));
          break;
        }
      }

      ((EditText) binding.column.searchBox).addTextChangedListener(
          new SearchBoxWatcher(this, 0));

      // Draws the capability rows for the initial selection.
      showCapabilities();
      return;
    }
    // Reached only by a break above, with missingId naming the first required view that was not
    // found.
    String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
