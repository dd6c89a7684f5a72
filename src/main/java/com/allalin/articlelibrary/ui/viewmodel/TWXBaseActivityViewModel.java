package com.allalin.articlelibrary.ui.viewmodel;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;

/**
 * View model of one activity: holds the project the screen shows (null when there is none) and
 * the activity it works for.
 *
 * @param <A> the activity type
 */
public abstract class TWXBaseActivityViewModel<A extends Activity> extends TWXBaseViewModel {

    public final ObservableField<TWXProject> project = new ObservableField<>();
    protected final A activity;

    public TWXBaseActivityViewModel(@Nullable TWXProject project, A activity) {
        this.project.set(project);
        this.activity = activity;
    }

    @Bindable
    public boolean isReviewer() {
        return TWXReaderSettings.isReviewerMode();
    }

    @Bindable
    public boolean isDebug() {
        return TWXDebugKit.isDebugMode();
    }

    protected String getString(@StringRes int id) {
        return TWXTranslationKit.translate(activity, id);
    }
}
