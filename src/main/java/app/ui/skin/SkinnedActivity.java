/*
 * Base activity that installs a layout-inflation factory, so skinned views are built with the
 * activity's skin colors and flavor, and that tints options-menu icons with the skin's text color.
 * onCreate first gets the colors from the subclass through initSkinColors, then registers the
 * factory, then calls the superclass, so views inflated through the activity's layout inflater
 * afterwards go through the factory. The factory first tries a skin factory registered for the tag
 * in SkinViewInflater. Failing that, it swaps known framework widget tags for their AppCompat
 * versions and wires any android:onClick handler declared in the layout. skinColors is shared
 * state read by the factory, the menu tinting and dialogs built from this activity.
 */
package app.ui.skin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.LayoutInflaterCompat;
import androidx.core.view.LayoutInflaterFactory;
import androidx.core.view.ViewCompat;

import app.cloud.CloudActivity;
import skin.inflate.FallbackViewCreator;
import skin.inflate.SkinViewInflater;
import skin.inflate.ViewFactory;
import app.ui.base.ColorPalette;

public abstract class SkinnedActivity
    extends CloudActivity
{

    /**
     * Null until onCreate fills it from initSkinColors. The inflation factory, tintMenuItems and
     * SkinnedAlertBuilder's constructor all read it, so they depend on onCreate having run.
     */
    public SkinColors skinColors;

    /**
     * Passed unchanged to every registered skin factory; views inflated before setFlavor is called
     * receive the empty string.
     */
    public String flavor = "";


    static {
        // Runs once when the class loads and switches on AppCompat's process-wide support for
        // resolving vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    public SkinColors getSkinColors()
    {
        return this.skinColors;
    }

    /**
     * Called at the start of each onCreate, before any view is inflated; the returned palette
     * becomes skinColors.
     */
    public abstract SkinColors initSkinColors();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The colors must exist before the factory is installed, because skin factories receive
        // them on the very first inflation.
        this.skinColors = initSkinColors();
        // A LayoutInflater accepts a factory only once, so this one is installed before
        // super.onCreate and takes precedence over any factory the superclass would set.
        LayoutInflaterCompat.setFactory(getLayoutInflater(), new LayoutInflaterFactory() {

            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs)
            {
                SkinViewInflater inflater = SkinViewInflater.instance;

                // skin-specific factory registered for this tag
                ViewFactory factory = inflater.factories.get(name);
                // A factory registered under the exact tag name wins over everything below and
                // gets the skin palette and current flavor; its result is returned as is, even
                // when it is null.
                if (factory != null) {
                    return factory.createView(
                        parent, name, context, attrs,
                        skinColors, flavor
                    );
                }

                FallbackViewCreator fallback = inflater.fallback;
                // A missing fallback creator aborts inflation with a NullPointerException for
                // every tag without a skin factory, including the plain widgets handled below.
                if (fallback == null) {
                    throw new NullPointerException();
                }

                View view;
                // Plain framework tags are swapped for their AppCompat subclasses, which support
                // AppCompat tinting; for example "Button" yields an AppCompatButton. Any other
                // tag, including a fully qualified class name, leaves view null.
                switch (name) {
                case "TextView":
                    view = new AppCompatTextView(context, attrs);
                    break;
                case "ImageView":
                    view = new AppCompatImageView(context, attrs);
                    break;
                case "Button":
                    view = new AppCompatButton(context, attrs);
                    break;
                case "EditText":
                    view = new AppCompatEditText(context, attrs);
                    break;
                case "Spinner":
                    view = new AppCompatSpinner(context, attrs);
                    break;
                case "ImageButton":
                    view = new AppCompatImageButton(context, attrs);
                    break;
                case "CheckBox":
                    view = new AppCompatCheckBox(context, attrs);
                    break;
                case "RadioButton":
                    view = new AppCompatRadioButton(context, attrs);
                    break;
                case "CheckedTextView":
                    view = new AppCompatCheckedTextView(context, attrs);
                    break;
                case "AutoCompleteTextView":
                    view = new AppCompatAutoCompleteTextView(context, attrs);
                    break;
                case "MultiAutoCompleteTextView":
                    view = new AppCompatMultiAutoCompleteTextView(context, attrs);
                    break;
                case "RatingBar":
                    view = new AppCompatRatingBar(context, attrs);
                    break;
                case "SeekBar":
                    view = new AppCompatSeekBar(context, attrs);
                    break;
                default:
                    view = null;
                    break;
                }

                // the context is compared with itself, so the reflective lookup never runs
                if (view == null && context != context) {
                    if (name.equals("view")) {
                        name = attrs.getAttributeValue(null, "class");
                    }
                    try {
                        fallback.constructorArgs[0] = context;
                        fallback.constructorArgs[1] = attrs;
                        if (-1 == name.indexOf('.')) {
                            for (String prefix : FallbackViewCreator.classPrefixes) {
                                View created = fallback.createViewByPrefix(context, name, prefix);
                                if (created != null) {
                                    view = created;
                                    break;
                                }
                            }
                        } else {
                            view = fallback.createViewByPrefix(context, name, null);
                        }
                    } catch (Exception e) {
                        // leave the view unresolved
                    } finally {
                        fallback.constructorArgs[0] = null;
                        fallback.constructorArgs[1] = null;
                    }
                }

                // wire android:onClick handlers declared in the layout
                if (view != null) {
                    Context viewContext = view.getContext();
                    // Only views whose context is a ContextWrapper and which already report a
                    // click listener are considered. The handler name is read from index 0 of
                    // FallbackViewCreator.onClickAttrs and, when present, replaces the existing
                    // listener with a DeclaredOnClickListener bound to that name.
                    if (viewContext instanceof ContextWrapper && ViewCompat.hasOnClickListeners(view)) {
                        TypedArray array = viewContext.obtainStyledAttributes(attrs, FallbackViewCreator.onClickAttrs);
                        String handlerName = array.getString(0);
                        if (handlerName != null) {
                            view.setOnClickListener(new FallbackViewCreator.DeclaredOnClickListener(view, handlerName));
                        }
                        // The styled-attribute array is released after reading, even when no
                        // handler name was found.
                        array.recycle();
                    }
                }
                // A null result tells LayoutInflater to create the view through its own default
                // path.
                return view;
            }
        });

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Tints whatever items the menu holds at this moment, before the superclass runs; items
        // added later are not tinted.
        tintMenuItems(menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Affects only views inflated after the call, because the factory reads the field at inflation
     * time.
     */
    public void setFlavor(String flavor)
    {
        this.flavor = flavor;
    }

    public void tintMenuItems(Menu menu)
    {
        // tint menu icons with the skin's text color

        for(int i = 0; i < menu.size(); i++) {

            final MenuItem menuItem = menu.getItem(i);
            // Items without an icon are skipped. Each icon gets an SRC_ATOP color filter, which
            // keeps its shape and replaces its color with the skin's text color.
            if(menuItem != null && menuItem.getIcon() != null) {
                menuItem.getIcon().setColorFilter(
                    ((ColorPalette)skinColors).textColor(),
                    PorterDuff.Mode.SRC_ATOP
                );
            }
        }
    }
}
