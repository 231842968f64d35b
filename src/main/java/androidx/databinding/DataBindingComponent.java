package androidx.databinding;

/**
 * The data-binding compiler writes this interface into every app that uses data binding (the
 * runtime library refers to it but does not hold it). This build runs no such compiler, so it is
 * written here as the compiler writes it when no binding adapter needs an instance: empty.
 */
public interface DataBindingComponent {
}
