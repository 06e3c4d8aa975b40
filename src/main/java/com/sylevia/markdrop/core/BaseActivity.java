/*
 * Common base for the app's activities. onCreate sets the layout from the subclass's id and binds
 * its annotated views. openNewPage stacks fragment pages over the content view. onKeyDown gives
 * the top visible BaseFragment the first chance at key presses. shareVideo opens the system share
 * sheet for a file through a FileProvider URI.
 */
package com.sylevia.markdrop.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xuexiang.xutil.XUtil;

import java.io.File;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's activities: sets the layout from getLayoutId() and binds the annotated views.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView; binding looks up views that only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
    }

    /**
     * The activity on top.
     */
    protected Activity getTopActivity() {
        return XUtil.getTopActivity();
    }

    /**
     * Shows the page fragment over the content, on the back stack.
     */
    public <T extends Fragment> T openNewPage(Class<T> clazz) {
        T fragment;
        try {
            // Needs a public no-argument constructor; any failure is rethrown as
            // IllegalArgumentException.
            fragment = clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The class name is both the fragment tag and the back-stack entry name, so back pops this
        // page.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, clazz.getName())
                .addToBackStack(clazz.getName())
                .commit();
        return fragment;
    }

    /**
     * The back key reaches the top page's onKeyDown first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks from the newest fragment and asks only the first visible BaseFragment; if it
        // declines, the loop stops and the activity's default handling runs.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isVisible() && fragment.getUserVisibleHint()) {
                if (((BaseFragment) fragment).onKeyDown(keyCode, event)) {
                    return true;
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * System share of a local video file.
     */
    public void shareVideo(Context context, String path) {
        // The authority is the package name plus ".fileprovider" and must match the provider the
        // app declares, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享视频"));
    }
}
