/*
 * RecyclerView adapter whose viewType, fixed at construction, picks a single row kind for every
 * item. Type 0 binds RecoveryServiceItem rows built from item_recovery_service. Type 1 and every
 * other value bind TimeOfDay rows into two different FAQ holders with an expandable answer and a
 * rotating arrow. getItemCount, onCreateViewHolder and onBindViewHolder all switch on the same
 * viewType, so holder class and item class must match it.
 */
package app.recovery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import format.ChannelNameFormatter;
import app.collections.ListHelper;
import app.esim.FaqViewHolder;
import icons.CursorUtils;
import app.schedule.model.TimeOfDay;
import app.ui.ActionClickListener;
import app.ui.widgets.IntPair;
import app.support2.CommonUtils;

import com.pelrenor.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecoveryListAdapter extends RecyclerView.Adapter
{
public final int viewType;

public List items;

/**
 * Creates an adapter for the given view type
 */
public RecoveryListAdapter(final int viewType)
{
this.viewType = viewType;
// Only type 2 gets an empty mutable list here.
switch(this.viewType)
{
case 2:
{
items = new ArrayList();
break;
}
}
}

public RecoveryListAdapter(final ArrayList list)
{
int n = 0;
this.viewType = 0;
final ArrayList<Object> list2 = new ArrayList<Object>(list.size());
Object item;
// Each element is passed to ListHelper.addAndAdvance, whose return value becomes the next index.
// The filled list is then exposed read-only, with viewType 0.
for(int size = list.size(); n < size; n = ListHelper.addAndAdvance(n, 1, item, item, list2))
{
item = list.get(n);
}
items = Collections.unmodifiableList((List<?>)list2);
}

/**
 * Get the number of items in the adapter
 *
 * @return returns the size of the list
 */
@Override
public int getItemCount()
{
// Every branch returns items.size(), so the count does not depend on viewType.
switch(this.viewType)
{
case 1:
{
return items.size();
}
default:
{
return items.size();
}
case 0:
{
return items.size();
}
}
}

@Override
public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
{
switch(this.viewType)
{
default:
{
final FaqViewHolder faqViewHolder = (FaqViewHolder)viewHolder;
// This branch serves type 2 and every value other than 0 and 1. Texts pass through
// FaqViewHolder.getStringOrEmpty, while type 1 sets hour and minute directly.
final TimeOfDay timeOfDay = (TimeOfDay)items.get(position);
final Context context = faqViewHolder.itemView.getContext();
faqViewHolder.question.setText(FaqViewHolder.getStringOrEmpty(context, timeOfDay.hour));
final TextView answer = faqViewHolder.answer;
answer.setText(FaqViewHolder.getStringOrEmpty(context, timeOfDay.minute));
// When isPm is set, the answer shows and the arrow turns 180 degrees.
answer.setVisibility(timeOfDay.isPm ? View.VISIBLE : View.GONE);
faqViewHolder.arrow.setRotation((float)(timeOfDay.isPm ? 180 : 0));
faqViewHolder.itemView.setOnClickListener(new ActionClickListener(22, this, faqViewHolder));
break;
}
case 1:
{
final app.tellelix.FaqViewHolder faqViewHolder2 = (app.tellelix.FaqViewHolder)viewHolder;
TimeOfDay timeOfDay2 = (TimeOfDay)items.get(position);
// Same expand logic as the default branch, but for the holder class that type 1 creates.
faqViewHolder2.questionView.setText(timeOfDay2.hour);
final TextView answerView = faqViewHolder2.answerView;
answerView.setText(timeOfDay2.minute);
answerView.setVisibility(timeOfDay2.isPm ? View.VISIBLE : View.GONE);
faqViewHolder2.arrowView.setRotation((float)(timeOfDay2.isPm ? 180 : 0));
faqViewHolder2.itemView.setOnClickListener(new ActionClickListener(14, this, faqViewHolder2));
break;
}
case 0:
{
final RecoveryServiceViewHolder recoveryServiceViewHolder = (RecoveryServiceViewHolder)viewHolder;
final RecoveryServiceItem recoveryServiceItem = (RecoveryServiceItem)items.get(position);
final com.pelrenor.app.db.CameraRepository binding = recoveryServiceViewHolder.binding;
final LinearLayout linearLayout = (LinearLayout)binding.root;
final TextView stateView = (TextView)binding.state;
final TextView labelView = (TextView)binding.label;
final ImageView iconView = (ImageView)binding.file;
final Context context2 = linearLayout.getContext();
final int overflowCount = recoveryServiceItem.overflowCount;
final String serviceId = recoveryServiceItem.serviceId;
// A positive overflowCount makes a summary row. With 3, the icon is hidden and the label shows the
// more-services string formatted with 3. Otherwise the row shows the formatted display name with
// its icon.
if(overflowCount > 0)
{
iconView.setVisibility(View.GONE);
labelView.setText(context2.getString(R.string.verification_reactivate_more_services, recoveryServiceItem.overflowCount));
labelView.setVisibility(View.VISIBLE);
stateView.setText(R.string.verification_reactivate_more_services_label);
}
else
{
final String displayName = ChannelNameFormatter.displayName(context2, serviceId, recoveryServiceItem.label);
final IntPair iconInfo = ChannelNameFormatter.iconInfo(serviceId);
// When no icon info exists, setIcon receives -1 in place of iconInfo.second.
CursorUtils.setIcon((iconInfo == null) ? -1 : iconInfo.second, iconView, displayName);
iconView.setVisibility(View.VISIBLE);
labelView.setVisibility(View.GONE);
stateView.setText(displayName);
}
break;
}
}
}

/**
 * @param viewGroup this is the parent
 * @return returns the view holder
 */
@Override
public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int n)
{
switch(this.viewType)
{
default:
{
return new FaqViewHolder(com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_view_esim_management_faq_item, viewGroup, false));
}
case 1:
{
return new app.tellelix.FaqViewHolder(com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_view_data_plan_checkout_items, viewGroup, false));
}
case 0:
{
// n is reassigned before each lookup, so it always holds the id being searched when a view turns
// out to be absent.
final View root = com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.item_recovery_service, viewGroup, false);
n = R.id.iv_recovery_service_icon;
final ImageView imageView = (ImageView)CommonUtils.findViewByIdRecursive(R.id.iv_recovery_service_icon, root);
if(imageView != null)
{
n = R.id.recovery_service_icon_frame;
final FrameLayout frameLayout = (FrameLayout)CommonUtils.findViewByIdRecursive(R.id.recovery_service_icon_frame, root);
if(frameLayout != null)
{
n = R.id.tv_recovery_service_label;
final TextView textView = (TextView)CommonUtils.findViewByIdRecursive(R.id.tv_recovery_service_label, root);
if(textView != null)
{
n = R.id.tv_recovery_service_overflow;
final TextView textView2 = (TextView)CommonUtils.findViewByIdRecursive(R.id.tv_recovery_service_overflow, root);
if(textView2 != null)
{
return new RecoveryServiceViewHolder(new com.pelrenor.app.db.CameraRepository((LinearLayout)root, imageView, frameLayout, textView, textView2));
}
}
}
}
// Example: when tv_recovery_service_label is absent, n holds that id and the message names its
// resource.
throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(n)));
}
}
}
}
