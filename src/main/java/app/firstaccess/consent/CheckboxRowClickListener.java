/*
 * Makes a tap on the consent row text toggle the switch by firing the switch's own click, so its
 * normal click handling runs.
 */
package app.firstaccess.consent;

import android.view.View;

public class CheckboxRowClickListener implements View.OnClickListener {
    public final ConsentFragment fragment;

    public CheckboxRowClickListener(ConsentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.binding.consentSwitch.performClick();
    }
}
