package com.allalin.pageslibrary.models;

import java.io.Serializable;

/**
 * What a button does. actionWidget names the kind (slideshow, movie, sound, weboverlay,
 * pagelink, or anything else for a plain url) and option the operation; the other fields are its
 * target. Strings default to "" so they can be switched on.
 */
public class TWXAction implements Serializable {

    private String id = "";
    private String actionWidget = "";
    private String option = "";
    private String slideshow = "";
    private String slide = "";
    private boolean loop;
    private long movie;
    private long sound;
    private String url = "";
    private String article = "";
    private String page = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActionWidget() {
        return actionWidget;
    }

    public void setActionWidget(String actionWidget) {
        this.actionWidget = actionWidget;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    /**
     * The id of the multistate the action drives.
     */
    public String getSlideshow() {
        return slideshow;
    }

    public void setSlideshow(String slideshow) {
        this.slideshow = slideshow;
    }

    /**
     * The state name for go_to_state.
     */
    public String getSlide() {
        return slide;
    }

    public void setSlide(String slide) {
        this.slide = slide;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public long getMovie() {
        return movie;
    }

    public void setMovie(long movie) {
        this.movie = movie;
    }

    public long getSound() {
        return sound;
    }

    public void setSound(long sound) {
        this.sound = sound;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
