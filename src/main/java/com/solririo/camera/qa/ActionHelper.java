/*
 * Opens a quick-action popup at a given point over a view and passes item clicks to the caller's
 * listener. show uses a plain QuickAction, while show2 builds a QuickAction2 with four items
 * tagged by the action ids below.
 */
package com.solririo.camera.qa;

import android.content.Context;
import android.view.View;

import com.solririo.camera.R;

public class ActionHelper {
    /**
     * Action ids carried by show2's items, so that a listener can tell which item was picked.
     */
    public static final int CHANGE = 0;
    public static final int ROTATE = 1;
    public static final int SWAP_HORIZONTAL = 2;
    public static final int SWAP_VERTICAL = 3;

    public static void show(Context context, View decoView, int x, int y, QuickAction.OnClickQuickActionListener onClickQuickActionListener) {
        QuickAction pw = new QuickAction(context);
        pw.setOnClickQuickActionListener(onClickQuickActionListener);
        pw.show(decoView, x, y);
    }

    public static void show2(Context context, View decoView, int x, int y, QuickAction.OnClickQuickActionListener onClickQuickActionListener) {
        QuickAction2 pw = new QuickAction2(context);

        ActionItem changeItem = new ActionItem(context, "替换", CHANGE, R.drawable.pin_change_normal);
        ActionItem rotateItem = new ActionItem(context, "旋转", ROTATE, R.drawable.pin_rotate_normal);
        ActionItem swapHorizontalItem = new ActionItem(context, "swap1", SWAP_HORIZONTAL, R.drawable.pin_swap_horizontal_normal);
        ActionItem swapVerticalItem = new ActionItem(context, "swap2", SWAP_VERTICAL, R.drawable.pin_swap_vertical_normal);

        // Items appear in this order: change, rotate, horizontal swap, vertical swap.
        pw.addQuickActionItem(changeItem);
        pw.addQuickActionItem(rotateItem);
        pw.addQuickActionItem(swapHorizontalItem);
        pw.addQuickActionItem(swapVerticalItem);

        // The listener is attached before show, so clicks are handled from the moment the popup
        // appears.
        pw.setOnClickQuickActionListener(onClickQuickActionListener);
        pw.show(decoView, x, y);
    }


}
