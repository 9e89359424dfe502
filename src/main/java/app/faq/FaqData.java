/*
 * Holds the eSIM FAQ as ordered pairs of string resource ids, question first and answer second. It
 * turns them into a fresh list of TimeOfDay items, one per pair, in table order.
 */
package app.faq;

import app.schedule.model.TimeOfDay;
import com.pelrenor.app.R;

import java.util.ArrayList;

public abstract class FaqData {
    /**
     * Seventeen rows, each with at least two entries, since buildFaqItems reads index 0 as the
     * question id and index 1 as the answer id; row order sets item order.
     */
    public static final int[][] faqStringIds = {
            {R.string.esim_checkout_faq_q_install_now_or_later, R.string.esim_checkout_faq_a_install_now_or_later},
            {R.string.esim_checkout_faq_q_activation_window, R.string.esim_checkout_faq_a_activation_window},
            {R.string.esim_checkout_faq_q_when_plan_starts, R.string.esim_checkout_faq_a_when_plan_starts},
            {R.string.esim_faq_q_validity_period, R.string.esim_faq_a_validity_period},
            {R.string.esim_checkout_faq_q_how_install_esim, R.string.esim_checkout_faq_a_how_install_esim},
            {R.string.esim_faq_q_install_from_email, R.string.esim_faq_a_install_from_email},
            {R.string.esim_faq_q_calls_or_texts, R.string.esim_faq_a_calls_or_texts},
            {R.string.esim_checkout_faq_q_what_data_allowance, R.string.esim_checkout_faq_a_what_data_allowance},
            {R.string.esim_faq_q_data_usage, R.string.esim_faq_a_data_usage},
            {R.string.esim_checkout_faq_q_what_difference_packages, R.string.esim_checkout_faq_a_what_difference_packages},
            {R.string.esim_checkout_faq_q_what_difference_fup_non_fup, R.string.esim_checkout_faq_a_what_difference_fup_non_fup},
            {R.string.esim_checkout_faq_q_what_happens_run_out_data, R.string.esim_checkout_faq_a_what_happens_run_out_data},
            {R.string.esim_checkout_faq_q_what_can_do_reduced_speed_fup, R.string.esim_checkout_faq_a_what_can_do_reduced_speed_fup},
            {R.string.esim_faq_q_installed_not_working, R.string.esim_faq_a_installed_not_working},
            {R.string.esim_faq_q_puk_code, R.string.esim_faq_a_puk_code},
            {R.string.esim_faq_q_device_not_supported, R.string.esim_faq_a_device_not_supported},
            {R.string.esim_faq_q_still_need_help, R.string.esim_faq_a_still_need_help}
    };

    /**
     * Returns a new list with new items on each call, so callers may modify it without affecting
     * the table or other callers.
     */
    public static ArrayList buildFaqItems() {
        ArrayList result = new ArrayList();
        for (int i = 0; i < faqStringIds.length; i++) {
            int[] ids = faqStringIds[i];
            int questionResId = ids[0];
            int answerResId = ids[1];
            TimeOfDay item = new TimeOfDay();
            // The item's hour field carries the question resource id and minute carries the answer
            // id, and isPm is set to false on every item.
            item.hour = questionResId;
            item.minute = answerResId;
            item.isPm = false;
            result.add(item);
        }
        return result;
    }
}
