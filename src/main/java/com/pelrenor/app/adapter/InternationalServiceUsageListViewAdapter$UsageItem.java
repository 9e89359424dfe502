/*
 * Holds one country's international usage limits parsed from JSON, passing the country code to the
 * Country parent. The range getters turn min and max into text, and the display name joins a flag
 * built from the code, the localized country name and an optional label.
 */
package com.pelrenor.app.adapter;

import android.content.Context;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.Country;

import e0.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public class InternationalServiceUsageListViewAdapter$UsageItem extends Country
{
  public final String label;
  public int callMax;
  public int callMin;
  public int textMax;
  public int textMin;

  public InternationalServiceUsageListViewAdapter$UsageItem(JSONObject param)
    throws JSONException
  {
    super(param.getString("country_code"));

    this.label = param.getString("label");
    this.callMin = param.getInt("call_min");
    this.callMax = param.getInt("call_max");
    this.textMin = param.getInt("text_min");
    this.textMax = param.getInt("text_max");
  }

  /**
   * Returns "min~max" only when max exceeds min, e.g. 5 and 10 give "5~10"; equal or inverted
   * values show min alone, e.g. 3 and 3 give "3", and min 0 gives the not-applicable string.
   */
  public final String getCallRange()
  {
    if (this.callMax > this.callMin)
      return String.format("%d~%d", new Object[] { Integer.valueOf(this.callMin), Integer.valueOf(this.callMax) });
    
    Context context = AppContextHolder.viewModel.getAppContext();
    return (this.callMin == 0 ? context.getString(R.string.not_applicable) : String.format("%d", Integer.valueOf(this.callMin)));
  }

  public final String getDisplayName()
  {
    if (this.countryCode.isEmpty())
      return this.label;

    // Needs at least two uppercase A-Z characters: codePointAt(1) throws on a one-character code,
    // and e.g. 'U' maps to 20 + 127462 = 127482.
    int i = this.countryCode.codePointAt(0);
    int j = this.countryCode.codePointAt(1);

    // Map the two country code letters to regional indicator symbols, which render as a flag emoji
    String str = new String(Character.toChars(i - 'A' + 127462)) + new String(Character.toChars(j - 'A' + 127462)) + " " + this.locale.getDisplayCountry();

    if (!this.label.isEmpty())
      str = Strings.newBuilder(str).append(" (" + this.label + ")").toString();

    return str;
  }

  /**
   * Same rules as getCallRange, applied to the text limits.
   */
  public final String getTextRange()
  {
    if (this.textMax > this.textMin)
      return String.format("%d~%d", new Object[] { Integer.valueOf(this.textMin), Integer.valueOf(this.textMax) });

    Context context = AppContextHolder.viewModel.getAppContext();
    return (this.textMin == 0 ? context.getString(R.string.not_applicable) : String.format("%d", Integer.valueOf(this.textMin)));
  }
}
