/*
 * Holds buttons and media as a media holder whose content size equals its own scaled frame. The
 * constructor puts fresh empty lists in place for buttons, movies, sounds and web viewers, then
 * adds background views sized to the frame. Callers fill it afterwards through addButtons and the
 * media setters. name, file and full default to empty strings, and getUrl returns file.
 */
package com.allalin.pageslibrary.models;

import java.io.File;
import java.util.ArrayList;

public class TWXState extends TWXMediaHolder {
    @Override
    public int getContentH(double pageScale) {
        return this.getHeight(pageScale);
    }

    @Override
    public int getContentW(double pageScale) {
        return this.getWidth(pageScale);
    }



    /**
     * Only read and written through its own accessors; getContentH and getContentW use their
     * pageScale argument, not this field.
     */
    private double scale;

    private String name = "";
    private String file = "";
    private String full = "";

    public TWXState(String id, double x, double y, double w, double h) {
        super(id, x, y, w, h, false);

        // initial the elements
        this.buttons = new ArrayList<>();
        // Any lists the superclass constructor set are replaced here with new empty ones.
        this.movies = new ArrayList<>();
        this.sounds = new ArrayList<>();
        this.webviewers = new ArrayList<>();

        // Runs after the lists are reset, with the frame's own width and height and all three
        // flags true.
        this.addBackgroundViews(this.getWidth(),this.getHeight(),true,true,true);
    }

    @Override
    public int getNumber() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    @Override
    public ArrayList<TWXButton> getButtons() {
        return buttons;
    }

    @Override
    public void addButtons(ArrayList<TWXButton> buttons) {
        // Appends to the existing list instead of replacing it, so two calls keep both batches;
        // duplicates are not filtered.
        this.buttons.addAll(buttons);
    }

    @Override
    public ArrayList<TWXMovie> getMovies() {
        return movies;
    }

    @Override
    public void setMovies(ArrayList<TWXMovie> movies) {
        this.movies = movies;
    }

    @Override
    public ArrayList<TWXSound> getSounds() {
        return sounds;
    }

    @Override
    public void setSounds(ArrayList<TWXSound> sounds) {
        this.sounds = sounds;
    }

    @Override
    public ArrayList<TWXWebviewer> getWebviewers() {
        return webviewers;
    }

    @Override
    public void setWebviewers(ArrayList<TWXWebviewer> webviewers) {
        this.webviewers = webviewers;
    }

    @Override
    public String getUrl() {
        return this.getFile();
    }

    /**
     * Ignores all three arguments and always returns true.
     */
    public boolean isValid(boolean isPortrait,String secret, File resourceDir) {
        return  true;

    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }
}
