/*
 * Lists locally saved videos as VideoParse records, each showing a date badge, a thumbnail, its
 * size and its source, with delete, share and open actions. Delete removes the cover file, the
 * video file and the database row, then posts a MyVideoReEvent so subscribers can reload; the
 * adapter's own data is not changed here. Share posts an event that carries the video path. In
 * selection mode, tapping a row toggles that row's entry in selectedFlags, a list indexed by
 * adapter position, and updates the select-all label. Outside selection mode, tapping a row opens
 * VideoDetailActivity.
 */
package com.sylevia.markdrop.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.video.VideoDetailActivity;
import com.sylevia.markdrop.entity.dao.VideoParse;
import com.sylevia.markdrop.entity.event.MyVideoReEvent;
import com.sylevia.markdrop.entity.event.ShareToDouyinEvent;
import com.sylevia.markdrop.utils.DaoUtils;
import com.sylevia.markdrop.utils.XToastUtils;
import com.sylevia.markdrop.videocj.utils.UIUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.common.StringUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyVideoAdapter extends BaseQuickAdapter<VideoParse, BaseViewHolder> {


    /**
     * While false, no row shows a selection icon, and tapping a row opens it instead of toggling
     * it.
     */
    boolean selectMode = false;
    Context context;
    /**
     * Label owned by the caller. It is rewritten here whenever a selection changes.
     */
    TextView selectAllView;
    List<Boolean> selectedFlags;


    public MyVideoAdapter(Context context, TextView selectAllView) {
        super(R.layout.item_my_video);
        this.context = context;
        this.selectAllView = selectAllView;
    }


    /**
     * Keeps the caller's own list rather than a copy, so toggles made here are visible to the
     * caller and through getSelectedFlags. The list should have one entry per item. Rows show the
     * new mode only once they are bound again.
     */
    public void setSelectMode(boolean selectMode, List<Boolean> selectedFlags) {

        this.selectMode = selectMode;
        this.selectedFlags = selectedFlags;
    }

    public List<Boolean> getSelectedFlags() {
        return selectedFlags;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoParse item) {
        // Captured while binding, so the click handler below toggles the flag at the position this
        // row had when it was bound.
        final int position = helper.getPosition();

        helper.setText(R.id.tv_title, item.getVideoName());
        RadiusImageView iv_image = helper.getView(R.id.iv_image);
        String videoDate = item.getVideoDate();
        // An empty or missing date is replaced by a fixed placeholder text.
        if (StringUtils.isEmpty(videoDate)) {
            videoDate = "\u51e0\u5929\u524d...";
        }
        // A new badge is created on every bind and attached to the thumbnail's top-start corner,
        // showing the date text.
        BadgeView badgeView = new BadgeView(getContext());
        badgeView.bindTarget(iv_image) //绑定目标控件
                .setBadgeText(videoDate) //徽章文字
                .setBadgeTextColor(UIUtils.getColor(R.color.white))//文字颜色
                .setBadgeBackgroundColor(UIUtils.getColor(R.color.white))//徽章颜色
                .setBadgePadding(0, true)//边界填充
                .setGravityOffset(0, 0, true)//偏移量
                .setBadgeTextSize(6, true)//文字大小
                .setBadgeBackground(UIUtils.getResources().getDrawable(R.drawable.house_lan))//徽章背景
                .setBadgeGravity(Gravity.TOP | Gravity.START);//徽章重力

        // The thumbnail is loaded from the video file path, not from the cover path.
        Glide.with(context).load(item.getVideoPath()).into(iv_image);

        final ImageView iv_del = helper.getView(R.id.iv_del);
        final TextView tv_del = helper.getView(R.id.tv_del);

        // The icon and the text both open the same confirmation dialog, and only the positive
        // button deletes anything.
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new MaterialDialog.Builder(context)
                        .title("\u5220\u9664")
                        .content("\u786e\u5b9a\u8981\u5220\u9664\u8be5\u89c6\u9891\u4e48\uff1f")
                        .positiveText("\u786e\u5b9a")
                        .negativeText("\u53d6\u6d88")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                // 删除封面图片
                                File file = new File(StringUtils.toString(item.getVideoCover()));
                                // Each file is deleted only if it exists, and the result of
                                // delete() is not checked.
                                if (file.exists()) {
                                    Log.i("Test", "\u5220\u9664\u5c01\u9762\u56fe\u7247");
                                    file.delete();
                                }

                                // 删除视频
                                File video = new File(item.getVideoPath());
                                if (video.exists()) {
                                    Log.i("Test", "\u5220\u9664\u89c6\u9891\u6587\u4ef6");
                                    video.delete();
                                }

                                // 删除数据库
                                Log.i("Test", "\u5220\u9664\u6570\u636e\u5e93\u6570\u636e");
                                // The row is deleted even if a file deletion failed. The posted
                                // event is what lets subscribers refresh the list.
                                DaoUtils.instance().getVideoParseDao().delete(item);

                                EventBus.getDefault().post(new MyVideoReEvent());


                            }
                        }).show();


            }
        });

        // Repeats the delete sequence of the icon's handler, so any change to deletion has to be
        // made in both places.
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context)
                        .title("\u5220\u9664")
                        .content("\u786e\u5b9a\u8981\u5220\u9664\u8be5\u89c6\u9891\u4e48\uff1f")
                        .positiveText("\u786e\u5b9a")
                        .negativeText("\u53d6\u6d88")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {


                                // 删除封面图片
                                File file = new File(StringUtils.toString(item.getVideoCover()));
                                if (file.exists()) {
                                    Log.i("Test", "\u5220\u9664\u5c01\u9762\u56fe\u7247");
                                    file.delete();
                                }

                                // 删除视频
                                File video = new File(item.getVideoPath());
                                if (video.exists()) {
                                    Log.i("Test", "\u5220\u9664\u89c6\u9891\u6587\u4ef6");
                                    video.delete();
                                }

                                // 删除数据库
                                Log.i("Test", "\u5220\u9664\u6570\u636e\u5e93\u6570\u636e");
                                DaoUtils.instance().getVideoParseDao().delete(item);
                                EventBus.getDefault().post(new MyVideoReEvent());


                            }
                        }).show();

            }
        });

        TextView item_video_size = helper.getView(R.id.item_video_size);
        item_video_size.setText(item.getVideoSize());




        final ImageView iv_share = helper.getView(R.id.iv_share);
        final TextView tv_share = helper.getView(R.id.tv_share);


        // Both share views post the same event with the local video path, leaving the actual
        // sharing to its subscribers.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ShareToDouyinEvent(item.getVideoPath()));

            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ShareToDouyinEvent(item.getVideoPath()));

            }
        });


        TextView item_cajian = helper.getView(R.id.item_cajian);
        // The source name is shown after a fixed prefix.
        item_cajian.setText("\u6765\u81ea" + item.getVideoSource());



        TextView item_time = helper.getView(R.id.item_time);


        final ImageView item_my_select = helper.getView(R.id.item_my_select);

        // Every rebind brings the icon's visibility in line with the current selectMode.
        if (!selectMode) {
            item_my_select.setVisibility(View.GONE);
        } else {
            item_my_select.setVisibility(View.VISIBLE);
        }
        // The icon image is updated only when flags exist. If the row index falls outside the
        // list, the exception is caught and printed, and the icon keeps its previous image.
        if (selectedFlags != null && selectedFlags.size() != 0) {
            try {
                if (selectedFlags.get(helper.getPosition())) {
                    item_my_select.setImageResource(R.mipmap.image_select_yes);
                } else {
                    item_my_select.setImageResource(R.mipmap.image_select_no);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectMode) {

                    String videoUrl = item.getVideoRawUrl();
                    final File file = new File(item.getVideoPath());
                    // Opening fails only when there is neither a local file nor a raw address.
                    // Either one is enough to start the detail screen.
                    if (!file.exists() && StringUtils.isEmpty(videoUrl)) {
                        XToastUtils.error("\u89c6\u9891\u6587\u4ef6\u5df2\u88ab\u6e05\u7406\uff0c\u60a8\u53ef\u4ee5\u901a\u8fc7\uff0c\u9009\u62e9\u64cd\u4f5c\u8fdb\u884c\u5bf9\u6761\u8bb0\u5f55\u8fdb\u884c\u5220\u9664\u3002");
                    } else {

                        if (file.exists() || !StringUtils.isEmpty(videoUrl)) {
                            Intent intent = new Intent();
                            intent.setClass(context, VideoDetailActivity.class);
                            // NEW_TASK lets startActivity run even when context is not an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", item.getId());
                            intent.putExtra("videoPath", item.getVideoPath());
                            intent.putExtra("videoName", item.getVideoName());
                            intent.putExtra("videoCover", item.getVideoCover());
                            intent.putExtra("videoRawUrl", item.getVideoRawUrl());
                            context.startActivity(intent);
                        }
                    }
                } else {
                    // The flag and the icon are changed in place, without rebinding the row.
                    if (selectedFlags.get(position)) {

                        selectedFlags.set(position, false);
                        item_my_select.setImageResource(R.mipmap.image_select_no);

                        // Deselecting one row means not every row is selected, so the label is set
                        // back directly without scanning the list.
                        selectAllView.setText("\u5168\u9009");
                    } else {
                        item_my_select.setImageResource(R.mipmap.image_select_yes);
                        selectedFlags.set(position, true);

                        // After a row is selected, the label switches only if every flag is true.
                        // For example, with flags [true, false, true], selecting index 1 leaves no
                        // false entry, so the second label is shown.
                        boolean hasUnselected = false;
                        for (int i = 0; i < selectedFlags.size(); i++) {
                            if (!selectedFlags.get(i)) {
                                hasUnselected = true;
                            }
                        }
                        if (hasUnselected) {
                            selectAllView.setText("\u5168\u9009");
                        } else {
                            selectAllView.setText("\u53d6\u6d88\u5168\u9009");
                        }
                    }
                }
            }
        });


    }

    public CustomerItemClickListener customerItemClickListener;

    public interface CustomerItemClickListener {
        void doItemClick(VideoParse item);
    }

    /**
     * Stores the listener in the public field above.
     */
    public void setCustomerItemClickListener(CustomerItemClickListener customerItemClickListener) {
        this.customerItemClickListener = customerItemClickListener;
    }
}
