/*
 * Runs a full-screen capture screen that turns a camera shot into a cropped base64 image ready for
 * upload. Frames from DoubleSurfaceView arrive over EventBus: code 4097 shows the loading overlay,
 * and code 4098 carries the JPEG bytes into savePic. savePic rotates the shot and tries the crop
 * view's own corner detection. If that fails, it sends the image to a remote detection endpoint
 * and cuts out the rectangle it returns. Several async steps (detection, Luban compression, manual
 * re-crop) each overwrite the shared imageData, which uploadImageData sends. A system-camera path
 * writes to mTempFile and re-enters through onActivityResult.
 */
package com.valmevia.pzb.activity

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

import java.io.File

import kotlinx.android.synthetic.main.activity_rain_camera.*

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class CameraShowActivity : AppCompatActivity() {

    /**
     * Used as the ViseHttp request tag for uploads.
     */
    private val TAG = "Luxury,CameraRain"

    /**
     * token, userid and cid are loaded from shared preferences in initData, defaulting to an empty
     * string, and are sent as the Authorization header and the UserID and CompanyId params.
     */
    private var token: String = ""
    private var userid: String = ""
    private var cid: String = ""
    /**
     * Base64 of the most recent image; whichever async step finishes last decides what gets
     * uploaded.
     */
    private var imageData: String = ""

    private var mLoading: LoadingUtils? = null

    /**
     * Stays empty unless the activity was started with a billid extra; when set, it hides the
     * bottom and next buttons and is added to the upload request.
     */
    private var mBillid = ""
    //相机拍摄直接保存到本地
    private var mTempFile: File? = null
    /**
     * Bitmap file saved to disk; this is the input JoinLuBan compresses.
     */
    private var mSourFile: File? = null

    /**
     * Set to false when auto-crop failed and the detection endpoint was used; tapping the preview
     * opens the crop editor only while this is true.
     */
    private var isCanEdit: Boolean = true

    /**
     * Request code matched in onActivityResult to recognise the system camera's result.
     */
    private val TAKE_PHOTO = 0x1001

    /**
     * Created in initData; its callbacks are cleared in onDestroy so the 5-second prompt cannot
     * fire on a destroyed activity.
     */
    private var mTimeHandel: Handler? = null
    /**
     * Mirrors the spinner: true only while position 0 is selected.
     */
    var isAutoCamera = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_rain_camera)
        // Registered before initData so camera events are not missed; unregistered in onDestroy.
        EventBus.getDefault().register(this)
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Camera preview runs only between onResume and onPause.
        double_surface_view.enableView()
    }

    override fun onPause() {
        super.onPause()
        double_surface_view.disableView()
    }

    private fun initData() {
        token = SharedPreferencesHelper(this, "").getSharedPreference("token", "").toString()
        userid = SharedPreferencesHelper(this, "").getSharedPreference("userid", "").toString()
        cid = SharedPreferencesHelper(this, "").getSharedPreference("cid", "").toString()
        // With a billid, this screen adds a single image to an existing bill, so the bottom and
        // next controls are hidden.
        if (intent.hasExtra("billid")) {
            mBillid = intent.getStringExtra("billid")
            camera_bottom_view.visibility = View.GONE
            camera_bottom_next.visibility = View.GONE
        }
        mLoading = LoadingUtils(this, -1)
        // Back camera, rotated to match the current display rotation.
        double_surface_view.setCameraIndex(DoubleSurfaceView.CAMERA_ID_BACK)
        //设置相机旋转的方向
        double_surface_view.setCameraRotation(windowManager.defaultDisplay.rotation)
        // Fixed name, so each system-camera shot overwrites the previous one.
        mTempFile = File(getExternalFilesDir("img"), "pbz_camera.jpg")
        mTimeHandel = Handler()
        //自动模式下5秒后仍可显示时，提示切换为手动拍照
        mTimeHandel?.postDelayed({
            if (isAutoCamera && double_surface_view.isCanShow) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage("未识别到发票、尝试手动拍照")
                builder.setPositiveButton("确定") { _, _ ->
                    camera_type_spinner.setSelection(1)
                }
                builder.setNegativeButton("取消") { _, _ -> }
                builder.show()
            }
        }, 5000)
    }

    //保存图片至本地以及文件转换等操作
    private fun savePic(data: ByteArray) {
        // Decodes the full JPEG and rotates it 90 degrees before saving and cropping.
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        val bitmapShow = FileUtils.rotaingImageView(90, bitmap)
        mSourFile = FileUtils.saveBitmap(bitmapShow)
        rain_crop_view.setImageToCrop(bitmapShow)
        // Auto-crop path: use it only when the crop view found usable corner points.
        if (rain_crop_view.canRightCrop()) {
            val bitmapEdit = rain_crop_view.crop()
            if (bitmapEdit != null) {
                isCanEdit = true
                // The crop is accepted only if its corner points pass isOrthogon; otherwise the
                // user is told to reshoot and the camera restarts.
                val isOk = rain_crop_view.cropPoints.isOrthogon()
                if (isOk) {
                    rain_edit_picture_text.visibility = View.VISIBLE
                    camera_show_layout.visibility = View.VISIBLE
                    camera_show_img.setImageBitmap(bitmapEdit)
                    rain_loading_layout.visibility = View.GONE
                    mSourFile = FileUtils.saveBitmap(bitmapEdit)
                    imageData = FileUtils.bitmapToBase64(bitmapEdit)
                } else {
                    Toast.makeText(this, "处理失败、请重新拍摄", Toast.LENGTH_SHORT).show()
                    rain_loading_layout.visibility = View.GONE
                    double_surface_view.starCamera()
                }
            }
        } else {
            // No crop was found, so the image is not editable, and the detection endpoint chooses
            // the region instead.
            isCanEdit = false
            rain_edit_picture_text.visibility = View.GONE
            imageData = FileUtils.bitmapToBase64(bitmapShow)
            getPicturePoint(bitmapShow)

        }
        // Runs on both branches; compression is asynchronous, and its onSuccess later replaces
        // imageData with the compressed file's base64.
        JoinLuBan()
    }

    /**
     * Luban leaves files under the ignoreBy size (500 KB) uncompressed, and the filter skips empty
     * paths and .gif files.
     */
    private fun JoinLuBan() {
        Log.d("Luxury", "准备压缩," + mSourFile?.length())
        Luban.with(this)
                .load(mSourFile)
                .ignoreBy(500)
                .filter { path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) }
                .setCompressListener(object : OnCompressListener {
                    override fun onSuccess(file: File?) {
                        Log.d("Luxury", "压缩成功," + file?.length())
                        imageData = FileUtils.encodeBase64File(file)
                    }

                    override fun onError(e: Throwable?) {
                        Log.d("Luxury", "压缩失败")
                    }

                    override fun onStart() {

                    }

                }).launch()
    }


    //获取图片点坐标
    private fun getPicturePoint(bitmap: Bitmap) {
        // Posts the form to mHeaderUrl plus the object_detect path, then parses the reply into
        // BaiDuPictureBean.
        OkHttpUtils.post()
                .url((application as com.valmevia.pzb.MyApplication).mHeaderUrl + getString(R.string.object_detect))
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addParams("access_token", "YOUR_BAIDU_ACCESS_TOKEN")
                .addParams("image", imageData)
                .build()
                .execute(object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        Log.d("Luxury", "百度主题检测Success:" + response)
                        val baiDuBean = Gson().fromJson(response, BaiDuPictureBean::class.java)
                        // run is inline, so this return exits onResponse. A null result, or a
                        // reply that parses to null, shows the uncropped bitmap instead.
                        val result = baiDuBean?.result ?: run {
                            rain_loading_layout.visibility = View.GONE
                            camera_show_layout.visibility = View.VISIBLE
                            camera_show_img.setImageBitmap(bitmap)
                            return
                        }
                        val matrix = Matrix()
                        // The scale is 1.0, so the matrix keeps the region at its original size.
                        matrix.postScale(1.0f, 1.0f)
                        // Cuts the returned box out of the bitmap. For example, left=100, top=50,
                        // width=800, height=600 keeps x 100–900 and y 50–650. createBitmap throws
                        // if the box extends past the bitmap's edges.
                        val bitmapEdit = Bitmap.createBitmap(bitmap, result.left, result.top, result.width, result.height, matrix, true)
                        rain_loading_layout.visibility = View.GONE
                        camera_show_layout.visibility = View.VISIBLE
                        camera_show_img.setImageBitmap(bitmapEdit)
                        imageData = FileUtils.bitmapToBase64(bitmapEdit)
                    }

                    // On a network error, the uncropped bitmap is shown and imageData keeps its
                    // earlier value.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        Log.d("Luxury", "百度主题检测Error:" + e?.message)
                        rain_loading_layout.visibility = View.GONE
                        camera_show_layout.visibility = View.VISIBLE
                        camera_show_img.setImageBitmap(bitmap)
                    }

                })
    }

    private fun initListener() {
        //退出
        camera_delete.setOnClickListener {
            finish()
        }
        //拍照 
        camera_btn_camera.setOnClickListener {
            // Manual shutter; the button is visible only in manual mode.
            double_surface_view.getPicture()
        }
        camera_type_spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is auto mode and hides the shutter button; any other position shows
                // it.
                isAutoCamera = position == 0
                double_surface_view.isAutoCamera(isAutoCamera)
                if (isAutoCamera) {
                    camera_btn_camera.visibility = View.GONE
                } else {
                    camera_btn_camera.visibility = View.VISIBLE
                }
            }

        })

        camera_show_img.setOnClickListener {
            if (isCanEdit) {
                rain_crop_view_layout.visibility = View.VISIBLE
            }
        }

        camera_edit_cancel.setOnClickListener {
            rain_crop_view_layout.visibility = View.GONE
        }

        // Confirms a manual re-crop by updating the preview, imageData and the saved file, then
        // compressing again.
        camera_edit_sure.setOnClickListener {
            if (rain_crop_view.canRightCrop()) {
                val bitmapEdit = rain_crop_view.crop()
                if (bitmapEdit != null) {
                    camera_show_img.setImageBitmap(bitmapEdit)
                    rain_crop_view_layout.visibility = View.GONE
                    camera_show_layout.visibility = View.VISIBLE
                    imageData = FileUtils.bitmapToBase64(bitmapEdit)
                    mSourFile = FileUtils.saveBitmap(bitmapEdit)
                    JoinLuBan()
                }
            }
        }

        //重新拍摄
        camera_bottom_again.setOnClickListener {
            camera_show_layout.visibility = View.GONE
            double_surface_view.starCamera()
        }
        //拍摄下一张
        camera_bottom_next.setOnClickListener {
            camera_show_layout.visibility = View.GONE
            double_surface_view.starCamera()
        }
        //完成
        camera_top_finish.setOnClickListener {
            // Leaves for BillShowActivity and removes this screen from the back stack.
            startActivity(Intent(this, BillShowActivity::class.java))
            finish()
        }

        rain_open_camera.setOnClickListener {
            openSystemCamera()
        }
    }

    //打开系统相机
    private fun openSystemCamera() {
        // Hands capture to the system camera app, which writes the full-size photo to mTempFile.
        val systemCameraIntent = Intent("android.media.action.IMAGE_CAPTURE")
        //兼容Android7.0使用共享文件的形式
        val uri: Uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(this, "com.valmevia.pzb.fileprovider", mTempFile!!)
        } else {
            Uri.fromFile(mTempFile!!)
        }
        systemCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // If no app can take the photo, nothing happens.
        if (systemCameraIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(systemCameraIntent, TAKE_PHOTO)

        }


    }


    /**
     * Type 1 posts to the upload URL and finishes on success; any other type posts to upload_next
     * and restarts the camera for another shot.
     */
    private fun uploadImageData(type: Int) {
        mLoading?.showLoading()
        val request = ViseHttp.POST(getString(if (type == 1) {
            R.string.upload
        } else {
            R.string.upload_next
        }))
                .tag(TAG)
                .addHeader("Authorization", token)
                .addParam("UserID", userid)
                .addParam("ImageData", imageData)
                .addParam("CompanyId", cid)
                .addParam("GetImageType", "1")
        if (mBillid.isNotEmpty()) {
            request.addParam("billid", mBillid)
        }
        request.request(object : ACallback<ImageUpLoadBean>() {
            override fun onSuccess(data: ImageUpLoadBean?) {
                mLoading?.hideLoading()
                // Success requires both code 200 and businessCode 1. The numeric suffix on each
                // toast tells which failure branch was hit.
                if (data != null && data.code == 200) {
                    if (data.content.businessCode == 1) {
                        if (type == 1) {
                            finish()
                        } else {
                            camera_show_layout.visibility = View.GONE
                            double_surface_view.starCamera()
                        }
                    } else {
                        camera_show_layout.visibility = View.GONE
                        Toast.makeText(this@CameraShowActivity, "网络异常，请稍后再试1", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    camera_show_layout.visibility = View.GONE
                    Toast.makeText(this@CameraShowActivity, "网络异常，请稍后再试2", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                mLoading?.hideLoading()
                Toast.makeText(this@CameraShowActivity, "网络异常，请稍后再试3", Toast.LENGTH_SHORT).show()
                Log.d("Luxury", "Error:" + errMsg)
            }

        })
    }


    /**
     * Delivered on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLoading(data: EventBusBean) {
        when (data.code) {
            4097 -> {
                rain_loading_layout.visibility = View.VISIBLE
            }

            4098 -> {
                Log.d("Luxury，Rain", "回传成功、开始显示图片")
                // obj must be a ByteArray for code 4098, or the cast throws.
                savePic(data.obj as ByteArray)
            }
        }
    }


    /**
     * Decodes in two passes: the first reads only the dimensions, and calculateSampleSize uses
     * them to pick an inSampleSize for the real decode. Unlike savePic, this path does nothing
     * when auto-crop fails, so no preview appears.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            if (mTempFile!!.exists()) {
                val options = BitmapFactory.Options()
                //只读取图片尺寸，不加载图片到内存
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(mTempFile!!.path, options)
                options.inJustDecodeBounds = false
                options.inSampleSize = RegisterNextActivity.calculateSampleSize(options)
                val bitmap = BitmapFactory.decodeFile(mTempFile!!.path, options)
                val bitmapShow = FileUtils.rotaingImageView(90, bitmap)
                rain_crop_view.setImageToCrop(bitmapShow)
                if (rain_crop_view.canRightCrop()) {
                    val bitmapEdit = rain_crop_view.crop()
                    if (bitmapEdit != null) {
                        isCanEdit = true
                        rain_edit_picture_text.visibility = View.VISIBLE
                        camera_show_layout.visibility = View.VISIBLE
                        camera_show_img.setImageBitmap(bitmapEdit)
                        rain_loading_layout.visibility = View.GONE
                        imageData = FileUtils.bitmapToBase64(bitmapEdit)
                    }
                }
            }
        }
    }

    /**
     * Releases the event subscription, the camera, the loading dialog and the pending timer
     * callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        double_surface_view.disableView()
        mLoading?.dismissLoading()
        mTimeHandel?.removeCallbacksAndMessages(null)
    }

}
