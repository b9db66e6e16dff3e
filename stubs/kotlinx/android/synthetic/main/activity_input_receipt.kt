// Stands in for the Kotlin Android Extensions' synthetic view accessors (a compiler plugin that
// no registry serves) of layout activity_input_receipt: one property per view id
// InputReceiptActivity uses, each looked up with findViewById.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_input_receipt

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import com.valmevia.pzb.R
import me.pqpo.smartcropperlib.view.CropImageView

val Activity.input_receipt_delete: ImageView get() = findViewById(R.id.input_receipt_delete)
val Activity.input_receipt_submit: TextView get() = findViewById(R.id.input_receipt_submit)
val Activity.input_receipt_image: ImageView get() = findViewById(R.id.input_receipt_image)
val Activity.input_receipt_pdfView: PDFView get() = findViewById(R.id.input_receipt_pdfView)
val Activity.input_receipt_online_pdf_layout: RelativeLayout get() = findViewById(R.id.input_receipt_online_pdf_layout)
// The placeholder in the layout, replaced by the downloaded PDF's pager (given the same id).
val Activity.input_receipt_online_pdf: View get() = findViewById(R.id.input_receipt_online_pdf)
val Activity.input_receipt_crop_edit_text: TextView get() = findViewById(R.id.input_receipt_crop_edit_text)
val Activity.input_receipt_open_pictures: TextView get() = findViewById(R.id.input_receipt_open_pictures)
val Activity.input_receipt_crop_view_layout: RelativeLayout get() = findViewById(R.id.input_receipt_crop_view_layout)
val Activity.input_receipt_crop_view: CropImageView get() = findViewById(R.id.input_receipt_crop_view)
val Activity.input_receipt_edit_cancel: TextView get() = findViewById(R.id.input_receipt_edit_cancel)
val Activity.input_receipt_edit_sure: TextView get() = findViewById(R.id.input_receipt_edit_sure)
