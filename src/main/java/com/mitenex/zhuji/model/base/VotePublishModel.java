/*
 * Builds a multipart vote post and uploads it. The parts are an optional cover image, any number
 * of images, an optional video with a poster frame, and the auid as plain text. updateVote turns
 * the picked LocalMedia lists into parts. When a video is picked, it first calls saveBitmap to
 * write the poster Bitmap to a JPEG file. The request runs on the io scheduler and the callback is
 * called on the main thread.
 */
package com.mitenex.zhuji.model.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.base.VotePublishContract;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VotePublishModel {

    /**
     * Only the first entry of selectList and of selectList2 is used; every entry of selectList1
     * becomes an image part. A part whose list is empty stays null and is passed to updateVote as
     * null. The method returns early, without sending, if the poster cannot be saved.
     */
    public static void updateVote(Bitmap bitmap,Context context,String auid, List<LocalMedia> selectList,List<LocalMedia> selectList1, List<LocalMedia> selectList2,  CompositeSubscription mCompositeSubscription,
                                  final VotePublishContract.MvpCallback callback) {

        MultipartBody.Part partFile = null;
        int size = selectList.size();
        if (size > 0) {
            // The flag is true when the first item has no compressed path, and then the original
            // path is used instead.
            boolean isAndroidQ = TextUtils.isEmpty(selectList.get(0).getCompressPath());
            LocalMedia media = selectList.get(0);

            String path = isAndroidQ ? media.getPath() : media.getCompressPath();

            final File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            partFile = MultipartBody.Part.createFormData("cover", file.getName(), requestBody);
        }

        MultipartBody.Part partFiles_pic = null;
        int size1 = selectList1.size();
        // For example, three picked images give three parts, all under the same form name image[],
        // in the order they were picked.
        List<MultipartBody.Part> list = new ArrayList<>(size1);
        List<File> files =new ArrayList<>();
        for (int i = 0; i < selectList1.size(); i++) {
            // Each image takes its compressed file when one exists, otherwise the original file.
            String path = TextUtils.isEmpty(selectList1.get(i).getCompressPath()) ? selectList1.get(i).getPath() : selectList1.get(i).getCompressPath();
            files.add(new File(path));
        }


        for (File file_ct : files) {
            RequestBody filesBody_pic = RequestBody.create(MediaType.parse("image/*"), file_ct);
            partFiles_pic = MultipartBody.Part.createFormData("image[]", file_ct.getName(), filesBody_pic);
            list.add(partFiles_pic);
        }

        MultipartBody.Part partFile_poster = null;
        MultipartBody.Part partFile_video_url = null;

        // The poster is made only when a video is picked, so a post without video sends no poster
        // and never writes a file.
        if(selectList2.size()>0){
            String path = saveBitmap(context, bitmap);
            if (path == null) {
                // A null path means saveBitmap hit an IOException. The caller gets onFailure and
                // no request is sent.
                callback.onFailure();
                return;
            }

            final File file_poster = new File(path);
            RequestBody posterBody = RequestBody.create(MediaType.parse("image/*"), file_poster);
            partFile_poster = MultipartBody.Part.createFormData("poster", file_poster.getName(), posterBody);


            String path2 = selectList2.get(0).getPath();

            final File file_video = new File(path2);
            // The video is sent under the field name mp4 with a multipart/form-data media type,
            // unlike the image parts.
            RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file_video);
            partFile_video_url = MultipartBody.Part.createFormData("mp4", file_video.getName(), videoBody);
        }

        RequestBody auid_requestBody = RequestBody.create(MediaType.parse("text/plain"), auid);


        // The part order here must match the parameters of the service's updateVote method.
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://tp.site.example/")
                .updateVote(auid_requestBody,partFile,list,partFile_poster,partFile_video_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reading the body can throw IOException. That case is reported as
                            // onFailure, just like a request error.
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure();
                        }
                    }
                }));
    }
    /**
     * 将图片保存为 JPEG 文件
     * @param context
     * @param bit
     * @return 文件路径，失败时为 null
     */
    public static String saveBitmap(Context context, Bitmap bit){
        // The directory is the fixed sdcard path when external storage is mounted, otherwise a
        // folder under the app's private files directory.
        String savePath;
        File filePic;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = "/sdcard/dskqxt/pic/";
        } else {
            savePath = context.getApplicationContext().getFilesDir().getAbsolutePath()+ "/dskqxt/pic/";
        }
        try {
            // A random UUID name gives every call its own file, so earlier posters are never
            // overwritten.
            filePic = new File(savePath + generateFileName() + ".jpg");
            if (!filePic.exists()) {
                // Missing parent folders are created before the empty file, so the first save on a
                // device also works.
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            try {
                // JPEG at quality 100 keeps the full image quality for the poster.
                bit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // The stream is closed in finally, so it is released even when compress or flush
                // throws.
                fos.close();
            }
        } catch (IOException e) {
            // Any IOException from creating or writing the file gives null, which updateVote
            // treats as failure.
            e.printStackTrace();
            return null;
        }
        return filePic.getAbsolutePath();
    }

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }


}
