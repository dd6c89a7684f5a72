package com.allalin.articlelibrary.ui.detail.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.ui.detail.article.model.TWXPublication;
import com.allalin.articlelibrary.ui.detail.article.util.TWXPublicationUtil;
import com.allalin.pageslibrary.models.TWXAction;
import com.allalin.pageslibrary.models.TWXArticle;
import com.allalin.pageslibrary.models.TWXButton;
import com.allalin.pageslibrary.models.TWXImageSequence;
import com.allalin.pageslibrary.models.TWXMediaHolder;
import com.allalin.pageslibrary.models.TWXMovie;
import com.allalin.pageslibrary.models.TWXMultistate;
import com.allalin.pageslibrary.models.TWXPage;
import com.allalin.pageslibrary.models.TWXScrollable;
import com.allalin.pageslibrary.models.TWXSound;
import com.allalin.pageslibrary.models.TWXState;
import com.allalin.pageslibrary.models.TWXWebviewer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a downloaded page-layout article: finds the item's folder, picks the publication XML for
 * the device, parses it into a TWXArticle and a TWXPublication and reports the XML's reference
 * size, all off the UI thread; the listener is called back on the UI thread.
 *
 * The XML (one element per model, one attribute per model field; see publication-format in the
 * README):
 * <pre>
 * publication   showStatusBar, bothOrientations; children landscape and/or portrait (a missing
 *               one reuses the other's pages), each a list of page
 * page          id, x, y, width, height, number (1-based), title, full, longPage
 * scrollable    id, x, y, width, height, file, contentX, contentY, contentW, contentH,
 *               showScrollbars, enablePaging, enableZooming, analyticsName
 * multistate    id, x, y, width, height, initialSlide, autoPlay, delay, interval,
 *               transitionDuration, transitionStyle, loop, tapPlayPause, showFullscreen,
 *               userInteractionAllowed, showScrollViewIndicator, scrollViewIndicatorOpacity,
 *               scrollViewIndicatorActiveColor, scrollViewIndicatorInactiveColor,
 *               scrollViewIndicatorBackgroundColor; children state
 * state         id, x, y, width, height (default: the multistate's size), name, file, full, scale
 * button        id, x, y, width, height, normal, click; children action
 * action        id, actionWidget, option, slideshow, slide, loop, movie, sound, url, article, page
 * movie         id, x, y, width, height, url, autoplay, loop, showControls, playFullscreen
 * sound         id, x, y, width, height, url, auto, loop, delay, analyticsName
 * webviewer     id, x, y, width, height, url, userInteractionAllowed, transparent, scaleToFit,
 *               showScrollbars, openLinksInline, showLoadingIndicator
 * imagesequence id, x, y, width, height, basepath, format, count, interval, delay, autoPlay,
 *               loop, reverse, allowSwiping, tapPlayPause
 * </pre>
 * A page holds scrollable, multistate and the media elements (button, movie, sound, webviewer,
 * imagesequence); a scrollable holds media elements, a state the same but imagesequence. Frames
 * are in the reference units of the XML (e.g. 1024x768), relative to the container's content.
 * Booleans are true/false, times milliseconds; file names are relative to the article folder.
 */
public class TWXArticleXmlProcessTask extends AsyncTask<TWXContentItem, Void, Exception> {

    public interface TWXArticleXmlProcessTaskListener {
        void onArticleAndPublicationLoaded(TWXArticle article, TWXPublication publication, File folder);

        void setDimensions(int width, int height);

        void OnArticleAndPublicationError(Exception e);
    }

    private final Activity activity;
    private final TWXArticleXmlProcessTaskListener listener;

    private TWXArticle article;
    private TWXPublication publication;
    private File folder;
    private TWXPublicationUtil.XmlTypes xmlType;

    public TWXArticleXmlProcessTask(Activity activity, TWXArticleXmlProcessTaskListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected Exception doInBackground(TWXContentItem... items) {
        try {
            if (activity == null || items.length == 0 || items[0] == null) {
                throw new IllegalStateException("No article to read");
            }
            folder = findArticleFolder(new File(items[0].localFolder(activity)));

            String xmlName = TWXPublicationUtil.getXmlFileForDevice(folder.getAbsolutePath(), TWXDeviceKit.twxDeviceType(activity));
            xmlType = TWXPublicationUtil.XmlTypes.TABLET_IPAD;
            for (TWXPublicationUtil.XmlTypes type : TWXPublicationUtil.XmlTypes.values()) {
                if (type.filename().equals(xmlName)) xmlType = type;
            }

            File xmlFile = new File(folder, xmlName);
            if (!xmlFile.exists()) throw new FileNotFoundException(xmlFile.getPath() + " (No such file or directory)");

            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile).getDocumentElement();

            publication = new TWXPublication();
            publication.setPublicationXml(xmlType);
            publication.setShowStatusBar(bool(root, "showStatusBar"));
            publication.setBothOrientations(root.getAttribute("bothOrientations"));

            article = new TWXArticle();
            for (Element orientation : children(root, null)) {
                if (orientation.getTagName().equals("landscape")) {
                    article.setLandscapePages(parsePages(orientation, false));
                } else if (orientation.getTagName().equals("portrait")) {
                    article.setPortraitPages(parsePages(orientation, true));
                }
            }
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception e) {
        if (listener == null) return;
        if (e != null) {
            listener.OnArticleAndPublicationError(e);
            return;
        }
        listener.setDimensions(TWXPublicationUtil.getEffectiveDimension(xmlType.getRawWidth(), xmlType),
                TWXPublicationUtil.getEffectiveDimension(xmlType.getRawHeight(), xmlType));
        listener.onArticleAndPublicationLoaded(article, publication, folder);
    }

    /**
     * The item's folder, or the first folder below it that holds an XML file (an archive may
     * unpack into a folder of its own).
     */
    private static File findArticleFolder(File itemFolder) throws FileNotFoundException {
        if (!TWXFileKit.listContentsOfPath(itemFolder.getAbsolutePath(), ".xml").isEmpty()) return itemFolder;
        File[] subFolders = itemFolder.listFiles();
        if (subFolders != null) {
            for (File sub : subFolders) {
                if (sub.isDirectory() && !TWXFileKit.listContentsOfPath(sub.getAbsolutePath(), ".xml").isEmpty()) {
                    return sub;
                }
            }
        }
        throw new FileNotFoundException(new File(itemFolder, "publication.xml").getPath() + " (No such file or directory)");
    }

    private ArrayList<TWXPage> parsePages(Element orientation, boolean isPortrait) {
        ArrayList<TWXPage> pages = new ArrayList<>();
        for (Element e : children(orientation, "page")) {
            TWXPage page = new TWXPage(e.getAttribute("id"), 0, 0, num(e, "width"), num(e, "height"));
            page.setNumber(e.hasAttribute("number") ? e.getAttribute("number") : String.valueOf(pages.size() + 1));
            page.setTitle(e.getAttribute("title"));
            page.setFull(e.getAttribute("full"));
            page.setLongPage(bool(e, "longPage"));

            ArrayList<TWXScrollable> scrollables = new ArrayList<>();
            for (Element s : children(e, "scrollable")) {
                TWXScrollable scrollable = new TWXScrollable(s.getAttribute("id"), num(s, "x"), num(s, "y"), num(s, "width"), num(s, "height"));
                scrollable.setFile(file(s, "file"));
                scrollable.setContentX((float) num(s, "contentX"));
                scrollable.setContentY((float) num(s, "contentY"));
                scrollable.setContentW((float) num(s, "contentW"));
                scrollable.setContentH((float) num(s, "contentH"));
                scrollable.setShowScrollbars(bool(s, "showScrollbars"));
                scrollable.setEnablePaging(bool(s, "enablePaging"));
                scrollable.setEnableZooming(bool(s, "enableZooming"));
                scrollable.setAnalyticsName(s.getAttribute("analyticsName"));
                parseMedia(s, scrollable, true);
                if (scrollable.isValid(null, folder)) scrollables.add(scrollable);
            }
            page.setScrollables(scrollables);

            ArrayList<TWXMultistate> multistates = new ArrayList<>();
            for (Element m : children(e, "multistate")) {
                TWXMultistate multistate = parseMultistate(m, isPortrait);
                if (multistate.isValid(null, folder)) multistates.add(multistate);
            }
            page.setMultistates(multistates);

            parseMedia(e, page, true);
            if (page.isValid(null, folder)) {
                page.updateData(page.getWidth(), page.getHeight());
                pages.add(page);
            }
        }
        return pages;
    }

    private TWXMultistate parseMultistate(Element m, boolean isPortrait) {
        TWXMultistate multistate = new TWXMultistate(m.getAttribute("id"), num(m, "x"), num(m, "y"), num(m, "width"), num(m, "height"));
        multistate.setInitialSlide(m.getAttribute("initialSlide"));
        multistate.setAutoPlay(bool(m, "autoPlay"));
        multistate.setDelay((long) num(m, "delay"));
        multistate.setInterval((long) num(m, "interval"));
        multistate.setTransitionDuration((long) num(m, "transitionDuration"));
        if (m.hasAttribute("transitionStyle")) multistate.setTransitionStyle(m.getAttribute("transitionStyle"));
        multistate.setLoop(bool(m, "loop"));
        multistate.setTapPlayPause(bool(m, "tapPlayPause"));
        multistate.setShowFullscreen(bool(m, "showFullscreen"));
        multistate.setUserInteractionAllowed(bool(m, "userInteractionAllowed"));
        multistate.setShowScrollViewIndicator(bool(m, "showScrollViewIndicator"));
        multistate.setScrollViewIndicatorOpacity(num(m, "scrollViewIndicatorOpacity"));
        multistate.setScrollViewIndicatorActiveColor(m.getAttribute("scrollViewIndicatorActiveColor"));
        multistate.setScrollViewIndicatorInactiveColor(m.getAttribute("scrollViewIndicatorInactiveColor"));
        multistate.setScrollViewIndicatorBackgroundColor(m.getAttribute("scrollViewIndicatorBackgroundColor"));

        ArrayList<TWXState> states = new ArrayList<>();
        for (Element s : children(m, "state")) {
            TWXState state = new TWXState(s.getAttribute("id"), num(s, "x"), num(s, "y"),
                    s.hasAttribute("width") ? num(s, "width") : multistate.getWidth(),
                    s.hasAttribute("height") ? num(s, "height") : multistate.getHeight());
            state.setName(s.getAttribute("name"));
            state.setFile(file(s, "file"));
            state.setFull(file(s, "full"));
            state.setScale(s.hasAttribute("scale") ? num(s, "scale") : 1);
            parseMedia(s, state, false);
            if (state.isValid(isPortrait, null, folder)) states.add(state);
        }
        multistate.setStates(states);
        return multistate;
    }

    /**
     * Buttons, movies, sounds, webviewers and (when allowed) image sequences directly inside the
     * element.
     */
    private void parseMedia(Element parent, TWXMediaHolder holder, boolean withSequences) {
        ArrayList<TWXButton> buttons = new ArrayList<>();
        for (Element b : children(parent, "button")) {
            TWXButton button = new TWXButton(b.getAttribute("id"), num(b, "x"), num(b, "y"), num(b, "width"), num(b, "height"));
            button.setNormal(file(b, "normal"));
            button.setClick(file(b, "click"));
            ArrayList<TWXAction> actions = new ArrayList<>();
            for (Element a : children(b, "action")) {
                TWXAction action = new TWXAction();
                action.setId(a.getAttribute("id"));
                action.setActionWidget(a.getAttribute("actionWidget"));
                action.setOption(a.getAttribute("option"));
                action.setSlideshow(a.getAttribute("slideshow"));
                action.setSlide(a.getAttribute("slide"));
                action.setLoop(bool(a, "loop"));
                action.setMovie((long) num(a, "movie"));
                action.setSound((long) num(a, "sound"));
                action.setUrl(a.getAttribute("url"));
                action.setArticle(a.getAttribute("article"));
                action.setPage(a.getAttribute("page"));
                actions.add(action);
            }
            button.setActions(actions);
            if (button.isValid(null, folder)) buttons.add(button);
        }
        holder.addButtons(buttons);

        ArrayList<TWXMovie> movies = new ArrayList<>();
        for (Element e : children(parent, "movie")) {
            TWXMovie movie = new TWXMovie(e.getAttribute("id"), num(e, "x"), num(e, "y"), num(e, "width"), num(e, "height"));
            movie.setUrl(e.getAttribute("url"));
            movie.setAutoplay(bool(e, "autoplay"));
            movie.setLoop(bool(e, "loop"));
            movie.setShowControls(bool(e, "showControls"));
            movie.setPlayFullscreen(bool(e, "playFullscreen"));
            if (movie.isValid(null, folder)) movies.add(movie);
        }
        holder.setMovies(movies);

        ArrayList<TWXSound> sounds = new ArrayList<>();
        for (Element e : children(parent, "sound")) {
            TWXSound sound = new TWXSound(e.getAttribute("id"), num(e, "x"), num(e, "y"), num(e, "width"), num(e, "height"));
            sound.setUrl(e.getAttribute("url"));
            sound.setAuto(bool(e, "auto"));
            sound.setLoop(bool(e, "loop"));
            sound.setDelay((float) num(e, "delay"));
            sound.setAnalyticsName(e.getAttribute("analyticsName"));
            if (sound.isValid(null, folder)) sounds.add(sound);
        }
        holder.setSounds(sounds);

        ArrayList<TWXWebviewer> webviewers = new ArrayList<>();
        for (Element e : children(parent, "webviewer")) {
            TWXWebviewer webviewer = new TWXWebviewer(e.getAttribute("id"), num(e, "x"), num(e, "y"), num(e, "width"), num(e, "height"));
            webviewer.setUrl(e.getAttribute("url"));
            webviewer.setUserInteractionAllowed(bool(e, "userInteractionAllowed"));
            webviewer.setTransparent(bool(e, "transparent"));
            webviewer.setScaleToFit(bool(e, "scaleToFit"));
            webviewer.setShowScrollbars(bool(e, "showScrollbars"));
            webviewer.setOpenLinksInline(bool(e, "openLinksInline"));
            webviewer.setShowLoadingIndicator(bool(e, "showLoadingIndicator"));
            if (webviewer.isValid(null, folder)) webviewers.add(webviewer);
        }
        holder.setWebviewers(webviewers);

        if (!withSequences) return;
        ArrayList<TWXImageSequence> sequences = new ArrayList<>();
        for (Element e : children(parent, "imagesequence")) {
            TWXImageSequence sequence = new TWXImageSequence(e.getAttribute("id"), num(e, "x"), num(e, "y"), num(e, "width"), num(e, "height"));
            sequence.setBasepath(e.getAttribute("basepath"));
            sequence.setFormat(e.getAttribute("format"));
            sequence.setCount((int) num(e, "count"));
            sequence.setInterval((long) num(e, "interval"));
            sequence.setDelay((long) num(e, "delay"));
            sequence.setAutoPlay(bool(e, "autoPlay"));
            sequence.setLoop(bool(e, "loop"));
            sequence.setReverse(bool(e, "reverse"));
            sequence.setAllowSwiping(bool(e, "allowSwiping"));
            sequence.setTapPlayPause(bool(e, "tapPlayPause"));
            if (sequence.isValid(null, folder)) sequences.add(sequence);
        }
        holder.setImagessequences(sequences);
    }

    /**
     * The child elements of parent, all of them or those with the given tag.
     */
    private static List<Element> children(Element parent, String tag) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && (tag == null || ((Element) node).getTagName().equals(tag))) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static double num(Element e, String name) {
        String value = e.getAttribute(name).trim();
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static boolean bool(Element e, String name) {
        return Boolean.parseBoolean(e.getAttribute(name).trim());
    }

    /**
     * A file name with the resolution suffix of the XML's layout (e.g. "@2x"); "" for none.
     */
    private String file(Element e, String name) {
        return TWXPublicationUtil.getQualifiedFilename(e.getAttribute(name), xmlType);
    }
}
