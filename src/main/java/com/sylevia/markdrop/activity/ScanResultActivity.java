/*
 * Displays the image found at a given path and sends it as base64 text inside a JSON body to one
 * of several recognition endpoints, chosen by a scanType code, then lists the parsed result.
 * Either start method puts path, scanType and, optionally, idCardType into the Intent. onCreate
 * calls initView, which reads those extras, sets up the title bar and a vertical RecyclerView,
 * starts the preview load and then calls upLoadImage. upLoadImage shows the shared loading dialog
 * and runs the first branch whose code occurs in scanType. On success that branch installs its own
 * adapter and sets up the copy button, which either copies space-joined text or, for tables, opens
 * a file link. The dialog field is shared by upLoadImage, every callback and onDestroy.
 */
package com.sylevia.markdrop.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.adapter.ScanResultEightAdapter;
import com.sylevia.markdrop.adapter.ScanResultElevenAdapter;
import com.sylevia.markdrop.adapter.ScanResultFifteenAdapter;
import com.sylevia.markdrop.adapter.ScanResultFiveAdapter;
import com.sylevia.markdrop.adapter.ScanResultFourAdapter;
import com.sylevia.markdrop.adapter.ScanResultFourteenAdapter;
import com.sylevia.markdrop.adapter.ScanResultNineAdapter;
import com.sylevia.markdrop.adapter.ScanResultOneAdapter;
import com.sylevia.markdrop.adapter.ScanResultSevenAdapter;
import com.sylevia.markdrop.adapter.ScanResultSixAdapter;
import com.sylevia.markdrop.adapter.ScanResultTenAdapter;
import com.sylevia.markdrop.adapter.ScanResultThirteenAdapter;
import com.sylevia.markdrop.adapter.ScanResultThreeAdapter;
import com.sylevia.markdrop.adapter.ScanResultTwelveAdapter;
import com.sylevia.markdrop.adapter.ScanResultTwoAdapter;
import com.sylevia.markdrop.core.BaseActivity;
import com.sylevia.markdrop.core.http.bean.CustomApiResult;
import com.sylevia.markdrop.core.http.callback.TipCallBack;
import com.sylevia.markdrop.entity.AdvancedResult;
import com.sylevia.markdrop.entity.AnimalDetectResult;
import com.sylevia.markdrop.entity.BankcardResult;
import com.sylevia.markdrop.entity.BusinessCard;
import com.sylevia.markdrop.entity.BusinessLicenseResult;
import com.sylevia.markdrop.entity.DrivingLicenseResult;
import com.sylevia.markdrop.entity.GeneralBasicResult;
import com.sylevia.markdrop.entity.HouseholdRegisterResult;
import com.sylevia.markdrop.entity.IdcardResult;
import com.sylevia.markdrop.entity.IdcardSideResult;
import com.sylevia.markdrop.entity.LandmarkResult;
import com.sylevia.markdrop.entity.LicensePlateResult;
import com.sylevia.markdrop.entity.PassportResult;
import com.sylevia.markdrop.entity.QrcodeResult;
import com.sylevia.markdrop.entity.TableRecognitionResult;
import com.sylevia.markdrop.entity.UpLoadImageOne;
import com.sylevia.markdrop.entity.UpLoadImageTwo;
import com.sylevia.markdrop.utils.ImageUtil;
import com.sylevia.markdrop.utils.Utils;
import com.sylevia.markdrop.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanResultActivity extends BaseActivity {


    /**
     * ButterKnife fills these four view fields from the layout ids. initView dereferences titlebar
     * and list right after super.onCreate returns, so the fields must already be bound at that
     * point. The success callbacks later use list and copy.
     */
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * One button serves every branch. Image branches hide it, text branches show it with a copy
     * action, and the BGSB branch relabels it so it opens a file link. The branch that ran decides
     * its final state, and after an error it keeps the state it had before the request.
     */
    @BindView(R.id.copy)
    SuperButton copy;


    /**
     * Filled from the Intent in initView, which replaces these empty defaults. getStringExtra
     * returns null for a missing extra, and upLoadImage calls scanType.contains, so callers must
     * launch through a start method that puts both strings.
     */
    private String path = "";
    private String scanType = "";
    /**
     * 0 when the extra is absent, which is what the three-argument start leaves. An SFZSB launch
     * through that overload therefore always ends in the Idcard request.
     */
    private int idCardType = 0;

    /**
     * A new dialog is built and shown on every upload. Every success and error callback dismisses
     * it, and so does closing the screen.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * The layout named here has to contain the titlebar, img, list and copy ids that the bound
     * fields refer to.
     */
    @Override
    protected int getLayoutId() {
        // Returned to the base class instead of calling setContentView here.
        return R.layout.activity_scan_result;
    }

    /**
     * 启动这个Activity的Intent
     */

    public static void start(Context context, String path, String scanType) {
        // The extras are written under the keys that initView reads back, and the keys must match
        // exactly or initView gets null. No idCardType is put, so the later getIntExtra falls back
        // to 0.
        Intent intent = new Intent(context, ScanResultActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("scanType", scanType);
        context.startActivity(intent);
    }

    /**
     * Use this overload to reach IdcardSide. Any nonzero idCardType selects it.
     */
    public static void start(Context context, String path, String scanType, int idCardType) {
        // Uses the same keys as the three-argument overload, plus idCardType, which initView reads
        // with getIntExtra and a default of 0.
        Intent intent = new Intent(context, ScanResultActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("scanType", scanType);
        intent.putExtra("idCardType", idCardType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's setup runs first, so it is complete before initView touches the bound
        // views.
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        // A later callback's dismiss does nothing once the dialog has gone with the screen.
        mLoadingDialog.dismiss();
        // The dialog is dismissed before super.onDestroy, while the window still exists.
        super.onDestroy();
    }


    private void initView() {
        // The launch data is read before anything uses it. The image load and the upload both take
        // path, and upLoadImage branches on scanType and idCardType.
        path = getIntent().getStringExtra("path");
        scanType = getIntent().getStringExtra("scanType");
        // Only the SFZSB branch looks at idCardType. For every other code the value is read but
        // has no effect.
        idCardType = getIntent().getIntExtra("idCardType", 0);
        // The left title-bar action finishes the screen, which leads to onDestroy and its dismiss
        // of a dialog that is still showing.
        titlebar.setTitle("识别结果");
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A vertical LinearLayoutManager gives one result row per item. The adapter is attached
        // only later, in a success callback, so the list stays empty while the request runs and
        // after a failed one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(linearLayoutManager);
        // The list hands no nested scroll events to a scrolling parent. Fixed size is off because
        // the item count and the row layouts come from whichever adapter the response installs.
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);


        // The preview load starts before the upload, so the image can appear behind the loading
        // dialog. Both use the same path, and the upload encodes the file again instead of reusing
        // anything ImageUtil loaded.
        ImageUtil.loadImage(this, path, img);

        // Runs once for each screen. There is no retry, so after an error the screen keeps the
        // preview and an empty list until it is closed.
        upLoadImage(path);
    }


    /**
     * 上传图片
     */
    private void upLoadImage(String path) {
        // The dialog is shown before the branch test and is dismissed by a request callback or in
        // onDestroy.
        // A scanType that matches no code sends no request and attaches no adapter.
        mLoadingDialog = WidgetUtils.getLoadingDialog(this)
                .setIconScale(0.4F)
                .setLoadingSpeed(8);
        mLoadingDialog.show();
        // Branches are tested from top to bottom with String.contains, a substring test, so the
        // first code found anywhere in scanType wins. A value such as "QNSB_HKB" goes only to this
        // branch, and reordering the tests can change which endpoint a given scanType reaches.
        if (scanType.contains("QNSB")) {
            // Each branch encodes the file at path itself and places the text in a fresh upload
            // object. JsonUtil.toJson turns that object into the body that upJson sends with the
            // POST.
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // The proxy's two type arguments name the wire envelope,
            // CustomApiResult<AdvancedResult>, and the payload that onSuccess receives,
            // AdvancedResult.
            XHttp.post("/api/Image/Advanced")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<AdvancedResult>, AdvancedResult>(new TipCallBack<AdvancedResult>() {
                        @Override
                        public void onSuccess(AdvancedResult advancedResult) {
                            // The dismiss comes first, so the dialog closes even if filling the
                            // list below throws.
                            mLoadingDialog.dismiss();
                            // Every response gets a new adapter instance, which is attached before
                            // setNewData receives the items. In this branch getResult is already a
                            // list and is passed as is.
                            ScanResultOneAdapter scanResultOneAdapter = new ScanResultOneAdapter();
                            list.setAdapter(scanResultOneAdapter);
                            scanResultOneAdapter.setNewData(advancedResult.getResult());
                            // This branch and the other image branches hide copy because they
                            // build no text to copy.
                            copy.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(ApiException e) {
                            // super.onError first runs the base callback's handling of the
                            // ApiException. The dialog is dismissed afterwards, and no adapter is
                            // attached.
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("DBSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);

            XHttp.post("/api/Image/Landmark")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<LandmarkResult>, LandmarkResult>(new TipCallBack<LandmarkResult>() {
                        @Override
                        public void onSuccess(LandmarkResult landmarkResult) {
                            mLoadingDialog.dismiss();
                            // Landmark results go to ScanResultTwoAdapter, which no other branch
                            // uses.
                            ScanResultTwoAdapter scanResultTwoAdapter = new ScanResultTwoAdapter();
                            list.setAdapter(scanResultTwoAdapter);
                            // getResult here is a single ResultBean while the adapter takes a
                            // list, so it is wrapped in a one-item list. The same wrapping appears
                            // wherever a response holds one object.
                            List<LandmarkResult.ResultBean> resultBeans = new ArrayList<>();
                            resultBeans.add(landmarkResult.getResult());
                            scanResultTwoAdapter.setNewData(resultBeans);
                            copy.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("DWSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);


            // DWSB, ZWSB, CPSB and QCSB all parse AnimalDetectResult into ScanResultThreeAdapter
            // and differ only in the endpoint, so a change to that result type or adapter affects
            // all four.
            XHttp.post("/api/Image/AnimalDetect")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<AnimalDetectResult>, AnimalDetectResult>(new TipCallBack<AnimalDetectResult>() {
                        @Override
                        public void onSuccess(AnimalDetectResult animalDetectResult) {
                            mLoadingDialog.dismiss();
                            ScanResultThreeAdapter scanResultThreeAdapter = new ScanResultThreeAdapter();
                            list.setAdapter(scanResultThreeAdapter);
                            scanResultThreeAdapter.setNewData(animalDetectResult.getResult());
                            copy.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("ZWSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);

            // Handled the same way as DWSB. Only the endpoint path differs.
            XHttp.post("/api/Image/PlantDetect")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<AnimalDetectResult>, AnimalDetectResult>(new TipCallBack<AnimalDetectResult>() {
                        @Override
                        public void onSuccess(AnimalDetectResult animalDetectResult) {
                            mLoadingDialog.dismiss();
                            ScanResultThreeAdapter scanResultThreeAdapter = new ScanResultThreeAdapter();
                            list.setAdapter(scanResultThreeAdapter);
                            scanResultThreeAdapter.setNewData(animalDetectResult.getResult());
                            copy.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("CPSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);


            // Same parsing and display as DWSB, sent to the DishDetect path.
            XHttp.post("/api/Image/DishDetect")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<AnimalDetectResult>, AnimalDetectResult>(new TipCallBack<AnimalDetectResult>() {
                        @Override
                        public void onSuccess(AnimalDetectResult animalDetectResult) {
                            mLoadingDialog.dismiss();
                            ScanResultThreeAdapter scanResultThreeAdapter = new ScanResultThreeAdapter();
                            list.setAdapter(scanResultThreeAdapter);
                            scanResultThreeAdapter.setNewData(animalDetectResult.getResult());
                            copy.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("QCSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);


            // Same parsing and display as DWSB, sent to the CarDetect path.
            XHttp.post("/api/Image/CarDetect")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<AnimalDetectResult>, AnimalDetectResult>(new TipCallBack<AnimalDetectResult>() {
                        @Override
                        public void onSuccess(AnimalDetectResult animalDetectResult) {
                            mLoadingDialog.dismiss();
                            ScanResultThreeAdapter scanResultThreeAdapter = new ScanResultThreeAdapter();
                            list.setAdapter(scanResultThreeAdapter);
                            scanResultThreeAdapter.setNewData(animalDetectResult.getResult());
                            copy.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("PTSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);


            // PTSB, JZSB, WDSB, SZSB, SXWZ and PZFY all parse GeneralBasicResult into
            // ScanResultFourAdapter and install the same copy action. They differ only in the
            // endpoint they post to.
            XHttp.post("/api/Text/GeneralBasic")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<GeneralBasicResult>, GeneralBasicResult>(new TipCallBack<GeneralBasicResult>() {
                        @Override
                        public void onSuccess(GeneralBasicResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultFourAdapter scanResultFourAdapter = new ScanResultFourAdapter();
                            list.setAdapter(scanResultFourAdapter);
                            scanResultFourAdapter.setNewData(response.getWords_result());
                            // The button becomes visible only in onSuccess, together with its
                            // listener. It is never shown without an action attached.
                            copy.setVisibility(View.VISIBLE);
                            // setOnClickListener replaces any earlier listener, so the button
                            // carries only this branch's action.
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The anonymous listener captures response and reads it when
                                    // clicked, rebuilding the text on every press instead of
                                    // caching it.
                                    List<GeneralBasicResult.WordsResultBean> wordsResultBeans = response.getWords_result();
                                    String copyTextData = "";
                                    // A null or empty words list leaves copyTextData as "". The
                                    // clipboard still receives that empty text and the success
                                    // toast still shows.
                                    if (wordsResultBeans != null && !wordsResultBeans.isEmpty()) {
                                        for (int i = 0; i < wordsResultBeans.size(); i++) {
                                            // The first entry adds no separator, so the text has
                                            // no leading space. For example, words "A", "B", "C"
                                            // give "A B C". Java string concatenation writes a
                                            // null getWords value as the text null.
                                            if(i==0){
                                                copyTextData += wordsResultBeans.get(i).getWords();
                                            }else{
                                                copyTextData += " " +wordsResultBeans.get(i).getWords();
                                            }
                                        }
                                    }
                                    // The clipboard service is looked up on each click and cast to
                                    // android.content.ClipboardManager, whose setText replaces the
                                    // current clip.
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    clipboard.setText(copyTextData);
                                    // The toast confirms the copy for any list, including an empty
                                    // one.
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("JZSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);


            // JZSB, WDSB and PZFY all post to this same AccurateBasic endpoint with identical
            // handling, so the three codes end in the same request and the same display.
            XHttp.post("/api/Text/AccurateBasic")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<GeneralBasicResult>, GeneralBasicResult>(new TipCallBack<GeneralBasicResult>() {
                        @Override
                        public void onSuccess(GeneralBasicResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultFourAdapter scanResultFourAdapter = new ScanResultFourAdapter();
                            list.setAdapter(scanResultFourAdapter);
                            scanResultFourAdapter.setNewData(response.getWords_result());
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds the same space-joined text as the PTSB branch, with
                                    // the same empty-list and first-entry rules.
                                    List<GeneralBasicResult.WordsResultBean> wordsResultBeans = response.getWords_result();
                                    String copyTextData = "";
                                    if (wordsResultBeans != null && !wordsResultBeans.isEmpty()) {
                                        for (int i = 0; i < wordsResultBeans.size(); i++) {
                                            if(i==0){
                                                copyTextData += wordsResultBeans.get(i).getWords();
                                            }else{
                                                copyTextData += " " +wordsResultBeans.get(i).getWords();
                                            }
                                        }
                                    }
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    clipboard.setText(copyTextData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("WDSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // Also posts to AccurateBasic. Only the scanType code that led here distinguishes this
            // branch from JZSB.
            XHttp.post("/api/Text/AccurateBasic")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<GeneralBasicResult>, GeneralBasicResult>(new TipCallBack<GeneralBasicResult>() {
                        @Override
                        public void onSuccess(GeneralBasicResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultFourAdapter scanResultFourAdapter = new ScanResultFourAdapter();
                            list.setAdapter(scanResultFourAdapter);
                            scanResultFourAdapter.setNewData(response.getWords_result());
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<GeneralBasicResult.WordsResultBean> wordsResultBeans = response.getWords_result();
                                    String copyTextData = "";
                                    if (wordsResultBeans != null && !wordsResultBeans.isEmpty()) {
                                        for (int i = 0; i < wordsResultBeans.size(); i++) {
                                            if(i==0){
                                                copyTextData += wordsResultBeans.get(i).getWords();
                                            }else{
                                                copyTextData += " " +wordsResultBeans.get(i).getWords();
                                            }
                                        }
                                    }
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    clipboard.setText(copyTextData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("BGSB")) {
            // BGSB is the only branch that sends UpLoadImageTwo, which carries a resultType field
            // set to 1 alongside the base64 text.
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageTwo upLoadImageTwo = new UpLoadImageTwo();
            upLoadImageTwo.setBase64Str(base64Str);
            upLoadImageTwo.setResultType(1);
            XHttp.post("/api/Text/TableRecognition")
                    .upJson(JsonUtil.toJson(upLoadImageTwo))
                    .execute(new CallBackProxy<CustomApiResult<TableRecognitionResult>, TableRecognitionResult>(new TipCallBack<TableRecognitionResult>() {
                        @Override
                        public void onSuccess(TableRecognitionResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultFiveAdapter scanResultFiveAdapter = new ScanResultFiveAdapter();
                            list.setAdapter(scanResultFiveAdapter);
                            List<TableRecognitionResult.ResultBean> resultBeans = new ArrayList<>();
                            // The table response holds one ResultBean, which is shown as a
                            // one-item list in ScanResultFiveAdapter.
                            resultBeans.add(response.getResult());
                            scanResultFiveAdapter.setNewData(resultBeans);
                            copy.setVisibility(View.VISIBLE);
                            // No other branch sets copy's text, so only this request leaves the
                            // button with a different label. It stays that way for the rest of the
                            // screen.
                            copy.setText("点击下载");
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The link is result_data with ".xls" appended; for example,
                                    // "abc" becomes "abc.xls". ACTION_VIEW then asks the system
                                    // for an app that can open the parsed Uri.
                                    String xlsUrl = response.getResult().getResult_data() + ".xls";
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(xlsUrl));
                                    startActivity(intent);
                                }
                            });

                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("SZSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // SZSB posts to the Numbers path and displays and copies its result like the other
            // GeneralBasicResult branches.
            XHttp.post("/api/Text/Numbers")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<GeneralBasicResult>, GeneralBasicResult>(new TipCallBack<GeneralBasicResult>() {
                        @Override
                        public void onSuccess(GeneralBasicResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultFourAdapter scanResultFourAdapter = new ScanResultFourAdapter();
                            list.setAdapter(scanResultFourAdapter);
                            scanResultFourAdapter.setNewData(response.getWords_result());
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<GeneralBasicResult.WordsResultBean> wordsResultBeans = response.getWords_result();
                                    String copyTextData = "";
                                    if (wordsResultBeans != null && !wordsResultBeans.isEmpty()) {
                                        for (int i = 0; i < wordsResultBeans.size(); i++) {
                                            if(i==0){
                                                copyTextData += wordsResultBeans.get(i).getWords();
                                            }else{
                                                copyTextData += " " +wordsResultBeans.get(i).getWords();
                                            }
                                        }
                                    }
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    clipboard.setText(copyTextData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("SXWZ")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // SXWZ posts to the Handwriting path. Its display and copy text follow the PTSB
            // branch.
            XHttp.post("/api/Text/Handwriting")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<GeneralBasicResult>, GeneralBasicResult>(new TipCallBack<GeneralBasicResult>() {
                        @Override
                        public void onSuccess(GeneralBasicResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultFourAdapter scanResultFourAdapter = new ScanResultFourAdapter();
                            list.setAdapter(scanResultFourAdapter);
                            scanResultFourAdapter.setNewData(response.getWords_result());
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<GeneralBasicResult.WordsResultBean> wordsResultBeans = response.getWords_result();
                                    String copyTextData = "";
                                    if (wordsResultBeans != null && !wordsResultBeans.isEmpty()) {
                                        for (int i = 0; i < wordsResultBeans.size(); i++) {
                                            if(i==0){
                                                copyTextData += wordsResultBeans.get(i).getWords();
                                            }else{
                                                copyTextData += " " +wordsResultBeans.get(i).getWords();
                                            }
                                        }
                                    }
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    clipboard.setText(copyTextData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();

                        }
                    }) {});
        } else if (scanType.contains("EWMSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // EWMSB parses QrcodeResult and lists its codes_result in ScanResultSixAdapter. This
            // is the only branch whose copy text joins nested values.
            XHttp.post("/api/Text/Qrcode")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<QrcodeResult>, QrcodeResult>(new TipCallBack<QrcodeResult>() {
                        @Override
                        public void onSuccess(QrcodeResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultSixAdapter scanResultSixAdapter = new ScanResultSixAdapter();
                            list.setAdapter(scanResultSixAdapter);
                            scanResultSixAdapter.setNewData(response.getCodes_result());
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // TextUtils.join flattens each code's getText with spaces, and
                                    // the codes are then joined with spaces too. For example, a
                                    // first code with "x", "y" and a second with "z" copy as "x y
                                    // z".
                                    List<QrcodeResult.CodesResultBean> codesResultBeans = response.getCodes_result();
                                    String copyTextData = "";
                                    // A null or empty codes_result copies an empty string, as in
                                    // the text branches.
                                    if (codesResultBeans != null && !codesResultBeans.isEmpty()) {
                                        for (int i = 0; i < codesResultBeans.size(); i++) {
                                            if(i==0){
                                                copyTextData += TextUtils.join(" ", codesResultBeans.get(i).getText());
                                            }else{
                                                copyTextData += " " + TextUtils.join(" ", codesResultBeans.get(i).getText());
                                            }
                                        }
                                    }
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    clipboard.setText(copyTextData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("PZFY")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // PZFY, like JZSB and WDSB, posts to AccurateBasic with the same display and copy
            // text.
            XHttp.post("/api/Text/AccurateBasic")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<GeneralBasicResult>, GeneralBasicResult>(new TipCallBack<GeneralBasicResult>() {
                        @Override
                        public void onSuccess(GeneralBasicResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultFourAdapter scanResultFourAdapter = new ScanResultFourAdapter();
                            list.setAdapter(scanResultFourAdapter);
                            scanResultFourAdapter.setNewData(response.getWords_result());
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<GeneralBasicResult.WordsResultBean> wordsResultBeans = response.getWords_result();
                                    String copyTextData = "";
                                    if (wordsResultBeans != null && !wordsResultBeans.isEmpty()) {
                                        for (int i = 0; i < wordsResultBeans.size(); i++) {
                                            if(i==0){
                                                copyTextData += wordsResultBeans.get(i).getWords();
                                            }else{
                                                copyTextData += " " +wordsResultBeans.get(i).getWords();
                                            }
                                        }
                                    }
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    clipboard.setText(copyTextData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("SFZSB")) {
            // The image is encoded once before the side test, and the same body goes to whichever
            // endpoint is chosen.
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // Only idCardType chooses between the two requests here, and scanType is not examined
            // again.
            if (idCardType == 0) {
                XHttp.post("/api/Text/Idcard")
                        .upJson(JsonUtil.toJson(upLoadImageOne))
                        .execute(new CallBackProxy<CustomApiResult<IdcardResult>, IdcardResult>(new TipCallBack<IdcardResult>() {
                            @Override
                            public void onSuccess(IdcardResult response) {
                                mLoadingDialog.dismiss();
                                ScanResultNineAdapter scanResultNineAdapter = new ScanResultNineAdapter();
                                list.setAdapter(scanResultNineAdapter);
                                List<IdcardResult.WordsResultBean> idcardResultList = new ArrayList<>();
                                // getWords_result is a single bean here, wrapped in a one-item
                                // list for ScanResultNineAdapter.
                                idcardResultList.add(response.getWords_result());
                                scanResultNineAdapter.setNewData(idcardResultList);
                                copy.setVisibility(View.VISIBLE);
                                copy.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        IdcardResult.WordsResultBean resultBean = response.getWords_result();
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        // Six fields are joined with single spaces in a fixed
                                        // order: name, birthday, address, id number, nation, sex.
                                        // A null field is written as the text null.
                                        String textData = resultBean.getName() + " " + resultBean.getBirthday() + " " + resultBean.getAddress()
                                                + " " + resultBean.getIdnumber() + " " + resultBean.getNation() + " " +
                                                resultBean.getSex();
                                        clipboard.setText(textData);
                                        XToastUtils.success("复制成功");
                                    }
                                });
                            }

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                mLoadingDialog.dismiss();
                            }
                        }) {});
            } else {
                // This side posts to IdcardSide, parses IdcardSideResult and uses
                // ScanResultTenAdapter. The two sides therefore differ in result type, adapter and
                // copied fields.
                XHttp.post("/api/Text/IdcardSide")
                        .upJson(JsonUtil.toJson(upLoadImageOne))
                        .execute(new CallBackProxy<CustomApiResult<IdcardSideResult>, IdcardSideResult>(new TipCallBack<IdcardSideResult>() {
                            @Override
                            public void onSuccess(IdcardSideResult response) {
                                mLoadingDialog.dismiss();
                                ScanResultTenAdapter scanResultTenAdapter = new ScanResultTenAdapter();
                                list.setAdapter(scanResultTenAdapter);
                                List<IdcardSideResult.WordsResultBean> idcardResultList = new ArrayList<>();
                                idcardResultList.add(response.getWords_result());
                                scanResultTenAdapter.setNewData(idcardResultList);
                                copy.setVisibility(View.VISIBLE);
                                copy.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        IdcardSideResult.WordsResultBean resultBean = response.getWords_result();
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        // getQfjg, getSxsj and getQfrq are joined with single
                                        // spaces, and the order written here is the order pasted.
                                        String textData = resultBean.getQfjg() + " " + resultBean.getSxsj() + " " + resultBean.getQfrq();
                                        clipboard.setText(textData);
                                        XToastUtils.success("复制成功");
                                    }
                                });
                            }

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                mLoadingDialog.dismiss();
                            }
                        }) {});
            }
        } else if (scanType.contains("YYZZ")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // YYZZ parses BusinessLicenseResult and shows its single words_result as a one-item
            // list in ScanResultElevenAdapter.
            XHttp.post("/api/Text/BusinessLicense")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<BusinessLicenseResult>, BusinessLicenseResult>(new TipCallBack<BusinessLicenseResult>() {
                        @Override
                        public void onSuccess(BusinessLicenseResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultElevenAdapter scanResultElevenAdapter = new ScanResultElevenAdapter();
                            list.setAdapter(scanResultElevenAdapter);
                            List<BusinessLicenseResult.WordsResultBean> businessLicenseResultList = new ArrayList<>();
                            businessLicenseResultList.add(response.getWords_result());
                            scanResultElevenAdapter.setNewData(businessLicenseResultList);
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BusinessLicenseResult.WordsResultBean result = response.getWords_result();
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    // Eleven getters, from getClrq through getDwmc, are joined
                                    // with single spaces in the order written. Changing that order
                                    // changes what is pasted.
                                    String textData = result.getClrq() + " " + result.getYxq()
                                            + " " + result.getJyfw() + " " + result.getDz()
                                            + " " + result.getZcxs() + " " + result.getZjbh()
                                            + " " + result.getFr() + " " + result.getShxydm()
                                            + " " + result.getZczb() + " " + result.getLx()+" "+result.getDwmc();
                                    clipboard.setText(textData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("MPSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // MPSB parses into BusinessCard, whose single words_result is wrapped for
            // ScanResultTwelveAdapter.
            XHttp.post("/api/Text/BusinessCard")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<BusinessCard>, BusinessCard>(new TipCallBack<BusinessCard>() {
                        @Override
                        public void onSuccess(BusinessCard response) {
                            mLoadingDialog.dismiss();
                            ScanResultTwelveAdapter scanResultTwelveAdapter = new ScanResultTwelveAdapter();
                            list.setAdapter(scanResultTwelveAdapter);
                            List<BusinessCard.WordsResultBean> businessCardList = new ArrayList<>();
                            businessCardList.add(response.getWords_result());
                            scanResultTwelveAdapter.setNewData(businessCardList);
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BusinessCard.WordsResultBean result = response.getWords_result();
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    // Ten uppercase getters, from getADDR to getPC, are joined
                                    // with single spaces in the order written.
                                    String textData = result.getADDR() + " " + result.getURL()
                                            + " " + result.getMOBILE() + " " + result.getCOMPANY()
                                            + " " + result.getFAX() + " " + result.getTEL()
                                            + " " + result.getTITLE() + " " + result.getNAME()
                                            + " " + result.getEMAIL() + " " + result.getPC();
                                    clipboard.setText(textData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("YHK")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // YHK posts to the Bankcard path, and its single ResultBean goes to
            // ScanResultEightAdapter.
            XHttp.post("/api/Text/Bankcard")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<BankcardResult>, BankcardResult>(new TipCallBack<BankcardResult>() {
                        @Override
                        public void onSuccess(BankcardResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultEightAdapter scanResultEightAdapter = new ScanResultEightAdapter();
                            list.setAdapter(scanResultEightAdapter);
                            List<BankcardResult.ResultBean> resultBeanList = new ArrayList<>();
                            resultBeanList.add(response.getResult());
                            scanResultEightAdapter.setNewData(resultBeanList);
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BankcardResult.ResultBean resultBean = response.getResult();
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    // Only the card number and the bank name are copied, number
                                    // first. For example, number "N" and name "B" give "N B".
                                    String textData = resultBean.getBank_card_number() + " " + resultBean.getBank_name();
                                    clipboard.setText(textData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("JSZ")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // JSZ posts to the DrivingLicense path, and its single words_result is wrapped for
            // ScanResultThirteenAdapter.
            XHttp.post("/api/Text/DrivingLicense")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<DrivingLicenseResult>, DrivingLicenseResult>(new TipCallBack<DrivingLicenseResult>() {
                        @Override
                        public void onSuccess(DrivingLicenseResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultThirteenAdapter scanResultThirteenAdapter = new ScanResultThirteenAdapter();
                            list.setAdapter(scanResultThirteenAdapter);
                            List<DrivingLicenseResult.WordsResultBean> drivingLicenseResultList = new ArrayList<>();
                            drivingLicenseResultList.add(response.getWords_result());
                            scanResultThirteenAdapter.setNewData(drivingLicenseResultList);
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DrivingLicenseResult.WordsResultBean resultBean = response.getWords_result();
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    // Nine getters, from getCclzsj to getXm, are joined with
                                    // single spaces in the order written.
                                    String textData = resultBean.getCclzsj() + " " + resultBean.getYxqx()
                                            + " " + resultBean.getXb() + " " + resultBean.getZjcx()
                                            + " " + resultBean.getGj() + " " + resultBean.getZz()
                                            + " " + resultBean.getZh() + " " + resultBean.getCsrq() + " " + resultBean.getXm();
                                    clipboard.setText(textData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("CARPSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // None of the earlier codes occurs inside "CARPSB", so that exact value reaches this
            // branch despite its late position. LicensePlateResult's words_result is already a
            // list and needs no wrapping.
            XHttp.post("/api/Text/LicensePlate")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<LicensePlateResult>, LicensePlateResult>(new TipCallBack<LicensePlateResult>() {
                        @Override
                        public void onSuccess(LicensePlateResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultSevenAdapter scanResultSevenAdapter = new ScanResultSevenAdapter();
                            list.setAdapter(scanResultSevenAdapter);
                            scanResultSevenAdapter.setNewData(response.getWords_result());
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<LicensePlateResult.WordsResultBean> wordsResultBeans = response.getWords_result();
                                    String copyTextData = "";
                                    if (wordsResultBeans != null && !wordsResultBeans.isEmpty()) {
                                        for (int i = 0; i < wordsResultBeans.size(); i++) {
                                            if(i==0){
                                                // Plate entries use getNumber instead of getWords
                                                // but are joined the same way. For example, two
                                                // plates "P1" and "P2" give "P1 P2".
                                                copyTextData += wordsResultBeans.get(i).getNumber();
                                            }else{
                                                copyTextData += " " +wordsResultBeans.get(i).getNumber();
                                            }
                                        }
                                    }
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    clipboard.setText(copyTextData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("HZSB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // HZSB posts to the Passport path, and its single words_result goes to
            // ScanResultFourteenAdapter.
            XHttp.post("/api/Text/Passport")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<PassportResult>, PassportResult>(new TipCallBack<PassportResult>() {
                        @Override
                        public void onSuccess(PassportResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultFourteenAdapter scanResultFourteenAdapter = new ScanResultFourteenAdapter();
                            list.setAdapter(scanResultFourteenAdapter);
                            List<PassportResult.WordsResultBean> passportResultList = new ArrayList<>();
                            passportResultList.add(response.getWords_result());
                            scanResultFourteenAdapter.setNewData(passportResultList);
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PassportResult.WordsResultBean result = response.getWords_result();
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    // Eleven getters, from getCsdd through getGjm, are joined with
                                    // single spaces in the order written.
                                    String textData = result.getCsdd() + " " + result.getXb()
                                            + " " + result.getSr() + " " + result.getXmpy()
                                            + " " + result.getXm() + " " + result.getQfrq()
                                            + " " + result.getHzhm() + " " + result.getQfjg()
                                            + " " + result.getYxqz() + " " + result.getHzqfdd() + " " + result.getGjm();
                                    clipboard.setText(textData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        } else if (scanType.contains("HKB")) {
            String base64Str = Utils.imageToBase64(path);
            UpLoadImageOne upLoadImageOne = new UpLoadImageOne();
            upLoadImageOne.setBase64Str(base64Str);
            // HKB is tested last, so any scanType that also contains an earlier code never reaches
            // it. For example, "YHKB" contains both YHK and HKB and goes to Bankcard.
            XHttp.post("/api/Text/HouseholdRegister")
                    .upJson(JsonUtil.toJson(upLoadImageOne))
                    .execute(new CallBackProxy<CustomApiResult<HouseholdRegisterResult>, HouseholdRegisterResult>(new TipCallBack<HouseholdRegisterResult>() {
                        @Override
                        public void onSuccess(HouseholdRegisterResult response) {
                            mLoadingDialog.dismiss();
                            ScanResultFifteenAdapter scanResultFifteenAdapter = new ScanResultFifteenAdapter();
                            list.setAdapter(scanResultFifteenAdapter);
                            List<HouseholdRegisterResult.WordsResultBean> householdRegisterResultList = new ArrayList<>();
                            householdRegisterResultList.add(response.getWords_result());
                            scanResultFifteenAdapter.setNewData(householdRegisterResultList);
                            copy.setVisibility(View.VISIBLE);
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HouseholdRegisterResult.WordsResultBean result = response.getWords_result();
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    // Seven fields, from name to birth address, are joined with
                                    // single spaces in the order written, and a null field shows
                                    // as the text null.
                                    String textData = result.getName() + " " + result.getSex()
                                            + " " + result.getBirthday() + " " + result.getNation()
                                            + " " + result.getCardNo() + " " + result.getRelationship()
                                            + " " + result.getBirthAddress();
                                    clipboard.setText(textData);
                                    XToastUtils.success("复制成功");
                                }
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mLoadingDialog.dismiss();
                        }
                    }) {});
        }
    }
}
