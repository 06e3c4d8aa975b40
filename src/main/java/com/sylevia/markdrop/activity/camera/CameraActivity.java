/*
 * Camera screen that produces an image path and passes it to PictureCropActivity together with the
 * scan type it received. A path can come from the shutter callback, after the bytes are written to
 * a file, or from the gallery picker through onActivityResult. The preview runs only between
 * onResume and onPause. The toolbar buttons share one click handler that switches on the view id.
 */
package com.sylevia.markdrop.activity.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.core.BaseActivity;
import com.sylevia.markdrop.utils.Utils;
import com.sylevia.markdrop.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

import java.util.List;

/**
 * Takes (or picks from the gallery) the picture to recognise, then hands it to the crop screen
 * together with the scan type.
 */
public class CameraActivity extends BaseActivity {
    @BindView(R.id.iv_flash_light)
    XUIAlphaImageView ivFlashLight;
    @BindView(R.id.iv_camera_close)
    XUIAlphaImageView ivCameraClose;
    @BindView(R.id.iv_take_photo)
    XUIAlphaImageView ivTakePhoto;
    @BindView(R.id.iv_picture_select)
    XUIAlphaImageView ivPictureSelect;
    @BindView(R.id.camera_view)
    CameraView mCameraView;

    /**
     * Scan type code of the menu item (for example "CARPSB"), passed on to the result screen.
     */
    private String type;

    /**
     * Entry point for callers; the type set here is read back in onCreate and forwarded unchanged.
     */
    public static void open(Context context, String type) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        // The callback is registered before onResume starts the camera, so no picture taken is
        // missed.
        mCameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                // An empty path means writing the image failed; the user gets a warning and stays
                // on the camera.
                String path = Utils.handleOnPictureTaken(data);
                if (path.isEmpty()) {
                    XToastUtils.warning("图片保存失败");
                } else {
                    PictureCropActivity.open(CameraActivity.this, path, type);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stop in onPause so the camera is held only while the screen is in front.
        mCameraView.start();
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause so the camera is released while the activity is still being
        // paused.
        mCameraView.stop();
        super.onPause();
    }

    @OnClick({R.id.iv_flash_light, R.id.iv_camera_close, R.id.iv_take_photo, R.id.iv_picture_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_flash_light:
                // off -> on -> auto -> off
                int flash = mCameraView.getFlash();
                // Any mode other than off or on, auto included, goes back to off.
                mCameraView.setFlash(flash == CameraView.FLASH_OFF ? CameraView.FLASH_ON
                        : flash == CameraView.FLASH_ON ? CameraView.FLASH_AUTO : CameraView.FLASH_OFF);
                break;
            case R.id.iv_camera_close:
                finish();
                break;
            case R.id.iv_take_photo:
                mCameraView.takePicture();
                break;
            case R.id.iv_picture_select:
                // Opens the gallery picker; its answer comes back through onActivityResult with
                // the same request code.
                Utils.getPictureSelector(this).forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than OK and is ignored, so the camera stays
        // open.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is used; an empty selection does nothing.
            if (!result.isEmpty()) {
                PictureCropActivity.open(this, result.get(0).getPath(), type);
            }
        }
    }
}
