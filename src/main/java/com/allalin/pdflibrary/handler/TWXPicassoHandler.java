/*
 * Renders PDF pages and crops jpg/png images as a Picasso RequestHandler. canHandleRequest accepts
 * URIs whose path contains ".pdf" or whose query sets handle_by_twixl=true. load picks loadPdf or
 * loadImage from the path suffix, and the inner Path class splits the URI into a path and the
 * query parameters that set page, scale, offsets and size. Each Picasso worker thread keeps one
 * loaded PDFDoc, its source path and one parsed PDFPage in maps keyed by its thread id, so
 * repeated requests for the same file and page on that thread skip loading and parsing.
 * destroyLast closes and releases everything those maps hold.
 */
package com.allalin.pdflibrary.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.Log;

import com.foxit.sdk.common.Pause;
import com.foxit.sdk.common.Progressive;
import com.foxit.sdk.pdf.PDFDoc;
import com.foxit.sdk.pdf.PDFPage;
import com.foxit.sdk.pdf.Renderer;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.CacheControl;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Custom Picasso request handler that renders PDF pages and decodes regions of jpg/png images.
 */
public class TWXPicassoHandler extends RequestHandler {


    public void setDownloader(Downloader downloader) {
        this.downloader = downloader;
    }

    private Downloader downloader;
    /**
     * Shared default options passed to every decodeRegion call in loadImage.
     */
    private BitmapFactory.Options bitmapOptions;
    /**
     * Loaded document per Picasso worker thread, keyed by Thread.getId(); loadPdf releases it when
     * that thread asks for another path, so each thread holds at most one.
     */
    private Map<Long,PDFDoc> pdfDocs;
    private Context appContext;
    /**
     * Source path of the document held for the same thread id, compared with each new request's
     * path to decide whether that document can be reused.
     */
    private Map<Long,String> pdfDocPaths;
    /**
     * Last parsed page per thread id; reused only while both the requested page index and the path
     * match.
     */
    private Map<Long,PDFPage> pdfPages;

    /**
     * Single shared instance, so all callers work on the same per-thread caches.
     */
    private static TWXPicassoHandler handler = null;

    /**
     * Get instance by providing a context. The context will be converted to an application context.
     * @param context any context.
     * @return the shared handler
     */
    public static TWXPicassoHandler getInstance(Context context){
        // Created on the first call only; later calls ignore their context argument and return the
        // existing handler.
        if(handler==null){
            handler = new TWXPicassoHandler(context);
        }
        return handler;
    }

    /**
     * The application context is used to open asset PDFs; concurrent maps let worker threads add
     * and remove their own entries while destroyLast iterates over them.
     */
    private TWXPicassoHandler(Context context) {
        this.appContext = context.getApplicationContext();
        bitmapOptions = new BitmapFactory.Options();
        pdfDocs = new ConcurrentHashMap<>();
        pdfDocPaths = new ConcurrentHashMap<>();
        pdfPages = new ConcurrentHashMap<>();
    }

    /**
     * Pages are closed before their documents are released, since closing goes through
     * page.getDocument(); each failure is swallowed so one bad entry does not stop the rest, and
     * clearing the maps makes the next request load from scratch.
     */
    public void destroyLast() {
        for(Map.Entry<Long, PDFPage> entry : pdfPages.entrySet()) {
            try{
                entry.getValue().getDocument().closePage(entry.getValue().getIndex());
            }catch (Exception e){
            }
        }


        for(Map.Entry<Long, PDFDoc> entry : pdfDocs.entrySet()) {
            try {
                entry.getValue().release();
            }catch (Exception e){
            }
        }
        pdfPages.clear();
        pdfDocs.clear();
        pdfDocPaths.clear();
    }

    @Override
    public boolean canHandleRequest(Request data) {

        try {
            if (data.uri != null) {
                Path path = new Path(data.uri.toString());
                if (path.getPath().contains(".pdf")) {
                    return true;
                }
                String param = path.getParam("handle_by_twixl");
                return param != null && param.equals("true");
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "PICASSO CRASH:" + data.uri + " CRASHED", e);
        }
        return false;
    }

    /**
     * Translates Picasso NetworkPolicy flags into an OkHttp CacheControl: a policy of 0 adds no
     * cache directives, NO_CACHE adds noCache and NO_STORE adds noStore.
     */
    private static okhttp3.Request createRequest(String url, int networkPolicy) {
        CacheControl cacheControl = null;
        if (networkPolicy != 0) {
            CacheControl.Builder builder = new CacheControl.Builder();
            if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                builder.noCache();
            }
            if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                builder.noStore();
            }
            cacheControl = builder.build();
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }

        return builder.build();
    }

    /**
     * Loads or reuses this thread's document and page and renders the page into an ARGB_8888
     * bitmap sized from the target size, scale and parent size parameters. It then converts the
     * bitmap to the requested config. Any exception drops this thread's cached page and document
     * and is rethrown wrapped in a RuntimeException.
     */
    private Result loadPdf(Path path, Request data, int networkPolicy) {
        Picasso.LoadedFrom from = Picasso.LoadedFrom.DISK;
        // Declared outside the try so the catch block can remove this thread's entries and close
        // the page.
        long threadId = 0;
        int pageIndex = 0;
        PDFDoc pdfDoc = null;
        try {
            threadId  = Thread.currentThread().getId();
            int startX = 0;
            int startY = 0;
            double scale = 0.95;
            // page is a zero-based index for getPage; a non-numeric page, scale, start-x or
            // start-y throws NumberFormatException and ends in the catch block.
            if (path.getParam("page") != null) {
                pageIndex = Integer.parseInt(path.getParam("page"));
            }

            if (path.getParam("scale") != null) {
                scale = Double.parseDouble(path.getParam("scale"));
            }
            // Without a password parameter the document is loaded with an empty byte array.
            String documentPassword = "";
            if (path.getParam("password") != null) {
                documentPassword = path.getParam("password");
            }

            boolean assets = false;

            if (path.getParam("start-x") != null) {
                startX = Integer.parseInt(path.getParam("start-x"));
            }

            if (path.getParam("start-y") != null) {
                startY = Integer.parseInt(path.getParam("start-y"));
            }
            if (path.getParam("assets") != null) {
                assets = path.getParam("assets").equals("true");
            }

            /**
             * CHECK IF WE CAN USE BEFORE LOADED STUFF
             */

            if(pdfPages.containsKey(threadId)) {
                PDFPage pdfPage = pdfPages.get(threadId);
                // A cached page is kept only for the same index in the same file; otherwise it is
                // closed through its own document and dropped.
                if (pdfPage.getIndex() != pageIndex || !pdfDocPaths.get(threadId).equals(path.path)) {
                    pdfPage.getDocument().closePage(pdfPage.getIndex());
                    pdfPages.remove(threadId);
                }
            }

            if(pdfDocs.containsKey(threadId)) {
                // A different path releases the old document; its page was already closed and
                // removed in the step above, because the path check there fails too.
                if(!pdfDocPaths.get(threadId).equals(path.path)){
                    pdfDocs.get(threadId).release();
                    pdfDocs.remove(threadId);
                    pdfPages.remove(threadId);
                }
            }

            if(pdfDocs.containsKey(threadId)) {
                pdfDoc = pdfDocs.get(threadId);
            }else {
                if (!assets && !path.getPath().startsWith("www.") && !path.getPath().startsWith("http") && (!path.getPath().startsWith("https") || this.downloader == null)) {
                    File file = new File(path.getPath());
                    if (!file.exists()) {
                        return null;
                    }

                    InputStream in = new FileInputStream(file);
                    // The whole file is read into memory because the document is built from a byte
                    // array.
                    byte[] buffer = new byte[in.available()];
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                    bufferedInputStream.read(buffer, 0, buffer.length);
                    bufferedInputStream.close();
                    in.close();
                    pdfDoc = new PDFDoc(buffer);
                } else if(!assets){

                    okhttp3.Request downloadRequest = createRequest(path.getPath(), networkPolicy);
                    Response response = downloader.load(downloadRequest);
                    ResponseBody responseBody = response.body();
                    // An unsuccessful response body is closed before throwing so the response is
                    // not left open.
                    if (!response.isSuccessful()) {
                        responseBody.close();
                        throw new RuntimeException("SOMETHING WHENT WRONG IN DOWNLOAD");
                    } else {

                        // Reported as NETWORK only when OkHttp served no cached response.
                        from = (response.cacheResponse() == null) ? Picasso.LoadedFrom.NETWORK : Picasso.LoadedFrom.DISK;

                        byte[] buffer = responseBody.bytes();

                        responseBody.close();

                        pdfDoc = new PDFDoc(buffer);
                    }
                }else { // load assets
                    // Asset paths are relative to the app's assets folder.
                    InputStream in = null;

                    try {
                        in = appContext.getResources().getAssets().open(path.getPath());
                    }catch (Exception e){
                    }

                    byte[] buffer = new byte[in.available()];
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                    bufferedInputStream.read(buffer, 0, buffer.length);
                    bufferedInputStream.close();
                    in.close();
                    pdfDoc = new PDFDoc(buffer);

                }

                // The document is cached before load runs, so if a wrong password or corrupt data
                // makes load throw, the catch block releases it and removes it again; a reused
                // document skips load because it was loaded when first cached.
                pdfDocs.put(threadId,pdfDoc);
                pdfDocPaths.put(threadId,path.path);
                pdfDoc.load(documentPassword.getBytes());
            }
            // Parse page
            PDFPage pdfPage ;
            if(pdfPages.containsKey(threadId)){
                pdfPage = pdfPages.get(threadId);
            }else {
                // The Pause callback never asks to pause, so the loop drives parsing to completion
                // on this worker thread within the current loadPdf call.
                pdfPage = pdfDoc.getPage(pageIndex);
                if (!pdfPage.isParsed()) {
                    Progressive progressive = pdfPage.startParse(0, new Pause() {
                        @Override
                        public boolean needPauseNow() {
                            return false;
                        }
                    }, false);
                    int status = 1; // ToBeContinued
                    while (status == 1) { // ToBeContinued
                        status = progressive.continueProgress();
                    }

                    if (status == 0) { // failure
                        throw new RuntimeException("PAGE PARSE ERROR");
                    }

                    progressive.release();
                }
                pdfPages.put(threadId,pdfPage);
            }

            // targetWidth and targetHeight are 0 unless the Picasso request was resized; in that
            // case the page's own size in PDF units is used.
            double pageHeight;
            if(data.targetHeight!=0){
                pageHeight = data.targetHeight;
            }else {
                pageHeight = pdfPage.getHeight();
            }
            double pageWidth;
            if(data.targetWidth!=0){
                pageWidth = data.targetWidth;
            }else {
                pageWidth = pdfPage.getWidth();
            }

            // No need to render a 0x0 view
            if (pageWidth == 0 || pageHeight == 0) {
                return null;
            }
            Matrix displayMatrix;
            int screenWidthPixels = 0;
            int screenHeightsPixels = 0;

            Bitmap bitmap = null;
            if (data.centerInside) {
                // use the smaller of the two target sides
                if(!(pageWidth > pageHeight)){
                    pageHeight = pageWidth;
                }

                // CALCULATE SCALE
                double scaleHelperX = pageHeight/pdfPage.getWidth();
                // Taking the larger factor makes the shorter page edge span the side: a 600x800
                // page with target 300x400 gives side 300, factors 0.5 and 0.375, temp 0.5, so
                // with scale 0.95 the bitmap is 285x380.
                double scaleHelperY = pageHeight/pdfPage.getHeight();
                double temp = scaleHelperX > scaleHelperY ? scaleHelperX : scaleHelperY;

                double pageFinalWidth = temp * pdfPage.getWidth() * scale;
                double pageFinalHeight = temp * pdfPage.getHeight() * scale;

                bitmap = Bitmap.createBitmap((int)Math.round(pageFinalWidth), (int)Math.round(pageFinalHeight), Bitmap.Config.ARGB_8888);




                // start-x and start-y shift the page up and left by the scaled offset, so the
                // bitmap shows the region beginning at that point; the last getDisplayMatrix
                // argument 0 leaves the page unrotated.
                int lowerBoundsX = (int)(((double)startX * -1) * scale);
                int lowerBoundsY = (int)(((double) startY * -1) * scale);
                int upperBoundsX = (int) Math.ceil(pageFinalWidth);
                int upperBoundsY = (int) Math.ceil(pageFinalHeight);

                displayMatrix = pdfPage.getDisplayMatrix(
                        lowerBoundsX,
                        lowerBoundsY,
                        upperBoundsX,
                        upperBoundsY,
                        0
                );
            }else {
                // parentWidth and parentHeight give the size of the whole rendered page while the
                // bitmap is only target size, so the bitmap becomes a window into that larger page
                // at the start offsets.
                if(path.parameters.get("parentWidth")!=null && path.parameters.get("parentHeight")!=null){
                    try {
                        screenWidthPixels = (int) Math.ceil(Double.parseDouble(path.parameters.get("parentWidth")) * scale);
                        screenHeightsPixels = (int) Math.ceil(Double.parseDouble(path.parameters.get("parentHeight")) * scale);
                    } catch (Exception e) {
                        // Fall back to the page's aspect ratio
                        screenHeightsPixels = (int) Math.ceil(((pdfPage.getHeight() * (pageWidth/pdfPage.getWidth())) * scale));
                        screenWidthPixels = (int) Math.ceil(pageWidth * scale);
                    }
                }else {
                    // Without parent sizes the page fills the target width and keeps its aspect
                    // ratio: a 600x800 page with target width 300 and scale 1 gives 300x400.
                    screenHeightsPixels = (int) Math.ceil(((pdfPage.getHeight() * (pageWidth/pdfPage.getWidth())) * scale));
                    screenWidthPixels = (int) Math.ceil(pageWidth * scale);
                }

                int width = (int) Math.ceil(pageWidth * scale);
                int height = (int) Math.ceil(pageHeight * scale);


                // SCALE PAGE STUFF

                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                // color is a signed decimal ARGB int painted as the background before rendering.
                if (path.getParam("color") != null) {
                    bitmap.eraseColor(Integer.parseInt(path.getParam("color")));
                }

                int lowerBoundsX = (int) ((double) startX * -1 * scale);
                int lowerBoundsY = (int) (startY * -1 * scale);
                int upperBoundsX = screenWidthPixels;
                int upperBoundsY = screenHeightsPixels;

                displayMatrix = pdfPage.getDisplayMatrix(
                        lowerBoundsX,
                        lowerBoundsY,
                        upperBoundsX,
                        upperBoundsY,
                        0

                );
            }
            Renderer renderer = new Renderer(bitmap);
            Progressive progressive = renderer.startRender(pdfPage, displayMatrix, new Pause() {
                @Override
                public boolean needPauseNow() {
                    return false;
                }
            });
            // Same never-pausing loop as page parsing; status 0 is treated as a render failure.
            int status = 1;
            while (status == 1) { // ToBeContinued
                status = progressive.continueProgress();
            }
            if (status == 0) { // failure
                throw new RuntimeException("RENDERER PARSE ERROR");
            }

            progressive.release();
            renderer.release();

            // A bitmap already in the requested ARGB_8888 config is returned as is and reported as
            // DISK.
            if (Bitmap.Config.ARGB_8888 == data.config) {
                return new Result(bitmap, Picasso.LoadedFrom.DISK);
            }

            // Other configs are produced by drawing the rendered bitmap onto a new one; a null
            // config falls back to ARGB_8888.
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            if (data.config != null) {
                config = data.config;
            }
            Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
            Canvas canvas = new Canvas(newBitmap);
            // RGB_565 has no alpha, so the canvas is filled white first; otherwise transparent
            // page areas would keep the new bitmap's initial black.
            if (data.config == Bitmap.Config.RGB_565) {
                canvas.drawARGB(255, 255, 255, 255);
            }
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
            return new Result(newBitmap, from);
        } catch (Exception e) {
            // Removes this thread's page and document so its next request reloads them; a cleanup
            // step throws when nothing was loaded, for example while pdfDoc is still null, and
            // those errors are ignored.
            Log.e("Picasso", "ERROR", e);
            try {
                pdfPages.remove(threadId);
                pdfDoc.closePage(pageIndex);
            }catch (Exception exx){

            }
            try {
                pdfDocs.remove(threadId);
                pdfDoc.release();
            }catch (Exception exx){

            }
            throw new RuntimeException(e);
        }
    }

    /**
     * Decodes one region of a local jpg or png file. The target size and start offsets are in the
     * coordinates of a view parentWidth wide, or of the target width when no parent size is given,
     * and scaler converts them to source pixels.
     */
    private Result loadImage(Path path, Request data, int networkPolicy) {
        double startX = 0;
        double startY = 0;

        if (path.getParam("start-x") != null) {
            startX = Integer.parseInt(path.getParam("start-x"));
        }

        if (path.getParam("start-y") != null) {
            startY = Integer.parseInt(path.getParam("start-y"));
        }

        try {
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path.getPath(), true);
            double height = data.targetHeight;
            if(data.targetHeight==0){
                height = decoder.getHeight();
            }
            double width = data.targetWidth;
            if(data.targetWidth==0){
                width = decoder.getWidth();
            }
            // Without parent sizes, mainWidthParam equals width, so the scaled width always
            // becomes the full image width.
            double mainWidthParam = width;
            if(path.parameters.get("parentWidth")!=null && path.parameters.get("parentHeight")!=null){
                try {
                     mainWidthParam = (int)Math.ceil(Double.parseDouble(path.parameters.get("parentWidth")));
                }catch (Exception e){
                    mainWidthParam = (int)Math.ceil(decoder.getWidth());
                }
            }
            // For example, a 2000 px wide image with parentWidth 500 gives scaler 4, so a 250x250
            // target at start-x 100 decodes columns 400 to 1400 and 1000 rows from the scaled
            // start-y.
            double scaler = decoder.getWidth()/mainWidthParam;
            height *= scaler;
            width *= scaler;
            startX *= scaler;
            startY *= scaler;
            // A region that would reach the right or bottom edge has its width or height set to
            // the image size minus one.
            if(!(width+startX+1<decoder.getWidth())){
                width = decoder.getWidth()-1;
            }
            if(!(height+startY+1<decoder.getHeight())){
                height = decoder.getHeight()-1;
            }

            Rect rect = new Rect((int)startX, (int)startY, (int)Math.ceil(width+startX), (int)Math.ceil(height+startY));

            Bitmap bitmap = decoder.decodeRegion(rect, this.bitmapOptions);
            // The decoder is opened per request and recycled after the single region it decodes.
            decoder.recycle();

            return new Result(bitmap, Picasso.LoadedFrom.DISK);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only the path before the query decides the loader; a path ending in neither .pdf nor
     * .jpg/.png returns null.
     */
    @Override
    public Result load(Request data, int networkPolicy) {
        Path path = new Path(data.uri.toString());

        if (path.getPath().endsWith(".pdf")) {
            return loadPdf(path, data, networkPolicy);
        }

        if (path.getPath().endsWith(".jpg") || path.getPath().endsWith(".png")) {
            return loadImage(path, data, networkPolicy);
        }

        return null;
    }


    /**
     * Splits a URI string into the part before the first '?' and a map of its query parameters;
     * values get no decoding beyond the two replacements in the constructor.
     */
    private class Path {
        private String path;

        private Map<String, String> parameters;

        public Path(String path) {
            // %20 is replaced first so that its "%2" prefix is not turned into "+0".
            path = path.replace("%20", " ").replace("%2", "+");
            parameters = new HashMap<>();
            if(path.indexOf('?')!=-1){
                this.path = path.substring(0,path.indexOf('?'));
                int i = path.indexOf('?')+1;
                Map<String,String> hashMap = new ArrayMap<String,String>();
                // Each pass reads a name up to the next '=' and a value up to the next '&' or the
                // end, so "?page=2&scale=1.5" gives page=2 and scale=1.5; a repeated name keeps
                // its last value, and a part without '=' can make substring throw.
                while(i > 0)
                {
                    String temp = path.substring(i,path.indexOf("=",i));
                    String temp2 = path.indexOf('&',i)!=-1 ?  path.substring(path.indexOf("=",i)+1, path.indexOf('&',i)): path.substring(path.indexOf("=",i)+1);
                    i = path.indexOf('&',i);
                    // No further '&' ends the loop
                    i= i>=0?  i+1: -1;
                    hashMap.put(temp.toString(),temp2.toString());
                }
                parameters = hashMap;
            }else {
                this.path = path;
            }
        }
        /**
         * Returns null for names absent from the query, which is how every optional parameter is
         * detected.
         */
        private String getParam(String param) {
            return parameters.get(param);
        }

        public String getPath() {
            return path;
        }


    }
}
