/*
 * Contract between the profiling screen and its presenter. The view exposes display operations for
 * loading, validation, submission and navigation, and the presenter receives user actions and
 * lifecycle requests. loadData drives the content progress and error calls, and onFormSubmitted
 * drives the submit ones.
 */
package com.jaldevan.balthazar.android.ui.login.profiling;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.ui.core.forms.FormStepValues;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

interface ProfilingMvp {

	interface IView extends Mvp.IView {
		
		void initializeForm(Form form, List<MediaWithFile> mediaList);
		void setValidateButtonEnabled(boolean enabled);
		void showRGPDDialog(boolean isCurrentDegreeCollege);
		void setSchoolContactAccepted();

		void launchMainScreen();
		void launchWelcomeScreen();
		void finishScreen();

		void displayContentProgressBar();
		void hideContentProgressBar();
		void displaySubmitProgressBar();
		void hideSubmitProgressBar();

		void displayContentError(Error error);
		void hideContentError();
		void displaySubmitError(Error error);
		
	}

	interface IPresenter extends Mvp.IPresenter<IView> {
		
		void setIsInEditMode(boolean isInEditMode);
		void loadData();		
		
		void onFormValidityChanged(boolean isFormValid);
		void onFormSubmitted(Form form, List<FormStepValues> formValuesList);
		void onContentErrorRetryButtonClicked();
		
		boolean handleBack();

		/**
		 * value is a boxed Boolean that the presenter unboxes, so callers must pass a non-null
		 * value. A false value leads to showRGPDDialog, and accepting in that dialog comes back
		 * through onSchoolContactAcceptedOnDialog.
		 */
		void onSchoolContactAcceptanceChanged(Boolean value, boolean isCurrentDegreeCollege);
		void onSchoolContactAcceptedOnDialog();

	}

}
