package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import timber.log.Timber;

/**
 * Extracts zipFile into destFolder on a background thread and reports the result through the
 * callback on the main thread.
 */
public class UnzipFileAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public interface UnzipFileCallback {

        void onFileUnzippedSuccess();

        void onError();
    }

    private final UnzipFileCallback callback;
    private final File zipFile;
    private final File destFile;

    public UnzipFileAsyncTask(UnzipFileCallback unzipCallback, File zipFile, File destFolder) {

        this.callback = unzipCallback;
        this.zipFile = zipFile;
        this.destFile = destFolder;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        Boolean unzipSucceed = false;

        ZipInputStream zin = null;

        try {

            Log.d("UnzipFileAsyncTask", "start unzipping");

            zin = new ZipInputStream(new FileInputStream(zipFile));

            // The trailing separator stops sibling folders from matching the prefix. For dest
            // "/a/b" the prefix is "/a/b/", so "/a/bc/x" is rejected.
            String destCanonicalPath = destFile.getCanonicalPath() + File.separator;

            ZipEntry ze;

            while ((ze = zin.getNextEntry()) != null) {

                Log.d("UnzipFileAsyncTask", "Unzipping " + ze.getName());

                // Directory entries are not created here. A file's parent folders must already
                // exist, or opening it throws and the whole task reports failure.
                if (!ze.isDirectory()) {

                    File outFile = new File(destFile, ze.getName());
                    // Skip entries that would be written outside of the destination folder
                    if (!outFile.getCanonicalPath().startsWith(destCanonicalPath)) {
                        // Skipped entries do not count as a failure.
                        continue;
                    }

                    FileOutputStream fout = new FileOutputStream(outFile);
                    BufferedOutputStream bufout = new BufferedOutputStream(fout);

                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = zin.read(buffer)) != -1) {
                        bufout.write(buffer, 0, read);
                    }

                    bufout.close();
                    zin.closeEntry();
                    fout.close();
                }
            }

            // The finally block closes the stream again; a second close has no effect.
            zin.close();
            Log.d("UnzipFileAsyncTask", "Unzipping complete. path :  " + destFile.getPath());

            // This is set only after every entry is processed. Files extracted before an exception
            // stay on disk.
            unzipSucceed = true;

        } catch (Exception e) {

            Timber.e("Unzipping failed");
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    Timber.e("Could not close stream");
                }
            }
        }

        return unzipSucceed;
    }

    @Override
    protected void onPostExecute(Boolean wasUnzipped) {

        if (wasUnzipped != null && wasUnzipped) {
            onFileDownloadSuccess();
        } else {
            onFileDownloadError();
        }
    }

    private void onFileDownloadSuccess() {
        if (callback != null) {
            callback.onFileUnzippedSuccess();
        }
    }

    private void onFileDownloadError() {
        if (callback != null) {
            callback.onError();
        }
    }
}
