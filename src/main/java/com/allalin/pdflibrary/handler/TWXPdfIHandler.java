/*
 * Declares the callbacks a PDF viewer host implements for sharing, bookmark, search, page,
 * overview, toolbar, link and error events; every method receives a Context, and extending
 * Parcelable lets an implementation be placed in an Intent or Bundle.
 */
package com.allalin.pdflibrary.handler;

import android.content.Context;
import android.os.Parcelable;

import com.foxit.sdk.PDFViewCtrl;
import com.foxit.sdk.common.PDFException;
import com.foxit.sdk.pdf.Bookmark;
import com.foxit.sdk.pdf.PDFDoc;
import com.foxit.sdk.pdf.PDFPage;

public interface TWXPdfIHandler extends Parcelable {

    void onShareButtonClicked(Context ctx,PDFDoc doc, String assetName, String assetDescription);

    void onBookmarkPressed(Context ctx,Bookmark bookmark);

    void onSearchTextUpdate(Context ctx,String searchText);

    void onPagePressed(Context ctx,PDFPage page);

    void onPageChanged(Context ctx,PDFPage page);

    void onOverviewPressed(Context ctx);

    void onOpenToolbar(Context ctx);

    void onCloseToolbar(Context ctx);

    void onPDFException(PDFException exception,Context ctx);

    void onLinkClicked(String link,Context ctx,PDFViewCtrl pdfViewCtrl);

}
