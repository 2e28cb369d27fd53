package com.app.huole.ui.city;

import com.app.huole.dialog.OneWheelSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-wheel bottom sheet over the letters A–Z, for the plate number's letter. Confirm passes
 * the chosen letter to OnSelectLetterListener.
 */
public class LetterDialog extends OneWheelSelectDialog {

    public interface OnSelectLetterListener {
        void onSelect(String letter);
    }

    /**
     * Set the listener before showing; returns this for chaining.
     */
    public LetterDialog instance(final OnSelectLetterListener onSelectLetterListener) {
        List<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        instance(new OnSelectCityListener() {
            @Override
            public void onSelect(int cityIndex, String letter) {
                onSelectLetterListener.onSelect(letter);
            }
        }, letters, 0);
        return this;
    }
}
