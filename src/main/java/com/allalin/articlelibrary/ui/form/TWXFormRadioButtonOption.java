package com.allalin.articlelibrary.ui.form;

/**
 * One option of a TWXFormRadioGroup: the key that is stored and the value that is shown.
 */
public final class TWXFormRadioButtonOption {

    // MARK: - Constructors =============================
    public TWXFormRadioButtonOption(String key, String value) {
        this.key = key;
        this.value = value;
    }

    // MARK: - Variables =============================
    private final String key;
    private final String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
