/*
 * Opens a PDF reached from an article, either a remote one that is downloaded first or a local one
 * given by a file or webresource url. Both overloads follow the same flow: the decision and file
 * checks run on a Needle background thread, and every navigation, toast and dialog is posted to
 * the main thread. A remote url opens directly when its downloaded file is present and no download
 * for that url is running. Otherwise it reports that a download is busy or starts
 * TWXDownloadPdfTask. The second overload takes its project, activity, item and folder from a
 * TWXDetailPage.
 */
package com.allalin.articlelibrary.ui.detail.article.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPage;
import com.allalin.articlelibrary.ui.detail.tasks.TWXDownloadPdfTask;
import com.allalin.articlelibrary.util.categories.TWXList;
import com.allalin.pageslibrary.models.TWXTwixlElement;
import com.allalin.allalin.Allalin;

import java.io.File;

import needle.Needle;

public class TWXPdfUtil {

    /**
     * Downloaded and local PDFs both resolve under localFolder; pageNumber is passed unchanged to
     * the PDF screen or the download task.
     */
    public static void handlePdf(final TWXProject project, final String localFolder, final Activity activity, final TWXContentItem item, final String url, final int pageNumber) {

        Needle.onBackgroundThread().execute(new Runnable() {

            @Override
            public void run() {

                File outputPath = new File(localFolder);
                // Uri.parse does not validate the url, so a url that is not valid URI syntax is
                // still parsed.
                Uri uri = Uri.parse(url);

                // Remote means the url passes isValidWebUrl and its scheme, compared ignoring
                // case, is neither file nor webresource; anything else takes the local branch.
                if (TWXTwixlElement.isValidWebUrl(url) && !uri.getScheme().equalsIgnoreCase("file") && !uri.getScheme().equalsIgnoreCase("webresource")) {

                    //  Url is not a local file

                    File filePath = TWXFileLocator.getDownloadPathForPDF(Allalin.fileBaseName(url), outputPath);

                    // The target file is named from the url's base name alone. The running state
                    // is read once here, and the main-thread branch uses this value rather than
                    // checking again.
                    final boolean downloadTaskIsRunning = TWXDownloadPdfTask.tasksRunning(url);

                    // A file that exists while a task for the same url is running is not opened;
                    // it falls through to the busy branch.
                    if (filePath.exists() && !downloadTaskIsRunning) {

                        //  PDF was already downloaded

                        final String path       = filePath.getAbsolutePath(); // path
                        // The file name, extension included, becomes the screen title.
                        final String title      = filePath.getName(); // title

                        Needle.onMainThread().execute(new Runnable() {

                            @Override
                            public void run() {

                                TWXNavigator.navigateToPDFController(path, project, activity, item, title, pageNumber);
                            }
                        });

                    } else {

                        //  PDF still has to be downloaded
                        Needle.onMainThread().execute(new Runnable() {

                            @Override
                            public void run() {

                                // Busy shows both an error dialog and a toast with the same
                                // translated text.
                                if (downloadTaskIsRunning) {

                                    TWXAlerter.showError(R.string.pdf_download_busy,activity);
                                    Toast.makeText(activity, TWXTranslationKit.translate(activity,R.string.pdf_download_busy), Toast.LENGTH_SHORT).show();

                                } else {

                                    // Starts a new download on the task's pool; the toast only
                                    // confirms that it started.
                                    new TWXDownloadPdfTask(activity, project, item, url, pageNumber).executeToPool();
                                    Toast.makeText(activity, TWXTranslationKit.translate(activity,R.string.pdf_download_started), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                } else {

                    //  Url is a local url
                    final String webviewUrl = TWXFile.getWebviewUrl(url, outputPath);

                    final String path       = Uri.parse(webviewUrl).getPath(); // path
                    final String title      = TWXList.getLast(Uri.parse(webviewUrl).getPathSegments()); // title

                    Needle.onMainThread().execute(new Runnable() {

                        @Override
                        public void run() {

                            TWXNavigator.navigateToPDFController(path, project, activity, item, title, pageNumber);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as the first overload; the page's folder is read on the background thread, and its
     * project, activity, item and context are read on the main thread when each runnable runs.
     */
    public static void handlePdf(final TWXDetailPage twxDetailPageArticle, final String url, final int pageNumber) {

        Needle.onBackgroundThread().execute(new Runnable() {

            @Override
            public void run() {

                File outputPath = new File(twxDetailPageArticle.getContentItemLocalFolder());
                Uri uri = Uri.parse(url);

                if (TWXTwixlElement.isValidWebUrl(url) && !uri.getScheme().equalsIgnoreCase("file") && !uri.getScheme().equalsIgnoreCase("webresource")) {

                    //  Url is not a local file

                    File filePath = TWXFileLocator.getDownloadPathForPDF(Allalin.fileBaseName(url), outputPath);

                    final boolean downloadTaskIsRunning = TWXDownloadPdfTask.tasksRunning(url);

                    if (filePath.exists() && !downloadTaskIsRunning) {

                        //  PDF was already downloaded

                        final String path       = filePath.getAbsolutePath(); // path
                        final String title      = filePath.getName(); // title

                        Needle.onMainThread().execute(new Runnable() {

                            @Override
                            public void run() {

                                TWXNavigator.navigateToPDFController(path, twxDetailPageArticle.getProject(), twxDetailPageArticle.getActivity(), twxDetailPageArticle.getContentItem(), title, pageNumber);
                            }
                        });

                    } else {

                        //  PDF still has to be downloaded
                        Needle.onMainThread().execute(new Runnable() {

                            @Override
                            public void run() {

                                // The context is taken from the page at this point, on the main
                                // thread.
                                Context context = twxDetailPageArticle.getContext();

                                if (downloadTaskIsRunning) {

                                    TWXAlerter.showError(R.string.pdf_download_busy, context);
                                    Toast.makeText(context, TWXTranslationKit.translate(context,R.string.pdf_download_busy), Toast.LENGTH_SHORT).show();

                                } else {

                                    // Same task as the first overload, built from the page's
                                    // activity, project and item.
                                    new TWXDownloadPdfTask(twxDetailPageArticle.getActivity(), twxDetailPageArticle.getProject(), twxDetailPageArticle.getContentItem(), url, pageNumber).executeToPool();
                                    Toast.makeText(context, TWXTranslationKit.translate(context,R.string.pdf_download_started), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                } else {

                    //  Url is a local url
                    final String webviewUrl = TWXFile.getWebviewUrl(url, outputPath);

                    Context context = twxDetailPageArticle.getContext();

                    final String path       = Uri.parse(webviewUrl).getPath(); // path
                    final String title      = TWXList.getLast(Uri.parse(webviewUrl).getPathSegments()); // title

                    Needle.onMainThread().execute(new Runnable() {

                        @Override
                        public void run() {

                            TWXNavigator.navigateToPDFController(path, twxDetailPageArticle.getProject(), twxDetailPageArticle.getActivity(), twxDetailPageArticle.getContentItem(), title, pageNumber);
                        }
                    });
                }
            }
        });
    }
}
