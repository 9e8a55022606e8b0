// Stand-in for the data-binding runtime (com.android.databinding:library, not served): see README.
package android.databinding;

/** A boolean whose observers are told (field id 0) when set() changes it. */
public class ObservableBoolean extends BaseObservable {
    private boolean value;

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
