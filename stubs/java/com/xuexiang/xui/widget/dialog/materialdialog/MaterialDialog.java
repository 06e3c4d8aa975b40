/*
 * Builds the whole layout in the constructor from the Builder's fields, so later Builder changes
 * do not reach the views; only the button callbacks and autoDismiss are read again from the
 * Builder when a button is clicked.
 */
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * Stand-in for XUI's MaterialDialog: a dialog with a title (android.R.id.title), a content text
 * (android.R.id.message), an optional custom view and a positive (android.R.id.button1) and a
 * negative (android.R.id.button2) button that call the builder's callbacks, then dismiss the
 * dialog when autoDismiss is on (the default).
 */
public class MaterialDialog extends Dialog {
    private final Builder mBuilder;
    private final TextView mContent;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        mBuilder = builder;
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DensityUtils.dp2px(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 3);
        TextView title = new TextView(context);
        title.setId(android.R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(builder.title);
        title.setVisibility(builder.title == null ? View.GONE : View.VISIBLE);
        root.addView(title);
        mContent = new TextView(context);
        mContent.setId(android.R.id.message);
        mContent.setPadding(0, pad / 2, 0, 0);
        root.addView(mContent);
        setContent(builder.content);
        if (builder.customViewRes != 0) {
            ViewGroup box = new ScrollView(context);
            box.addView(LayoutInflater.from(context).inflate(builder.customViewRes, box, false));
            root.addView(box);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(button(android.R.id.button2, builder.negativeText, DialogAction.NEGATIVE));
        buttons.addView(button(android.R.id.button1, builder.positiveText, DialogAction.POSITIVE));
        root.addView(buttons);
        setContentView(root);
        setCancelable(builder.cancelable);
    }

    private Button button(int id, CharSequence text, final DialogAction action) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleButtonCallback callback = action == DialogAction.POSITIVE ? mBuilder.onPositive : mBuilder.onNegative;
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                if (mBuilder.autoDismiss) {
                    dismiss();
                }
            }
        });
        return button;
    }

    public void setContent(CharSequence content) {
        mContent.setText(content);
        mContent.setVisibility(content == null ? View.GONE : View.VISIBLE);
    }

    public TextView getContentView() {
        return mContent;
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        protected boolean autoDismiss = true;
        protected boolean cancelable = true;
        protected int customViewRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The view always goes in a ScrollView (the one caller asks for that). */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
