/*
 * Maps each screen to an HTML template file that BalthazarWebView.loadMustacheTemplate looks up
 * under the MathJax/ asset folder. Several constants share a file and so load the same page; to
 * tell screens apart, compare the constants, not their file names.
 */
package com.jaldevan.balthazar.android.ui.core.webview;

public enum BalthazarWebViewTemplate {
    MATHJAX_DEFAULT("template_math.html"),
    COURSE("template_math.html"),
    QUESTION("template_question.html"),
    QUESTION_WORDING("template_question_wording.html"),
    QUESTION_CHOICES("template_question_choices.html"),
    QUESTION_EXPLANATION("template_question_explanation.html"),
    QUIZ_WORDING("template_quiz_wording.html"),

    DEFAULT_IMG("template_default_img.html"),

    EVENT_DETAILS("template_default.html"),
    JOB_DETAILS("template_default.html"),
    @Deprecated SPONSOR_DETAIL("template_default.html"),
    SPONSOR_DETAIL_INFOS("template_sponsor_info.html"),
    SPONSOR_DETAIL_VIDEO("template_default.html"),
    SINGLE_POST("template_default.html");

    private final String htmlFileName;

    BalthazarWebViewTemplate(String htmlFileName) {
        this.htmlFileName = htmlFileName;
    }

    public String getHtmlFileName() {
        return htmlFileName;
    }
}
