/*
 * Activity with no members of its own; all behavior comes from BaseActivity.
 */
package app.dialog;

import app.ui.base.BaseActivity;

public class ErrorActivity extends BaseActivity {}
