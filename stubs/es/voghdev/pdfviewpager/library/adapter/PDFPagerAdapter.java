// Stands in for PdfViewPager's PDFPagerAdapter (es.voghdev.pdfviewpager.library.adapter), which no
// registry serves. Rendering PDF pages is a renderer's job: this adapter has no pages, and
// close() has nothing to release.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

public class PDFPagerAdapter extends PagerAdapter {
    private final String pdfPath;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.pdfPath = pdfPath;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void close() {
    }
}
