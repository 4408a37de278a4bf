package androidx.databinding;

/**
 * What the data-binding compiler writes for an app without binding adapters that need an
 * instance: an empty component, which ViewDataBinding and DataBindingUtil take as a parameter.
 */
public interface DataBindingComponent {
}
