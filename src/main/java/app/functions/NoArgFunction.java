package app.functions;

/**
 * A function of no arguments returning R.
 */
public interface NoArgFunction<R> {
    R invoke();
}
