/*
 * Drives the profiling form screen. It requests the form from the login datasource, feeds the
 * result to the view, sends submitted step values back to the datasource and routes to the next
 * screen. Results arrive asynchronously as events handled by the @Subscribe methods, which receive
 * them only between attachView and detachView. The isInEditMode flag, set before loadData, decides
 * whether a reminder notification is scheduled and whether back navigation logs out.
 */
package com.jaldevan.balthazar.android.ui.login.profiling;

import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.events.GetProfilingFormCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.SubmitProfilingFormCompletedEvent;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.forms.FormStepValues;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ProfilingPresenter extends BasePresenter<ProfilingMvp.IView> implements ProfilingMvp.IPresenter {

	private final ILoginDatasource datasource;
	private final IAnalyticsManager analyticsManager;
	private final LocalNotificationsService localNotificationService;
	private final CounterManager counterManager;

	/**
	 * Defaults to false, the first-time profiling flow. setIsInEditMode must be called before
	 * loadData for the flag to affect both the request and the reminder.
	 */
	private boolean isInEditMode = false;

	public ProfilingPresenter(ILoginDatasource datasource, IAnalyticsManager analyticsManager,
	                          LocalNotificationsService localNotificationsService, CounterManager counterManager) {
		this.datasource = datasource;
		this.analyticsManager = analyticsManager;
		this.localNotificationService = localNotificationsService;
		this.counterManager = counterManager;
	}

	@Override
	public void attachView(ProfilingMvp.IView view) {
		super.attachView(view);
		// Registering with the datasource is what lets the @Subscribe handlers below receive
		// completion events; detachView undoes it.
		datasource.register(this);
	}

	@Override
	public void detachView() {
		super.detachView();
		datasource.unregister(this);
	}

	@Override
	public void setIsInEditMode(boolean isInEditMode) {
		this.isInEditMode = isInEditMode;
	}

	@Override
	public void loadData() {
		view.displayContentProgressBar();
		view.hideContentError();
		// Validation stays disabled until the form reports its validity through
		// onFormValidityChanged.
		view.setValidateButtonEnabled(false);
		datasource.getProfilingForm(isInEditMode);

		// The reminder scheduled here is deleted only after a successful submit outside edit mode,
		// which matches this condition.
		if (!isInEditMode) {
			localNotificationService.scheduleLocalNotificationForProfilingNotFinished();
		}
	}

	@Override
	public void onFormValidityChanged(boolean isFormValid) {
		view.setValidateButtonEnabled(isFormValid);
	}

	@Override
	public void onFormSubmitted(Form form, List<FormStepValues> formValuesList) {
		// Splits each FormStepValues into two parallel lists that share an index. With three
		// steps, stepList.get(1) and stepValues.get(1) both come from formValuesList.get(1).
		int formValuesListSize = formValuesList.size();
		List<Map<String, FormFieldValue>> stepValues = new ArrayList<>(formValuesListSize);
		List<FormStep> stepList = new ArrayList<>(formValuesListSize);
		for (int i = 0; i < formValuesListSize; i++) {
			FormStepValues formStepValues = formValuesList.get(i);
			stepValues.add(formStepValues.getValues());
			stepList.add(formStepValues.getStep());
		}
		int formStepListSize = 0;
		if (form != null) {
			List<FormStep> formStepList = form.stepList();
			if (formStepList != null) {
				formStepListSize = formStepList.size();
			}
		}

		AnalyticsUtils.trackSubmitProfiling(analyticsManager);
		view.displaySubmitProgressBar();
		// The datasource answers with a SubmitProfilingFormCompletedEvent, handled in
		// onSubmitProfilingFormCompleted.
		datasource.submitProfilingForm(form, stepList, stepValues, null);
	}

	@Override
	public void onContentErrorRetryButtonClicked() {
		loadData();
	}

	@Override
	public boolean handleBack() {
		// Outside edit mode, leaving profiling ends the session and returns to the welcome screen;
		// in edit mode the screen just closes. Returning true marks the back press as handled in
		// both cases.
		if (!isInEditMode) {
			datasource.logout();
			view.launchWelcomeScreen();
		}
		view.finishScreen();
		return true;
	}

	@Override
	public void onSchoolContactAcceptanceChanged(Boolean value, boolean isCurrentDegreeCollege) {
		// Only a refusal reacts: unchecking opens the dialog, while acceptance needs no action
		// here.
		if (!value) {
			view.showRGPDDialog(isCurrentDegreeCollege);
		}
	}

	@Override
	public void onSchoolContactAcceptedOnDialog() {
		view.setSchoolContactAccepted();
	}

	@Subscribe
	public void onGetProfilingFormCompleted(GetProfilingFormCompletedEvent event) {
		// The progress bar is hidden before branching so it clears on both success and failure. A
		// failure shows the content error, whose retry button reruns loadData.
		view.hideContentProgressBar();
		if (event.isSuccessful()) {
			AnalyticsUtils.trackStartProfiling(analyticsManager);
			view.initializeForm(event.form(), event.mediaList());
		} else {
			view.displayContentError(event.error());
		}
	}

	@Subscribe
	public void onSubmitProfilingFormCompleted(SubmitProfilingFormCompletedEvent event) {
		view.hideSubmitProgressBar();
		if (event.isSuccessful()) {
			// Mirrors loadData, which scheduled the reminder only outside edit mode.
			if (!isInEditMode) {
				localNotificationService.deleteLocalNotificationForProfilingNotFinished();
			}
			datasource.invalidateFirstSynchronization();
			view.launchMainScreen();
		} else {
			// On failure only the submit error is shown, and no navigation happens.
			view.displaySubmitError(event.error());
		}
	}

}
