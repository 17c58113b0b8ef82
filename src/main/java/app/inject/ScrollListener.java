package app.inject;

/** Told when a scroll reaches a limit and as it progresses. */
public interface ScrollListener {
    void onScrollLimit(int x, int y, int direction, boolean atLimit);

    void onScrollProgress(int x, int y, int dx, int dy);
}
