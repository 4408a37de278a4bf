/*
 * Styles season items as focus moves and, the first time focus enters the season row, sends it to
 * the first season. A focused item gets a filled shape; when it loses focus, the selected season
 * keeps an outline and every other item loses its background.
 */
package app.tv.details;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ItemClickHelper;
import app.ui.helpers.AppUiUtils;

public class SeasonFocusListener implements ItemClickHelper.OnItemFocusChangeListener {
        public final VodDetailsFragment2 owner;

        public SeasonFocusListener(VodDetailsFragment2 owner) {
            this.owner = owner;
        }

        @Override
        public void onItemFocusChange(RecyclerView parent, int index, View view, boolean hasFocus) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(3, AppUiUtils.getColor("colour_shape_1"));
            GradientDrawable drawableSelected = new GradientDrawable();
            drawableSelected.setColor(AppUiUtils.getColor("colour_shape_1"));
            drawableSelected.setStroke(3, AppUiUtils.getColor("colour_shape_1"));

            if (hasFocus) {
                RecyclerView.ViewHolder first = parent.findViewHolderForLayoutPosition(0);
                // The first focus inside the row on any item but 0 jumps to item 0; the flag stays
                // set until the fragment's global focus listener sees focus leave the row. If item
                // 0 has no laid-out holder, the focused item is just highlighted.
                if (index != 0 && !owner.seasonRequestedFocus && first != null) {
                    first.itemView.requestFocus();
                    owner.seasonRequestedFocus = true;
                } else {
                    view.setBackground(drawableSelected);
                }
            } else {
                // selectedIndex is the season whose episodes are loaded, so it keeps the outline
                // that SeasonAdapter gives it on bind.
                if (index == owner.seasonAdapter.selectedIndex) {
                    view.setBackground(drawable);
                } else {
                    view.setBackground(null);
                }
            }
        }
    }
