package com.sylevia.markdrop.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages: inflates getLayoutId(), binds the annotated views, then runs
 * initTitle() and initViews().
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        if (root.getBackground() == null) {
            // A page opened over the content must hide what lies under it.
            root.setBackgroundColor(Color.WHITE);
        }
        root.setClickable(true);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Adds a title bar with the page's name and a back button above the layout.
     */
    protected TitleBar initTitle() {
        TitleBar titleBar = new TitleBar(getContext());
        Page page = getClass().getAnnotation(Page.class);
        titleBar.setTitle(page != null ? page.name() : getClass().getSimpleName());
        titleBar.setLeftClickListener(v -> popToBack());
        ((ViewGroup) getView()).addView(titleBar, 0);
        return titleBar;
    }

    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    public <T extends Fragment> T openNewPage(Class<T> clazz) {
        return ((BaseActivity) getActivity()).openNewPage(clazz);
    }

    /**
     * Leaves this page.
     */
    public void popToBack() {
        getParentFragmentManager().popBackStack();
    }

    /**
     * The back key reaches the top page here first; true when the page used it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
