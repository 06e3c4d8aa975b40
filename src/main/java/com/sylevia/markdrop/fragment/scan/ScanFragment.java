/*
 * Shows a screen with an image carousel above a vertical menu list, both filled from two HTTP GET
 * requests. initViews sets up the RecyclerView and its adapter first, then fires getBanner and
 * getMenuList, whose callbacks run later and write into the bound views and the adapter. Each
 * request wraps a TipCallBack in a CallBackProxy that unwraps a CustomApiResult envelope into a
 * plain list. The banner is hidden when no entries come back, and the menu list is handed to the
 * adapter as received.
 */
package com.sylevia.markdrop.fragment.scan;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.adapter.MyMenuListAdapter;
import com.sylevia.markdrop.core.BaseFragment;
import com.sylevia.markdrop.core.http.bean.CustomApiResult;
import com.sylevia.markdrop.core.http.callback.TipCallBack;
import com.sylevia.markdrop.entity.Banner;
import com.sylevia.markdrop.entity.HomeMenu;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

public class ScanFragment extends BaseFragment {
    @BindView(R.id.banner)
    SimpleImageBanner banner;
    @BindView(R.id.list)
    RecyclerView list;



    /**
     * Created in initViews, and the menu request's callback uses it, so it must exist before
     * getMenuList is called.
     */
    private MyMenuListAdapter myMenuListAdapter;
    /**
     * Starts empty, then is replaced wholesale by the list from the menu response rather than
     * being filled in place.
     */
    private List<HomeMenu> myMenuListData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan;
    }
    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        //初始化菜单列表RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.setNestedScrollingEnabled(false);                      //禁用嵌套滚动
        // The list's own size may change as menu items arrive.
        list.setHasFixedSize(false);
        myMenuListAdapter = new MyMenuListAdapter();
        list.setAdapter(myMenuListAdapter);

        // Both requests run independently and neither waits for the other, so the banner and the
        // menu can appear in either order.
        getBanner();
        getMenuList();
    }


    private void getBanner() {
        XHttp.get("/api/Home/GetBanner")
                .execute(new CallBackProxy<CustomApiResult<List<Banner>>, List<Banner>>(new TipCallBack<List<Banner>>() {
                    @Override
                    public void onSuccess(List<Banner> bannerList) throws Throwable {
                        // A null or empty response hides the carousel instead of starting it with
                        // no items; for example, zero banners leads straight to GONE.
                        if (bannerList != null && !bannerList.isEmpty()) {
                            List<BannerItem> bannerItems = new ArrayList<>();
                            for (Banner bannerEntry:bannerList){
                                //设置轮播内容
                                BannerItem bannerItem = new BannerItem();
                                bannerItem .setImgUrl(bannerEntry.getBanner_img());
                                bannerItem.setTitle(bannerEntry.getBanner_name());
                                bannerItems.add(bannerItem);
                            }
                            //添加资源并开始轮播
                            banner.setSource(bannerItems);
                            banner.startScroll();
                            banner.setVisibility(View.VISIBLE);
                            banner.setOnItemClickListener(new BaseBanner.OnItemClickListener<BannerItem>() {
                                @Override
                                public void onItemClick(View view, BannerItem model, int position) {
                                    //轮播点击
                                }
                            });
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                }) {
                });
    }

    private void getMenuList() {
        // The trailing empty braces make an anonymous subclass of CallBackProxy, which keeps its
        // generic type arguments readable through reflection at runtime.
        XHttp.get("/api/Home/GetMenuList")
                .execute(new CallBackProxy<CustomApiResult<List<HomeMenu>>, List<HomeMenu>>(new TipCallBack<List<HomeMenu>>() {
                    @Override
                    public void onSuccess(List<HomeMenu> homeMenuList) throws Throwable {
                        myMenuListData = homeMenuList;
                        myMenuListAdapter.setNewData(myMenuListData);
                    }
                }) {
                });
    }
}
