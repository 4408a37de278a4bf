/*
 * Shows a numeric keypad that types into whichever InputConnection it was last given. initViews
 * inflates the layout and finds the ten digit keys plus the delete and next keys. It sends all
 * their clicks to onClick, gives each key a FocusScaleListener and the skin's normal and focused
 * colors, and maps each digit key's id to its digit. Every press is ignored until
 * setInputConnection supplies a connection. Digit keys commit their digit, delete removes one
 * character or the selection, and next moves input between the pin and confirm fields of the
 * settings screen through the registered listener.
 */
package hr.cs.aviion.core.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import app.ui.base.ColorPalette;

import d.g.DeviceUtils;

import app.epg.binding.AppIds;
import app.epg.binding.IdResources;
import app.locale.FocusScaleListener;
import app.ui.skin.SkinnedActivity;

public class AmazonNumpadKeyboardView extends LinearLayout implements View.OnClickListener {

    /**
     * Set through setOnNextButtonClickListener; while it is null, a next press falls through to
     * the digit lookup, finds no value and does nothing.
     */
    public NextButtonListener nextButtonListener;

    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public Button button6;
    public Button button7;
    public Button button8;
    public Button button9;
    public Button button0;
    public Button deleteButton;
    public Button nextButton;

    /**
     * Receives every key press. While it is null, onClick returns at once; each next press
     * replaces it with a connection to the newly selected field.
     */
    public InputConnection inputConnection;
    /**
     * Keyed by view id and filled only for the ten digit keys, so looking up the delete or next id
     * yields null.
     */
    public SparseArray<String> buttonValues = new SparseArray<>();

    /**
     * Declares no methods; onClick casts the registered listener to
     * TvSettingsActivity.SettingsInputSwitcher, so only that type works with the next key.
     */
    public interface NextButtonListener
    {

    }

    public AmazonNumpadKeyboardView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        initViews(context);
    }

    public final void initViews(Context context)
    {
        LayoutInflater.from(context).inflate(IdResources.amazon_numpad_keyboard_view, this, true);
        button1 = findViewById(AppIds.button_1);
        button2 = findViewById(AppIds.button_2);
        button3 = findViewById(AppIds.button_3);
        button4 = findViewById(AppIds.button_4);
        button5 = findViewById(AppIds.button_5);
        button6 = findViewById(AppIds.button_6);
        button7 = findViewById(AppIds.button_7);
        button8 = findViewById(AppIds.button_8);
        button9 = findViewById(AppIds.button_9);
        button0 = findViewById(AppIds.button_0);
        deleteButton = findViewById(AppIds.button_delete);
        deleteButton.setText("\u232B"); // delete symbol
        nextButton = findViewById(AppIds.button_next);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button0.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        button0.setOnFocusChangeListener(new FocusScaleListener());
        button1.setOnFocusChangeListener(new FocusScaleListener());
        button2.setOnFocusChangeListener(new FocusScaleListener());
        button3.setOnFocusChangeListener(new FocusScaleListener());
        button4.setOnFocusChangeListener(new FocusScaleListener());
        button5.setOnFocusChangeListener(new FocusScaleListener());
        button6.setOnFocusChangeListener(new FocusScaleListener());
        button7.setOnFocusChangeListener(new FocusScaleListener());
        button8.setOnFocusChangeListener(new FocusScaleListener());
        button9.setOnFocusChangeListener(new FocusScaleListener());
        deleteButton.setOnFocusChangeListener(new FocusScaleListener());
        nextButton.setOnFocusChangeListener(new FocusScaleListener());

        // Both casts run during construction, so the context must be a SkinnedActivity whose skin
        // colors are a ColorPalette.
        ColorPalette colors = (ColorPalette) ((SkinnedActivity)context).getSkinColors();
        DeviceUtils.setButtonColors(button0, colors.getNormalColor(), colors.getFocusedColor());
        DeviceUtils.setButtonColors(button1, colors.getNormalColor(), colors.getFocusedColor());
        DeviceUtils.setButtonColors(button2, colors.getNormalColor(), colors.getFocusedColor());
        DeviceUtils.setButtonColors(button3, colors.getNormalColor(), colors.getFocusedColor());
        DeviceUtils.setButtonColors(button4, colors.getNormalColor(), colors.getFocusedColor());
        DeviceUtils.setButtonColors(button5, colors.getNormalColor(), colors.getFocusedColor());
        DeviceUtils.setButtonColors(button6, colors.getNormalColor(), colors.getFocusedColor());
        DeviceUtils.setButtonColors(button7, colors.getNormalColor(), colors.getFocusedColor());
        DeviceUtils.setButtonColors(button8, colors.getNormalColor(), colors.getFocusedColor());
        DeviceUtils.setButtonColors(button9, colors.getNormalColor(), colors.getFocusedColor());
        DeviceUtils.setButtonColors(deleteButton, colors.getNormalColor(), colors.getFocusedColor());
        DeviceUtils.setButtonColors(nextButton, colors.getNormalColor(), colors.getFocusedColor());

        buttonValues.put(AppIds.button_1, "1");
        buttonValues.put(AppIds.button_2, "2");
        buttonValues.put(AppIds.button_3, "3");
        buttonValues.put(AppIds.button_4, "4");
        buttonValues.put(AppIds.button_5, "5");
        buttonValues.put(AppIds.button_6, "6");
        buttonValues.put(AppIds.button_7, "7");
        buttonValues.put(AppIds.button_8, "8");
        buttonValues.put(AppIds.button_9, "9");
        buttonValues.put(AppIds.button_0, "0");

    }

    @Override
    public void onClick(View view)
    {
        // Presses that arrive before setInputConnection, or after it was given null, are dropped,
        // and this includes next.
        if (inputConnection == null)
        {
            return;
        }

        if (view.getId() == AppIds.button_next && nextButtonListener != null)
        {
            // switch the numpad input between the two fields
            TvSettingsActivity.SettingsInputSwitcher switcher = (TvSettingsActivity.SettingsInputSwitcher) nextButtonListener;
            // An inputState of 1 means the confirm field is active: a next press then moves to the
            // pin field and sets 2, while any other value moves to confirm and sets 1. Example:
            // starting at 1, two presses go to pin (2) and then back to confirm (1).
            if(switcher.owner.inputState == 1)
            {
                // A fresh EditorInfo is used only to obtain a connection from the pin field. The
                // binding's numpad gets that connection so that later digits land there, and the
                // selected flags show which field is active.
                switcher.binding.numpad.setInputConnection(switcher.binding.pinInput.onCreateInputConnection(new EditorInfo()));
                switcher.binding.pinInput.setSelected(true);
                switcher.binding.confirmInput.setSelected(false);
                switcher.owner.inputState = 2;
            }
            else
            {
                switcher.binding.numpad.setInputConnection(switcher.binding.confirmInput.onCreateInputConnection(new EditorInfo()));
                switcher.binding.confirmInput.setSelected(true);
                switcher.binding.pinInput.setSelected(false);
                switcher.owner.inputState = 1;
            }

        }
        else if (view.getId() == AppIds.button_delete)
        {
            // Flag 0 asks for plain text without styling; a null or empty result means nothing is
            // selected.
            CharSequence selectedText = inputConnection.getSelectedText(0);
            if (TextUtils.isEmpty(selectedText))
            {
                // With no selection, this removes the one character before the cursor and nothing
                // after it.
                inputConnection.deleteSurroundingText(1, 0);
            }
            else
            {
                // Committing an empty string replaces the selection, so one press removes the
                // whole selection.
                inputConnection.commitText("", 1);
            }
        }
        else
        {
            String value = buttonValues.get(view.getId());
            if (value != null)
            {
                // Inserts the digit at the cursor, replacing any selection; a cursor position of 1
                // leaves the cursor just after it.
                inputConnection.commitText(value, 1);
            }
        }
    }

    public void setInputConnection(InputConnection ic)
    {
        inputConnection = ic;
    }

    /**
     * INVISIBLE keeps the key's space in the layout so the grid does not shift, and turning off
     * focusable and enabled keeps both focus and clicks off the key.
     */
    public void setNextButtonVisible(boolean visible)
    {
        if (visible)
        {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setFocusable(true);
            nextButton.setEnabled(true);
        }
        else
        {
            nextButton.setVisibility(View.INVISIBLE);
            nextButton.setFocusable(false);
            nextButton.setEnabled(false);
        }
    }

    public void setOnNextButtonClickListener(NextButtonListener nextButtonListener)
    {
        this.nextButtonListener = nextButtonListener;
    }
}
