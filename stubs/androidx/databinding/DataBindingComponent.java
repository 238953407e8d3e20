/* Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served by
 * Maven Central; its annotations and CallbackRegistry come from databinding-common): a small
 * working replacement written from this project's generated bindings. */
package androidx.databinding;

/** Supplies binding adapters to bindings; this project's bindings need none. */
public interface DataBindingComponent {
}
