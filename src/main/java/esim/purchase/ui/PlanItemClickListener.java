/*
 * Handles taps on a plan card. Kind 0 is the card itself and any other kind is the checkout arrow,
 * as attached by DataPlanAdapter.onBindViewHolder. The position is read from the holder when the
 * tap happens, not when the listener is created.
 */
package esim.purchase.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import search.data.PlanItem;

public final class PlanItemClickListener implements View.OnClickListener {
    public final int kind;
    public final DataPlanAdapter adapter;
    public final PlanViewHolder holder;

    public PlanItemClickListener(DataPlanAdapter dataPlanAdapter, PlanViewHolder planViewHolder, int kind) {
        this.kind = kind;
        this.adapter = dataPlanAdapter;
        this.holder = planViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
                // NO_POSITION is returned while the holder has no valid adapter position. Such
                // taps are ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    DataPlanAdapter dataPlanAdapter = this.adapter;
                    int previousIndex = dataPlanAdapter.selectedIndex;
                    // A tap on a different card moves the selection. The old card (if any) and the
                    // new one are notified with SELECTION_PAYLOAD so only their selected state is
                    // rebound, and the view model is given the new product id. A tap on the card
                    // that is already selected starts checkout instead. For example, with card 2
                    // selected, tapping card 5 restyles cards 2 and 5, and tapping card 5 again
                    // opens checkout.
                    if (bindingAdapterPosition != previousIndex) {
                        dataPlanAdapter.selectedIndex = bindingAdapterPosition;
                        Object payload = DataPlanAdapter.SELECTION_PAYLOAD;
                        if (previousIndex != -1) {
                            dataPlanAdapter.notifyItemChanged(previousIndex, payload);
                        }
                        dataPlanAdapter.notifyItemChanged(dataPlanAdapter.selectedIndex, payload);
                        EsimPurchaseCallback esimPurchaseCallback = dataPlanAdapter.selectedCallback;
                        if (esimPurchaseCallback != null) {
                            esimPurchaseCallback.activity.viewModel.selectProduct(((PlanItem) dataPlanAdapter.items.get(dataPlanAdapter.selectedIndex)).id);
                            break;
                        }
                    } else {
                        EsimPurchaseCallback checkoutCallback = dataPlanAdapter.checkoutCallback;
                        if (checkoutCallback != null) {
                            checkoutCallback.launchCheckout(((PlanItem) dataPlanAdapter.items.get(bindingAdapterPosition)).id);
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                // The arrow starts checkout for its own card whether or not that card is selected.
                // Taps without a valid position are ignored.
                DataPlanAdapter dataPlanAdapter = this.adapter;
                dataPlanAdapter.getClass();
                int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    String productId = ((PlanItem) dataPlanAdapter.items.get(bindingAdapterPosition)).id;
                    dataPlanAdapter.checkoutCallback.launchCheckout(productId);
                    break;
                }
                break;
            }
        }
    }
}
