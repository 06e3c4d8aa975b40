/*
 * Shows parsed videos as cards, each with a cover image, a shortened title, the source and
 * formatted like, comment and share counts. Tapping an item's download button opens
 * VideoResultActivity for it, but only if the item has a non-empty address. The title and url
 * fields are scratch state reused by every bind. For that reason, each click handler copies the
 * address into a local value while the row is being bound.
 */
package com.sylevia.markdrop.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.video.VideoResultActivity;
import com.sylevia.markdrop.entity.VideoParseBean;
import com.sylevia.markdrop.utils.XToastUtils;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.List;

public class MultiVideoParseAdapter extends SmartRecyclerAdapter<VideoParseBean> {

    private List<VideoParseBean> data_items;
    private Context context;

    public MultiVideoParseAdapter(List<VideoParseBean> data_items, Context context) {

        super(R.layout.item_multi_video);
        this.data_items = data_items;
        this.context = context;
    }

    String title = "";
    String url = "";

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, VideoParseBean videoParseBean, int i) {

        RadiusImageView iv_image_cover = holder.findView(R.id.iv_image_cover);
        TextView tv_title = holder.findView(R.id.tv_title);
        TextView tv_from = holder.findView(R.id.tv_from);
        TextView tv_download = holder.findView(R.id.tv_download);
        TextView txt_like_count = holder.findView(R.id.txt_like_count);
        TextView txt_comment_count = holder.findView(R.id.txt_comment_count);
        TextView txt_share_count = holder.findView(R.id.txt_share_count);
        // Reset on every bind, so a previous row's address cannot carry over to an item that has
        // neither address.
        url = "";

        // 点赞数
        if (videoParseBean.getLike_count() != null) {
            txt_like_count.setText(formatCount(videoParseBean.getLike_count()));
        } else {
            txt_like_count.setText("--");
        }

        // 评论数
        if (videoParseBean.getComment_count() != null) {
            txt_comment_count.setText(formatCount(videoParseBean.getComment_count()));
        } else {
            txt_comment_count.setText("--");
        }

        // 分享数
        if (videoParseBean.getShare_count() != null) {
            txt_share_count.setText(formatCount(videoParseBean.getShare_count()));
        } else {
            txt_share_count.setText("--");
        }


        // 视频封面图
        Glide.with(context)
                .load(videoParseBean.getCover_url())
                .into(iv_image_cover);

        // 视频标题
        title = videoParseBean.getTitle();
        // A title longer than 50 characters keeps its first 50 plus "....", so a 60-character
        // title becomes 54 characters. A null title is passed to setText unchanged.
        if(title!=null){
            if(title.length() > 50){
                title = title.substring(0, 50) + "....";
            }
        }
        tv_title.setText(title);
        if (!StringUtils.isEmpty(videoParseBean.getDownload_url())) {
            url = videoParseBean.getDownload_url();
        }
        // video_url is assigned after download_url, so it wins when both are set.
        if (!StringUtils.isEmpty(videoParseBean.getVideo_url())) {
            url = videoParseBean.getVideo_url();
        }
        // 每个条目保留自己的下载地址，字段会被后续绑定覆盖
        final String itemUrl = url;

        tv_from.setText(videoParseBean.getSource());
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no address, a toast appears. Otherwise the bean is logged as JSON and the
                // whole bean, not just the address, is passed to VideoResultActivity.
                if (StringUtils.isEmpty(itemUrl)) {
                    XToastUtils.info("\u5f53\u524d\u89c6\u9891\u6682\u65f6\u65e0\u6cd5\u4e0b\u8f7d...");
                } else {
                    Log.i(getClass().getCanonicalName(), "onClick: " + JsonUtil.toJson(videoParseBean));
                    VideoResultActivity.start(context, videoParseBean);
                }
            }
        });

    }


    /**
     * Values above 1000 are shown in thousands with one decimal place: "1500" becomes "1.5 K",
     * while "1000" stays "1000". Text that is not a number, or is outside int range, becomes "--".
     * The default locale decides the decimal separator.
     */
    private String formatCount(String count) {
        try {
            int num = Integer.valueOf(count);
            if (num > 1000) {
                double result = num / 1000.0;
                return String.format("%.1f", result) + " K";
            }
            return count;
        } catch (Exception e) {
            return "--";
        }
    }
}
