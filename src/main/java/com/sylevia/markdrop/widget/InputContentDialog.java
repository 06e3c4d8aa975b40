/*
 * A dialog that shows a text box with two action buttons and a close button, sets the text box up
 * for wrapped multi-line input, and hands the box and its click hooks to the caller. The
 * constructor runs initView, so every view field is set before any setter can be called. Callers
 * attach their own click listeners and pick which action button shows through setBtnHide.
 */
package com.sylevia.markdrop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sylevia.markdrop.R;

public class InputContentDialog extends Dialog {

    Context mContext;
    private TextView btn_close ;
    private TextView btn_markdrop ;
    private TextView btn_markdrop_multi ;
    private TextView editText ;

    /**
     * The theme id goes straight to Dialog; the context is kept because initView inflates the
     * layout with it.
     */
    public InputContentDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_input_content, null);
        btn_markdrop = view.findViewById(R.id.markDrop);
        btn_markdrop_multi = view.findViewById(R.id.markDrop_multi);
        editText = view.findViewById(R.id.txt_clipboard);
        btn_close = view.findViewById(R.id.txt_close);

        // Multi-line input, with single-line mode and horizontal scrolling turned off, lets long
        // text wrap onto new lines, and top gravity starts the text at the top of the box.
        editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setGravity(Gravity.TOP);
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);
        super.setContentView(view);
    }

    public View getEditText() {
        return editText ;
    }


    public void setOnMarkDropListener(View.OnClickListener onClickListener) {
        btn_markdrop.setOnClickListener(onClickListener);
    }
    /**
     * 2: show the markDrop button, hide the multi button;
     * 1: show the multi button, hide the markDrop button;
     * other values leave both unchanged.
     */
    public void  setBtnHide(int typeIndex){
        if(typeIndex==2){
            btn_markdrop.setVisibility(View.VISIBLE);
            btn_markdrop_multi.setVisibility(View.GONE);
        }
        if(typeIndex==1){
            btn_markdrop.setVisibility(View.GONE);
            btn_markdrop_multi.setVisibility(View.VISIBLE);
        }
    }
    public void setOnMarkDropMultiListener(View.OnClickListener onClickListener) {
        btn_markdrop_multi.setOnClickListener(onClickListener);
    }

    public void setOnCloseListener(View.OnClickListener onClickListener) {
        if(onClickListener!=null){
            btn_close.setOnClickListener(onClickListener);
        }
        // Passing null dismisses the dialog at once instead of installing a listener, so a close
        // handler set earlier stays in place.
        if(onClickListener==null){
            dismiss();
        }
    }


}
