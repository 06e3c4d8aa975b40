/*
 * Builds a title-less dialog pinned to the bottom of the screen at full width; the builder turns
 * each item into an equal-width cell in a single horizontal row.
 */
package com.xuexiang.xui.widget.dialog.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XUI's BottomSheet: a dialog at the bottom of the screen. The grid builder lays
 * its items (icon over text, tagged with the item's tag) in one row (callers give only first-row
 * items); a tap on an item hands the sheet and the item view to the listener.
 */
public class BottomSheet extends Dialog {

    public BottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class BottomGridSheetBuilder {
        private final Context mContext;
        private final List<Object[]> mItems = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomGridSheetBuilder(Context context) {
            mContext = context;
        }

        /**
         * The style argument is ignored in this stub, so every item lands in the same row, whereas
         * XUI uses it to choose the first or the second row.
         */
        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int style) {
            mItems.add(new Object[]{imageRes, text, tag});
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public BottomSheet build() {
            final BottomSheet sheet = new BottomSheet(mContext);
            int pad = DensityUtils.dp2px(mContext, 16);
            LinearLayout root = new LinearLayout(mContext);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(0, pad, 0, pad);
            for (Object[] item : mItems) {
                LinearLayout cell = new LinearLayout(mContext);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setTag(item[2]);
                ImageView icon = new ImageView(mContext);
                icon.setImageResource((Integer) item[0]);
                int size = DensityUtils.dp2px(mContext, 48);
                cell.addView(icon, new LinearLayout.LayoutParams(size, size));
                TextView text = new TextView(mContext);
                text.setText((CharSequence) item[1]);
                text.setGravity(Gravity.CENTER);
                cell.addView(text);
                cell.setOnClickListener(v -> mListener.onClick(sheet, v));
                root.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            sheet.setContentView(root);
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(BottomSheet dialog, View itemView);
        }
    }
}
