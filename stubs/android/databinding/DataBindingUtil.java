// Stand-in for the data-binding runtime (com.android.databinding:library, not served): see README.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

/**
 * Inflates a layout and returns its binding. The compiler's layout-to-binding map is the naming rule
 * it follows: layout some_name binds through <app package>.databinding.SomeNameBinding.bind(View, component).
 */
public class DataBindingUtil {

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Only the last child of the parent is bound here. Real DataBindingUtil binds every view
        // the inflate added, so a layout that adds several roots gets just one of them bound.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        StringBuilder className = new StringBuilder(inflater.getContext().getPackageName()).append(".databinding.");
        for (String word : view.getResources().getResourceEntryName(layoutId).split("_")) {
            className.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        try {
            Method bind = Class.forName(className.append("Binding").toString())
                    .getMethod("bind", View.class, DataBindingComponent.class);
            return (T) bind.invoke(null, view, bindingComponent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no binding for layout " + layoutId, e);
        }
    }
}
