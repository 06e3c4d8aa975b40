/*
 * Second step of the scan flow. onCreate decodes the image at the "path" extra into the crop view,
 * or warns and closes if it cannot be read. Submit writes the cropped bitmap as a JPEG to a new
 * save path, then opens ScanResultActivity with that path and the "type" extra and closes this
 * screen.
 */
package com.sylevia.markdrop.activity.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.ScanResultActivity;
import com.sylevia.markdrop.core.BaseActivity;
import com.sylevia.markdrop.utils.Utils;
import com.sylevia.markdrop.utils.XToastUtils;
import com.xuexiang.xui.widget.imageview.crop.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture (extra "path") and sends the cropped part, saved as JPEG, to the result
 * screen with the scan type (extra "type").
 */
public class PictureCropActivity extends BaseActivity {
    @BindView(R.id.crop_image_view)
    CropImageView mCropImageView;

    private String type;

    public static void open(Context context, String path, String type) {
        Intent intent = new Intent(context, PictureCropActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_crop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        String path = getIntent().getStringExtra("path");
        // A missing extra skips decoding; decodeFile also returns null for an unreadable or
        // non-image file.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            XToastUtils.warning("图片读取失败");
            finish();
            return;
        }
        mCropImageView.setImageBitmap(bitmap);
    }

    @OnClick({R.id.iv_close, R.id.iv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_submit:
                String savePath = Utils.getImageSavePath();
                File file = new File(savePath);
                // Creates the target folder, because FileOutputStream fails when the parent folder
                // does not exist.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Quality 90 out of 100; try-with-resources closes the stream even if compress
                    // throws.
                    mCropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    XToastUtils.warning("图片保存失败");
                    // On a write error the screen stays open so the user can try again.
                    return;
                }
                // Starts the result screen with the saved file and then closes the crop screen, so
                // back from the result returns to the camera.
                ScanResultActivity.start(this, savePath, type);
                finish();
                break;
            default:
                break;
        }
    }
}
