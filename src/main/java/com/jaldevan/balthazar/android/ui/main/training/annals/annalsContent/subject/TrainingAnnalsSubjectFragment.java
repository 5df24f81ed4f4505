/*
 * Shows one annal subject as a PDF with a page counter, and lets the user share the file or copy
 * it into public storage. The fragment acts as the passive view of its presenter. onViewCreated
 * passes the category and post id from the arguments to the presenter, which loads the file and
 * calls back displayPdf, launchShareIntent, copyFileToDownloadDir or
 * displayDownloadPermissionError. Button taps are forwarded to the presenter unchanged. A storage
 * permission answer is held in permissionGranted and handed to the presenter on the next onResume.
 * Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.subject;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.storage.FileContentStorage;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.utils.FileUtils;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.utils.IntentUtils;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class TrainingAnnalsSubjectFragment extends MvpFragment<TrainingAnnalsSubjectMvp.IPresenter> implements TrainingAnnalsSubjectMvp.IView, OnPageChangeListener {

    //region Constants

    private static final String POST_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.subject.TrainingAnnalsSubjectFragment.postId";
    /**
     * Argument key for the Category. The category may be absent, in which case getParcelable
     * yields null and the presenter accepts that null.
     */
    private static final String EXTRA_CATEGORY = "EXTRA_CATEGORY";
    /**
     * Identifies this fragment's storage permission request in onRequestPermissionsResult; any
     * other request code is ignored there.
     */
    private static final int PERMISSIONS_WRITE_STORAGE_REQUEST_CODE = 1001;

    //endregion

    //region Fields

    private String postId;

    @BindView(R.id.training_annals_subject_pdfView)
    PDFView pdfView;

    @BindView(R.id.training_annals_subject_page_counter_textview)
    TextView pageCounterTextView;

    @BindView(R.id.training_annals_subject_share_button)
    ImageView shareButton;

    @BindView(R.id.training_annals_subject_download_button)
    ImageView downloadButton;

    private Category annalsCategory;
    private View rootView;
    private Unbinder unbinder;

    /**
     * Null means no permission answer is waiting. True or false is an answer that onResume passes
     * to the presenter before resetting this field to null.
     */
    private Boolean permissionGranted = null; //3 states on purpose

    //endregion

    //region Static

    /**
     * Create a new instance of the fragment
     */
    public static TrainingAnnalsSubjectFragment newInstance(Category category, Post post) {

        // Only the post id is stored, not the Post itself; the presenter loads the post again from
        // that id.
        Bundle arguments = new Bundle();
        arguments.putString(POST_ID_EXTRA_KEY, post.id());
        arguments.putParcelable(EXTRA_CATEGORY, category);

        TrainingAnnalsSubjectFragment fragment = new TrainingAnnalsSubjectFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    //endregion


    //region Overridden from Fragment

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without a post id nothing can be loaded, so creation fails at once with
        // IllegalArgumentException.
        if (arguments == null || !arguments.containsKey(POST_ID_EXTRA_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a post id.");
        }
        postId = arguments.getString(POST_ID_EXTRA_KEY);
        annalsCategory = arguments.getParcelable(EXTRA_CATEGORY);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both action icons take the same tint. This runs after onCreateView, so the bound buttons
        // are already set.
        int filterTintColor = ContextCompat.getColor(getContext(), R.color.colorOrangeDark);
        shareButton.setColorFilter(filterTintColor);
        downloadButton.setColorFilter(filterTintColor);

        // The category must be set before loadPost, because the presenter derives the discipline
        // category from it for the analytics sent on share and download.
        presenter.setAnnalCategory(annalsCategory);
        presenter.loadPost(postId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and button listeners. The field is then nulled because that
        // unbinder throws if it is unbound a second time.
        unbinder.unbind();
        unbinder = null;
    }

    //endregion

    //region Overridden from MvpFragment

    @Override
    protected TrainingAnnalsSubjectMvp.IPresenter createPresenter() {
        return new TrainingAnnalsSubjectPresenter(DatasourceFactory.contentDatasource(getContext()), DatasourceFactory.analyticsManager(getContext()));
    }

    //endregion

    //region Implemented from TrainingAnnalsSubjectMvp.IView

    @Override
    public void displayPdf(File pdfFile) {
        // This fragment is the page change listener, so onPageChanged updates the counter as the
        // user swipes horizontally through the pages.
        pdfView.fromFile(pdfFile)
                .enableSwipe(true)
                .enableDoubletap(true)
                .swipeVertical(false)
                .defaultPage(1)
                .showMinimap(false)
                .onPageChange(this)
                .load();
    }

    @Override
    public void launchShareIntent(String filePublicName, String mimeType, File pdfFile) {
        try {
            // Copying into the media files directory under the name built by the presenter gives
            // the shared file that name instead of the source file's own name.
            File destRenamedPdfFile = new File(FileContentStorage.getMediaFilesDir(getContext()), filePublicName);

            //copy the file under its public name into the media files directory
            FileUtils.copy(pdfFile, destRenamedPdfFile);
            // A missing or empty copy means the copy did not work, so the original file is shared
            // under its own name.
            if (!destRenamedPdfFile.exists() || destRenamedPdfFile.length() <= 0) {
                //Copy failed, keep original file
                destRenamedPdfFile = pdfFile;
            }
            // The authority must match the FileProvider declared for this package, and the file
            // must lie under one of its configured paths; otherwise getUriForFile throws and the
            // failure is only logged.
            Uri pdfFileUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", destRenamedPdfFile);
            Intent sendIntent = IntentUtils.createFileShareIntent(pdfFileUri, mimeType);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.sharingScreen_others_button_text)));

        } catch (Exception ex) {
            // Every failure, from the copy through to starting the chooser, ends here and is only
            // logged; the user sees no error.
            Timber.e(ex, "Could not share file " + filePublicName);
        }
    }

    @Override
    public void copyFileToDownloadDir(String filePublicName, String mimeType, File pdfFile) {
        // Runtime permission checks apply from API 23 on. Older versions hold the manifest
        // permission from install time, so they copy at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The copy is not done here. The answer arrives in onRequestPermissionsResult,
                    // and on the next onResume the presenter is told, which leads it to call this
                    // method again.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_WRITE_STORAGE_REQUEST_CODE);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_WRITE_STORAGE_REQUEST_CODE);
                }
            } else {
                internalCopyFileToDownloadDir(filePublicName, mimeType, pdfFile);
            }
        } else {
            internalCopyFileToDownloadDir(filePublicName, mimeType, pdfFile);
        }
    }

    @Override
    public void displayDownloadPermissionError() {
        SimpleDialogFragment.newInstance(getString(R.string.training_annals_annalsContentScreen_subject_download_permission_error_android_text))
                .show(getFragmentManager(), "SimpleDialogFragment");
    }

    private void internalCopyFileToDownloadDir(String filePublicName, String mimeType, File pdfFile) {
        String destDirectory;
        // The Documents directory constant exists from API 19; older versions fall back to the
        // Downloads directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            destDirectory = Environment.DIRECTORY_DOCUMENTS;
        } else {
            destDirectory = Environment.DIRECTORY_DOWNLOADS;
        }
        File downloadsDirectory = Environment.getExternalStoragePublicDirectory(destDirectory);
        File destinationFile = new File(downloadsDirectory, filePublicName);

        try {
            // If the directory cannot be created, createNewFile below throws IOException, which
            // leads to the error dialog.
            downloadsDirectory.mkdirs();
            // An earlier copy with the same name is replaced rather than kept beside the new one.
            if (destinationFile.exists()) {
                destinationFile.delete();
            }
            destinationFile.createNewFile();
            FileUtils.copy(pdfFile, destinationFile);

            DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // Registers the copied file with DownloadManager, so it is listed among the downloads,
            // can be found by the media scanner and is announced by a notification.
            downloadManager.addCompletedDownload(filePublicName, filePublicName, true, mimeType, destinationFile.getAbsolutePath(), destinationFile.length(), true);

            // rootView is the layout from onCreateView, so this must run while the view exists.
            Snackbar.make(rootView, R.string.training_annals_annalsContentScreen_subject_download_success_text, Snackbar.LENGTH_SHORT).show();

        } catch (IOException e) {
            Timber.e(e, "Impossible to copy pdf file to the downloads directory");
            SimpleDialogFragment.newInstance(getString(R.string.training_annals_annalsContentScreen_subject_download_error_android_text))
                    .show(getFragmentManager(), "SimpleDialogFragment");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_WRITE_STORAGE_REQUEST_CODE: {
                // An empty result array, which is what a cancelled request returns, counts as
                // denied.
                permissionGranted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                break;
            }
        }
    }

    //endregion

    //region Lifecycle

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_annals_subject, container, false);

        this.rootView = view;
        this.unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each answer is handled once: the flag is reset after it is passed on, so later resumes
        // do nothing.
        if (permissionGranted != null) {
            if (permissionGranted) {
                presenter.onWriteStoragePermissionGranted();
            } else {
                presenter.onWriteStoragePermissionDenied();
            }
            permissionGranted = null;
        }
    }

    //endregion

    //region Implemented from OnPageChangeListener

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page and pageCount fill the two format arguments of the counter string.
        pageCounterTextView.setText(getString(R.string.training_annals_annalsContentScreen_subject_page_counter_text, page, pageCount));
    }

    //endregion


    //region Events binding

    @OnClick(R.id.training_annals_subject_share_button)
    public void onShareButtonClicked() {
        presenter.onShareButtonClicked();
    }

    @OnClick(R.id.training_annals_subject_download_button)
    public void onDownloadButtonClicked() {
        presenter.onDownloadButtonClicked();
    }

    //endregion
}
