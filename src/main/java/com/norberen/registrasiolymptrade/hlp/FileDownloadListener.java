/*
 * Hands web view downloads to the system DownloadManager. Each download carries the page's cookies
 * and user agent, and is named by URLUtil's guess from the URL, the Content-Disposition header and
 * the MIME type. It is saved in the public Downloads folder, with a notification that stays after
 * completion. The request is queued only when AppUtils.checkWritePermission passes; otherwise only
 * a toast is shown.
 */
package com.norberen.registrasiolymptrade.hlp;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.norberen.registrasiolymptrade.R;

/**
 * Listener for web view file download.
 */

final class FileDownloadListener implements DownloadListener {
    final Context context;

    FileDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        // Copies the cookies stored for this URL, so a download that depends on the page's session
        // is sent with it.
        String cookies = CookieManager.getInstance().getCookie(url);
        request.addRequestHeader("cookie", cookies);
        request.addRequestHeader("User-Agent", userAgent);
        request.setDescription(context.getString(R.string.dl_downloading));
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
        final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // The request is fully built before this check but is enqueued only with write access.
        // Nothing here asks for the permission.
        if (AppUtils.checkWritePermission(context)) {
            dm.enqueue(request);
            Toast.makeText(context, context.getString(R.string.dl_downloading2), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, context.getString(R.string.list_download_failed_permission), Toast.LENGTH_LONG).show();
        }
    }
}
