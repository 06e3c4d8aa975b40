/*
 * A full-width dialog anchored to the bottom edge that offers two ways to pay. Its views are wired
 * in setContentView, so the caller must pass an inflated view holding pay_price, pay_wechat and
 * pay_alipay. Each choice closes the dialog and posts its event on the default EventBus for
 * whichever subscriber starts the payment.
 */
package com.sylevia.markdrop.widget.mine;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.event.AliPayEvent;
import com.sylevia.markdrop.entity.event.WechatPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet to pick the pay type. The caller sets the content (R.layout.bottompaytypedialog),
 * so the views are looked up there; a choice posts WechatPayEvent or AliPayEvent and closes.
 */
public class BottomPayTypeDialog extends Dialog {

    private final String price;

    public BottomPayTypeDialog(Context context, String price) {
        super(context);
        // A window feature has to be requested before any content is set, which is why this is in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.price = price;
    }

    /**
     * Only this View overload wires the price and buttons. Content set by layout id would leave
     * them without listeners.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ((TextView) view.findViewById(R.id.pay_price)).setText("¥" + price);
        view.findViewById(R.id.pay_wechat).setOnClickListener(v -> {
            dismiss();
            EventBus.getDefault().post(new WechatPayEvent());
        });
        view.findViewById(R.id.pay_alipay).setOnClickListener(v -> {
            dismiss();
            EventBus.getDefault().post(new AliPayEvent());
        });
        // Gravity and size are applied again on every call, after the content is in place.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
