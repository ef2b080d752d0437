package androidx.databinding;

/**
 * Stand-in for the interface that the data binding compiler generates for an app. This app
 * declares no instance binding adapters, so the generated interface has no members; the data
 * binding runtime's ViewDataBinding takes it in its constructors.
 */
public interface DataBindingComponent {
}
