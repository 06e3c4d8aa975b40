package com.xuexiang.xui.widget.banner.widget.banner.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XUI's BaseBanner: a ViewPager of one page per item of the source list. A tap on a
 * page calls the OnItemClickListener with that page, its item and its position; startScroll turns
 * to the next page every 5 seconds while the banner is attached.
 */
public abstract class BaseBanner<E> extends FrameLayout {
    private static final long SCROLL_DELAY = 5000;
    protected final ViewPager mViewPager;
    protected List<E> mDatas = new ArrayList<>();
    private OnItemClickListener<E> mListener;
    private boolean mScrolling;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size(), true);
            }
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the pager is added, and attrs go no further than the superclass; XUI's BaseBanner
        // also reads its own styled attributes and can show an indicator.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = onCreateItemView(position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(v, mDatas.get(position), position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    /** Builds the page that shows the item at position. */
    protected abstract View onCreateItemView(int position);

    public void setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    public void startScroll() {
        mScrolling = true;
        removeCallbacks(mNext);
        postDelayed(mNext, SCROLL_DELAY);
    }

    public void setOnItemClickListener(OnItemClickListener<E> listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener<E> {
        void onItemClick(View view, E item, int position);
    }
}
