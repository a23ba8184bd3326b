/*
 * Stand-in for the androidx.databinding runtime, which the registry does not serve: the component
 * that a binding may be given. This app binds no adapters through it, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
