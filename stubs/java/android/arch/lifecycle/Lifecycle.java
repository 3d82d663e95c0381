// Stand-in for the unserved android.arch.lifecycle type that Glide needs to load; nothing calls it.
package android.arch.lifecycle;

/**
 * Empty here. The library's Lifecycle declares addObserver, removeObserver and getCurrentState.
 */
public abstract class Lifecycle {
}
