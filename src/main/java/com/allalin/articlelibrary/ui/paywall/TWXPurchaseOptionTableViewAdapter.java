/*
 * Feeds purchase options into a ListView, building each row from a layout resource plus two text
 * views for the option's title and info. reload replaces the contents, keeping every option when
 * TWXReaderSettings.includeUnpublishedArticles() is true and otherwise only those marked
 * available. The adapter's own items and the purchaseOptions field are filled in the same loop and
 * getView reads the field, so both must keep the same length and order.
 */
package com.allalin.articlelibrary.ui.paywall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.kits.TWXFontKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;

import java.util.ArrayList;

public class TWXPurchaseOptionTableViewAdapter extends ArrayAdapter<TWXPurchaseOption> {

    private final Context context;
    private ArrayList<TWXPurchaseOption> purchaseOptions;

    public TWXPurchaseOptionTableViewAdapter(Context context, ArrayList<TWXPurchaseOption> purchaseOptions) {
        super(context, 0, purchaseOptions);
        this.context = context;
        this.purchaseOptions = purchaseOptions;
    }

    /**
     * Example: given A (available) and B (not available) with unpublished articles excluded, only
     * A is added and the list becomes [A]; with them included, both stay.
     */
    public void reload(ArrayList<TWXPurchaseOption> options) {
        clear();
        int length = options.size();
        ArrayList<TWXPurchaseOption> newPurchaseOptions = new ArrayList<>();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                TWXPurchaseOption purchaseOption = options.get(i);
                if (TWXReaderSettings.includeUnpublishedArticles()) {
                    newPurchaseOptions.add(purchaseOption);
                    add(purchaseOption);
                } else if (purchaseOption.available) {
                    newPurchaseOptions.add(purchaseOption);
                    add(purchaseOption);
                }
            }
        }
        this.purchaseOptions = newPurchaseOptions;
    }

    @NonNull
    @Override
    public View getView(int position, View p1, @NonNull ViewGroup viewGroup) {
        // Each call builds a fresh row for the option at this position.
        return configureWithPurchaseOption(purchaseOptions.get(position), viewGroup);
    }

    private View configureWithPurchaseOption(TWXPurchaseOption purchaseOption, ViewGroup parent) {
        // Inflating with the parent but without attaching gives the row layout params from the
        // ListView, which attaches it itself.
        @SuppressLint("InflateParams") RelativeLayout rowView = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.purchase_rowlayout, parent, false);
        // Blocking descendant focus keeps the text views from taking focus, so row clicks reach
        // the list.
        rowView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Neither text view gets RelativeLayout rules, so only these margins and the ones below
        // keep the info text from overlapping the title.
        TWXPixelKit.setScaledMargins(rlp, 10, 5, 0, 0, context);
        TextView titleTextView = new TextView(context);
        titleTextView.setText(purchaseOption.purchaseTitle);
        titleTextView.setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
        titleTextView.setTextColor(Color.BLACK);
        rowView.addView(titleTextView, rlp);

        TextView infoTextView = new TextView(context);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TWXPixelKit.setScaledMargins(rlp, 10, 40, 100, 0, context);
        infoTextView.setText(purchaseOption.purchaseInfo);
        rowView.addView(infoTextView, rlp);
        return rowView;
    }
}
