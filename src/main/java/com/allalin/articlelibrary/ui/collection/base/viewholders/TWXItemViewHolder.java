/*
 * Binds one content item and its cell style onto a RelativeLayout cell, building child views
 * lazily the first time a style needs them and reusing them on later binds of the recycled holder.
 * onBind is the entry point: it picks normal or search texts, sets the click handler and cell
 * background, loads the cover through Picasso, and styles the title and subtitle. It then
 * positions the two labels by their vertical alignments before adding borders and the status
 * overlay. Child views live in fields that start null, and a part the current style does not need
 * is hidden with GONE rather than removed, so a later bind can show it again.
 */
package com.allalin.articlelibrary.ui.collection.base.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXFontKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.collection.base.TWXContentItemStatusView;
import com.allalin.articlelibrary.ui.collection.base.TWXTitleLabel;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.articlelibrary.ui.collection.base.viewholders.base.TWXBaseCollectionViewHolder;
import com.allalin.articlelibrary.ui.collection.search.adapter.TWXSearchViewLayoutAdapter;

import java.util.Random;

public class TWXItemViewHolder extends TWXBaseCollectionViewHolder {

    /**
     * Used to create every lazily built child view and to scale style values into pixels.
     */
    public Context context;
    /**
     * Null until an item with a cover is bound; once created it sits at index 0 of the cell so
     * everything added later draws over it, and its tag holds the last sized cover URL that was
     * requested.
     */
    public ImageView imageView;
    /**
     * Created on the first non-empty title; setLabel gives it the id R.id.my_title, which the
     * subtitle's BELOW rule in onBind refers to.
     */
    public TWXTitleLabel titleLabel;
    public TWXTitleLabel subtitleLabel;
    /**
     * Each of the four border strips is created the first time its side has a non-zero width and
     * hidden with GONE when a later style sets that width to 0.
     */
    public View borderLeftView;
    public View borderRightView;
    public View borderBottomView;
    public View borderTopView;
    /**
     * Receives the click for whichever item was bound last, because onBind replaces the click
     * handler on every bind.
     */
    protected TWXBaseCollectionAdapter.CollectionAdapterListener listener;
    /**
     * Replaced by a new view on each bind while status overlays are enabled.
     */
    public TWXContentItemStatusView statusView;

    public TWXItemViewHolder(@NonNull RelativeLayout itemView, TWXBaseCollectionAdapter adapter, Context context, TWXBaseCollectionAdapter.CollectionAdapterListener listener) {
        super(context, itemView, adapter);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Loads the item's cover into imageView using the style's padding, background and scaling. The
     * URL is asked of the item for the view's current pixel size, so the load is deferred with
     * post when the view has not been measured yet. Scaling "none" leaves the view empty, "fit"
     * scales the whole image inside the view, and any other value crops it to fill. In debug mode
     * the cover is drawn at 75 percent opacity over the random debug background.
     */
    protected void bindImageView(final TWXContentItem item, final TWXCellStyle itemStyle, boolean debug) {

        // A recycled holder can still show the previous item's cover. The drawable is cleared
        // unless the view's tag equals this item's sized cover URL, and it is also cleared when the
        // item has no cover.
        if (imageView != null && (item.getCoverImageUrl() == null || !item.getCoverImageUrl(imageView.getWidth(), imageView.getHeight()).equals(imageView.getTag()))) {
            imageView.setImageDrawable(null);
        }

        if (item.getCoverImageUrl() != null) {
            if (imageView == null) {
                imageView = new ImageView(context);
                // Index 0 places the cover behind every label, border and overlay in the cell.
                baseView.addView(imageView, 0);
            }

            if (debug) {
                imageView.setAlpha(0.75f);
            } else {
                imageView.setAlpha(1f);
            }

            // An empty colour falls back to transparent so a recycled view does not keep the
            // previous style's cover background.
            if (!TextUtils.isEmpty(itemStyle.getCoverBackgroundColor())) {
                TWXColorKit.setBackgroundColor(imageView, itemStyle.getCoverBackgroundColor(), itemStyle.getCoverBackgroundColorOpacity());
            } else {
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }

            RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Cover padding is applied as margins, so the view itself shrinks and the cell
            // background shows around it; each value is scaled to pixels first.
            TWXPixelKit.setScaledMargins(imageViewParams, itemStyle.getCoverPaddingLeft(), itemStyle.getCoverPaddingTop(), itemStyle.getCoverPaddingRight(), itemStyle.getCoverPaddingBottom(), context);
            imageView.setLayoutParams(imageViewParams);

            // Not measured yet: wait for layout so the image URL can be sized to the view
            if (!(this.imageView.getWidth() > 0 && this.imageView.getHeight() > 0)) {
                // The posted Runnable is queued on the UI thread behind the current pass, so by
                // the time it runs the view has usually been laid out and getWidth and getHeight
                // give the size used to build the URL.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!itemStyle.getCoverScaling().equals("none")) {

                            String bindImageUrl = item.getCoverImageUrl(imageView.getWidth(), imageView.getHeight());
                            // Cancelling first stops an earlier request for this recycled view
                            // from finishing later and overwriting the new cover.
                            Picasso.get().cancelRequest(imageView);
                            // A failed load shows R.drawable.empty_drawable in place of the cover.
                            RequestCreator creator = Picasso.get().load(bindImageUrl).error(R.drawable.empty_drawable);
                            if (itemStyle.getCoverScaling().equals("fit")) {
                                creator.centerInside();
                                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            } else {
                                creator.centerCrop();
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            // The tag is what the check at the top of this method compares
                            // against, so a rebind with the same item and size keeps the current
                            // drawable instead of blanking it.
                            imageView.setTag(bindImageUrl);
                            // fit() resizes the image to the view's measured bounds, which gives
                            // centerInside or centerCrop a target size to work against.
                            creator.fit().into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    TWXLogger.debug("YUIYYY");
                                }

                                @Override
                                public void onError(Exception e) {
                                    TWXLogger.error(e);
                                }
                            });
                        } else {
                            imageView.setImageDrawable(null);
                        }
                    }
                });
            } else {


                // Same steps as the posted branch, run at once because the view already has a
                // size.
                if (!itemStyle.getCoverScaling().equals("none")) {

                    String bindImageUrl = item.getCoverImageUrl(imageView.getWidth(), imageView.getHeight());
                    Picasso.get().cancelRequest(imageView);

                    RequestCreator picasso = Picasso.get().load(bindImageUrl).error(R.drawable.empty_drawable);
                    if (itemStyle.getCoverScaling().equals("fit")) {
                        picasso.centerInside();
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else {
                        picasso.centerCrop();
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    imageView.setTag(bindImageUrl);
                    picasso.fit().into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            TWXLogger.debug("YUIYYY");
                        }

                        @Override
                        public void onError(Exception e) {
                            TWXLogger.error(e);
                        }
                    });

                } else {
                    imageView.setImageDrawable(null);
                }
            }
        } else if (imageView != null) {
            // No cover URL: an existing view is kept in the cell but emptied.
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Shows the subtitle label when the text is non-empty, creating it on first use, and otherwise
     * hides it with GONE; onBind reads that visibility afterwards to choose a layout, so this must
     * run before the layout step.
     */
    protected void bindSubTitle(String subtitleText, final TWXContentItem item, final TWXCellStyle itemStyle, TWXCustomFont font) {
        if (!TextUtils.isEmpty(subtitleText)) {
            if (subtitleLabel == null) {
                subtitleLabel = new TWXTitleLabel(context);
                baseView.addView(subtitleLabel);
            } else {
                subtitleLabel.setVisibility(View.VISIBLE);
            }

            setLabel(subtitleLabel, subtitleText, R.id.my_subtitle, itemStyle.getSubtitleSize(), font, getTextAligment(itemStyle.getSubtitleHorizontalAlignment()), itemStyle.getSubtitleLineHeight(), itemStyle.getSubtitleColor(), itemStyle.getSubtitleColorOpacity(), itemStyle.getSubtitleBackgroundColor(), itemStyle.getSubtitleBackgroundOpacity(), itemStyle.getSubtitlePaddingLeft(), itemStyle.getSubtitlePaddingTop(), itemStyle.getSubtitlePaddingRight(), itemStyle.getSubtitlePaddingBottom());
        } else if (subtitleLabel != null) {
            subtitleLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as bindSubTitle, applied to the title label, which receives the id
     * R.id.my_title so the subtitle can be placed relative to it.
     */
    protected void bindTitle(String titleText, String subtitleText, final TWXContentItem item, final TWXCellStyle itemStyle, TWXCustomFont font) {
        if (!TextUtils.isEmpty(titleText)) {
            if (titleLabel == null) {
                titleLabel = new TWXTitleLabel(context);
                baseView.addView(titleLabel);
            } else {
                titleLabel.setVisibility(View.VISIBLE);
            }

            setLabel(titleLabel, titleText, R.id.my_title, itemStyle.getTitleSize(), font, getTextAligment(itemStyle.getTitleHorizontalAlignment()), itemStyle.getTitleLineHeight(), itemStyle.getTitleColor(), itemStyle.getTitleColorOpacity(), itemStyle.getTitleBackgroundColor(), itemStyle.getTitleBackgroundOpacity(), itemStyle.getTitlePaddingLeft(), itemStyle.getTitlePaddingTop(), itemStyle.getTitlePaddingRight(), itemStyle.getTitlePaddingBottom());
        } else if (titleLabel != null) {
            titleLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a left strip of the style's width, scaled to pixels, over the full cell height; a
     * width of 0 hides it. With no alignment rule RelativeLayout places it at the top left, which
     * for a full-height strip is the left edge.
     */
    protected void bindBorderLeft(final TWXCellStyle itemStyle) {

        if (itemStyle.getBorderWidthLeft() != 0) {
            if (borderLeftView == null) {
                borderLeftView = new View(context);
                baseView.addView(borderLeftView);
            } else {
                borderLeftView.setVisibility(View.VISIBLE);
            }

            TWXColorKit.setBackgroundColor(borderLeftView, itemStyle.getBorderColorLeft(), itemStyle.getBorderColorLeftOpacity());

            RelativeLayout.LayoutParams layoutParamLeft = new RelativeLayout.LayoutParams(TWXPixelKit.scaledPixel(itemStyle.getBorderWidthLeft(), context), RelativeLayout.LayoutParams.MATCH_PARENT);
            borderLeftView.setLayoutParams(layoutParamLeft);
        } else if (borderLeftView != null) {
            borderLeftView.setVisibility(View.GONE);
        }
    }

    /**
     * Like the left border, but ALIGN_PARENT_RIGHT pins the strip to the right edge.
     */
    protected void bindBorderRight(final TWXCellStyle itemStyle) {

        if (itemStyle.getBorderWidthRight() != 0) {
            if (borderRightView == null) {
                borderRightView = new View(context);
                baseView.addView(borderRightView);
            } else {
                borderRightView.setVisibility(View.VISIBLE);
            }

            TWXColorKit.setBackgroundColor(borderRightView, itemStyle.getBorderColorRight(), itemStyle.getBorderColorRightOpacity());

            RelativeLayout.LayoutParams layoutParamsRight = new RelativeLayout.LayoutParams(TWXPixelKit.scaledPixel(itemStyle.getBorderWidthRight(), context), RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            borderRightView.setLayoutParams(layoutParamsRight);
        } else if (borderRightView != null) {
            borderRightView.setVisibility(View.GONE);
        }
    }

    /**
     * A full-width strip of the scaled bottom width, pinned to the bottom edge by
     * ALIGN_PARENT_BOTTOM.
     */
    protected void bindBorderBottom(final TWXCellStyle itemStyle) {

        if (itemStyle.getBorderWidthBottom() != 0) {
            if (borderBottomView == null) {
                borderBottomView = new View(context);
                baseView.addView(borderBottomView);
            } else {
                borderBottomView.setVisibility(View.VISIBLE);
            }

            TWXColorKit.setBackgroundColor(borderBottomView, itemStyle.getBorderColorBottom(), itemStyle.getBorderColorBottomOpacity());

            RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TWXPixelKit.scaledPixel(itemStyle.getBorderWidthBottom(), context));
            layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            borderBottomView.setLayoutParams(layoutParamsBottom);
        } else if (borderBottomView != null) {
            borderBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * A full-width strip at the top; no rule is needed because RelativeLayout places children at
     * the top by default.
     */
    protected void bindBorderTop(final TWXCellStyle itemStyle) {

        if (itemStyle.getBorderWidthTop() != 0) {
            if (borderTopView == null) {
                borderTopView = new View(context);
                baseView.addView(borderTopView);
            } else {
                borderTopView.setVisibility(View.VISIBLE);
            }

            TWXColorKit.setBackgroundColor(borderTopView, itemStyle.getBorderColorTop(), itemStyle.getBorderColorTopOpacity());

            RelativeLayout.LayoutParams layoutParamsTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TWXPixelKit.scaledPixel(itemStyle.getBorderWidthTop(), context));
            borderTopView.setLayoutParams(layoutParamsTop);
        } else if (borderTopView != null) {
            borderTopView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the status overlay on every bind while the preference is on, removing the previous
     * one first so old status views do not pile up in the recycled cell. Published items keep it
     * INVISIBLE; unpublished ones show it in the top right corner.
     */
    protected void bindStatusOverlays(TWXContentItem item) {
        if (TWXPreferences.showStatusOverlays(context)) {
            if (statusView != null) {
                baseView.removeView(statusView);
            }
            statusView = new TWXContentItemStatusView(context, item.getFormattedStatus(), item.isPublished());
            // Inserting at childCount - 1 puts the overlay just beneath the cell's current last
            // child rather than on top of everything.
            baseView.addView(statusView, baseView.getChildCount() - 1);

            if (item.isPublished()) {
                statusView.setVisibility(View.INVISIBLE);
            } else {
                statusView.setVisibility(View.VISIBLE);
            }

            RelativeLayout.LayoutParams statusViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            statusViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            statusViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            statusView.setLayoutParams(statusViewLayoutParam);
        }
    }

    /**
     * Returns false without touching the cell when item or style is null, a result
     * TWXWebViewHolder checks before doing its own work. Otherwise it binds texts and the cover
     * first, then sets layout rules that depend on each label's visibility and id, then borders
     * and the overlay, and returns true.
     */
    @Override
    public boolean onBind(final TWXContentItem item, final TWXCellStyle style, TWXCustomFont titleFont, final TWXCustomFont subtitleFont, boolean debug) {
        if (item == null || style == null)
            return false;

        String title;
        String subtitle;

        // Search results use the item's search variants of the title and subtitle.
        if (this.adapter instanceof TWXSearchViewLayoutAdapter) {
            title = item.getSearchTitleText();
            subtitle = item.getSearchSubtitleText();
        } else {
            title = item.getTitleText();
            subtitle = item.getSubtitleText();
        }

        baseView.setTag(title);

        // A new listener is installed on each bind so a click reports the item now shown, not the
        // one this recycled cell held before.
        baseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onContentItemClicked(item);
            }
        });

        if (debug) {
            // Debug mode paints the cell in a random opaque colour on each bind, e.g. rgb(12, 200,
            // 87), so neighbouring cells are easy to tell apart, and shows a red label with the
            // item's sort order and the collection's sort mode.
            Random rnd = new Random();
            baseView.setBackgroundColor(Color.rgb(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)));
            // The label is looked up by id so it is created once per cell and reused on later
            // debug binds.
            TextView pageLabel = baseView.findViewById(R.id.txt_page);
            if (pageLabel == null) {
                pageLabel = new TextView(context);
                pageLabel.setId(R.id.txt_page);
                pageLabel.setBackgroundColor(0xFFFF0000);
                pageLabel.setTextColor(0xFFFFFFFF);
                TWXPixelKit.setScaledPadding(pageLabel, 5, 5, 5, 5, context);
                baseView.addView(pageLabel);
            }
            pageLabel.setText("debug info:" + item.getSortOrder() + "|" + adapter.getCollection().getSortMode());
        } else {
            TWXColorKit.setBackgroundColor(baseView, style.getCellBackgroundColor(), style.getCellBackgroundColorOpacity());
        }

        // Content types containing "webviewer" in any letter case skip the cover entirely;
        // getContentType must not return null here.
        if (!item.getContentType().toLowerCase().contains("webviewer")) {
            bindImageView(item, style, debug);
        }

        // Both labels are bound before the layout step below, which depends on whether each one
        // ended up visible.
        bindSubTitle(subtitle, item, style, subtitleFont);
        bindTitle(title, subtitle, item, style, titleFont);

        // layout
        int titleVerticalAlignment = getVerticalAlignment(style.getTitleVerticalAlignment());
        // Both values are RelativeLayout rule verbs, so they go straight into addRule; any string
        // other than "top" or "middle" maps to ALIGN_PARENT_BOTTOM.
        int subtitleVerticalAligment = getVerticalAlignment(style.getSubtitleVerticalAlignment());
        // When both labels show with the same alignment they are stacked as one block; e.g. both
        // "top" puts the title at the top edge and the subtitle directly below it.
        if (this.titleLabel != null && this.titleLabel.getVisibility() == View.VISIBLE && this.subtitleLabel != null && this.subtitleLabel.getVisibility() == View.VISIBLE && titleVerticalAlignment == RelativeLayout.ALIGN_PARENT_TOP && subtitleVerticalAligment == RelativeLayout.ALIGN_PARENT_TOP) {
            //gebruik normale layout
            baseView.setGravity(Gravity.NO_GRAVITY);

            // Fresh LayoutParams on each bind ensure rules from the previous bind, such as ABOVE
            // or ALIGN_PARENT_BOTTOM, cannot linger.
            RelativeLayout.LayoutParams layoutParamTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamTitle.addRule(titleVerticalAlignment);
            titleLabel.setLayoutParams(layoutParamTitle);

            RelativeLayout.LayoutParams layoutParamSubtitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamSubtitle.addRule(RelativeLayout.BELOW, R.id.my_title);

            subtitleLabel.setLayoutParams(layoutParamSubtitle);
        } else if (this.titleLabel != null && this.titleLabel.getVisibility() == View.VISIBLE && this.subtitleLabel != null && this.subtitleLabel.getVisibility() == View.VISIBLE && titleVerticalAlignment == RelativeLayout.CENTER_VERTICAL && subtitleVerticalAligment == RelativeLayout.CENTER_VERTICAL) {
            //gebruik geset center op gravity voor beide layout
            baseView.setGravity(Gravity.CENTER);

            // The title gets no vertical rule here; the cell's CENTER gravity centres the title
            // and the subtitle below it together as a group.
            RelativeLayout.LayoutParams layoutParamTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleLabel.setLayoutParams(layoutParamTitle);

            RelativeLayout.LayoutParams layoutParamSubtitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamSubtitle.addRule(RelativeLayout.BELOW, R.id.my_title);

            subtitleLabel.setLayoutParams(layoutParamSubtitle);

        } else if (this.titleLabel != null && this.titleLabel.getVisibility() == View.VISIBLE && this.subtitleLabel != null && this.subtitleLabel.getVisibility() == View.VISIBLE && titleVerticalAlignment == RelativeLayout.ALIGN_PARENT_BOTTOM && subtitleVerticalAligment == RelativeLayout.ALIGN_PARENT_BOTTOM) {
            //gebruik reverse layout
            baseView.setGravity(Gravity.NO_GRAVITY);

            // For bottom alignment the subtitle is anchored to the bottom edge first and the title
            // is stacked on it through ABOVE, so the title still reads above the subtitle.
            RelativeLayout.LayoutParams layoutParamSubtitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamSubtitle.addRule(subtitleVerticalAligment);
            subtitleLabel.setLayoutParams(layoutParamSubtitle);

            RelativeLayout.LayoutParams layoutParamTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamTitle.addRule(RelativeLayout.ABOVE, R.id.my_subtitle);
            titleLabel.setLayoutParams(layoutParamTitle);
        } else {
            // Mixed alignments or a single visible label: gravity is reset because an earlier bind
            // may have left CENTER on this recycled cell, and each visible label is placed by its
            // own rule alone, e.g. title "top" with subtitle "bottom" puts them at opposite edges.
            baseView.setGravity(Gravity.NO_GRAVITY);

            if (this.titleLabel != null && this.titleLabel.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParamSubtitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParamSubtitle.addRule(titleVerticalAlignment);
                titleLabel.setLayoutParams(layoutParamSubtitle);
            }

            if (this.subtitleLabel != null && this.subtitleLabel.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParamTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParamTitle.addRule(subtitleVerticalAligment);
                subtitleLabel.setLayoutParams(layoutParamTitle);
            }
        }

        // Each border hides itself when its width is 0, so a style change between binds removes
        // stale strips.
        bindBorderLeft(style);
        bindBorderRight(style);
        bindBorderBottom(style);
        bindBorderTop(style);

        bindStatusOverlays(item);

        return true;
    }

    /**
     * Nothing is released here; child views stay attached for the next bind.
     */
    @Override
    public boolean onUnbind() {
        return true;
    }

    /**
     * Maps a horizontal alignment string to text gravity: "center" gives CENTER_HORIZONTAL,
     * "right" gives END and any other string gives START. The argument must not be null because
     * equals is called on it.
     */
    private int getTextAligment(String textAligment) {
        if (textAligment.equals("center"))
            return Gravity.CENTER_HORIZONTAL;
        else if (textAligment.equals("right"))
            return Gravity.END;
        else
            return Gravity.START;
    }

    /**
     * Maps "top" to ALIGN_PARENT_TOP and "middle" to CENTER_VERTICAL; every other value becomes
     * ALIGN_PARENT_BOTTOM. The argument must not be null.
     */
    private int getVerticalAlignment(String verticalAligment) {
        if (verticalAligment.equals("top"))
            return RelativeLayout.ALIGN_PARENT_TOP;
        else if (verticalAligment.equals("middle"))
            return RelativeLayout.CENTER_VERTICAL;
        else
            return RelativeLayout.ALIGN_PARENT_BOTTOM;
    }

    /**
     * Sets every text style property on each call, so nothing from a previous item's style
     * survives on a recycled label.
     */
    private void setLabel(TextView label, String text, int id, float textSize, TWXCustomFont font, int textAligment, float lineSpacing, String textColor, float textOpacity, String backgroundColor, float backgroundOpacity, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        label.setText(text);

        // The id lets onBind attach BELOW and ABOVE rules that refer to this label.
        label.setId(id);
        // Zero extra spacing with lineSpacing as a multiplier, so 1.5 gives lines one and a half
        // times the font's normal height.
        label.setLineSpacing(0, lineSpacing);
        label.setGravity(textAligment);
        // The style size is scaled by TWXFontKit and then set in TextView's default sp unit.
        label.setTextSize(TWXFontKit.scaledFontSize(textSize));
        if (font != null) {
            label.setTypeface(font.getTypeface(context));
        } else {
            // Without a custom font the default typeface is set explicitly, replacing one a
            // previous bind may have applied.
            label.setTypeface(Typeface.DEFAULT);
        }

        TWXColorKit.setTextColor(label, textColor, textOpacity);

        label.setPadding(TWXPixelKit.scaledPixel(paddingLeft, context), TWXPixelKit.scaledPixel(paddingTop, context), TWXPixelKit.scaledPixel(paddingRight, context), TWXPixelKit.scaledPixel(paddingBottom, context));

        // An empty colour falls back to transparent, so the label does not keep a previous style's
        // background.
        if (!TextUtils.isEmpty(backgroundColor)) {
            TWXColorKit.setBackgroundColor(label, backgroundColor, backgroundOpacity);
        } else {
            label.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
