// Stands in for the Kotlin Android Extensions' synthetic view accessors (a compiler plugin that
// no registry serves) of layout activity_rain_camera: one property per view id the camera
// screens use, each looked up with findViewById.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_rain_camera

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import com.valmevia.pzb.R
import com.valmevia.pzb.utils.camera.DoubleSurfaceView
import me.pqpo.smartcropperlib.view.CropImageView

/**
 * Each property here calls findViewById again on every read, unlike the Kotlin Android Extensions
 * accessors, which keep each view in a per-Activity cache after the first lookup.
 */
val Activity.double_surface_view: DoubleSurfaceView get() = findViewById(R.id.double_surface_view)
val Activity.camera_delete: ImageView get() = findViewById(R.id.camera_delete)
val Activity.camera_type_spinner: Spinner get() = findViewById(R.id.camera_type_spinner)
val Activity.rain_open_camera: TextView get() = findViewById(R.id.rain_open_camera)
val Activity.camera_btn_camera: ImageView get() = findViewById(R.id.camera_btn_camera)
val Activity.camera_show_layout: RelativeLayout get() = findViewById(R.id.camera_show_layout)
val Activity.camera_top_finish: TextView get() = findViewById(R.id.camera_top_finish)
val Activity.camera_show_img: ImageView get() = findViewById(R.id.camera_show_img)
val Activity.rain_edit_picture_text: TextView get() = findViewById(R.id.rain_edit_picture_text)
val Activity.camera_bottom_view: LinearLayout get() = findViewById(R.id.camera_bottom_view)
val Activity.camera_bottom_again: TextView get() = findViewById(R.id.camera_bottom_again)
val Activity.camera_bottom_next: TextView get() = findViewById(R.id.camera_bottom_next)
val Activity.rain_crop_view_layout: RelativeLayout get() = findViewById(R.id.rain_crop_view_layout)
val Activity.rain_crop_view: CropImageView get() = findViewById(R.id.rain_crop_view)
val Activity.camera_edit_cancel: TextView get() = findViewById(R.id.camera_edit_cancel)
val Activity.camera_edit_sure: TextView get() = findViewById(R.id.camera_edit_sure)
val Activity.rain_loading_layout: RelativeLayout get() = findViewById(R.id.rain_loading_layout)
