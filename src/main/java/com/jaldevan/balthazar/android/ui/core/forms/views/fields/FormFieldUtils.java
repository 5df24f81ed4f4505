/*
 * Turns form static text containing [[type|value]] placeholders into a styled, clickable
 * SpannableStringBuilder. Placeholders are found in the raw text and replaced one by one in a
 * copy. A var placeholder becomes a value read from the user by reflection, and a link placeholder
 * becomes its visible text, with its position recorded. The recorded link ranges are then paired
 * in order with the given ContentChild list and made clickable when the child is a post.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.user.User;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

class FormFieldUtils {

    // Private constructor to avoid instantiation of utility class.
    private FormFieldUtils() {
        // Do nothing.
    }

    private static final String VARIABLE_USER_PREFIX = "user.";
    private static final String REPLACE_TYPE_LINK = "link";
    private static final String REPLACE_TYPE_VARIABLE = "var";

    /**
     * Example: "See [[link|terms]] now" becomes "See terms now" with the link range (4, 5); if
     * links.get(0) is a POST, characters 4 to 9 open that post through view.
     */
    static SpannableStringBuilder createStaticTextSpannable(Spanned rawSpanned, StaticTextView view, List<ContentChild> links, User user) {
        SpannableStringBuilder spannableSb = new SpannableStringBuilder(rawSpanned);

        List<Pair<Integer, Integer>> textLinkList = new ArrayList<>();

        //Parse [[var|user.xxx]] and [[link|text]]
        Pattern pattern = Pattern.compile("\\[\\[(.*?)\\]\\]");
        Matcher matcher = pattern.matcher(rawSpanned);
        while (matcher.find()) {
            String wholeMatch = matcher.group();
            String newReplaceGroup = matcher.group(1);
            String[] replaceGroupSplit = newReplaceGroup.split("\\|");
            // Groups without exactly one | separator, such as [[a|b|c]] or [[plain]], stay in the
            // text unchanged.
            if (replaceGroupSplit.length == 2) {
                // Search in the partially replaced text, as earlier replacements shift positions.
                int indexLink = spannableSb.toString().indexOf(wholeMatch);
                String replaceType = replaceGroupSplit[0];
                String replaceValue = replaceGroupSplit[1];

                if (REPLACE_TYPE_VARIABLE.equals(replaceType)) {
                    String varValue = null;
                    if (replaceValue.startsWith(VARIABLE_USER_PREFIX) && user != null) {
                        try {
                            // The part after "user." names a public no-argument method that is
                            // looked up and called as written, so [[var|user.name]] calls name()
                            // on the user.
                            Method method = user.getClass().getMethod(replaceValue.substring(VARIABLE_USER_PREFIX.length()));
                            varValue = (String) method.invoke(user);
                        } catch (Exception e) {
                            Timber.w(e, "Impossible to find variable for %s", replaceValue);
                        }
                    }
                    if (varValue == null) {
                        varValue = "";
                    }
                    spannableSb.replace(indexLink, indexLink +
                            wholeMatch.length(), varValue);
                } else if (REPLACE_TYPE_LINK.equals(replaceType)) {

                    // The length is that of the visible link text, for example 5 for
                    // [[link|terms]], so the span covers only the replaced word.
                    int lengthLink = replaceValue.length();
                    textLinkList.add(new Pair<>(indexLink, lengthLink));
                    spannableSb.replace(indexLink, indexLink +
                            wholeMatch.length(), replaceValue);
                }
            }
        }

        int availableLinksSize = links.size();
        // The i-th link placeholder pairs with the i-th ContentChild. Extra placeholders stay
        // plain text, and extra children are not used.
        for (int i = 0, textLinksSize = textLinkList.size(); (i < textLinksSize) && (i < availableLinksSize); i++) {
            Pair<Integer, Integer> linkInfos = textLinkList.get(i);
            int indexLink = linkInfos.first;
            int lengthLink = linkInfos.second;

            ContentChild linkedContentChild = links.get(i);
            if (ContentChildType.POST.equals(linkedContentChild.type())) {
                // INCLUSIVE_EXCLUSIVE makes text inserted at the range's start join the link,
                // while text inserted at its end does not.
                spannableSb.setSpan(new LabelLinkClickableSpan(view, linkedContentChild.id()), indexLink,
                        indexLink + lengthLink, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }

        return spannableSb;
    }

}
