package app.functions;

/**
 * A function of two arguments, P1 then P2, returning R.
 */
public interface TwoArgFunction<P1, P2, R> {
    R invoke(P1 p1, P2 p2);
}
