// Stands in for PdfViewPager's DownloadFile (es.voghdev.pdfviewpager.library.remote), which no registry serves.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
