/*
 * Defines the Realm-persisted style record for one cell: its grid span and row height, cover and
 * cell backgrounds, per-side borders, and separate font, size, colour, alignment, padding and
 * text-transform settings for title and subtitle. Each property has a public getter and setter
 * that delegate to a matching realmGet$/realmSet$ pair, and in this class those pairs read or
 * write a private field. When Realm builds its generated proxy subclass, the proxy overrides the
 * pairs so that the same public accessors read and write the database instead. The constructor
 * gives eight opacity properties a default of 1.00 and leaves every other property at its Java
 * default.
 */
package com.allalin.articlelibrary.data.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.com_allalin_articlelibrary_data_model_realm__TWXCellStyleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass(name = "TWXCellStyle")
@Deprecated
public class _TWXCellStyle extends RealmObject implements com_allalin_articlelibrary_data_model_realm__TWXCellStyleRealmProxyInterface {

    @PrimaryKey
    @Required
    private String id;

    /**
     * The project is held twice, as a plain id string and as a link to a _TWXProject. Each setter
     * writes only its own field, so a caller that changes one must also change the other to keep
     * them matching.
     */
    private String projectId;
    private _TWXProject project;

    /**
     * Stored verbatim as a string. Nothing in this class checks it against a fixed set of values.
     */
    private String coverScaling;

    /**
     * The spans are floats, so fractional values such as 1.5 are stored as given. No range check
     * rejects zero or negative values.
     */
    private float colSpan;
    private float rowSpan;
    /**
     * Like the spans, it defaults to 0.0f on a freshly constructed instance.
     */
    private float rowHeight;

    /**
     * The colour is kept as a string. Its alpha is held apart in cellBackgroundColorOpacity, which
     * the constructor sets to 1.00.
     */
    private String cellBackgroundColor;

    /**
     * Text sizes default to 0.0f because the constructor leaves them unset.
     */
    private float titleSize;
    private float subtitleSize;

    /**
     * The line heights are independent of the text sizes. Neither is derived from the other here.
     */
    private float titleLineHeight;
    private float subtitleLineHeight;

    /**
     * The font is held both as an id string and as a link to _TWXCustomFont. A null link does not
     * clear the id, and setting the id does not load a link.
     */
    private String titleFontId;
    private _TWXCustomFont titleFont;

    /**
     * The subtitle font uses the same id-plus-link split as the title font, with the same need for
     * callers to keep both sides in step.
     */
    private String subtitleFontId;
    private _TWXCustomFont subtitleFont;

    /**
     * Horizontal alignment is stored as a free string per text role. Title and subtitle never fall
     * back on each other here.
     */
    private String titleHorizontalAlignment;
    private String subtitleHorizontalAlignment;

    /**
     * Vertical alignment is also a free string per text role, and null until set.
     */
    private String titleVerticalAlignment;
    private String subtitleVerticalAlignment;

    /**
     * The alpha for this colour lives in titleColorOpacity, which starts at 1.00.
     */
    private String titleColor;

    /**
     * titleBackgroundOpacity is not among the constructor's defaults, so it starts at 0.0f, unlike
     * the eight opacities set there.
     */
    private String titleBackgroundColor;
    private float titleBackgroundOpacity;
    /**
     * Title and subtitle paddings are ints, while the cover paddings below are floats. A
     * fractional value must be converted by the caller before it is stored here.
     */
    private int titlePaddingTop;
    private int titlePaddingRight;
    private int titlePaddingBottom;
    private int titlePaddingLeft;

    /**
     * The subtitle colour pairs with subtitleColorOpacity, which defaults to 1.00.
     */
    private String subtitleColor;

    /**
     * As on the title side, this background opacity is left at 0.0f by the constructor.
     */
    private String subtitleBackgroundColor;
    private float subtitleBackgroundOpacity;
    /**
     * These are whole-number paddings for the four sides of the subtitle, in the same order as the
     * title's.
     */
    private int subtitlePaddingTop;
    private int subtitlePaddingRight;
    private int subtitlePaddingBottom;
    private int subtitlePaddingLeft;

    /**
     * The cover background pairs with coverBackgroundColorOpacity (default 1.00). The cover
     * paddings are floats, unlike the text paddings.
     */
    private String coverBackgroundColor;
    private float coverPaddingTop;
    private float coverPaddingRight;
    private float coverPaddingBottom;
    private float coverPaddingLeft;

    /**
     * Each side has its own width, and all four start at 0.0f.
     */
    private float borderWidthTop;
    private float borderWidthRight;
    private float borderWidthBottom;
    private float borderWidthLeft;

    /**
     * Each side has its own colour string. It pairs with the side's opacity field further down,
     * and each of those starts at 1.00.
     */
    private String borderColorTop;
    private String borderColorRight;
    private String borderColorBottom;
    private String borderColorLeft;

    /**
     * Text transforms for the cell's title and subtitle, stored as free strings.
     */
    private String titleTextTransform;
    private String subtitleTextTransform;

    /**
     * The TOC transforms are held apart from the cell transforms above, so one role can carry two
     * different transforms.
     */
    private String titleTocTextTransform;
    private String subtitleTocTextTransform;

    /**
     * The constructor overwrites these four border opacities and cellBackgroundColorOpacity with
     * 1.00 on every construction.
     */
    private float borderColorBottomOpacity;
    private float borderColorLeftOpacity;
    private float borderColorRightOpacity;
    private float borderColorTopOpacity;
    private float cellBackgroundColorOpacity;

    /**
     * These three opacities are also defaulted to 1.00 in the constructor.
     */
    private float coverBackgroundColorOpacity;
    private float subtitleColorOpacity;
    private float titleColorOpacity;

    /**
     * Realm model classes need a public no-argument constructor, because Realm creates instances,
     * including its proxy subclass, through it.
     */
    public _TWXCellStyle() {
        // For a generated proxy this runs first, so the proxy has its object context before the
        // realmSet$ calls below reach its overridden setters. A plain new _TWXCellStyle() fails
        // the check and stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // The defaults go through realmSet$ rather than direct assignment so that a proxy sees
        // them too. Trace for a new unmanaged instance: getTitleColorOpacity() returns 1.00f,
        // while getTitleBackgroundOpacity() returns 0.0f because it is not set here.
        realmSet$borderColorBottomOpacity(1.00f);
        realmSet$borderColorLeftOpacity(1.00f);
        realmSet$borderColorRightOpacity(1.00f);
        realmSet$borderColorTopOpacity(1.00f);
        realmSet$cellBackgroundColorOpacity(1.00f);
        realmSet$coverBackgroundColorOpacity(1.00f);
        realmSet$subtitleColorOpacity(1.00f);
        realmSet$titleColorOpacity(1.00f);
    }

    /**
     * The public getters call realmGet$ instead of reading the field. A managed proxy overrides
     * realmGet$ and answers from the database, and an unmanaged instance returns the local field.
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     * On an object already managed by Realm, changing the primary key is refused with an
     * exception. Set the id before the object is stored.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getProjectId() {
        return realmGet$projectId();
    }

    /**
     * This writes only the id string. The project link keeps whatever it held.
     */
    public void setProjectId(String projectId) {
        realmSet$projectId(projectId);
    }

    public _TWXProject getProject() {
        return realmGet$project();
    }

    /**
     * This writes only the link. A null value clears it, and projectId keeps its value.
     */
    public void setProject(_TWXProject project) {
        realmSet$project(project);
    }

    public String getCoverScaling() {
        return realmGet$coverScaling();
    }

    public void setCoverScaling(String coverScaling) {
        realmSet$coverScaling(coverScaling);
    }

    /**
     * The span is returned as a float, with no rounding to whole cells.
     */
    public float getColSpan() {
        return realmGet$colSpan();
    }

    /**
     * The value is stored unchecked, so 0 or a negative span passes through.
     */
    public void setColSpan(float colSpan) {
        realmSet$colSpan(colSpan);
    }

    public float getRowSpan() {
        return realmGet$rowSpan();
    }

    public void setRowSpan(float rowSpan) {
        realmSet$rowSpan(rowSpan);
    }

    public float getRowHeight() {
        return realmGet$rowHeight();
    }

    /**
     * There is no lower bound, so a value of 0.0f is kept as it is.
     */
    public void setRowHeight(float rowHeight) {
        realmSet$rowHeight(rowHeight);
    }

    public String getCellBackgroundColor() {
        return realmGet$cellBackgroundColor();
    }

    public void setCellBackgroundColor(String cellBackgroundColor) {
        realmSet$cellBackgroundColor(cellBackgroundColor);
    }

    public float getTitleSize() {
        return realmGet$titleSize();
    }

    public void setTitleSize(float titleSize) {
        realmSet$titleSize(titleSize);
    }

    public float getSubtitleSize() {
        return realmGet$subtitleSize();
    }

    public void setSubtitleSize(float subtitleSize) {
        realmSet$subtitleSize(subtitleSize);
    }

    public float getTitleLineHeight() {
        return realmGet$titleLineHeight();
    }

    public void setTitleLineHeight(float titleLineHeight) {
        realmSet$titleLineHeight(titleLineHeight);
    }

    public float getSubtitleLineHeight() {
        return realmGet$subtitleLineHeight();
    }

    public void setSubtitleLineHeight(float subtitleLineHeight) {
        realmSet$subtitleLineHeight(subtitleLineHeight);
    }

    public String getTitleFontId() {
        return realmGet$titleFontId();
    }

    public void setTitleFontId(String titleFontId) {
        realmSet$titleFontId(titleFontId);
    }

    /**
     * This can return null even when getTitleFontId() returns an id, because the two are set
     * separately.
     */
    public _TWXCustomFont getTitleFont() {
        return realmGet$titleFont();
    }

    /**
     * This writes only the link. titleFontId keeps its value.
     */
    public void setTitleFont(_TWXCustomFont titleFont) {
        realmSet$titleFont(titleFont);
    }

    public String getSubtitleFontId() {
        return realmGet$subtitleFontId();
    }

    public void setSubtitleFontId(String subtitleFontId) {
        realmSet$subtitleFontId(subtitleFontId);
    }

    /**
     * As with the title, a null link here says nothing about subtitleFontId.
     */
    public _TWXCustomFont getSubtitleFont() {
        return realmGet$subtitleFont();
    }

    public void setSubtitleFont(_TWXCustomFont subtitleFont) {
        realmSet$subtitleFont(subtitleFont);
    }

    public String getTitleHorizontalAlignment() {
        return realmGet$titleHorizontalAlignment();
    }

    public void setTitleHorizontalAlignment(String titleHorizontalAlignment) {
        realmSet$titleHorizontalAlignment(titleHorizontalAlignment);
    }

    public String getSubtitleHorizontalAlignment() {
        return realmGet$subtitleHorizontalAlignment();
    }

    public void setSubtitleHorizontalAlignment(String subtitleHorizontalAlignment) {
        realmSet$subtitleHorizontalAlignment(subtitleHorizontalAlignment);
    }

    public String getTitleVerticalAlignment() {
        return realmGet$titleVerticalAlignment();
    }

    public void setTitleVerticalAlignment(String titleVerticalAlignment) {
        realmSet$titleVerticalAlignment(titleVerticalAlignment);
    }

    public String getSubtitleVerticalAlignment() {
        return realmGet$subtitleVerticalAlignment();
    }

    public void setSubtitleVerticalAlignment(String subtitleVerticalAlignment) {
        realmSet$subtitleVerticalAlignment(subtitleVerticalAlignment);
    }

    public String getTitleColor() {
        return realmGet$titleColor();
    }

    public void setTitleColor(String titleColor) {
        realmSet$titleColor(titleColor);
    }

    public String getTitleBackgroundColor() {
        return realmGet$titleBackgroundColor();
    }

    public void setTitleBackgroundColor(String titleBackgroundColor) {
        realmSet$titleBackgroundColor(titleBackgroundColor);
    }

    /**
     * This returns 0.0f unless a caller has set it, since the constructor gives it no default.
     */
    public float getTitleBackgroundOpacity() {
        return realmGet$titleBackgroundOpacity();
    }

    public void setTitleBackgroundOpacity(float titleBackgroundOpacity) {
        realmSet$titleBackgroundOpacity(titleBackgroundOpacity);
    }

    /**
     * The padding is returned as an int. Compare getCoverPaddingTop, which returns a float.
     */
    public int getTitlePaddingTop() {
        return realmGet$titlePaddingTop();
    }

    public void setTitlePaddingTop(int titlePaddingTop) {
        realmSet$titlePaddingTop(titlePaddingTop);
    }

    public int getTitlePaddingRight() {
        return realmGet$titlePaddingRight();
    }

    public void setTitlePaddingRight(int titlePaddingRight) {
        realmSet$titlePaddingRight(titlePaddingRight);
    }

    public int getTitlePaddingBottom() {
        return realmGet$titlePaddingBottom();
    }

    public void setTitlePaddingBottom(int titlePaddingBottom) {
        realmSet$titlePaddingBottom(titlePaddingBottom);
    }

    public int getTitlePaddingLeft() {
        return realmGet$titlePaddingLeft();
    }

    public void setTitlePaddingLeft(int titlePaddingLeft) {
        realmSet$titlePaddingLeft(titlePaddingLeft);
    }

    public String getSubtitleColor() {
        return realmGet$subtitleColor();
    }

    public void setSubtitleColor(String subtitleColor) {
        realmSet$subtitleColor(subtitleColor);
    }

    public String getSubtitleBackgroundColor() {
        return realmGet$subtitleBackgroundColor();
    }

    public void setSubtitleBackgroundColor(String subtitleBackgroundColor) {
        realmSet$subtitleBackgroundColor(subtitleBackgroundColor);
    }

    /**
     * Like the title background opacity, this is 0.0f until it is set explicitly.
     */
    public float getSubtitleBackgroundOpacity() {
        return realmGet$subtitleBackgroundOpacity();
    }

    public void setSubtitleBackgroundOpacity(float subtitleBackgroundOpacity) {
        realmSet$subtitleBackgroundOpacity(subtitleBackgroundOpacity);
    }

    public int getSubtitlePaddingTop() {
        return realmGet$subtitlePaddingTop();
    }

    public void setSubtitlePaddingTop(int subtitlePaddingTop) {
        realmSet$subtitlePaddingTop(subtitlePaddingTop);
    }

    public int getSubtitlePaddingRight() {
        return realmGet$subtitlePaddingRight();
    }

    public void setSubtitlePaddingRight(int subtitlePaddingRight) {
        realmSet$subtitlePaddingRight(subtitlePaddingRight);
    }

    public int getSubtitlePaddingBottom() {
        return realmGet$subtitlePaddingBottom();
    }

    public void setSubtitlePaddingBottom(int subtitlePaddingBottom) {
        realmSet$subtitlePaddingBottom(subtitlePaddingBottom);
    }

    public int getSubtitlePaddingLeft() {
        return realmGet$subtitlePaddingLeft();
    }

    public void setSubtitlePaddingLeft(int subtitlePaddingLeft) {
        realmSet$subtitlePaddingLeft(subtitlePaddingLeft);
    }

    public String getCoverBackgroundColor() {
        return realmGet$coverBackgroundColor();
    }

    public void setCoverBackgroundColor(String coverBackgroundColor) {
        realmSet$coverBackgroundColor(coverBackgroundColor);
    }

    /**
     * Cover paddings come back as floats, so callers that mix them with the int text paddings must
     * convert one side.
     */
    public float getCoverPaddingTop() {
        return realmGet$coverPaddingTop();
    }

    public void setCoverPaddingTop(float coverPaddingTop) {
        realmSet$coverPaddingTop(coverPaddingTop);
    }

    public float getCoverPaddingRight() {
        return realmGet$coverPaddingRight();
    }

    public void setCoverPaddingRight(float coverPaddingRight) {
        realmSet$coverPaddingRight(coverPaddingRight);
    }

    public float getCoverPaddingBottom() {
        return realmGet$coverPaddingBottom();
    }

    public void setCoverPaddingBottom(float coverPaddingBottom) {
        realmSet$coverPaddingBottom(coverPaddingBottom);
    }

    public float getCoverPaddingLeft() {
        return realmGet$coverPaddingLeft();
    }

    public void setCoverPaddingLeft(float coverPaddingLeft) {
        realmSet$coverPaddingLeft(coverPaddingLeft);
    }

    /**
     * The top border width starts at 0.0f until it is set.
     */
    public float getBorderWidthTop() {
        return realmGet$borderWidthTop();
    }

    public void setBorderWidthTop(float borderWidthTop) {
        realmSet$borderWidthTop(borderWidthTop);
    }

    public float getBorderWidthRight() {
        return realmGet$borderWidthRight();
    }

    public void setBorderWidthRight(float borderWidthRight) {
        realmSet$borderWidthRight(borderWidthRight);
    }

    public float getBorderWidthBottom() {
        return realmGet$borderWidthBottom();
    }

    public void setBorderWidthBottom(float borderWidthBottom) {
        realmSet$borderWidthBottom(borderWidthBottom);
    }

    public float getBorderWidthLeft() {
        return realmGet$borderWidthLeft();
    }

    public void setBorderWidthLeft(float borderWidthLeft) {
        realmSet$borderWidthLeft(borderWidthLeft);
    }

    /**
     * The colour string for the top border. Its alpha comes from getBorderColorTopOpacity.
     */
    public String getBorderColorTop() {
        return realmGet$borderColorTop();
    }

    public void setBorderColorTop(String borderColorTop) {
        realmSet$borderColorTop(borderColorTop);
    }

    public String getBorderColorRight() {
        return realmGet$borderColorRight();
    }

    public void setBorderColorRight(String borderColorRight) {
        realmSet$borderColorRight(borderColorRight);
    }

    public String getBorderColorBottom() {
        return realmGet$borderColorBottom();
    }

    public void setBorderColorBottom(String borderColorBottom) {
        realmSet$borderColorBottom(borderColorBottom);
    }

    public String getBorderColorLeft() {
        return realmGet$borderColorLeft();
    }

    public void setBorderColorLeft(String borderColorLeft) {
        realmSet$borderColorLeft(borderColorLeft);
    }

    public String getTitleTextTransform() {
        return realmGet$titleTextTransform();
    }

    public void setTitleTextTransform(String titleTextTransform) {
        realmSet$titleTextTransform(titleTextTransform);
    }

    public String getSubtitleTextTransform() {
        return realmGet$subtitleTextTransform();
    }

    public void setSubtitleTextTransform(String subtitleTextTransform) {
        realmSet$subtitleTextTransform(subtitleTextTransform);
    }

    /**
     * This returns the TOC transform, which is independent of getTitleTextTransform.
     */
    public String getTitleTocTextTransform() {
        return realmGet$titleTocTextTransform();
    }

    public void setTitleTocTextTransform(String titleTocTextTransform) {
        realmSet$titleTocTextTransform(titleTocTextTransform);
    }

    public String getSubtitleTocTextTransform() {
        return realmGet$subtitleTocTextTransform();
    }

    public void setSubtitleTocTextTransform(String subtitleTocTextTransform) {
        realmSet$subtitleTocTextTransform(subtitleTocTextTransform);
    }

    /**
     * This returns 1.00f on a fresh instance because of the constructor default.
     */
    public float getBorderColorBottomOpacity() {
        return realmGet$borderColorBottomOpacity();
    }

    public void setBorderColorBottomOpacity(float borderColorBottomOpacity) {
        realmSet$borderColorBottomOpacity(borderColorBottomOpacity);
    }

    public float getBorderColorLeftOpacity() {
        return realmGet$borderColorLeftOpacity();
    }

    public void setBorderColorLeftOpacity(float borderColorLeftOpacity) {
        realmSet$borderColorLeftOpacity(borderColorLeftOpacity);
    }

    public float getBorderColorRightOpacity() {
        return realmGet$borderColorRightOpacity();
    }

    public void setBorderColorRightOpacity(float borderColorRightOpacity) {
        realmSet$borderColorRightOpacity(borderColorRightOpacity);
    }

    public float getBorderColorTopOpacity() {
        return realmGet$borderColorTopOpacity();
    }

    public void setBorderColorTopOpacity(float borderColorTopOpacity) {
        realmSet$borderColorTopOpacity(borderColorTopOpacity);
    }

    /**
     * On a fresh instance this also returns 1.00f.
     */
    public float getCellBackgroundColorOpacity() {
        return realmGet$cellBackgroundColorOpacity();
    }

    public void setCellBackgroundColorOpacity(float cellBackgroundColorOpacity) {
        realmSet$cellBackgroundColorOpacity(cellBackgroundColorOpacity);
    }

    public float getCoverBackgroundColorOpacity() {
        return realmGet$coverBackgroundColorOpacity();
    }

    public void setCoverBackgroundColorOpacity(float coverBackgroundColorOpacity) {
        realmSet$coverBackgroundColorOpacity(coverBackgroundColorOpacity);
    }

    public float getSubtitleColorOpacity() {
        return realmGet$subtitleColorOpacity();
    }

    public void setSubtitleColorOpacity(float subtitleColorOpacity) {
        realmSet$subtitleColorOpacity(subtitleColorOpacity);
    }

    /**
     * This is the last of the eight opacities defaulted to 1.00f. A caller-set value, including
     * 0.0f, replaces that default.
     */
    public float getTitleColorOpacity() {
        return realmGet$titleColorOpacity();
    }

    public void setTitleColorOpacity(float titleColorOpacity) {
        realmSet$titleColorOpacity(titleColorOpacity);
    }

    /**
     * The realmGet$ methods implement the generated proxy interface as plain field reads. These
     * bodies run only for unmanaged instances, because a managed proxy overrides each one. They
     * are listed alphabetically, not in field order.
     */
    @Override
    public String realmGet$borderColorBottom() {
        return borderColorBottom;
    }

    @Override
    public float realmGet$borderColorBottomOpacity() {
        return borderColorBottomOpacity;
    }

    @Override
    public String realmGet$borderColorLeft() {
        return borderColorLeft;
    }

    @Override
    public float realmGet$borderColorLeftOpacity() {
        return borderColorLeftOpacity;
    }

    @Override
    public String realmGet$borderColorRight() {
        return borderColorRight;
    }

    @Override
    public float realmGet$borderColorRightOpacity() {
        return borderColorRightOpacity;
    }

    @Override
    public String realmGet$borderColorTop() {
        return borderColorTop;
    }

    @Override
    public float realmGet$borderColorTopOpacity() {
        return borderColorTopOpacity;
    }

    @Override
    public float realmGet$borderWidthBottom() {
        return borderWidthBottom;
    }

    @Override
    public float realmGet$borderWidthLeft() {
        return borderWidthLeft;
    }

    @Override
    public float realmGet$borderWidthRight() {
        return borderWidthRight;
    }

    @Override
    public float realmGet$borderWidthTop() {
        return borderWidthTop;
    }

    @Override
    public String realmGet$cellBackgroundColor() {
        return cellBackgroundColor;
    }

    @Override
    public float realmGet$cellBackgroundColorOpacity() {
        return cellBackgroundColorOpacity;
    }

    @Override
    public float realmGet$colSpan() {
        return colSpan;
    }

    @Override
    public String realmGet$coverBackgroundColor() {
        return coverBackgroundColor;
    }

    @Override
    public float realmGet$coverBackgroundColorOpacity() {
        return coverBackgroundColorOpacity;
    }

    @Override
    public float realmGet$coverPaddingBottom() {
        return coverPaddingBottom;
    }

    @Override
    public float realmGet$coverPaddingLeft() {
        return coverPaddingLeft;
    }

    @Override
    public float realmGet$coverPaddingRight() {
        return coverPaddingRight;
    }

    @Override
    public float realmGet$coverPaddingTop() {
        return coverPaddingTop;
    }

    @Override
    public String realmGet$coverScaling() {
        return coverScaling;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    /**
     * This returns the held reference, which is null when no project link has been set.
     */
    @Override
    public _TWXProject realmGet$project() {
        return project;
    }

    @Override
    public String realmGet$projectId() {
        return projectId;
    }

    @Override
    public float realmGet$rowHeight() {
        return rowHeight;
    }

    @Override
    public float realmGet$rowSpan() {
        return rowSpan;
    }

    @Override
    public String realmGet$subtitleBackgroundColor() {
        return subtitleBackgroundColor;
    }

    @Override
    public float realmGet$subtitleBackgroundOpacity() {
        return subtitleBackgroundOpacity;
    }

    @Override
    public String realmGet$subtitleColor() {
        return subtitleColor;
    }

    @Override
    public float realmGet$subtitleColorOpacity() {
        return subtitleColorOpacity;
    }

    /**
     * Like realmGet$project, this is a straight field read, and null means no linked font.
     */
    @Override
    public _TWXCustomFont realmGet$subtitleFont() {
        return subtitleFont;
    }

    @Override
    public String realmGet$subtitleFontId() {
        return subtitleFontId;
    }

    @Override
    public String realmGet$subtitleHorizontalAlignment() {
        return subtitleHorizontalAlignment;
    }

    @Override
    public float realmGet$subtitleLineHeight() {
        return subtitleLineHeight;
    }

    /**
     * An int read. It pairs with the int setter realmSet$subtitlePaddingBottom.
     */
    @Override
    public int realmGet$subtitlePaddingBottom() {
        return subtitlePaddingBottom;
    }

    @Override
    public int realmGet$subtitlePaddingLeft() {
        return subtitlePaddingLeft;
    }

    @Override
    public int realmGet$subtitlePaddingRight() {
        return subtitlePaddingRight;
    }

    @Override
    public int realmGet$subtitlePaddingTop() {
        return subtitlePaddingTop;
    }

    @Override
    public float realmGet$subtitleSize() {
        return subtitleSize;
    }

    @Override
    public String realmGet$subtitleTextTransform() {
        return subtitleTextTransform;
    }

    @Override
    public String realmGet$subtitleTocTextTransform() {
        return subtitleTocTextTransform;
    }

    @Override
    public String realmGet$subtitleVerticalAlignment() {
        return subtitleVerticalAlignment;
    }

    @Override
    public String realmGet$titleBackgroundColor() {
        return titleBackgroundColor;
    }

    /**
     * This is a plain read of a field that the constructor leaves at 0.0f.
     */
    @Override
    public float realmGet$titleBackgroundOpacity() {
        return titleBackgroundOpacity;
    }

    @Override
    public String realmGet$titleColor() {
        return titleColor;
    }

    /**
     * This is a plain read of a field that the constructor sets to 1.00f.
     */
    @Override
    public float realmGet$titleColorOpacity() {
        return titleColorOpacity;
    }

    @Override
    public _TWXCustomFont realmGet$titleFont() {
        return titleFont;
    }

    @Override
    public String realmGet$titleFontId() {
        return titleFontId;
    }

    @Override
    public String realmGet$titleHorizontalAlignment() {
        return titleHorizontalAlignment;
    }

    @Override
    public float realmGet$titleLineHeight() {
        return titleLineHeight;
    }

    @Override
    public int realmGet$titlePaddingBottom() {
        return titlePaddingBottom;
    }

    @Override
    public int realmGet$titlePaddingLeft() {
        return titlePaddingLeft;
    }

    @Override
    public int realmGet$titlePaddingRight() {
        return titlePaddingRight;
    }

    @Override
    public int realmGet$titlePaddingTop() {
        return titlePaddingTop;
    }

    @Override
    public float realmGet$titleSize() {
        return titleSize;
    }

    @Override
    public String realmGet$titleTextTransform() {
        return titleTextTransform;
    }

    @Override
    public String realmGet$titleTocTextTransform() {
        return titleTocTextTransform;
    }

    @Override
    public String realmGet$titleVerticalAlignment() {
        return titleVerticalAlignment;
    }

    /**
     * The realmSet$ methods assign the field directly, with no validation or null check. Any rule
     * on values must be kept by callers or by Realm when the object is stored.
     */
    @Override
    public void realmSet$borderColorBottom(String value) {
        this.borderColorBottom = value;
    }

    @Override
    public void realmSet$borderColorBottomOpacity(float value) {
        this.borderColorBottomOpacity = value;
    }

    @Override
    public void realmSet$borderColorLeft(String value) {
        this.borderColorLeft = value;
    }

    @Override
    public void realmSet$borderColorLeftOpacity(float value) {
        this.borderColorLeftOpacity = value;
    }

    @Override
    public void realmSet$borderColorRight(String value) {
        this.borderColorRight = value;
    }

    @Override
    public void realmSet$borderColorRightOpacity(float value) {
        this.borderColorRightOpacity = value;
    }

    @Override
    public void realmSet$borderColorTop(String value) {
        this.borderColorTop = value;
    }

    @Override
    public void realmSet$borderColorTopOpacity(float value) {
        this.borderColorTopOpacity = value;
    }

    @Override
    public void realmSet$borderWidthBottom(float value) {
        this.borderWidthBottom = value;
    }

    @Override
    public void realmSet$borderWidthLeft(float value) {
        this.borderWidthLeft = value;
    }

    @Override
    public void realmSet$borderWidthRight(float value) {
        this.borderWidthRight = value;
    }

    @Override
    public void realmSet$borderWidthTop(float value) {
        this.borderWidthTop = value;
    }

    @Override
    public void realmSet$cellBackgroundColor(String value) {
        this.cellBackgroundColor = value;
    }

    @Override
    public void realmSet$cellBackgroundColorOpacity(float value) {
        this.cellBackgroundColorOpacity = value;
    }

    @Override
    public void realmSet$colSpan(float value) {
        this.colSpan = value;
    }

    @Override
    public void realmSet$coverBackgroundColor(String value) {
        this.coverBackgroundColor = value;
    }

    @Override
    public void realmSet$coverBackgroundColorOpacity(float value) {
        this.coverBackgroundColorOpacity = value;
    }

    @Override
    public void realmSet$coverPaddingBottom(float value) {
        this.coverPaddingBottom = value;
    }

    @Override
    public void realmSet$coverPaddingLeft(float value) {
        this.coverPaddingLeft = value;
    }

    @Override
    public void realmSet$coverPaddingRight(float value) {
        this.coverPaddingRight = value;
    }

    @Override
    public void realmSet$coverPaddingTop(float value) {
        this.coverPaddingTop = value;
    }

    @Override
    public void realmSet$coverScaling(String value) {
        this.coverScaling = value;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    /**
     * This stores the reference as given, and does not touch projectId.
     */
    @Override
    public void realmSet$project(_TWXProject value) {
        this.project = value;
    }

    /**
     * This stores the string as given, and does not touch the project link.
     */
    @Override
    public void realmSet$projectId(String value) {
        this.projectId = value;
    }

    @Override
    public void realmSet$rowHeight(float value) {
        this.rowHeight = value;
    }

    @Override
    public void realmSet$rowSpan(float value) {
        this.rowSpan = value;
    }

    @Override
    public void realmSet$subtitleBackgroundColor(String value) {
        this.subtitleBackgroundColor = value;
    }

    @Override
    public void realmSet$subtitleBackgroundOpacity(float value) {
        this.subtitleBackgroundOpacity = value;
    }

    @Override
    public void realmSet$subtitleColor(String value) {
        this.subtitleColor = value;
    }

    @Override
    public void realmSet$subtitleColorOpacity(float value) {
        this.subtitleColorOpacity = value;
    }

    /**
     * This assigns the link only. subtitleFontId is written by its own setter.
     */
    @Override
    public void realmSet$subtitleFont(_TWXCustomFont value) {
        this.subtitleFont = value;
    }

    @Override
    public void realmSet$subtitleFontId(String value) {
        this.subtitleFontId = value;
    }

    @Override
    public void realmSet$subtitleHorizontalAlignment(String value) {
        this.subtitleHorizontalAlignment = value;
    }

    @Override
    public void realmSet$subtitleLineHeight(float value) {
        this.subtitleLineHeight = value;
    }

    @Override
    public void realmSet$subtitlePaddingBottom(int value) {
        this.subtitlePaddingBottom = value;
    }

    @Override
    public void realmSet$subtitlePaddingLeft(int value) {
        this.subtitlePaddingLeft = value;
    }

    @Override
    public void realmSet$subtitlePaddingRight(int value) {
        this.subtitlePaddingRight = value;
    }

    @Override
    public void realmSet$subtitlePaddingTop(int value) {
        this.subtitlePaddingTop = value;
    }

    @Override
    public void realmSet$subtitleSize(float value) {
        this.subtitleSize = value;
    }

    @Override
    public void realmSet$subtitleTextTransform(String value) {
        this.subtitleTextTransform = value;
    }

    @Override
    public void realmSet$subtitleTocTextTransform(String value) {
        this.subtitleTocTextTransform = value;
    }

    @Override
    public void realmSet$subtitleVerticalAlignment(String value) {
        this.subtitleVerticalAlignment = value;
    }

    @Override
    public void realmSet$titleBackgroundColor(String value) {
        this.titleBackgroundColor = value;
    }

    @Override
    public void realmSet$titleBackgroundOpacity(float value) {
        this.titleBackgroundOpacity = value;
    }

    @Override
    public void realmSet$titleColor(String value) {
        this.titleColor = value;
    }

    /**
     * The constructor calls this method. A subclass that overrides it therefore also changes how
     * the default of 1.00f is applied.
     */
    @Override
    public void realmSet$titleColorOpacity(float value) {
        this.titleColorOpacity = value;
    }

    /**
     * This assigns the link only. titleFontId is written by its own setter.
     */
    @Override
    public void realmSet$titleFont(_TWXCustomFont value) {
        this.titleFont = value;
    }

    @Override
    public void realmSet$titleFontId(String value) {
        this.titleFontId = value;
    }

    @Override
    public void realmSet$titleHorizontalAlignment(String value) {
        this.titleHorizontalAlignment = value;
    }

    @Override
    public void realmSet$titleLineHeight(float value) {
        this.titleLineHeight = value;
    }

    @Override
    public void realmSet$titlePaddingBottom(int value) {
        this.titlePaddingBottom = value;
    }

    @Override
    public void realmSet$titlePaddingLeft(int value) {
        this.titlePaddingLeft = value;
    }

    @Override
    public void realmSet$titlePaddingRight(int value) {
        this.titlePaddingRight = value;
    }

    @Override
    public void realmSet$titlePaddingTop(int value) {
        this.titlePaddingTop = value;
    }

    @Override
    public void realmSet$titleSize(float value) {
        this.titleSize = value;
    }

    @Override
    public void realmSet$titleTextTransform(String value) {
        this.titleTextTransform = value;
    }

    @Override
    public void realmSet$titleTocTextTransform(String value) {
        this.titleTocTextTransform = value;
    }

    /**
     * This is the final plain setter. Like the rest, it accepts null and any string without
     * checking.
     */
    @Override
    public void realmSet$titleVerticalAlignment(String value) {
        this.titleVerticalAlignment = value;
    }
}
