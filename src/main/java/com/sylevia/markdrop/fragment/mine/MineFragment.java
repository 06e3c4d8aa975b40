/*
 * Builds the Mine tab: a header with the user's nickname, avatar and membership text, and a list
 * of menu rows supplied by the server. User info is fetched again each time the fragment resumes,
 * or becomes visible while resumed. The menu list is fetched only once, when the views are set up.
 * Each menu row's click action is chosen by matching code substrings in its URL in a fixed order,
 * falling back to opening the URL as a web page. The logout and account-cancel actions reset the
 * login and VIP keys in MMKV before returning to the login screen.
 */
package com.sylevia.markdrop.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.mine.UserCenterActivity;
import com.sylevia.markdrop.activity.webview.WebviewActivity;
import com.sylevia.markdrop.core.BaseFragment;
import com.sylevia.markdrop.core.http.bean.CustomApiResult;
import com.sylevia.markdrop.core.http.callback.TipCallBack;
import com.sylevia.markdrop.entity.mine.GetUserInfoResult;
import com.sylevia.markdrop.entity.mine.MyMenu;
import com.sylevia.markdrop.fragment.SettingsFragment;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.AppMarketUtils;
import com.sylevia.markdrop.utils.DaoUtils;
import com.sylevia.markdrop.utils.ImageUtil;
import com.sylevia.markdrop.utils.JurisdictionUtils;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.utils.PhoneInfoUtils;
import com.sylevia.markdrop.utils.Utils;
import com.sylevia.markdrop.utils.WxShareUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUIRelativeLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;

/**
 * @Description: 我的
 */
@Page(name = "我的")
public class MineFragment extends BaseFragment {
    /**
     * This is the container that initMenu appends one inflated row to for each server menu item.
     */
    @BindView(R.id.menuView)
    LinearLayout menuView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.head_img)
    RadiusImageView headImg;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.tips_layout)
    XUIRelativeLayout tipsLayout;
    @BindView(R.id.btn_text)
    SuperButton btnText;
    @BindView(R.id.head_layout)
    ConstraintLayout headLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        initMineMenu();
    }

    /**
     * The isResumed check skips visibility changes that arrive before the fragment is resumed,
     * when its views may not be bound yet. In that case onResume does the load instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser&&isResumed()) {
            initInfo();
        }
    }

    /**
     * Refreshing here as well as in setUserVisibleHint means that coming back from another
     * activity, such as login or the user centre, reloads the header.
     */
    @Override
    public void onResume() {
        super.onResume();
        initInfo();
    }

    /**
     * Logged-out users get the placeholder header and no membership button. For logged-in users
     * the header keeps its previous text until getUserInfo's callback fills it in.
     */
    private void initInfo(){
        if(JurisdictionUtils.isLogin()){
            getUserInfo();
        }else{
            name.setText("未登录");
            tips.setText("点击头像进行登录");
            btnText.setVisibility(View.GONE);
        }
    }

    private void getUserInfo(){
        // CallBackProxy unwraps the CustomApiResult envelope, so onSuccess receives a
        // GetUserInfoResult. The empty braces at the end create an anonymous subclass, so its
        // generic type arguments are kept for parsing the response.
        XHttp.get("/api/User/GetInfo").execute(new CallBackProxy<CustomApiResult<GetUserInfoResult>, GetUserInfoResult>(new TipCallBack<GetUserInfoResult>() {
            @Override
            public void onSuccess(GetUserInfoResult res) throws Throwable {
                name.setText(res.getNickname());
                // is_vip is cached in MMKV. A value of 0 selects the "open membership" label, and
                // any other value selects "renew". The description text is the same in both cases.
                MMKVUtils.put("is_vip", res.getIs_vip());
                if(res.getIs_vip()==0){
                    tips.setText(res.getVip_desc());
                    btnText.setText("开通会员");
                }else {
                    tips.setText(res.getVip_desc());
                    btnText.setText("续  费");
                }
                // The avatar is drawn through ImageUtil.loadBlurImage. The membership button only
                // becomes visible once the data has arrived.
                ImageUtil.loadBlurImage(getActivity(), res.getHeadimgurl(), headImg);
                btnText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                name.setText("未登录");
                tips.setText("点击头像进行登录");
                btnText.setVisibility(View.GONE);
            }
        }) {});
    }

    /**
     * Called only from initViews, so the menu is not rebuilt when the fragment resumes.
     */
    private void initMineMenu(){
        XHttp.get("/api/Home/GetMyMenuList").execute(new CallBackProxy<CustomApiResult<List<MyMenu>>, List<MyMenu>>(new TipCallBack<List<MyMenu>>() {
            @Override
            public void onSuccess(List<MyMenu> res) throws Throwable {
                initMenu(res);
            }
        }) {});
    }

    /**
     * A null or empty list adds nothing. Otherwise each MyMenu becomes one row titled with the
     * item title. Its click action is picked by the first code found in its URL, checked in this
     * order: SBJL, LXKF, TCDL, ZXZH, SZ, JCGX, gotoMarket, shareFriend, and otherwise a web page.
     * The order matters because the matching is by substring: for example, a URL containing both
     * TCDL and SZ gets the logout action.
     */
    private void initMenu(List<MyMenu> res){
        if(res!=null&&!res.isEmpty()){
            MyMenu myMenu = new MyMenu();
            for (MyMenu item : res) {
                View view;
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Inflated without a parent, then attached to menuView at the end of each loop
                // pass.
                view = inflater.inflate(R.layout.menu_view, null);
                SuperTextView tvItem = view.findViewById(R.id.menu_item);
                tvItem.setLeftString(item.getTitle());
                // Rewrites a fixed local host prefix in the icon URL to another fixed host before
                // Glide loads it. Icons whose URL does not contain that prefix pass through
                // unchanged.
                item.setIcon(item.getIcon().replace("https://localhost:44316", "http://api.vendor.example"));
                if(item.getUrl().contains("SBJL")){
                    tvItem.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
                        // Switches the view pager of the host MainActivity to page index 2. The
                        // cast requires this fragment to be hosted by MainActivity.
                        @Override
                        public void onClick(SuperTextView view) {
                            ((MainActivity)getActivity()).viewPager.setCurrentItem(2);
                        }
                    });
                }else if(item.getUrl().contains("LXKF")){
                    tvItem.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
                        @Override
                        public void onClick(SuperTextView view) {
                            // Opens the URL from the kf_url string resource through Utils.goWeb.
                            Utils.goWeb(getContext(), getResources().getString(R.string.kf_url));
                        }
                    });
                }else if(item.getUrl().contains("TCDL")){
                    tvItem.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
                        @Override
                        public void onClick(SuperTextView view) {
                            new MaterialDialog.Builder(getContext())
                                    .title("退出登录")
                                    .content("确定要退出登录么？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            // Confirming clears is_login, is_vip, zt_id and the
                                            // access token in MMKV. It then opens LoginActivity
                                            // and finishes the current activity, which removes it
                                            // from the back stack.
                                            MMKVUtils.put("is_login",false);
                                            MMKVUtils.put("is_vip",0);
                                            MMKVUtils.put("zt_id","");
                                            MMKVUtils.put("xc_access_token", "");
                                            dialog.dismiss();
                                            LoginActivity.start(getActivity());
                                            getActivity().finish();
                                        }
                                    })
                                    .show();
                        }
                    });
                }else if(item.getUrl().contains("ZXZH")){
                    tvItem.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
                        @Override
                        public void onClick(SuperTextView view) {
                            new MaterialDialog.Builder(getContext())
                                    .title("注销账号")
                                    .content("确定要注销账号么？账号注销将不再保留任何账号的缓存信息(包含你的记录列表)，请谨慎操作。")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            // Does the same reset as logout, and also sets
                                            // is_first back to true. Every stored video parse
                                            // record is deleted before leaving for the login
                                            // screen.
                                            MMKVUtils.put("is_login",false);
                                            MMKVUtils.put("is_vip",0);
                                            MMKVUtils.put("zt_id","");
                                            MMKVUtils.put("xc_access_token", "");
                                            MMKVUtils.put("is_first",true);
                                            dialog.dismiss();

                                            DaoUtils.instance().getVideoParseDao().deleteAll();

                                            LoginActivity.start(getActivity());
                                            getActivity().finish();
                                        }
                                    })
                                    .show();


                        }
                    });
                }else if(item.getUrl().contains("SZ")){
                    tvItem.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
                        @Override
                        public void onClick(SuperTextView view) {
                            // Opens SettingsFragment through the base class's openNewPage.
                            openNewPage(SettingsFragment.class);
                        }
                    });
                }else if(item.getUrl().contains("JCGX")){
                    tvItem.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
                        @Override
                        public void onClick(SuperTextView view) {
                            // Starts an update check through Utils.checkUpdate.
                            Utils.checkUpdate(getContext(), false);
                        }
                    });
                }else if(item.getUrl().contains("gotoMarket")){
                    tvItem.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
                        @Override
                        public void onClick(SuperTextView view) {
                            AppMarketUtils.gotoMarket(getActivity());
                        }
                    });
                }else if(item.getUrl().contains("shareFriend")){
                    tvItem.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
                        @Override
                        public void onClick(SuperTextView view) {
                            shareCustomer();
                        }
                    });
                }else{
                    tvItem.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
                        @Override
                        public void onClick(SuperTextView view) {
                            // This is the fallback for any other code. The URL is read at click
                            // time, and pages under the app's static HTML path first go through
                            // Utils.addAppInfoParameter.
                            String menuUrl = item.getUrl();
                            if(menuUrl.contains("http://static.vendor.example/html/app")){
                                menuUrl = Utils.addAppInfoParameter(getContext(), menuUrl);
                            }
                            // On Android 10 (API 29) and up, the page opens in WebviewActivity
                            // with url and title extras. On older versions the URL is handed to
                            // Utils.goWeb.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), WebviewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", menuUrl);
                                intent.putExtra("title", item.getTitle());
                                startActivity(intent);
                            }else {
                                Utils.goWeb(getContext(), menuUrl);
                            }
                        }
                    });
                }
                // Each icon shows the launcher icon while loading. With DiskCacheStrategy.ALL,
                // Glide caches both the original and the resized image on disk.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(item.getIcon()).apply(options).into(tvItem.getLeftIconIV());
                menuView.addView(view);
            }
        }
    }



    /**
     * Acts only when the user is logged out; tapping the avatar while logged in does nothing.
     */
    @OnClick(R.id.head_img)
    public void onHeadImgClicked() {
        if(!JurisdictionUtils.isLogin()){
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    /**
     * Opens the user centre on every tap. The button only becomes visible after the user info has
     * loaded.
     */
    @OnClick(R.id.btn_text)
    public void onBtnTextClicked() {
        UserCenterActivity.start(getActivity());
    }

    void shareCustomer() {
        showSimpleBottomSheetGrid();
    }


    /**
     * 分享到微信或朋友圈的底部网格弹窗
     */
    private void showSimpleBottomSheetGrid() {
        // Builds two grid items, tagged 0 and 1 through addItem's third argument.
        new BottomSheet.BottomGridSheetBuilder(getActivity())
                .addItem(R.drawable.icon_more_operation_share_friend, "分享到微信", 0, 0)
                .addItem(R.drawable.icon_more_operation_share_moment, "分享到朋友圈", 1, 0)
                .setOnSheetItemClickListener((dialog, itemView) -> {
                    Context context = getContext();
                    dialog.dismiss();
                    // Tag 0 is the WeChat chat item and tag 1 the Moments item. Both branches send
                    // the same link, title, text and thumbnail, and differ only in the final
                    // boolean passed to WxShareUtils.shareWeb. The link carries the device's
                    // Android ID as its code parameter.
                    int tag = (int) itemView.getTag();
                    if (tag == 0) {
                        Bitmap shareImg = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_wx_150_white);
                        WxShareUtils.shareWeb(context,"YOUR_WECHAT_APP_ID",
                                "http://static.vendor.example/html/download_app.html?code=" + PhoneInfoUtils.getAndroidId(context),
                                context.getResources().getString(R.string.share_title_string),
                                context.getResources().getString(R.string.share_content_string),
                                shareImg,
                                false);
                    }
                    if (tag == 1) {
                        Bitmap shareImg = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_wx_150_white);
                        WxShareUtils.shareWeb(context,"YOUR_WECHAT_APP_ID",
                                "http://static.vendor.example/html/download_app.html?code=" + PhoneInfoUtils.getAndroidId(context),
                                context.getResources().getString(R.string.share_title_string),
                                context.getResources().getString(R.string.share_content_string),
                                shareImg,
                                true);
                    }
                })
                .build()
                .show();
    }
}
