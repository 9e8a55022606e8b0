// Stand-in for the data-binding runtime (com.android.databinding:library, not served): see README.
package android.databinding;

/** A value whose observers are told (field id 0) when set() changes it. */
public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
