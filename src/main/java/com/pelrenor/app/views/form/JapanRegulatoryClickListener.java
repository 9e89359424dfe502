/*
 * Routes a click to one of the Japan regulatory subform's static click handlers, chosen by an
 * index fixed when the listener is built, so one listener class serves many buttons of that form.
 */
package com.pelrenor.app.views.form;

import android.view.View;

public final class JapanRegulatoryClickListener
  implements View.OnClickListener
{
  /**
   * Selects the handler in onClick; it is set once in the constructor and never changes.
   */
  public final int caseIndex;
  
  public final JapanRegulatoryBundleApplicationSubform subform;
  
  public JapanRegulatoryClickListener(JapanRegulatoryBundleApplicationSubform subform, int caseIndex)
  {
    this.caseIndex = caseIndex;
    this.subform = subform;
  }
  
  @Override
  public final void onClick(View view)
  {
    int index = caseIndex;
    JapanRegulatoryBundleApplicationSubform target = subform;
    switch (index)
    {
    // Every index not matched below, including negatives and values of 10 or more, lands here; for
    // example index 10 or -1 both run the third Part 2 group yes handler.
    default: 
      JapanRegulatoryBundleApplicationSubform.onPart2GroupYesButton3Click(target, view);
      return;
    case 9: 
      JapanRegulatoryBundleApplicationSubform.onPart2GroupYesButton2Click(target, view);
      return;
    case 8: 
      JapanRegulatoryBundleApplicationSubform.onPart2GroupYesButton1Click(target, view);
      return;
    case 7: 
      JapanRegulatoryBundleApplicationSubform.onPart2NoClick(target, view);
      return;
    case 6: 
      JapanRegulatoryBundleApplicationSubform.onPart2YesClick(target, view);
      return;
    case 5: 
      JapanRegulatoryBundleApplicationSubform.onPart1NoClick(target, view);
      return;
    case 4: 
      JapanRegulatoryBundleApplicationSubform.onPart2GroupNoButton3Click(target, view);
      return;
    case 3: 
      JapanRegulatoryBundleApplicationSubform.onPart2GroupNoButton2Click(target, view);
      return;
    case 2: 
      JapanRegulatoryBundleApplicationSubform.onPart2GroupNoButton1Click(target, view);
      return;
    case 1: 
      JapanRegulatoryBundleApplicationSubform.onPart2GroupYesButton4Click(target, view);
      return;
    case 0: 
      JapanRegulatoryBundleApplicationSubform.onPart1YesClick(target, view);
      return;
    }
  }
}
