/*
 * Holds the table of skinned widget factories, keyed by the tag names met while inflating layouts:
 * short names for framework widgets such as EditText and fully qualified names for AppCompat and
 * Material classes. Each factory builds its widget from the context, attributes and skin colours
 * it is given. Many factories cast the colours to ColorPalette and pass only its tint colour,
 * while others hand the whole SkinColors object to the widget. All entries are registered once, in
 * the constructor, so the shared instance is ready as soon as the class is loaded.
 */
package skin.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.skin.SkinColors;
import app.ui.base.ColorPalette;

import f.a.a.a.t.widget.TintedCheckedTextView;
import f.a.a.a.t.widget.TintedCheckedTextViewWithIcon;
import f.a.a.a.t.widget.TintedListMenuItemView;
import f.a.a.a.t.widget.TintedSpinner;
import f.a.a.a.t.widget.TintedSwitch;
import f.a.a.a.t.widget.TintedSwitchCompat;
import f.a.a.a.t.widget.TintedTabLayout;
import f.a.a.a.t.widget.TintedTextInputLayout;
import f.a.a.a.t.widget.TintedToolbar;

import hr.cs.aviion.core.skin.widget.SkinnableActionMenuItemView;
import hr.cs.aviion.core.skin.widget.SkinnableBottomNavigationView;
import hr.cs.aviion.core.skin.widget.SkinnableCheckBox;
import hr.cs.aviion.core.skin.widget.SkinnableEditText;
import hr.cs.aviion.core.skin.widget.SkinnableProgressBar;
import hr.cs.aviion.core.skin.widget.SkinnableRadioButton;
import hr.cs.aviion.core.skin.widget.SkinnableRatingBar;
import hr.cs.aviion.core.skin.widget.SkinnableSearchAutoComplete;
import hr.cs.aviion.core.skin.widget.SkinnableSeekBar;

import java.util.HashMap;
import java.util.Map;

public class SkinViewInflater
{
    /**
     * Created during class initialisation, so the table is filled before any caller can read it.
     */
    public static SkinViewInflater instance = new SkinViewInflater();

    /**
     * Keys are matched as whole strings, so a tag written in another form than the key, short or
     * fully qualified, finds no factory here; a second put with the same key would replace the
     * first.
     */
    public Map<String, ViewFactory> factories = new HashMap<>();

    public final FallbackViewCreator fallback = new FallbackViewCreator();

    public SkinViewInflater()
    {
        factories.put("EditText", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new SkinnableEditText(context, attrs, colors);
            }
        });

        factories.put("CheckBox", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                // The cast requires the colours object to be a ColorPalette; any other SkinColors
                // implementation throws ClassCastException here and in every factory that casts.
                return new SkinnableCheckBox(context, attrs, ((ColorPalette) colors).getTintColor());
            }
        });

        factories.put("Switch", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new TintedSwitch(context, attrs, colors);
            }
        });

        // The AppCompat switch is keyed by its full class name and gets its own tinted class,
        // separate from the framework Switch above.
        factories.put("androidx.appcompat.widget.SwitchCompat", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new TintedSwitchCompat(context, attrs, colors);
            }
        });

        factories.put("RadioButton", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new SkinnableRadioButton(context, attrs, ((ColorPalette) colors).getTintColor());
            }
        });

        factories.put("Spinner", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                // The extra arguments 0 and true are passed unchanged to TintedSpinner.
                return new TintedSpinner(context, attrs, colors, 0, true);
            }
        });

        factories.put("ProgressBar", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new SkinnableProgressBar(context, attrs, ((ColorPalette) colors).getTintColor());
            }
        });

        factories.put("RatingBar", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new SkinnableRatingBar(context, attrs, ((ColorPalette) colors).getTintColor());
            }
        });

        factories.put("SeekBar", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new SkinnableSeekBar(context, attrs, ((ColorPalette) colors).getTintColor());
            }
        });

        // The framework tag gets the variant with an icon, while the AppCompat tag below gets the
        // plain tinted version.
        factories.put("CheckedTextView", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new TintedCheckedTextViewWithIcon(context, attrs, colors);
            }
        });

        factories.put("androidx.appcompat.widget.AppCompatCheckedTextView", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new TintedCheckedTextView(context, attrs, colors);
            }
        });

        factories.put("androidx.appcompat.widget.Toolbar", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new TintedToolbar(context, attrs, colors);
            }

        });

        // The dollar sign is the binary name of a nested class, as Class.getName returns it, so
        // the key must be written in that form.
        factories.put("androidx.appcompat.widget.SearchView$SearchAutoComplete", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new SkinnableSearchAutoComplete(context, attrs, ((ColorPalette) colors).getTintColor());
            }

        });

        // Menu rows and action items are keyed by AppCompat's internal menu class names, so they
        // are replaced when menus inflate their item layouts.
        factories.put("androidx.appcompat.view.menu.ListMenuItemView", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new TintedListMenuItemView(context, attrs, colors);
            }

        });

        factories.put("androidx.appcompat.view.menu.ActionMenuItemView", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                SkinnableActionMenuItemView view = new SkinnableActionMenuItemView(context, attrs, ((ColorPalette) colors).getTintColor());
                // a text item (Save) takes the skin's text colour, as the toolbar's title and its tinted icons do
                view.setTextColor(((ColorPalette) colors).textColor());
                return view;
            }

        });

        factories.put("com.google.android.material.textfield.TextInputLayout", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                // The final flag is true exactly when nameFull contains the substring "hrt";
                // nameFull must not be null here, or contains throws NullPointerException.
                if (!nameFull.contains("hrt"))
                    return new TintedTextInputLayout(context, attrs, colors, false);
                else
                    return new TintedTextInputLayout(context, attrs, colors, true);
            }
        });

        factories.put("com.google.android.material.tabs.TabLayout", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new TintedTabLayout(context, attrs, colors);
            }
        });

        // The bottom navigation view receives the whole colour set rather than a single tint.
        factories.put("com.google.android.material.bottomnavigation.BottomNavigationView", new ViewFactory()
        {
            @Override
            public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull)
            {
                return new SkinnableBottomNavigationView(context, attrs, colors);
            }
        });
    }
}
