/*
 * Shows the controls for a favourite channel list as a bottom sheet with four text controls.
 * Tapping any control passes the view's id to listener, if one is set, and always dismisses the
 * sheet. When shown, the dialog is sized to a dimension resource, or to full width when that is
 * zero, and opened fully expanded. onAttach and onDetach log breadcrumbs through BooleanFlags.
 */
package app.favorites.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.rallevex.android.multiscreen.R;

import app.ui.binding.FavoritesControlsBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import d.g.DeviceUtils;
import d.e.a.b.e.n.BooleanFlags;

/**
 * Bottom sheet offering the controls for a favourite channel list.
 */
public class ChannelActionSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    // --- Layout binding object
    public FavoritesControlsBinding binding;


    /**
     * Must be set before a control is tapped, or the tap only dismisses the sheet.
     */
    public ActionSheetListener listener;

    /*
      Lifecycle
     */
    
    // --- On attach
    public void onAttach(Context context) {
         // The breadcrumb is logged before the fragment attaches, and onDetach logs its pair
         // before detaching.
         BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createAttachBreadcrumb(ChannelActionSheet.class.getSimpleName()));
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // --- Bottom sheet max width
        if (this.getDialog() != null) {
            // Sizing is done on show, because the dialog window and its sheet view are only usable
            // then.
            this.getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    int width = 0;
                    if (getContext() != null)
                        width = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_width);
                    BottomSheetDialog d = (BottomSheetDialog) dialog;
                    // The width stays 0 without a context or with a zero dimension, and that case
                    // falls back to MATCH_PARENT.
                    if (d.getWindow() != null) d.getWindow().setLayout((width > 0) ? width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Forces the expanded state so all four controls are visible without dragging.
                    BottomSheetBehavior.from(d.findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });
        }


        this.binding = FavoritesControlsBinding.inflate(inflater, container, false);

        binding.fourthText.setOnClickListener(this);
        binding.thirdText.setOnClickListener(this);
        binding.firstText.setOnClickListener(this);
        binding.secondText.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createDetachBreadcrumb(ChannelActionSheet.class.getSimpleName()));
        super.onDetach();
    }

     @Override
    public void onClick(View view) {
        if (this.listener != null) {
          // The receiver tells the controls apart by their view ids.
          final int resource = view.getId();
          this.listener.onListControlClicked(resource);
        }
        // Dismisses whether or not a listener handled the tap.
        this.dismiss();
    }    

    public interface ActionSheetListener {
        void onListControlClicked(int id);
    }
    
}
