/*
 * Shows a dialog pinned to the screen bottom and stretched to full width, listing text rows added
 * by the caller. builder() inflates the layout and creates the dialog, so setTitle and show depend
 * on it having run. addSheetItem only records rows in sheetItems. show() turns those records into
 * views, so items added after show() appear only on the next show(). Tapping any row, or cancel,
 * dismisses the dialog.
 */
package com.app.huole.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.huole.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that rises from the bottom of the screen, with a cancel button under them.
 * Call builder() first, then add the items and show().
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout layoutContent;
    /**
     * Rows in the order added; their positions give the numbers the listeners receive.
     */
    private final List<SheetItem> sheetItems = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // Together with the window's MATCH_PARENT width below, this makes the sheet span the whole
        // screen width.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        layoutContent = (LinearLayout) view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Gravity LEFT|BOTTOM with x and y at 0 places the window flush with the bottom-left
        // corner.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The title row on white instead of the sheet's own background.
     */
    public ActionSheetDialog setWhiteTitleColor() {
        txtTitle.setBackgroundColor(Color.WHITE);
        return this;
    }

    /**
     * Items are numbered from 1 in the order they are added; that number is passed to the
     * listener, after the sheet closes.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Clears the rows built by an earlier show(), so showing the sheet again does not
        // duplicate them.
        layoutContent.removeAllViews();
        // 48 dp rounded to pixels; at density 3 that is 144.5, which truncates to 144 px.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < sheetItems.size(); i++) {
            // Copied into finals so each click listener keeps its own row number and item.
            final int which = i + 1;
            final SheetItem item = sheetItems.get(i);
            // A 1 px divider goes above every row except the first, and above the first too when a
            // title is showing, to separate it from the title.
            if (i > 0 || txtTitle.getVisibility() == View.VISIBLE) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#dddddd"));
                layoutContent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            // A row added with a null color falls back to GREEN.
            textView.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.GREEN : item.color).getName()));
            textView.setBackgroundResource(R.drawable.actionsheet_item_bg);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, so a listener that opens another
                    // dialog is not covered by this one.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            layoutContent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Each constant holds a hex color string, which show() passes to Color.parseColor.
     */
    public enum SheetItemColor {
        GREEN("#2BB673");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
