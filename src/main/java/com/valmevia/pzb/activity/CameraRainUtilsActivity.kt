/*
 * Runs a full-screen camera screen that takes one photo, rotates and optionally crops it, and
 * returns it to the caller as a Base64 string. The UserType extra selects either the back camera
 * with auto capture and contour cropping (0) or the front camera with manual capture (1). Image
 * bytes arrive through main-thread EventBus events: code 4097 shows the loading layout and code
 * 4098 hands the bytes to savePic. savePic and the edit-confirm button each update imageData,
 * CameraUtilsData.mImageBitmap and mSourFile, then start Luban compression, whose callback may
 * later replace imageData. The bottom next button copies imageData into
 * CameraUtilsData.mImageString and finishes with result code 11.
 */
package com.valmevia.pzb.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Toast

import com.valmevia.pzb.R
import com.valmevia.pzb.bean.CameraUtilsData
import com.valmevia.pzb.bean.EventBusBean
import com.valmevia.pzb.camera.utils.isOrthogon
import com.valmevia.pzb.utils.FileUtils
import com.valmevia.pzb.utils.LoadingUtils
import com.valmevia.pzb.utils.camera.DoubleSurfaceView

import java.io.File

import kotlinx.android.synthetic.main.activity_rain_camera.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class CameraRainUtilsActivity : AppCompatActivity() {
    /**
     * Read from the UserType extra; values other than 0 and 1 skip both setup branches, so no
     * camera index is set and no timer is started.
     */
    private var mUseType = 0
    /**
     * Base64 of the latest accepted image; it stays empty until a capture is processed, so
     * pressing next earlier stores an empty string.
     */
    private var imageData = ""
    /**
     * Set false when no quadrilateral was found, which makes tapping the preview do nothing.
     */
    private var isCanEdit = true
    private var mLoading: LoadingUtils? = null

    /**
     * File handed to Luban; null blocks compression, and the compression callback compares against
     * it to drop stale results.
     */
    private var mSourFile: File? = null

    /**
     * Mirrors spinner position 0; the five-second check reads it to decide whether to offer manual
     * mode.
     */
    private var isAutoCamera = true
    /**
     * Only created for type 0; onDestroy clears its callbacks so the delayed dialog cannot run
     * after the screen is gone.
     */
    private var mTimeHandel: Handler? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_rain_camera)
        // Must be registered before any capture event can arrive; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this)         //注册EventBus
        initData()
        initListener()
    }



    override fun onResume() {
        super.onResume()
        // Enabled here and disabled in onPause, so the camera is released whenever the screen
        // leaves the foreground.
        double_surface_view.enableView()   //启动摄像头
    }

    override fun onPause() {
        super.onPause()
        double_surface_view.disableView()
    }


    private fun initData(){
        mUseType = intent.getIntExtra("UserType",0)
        when(mUseType){
            0->{
                double_surface_view.setCameraIndex(DoubleSurfaceView.CAMERA_ID_BACK)
                mTimeHandel = Handler()
                // After 5000 ms, if still in auto mode and the view reports isCanShow, a dialog
                // offers manual mode; confirming selects spinner item 1, and the spinner listener
                // then switches to manual and shows the shutter button.
                mTimeHandel?.postDelayed({  //5秒后检查是否识别出主体
                    if (isAutoCamera && double_surface_view.isCanShow){
                        //当前是自动拍摄模式，且不能够识别轮廓
                        val normalDialog = AlertDialog.Builder(this)
                        normalDialog.setMessage("未识别主题、尝试手动拍照")
                        normalDialog.setPositiveButton("确定"
                        ) { dialog, which ->
                            camera_type_spinner.setSelection(1)
                        }
                        normalDialog.setNegativeButton("取消"
                        ) { dialog, which -> }

                        normalDialog.show()
                    }
                },5000)
            }
            1->{
                camera_btn_camera.visibility = View.VISIBLE
                // Selecting item 1 goes through the spinner listener, which turns auto mode off
                // and keeps the shutter button visible.
                camera_type_spinner.setSelection(1)
                double_surface_view.setCameraIndex(DoubleSurfaceView.CAMERA_ID_FRONT)
            }
        }

        double_surface_view.setCameraRotation(windowManager.defaultDisplay.rotation)
        mLoading = LoadingUtils(this,-1)



        camera_bottom_next.text = "完成"
        camera_top_finish.visibility = View.GONE



    }


    /***
     * 保存图片
     */
    private fun savePic(data: ByteArray){
        var bm = BitmapFactory.decodeByteArray(data,0,data.size)
        // Type 0 rotates the decoded image by 90 degrees, while type 1 rotates it by 270 degrees
        // in the else branch.
        if (mUseType == 0){
            //导雨，图片需要顺时针旋转90度

            bm = FileUtils.rotaingImageView(90,bm)

            //保存源文件
            mSourFile = FileUtils.saveBitmap(bm)

            //处理图片，去除外框线
            rain_crop_view.setImageToCrop(bm)

            //判断是否识别出四边形
            if (rain_crop_view.canRightCrop()){
                val croppedBitmap: Bitmap? = rain_crop_view.crop()

                if (croppedBitmap != null){
                    isCanEdit = true
                    //判断是否为直角四边形
                    val list = rain_crop_view.cropPoints
                    // Only crop points accepted by isOrthogon keep the photo; otherwise the photo
                    // is discarded and the camera restarts.
                    val isSuc = isOrthogon(list)

                    if (isSuc){
                        rain_edit_picture_text.visibility = View.VISIBLE
                        //处理图片
                        camera_show_layout.visibility = View.VISIBLE
                        CameraUtilsData.mImageBitmap = croppedBitmap
                        camera_show_img.setImageBitmap(croppedBitmap)
                        rain_loading_layout.visibility = View.GONE
                        // Replaces the rotated original saved above, so Luban compresses the
                        // cropped image rather than the full frame.
                        mSourFile = FileUtils.saveBitmap(croppedBitmap)
                        imageData = FileUtils.bitmapToBase64(croppedBitmap)
                    }else{
                        Toast.makeText(this,"处理失败、请重新拍摄",Toast.LENGTH_SHORT).show()
                        mSourFile = null
                        rain_loading_layout.visibility = View.GONE
                        double_surface_view.starCamera()
                    }
                }

            }else{ //轮廓四边形识别失败，保存原图
                // When no quadrilateral is detected, the rotated full image is kept and editing is
                // disabled.
                isCanEdit = false
                rain_edit_picture_text.visibility = View.GONE
                imageData = FileUtils.bitmapToBase64(bm)
                camera_show_layout.visibility = View.VISIBLE
                camera_show_img.setImageBitmap(bm)
                rain_loading_layout.visibility = View.GONE
                CameraUtilsData.mImageBitmap = bm
            }

        }else{
            bm = FileUtils.rotaingImageView(270,bm)
            mSourFile = FileUtils.saveBitmap(bm)
            imageData = FileUtils.bitmapToBase64(bm)
            rain_edit_picture_text.visibility = View.GONE
            camera_show_layout.visibility = View.VISIBLE
            camera_show_img.setImageBitmap(bm)
            rain_loading_layout.visibility = View.GONE
            CameraUtilsData.mImageBitmap = bm
        }

        // Compression needs a saved source file, so nothing is compressed when saving returned
        // null or the crop was rejected.
        if (mSourFile != null){
            JoinLuBan()
        }


    }


    /***
     * 压缩
     */
    private fun JoinLuBan(){
        // Snapshot of the file being compressed, captured before launch so the callback can tell
        // whether a later save replaced it.
        val source = mSourFile
        Luban.with(this)
            .load(mSourFile) //传人图片路径
            .ignoreBy(500) //最小压缩值
            .filter { path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) }//图片过滤器
            .setCompressListener(object : OnCompressListener{
                override fun onSuccess(file: File?) {
                    // Runs asynchronously after savePic has already set imageData, and overwrites
                    // it with the compressed file's Base64 unless a newer file replaced mSourFile.
                    if (source == mSourFile) {
                        imageData = FileUtils.encodeBase64File(file)
                    }
                }
                override fun onStart() {

                }
                // On failure imageData keeps the uncompressed Base64 set just before compression
                // started.
                override fun onError(e: Throwable?) {
                    Log.d("Luxury","压缩失败")

                }

            }).launch()
    }


    /***
     *  监听事件
     */
    private fun initListener(){
        camera_delete.setOnClickListener {//删除该页面
            this@CameraRainUtilsActivity.finish()
        }

        camera_btn_camera.setOnClickListener {
            // savePic is reached only through the 4098 event handled in showLoading, not directly
            // from this click.
            double_surface_view.getPicture()
        }

        camera_show_img.setOnClickListener{
            // Opens the crop overlay on the image last passed to setImageToCrop in savePic.
            if (isCanEdit){
                //图片编辑
                rain_crop_view_layout.visibility = View.VISIBLE


            }
        }

        camera_edit_cancel.setOnClickListener {
            //取消编辑
            rain_crop_view_layout.visibility = View.GONE
        }

        camera_edit_sure.setOnClickListener {
            //完成编辑
            if (rain_crop_view.canRightCrop()){
                val croppedBitmap: Bitmap? = rain_crop_view.crop()
                if (croppedBitmap != null) {
                    //自动编辑之后，有些情况需要重新保存
                    //保存编辑之后的图片
                    camera_show_img.setImageBitmap(croppedBitmap)
                    //隐藏编辑图标
                    rain_crop_view_layout.visibility = View.GONE
                    camera_show_layout.visibility = View.VISIBLE
                    CameraUtilsData.mImageBitmap = croppedBitmap
                    imageData = FileUtils.bitmapToBase64(croppedBitmap)
                    mSourFile  = FileUtils.saveBitmap(croppedBitmap)
                    JoinLuBan()
                }
            }

        }

        camera_type_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                //0，自动。1。手动
                isAutoCamera = position == 0
                double_surface_view.isAutoCamera(position == 0)
                camera_btn_camera.visibility = if (isAutoCamera) View.GONE else View.VISIBLE

            }




        }

        camera_bottom_again.setOnClickListener {
            camera_show_layout.visibility = View.GONE
            // Retaking only hides the preview; imageData keeps the previous picture until the next
            // save.
            double_surface_view.starCamera()
        }


        camera_bottom_next.setOnClickListener {
            // Luban may still be running here, so the stored string can be the uncompressed
            // Base64.
            CameraUtilsData.mImageString = imageData
            setResult(11)
            this@CameraRainUtilsActivity.finish()
        }

    }

    /**
     * Delivered on the main thread because both cases change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLoading(data: EventBusBean){
        when(data.code){
            4097->{
                //开始显示进度
                rain_loading_layout.visibility = View.VISIBLE
            }

            //显示图片，对其进行裁剪
            4098->{
                Log.d("Luxury，Rain","回传成功、开始显示图片")
                // The 4098 event's obj must be a ByteArray, since the cast is unchecked.
                val bytearray: ByteArray = data.obj as ByteArray
                savePic(bytearray)


            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        double_surface_view.disableView()
        mLoading?.dismissLoading()
        // Cancels the pending five-second check if the screen closes before it fires.
        mTimeHandel?.removeCallbacksAndMessages(null)
    }


}
