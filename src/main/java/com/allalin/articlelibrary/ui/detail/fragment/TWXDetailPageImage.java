/*
 * A final detail page that shows a downloaded image item. newInstance packs the arguments under
 * the keys the base init reads. The content view is a full-size ImageView that loads the item's
 * local file through Picasso, and tapping it toggles navigation tools. The imageView field is
 * cleared whenever the base swaps in a loading or error view, so the next content build creates a
 * new one.
 */
package com.allalin.articlelibrary.ui.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;

import java.io.File;

import needle.Needle;

public final class TWXDetailPageImage extends TWXDetailPage implements View.OnClickListener {

    private ImageView imageView;

    /**
     * New instance
     * @param position Position in screen
     * @param project Contains data to navigate between
     * @param collection Contains data to navigate between
     * @param contentItemId Unique contentitem id
     * @return Image page fragment
     */
    public static TWXDetailPageImage newInstance(int position, TWXProject project, TWXCollection collection, TWXCollectionStyle style, String contentItemId) {
        TWXDetailPageImage fragment = new TWXDetailPageImage();

        Bundle args = new Bundle();

        // These keys are exactly the ones the base init reads back.
        args.putParcelable("project", project);
        args.putParcelable("collection", collection);
        args.putParcelable("style",style);
        args.putString("contentItemId", contentItemId);
        args.putInt("position", position);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateErrorView() {
        // Clearing the field makes the next onCreateContentCompleteView build a fresh image
        // instead of returning early on a view that is gone.
        imageView = null;
        super.onCreateErrorView();
    }

    @Override
    public void onLoad() {
        // Records a view of this item with the project and collection, passing 0 as the final
        // argument.
        TWXAnalytics.sharedAnalytics(context).trackContentItemIdView(project, collection, contentItem, 0);
    }

    @Override
    protected void onCreateLoadView() {
        imageView = null;
        super.onCreateLoadView();
    }

    @Override
    protected void onCreateContentCompleteView() {
        // ImageView already exists, just return
        if(imageView != null) {
            return;
        }
        // The guard comes before super because super clears mainLayout, which would remove an
        // image that is already shown.
        super.onCreateContentCompleteView();

        // Create new view
        imageView = new ImageView(context);
        RelativeLayout.LayoutParams relativelayoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.addView(imageView, relativelayoutparams);
        imageView.setOnClickListener(this);

        // The local path is resolved on a background thread. The captured target lets the
        // main-thread step detect whether the view was replaced meanwhile.
        final ImageView target = imageView;
        Needle.onBackgroundThread().execute(() -> {
            String localPath = contentItem.localPath(context);
            Needle.onMainThread().execute(() -> {
                // The view may have been replaced by an error or load view in the meantime.
                if (imageView != target) {
                    return;
                }
                // fit scales the decode to the view's measured size, and centerInside keeps the
                // whole image visible. A load failure switches to the error view, which also
                // clears imageView.
                Picasso.get().load(new File(localPath)).fit().centerInside().into(target, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        onContentItemError("Could not load image");
                    }
                });
            });
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onUnload() {

    }

    @Override
    public void onClick(View v) {
        // Any tap on the image toggles the navigation tools through the page delegate.
        onDetailPageToggleNavigationTools();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
