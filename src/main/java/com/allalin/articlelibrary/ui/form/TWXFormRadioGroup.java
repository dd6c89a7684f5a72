/*
 * A vertical radio group that shows each option's value as a button label and reports the key of
 * the selected option. The constructor builds one RadioButton per option and keeps buttons and
 * options as parallel collections, so index n of one matches index n of the other; every lookup
 * below relies on that.
 */
package com.allalin.articlelibrary.ui.form;

import android.content.Context;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXViewKit;

import java.util.List;

public final class TWXFormRadioGroup extends RadioGroup {

    // MARK: - Constructors =============================
    public TWXFormRadioGroup(Context context, List<TWXFormRadioButtonOption> options) {
        super(context);
        this.options = options;
        setBackgroundColor(Color.WHITE);
        setOrientation(RadioGroup.VERTICAL);
        TWXPixelKit.setScaledPadding(this, 15, 0, 15, 5, context);

        buttons = new RadioButton[options.size()];

        for(int i = 0; i < options.size(); i++) {
            TWXFormRadioButtonOption option = options.get(i);
            RadioButton button = new RadioButton(context);
            button.setText(option.getValue());
            // Ids are the list indexes from 0 to size minus one; RadioGroup needs ids on its
            // buttons to keep only one of them checked.
            button.setId(i);
            button.setTextColor(Color.BLACK);
            // The first option starts checked; an empty list yields no buttons, and
            // getSelectedOption then returns null.
            if(i == 0) {
                button.setChecked(true);
            }
            TWXPixelKit.setScaledPadding(button, 15, 5, 15, 5, context);
            TWXViewKit.setButtonTintColor(button, Color.BLACK);
            addView(button);
            buttons[i] = button;
        }
    }

    // MARK: - Variables =============================
    final RadioButton[] buttons;
    final List<TWXFormRadioButtonOption> options;
    public TWXFormRadioButtonOption getSelectedOption() {
        for(int n = 0; n < buttons.length; n++) {
            if(buttons[n].isChecked()) {
                return options.get(n);
            }
        }
        return null;
    }

    public String getSelectedValue() {
        TWXFormRadioButtonOption option = getSelectedOption();
        if(option != null) {
            return option.getKey();
        }
        return "";
    }

    /**
     * Keys are matched ignoring case: with keys a and b, setSelectedValue("B") checks the second
     * button and getSelectedValue then returns b. A null key throws.
     */
    public void setSelectedValue(String key) {
        for(int n = 0; n < options.size(); n++) {
            TWXFormRadioButtonOption option = options.get(n);
            if(key.equalsIgnoreCase(option.getKey())) {
                buttons[n].setChecked(true);
            }
        }
    }

}
