/*
 * Shows each HomeMenu as a titled section holding a four-column grid of its entries, and decides
 * what a tap on an entry does. A tap checks login first, then VIP status through
 * JurisdictionUtils. A logged-in VIP opens CameraActivity at once. For anyone else a GetInfo
 * request runs, and its reply decides between opening the camera for free use and offering
 * membership. The last successful reply is kept in the public response field, and the error path's
 * dialog falls back on it.
 */
package com.sylevia.markdrop.adapter;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.camera.CameraActivity;
import com.sylevia.markdrop.activity.mine.UserCenterActivity;
import com.sylevia.markdrop.core.http.bean.CustomApiResult;
import com.sylevia.markdrop.core.http.callback.TipCallBack;
import com.sylevia.markdrop.entity.HomeMenu;
import com.sylevia.markdrop.entity.mine.GetUserInfoResult;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.JurisdictionUtils;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.utils.XToastUtils;
import com.sylevia.markdrop.widget.GridSpacingItemDecoration;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class MyMenuListAdapter extends BaseQuickAdapter<HomeMenu, BaseViewHolder> {
    public MyMenuListAdapter() {
        super(R.layout.item_menulist);
    }

    /**
     * Last GetInfo reply, null until a request succeeds; the error-path dialog reads it, so it may
     * come from an earlier request.
     */
    public GetUserInfoResult response = null;

    @Override
    protected void convert(BaseViewHolder helper, HomeMenu item) {
        helper.setText(R.id.title, item.getTitle());
        RecyclerView listView = helper.getView(R.id.list);
        // Each bind builds a new layout manager and inner adapter, so a recycled row shows only
        // the current item's entries.
        listView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Four columns with 5 dp spacing, converted to pixels for the current display density; a
        // recycled row keeps the one it has.
        if (listView.getItemDecorationCount() == 0) listView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(getContext(), 5), false));
        // With nested scrolling off, the inner grid does not scroll on its own inside the outer
        // list; a non-fixed size lets its height follow its entries.
        listView.setNestedScrollingEnabled(false);
        listView.setHasFixedSize(false);
        // The click listener captures this adapter and looks up the tapped entry in it by
        // position.
        MyMenuItemListAdapter myMenuItemListAdapter = new MyMenuItemListAdapter();
        myMenuItemListAdapter.setNewData(item.getData());
        myMenuItemListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Not logged in: the dialog's confirm button opens LoginActivity, cancel only
                // dismisses it, and the tap goes no further.
                if (!JurisdictionUtils.isLogin()){
                    new MaterialDialog.Builder(getContext())
                            .title("去登录")
                            .content("请先登录，然后再进行操作。")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    LoginActivity.start(getContext());
                                }
                            }).show();
                    return;
                }
                // Non-VIP taps hand off to getUserInfo, which decides asynchronously, and the
                // handler returns at once.
                if (!JurisdictionUtils.isVip()){
                       getUserInfo(myMenuItemListAdapter.getItem(position).getUrl(), myMenuItemListAdapter.getItem(position).getTitle());
                    return;
                }
                // An entry whose title contains 车牌识别 opens the camera with the fixed type CARPSB
                // instead of its own URL. Any other entry passes its URL unchanged.
                String typeUrl = myMenuItemListAdapter.getItem(position).getUrl();
                if (myMenuItemListAdapter.getItem(position).getTitle().contains("车牌识别")){
                    typeUrl = "CARPSB";
                }
                CameraActivity.open(getContext(), typeUrl);
            }
        });
        listView.setAdapter(myMenuItemListAdapter);
    }

    /**
     * type is the tapped entry's URL and title its title. Both are used only when the server
     * grants free use, with the same CARPSB substitution as the VIP path.
     */
    private void getUserInfo(String type,  String title) {
        XHttp.get("/api/User/GetInfo")
                .execute(new CallBackProxy<CustomApiResult<GetUserInfoResult>, GetUserInfoResult>(new TipCallBack<GetUserInfoResult>() {
                    @Override
                    public void onSuccess(GetUserInfoResult response) throws Throwable {
                        // The reply's VIP flag is stored under is_vip, and the reply is recorded
                        // before either branch runs.
                        MMKVUtils.put("is_vip", response.getIs_vip());
                        MyMenuListAdapter.this.response = response;
                        // Free use granted: the camera opens exactly as it would on the VIP path.
                        if (response.isIsFreeUse()) {
                            String typeUrl = type;
                            if (title.contains("车牌识别")){
                                typeUrl = "CARPSB";
                            }
                            CameraActivity.open(getContext(), typeUrl);
                        } else {
                            //提示用户开始购买会员
                            if(response.getNotFreeUseErrorMsg()!=null){
                                // Shows the server's reason when one is given, else a fixed
                                // default, before the membership dialog.
                                XToastUtils.warning(response.getNotFreeUseErrorMsg());
                            }else {
                                XToastUtils.warning("当日免费次数已用完");
                            }
                            // Confirm opens UserCenterActivity with the reply just received;
                            // cancel only dismisses.
                            new MaterialDialog.Builder(getContext())
                                    .title("购买会员")
                                    .content("您还未购买会员，请先购买会员。")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            if(response!=null){
                                                UserCenterActivity.start(getContext(), response);
                                            }else {
                                                Toast.makeText(getContext(), "用户信息获取失败", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // TipCallBack's own error handling runs first, then the same membership
                        // dialog is shown.
                        super.onError(e);
                        new MaterialDialog.Builder(getContext())
                                .title("购买会员")
                                .content("您还未购买会员，请先购买会员。")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // No fresh reply exists on failure, so confirm uses the
                                        // response field from an earlier successful call, or shows
                                        // a toast when none has succeeded yet.
                                        if(MyMenuListAdapter.this.response!=null){
                                            UserCenterActivity.start(getContext(), MyMenuListAdapter.this.response);
                                        }else {
                                            Toast.makeText(getContext(), "用户信息获取失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }).show();
                    }
                }) {
                });
    }
}
