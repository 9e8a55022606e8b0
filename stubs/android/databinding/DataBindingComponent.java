// Stand-in for the data-binding runtime (com.android.databinding:library, not served): see README.
package android.databinding;

/** The compiler's component interface; this app's bindings use no instance adapters, so it is empty. */
public interface DataBindingComponent {
}
