/*
 * Lists saved video-parse records from the local database, newest first, in a RecyclerView, and
 * lets the user select rows and delete them together with their cover and video files. initViews
 * must run first: it registers for EventBus, builds the adapter and wires the select, select-all
 * and delete buttons. The visibility and resume hooks reload only once that adapter exists. The
 * field list is shared by the reload paths and the click handlers, and selectedFlags is handed to
 * the adapter as its selection state. A MyVideoReEvent triggers a reload, and a ShareToDouyinEvent
 * asks for confirmation before passing one video path to the Douyin share API.
 */
package com.sylevia.markdrop.fragment.myvideo;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.adapter.MyVideoAdapter;
import com.sylevia.markdrop.core.BaseFragment;
import com.sylevia.markdrop.entity.dao.VideoParse;
import com.sylevia.markdrop.entity.dao.VideoParseDao;
import com.sylevia.markdrop.entity.event.MyVideoReEvent;
import com.sylevia.markdrop.entity.event.ShareToDouyinEvent;
import com.sylevia.markdrop.utils.DaoUtils;
import com.sylevia.markdrop.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MyVideo界面
 */
@Page(anim= CoreAnim.none)
public class MyVideoFragment extends BaseFragment implements MyVideoAdapter.CustomerItemClickListener {

    /**
     * Set by MyVideoFragment_ViewBinding from the inflated layout before initViews uses it.
     */
    @BindView(R.id.my_video_recyleview)
    RecyclerView myVideoRecyleview;

    /**
     * Null until initViews runs; the reload hooks check it, so they do nothing before the views
     * are set up.
     */
    private MyVideoAdapter myVideoAdapter;
    /**
     * Rows in newest-first (descending Id) order. Positions here are the indices used by
     * selectedFlags and by the delete handler.
     */
    List<VideoParse>         list;
    @BindView(R.id.vodeo_select)
    TextView vodeo_select;
    @BindView(R.id.video_buttom_lay)
    View video_buttom_lay;
    @BindView(R.id.video_buttom_select)
    TextView video_buttom_select;
    @BindView(R.id.video_buttom_delete)
    TextView video_buttom_delete;
    /**
     * Entering select mode shows the bottom bar and sets selectedFlags. Leaving it hides the bar
     * and passes null to the adapter.
     */
    boolean selectMode = false; //false:为关闭状态，true:为打开状态
    /**
     * One flag per row of list. It is created all-false on entering select mode and set all at
     * once by select-all, and the same list object is given to the adapter.
     */
    List<Boolean> selectedFlags;


    /**
     * Reloads when the page becomes visible while already resumed. Rows with a video path but no
     * stored size get their size read from the file and a placeholder date; this method sets them
     * on the loaded objects and does not write them back through the DAO.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() ){
            // loadAll is used only as a non-null check; the rows shown come from the ordered query
            // below.
            if ( DaoUtils.instance().getVideoParseDao().loadAll()!=null&& myVideoAdapter!=null){
                list= DaoUtils.instance().getVideoParseDao().queryBuilder().orderDesc(VideoParseDao.Properties.Id).list();
                for (int i=0;i<list.size();i++){
                    if (StringUtils.isEmpty(list.get(i).getVideoSize())&&!StringUtils.isEmpty(list.get(i).getVideoPath())){
                        list.get(i).setVideoSize(FileUtils.getFileSize(list.get(i).getVideoPath()));
                        list.get(i).setVideoDate("几天前...");
                    }
                }
                myVideoAdapter.setNewData(list);
            }

        }
    }

    /**
     * Reloads on every resume, without the size fill-in that setUserVisibleHint does.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ( DaoUtils.instance().getVideoParseDao().loadAll()!=null&& myVideoAdapter!=null){
            list= DaoUtils.instance().getVideoParseDao().queryBuilder().orderDesc(VideoParseDao.Properties.Id).list();
            myVideoAdapter.setNewData(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_video;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, even while it is not visible.
        EventBus.getDefault().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myVideoRecyleview.setLayoutManager(manager);
        myVideoRecyleview.setNestedScrollingEnabled(false);
        myVideoRecyleview.setHasFixedSize(false);
        // 创建适配器
        myVideoAdapter = new MyVideoAdapter(getActivity(),video_buttom_select);
        // 设置adapter
        myVideoRecyleview.setAdapter(myVideoAdapter);
        // Item taps from the adapter go to doItemClick.
        myVideoAdapter.setCustomerItemClickListener(this);
        // The adapter shows this view whenever its data list is empty.
        View view = View.inflate(getActivity(), R.layout.layout_empty_nobutton_view, null);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无记录～");
        myVideoAdapter.setEmptyView(view);

        if (DaoUtils.instance().getVideoParseDao().loadAll()!=null){
            list= DaoUtils.instance().getVideoParseDao().queryBuilder().orderDesc(VideoParseDao.Properties.Id).list();
            for (int i=0;i<list.size();i++){
                if (StringUtils.isEmpty(list.get(i).getVideoSize())&&!StringUtils.isEmpty(list.get(i).getVideoPath())){
                    list.get(i).setVideoSize(FileUtils.getFileSize(list.get(i).getVideoPath()));
                    list.get(i).setVideoDate("几天前...");
                }
            }
            myVideoAdapter.setNewData(DaoUtils.instance().getVideoParseDao().queryBuilder().orderDesc(VideoParseDao.Properties.Id).list());
        }

        // Toggles select mode. With a null or empty list it only shows a toast, so selectedFlags
        // is always built to the current size of list; for example, three rows give [false, false,
        // false].
        vodeo_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list!=null&&list.size()!=0){
                    if (!selectMode){ //是否处于选择状态：false否
                        video_buttom_lay.setVisibility(View.VISIBLE);
                        selectMode=true;
                        vodeo_select.setText("取消选择");
                        selectedFlags=new ArrayList<>();
                        for (int i=0;i<list.size();i++){
                            selectedFlags.add(false);
                        }
                        myVideoAdapter.setSelectMode(true,selectedFlags);
                        myVideoAdapter.notifyDataSetChanged();
                    }else {
                        video_buttom_lay.setVisibility(View.GONE);
                        selectMode=false;
                        vodeo_select.setText("选择");
                        myVideoAdapter.setSelectMode(false,null);
                        myVideoAdapter.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(getActivity(),"暂无数据可以删除",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Selects all if any row is unselected, otherwise clears all; for example, [true, false,
        // true] becomes all true and the label switches to cancel-all. It does nothing until
        // select mode has been entered once, because selectedFlags is null before then.
        video_buttom_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFlags!=null&&selectedFlags.size()!=0){
                    boolean hasUnselected=false;
                    for (int i=0;i<selectedFlags.size();i++){
                        if (!selectedFlags.get(i)){
                            hasUnselected=true; //有没选择的文件
                        }
                    }
                    if (hasUnselected){
                        for (int i=0;i<selectedFlags.size();i++){
                            selectedFlags.set(i,true);
                        }
                        // Passes the same flags again and redraws so the check boxes match the new
                        // values.
                        myVideoAdapter.setSelectMode(true,selectedFlags);
                        myVideoAdapter.notifyDataSetChanged();
                        video_buttom_select.setText("取消全选");
                    }else {
                        for (int i=0;i<selectedFlags.size();i++){
                            selectedFlags.set(i,false);
                        }
                        myVideoAdapter.setSelectMode(true,selectedFlags);
                        myVideoAdapter.notifyDataSetChanged();
                        video_buttom_select.setText("全选");
                    }
                }

            }
        });

        video_buttom_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices of adapterFlags are read as positions in list. They must have the same
                // length and order, or list.get(i) picks the wrong row or goes out of range.
                List<Boolean> adapterFlags = myVideoAdapter.getSelectedFlags(); //选择的item
                // The selected rows are gathered first, because removing from list while scanning
                // by index would shift the positions still to be read.
                List<VideoParse> videoParses=new ArrayList<>();
                for (int i = 0; i < adapterFlags.size(); i++) {
                    if (adapterFlags.get(i)){  //选择的item
                        videoParses.add(list.get(i)); //源数据
                    }
                }
                if (videoParses.size()==0){
                    Toast.makeText(getActivity(),"请选择要删除的文件",Toast.LENGTH_SHORT).show();
                }else {
                    // For each row the files are deleted first, then the database row, then the
                    // entry in list.
                    for (int i=0;i<videoParses.size();i++){
                        VideoParse parse = videoParses.get(i);
                        // A row may have no cover (its download failed); it is taken as "", a
                        // file that never exists. The video path is set on every row.
                        File videoCover = new File(StringUtils.toString(parse.getVideoCover()));
                        if (videoCover.exists()){
                            Log.i("Test","删除封面图片");
                            videoCover.delete();
                        }
                        File videoFile = new File(parse.getVideoPath());
                        if (videoFile.exists()){
                            Log.i("Test","删除视频文件");
                            videoFile.delete();
                        }
                        Log.i("Test","删除数据库数据");
                        DaoUtils.instance().getVideoParseDao().delete(parse);
                        // Posted once per deleted row. onMessageEvent in this fragment also
                        // receives it and replaces list with a fresh query.
                        EventBus.getDefault().post(new MyVideoReEvent());
                        list.remove(parse);

                    }

                    // The same toggle as the select button, so a delete made in select mode leaves
                    // select mode and hides the bottom bar.
                    if (!selectMode){ //是否处于选择状态：false否
                        video_buttom_lay.setVisibility(View.VISIBLE);
                        selectMode=true;
                        vodeo_select.setText("取消选择");
                        selectedFlags=new ArrayList<>();
                        for (int i=0;i<list.size();i++){
                            selectedFlags.add(false);
                        }
                        myVideoAdapter.setSelectMode(true,selectedFlags);
                        myVideoAdapter.notifyDataSetChanged();
                    }else {
                        video_buttom_lay.setVisibility(View.GONE);
                        selectMode=false;
                        vodeo_select.setText("选择");
                        myVideoAdapter.setSelectMode(false,null);
                        myVideoAdapter.notifyDataSetChanged();
                    }
                }


            }
        });

    }


    /**
     * 初始化标题栏
     */
    @Override
    protected TitleBar initTitle() {
        // This page has no title bar.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyVideoReEvent event) {
        // Replaces both list and the adapter's data with a fresh query in descending Id order.
        if ( DaoUtils.instance().getVideoParseDao().loadAll()!=null&&myVideoAdapter!=null){
            myVideoAdapter.setNewData(list = DaoUtils.instance().getVideoParseDao().queryBuilder().orderDesc(VideoParseDao.Properties.Id).list());
        }
    }

    /**
     * 接收发布消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareToDouyinEvent event) {
        // Nothing is shared unless the user confirms. An empty video path gives a request with no
        // paths.
        new MaterialDialog.Builder(getActivity())
                .title("发布")
                .content("一键发布至抖音？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(MyVideoFragment.this.getActivity());
                    Share.Request request = new Share.Request();

                    ArrayList<String> videoPaths = new ArrayList<>();
                    if (!TextUtils.isEmpty(event.getVideoPath())) {
                        videoPaths.add(Uri.parse(event.getVideoPath()).toString());
                    }
                    VideoObject videoObject = new VideoObject();
                    videoObject.mVideoPaths = videoPaths;
                    MediaContent mediaContent = new MediaContent();
                    mediaContent.mMediaObject = videoObject;
                    request.mMediaContent = mediaContent;
                    request.mState = "ss";
                    douyinOpenApi.share(request);
                }).show();
    }


    /**
     * Acts only when the local video file is gone and no raw URL is stored. It then deletes the
     * cover file if one exists and shows an error suggesting the record be deleted through select
     * mode, leaving the database row in place. In every other case the tap does nothing.
     */
    @Override
    public void doItemClick(VideoParse videoParse) {
        String videoRawUrl = videoParse.getVideoRawUrl();
        File file=new File(videoParse.getVideoPath()); //本地存储视频路径是否存在
        if (!file.exists()&&StringUtils.isEmpty(videoRawUrl)){
            File videoCover = new File(StringUtils.toString(videoParse.getVideoCover()));
            if (videoCover.exists()){
                Log.i("Test","删除封面图片");
                videoCover.delete();
            }
            XToastUtils.error("视频文件已被清理，您可以通过，选择操作进行对条记录进行删除。");
        }
    }
}
