/*
 * Stateless static helpers for the soft keyboard, the app's version name and colouring search hits
 * in text.
 */
package com.pribelix.activitys.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {

    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden for the window the view belongs to, found through its window
            // token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInput(Context context, View view) {
        // Focus is requested first because showSoftInput opens the keyboard for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The text with every occurrence of keyword in the given colour.
     */
    public static CharSequence matcherSearchTextColor(int color, String text, String keyword) {
        // Null text comes back as null. An empty keyword returns the plain text, not a
        // SpannableString.
        if (text == null || keyword == null || keyword.isEmpty()) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        // Pattern.quote makes the keyword match literally, so "a.b" matches only those three
        // characters. Matches never overlap, so in "aaa" the keyword "aa" colours only the first
        // two letters.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
