/*
 * Shows a paged table of contents for one collection in a RecyclerView and reports row taps to a
 * listener. updateCollection asks the database helper for a paged query of the collection's items.
 * It observes the resulting LiveData under the given lifecycle owner and hands each new PagedList
 * to submitList, which diffs it against the shown list by item id. Binding writes titles, a cover
 * image and the item itself onto each row. The click handler set up in the holder reads that item
 * back from the title view's tag, so tapping relies on the tag written during binding.
 */
package com.allalin.articlelibrary.ui.detail.TOC;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.ui.base.TWXTopCropImageView;

public final class TWXTOCMenuAdapter extends PagedListAdapter<TWXContentItem, TWXTOCMenuAdapter.MenuViewHolder> {

    private final Context context;

    /**
     * Passed to each holder when it is created; the holder, not the adapter, calls it when a row
     * is tapped.
     */
    private MenuItemSelectedListener menuItemSelectedListener;

    public interface MenuItemSelectedListener {

        void menuItemSelected(TWXContentItem tpContentItem);

    }

    public TWXTOCMenuAdapter(Context context, MenuItemSelectedListener menuItemSelectedListener) {

        // Rows are matched by id, and content equality is also judged by id alone, so an item that
        // keeps its id counts as unchanged and its row is not rebound by a diff.
        super(new DiffUtil.ItemCallback<TWXContentItem>() {

            @Override
            public boolean areItemsTheSame(TWXContentItem oldItem, TWXContentItem newItem) {
                return oldItem.getId().equals(newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(TWXContentItem oldItem, TWXContentItem newItem) {
                return oldItem.getId().equals(newItem.getId());
            }
        });
        this.menuItemSelectedListener = menuItemSelectedListener;
        this.context = context;
    }

    public void updateCollection(final LifecycleOwner owner, final TWXProject project, final TWXCollection collection) {

        TWXDatabaseHelper.executeTask(context, new RoomCallback<LiveData<PagedList<TWXContentItem>>>() {

            @Override
            public LiveData<PagedList<TWXContentItem>> executeQuery(TWXDatabase database) {

                // The factory yields the items of this project and collection;
                // LivePagedListBuilder loads them in pages of 50 and builds a new PagedList
                // whenever the data source is invalidated.
                DataSource.Factory<Integer, TWXContentItem> factory = database.itemDao().getTocItemsDatasourceFromCollection(project.getId(), collection.getId());

                return new LivePagedListBuilder<>(factory, 50).build();
            }

            @Override
            public void onResult(LiveData<PagedList<TWXContentItem>> data) {

                // LiveData delivers lists only while the owner is at least started and drops the
                // observer when the owner is destroyed. Each call to updateCollection adds another
                // observer on a new LiveData.
                data.observe(owner, new Observer<PagedList<TWXContentItem>>() {

                    @Override
                    public void onChanged(@Nullable PagedList<TWXContentItem> tpContentItems) {
                        // submitList diffs the new list against the current one with the id-based
                        // callback above; a null list clears the adapter.
                        submitList(tpContentItems);
                    }
                });
            }
        });
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MenuViewHolder(menuItemSelectedListener, LayoutInflater.from(context).inflate(R.layout.menu_toc_item_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MenuViewHolder holder, int position) {

        // getItem can return null for a position whose page has not loaded yet; such a row is left
        // as it is until the page arrives and the row is bound again.
        final TWXContentItem item = getItem(position);

        if (item == null) return;

        holder.textView.setText(item.getTocTitleText());
        holder.textView.setTag(R.integer.TAG_POSITION_ID, position);
        // This item is what the holder's click handler passes to the listener, so the tag must be
        // written on every bind.
        holder.textView.setTag(R.integer.TAG_CONTENTITEM_ID, item);
        holder.subtitleView.setText(item.getTocSubtitleText());

        // post runs the load later from the view's message queue instead of during the bind,
        // giving a layout pass the chance to size the view before getWidth and getHeight are
        // passed to getCoverImageUrl.
        holder.imageView.post(new Runnable() {

            @Override
            public void run() {

                // Items without a cover url skip the load. Otherwise fit waits for the target's
                // size and resizes to it, and centerInside scales the image to fit inside that
                // size without cropping.
                if (!TextUtils.isEmpty(item.getCoverImageUrl())) {

                    //  Load image if item has a cover image url
                    Picasso.get()
                            .load(item.getCoverImageUrl(holder.imageView.getWidth(), holder.imageView.getHeight()))
                            .fit()
                            .centerInside()
                            .into(holder.imageView);
                }
            }
        });
    }

    /**
     * Looks up the row views once and styles their colours and typefaces in code; the tap handler
     * is set on the whole row view.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout relLayout;
        public TextView textView;
        public final TextView subtitleView;
        public final TWXTopCropImageView imageView;
        public final View divider;

        public MenuViewHolder(@NonNull final MenuItemSelectedListener listener, @NonNull View v) {

            super(v);
            final MenuViewHolder holder = this;

            // The item is read from the title view's tag at tap time, so a recycled row reports
            // whichever item was bound last; before the first bind the tag is unset and the
            // listener receives null.
            v.setOnClickListener((view) -> {
                TWXContentItem tpContentItem = (TWXContentItem) holder.textView.getTag(R.integer.TAG_CONTENTITEM_ID);
                listener.menuItemSelected(tpContentItem);
            });

            this.relLayout = (RelativeLayout) v.findViewById(R.id.menuRelativeLayout);
            this.textView = (TextView) v.findViewById(R.id.menuTextview);
            this.textView.setTextColor(Color.parseColor("#000000"));
            this.textView.setTypeface(null, Typeface.BOLD);

            this.subtitleView = (TextView) v.findViewById(R.id.menuSubtitleview);
            this.subtitleView.setTextColor(Color.rgb(127, 127, 127));
            this.subtitleView.setTypeface(null, Typeface.NORMAL);

            this.imageView = (TWXTopCropImageView) v.findViewById(R.id.menuImage);
            this.imageView.setBackgroundColor(Color.parseColor("#FFFFFF"));

            this.divider = v.findViewById(R.id.menuDivider);
            this.divider.setBackgroundColor(Color.rgb(227, 227, 229));
            this.divider.setAlpha(0.25f);
        }
    }
}
