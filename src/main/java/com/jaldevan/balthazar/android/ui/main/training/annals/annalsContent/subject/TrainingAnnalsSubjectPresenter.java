/*
 * Loads an annal subject post and its first attached media file, shows that file in the view, and
 * handles share and download with a file name built from the post title. Loading runs in two async
 * steps. First, loadPost asks the datasource for the post; its callback stores the post and
 * requests the post's media. Second, the media callback stores the first entry and asks the view
 * to display it. Share and download each record an analytics event when both categories are known,
 * then act only once the media has arrived.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.subject;

import android.support.annotation.NonNull;
import android.webkit.MimeTypeMap;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.ui.core.contentCallback.PostCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.PostCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

class TrainingAnnalsSubjectPresenter extends BasePresenter<TrainingAnnalsSubjectMvp.IView> implements TrainingAnnalsSubjectMvp.IPresenter, PostCallbackCaller {

    //region Fields

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;
    private Category annalsCategory;
    /**
     * Set from the annals category in setAnnalCategory. It stays null when that category is null,
     * and then share and download send no analytics.
     */
    private Category disciplineCategory;

    private Post subject;
    /**
     * Stays null until the media arrives, and until then share and download do nothing to the
     * view. It is set only after subject, so subject is non-null whenever this field is.
     */
    private MediaWithFile subjectMedia;

    //endregion


    //region Constructor

    public TrainingAnnalsSubjectPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
    }

    //endregion


    //region Methods & callbacks

    @Override
    public void loadPost(String postId) {
        contentDatasource.getPost(postId, new PostCallback(this));
    }

    @Override
    public void onGetCourseCompleted(Post post) {
        onSubjectLoaded(post);
    }

    public void onGetMediaCompleted(List<MediaWithFile> mediaList) {
        // Only the first media entry is used. An empty list leaves any earlier media in place and
        // displays nothing.
        if (mediaList.size() > 0) {
            subjectMedia = mediaList.get(0);

            File pdfFile = subjectMedia.mediaFile();
            // A missing file is not displayed, but subjectMedia is still kept, so share and
            // download will still try to use it.
            if (pdfFile != null && pdfFile.exists()) {
                //display the pdf file
                view.displayPdf(pdfFile);
            }
        }
    }

    @Override
    public void onShareButtonClicked() {
        shareSubjectFile();
    }

    @Override
    public void onDownloadButtonClicked() {
        downloadSubjectFile();
    }

    @Override
    public void onWriteStoragePermissionGranted() {
        // Runs the whole download path again now that the view can write to storage.
        downloadSubjectFile();
    }

    @Override
    public void onWriteStoragePermissionDenied() {
        view.displayDownloadPermissionError();
    }

    @Override
    public void setAnnalCategory(Category category) {
        this.annalsCategory = category;

        if (category != null) {
            disciplineCategory = contentDatasource.getParentDisciplineOfCourseAndQuiz(category);
        }
    }


    private static class MediaCallback implements ContentCallback<List<MediaWithFile>> {

        /**
         * Weak, so a pending media request does not keep the presenter reachable; a reply that
         * arrives after the presenter is gone is dropped.
         */
        private final WeakReference<TrainingAnnalsSubjectPresenter> callerWeak;

        public MediaCallback(TrainingAnnalsSubjectPresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(List<MediaWithFile> content) {
            TrainingAnnalsSubjectPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onGetMediaCompleted(content);
            }
        }
    }

    //endregion


    //region Internal implementation

    @NonNull
    private String getCompleteFileName(String mimeType) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String fileExtension = mime.getExtensionFromMimeType(mimeType);
        // Path separators would make the name point into a subdirectory, so they become
        // underscores. For the title 'Sujet A/B' with application/pdf, the result is 'Sujet
        // A_B.pdf'.
        String fileName = String.valueOf(subject.title()).replace(File.separatorChar, '_');
        return fileName + "." + fileExtension;
    }

    private void onSubjectLoaded(Post subject) {
        this.subject = subject;

        //Retrieve the subject media
        contentDatasource.getMedia(subject, new MediaCallback(this));
    }

    private void shareSubjectFile() {

        // The event is tracked before the media check, so a tap made before the file has loaded is
        // still counted.
        if (annalsCategory != null && disciplineCategory != null) {
            AnalyticsUtils.trackShareAnnalPDF(analyticsManager, disciplineCategory, annalsCategory);
        }

        if (subjectMedia != null) {
            String mimeType = subjectMedia.media().mimeType();
            String fileCompleteName = getCompleteFileName(mimeType);
            view.launchShareIntent(fileCompleteName, mimeType, subjectMedia.mediaFile());
        }
    }

    private void downloadSubjectFile() {

        if (annalsCategory != null && disciplineCategory != null) {
            AnalyticsUtils.trackDonwloadAnnalPDF(analyticsManager, disciplineCategory, annalsCategory);
        }

        if (subjectMedia != null) {
            String mimeType = subjectMedia.media().mimeType();
            String fileCompleteName = getCompleteFileName(mimeType);
            view.copyFileToDownloadDir(fileCompleteName, mimeType, subjectMedia.mediaFile());
        }
    }

    //endregion
}
