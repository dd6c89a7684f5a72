/*
 * Holds the settings of a PDF reading screen so they can be written to a Parcel and rebuilt from
 * one. The document path, title and password are fixed when the object is built. Everything else
 * starts from its field default and can be changed later through setters. writeToParcel and the
 * Parcel constructor handle the same thirteen fields in the same order, so any field added to one
 * must be added to the other at the same position.
 */
package com.allalin.pdflibrary.models;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.allalin.pdflibrary.handler.TWXPdfIHandler;

/**
 * What TWXPdfViewActivity shows and how: document, password, start page, toolbar look and the
 * handler told about the reader's events. The context is not kept, so it is not parcelled.
 */
public class TWXPdfReaderOptions implements Parcelable {

    private final String path;
    private final String title;
    private final String password;
    /**
     * Starts at 0 until setPage runs; nothing here checks it against the document's page count.
     */
    private int page;
    /**
     * May stay null. It is parcelled with writeParcelable, so whatever handler is set must itself
     * be Parcelable.
     */
    private TWXPdfIHandler handler;
    private float titleSize;
    /**
     * With these defaults the icons and text are black on a white toolbar, so changing only
     * toolbarColor keeps the black foreground.
     */
    private int toolbarIconTintColor = Color.BLACK;
    private int toolbarTextColor = Color.BLACK;
    private int toolbarColor = Color.WHITE;
    private boolean toolbarShareButtonVisible = true;
    private String titleTypefacePath;
    private int backgroundColor = Color.WHITE;
    private int focusBackground = Color.BLACK;

    /**
     * Only the three final fields are taken here; the other fields keep their declared defaults
     * until a setter changes them.
     */
    public TWXPdfReaderOptions(Context context, String path, String title, String password) {
        this.path = path;
        this.title = title;
        this.password = password;
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it. One field out of place shifts
     * every later read, for example reading titleSize before the handler would take the handler's
     * bytes as a float.
     */
    protected TWXPdfReaderOptions(Parcel in) {
        path = in.readString();
        title = in.readString();
        password = in.readString();
        page = in.readInt();
        // Passing this class's loader lets the handler's class be found when it is rebuilt; a
        // handler written as null comes back null.
        handler = in.readParcelable(TWXPdfReaderOptions.class.getClassLoader());
        titleSize = in.readFloat();
        toolbarIconTintColor = in.readInt();
        toolbarTextColor = in.readInt();
        toolbarColor = in.readInt();
        // Any nonzero int reads as true, which matches the 1 or 0 written by writeToParcel.
        toolbarShareButtonVisible = in.readInt() != 0;
        titleTypefacePath = in.readString();
        backgroundColor = in.readInt();
        focusBackground = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeString(title);
        out.writeString(password);
        out.writeInt(page);
        // The flags are passed on so the handler can honour PARCELABLE_WRITE_RETURN_VALUE.
        out.writeParcelable(handler, flags);
        out.writeFloat(titleSize);
        out.writeInt(toolbarIconTintColor);
        out.writeInt(toolbarTextColor);
        out.writeInt(toolbarColor);
        out.writeInt(toolbarShareButtonVisible ? 1 : 0);
        out.writeString(titleTypefacePath);
        out.writeInt(backgroundColor);
        out.writeInt(focusBackground);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcel machinery finds this field by its name CREATOR, so it must stay public,
     * static and final.
     */
    public static final Creator<TWXPdfReaderOptions> CREATOR = new Creator<TWXPdfReaderOptions>() {
        @Override
        public TWXPdfReaderOptions createFromParcel(Parcel in) {
            return new TWXPdfReaderOptions(in);
        }

        @Override
        public TWXPdfReaderOptions[] newArray(int size) {
            return new TWXPdfReaderOptions[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getPassword() {
        return password;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public TWXPdfIHandler getHandler() {
        return handler;
    }

    public void setHandler(TWXPdfIHandler handler) {
        this.handler = handler;
    }

    /** Title size in sp; 0 keeps the default. */
    public float getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public int getToolbarIconTintColor() {
        return toolbarIconTintColor;
    }

    public void setToolbarIconTintColor(int toolbarIconTintColor) {
        this.toolbarIconTintColor = toolbarIconTintColor;
    }

    public int getToolbarTextColor() {
        return toolbarTextColor;
    }

    public void setToolbarTextColor(int toolbarTextColor) {
        this.toolbarTextColor = toolbarTextColor;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public boolean isToolbarShareButtonVisible() {
        return toolbarShareButtonVisible;
    }

    public void setToolbarShareButtonVisible(boolean toolbarShareButtonVisible) {
        this.toolbarShareButtonVisible = toolbarShareButtonVisible;
    }

    public String getTitleTypefacePath() {
        return titleTypefacePath;
    }

    public void setTitleTypefacePath(String titleTypefacePath) {
        this.titleTypefacePath = titleTypefacePath;
    }

    /** Colour of the screen behind the toolbar and the pages. */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** Colour around the page shown. */
    public int getFocusBackground() {
        return focusBackground;
    }

    public void setFocusBackground(int focusBackground) {
        this.focusBackground = focusBackground;
    }
}
