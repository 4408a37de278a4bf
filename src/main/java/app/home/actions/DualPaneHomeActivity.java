/*
 * Hosts a home screen with a side menu pane on the left and a content pane, and opens or minimizes
 * the menu as focus moves between them. onCreate builds the layout, title bar and two transition
 * scenes, sizes the menu from the screen width and menuMode, and loads menuItems. The DualLayout
 * focus listener then drives setMenuVisible and setMenuExpanded, which share menuVisible,
 * menuExpanded and menuMode with applyTitleColors and the margin scenes. onResume hooks the side
 * menu list so each focused item switches between the start fragment and a static preview screen.
 */
package app.home.actions;

import app.ui.helpers.AppUiUtils;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.transition.AutoTransition;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.transition.TransitionHelper;
import androidx.leanback.widget.SearchOrbView;
import androidx.leanback.widget.TitleHelper;
import androidx.leanback.widget.TitleViewAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ItemClickHelper;
import app.tv.epg.listener.VisibilityListener;
import app.tv.sidemenu.SideMenuFragment;
import app.tvhome.HomeFragment2;
import app.tvhome.StaticScreenFragment;
import app.ui.binding.DualLayoutBinding;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.search.TvSearchActivity;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import hr.cs.aviion.core.tv.common.DualLayout;

import java.util.ArrayList;

public abstract class DualPaneHomeActivity<T extends Parcelable> extends BaseScreenActivity implements SideMenuFragment.SideMenuHost<T> {

  public enum MenuMode {
    FIXED,
    HIDDEN,
    DYNAMIC
  }

  public TitleHelper titleDecorator;
  public TitleViewAdapter titleViewAdapter;
  public FrameLayout contentContainer;
  public FrameLayout menuContainer;
  public FrameLayout staticScreenContainer;
  /**
   * Scenes built in onCreate: the show scene clears the content margin and the hide scene applies
   * the negative offset from applyContentMargins.
   */
  public Object showMenuTransition;
  public Object hideMenuTransition;

  public boolean menuExpanded = true;
  public boolean menuVisible = true;
  /**
   * Pixel sizes read from resources in onCreate; their difference sets how far the content pane
   * shifts left while the menu is minimized.
   */
  public int menuWidth;
  public int menuHintWidth;
  /**
   * Set by onBackPressed; once true, the focus listener stops toggling the menu and stops steering
   * focus into it.
   */
  public boolean backPressed;
  public ArrayList<HomeMenuItem> menuItems = null;
  /**
   * Set when the minimized-menu margin is applied and cleared when a START item gains focus.
   */
  public boolean menuOffsetApplied;
  public MenuMode menuMode;

  public final DualLayout.OnChildFocusListener dualLayoutListener = new DualLayout.OnChildFocusListener() {

    @Override
    public boolean requestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
      // A destroyed activity reports the request as handled, so no fragment lookup runs on its
      // manager.
      if (DualPaneHomeActivity.this.isActivityDestroyed()) {
        return true;
      }
      // Focus goes to the menu fragment's view only while the menu is shown and back was not
      // pressed; false reports that focus was not taken here.
      if (!backPressed && menuVisible) {
        Fragment menuFragment = getSupportFragmentManager().findFragmentById(R.id.dual_fragment_menu_container);
        if (menuFragment != null
                && menuFragment.getView() != null
                && menuFragment.getView().requestFocus(direction, previouslyFocusedRect)) {
          return true;
        }
      }
      return false;
    }

    @Override
    public void onChildFocus(View child, View focused) {
      if (backPressed || getSupportFragmentManager().isDestroyed()) return;
      // setMenuVisible does nothing outside DYNAMIC mode, so in FIXED and HIDDEN modes only
      // setMenuExpanded can change state here.
      if (child.getId() == R.id.dual_fragment_content_container) {
        // Content fragment got focus
        if (menuVisible) {
          // Menu is visible, minimize it
          setMenuVisible(false);
        }
      } else if (child.getId() == R.id.dual_fragment_menu_container) {
        // Menu fragment got focus
        if (!menuVisible) {
          setMenuVisible(true);
          setMenuExpanded(true);
        }
      }
    }
  };

  /**
   * Static so the scene runnables can call it. With hide true the left margin is zero; otherwise
   * it is menuHintWidth minus menuWidth, e.g. 80 - 400 = -320, pulling the content pane left, and
   * menuOffsetApplied is set.
   */
  public static void applyContentMargins(DualPaneHomeActivity activity, boolean hide) {
    ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams)activity.contentContainer.getLayoutParams();
    if (hide) {
      contentParams.setMargins(0, 0, 0, 0);
    } else {
      contentParams.setMargins(activity.menuHintWidth - activity.menuWidth, 0, 0, 0);
      activity.menuOffsetApplied = true;
    }
    activity.contentContainer.setLayoutParams(contentParams);
  }

  @Override
  public void setTitle(CharSequence title) {
    // the title view might not have been initialized yet
    if (titleViewAdapter != null) titleViewAdapter.setTitle(title);
  }

  @Override
  public boolean isItemClickEnabled() {
    return true;
  }

  /**
   * The same slide pair serves enter, exit and pop animations, and the transaction is not put on
   * the back stack.
   */
  public void showContentFragment(Fragment fragment) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.setCustomAnimations(R.anim.fragment_slide_in_up_support, R.anim.fragment_slide_out_down_support,
            R.anim.fragment_slide_in_up_support, R.anim.fragment_slide_out_down_support);
    ft.replace(R.id.dual_fragment_content_container, fragment, null);
    ft.commit();
  }

  /**
   * Title color follows menuVisible, colour_text_3 while the menu is shown and colour_text_1
   * otherwise, and the orb's bright color is derived from it. Must run after onCreate has set
   * titleViewAdapter.
   */
  public final void applyTitleColors() {
    String property = menuVisible ? "colour_text_3" : "colour_text_1";
    int color = AppUiUtils.getColor(property);
    SearchOrbView.Colors colors =
            new SearchOrbView.Colors(
                    color, SearchOrbView.Colors.getBrightColor(color), AppUiUtils.getColor("colour_text_2"));
    titleViewAdapter.setSearchAffordanceColors(colors);
  }

  public void setMenuExpanded(boolean expanded) {
    // Unchanged values and FIXED mode return early; otherwise the title bar is shown when expanded
    // and hidden when collapsed.
    if (expanded == menuExpanded) return;
    if (menuMode == MenuMode.FIXED) {
      return;
    }
    menuExpanded = expanded;
    if (menuExpanded) {
      titleDecorator.showTitle(true);
    } else {
      titleDecorator.showTitle(false);
    }
  }

  /**
   * The flag is stored first because applyTitleColors reads it. The scene then moves the content
   * margin, fragments implementing VisibilityListener are told, and the menu alpha animates from
   * its current value to 0.35 when shown or 1.0 when hidden, so a reversal mid-animation starts
   * without a jump.
   */
  public void setMenuVisible(boolean visible) {
    if (menuMode != MenuMode.DYNAMIC) {
      return;
    }
    menuVisible = visible;
    applyTitleColors();
    TransitionHelper.runTransition(menuVisible ? showMenuTransition : hideMenuTransition,
            new AutoTransition());
    Fragment menuFragment = getSupportFragmentManager().findFragmentById(R.id.dual_fragment_menu_container);
    if (menuFragment instanceof VisibilityListener) {
      ((VisibilityListener) menuFragment).onVisibilityChanged(menuVisible);
    }
    Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.dual_fragment_content_container);
    if (contentFragment instanceof VisibilityListener) {
      ((VisibilityListener) contentFragment).onVisibilityChanged(menuVisible);
    }
    float targetAlpha = menuVisible ? 0.35f : 1.0f;
    PropertyValuesHolder alphaHolder =
            PropertyValuesHolder.ofFloat(View.ALPHA, menuContainer.getAlpha(), targetAlpha);
    ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(menuContainer, alphaHolder);
    anim.start();
  }

  @Override
  public void onBackPressed() {
    backPressed = true;
    // With back-stack entries present, the content fragment is removed in its own transaction
    // before the default back handling runs.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      ft.remove(getSupportFragmentManager().findFragmentById(R.id.dual_fragment_content_container));
      ft.commit();
    }
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DualLayoutBinding binding =
            (DualLayoutBinding) DataBindingUtil.setContentView(this, R.layout.tv_home_activity);
    binding.dualLayout.setOnChildFocusListener(dualLayoutListener);

    LayoutInflater inflater = LayoutInflater.from(this);
    ViewGroup root = (ViewGroup) binding.getRoot();
    // The leanback browse title is inflated separately and added as the root's last child; its
    // adapter supplies the title text, search orb and colors used elsewhere.
    View titleView = inflater.inflate(R.layout.lb_browse_title, root, false);
    root.addView(titleView);
    titleViewAdapter = ((TitleViewAdapter.Provider) titleView).getTitleViewAdapter();
    SearchOrbView searchOrbView = (SearchOrbView) titleViewAdapter.getSearchAffordanceView();
    searchOrbView.enableOrbColorAnimation(false);

    titleDecorator = new TitleHelper(root, titleView);
    // Runs only now that titleDecorator and titleViewAdapter exist, coloring the title for the
    // initial menuVisible value.
    applyTitleColors();

    View.OnClickListener mOnSearchClickedListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(DualPaneHomeActivity.this, TvSearchActivity.class);
        DualPaneHomeActivity.this.startActivity(intent);
      }
    };
    titleViewAdapter.setOnSearchClickedListener(mOnSearchClickedListener);

    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);

    menuWidth = this.getResources().getDimensionPixelSize(R.dimen.menu_width);
    menuHintWidth = this.getResources().getDimensionPixelSize(R.dimen.menu_hint_width);

    contentContainer = binding.rightLayout;
    menuContainer = binding.leftLayout;
    staticScreenContainer = binding.contentLayout;

    // A mode assigned before this point is kept; otherwise DYNAMIC is used.
    if (menuMode == null) {
      menuMode = MenuMode.DYNAMIC;
    }

    int offset = 0;
    float alpha = 1.0f;

    // offset is what the menu pane leaves out of the screen width; HIDDEN keeps offset 0 and alpha
    // 1.0, hides the content pane and marks the menu as not visible.
    switch (menuMode) {
      case FIXED:
        // The menu is visible, the container leaves out the full menu width
        offset = menuWidth;
        break;
      case DYNAMIC:
        // The menu is visible, the container covers the remaining screen minus "hint" pixels
        offset = menuHintWidth;
        alpha = 0.35f;
        break;
      case HIDDEN:
        contentContainer.setVisibility(View.GONE);
        menuVisible = false;
        break;
    }

    // Example: on a 1920 px display with menuHintWidth 80 in DYNAMIC mode, the menu pane is 1840
    // px wide and starts at alpha 0.35, the value setMenuVisible uses while the menu is shown.
    LinearLayout.LayoutParams menuParams =
            new LinearLayout.LayoutParams(size.x - offset, ViewGroup.LayoutParams.MATCH_PARENT);
    menuContainer.setLayoutParams(menuParams);
    menuContainer.setAlpha(alpha);
    menuContainer.setPivotX(0);
    menuContainer.setPivotY(offset);

    showMenuTransition = TransitionHelper.createScene(binding.dualLayout, new Runnable() {
                      @Override
                      public void run() {
                        applyContentMargins(DualPaneHomeActivity.this, true);
                      }
                    });
    hideMenuTransition = TransitionHelper.createScene(binding.dualLayout, new Runnable() {
                      @Override
                      public void run() {
                        applyContentMargins(DualPaneHomeActivity.this, false);
                      }
                    });

    // menuItems must be filled before onResume, whose item focus listener indexes into it.
    menuItems = HomeMenuHelper.getInstance().buildHomeMenu(application, false, true);
  }

  @Override
  public void onResume() {
    super.onResume();

    // If the list is not in the view hierarchy on this resume, no listener is attached.
    RecyclerView list = (RecyclerView)findViewById(R.id.side_menu_list);
    if (list != null) {
      // Shows the preview matching the side menu item that got focus
      ItemClickHelper.from(list).itemFocusListener =
              new ItemClickHelper.OnItemFocusChangeListener() {
                @Override
                public void onItemFocusChange(
                        RecyclerView parent, int position,
                        View view, boolean hasFocus) {

                  Fragment host = getSupportFragmentManager().findFragmentById(R.id.dual_fragment_content_container);
                  // Focus on position 3 reads menuItems.get(3) normally, but menuItems.get(0)
                  // while menuOffsetApplied is true.
                  final int pos = menuOffsetApplied ? 0 : position;
                  HomeMenuItem.MenuItemType type = menuItems.get(pos).type;
                  // A START item shows the menu pane, hides the static preview, clears the offset
                  // flag and the content fragment's image, casting that fragment to HomeFragment2.
                  if (type == HomeMenuItem.MenuItemType.START) {
                    menuContainer.setVisibility(View.VISIBLE);
                    staticScreenContainer.setVisibility(View.GONE);
                    menuOffsetApplied = false;
                    ((HomeFragment2)host).binding.imageView.setImageDrawable(null);
                  } else {
                    // Any other type swaps the menu pane for the static screen and loads preview
                    // and icon values into StaticScreenFragment by enum ordinal; ordinals without
                    // a case change only visibility.
                    Fragment staticFragment = getSupportFragmentManager()
                            .findFragmentById(R.id.dual_fragment_static_screen_container);
                    staticScreenContainer.setVisibility(View.VISIBLE);
                    menuContainer.setVisibility(View.GONE);
                    switch (type.ordinal()) {
                      case 1:
                        ((StaticScreenFragment)staticFragment).setImages(
                                AppUiUtils.getValue("home.preview_livetv"),
                                AppUiUtils.getValue("icon_livetv")
                        );
                        break;

                      case 2:
                        ((StaticScreenFragment)staticFragment).setImages(
                                AppUiUtils.getValue("home.preview_radio"),
                                AppUiUtils.getValue("icon_radio")
                        );
                        break;

                      case 3:
                        ((StaticScreenFragment)staticFragment).setImages(
                                AppUiUtils.getValue("home.preview_tvguide"),
                                AppUiUtils.getValue("icon_tvschedule")
                        );
                        break;

                      case 5:
                        ((StaticScreenFragment)staticFragment).setImages(
                                AppUiUtils.getValue("home.preview_videostore"),
                                AppUiUtils.getValue("icon_videostore")
                        );
                        break;

                      case 7:
                        ((StaticScreenFragment)staticFragment).setImages(
                                AppUiUtils.getValue("home.preview_settings"),
                                AppUiUtils.getValue("icon_settings")
                        );
                        break;

                      case 16:
                        ((StaticScreenFragment)staticFragment).setImages(
                                AppUiUtils.getValue("home.preview_recordings"),
                                AppUiUtils.getValue("icon_recordings")
                        );
                        break;
                    }
                  }
                }
              };
    }
  }
}
