package androidx.databinding;

/**
 * Written as the data-binding compiler generates it: the app declares no binding adapters that
 * need a component, so the interface is empty.
 */
public interface DataBindingComponent {
}
