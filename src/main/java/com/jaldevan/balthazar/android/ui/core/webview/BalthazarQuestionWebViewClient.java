package com.jaldevan.balthazar.android.ui.core.webview;

import android.webkit.WebView;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BalthazarQuestionWebViewClient extends BalthazarWebViewClient {

    /**
     * Each path is matched with startsWith after the scheme prefix has been cut off.
     */
    private static final String QUESTION_CHOICE_SELECTED_PATH = "question/choicesSelected?id=";
    private static final String QUESTION_CHOICE_CLICKED_PATH = "question/choiceClicked?";
    private static final String QUESTION_BACK_PATH = "question/back";

    public interface QuestionChoiceSelectionListener extends BalthazarWebViewClient.WebViewClientListener {
        void onChoiceSelected(List<Integer> selectedIndexes);
        void onChoiceClicked(int indexClicked, int nbSelectedNodes);
        void onBackClicked();
    }

    public BalthazarQuestionWebViewClient(final QuestionChoiceSelectionListener questionChoiceSelectionListener) {
        super(questionChoiceSelectionListener);
    }

    /**
     * This method handles the choice selection and the question wording images
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(NOMAD_EDUCATION_SCHEME)) {
            //Handle image action by calling super method
            //Handle choice selection
            final QuestionChoiceSelectionListener questionChoiceSelectionListener = (QuestionChoiceSelectionListener) webViewClientListener.get();
            // The cast holds because the only constructor takes a QuestionChoiceSelectionListener;
            // null means the listener has been collected.
            if(questionChoiceSelectionListener != null) {
                String actionPathUrl = url.substring(NOMAD_EDUCATION_SCHEME.length());

                if(actionPathUrl.startsWith(QUESTION_CHOICE_CLICKED_PATH)){
                    String paramsString = actionPathUrl.substring(QUESTION_CHOICE_CLICKED_PATH.length());
                    int indexClicked = -1;
                    int nbSelectedNode = -1;

                    // Example: "id=2&nbSelectedNodes=1" yields onChoiceClicked(2, 1). A pair that
                    // does not split into exactly two parts is skipped, so "id=" leaves
                    // indexClicked at -1. Unknown keys are ignored, and a value that is not an int
                    // is logged and also leaves -1.
                    String[] params = paramsString.split("&");
                    for(String currentParam : params){
                        String[] paramTab = currentParam.split("=");
                        if(paramTab.length == 2) {
                            String keyParam = paramTab[0];
                            String valueParam = paramTab[1];

                            if("id".equals(keyParam)){
                                try{
                                    indexClicked = Integer.parseInt(valueParam);
                                }catch(NumberFormatException e){
                                    Timber.w("Impossible to parse index clicked with url : %s", url);
                                }
                            }else
                            if("nbSelectedNodes".equals(keyParam)){
                                try{
                                    nbSelectedNode = Integer.parseInt(valueParam);
                                }catch(NumberFormatException e){
                                    Timber.w("Impossible to parse number of selected nodes with url : %s", url);
                                }
                            }
                        }
                    }
                    questionChoiceSelectionListener.onChoiceClicked(indexClicked, nbSelectedNode);
                }else
                if(actionPathUrl.startsWith(QUESTION_CHOICE_SELECTED_PATH)){
                    // Example: "0,2,x" yields [0, 2] and logs "x"; an empty remainder gives an
                    // empty list, and the listener is still called.
                    String indexSelectedString = actionPathUrl.substring(QUESTION_CHOICE_SELECTED_PATH.length());
                    List<Integer> indexSelectedList = new ArrayList<>();
                    if(!TextUtils.isEmpty(indexSelectedString)){
                        String[] indexSelectedTab = indexSelectedString.split(",");
                        for(String currentIndexSelected : indexSelectedTab){
                            try{
                                int currentIndex = Integer.parseInt(currentIndexSelected);
                                indexSelectedList.add(currentIndex);
                            }catch(NumberFormatException e){
                                Timber.w("Impossible to parse index selected with string : %s", currentIndexSelected);
                            }
                        }
                    }
                    questionChoiceSelectionListener.onChoiceSelected(indexSelectedList);
                }else
                if(actionPathUrl.startsWith(QUESTION_BACK_PATH)){
                    questionChoiceSelectionListener.onBackClicked();
                }
            }
        }

        // Reached for every URL, handled here or not, so the base class still decides the return
        // value for these links.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
