package od;

/** The listeners that MultiAdapter's Vector kind keeps. */
public interface b_2 {
}
