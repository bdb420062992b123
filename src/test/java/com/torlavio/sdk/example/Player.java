/*
 * Searches depth-first, parent before children, and returns the first match in child order.
 */
package com.torlavio.sdk.example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What a player does on screen: finds a view by its class or its word, and taps it. */
class Player {
    static <T extends View> T find(View view, Class<T> type) {
        // type.cast(null) returns null, so a missing view gives null rather than an exception.
        return type.cast(find(view, type, null));
    }

    static void tap(View root, String word) {
        // If no TextView has exactly this text, this line throws a NullPointerException.
        find(root, TextView.class, word).performClick();
    }

    private static View find(View view, Class<?> type, String word) {
        // The TextView cast holds because only tap passes a word, and tap always uses type
        // TextView.
        if (type.isInstance(view) && (word == null || word.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
