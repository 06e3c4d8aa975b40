/*
 * A dialog that shows a title, a price, an original price, a copy button and a close button, and
 * leaves filling in the text and handling clicks to the caller. The constructor runs initView, so
 * the getters return the found views and the listener setters work right after construction.
 */
package com.sylevia.markdrop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylevia.markdrop.R;

public class NewProfitDialog extends Dialog {

    Context mContext;
    private TextView btn_copy ;
    private TextView btn_close ;
    private TextView txt_title ;
    private TextView txt_price ;
    private TextView txt_price_orig ;

    public NewProfitDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_new_profit_content, null);
        btn_copy = view.findViewById(R.id.btn_copy);
        btn_close = view.findViewById(R.id.txt_close);
        txt_title = view.findViewById(R.id.title);
        txt_price = view.findViewById(R.id.title_price);
        txt_price_orig = view.findViewById(R.id.title_price_orig);
        super.setContentView(view);
    }


    /**
     * Each getter hands back a TextView typed as plain View, so setting its text needs a cast.
     */
    public View getPriceTextView() {
        return txt_price ;
    };
    public View getPriceOrigTextView() {
        return txt_price_orig ;
    };
    public View getTitleTextView() {
        return txt_title ;
    };

    public void setOnSureListener(View.OnClickListener onClickListener) {
        btn_copy.setOnClickListener(onClickListener);
    }

    public void setOnCloseListener(View.OnClickListener onClickListener) {
        if(onClickListener!=null){
            btn_close.setOnClickListener(onClickListener);
        }
        // A null listener dismisses the dialog rather than clearing the close handler.
        if(onClickListener==null){
            dismiss();
        }
    }


}
