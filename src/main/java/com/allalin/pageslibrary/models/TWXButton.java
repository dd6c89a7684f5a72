package com.allalin.pageslibrary.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tappable area with a normal and a pressed image ("" for none) and the actions run on a tap.
 */
public class TWXButton extends TWXTwixlElement implements Serializable {

    private String normal = "";
    private String click = "";
    private ArrayList<TWXAction> actions = new ArrayList<>();

    public TWXButton(String id, double x, double y, double width, double height) {
        super(id, x, y, width, height, false);
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal == null ? "" : normal;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click == null ? "" : click;
    }

    public List<TWXAction> getActions() {
        return actions;
    }

    public void setActions(ArrayList<TWXAction> actions) {
        this.actions = actions;
    }

    /**
     * Called on every bind. A button keeps no view state of its own (the pressed image is shown
     * only while touched), so there is nothing to restore.
     */
    public void reset() {
    }

    public boolean isValid(String secret, java.io.File resourceDir) {
        return isValidWidthHeight();
    }
}
