/*
 * Binds LoginActivity's views and click handlers the way ButterKnife's Unbinder expects. The
 * constructor looks up five views in the source view and stores them in the activity's fields. For
 * four of them it also sets a debouncing click listener that calls the matching onXxxClicked
 * method; the checkbox gets no listener. It keeps its own references to the four clicked views so
 * that unbind can detach their listeners. unbind works once: it nulls the activity's fields and
 * the listeners, and a second call throws.
 */
package com.sylevia.markdrop.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewLogin;
    private View viewSkip;
    private View viewXieyi;
    private View viewYinsi;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The one-argument form binds against the window's decor view, so the activity's layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the message names the
        // field and method whose binding failed.
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onLoginClicked'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", RoundButton.class);
        viewLogin = view;
        // DebouncingOnClickListener ignores further clicks until the current one's frame has
        // passed, so a quick double tap runs onLoginClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onSkipClicked'");
        target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClicked();
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", SmoothCheckBox.class);
        view = Utils.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onXieyiClicked'");
        target.xieyi = Utils.castView(view, R.id.xieyi, "field 'xieyi'", TextView.class);
        viewXieyi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onXieyiClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.yinsi, "field 'yinsi' and method 'onYinsiClicked'");
        target.yinsi = Utils.castView(view, R.id.yinsi, "field 'yinsi'", TextView.class);
        viewYinsi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYinsiClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login = null;
        target.skip = null;
        target.checkbox = null;
        target.xieyi = null;
        target.yinsi = null;

        // Clearing the listeners drops the reference to target that the anonymous listener classes
        // hold through the views.
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewSkip.setOnClickListener(null);
        viewSkip = null;
        viewXieyi.setOnClickListener(null);
        viewXieyi = null;
        viewYinsi.setOnClickListener(null);
        viewYinsi = null;
    }
}
