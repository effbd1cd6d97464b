/*
 * Lets a logged-in user record or pick one video, uploads it with a signature fetched from the
 * server, and reports the uploaded video through EventBus before closing. initView opens a bottom
 * sheet whose buttons lead to getPermissions, which either opens the picker straight away or
 * requests storage, audio and camera permissions and resumes in onRequestPermissionsResult. Both
 * pickers return through onActivityResult with request code 188, which fetches a signature for
 * each chosen file and passes it to updateTencen. The upload answers through onPublishComplete,
 * which posts a VideoUpdateEvent at most once per instance. Cancelling, denied permissions and
 * failed uploads all end in finish.
 */
package com.mitenex.zhuji.ui.web

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.mitenex.zhuji.R
import com.mitenex.zhuji.api.BaseApiServiceImpl
import com.mitenex.zhuji.api.HttpResultSubscriber
import com.mitenex.zhuji.basemvp.BaseActivity
import com.mitenex.zhuji.entity.VideoUpdateEvent
import com.mitenex.zhuji.ui.login.LoginActivity
import com.mitenex.zhuji.utils.BitmapUtils
import com.mitenex.zhuji.utils.ToastUtils
import com.mitenex.zhuji.videoupload.TXUGCPublish
import com.mitenex.zhuji.videoupload.TXUGCPublishTypeDef
import org.greenrobot.eventbus.EventBus

class WebUpdateVideoActivity : BaseActivity(), TXUGCPublishTypeDef.ITXVideoPublishListener {
    private var dialog: AlertDialog? = null
    private var path: String? = null
    /**
     * Separate request codes record which button asked for permissions, so
     * onRequestPermissionsResult can reopen the matching picker; the type passed to getPermissions
     * is not kept anywhere else.
     */
    private val GET_PERMISSION_REQUESTCAMERA = 235
    private val GET_PERMISSION_REQUESTVIDEO = 236
    /**
     * Handed to both pickers as the preselected media and replaced by whatever the picker returns.
     */
    private var selectList: List<LocalMedia> = ArrayList()
    /**
     * Read lazily; only its "login" flag is consulted, in showDialog.
     */
    private val preferences by lazy {
        getSharedPreferences("userinfo", Context.MODE_PRIVATE)
    }
    /**
     * Guards the EventBus post, so a second successful onPublishComplete on the same instance
     * sends no second event.
     */
    var isFirst = true
    override fun initView() {
        showDialog()
    }

    private fun showDialog() {
        // Without the login flag no sheet is shown: LoginActivity opens with the "nologin" extra
        // and this activity stays open behind it.
        val isLogin: Boolean = preferences.getBoolean("login", false)
        if (isLogin) {
            // Tells the dismiss listener whether the sheet closed because a picker button was
            // chosen; a tap outside or back press leaves it false, so the activity closes.
            var isGoPhoto = false
            val builder = this.let { AlertDialog.Builder(it, R.style.ActionSheetDialogStyle) }
            val inflater = LayoutInflater.from(this)
            val view: View = inflater.inflate(R.layout.popupcamera, null)
            builder.setView(view)
            dialog = builder.create()
            dialog?.show()
            dialog?.setCanceledOnTouchOutside(true);
            val window = dialog?.window;
            // Anchors the sheet to the bottom, then the attributes below stretch it to full width
            // and fit its height to the content.
            window!!.setGravity(Gravity.BOTTOM or Gravity.RELATIVE_LAYOUT_DIRECTION);
//设置对话框大小
            val lp = window.attributes;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.attributes = lp;
            val ll_take = view.findViewById(R.id.ll_take) as LinearLayout
            val ll_xuanzhe = view.findViewById(R.id.ll_xuanzhe) as LinearLayout
            val ll_cancel = view.findViewById(R.id.ll_cancel) as LinearLayout
            // The flag is set before hintDialog dismisses the sheet, because the dismiss listener
            // reads it to decide whether to finish.
            ll_take.setOnClickListener {
                isGoPhoto = true
                hintDialog()
                // Type 1 means camera and type 2 means gallery, each paired with its own request
                // code.
                getPermissions(1, GET_PERMISSION_REQUESTCAMERA)
            }
            ll_xuanzhe.setOnClickListener {
                isGoPhoto = true
                hintDialog()
                getPermissions(2, GET_PERMISSION_REQUESTVIDEO)
            }
            // Cancel leaves isGoPhoto false, so the dismiss listener also calls finish.
            ll_cancel.setOnClickListener {
                hintDialog()
                finish()
            }
            dialog?.setOnDismissListener {
                if (!isGoPhoto){
                    this.finish()
                }
            }
        } else {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("nologin", true)
            startActivity(intent)
        }
    }

    /**
     * Opens the picker only if storage, audio and camera are all granted; otherwise it requests
     * all three at once, using staues as the request code.
     */
    private fun getPermissions(type: Int, staues: Int) {
        val b1 =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED
        val b2 =
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED
        val b3 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        if (b1 && b2 && b3) {
            takePhoto(type)
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
                ),
                staues
            )
            hintDialog()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results arrive in request order (storage, audio, camera), and each denial adds one to
        // statue. For example, if audio is denied and the other two are granted, statue becomes 1,
        // so a toast shows and the activity finishes. An empty result array, as when the request
        // is interrupted, does nothing.
        if (GET_PERMISSION_REQUESTCAMERA == requestCode) {
            var statue = 0
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    statue++
                }
                if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    statue++
                }
                if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    statue++
                }
                if (statue == 0) {
                    takePhoto(1)
                } else {
                    ToastUtils.showShort(" 打开摄像头,录像权限后，才可拍摄小视频哦")
                    this.finish()
                }
            }
        } else if (GET_PERMISSION_REQUESTVIDEO == requestCode) {
            var staues = 0
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    staues++
                }
                if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    staues++
                }
                if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    staues++
                }
                if (staues == 0) {
                    takePhoto(2)
                } else {
                    ToastUtils.showShort(" 打开摄像头,录像权限后，才可拍摄小视频哦")
                    this.finish()
                }
            }
        }
    }


    /**
     * Any type other than 1 opens the gallery.
     */
    private fun takePhoto(type: Int) {
        if (type == 1) {
            goCarema()
        } else {
            goXiangCe()
        }
    }

    /**
     * 打开相机
     */
    private fun goCarema() {
        // 启动拍照
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofVideo())
            .theme(R.style.picture_default_style)
            .minSelectNum(1)
            .selectionMode(PictureConfig.SINGLE)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(true)
            .isCamera(true)
            .enableCrop(false)
            .compress(true)
            .videoMaxSecond(4 * 60)
            .glideOverride(160, 160)
            .withAspectRatio(0, 0)
            .hideBottomControls(false)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(false)
            .showCropFrame(false)
            .showCropGrid(false)
            .openClickSound(false)
            .selectionMedia(selectList)
            .previewEggs(false)
            .minimumCompressSize(100)
            .forResult(188)
    }

    /**
     * 打开相册
     */
    private fun goXiangCe() {
        // Opens the gallery for videos only: single selection, a four-column grid and a 240-second
        // limit. It uses the same request code 188 as the camera path, so onActivityResult handles
        // both results the same way.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .theme(R.style.picture_default_style)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.SINGLE)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(true)
            .isCamera(true)
            .isZoomAnim(true)// 图片列表点击 缩放效果
            .enableCrop(false)// 是否裁剪
            .compress(true)// 是否压缩
            .synOrAsy(true)//同步true或异步false 压缩
            .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
            .withAspectRatio(0, 0)// int 裁剪比例
            .hideBottomControls(false)
            .isGif(false)
            .videoMaxSecond(4 * 60)
            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
            .circleDimmedLayer(false)// 是否圆形裁剪
            .showCropFrame(false)// 是否显示裁剪矩形边框
            .showCropGrid(false)// 是否显示裁剪矩形网格
            .openClickSound(false)// 是否开启点击声音
            .selectionMedia(selectList)// 是否传入已选图片
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .forResult(188)
    }

    /**
     * Only dismisses the sheet. The null-safe call makes it a no-op if the sheet was never
     * created.
     */
    private fun hintDialog() {
        dialog?.dismiss()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as backing out of the picker, or any other request code closes
        // the activity.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // The progress indicator is stopped later by onFiled or onPublishComplete,
                    // once the asynchronous upload chain ends.
                    showProgress()
                    // Selection mode is single, so normally one entry; each entry would start its
                    // own signature request and upload, and path ends up holding the last one.
                    for (media in selectList) {
                        path = media.path
                        Log.e("uploader-----》", media.path)
                        val filePath: String = media.path
                        getFileSignature(filePath)
                    }
                }
                else -> {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    /**
     * Signature and upload run as a chain: the signature string from the server is passed with the
     * same file path to updateTencen.
     */
    private fun getFileSignature(filePath: String) {
        BaseApiServiceImpl.getFileSignature()
                .subscribe(object : HttpResultSubscriber<String>() {
                    override fun onSuccess(t: String) {
                        updateTencen(t,filePath)
                    }

                    // The picked video is the user's own file: a failure leaves it in place.
                    override fun onFiled(message: String) {
                        ToastUtils.showShort(message)
                        stopProgress()
                        finish()
                    }
                })
    }

    /**
     * Builds the upload parameters from the signature and the local file path, adds a cover image
     * when one can be extracted, and starts the upload with this activity as the result listener.
     */
    private fun updateTencen(signature:String,filePath: String) {

//上傳到騰訊雲
        val publish = TXUGCPublish(this.applicationContext, "independence_android")

        // 设置视频上传结果回调，可选
        publish.setListener(this)

        // 配置Signature， 必需
        val param = TXUGCPublishTypeDef.TXPublishParam()

        param.signature =signature
        // 必选：上传所需签名

        // 配置视频路径 必填
        param.videoPath = filePath

        // frameAtTime takes a representative frame to use as the cover. If setDataSource throws
        // IllegalArgumentException, bitmap stays null and the upload continues without a cover.
        // The retriever is released in either case.
        val retriever = MediaMetadataRetriever()
        var bitmap: Bitmap? = null
        try {
            retriever.setDataSource(filePath)
            bitmap = retriever.frameAtTime
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        } finally {
            retriever.release()
        }

        // 配置封面路径，可选
        if (bitmap != null)
            // The frame is written to a file through BitmapUtils, and that file's path becomes the
            // cover path.
            param.coverPath = BitmapUtils.saveBitmap(this, bitmap)

        // 发起上传，成功返回值为0
        val publishCode = publish.publishVideo(param)
        // A nonzero code means the upload did not start, so no completion callback is expected.
        if (publishCode != 0) {
            ToastUtils.showShort("发布失败")
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_update_video
    }

    /**
     * Byte-level progress is ignored; only the indicator started in onActivityResult is shown
     * until completion.
     */
    override fun onPublishProgress(uploadBytes: Long, totalBytes: Long) {

    }

    /**
     * An empty or null videoURL counts as failure and shows a toast without posting. Otherwise the
     * URLs and id are posted once, guarded by isFirst. Both outcomes stop the progress indicator
     * and close the activity.
     */
    override fun onPublishComplete(result: TXUGCPublishTypeDef.TXPublishResult) {
        val videoURL = result.videoURL
        val coverURL = result.coverURL
        val videoId = result.videoId
        if (result.videoURL.isNullOrEmpty()) {
            ToastUtils.showShort("发布失败")
        } else if (isFirst){
            EventBus.getDefault().post(VideoUpdateEvent(videoURL,coverURL,videoId))
            isFirst=false
        }
        stopProgress()
        finish()
    }

}
