/*
 * Holds the views of a form screen: an input field, a submit button, three list views, two labels,
 * a container and an included toolbar header whose binding is registered as contained.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FormListBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final EditText inputField;

  public final ListView firstList;

  public final Button submitButton;

  public final TextView firstLabel;

  public final ListView secondList;

  public final TextView secondLabel;

  public final ListView thirdList;

  public final ToolbarHeaderBinding toolbar;

  /**
   * Callers must pass the eleven views in this parameter order; the toolbar binding comes between
   * the third list and the first label.
   */
  public FormListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, EditText inputField, LinearLayout container,
      RelativeLayout headerLayout, LinearLayout footerLayout, ListView firstList,
      ListView secondList, ListView thirdList, ToolbarHeaderBinding toolbar, TextView firstLabel,
      TextView secondLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.container = container;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.toolbar = toolbar;
    // With the toolbar registered as contained, a rebind request from the toolbar's binding is
    // routed through this binding.
    setContainedBinding(this.toolbar);
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }
}
