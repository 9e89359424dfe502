/*
 * Builds the rewards dialog for consecutive ad views from a PriceQuote. The constructor inflates
 * the layout, checks that every required view is present, wires the close, watch-more, show and
 * dismiss listeners, and fills the content once through bindOffer. bindOffer picks the icon, offer
 * line and total text from the quote's level, kind, amount and label. It then either hides the
 * three tiers for the fallback unit, or fills them through bindTier and colours the milestone
 * track by level, with formatPoints producing every number. onStart and onStop attach and detach
 * the lifecycle observer on the host activity, and onStop first runs whatever onStopAction holds.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads2.AdStepRunnable;
import app.binding2.ConsecutiveAdRewardBinding;
import app.rows.ChannelRowBinding;
import bindings.ViewLookup;

import com.pelrenor.app.R;

public final class ConsecutiveAdRewardDialog extends Dialog {
    public static final int DEFAULT_VARIANT = 0;

    public final Activity activity;
    public final ConsecutiveAdRewardBinding binding;
    public final SwitchingLifecycleObserver lifecycleObserver;
    public boolean closing;
    public boolean pendingDismiss;
    /**
     * Starts as a no-op so onStop can always run it, and because the field is public and non-final
     * it can be replaced with a real stop action.
     */
    public Runnable onStopAction = new NoOpRunnable(0);
    public final boolean canWatchMore;

    public ConsecutiveAdRewardDialog(
            Activity activity,
            PriceQuote quote,
            boolean canWatchMoreResult,
            final AdStepRunnable adStepRunnable,
            final AdStepRunnable onDismissStep
    ) {
        super(activity);
        // A level-1 quote never allows watching more, whatever result the caller passed in.
        this.canWatchMore = canWatchMoreResult && quote.getLevel() != 1;
        this.activity = activity;
        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_consecutive_ad_reward, null, false);
        final AppCompatImageButton closeRewards = (AppCompatImageButton) requireView(view, R.id.close_rewards);
        final FrameLayout rootLayout = (FrameLayout) view;
        final ChannelRowBinding firstTier = ChannelRowBinding.bind(requireView(view, R.id.first_tier));
        final View milestoneFirst = requireView(view, R.id.milestone_first);
        final View milestoneSecond = requireView(view, R.id.milestone_second);
        final View milestoneThird = requireView(view, R.id.milestone_third);
        final View progressFirst = requireView(view, R.id.progress_first);
        final View progressSecond = requireView(view, R.id.progress_second);
        final TextView rewardEstimate = (TextView) requireView(view, R.id.reward_estimate);
        final ImageView rewardIcon = (ImageView) requireView(view, R.id.reward_icon);
        final ConstraintLayout rewardProgress = (ConstraintLayout) requireView(view, R.id.reward_progress);
        // Looked up only so that a layout without the scroll view fails here; the scroll view is
        // not kept in the binding.
        requireView(view, R.id.reward_scroll);
        final TextView rewardTitle = (TextView) requireView(view, R.id.reward_title);
        final TextView rewardTotal = (TextView) requireView(view, R.id.reward_total);
        final ChannelRowBinding secondTier = ChannelRowBinding.bind(requireView(view, R.id.second_tier));
        final ChannelRowBinding thirdTier = ChannelRowBinding.bind(requireView(view, R.id.third_tier));
        final Button watchMore = (Button) requireView(view, R.id.watch_more);
        // The root frame fills both the root slot and the container slot of the binding.
        final ConsecutiveAdRewardBinding rewardBinding = new ConsecutiveAdRewardBinding(rootLayout, closeRewards,
                rootLayout, firstTier, milestoneFirst, milestoneSecond, milestoneThird, progressFirst, progressSecond,
                rewardEstimate, rewardIcon, rewardProgress, rewardTitle, rewardTotal, secondTier, thirdTier, watchMore);
        this.binding = rewardBinding;
        setContentView(rootLayout);

        if (getWindow() != null) {
            // Clears the platform dialog background so that only the inflated layout is drawn.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        setCanceledOnTouchOutside(true);
        setOnShowListener(new app.callbacks.DialogShowCallback(this, 0));

        bindOffer(rewardBinding, quote, true);

        closeRewards.setOnClickListener(new SwitchingClickListener(this, 0));

        // The watch-more click receives adStepRunnable, and the dismiss listener below receives
        // onDismissStep.
        watchMore.setOnClickListener(new MultiActionClickListener(0, this, adStepRunnable));
        this.lifecycleObserver = new app.callbacks.SwitchingLifecycleObserver(this, 0);
        setOnDismissListener(new DialogDismissListener2(0, this, onDismissStep));
    }

    // Looks up a child view of the inflated layout, failing with its resource name when it is absent.
    private static View requireView(final View root, final int id) {
        final View found = ViewLookup.findChildViewById(id, root);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    /**
     * Digit grouping and the decimal separator follow the default locale. With
     * singleDigitPrecision exactly one decimal is shown, so 2 gives "2.0" and 2.25 gives "2.3".
     * Otherwise zero to two decimals are shown, so 2 gives "2" and 2.125 gives "2.13", with halves
     * rounded up.
     */
    public static String formatPoints(final double input, final boolean singleDigitPrecision) {
        final java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(singleDigitPrecision ? 1 : 0);
        nf.setMaximumFractionDigits(singleDigitPrecision ? 1 : 2);
        nf.setRoundingMode(java.math.RoundingMode.HALF_UP);
        return nf.format(input);
    }

    public static void bindOffer(
        final ConsecutiveAdRewardBinding binding,
        final PriceQuote quote,
        final boolean iconVisible
    ) {
        final java.util.List<Double> countriesAmounts = quote.items;
        final RingtoneKind kind = quote.country;
        final int step = quote.level;
        final boolean isCallOffer = kind == RingtoneKind.CALL;

        // Level 1 marks the fallback reward, which switches the icon, the offer text and the total
        // strings below.
        final boolean isFallbackReward = quote.getLevel() == 1;

        if (iconVisible) {
            binding.icon.setImageResource(
                isFallbackReward
                    ? com.pelrenor.app.R.drawable.ic_warning_24_fill_white
                    : com.pelrenor.app.R.drawable.ic_check_circle_purple_88
            );
            // The warning icon is shrunk to 80% and given 8 pixels of padding at top and bottom.
            binding.icon.setScaleX(isFallbackReward ? 0.8f : 1.0f);
            binding.icon.setScaleY(isFallbackReward ? 0.8f : 1.0f);
            if (isFallbackReward) {
                binding.icon.setPadding(0, 8, 0, 8);
            }
        }

        final android.content.Context context = binding.root.getContext();
        final double rewardAmount = quote.amount;
        final boolean callOffer = kind == RingtoneKind.CALL;
        final boolean fallbackReward = quote.getLevel() == 1;
        // The offer line shows for the fallback reward, or when any quoted amount passes
        // AmountPredicate(0).
        final boolean selected = fallbackReward || countriesAmounts.stream().anyMatch(new AmountPredicate(0));

        binding.offerText.setVisibility(selected ? View.VISIBLE : View.GONE);

        if (fallbackReward) {
            binding.offerText.setText(callOffer
                ? com.pelrenor.app.R.string.consecutive_ad_call_offer
                : com.pelrenor.app.R.string.consecutive_ad_text_offer);
        } else {
            // Reads the amount for the current level, capped at the third entry: level 1 reads
            // index 0, and level 3 and above read index 2. The level must be at least 1 on this
            // path.
            final double selectedValue = (Double) countriesAmounts.get(Math.min(step - 1, 2));
            // Call offers use a single string, while text offers use the singular form only when
            // the amount is exactly 1.
            binding.offerText.setText(context.getString(
                callOffer
                    ? com.pelrenor.app.R.string.consecutive_ad_call_added
                    : (selectedValue == 1
                        ? com.pelrenor.app.R.string.consecutive_ad_text_added_one
                        : com.pelrenor.app.R.string.consecutive_ad_text_added),
                formatPoints(selectedValue, true)));
        }

        // A NaN or infinite amount hides the total and blanks its text.
        binding.rewardTotal.setVisibility(Double.isFinite(rewardAmount) ? View.VISIBLE : View.GONE);

        if (!Double.isFinite(rewardAmount)) {
            binding.rewardTotal.setText("");
        } else {
            // The divisor sets the precision: one fixed decimal when there is a divisor, and up to
            // two decimals without one.
            final String valueString = formatPoints(quote.computeRoundedAmount(), quote.hasDivisor());
            String baseText;
            // Without a divisor the generic points strings are used whatever the offer kind.
            if (!quote.hasDivisor()) {
                baseText = context.getString(
                    fallbackReward
                        ? com.pelrenor.app.R.string.consecutive_ad_points_remaining
                        : com.pelrenor.app.R.string.consecutive_ad_points_total,
                    valueString
                );
            } else {
                // An exact comparison on the rounded value, so only a value of exactly 1 selects
                // the singular strings.
                final boolean amountOne = quote.computeRoundedAmount() == 1;
                if (kind == RingtoneKind.TEXT) {
                    baseText = context.getString(
                        fallbackReward
                            ? (amountOne
                                ? com.pelrenor.app.R.string.consecutive_ad_text_remaining_one
                                : com.pelrenor.app.R.string.consecutive_ad_text_remaining)
                            : (amountOne
                                ? com.pelrenor.app.R.string.consecutive_ad_text_total_one
                                : com.pelrenor.app.R.string.consecutive_ad_text_total),
                        valueString
                    );
                } else {
                    // Fills the country part of the call string. "US" and "GB" have their own
                    // strings, other codes use the locale's display name in the default language,
                    // and a null or empty label falls back to the this-number string.
                    final String nation = quote.label != null && !quote.label.isEmpty()
                        ? (quote.label.equals("US")
                            ? context.getString(com.pelrenor.app.R.string.consecutive_ad_us)
                            : (quote.label.equals("GB")
                                ? context.getString(com.pelrenor.app.R.string.consecutive_ad_uk)
                                : new com.pelrenor.app.models.Country(quote.label)
                                .locale
                                .getDisplayCountry()))
                        : context.getString(com.pelrenor.app.R.string.consecutive_ad_this_number);

                    baseText = context.getString(
                        fallbackReward
                            ? (amountOne
                                ? com.pelrenor.app.R.string.consecutive_ad_call_remaining_one
                                : com.pelrenor.app.R.string.consecutive_ad_call_remaining)
                            : (amountOne
                                ? com.pelrenor.app.R.string.consecutive_ad_call_total_one
                                : com.pelrenor.app.R.string.consecutive_ad_call_total),
                        valueString,
                        nation
                    );
                }
            }

            // Bold parts of the HTML text are additionally tinted purple.
            final android.text.Spanned spanned = android.text.Html.fromHtml(baseText, android.text.Html.FROM_HTML_MODE_LEGACY);
            final android.text.SpannableString spannableString = new android.text.SpannableString(spanned);
            for (final android.text.style.StyleSpan span : spannableString.getSpans(0, spannableString.length(), android.text.style.StyleSpan.class)) {
                // Each tint copies the bounds of its StyleSpan; the rgb value is the same purple
                // as "#9208FF" used for selected tiers and progress bars.
                spannableString.setSpan(
                    new android.text.style.ForegroundColorSpan(Color.rgb(0x92, 0x08, 0xFF)),
                    spannableString.getSpanStart(span),
                    spannableString.getSpanEnd(span),
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            binding.rewardTotal.setText(spannableString);
        }

        // The fallback unit hides the progress row, all three tiers and the estimate. It returns
        // right after setting the watch-more text with quote.code, so the tiers and milestones are
        // not rebound.
        final boolean hideTiers = quote.unit == PromptMode.FALLBACK;

        binding.progressRow.setVisibility(hideTiers ? View.GONE : View.VISIBLE);
        binding.first.root.setVisibility(hideTiers ? View.GONE : View.VISIBLE);
        binding.second.root.setVisibility(hideTiers ? View.GONE : View.VISIBLE);
        binding.third.root.setVisibility(hideTiers ? View.GONE : View.VISIBLE);
        binding.rewardEstimate.setVisibility(hideTiers ? View.GONE : View.VISIBLE);

        if (hideTiers) {
            binding.watchMore.setText(binding.root.getContext().getString(com.pelrenor.app.R.string.consecutive_ad_watch_more_points, quote.code));
            return;
        }

        binding.rewardEstimate.setText(isCallOffer
            ? com.pelrenor.app.R.string.consecutive_ad_call_estimate
            : com.pelrenor.app.R.string.consecutive_ad_text_estimate);

        // The three tiers read items 0 to 2, so the quote must carry at least three amounts on
        // this path.
        bindTier(binding.first, com.pelrenor.app.R.string.consecutive_ad_first, quote, 0);
        bindTier(binding.second, com.pelrenor.app.R.string.consecutive_ad_second, quote, 1);
        bindTier(binding.third, com.pelrenor.app.R.string.consecutive_ad_third, quote, 2);

        binding.watchMore.setText(com.pelrenor.app.R.string.consecutive_ad_watch_more);
        // Milestones and bars follow the level. At level 2 the first two milestones are selected,
        // the first bar is purple and the second stays grey.
        binding.milestoneFirst.setSelected(step >= 1);
        binding.milestoneSecond.setSelected(step >= 2);
        binding.milestoneThird.setSelected(step >= 3);
        binding.progressFirst.setBackgroundColor(Color.parseColor(step >= 2 ? "#9208FF" : "#CECED2"));
        binding.progressSecond.setBackgroundColor(Color.parseColor(step >= 3 ? "#9208FF" : "#CECED2"));
    }

    public static void bindTier(
        final ChannelRowBinding tier,
        final int titleRes,
        final PriceQuote quote,
        final int tierIndex
    ) {
        final var root = (android.widget.LinearLayout) tier.root;
        final var amounts = quote.items;
        // A tier is selected when the level is above its index, so level 2 selects tiers 0 and 1
        // and leaves tier 2 unselected.
        final var selected = quote.level > tierIndex;
        final double amount = (Double) amounts.get(tierIndex);
        final var icon = (android.widget.ImageView) tier.icon;
        final var subtitle = (android.widget.TextView) tier.subtitle;
        root.setSelected(selected);
        ((android.widget.TextView) tier.title).setText(titleRes);
        // Uses the same test over all amounts as the offer line, so the three subtitles show or
        // hide together.
        subtitle.setVisibility(amounts.stream().anyMatch(new AmountPredicate(0))
            ? View.VISIBLE
            : View.GONE);
        final var subtitleRes = quote.country == RingtoneKind.CALL
            ? com.pelrenor.app.R.string.consecutive_ad_minutes
            : com.pelrenor.app.R.string.consecutive_ad_texts;
        subtitle.setText(root.getContext().getString(subtitleRes, formatPoints(amount, true)));
        // One colour drives both the subtitle text and the icon tint: purple when the tier is
        // selected, dark otherwise.
        final var color = Color.parseColor(selected ? "#9208FF" : "#17152C");
        subtitle.setTextColor(color);
        icon.setImageResource(
            selected
                ? com.pelrenor.app.R.drawable.ic_check_circle_24
                : com.pelrenor.app.R.drawable.ic_verify_code_channel_clock
        );
        icon.setColorFilter(color);
    }

    @Override
    public final void onStart() {
        super.onStart();
        final var activity = this.activity;
        // The observer is added only when the activity exposes a lifecycle, and onStop removes it
        // under the same check, so each addition is paired with a removal.
        if (activity instanceof androidx.lifecycle.LifecycleOwner) {
            ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().addObserver(this.lifecycleObserver);
        }
    }

    @Override
    public final void onStop() {
        // Runs before the observer is removed and before the platform stop.
        onStopAction.run();
        final var activity = this.activity;
        if (activity instanceof androidx.lifecycle.LifecycleOwner) {
            ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().removeObserver(this.lifecycleObserver);
        }
        super.onStop();
    }

}
