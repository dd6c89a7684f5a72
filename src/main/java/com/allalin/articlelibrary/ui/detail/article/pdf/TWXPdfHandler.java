/*
 * Connects the PDF viewer's callbacks to the article app for one project and content item, and
 * travels between screens as a Parcelable carrying those two objects. Most viewer callbacks are
 * left empty; sharing, errors and link taps are handled. A link tap first loads the current item's
 * collection from the database, then hands the link to TWXUrlNavigator. The navigator calls back
 * either to open another item through TWXNavigator, after looking up that item's collection, or to
 * jump to a page in the same PDFViewCtrl. The link path casts its context to Activity, so it needs
 * an Activity context.
 */
package com.allalin.articlelibrary.ui.detail.article.pdf;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.foxit.sdk.PDFViewCtrl;
import com.foxit.sdk.common.PDFException;
import com.foxit.sdk.pdf.Bookmark;
import com.foxit.sdk.pdf.PDFDoc;
import com.foxit.sdk.pdf.PDFPage;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.TWXUrlNavigator;
import com.allalin.pdflibrary.handler.TWXPdfIHandler;

public class TWXPdfHandler implements TWXPdfIHandler {
	
	private TWXProject project;
	private TWXContentItem item;

	public TWXPdfHandler(TWXProject project, TWXContentItem item) {
		this.project = project;
		this.item = item;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Written as project then item; createFromParcel reads them in the same order, so both
		// must change together. Each is read back with its own class loader.
		out.writeParcelable(project, flags);
		out.writeParcelable(item, flags);
	}

	public static final Parcelable.Creator<TWXPdfHandler> CREATOR = new Parcelable.Creator<TWXPdfHandler>() {
		
		@Override
		public TWXPdfHandler createFromParcel(Parcel in) {
			return new TWXPdfHandler(in.<TWXProject>readParcelable(TWXProject.class.getClassLoader()),
					in.<TWXContentItem>readParcelable(TWXContentItem.class.getClassLoader()));
		}

		public TWXPdfHandler[] newArray(int size) {
			return new TWXPdfHandler[size];
		}
	};

	//region PDFIhandler
	@Override
	public void onOpenToolbar(Context context) {

	}

	@Override
	public void onCloseToolbar(Context context) {

	}

	@Override
	public void onSearchTextUpdate(Context context, String text) {

	}

	@Override
	public void onBookmarkPressed(Context context, Bookmark b) {

	}

	@Override
	public void onOverviewPressed(Context context) {

	}

	@Override
	public void onShareButtonClicked(Context context, PDFDoc pdfDoc, String title, String body) {
		// Without an item there is nothing to share, so the tap does nothing; the document, title
		// and body arguments are not used here.
		if (item != null) {
			TWXNavigator.navigateToShare(item, context);
		}
	}

	@Override
	public void onPageChanged(Context context, PDFPage pdfPage) {

	}

	@Override
	public void onPagePressed(Context context, PDFPage pdfPage) {
	}

	@Override
	public void onPDFException(PDFException e, Context context) {
		// The error dialog appears only in debug mode and only when a context is given; the
		// exception is logged in every case.
		if (TWXDebugKit.isDebugMode() && context != null) TWXAlerter.showError(e.getMessage(), context);
		TWXLogger.error("PDF_LIBRARY_EXCEPTION", e);
	}

	@Override
	public void onLinkClicked(String s, final Context context, final PDFViewCtrl pdfViewCtrl) {

        // The navigator compares the link's item and collection with the item's collection, so
        // that is loaded first.
        TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXCollection>() {
            @Override
            public TWXCollection executeQuery(TWXDatabase database) {
                // With no item the query yields null, and followLink still runs with a null
                // collection.
                return item != null ? database.collectionsDao().getById(item.getCollectionId()) : null;
            }

            @Override
            public void onResult(@Nullable TWXCollection collection) {
                followLink(s, context, pdfViewCtrl, collection);
            }
        });
	}

	private void followLink(String s, final Context context, final PDFViewCtrl pdfViewCtrl, @Nullable TWXCollection collection) {

        //  Handle link within PDF is url or page
        new TWXUrlNavigator(s, (Activity) context, project, collection, item).start(new TWXUrlNavigator.TpCollectionCallback() {

            // The link points at another item. Its collection is looked up by the item's
            // collection id. A null item yields a null collection, which is still passed on
            // together with the number.
            @Override
            public void onUrlLoadIsSameCollection(@Nullable final TWXContentItem contentItem, final int number) {

                // Find corresponding TWXCollection for clicked TWXContentItem
                // Load the TWXContentItem in a new collection
                TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXCollection>() {
                    @Override
                    public TWXCollection executeQuery(TWXDatabase database) {

                        if (contentItem != null) {
                            return database.collectionsDao().getById(contentItem.getCollectionId());
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onResult(@Nullable TWXCollection tpCollection) {

                        TWXNavigator.navigateToViewControllerForCollection(tpCollection, contentItem, project, (Activity) context, true, number);
                    }
                });
            }

                @Override
                public void onUrlLoadIsSameContentItem(int pageNumber) {

                    // The link targets this same document, so the current viewer moves to the page
                    // instead of a new screen being opened.
                    pdfViewCtrl.gotoPage(pageNumber);
                }
            });
	}
	//endregion
}
