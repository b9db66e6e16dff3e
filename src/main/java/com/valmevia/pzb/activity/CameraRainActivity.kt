/*
 * Full-screen capture screen that photographs a document, crops it to its detected edges and
 * uploads the result as base64. Captured image bytes arrive through EventBus events, and the
 * system camera is a second source handled in onActivityResult. Accepted crops are stored in
 * imageData. Manual crop edits, Luban compression and the remote detection callback can each
 * overwrite imageData later and asynchronously, and an upload sends whatever it holds at tap time.
 * isCanEdit, set by the last capture, decides whether tapping the preview opens the manual crop
 * editor.
 */
package com.valmevia.pzb.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Toast
import com.google.gson.Gson
import com.valmevia.pzb.R
import com.valmevia.pzb.bean.BaiDuPictureBean
import com.valmevia.pzb.bean.EventBusBean
import com.valmevia.pzb.bean.ImageUpLoadBean
import com.valmevia.pzb.camera.utils.isOrthogon
import com.valmevia.pzb.utils.FileUtils
import com.valmevia.pzb.utils.LoadingUtils
import com.valmevia.pzb.utils.SharedPreferencesHelper
import com.valmevia.pzb.utils.camera.DoubleSurfaceView
import com.vise.xsnow.http.ViseHttp
import com.vise.xsnow.http.callback.ACallback
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.activity_rain_camera.*
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

/**
 * Holds the shared capture state: imageData is the payload sent by uploadImageData, mSourFile is
 * the file fed to compression, and isCanEdit gates the crop editor.
 */
class CameraRainActivity : AppCompatActivity() {

    private val TAG: String = "Hawthorn,CameraRain"
    private var token: String = ""
    private var userid: String = ""
    private var cid: String = ""
    private var imageData: String = ""
    private var mBillid: String = ""

    private var mLoading: LoadingUtils? = null
    private var isCanEdit: Boolean = true
    private var mSourFile: File? = null
    /**
     * Fixed output file for the system camera, so each system capture overwrites the previous one.
     */
    private var mTempFile: File? = null //系统拍照结果保存文件

    /**
     * Request code that onActivityResult matches to recognise the system camera's return.
     */
    private val TAKE_PHOTO = 0x1001

    private var mTimeHandel: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both window changes must happen before setContentView, because requesting a window
        // feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)


        setContentView(R.layout.activity_rain_camera)

        // Registered before the preview starts in onResume, so no capture event is missed;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)

        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Preview runs only while the activity is in the foreground, paired with disableView in
        // onPause.
        double_surface_view.enableView()
    }

    override fun onPause() {
        super.onPause()
        double_surface_view.disableView()
    }

    private fun initData() {

        // Credentials are read once here and reused as the header and params of every upload.
        token = SharedPreferencesHelper(this, "").getSharedPreference("token", "").toString()
        userid = SharedPreferencesHelper(this, "").getSharedPreference("userid", "").toString()
        cid = SharedPreferencesHelper(this, "").getSharedPreference("cid", "").toString()

        if (intent.hasExtra("billid")) {
            mBillid = intent.getStringExtra("billid")
            camera_bottom_view.visibility = View.GONE
            camera_bottom_next.visibility = View.GONE
        }

        mLoading = LoadingUtils(this, -1)

        double_surface_view.setCameraIndex(DoubleSurfaceView.CAMERA_ID_BACK)

        //设置旋转方向
        double_surface_view.setCameraRotation(windowManager.defaultDisplay.rotation)

        mTempFile = File(getExternalFilesDir("img"), "pbz_camera.jpg")

        mTimeHandel = Handler()
        // One-shot check 5 seconds (1000 * 5 ms) after start: if still in auto mode and the
        // surface view reports isCanShow, offer to switch to manual. Choosing OK selects spinner
        // position 1, which through the spinner listener turns auto mode off and shows the shutter
        // button. onDestroy removes this callback so it cannot fire on a dead activity.
        mTimeHandel?.postDelayed({
            if (isAutoCamera) {
                if (double_surface_view.isCanShow) {
                    val normalDialog = AlertDialog.Builder(this)
                    normalDialog.setMessage("未识别到发票、尝试手动拍照")
                    normalDialog.setPositiveButton("确定",
                            { _, _ ->
                                camera_type_spinner.setSelection(1)
                            })
                    normalDialog.setNegativeButton("取消",
                            { _, _ ->
                            })
                    // 显示
                    normalDialog.show()
                }
            }

        }, 1000 * 5)
    }


    /**
     * Handles bytes delivered by a 4098 event; decodes, rotates by a fixed 90 degrees and saves
     * the full image before any cropping.
     */
    private fun savePic(data: ByteArray) {
        var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)

        bitmap = FileUtils.rotaingImageView(90, bitmap)
        mSourFile = FileUtils.saveBitmap(bitmap)

        rain_crop_view.setImageToCrop(bitmap)

        // Edges found: crop to them and accept only if the four points form a right-angled shape.
        // Edges not found: fall back to remote object detection.
        if (rain_crop_view.canRightCrop()) {
            val cropBitmap = rain_crop_view.crop()
            if (cropBitmap != null) {
                isCanEdit = true

                val cropPoints = rain_crop_view.cropPoints
                val isOk = isOrthogon(cropPoints)
                if (isOk) {
                    rain_edit_picture_text.visibility = View.VISIBLE
                    camera_show_layout.visibility = View.VISIBLE
                    camera_show_img.setImageBitmap(cropBitmap)
                    rain_loading_layout.visibility = View.GONE

                    mSourFile = FileUtils.saveBitmap(cropBitmap)
                    // Set now, but replaced later by the compressed file's base64 once JoinLuBan
                    // succeeds.
                    imageData = FileUtils.bitmapToBase64(cropBitmap)

                } else {
                    // On a rejected shape imageData keeps its previous value and the preview
                    // restarts for a new shot.
                    Toast.makeText(this, "处理失败、请重新拍摄", Toast.LENGTH_SHORT).show()
                    rain_loading_layout.visibility = View.GONE
                    double_surface_view.starCamera()
                }
            }
        } else {
            // Turning editing off makes taps on the preview ignore the crop editor; the full
            // image's base64 is also the input that getPicturePoint sends.
            isCanEdit = false
            rain_edit_picture_text.visibility = View.GONE

            imageData = FileUtils.bitmapToBase64(bitmap)
            getPicturePoint(bitmap)
        }
        // Runs only when edges were found, so it compresses the cropped file when the crop was
        // accepted, and the full rotated image otherwise.
        if (isCanEdit) JoinLuBan()
    }

    /**
     * Compresses mSourFile asynchronously; an upload started before onSuccess runs sends the
     * uncompressed base64 set earlier.
     */
    private fun JoinLuBan() {
        Log.d("Hawthorn", "准备压缩," + mSourFile?.length())
        // ignoreBy(500) leaves files under 500 KB uncompressed, and the filter skips empty paths
        // and GIFs.
        Luban.with(this)
                .load(mSourFile)                                    // 传人要压缩的图片列表
                .ignoreBy(500)
                .filter { path ->
                    !(TextUtils.isEmpty(path)
                            || path.toLowerCase().endsWith(".gif"))
                }
                .setCompressListener(object : OnCompressListener {
                    override fun onSuccess(file: File?) {
                        Log.d("Hawthorn", "压缩成功,${file?.length()}")
                        imageData = FileUtils.encodeBase64File(file)
                    }

                    override fun onStart() {
                    }

                    // On failure imageData is left as it was, so the uncompressed data is
                    // uploaded.
                    override fun onError(e: Throwable?) {
                        Log.d("Hawthorn", "压缩失败")
                    }
                }).launch()

    }

    /**
     * Sends the base64 in imageData, not the bitmap argument, so imageData must be set first. The
     * bitmap is only used to show or crop the result.
     */
    private fun getPicturePoint(bitmap: Bitmap) {
        OkHttpUtils.post()
                .url((application as com.valmevia.pzb.MyApplication).mHeaderUrl + getString(R.string.object_detect))
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addParams("access_token", "YOUR_BAIDU_ACCESS_TOKEN")
                .addParams("image", imageData)
                .build().execute(object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        Log.d("Hawthorn", "百度主题检测Success:$response")
                        //region EditTag
                        var pictureBean = Gson().fromJson(response, BaiDuPictureBean::class.java)
                        // No parsable result (including a null response, for which Gson returns
                        // null) shows the whole image; imageData stays the full-image base64.
                        if (pictureBean?.result == null) {
                            rain_loading_layout.visibility = View.GONE
                            camera_show_layout.visibility = View.VISIBLE
                            camera_show_img.setImageBitmap(bitmap)
                            return
                        }
                        val matrix = Matrix()
                        matrix.postScale(1f, 1f) //长和宽放大缩小的比例
                        // Cuts the reported rectangle at unchanged scale, e.g. left 100, top 200,
                        // width 600, height 400 yields a 600x400 bitmap starting at pixel (100,
                        // 200).
                        val bitmap2 = Bitmap.createBitmap(bitmap, pictureBean.result.left, pictureBean.result.top, pictureBean.result.width, pictureBean.result.height, matrix, true)
                        rain_loading_layout.visibility = View.GONE
                        camera_show_layout.visibility = View.VISIBLE
                        camera_show_img.setImageBitmap(bitmap2)
                        imageData = FileUtils.bitmapToBase64(bitmap2)
                        //endregion
                    }

                    // A failed request still shows the full image, and imageData keeps the
                    // full-image base64.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        Log.d("Hawthorn", "百度主题检测Error:${e?.message}")
                        rain_loading_layout.visibility = View.GONE
                        camera_show_layout.visibility = View.VISIBLE
                        camera_show_img.setImageBitmap(bitmap)
                    }

                })
    }

    /**
     * Position 0 of the spinner means auto capture; read by the delayed check in initData.
     */
    var isAutoCamera: Boolean = true
    private fun initListener() {
        camera_delete.setOnClickListener {
            finish()
        }

        camera_btn_camera.setOnClickListener {
            // Manual shutter; the result comes back as EventBus events like the auto path.
            double_surface_view.getPicture()
        }

        camera_type_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Any position other than 0 is manual mode, which needs the visible shutter
                // button.
                isAutoCamera = position == 0
                double_surface_view.isAutoCamera(isAutoCamera)
                if (isAutoCamera) {
                    camera_btn_camera.visibility = View.GONE
                } else {
                    camera_btn_camera.visibility = View.VISIBLE
                }
            }
        }

        camera_show_img.setOnClickListener {
            // Only captures whose edges were found locally can be re-cropped.
            if (isCanEdit) {
                rain_crop_view_layout.visibility = View.VISIBLE
            }
        }

        camera_edit_cancel.setOnClickListener {
            rain_crop_view_layout.visibility = View.GONE
        }

        camera_edit_sure.setOnClickListener {
            // Re-crops with the user-adjusted points, then replaces imageData, the saved file and
            // the compressed copy in turn, like the auto path.
            if (rain_crop_view.canRightCrop()) {
                rain_crop_view.crop()?.let {
                    camera_show_img.setImageBitmap(it)//剪切图片
                    rain_crop_view_layout.visibility = View.GONE
                    camera_show_layout.visibility = View.VISIBLE
                    imageData = FileUtils.bitmapToBase64(it)

                    mSourFile = FileUtils.saveBitmap(it)
                    JoinLuBan()
                }
            }
        }
        //编辑重拍鼠标点击事件
        camera_bottom_again.setOnClickListener {
            camera_show_layout.visibility = View.GONE

            // Restarts the preview; the previous imageData remains until a new capture replaces
            // it.
            double_surface_view.starCamera()
        }
        //点击事件、继续上传
        camera_bottom_next.setOnClickListener {
            // Type 2 uploads and returns to the camera for another photo; type 1 uploads and
            // closes the screen.
            uploadImageData(2)
        }
        //点击事件 完成
        camera_top_finish.setOnClickListener {
            uploadImageData(1)
        }

        rain_open_camera.setOnClickListener {
            openSystemCamera()
        }
    }

    private fun openSystemCamera() {
        val startCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        var mUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "com.valmevia.pzb.fileprovider", mTempFile!!)
        } else {
            Uri.fromFile(mTempFile!!)
        }
        startCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri)

        // If no app can handle the capture intent, nothing happens.
        if (startCameraIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(startCameraIntent, TAKE_PHOTO)
        }
    }

    private fun uploadImageData(type: Int) {
        mLoading?.showLoading()
        // type 1 selects the upload endpoint, any other value the upload_next endpoint.
        val param = ViseHttp.POST(getString(if (type == 1) R.string.upload else R.string.upload_next))
                .tag(TAG)
                .addHeader("Authorization", token)
                .addParam("UserID", userid)
                .addParam("ImageData", imageData)
                .addParam("CompanyId", cid)
                .addParam("GetImageType", "1")
        if (mBillid.length > 0) param.addParam("billid", mBillid)
        Log.i("TAG", imageData)
        param.request(object : ACallback<ImageUpLoadBean>() {
            override fun onSuccess(data: ImageUpLoadBean?) {
                mLoading?.hideLoading()
                // Success needs both HTTP-level code 200 and businessCode 1; any other outcome
                // hides the preview and shows a numbered toast (1 or 2) telling which check
                // failed.
                if (data != null && data.code == 200) {
                    if (data.content.businessCode == 1) {
                        if (type == 1)
                            finish()
                        else {
                            camera_show_layout.visibility = View.GONE
                            double_surface_view.starCamera()
                        }
                    } else {
                        camera_show_layout.visibility = View.GONE
                        Toast.makeText(this@CameraRainActivity, "网络异常，请稍后再试1", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    camera_show_layout.visibility = View.GONE
                    Toast.makeText(this@CameraRainActivity, "网络异常，请稍后再试2", Toast.LENGTH_SHORT).show()
                }
            }

            // On a network failure the preview stays visible, so the same image can be sent again.
            override fun onFail(errCode: Int, errMsg: String?) {
                mLoading?.hideLoading()
                Toast.makeText(this@CameraRainActivity, "网络异常，请稍后再试3", Toast.LENGTH_SHORT).show()
                Log.d("Hawthorn", "Error:$errMsg")
            }
        })
    }

    /**
     * Runs on the main thread because it touches views. 4097 shows the loading overlay; 4098 must
     * carry a ByteArray, since the cast fails for any other payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLoading(data: EventBusBean) {
        when (data.code) {
            4097 -> {
                rain_loading_layout.visibility = View.VISIBLE
            }
            4098 -> {
                Log.d("Hawthorn，Rain", "回传成功、开始显示图片")
                savePic(data.obj as ByteArray)
            }
        }
    }

    /**
     * 系统相机拍照返回后，读取照片并裁剪显示
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            TAKE_PHOTO -> {
                // The second !! relies on mTempFile being set in initData, which always runs
                // before a capture can be started.
                if (resultCode == Activity.RESULT_OK && mTempFile!!.exists()) {
                    this.let {
                        val opts = BitmapFactory.Options()
                        // Two-pass decode: the first pass reads only the dimensions so a sample
                        // size can be chosen before any pixel memory is used.
                        opts.inJustDecodeBounds = true            //调用后只是读取图片的宽高
                        BitmapFactory.decodeFile(mTempFile!!.path, opts)            //这是调用，opts经过上方法后会获得图片的宽高等信息
                        opts.inJustDecodeBounds = false           //这里一定要将其设置回false，因为之前我们将其设置成了true
                        // For example, a sample size of 2 decodes a 4000x3000 photo as 2000x1500.
                        opts.inSampleSize = RegisterNextActivity.calculateSampleSize(opts)             //计算缩放比例
                        var bitmap = BitmapFactory.decodeFile(mTempFile!!.path, opts)

                        bitmap = FileUtils.rotaingImageView(90, bitmap)
                        rain_crop_view.setImageToCrop(bitmap)
                        // Unlike savePic, this path skips the shape check, saving and compression,
                        // and shows nothing when no edges are found.
                        if (rain_crop_view.canRightCrop()) {
                            rain_crop_view.crop()?.let { it1 ->
                                isCanEdit = true
                                rain_edit_picture_text.visibility = View.VISIBLE
                                camera_show_layout.visibility = View.VISIBLE
                                camera_show_img.setImageBitmap(it1)
                                rain_loading_layout.visibility = View.GONE
                                imageData = FileUtils.bitmapToBase64(it1)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        double_surface_view.disableView()
        mLoading?.dismissLoading()
        // Drops the pending 5-second check so its dialog cannot appear after destruction.
        mTimeHandel?.removeCallbacksAndMessages(null)
    }
}
