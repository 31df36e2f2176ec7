/*
 * Holds two point numbers fixed at construction, since both fields are private and nothing outside
 * clone assigns them. sameAs compares both values and throws NullPointerException on a null
 * argument.
 */
package board;

public final class PointPair implements Cloneable {

    public PointPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    public final boolean sameAs(PointPair other) {
        if (first == other.first && second == other.second) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        // Point 0 prints as bar and 25 as home, so (0, 25) gives bar-home and (24, 18) gives
        // 24-18.
        return (first == 0 ? "bar" : first == 25 ? "home" : String.valueOf(first)) + "-" + (second == 0 ? "bar" : second == 25 ? "home" : String.valueOf(second));
    }

    @Override
    protected final Object clone() {
        try {
            PointPair pointpair = (PointPair)super.clone();
            pointpair.second = second;
            pointpair.first = first;
            return pointpair;
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    private int first;
    private int second;
}
