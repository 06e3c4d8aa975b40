/*
 * Static helpers for the app's UI flows: a privacy-consent dialog built from styled, clickable
 * text, launchers for the in-app web screen, a colour darkness test, preconfigured image pickers,
 * saving or Base64-encoding image files, an update check and creation of an embedded web view. The
 * privacy dialog is the most connected path. showPrivacyDialog fills its body from
 * getPrivacyContent, which calls getPrivacyLink for each policy link after addAppInfoParameter has
 * tagged the URL, and a tap on a link reaches goWeb. getPrivacyContent uses the static sStr field
 * as scratch space; the other helpers hold no fields of their own.
 */
package com.sylevia.markdrop.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.just.agentweb.core.AgentWeb;
import com.just.agentweb.core.client.DefaultWebClient;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.core.webview.AgentWebActivity;
import com.sylevia.markdrop.core.webview.MiddlewareWebViewClient;
import com.sylevia.markdrop.utils.update.CustomUpdateFailureListener;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.file.FileIOUtils;
import com.xuexiang.xutil.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 工具类合集
 *
 */
public final class Utils {

    /**
     * The constructor throws rather than just being private, so the class cannot be instantiated
     * even through reflection; every member is static.
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 显示隐私弹框
     *
     * @param context
     * @return dialog
     */
    public static Dialog showPrivacyDialog(Context context, MaterialDialog.SingleButtonCallback submitListener) {
        // autoDismiss(false) keeps the dialog open after a button press, so each callback has to
        // dismiss it itself. cancelable(false) stops back presses and outside taps from closing
        // it, so the user can leave only through agree or disagree.
        MaterialDialog dialog = new MaterialDialog.Builder(context).title(R.string.title_reminder).autoDismiss(false).cancelable(false)
                .positiveText(R.string.lab_agree).onPositive((dlg, which) -> {
                    // On agree, the caller's callback takes over and becomes responsible for
                    // dismissing the dialog; with no callback the dialog simply closes.
                    if (submitListener != null) {
                        submitListener.onClick(dlg, which);
                    } else {
                        dlg.dismiss();
                    }
                }).negativeText(R.string.lab_disagree).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dlg, DialogAction which) {
                        // Disagree closes this dialog and opens a confirmation with two choices:
                        // look again, which rebuilds the privacy dialog from scratch, or still
                        // disagree, which leads to one last confirmation.
                        dlg.dismiss();
                        DialogLoader.getInstance().showConfirmDialog(context,
                                ResUtils.getString(R.string.title_reminder),
                                String.format(ResUtils.getString(R.string.content_privacy_explain_again), ResUtils.getString(R.string.app_name)),
                                ResUtils.getString(R.string.lab_look_again), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dlg, int which) {
                                        dlg.dismiss();
                                        // The recursive call builds a fresh dialog with the same
                                        // listener, so the flow can loop any number of times until
                                        // the user agrees or exits.
                                        showPrivacyDialog(context, submitListener);
                                    }
                                },
                                ResUtils.getString(R.string.lab_still_disagree), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dlg, int which) {
                                        dlg.dismiss();
                                        // This is the last step: the two-button confirmation
                                        // offers another look or ending the app, and no path here
                                        // lets the user continue without agreeing.
                                        DialogLoader.getInstance().showConfirmDialog(context,
                                                ResUtils.getString(R.string.content_think_about_it_again),
                                                ResUtils.getString(R.string.lab_look_again), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dlg, int which) {
                                                        dlg.dismiss();
                                                        showPrivacyDialog(context, submitListener);
                                                    }
                                                }, ResUtils.getString(R.string.lab_exit_app), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dlg, int which) {
                                                        dlg.dismiss();
                                                        // Exits the whole app through XUtil rather than only
                                                        // closing this screen.
                                                        XUtil.exitApp();
                                                    }
                                                });
                                    }
                                });
                    }
                }).build();
        // The body is the styled text from getPrivacyContent, and its link spans respond to taps
        // only because of the movement method installed on the next line.
        dialog.setContent(getPrivacyContent(context));
        // Without LinkMovementMethod, the ClickableSpan links would still render but taps on them
        // would do nothing.
        dialog.getContentView().setMovementMethod(LinkMovementMethod.getInstance());
        dialog.show();
        return dialog;
    }

    /**
     * 获取隐私声明
     *
     * @param context
     * @return SpannableStringBuilder
     */
    private static SpannableStringBuilder getPrivacyContentOld(Context context) {
        // This is an older three-paragraph wording of the notice with the same two policy links
        // inline; showPrivacyDialog builds its body from getPrivacyContent instead.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder()
                .append("    欢迎来到").append(ResUtils.getString(R.string.app_name)).append("!\n")
                .append("    我们深知个人信息对你的重要性，也感谢你对我们的信任。\n")
                .append("    为了更好地保护你的权益，同时遵守相关监管的要求，我们将通过");
        spannableStringBuilder.append(getPrivacyLink(context, addAppInfoParameter(context, context.getResources().getString(R.string.ys_url)), ResUtils.getString(R.string.lab_privacy_name)));
        spannableStringBuilder.append("向你说明我们会如何收集、存储、保护、使用及对外提供你的信息，并说明你享有的权利。\n")
                .append("    更多详情，敬请查阅").append(getPrivacyLink(context, addAppInfoParameter(context, context.getResources().getString(R.string.xy_url)), ResUtils.getString(R.string.lab_xieyi_name))).append("全文。");
        return spannableStringBuilder;
    }

    /**
     * 获取隐私声明
     *
     * @param context
     * @return SpannableStringBuilder
     */
    private static SpannableStringBuilder getPrivacyContent(Context context) {
        // Builds the notice in order: a larger title, an intro sentence holding the two policy
        // links, then six bold permission headings, each followed by its explanation.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //标题
        SpannableString titleStr = new SpannableString("欢迎使用" + ResUtils.getString(R.string.app_name));
        // The title is drawn at 1.2x. The 0.75x span added at the end also covers it, and nested
        // relative sizes multiply, so the title ends near 0.9x of the base size and the rest at
        // 0.75x.
        titleStr.setSpan(new RelativeSizeSpan(1.2f), 0, titleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(titleStr);
        spannableStringBuilder.append("\n");
        //引言
        spannableStringBuilder.append(String.format("我们非常重视您的隐私和个人信息保护。在您使用%s前,请认真阅读", ResUtils.getString(R.string.app_name)));
        // Both links point to resource URLs tagged by addAppInfoParameter, and their labels come
        // from string resources that pass through getPrivacyLink's format step.
        spannableStringBuilder.append(getPrivacyLink(context, addAppInfoParameter(context, context.getResources().getString(R.string.ys_url)), ResUtils.getString(R.string.lab_privacy_name))).append("及").append(getPrivacyLink(context, addAppInfoParameter(context, context.getResources().getString(R.string.xy_url)), ResUtils.getString(R.string.lab_xieyi_name))).append(",")
                .append("您同意并接受全部条");
        spannableStringBuilder.append(String.format("款后方可开始使用“%s”。\n", ResUtils.getString(R.string.app_name)));
        spannableStringBuilder.append("另外为了更好地使用产品功能,需征求您的允许,获得以下权限: \n");
        // sStr is reassigned for each heading. The builder keeps its own copy of the appended text
        // and spans, so reusing the field does not change earlier headings.
        sStr = new SpannableString("1.设备信息(含硬件型号、MAC地址、IP地址 等)\n");
        // The bold span stops at length - 1 so the trailing newline stays unstyled; for example, a
        // 7-character heading ending in a newline gets bold on indexes 0 to 5.
        sStr.setSpan(new StyleSpan(Typeface.BOLD), 0, sStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(sStr);
        // String.format fills both %s slots with the app name, and the text holds no other format
        // specifiers.
        spannableStringBuilder.append(String.format(" 1.用于登录注册时作为识别真实用户而非外挂软件、机器的依据。 \n" +
                        "2.用于广告SDK形成特征标签,向您提供更加相关的广告。 \n" +
                        "3.用于收集统计应用产生的Bug信息,以便我们更好的改进产品。 \n" +
                        "4.收集设备MAC地址等设备信息用于帮助我们分析%s在不同终端设备上的表现,以适配更多的终端设备。" +
                        "我们会对收集的信息进行加密，从而提高对隐私的保护。如您选择不开启此权限，您将无法使用此权限特定的功能，" +
                        "但不影响您使用“%s”的其它服务。\n",
                ResUtils.getString(R.string.app_name),
                ResUtils.getString(R.string.app_name)));
        sStr = new SpannableString("2.存储权限\n");
        sStr.setSpan(new StyleSpan(Typeface.BOLD), 0, sStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(sStr);
        spannableStringBuilder.append("用于读取本地媒体文件和保存编辑好的媒体文件。 \n");
        sStr = new SpannableString("3.获取网络\n");
        sStr.setSpan(new StyleSpan(Typeface.BOLD), 0, sStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(sStr);
        spannableStringBuilder.append("用于判断网络质量 \n");
        sStr = new SpannableString("4.获取WiFi状态 \n");
        sStr.setSpan(new StyleSpan(Typeface.BOLD), 0, sStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(sStr);
        spannableStringBuilder.append("用于判断当前设备是否联网。 \n");
        sStr = new SpannableString("5.修改网络状态 \n");
        sStr.setSpan(new StyleSpan(Typeface.BOLD), 0, sStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(sStr);
        spannableStringBuilder.append("打开网络连接设置。 \n");
        sStr = new SpannableString("6.粗略位置信息: \n");
        sStr.setSpan(new StyleSpan(Typeface.BOLD), 0, sStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(sStr);
        spannableStringBuilder.append(String.format("1.第三方SDK中将收集粗略位置信息,用于广告投放与监测归因。 \n " +
                        "2.为了根据不同的地域范围提供不同的统计分析服务,我们会收集最终用户的设备位置信息,以便根据分" +
                        "地域的统计分析结果对“%s”进行优化,提升最终用户的使用体验。\n", ResUtils.getString(R.string.app_name))
        );
        // This span is applied last so that it covers everything appended above, including the
        // title.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.75f), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    //Spannable字符串
    private static SpannableString sStr;

    /**
     * 隐私协议点击跳转链接
     *
     * @param context
     * @param privacyUrl
     * @return
     */
    private static SpannableString getPrivacyLink(Context context, String privacyUrl, String linkStrFormat) {
        // The label resource is used as a format string with an empty argument, so any %s
        // placeholder in it vanishes, and a label with no placeholder comes through unchanged.
        String privacyStr = String.format(linkStrFormat, "");
        SpannableString privacySpannableString = new SpannableString(privacyStr);
        // The whole label becomes one tappable span that opens the URL in the in-app web screen
        // through goWeb, using the context captured here.
        privacySpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Utils.goWeb(context, privacyUrl);
            }
        }, 0, privacyStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return privacySpannableString;
    }

    /**
     * 拼接App的信息到参数中
     *
     * @param context
     * @param url
     * @return
     */
    public static String addAppInfoParameter(Context context, String url) {
        // A non-empty URL gets a new query string starting with "?", so the input must not already
        // carry one; an empty URL is returned as given. For a URL u the result is u + "?app_name="
        // + app name + "&app_cop_name=" + company name + the fixed version parameter.
        if (!StringUtils.isEmpty(url)) {
            url += "?app_name=" + context.getResources().getString(R.string.app_name)
                    + "&app_cop_name=" + context.getResources().getString(R.string.app_cop_name)
                    + "&app_version_code=20220217";
        }
        return url;
    }

    /**
     * This is the default file suffix for saved images, used by handleOnPictureTaken(byte[]) and
     * getImageSavePath.
     */
    public final static String JPEG = ".jpeg";

    /**
     * web跳转
     *
     * @param context Context
     * @param url     网页链接
     */
    public static void goWeb(Context context, String url) {
        // Opens AgentWebActivity with the URL in its KEY_URL extra. Without the NEW_TASK flag this
        // must be called from an Activity context; from any other context Android needs the flag
        // that goWebFromActivity adds.
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra(AgentWebActivity.KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * web跳转
     *
     * @param context Context
     * @param url     网页链接
     */
    public static void goWebFromActivity(Context context, String url) {
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra(AgentWebActivity.KEY_URL, url);
        // NEW_TASK lets the activity start from any Context, such as an application or service
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是不是深色
     *
     * @param color
     * @return
     */
    public static boolean isColorDark(int color) {
        // Darkness is 1 minus the weighted brightness 0.299 R + 0.587 G + 0.114 B scaled to 0..1,
        // so white gives 0 and black gives 1.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // A value below 0.382 counts as light. Gray 160 gives 1 - 160/255 ≈ 0.373, which returns
        // false; gray 128 gives ≈ 0.498 and pure red gives 0.701, both of which return true.
        if (darkness < 0.382) { // It's a light color
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取图片选择器
     *
     * @param fragment
     * @return PictureSelectionModel
     */
    static public PictureSelectionModel getPictureSelector(Fragment fragment) {
        // Images only, one to eight picks, with the camera tile, preview, crop and compression all
        // on. The returned model is only configured, so the caller still has to launch it.
        return PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(8)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .previewEggs(true);
    }

    /**
     * 获取图片选择器
     *
     * @param context
     * @return PictureSelectionModel
     */
    static public PictureSelectionModel getPictureSelector(Activity context) {
        // Same settings as the Fragment overload, hosted by an Activity instead.
        return PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(8)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .previewEggs(true);
    }

    /**
     * 保存图片
     *
     * @param data 图片的流
     */
    public static String handleOnPictureTaken(byte[] data) {
        // Saves the bytes using the .jpeg suffix.
        return handleOnPictureTaken(data, JPEG);
    }

    /**
     * 保存图片
     *
     * @param data   图片二进制
     * @param suffix 后缀名称
     */
    public static String handleOnPictureTaken(byte[] data, String suffix) {
        // The path is the disk cache dir + "/images/" + current time in milliseconds + suffix; for
        // example, suffix .png at millis 1000 gives .../images/1000.png.
        String rootImageDir = FileUtils.getDiskCacheDir();
        String imageDir = rootImageDir + "/images/";
        String fileName = DateUtils.getNowMills() + suffix;
        String imagePath = imageDir + fileName;
        boolean success = FileIOUtils.writeFileFromBytesByStream(imagePath, data);
        // A failed write returns an empty string rather than null, so callers must test for
        // emptiness.
        if (!success) {
            imagePath = "";
        }
        return imagePath;
    }

    /**
     * 获取图片保存的路径
     *
     * @return 保存路径
     */
    public static String getImageSavePath() {
        // Only builds a path in the images cache folder, named by the current milliseconds;
        // nothing is created or written.
        return FileUtils.getDiskCacheDir("images") + File.separator + DateUtils.getNowMills() + JPEG;
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    public static String imageToBase64(String path) {
        // path must not be null, since isEmpty is called on it; an empty path returns null without
        // touching the file system.
        if (path.isEmpty()) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // Reads the file in one call into an array sized by available(), then encodes it with
        // NO_WRAP so the result has no line breaks.
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //不换行编码
            result = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a missing file or a read error, is only logged, and the method
            // then returns null.
            e.printStackTrace();
        } finally {
            // The stream is closed on every path; an error on close is logged and does not change
            // the result.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 检查更新
     *
     * @param context          Context
     * @param isAutoUpdateTips 是否是自动更新的提示
     */
    public static void checkUpdate(Context context, boolean isAutoUpdateTips) {
        // The update host setting is joined to the UPDATE_URL resource with no separator, so the
        // resource must start with "/".
        String updateUrl = context.getResources().getString(R.string.update_host) + context.getResources().getString(R.string.UPDATE_URL);
        // Starts the update check against the joined host and path.
        XUpdate.newBuild(context)
                .updateUrl(updateUrl)
                .update();
        // The failure listener is set on the global XUpdate instance returned by get(), after
        // update() has already been called.
        XUpdate.get()
                .setOnUpdateFailureListener(new CustomUpdateFailureListener());
    }

    /**
     * 创建 agentWeb 浏览器
     * @param fragment 所在Fragment
     * @param container 父容器
     * @param url 网址
     * @return
     */
    public static AgentWeb createAgentWeb(Fragment fragment, ViewGroup container, String url) {
        // Index -1 appends the WebView to the container. go(url) starts loading at once.
        return AgentWeb.with(fragment)
                .setAgentWebParent(container, -1,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .useMiddlewareWebClient(new MiddlewareWebViewClient())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .createAgentWeb()
                .ready()
                .go(url);
    }

}
