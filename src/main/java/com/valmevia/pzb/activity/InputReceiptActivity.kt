/*
 * Shows a receipt taken from a PDF or image that another app opened or shared here, a gallery
 * pick, or a remote PDF or image URL passed as "url_data", and lets the user crop images before
 * uploading the receipt as Base64. onCreate reads the stored token, userid and cid, then runs
 * initData, onLineData and initListener in that order, so a URL source can still change the state
 * that initData set. The sType field records which view holds the receipt. On submit, the handler
 * uses sType to choose which view to snapshot into imageData, and uploadImageData then posts it.
 */
package com.valmevia.pzb.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.valmevia.pzb.R
import com.valmevia.pzb.bean.ImageUpLoadBean
import com.valmevia.pzb.utils.FileUtils
import com.valmevia.pzb.utils.LoadingUtils
import com.valmevia.pzb.utils.SharedPreferencesHelper
import com.vise.xsnow.http.ViseHttp
import com.vise.xsnow.http.callback.ACallback

import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile
import es.voghdev.pdfviewpager.library.util.FileUtil

import java.io.File
import java.io.FileNotFoundException

import kotlinx.android.synthetic.main.activity_input_receipt.*

class InputReceiptActivity : AppCompatActivity() {
    private val TAG = "Luxury,InputReceipt"
    private var mLoading: LoadingUtils? = null
    private var token = ""
    private var userid = ""
    private var cid = ""
    private var imageData = ""
    // Source kind: 1 is a local PDF in input_receipt_pdfView, 2 is a bitmap whose crop is already
    // in imageData, 3 is a downloaded remote PDF and 4 is a remote image loaded by Glide. Starting
    // at 2 means submit sends imageData as it stands, which is empty if nothing was chosen.
    private var sType = 2
    // Request code sent with the gallery pick and checked again in onActivityResult.
    private val SELECT_ALBUM = 0x1002 //相册选取
    // Kept as a field so onDestroy can close the adapter of the remote PDF.
    private var mAdapter: PDFPagerAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_input_receipt)
        // Each value is read as a string that defaults to empty, and an empty userid is treated as
        // not logged in.
        token = SharedPreferencesHelper(this, "").getSharedPreference("token", "").toString()
        userid = SharedPreferencesHelper(this, "").getSharedPreference("userid", "").toString()
        cid = SharedPreferencesHelper(this, "").getSharedPreference("cid", "").toString()
        // finish() does not return from onCreate, so the setup below still runs on the finishing
        // activity.
        if (userid == "") {
            startActivity(Intent(this, LoginActivity::class.java))
            this.finish()
        }
        mLoading = LoadingUtils(this, -1)
        initData()
        onLineData()
        initListener()
    }

    private fun initListener() {
        input_receipt_image.setOnClickListener {
            input_receipt_crop_view_layout.setVisibility(View.VISIBLE)
        }
        // The confirmed crop both replaces the preview and becomes the upload payload, so a later
        // submit with sType 2 sends exactly this crop.
        input_receipt_edit_sure.setOnClickListener {
            input_receipt_image.setImageBitmap(input_receipt_crop_view.crop())
            imageData = FileUtils.bitmapToBase64(input_receipt_crop_view.crop())
            input_receipt_crop_view_layout.setVisibility(View.GONE)
        }
        input_receipt_edit_cancel.setOnClickListener {
            input_receipt_crop_view_layout.setVisibility(View.GONE)
        }
        input_receipt_delete.setOnClickListener({
            this.finish()
        })
        input_receipt_open_pictures.setOnClickListener({
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            // If no app can handle the pick intent, the tap does nothing.
            if (intent.resolveActivity(this@InputReceiptActivity.packageManager) != null) {
                startActivityForResult(intent, SELECT_ALBUM)
            }
        })
        input_receipt_submit.setOnClickListener {
            // sType 2 has no branch because its imageData was already set when the crop was made.
            // The other kinds capture whatever the view currently draws.
            when (sType) {
                1 -> {
                    imageData = FileUtils.bitmapToBase64(getBitmap(input_receipt_pdfView))
                }
                3 -> {
                    //网络PDF
                    imageData = FileUtils.bitmapToBase64(getBitmap(input_receipt_online_pdf))
                }
                4 -> {
                    //网络图片
                    imageData = FileUtils.bitmapToBase64(getBitmap(input_receipt_image))
                }
            }
            uploadImageData()
        }
    }

    private fun onLineData() {
        if (intent.hasExtra("url_data")) {
            val path = intent.getStringExtra("url_data")
            // The match is on substrings and is case-sensitive, so ".../a.png?x=1" loads as an
            // image, while ".../a.JPG" or any URL without these extensions is downloaded as a PDF.
            if (!path.contains(".jpg") && !path.contains(".jpeg") && !path.contains(".png")) {
                setOnLinePDFData(path)
            } else {
                sType = 4
                input_receipt_image.setVisibility(View.VISIBLE)
                Glide.with(this@InputReceiptActivity).load(path).into(input_receipt_image)
                mLoading?.hideLoading()
            }
        }
    }

    private fun setOnLinePDFData(path: String) {
        var pdfViewPager: RemotePDFViewPager? = null
        // The pager downloads the file itself, and the listener reports the outcome. onSuccess
        // reads pdfViewPager through the closure, so it relies on the download finishing after the
        // assignment completes.
        pdfViewPager = RemotePDFViewPager(this, path,
                object : DownloadFile.Listener {
                    override fun onSuccess(url: String?, destinationPath: String?) {
                        // sType becomes 3 only once the download succeeds. On failure it keeps its
                        // earlier value.
                        sType = 3
                        input_receipt_online_pdf_layout.setVisibility(View.VISIBLE)
                        mAdapter = PDFPagerAdapter(this@InputReceiptActivity, FileUtil.extractFileNameFromURL(url));
                        pdfViewPager?.setAdapter(mAdapter)
                        // Clears anything already in the container so that only the new pager is
                        // shown.
                        input_receipt_online_pdf_layout.removeAllViewsInLayout()
                        input_receipt_online_pdf_layout.addView(pdfViewPager, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        mLoading?.hideLoading()
                    }

                    override fun onFailure(e: Exception?) {
                        mLoading?.hideLoading()
                        Log.e(TAG, e.toString())
                        Toast.makeText(this@InputReceiptActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
                                .show()
                    }

                    override fun onProgressUpdate(progress: Int, total: Int) {

                    }
                })

        // Giving the pager this id makes it the view that input_receipt_online_pdf resolves to,
        // and so the one that submit snapshots for sType 3.
        pdfViewPager.setId(R.id.input_receipt_online_pdf)
    }

    // Builds the view's drawing cache and returns it, so the bitmap holds only what the view is
    // currently rendering, such as the PDF page on screen.
    private fun getBitmap(v: View): Bitmap {
        v.buildDrawingCache()
        val b: Bitmap = v.drawingCache
        return b
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // A URI in the intent's data is always treated as a PDF, whatever its actual type.
        val uri: Uri? = intent.data
        if (uri != null) {
            Log.d(TAG, "接收到的数据：path:" + uri.path)
            sType = 1
            input_receipt_pdfView.visibility = View.VISIBLE
            input_receipt_image.visibility = View.GONE
            input_receipt_pdfView.fromUri(uri)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .swipeHorizontal(false)
                    .spacing(10)
                    .load()
            mLoading?.hideLoading()
        }
        //第三方APP分享到此APP
        if (Intent.ACTION_SEND == intent.action && intent.extras!!.containsKey(Intent.EXTRA_STREAM)) {
            try {
                //uri即是上面的content://格式的路径
                val uri = intent.extras!!.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as Uri
                //真实路径
                val realPath = getRealPathFromURI(this, uri)
                // Takes everything from the last dot, so "/sdcard/a.b/r.pdf" gives ".pdf". A path
                // with no dot makes lastIndexOf return -1 and subSequence throw, and the catch
                // below says 加载失败.
                val type = realPath.subSequence(realPath.lastIndexOf(".",realPath.lastIndex,false),realPath.length)
                // The comparison is case-sensitive, so a path ending in ".PDF" falls to the image
                // branch.
                if(type==".pdf"){
                    sType = 1
                    input_receipt_pdfView.visibility = View.VISIBLE
                    input_receipt_image.visibility = View.GONE
                    input_receipt_pdfView.fromFile(File(realPath))
                            .defaultPage(0)
                            .enableAnnotationRendering(true)
                            .swipeHorizontal(false)
                            .spacing(10)
                            .load()
                }else{
                    sType = 2
                    input_receipt_image.visibility = View.VISIBLE
                    input_receipt_pdfView.visibility = View.GONE
                    // If decoding returns null, nothing is shown and imageData keeps its previous
                    // value while sType is still 2.
                    val bitmap = FileUtils.getBitmap2Path(realPath)
                    if (null != bitmap) {
                        input_receipt_crop_edit_text.setVisibility(View.VISIBLE)
                        input_receipt_crop_view.setImageToCrop(bitmap)
                        input_receipt_image.setImageBitmap(input_receipt_crop_view.crop())
                        imageData = FileUtils.bitmapToBase64(input_receipt_crop_view.crop())
                    }
                }
                mLoading?.hideLoading()
                Log.d(TAG, "返回路径：" + realPath)
            } catch (e: Exception) {
                Log.e(javaClass.name, e.toString())
                Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
            }
        }

    }

    //获取真实路径
    private fun getRealPathFromURI(act: Activity, contentUri: Uri): String {
        // Reads the DATA column for the content URI through the deprecated managedQuery. When the
        // query returns no cursor, the URI's own path is used instead.
        var path = ""
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        @Suppress("DEPRECATION") val cursor = act.managedQuery(contentUri, proj, null, null, null)
        if (cursor != null) {
            cursor.moveToFirst()
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            path = cursor.getString(columnIndex)
        } else path = contentUri.path
        return path
    }

    /**
     * 上传票据
     */
    private fun uploadImageData()
    {
        // Sends the Authorization token with the user, company and Base64 image fields, and the
        // loading indicator stays up until one of the callbacks hides it.
        mLoading?.showLoading()
        ViseHttp.POST(getString(R.string.upload))
                .tag(TAG)
                .addHeader("Authorization", token)
                .addParam("UserID", userid)
                .addParam("ImageData", imageData)
                .addParam("CompanyId", cid)
                .addParam("GetImageType","1")
                .request(object : ACallback<ImageUpLoadBean>() {
                    override fun onSuccess(data: ImageUpLoadBean?) {
                        mLoading?.hideLoading()
                        // The activity closes only when the HTTP code is 200 and businessCode is
                        // 1. The three toasts differ only in their trailing digit, which tells
                        // apart a rejected business result, a missing or non-200 response and a
                        // request failure.
                        if(data != null && data.code == 200){
                            if (data.content.businessCode == 1) {
                                this@InputReceiptActivity.finish()
                            } else {
                                Toast.makeText(this@InputReceiptActivity, "网络异常，请稍后再试1", Toast.LENGTH_SHORT)
                                        .show()
                            }
                        }else{
                            Toast.makeText(this@InputReceiptActivity, "网络异常，请稍后再试2", Toast.LENGTH_SHORT)
                                    .show()
                        }
                    }
                    override fun onFail(errCode: Int, errMsg: String?) {
                        mLoading?.hideLoading()
                        Toast.makeText(this@InputReceiptActivity, "网络异常，请稍后再试3", Toast.LENGTH_SHORT)
                                .show()
                        Log.d("Luxury", "Error:" + errMsg)
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the adapter releases the renderer of the downloaded PDF when the activity goes
        // away.
        if(mAdapter !=null) mAdapter!!.close()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Decodes the picked image in two passes so that a large photo can be loaded at reduced
        // size.
        if (requestCode == SELECT_ALBUM && data != null && data.data != null) {
            val cr = this.contentResolver
            val bmpUri = data.data
            try {
                val btmapOptions = BitmapFactory.Options()
                btmapOptions.inJustDecodeBounds = true
                if(bmpUri==null){ throw NullPointerException() }
                // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and
                // allocates no pixels.
                cr.openInputStream(bmpUri).use { BitmapFactory.decodeStream(it, Rect(), btmapOptions) }//先读取Options
                btmapOptions.inJustDecodeBounds = false
                // The computed value becomes inSampleSize, so a value of 2 decodes at half the
                // width and half the height, a quarter of the pixels.
                val sampleSize = RegisterNextActivity.calculateSampleSize(btmapOptions)//计算sampleSize
                btmapOptions.inSampleSize = sampleSize
                val bmp = cr.openInputStream(bmpUri).use { BitmapFactory.decodeStream(it, Rect(), btmapOptions) }
                if (null != bmp) {
                    // The pick is handled the same way as a shared image: it is cropped at once,
                    // the crop is shown, and it is stored as the upload payload.
                    sType = 2
                    input_receipt_image.visibility = View.VISIBLE
                    input_receipt_pdfView.visibility = View.GONE
                    input_receipt_crop_edit_text.setVisibility(View.VISIBLE)
                    input_receipt_crop_view.setImageToCrop(bmp)
                    input_receipt_image.setImageBitmap(input_receipt_crop_view.crop())
                    imageData = FileUtils.bitmapToBase64(input_receipt_crop_view.crop())
                }
            } catch (e: FileNotFoundException) {
                // Only FileNotFoundException is caught here, and any other exception from the
                // decode propagates.
                e.printStackTrace()
            }
        }
    }
}
