/*
 * Downloads the media list, fetches its files into a temporary directory in batches of at most
 * five, and on save swaps the temporary files in as the stored media. startStep either reuses a
 * list already loaded or asks the network for one; the list callback keeps it and calls
 * launchFileDownloads, which filters it into remainingMediaListToDownload. Each batch sets
 * fileDownloadRemainingCount, and every downloaded, copied or failed file lowers it. At zero the
 * next batch starts, and an empty remainder completes the step. Progress counts the list request
 * as one extra unit.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.SynchronizationDataNetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;
import com.jaldevan.balthazar.android.core.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaSynchronizationStep extends BaseSynchronizationStep {
    private final static String LOG_TAG = MediaSynchronizationStep.class.getSimpleName();

    private final NetworkManager networkManager;

    // Constructor
    public MediaSynchronizationStep(SynchronizationStepListener stepListener,
                                    NetworkManager networkManager,
                                    IStaticContentManager storageManager,
                                    boolean onlyForceSyncMedia) {
        super(stepListener);
        this.networkManager = networkManager;
        this.storageManager = storageManager;
        this.onlyForceSyncMedia = onlyForceSyncMedia;
    }

    // Members
    private final IStaticContentManager storageManager;
    /**
     * Upper bound on files started together; fewer are started when fewer remain.
     */
    private static final int FILE_DOWNLOAD_BATCH_COUNT = 5;
    /**
     * Files of the current batch not yet finished; reaching zero triggers the next batch.
     */
    private int fileDownloadRemainingCount;
    private boolean hasContentChanged = false;
    /**
     * When true, media not flagged forceSync are kept only if a file for them already exists on
     * disk.
     */
    private boolean onlyForceSyncMedia = false;
    private List<Media> resultMediaList;
    /**
     * Saved together with its call type as the content cache in saveStep; both are null when the
     * list arrived through the callback that carries no hash.
     */
    private String mediaListJsonMd5;
    private DataCallType mediaListDataCallType;
    private List<Media> remainingMediaListToDownload;
    private boolean stepFailed = false;

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");
        stepFailed = false;
        // A list kept from an earlier run of this instance is reused, so a restarted step retries
        // the downloads without fetching the list again.
        if (resultMediaList != null && !resultMediaList.isEmpty()) {
            // Launch download using resultMediaList
            launchFileDownloads();
        } else {
            // Load media list then launch download
            networkManager.getMediaList(new MediaListNetworkCallback(this));
        }
    }

    @Override
    public void saveStep() {
        log(LOG_TAG, "saveStep");
        if (hasContentChanged) {
            // Runs after a new or reloaded list. The previous media files are deleted first, and
            // then the temporary copies made during the downloads are stored as media.
            storageManager.storeMediaList(resultMediaList);
            if(mediaListJsonMd5 != null && mediaListDataCallType != null) {
                networkManager.storeContentCache(mediaListJsonMd5, mediaListDataCallType);
            }
            storageManager.deleteMediaFiles();
            storageManager.storeTemporaryFilesAsMedia();
        }
    }

    @Override
    void dispatchStepCompleted() {
        log(LOG_TAG, "dispatchStepCompleted");
        super.dispatchStepCompleted();
    }

    @Override
    void dispatchStepFailed() {
        log(LOG_TAG, "dispatchStepFailed");
        super.dispatchStepFailed();
    }

    // Media download
    private void launchFileDownloads() {
        remainingMediaListToDownload = new ArrayList<>();
        for (Media mediaToDownload : resultMediaList) {
            // Every medium is kept unless onlyForceSyncMedia is set, in which case only forceSync
            // media and media already stored on disk are kept.
            boolean shouldDownload = mediaToDownload.forceSync() || !onlyForceSyncMedia
                    || storageManager.getMediumFile(mediaToDownload).exists();
            if (shouldDownload) {
                remainingMediaListToDownload.add(mediaToDownload);
            }
        }
        launchNextFileDownloadBatch();
    }

    private void launchNextFileDownloadBatch() {
        // Example: 12 media to fetch give batches of 5, 5 and 2; on the fourth call the remainder
        // is empty, fileDownloadRemainingCount becomes 0 and the step completes.
        final int remainingMediaToDownloadSize = remainingMediaListToDownload.size();
        final int nextBatchCount = Math.min(remainingMediaToDownloadSize, FILE_DOWNLOAD_BATCH_COUNT);
        fileDownloadRemainingCount = nextBatchCount;
        if (remainingMediaToDownloadSize > 0) {
            // The loop reads from a copy because entries are removed from
            // remainingMediaListToDownload inside it, and indexes into the copy stay stable.
            List<Media> tempMediaToDownloadList = new ArrayList<>(remainingMediaListToDownload);
            for (int i = 0; i < nextBatchCount; i++) {
                final Media currentMedia = tempMediaToDownloadList.get(i);
                final File alreadyDownloadedFile = storageManager.getMediumFile(currentMedia);
                final File destFile = storageManager.getTemporaryMediumFile(currentMedia);
                remainingMediaListToDownload.remove(currentMedia);
                boolean mediaFileFound = false;
                // Try to copy the already downloaded file into the temporary directory
                if (alreadyDownloadedFile.exists()) {
                    try {
                        FileUtils.copy(alreadyDownloadedFile, destFile);
                        mediaFileFound = true;
                        onDownloadFileCompleted();
                    } catch (IOException e) {
                        log(LOG_TAG, "Impossible to copy file in temp directory " + e.getMessage());
                    } catch (Exception e) {
                        log(LOG_TAG, "Impossible to copy file in temp directory " + e.getMessage());
                    }
                }
                // If the copy failed or no stored file exists, a temporary file with the same name
                // counts as done; otherwise a download is requested with a callback that knows the
                // destination file.
                if (!mediaFileFound) {
                    if (destFile.exists()) {
                        // A media was downloaded with the same name as the temporary one. No need to download it.
                        onDownloadFileCompleted();
                    } else {
                        networkManager.downloadFile(currentMedia.downloadUrl(), destFile, new DownloadFileNetworkCallback(this, destFile));
                    }
                }
            }
        } else {
            // All files were downloaded. We can save the step.
            dispatchStepCompleted();
        }
    }

    // Parsing callbacks
    private void onMediaListRetrieved(List<Media> mediaList, String jsonMd5, DataCallType dataCallType) {
        // A freshly received list marks the content as changed so that saveStep stores it;
        // progress is first reported after the first batch has been launched.
        resultMediaList = mediaList;
        mediaListJsonMd5 = jsonMd5;
        mediaListDataCallType = dataCallType;
        hasContentChanged = true;
        launchFileDownloads();
        dispatchMediaProgressChanged();
    }

    private void onGetMediaListError(Error error) {
        hasContentChanged = false;
        dispatchStepFailed();
    }

    /**
     * The server reported no change, so the stored list is reloaded and its files are fetched
     * again into the temporary directory; hasContentChanged ends true, so saveStep still swaps the
     * files in.
     */
    private void onMediaListNotModified() {
        hasContentChanged = false;
        resultMediaList = storageManager.getStoredMedias();
        hasContentChanged = true;
        launchFileDownloads();
    }

    /**
     * Example: with 9 media all kept and no file finished yet, totalDownload is 10, 4 remain
     * queued and 5 are in flight, so progress is (10 - 9) * 100 / 10 = 10.
     */
    private void dispatchMediaProgressChanged() {
        int totalDownload = resultMediaList.size() + 1; // "+1" is for media list download
        int stepProgress = ((totalDownload - (remainingMediaListToDownload.size() + fileDownloadRemainingCount)) * 100) / (totalDownload);
        dispatchProgressChanged(stepProgress);
    }

    // Download callbacks
    private void onDownloadFileCompleted() {
        log(LOG_TAG, "onDownloadFileCompleted");
        // Completions are ignored while stepFailed is set. Each finished file, whether downloaded,
        // copied or failed, lowers the batch counter, and the last one of a batch starts the next.
        if (!stepFailed) {
            dispatchMediaProgressChanged();
            fileDownloadRemainingCount--;
            if (fileDownloadRemainingCount == 0) {
                launchNextFileDownloadBatch();
            }
        }
    }

    private void onDownloadFileFailed(Error error, File destFile) {
        log(LOG_TAG, "onDownloadFileFailed " + destFile.getName());
        if (error != null) {
            log(LOG_TAG, "onDownloadFileFailed " + error.error());
        }

        // A failed download removes any partial temporary file and is then counted as finished, so
        // a single failed file does not fail the step.
        try {
            if (destFile.exists()) {
                destFile.delete();
            }
        } catch (Exception e) {
        }
        onDownloadFileCompleted();
    }

    // Callback classes
    private static class DownloadFileNetworkCallback implements NetworkCallback<Void> {
        private final WeakReference<MediaSynchronizationStep> callerWeak;
        private final File destFile;

        private DownloadFileNetworkCallback(MediaSynchronizationStep caller, File destFile) {
            callerWeak = new WeakReference<>(caller);
            this.destFile = destFile;
        }

        @Override
        public void onSuccess(Void response) {
            MediaSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onDownloadFileCompleted();
            }
        }

        @Override
        public void onError(Error error) {
            MediaSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onDownloadFileFailed(error, destFile);
            }
        }
    }

    /**
     * There are two success paths: the one-argument onSuccess passes no hash or call type, so
     * saveStep skips storing the content cache, while the three-argument one passes both.
     */
    private static class MediaListNetworkCallback implements SynchronizationDataNetworkCallback<List<Media>> {
        private final WeakReference<MediaSynchronizationStep> callerWeak;

        private MediaListNetworkCallback(MediaSynchronizationStep caller) {
            callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onSuccess(List<Media> response) {
            MediaSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onMediaListRetrieved(response, null, null);
            }
        }

        @Override
        public void onContentNotModified() {
            MediaSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onMediaListNotModified();
            }
        }

        @Override
        public void onSuccess(List<Media> response, String jsonMd5, DataCallType dataCallType) {
            MediaSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onMediaListRetrieved(response, jsonMd5, dataCallType);
            }
        }

        @Override
        public void onError(Error error) {
            MediaSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onGetMediaListError(error);
            }
        }
    }

}
