/*
 * Shows the image URLs from the "stringList" extra in a swipeable pager, starting at the "pos"
 * extra, with a page counter and a save button. onPageScrolled keeps pos equal to the visible
 * page, and saving uses that index. The save button checks WRITE_EXTERNAL_STORAGE and asks for it
 * when it is missing. Otherwise saveImg starts a background thread: Glide fetches the image file,
 * copyFile copies it into Download, a media-scan broadcast is sent, and a Handler message shows
 * the success toast on the main thread.
 */
package com.mitenex.zhuji.ui.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.utils.StatusBarUtil;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.widget.ViewPagerFixed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class PicViewerActivity extends AppCompatActivity {

    private ViewPagerFixed viewPager;
    private TextView tv_indicator;//指示器
    private Button btn_save;//保存图片
    private ArrayList<String> urlList;

    private int pos;
    private ArrayList<String> stringList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, Color.rgb(0, 0, 0), 0);
        setContentView(R.layout.activity_pic_viewer);
        btn_save = findViewById(R.id.btn_save);
        Intent intent = getIntent();
        pos = intent.getIntExtra("pos", 0);
        stringList = intent.getStringArrayListExtra("stringList");
        viewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        viewPager.setAdapter(new PictureSlidePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Shows a 1-based counter. For example, position 0 of 5 URLs reads "1/5". pos
                // follows the same position so the save button saves the visible image.
                tv_indicator.setText(position + 1 + "/" + stringList.size());
                pos = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(pos);
        // The first counter text is the raw 0-based index. The 1-based form replaces it once
        // onPageScrolled fires.
        tv_indicator.setText("" + pos);

        btn_save.setOnClickListener(v -> {
            // 申请SD卡读写的动态权限
            if (ContextCompat.checkSelfPermission(PicViewerActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When permission is missing, this tap only requests it. Saving happens on a tap
                // made after permission is granted.
                ActivityCompat.requestPermissions(PicViewerActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
            } else {
                // 下载图片
                saveImg();
            }
        });

    }

    /**
     * Created during construction on the main thread, so the background save thread can post to it
     * and the toast runs on the UI thread. Message 0 is sent only after the copied file exists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastUtils.showShort("保存成功");
            }
        }
    };

    private void saveImg() {
        // The name is the current milliseconds plus a fixed suffix and ".png". The bytes are
        // copied unchanged, whatever the source format is.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + System.currentTimeMillis() + "5580890.png";
        new Thread(() -> {
            // getImagePath blocks until the download ends, which is why this runs on its own
            // thread. If it returns null, copyFile's new File(null) throws inside its try block
            // and nothing is written.
            copyFile(getImagePath(stringList.get(pos)), filePath);
            File file = new File(filePath);
            // A missing target file means the download or the copy failed. The thread then ends
            // without a toast or a scan.
            if (!file.exists()) {
                return;
            }
            // 保存完成后使用广播刷新相册
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            handler.sendEmptyMessage(0);
        }).start();
    }

    private String getImagePath(String imgUrl) {
        // target.get() blocks until Glide has the original-size file and returns its local path.
        // An interrupt or a failed download is printed, and the method returns null.
        FutureTarget<File> target = Glide.with(this)
                .load(imgUrl)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        String path = null;
        try {
            File imageFile = target.get();
            path = imageFile.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Copies in 1444-byte chunks and prints the running byte total. It does nothing if the source
     * is missing. Streams are closed by try-with-resources, and any exception is printed and
     * swallowed, so the caller checks for the target file to detect failure.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0; // 文件大小
            int byteread = 0; // 读取的字节数
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread;
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one PictureSlideFragment per URL in stringList, and the page count equals the list
     * size, so positions match indexes into stringList.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {
        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PictureSlideFragment.newInstance(stringList.get(position));
        }

        @Override
        public int getCount() {
            return stringList.size();
        }
    }
}
