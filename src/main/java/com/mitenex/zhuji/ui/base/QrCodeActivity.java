/*
 * Shows an image decoded from a Base64 string passed in the "url" extra and, when the save button
 * is pressed, writes it as a JPEG into a "zjzx" folder on external storage. stringtoBitmap turns
 * the string into the Bitmap held in the bitmap field, and saveImage compresses that bitmap to a
 * file named after the current milliseconds.
 */
package com.mitenex.zhuji.ui.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QrCodeActivity extends BaseActivity {


    private Bitmap bitmap;


    @BindView(R.id.im_look)
    ImageView imageView;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.rightImage)
    ImageView rightImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.btn_save)
    Button btn_save;


    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }


    @Override
    public void initView() {
        String data = getIntent().getStringExtra("url");
        // The decoded bitmap is kept so the save button writes the same image that is displayed.
        bitmap = stringtoBitmap(data);
        imageView = findViewById(R.id.im_look);
        imageView.setImageBitmap(bitmap);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File saved = saveImage(bitmap);
                // saveImage returns the file even when writing failed, so success is judged by the
                // file existing with a non-zero length.
                if (saved.exists() && saved.length() > 0) {
                    ToastUtils.showShort("保存成功");
                } else {
                    ToastUtils.showShort("保存失败");
                }
            }
        });
    }


    /**
     * 将字符串转换成Bitmap类型
     */
    public Bitmap stringtoBitmap(String string) {
        // Returns null when the string is not valid Base64, since the decode exception is caught,
        // or when the bytes are not a decodable image.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public static File saveImage(Bitmap bmp) {
        // mkdir creates only this last folder level, not any missing parent.
        File dir = new File(Environment.getExternalStorageDirectory(), "zjzx");
        if (!dir.exists()) {
            dir.mkdir();
        }
        String ps = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, ps);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 keeps the highest JPEG quality, and the encoded bytes go straight into
            // the stream.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);//压缩图片的方法
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not the write succeeded.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }
}
