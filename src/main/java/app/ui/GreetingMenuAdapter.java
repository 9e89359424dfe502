package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.views.VirtualReceptionist;

import java.util.ArrayList;

/**
 * The virtual receptionist's menu tree shown as a list. At first only the root menus show; a tap
 * on a row expands or collapses its children (ActionClickListener2 mode 1, which edits
 * visibleMenus in place and uses GreetingMenu.enabled as the expanded flag). With a team, a row
 * also offers add (showMenuOptions), edit and delete (GreetingMenuClickListener 0, 1 and 2).
 */
public final class GreetingMenuAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {
    /** Deepest level a menu can have; go-back and transfer menus never get children. */
    public static final int MAX_LEVEL = 3;

    public final VirtualReceptionist receptionist;
    public final Context context;
    /** Every menu of the tree. */
    public final ArrayList allMenus;
    /** The rows now shown, in display order. */
    public final ArrayList visibleMenus = new ArrayList();
    public final boolean hasTeam;

    public GreetingMenuAdapter(ArrayList<GreetingMenu> greetingMenus, VirtualReceptionist receptionist, boolean hasTeam) {
        this.receptionist = receptionist;
        this.context = receptionist;
        this.allMenus = greetingMenus != null ? greetingMenus : new ArrayList<GreetingMenu>();
        this.hasTeam = hasTeam;
        for (Object item : this.allMenus) {
            GreetingMenu menu = (GreetingMenu) item;
            // Everything starts collapsed.
            menu.enabled = false;
            if (menu.menuLevel == 0) {
                visibleMenus.add(menu);
            }
        }
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_greeting_menu, parent, false);
        MenuItemViewHolder holder = new MenuItemViewHolder(view);
        holder.rowView = view;
        holder.titleText = (TextView) view.findViewById(R.id.greeting_menu_title);
        holder.icon1 = (ImageView) view.findViewById(R.id.greeting_menu_expand);
        holder.icon2 = (ImageView) view.findViewById(R.id.greeting_menu_add);
        holder.icon3 = (ImageView) view.findViewById(R.id.greeting_menu_edit);
        holder.icon4 = (ImageView) view.findViewById(R.id.greeting_menu_delete);
        return holder;
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {
        GreetingMenu menu = (GreetingMenu) visibleMenus.get(position);
        String type = menu.getMenuType();
        // Children are indented by their level.
        float density = context.getResources().getDisplayMetrics().density;
        holder.rowView.setPaddingRelative((int) ((12 + 16 * menu.menuLevel) * density), holder.rowView.getPaddingTop(),
                holder.rowView.getPaddingEnd(), holder.rowView.getPaddingBottom());
        String key = menu.activationKey == null || menu.menuLevel == 0 ? "" : menu.activationKey + "  ";
        holder.titleText.setText(key + (menu.menuName == null ? "" : menu.menuName));

        boolean hasChildren = hasChildren(menu);
        holder.icon1.setVisibility(hasChildren ? View.VISIBLE : View.INVISIBLE);
        holder.icon1.setImageResource(menu.enabled ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        holder.rowView.setOnClickListener(hasChildren ? new ActionClickListener2(this, menu, position, 1) : null);

        boolean canHaveChildren = !"goBackMenu".equals(type) && !"transferMenu".equals(type) && menu.menuLevel < MAX_LEVEL;
        holder.icon2.setVisibility(hasTeam && canHaveChildren ? View.VISIBLE : View.GONE);
        holder.icon2.setOnClickListener(new GreetingMenuClickListener(this, menu, 0));
        holder.icon3.setVisibility(hasTeam ? View.VISIBLE : View.GONE);
        holder.icon3.setOnClickListener(new GreetingMenuClickListener(this, menu, 1));
        // The root menu itself is never deleted.
        holder.icon4.setVisibility(hasTeam && menu.menuLevel > 0 ? View.VISIBLE : View.GONE);
        holder.icon4.setOnClickListener(new GreetingMenuClickListener(this, menu, 2));
    }

    @Override
    public int getItemCount() {
        return visibleMenus.size();
    }

    public final boolean hasChildren(GreetingMenu menu) {
        for (Object item : allMenus) {
            if (((GreetingMenu) item).parentMenuId == menu.menuId && item != menu) {
                return true;
            }
        }
        return false;
    }

    /**
     * What can be added under menu: a sub-menu, a call transfer or a go-back option (see
     * MenuOptionClickListener kinds 0, 1 and 2). Each choice closes the dialog first.
     */
    public final void showMenuOptions(GreetingMenu menu) {
        int[] labels = {R.string.greeting_menu_add_submenu, R.string.greeting_menu_add_transfer,
                R.string.greeting_menu_add_go_back};
        LinearLayout list = new LinearLayout(receptionist);
        list.setOrientation(LinearLayout.VERTICAL);
        Dialog dialog = new AlertDialog.Builder(receptionist).setView(list).create();
        int padding = (int) (16 * receptionist.getResources().getDisplayMetrics().density);
        for (int kind = 0; kind < labels.length; kind++) {
            TextView option = new TextView(receptionist);
            option.setText(labels[kind]);
            option.setPadding(padding, padding, padding, padding);
            option.setOnClickListener(new MenuOptionClickListener(this, menu, dialog, kind));
            list.addView(option);
        }
        dialog.show();
    }
}
