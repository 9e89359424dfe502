/*
 * Callback contract with success and error methods for a ReportSummary plan.
 */
package app.pricing;

import app.finance.ReportSummary;

public interface PlanCallback {
   void onSuccess2(ReportSummary plan);

   void onError(String errorMessage);
}
