// Stands in for PdfViewPager's FileUtil (es.voghdev.pdfviewpager.library.util), which no registry serves.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    /** The last path segment of the url, without its query: "http://h/a/b.pdf?x=1" gives "b.pdf". */
    public static String extractFileNameFromURL(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
