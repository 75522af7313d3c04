package app.functions;

/**
 * A function of one argument of type P returning R.
 */
public interface OneArgFunction<P, R> {
    R invoke(P p);
}
