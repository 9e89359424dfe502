/*
 * Feeds an AdapterView in one of two fixed modes chosen by the constructor. Mode 0 shows
 * verification-code strings, each passed through NumberFormatter before display, and mode 1 shows
 * check-in day cards built from CheckInDay objects. getCount, getItem and getView all switch on
 * the same mode field, and every row caches its child views in a tag holder so a recycled row
 * skips findViewById. In mode 1 the card's icon, colours and background are set in three passes
 * (status, then big reward, then current-day highlight), and each later pass overwrites colours
 * set by an earlier one.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.callbacks.NumberFormatter;
import app.checkin.CheckInDay;
import com.pelrenor.app.views.ReceiveVerificationCode;
import app.schedule.ui.ScheduleViews;

import java.util.ArrayList;

import util.MethodToInvoke;

public final class CodeAndCheckInAdapter extends BaseAdapter {
    /**
     * 0 for the code list and 1 for check-in days; it is fixed at construction and read by every
     * adapter method.
     */
    public final int mode;
    /**
     * Holds Strings in mode 0 and CheckInDay objects in mode 1, and stores the caller's list as
     * given rather than a copy.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;

    /**
     * Selects mode 0. Java picks the overload by the static type of the first argument, so a
     * ReceiveVerificationCode passed as a plain Context lands in the mode 1 constructor.
     */
    public CodeAndCheckInAdapter(ReceiveVerificationCode context, ArrayList codes) {
        this.mode = 0;
        this.items = codes;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Selects mode 1 for check-in cards.
     */
    public CodeAndCheckInAdapter(Context context, ArrayList items) {
        this.mode = 1;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 0:
                // Only mode 0 reports zero rows for a null list; in mode 1 the list must be
                // non-null.
                return items == null ? 0 : items.size();
            default:
                return items.size();
        }
    }

    @Override
    public Object getItem(int i) {
        switch (mode) {
            case 0:
                // In mode 0 this returns the boxed position itself, not the code string.
                return i;
            default:
                return (CheckInDay) items.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        switch (mode) {
            case 0:
                return i;
            default:
                return i;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0: {
                LabelHolder holder;
                // In this mode every item must be a String, or the cast fails before any view work
                // is done.
                String text = NumberFormatter.formatForDisplay((String) items.get(i));
                if (view == null) {
                    // With a null parent, the layout_ attributes on the inflated root are not
                    // applied.
                    view = inflater.inflate(R.layout.list_view_item_verification_code_number, null);
                    holder = new LabelHolder();
                    holder.label = view.findViewById(R.id.text_verification_code_number);
                    // The holder is stored as the tag so the else branch can recover it on
                    // recycling. One adapter has only one mode, so a recycled view always carries
                    // the matching holder type.
                    view.setTag(holder);
                } else {
                    holder = (LabelHolder) view.getTag();
                }
                holder.label.setText(text);
                return view;
            }
            default:
                ScheduleViews views;
                if (view == null) {
                    // Passing the parent with attachToRoot false keeps the card's layout_ sizes
                    // without adding it to the parent here.
                    view = inflater.inflate(R.layout.item_check_in_day, viewGroup, false);
                    views = new ScheduleViews();
                    views.panel = view.findViewById(R.id.check_in_card_root);
                    views.titleView = view.findViewById(R.id.tv_day_label);
                    views.messageView = view.findViewById(R.id.tv_big_reward);
                    views.iconView = view.findViewById(R.id.iv_big_reward);
                    // The ScheduleViews field names are reused as they are: the ids show that
                    // closeButton holds the status icon and actionView holds the points text.
                    views.closeButton = view.findViewById(R.id.iv_status_icon);
                    views.actionView = view.findViewById(R.id.tv_points);
                    view.setTag(views);
                } else {
                    views = (ScheduleViews) view.getTag();
                }
                CheckInDay day = (CheckInDay) items.get(i);
                // The day number fills the check_in_day format string, and the points get a plus
                // sign; for example, 50 points shows as "+50".
                views.titleView.setText(views.titleView.getContext().getString(R.string.check_in_day, day.day));
                views.actionView.setText("+" + day.points);

                int accent = views.titleView.getContext().getResources().getColor(R.color.purple_mid);
                int dateGray = Color.parseColor("#9CA3AF");
                int medalBg = Color.parseColor("#D1D5DB");
                int pointsPurple = Color.parseColor("#7C3AED");
                // The status ordinal picks the icon and base colours: 0 gives the points icon, 1
                // the lock and 2 the check mark. Any other ordinal leaves the icon and colours as
                // the recycled view last had them.
                switch (MethodToInvoke.ordinal(day.status)) {
                    case 0:
                        views.closeButton.setImageResource(R.drawable.ic_points);
                        views.closeButton.setVisibility(View.VISIBLE);
                        // With status 0, a big-reward day uses the accent for the title and
                        // medalBg for the points; other days use pointsPurple for both.
                        views.titleView.setTextColor(day.bigReward ? accent : pointsPurple);
                        views.actionView.setTextColor(day.bigReward ? medalBg : pointsPurple);
                        break;
                    case 1:
                        views.closeButton.setImageResource(R.drawable.ic_lock);
                        views.closeButton.setVisibility(View.VISIBLE);
                        views.titleView.setTextColor(medalBg);
                        views.actionView.setTextColor(medalBg);
                        break;
                    case 2:
                        views.closeButton.setImageResource(R.drawable.ic_check_v2);
                        views.closeButton.setVisibility(View.VISIBLE);
                        views.titleView.setTextColor(dateGray);
                        views.actionView.setTextColor(dateGray);
                        break;
                }

                // This runs after the status switch, so a big-reward day always ends with the
                // accent title colour whatever its status. Unlike the other views, iconView is
                // null-checked.
                if (day.bigReward) {
                    views.messageView.setVisibility(View.VISIBLE);
                    if (views.iconView != null) {
                        views.iconView.setVisibility(View.VISIBLE);
                    }
                    views.titleView.setTextColor(accent);
                } else {
                    views.messageView.setVisibility(View.GONE);
                    if (views.iconView != null) {
                        views.iconView.setVisibility(View.GONE);
                    }
                }

                // In this last pass the current day gets the highlighted background, and unless it
                // is a big-reward day both texts are forced to pointsPurple. For example, a day
                // with status 1, no big reward and the highlight shows the lock icon with purple
                // texts instead of medalBg.
                if (day.currentDayHighlight) {
                    views.panel.setBackgroundResource(R.drawable.bg_check_in_card_current);
                    if (!day.bigReward) {
                        views.titleView.setTextColor(pointsPurple);
                        views.actionView.setTextColor(pointsPurple);
                    }
                } else {
                    views.panel.setBackgroundResource(R.drawable.bg_check_in_card);
                }
                return view;
        }
    }
}
