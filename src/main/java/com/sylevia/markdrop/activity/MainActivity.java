/*
 * Builds the home screen from five fixed page instances shown in a ViewPager, with five tab views
 * kept in step with the pager. A tap on a tab moves the pager, and a page change re-highlights the
 * tabs, so both paths end in selectTab. Once setup is done, a privacy dialog appears if the user
 * has not yet agreed. Every resume sends a broadcast that other screens listen for.
 */
package com.sylevia.markdrop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.core.BaseActivity;
import com.sylevia.markdrop.fragment.mine.MineFragment;
import com.sylevia.markdrop.fragment.myvideo.MyVideoFragment;
import com.sylevia.markdrop.fragment.qsy.HouseFragment;
import com.sylevia.markdrop.fragment.qsy.MaterialFragment;
import com.sylevia.markdrop.fragment.scan.ScanFragment;
import com.sylevia.markdrop.utils.JurisdictionUtils;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.utils.Utils;

/**
 * The main screen: the five pages in a pager with a tab bar below.
 */
public class MainActivity extends BaseActivity {

    /**
     * Index 2 is the records page (my videos).
     */
    public ViewPager viewPager;

    /**
     * Order must match the pages array in onCreate: tab i selects page i.
     */
    private final int[] tabIds = {R.id.tab_house, R.id.tab_scan, R.id.tab_video, R.id.tab_material, R.id.tab_mine};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment[] pages = {new HouseFragment(), new ScanFragment(), new MyVideoFragment(), new MaterialFragment(), new MineFragment()};
        viewPager = findViewById(R.id.viewPager);
        // With five pages the limit is 4, so every page stays alive and keeps its state when
        // another is shown.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        // The pages load their data from setUserVisibleHint, so the adapter keeps that behaviour.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Hands out the same instance every time; the pages are created once per activity.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Covers swipes, so the tab bar also follows pages reached without a tap.
                selectTab(position);
            }
        });
        for (int i = 0; i < tabIds.length; i++) {
            // A copy fixed per iteration, so each listener keeps its own index and not the loop's
            // final value.
            final int position = i;
            findViewById(tabIds[i]).setOnClickListener(v -> viewPager.setCurrentItem(position));
        }
        // The listener does not fire for the page shown first, so the first tab is highlighted
        // here.
        selectTab(0);
        if (!JurisdictionUtils.isAgree()) {
            Utils.showPrivacyDialog(this, (dialog, which) -> {
                // Saving the agreement under this key is meant to stop the dialog from appearing
                // again.
                MMKVUtils.put("key_agree_privacy", true);
                dialog.dismiss();
            });
        }
    }

    /**
     * Marks only the tab at position as selected and colours it blue; every other tab is set back
     * to grey.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabIds.length; i++) {
            TextView tab = findViewById(tabIds[i]);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.parseColor("#1E88E5") : Color.parseColor("#555555"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home page waits for this to check the clipboard.
        sendBroadcast(new Intent("MainBroadCast"));
    }
}
