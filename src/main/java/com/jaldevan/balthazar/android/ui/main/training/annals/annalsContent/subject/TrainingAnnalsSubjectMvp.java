/*
 * Pairs the subject page view, which shows a PDF file and can share it or copy it to the download
 * folder under a public name and MIME type, with a presenter. The presenter takes the annals
 * category, loads a post, handles share and download clicks and is told whether write storage
 * permission was granted.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.subject;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.io.File;

/**
 * Contract between the annals subject (PDF) page and its presenter.
 */
interface TrainingAnnalsSubjectMvp {

    interface IView extends Mvp.IView {

        void displayPdf(File pdfFile);

        void launchShareIntent(String filePublicName, String mimeType, File pdfFile);

        void copyFileToDownloadDir(String filePublicName, String mimeType, File pdfFile);

        void displayDownloadPermissionError();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void setAnnalCategory(Category category);

        void loadPost(String postId);

        void onShareButtonClicked();

        void onDownloadButtonClicked();

        void onWriteStoragePermissionGranted();

        void onWriteStoragePermissionDenied();
    }
}
